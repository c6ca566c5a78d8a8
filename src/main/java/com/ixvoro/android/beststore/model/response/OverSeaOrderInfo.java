/*
 * Status block of an order: id, pay mode, close time, a numeric status with its display name, and
 * code and creation time strings.
 */
package com.ixvoro.android.beststore.model.response;

public class OverSeaOrderInfo {
    public long hitaoOrderId;
    public int payMode;
    public long closeTime;
    public int orderStatus;
    /**
     * String here, while OverSeaOrderDetialModel holds orderCode as a long.
     */
    public String orderCode;
    public String createTime;
    public String orderStatusName;
}
