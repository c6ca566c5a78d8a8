/*
 * Store list response: the current store plus nearby stores of the same shape.
 */
package com.ixvoro.android.beststore.model.response;

import java.util.List;

public class GetStoreListInfoModel {
    public GetStoreListChildInfoModel  currentStore;
    public List<GetStoreListChildInfoModel> nearbyStoreList;
}
