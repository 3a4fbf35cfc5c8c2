package com.obveno.v2.beldatra.bean;

/**
 * An offer wall entry: title, background drawable (which also names the wall) and intro.
 */
public class AdvBean {
    private String title;
    /**
     * A drawable resource id. The same value also tells the walls apart.
     */
    private int bg;
    private String intro;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getBg() {
        return bg;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
