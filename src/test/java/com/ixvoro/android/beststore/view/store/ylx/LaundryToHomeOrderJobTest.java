/*
 * Runs a to-home order in the located Hangzhou city from cart to payment, with two saved contacts
 * in range. chooseAddress is reused for both the pickup and the return address. It opens the
 * address list through the given view, waits for the two contacts, clicks the one with that
 * receiver name and expects the list to close. The detail screen refuses to go on until a pickup
 * time is chosen. The confirm screen then totals goods and freight, and the sign the backend
 * returns for Alipay is read back to check the charged amount.
 */
package com.ixvoro.android.beststore.view.store.ylx;

import static com.ixvoro.android.beststore.view.store.ylx.LaundryHomeJobTest.goods;
import static com.ixvoro.android.beststore.view.store.ylx.LaundryHomeJobTest.row;
import static com.ixvoro.android.beststore.view.store.ylx.Ylx.assertText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvoro.android.beststore.AppDriver;
import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.view.my.AddressListActivity;
import com.ixvoro.android.beststore.view.store.oversea.OverSeaPaymentFailureActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Cart → addresses → pickup slot → confirm → submit → Alipay (stand-in, unpaid) → failure screen. */
@RunWith(RobolectricTestRunner.class)
public class LaundryToHomeOrderJobTest {

  @Before
  public void setUp() throws Exception {
    AppDriver.reset();
  }

  /** Opens the address list the way the detail screen does and picks the row of that receiver. */
  static void chooseAddress(View opener, String receiver) throws Exception {
    opener.performClick();
    AddressListActivity list = AppDriver.next(AddressListActivity.class);
    RecyclerView rv = (RecyclerView) list.findViewById(R.id.activity_address_list_rv_addresses);
    // Exactly two rows are awaited because the test saves two contacts, and the loop below reads
    // only those positions.
    AppDriver.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
    for (int i = 0; i < 2; i++) {
      View row = Ylx.rvRow(rv, i);
      if (AppDriver.text(row.findViewById(R.id.view_address_item_layout_tv_name)).equals(receiver)) {
        row.findViewById(R.id.view_address_item_layout_ll_item).performClick();
      }
    }
    assertTrue(list.isFinishing());
  }

  @Test
  public void toHomeOrderGoesFromCartToPayment() throws Exception {
    AppDriver.smsLogin("13600000005");
    Ylx.addContact("王五", "13600000051", "凤起路1号", 30.2758, 120.1565);
    Ylx.addContact("赵六", "13600000052", "延安路2号", 30.2590, 120.1650);
    YlxHomePageActivity home = Ylx.home();
    LaundryCartJobTest.tap(home, row(goods(home, 0), 0).findViewById(R.id.view_ylx_goods_layout_ll_add), "1");
    LaundryCartJobTest.tap(home, row(goods(home, 0), 1).findViewById(R.id.view_ylx_goods_layout_ll_add), "2");
    home.tvStart.performClick();

    final YlxToHomeDetailActivity detail = AppDriver.next(YlxToHomeDetailActivity.class);
    // One shirt at 15.00 and one down coat at 59.00, the first two rows of the first tab, make
    // 74.00.
    AppDriver.waitEquals("74.00", () -> AppDriver.text(detail.tvOrderAmount));
    // both contacts are in the city's range: the newest is offered for pickup and return
    assertText("赵六", detail.tvName);
    assertText("赵六", detail.tvGetBackName);
    chooseAddress(detail.llHaveAddress, "王五");
    chooseAddress(detail.llGetBackHaveAddress, "赵六");
    assertText("王五", detail.tvName);
    assertText("13600000051", detail.tvPhone);
    assertText("赵六", detail.tvGetBackName);

    detail.tvNextStep.performClick();
    assertEquals("请选择取衣时间 ", ShadowToast.getTextOfLatestToast());
    // settle flushes pending work so that any start of a next screen would already show up in
    // peekNextStartedActivity.
    AppDriver.settle();
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

    detail.llSelectTime.performClick();
    AppDriver.waitUntil(() -> detail.getFragmentManager().findFragmentByTag("showTimeSelect") != null);
    // The dialog fragment is added asynchronously; settling after it appears lets its dialog exist
    // before its confirm view is looked up.
    AppDriver.settle();
    DialogFragment picker = (DialogFragment) detail.getFragmentManager().findFragmentByTag("showTimeSelect");
    picker.getDialog().findViewById(R.id.time_picker_dialog_tv_confrim).performClick();
    // Confirming keeps the default slot, whose text must be two two-digit numbers joined by a
    // dash, a label in parentheses and a whole-hour range.
    assertTrue(AppDriver.text(detail.tvTime), AppDriver.text(detail.tvTime).matches("\\d\\d-\\d\\d\\(.+\\)\\d\\d:00-\\d\\d:00"));

    detail.tvNextStep.performClick();
    final YlxConfrimOrderActivity confirm = AppDriver.next(YlxConfrimOrderActivity.class);
    assertEquals(2, confirm.llItem.getChildCount());
    assertText("￥10.00", confirm.tvFreight);
    // 74.00 is below the 99.00 free-delivery threshold, so 10.00 freight is added for a payable of
    // 84.00.
    assertText("￥84.00", confirm.tvTotalPayable);
    assertText("￥84.00", confirm.tvOrderAmount);
    assertTrue(confirm.checkboxAlipay.isChecked());

    confirm.tvSubmit.performClick();
    Intent failure = AppDriver.started(OverSeaPaymentFailureActivity.class);
    assertEquals(1, failure.getIntExtra("payType", 0));
    long id = failure.getLongExtra("ylxOrderId", 0);
    // Asks the backend directly for the Alipay sign of that order, so the amount actually charged
    // is checked and not just the one displayed.
    String sign = new JSONObject(AppDriver.post("yolexiOnlineOrder/payOrderByAliPay", "{\"orderId\":" + id + ",\"tradeType\":1}")).getString("sign");
    assertTrue(sign, sign.contains("total_fee=\"84.00\""));
  }
}
