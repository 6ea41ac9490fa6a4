/*
 * Serializable record for one question: a string baseID, classification strings, text fields, a
 * list of SubjectFx options in js, an Integer easyRank and a boolean collection flag. Every
 * accessor stores or returns its field as is, with no parsing or validation.
 */
package com.selvirel.fabian.ui.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing a Subject succeeds only if the list held in js and every SubjectFx in it are
 * serializable at runtime; otherwise writeObject throws NotSerializableException.
 */
public class Subject implements Serializable {
    private String baseID;      //题目id
    private String driveType;    //证类型
    private String tikuID;       //科目标签
    private String sortID;       //分类
    private String taxi;         //题型
    private String tm;           //题目
    /**
     * setJs keeps the caller's list itself, and getJs hands that same list back, so adding or
     * removing options through either reference changes this Subject.
     */
    private List<SubjectFx> js;  //选项
    private String da;           //答案
    private String tx;           //题型 【0|单选题;1|多选题;2|判断题;3|背诵】
    private String xz;
    /**
     * easyRank is an Integer, so it is null until set, and unboxing it into an int then throws
     * NullPointerException.
     */
    private Integer easyRank;    //0简单 1普通 2困难
    private String specialId;
    private String fx;
    private String know;
    private String tpb;
    private String tp;
    private String themeID;
    /**
     * collection is a primitive boolean that defaults to false; its getter is named isCollection,
     * the JavaBean form for boolean properties.
     */
    private boolean collection;
    /**
     * errRate is held as a String, so any arithmetic on it needs parsing by the caller, and that
     * parsing can fail on non-numeric text.
     */
    private String errRate;
    private String tags;

    public String getBaseID() {
        return baseID;
    }

    public void setBaseID(String baseID) {
        this.baseID = baseID;
    }

    public String getTikuID() {
        return tikuID;
    }

    public void setTikuID(String tikuID) {
        this.tikuID = tikuID;
    }

    public String getSortID() {
        return sortID;
    }

    public void setSortID(String sortID) {
        this.sortID = sortID;
    }

    public String getDriveType() {
        return driveType;
    }

    public void setDriveType(String driveType) {
        this.driveType = driveType;
    }

    public String getTaxi() {
        return taxi;
    }

    public void setTaxi(String taxi) {
        this.taxi = taxi;
    }

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getDa() {
        return da;
    }

    public void setDa(String da) {
        this.da = da;
    }

    public String getTx() {
        return tx;
    }

    public void setTx(String tx) {
        this.tx = tx;
    }

    public Integer getEasyRank() {
        return easyRank;
    }

    public void setEasyRank(Integer easyRank) {
        this.easyRank = easyRank;
    }

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public String getFx() {
        return fx;
    }

    public void setFx(String fx) {
        this.fx = fx;
    }

    public String getKnow() {
        return know;
    }

    public void setKnow(String know) {
        this.know = know;
    }

    public String getTpb() {
        return tpb;
    }

    public void setTpb(String tpb) {
        this.tpb = tpb;
    }

    public String getThemeID() {
        return themeID;
    }

    public void setThemeID(String themeID) {
        this.themeID = themeID;
    }

    public String getErrRate() {
        return errRate;
    }

    public void setErrRate(String errRate) {
        this.errRate = errRate;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getXz() {
        return xz;
    }

    public void setXz(String xz) {
        this.xz = xz;
    }

    public List<SubjectFx> getJs() {
        return js;
    }

    public void setJs(List<SubjectFx> js) {
        this.js = js;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }
}
