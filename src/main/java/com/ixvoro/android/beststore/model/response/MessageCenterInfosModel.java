/*
 * One notification entry with id, title, content and preformatted creation-time text.
 */
package com.ixvoro.android.beststore.model.response;

public class MessageCenterInfosModel {
    public String createTimeStr;
    public String notificationContent;
    public long notificationId;
    public String notificationTitle;
}
