/*
 * Drives order flows end to end against the backend replacement, on a tall screen so that lists
 * lay out fully. Helpers seed data through AppDriver.post (addresses, auth entries, orders) and
 * sign members in; checkout() then fills the store 101 cart with two SKUs through the UI and
 * returns the confirm screen, and submit() places the order. Tests follow the order into the
 * success, detail and list screens, the pull-to-refresh guard, and the Alipay and WeChat result
 * paths. setUp resets AppDriver and grants the call permission so the store-call button can start
 * a call intent.
 */
package com.ixvoro.android.beststore.view.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.my.AddressListActivity;
import com.ixvoro.android.beststore.AppDriver;
import com.ixvoro.android.beststore.view.store.StoreDetailActivity;
import com.ixvoro.android.beststore.view.store.oversea.OverSeaPaymentFailureActivity;
import com.ixvoro.android.beststore.widget.PullToRefreshNewLayout;
import com.ixvoro.android.beststore.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Store checkout, the order list, the store-order detail, and paying from the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public class OrderJobTest {
  /**
   * Shelf names used both to tap the add button of the right row and to wait for the confirm
   * screen.
   */
  private static final String CHERRY = "智利车厘子 500g";
  private static final String ADDRESS = "杭州市下城区武林广场1号武林广场8楼前台";
  private static final String KIWI = "新西兰奇异果 6个";

  @Before
  public void setUp() {
    AppDriver.reset();
    // Without this grant, the call tap at 432 could not be followed by an ACTION_CALL intent.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CALL_PHONE");
  }

  /** A delivery address of the current user near the seeded store 101 (a picked place and a typed detail); returns its contactId. */
  private static long address(String receiver, String phone) throws Exception {
    AppDriver.post("contact/createContact", "{\"receiver\":\"" + receiver + "\",\"mobilePhone\":\"" + phone + "\",\"province\":\"浙江省\","
        + "\"city\":\"杭州市\",\"county\":\"下城区\",\"street\":\"武林广场1号\",\"formatAddress\":\"武林广场\",\"addressName\":\"8楼前台\","
        + "\"latitude\":\"30.2741\",\"longitude\":\"120.1551\"}");
    // Returns the contactId of the first entry in the list. When the member has only one address,
    // that entry is the one just created.
    return new JSONObject(AppDriver.post("contact/getContactList", "")).getJSONArray("contactList").getJSONObject(0).getLong("contactId");
  }

  /** A member with two addresses fills the cart of store 101 with two SKUs and taps pay. */
  private static ConfirmOrderActivity checkout(String phone) throws Exception {
    AppDriver.signedIn(phone, AppDriver.PASSWORD);
    address("韩梅梅", "13811110001");
    address("李雷", "13811110002");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreDetailActivity.class).putExtra("storeId", 101L);
    StoreDetailActivity store = Robolectric.buildActivity(StoreDetailActivity.class, intent).setup().get();
    AppDriver.awaitText(store, CHERRY);
    TextView fee = (TextView) store.findViewById(R.id.activity_store_detail_tv_cart_hint);
    // Waits for the member's cart hint to load before adding goods, so the counts below start from
    // the server's cart.
    AppDriver.waitUntil("the member's cart", () -> fee.getText().length() > 0);
    View shelf = store.findViewById(R.id.activity_store_detail_slh_right);
    // tapIn finds the shelf row showing the name and clicks its add button. The badge going from 1
    // to 2 confirms each add reached the cart.
    AppDriver.tapIn(shelf, CHERRY, R.id.view_right_goods_layout_ll_add);
    TextView num = (TextView) store.findViewById(R.id.activity_store_detail_tv_num);
    AppDriver.waitUntil("one in the cart", () -> "1".contentEquals(num.getText()));
    AppDriver.tapIn(shelf, KIWI, R.id.view_right_goods_layout_ll_add);
    AppDriver.waitUntil("two in the cart", () -> "2".contentEquals(num.getText()));
    AppDriver.click(store, R.id.activity_store_detail_tv_pay);
    ConfirmOrderActivity confirm = AppDriver.next(ConfirmOrderActivity.class);
    AppDriver.awaitText(confirm, KIWI);
    return confirm;
  }

  private static OrderSuccessActivity submit(ConfirmOrderActivity confirm, String remark) throws Exception {
    ((EditText) confirm.findViewById(R.id.activity_confirm_order_et_remark)).setText(remark);
    AppDriver.click(confirm, R.id.activity_confirm_order_tv_submit);
    return AppDriver.next(OrderSuccessActivity.class);
  }

  @Test
  public void checkoutWithAChosenAddressAndRemark_opensTheOrderDetail_andEmptiesTheCart() throws Exception {
    ConfirmOrderActivity confirm = checkout("13300000001");
    // The expected total for the two SKUs, shown in the detail later as ¥89.70.
    AppDriver.awaitText(confirm, "89.7");
    AppDriver.awaitText(confirm, ADDRESS);
    AppDriver.awaitText(confirm, "立即送出");
    AppDriver.click(confirm, R.id.activity_confirm_order_iv_call);
    AppDriver.answerAlert(true);
    // started() takes the launched intent that matches the predicate; the call must be a direct
    // ACTION_CALL to a tel: URI.
    Intent call = AppDriver.started("the call", i -> Intent.ACTION_CALL.equals(i.getAction()));
    assertEquals("tel:0571-85100101", call.getData().toString());

    View address = confirm.findViewById(R.id.activity_confirm_order_ll_have_address);
    (address.getVisibility() == View.VISIBLE ? address : confirm.findViewById(R.id.activity_confirm_order_ll_no_address)).performClick();
    AddressListActivity list = AppDriver.next(AddressListActivity.class);
    AppDriver.awaitText(list, "韩梅梅");
    AppDriver.tap(list, "韩梅梅");
    // Picking the address in the list returns to the confirm screen, which then shows that
    // address's phone.
    AppDriver.awaitText(confirm, "13811110001");

    ((EditText) confirm.findViewById(R.id.activity_confirm_order_et_remark)).setText("\uD83D\uDE00");
    AppDriver.click(confirm, R.id.activity_confirm_order_tv_submit);
    assertEquals("备注不能包含特殊表情", ShadowToast.getTextOfLatestToast());

    OrderSuccessActivity success = submit(confirm, "不要辣");
    TextView hint = (TextView) success.findViewById(R.id.activity_order_success_tv_hint);
    assertTrue(hint.getText().length() > 0);
    AppDriver.click(success, R.id.activity_order_success_tv_order_detail);
    OrderDetailActivity detail = AppDriver.next(OrderDetailActivity.class);
    AppDriver.awaitText(detail, "不要辣");
    AppDriver.awaitText(detail, "韩梅梅");
    AppDriver.awaitText(detail, ADDRESS);
    AppDriver.awaitText(detail, "¥89.70");
    AppDriver.awaitText(detail, "x1");

    Intent again = new Intent(RuntimeEnvironment.getApplication(), StoreDetailActivity.class).putExtra("storeId", 101L);
    StoreDetailActivity store = Robolectric.buildActivity(StoreDetailActivity.class, again).setup().get();
    AppDriver.awaitText(store, CHERRY);
    // The cart badge being gone shows that submitting emptied the store's cart.
    assertEquals(View.GONE, store.findViewById(R.id.activity_store_detail_tv_num).getVisibility());
  }

  @Test
  public void anOrderWithoutDeliveryTimesStillShowsItsStore() {
    // The order info has empty delivery-time and SKU arrays, and the screen must still set up and
    // show the shop name.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
        .putExtra("orderInfo", "{\"shopName\":\"武林店\",\"deliverSelectTime\":[],\"selectedSkus\":[]}");
    ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
    assertEquals("武林店", AppDriver.text(confirm.findViewById(R.id.activity_confirm_order_tv_shop_name)));
  }

  @Test
  public void orderListOpensTheDetail_whereCancelChangesTheStatusInBoth() throws Exception {
    // An empty remark is accepted by submit; the order then shows in the list as waiting for
    // acceptance.
    submit(checkout("13300000002"), "");
    MainActivity main = AppDriver.launch();
    AppDriver.tap(main, "订单");
    AppDriver.awaitText(main, "待接单");
    AppDriver.awaitText(main, "¥89.70");
    AppDriver.tap(main, "待接单");
    OrderDetailActivity detail = AppDriver.next(OrderDetailActivity.class);
    AppDriver.awaitText(detail, KIWI);
    AppDriver.click(detail, R.id.activity_order_detail_tv_cancel);
    AppDriver.answerAlert(true);
    AppDriver.awaitText(detail, "已取消");
    detail.onBackPressed();
    AppDriver.awaitText(main, "已取消");
    // Cancel in the detail must also replace the old status in the list behind it, not just add a
    // cancelled row.
    assertTrue(!AppDriver.texts(main.getWindow().getDecorView()).contains("待接单"));
  }

  /**
   * The short screen (h640dp) makes ten orders overflow, so the list can be scrolled off its first
   * item.
   */
  @Test
  @Config(qualifiers = "w480dp-h640dp")
  public void aPullDownStartsNoRefreshWhileALaterOrderIsAtTheTopOfTheList() throws Exception {
    AppDriver.signedIn("13300000006", AppDriver.PASSWORD);
    long contactId = address("孙丽", "13811110006");
    // The fetch window starts 3 hours ahead (3 × 3,600,000 = 10,800,000 ms) and lasts 7,200,000
    // ms, that is two hours.
    long start = System.currentTimeMillis() + 3 * 3600000L;
    for (int i = 0; i < 10; i++) {
      AppDriver.post("yolexiOnlineOrder/submitOrder", "{\"cityId\":1,\"fetchContactId\":" + contactId + ",\"fetchStart\":" + start
          + ",\"fetchEnd\":" + (start + 7200000L) + ",\"payMode\":1,\"skuList\":[{\"uniCode\":\"Y0101\",\"num\":1}]}");
    }
    MainActivity main = AppDriver.launch();
    AppDriver.tap(main, "订单");
    AppDriver.awaitText(main, "待支付");
    RecyclerView orders = (RecyclerView) main.findViewById(R.id.fragment_order_recyclerview);
    ((LinearLayoutManager) orders.getLayoutManager()).scrollToPositionWithOffset(1, 0);
    // Lets the scroll's layout pass run before child positions are read.
    AppDriver.idle();
    assertEquals(1, orders.getChildAdapterPosition(orders.getChildAt(0)));
    // Item 1 now sits flush at the top, so the list is not at its start even though a row top is
    // 0.
    assertEquals(0, orders.getChildAt(0).getTop());
    PullToRefreshNewLayout pull = (PullToRefreshNewLayout) main.findViewById(R.id.fragment_order_refresh_layout);
    // The down event gives the layout its start point; the 40 px downward move must then not be
    // intercepted, since the list can still scroll up.
    pull.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
    assertFalse(pull.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 140, 0)));
  }

  private static MainActivity unpaidHitaoOrderInTheList(String phone) throws Exception {
    AppDriver.signedIn(phone, AppDriver.PASSWORD);
    long contactId = address("王芳", "13811110003");
    // The hitao order needs an auth entry, so one is added and its authId is read back from the
    // first list entry.
    AppDriver.post("authentication/addAuth", "{\"authName\":\"王芳\",\"authIdCardNum\":\"11010519491231002X\"}");
    long authId = new JSONObject(AppDriver.post("authentication/getAuthList", "")).getJSONArray("authList").getJSONObject(0).getLong("authId");
    AppDriver.post("hitaoOnlineorder/submitOrder", "{\"contactId\":" + contactId + ",\"authId\":" + authId + ",\"orderMode\":1,"
        + "\"depotList\":[{\"depotId\":1,\"skuList\":[{\"hitaoSkuId\":501,\"propertyValueIdStr\":\"3#7\",\"num\":1}]}]}");
    MainActivity main = AppDriver.launch();
    AppDriver.tap(main, "订单");
    AppDriver.awaitText(main, "待付款");
    return main;
  }

  @Test
  public void alipayFromTheListAnswersUnpaid_theFailureScreenOpensAndTheOrderStaysUnpaid() throws Exception {
    // Without the paid answer set, the list's pay button must lead to the failure screen, and the
    // order stays unpaid.
    MainActivity main = unpaidHitaoOrderInTheList("13300000003");
    AppDriver.click(main, R.id.view_order_item_layout_tv_go_pay);
    AppDriver.next(OverSeaPaymentFailureActivity.class);
    AppDriver.awaitText(main, "待付款");
  }

  @Test
  public void alipayAnsweringPaidOpensTheSuccessScreen_andThePaidOrderAwaitsShipping() throws Exception {
    MainActivity main = unpaidHitaoOrderInTheList("13300000004");
    // This flag is the only difference from the previous test; with it, paying leads to the
    // success screen and the order moves to awaiting shipping.
    PayTask.setAnswerPaid(true);
    AppDriver.click(main, R.id.view_order_item_layout_tv_go_pay);
    AppDriver.next(OrderSuccessActivity.class);
    AppDriver.awaitText(main, "待发货");
  }

  @Test
  public void wechatPayWithoutTheWechatApp_saysSo_andWechatResultCodesReachTheOrderList() throws Exception {
    AppDriver.signedIn("13300000005", AppDriver.PASSWORD);
    long contactId = address("赵雷", "13811110005");
    long start = System.currentTimeMillis() + 3 * 3600000L;
    AppDriver.post("yolexiOnlineOrder/submitOrder", "{\"cityId\":1,\"fetchContactId\":" + contactId + ",\"fetchStart\":" + start
        + ",\"fetchEnd\":" + (start + 7200000L) + ",\"payMode\":1,\"skuList\":[{\"uniCode\":\"Y0101\",\"num\":2}]}");
    MainActivity main = AppDriver.launch();
    AppDriver.tap(main, "订单");
    AppDriver.awaitText(main, "待支付");
    AppDriver.click(main, R.id.view_order_item_layout_tv_go_pay);
    // Robolectric has no WeChat app installed, so the pay tap ends in the not-installed toast.
    assertEquals("抱歉,您未安装微信", ShadowToast.getTextOfLatestToast());

    // payTarget names the receiver of the pay result. Set by hand here, it lets a fabricated
    // PayResp with the non-success code -2 reach the list's failure handling.
    WXPayEntryActivity.payTarget = "YlxOrderAdapter";
    WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
    PayResp resp = new PayResp();
    resp.errCode = -2;
    entry.onResp(resp);
    assertTrue(entry.isFinishing());
    AppDriver.next(OverSeaPaymentFailureActivity.class);
    // Handling the response resets payTarget to empty, so a later result is not routed to the same
    // target.
    assertEquals("", WXPayEntryActivity.payTarget);
  }
}
