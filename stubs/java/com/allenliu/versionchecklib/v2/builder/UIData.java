// Stand-in for CheckVersionLib (not served on Maven): the download address and text of an update.
package com.allenliu.versionchecklib.v2.builder;

public class UIData {

    private String downloadUrl;
    private String content;

    public static UIData create() {
        return new UIData();
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public UIData setContent(String content) {
        this.content = content;
        return this;
    }

    public String getContent() {
        return content;
    }
}
