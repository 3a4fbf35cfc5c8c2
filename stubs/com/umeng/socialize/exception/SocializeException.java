/*
 * Stand-in for the Umeng social SDK (not served by any registry here): a sign-in error.
 */
package com.umeng.socialize.exception;

public class SocializeException extends Exception {
}
