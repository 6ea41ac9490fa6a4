package com.selvirel.fabian.ui.model;

/**
 * One answered question of an exam result, stored in tb_test_resoult_item.
 */
public class TestResoultItem {
    private String id;
    private String questionId;
    private String answer;
    private String rightAnswer;
    private String resoultId;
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

    public String getResoultId() {
        return resoultId;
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
