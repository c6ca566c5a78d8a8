/*
 * Adds a list of SKU and quantity entries to the inherited add-commodity fields.
 */
package com.ixvoro.android.beststore.model.request;

import java.util.List;

public class UnloginAddCommodityRequestModel extends AddCommodityRequestModel{
  public List<SkuItemRequestModel> shoppingcarSkus;

}
