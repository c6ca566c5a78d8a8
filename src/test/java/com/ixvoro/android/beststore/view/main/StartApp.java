package com.ixvoro.android.beststore.view.main;

import android.app.Activity;

import com.ixvoro.android.beststore.AppDriver;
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
    AppDriver.newProcess(true);
    MainActivity main = AppDriver.launch();
    NavigationActivity guide = AppDriver.next(NavigationActivity.class);
    print(guide);
    AppDriver.click(guide, R.id.activity_navigation_tv_skip);
    AppDriver.waitUntil(guide::isFinishing);
    print(main);
  }

  private static void print(Activity activity) {
    System.out.println("== " + activity.getClass().getSimpleName() + " shows:\n"
        + AppDriver.texts(activity.getWindow().getDecorView()));
  }
}
