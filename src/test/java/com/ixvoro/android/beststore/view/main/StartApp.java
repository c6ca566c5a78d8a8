package com.ixvoro.android.beststore.view.main;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.TestBackend;
import com.ixvoro.android.beststore.view.navigation.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (mvn -B test -Dtest=StartApp): starts the backend replacement on
 * loopback, opens the launcher in Robolectric as on a first start, and prints what each screen
 * shows: the guide, then the tabs after "skip".
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

  @Test
  public void start() throws Exception {
    System.out.println("backend replacement: " + TestBackend.server().getBaseUrl());
    AppSteps.newProcess(true);
    MainActivity main = AppSteps.launch();
    NavigationActivity guide = AppSteps.next(NavigationActivity.class);
    print(guide);
    AppSteps.click(guide, R.id.activity_navigation_tv_skip);
    AppSteps.waitUntil(guide::isFinishing);
    print(main);
  }

  private static void print(Activity activity) {
    StringBuilder texts = new StringBuilder();
    collect(activity.getWindow().getDecorView(), texts);
    System.out.println("== " + activity.getClass().getSimpleName() + " shows:" + texts);
  }

  private static void collect(View view, StringBuilder texts) {
    if (!view.isShown()) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      texts.append(" [").append(((TextView) view).getText()).append(']');
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), texts);
      }
    }
  }
}
