/*
 * Builds a fragment whose only view is a WebView. newInstance stores the page address in the
 * fragment's arguments. onCreateView then appends ?data= with the Base64 of user_id=<stored id>,
 * so the page receives whose data to show.
 */
package com.obveno.v2.beldatra.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obveno.v2.beldatra.util.Code;

/**
 * A web page of the stored user: loads url with the encoded user_id.
 */
public class BaseFragment extends Fragment {

    public static BaseFragment newInstance(String url) {
        BaseFragment fragment = new BaseFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read each time the view is created, so a user_id stored later is picked up when the view
        // is rebuilt.
        String user_id = getActivity().getSharedPreferences("user_id", Context.MODE_PRIVATE).getString("user_id", "");
        WebView webView = new WebView(getActivity());
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("url") + "?data=" + Code.encode("user_id=" + user_id));
        return webView;
    }
}
