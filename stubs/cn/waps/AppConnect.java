/*
 * Stand-in for the waps offer-wall SDK (not served by any registry here; no network): keeps what it
 * is given; the wall is a plain dialog naming itself.
 */
package cn.waps;

import android.app.AlertDialog;
import android.content.Context;

public class AppConnect {
    private static final AppConnect instance = new AppConnect();
    String appId;
    String channel;
    boolean open;

    public static AppConnect getInstance(String appId, String channel, Context context) {
        instance.appId = appId;
        instance.channel = channel;
        instance.open = true;
        return instance;
    }

    public static AppConnect getInstance(Context context) {
        return instance;
    }

    public void close() {
        open = false;
    }

    public void showOffers(Context context, String userId) {
        new AlertDialog.Builder(context).setTitle("万普积分墙").setMessage(userId).setPositiveButton("关闭", null).show();
    }
}
