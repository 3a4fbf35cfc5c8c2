/*
 * Stand-in for the Umeng social SDK (not served by any registry here): what a share or sign-in
 * call reports on; it carries nothing here.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
