/*
 * Sends a SKU id with a raw, untyped list of chosen property-value ids.
 */
package com.ixvoro.android.beststore.model.request;

import java.util.List;

public class OverSeaSelectAttributesRequestModel {
    public int  hitaoSkuId;
    public List  propertyValueIdList;
}
