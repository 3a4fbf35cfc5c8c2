/*
 * Stand-in for the youmi ad SDK (not served by any registry here; no network): keeps its keys.
 */
package net.youmi.android;

import android.content.Context;

public class AdManager {
    private static final AdManager instance = new AdManager();
    String appId;
    String appSecret;
    boolean testMode;

    public static AdManager getInstance(Context context) {
        return instance;
    }

    public void init(String appId, String appSecret, boolean testMode) {
        this.appId = appId;
        this.appSecret = appSecret;
        this.testMode = testMode;
    }
}
