/*
 * Drives the address form's map pick in Robolectric: setUp signs a user in, opens the address
 * list, taps add, and taps locate on the new form. That leaves a MapLocationActivity pending,
 * which each test takes with AppDriver.next. Both tests then tap a listed place and poll the
 * form's location text until the picked name appears, because the map answers asynchronously.
 */
package com.ixvoro.android.beststore.view.map;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.view.my.AddressListActivity;
import com.ixvoro.android.beststore.view.my.NewRecAddressActivity;
import com.ixvoro.android.beststore.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The map pick fills the new address from the located position's places or a keyword search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public class MapPickJobTest {
  /**
   * The form opened in setUp; location() reads its location text after the map returns.
   */
  private NewRecAddressActivity newAddress;

  @Before
  public void setUp() {
    AppDriver.reset();
    AppDriver.signedIn("13300000010", AppDriver.PASSWORD);
    // The list is built directly from an Intent rather than reached through the tabs, so setUp
    // only needs the signed-in user.
    AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class)).setup().get();
    AppDriver.click(list, R.id.activity_address_list_tv_add);
    newAddress = AppDriver.next(NewRecAddressActivity.class);
    // The locate tap is the last setup step, so every test starts with the map activity launched
    // but not yet taken from AppDriver.next.
    AppDriver.click(newAddress, R.id.activity_new_rec_address_ll_locate);
  }

  private TextView location() {
    return (TextView) newAddress.findViewById(R.id.activity_new_rec_address_tv_location);
  }

  @Test
  public void nearbyPlaceOfTheFixFillsTheAddress() {
    MapLocationActivity map = AppDriver.next(MapLocationActivity.class);
    RecyclerView places = (RecyclerView) map.findViewById(R.id.activity_map_location_rv_addrs);
    // The places around the fix arrive asynchronously, so the test waits for at least three
    // adapter rows before looking for a name.
    AppDriver.waitUntil("nearby places", () -> places.getAdapter().getItemCount() >= 3);
    AppDriver.awaitText(map, "杭州大厦");
    AppDriver.tap(map, "杭州大厦");
    AppDriver.waitUntil("the place on the address form", () -> "杭州大厦".equals(location().getText().toString()));
    // Picking a place must also close the map, not just fill the form.
    assertTrue(map.isFinishing());
  }

  @Test
  public void keywordSearchResultFillsTheAddress() {
    MapLocationActivity map = AppDriver.next(MapLocationActivity.class);
    // Tapping the search text opens the search field that the next line fills; the keyword then
    // loads result rows.
    AppDriver.click(map, R.id.activity_search_address_result_tv_text);
    ((EditText) map.findViewById(R.id.activity_search_address_result_et_text)).setText("黄龙");
    AppDriver.awaitText(map, "黄龙路1号");
    AppDriver.tap(map, "黄龙路1号");
    // The tapped row shows the street line, but the form receives the place name, so the two
    // strings checked differ.
    AppDriver.waitUntil("the found place on the address form", () -> "黄龙体育中心".equals(location().getText().toString()));
  }
}
