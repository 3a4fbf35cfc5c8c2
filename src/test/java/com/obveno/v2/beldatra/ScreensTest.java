/*
 * Robolectric tests that drive the app's screens through their views and check what they open: the
 * records screen's tabs and pages, the offer-wall list, the invite menu with its sharing, and the
 * invite QR code. Each test builds its activity with Robolectric.setupActivity, clicks rows
 * through clickRow or through the list adapter, and reads results from Robolectric's shadows of
 * started activities, dialogs and toasts. Tests that need a user first store one through Host.
 * Expected page URLs are built from Config constants plus a data parameter holding Code.encode of
 * "user_id=<id>".
 */
package com.obveno.v2.beldatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obveno.v2.beldatra.activity.ShoutuActivity;
import com.obveno.v2.beldatra.activity.ShowAdvsActivity;
import com.obveno.v2.beldatra.activity.UserInfoActivity;
import com.obveno.v2.beldatra.activity.shoutu.JlxqActivity;
import com.obveno.v2.beldatra.activity.shoutu.QRCodeActivity;
import com.obveno.v2.beldatra.activity.shoutu.ShoutujlActivity;
import com.obveno.v2.beldatra.config.Config;
import com.obveno.v2.beldatra.util.Code;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.youmi.android.offers.PointsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Records, offer walls, the invite menu and its QR code; and the back control.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Clicks the view with id row inside the list's child at position. getChildAt counts only rows
     * already laid out, so position must be a visible row; otherwise getChildAt gives null and the
     * call throws NullPointerException.
     */
    private static void clickRow(Activity activity, int list, int position, int row) {
        ((ListView) activity.findViewById(list)).getChildAt(position).findViewById(row).performClick();
    }

    @Test
    public void recordsShowThreeTabsOfThisUser() throws Exception {
        // This id is the one that every records page URL checked below must carry.
        Host.storeUser("100777");
        UserInfoActivity records = Robolectric.setupActivity(UserInfoActivity.class);
        ViewGroup tabs = records.findViewById(R.id.id_tablayout);
        assertEquals(3, tabs.getChildCount());
        // The third tab (index 2) is the friends-record tab. Clicking it must move the pager to
        // page 2 and mark only that tab selected.
        assertEquals("好友记录", ((TextView) tabs.getChildAt(2)).getText().toString());
        tabs.getChildAt(2).performClick();
        ViewPager pager = records.findViewById(R.id.id_viewpager);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
        List<String> urls = new ArrayList<String>();
        // Collects the URL each pager child loaded. The children need not be in page order, so the
        // check uses containsAll rather than comparing positions.
        for (int i = 0; i < pager.getChildCount(); i++) {
            urls.add(Host.loadedUrl(pager.getChildAt(i)));
        }
        // For user 100777, each page is expected at its Config URL followed by "?data=" and
        // Code.encode("user_id=100777").
        String data = "?data=" + Code.encode("user_id=100777");
        assertTrue(urls.containsAll(Arrays.asList(Config.VIEWREWARD_URL + data, Config.VIEWORDER_URL + data, Config.VIEWXIAXIAN_URL + data)));
        // The back control must finish the activity.
        records.findViewById(R.id.back).performClick();
        assertTrue(records.isFinishing());
    }

    @Test
    public void eachOfferRowOpensItsWall() throws Exception {
        ShowAdvsActivity advs = Robolectric.setupActivity(ShowAdvsActivity.class);
        // Wall titles in row order. Each row click must leave a dialog with that title as the
        // latest one.
        String[] walls = {"有米积分墙", "多盟积分墙", "万普积分墙", "点乐积分墙"};
        for (int i = 0; i < walls.length; i++) {
            clickRow(advs, R.id.advs_list, i, R.id.advs_item_rl);
            assertEquals(walls[i], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        }
        // Clicks the custom view of the latest dialog, which is the one row 3 opened, and expects
        // that click to dismiss it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().performClick();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ListView list = advs.findViewById(R.id.advs_list);
        // Asks the adapter for row 1's view while passing row 0's view to be reused. The recycled
        // view must then open row 1's wall, so the adapter has to rebind the click to the new
        // position.
        list.getAdapter().getView(1, list.getChildAt(0), list).findViewById(R.id.advs_item_rl).performClick();
        assertEquals(walls[1], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void youmiWallReportsPointsWhenClosed() throws Exception {
        // Set before the activity starts so the wall has 3 points. Closing the wall must then show
        // a toast reading "point:3.0", with the points printed as a floating-point number.
        PointsManager.points = 3;
        ShowAdvsActivity advs = Robolectric.setupActivity(ShowAdvsActivity.class);
        clickRow(advs, R.id.advs_list, 0, R.id.advs_item_rl);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The toast may appear only after the click returns, so the test waits for it instead of
        // checking at once.
        Host.waitUntil(() -> "point:3.0".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void inviteMenuOpensItsScreensAndShares() throws Exception {
        Host.storeUser("100888");
        ShoutuActivity menu = Robolectric.setupActivity(ShoutuActivity.class);
        // Expected screen for each menu row: rows 0 and 3 both open JlxqActivity, row 1 opens
        // ShoutujlActivity and row 2 opens QRCodeActivity.
        Class<?>[] screens = {JlxqActivity.class, ShoutujlActivity.class, QRCodeActivity.class, JlxqActivity.class};
        for (int i = 0; i < screens.length; i++) {
            clickRow(menu, R.id.shoutu_list, i, R.id.shoutu_item_rl);
            // getNextStartedActivity removes the intent from the queue, so each row's check sees
            // only the activity that row started.
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        ListView list = menu.findViewById(R.id.shoutu_list);
        // Binds row 2 into row 3's view. The recycled view must now open QRCodeActivity, row 2's
        // screen, rather than row 3's.
        list.getAdapter().getView(2, list.getChildAt(3), list).findViewById(R.id.shoutu_item_rl).performClick();
        assertEquals(QRCodeActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        clickRow(menu, R.id.shoutu_list, 0, R.id.shoutu_item_rl);
        // The screen row 0 opened, reached through Host.next, must load Config.JLXQ_URL in its web
        // view with no user data attached.
        assertEquals(Config.JLXQ_URL, Host.loadedUrl(Host.next(menu).findViewById(R.id.web_view)));
        clickRow(menu, R.id.shoutu_list, 1, R.id.shoutu_item_rl);
        // The screen row 1 opened must show the friends page for user 100888 as the first child of
        // its content view.
        ViewGroup friends = Host.next(menu).findViewById(R.id.shoutujl_content);
        assertEquals(Config.VIEWXIAXIAN_URL + "?data=" + Code.encode("user_id=100888"), Host.loadedUrl(friends.getChildAt(0)));
        menu.findViewById(R.id.shoutu_bt).performClick();
        // The share button opens a dialog. Clicking its share_wx view must start an intent whose
        // text ends with Config.share_url plus the user id, and must show the success toast.
        shadowOf(ShadowAlertDialog.getLatestDialog()).clickOn(R.id.share_wx);
        assertTrue(shadowOf(menu).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).endsWith(Config.share_url + "100888"));
        assertEquals("分享成功.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qrCodeHoldsInviteLink() throws Exception {
        Host.storeUser("100555");
        QRCodeActivity qr = Robolectric.setupActivity(QRCodeActivity.class);
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qrcode_image)).getDrawable()).getBitmap();
        // Copies the bitmap's ARGB pixels row by row, with a stride equal to the width, so ZXing
        // can read them as a luminance source.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer reduces the luminance to black and white, and QRCodeReader decodes the
        // result. decode throws if it finds no QR code, which fails the test.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        // The code must hold the share link for user 100555: Config.share_url followed by the id.
        assertEquals(Config.share_url + "100555", text);
    }
}
