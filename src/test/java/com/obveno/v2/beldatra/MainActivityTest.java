/*
 * Each test stores a user_id, starts MainActivity, waits for Config.userBean, then checks the
 * screen against BackendServer's records. Account fields are edited on the server side and pulled
 * in with the refresh button. WeChat sign-in comes from UMSocialService.account and update info
 * from PgyUpdateManager.release, static fields the tests assign directly. Dialogs and toasts are
 * read through Robolectric's shadows.
 */
package com.obveno.v2.beldatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.obveno.v2.beldatra.activity.MainActivity;
import com.obveno.v2.beldatra.activity.Web2Activity;
import com.obveno.v2.beldatra.activity.WebActivity;
import com.obveno.v2.beldatra.config.Config;
import com.obveno.v2.beldatra.util.Code;
import com.pgyersdk.update.PgyUpdateManager;
import com.umeng.socialize.controller.UMSocialService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen's account, WeChat bind, share sheet, info pages, exchange and update check.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Clearing userBean first gives the wait its meaning: a value left by an earlier test would
     * otherwise end it before this screen's reply arrives.
     */
    private MainActivity main(String user_id) throws Exception {
        Config.userBean = null;
        Host.storeUser(user_id);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Host.waitUntil(() -> Config.userBean != null);
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Sets the account that the WeChat sign-in returns. An empty unionid is used below for a
     * sign-in the server does not bind.
     */
    private static void signIn(String nickname, String unionid) {
        Map<String, Object> account = new HashMap<String, Object>();
        account.put("nickname", nickname);
        account.put("headimgurl", "");
        account.put("unionid", unionid);
        UMSocialService.account = account;
    }

    /**
     * Asserts the message text, so it fails at once if the latest alert is some other dialog.
     */
    private static AlertDialog prompt() {
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("一键完成微信绑定，开通提现功能~", shadowOf(prompt).getMessage());
        return prompt;
    }

    private static void clickBind() throws Exception {
        // Resetting first means any toast read afterwards can only come from this click.
        ShadowToast.reset();
        prompt().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.settle();
    }

    @Test
    public void showsAccountAndRefreshes() throws Exception {
        String id = Host.newUser("main-account", "");
        // Edits the server's record before launch, so the first user-info reply already carries
        // the nickname and 12.5.
        BackendServer.users.get(id).put("webchat_name", "小明").put("available_income", 12.5);
        MainActivity main = main(id);
        assertEquals("小明", text(main, R.id.main_user_id));
        assertEquals("12.5", text(main, R.id.main_available_income));
        assertTrue(prompt().isShowing());
        BackendServer.users.get(id).put("available_income", 20);
        main.findViewById(R.id.main_btn_refurbish).performClick();
        // 20 was stored as an int, yet the view shows 20.0, so the value is read back as a double.
        Host.waitUntil(() -> "20.0".equals(text(main, R.id.main_available_income)));
    }

    @Test
    public void bindsWeChat() throws Exception {
        String id = Host.newUser("main-bind", "");
        MainActivity main = main(id);
        signIn("阿强", "union-1");
        clickBind();
        // The toast, the shown name, the server's unionid and the hidden prompt must all agree
        // after the bind.
        assertEquals("微信绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("阿强", text(main, R.id.main_user_id));
        assertEquals("union-1", BackendServer.users.get(id).getString("unionid"));
        assertFalse(prompt().isShowing());
    }

    @Test
    public void refusedOrCancelledBindPromptsAgain() throws Exception {
        String id = Host.newUser("main-refused", "");
        MainActivity main = main(id);
        signIn("阿强", "");
        ShadowToast.reset();
        prompt().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Back from WeChat, the screen starts again: its user-info reply comes after the bind is sent.
        new Instrumentation().callActivityOnStart(main);
        Host.settle();
        assertFalse(ShadowToast.showedToast("微信绑定成功"));
        assertTrue(prompt().isShowing());
        // The server still holds no unionid for this user, so the bind was not recorded.
        assertTrue(BackendServer.users.get(id).isNull("unionid"));
        // A null account is how the test makes the sign-in cancelled, which is expected to show
        // 授权取消 and leave the prompt up.
        UMSocialService.account = null;
        clickBind();
        assertEquals("授权取消", ShadowToast.getTextOfLatestToast());
        assertTrue(prompt().isShowing());
    }

    @Test
    public void sharesInviteLink() throws Exception {
        String id = Host.newUser("main-share", "");
        MainActivity main = main(id);
        main.findViewById(R.id.main_btn_shoutu).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.share_pyq).performClick();
        assertFalse(sheet.isShowing());
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // endsWith, because the shared text may carry words ahead of the link.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(Config.share_url + id));
        assertEquals("分享成功.", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.main_btn_shoutu).performClick();
        sheet.findViewById(R.id.share_cancle).performClick();
        assertFalse(sheet.isShowing());
        // getNextStartedActivity already consumed the share intent above, so null here means
        // cancel started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void infoRowOpensItsPage() throws Exception {
        MainActivity main = main(Host.newUser("main-info", ""));
        ListView list = main.findViewById(R.id.main_list);
        // Builds row 1's view through the adapter, reusing the first child as convertView, and
        // clicks its inner layout; that row is expected to open FBSB_URL.
        list.getAdapter().getView(1, list.getChildAt(0), list).findViewById(R.id.main_list_item_rl).performClick();
        WebActivity page = (WebActivity) Host.next(main);
        // WebActivity loads the url extra unchanged, so the loaded address equals the constant.
        assertEquals(Config.FBSB_URL, Host.loadedUrl(page.findViewById(R.id.web_view)));
    }

    @Test
    public void exchangeOpensBindPageUntilBound() throws Exception {
        String id = Host.newUser("main-exchange", "");
        MainActivity main = main(id);
        main.findViewById(R.id.main_btn_exchange).performClick();
        Web2Activity page = (Web2Activity) Host.next(main);
        // With no phone, account or alipy_name, exchange opens the bind page with a plain userid
        // query rather than encoded data.
        assertEquals(Config.BIND_URL + "?userid=" + id, Host.loadedUrl(page.findViewById(R.id.web_view)));
        JSONObject user = BackendServer.users.get(id).put("phone", "13800000000").put("account", "a@b.cn");
        main.findViewById(R.id.main_btn_refurbish).performClick();
        Host.waitUntil(() -> !"".equals(Config.userBean.getAccount()));
        main.findViewById(R.id.main_btn_exchange).performClick();
        // Phone and account alone still lead to the bind page.
        assertEquals(Config.BIND_URL + "?userid=" + id, shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        user.put("alipy_name", "张三");
        main.findViewById(R.id.main_btn_refurbish).performClick();
        Host.waitUntil(() -> !"".equals(Config.userBean.getAlipy_name()));
        main.findViewById(R.id.main_btn_exchange).performClick();
        // Once alipy_name is also set, exchange opens EXCHANGE_URL with the Base64 data form
        // instead.
        String url = Config.EXCHANGE_URL + "?data=" + Code.encode("user_id=" + id);
        assertEquals(url, shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void updateDialogOnlyForNewerRelease() throws Exception {
        // No dialog is expected for versionCode 6 and one is expected for 7, so only a higher code
        // counts as a newer release.
        PgyUpdateManager.release = "{\"versionCode\": 6, \"releaseNote\": \"同一版本\", \"downloadURL\": \"http://localhost/a.apk\"}";
        Robolectric.setupActivity(MainActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        PgyUpdateManager.release = "{\"versionCode\": 7, \"releaseNote\": \"修复问题\", \"downloadURL\": \"http://localhost/b.apk\"}";
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Reset right after the second launch, so later tests see no release.
        PgyUpdateManager.release = null;
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复问题", shadowOf(update).getMessage());
        // The negative button is expected to start an intent whose data string is the release's
        // downloadURL.
        update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("http://localhost/b.apk", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
