/*
 * Paged keyword search for goods, scoped to one store by storeId.
 */
package com.ixvoro.android.beststore.model.request;

public class SearchGoodsRequestModel {
    public String keywords;
    public int pageNumber;
    public int objectsPerPage;
    public long storeId;
}
