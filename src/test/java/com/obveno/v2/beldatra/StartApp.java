package com.obveno.v2.beldatra;

import android.app.Activity;

import com.obveno.v2.beldatra.activity.LoadingActivity;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host: the back-end stand-in, a device with the id given as -Ddevice, and
 * the launcher screen; follows the screens it opens and prints the one it settles on.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Started before the launcher screen so that its requests are answered.
        BackendServer.start();
        // Falls back to "device-1" when -Ddevice is not given.
        Host.setDeviceId(System.getProperty("device", "device-1"));
        Activity screen = Robolectric.setupActivity(LoadingActivity.class);
        // Follows each screen that Host.next returns until there is none; screen ends as the last
        // one opened.
        for (Activity next = screen; next != null; next = Host.next(screen)) {
            screen = next;
            Host.settle();
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : Host.texts(screen)) {
            System.out.println("  " + text);
        }
    }
}
