/*
 * Reuses WebActivity's screen but ignores the intent's url extra, always loading the fixed rules
 * page.
 */
package com.obveno.v2.beldatra.activity.shoutu;

import com.obveno.v2.beldatra.activity.WebActivity;
import com.obveno.v2.beldatra.config.Config;

/**
 * The invite reward rules page.
 */
public class JlxqActivity extends WebActivity {
    @Override
    protected String getUrl() {
        return Config.JLXQ_URL;
    }
}
