package com.selvirel.fabian.ui.model;

/**
 * A knowledge point; pid "0" marks a top-level point.
 */
public class KnowledgePoint {
    private String id;
    private String pid;
    private String name;
    private String cx;
    private String intro;
    private String taxi;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCx(String cx) {
        this.cx = cx;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setTaxi(String taxi) {
        this.taxi = taxi;
    }
}
