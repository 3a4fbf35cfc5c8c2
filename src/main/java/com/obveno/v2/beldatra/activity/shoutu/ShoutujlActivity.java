/*
 * Hosts a single BaseFragment in shoutujl_content, which loads the friends page with the stored
 * user_id encoded into its query. The screen itself only adds the fragment and wires the back
 * control.
 */
package com.obveno.v2.beldatra.activity.shoutu;

import android.os.Bundle;

import com.obveno.v2.beldatra.R;
import com.obveno.v2.beldatra.activity.BaseActivity;
import com.obveno.v2.beldatra.config.Config;
import com.obveno.v2.beldatra.fragment.BaseFragment;

/**
 * The friends this user has invited.
 */
public class ShoutujlActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoutujl);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.shoutujl_content, BaseFragment.newInstance(Config.VIEWXIAXIAN_URL)).commit();
        initBack();
    }
}
