/*
 * Turns a scanned contact card into a new-contact screen prefilled with its first name, phone and
 * email; indexes other than 0 do nothing.
 */
package com.google.zxing.client.android.handler;

import android.app.Activity;

import com.google.zxing.client.android.R;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.ParsedResult;

/**
 * Contact result handler: index 0 adds the contact.
 */
public final class AddressBookResultHandler extends ResultHandler {

  public AddressBookResultHandler(Activity activity, ParsedResult result) {
    super(activity, result);
  }

  @Override
  public void handleAction(int index) {
    AddressBookParsedResult parsed = (AddressBookParsedResult) getResult();
    if (index == 0) {
      String[] names = parsed.getNames();
      // Only the first of several names is passed; with no names the contact screen opens without
      // one.
      addContact(names != null && names.length > 0 ? names[0] : null, parsed.getPhoneNumbers(), parsed.getEmails());
    }
  }

  @Override
  public int getDisplayTitle() {
    return R.string.result_address_book;
  }
}
