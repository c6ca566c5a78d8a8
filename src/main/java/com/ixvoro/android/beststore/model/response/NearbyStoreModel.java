/*
 * Response wrapping the list of nearby stores.
 */
package com.ixvoro.android.beststore.model.response;

import java.util.List;

public class NearbyStoreModel {
    public List<NearByStoreInfosModel>  nearbyStoreList;
}
