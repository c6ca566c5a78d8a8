package com.ixvoro.android.beststore.view.store.ylx;

import static com.ixvoro.android.beststore.view.store.ylx.LaundryHomeJobTest.goods;
import static com.ixvoro.android.beststore.view.store.ylx.LaundryHomeJobTest.row;
import static com.ixvoro.android.beststore.view.store.ylx.Ylx.assertText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListView;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.view.user.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 3: +/− on goods rows and cart rows, clearing the cart; logged out, + asks for a login first. */
@RunWith(RobolectricTestRunner.class)
public class LaundryCartJobTest {

  @Before
  public void setUp() throws Exception {
    Ylx.reset();
  }

  static void tap(final YlxHomePageActivity home, View button, final String count) throws Exception {
    Ylx.settle();
    button.performClick();
    Ylx.waitEquals(count, () -> Ylx.busy(home) ? "busy" : home.tvNum.getVisibility() != View.VISIBLE ? "no badge"
        : Ylx.text(home.tvNum));
  }

  @Test
  public void plusMinusOnGoodsAndCartRowsThenClear() throws Exception {
    Ylx.login("13600000003");
    final YlxHomePageActivity home = Ylx.home();
    ListView coats = goods(home, 0);
    tap(home, row(coats, 0).findViewById(R.id.view_ylx_goods_layout_ll_add), "1");
    tap(home, row(coats, 0).findViewById(R.id.view_ylx_goods_layout_ll_add), "2");
    tap(home, row(coats, 1).findViewById(R.id.view_ylx_goods_layout_ll_add), "3");
    assertText("￥99.00", home.tvCartAmount);
    assertEquals(2, home.llGoodsList.getChildCount());
    View shirtInCart = home.llGoodsList.getChildAt(0);
    assertText("衬衫", shirtInCart.findViewById(R.id.view_sku_item_in_cart_layout_tv_name));
    assertText("2", shirtInCart.findViewById(R.id.view_sku_item_in_cart_layout_tv_count));

    tap(home, shirtInCart.findViewById(R.id.view_sku_item_in_cart_layout_ll_sub_enable), "2");
    assertText("1", home.llGoodsList.getChildAt(0).findViewById(R.id.view_sku_item_in_cart_layout_tv_count));
    tap(home, home.llGoodsList.getChildAt(1).findViewById(R.id.view_sku_item_in_cart_layout_ll_add), "3");
    assertText("￥133.00", home.tvCartAmount);
    assertText("1", row(goods(home, 0), 0).findViewById(R.id.view_ylx_goods_layout_tv_count));
    assertText("2", row(goods(home, 0), 1).findViewById(R.id.view_ylx_goods_layout_tv_count));

    home.llClearCart.performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.view_alert_dialog_tv_sure).performClick();
    Ylx.waitFor(() -> !Ylx.busy(home) && home.tvNum.getVisibility() == View.GONE);
    assertEquals(0, home.llGoodsList.getChildCount());
    assertEquals(View.GONE, row(goods(home, 0), 1).findViewById(R.id.view_ylx_goods_layout_tv_count).getVisibility());
  }

  @Test
  public void plusWhileLoggedOutAsksForLoginAndSendsNothing() throws Exception {
    YlxHomePageActivity home = Ylx.home();
    row(goods(home, 0), 0).findViewById(R.id.view_ylx_goods_layout_ll_add).performClick();
    Ylx.nextIntent(LoginActivity.class);
    Ylx.idle();
    assertFalse(Ylx.busy(home));
    assertEquals(View.GONE, home.tvNum.getVisibility());
  }
}
