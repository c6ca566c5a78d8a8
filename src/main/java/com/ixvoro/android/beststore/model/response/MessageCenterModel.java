/*
 * Message center response wrapping the list of notifications.
 */
package com.ixvoro.android.beststore.model.response;

import java.util.List;

public class MessageCenterModel {
    public List<MessageCenterInfosModel> messageList;
}
