/*
 * Location lookup response: the current location plus nearby candidates of the same type.
 */
package com.ixvoro.android.beststore.model.response;

import java.util.List;

public class MapLocationModel {
    public MapLocationChildModel currentLocation;
    public List<MapLocationChildModel> nearbyLocation;
}
