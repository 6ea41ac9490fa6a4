package com.selvirel.fabian.ui.model;

/**
 * A practice answer stored in tb_practice.
 */
public class Practice {
    private String id;
    private String questionId;
    private String answer;
    private String rightAnswer;
    private String tikuId;
    private String driveType;
    private String pca;

    public String getId() {
        return id;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getAnswer() {
        return answer;
    }

    public String getRightAnswer() {
        return rightAnswer;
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
