/*
 * Startup screen that decides where to send the user. It stores the device ID in Config,
 * initialises the ad SDKs, then looks for a user_id saved in the "user_id" preferences file. If
 * one is found it opens MainActivity; otherwise it requests the check-user URL with the encoded
 * device ID. back handles a JSON reply: on success it builds Config.userBean, saves user_id and
 * opens MainActivity, and otherwise it opens InviteActivity.
 */
package com.obveno.v2.beldatra.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.dow.android.DOW;
import cn.waps.AppConnect;

import com.beldatra.DevInit;
import com.obveno.v2.beldatra.R;
import com.obveno.v2.beldatra.bean.UserBean;
import com.obveno.v2.beldatra.config.Config;
import com.obveno.v2.beldatra.util.Code;

import net.youmi.android.AdManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadingActivity extends BaseActivity {

    private SharedPreferences.Editor editor;
    private SharedPreferences mySharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        TAG = "LoadingActivity";

        // 获取idfa
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Config.idfa is set before the lookup below because the request query is built from it.
        Config.idfa = telephonyManager.getDeviceId();


        AppConnect.getInstance("YOUR_WAPS_APP_ID", "default", this);
        AdManager.getInstance(this).init("YOUR_YOUMI_APP_ID", "YOUR_YOUMI_APP_SECRET", false);
        DevInit.initGoogleContext(this, "YOUR_DEVINIT_APP_ID");
        DOW.getInstance(this).init();
        // 如果设备之前登陆过并且user_id被保存到了SharedPreferences的话，就提取这个user_id，直接跳转到MainActivity；否则先向服务器查询该设备，查询失败则跳转到InviteActivity
        mySharedPreferences = getSharedPreferences("user_id", MODE_PRIVATE);
        // The editor is kept in a field so that back can store the user_id the server returns.
        editor = mySharedPreferences.edit();
        new Thread() {
            @Override
            public void run() {
                String user_id = mySharedPreferences.getString("user_id", "");
                // An empty string is the default for a missing key, so it means no user was saved
                // and the device must be checked by ID.
                if ("".equals(user_id)) {
                    // The plain query "device_id=<id>" is passed through Code.encode and sent as
                    // the data parameter.
                    myVolley.getJson(Config.CHECK_USER_URL + "?data=" + Code.encode("device_id=" + Config.idfa));
                } else {
                    startActivity(new Intent(LoadingActivity.this, MainActivity.class));
                    finish();
                }
                super.run();
            }
        }.run();
    }

    @Override
    public void back(JSONObject back) {
        super.back(back);
        Log.i(TAG, back.toString());
        if (isSuccess) {
            try {
                JSONObject user = back.getJSONObject("user");
                String user_id = user.getString("user_id");
                String nickname = user.getString("webchat_name");
                String image = user.getString("image");
                int xiaxian = user.getInt("xiaxian");
                double income = user.getDouble("income");
                double available_income = user.getDouble("available_income");
                double invite_income = user.getDouble("invite_income");
                double total_income = user.getDouble("total_income");
                // The constructor takes invite_income before available_income, an order different
                // from the reads above.
                Config.userBean = new UserBean(user_id, nickname, image, xiaxian, income, invite_income, available_income, total_income);
                // Saving user_id makes the next launch take the saved-user branch in onCreate and
                // skip the server check.
                editor.putString("user_id", user_id);
                editor.commit();
                startActivity(new Intent(LoadingActivity.this, MainActivity.class));
                finish();

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            startActivity(new Intent(LoadingActivity.this, InviteActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the AppConnect instance obtained in onCreate.
        AppConnect.getInstance(this).close();
        super.onDestroy();
    }
}
