/*
 * One service entry described by a name, a tag and an icon string.
 */
package com.ixvoro.android.beststore.model.response;

public class ServiceModel {
    public String name;
    public String tag;
    public String icon;
}
