/*
 * Serializable record for one item: string identifiers, an int examPoint code, expected and user
 * answers as strings, and begin and end times as strings; every accessor stores or returns its
 * field unchanged.
 */
package com.selvirel.fabian.ui.entity;

import java.io.Serializable;

public class KsItem implements Serializable {
    /**
     * id is an Integer and stays null until set, unlike the int sqh, which defaults to 0.
     */
    private Integer id;
    private int sqh;
    private String driveType;  //驾照类型 c1 c2
    private String tikuID;      //车科目 kmy kmsan
    private int examPoint;  //题型 0单选 1多选 2判断
    private String examID;      //考试id
    private String sortID;      //科目id
    /**
     * examDa and userDa are both plain strings, so matching them is left to callers and must use
     * equals, not ==, to compare their contents.
     */
    private String examDa;      //考试答案
    private String userDa;      //用户答案
    /**
     * beginDT and endDT are kept as text and never parsed here, so their format is whatever
     * callers write.
     */
    private String beginDT;
    private String endDT;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getSqh() {
        return sqh;
    }

    public void setSqh(int sqh) {
        this.sqh = sqh;
    }

    public String getDriveType() {
        return driveType;
    }

    public void setDriveType(String driveType) {
        this.driveType = driveType;
    }

    public String getTikuID() {
        return tikuID;
    }

    public void setTikuID(String tikuID) {
        this.tikuID = tikuID;
    }

    public int getExamPoint() {
        return examPoint;
    }

    public void setExamPoint(int examPoint) {
        this.examPoint = examPoint;
    }

    public String getExamID() {
        return examID;
    }

    public void setExamID(String examID) {
        this.examID = examID;
    }

    public String getSortID() {
        return sortID;
    }

    public void setSortID(String sortID) {
        this.sortID = sortID;
    }

    public String getExamDa() {
        return examDa;
    }

    public void setExamDa(String examDa) {
        this.examDa = examDa;
    }

    public String getUserDa() {
        return userDa;
    }

    public void setUserDa(String userDa) {
        this.userDa = userDa;
    }

    public String getBeginDT() {
        return beginDT;
    }

    public void setBeginDT(String beginDT) {
        this.beginDT = beginDT;
    }

    public String getEndDT() {
        return endDT;
    }

    public void setEndDT(String endDT) {
        this.endDT = endDT;
    }
}
