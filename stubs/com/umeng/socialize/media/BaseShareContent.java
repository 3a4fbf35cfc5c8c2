/*
 * Stand-in for the Umeng social SDK (not served by any registry here): what is shared to one
 * platform.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent {
    public String text;
    public String title;
    public String targetUrl;
    public UMImage image;

    public abstract SHARE_MEDIA getTargetPlatform();

    public void setShareContent(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setShareImage(UMImage image) {
        this.image = image;
    }
}
