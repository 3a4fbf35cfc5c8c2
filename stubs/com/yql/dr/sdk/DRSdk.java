/*
 * Stand-in for the DR offer-wall SDK (not served by any registry here; no network): the wall is a
 * plain dialog naming itself.
 */
package com.yql.dr.sdk;

import android.app.AlertDialog;
import android.content.Context;

public class DRSdk {
    public static void showOfferWall(Context context, int type) {
        new AlertDialog.Builder(context).setTitle("点入积分墙").setPositiveButton("关闭", null).show();
    }
}
