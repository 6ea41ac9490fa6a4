/*
 * Serializable data holder for one record: an int id and four string fields, each with a getter
 * and setter that store and return the value unchanged.
 */
package com.selvirel.fabian.ui.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and any field change
 * breaks reading instances serialized before it.
 */
public class Collection implements Serializable {
    private int id;
    private String baseID;
    private String createTime;
    private String driveType;
    private String tikuID;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBaseID() {
        return baseID;
    }

    public void setBaseID(String baseID) {
        this.baseID = baseID;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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
}
