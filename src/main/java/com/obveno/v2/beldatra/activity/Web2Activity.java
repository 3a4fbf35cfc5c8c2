package com.obveno.v2.beldatra.activity;

/**
 * The exchange and bind pages: the same screen as WebActivity.
 */
public class Web2Activity extends WebActivity {
}
