/*
 * Builds a 400-pixel-square QR image of share_url followed by the stored user_id and shows it. An
 * encoding failure is only logged, and the image view is left unset.
 */
package com.obveno.v2.beldatra.activity.shoutu;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obveno.v2.beldatra.R;
import com.obveno.v2.beldatra.activity.BaseActivity;
import com.obveno.v2.beldatra.config.Config;

/**
 * Shows the QR code of this user's invite link.
 */
public class QRCodeActivity extends BaseActivity {
    private static final int SIZE = 400;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        TAG = "QRCodeActivity";
        // With no stored id, the default "" applies and the code holds share_url alone.
        String user_id = getSharedPreferences("user_id", MODE_PRIVATE).getString("user_id", "");
        try {
            BitMatrix matrix = new QRCodeWriter().encode(Config.share_url + user_id, BarcodeFormat.QR_CODE, SIZE, SIZE);
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    // Pixels are row-major at index y*SIZE+x, so with SIZE 400 the module at x=3,
                    // y=2 lands at 803. Set modules are black and the rest white.
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            ImageView image = findViewById(R.id.qrcode_image);
            image.setImageBitmap(Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            Log.e(TAG, "QR code failed", e);
        }
        initBack();
    }
}
