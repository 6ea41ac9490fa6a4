package com.selvirel.fabian.ui.model;

/**
 * A driving-school entry of tb_jx.
 */
public class Jx {
    private String id;
    private String word;
    private String wd;
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setWd(String wd) {
        this.wd = wd;
    }

    public void setName(String name) {
        this.name = name;
    }
}
