/*
 * Activity that only runs the superclass onCreate; it sets no layout and holds no state.
 */
package com.obveno.v2.beldatra.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ShareActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
