package com.ixvoro.android.beststore.view.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.my.AddressListActivity;
import com.ixvoro.android.beststore.view.store.Screens;
import com.ixvoro.android.beststore.view.store.StoreDetailActivity;
import com.ixvoro.android.beststore.view.store.oversea.OverSeaPaymentFailureActivity;
import com.ixvoro.android.beststore.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 8 jobs 1 to 4: store checkout, the order list, the store-order detail, and paying from the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public class OrderJobTest {
  private static final String CHERRY = "智利车厘子 500g";
  private static final String KIWI = "新西兰奇异果 6个";

  @Before
  public void setUp() {
    Screens.reset();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CALL_PHONE");
  }

  /** A member with two addresses fills the cart of store 101 with two SKUs and taps pay. */
  private static ConfirmOrderActivity checkout(String phone) {
    Screens.member(phone);
    Screens.address("韩梅梅", "13811110001");
    Screens.address("李雷", "13811110002");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreDetailActivity.class).putExtra("storeId", 101L);
    StoreDetailActivity store = Robolectric.buildActivity(StoreDetailActivity.class, intent).setup().get();
    Screens.awaitText(store, CHERRY);
    TextView fee = (TextView) store.findViewById(R.id.activity_store_detail_tv_cart_hint);
    Screens.await("the member's cart", () -> fee.getText().length() > 0);
    View shelf = store.findViewById(R.id.activity_store_detail_slh_right);
    Screens.tapIn(shelf, CHERRY, R.id.view_right_goods_layout_ll_add);
    TextView num = (TextView) store.findViewById(R.id.activity_store_detail_tv_num);
    Screens.await("one in the cart", () -> "1".contentEquals(num.getText()));
    Screens.tapIn(shelf, KIWI, R.id.view_right_goods_layout_ll_add);
    Screens.await("two in the cart", () -> "2".contentEquals(num.getText()));
    Screens.click(store, R.id.activity_store_detail_tv_pay);
    ConfirmOrderActivity confirm = Screens.next(ConfirmOrderActivity.class);
    Screens.awaitText(confirm, KIWI);
    return confirm;
  }

  private static OrderSuccessActivity submit(ConfirmOrderActivity confirm, String remark) {
    ((EditText) confirm.findViewById(R.id.activity_confirm_order_et_remark)).setText(remark);
    Screens.click(confirm, R.id.activity_confirm_order_tv_submit);
    return Screens.next(OrderSuccessActivity.class);
  }

  @Test
  public void checkoutWithAChosenAddressAndRemark_opensTheOrderDetail_andEmptiesTheCart() {
    ConfirmOrderActivity confirm = checkout("13300000001");
    Screens.awaitText(confirm, "89.7");
    Screens.awaitText(confirm, "立即送出");
    Screens.click(confirm, R.id.activity_confirm_order_iv_call);
    ShadowDialog.getLatestDialog().findViewById(R.id.view_alert_dialog_tv_sure).performClick();
    Intent call = Screens.started("the call", i -> Intent.ACTION_CALL.equals(i.getAction()));
    assertEquals("tel:0571-85100101", call.getData().toString());

    View address = confirm.findViewById(R.id.activity_confirm_order_ll_have_address);
    (address.getVisibility() == View.VISIBLE ? address : confirm.findViewById(R.id.activity_confirm_order_ll_no_address)).performClick();
    AddressListActivity list = Screens.next(AddressListActivity.class);
    Screens.awaitText(list, "韩梅梅");
    Screens.tap(list, "韩梅梅");
    Screens.awaitText(confirm, "13811110001");

    ((EditText) confirm.findViewById(R.id.activity_confirm_order_et_remark)).setText("\uD83D\uDE00");
    Screens.click(confirm, R.id.activity_confirm_order_tv_submit);
    assertEquals("备注不能包含特殊表情", ShadowToast.getTextOfLatestToast());

    OrderSuccessActivity success = submit(confirm, "不要辣");
    TextView hint = (TextView) success.findViewById(R.id.activity_order_success_tv_hint);
    assertTrue(hint.getText().length() > 0);
    Screens.click(success, R.id.activity_order_success_tv_order_detail);
    OrderDetailActivity detail = Screens.next(OrderDetailActivity.class);
    Screens.awaitText(detail, "不要辣");
    Screens.awaitText(detail, "韩梅梅");
    Screens.awaitText(detail, "¥89.70");
    Screens.awaitText(detail, "x1");

    Intent again = new Intent(RuntimeEnvironment.getApplication(), StoreDetailActivity.class).putExtra("storeId", 101L);
    StoreDetailActivity store = Robolectric.buildActivity(StoreDetailActivity.class, again).setup().get();
    Screens.awaitText(store, CHERRY);
    assertEquals(View.GONE, store.findViewById(R.id.activity_store_detail_tv_num).getVisibility());
  }

  @Test
  public void orderListOpensTheDetail_whereCancelChangesTheStatusInBoth() {
    submit(checkout("13300000002"), "");
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    Screens.tap(main, "订单");
    Screens.awaitText(main, "待接单");
    Screens.awaitText(main, "¥89.70");
    Screens.tap(main, "待接单");
    OrderDetailActivity detail = Screens.next(OrderDetailActivity.class);
    Screens.awaitText(detail, KIWI);
    Screens.click(detail, R.id.activity_order_detail_tv_cancel);
    ShadowDialog.getLatestDialog().findViewById(R.id.view_alert_dialog_tv_sure).performClick();
    Screens.awaitText(detail, "已取消");
    detail.onBackPressed();
    Screens.awaitText(main, "已取消");
    assertTrue(!Screens.texts(main.getWindow().getDecorView()).contains("待接单"));
  }

  private static MainActivity unpaidHitaoOrderInTheList(String phone) {
    Screens.member(phone);
    long contactId = Screens.address("王芳", "13811110003");
    Screens.post("authentication/addAuth", "{\"authName\":\"王芳\",\"authIdCardNum\":\"11010519491231002X\"}");
    long authId = Screens.post("authentication/getAuthList", "").get("authList").get(0).get("authId").asLong();
    Screens.post("hitaoOnlineorder/submitOrder", "{\"contactId\":" + contactId + ",\"authId\":" + authId + ",\"orderMode\":1,"
        + "\"depotList\":[{\"depotId\":1,\"skuList\":[{\"hitaoSkuId\":501,\"propertyValueIdStr\":\"3#7\",\"num\":1}]}]}");
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    Screens.tap(main, "订单");
    Screens.awaitText(main, "待付款");
    return main;
  }

  @Test
  public void alipayFromTheListAnswersUnpaid_theFailureScreenOpensAndTheOrderStaysUnpaid() {
    MainActivity main = unpaidHitaoOrderInTheList("13300000003");
    Screens.click(main, R.id.view_order_item_layout_tv_go_pay);
    Screens.next(OverSeaPaymentFailureActivity.class);
    Screens.awaitText(main, "待付款");
  }

  @Test
  public void alipayAnsweringPaidOpensTheSuccessScreen_andThePaidOrderAwaitsShipping() {
    MainActivity main = unpaidHitaoOrderInTheList("13300000004");
    PayTask.setAnswerPaid(true);
    Screens.click(main, R.id.view_order_item_layout_tv_go_pay);
    Screens.next(OrderSuccessActivity.class);
    Screens.awaitText(main, "待发货");
  }

  @Test
  public void wechatPayWithoutTheWechatApp_saysSo_andWechatResultCodesReachTheOrderList() {
    Screens.member("13300000005");
    long contactId = Screens.address("赵雷", "13811110005");
    long start = System.currentTimeMillis() + 3 * 3600000L;
    Screens.post("yolexiOnlineOrder/submitOrder", "{\"cityId\":1,\"fetchContactId\":" + contactId + ",\"fetchStart\":" + start
        + ",\"fetchEnd\":" + (start + 7200000L) + ",\"payMode\":1,\"skuList\":[{\"uniCode\":\"Y0101\",\"num\":2}]}");
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    Screens.tap(main, "订单");
    Screens.awaitText(main, "待支付");
    Screens.click(main, R.id.view_order_item_layout_tv_go_pay);
    assertEquals("抱歉,您未安装微信", ShadowToast.getTextOfLatestToast());

    WXPayEntryActivity.payTarget = "YlxOrderAdapter";
    WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
    PayResp resp = new PayResp();
    resp.errCode = -2;
    entry.onResp(resp);
    assertTrue(entry.isFinishing());
    Screens.next(OverSeaPaymentFailureActivity.class);
    assertEquals("", WXPayEntryActivity.payTarget);
  }
}
