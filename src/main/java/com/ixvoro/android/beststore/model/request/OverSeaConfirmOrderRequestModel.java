/*
 * Top-level overseas confirmation request holding an order mode and the per-depot SKU groups.
 */
package com.ixvoro.android.beststore.model.request;

import java.util.List;

public class OverSeaConfirmOrderRequestModel {
    public int orderMode;
    public List<OverSeaConfirmOrderRequestChildModel> depotList;
}
