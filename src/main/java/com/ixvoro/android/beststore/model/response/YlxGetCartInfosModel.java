/*
 * Cart contents: totals and fees as strings, item count, city id, deliver mode, and the cart
 * lines.
 */
package com.ixvoro.android.beststore.model.response;

import java.util.List;

//云零售获取购物车实体类
public class YlxGetCartInfosModel {
    public String totalSkuAmount;
    public String amount;
    public int itemCount;
    public String deliverFee;
    public long cityId;
    public String postageAmount;
    public int deliverMode;
    public List<YlxGetCartInfosChildModel> skuList;
}
