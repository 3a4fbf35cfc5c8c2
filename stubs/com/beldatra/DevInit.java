/*
 * Stand-in for the DevInit offer-wall SDK (not served by any registry here; no network): keeps its
 * app id; the wall is a plain dialog naming itself, closed by its button.
 */
package com.beldatra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Button;

public class DevInit {
    static String appId;

    public static void initGoogleContext(Activity activity, String appId) {
        DevInit.appId = appId;
    }

    public static void showOffers(Context context) {
        Button close = new Button(context);
        close.setText("关闭");
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("点乐积分墙").setView(close).create();
        close.setOnClickListener(new DialogDismissListener(dialog));
        dialog.show();
    }
}
