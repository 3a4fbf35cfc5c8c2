/*
 * Joins BASE_URL with fixed paths to form each address the screens call. It also holds two mutable
 * statics that screens share: idfa, which InviteActivity sends as device_id, and userBean, which
 * the main-screen tests reset to null and wait on until a reply fills it.
 */
package com.obveno.v2.beldatra.config;

import com.obveno.v2.beldatra.bean.UserBean;

/**
 * The server's addresses and the state shared between screens.
 */
public class Config {
    /**
     * The back-end; the stub server in stubs/ listens here.
     */
    public static final String BASE_URL = "http://localhost:8765/";
    public static final String CHECK_USER_URL = BASE_URL + "user/check";
    public static final String REGISTER_URL = BASE_URL + "user/register";
    public static final String GETUSERINFOBYID_URL = BASE_URL + "user/info";
    public static final String WXLOGIN_URL = BASE_URL + "user/wxlogin";
    public static final String LXKF_URL = BASE_URL + "page/faq";
    public static final String FBSB_URL = BASE_URL + "page/rank";
    public static final String GYWM_URL = BASE_URL + "page/about";
    public static final String JLXQ_URL = BASE_URL + "page/rules";
    public static final String EXCHANGE_URL = BASE_URL + "page/exchange";
    public static final String BIND_URL = BASE_URL + "page/bind";
    public static final String VIEWREWARD_URL = BASE_URL + "page/reward";
    public static final String VIEWORDER_URL = BASE_URL + "page/order";
    public static final String VIEWXIAXIAN_URL = BASE_URL + "page/friends";
    /**
     * share_url ends in a slash, so appending a user_id, as QRCodeActivity does, yields share/
     * followed by the id.
     */
    public static final String share_url = BASE_URL + "share/";
    public static final String wx_appId = "YOUR_WX_APP_ID";
    public static final String wx_appSecret = "YOUR_WX_APP_SECRET";

    /**
     * This device's id, sent as device_id.
     */
    public static String idfa;
    /**
     * Static, so it outlives any one screen, and it is null until something assigns it.
     */
    public static UserBean userBean;
}
