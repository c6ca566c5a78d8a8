/*
 * Offers four actions on the parsed result's display text: web search, share by email, share by
 * SMS, and opening a custom search URL. The title is the text label.
 */
package com.google.zxing.client.android.handler;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.android.R;
import com.google.zxing.client.result.ParsedResult;

/**
 * Handler for plain text results, which offers searching and sharing the text.
 */
public final class TextResultHandler extends ResultHandler {

  private static final int[] buttonIds = {
      R.string.button_web_search,
      R.string.button_share_by_email,
      R.string.button_share_by_sms,
      R.string.button_custom_product_search,
  };

  public TextResultHandler(Activity activity, ParsedResult result, Result rawResult) {
    super(activity, result, rawResult);
  }

  @Override
  public void handleAction(int index) {
    String text = getResult().getDisplayResult();
    // Indices 0 to 3 follow the order of the labels in buttonIds; other values do nothing.
    switch (index) {
      case 0:
        webSearch(text);
        break;
      case 1:
        shareByEmail(text);
        break;
      case 2:
        shareBySMS(text);
        break;
      case 3:
        // The text is first turned into a URL by the inherited fillInCustomSearchURL, then opened.
        openURL(fillInCustomSearchURL(text));
        break;
    }
  }

  @Override
  public int getDisplayTitle() {
    return R.string.result_text;
  }

}
