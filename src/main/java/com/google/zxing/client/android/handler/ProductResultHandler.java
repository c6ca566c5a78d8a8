/*
 * Runs a web search for a scanned product code; index 0 is the only action and other indexes do
 * nothing.
 */
package com.google.zxing.client.android.handler;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.android.R;
import com.google.zxing.client.result.ProductParsedResult;
import com.google.zxing.client.result.ParsedResult;

/**
 * Product code result handler: index 0 searches the web for the product number.
 */
public final class ProductResultHandler extends ResultHandler {

  public ProductResultHandler(Activity activity, ParsedResult result, Result rawResult) {
    super(activity, result, rawResult);
  }

  @Override
  public void handleAction(int index) {
    ProductParsedResult parsed = (ProductParsedResult) getResult();
    if (index == 0) {
      // The normalized product ID, not the raw scanned text, is what goes into the query.
      webSearch(parsed.getNormalizedProductID());
    }
  }

  @Override
  public int getDisplayTitle() {
    return R.string.result_product;
  }
}
