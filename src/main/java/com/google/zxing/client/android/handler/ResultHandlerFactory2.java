/*
 * Turns a decoded barcode into the handler that will display it and run its actions. The raw
 * Result is parsed once into a ParsedResult, and the parsed type selects which ResultHandler
 * subclass is built. Product, ISBN and plain-text handlers also receive the raw Result; the rest
 * get only the parsed one.
 */
package com.google.zxing.client.android.handler;

import com.google.zxing.Result;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

/**
 * A factory class which, based on the type of the parsed barcode result, will return
 * an appropriately typed {@link ResultHandler} instance.
 */
public final class ResultHandlerFactory2 {

  public static ResultHandler createResultHandler(CaptureActivity activity, Result rawResult) {
    ParsedResult result = parseResult(rawResult);
    switch (result.getType()){
      case ADDRESSBOOK:
        return new AddressBookResultHandler(activity,result);
      case EMAIL_ADDRESS:
        return new EmailAddressResultHandler(activity,result);
      case PRODUCT:
        return new ProductResultHandler(activity,result,rawResult);
      case URI:
        return new UriResultHandler(activity, result);
      case WIFI:
        return new WifiResultHandler(activity, result);
      case GEO:
        return new GeoResultHandler(activity,result);
      case TEL:
        return new TelResultHandler(activity, result);
      case SMS:
        return new SmsResultHandler(activity, result);
      case CALENDAR:
        return new CalendarResultHandler(activity,result);
      case ISBN:
        return new ISBNResultHandler(activity,result,rawResult);
      // Any parsed type not listed above, including plain text, lands here.
      default:
        return new TextResultHandler(activity, result, rawResult);
    }
  }

  /**
   * Delegates to the static ResultParser.parseResult, which decides the type switched on above.
   */
  private static ParsedResult parseResult(Result rawResult) {
    return ResultParser.parseResult(rawResult);
  }

}
