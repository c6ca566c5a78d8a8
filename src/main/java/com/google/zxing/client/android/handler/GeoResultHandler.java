/*
 * Shows a scanned geographic position by viewing its geo URI, which any app registered for that
 * scheme, such as a map app, can open; only index 0 acts.
 */
package com.google.zxing.client.android.handler;

import android.app.Activity;

import com.google.zxing.client.android.R;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ParsedResult;

/**
 * Geographic position result handler: index 0 opens the position in a map app.
 */
public final class GeoResultHandler extends ResultHandler {

  public GeoResultHandler(Activity activity, ParsedResult result) {
    super(activity, result);
  }

  @Override
  public void handleAction(int index) {
    GeoParsedResult parsed = (GeoParsedResult) getResult();
    if (index == 0) {
      openURL(parsed.getGeoURI());
    }
  }

  @Override
  public int getDisplayTitle() {
    return R.string.result_geo;
  }
}
