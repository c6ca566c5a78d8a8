/*
 * Drives overseas checkout and payment, plus a laundry order's WeChat retry, against the shared
 * backend using Robolectric. Members are created by SMS login plus HTTP posts for an address and
 * real-name records, and cart or orders are seeded over HTTP before the UI is walked from the
 * launcher. Payment outcomes are steered from the test: a static switch on the Alipay PayTask
 * decides whether paying succeeds, and WeChat answers are delivered by calling onResp on a started
 * WXPayEntryActivity, whose static payTarget shows which screen asked to pay. The Alipay switch is
 * turned off after each test so a paid answer never leaks into the next one.
 */
package com.ixvoro.android.beststore.view.store.oversea;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.TestBackend;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.order.OrderSuccessActivity;
import com.ixvoro.android.beststore.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.ixvoro.android.beststore.AppDriver.*;
import static com.ixvoro.android.beststore.view.store.oversea.OverSeaTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the launcher: confirm (from the cart), submit and pay; the order detail (from the order tab); the payment-failure screen and retry. */
@RunWith(RobolectricTestRunner.class)
public class OverSeaPayJobTest {
  /**
   * A submitOrder body with the same two SKUs the cart helper adds; the order-detail test swaps
   * the leading "{\"orderMode\":0," text by plain string replacement, so that prefix must stay
   * exactly as written or the swap does nothing.
   */
  private static final String TWO_DEPOTS = "{\"orderMode\":0,\"depotList\":["
      + "{\"depotId\":1,\"depotName\":\"杭州保税仓\",\"skuList\":[{\"depotId\":1,\"hitaoSkuId\":501,\"num\":1,\"propertyValueIdStr\":\"3#7\"}]},"
      + "{\"depotId\":2,\"depotName\":\"香港直邮仓\",\"skuList\":[{\"depotId\":2,\"hitaoSkuId\":502,\"num\":2,\"propertyValueIdStr\":\"11\"}]}]}";

  @BeforeClass
  public static void backend() {
    TestBackend.server();
  }

  @Before
  public void setUp() {
    reset();
  }

  @After
  public void tearDown() {
    PayTask.setAnswerPaid(false);
    finishAll();
  }

  /** A member with one address and the given real-name records (the last one added is the preselected one). */
  private static void member(String phone, String... nameAndNumber) throws Exception {
    // The receiver is named from the phone's characters from index 8 on: "13700000005" gives
    // "005", matching the name the confirm test expects.
    smsLogin(phone);
    post("contact/createContact", "{\"receiver\":\"收货人" + phone.substring(8) + "\",\"mobilePhone\":\"" + phone
        + "\",\"city\":\"杭州市\",\"county\":\"下城区\",\"street\":\"武林广场1号\",\"addressName\":\"1幢\"}");
    for (int i = 0; i < nameAndNumber.length; i += 2) {
      post("authentication/addAuth", "{\"authName\":\"" + nameAndNumber[i] + "\",\"authIdCardNum\":\"" + nameAndNumber[i + 1] + "\"}");
    }
  }

  /** The SKUs of both depots put in the cart, then checked out from the cart reached from the launcher. */
  private static OverSeaConfirmActivity confirmFromCart() throws Exception {
    // Returns only after the cart's total shows ￥376.00, so checkout is pressed on a fully loaded
    // cart.
    OverSeaShopCartActivity cart = cartWithTwoDepots();
    cart.findViewById(R.id.activity_over_sea_shop_cart_tv_balance).performClick();
    // Skips any other started screen and builds the confirm screen from the intent the app
    // started.
    return open(OverSeaConfirmActivity.class);
  }

  /** The order tab of the launcher once it lists an order in that state. */
  private static MainActivity orderTab(String status) {
    MainActivity main = main();
    // The order tab lists orders only after its request returns, hence the wait for the given
    // status text.
    click(main, R.id.activity_main_tv_order);
    awaitText(main, status);
    return main;
  }

