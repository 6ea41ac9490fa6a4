package com.selvirel.fabian.ui.entity;

import java.io.Serializable;

/**
 * A lesson video from the remote list. Serializable so the list can travel in a Bundle.
 */
public class Video implements Serializable {
    private String title;
    private String tsp;     //标题下的说明
    private String img;     //图片地址
    private String viedo;   //视频地址

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTsp() {
        return tsp;
    }

    public void setTsp(String tsp) {
        this.tsp = tsp;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getViedo() {
        return viedo;
    }

    public void setViedo(String viedo) {
        this.viedo = viedo;
    }
}
