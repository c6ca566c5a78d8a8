package com.ixvoro.android.beststore.view.store.ylx;

import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: the banner on the laundry home opens the service picture the backend names. */
@RunWith(RobolectricTestRunner.class)
public class LaundryBannerJobTest {

  @Before
  public void setUp() throws Exception {
    Ylx.reset();
  }

  @Test
  public void bannerOpensTheServicePicture() throws Exception {
    YlxHomePageActivity home = Ylx.home();
    home.rlBanner.performClick();
    final YlxBannerActivity banner = Ylx.next(YlxBannerActivity.class);
    assertNull(banner.ivBanner.getDrawable());
    Ylx.waitFor(() -> banner.ivBanner.getDrawable() != null && !Ylx.busy(banner));
  }
}
