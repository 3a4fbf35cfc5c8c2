package com.obveno.v2.beldatra.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.obveno.v2.beldatra.R;
import com.obveno.v2.beldatra.util.MyVolley;

import org.json.JSONObject;

/**
 * Base of the app's screens: holds the context and the request helper, and receives every server
 * reply in back().
 */
public class BaseActivity extends AppCompatActivity {
    protected String TAG = getClass().getSimpleName();
    protected Context context;
    protected MyVolley myVolley;
    /**
     * The "success" flag of the last reply handed to back().
     */
    protected boolean isSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // One helper per screen, so its replies come back to this activity's back().
        myVolley = new MyVolley(this);
    }

    public void back(JSONObject back) {
        // optBoolean gives false when "success" is missing, so such a reply counts as a failure.
        // Subclasses call super.back() first so that isSuccess holds this reply's flag.
        isSuccess = back.optBoolean("success");
    }

    /**
     * Wires the layout's back control to close this screen.
     */
    protected void initBack() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
