/*
 * Shows and acts on a parsed SMS/MMS result. The display text lists every number, each formatted,
 * followed by the subject and body, while the actions address a single number.
 */
package com.google.zxing.client.android.handler;

import android.app.Activity;
import android.telephony.PhoneNumberUtils;

import com.google.zxing.client.android.R;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.SMSParsedResult;

/**
 * Handles both SMS and MMS results.
 *
 */
public final class SmsResultHandler extends ResultHandler {

  /**
   * Labels in the same order as the indices handleAction accepts: 0 for SMS, 1 for MMS.
   */
  private static final int[] buttonIds = {
      R.string.button_sms,
      R.string.button_mms,
  };

  public SmsResultHandler(Activity activity, ParsedResult result) {
    super(activity, result);
  }

  @Override
  public void handleAction(int index) {
    SMSParsedResult smsResult = (SMSParsedResult) getResult();
    String[] numbers = smsResult.getNumbers();
    // Only the first entry of getNumbers() is used for either action; an empty array throws here.
    String number = numbers[0];
    // Any other index falls through and does nothing.
    switch (index) {
      case 0:
        sendSMS(number, smsResult.getBody());
        break;
      case 1:
        // MMS also carries the subject; the SMS case sends the body alone.
        sendMMS(number, smsResult.getSubject(), smsResult.getBody());
        break;
    }
  }

  @Override
  public CharSequence getDisplayContents() {
    SMSParsedResult smsResult = (SMSParsedResult) getResult();
    String[] rawNumbers = smsResult.getNumbers();
    // Each number is formatted on its own and keeps its position in the array.
    String[] formattedNumbers = new String[rawNumbers.length];
    for (int i = 0; i < formattedNumbers.length; i++) {
      formattedNumbers[i] = PhoneNumberUtils.formatNumber(rawNumbers[i]);
    }
    StringBuilder result = new StringBuilder(50);
    // Numbers go in first, then the subject, then the body, all into one builder.
    ParsedResult.maybeAppend(formattedNumbers, result);
    ParsedResult.maybeAppend(smsResult.getSubject(), result);
    ParsedResult.maybeAppend(smsResult.getBody(), result);
    return result.toString();
  }

  @Override
  public int getDisplayTitle() {
    return R.string.result_sms;
  }

}
