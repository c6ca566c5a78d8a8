/*
 * Groups the SKUs chosen for one depot, identified by id and name.
 */
package com.ixvoro.android.beststore.model.request;

import java.util.List;

public class OverSeaConfirmOrderRequestChildModel {
    public  int depotId;
    public String depotName;
    public List<OverSeaConfirmOrderRequestGrandsonModel> skuList;
}
