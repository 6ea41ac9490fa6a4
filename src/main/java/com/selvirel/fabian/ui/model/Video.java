package com.selvirel.fabian.ui.model;

/**
 * A video entry shown by VideoAdapter; img is a drawable resource id.
 */
public class Video {
    /**
     * A drawable resource id, not a path or URL.
     */
    private int img;
    private String title;

    public int getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }
}
