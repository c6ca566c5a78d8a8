/*
 * Groups the SKUs of one depot inside a confirm-order result; it is Serializable, and so is its
 * SKU element type.
 */
package com.ixvoro.android.beststore.model.response;

import java.io.Serializable;
import java.util.List;

public class OverSeaConfirmOrderChildModel implements Serializable {
   public int depotId;
   public String depotName;
   public List<OverSeaConfirmOrderGrandsonModel> skuList;
}
