/*
 * Stand-in for the youmi offer wall (not served by any registry here; no network): the wall is a
 * plain dialog naming itself; closing it tells the listener and reports the points balance.
 */
package net.youmi.android.offers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import net.youmi.android.listener.Interface_ActivityListener;

public class OffersManager {
    static boolean usingServerCallBack;
    private final Context context;
    String customUserId;
    boolean launched;

    private OffersManager(Context context) {
        this.context = context;
    }

    public static OffersManager getInstance(Context context) {
        return new OffersManager(context);
    }

    public static void setUsingServerCallBack(boolean using) {
        usingServerCallBack = using;
    }

    public void onAppLaunch() {
        launched = true;
    }

    public void onAppExit() {
        launched = false;
    }

    public void setCustomUserId(String userId) {
        customUserId = userId;
    }

    public void showOffersWall(final Interface_ActivityListener listener) {
        new AlertDialog.Builder(context).setTitle("有米积分墙").setPositiveButton("关闭", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        listener.onActivityDestroy(context);
                        PointsManager.getInstance(context).reportPoints();
                    }
                }).show();
    }
}
