package com.obveno.v2.beldatra.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Encodes request data as URL-safe Base64 of its UTF-8 text, so it goes into a query string as is.
 */
public class Code {
    public static String encode(String text) {
        // "-" and "_" replace "+" and "/", and the text has no "=" or line breaks, so it needs no
        // URL escaping.
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
