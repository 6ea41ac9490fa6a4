package com.selvirel.fabian.ui.model;

/**
 * A favourite question stored in tb_collection.
 */
public class Collection {
    private String id;
    private String questionId;
    private String tikuId;
    private String driveType;
    private String pca;

    public String getId() {
        return id;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getTikuId() {
        return tikuId;
    }

    public String getDriveType() {
        return driveType;
    }

    public String getPca() {
        return pca;
    }
}
