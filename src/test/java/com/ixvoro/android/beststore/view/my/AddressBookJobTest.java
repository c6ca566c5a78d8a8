/*
 * Walks the address book from the my tab in one long test: a new process with a signed-in user,
 * the empty state, two adds, an edit and a long-press delete. Each add goes through the form and
 * the map pick and waits for the form to finish; the list is then reread row by row through
 * names(). The first add uses a short phone so that the form's refusal path runs, and the retyped
 * number is what the later edit screen must show.
 */
package com.ixvoro.android.beststore.view.my;

import static com.ixvoro.android.beststore.AppDriver.answerAlert;
import static com.ixvoro.android.beststore.AppDriver.click;
import static com.ixvoro.android.beststore.AppDriver.next;
import static com.ixvoro.android.beststore.AppDriver.text;
import static com.ixvoro.android.beststore.AppDriver.type;
import static com.ixvoro.android.beststore.AppDriver.visible;
import static com.ixvoro.android.beststore.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.AppDriver;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.map.MapLocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The address book from the my tab: add two, a bad phone refused, edit, delete.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public class AddressBookJobTest {

  /**
   * Reads the name text of each laid-out row, in on-screen order; layout() runs first so
   * getChildCount reflects the current adapter data.
   */
  private static List<String> names(AddressListActivity list) {
    RecyclerView rows = (RecyclerView) list.findViewById(R.id.activity_address_list_rv_addresses);
    AppDriver.layout(rows);
    List<String> names = new ArrayList<>();
    for (int i = 0; i < rows.getChildCount(); i++) {
      names.add(((TextView) rows.getChildAt(i).findViewById(R.id.view_address_item_layout_tv_name)).getText().toString());
    }
    return names;
  }

  /** The place picked from those the map lists around the position. */
  private static void pickPlace(NewRecAddressActivity form, String place) {
    // The place comes from the map's list around the position, not from typed text, so it must be
    // one of the names the map offers.
    click(form, R.id.activity_new_rec_address_ll_locate);
    MapLocationActivity map = next(MapLocationActivity.class);
    AppDriver.awaitText(map, place);
    AppDriver.tap(map, place);
  }

  private static void add(AddressListActivity list, String name, String phone, String place) throws Exception {
    click(list, R.id.activity_address_list_tv_add);
    NewRecAddressActivity form = next(NewRecAddressActivity.class);
    type(form, R.id.activity_new_rec_address_et_name, name);
    type(form, R.id.activity_new_rec_address_et_phone, phone);
    type(form, R.id.activity_new_rec_address_et_address_detail, "3幢101室");
    pickPlace(form, place);
    click(form, R.id.activity_new_rec_address_tv_confirm);
    // Any phone that is not 1 followed by ten digits is refused. For example, "1330000" has only
    // seven digits, so the error text is checked and 13300000799 is typed before confirming again.
    if (!phone.matches("1\\d{10}")) {
      assertEquals("请输入合法的手机号码", text(form, R.id.activity_new_rec_address_tv_error_toast));
      type(form, R.id.activity_new_rec_address_et_phone, "13300000799");
      click(form, R.id.activity_new_rec_address_tv_confirm);
    }
    // The form closes only after a save is accepted, which makes it the signal that the add is
    // done.
    waitUntil(form::isFinishing);
  }

  @Test
  public void addEditAndDeleteAddresses() throws Exception {
    AppDriver.newProcess(false);
    AppDriver.signedIn("13300000701", "Abc12345");
    MainActivity main = AppDriver.launch();
    click(main, R.id.activity_main_tv_my);
    click(main, R.id.fragment_shipp_address_layout);
    AddressListActivity list = next(AddressListActivity.class);
    waitUntil(() -> visible(list, R.id.activity_address_list_ll_no_address));

    add(list, "王小明", "1330000", "杭州大厦");
    waitUntil(() -> names(list).size() == 1);
    add(list, "李小红", "13300000702", "浙江展览馆");
    waitUntil(() -> names(list).size() == 2);
    // The address added later is listed first.
    assertEquals("李小红", names(list).get(0));
    assertEquals("王小明", names(list).get(1));
    RecyclerView rows = (RecyclerView) list.findViewById(R.id.activity_address_list_rv_addresses);
    // The row's address joins the picked place's address with the typed detail "3幢101室".
    assertEquals("杭州市下城区武林广场21号杭州大厦3幢101室",
        text(rows.getChildAt(1).findViewById(R.id.view_address_item_layout_tv_address)));

    // edit the second one
    rows.getChildAt(1).findViewById(R.id.view_address_item_layout_ll_edit).performClick();
    NewRecAddressActivity edit = next(NewRecAddressActivity.class);
    assertEquals("王小明", text(edit, R.id.activity_new_rec_address_et_name));
    // The edit form carries the phone that replaced the refused one in the first add.
    assertEquals("13300000799", text(edit, R.id.activity_new_rec_address_et_phone));
    type(edit, R.id.activity_new_rec_address_et_name, "王大明");
    click(edit, R.id.activity_new_rec_address_tv_confirm);
    waitUntil(edit::isFinishing);
    waitUntil(() -> names(list).contains("王大明"));

    // delete the first one by a long press
    names(list);
    rows.getChildAt(0).findViewById(R.id.view_address_item_layout_ll_item).performLongClick();
    // Confirms the delete question; waitUntil then polls until one row is left.
    answerAlert(true);
    waitUntil(() -> names(list).size() == 1);
    assertEquals("王大明", names(list).get(0));
    assertTrue(list.findViewById(R.id.activity_address_list_rv_addresses).isShown());
  }
}
