/*
 * Search response that splits hits into address matches and store matches, both of one type.
 */
package com.ixvoro.android.beststore.model.response;

import java.util.List;

public class MapSearchInputStrModel {
    public List<MapSearchInputStrChildModel> addressList;
    public List<MapSearchInputStrChildModel> storeList;
}
