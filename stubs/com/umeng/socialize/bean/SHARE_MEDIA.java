/*
 * Stand-in for the Umeng social SDK (not served by any registry here): the share platforms.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
