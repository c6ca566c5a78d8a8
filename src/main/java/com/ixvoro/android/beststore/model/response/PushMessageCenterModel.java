/*
 * Title and content text of one notification message.
 */
package com.ixvoro.android.beststore.model.response;

public class PushMessageCenterModel {
    public String notificationTitle;
    public String notificationContent;
}
