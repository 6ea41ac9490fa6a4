/*
 * Serializable record with an int id and sqh, string keys driveType, tikuID, sortID and baseID, a
 * dt string, two int counters and a status string; its accessors only store and return values.
 */
package com.selvirel.fabian.ui.entity;

import java.io.Serializable;

public class Ctj implements Serializable {
    private int id;
    /**
     * sqh and id default to 0 when never set, so a stored 0 cannot be told apart from an unset
     * value.
     */
    private int sqh;
    private String driveType;
    private String tikuID;
    private String sortID;
    private String baseID;
    private String dt;
    /**
     * errCount and rightCount start at 0, and nothing here increments them, bounds them or keeps
     * them in step with each other, so callers own all counting.
     */
    private int errCount;
    private int rightCount;
    /**
     * status and dt are free strings; no set of allowed values is enforced here.
     */
    private String status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    public String getSortID() {
        return sortID;
    }

    public void setSortID(String sortID) {
        this.sortID = sortID;
    }

    public String getBaseID() {
        return baseID;
    }

    public void setBaseID(String baseID) {
        this.baseID = baseID;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public int getErrCount() {
        return errCount;
    }

    public void setErrCount(int errCount) {
        this.errCount = errCount;
    }

    public int getRightCount() {
        return rightCount;
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
