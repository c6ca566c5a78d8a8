/*
 * Result of submitting an order: a prompt string and the long order id.
 */
package com.ixvoro.android.beststore.model.response;

public class SubmitOrderResultModel {
    public String prompt;
    public long orderId;
}
