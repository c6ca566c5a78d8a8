package com.ixvoro.android.beststore.view.store.oversea;

import static com.ixvoro.android.beststore.AppDriver.findText;
import static com.ixvoro.android.beststore.AppDriver.layout;
import static com.ixvoro.android.beststore.AppDriver.nextIntent;
import static com.ixvoro.android.beststore.AppDriver.waitEquals;
import static com.ixvoro.android.beststore.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Steps of the overseas job tests only: screens kept for destroying after each test, list rows, shown values. */
final class OverSeaTestSupport {
  private static final List<ActivityController<?>> started = new ArrayList<>();

  private OverSeaTestSupport() {
  }

  static <T extends Activity> T start(Class<T> cls, Intent intent) {
    ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
    started.add(c);
    return c.get();
  }

  static void waitStarted() {
    waitUntil("next screen started", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
  }

  /** The screen the app opened next (it must be of cls), started with the intent the app built. */
  static <T extends Activity> T startNext(Class<T> cls) {
    waitStarted();
    Intent intent = nextIntent();
    assertNotNull("no screen started", intent);
    assertEquals(cls.getName(), intent.getComponent().getClassName());
    return start(cls, intent);
  }

  static void waitText(final TextView view, final String text) throws Exception {
    waitEquals(text, () -> view.getText().toString());
  }

  /** The list row (direct child of a RecyclerView) that shows text. */
  static View row(Activity a, String text) {
    layout(a.getWindow().getDecorView());
    View v = findText(a.getWindow().getDecorView(), text);
    assertNotNull("no row '" + text + "'", v);
    while (!(v.getParent() instanceof RecyclerView)) {
      v = (View) v.getParent();
    }
    return v;
  }

  static void finishAll() {
    for (int i = started.size() - 1; i >= 0; i--) {
      try {
        started.get(i).destroy();
      } catch (RuntimeException ignored) {
        // already finished by the app
      }
    }
    started.clear();
    while (nextIntent() != null) {
      // drop screens a test left unopened
    }
  }
}
