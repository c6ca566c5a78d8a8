/*
 * Cart summary with the total amount and count, delivery fee, and the SKU lines in the cart.
 */
package com.ixvoro.android.beststore.model.response;

import java.util.List;

public class CartDetailModel {
    public String skuTotalAmount;
    public int skuTotalCount;
    public String deliverFee;
    public List<SkuInCartModel> shoppingCarSkuList;
}
