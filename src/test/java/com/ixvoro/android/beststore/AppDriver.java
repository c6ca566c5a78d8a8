package com.ixvoro.android.beststore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixvoro.android.beststore.api.ShoppingCartManager;
import com.ixvoro.android.beststore.model.response.UserModel;
import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

/**
 * Drives the app in the job tests: a fresh app process, waiting for the backend replacement's
 * answers, the screens the app opens, taps and texts, and members made on the backend.
 */
public final class AppDriver {
  public static final String PASSWORD = "abc12345";
  private static final long TIMEOUT_MS = 10000;

  private AppDriver() {
  }

  /**
   * A new process: backend running, no screens on the stack, preferences and carts read afresh,
   * Alipay answering unpaid, the default position; firstStart null keeps the stored flag.
   */
  public static void newProcess(Boolean firstStart) {
    TestBackend.server();
    setStatic(ActivityStack.class, "instance", null);
    setStatic(AppPreferences.class, "instance", null);
    setStatic(ShoppingCartManager.class, "instance", null);
    // Butterknife re-arms its click debounce with a post that is dropped when the previous test ended right after a tap.
    setStatic(DebouncingOnClickListener.class, "enabled", true);
    if (firstStart != null) {
      AppPreferences.getInstance().setFirstStart(firstStart);
    }
    PayTask.setAnswerPaid(false);
    System.clearProperty("beststore.location");
    System.clearProperty("beststore.latitude");
    System.clearProperty("beststore.longitude");
    while (nextIntent() != null) {
      // drop the screens the previous process asked for
    }
  }

  /** A new process past the guide, with the location and storage permissions granted. */
  public static void reset() {
    newProcess(false);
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

  /** The launcher, as the system starts it. */
  public static MainActivity launch() {
    return Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  /** Runs what the main looper has due within the next 20 ms of its clock. */
  public static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
  }

  /** Lets pending backend replies arrive and be handled (2 s of the looper's clock). */
  public static void settle() {
    for (int i = 0; i < 40; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      sleep();
    }
  }

  private static void sleep() {
    try {
      Thread.sleep(20);
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
  }

  private static boolean holds(Callable<Boolean> condition) {
    try {
      return condition.call();
    } catch (RuntimeException | Error e) {
      throw e;
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  /** Runs the main looper (and its clock) until the condition holds, for at most 10 s; tells whether it holds. */
  public static boolean within(Callable<Boolean> condition) {
    long end = System.currentTimeMillis() + TIMEOUT_MS;
    while (true) {
      idle();
      if (holds(condition)) {
        return true;
      }
      if (System.currentTimeMillis() > end) {
        return false;
      }
      sleep();
    }
  }

  public static void waitUntil(Callable<Boolean> condition) {
    waitUntil("the condition", condition);
  }

  /** Waits until the condition holds; fails after 10 s. */
  public static void waitUntil(String what, Callable<Boolean> condition) {
    if (!within(condition)) {
      fail("timed out waiting for " + what + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
    }
  }

  /** Waits until the condition holds; a failure lists what the screen shows. */
  public static void waitUntil(Activity activity, String what, Callable<Boolean> condition) {
    try {
      waitUntil(what, condition);
    } catch (AssertionError e) {
      throw new AssertionError(e.getMessage() + "; the screen shows:\n" + texts(activity.getWindow().getDecorView()));
    }
  }

  /** Waits until the value shows, then asserts it (so a wrong value fails with both). */
  public static void waitEquals(Object expected, Callable<Object> actual) throws Exception {
    within(() -> {
      try {
        return expected.equals(actual.call());
      } catch (Exception | AssertionError e) {
        return false;
      }
    });
    assertEquals(expected, actual.call());
  }

  /** Waits until the screen shows the text. */
  public static void awaitText(Activity activity, String text) {
    waitUntil(activity, "\"" + text + "\" on " + activity.getClass().getSimpleName(),
        () -> texts(activity.getWindow().getDecorView()).contains(text));
  }

  public static void waitForToast(String text) {
    waitUntil("the toast \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
  }

  /** The next screen the app asked for, or null (no waiting). */
  public static Intent nextIntent() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  /** Waits for the next intent the app started that matches (skipping others). */
  public static Intent started(String what, Predicate<Intent> matches) {
    Intent[] found = new Intent[1];
    waitUntil(what, () -> {
      Intent intent;
      while (found[0] == null && (intent = nextIntent()) != null) {
        if (matches.test(intent)) {
          found[0] = intent;
        }
      }
      return found[0] != null;
    });
    return found[0];
  }

  /** Waits for the app to ask for a screen of that class (skipping others); the intent it used. */
  public static Intent started(Class<?> cls) {
    return started(cls.getSimpleName() + " to start",
        i -> i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName()));
  }

  /** The screen the app started next (skipping others), created and shown as Android would. */
  public static <T extends Activity> T next(Class<T> cls) {
    return Robolectric.buildActivity(cls, started(cls)).setup().get();
  }

  public static void type(Activity activity, int id, String text) {
    ((TextView) activity.findViewById(id)).setText(text);
  }

  /** Taps the view with this id, as a person between whose taps the looper runs. */
  public static void click(Activity activity, int id) {
    idle();
    activity.findViewById(id).performClick();
    idle();
  }

  public static String text(Activity activity, int id) {
    return text(activity.findViewById(id));
  }

  public static String text(View view) {
    return ((TextView) view).getText().toString();
  }

  public static boolean visible(Activity activity, int id) {
    View view = activity.findViewById(id);
    return view != null && view.isShown();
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

  /** The first view shown under root whose text is exactly text, or null. */
  public static View findText(View root, String text) {
    return find(root, text, true);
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

  /** Taps the shown view with exactly this text, else the first that contains it (or its nearest clickable parent). */
  public static void tap(Activity activity, String text) {
    idle();
    View root = activity.getWindow().getDecorView();
    View view = find(root, text, true);
    view = view != null ? view : find(root, text, false);
    if (view == null) {
      fail("\"" + text + "\" is not shown; the screen shows:\n" + texts(root));
    }
    while (!view.isClickable() && view.getParent() instanceof View) {
      view = (View) view.getParent();
    }
    view.performClick();
  }

  /** Taps the view with this id inside the row under root that shows the text. */
  public static void tapIn(View root, String text, int id) {
    idle();
    View view = find(root, text, false);
    while (view != null && view != root && view.findViewById(id) == null) {
      view = (View) view.getParent();
    }
    if (view == null || view == root) {
      fail("no \"" + text + "\" with that control in:\n" + texts(root));
    }
    view.findViewById(id).performClick();
  }

  /** A finger put down at the first y, moved through the others and lifted at the last (a pull down or up). */
  public static void drag(View view, int... ys) {
    long t = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, ys[0], 0));
    for (int i = 1; i < ys.length; i++) {
      view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 500, ys[i], 0));
    }
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + ys.length * 10, MotionEvent.ACTION_UP, 500, ys[ys.length - 1], 0));
  }

  /** Lays the view out on a 1080 x 1920 screen, so lists bind their rows. */
  public static void layout(View root) {
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 1080, 1920);
  }

