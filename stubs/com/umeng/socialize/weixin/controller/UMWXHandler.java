/*
 * Stand-in for the Umeng social SDK (not served by any registry here): the WeChat platform
 * handler, which keeps what it is given.
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {
    final String appId;
    final String appSecret;
    boolean toCircle;

    public UMWXHandler(Context context, String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }

    /**
     * Does nothing in this stub, unlike the real handler, which registers WeChat with the social
     * SDK.
     */
    public void addToSocialSDK() {
    }
}
