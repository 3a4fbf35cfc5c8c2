/*
 * Stand-in for the DOW offer-wall SDK (not served by any registry here; no network): keeps what it
 * is given; the wall is a plain dialog naming itself.
 */
package cn.dow.android;

import android.app.AlertDialog;
import android.content.Context;

public class DOW {
    private static final DOW instance = new DOW();
    boolean initialized;
    String userId;

    public static DOW getInstance(Context context) {
        return instance;
    }

    public void init() {
        initialized = true;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void show(Context context) {
        new AlertDialog.Builder(context).setTitle("多盟积分墙").setMessage(userId).setPositiveButton("关闭", null).show();
    }
}
