/*
 * One depot's group of SKU lines inside the order detail, keyed by a long depotId.
 */
package com.ixvoro.android.beststore.model.response;

import java.util.List;

//订单详情子类
public class OverSeaOrderDetialChildModel {
    public long depotId;
    public String depotName;
    public List<OverSeaOrderDetialGrandsonModel> skuList;
}