  /** Presses the confirm (true) or the cancel button of the app's alert shown last. */
  public static void answerAlert(boolean confirm) {
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertNotNull("no dialog", dialog);
    assertTrue(dialog.isShowing());
    dialog.findViewById(confirm ? R.id.view_alert_dialog_tv_sure : R.id.view_alert_dialog_tv_cancel).performClick();
    idle();
  }

  /** The store tab of the main screen once the location stand-in's fix has been turned into an address. */
  public static TextView storeTab(Activity main) {
    tap(main, "门店");
    TextView location = (TextView) main.findViewById(R.id.fragment_store_tv_location);
    waitUntil("the located address", () -> location.getText().toString().contains("附近"));
    return location;
  }

  /** The launcher's home tab for a member on a device bound to no store, camera allowed, once it shows the bind banner (iv_band). */
  public static ActivityController<MainActivity> unboundHome(String phone) {
    smsLogin(phone);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    AppPreferences.getInstance().setFirstStart(false);
    ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
    final View band = home.get().findViewById(R.id.iv_band);
    final View noActivity = home.get().findViewById(R.id.new_fragment_store_iv_no_activity);
    waitUntil(() -> !noActivity.isShown());
    assertTrue(band.isShown());
    return home;
  }

  /** Holds a QR code of the text in front of the camera stand-in. */
  public static void showCode(String text) throws Exception {
    BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
    int w = matrix.getWidth(), h = matrix.getHeight();
    byte[] frame = new byte[w * h];
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        frame[y * w + x] = (byte) (matrix.get(x, y) ? 0 : 255);
      }
    }
    CameraManager.handIn(frame, w, h);
  }

  public static String smsCode(String phone) {
    return TestBackend.server().lastSmsCode(phone);
  }

  /** Calls the backend as the current user (setup data; the jobs go through the screens); path is under /app/ or a full URL. */
  public static String post(String path, String json) {
    Request.Builder request = new Request.Builder().url(path.startsWith("http") ? path : TestBackend.server().getBaseUrl() + "/app/" + path)
        .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json));
    UserModel user = AppPreferences.getInstance().getUser();
    if (user != null) {
      request.addHeader("XTOKEN", user.token);
    }
    try {
      Response response = new OkHttpClient().newCall(request.build()).execute();
      String body = response.body().string();
      assertEquals(path + " " + body, 200, response.code());
      return body;
    } catch (java.io.IOException e) {
      throw new AssertionError(e);
    }
  }

  /** A member with a login password, made on the backend. */
  public static void register(String phone, String password) {
    post(ApiUrls.captchaRegisterUrl, "{\"mobilePhone\":\"" + phone + "\"}");
    post(ApiUrls.registerUrl, "{\"memberName\":\"" + phone + "\",\"captcha\":\"" + smsCode(phone)
        + "\",\"password\":\"" + CommonTools.encryptWithSalt(phone, password) + "\"}");
  }

  /** Registers (unless registered before) and stores the session, as a login before this process would have. */
  public static UserModel signedIn(String phone, String password) {
    try {
      register(phone, password);
    } catch (AssertionError registeredBefore) {
      // the login below still needs the password of the existing account
    }
    UserModel user = user(post(ApiUrls.loginUrl, "{\"memberName\":\"" + phone
        + "\",\"password\":\"" + CommonTools.encryptWithSalt(phone, password) + "\"}"));
    AppPreferences.getInstance().setUser(user);
    return user;
  }

  /** A member made by an SMS login, so without a login password (not stored as the app's user). */
  public static UserModel smsMember(String phone) {
    post(ApiUrls.captchaFastLoginUrl, "{\"mobilePhone\":\"" + phone + "\"}");
    return user(post(ApiUrls.fastLoginUrl, "{\"captcha\":\"" + smsCode(phone) + "\",\"memberName\":\"" + phone + "\"}"));
  }

  private static UserModel user(String json) {
    try {
      return JsonUtil.fromJson(json, UserModel.class);
    } catch (java.io.IOException e) {
      throw new AssertionError(e);
    }
  }

  /** An SMS login, as the quick login does; the app then holds that member as logged in. */
  public static UserModel smsLogin(String phone) {
    AppPreferences.getInstance().setUser(null);
    UserModel user = smsMember(phone);
    AppPreferences.getInstance().setUser(user);
    return user;
  }
}
