/*
 * One cart line shared by the cart, confirm, order detail, delivery setup and store order models:
 * codes, name, quantity, price and amount strings, status and verifyNum.
 */
package com.ixvoro.android.beststore.model.response;

public class YlxGetCartInfosChildModel {
    public String skuCode;
    public String skuName;
    public String uniCode;
    public int num;
    public String salePrice;
    public int putAwayStatus;
    public String skuAmount;
    public int verifyNum;
}
