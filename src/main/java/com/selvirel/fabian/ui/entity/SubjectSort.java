/*
 * Serializable record for a category: the strings id, driveType, tikuID, sortID, sortName and PCA,
 * plus an int num; its accessors store and return values unchanged.
 */
package com.selvirel.fabian.ui.entity;

import java.io.Serializable;

public class SubjectSort implements Serializable {
    private String id;
    private String driveType;
    private String tikuID;
    private String sortID;
    private String sortName;
    /**
     * PCA starts with two capitals, so JavaBean introspection keeps the property name as PCA from
     * getPCA and setPCA instead of lowercasing its first letter.
     */
    private String PCA;
    /**
     * num is an int and reads 0 when never set.
     */
    private int num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public String getDriveType() {
        return driveType;
    }

    public void setDriveType(String driveType) {
        this.driveType = driveType;
    }

    public String getPCA() {
        return PCA;
    }

    public void setPCA(String PCA) {
        this.PCA = PCA;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
