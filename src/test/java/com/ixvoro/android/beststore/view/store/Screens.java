package com.ixvoro.android.beststore.view.store;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixvoro.android.beststore.TestBackend;
import com.ixvoro.android.beststore.api.LoginRequest;
import com.ixvoro.android.beststore.api.PhoneCheckRequest;
import com.ixvoro.android.beststore.api.RegisterApi;
import com.ixvoro.android.beststore.api.ShoppingCartManager;
import com.ixvoro.android.beststore.model.response.UserModel;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Drives the store and order screens in the job tests: waits for the backend replacement, reads and taps what a screen shows. */
public final class Screens {
  public static final String PASSWORD = "abc12345";

  private Screens() {
  }

  /** A fresh start: the app's process-wide singletons forget the previous test's screens, user and carts. */
  public static void reset() {
    TestBackend.server();
    setStatic(ActivityStack.class, "instance", null);
    setStatic(AppPreferences.class, "instance", null);
    setStatic(ShoppingCartManager.class, "instance", null);
    // Butterknife re-arms its click debounce with a post that is dropped when the previous test ended right after a tap.
    setStatic(DebouncingOnClickListener.class, "enabled", true);
    AppPreferences.getInstance().setFirstStart(false);
    PayTask.setAnswerPaid(false);
    System.clearProperty("beststore.location");
    System.clearProperty("beststore.latitude");
    System.clearProperty("beststore.longitude");
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
        "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE");
  }

  private static void setStatic(Class<?> cls, String name, Object value) {
    try {
      Field field = cls.getDeclaredField(name);
      field.setAccessible(true);
      field.set(null, value);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  /** Runs the main looper (and its clock) until the condition holds; fails after 5 s. */
  public static void await(String what, BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 5000;
    while (true) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      if (condition.getAsBoolean()) {
        return;
      }
      if (System.currentTimeMillis() > end) {
        fail("timed out waiting for " + what + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
      }
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  /** Lets the main looper run what is due, as between two taps of a person (click handlers re-arm there). */
  public static void settle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
  }

  /** Waits until the condition holds; a failure lists what the screen shows. */
  public static void await(Activity activity, String what, BooleanSupplier condition) {
    try {
      await(what, condition);
    } catch (AssertionError e) {
      throw new AssertionError(e.getMessage() + "; the screen shows:\n" + texts(activity.getWindow().getDecorView()));
    }
  }

  /** Waits until the screen shows the text. */
  public static void awaitText(Activity activity, String text) {
    await(activity, "\"" + text + "\" on " + activity.getClass().getSimpleName(),
        () -> texts(activity.getWindow().getDecorView()).contains(text));
  }

  /** Every text shown under root, one per line. */
  public static String texts(View root) {
    StringBuilder out = new StringBuilder();
    collect(root, out);
    return out.toString();
  }

  private static void collect(View view, StringBuilder out) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView) {
      out.append(((TextView) view).getText()).append('\n');
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), out);
      }
    }
  }

  /** Taps the shown view with exactly this text, else the first that contains it (or its nearest clickable parent). */
  public static void tap(Activity activity, String text) {
    settle();
    View root = activity.getWindow().getDecorView();
    View view = find(root, text, true);
    view = view != null ? view : find(root, text, false);
    if (view == null) {
      fail("\"" + text + "\" is not shown; the screen shows:\n" + texts(activity.getWindow().getDecorView()));
    }
    while (!view.isClickable() && view.getParent() instanceof View) {
      view = (View) view.getParent();
    }
    view.performClick();
  }

  private static View find(View view, String text, boolean exact) {
    if (view.getVisibility() != View.VISIBLE) {
      return null;
    }
    if (view instanceof TextView && (exact ? text.contentEquals(((TextView) view).getText())
        : ((TextView) view).getText().toString().contains(text))) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), text, exact);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** Taps the view with this id. */
  public static void click(Activity activity, int id) {
    settle();
    activity.findViewById(id).performClick();
  }

  /** Taps the view with this id inside the row under root that shows the text. */
  public static void tapIn(View root, String text, int id) {
    settle();
    View view = find(root, text, false);
    while (view != null && view != root && view.findViewById(id) == null) {
      view = (View) view.getParent();
    }
    if (view == null || view == root) {
      fail("no \"" + text + "\" with that control in:\n" + texts(root));
    }
    view.findViewById(id).performClick();
  }

  /** The next intent the app started that matches (skipping others). */
  public static Intent started(String what, Predicate<Intent> matches) {
    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    Intent[] found = new Intent[1];
    await(what, () -> {
      Intent intent;
      while (found[0] == null && (intent = app.getNextStartedActivity()) != null) {
        if (matches.test(intent)) {
          found[0] = intent;
        }
      }
      return found[0] != null;
    });
    return found[0];
  }

  /** The screen the app started next (skipping others), created and shown as Android would. */
  public static <T extends Activity> T next(Class<T> cls) {
    Intent intent = started(cls.getSimpleName() + " to start",
        i -> i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName()));
    return Robolectric.buildActivity(cls, intent).setup().get();
  }

  /** The store tab of the main screen once the location stand-in's fix has been turned into an address. */
  public static TextView storeTab(Activity main) {
    tap(main, "门店");
    TextView location = (TextView) main.findViewById(com.ixvoro.android.beststore.R.id.fragment_store_tv_location);
    await("the located address", () -> location.getText().toString().contains("附近"));
    return location;
  }

  /** A member registered with the SMS code the backend sent, then logged in and stored as the app's user. */
  public static UserModel member(String phone) {
    final Object[] result = new Object[1];
    new PhoneCheckRequest(new PhoneCheckRequest.PhoneCheckListener() {
      public void onSuccess(String code) {
        result[0] = "sent";
      }

      public void onError(String message) {
        result[0] = message;
      }
    }).checkPhone(phone);
    await("the SMS code", () -> result[0] != null);
    result[0] = null;
    new RegisterApi(new RegisterApi.RegisterListener() {
      public void onSuccess() {
        result[0] = "registered";
      }

      public void onError(String message) {
        result[0] = message;
      }
    }).requestRegister(phone, PASSWORD, TestBackend.server().lastSmsCode(phone));
    await("registration", () -> result[0] != null);
    result[0] = null;
    new LoginRequest(new LoginRequest.LoginListener() {
      public void onLoginSuccess(UserModel model) {
        result[0] = model;
      }

      public void onLoginError(String title, String errorType) {
        result[0] = title;
      }
    }).login(phone, PASSWORD);
    await("login of " + phone, () -> result[0] != null);
    if (!(result[0] instanceof UserModel)) {
      fail("login of " + phone + " failed: " + result[0]);
    }
    AppPreferences.getInstance().setUser((UserModel) result[0]);
    return (UserModel) result[0];
  }

  /** Arranges data on the backend replacement as the current user (a plain POST to /app/path); returns the reply. */
  public static JsonNode post(String path, String json) {
    Request.Builder request = new Request.Builder().url(TestBackend.server().getBaseUrl() + "/app/" + path)
        .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json));
    UserModel user = AppPreferences.getInstance().getUser();
    if (user != null) {
      request.addHeader("XTOKEN", user.token);
    }
    try {
      Response response = new OkHttpClient().newCall(request.build()).execute();
      String body = response.body().string();
      if (response.code() != 200) {
        fail(path + " answered " + response.code() + " " + body);
      }
      return new ObjectMapper().readTree(body.isEmpty() ? "{}" : body);
    } catch (IOException e) {
      throw new AssertionError(e);
    }
  }

  /** A delivery address of the current user near the seeded store 101; returns its contactId. */
  public static long address(String receiver, String phone) {
    post("contact/createContact", "{\"receiver\":\"" + receiver + "\",\"mobilePhone\":\"" + phone + "\",\"province\":\"浙江省\","
        + "\"city\":\"杭州市\",\"county\":\"下城区\",\"street\":\"武林街道\",\"formatAddress\":\"武林广场1号\",\"addressName\":\"\","
        + "\"latitude\":\"30.2741\",\"longitude\":\"120.1551\"}");
    return post("contact/getContactList", "").get("contactList").get(0).get("contactId").asLong();
  }
}
