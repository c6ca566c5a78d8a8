/*
 * Checks the laundry order detail for orders made straight through OrderSubmitApi instead of the
 * cart screens. submitOrder creates an order and returns its id. open reaches the detail the way a
 * member would, from the first row of the order tab, then builds the activity from the recorded
 * intent and waits for the status prefix. The backend's order status is changed between submit and
 * open to reach the extra-payment state. Each test ends by paying, cancelling or refusing the
 * wash.
 */
package com.ixvoro.android.beststore.view.store.ylx;

import static com.ixvoro.android.beststore.view.store.ylx.Ylx.assertText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.ixvoro.android.beststore.AppDriver;
import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.TestBackend;
import com.ixvoro.android.beststore.api.OrderSubmitApi;
import com.ixvoro.android.beststore.model.response.YlxGetCartInfosChildModel;
import com.ixvoro.android.beststore.model.response.YlxSubmitOrderModel;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.order.OrderSuccessActivity;
import com.ixvoro.android.beststore.view.store.oversea.OverSeaPaymentFailureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The laundry order detail as the order list opens it: status, countdown, pay, cancel. */
@RunWith(RobolectricTestRunner.class)
public class LaundryOrderDetailJobTest {

  @Before
  public void setUp() throws Exception {
    AppDriver.reset();
    AppDriver.smsLogin("13600000007");
  }

  /** A drop-off order of one shirt at the Shanghai store, paid by Alipay, submitted as the confirm screen does. */
  static long submitOrder() throws Exception {
    YlxGetCartInfosChildModel shirt = new YlxGetCartInfosChildModel();
    shirt.uniCode = "Y0101";
    shirt.num = 1;
    // A one-element array lets the anonymous listener hand back the id; onError leaves it at 0, so
    // the wait below ends only on success.
    final long[] id = {0};
    new OrderSubmitApi(new OrderSubmitApi.OrderSubmitListener() {
      @Override
      public void onSuccess(YlxSubmitOrderModel data) {
        id[0] = data.orderId;
      }

      @Override
      public void onError(String message) {
      }
    }).submitOrder(2, "张三", "13600000077", 1, "Android", 2, "", Collections.singletonList(shirt), 902, "18.00", "");
    AppDriver.waitUntil(() -> id[0] > 0);
    return id[0];
  }

  /** The detail of the member's newest order, opened from its row on the launcher's order tab. */
  static YlxOrderDetailActivity open(long orderId, final String status) throws Exception {
    MainActivity main = AppDriver.launch();
    AppDriver.click(main, R.id.activity_main_tv_order);
    AppDriver.awaitText(main, "专业洗护");
    RecyclerView orders = (RecyclerView) main.findViewById(R.id.fragment_order_recyclerview);
    Ylx.rvRow(orders, 0).findViewById(R.id.view_order_item_layout_ll_order).performClick();
    Intent in = AppDriver.started(YlxOrderDetailActivity.class);
    // The order id in the intent must be the one just submitted, which also confirms that row 0 is
    // the newest order.
    assertEquals(orderId, in.getLongExtra("ylxOrderId", 0));
    final YlxOrderDetailActivity d = Robolectric.buildActivity(YlxOrderDetailActivity.class, in).setup().get();
    // startsWith is used because the unpaid status carries a running countdown after its prefix.
    AppDriver.waitEquals(true, () -> AppDriver.text(d.tvPaymentStatus).startsWith(status));
    return d;
  }

  @Test
  public void unpaidOrderShowsCountdownFailsToPayThenCancels() throws Exception {
    long id = submitOrder();
    final YlxOrderDetailActivity d = open(id, "待付款(还剩");
    assertEquals(View.VISIBLE, d.llToPayContainer.getVisibility());
    assertText("洁衣人民广场站", d.tvPointName);
    assertText("支付宝支付", d.tvPayMode);
    assertText("服务费", d.tvDeliverFee);
    assertEquals(1, d.llItem.getChildCount());
    assertTrue(d.llItem.isShown());
    assertTrue(d.tvPayment.isShown());
    assertFalse(d.llContainer.isShown());

    d.tvPayment.performClick();
    // Without setAnswerPaid the payment answers unpaid, and the failure screen opens carrying this
    // order's id.
    assertEquals(id, AppDriver.started(OverSeaPaymentFailureActivity.class).getLongExtra("ylxOrderId", 0));

    // Cancelling asks for confirmation; answering yes turns the status to 已取消 and hides the pay
    // bar.
    d.tvCancel.performClick();
    AppDriver.answerAlert(true);
    AppDriver.waitEquals("已取消", () -> AppDriver.text(d.tvPaymentStatus));
    assertEquals(View.GONE, d.llToPayContainer.getVisibility());
  }

  @Test
  public void paidOrderOpensTheSuccessScreen() throws Exception {
    long id = submitOrder();
    YlxOrderDetailActivity d = open(id, "待付款(还剩");
    PayTask.setAnswerPaid(true);
    d.tvPayment.performClick();
    assertEquals(id, AppDriver.started(OrderSuccessActivity.class).getLongExtra("ylxOrderId", 0));

  }

  @Test
  public void extraPaymentFailsIsRetriedAndNoWashRefunds() throws Exception {
    long id = submitOrder();
    // Moves the order on the backend into the state the detail shows as 待补差价, with 12.00 owed, the
    // same amount the sale text quotes.
    TestBackend.server().setLaundryOrderStatus(id, 24, "12.00");
    final YlxOrderDetailActivity d = open(id, "待补差价");
    assertText("衣服数量或品类与实际不符，需要补款12.00元", d.tvSalePrice);
    assertEquals(View.VISIBLE, d.llReplenishment.getVisibility());

    d.tvReplenishment.performClick();
    final YlxFailureToFillActivity retry = AppDriver.next(YlxFailureToFillActivity.class);
    AppDriver.waitUntil(() -> !Ylx.busy(retry));
    // The first retry pays unpaid, and the retry screen must stay open so the member can try
    // again.
    retry.tvGoPayMent.performClick();
    AppDriver.settle();
    AppDriver.waitUntil(() -> !Ylx.busy(retry));
    assertFalse(retry.isFinishing());
    PayTask.setAnswerPaid(true);
    retry.tvGoPayMent.performClick();
    assertEquals(id, AppDriver.started(YlxSuccessActivity.class).getLongExtra("ylxOrderId", 0));

    // A second order is put into the same state to check the no-wash path, which cancels the order
    // after confirmation.
    long other = submitOrder();
    TestBackend.server().setLaundryOrderStatus(other, 24, "12.00");
    final YlxOrderDetailActivity d2 = open(other, "待补差价");
    d2.tvNoWashIt.performClick();
    AppDriver.answerAlert(true);
    AppDriver.waitEquals("已取消", () -> AppDriver.text(d2.tvPaymentStatus));
  }
}
