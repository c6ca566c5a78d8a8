package com.ixvoro.android.beststore.view.store.oversea;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.TestBackend;
import com.ixvoro.android.beststore.model.response.UserModel;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the overseas job tests: a logged-in member, waiting for the backend, following screens. */
final class OverSeaTestSupport {
  private static final List<ActivityController<?>> started = new ArrayList<>();
  private static final OkHttpClient http = new OkHttpClient();
  static String token;

  private OverSeaTestSupport() {
  }

  static ShopServer server() {
    return TestBackend.server();
  }

  /** Calls the backend as the member (setup data only, the jobs themselves go through the screens). */
  static String post(String path, String json) throws Exception {
    Request.Builder b = new Request.Builder().url(server().getBaseUrl() + "/app/" + path)
        .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json));
    if (token != null) {
      b.addHeader("XTOKEN", token);
    }
    Response r = http.newCall(b.build()).execute();
    String body = r.body().string();
    assertEquals(path + " " + body, 200, r.code());
    return body;
  }

  /** SMS login of a new member on the backend; the app then holds that member as logged in. */
  static void login(String phone) throws Exception {
    freshStack();
    token = null;
    post("captcha/getCaptcha4FastLogin", "{\"mobilePhone\":\"" + phone + "\"}");
    String code = server().lastSmsCode(phone);
    UserModel user = JsonUtil.fromJson(post("login/fastLoginNew",
        "{\"captcha\":\"" + code + "\",\"memberName\":\"" + phone + "\"}"), UserModel.class);
    token = user.token;
    AppPreferences.getInstance().setUser(user);
  }

  /** Screens other test classes left open stay in the static ActivityStack and on EventBus: drop them. */
  @SuppressWarnings("unchecked")
  private static void freshStack() throws Exception {
    Field f = ActivityStack.class.getDeclaredField("activities");
    f.setAccessible(true);
    List<Activity> left = (List<Activity>) f.get(ActivityStack.getInstance());
    for (Activity a : left) {
      if (EventBus.getDefault().isRegistered(a)) {
        EventBus.getDefault().unregister(a);
      }
    }
    left.clear();
  }

  /** The backend's answer for a property choice of a product, as JSON. */
  static JSONObject property(int skuId, String ids) throws Exception {
    return new JSONObject(post("hitaoSku/getLastProperty", "{\"hitaoSkuId\":" + skuId + ",\"propertyValueIdList\":[" + ids + "]}"));
  }

  static <T extends Activity> T start(Class<T> cls, Intent intent) {
    ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
    started.add(c);
    return c.get();
  }

  /** The screen the app opened last, started with the intent the app built. */
  static <T extends Activity> T next(Class<T> cls) {
    Intent intent = nextIntent();
    assertNotNull("no screen started", intent);
    assertEquals(cls.getName(), intent.getComponent().getClassName());
    return start(cls, intent);
  }

  static Intent nextIntent() {
    Application app = RuntimeEnvironment.getApplication();
    return shadowOf(app).getNextStartedActivity();
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
  }

  /** Runs the main looper (and its clock) until the condition holds, at most ~6 s of real time. */
  static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
    for (int i = 0; i < 300 && !condition.call(); i++) {
      idle();
      Thread.sleep(20);
    }
    assertTrue(what, condition.call());
  }

  /** Lets pending backend replies arrive and be handled (~0.6 s). */
  static void settle() throws Exception {
    for (int i = 0; i < 30; i++) {
      idle();
      Thread.sleep(20);
    }
  }

  static void waitText(final TextView view, final String text) throws Exception {
    waitUntil("expected '" + text + "'", new Callable<Boolean>() {
      @Override
      public Boolean call() {
        return text.equals(view.getText().toString());
      }
    });
  }

  /** Lays the window out, so lists bind their rows. */
  static void layout(Activity a) {
    View root = a.getWindow().getDecorView();
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 1080, 1920);
  }

  /** The first visible view under root whose text is exactly text, or null. */
  static TextView findText(View root, String text) {
    if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
      return (TextView) root;
    }
    if (root instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) root;
      for (int i = 0; i < g.getChildCount(); i++) {
        TextView t = findText(g.getChildAt(i), text);
        if (t != null) {
          return t;
        }
      }
    }
    return null;
  }

  /** The list row (direct child of a RecyclerView) that shows text. */
  static View row(Activity a, String text) {
    layout(a);
    View v = findText(a.getWindow().getDecorView(), text);
    assertNotNull("no row '" + text + "'", v);
    while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
      v = (View) v.getParent();
    }
    return v;
  }

  static void clickText(Activity a, String text) {
    layout(a);
    TextView t = findText(a.getWindow().getDecorView(), text);
    assertNotNull("no '" + text + "' shown", t);
    t.performClick();
  }

  /** Presses the confirm button of the app's AlertDialog shown last. */
  static void confirmDialog() {
    Dialog d = ShadowDialog.getLatestDialog();
    assertNotNull("no dialog", d);
    assertTrue(d.isShowing());
    d.findViewById(R.id.view_alert_dialog_tv_sure).performClick();
  }

  static void finishAll() {
    for (int i = started.size() - 1; i >= 0; i--) {
      try {
        started.get(i).destroy();
      } catch (RuntimeException ignored) {
        // already finished by the app
      }
    }
    started.clear();
    nextIntentsClear();
  }

  private static void nextIntentsClear() {
    while (nextIntent() != null) {
      // drop screens a test left unopened
    }
  }
}
