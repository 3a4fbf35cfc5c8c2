/*
 * Drives LoadingActivity and InviteActivity under Robolectric against BackendServer. Each test
 * starts the server, sets a device id through Host and follows the intents the screens start. It
 * checks which screen opens, which user_id ends up in preferences and what the server recorded.
 */
package com.obveno.v2.beldatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import backend.BackendServer;

import com.obveno.v2.beldatra.activity.InviteActivity;
import com.obveno.v2.beldatra.activity.LoadingActivity;
import com.obveno.v2.beldatra.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher screen and joining by invite.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Polls until the loading screen has started something, because it may only decide after the
     * server answers; then launches that screen through Host.next.
     */
    private Activity launch(String device) throws Exception {
        BackendServer.start();
        Host.setDeviceId(device);
        final Activity loading = Robolectric.setupActivity(LoadingActivity.class);
        Host.waitUntil(() -> shadowOf(loading).peekNextStartedActivity() != null);
        return Host.next(loading);
    }

    private String storedUser() {
        // Reads the same preferences file and key that InviteActivity writes; "" means nothing was
        // stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_id", Context.MODE_PRIVATE).getString("user_id", "");
    }

    @Test
    public void storedUserOpensMainAtOnce() throws Exception {
        // With a user_id already stored, the next screen is read straight after setup with no
        // waiting, so MainActivity is expected without any server round trip.
        Host.storeUser("100999");
        Activity loading = Robolectric.setupActivity(LoadingActivity.class);
        assertEquals(MainActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void knownDeviceIsStoredAndOpensMain() throws Exception {
        // The device is registered first, so launching as it finds a known device, which should
        // store that same user_id.
        String id = Host.newUser("launch-known", "");
        assertEquals(MainActivity.class, launch("launch-known").getClass());
        assertEquals(id, storedUser());
    }

    @Test
    public void newDeviceJoinsWithInviteCode() throws Exception {
        String inviter = Host.newUser("launch-inviter", "");
        Activity invite = launch("launch-new");
        assertEquals(InviteActivity.class, invite.getClass());
        ((EditText) invite.findViewById(R.id.invite_code)).setText(inviter);
        invite.findViewById(R.id.invite_bt).performClick();
        Host.waitUntil(() -> shadowOf(invite).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class, Host.next(invite).getClass());
        // The new user's server record names the inviter, and the inviter's xiaxian count rises to
        // 1.
        assertEquals(inviter, BackendServer.users.get(storedUser()).getString("inviter"));
        assertEquals(1, BackendServer.users.get(inviter).getInt("xiaxian"));
    }

    @Test
    public void unknownInviteCodeIsRefused() throws Exception {
        Activity invite = launch("launch-refused");
        ((EditText) invite.findViewById(R.id.invite_code)).setText("999999");
        invite.findViewById(R.id.invite_bt).performClick();
        Host.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // 999999 belongs to no registered user, so the server refuses and InviteActivity toasts
        // its msg; no screen starts and nothing is stored.
        assertEquals("邀请码不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(invite).getNextStartedActivity());
        assertEquals("", storedUser());
    }
}
