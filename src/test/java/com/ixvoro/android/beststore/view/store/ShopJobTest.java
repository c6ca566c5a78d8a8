package com.ixvoro.android.beststore.view.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.order.ConfirmOrderActivity;
import com.ixvoro.android.beststore.view.user.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Issue 7 jobs 5, 6 and 7: shopping a store, the SKU detail, search, and the guest cart handed on to checkout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public class ShopJobTest {
  private static final String CHERRY = "智利车厘子 500g";
  private static final String KIWI = "新西兰奇异果 6个";

  @Before
  public void setUp() {
    Screens.reset();
  }

  private static StoreDetailActivity openStore() {
    Intent intent = new Intent().putExtra("storeId", 101L);
    StoreDetailActivity store = Robolectric.buildActivity(StoreDetailActivity.class, intent.setClassName(
        "com.ixvoro.android.beststore", StoreDetailActivity.class.getName())).setup().get();
    Screens.awaitText(store, CHERRY);
    return store;
  }

  private static void add(StoreDetailActivity store, String sku) {
    Screens.tapIn(store.findViewById(R.id.activity_store_detail_slh_right), sku, R.id.view_right_goods_layout_ll_add);
  }

  private static void inCart(StoreDetailActivity store, String rowText, int id) {
    Screens.tapIn(store.findViewById(R.id.activity_store_detail_ll_goods_list), rowText, id);
  }

  private static void awaitCart(StoreDetailActivity store, String count, String amount) {
    TextView num = (TextView) store.findViewById(R.id.activity_store_detail_tv_num);
    TextView sum = (TextView) store.findViewById(R.id.activity_store_detail_tv_cart_amount);
    Screens.await(store, "cart " + count + " / " + amount, () -> count.contentEquals(num.getText()) && amount.contentEquals(sum.getText()));
  }

  @Test
  public void guestFillsTheCartFromTheShelfAndThePanel_thenClearsIt() {
    StoreDetailActivity store = openStore();
    assertTrue(Screens.texts(store.getWindow().getDecorView()).contains("水果"));
    add(store, CHERRY);
    awaitCart(store, "1", "¥59.90");
    add(store, KIWI);
    awaitCart(store, "2", "¥89.70");
    assertEquals("结算", ((TextView) store.findViewById(R.id.activity_store_detail_tv_pay)).getText().toString());

    View panel = store.findViewById(R.id.activity_store_detail_ll_goods_list);
    Screens.await("cart rows", () -> Screens.texts(panel).contains(KIWI));
    inCart(store, "¥29.80", R.id.view_sku_item_in_cart_layout_ll_add);
    awaitCart(store, "3", "¥119.50");
    inCart(store, "¥59.60", R.id.view_sku_item_in_cart_layout_ll_sub_enable);
    awaitCart(store, "2", "¥89.70");

    Screens.click(store, R.id.activity_store_detail_ll_clear_cart);
    Dialog confirm = ShadowDialog.getLatestDialog();
    confirm.findViewById(R.id.view_alert_dialog_tv_sure).performClick();
    View badge = store.findViewById(R.id.activity_store_detail_tv_num);
    Screens.await("an empty cart", () -> badge.getVisibility() == View.GONE);
  }

  @Test
  public void memberBelowTheStartingPriceSeesTheShortfall_payDoesNothing() {
    Screens.member("13900000010");
    StoreDetailActivity store = openStore();
    TextView fee = (TextView) store.findViewById(R.id.activity_store_detail_tv_cart_hint);
    Screens.await("the member's cart", () -> fee.getText().length() > 0);
    add(store, "红富士苹果 1kg");
    awaitCart(store, "1", "¥12.50");
    TextView pay = (TextView) store.findViewById(R.id.activity_store_detail_tv_pay);
    assertEquals("差7.50起送", pay.getText().toString());
    pay.performClick();
    inCart(store, "¥12.50", R.id.view_sku_item_in_cart_layout_ll_sub_enable);
    Screens.await("an empty cart", () -> store.findViewById(R.id.activity_store_detail_tv_num).getVisibility() == View.GONE);
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }

  @Test
  public void skuDetailAddsToTheSameCart() {
    StoreDetailActivity store = openStore();
    Screens.tapIn(store.findViewById(R.id.activity_store_detail_slh_right), CHERRY, R.id.view_right_goods_layout_ll_sku_layout);
    CommodityDetailActivity detail = Screens.next(CommodityDetailActivity.class);
    Screens.awaitText(detail, "¥59.90");
    Screens.awaitText(detail, "智利");
    Screens.click(detail, R.id.activity_commodity_detail_tv_add_cart);
    TextView num = (TextView) detail.findViewById(R.id.activity_commodity_detail_tv_cart_num);
    Screens.await("one in the cart", () -> "1".contentEquals(num.getText()));
    Screens.click(detail, R.id.activity_commodity_detail_ll_add);
    Screens.await("two in the cart", () -> "2".contentEquals(num.getText()));
    Screens.awaitText(detail, "¥119.80");
  }

  @Test
  public void searchFindsSkusByKeyword_andKeepsTheWordInHistory() {
    StoreDetailActivity store = openStore();
    Screens.click(store, R.id.activity_store_detail_ll_search_goods);
    SearchGoodsActivity search = Screens.next(SearchGoodsActivity.class);
    ((EditText) search.findViewById(R.id.activity_search_goods_et_text)).setText("果");
    Screens.click(search, R.id.activity_search_goods_tv_search);
    SearchGoodsResultActivity result = Screens.next(SearchGoodsResultActivity.class);
    Screens.awaitText(result, KIWI);
    Screens.awaitText(result, "红富士苹果 1kg");
    assertTrue(!Screens.texts(result.getWindow().getDecorView()).contains(CHERRY));
    assertTrue(AppPreferences.getInstance().getSearchHistory().contains("果"));
  }

  @Test
  public void changeStoreReloadsTheShelfWithTheChosenStore() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    Screens.storeTab(main);
    Screens.tap(main, "送货上门");
    StoreDetailActivity store = Screens.next(StoreDetailActivity.class);
    Screens.awaitText(store, CHERRY);
    Screens.tap(store, "切换门店");
    StoreListActivity list = Screens.next(StoreListActivity.class);
    Screens.awaitText(list, "湖滨店");
    Screens.tap(list, "湖滨店");
    Screens.awaitText(store, "每日坚果");
    assertTrue(!Screens.texts(store.getWindow().getDecorView()).contains(CHERRY));
  }

  @Test
  public void guestCartIsSyncedAtLogin_andCheckoutShowsTheServerTotals() {
    String phone = "13900000011";
    Screens.member(phone);
    AppPreferences.getInstance().clear();
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    Screens.storeTab(main);
    Screens.tap(main, "送货上门");
    StoreDetailActivity store = Screens.next(StoreDetailActivity.class);
    Screens.awaitText(store, CHERRY);
    add(store, CHERRY);
    awaitCart(store, "1", "¥59.90");
    add(store, KIWI);
    awaitCart(store, "2", "¥89.70");
    Screens.click(store, R.id.activity_store_detail_tv_pay);

    LoginActivity login = Screens.next(LoginActivity.class);
    ((EditText) login.findViewById(R.id.activity_login_phone_edit)).setText(phone);
    ((EditText) login.findViewById(R.id.activity_login_password_edit)).setText(Screens.PASSWORD);
    Screens.click(login, R.id.activity_login_btnLogin);

    ConfirmOrderActivity confirm = Screens.next(ConfirmOrderActivity.class);
    Screens.awaitText(confirm, KIWI);
    Screens.awaitText(confirm, "89.7");
    Screens.awaitText(confirm, "武林店");
  }
}
