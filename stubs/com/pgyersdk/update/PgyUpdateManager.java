/*
 * Stand-in for the Pgyer update service (not served by any registry here; no network): it knows
 * only the release set in `release`, and offers it when it is newer than this build.
 */
package com.pgyersdk.update;

import android.app.Activity;

import com.obveno.v2.beldatra.BuildConfig;

public class PgyUpdateManager {
    /**
     * The newest release, in the form UpdateManagerListener.getAppBeanFromString reads; null: none.
     */
    public static String release;

    public static void register(Activity activity, UpdateManagerListener listener) {
        if (release != null && UpdateManagerListener.getAppBeanFromString(release).getVersionCode() > BuildConfig.VERSION_CODE) {
            listener.onUpdateAvailable(release);
        } else {
            listener.onNoUpdateAvailable();
        }
    }
}
