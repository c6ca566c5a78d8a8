/*
 * Request body naming, by id, the single order to cancel.
 */
package com.ixvoro.android.beststore.model.request;

public class CancelOrderRequestModel {
    public long orderId;
}