  @Test
  public void confirmChoosesRealNameSubmitsAndPaysAfterFailure() throws Exception {
    member("13700000005", "张三", "33010619900101123X", "李四", "330106198506154565");
    OverSeaConfirmActivity confirm = confirmFromCart();
    // One child per depot: the cart held SKUs of two depots.
    assertEquals(2, ((LinearLayout) confirm.findViewById(R.id.activity_over_sea_confirm_ll_cart_goods)).getChildCount());
    // The record added last is the one preselected.
    assertEquals("李四 330106198506154565", text(confirm, R.id.activity_over_sea_confirm_tv_authenticated));
    assertEquals("收货人005", text(confirm, R.id.activity_over_sea_confirm_tv_name));

    confirm.findViewById(R.id.activity_over_sea_confirm_ll_certification_anme).performClick();
    final OverSeaCertivicationActivity list = startNext(OverSeaCertivicationActivity.class);
    waitUntil("real names listed", () -> {
      layout(list.getWindow().getDecorView());
      return findText(list.getWindow().getDecorView(), "张三") != null;
    });
    // Tapping the row in the list returns the choice to the waiting confirm screen, which then
    // shows the new name and number.
    row(list, "张三").findViewById(R.id.view_over_sea_certivication_layout_ll_item).performClick();
    assertEquals("张三 33010619900101123X", text(confirm, R.id.activity_over_sea_confirm_tv_authenticated));

    // The Alipay answer is switched to paid only later, so this submit ends on the payment-failure
    // screen with the order already created.
    confirm.findViewById(R.id.activity_over_sea_confirm_tv_submit).performClick();
    OverSeaPaymentFailureActivity failure = startNext(OverSeaPaymentFailureActivity.class);
    final TextView hint = (TextView) failure.findViewById(R.id.activity_payment_failure_tv_hint);
    waitUntil("countdown shown", () -> hint.getText().toString().matches("订单未付款，请在\\d+分钟内支付"));
    long orderId = failure.getIntent().getLongExtra("hitaoOrderId", 0);
    // The backend order must carry the real name chosen on screen, not the preselected one.
    assertTrue(post("hitaoOnlineorder/getOrderDetail", "{\"orderId\":" + orderId + "}").contains("\"authName\":\"张三\""));

    PayTask.setAnswerPaid(true);
    // The retry pays through the same PayTask, now answering paid, and starts the success screen
    // with the same order id.
    failure.findViewById(R.id.activity_payment_failure_tv_go_payment).performClick();
    waitStarted();
    Intent success = nextIntent();
    assertEquals(OrderSuccessActivity.class.getName(), success.getComponent().getClassName());
    assertEquals(orderId, success.getLongExtra("hitaoOrderId", 0));
    JSONObject info = new JSONObject(post("hitaoOnlineorder/getOrderDetail", "{\"orderId\":" + orderId + "}")).getJSONObject("orderInfo");
    // The order's status is read back from the backend, so the payment must have been recorded
    // there, not just shown.
    assertEquals("待发货", info.getString("orderStatusName"));
  }

