package com.selvirel.fabian.ui.entity;

/**
 * A news item. Sorting puts the newest first: tsp is a yyyy-MM-dd date, so the strings compare
 * in date order.
 */
public class News implements Comparable<News> {
    private String title;
    private String tsp;     //日期 yyyy-MM-dd
    private String url;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int compareTo(News other) {
        // 日期倒序，没有日期的排在最后
        if (tsp == null) {
            return other.tsp == null ? 0 : 1;
        }
        if (other.tsp == null) {
            return -1;
        }
        return other.tsp.compareTo(tsp);
    }
}
