/*
 * Wraps one Volley RequestQueue per activity. getJson and postJson both go through send, which
 * parses each string reply as JSON, records that request's address in url, then calls the
 * activity's back(). loadImage puts a fetched bitmap straight into an ImageView. This object is
 * the error listener for every request, and replies that fail to parse are logged with their text
 * and never reach back().
 */
package com.obveno.v2.beldatra.util;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.obveno.v2.beldatra.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the activity's requests on Volley's queue and hands each JSON reply to its back(). A failed
 * request is only logged, so the screen stays as it is.
 */
public class MyVolley implements Response.ErrorListener {
    private static final String TAG = "MyVolley";
    private final BaseActivity activity;
    private final RequestQueue queue;
    /**
     * The address whose reply is being handed to back().
     */
    public String url;

    public MyVolley(BaseActivity activity) {
        this.activity = activity;
        queue = Volley.newRequestQueue(activity);
    }

    public void getJson(String url) {
        send(Request.Method.GET, url, null);
    }

    /**
     * Posts the encoded data as the form field "data".
     */
    public void postJson(String url, String data) {
        send(Request.Method.POST, url, data);
    }

    public void loadImage(final ImageView imageView, String url) {
        queue.add(new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        }, 0, 0, Bitmap.Config.RGB_565, this));
    }

    /**
     * url and data are final so the anonymous listener and the request subclass can capture them.
     */
    private void send(int method, final String url, final String data) {
        queue.add(new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Set just before back() runs, so an activity that calls several addresses can
                    // check myVolley.url to tell which reply it is handling.
                    MyVolley.this.url = url;
                    activity.back(new JSONObject(response));
                } catch (JSONException e) {
                    Log.e(TAG, "bad reply: " + response);
                }
            }
        }, this) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("data", data);
                return params;
            }
        });
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(TAG, "request failed: " + error);
    }
}
