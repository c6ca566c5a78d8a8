/*
 * App update response: numeric version and coding, download URL, and upgrade title and content
 * texts.
 */
package com.ixvoro.android.beststore.model.response;

public class AppVersionInfoModel {
    public int appVersion;
    public int coding;
    public String appUrl;
    public String upgradeTitle;
    public String upgradeContent;
    public String description;
}
