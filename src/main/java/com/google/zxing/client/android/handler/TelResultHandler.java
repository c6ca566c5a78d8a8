/*
 * Handles a phone-number result: it shows the number formatted for display and either dials it or
 * adds a contact holding only that number.
 */
package com.google.zxing.client.android.handler;

import android.app.Activity;
import android.telephony.PhoneNumberUtils;

import com.google.zxing.client.android.R;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.TelParsedResult;

/**
 * Phone number result handler.
 */
public final class TelResultHandler extends ResultHandler {

  private static final int[] buttonIds = {
      R.string.button_dial,
      R.string.button_add_contact,
  };

  public TelResultHandler(Activity activity, ParsedResult result) {
    super(activity, result);
  }

  @Override
  public void handleAction(int index) {
    TelParsedResult telResult = (TelParsedResult) getResult();
    switch (index) {
      case 0:
        dialPhone(telResult.getNumber());
        // Only dialing closes the hosting activity; adding a contact leaves it open.
        getActivity().finish();
        break;
      case 1:
        // The single number is wrapped in a one-element array, and the second argument is passed
        // as null.
        addPhoneOnlyContact(new String[]{telResult.getNumber()}, null);
        break;
    }
  }

  @Override
  public CharSequence getDisplayContents() {
    String contents = getResult().getDisplayResult();
    // Carriage returns are stripped before formatting, so "555\r1234" is formatted as "5551234".
    contents = contents.replace("\r", "");
    return PhoneNumberUtils.formatNumber(contents);
  }

  @Override
  public int getDisplayTitle() {
    return R.string.result_tel;
  }

}
