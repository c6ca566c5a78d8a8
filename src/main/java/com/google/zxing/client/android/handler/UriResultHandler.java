/*
 * Acts on a parsed URI, whose actions open, share or search it, with opening as the default
 * action. isOtpAuth reports whether the URI starts with one of the listed prefixes, regardless of
 * case.
 */
package com.google.zxing.client.android.handler;

import android.app.Activity;

import com.google.zxing.client.android.R;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.URIParsedResult;

import java.util.Locale;

/**
 * Handler for URIs, which usually open in a browser.
 */
public final class UriResultHandler extends ResultHandler {

  private static final int[] buttonIds = {
      R.string.button_open_browser,
      R.string.button_share_by_email,
      R.string.button_share_by_sms,
      R.string.button_search_book_contents,
  };

  /**
   * Compared against the lowercased text of getURI(), so every entry must itself be lowercase.
   */
  private static final String[] PREFIXES = {
      "otpauth:"
  };

  public UriResultHandler(Activity activity, ParsedResult result) {
    super(activity, result);
  }

  /**
   * Index 0 is the open-URL action in handleAction.
   */
  @Override
  public Integer getDefaultButtonIndex() {
    return 0;
  }

  @Override
  public void handleAction(int index) {
    String result = ((URIParsedResult) getResult()).getURI();
    switch (index) {
      case 0:
        openURL(result);
        break;
      case 1:
        shareByEmail(result);
        break;
      case 2:
        shareBySMS(result);
        break;
      case 3:
        searchBookContents(result);
        break;
    }
  }

  @Override
  public int getDisplayTitle() {
    return R.string.result_uri;
  }

  @Override
  public boolean isOtpAuth() {
    String result = ((URIParsedResult) getResult()).getURI().toLowerCase(Locale.ENGLISH);
    for (String prefix : PREFIXES) {
      if (result.startsWith(prefix)) {
        return true;
      }
    }
    return false;
  }

}
