/*
 * Opens the laundry home from the launcher and checks what the backend fills in under different
 * location settings. goods, row and goodsName are helpers shared with the other laundry tests.
 * goods takes the ListFragment the pager adapter holds for a tab and waits until its list has
 * rows. row takes the visible child or asks the adapter for a row, and goodsName joins a row's
 * name and price text. System properties set before opening steer the app's location, and the
 * backend flag is put back in a finally block.
 */
package com.ixvoro.android.beststore.view.store.ylx;

import static com.ixvoro.android.beststore.view.store.ylx.Ylx.assertText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvoro.android.beststore.AppDriver;
import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The laundry home fills city, category tabs, goods and cart bar from the backend; pull-down reloads. */
@RunWith(RobolectricTestRunner.class)
public class LaundryHomeJobTest {

  @Before
  public void setUp() throws Exception {
    AppDriver.reset();
  }

  static ListView goods(YlxHomePageActivity home, int tab) throws Exception {
    final ListFragment f = (ListFragment) ((YlxFragmentPagerAdapter) home.viewPager.getAdapter()).getItem(tab);
    // The fragment fills its list asynchronously, so the three checks guard against reading a null
    // list, a missing adapter or an empty one.
    AppDriver.waitUntil(() -> f.listView != null && f.listView.getAdapter() != null && f.listView.getAdapter().getCount() > 0);
    return f.listView;
  }

  /** The shown row when the list is laid out, else the row its adapter makes for that place. */
  static View row(ListView list, int i) {
    // ListView children cover only the visible positions, offset by the first visible one. With
    // first at 3 and 5 children, positions 3 to 7 come from the screen, and position 9 comes from
    // adapter.getView with no recycled view.
    int first = list.getFirstVisiblePosition();
    if (i - first >= 0 && i - first < list.getChildCount()) {
      return list.getChildAt(i - first);
    }
    return list.getAdapter().getView(i, null, list);
  }

  static String goodsName(ListView list, int i) {
    View row = row(list, i);
    return AppDriver.text(row.findViewById(R.id.view_ylx_goods_layout_tv_name)) + " "
        + AppDriver.text(row.findViewById(R.id.view_ylx_goods_layout_tv_price));
  }

  @Test
  public void homeShowsLocatedCityItsTabsGoodsAndCartTerms() throws Exception {
    AppDriver.smsLogin("13600000001");
    YlxHomePageActivity home = Ylx.home();

    assertText("杭州市", home.tvLocation);
    assertEquals(2, home.tabLayouts.getChildCount());
    assertText("上衣", home.tabLayouts.getChildAt(0).findViewById(R.id.tab_tv));
    assertText("裤装", home.tabLayouts.getChildAt(1).findViewById(R.id.tab_tv));
    ListView coats = goods(home, 0);
    assertEquals("衬衫 15.00", goodsName(coats, 0));
    assertEquals("羽绒服 59.00", goodsName(coats, 1));
    assertText("满99.00包邮，不满收10.00", home.tvCartHint);
    assertEquals(View.VISIBLE, home.tvCityName.getVisibility());
    assertText("杭州市", home.tvCityName);
  }

  @Test
  public void pullDownReloadsAndReleasesTheHeader() throws Exception {
    YlxHomePageActivity home = Ylx.home();
    AppDriver.drag(home.pulltorefresh, 100, 400, 900, 1500, 2100);
    AppDriver.waitUntil(() -> !Ylx.busy(home));

    TextView title = (TextView) home.pulltorefresh.findViewById(R.id.view_pull_to_refresh_header_title_text);
    assertNotNull(title);
    // After the reload the header title is back at its idle pull-down text, which shows the header
    // was released rather than left refreshing.
    assertEquals("下拉刷新", title.getText().toString());
    assertEquals(2, home.tabLayouts.getChildCount());
    assertEquals("衬衫 15.00", goodsName(goods(home, 0), 0));
  }

  @Test
  public void withoutAFixTheServerDefaultCityIsShown() throws Exception {
    // With location turned off, the app falls back to the server's default city and shows the
    // failure label instead of the located city name.
    System.setProperty("beststore.location", "off");
    YlxHomePageActivity home = Ylx.home();

    assertText("杭州市", home.tvLocation);
    assertEquals(View.VISIBLE, home.tvLocationFail.getVisibility());
    assertEquals(View.GONE, home.tvCityName.getVisibility());
    assertEquals("无法获取您的定位，已默认杭州市", ShadowToast.getTextOfLatestToast());
    assertText("满99.00包邮，不满收10.00", home.tvCartHint);
  }

  @Test
  public void locatedInACityNotYetOpenTheFirstOpenCityIsShown() throws Exception {
    System.setProperty("beststore.latitude", "29.8683");
    System.setProperty("beststore.longitude", "121.5440");
    YlxHomePageActivity home = Ylx.home();

    assertText("杭州市", home.tvLocation);
    assertEquals(View.VISIBLE, home.tvNotOpened.getVisibility());
    assertText("宁波市", home.tvCityName);
    assertEquals("当前定位城市未开通服务，已默认杭州市", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void withNoCityOnlineTheNoServicePageOpens() throws Exception {
    // The finally puts the flag back even if the no-service screen never starts, so tests run
    // later against the same backend see open cities.
    TestBackend.server().setLaundryCitiesOnline(false);
    try {
      Ylx.open();
      AppDriver.started(YlxNoServiceActivity.class);
    } finally {
      TestBackend.server().setLaundryCitiesOnline(true);
    }
  }
}
