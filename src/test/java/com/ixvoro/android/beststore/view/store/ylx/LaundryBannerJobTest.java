/*
 * Taps the laundry home's banner and checks the banner screen opens empty, then later shows a
 * picture once its requests have finished.
 */
package com.ixvoro.android.beststore.view.store.ylx;

import static org.junit.Assert.assertNull;

import com.ixvoro.android.beststore.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The banner on the laundry home opens the service picture the backend names. */
@RunWith(RobolectricTestRunner.class)
public class LaundryBannerJobTest {

  @Before
  public void setUp() throws Exception {
    AppDriver.reset();
  }

  @Test
  public void bannerOpensTheServicePicture() throws Exception {
    YlxHomePageActivity home = Ylx.home();
    home.rlBanner.performClick();
    final YlxBannerActivity banner = AppDriver.next(YlxBannerActivity.class);
    // No drawable right after opening: the picture comes from a later load, not from the layout.
    assertNull(banner.ivBanner.getDrawable());
    AppDriver.waitUntil(() -> banner.ivBanner.getDrawable() != null && !Ylx.busy(banner));
  }
}
