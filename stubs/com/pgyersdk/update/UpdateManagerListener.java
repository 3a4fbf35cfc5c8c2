/*
 * Stand-in for the Pgyer update SDK (not served by any registry here): the update callback and its
 * helpers.
 */
package com.pgyersdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pgyersdk.javabean.AppBean;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UpdateManagerListener {
    public abstract void onUpdateAvailable(String result);

    public abstract void onNoUpdateAvailable();

    /**
     * Reads a release given as {"versionCode": n, "releaseNote": "...", "downloadURL": "..."}.
     */
    public static AppBean getAppBeanFromString(String result) {
        try {
            JSONObject json = new JSONObject(result);
            return new AppBean(json.getInt("versionCode"), json.optString("releaseNote"), json.optString("downloadURL"));
        } catch (JSONException e) {
            throw new IllegalArgumentException(result, e);
        }
    }

    public static void startDownloadTask(Activity activity, String downloadURL) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadURL)));
    }
}
