/*
 * Drives the overseas store screens under Robolectric against the shared test backend, walking the
 * real UI from the goods web page to the product detail, cart and confirm screens. Each test logs
 * in by SMS, may seed the backend over HTTP, then taps views and waits for the screen to catch up.
 * Stock and price in the property panel are never hard-coded: they are fetched from the backend
 * for the same chosen values and compared with what the panel shows. The panel must be opened and
 * its chips shown before any chip is tapped, and chips are chosen in order, each request carrying
 * the values picked so far.
 */
package com.ixvoro.android.beststore.view.store.oversea;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.TestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.ixvoro.android.beststore.AppDriver.*;
import static com.ixvoro.android.beststore.view.store.oversea.OverSeaTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the launcher's store tab: the overseas goods page, the product detail, add to cart and buy now. */
@RunWith(RobolectricTestRunner.class)
public class OverSeaGoodsJobTest {
  /**
   * Runs once before the class's tests so the backend is available for the first HTTP post and for
   * the base URL read in the goods-page test.
   */
  @BeforeClass
  public static void backend() {
    TestBackend.server();
  }

  /**
   * Destroys every screen started through the support helpers, newest first, and drops intents no
   * test opened, so no activity or pending start carries into the next test.
   */
  @After
  public void tearDown() {
    finishAll();
  }

  @Before
  public void setUp() {
    reset();
  }

  /**
   * Reaches the product through the goods page's link, then treats a non-empty name as the sign
   * that the detail answer has arrived; callers read the other detail fields only after this
   * returns.
   */
  private static OverSeaAmoyCommodityDetailsActivity detail(int skuId) throws Exception {
    final OverSeaAmoyCommodityDetailsActivity a = productOf(skuId);
    waitUntil("detail loaded", () -> ((TextView) a.findViewById(R.id.activity_sea_amoy_commodity_details_tv_name)).getText().length() > 0);
    return a;
  }

  /** The backend's answer for a property choice of a product, as JSON. */
  private static JSONObject property(int skuId, String ids) throws Exception {
    // The body is built by concatenation: skuId 501 with ids "3,8" posts
    // {"hitaoSkuId":501,"propertyValueIdList":[3,8]}, so ids must be a comma-separated list of
    // numbers or the JSON is malformed.
    return new JSONObject(post("hitaoSku/getLastProperty", "{\"hitaoSkuId\":" + skuId + ",\"propertyValueIdList\":[" + ids + "]}"));
  }

  /** Opens the property panel through the given button and waits for the chips. */
  private static void openPanel(OverSeaAmoyCommodityDetailsActivity a, int button, String chip) throws Exception {
    a.findViewById(button).performClick();
    // Layout is forced on each poll because the text search only finds laid-out views; the chip
    // must exist and the panel must be shown before this passes.
    waitUntil("chips shown", () -> {
      layout(a.getWindow().getDecorView());
      View panel = a.findViewById(R.id.view_selection_ll_item);
      return findText(panel, chip) != null && panel.isShown();
    });
    // Advances the main looper by 700 ms so work delayed while the panel opens has run before the
    // next tap.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
  }

  /** Taps a property chip; the screen shows the stock and price the backend has for the chosen values. */
  private static int chooseChip(OverSeaAmoyCommodityDetailsActivity a, String chip, int skuId, String chosenIds) throws Exception {
    // Fetched before the tap, with the ids chosen so far plus this chip's, so the expectation
    // matches the cumulative choice the panel asks about.
    JSONObject expected = property(skuId, chosenIds);
    layout(a.getWindow().getDecorView());
    findText(a.findViewById(R.id.view_selection_ll_item), chip).performClick();
    // Stock is waited for because the panel updates only after its own request; price is then
    // checked once, as it is expected to be set with the stock.
    waitText((TextView) a.findViewById(R.id.view_selection_tv_stock), expected.getString("stock"));
    assertEquals(expected.getString("salePrice"), ((TextView) a.findViewById(R.id.view_selection_tv_price)).getText().toString());
    // Returned as a number so a caller can tap the add button up to the stock limit.
    return expected.getInt("stock");
  }

