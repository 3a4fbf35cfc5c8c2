package com.obveno.v2.beldatra.bean;

/**
 * An entry of the invite menu: title and icon.
 */
public class ShouTuBean {
    private String title;
    /**
     * A drawable resource id, shown beside the title.
     */
    private int image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
