/*
 * Runs a whole drop-off order in the Shanghai city and follows it across the booking, map, confirm
 * and payment screens. Each step reaches the next activity through AppDriver.next and reads its
 * views once they are loaded. The order of clicks matters: the booking screen needs a store and a
 * valid phone before tvNextStep moves on. Amounts are checked at each stop to show the cart total
 * carries through unchanged.
 */
package com.ixvoro.android.beststore.view.store.ylx;

import static com.ixvoro.android.beststore.view.store.ylx.LaundryHomeJobTest.goods;
import static com.ixvoro.android.beststore.view.store.ylx.LaundryHomeJobTest.row;
import static com.ixvoro.android.beststore.view.store.ylx.Ylx.assertText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;
import com.ixvoro.android.beststore.AppDriver;
import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.view.store.HomeJobTest;
import com.ixvoro.android.beststore.view.store.oversea.OverSeaPaymentFailureActivity;
import com.ixvoro.android.beststore.view.store.ylx.map.YlxMapLocationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Drop-off city cart → nearest store from the map → name/phone → confirm → submit → Alipay → failure screen. */
@RunWith(RobolectricTestRunner.class)
public class LaundryDropOffOrderJobTest {

  @Before
  public void setUp() throws Exception {
    AppDriver.reset();
  }

  @Test
  public void dropOffOrderGoesFromCartToPayment() throws Exception {
    AppDriver.smsLogin("13600000006");
    final YlxHomePageActivity home = Ylx.home();
    LaundryCityJobTest.pickCity(home, "上海市");
    // Waiting for the Shanghai price makes sure the goods lists hold the new city's rows before
    // the adds below.
    AppDriver.waitEquals("衬衫 18.00", () -> LaundryHomeJobTest.goodsName(goods(home, 0), 0));
    LaundryCartJobTest.tap(home, row(goods(home, 0), 0).findViewById(R.id.view_ylx_goods_layout_ll_add), "1");
    LaundryCartJobTest.tap(home, row(goods(home, 1), 0).findViewById(R.id.view_ylx_goods_layout_ll_add), "2");
    home.tvStart.performClick();

    final YlxArrivalSettingBespokeActivity booking = AppDriver.next(YlxArrivalSettingBespokeActivity.class);
    // One shirt at 18.00 plus one pair of trousers at 22.00 gives the ￥40.00 order amount.
    AppDriver.waitEquals("￥40.00", () -> AppDriver.text(booking.tvOrderAmount));
    booking.llNearbyLocation.performClick();
    YlxMapLocationActivity map = AppDriver.next(YlxMapLocationActivity.class);
    final RecyclerView stores = (RecyclerView) map.findViewById(R.id.activity_map_location_rv_addrs);
    AppDriver.waitUntil(() -> stores.getAdapter().getItemCount() == 2);
    // locating again numbers the stores afresh instead of adding markers
    MapView mapView = (MapView) map.findViewById(R.id.activity_map_location_mv_map);
    AppDriver.waitUntil("two markers", () -> HomeJobTest.markers(mapView) == 2);
    map.findViewById(R.id.activity_map_location_iv_location).performClick();
    AppDriver.settle();
    assertEquals(2, HomeJobTest.markers(mapView));
    // Picking the first store closes the map and hands the store's name back to the booking
    // screen.
    Ylx.rvRow(stores, 0).performClick();
    assertTrue(map.isFinishing());
    assertText("洁衣人民广场站", booking.tvLocation);

    booking.etName.setText("张三");
    // A seven-digit phone is refused with a toast and the screen stays; the eleven-digit number
    // below lets the booking reach the confirm screen.
    booking.etPhone.setText("1360000");
    booking.tvNextStep.performClick();
    assertEquals("请填写正确的手机号！", ShadowToast.getTextOfLatestToast());
    booking.etPhone.setText("13600000066");
    booking.tvNextStep.performClick();

    final YlxToArrivalConfrimActivity confirm = AppDriver.next(YlxToArrivalConfrimActivity.class);
    assertEquals(2, confirm.llItem.getChildCount());
    assertText("￥40.00", confirm.tvTotalPayable);
    // Shanghai's terms waive the service fee from 0.00, so freight is 0.00 and the payable equals
    // the 40.00 goods total.
    assertText("￥0.00", confirm.tvFreight);
    confirm.tvSubmit.performClick();
    Intent failure = AppDriver.started(OverSeaPaymentFailureActivity.class);
    // The payment answers unpaid here, so the failure screen opens with payType 1 and the id of
    // the order just created.
    assertEquals(1, failure.getIntExtra("payType", 0));
    assertTrue(failure.getLongExtra("ylxOrderId", 0) > 0);
  }
}