  @Test
  public void goodsPageOpensProductDetailOfLink() throws Exception {
    smsLogin("13700000001");
    // Two of SKU 502 in the cart make the goods page's badge read "2" once it loads.
    post("hitaoshoppingcar/addToshoppingcar",
        "{\"depotId\":2,\"hitaoSkuId\":502,\"num\":2,\"operate\":0,\"propertyValueIdStr\":\"11\"}");
    OverSeaGlobalGoodActivity goods = goodsPage();
    final WebView web = (WebView) goods.findViewById(R.id.activity_global_good_webview);
    final String page = TestBackend.server().getBaseUrl() + "/h5/hitao";
    // The web view must have loaded exactly the backend's /h5/hitao page, not merely any page.
    waitUntil("page loaded", () -> page.equals(shadowOf(web).getLastLoadedUrl()));
    waitText((TextView) goods.findViewById(R.id.activity_global_good_tv_num), "2");

    String html = pageOf(goods);
    // Group 1 captures the whole href containing id=N and group 2 the number N, which later must
    // equal the detail's hitaoSkuId extra.
    Matcher link = Pattern.compile("href=\"([^\"]*id=(\\d+))\"").matcher(html);
    assertTrue(link.find());
    // A page link without a product id is not intercepted: the client returns false and no screen
    // is started.
    assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page + "/about"));
    assertNull(nextIntent());
    // A product link is intercepted and starts the detail screen instead of loading in the web
    // view.
    assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
    OverSeaAmoyCommodityDetailsActivity detail = startNext(OverSeaAmoyCommodityDetailsActivity.class);
    assertEquals(Integer.parseInt(link.group(2)), detail.getIntent().getIntExtra("hitaoSkuId", 0));
    waitText((TextView) detail.findViewById(R.id.activity_sea_amoy_commodity_details_tv_name), "澳洲婴儿奶粉");
  }

  @Test
  public void detailChoosesPropertiesQuantityAndCallsService() throws Exception {
    smsLogin("13700000002");
    OverSeaAmoyCommodityDetailsActivity a = detail(501);
    assertEquals("澳洲婴儿奶粉", ((TextView) a.findViewById(R.id.activity_sea_amoy_commodity_details_tv_name)).getText().toString());
    assertEquals("杭州保税仓", ((TextView) a.findViewById(R.id.activity_sea_amoy_commodity_details_tv_depot)).getText().toString());
    assertEquals("198.00-590.00", ((TextView) a.findViewById(R.id.activity_sea_amoy_commodity_details_tv_price)).getText().toString());

    openPanel(a, R.id.activity_sea_amoy_commodity_details_ll_propertiy, "1段");
    // The second chip is checked with "3,8", the first chip's value plus its own.
    chooseChip(a, "1段", 501, "3");
    int stock = chooseChip(a, "900g*3罐", 501, "3,8");

    TextView number = (TextView) a.findViewById(R.id.view_selection_tv_number);
    // Tapping add exactly stock times reaches the cap: the count stops at the stock and the last
    // toast is the cap message.
    for (int i = 0; i < stock; i++) {
      a.findViewById(R.id.view_selection_ll_add).performClick();
    }
    assertEquals(String.valueOf(stock), number.getText().toString());
    assertEquals("已加到最大库存量", ShadowToast.getTextOfLatestToast());
    a.findViewById(R.id.view_selection_ll_minus).performClick();
    assertEquals(String.valueOf(stock - 1), number.getText().toString());

    // Without the permission the first tap only requests CALL_PHONE; after it is granted the
    // second tap shows a confirm dialog titled with the number.
    a.findViewById(R.id.activity_sea_amoy_commodity_tetails_ll_call_phone).performClick();
    assertEquals(Manifest.permission.CALL_PHONE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    a.findViewById(R.id.activity_sea_amoy_commodity_tetails_ll_call_phone).performClick();
    assertEquals("400-820-8820",
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.view_alert_dialog_tv_title)).getText().toString());
    // Accepting the dialog starts ACTION_CALL with a tel: URI built from the same number.
    answerAlert(true);
    Intent call = nextIntent();
    assertEquals(Intent.ACTION_CALL, call.getAction());
    assertEquals("tel:400-820-8820", call.getData().toString());
  }

  @Test
  public void addToCartThenBuyNowOpensConfirm() throws Exception {
    smsLogin("13700000003");
    // An address must exist so the confirm screen opened by buy-now has a receiver name to show.
    post("contact/createContact", "{\"receiver\":\"海淘三\",\"mobilePhone\":\"13700000003\",\"city\":\"杭州市\","
        + "\"county\":\"下城区\",\"street\":\"武林广场1号\",\"addressName\":\"3幢\"}");
    final OverSeaAmoyCommodityDetailsActivity a = detail(502);
    openPanel(a, R.id.activity_sea_amoy_commodity_tetails_ll_add_cart, "10片装");
    // Confirming before any chip is chosen is refused with a toast, and nothing is added.
    a.findViewById(R.id.view_selection_ll_confirm).performClick();
    assertEquals("规格", ShadowToast.getTextOfLatestToast());
    chooseChip(a, "10片装", 502, "12");
    a.findViewById(R.id.view_selection_ll_confirm).performClick();
    waitText((TextView) a.findViewById(R.id.activity_sea_amoy_commodity_detail_tv_cart_num), "1");
    assertEquals("商品已加入购物车", ShadowToast.getTextOfLatestToast());
    // The backend's cart must hold the chosen property value, proving the tap posted the selection
    // and not only updated the badge.
    assertTrue(post("hitaoshoppingcar/getShoppingcarInfo", "").contains("\"propertyValueIdStr\":\"12\""));

    // Lets the panel finish closing before it is reopened through buy-now.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    openPanel(a, R.id.activity_sea_amoy_commodity_tetails_ll_order_now, "5片装");
    chooseChip(a, "5片装", 502, "11");
    // One add raises the quantity from 1 to 2, which the confirm screen shows as "x2".
    a.findViewById(R.id.view_selection_ll_add).performClick();
    a.findViewById(R.id.view_selection_ll_confirm).performClick();
    OverSeaConfirmActivity confirm = startNext(OverSeaConfirmActivity.class);
    layout(confirm.getWindow().getDecorView());
    assertEquals("香港直邮仓", ((TextView) confirm.findViewById(R.id.activity_over_sea_confirm_tv_shop_name)).getText().toString());
    assertEquals("x2", ((TextView) confirm.findViewById(R.id.view_confirm_order_commodity_item_tv_total_price)).getText().toString());
    assertEquals("5片装", ((TextView) confirm.findViewById(R.id.view_confirm_order_commodity_item_tv_count)).getText().toString());
    assertEquals("￥178.00", ((TextView) confirm.findViewById(R.id.activity_over_sea_confirm_tv_commodity_amount)).getText().toString());
    assertEquals("海淘三", ((TextView) confirm.findViewById(R.id.activity_over_sea_confirm_tv_name)).getText().toString());
  }
}
