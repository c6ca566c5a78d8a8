package com.ixvoro.android.beststore.view.store.ylx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoro.android.beststore.TestBackend;
import com.ixvoro.android.beststore.api.AddressRequester;
import com.ixvoro.android.beststore.api.CaptchaLoginRequest;
import com.ixvoro.android.beststore.api.SmsCodeRequest2;
import com.ixvoro.android.beststore.model.request.AddressRequestModel;
import com.ixvoro.android.beststore.model.response.UserModel;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.store.Screens;
import com.ixvoro.android.beststore.widget.WaitingView;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Shared steps of the laundry job tests: backend, login, waiting, following the screens the app starts. */
final class Ylx {
  private Ylx() {
  }

  /** Backend up, a fresh app state (no screens, no user, guide seen), as the store job tests start. */
  static void reset() throws Exception {
    Screens.reset();
    AppPreferences.getInstance().setUser(null);
  }

  static void waitFor(Callable<Boolean> condition) throws Exception {
    for (int i = 0; i < 250; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      if (condition.call()) {
        return;
      }
      Thread.sleep(20);
    }
    assertTrue("condition not met in time (last toast: " + ShadowToast.getTextOfLatestToast() + ")", condition.call());
  }

  /** Waits until the value shows, then asserts it (so a wrong value fails with both texts). */
  static void waitEquals(Object expected, Callable<Object> actual) throws Exception {
    for (int i = 0; i < 250 && !expected.equals(safe(actual)); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      Thread.sleep(20);
    }
    assertEquals(expected, actual.call());
  }

  private static Object safe(Callable<Object> c) {
    try {
      return c.call();
    } catch (Exception | AssertionError e) {
      return null;
    }
  }

  /** Waits until no request of the app is in flight and its answers have been handled. */
  static void settle() throws Exception {
    Field f = HttpClient.class.getDeclaredField("client");
    f.setAccessible(true);
    final Dispatcher calls = ((OkHttpClient) f.get(HttpClient.getInstance())).getDispatcher();
    waitFor(() -> calls.getRunningCallCount() == 0 && calls.getQueuedCallCount() == 0);
    shadowOf(Looper.getMainLooper()).idle();
  }

  static void idle() throws Exception {
    for (int i = 0; i < 40; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(5);
    }
  }

  /** Logs in the way the SMS login does: code request, code from the backend's log, login. */
  static void login(final String phone) throws Exception {
    final boolean[] sent = {false};
    new SmsCodeRequest2(new SmsCodeRequest2.ResultListener() {
      @Override
      public void onSuccess(String msg) {
        sent[0] = true;
      }

      @Override
      public void onError(String msg) {
      }
    }).requestSmsCode(phone);
    waitFor(() -> sent[0]);
    final UserModel[] user = {null};
    new CaptchaLoginRequest(new CaptchaLoginRequest.LoginCallback() {
      @Override
      public void onLoginSuccess(UserModel u) {
        user[0] = u;
      }

      @Override
      public void onLoginFailure(String errorMessage) {
      }
    }).login(TestBackend.server().lastSmsCode(phone), phone);
    waitFor(() -> user[0] != null);
    AppPreferences.getInstance().setUser(user[0]);
  }

  /** The laundry home reached from the launcher: store tab, laundry card (StoreAdapter puts Latitude/Longitude). */
  static YlxHomePageActivity open() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    Screens.storeTab(main);
    Screens.tap(main, "洗衣服务");
    return next(YlxHomePageActivity.class);
  }

  static YlxHomePageActivity home() throws Exception {
    final YlxHomePageActivity home = open();
    waitFor(() -> home.tabLayouts.getChildCount() > 0 && !busy(home));
    idle();
    return home;
  }

  /** Finds the next screen the app started of that class and brings it up as Android would. */
  static <T extends Activity> T next(Class<T> cls) throws Exception {
    Intent in = nextIntent(cls);
    return Robolectric.buildActivity(cls, in).setup().get();
  }

  static Intent nextIntent(Class<?> cls) throws Exception {
    final Intent[] found = {null};
    waitFor(() -> {
      Intent i;
      while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
        if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
          found[0] = i;
          return true;
        }
      }
      return false;
    });
    assertNotNull(found[0]);
    return found[0];
  }

  /** Saves a contact the way the address form does. */
  static void addContact(String receiver, String phone, String street, double lat, double lon) throws Exception {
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
    waitFor(() -> done[0]);
  }

  /** The row a RecyclerView shows for that adapter position, once laid out. */
  static View rvRow(final RecyclerView rv, final int position) throws Exception {
    waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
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

  static String text(View v) {
    return ((TextView) v).getText().toString();
  }

  static void assertText(String expected, View v) {
    assertEquals(expected, text(v));
  }
}
