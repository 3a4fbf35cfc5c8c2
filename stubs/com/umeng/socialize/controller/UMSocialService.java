/*
 * Stand-in for the Umeng social SDK's service (not served by any registry here; no network).
 * Sharing hands the content set for the platform to an ACTION_SEND intent and completes with 200.
 * WeChat sign-in answers with the account set in `account`, and with none the user cancels.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {
    /**
     * The WeChat account that signs in (nickname, headimgurl, unionid); null: the user cancels.
     */
    public static Map<String, Object> account;
    private final Map<SHARE_MEDIA, BaseShareContent> media = new HashMap<SHARE_MEDIA, BaseShareContent>();
    private boolean signedIn;

    public void setShareMedia(BaseShareContent content) {
        media.put(content.getTargetPlatform(), content);
    }

    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        BaseShareContent content = media.get(platform);
        context.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, content.title)
                .putExtra(Intent.EXTRA_TEXT, content.text + "\n" + content.targetUrl));
        listener.onComplete(platform, 200, new SocializeEntity());
    }

    /**
     * Answers later on the main thread, as the user comes back from WeChat.
     */
    public void doOauthVerify(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                signedIn = account != null;
                if (signedIn) {
                    listener.onComplete(new Bundle(), platform);
                } else {
                    listener.onCancel(platform);
                }
            }
        });
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        listener.onStart();
        listener.onComplete(signedIn ? 200 : -101, signedIn ? account : null);
    }

    public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
        listener.onStart();
        signedIn = false;
        listener.onComplete(200, new SocializeEntity());
    }
}
