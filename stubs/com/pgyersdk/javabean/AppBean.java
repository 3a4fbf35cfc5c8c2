/*
 * Stand-in for the Pgyer update SDK (not served by any registry here): a release.
 */
package com.pgyersdk.javabean;

public class AppBean {
    private final int versionCode;
    private final String releaseNote;
    private final String downloadURL;

    public AppBean(int versionCode, String releaseNote, String downloadURL) {
        this.versionCode = versionCode;
        this.releaseNote = releaseNote;
        this.downloadURL = downloadURL;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public String getDownloadURL() {
        return downloadURL;
    }
}
