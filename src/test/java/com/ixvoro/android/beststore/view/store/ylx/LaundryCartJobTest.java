/*
 * Drives the laundry home's cart under Robolectric: + and − on goods rows and on cart rows, a row
 * withdrawn by the backend mid-test and deleted, and clearing the whole cart. Every tap goes
 * through a helper that waits until the screen has no call in flight and the badge shows the
 * expected item count, so each later assertion reads a settled screen. A second test checks that +
 * while logged out starts the login screen and posts nothing.
 */
package com.ixvoro.android.beststore.view.store.ylx;

import static com.ixvoro.android.beststore.view.store.ylx.LaundryHomeJobTest.goods;
import static com.ixvoro.android.beststore.view.store.ylx.LaundryHomeJobTest.row;
import static com.ixvoro.android.beststore.view.store.ylx.Ylx.assertText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListView;

import com.ixvoro.android.beststore.AppDriver;
import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.TestBackend;
import com.ixvoro.android.beststore.view.user.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** +/− on goods rows and cart rows, deleting a withdrawn row, clearing the cart; logged out, + asks for a login first. */
@RunWith(RobolectricTestRunner.class)
public class LaundryCartJobTest {

  @Before
  public void setUp() throws Exception {
    AppDriver.reset();
  }

  /**
   * Maps the screen to "busy" while a call is in flight, "no badge" while the badge is hidden, or
   * the badge text, so the wait passes only when idle with the expected count and a timeout shows
   * which state it was stuck in.
   */
  static void tap(final YlxHomePageActivity home, View button, final String count) throws Exception {
    Ylx.callsDone();
    button.performClick();
    AppDriver.waitEquals(count, () -> Ylx.busy(home) ? "busy" : home.tvNum.getVisibility() != View.VISIBLE ? "no badge"
        : AppDriver.text(home.tvNum));
  }

  @Test
  public void plusMinusOnGoodsAndCartRowsThenClear() throws Exception {
    AppDriver.smsLogin("13600000003");
    final YlxHomePageActivity home = Ylx.home();
    ListView coats = goods(home, 0);
    // Two taps on the first row and one on the second give counts 1, 2 and 3 for two distinct
    // items, hence two cart rows.
    tap(home, row(coats, 0).findViewById(R.id.view_ylx_goods_layout_ll_add), "1");
    tap(home, row(coats, 0).findViewById(R.id.view_ylx_goods_layout_ll_add), "2");
    tap(home, row(coats, 1).findViewById(R.id.view_ylx_goods_layout_ll_add), "3");
    assertText("￥99.00", home.tvCartAmount);
    assertEquals(2, home.llGoodsList.getChildCount());
    View shirtInCart = home.llGoodsList.getChildAt(0);
    assertText("衬衫", shirtInCart.findViewById(R.id.view_sku_item_in_cart_layout_tv_name));
    assertText("2", shirtInCart.findViewById(R.id.view_sku_item_in_cart_layout_tv_count));

    // Minus on the shirt drops its count from 2 to 1, so the total goes from 3 to 2.
    tap(home, shirtInCart.findViewById(R.id.view_sku_item_in_cart_layout_ll_sub_enable), "2");
    assertText("1", home.llGoodsList.getChildAt(0).findViewById(R.id.view_sku_item_in_cart_layout_tv_count));
    tap(home, home.llGoodsList.getChildAt(1).findViewById(R.id.view_sku_item_in_cart_layout_ll_add), "3");
    assertText("￥133.00", home.tvCartAmount);
    assertText("1", row(goods(home, 0), 0).findViewById(R.id.view_ylx_goods_layout_tv_count));
    // The goods rows mirror the cart rows' counts after changes made from the cart.
    assertText("2", row(goods(home, 0), 1).findViewById(R.id.view_ylx_goods_layout_tv_count));

    // the down coat is taken off the shelf here: the next change shows it withdrawn, to delete
    TestBackend.server().withdrawLaundrySku("Y0102", 1);
    tap(home, home.llGoodsList.getChildAt(0).findViewById(R.id.view_sku_item_in_cart_layout_ll_add), "4");
    View down = home.llGoodsList.getChildAt(1);
    assertEquals(View.VISIBLE, down.findViewById(R.id.view_sku_item_in_cart_layout_tv_put_away).getVisibility());
    Ylx.callsDone();
    down.findViewById(R.id.view_sku_item_in_cart_layout_ll_delete).performClick();
    AppDriver.answerAlert(true);
    // After the delete is confirmed, only the shirt's two remain.
    AppDriver.waitEquals("2", () -> Ylx.busy(home) ? "busy" : AppDriver.text(home.tvNum));
    assertEquals(1, home.llGoodsList.getChildCount());

    home.llClearCart.performClick();
    AppDriver.answerAlert(true);
    // Clearing hides the badge instead of showing 0, and the goods row's count is hidden too.
    AppDriver.waitUntil(() -> !Ylx.busy(home) && home.tvNum.getVisibility() == View.GONE);
    assertEquals(0, home.llGoodsList.getChildCount());
    assertEquals(View.GONE, row(goods(home, 0), 1).findViewById(R.id.view_ylx_goods_layout_tv_count).getVisibility());
  }

  @Test
  public void plusWhileLoggedOutAsksForLoginAndSendsNothing() throws Exception {
    YlxHomePageActivity home = Ylx.home();
    row(goods(home, 0), 0).findViewById(R.id.view_ylx_goods_layout_ll_add).performClick();
    // Fails unless the login screen was started; nothing is then in flight and no badge shows.
    AppDriver.started(LoginActivity.class);
    AppDriver.settle();
    assertFalse(Ylx.busy(home));
    assertEquals(View.GONE, home.tvNum.getVisibility());
  }
}
