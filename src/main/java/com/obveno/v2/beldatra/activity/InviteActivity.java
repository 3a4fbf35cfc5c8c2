/*
 * Collects an invite code and posts it, with the device id, to the register address. MyVolley
 * parses the reply and calls back(). On success, back() stores the returned user_id in the
 * "user_id" preferences, which QRCodeActivity and BaseFragment read, and MainActivity replaces
 * this screen. On failure, the reply's msg is toasted and the screen stays.
 */
package com.obveno.v2.beldatra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.obveno.v2.beldatra.R;
import com.obveno.v2.beldatra.config.Config;
import com.obveno.v2.beldatra.util.Code;
import com.obveno.v2.beldatra.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers a device the server doesn't know, under the inviter's code (the inviter's user_id); an
 * empty code joins with no inviter.
 */
public class InviteActivity extends BaseActivity {
    private EditText et_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        TAG = "InviteActivity";
        et_code = findViewById(R.id.invite_code);
        findViewById(R.id.invite_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is trimmed, so a blank field sends an empty invite_code. The whole
                // query-style string is Base64-encoded by Code.encode before posting.
                String data = Code.encode("device_id=" + Config.idfa + "&invite_code=" + et_code.getText().toString().trim());
                myVolley.postJson(Config.REGISTER_URL, data);
            }
        });
        initBack();
    }

    @Override
    public void back(JSONObject back) {
        super.back(back);
        if (isSuccess) {
            try {
                String user_id = back.getJSONObject("user").getString("user_id");
                // commit() writes synchronously, so the id is saved before MainActivity starts and
                // reads it.
                getSharedPreferences("user_id", MODE_PRIVATE).edit().putString("user_id", user_id).commit();
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToast(context, back.optString("msg"));
        }
    }
}
