/*
 * Drives the laundry home through the city picker and checks that goods, service terms and the
 * cart badge all follow the chosen city. pickCity is shared with the drop-off test. It opens the
 * picker panel and clicks the chip whose text equals the city. It then waits until the location
 * label shows that city and no WaitingView overlay is left, so the checks that follow read a
 * settled screen. The test adds one item in the first city, then switches away and back, which
 * shows the cart is kept per city.
 */
package com.ixvoro.android.beststore.view.store.ylx;

import static com.ixvoro.android.beststore.view.store.ylx.LaundryHomeJobTest.goods;
import static com.ixvoro.android.beststore.view.store.ylx.LaundryHomeJobTest.goodsName;
import static com.ixvoro.android.beststore.view.store.ylx.LaundryHomeJobTest.row;
import static com.ixvoro.android.beststore.view.store.ylx.Ylx.assertText;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.ixvoro.android.beststore.AppDriver;
import com.ixvoro.android.beststore.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Picking another city in the picker reloads goods, prices, terms and the cart for that city. */
@RunWith(RobolectricTestRunner.class)
public class LaundryCityJobTest {

  @Before
  public void setUp() throws Exception {
    AppDriver.reset();
  }

  static void pickCity(final YlxHomePageActivity home, final String city) throws Exception {
    home.ivCitySelect.performClick();
    assertEquals(View.VISIBLE, home.llSelectCityParent.getVisibility());
    View chip = null;
    // Scans every chip and keeps the last one whose text equals the city, so a duplicate label
    // resolves to the later chip.
    for (int i = 0; i < home.flItem.getChildCount(); i++) {
      if (AppDriver.text(home.flItem.getChildAt(i)).equals(city)) {
        chip = home.flItem.getChildAt(i);
      }
    }
    chip.performClick();
    AppDriver.waitUntil(() -> AppDriver.text(home.tvLocation).equals(city) && !Ylx.busy(home));
  }

  @Test
  public void switchingCityReloadsGoodsAndCart() throws Exception {
    AppDriver.smsLogin("13600000002");
    final YlxHomePageActivity home = Ylx.home();
    LaundryCartJobTest.tap(home, row(goods(home, 0), 0).findViewById(R.id.view_ylx_goods_layout_ll_add), "1");

    pickCity(home, "上海市");
    assertEquals(View.GONE, home.llSelectCityParent.getVisibility());
    assertText("满0.00免服务费 ，不满收0.00", home.tvCartHint);
    AppDriver.waitEquals("衬衫 18.00", () -> goodsName(goods(home, 0), 0));
    assertEquals(1, goods(home, 1).getAdapter().getCount());
    assertEquals("西裤 22.00", goodsName(goods(home, 1), 0));
    AppDriver.waitEquals(View.GONE, () -> home.tvNum.getVisibility());

    pickCity(home, "杭州市");
    AppDriver.waitEquals("衬衫 15.00", () -> goodsName(goods(home, 0), 0));
    // The supplier returns an empty string while the badge is hidden, so the wait keeps polling
    // until the badge is visible again and reads 1.
    AppDriver.waitEquals("1", () -> home.tvNum.getVisibility() == View.VISIBLE ? AppDriver.text(home.tvNum) : "");
  }
}
