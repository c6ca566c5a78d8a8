package com.ixvoro.android.beststore.view.main;

import static com.ixvoro.android.beststore.view.main.AppSteps.click;
import static com.ixvoro.android.beststore.view.main.AppSteps.next;
import static com.ixvoro.android.beststore.view.main.AppSteps.opened;
import static com.ixvoro.android.beststore.view.main.AppSteps.text;
import static com.ixvoro.android.beststore.view.main.AppSteps.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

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
    AppSteps.newProcess(true);
    MainActivity main = AppSteps.launch();
    NavigationActivity guide = next(NavigationActivity.class);

    ViewPager pager = (ViewPager) guide.findViewById(R.id.activity_navigation_vp_navigator);
    assertEquals(3, pager.getAdapter().getCount());
    assertTrue(visible(guide, R.id.activity_navigation_tv_skip));
    pager.setCurrentItem(2);
    assertTrue(visible(guide, R.id.activity_navigation_tv_start_now));

    click(guide, R.id.activity_navigation_tv_start_now);
    assertTrue(guide.isFinishing());
    assertFalse(main.isFinishing());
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
    tab.putInt("SelectedTab", 1);
    ActivityStack.getInstance().startActivityOrBackTo(MainActivity.class, true, tab);
    assertTrue(main.findViewById(R.id.activity_main_tv_order).isSelected());
    assertTrue(visible(main, R.id.fragment_order_layout_no_login));

    // the store tab asks for the location permission; once granted it locates
    click(main, R.id.activity_main_tv_store);
    assertTrue(visible(main, R.id.fragment_store_tv_location));
    assertEquals(2, shadowOf(main).getLastRequestedPermission().requestCode);
    String before = text(main, R.id.fragment_store_tv_location);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    main.onRequestPermissionsResult(2, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
        new int[]{PackageManager.PERMISSION_GRANTED});
    AppSteps.waitUntil(() -> !before.equals(text(main, R.id.fragment_store_tv_location)));

    AppSteps.newProcess(null);
    AppSteps.launch();
    assertFalse(opened(NavigationActivity.class));
  }
}
