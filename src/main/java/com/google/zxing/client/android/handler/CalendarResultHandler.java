/*
 * Hands a scanned calendar event to the system's insert-event screen, filled with start, optional
 * end, all-day flag, title, place and description; only index 0 acts.
 */
package com.google.zxing.client.android.handler;

import android.app.Activity;
import android.content.Intent;
import android.provider.CalendarContract;

import com.google.zxing.client.android.R;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.ParsedResult;

/**
 * Calendar event result handler: index 0 adds the event to the calendar.
 */
public final class CalendarResultHandler extends ResultHandler {

  public CalendarResultHandler(Activity activity, ParsedResult result) {
    super(activity, result);
  }

  @Override
  public void handleAction(int index) {
    CalendarParsedResult parsed = (CalendarParsedResult) getResult();
    if (index == 0) {
      Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
      // Times go in as epoch milliseconds, the unit CalendarContract expects.
      intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, parsed.getStart().getTime());
      // An event with no end leaves the end-time extra out rather than passing a null date.
      if (parsed.getEnd() != null) {
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, parsed.getEnd().getTime());
      }
      intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, parsed.isStartAllDay());
      intent.putExtra(CalendarContract.Events.TITLE, parsed.getSummary());
      intent.putExtra(CalendarContract.Events.EVENT_LOCATION, parsed.getLocation());
      intent.putExtra(CalendarContract.Events.DESCRIPTION, parsed.getDescription());
      // If no app can insert events, launchIntent shows a toast instead of failing.
      launchIntent(intent);
    }
  }

  @Override
  public int getDisplayTitle() {
    return R.string.result_calendar;
  }
}
