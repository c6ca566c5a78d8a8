/*
 * Carries only a selection status, with no depot or SKU identifiers attached.
 */
package com.ixvoro.android.beststore.model.request;

public class OverSeaModifyStatusRequestModel {
  public  int selectStatus;//1 选中 2 未选中
}
