/*
 * Stand-in for the Umeng social SDK (not served by any registry here): a share image.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
