/*
 * Bundles per-store cart contents, each entry a store id with its SKU list.
 */
package com.ixvoro.android.beststore.model.request;

import java.util.List;

public class SynchroRequestModel {
    public List<UpdateForUnloginRequestModel> shoppingcarMapperList;
}
