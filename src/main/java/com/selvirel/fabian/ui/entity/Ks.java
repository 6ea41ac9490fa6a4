/*
 * Serializable record with a string id, a createTime string, an int fs, driveType and tikuID
 * strings and a nullable useTime; its accessors do no checking or conversion.
 */
package com.selvirel.fabian.ui.entity;

import java.io.Serializable;

public class Ks implements Serializable {
    private String id;
    private String createTime;
    private int fs;
    private String driveType;  //驾照类型 c1 c2
    private String tikuID;      //车科目 kmy kmsan
    /**
     * This is an Integer, not an int, so useTime stays null until set, and assigning getUseTime()
     * to an int unboxes it and throws NullPointerException when it is unset.
     */
    private Integer useTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getFs() {
        return fs;
    }

    public void setFs(int fs) {
        this.fs = fs;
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

    public Integer getUseTime() {
        return useTime;
    }

    public void setUseTime(Integer useTime) {
        this.useTime = useTime;
    }
}
