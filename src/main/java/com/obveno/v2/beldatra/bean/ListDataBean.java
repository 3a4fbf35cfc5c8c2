package com.obveno.v2.beldatra.bean;

/**
 * An entry of the main screen's list: icon, title and the page it opens.
 */
public class ListDataBean {
    /**
     * A drawable resource id, not an address. The page's address is url.
     */
    private int image;
    private String title;
    private String url;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
