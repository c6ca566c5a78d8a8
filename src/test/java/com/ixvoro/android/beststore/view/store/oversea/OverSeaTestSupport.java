package com.ixvoro.android.beststore.view.store.oversea;

import static com.ixvoro.android.beststore.AppDriver.findText;
import static com.ixvoro.android.beststore.AppDriver.launch;
import static com.ixvoro.android.beststore.AppDriver.layout;
import static com.ixvoro.android.beststore.AppDriver.nextIntent;
import static com.ixvoro.android.beststore.AppDriver.post;
import static com.ixvoro.android.beststore.AppDriver.started;
import static com.ixvoro.android.beststore.AppDriver.storeTab;
import static com.ixvoro.android.beststore.AppDriver.tap;
import static com.ixvoro.android.beststore.AppDriver.waitEquals;
import static com.ixvoro.android.beststore.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.view.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Steps of the overseas job tests only: the walk from the launcher, screens kept for destroying after each test, list rows, shown values. */
final class OverSeaTestSupport {
  private static final List<ActivityController<?>> started = new ArrayList<>();

  private OverSeaTestSupport() {
  }

  static <T extends Activity> T start(Class<T> cls, Intent intent) {
    ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
    started.add(c);
    return c.get();
  }

  /** The launcher, as the system starts it (left running: its tabs' late answers still find their views). */
  static MainActivity main() {
    return launch();
  }

  /** The screen of cls the app started (skipping others), built from the app's intent. */
  static <T extends Activity> T open(Class<T> cls) {
    return start(cls, started(cls));
  }

  /** The overseas goods page as the app reaches it: launcher, store tab, the "more services" card. */
  static OverSeaGlobalGoodActivity goodsPage() {
    MainActivity main = main();
    storeTab(main);
    tap(main, "更多服务");
    return open(OverSeaGlobalGoodActivity.class);
  }

  /** The page the goods screen loaded from the backend, once loaded. */
  static String pageOf(OverSeaGlobalGoodActivity goods) throws Exception {
    final WebView web = (WebView) goods.findViewById(R.id.activity_global_good_webview);
    waitUntil("page loaded", () -> shadowOf(web).getLastLoadedUrl() != null);
    return new Scanner(new URL(shadowOf(web).getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
  }

  /** The product detail opened by following the goods page's link to the SKU. */
  static OverSeaAmoyCommodityDetailsActivity productOf(int skuId) throws Exception {
    OverSeaGlobalGoodActivity goods = goodsPage();
    Matcher link = Pattern.compile("href=\"([^\"]*\\?id=" + skuId + ")\"").matcher(pageOf(goods));
    assertTrue("no link to " + skuId, link.find());
    WebView web = (WebView) goods.findViewById(R.id.activity_global_good_webview);
    shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
    return open(OverSeaAmoyCommodityDetailsActivity.class);
  }

  /** The overseas cart, opened from the goods page's cart icon. */
  static OverSeaShopCartActivity cart() {
    goodsPage().findViewById(R.id.activity_global_good_iv_cart).performClick();
    return open(OverSeaShopCartActivity.class);
  }

  /** The cart screen holding one SKU of each depot (501 in 杭州保税仓, two of 502 in 香港直邮仓), put in over HTTP. */
  static OverSeaShopCartActivity cartWithTwoDepots() throws Exception {
    post("hitaoshoppingcar/addToshoppingcar",
        "{\"depotId\":1,\"hitaoSkuId\":501,\"num\":1,\"operate\":0,\"propertyValueIdStr\":\"3#7\"}");
    post("hitaoshoppingcar/addToshoppingcar",
        "{\"depotId\":2,\"hitaoSkuId\":502,\"num\":2,\"operate\":0,\"propertyValueIdStr\":\"11\"}");
    OverSeaShopCartActivity cart = cart();
    waitText((TextView) cart.findViewById(R.id.activity_over_sea_shop_cart_tv_total_pirce), "￥376.00");
    return cart;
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
