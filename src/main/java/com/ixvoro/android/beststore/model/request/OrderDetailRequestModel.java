/*
 * Request body asking for the details of one order by its id.
 */
package com.ixvoro.android.beststore.model.request;

public class OrderDetailRequestModel {
    public long orderId;
}
