package com.obveno.v2.beldatra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import backend.BackendServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's host under Robolectric: the device id, the main looper while the server answers, and
 * the screens that the app opens.
 */
public class Host {
    /**
     * A new user on the back-end stand-in, for a device of its own; returns its user_id.
     */
    public static String newUser(String device, String inviteCode) throws Exception {
        // Started before registering, so the user exists on the server before the app asks about
        // it.
        BackendServer.start();
        // Registers without going through the app, so tests can set up inviters and known devices.
        return BackendServer.register(device, inviteCode).getJSONObject("user").getString("user_id");
    }

    /**
     * Stores the user_id as the app does once the device is known.
     */
    public static void storeUser(String user_id) {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_id", Context.MODE_PRIVATE)
                .edit().putString("user_id", user_id).commit();
    }

    public static void setDeviceId(String deviceId) {
        Context app = RuntimeEnvironment.getApplication();
        // LaunchTest relies on this id becoming the device_id that the app sends. A fresh id makes
        // the server see an unknown device.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
    }

    /**
     * Runs the main looper until done holds; the server's replies arrive from Volley's threads.
     */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Fails after 10 seconds instead of hanging the run.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idle() runs the callbacks Volley has posted to the main looper, and the sleep gives
            // its threads time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Runs the main looper for a second, long enough for the server to answer what was sent.
     */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 1000;
        // done ignores the app, so this always runs the full second. A reply slower than that is
        // missed.
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /**
     * Starts, as the system would, the screen that the given one opened; null when it opened none.
     */
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // An implicit intent, such as a share, names no class that could be built.
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the screen through create, start, resume and visible, as the system would.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The URL last loaded by the WebView that is, or first holds, the given view.
     */
    public static String loadedUrl(View view) {
        while (!(view instanceof WebView)) {
            // Follows first children only, so a WebView elsewhere in the tree is never reached. A
            // leaf that isn't a ViewGroup throws ClassCastException.
            view = ((ViewGroup) view).getChildAt(0);
        }
        return shadowOf((WebView) view).getLastLoadedUrl();
    }

    /**
     * The texts shown on the activity and on its latest dialog, if that is showing.
     */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Hidden and empty views are skipped, so the list holds only what a user could read.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
