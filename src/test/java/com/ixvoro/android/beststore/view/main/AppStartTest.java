/*
 * Follows the app's start: newProcess(true) marks a first start, so launching MainActivity asks
 * for the guide, and the guide's start button on its last page finishes it and clears the flag.
 * The test then checks the logged-out tabs, returns to a tab through ActivityStack with a
 * SelectedTab bundle, and grants the location permission the store tab asks for. Finally
 * newProcess(null) keeps the stored flag, now false, so a second launch must not open the guide.
 * opened drains the app's started intents to check this.
 */
package com.ixvoro.android.beststore.view.main;

import static com.ixvoro.android.beststore.AppDriver.click;
import static com.ixvoro.android.beststore.AppDriver.next;
import static com.ixvoro.android.beststore.AppDriver.text;
import static com.ixvoro.android.beststore.AppDriver.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.ixvoro.android.beststore.AppDriver;
import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.navigation.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the launcher opens the guide on the first start only; the guide leads to the tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

  @Test
  public void firstStartShowsGuideThenTabsAndSecondStartGoesStraightToTabs() throws Exception {
    AppDriver.newProcess(true);
    MainActivity main = AppDriver.launch();
    // Builds the guide from the intent MainActivity started, skipping any other intents.
    NavigationActivity guide = next(NavigationActivity.class);

    ViewPager pager = (ViewPager) guide.findViewById(R.id.activity_navigation_vp_navigator);
    // Three pages; index 2 is the last, where the start-now button shows.
    assertEquals(3, pager.getAdapter().getCount());
    assertTrue(visible(guide, R.id.activity_navigation_tv_skip));
    pager.setCurrentItem(2);
    assertTrue(visible(guide, R.id.activity_navigation_tv_start_now));

    click(guide, R.id.activity_navigation_tv_start_now);
    assertTrue(guide.isFinishing());
    assertFalse(main.isFinishing());
    // The flag is cleared in the stored preferences, which the second start below depends on.
    assertFalse(AppPreferences.getInstance().isFirstStart());

    // the tabs: orders and my show the logged-out state
    assertTrue(main.findViewById(R.id.activity_main_tv_home).isSelected());
    click(main, R.id.activity_main_tv_order);
    assertTrue(main.findViewById(R.id.activity_main_tv_order).isSelected());
    assertTrue(visible(main, R.id.fragment_order_layout_no_login));
    click(main, R.id.activity_main_tv_my);
    assertEquals("登录/注册", text(main, R.id.fragment_my_nick_name_tv));
    assertFalse(visible(main, R.id.fragment_order_layout_no_login));

    // another screen sends MainActivity back to a tab
    Bundle tab = new Bundle();
    // Index 1 is the order tab, as the selection check below confirms.
    tab.putInt("SelectedTab", 1);
    ActivityStack.getInstance().startActivityOrBackTo(MainActivity.class, true, tab);
    assertTrue(main.findViewById(R.id.activity_main_tv_order).isSelected());
    assertTrue(visible(main, R.id.fragment_order_layout_no_login));

    // the store tab asks for the location permission; once granted it locates
    click(main, R.id.activity_main_tv_store);
    assertTrue(visible(main, R.id.fragment_store_tv_location));
    // The store tab asks for the permission with request code 2.
    assertEquals(2, shadowOf(main).getLastRequestedPermission().requestCode);
    // Keeps the text shown before the grant, so a change shows the location was found.
    String before = text(main, R.id.fragment_store_tv_location);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    // The test delivers the grant result itself, with the same request code 2, after granting the
    // permission on the application.
    main.onRequestPermissionsResult(2, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
        new int[]{PackageManager.PERMISSION_GRANTED});
    AppDriver.waitUntil(() -> !before.equals(text(main, R.id.fragment_store_tv_location)));

    // null leaves the stored first-start flag, which the guide set to false.
    AppDriver.newProcess(null);
    AppDriver.launch();
    assertFalse(opened(NavigationActivity.class));
  }

  /** Whether the app asked to open cls since the last look. */
  private static boolean opened(Class<?> cls) {
    // Drains started intents until one targets cls; every intent checked is consumed, and any
    // after a match stay queued.
    Intent intent;
    while ((intent = AppDriver.nextIntent()) != null) {
      if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
        return true;
      }
    }
    return false;
  }
}
