/*
 * Serializable record holding an int id and sqh, four string keys, and the strings baseDa and
 * userDa; the class only stores and returns values.
 */
package com.selvirel.fabian.ui.entity;

import java.io.Serializable;

public class Lx implements Serializable {
    /**
     * id and sqh are ints, so an unset record reads as 0 for both.
     */
    private int id;
    private int sqh;
    private String driveType;  //驾照类型 c1 c2
    private String tikuID;      //车科目 kmy kmsan
    private String sortID;      //科目id
    private String baseID;  //基础id
    /**
     * baseDa and userDa are compared nowhere here, so any check between them, including null
     * handling while userDa is unset, happens in callers.
     */
    private String baseDa;  //基础答案
    private String userDa; //用户答案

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

    public String getBaseDa() {
        return baseDa;
    }

    public void setBaseDa(String baseDa) {
        this.baseDa = baseDa;
    }

    public String getUserDa() {
        return userDa;
    }

    public void setUserDa(String userDa) {
        this.userDa = userDa;
    }
}
