/*
 * Treats a scanned book number as a search term: index 0 runs a web search for the ISBN, and other
 * indexes do nothing.
 */
package com.google.zxing.client.android.handler;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.android.R;
import com.google.zxing.client.result.ISBNParsedResult;
import com.google.zxing.client.result.ParsedResult;

/**
 * Book number result handler: index 0 looks the book up.
 */
public final class ISBNResultHandler extends ResultHandler {

  public ISBNResultHandler(Activity activity, ParsedResult result, Result rawResult) {
    super(activity, result, rawResult);
  }

  @Override
  public void handleAction(int index) {
    ISBNParsedResult parsed = (ISBNParsedResult) getResult();
    if (index == 0) {
      // searchBookContents is a plain web search, so no book-specific service is involved.
      searchBookContents(parsed.getISBN());
    }
  }

  @Override
  public int getDisplayTitle() {
    return R.string.result_isbn;
  }
}
