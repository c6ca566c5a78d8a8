/*
 * Top level of the confirm-order result: depot groups of SKUs, order totals as strings, contact
 * and credential info, and integer pay and order modes.
 */
package com.ixvoro.android.beststore.model.response;

import com.ixvoro.android.beststore.model.request.AddressRequestModel;

import java.io.Serializable;
import java.util.List;

public class OverSeaConfirmOrderModel implements Serializable{
    public List<OverSeaConfirmOrderChildModel> depotList;
    public String initPayPrice;
    public String discount;
    public String skuTotalAmount;
    public String totalDeliverFee;
    public String totalTariffFee;
    public AddressRequestModel contactInfo;
    public OverSeaCredentialsInfo authInfo;
    public int payMode;
    public int orderMode;
}
