package com.selvirel.fabian.ui.model;

/**
 * A question row of tb_subject1 or tb_subject4.
 */
public class Question {
    private String id;
    private String title;
    private String options;
    private String answer;
    private String analysis;
    private String img;
    private String typeid;
    private String cid;
    private String star;
    private String subject;
    private String errorrate;
    private boolean collection;
    private String respondence;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setErrorrate(String errorrate) {
        this.errorrate = errorrate;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public void setRespondence(String respondence) {
        this.respondence = respondence;
    }
}