  @Test
  public void confirmWithoutRealNameRefusesSubmit() throws Exception {
    member("13700000015");
    OverSeaConfirmActivity confirm = confirmFromCart();
    // With no real-name record the fill-in section is visible and submit is refused with a toast.
    assertEquals(View.VISIBLE, confirm.findViewById(R.id.activity_over_sea_confirm_ll_certification).getVisibility());
    confirm.findViewById(R.id.activity_over_sea_confirm_tv_submit).performClick();
    assertEquals("请填写实名信息", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void orderDetailShowsDepotsCountdownPaysAndCancels() throws Exception {
    member("13700000007", "王五", "11010519491231002X");
    JSONObject contact = new JSONObject(post("contact/getContactList", "")).getJSONArray("contactList").getJSONObject(0);
    JSONObject auth = new JSONObject(post("authentication/getAuthList", "")).getJSONArray("authList").getJSONObject(0);
    // The replacement turns the body into
    // {"orderMode":1,"payMode":2,"contactId":…,"authId":…,"depotList":…}, using the first address
    // and real-name record the member has.
    JSONObject order = new JSONObject(post("hitaoOnlineorder/submitOrder", TWO_DEPOTS.replace("{\"orderMode\":0,",
        "{\"orderMode\":1,\"payMode\":2,\"contactId\":" + contact.getLong("contactId") + ",\"authId\":" + auth.getLong("authId") + ",")));
    tap(orderTab("待付款"), "待付款");
    final OverSeaOrderDetailActivity detail = open(OverSeaOrderDetailActivity.class);
    assertEquals(order.getLong("hitaoOrderId"), detail.getIntent().getLongExtra("hitaoOrderId", 0));
    final TextView status = (TextView) detail.findViewById(R.id.activity_over_sea_order_detail_tv_payment_status);
    waitUntil("countdown shown", () -> status.getText().toString().matches("待付款\\(还剩\\d+分钟\\)"));
    assertEquals(2, ((LinearLayout) detail.findViewById(R.id.activity_over_sea_order_detail_ll_cart_goods)).getChildCount());
    assertEquals("王五 11010519491231002X", text(detail, R.id.activity_over_sea_order_detail_tv_certification_info));
    // The same amount as the cart helper's total for one of 501 and two of 502.
    assertEquals("￥376.00", text(detail, R.id.activity_over_sea_order_detail_tv_commodity_amount));
    assertTrue(visible(detail, R.id.activity_over_sea_order_detail_tv_commodity_amount));
    assertTrue(visible(detail, R.id.activity_over_sea_order_detail_tv_cancel_order));
    assertFalse(visible(detail, R.id.activity_over_sea_order_detail_tv_remark));

    // Paying from the detail starts the failure screen with fromOrderList set; the intent is only
    // inspected, not started.
    detail.findViewById(R.id.activity_over_sea_order_detail_tv_go_payment).performClick();
    waitStarted();
    Intent failure = nextIntent();
    assertEquals(OverSeaPaymentFailureActivity.class.getName(), failure.getComponent().getClassName());
    assertTrue(failure.getBooleanExtra("fromOrderList", false));

    // Cancelling asks for confirmation; once accepted, the status turns to cancelled and the pay
    // button is hidden.
    detail.findViewById(R.id.activity_over_sea_order_detail_tv_cancel_order).performClick();
    answerAlert(true);
    waitText(status, "已取消");
    assertEquals(View.GONE, detail.findViewById(R.id.activity_over_sea_order_detail_tv_go_payment).getVisibility());
  }

  @Test
  public void laundryOrderRetriesThroughWechatAndEventBus() throws Exception {
    smsLogin("13700000008");
    final long id = new JSONObject(post("yolexiOnlineOrder/submitOrder", "{\"cityId\":2,\"storeId\":902,\"consigneeName\":\"孙八\","
        + "\"consigneePhone\":\"13700000008\",\"payMode\":1,\"skuList\":[{\"uniCode\":\"Y0101\",\"num\":2}]}")).getLong("orderId");
    // A package named com.tencent.mm with one signature is installed so the app finds WeChat
    // present and routes payment to it.
    PackageInfo wechat = new PackageInfo();
    wechat.packageName = "com.tencent.mm";
    wechat.signatures = new Signature[]{new Signature(new byte[]{1})};
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    MainActivity main = orderTab("待支付");
    click(main, R.id.view_order_item_layout_tv_go_pay);
    // Polls the static payTarget, which names the screen that asked WeChat to pay: here the order
    // list's adapter.
    waitUntil("WeChat asked to pay", () -> "YlxOrderAdapter".equals(WXPayEntryActivity.payTarget));
    PayResp cancelled = new PayResp();
    // WeChat SDK code -2 is a user cancel, which must lead to the failure screen for this order.
    cancelled.errCode = -2;
    start(WXPayEntryActivity.class, new Intent()).onResp(cancelled);
    // Picks from the started intents the failure screen whose ylxOrderId is this order, skipping
    // any other started screen.
    OverSeaPaymentFailureActivity failure = start(OverSeaPaymentFailureActivity.class, started("the failure screen of the order",
        i -> OverSeaPaymentFailureActivity.class.getName().equals(i.getComponent().getClassName()) && i.getLongExtra("ylxOrderId", 0) == id));
    assertEquals(2, failure.getIntent().getIntExtra("payType", 0));
    final TextView hint = (TextView) failure.findViewById(R.id.activity_payment_failure_tv_hint);
    waitUntil("countdown shown", () -> hint.getText().toString().matches("订单未付款，请在\\d+分钟内支付"));

    failure.findViewById(R.id.activity_payment_failure_tv_go_payment).performClick();
    // The retry comes from the failure screen, so payTarget changes to its own name before the
    // answer is delivered.
    waitUntil("WeChat asked to pay", () -> "YlxPaymentFailed".equals(WXPayEntryActivity.payTarget));
    WXPayEntryActivity entry = start(WXPayEntryActivity.class, new Intent());
    PayResp paid = new PayResp();
    // Code 0 is success in the WeChat SDK, so the success screen must start with the laundry order
    // id.
    paid.errCode = 0;
    entry.onResp(paid);
    idle();
    Intent success = nextIntent();
    assertEquals(OrderSuccessActivity.class.getName(), success.getComponent().getClassName());
    assertEquals(id, success.getLongExtra("ylxOrderId", 0));
  }
}
