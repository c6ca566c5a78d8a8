/*
 * Opens a mail composer addressed to the scanned recipients, with subject and body prefilled;
 * index 0 is the only action.
 */
package com.google.zxing.client.android.handler;

import android.app.Activity;

import com.google.zxing.client.android.R;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.ParsedResult;

/**
 * E-mail result handler: index 0 composes the mail.
 */
public final class EmailAddressResultHandler extends ResultHandler {

  public EmailAddressResultHandler(Activity activity, ParsedResult result) {
    super(activity, result);
  }

  @Override
  public void handleAction(int index) {
    EmailAddressParsedResult parsed = (EmailAddressParsedResult) getResult();
    if (index == 0) {
      // sendEmail leaves the recipient list out when it is null or empty, so the user fills it in.
      sendEmail(parsed.getTos(), parsed.getSubject(), parsed.getBody());
    }
  }

  @Override
  public int getDisplayTitle() {
    return R.string.result_email_address;
  }
}
