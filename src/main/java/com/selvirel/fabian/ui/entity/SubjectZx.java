package com.selvirel.fabian.ui.entity;

import java.io.Serializable;

/**
 * A special-practice category; parentID "0" marks a top-level group. num is the question count
 * filled in by SpecialActivity.
 */
public class SubjectZx implements Serializable {
    private String id;
    private String speID;
    private String speName;
    private String parentID;
    private int num;

    public void setId(String id) {
        this.id = id;
    }

    public String getSpeID() {
        return speID;
    }

    public void setSpeID(String speID) {
        this.speID = speID;
    }

    public String getSpeName() {
        return speName;
    }

    public void setSpeName(String speName) {
        this.speName = speName;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
