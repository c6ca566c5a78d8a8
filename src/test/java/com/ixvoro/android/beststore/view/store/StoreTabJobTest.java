/*
 * Covers the store tab's cards and the location shown on it, starting each test from MainActivity
 * through openStoreTab() or through a launch under changed conditions. openStoreTab() sets the
 * main and location fields, and the tests read them afterwards; location is the TextView that
 * AppDriver.storeTab returns. The position is changed through system properties and the permission
 * through Robolectric's application shadow, which leads to the no-service and store-error screens.
 */
package com.ixvoro.android.beststore.view.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.ixvoro.android.beststore.AppDriver;
import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.view.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The store tab's cards (nearest store, no service, store error, more) and choosing the address. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public class StoreTabJobTest {
  private MainActivity main;
  /**
   * Set only by openStoreTab(), so it stays null in tests that launch main by themselves.
   */
  private TextView location;

  @Before
  public void setUp() {
    AppDriver.reset();
  }

  private void openStoreTab() {
    main = AppDriver.launch();
    location = AppDriver.storeTab(main);
  }

  @Test
  public void deliverHomeOpensTheNearestStore() {
    openStoreTab();
    AppDriver.tap(main, "送货上门");
    AppDriver.awaitText(AppDriver.next(StoreDetailActivity.class), "武林店");
  }

  @Test
  public void positionWithoutStoreOpensNoService() {
    // Sets the position through these properties to a place with no store, so deliver home opens
    // NoServiceActivity.
    System.setProperty("beststore.latitude", "39.904200");
    System.setProperty("beststore.longitude", "116.407400");
    openStoreTab();
    AppDriver.tap(main, "送货上门");
    AppDriver.awaitText(AppDriver.next(NoServiceActivity.class), "当前位置暂未开通服务");
  }

  @Test
  public void withoutLocationPermissionStoreErrorOffersManualSearch_andRelocatingFillsTheStoreTab() {
    // Denying coarse location before launch makes opening the store tab request that permission,
    // which is checked next.
    shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.ACCESS_COARSE_LOCATION");
    main = AppDriver.launch();
    AppDriver.tap(main, "门店");
    assertEquals("android.permission.ACCESS_COARSE_LOCATION",
        shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    AppDriver.awaitText(main, "送货上门");
    AppDriver.tap(main, "送货上门");
    Intent intent = AppDriver.started(StoreErrorActivity.class);
    // Builds the error screen from the started intent, so its lifecycle can be paused and resumed
    // below.
    ActivityController<StoreErrorActivity> error = Robolectric.buildActivity(StoreErrorActivity.class, intent).setup();
    AppDriver.awaitText(error.get(), "无法获取您的位置");
    AppDriver.tap(error.get(), "手动搜索地址");
    // Manual search opens the address chooser, and backing out of it returns to the error screen.
    AppDriver.next(ChooseRecAddressActivity.class).onBackPressed();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION");
    // Pausing and resuming after the grant makes the error screen locate again. The store tab then
    // shows the address, and the error screen is finishing.
    error.pause().resume();
    TextView shown = (TextView) main.findViewById(R.id.fragment_store_tv_location);
    AppDriver.waitUntil("the relocated address", () -> "武林广场附近".equals(shown.getText().toString()));
    assertTrue(error.get().isFinishing());
  }

  @Test
  public void moreCardShowsTheStoresAroundThePosition() {
    openStoreTab();
    AppDriver.tap(main, "更多");
    NearbyStoresActivity nearby = AppDriver.next(NearbyStoresActivity.class);
    MapView map = (MapView) nearby.findViewById(R.id.activity_nearby_stores_mv_map);
    // Uses the same count as HomeJobTest.markers and needs at least two marker-tagged children of
    // the map.
    AppDriver.waitUntil("store markers", () -> {
      int count = 0;
      for (int i = 0; i < map.getChildCount(); i++) {
        count += map.getChildAt(i).getTag() instanceof Marker ? 1 : 0;
      }
      return count >= 2;
    });
  }

  @Test
  public void chosenNearbyPlaceBecomesTheLocation() {
    openStoreTab();
    AppDriver.tap(main, location.getText().toString());
    ChooseRecAddressActivity choose = AppDriver.next(ChooseRecAddressActivity.class);
    ViewGroup places = (ViewGroup) choose.findViewById(R.id.activity_choose_rec_address_ll_close_address);
    // Waits for at least two nearby places, so the second row exists.
    AppDriver.waitUntil("nearby places", () -> places.getChildCount() >= 2);
    String place = AppDriver.texts(places.getChildAt(1)).trim();
    // The second place must differ from the current location, so the wait below proves a change.
    assertTrue(!place.equals(location.getText().toString()));
    places.getChildAt(1).performClick();
    AppDriver.waitUntil("the chosen place on the store tab", () -> place.contentEquals(location.getText()));
  }

  @Test
  public void searchedAddressBecomesTheLocation() {
    openStoreTab();
    AppDriver.tap(main, location.getText().toString());
    ChooseRecAddressActivity choose = AppDriver.next(ChooseRecAddressActivity.class);
    AppDriver.click(choose, R.id.activity_choose_rec_address_ll_search);
    SearchAddressActivity search = AppDriver.next(SearchAddressActivity.class);
    ((EditText) search.findViewById(R.id.activity_search_address_et_search)).setText("银泰");
    AppDriver.awaitText(search, "延安路258号");
    // The first result's detail text, read once the expected address shows, becomes the expected
    // location.
    String found = ((TextView) search.findViewById(R.id.view_search_address_item_layout_ll_detail)).getText().toString();
    AppDriver.tap(search, found);
    AppDriver.waitUntil("the searched place on the store tab", () -> found.contentEquals(location.getText()));
    assertEquals(found, location.getText().toString());
  }
}
