/*
 * Exercises a store's shelf and cart on StoreDetailActivity, opened directly for store 101 or
 * reached from the store tab. The helpers find a row by its text and tap a button inside it: add()
 * works on the shelf list and inCart() on the cart panel. awaitCart() polls the badge count and
 * the cart amount together. The checks use cherries at 59.90, kiwis at 29.80 and apples at 12.50,
 * so every total can be traced line by line. Further tests cover a sold-out line, the SKU detail,
 * search, the shelf's drag effects, switching store and a guest cart carried through login to
 * checkout.
 */
package com.ixvoro.android.beststore.view.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvoro.android.beststore.AppDriver;
import com.ixvoro.android.beststore.TestBackend;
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
import org.robolectric.annotation.Config;

/** Shopping a store, the SKU detail, search, and the guest cart handed on to checkout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public class ShopJobTest {
  /**
   * These shelf names locate rows, and CHERRY's text appearing marks store 101's shelf as loaded.
   */
  private static final String CHERRY = "智利车厘子 500g";
  private static final String KIWI = "新西兰奇异果 6个";

  @Before
  public void setUp() {
    AppDriver.reset();
  }

  private static StoreDetailActivity openStore() {
    // Sets the store id extra and an explicit component on the app package.
    Intent intent = new Intent().putExtra("storeId", 101L);
    StoreDetailActivity store = Robolectric.buildActivity(StoreDetailActivity.class, intent.setClassName(
        "com.ixvoro.android.beststore", StoreDetailActivity.class.getName())).setup().get();
    // Returns only once the cherry row is shown, so callers can tap shelf rows at once.
    AppDriver.awaitText(store, CHERRY);
    return store;
  }

  private static void add(StoreDetailActivity store, String sku) {
    // Taps the add button inside the shelf row whose text contains sku.
    AppDriver.tapIn(store.findViewById(R.id.activity_store_detail_slh_right), sku, R.id.view_right_goods_layout_ll_add);
  }

  private static void inCart(StoreDetailActivity store, String rowText, int id) {
    // rowText can be a name or a line total such as "¥29.80", whichever picks out the wanted row
    // in the cart panel.
    AppDriver.tapIn(store.findViewById(R.id.activity_store_detail_ll_goods_list), rowText, id);
  }

  private static void awaitCart(StoreDetailActivity store, String count, String amount) {
    TextView num = (TextView) store.findViewById(R.id.activity_store_detail_tv_num);
    TextView sum = (TextView) store.findViewById(R.id.activity_store_detail_tv_cart_amount);
    // Requires both values to match in the same poll, so a count that updates before its amount
    // does not pass early.
    AppDriver.waitUntil(store, "cart " + count + " / " + amount, () -> count.contentEquals(num.getText()) && amount.contentEquals(sum.getText()));
  }

  @Test
  public void guestFillsTheCartFromTheShelfAndThePanel_thenClearsIt() {
    StoreDetailActivity store = openStore();
    assertTrue(AppDriver.texts(store.getWindow().getDecorView()).contains("水果"));
    add(store, CHERRY);
    awaitCart(store, "1", "¥59.90");
    add(store, KIWI);
    // The total is 59.90 + 29.80 = 89.70 for two items.
    awaitCart(store, "2", "¥89.70");
    assertEquals("结算", ((TextView) store.findViewById(R.id.activity_store_detail_tv_pay)).getText().toString());

    View panel = store.findViewById(R.id.activity_store_detail_ll_goods_list);
    AppDriver.waitUntil("cart rows", () -> AppDriver.texts(panel).contains(KIWI));
    // The "¥29.80" row is the kiwi line. Adding one more gives 89.70 + 29.80 = 119.50 for three
    // items.
    inCart(store, "¥29.80", R.id.view_sku_item_in_cart_layout_ll_add);
    awaitCart(store, "3", "¥119.50");
    // The kiwi line now totals 2 × 29.80 = 59.60, which is how it is found here. Taking one away
    // brings the cart back to 89.70.
    inCart(store, "¥59.60", R.id.view_sku_item_in_cart_layout_ll_sub_enable);
    awaitCart(store, "2", "¥89.70");

    AppDriver.click(store, R.id.activity_store_detail_ll_clear_cart);
    // Clearing asks for confirmation, which answerAlert accepts.
    AppDriver.answerAlert(true);
    View badge = store.findViewById(R.id.activity_store_detail_tv_num);
    // An emptied cart hides the count badge.
    AppDriver.waitUntil("an empty cart", () -> badge.getVisibility() == View.GONE);
  }

  @Test
  public void memberSeesTheShortfall_payDoesNothing_aSoldOutLineIsDeleted() {
    AppDriver.signedIn("13900000010", AppDriver.PASSWORD);
    StoreDetailActivity store = openStore();
    TextView fee = (TextView) store.findViewById(R.id.activity_store_detail_tv_cart_hint);
    // The cart hint filling in means the member's cart has loaded before any item is added.
    AppDriver.waitUntil("the member's cart", () -> fee.getText().length() > 0);
    add(store, "红富士苹果 1kg");
    awaitCart(store, "1", "¥12.50");
    TextView pay = (TextView) store.findViewById(R.id.activity_store_detail_tv_pay);
    // The 12.50 in the cart plus the 7.50 shortfall in the label puts the delivery threshold at
    // 20.00. Below it, the pay button shows the shortfall instead of checkout.
    assertEquals("差7.50起送", pay.getText().toString());
    // This click must start no screen, which assertNull on the next intent checks at the end.
    pay.performClick();
    // the apples sell out in the shop: the cart reloaded by the next change offers only to delete them
    TestBackend.server().setStock(10103, 0);
    add(store, KIWI);
    // The count and amount now cover only the kiwi at 29.80, because the sold-out apples no longer
    // count.
    awaitCart(store, "1", "¥29.80");
    View panel = store.findViewById(R.id.activity_store_detail_ll_goods_list);
    AppDriver.waitUntil("the sold-out line", () -> AppDriver.texts(panel).contains("已售罄"));
    // The sold-out row is found by the apple name and offers the delete button.
    inCart(store, "红富士苹果 1kg", R.id.view_sku_item_in_cart_layout_ll_delete);
    AppDriver.waitUntil("the sold-out line deleted", () -> !AppDriver.texts(panel).contains("红富士苹果"));
    awaitCart(store, "1", "¥29.80");
    // Removing the last kiwi empties the cart, which hides the badge.
    inCart(store, "¥29.80", R.id.view_sku_item_in_cart_layout_ll_sub_enable);
    AppDriver.waitUntil("an empty cart", () -> store.findViewById(R.id.activity_store_detail_tv_num).getVisibility() == View.GONE);
    assertNull(AppDriver.nextIntent());
  }

  @Test
  public void skuDetailAddsToTheSameCart() {
    StoreDetailActivity store = openStore();
    // Taps the SKU area of the cherry row, not its add button, which opens the detail screen.
    AppDriver.tapIn(store.findViewById(R.id.activity_store_detail_slh_right), CHERRY, R.id.view_right_goods_layout_ll_sku_layout);
    CommodityDetailActivity detail = AppDriver.next(CommodityDetailActivity.class);
    AppDriver.awaitText(detail, "¥59.90");
    AppDriver.awaitText(detail, "智利");
    AppDriver.click(detail, R.id.activity_commodity_detail_tv_add_cart);
    TextView num = (TextView) detail.findViewById(R.id.activity_commodity_detail_tv_cart_num);
    AppDriver.waitUntil("one in the cart", () -> "1".contentEquals(num.getText()));
    AppDriver.click(detail, R.id.activity_commodity_detail_ll_add);
    AppDriver.waitUntil("two in the cart", () -> "2".contentEquals(num.getText()));
    // Two cherries at 59.90 each give 119.80, added to the same cart the shelf uses.
    AppDriver.awaitText(detail, "¥119.80");
  }

  @Test
  public void searchFindsSkusByKeyword_andKeepsTheWordInHistory() {
    StoreDetailActivity store = openStore();
    AppDriver.click(store, R.id.activity_store_detail_ll_search_goods);
    SearchGoodsActivity search = AppDriver.next(SearchGoodsActivity.class);
    ((EditText) search.findViewById(R.id.activity_search_goods_et_text)).setText("果");
    AppDriver.click(search, R.id.activity_search_goods_tv_search);
    SearchGoodsResultActivity result = AppDriver.next(SearchGoodsResultActivity.class);
    AppDriver.awaitText(result, KIWI);
    AppDriver.awaitText(result, "红富士苹果 1kg");
    // The keyword matches the kiwi and apple names but not the cherry name.
    assertTrue(!AppDriver.texts(result.getWindow().getDecorView()).contains(CHERRY));
    // The searched word is kept in the search history in AppPreferences.
    assertTrue(AppPreferences.getInstance().getSearchHistory().contains("果"));
  }

  @Test
  public void shelfPulledUpShowsTheStoreNameInTheTitle_andPulledDownTheStoreDetail() {
    StoreDetailActivity store = openStore();
    View shelf = store.findViewById(R.id.activity_store_detail_ssf_shelf);
    View title = store.findViewById(R.id.activity_shop_cart_tv_title);
    View detail = store.findViewById(R.id.activity_store_detail_ll_detail);
    // x 500 is right of the 480-pixel-wide lists, where no child takes the touch
    AppDriver.drag(shelf, 300, 200, 100);
    // After the upward drag the title is fully shown and the detail header hidden. The 0.01 delta
    // absorbs float rounding.
    assertEquals(1f, title.getAlpha(), 0.01f);
    assertEquals(0f, detail.getAlpha(), 0.01f);
    // Dragging the other way swaps the two alphas back.
    AppDriver.drag(shelf, 100, 200, 300);
    assertEquals(0f, title.getAlpha(), 0.01f);
    assertEquals(1f, detail.getAlpha(), 0.01f);
  }

  @Test
  public void changeStoreReloadsTheShelfWithTheChosenStore() {
    MainActivity main = AppDriver.launch();
    // storeTab switches main to the store tab, where the deliver-home card opens a store's detail.
    AppDriver.storeTab(main);
    AppDriver.tap(main, "送货上门");
    StoreDetailActivity store = AppDriver.next(StoreDetailActivity.class);
    AppDriver.awaitText(store, CHERRY);
    AppDriver.tap(store, "切换门店");
    StoreListActivity list = AppDriver.next(StoreListActivity.class);
    AppDriver.awaitText(list, "湖滨店");
    AppDriver.tap(list, "湖滨店");
    // The chosen store's goods replace the shelf in the same StoreDetailActivity instance.
    AppDriver.awaitText(store, "每日坚果");
    assertTrue(!AppDriver.texts(store.getWindow().getDecorView()).contains(CHERRY));
  }

  @Test
  public void guestCartIsSyncedAtLogin_andCheckoutShowsTheServerTotals() {
    String phone = "13900000011";
    AppDriver.signedIn(phone, AppDriver.PASSWORD);
    // Clearing preferences after signedIn leaves the app signed out, while the same phone and
    // password are typed into the login form below.
    AppPreferences.getInstance().clear();
    MainActivity main = AppDriver.launch();
    AppDriver.storeTab(main);
    AppDriver.tap(main, "送货上门");
    StoreDetailActivity store = AppDriver.next(StoreDetailActivity.class);
    AppDriver.awaitText(store, CHERRY);
    add(store, CHERRY);
    awaitCart(store, "1", "¥59.90");
    add(store, KIWI);
    awaitCart(store, "2", "¥89.70");
    // Checkout by a guest leads to LoginActivity first.
    AppDriver.click(store, R.id.activity_store_detail_tv_pay);

    LoginActivity login = AppDriver.next(LoginActivity.class);
    ((EditText) login.findViewById(R.id.activity_login_phone_edit)).setText(phone);
    ((EditText) login.findViewById(R.id.activity_login_password_edit)).setText(AppDriver.PASSWORD);
    AppDriver.click(login, R.id.activity_login_btnLogin);

    // After login the app goes straight on to order confirmation, showing the guest cart's goods.
    ConfirmOrderActivity confirm = AppDriver.next(ConfirmOrderActivity.class);
    AppDriver.awaitText(confirm, KIWI);
    // Shows the total as "89.7", the same 59.90 + 29.80 as the guest cart.
    AppDriver.awaitText(confirm, "89.7");
    AppDriver.awaitText(confirm, "武林店");
  }
}
