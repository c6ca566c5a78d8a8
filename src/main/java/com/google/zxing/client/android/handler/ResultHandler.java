/*
 * Gives each kind of scanned result a common base. A subclass picks an action by button index and
 * calls one of the helpers here. Each helper builds an Intent for another app and starts it
 * through launchIntent. The base also supplies the dialog text, and by default no preferred
 * button, so CaptureActivity falls back to index 0.
 */
package com.google.zxing.client.android.handler;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.Toast;

import com.google.zxing.Result;
import com.google.zxing.client.android.R;
import com.google.zxing.client.result.ParsedResult;

/**
 * Base of the result handlers: holds the parsed result and offers the actions they start, each
 * one an Intent to another app.
 */
public abstract class ResultHandler {

  private final ParsedResult result;
  private final Activity activity;

  ResultHandler(Activity activity, ParsedResult result) {
    this(activity, result, null);
  }

  ResultHandler(Activity activity, ParsedResult result, Result rawResult) {
    this.result = result;
    this.activity = activity;
  }

  public final ParsedResult getResult() {
    return result;
  }

  final Activity getActivity() {
    return activity;
  }

  public abstract void handleAction(int index);

  public abstract int getDisplayTitle();

  public CharSequence getDisplayContents() {
    // Carriage returns are dropped so CRLF line ends show as single breaks: "a\r\nb" becomes
    // "a\nb".
    return result.getDisplayResult().replace("\r", "");
  }

  public Integer getDefaultButtonIndex() {
    return null;
  }

  public boolean isOtpAuth() {
    return false;
  }

  final void addPhoneOnlyContact(String[] phoneNumbers, String[] phoneTypes) {
    addContact(null, phoneNumbers, null);
  }

  /**
   * Name, phone and email are each added only when present, and only the first phone and first
   * email are used: with two numbers, only the first reaches the contact screen.
   */
  final void addContact(String name, String[] phoneNumbers, String[] emails) {
    Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
    intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
    if (name != null) {
      intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
    }
    if (phoneNumbers != null && phoneNumbers.length > 0) {
      intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumbers[0]);
    }
    if (emails != null && emails.length > 0) {
      intent.putExtra(ContactsContract.Intents.Insert.EMAIL, emails[0]);
    }
    launchIntent(intent);
  }

  final void shareByEmail(String contents) {
    sendEmail(null, null, contents);
  }

  final void sendEmail(String[] to, String subject, String body) {
    // ACTION_SENDTO with a mailto: URI limits the choice to mail apps.
    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
    if (to != null && to.length > 0) {
      intent.putExtra(Intent.EXTRA_EMAIL, to);
    }
    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
    intent.putExtra(Intent.EXTRA_TEXT, body);
    launchIntent(intent);
  }

  final void shareBySMS(String contents) {
    // An empty number gives "smsto:", so the messaging app opens with no recipient.
    sendSMS("", contents);
  }

  final void sendSMS(String phoneNumber, String body) {
    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
    intent.putExtra("sms_body", body);
    intent.putExtra("compose_mode", true);
    launchIntent(intent);
  }

  final void sendMMS(String phoneNumber, String subject, String body) {
    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mmsto:" + phoneNumber));
    intent.putExtra("subject", subject);
    intent.putExtra("sms_body", body);
    intent.putExtra("compose_mode", true);
    launchIntent(intent);
  }

  final void dialPhone(String phoneNumber) {
    // ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
    launchIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
  }

  final void searchBookContents(String isbnOrUrl) {
    webSearch(isbnOrUrl);
  }

  final void openURL(String url) {
    launchIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
  }

  final void webSearch(String query) {
    Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
    intent.putExtra(SearchManager.QUERY, query);
    launchIntent(intent);
  }

  /**
   * No custom search address can be set in this app, so the text goes into a plain web search
   * address.
   */
  final String fillInCustomSearchURL(String text) {
    // Uri.encode escapes the text for a query value, so "a b&c" becomes q=a%20b%26c.
    return "https://www.google.com/search?q=" + Uri.encode(text);
  }

  /**
   * Every helper ends here; when no installed app takes the Intent, a short toast replaces the
   * ActivityNotFoundException.
   */
  final void launchIntent(Intent intent) {
    try {
      activity.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(activity, R.string.msg_intent_failed, Toast.LENGTH_SHORT).show();
    }
  }
}
