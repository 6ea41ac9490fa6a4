/*
 * Holds one stored exam result as plain fields, read and written through getters and setters, with
 * no checks or logic of its own.
 */
package com.selvirel.fabian.ui.model;

/**
 * One exam result of tb_test_results; fraction is the score and useTime the seconds used.
 */
public class TestResults {
    private String id;
    /**
     * Stays 0 until setFraction is called, since an int field has no empty state.
     */
    private int fraction;
    private int useTime;
    /**
     * Kept as text; the class does no parsing or format check on it.
     */
    private String creatTime;
    private String tikuId;
    private String driveType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getFraction() {
        return fraction;
    }

    public void setFraction(int fraction) {
        this.fraction = fraction;
    }

    public int getUseTime() {
        return useTime;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public String getTikuId() {
        return tikuId;
    }

    public void setTikuId(String tikuId) {
        this.tikuId = tikuId;
    }

    public String getDriveType() {
        return driveType;
    }
}
