/*
 * Stand-in for the youmi ad SDK (not served by any registry here): told when the wall closes.
 */
package net.youmi.android.listener;

import android.content.Context;

public interface Interface_ActivityListener {
    void onActivityDestroy(Context context);
}
