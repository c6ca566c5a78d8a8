package com.ixvoro.android.beststore.view.store.oversea;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.ixvoro.android.beststore.AppDriver.*;
import static com.ixvoro.android.beststore.view.store.oversea.OverSeaTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The overseas cart (goods page's cart icon, from the launcher), per depot, its checkout, deletion and pull-down reload. */
@RunWith(RobolectricTestRunner.class)
public class OverSeaCartJobTest {
  /**
   * Starts one backend for the class, while reset() before each test and finishAll() after it stop
   * screens carrying over between tests.
   */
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
    finishAll();
  }

  @Test
  public void changesCountsSelectsAndChecksOutPerDepot() throws Exception {
    smsLogin("13700000004");
    OverSeaShopCartActivity cart = cartWithTwoDepots();
    TextView total = (TextView) cart.findViewById(R.id.activity_over_sea_shop_cart_tv_total_pirce);
    row(cart, "杭州保税仓");
    // Looks up both depot headers by name before any change.
    row(cart, "香港直邮仓");

    row(cart, "日本保湿面膜").findViewById(R.id.view_over_sea_item_ll_add).performClick();
    // Three masks and the powder give 3 × 89.00 + 198.00 = 465.00.
    waitText(total, "￥465.00");
    assertEquals("3", ((TextView) row(cart, "日本保湿面膜").findViewById(R.id.view_over_sea_item_tv_count)).getText().toString());

    row(cart, "澳洲婴儿奶粉").findViewById(R.id.view_over_sea_cart_item_ll_checkbox).performClick();
    // Unselecting the powder leaves 3 × 89.00 = 267.00 and clears the select-all box.
    waitText(total, "￥267.00");
    CheckBox all = (CheckBox) cart.findViewById(R.id.activity_over_sea_shop_cart_ck);
    assertFalse(all.isChecked());
    all.performClick();
    // Select-all restores both lines and the 465.00 total.
    waitText(total, "￥465.00");

    cart.findViewById(R.id.activity_over_sea_shop_cart_tv_balance).performClick();
    OverSeaConfirmActivity confirm = startNext(OverSeaConfirmActivity.class);
    // The confirm screen lists two goods rows, repeats the 465.00 amount and adds 15.00 freight.
    assertEquals(2, ((LinearLayout) confirm.findViewById(R.id.activity_over_sea_confirm_ll_cart_goods)).getChildCount());
    assertEquals("￥465.00", ((TextView) confirm.findViewById(R.id.activity_over_sea_confirm_tv_commodity_amount)).getText().toString());
    assertEquals("￥15.00", ((TextView) confirm.findViewById(R.id.activity_over_sea_confirm_tv_freight)).getText().toString());
  }

  @Test
  public void deletesInEditModeAndEditStaysAvailable() throws Exception {
    smsLogin("13700000014");
    OverSeaShopCartActivity cart = cartWithTwoDepots();
    View edit = cart.findViewById(R.id.activity_over_sea_shop_cart_tv_edit);
    edit.performClick();
    cart.findViewById(R.id.activity_over_sea_shop_cart_tv_delete).performClick();
    // Deleting with nothing selected only shows a toast.
    assertEquals("请选择要删除的商品", ShadowToast.getTextOfLatestToast());

    row(cart, "澳洲婴儿奶粉").findViewById(R.id.view_over_sea_cart_item_ll_checkbox).performClick();
    cart.findViewById(R.id.activity_over_sea_shop_cart_tv_delete).performClick();
    answerAlert(true);
    // Removing the powder from a fresh cart with two masks leaves 2 × 89.00 = 178.00.
    waitText((TextView) cart.findViewById(R.id.activity_over_sea_shop_cart_tv_total_pirce), "￥178.00");
    assertEquals("商品删除成功", ShadowToast.getTextOfLatestToast());
    layout(cart.getWindow().getDecorView());
    // The layout pass before findText refreshes the views, so the removed row can no longer be
    // found.
    assertNull(findText(cart.getWindow().getDecorView(), "澳洲婴儿奶粉"));

    cart.findViewById(R.id.activity_over_sea_shop_cart_tv_ok).performClick();
    settle();
    // Leaving edit mode with the OK button shows the edit button again.
    assertEquals(View.VISIBLE, edit.getVisibility());

    // Posts one item to the cart endpoint directly. The pull-down reload then brings the total
    // back to 178.00 + 198.00 = 376.00, which is why the powder is there to delete again below.
    post("hitaoshoppingcar/addToshoppingcar",
        "{\"depotId\":1,\"hitaoSkuId\":501,\"num\":1,\"operate\":0,\"propertyValueIdStr\":\"3#7\"}");
    layout(cart.getWindow().getDecorView());
    drag(cart.findViewById(R.id.activity_over_sea_shop_cart_pulltorefresh), 300, 400, 1500);
    waitText((TextView) cart.findViewById(R.id.activity_over_sea_shop_cart_tv_total_pirce), "￥376.00");

    // two long-press deletes on the same screen (the adapter sends its grown delete list)
    for (String name : new String[]{"澳洲婴儿奶粉", "日本保湿面膜"}) {
      row(cart, name).findViewById(R.id.view_over_sea_cart_item_ll_parent).performLongClick();
      answerAlert(true);
      waitUntil(name + " deleted", () -> {
        layout(cart.getWindow().getDecorView());
        return findText(cart.getWindow().getDecorView(), name) == null;
      });
    }
    // With both lines deleted, the empty-cart view shows.
    assertEquals(View.VISIBLE, cart.findViewById(R.id.activity_over_sea_shop_cart_ll_empty_cart).getVisibility());
  }
}
