package com.selvirel.fabian.ui.entity;

import java.io.Serializable;

/**
 * One analysis text of a question; it may hold HTML with images.
 */
public class SubjectFx implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
