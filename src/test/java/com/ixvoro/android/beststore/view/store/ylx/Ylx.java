package com.ixvoro.android.beststore.view.store.ylx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoro.android.beststore.AppDriver;
import com.ixvoro.android.beststore.api.AddressRequester;
import com.ixvoro.android.beststore.model.request.AddressRequestModel;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.widget.WaitingView;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;

import java.lang.reflect.Field;

/** Steps of the laundry job tests only: the laundry home, its busy overlay, contacts, list rows. */
final class Ylx {
  private Ylx() {
  }

  /** Waits until no request of the app is in flight and its answers have been handled. */
  static void callsDone() throws Exception {
    Field f = HttpClient.class.getDeclaredField("client");
    f.setAccessible(true);
    final Dispatcher calls = ((OkHttpClient) f.get(HttpClient.getInstance())).getDispatcher();
    AppDriver.waitUntil("the app's requests", () -> calls.getRunningCallCount() == 0 && calls.getQueuedCallCount() == 0);
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The laundry home reached from the launcher: store tab, laundry card (StoreAdapter puts Latitude/Longitude). */
  static YlxHomePageActivity open() {
    MainActivity main = AppDriver.launch();
    AppDriver.storeTab(main);
    AppDriver.tap(main, "洗衣服务");
    return AppDriver.next(YlxHomePageActivity.class);
  }

  static YlxHomePageActivity home() {
    final YlxHomePageActivity home = open();
    AppDriver.waitUntil("the laundry home", () -> home.tabLayouts.getChildCount() > 0 && !busy(home));
    AppDriver.settle();
    return home;
  }

  /** Saves a contact the way the address form does. */
  static void addContact(String receiver, String phone, String street, double lat, double lon) {
    AddressRequestModel a = new AddressRequestModel();
    a.receiver = receiver;
    a.mobilePhone = phone;
    a.province = "浙江省";
    a.city = "杭州市";
    a.county = "下城区";
    a.street = street;
    a.addressName = "";
    a.latitude = String.valueOf(lat);
    a.longitude = String.valueOf(lon);
    final boolean[] done = {false};
    new AddressRequester(new AddressRequester.AddressListener() {
      @Override
      public void onSuccess() {
        done[0] = true;
      }

      @Override
      public void onError(String msg) {
      }
    }).submitAddress(a);
    AppDriver.waitUntil("the contact saved", () -> done[0]);
  }

  /** The row a RecyclerView shows for that adapter position, once laid out. */
  static View rvRow(final RecyclerView rv, final int position) {
    AppDriver.waitUntil("row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
    return rv.findViewHolderForAdapterPosition(position).itemView;
  }

  static boolean busy(Activity a) {
    ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
    for (int i = 0; i < decor.getChildCount(); i++) {
      if (decor.getChildAt(i) instanceof WaitingView) {
        return true;
      }
    }
    return false;
  }

  static void assertText(String expected, View v) {
    assertEquals(expected, AppDriver.text(v));
  }
}
