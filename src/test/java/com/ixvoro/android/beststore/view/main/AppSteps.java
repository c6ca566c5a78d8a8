package com.ixvoro.android.beststore.view.main;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.TestBackend;
import com.ixvoro.android.beststore.model.response.UserModel;
import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

/**
 * Steps shared by the tests of the start, account and "my" screens: a fresh app process, the
 * screens the app opens, waiting for the backend replacement, and accounts made on it.
 */
public final class AppSteps {
  private AppSteps() {
  }

  /**
   * A new process: backend running, no screens on the stack, preferences read afresh; firstStart
   * null keeps the stored first-start flag.
   */
  public static void newProcess(Boolean firstStart) throws Exception {
    pointAtBackend();
    setStatic(ActivityStack.class, "instance");
    setStatic(AppPreferences.class, "instance");
    if (firstStart != null) {
      AppPreferences.getInstance().setFirstStart(firstStart);
    }
    while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
      // drop the intents of earlier tests
    }
    ShadowToast.reset();
  }

  /**
   * ApiUrls reads the backend setting once per sandbox; when a test class without the backend
   * loaded it first, its URLs are moved onto the running backend here.
   */
  private static void pointAtBackend() throws Exception {
    String base = TestBackend.server().getBaseUrl();
    String oldBase = ApiUrls.baseUrl;
    String oldSecure = ApiUrls.secureBaseUrl;
    if (oldBase.equals(base) && oldSecure.equals(base)) {
      return;
    }
    for (Field field : ApiUrls.class.getFields()) {
      if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
          && field.getType() == String.class) {
        String value = (String) field.get(null);
        if (value != null && value.startsWith(oldSecure)) {
          field.set(null, base + value.substring(oldSecure.length()));
        } else if (value != null && value.startsWith(oldBase)) {
          field.set(null, base + value.substring(oldBase.length()));
        }
      }
    }
    ApiUrls.host = base.replaceFirst("^[a-z]+://", "").replaceFirst("/.*$", "");
  }

  private static void setStatic(Class<?> cls, String name) throws Exception {
    Field field = cls.getDeclaredField(name);
    field.setAccessible(true);
    field.set(null, null);
  }

  /** The launcher, as the system starts it. */
  public static MainActivity launch() {
    return Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  /** Builds the screen the app asks to open (waiting for it), with the intent it used. */
  public static <T extends Activity> T next(Class<T> cls) throws InterruptedException {
    for (int i = 0; i < 250; i++) {
      ShadowLooper.idleMainLooper();
      Intent intent;
      while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
        if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
          return Robolectric.buildActivity(cls, intent).setup().get();
        }
      }
      Thread.sleep(20);
    }
    fail(cls.getSimpleName() + " was not opened; last toast: " + ShadowToast.getTextOfLatestToast());
    return null;
  }

  /** Whether the app asked to open cls since the last look. */
  public static boolean opened(Class<?> cls) {
    Intent intent;
    while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
      if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
        return true;
      }
    }
    return false;
  }

  public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 250; i++) {
      ShadowLooper.idleMainLooper();
      if (condition.getAsBoolean()) {
        return;
      }
      Thread.sleep(20);
    }
    fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
  }

  public static void waitForToast(String text) throws InterruptedException {
    waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
  }

  public static void newToasts() {
    ShadowToast.reset();
  }

  public static void type(Activity activity, int id, String text) {
    ((TextView) activity.findViewById(id)).setText(text);
  }

  public static void click(Activity activity, int id) {
    activity.findViewById(id).performClick();
    ShadowLooper.idleMainLooper();
  }

  public static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  public static boolean visible(Activity activity, int id) {
    View view = activity.findViewById(id);
    return view != null && view.isShown();
  }

  /** Presses the confirm (true) or the cancel button of the alert the screen shows now. */
  public static void answerAlert(boolean confirm) {
    Dialog dialog = ShadowDialog.getLatestDialog();
    dialog.findViewById(confirm ? R.id.view_alert_dialog_tv_sure : R.id.view_alert_dialog_tv_cancel).performClick();
    ShadowLooper.idleMainLooper();
  }

  public static String smsCode(String phone) {
    return TestBackend.server().lastSmsCode(phone);
  }

  public static String post(String url, String json, String token) throws IOException {
    Request.Builder builder = new Request.Builder().url(url)
        .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json));
    if (token != null) {
      builder.addHeader("XTOKEN", token);
    }
    Response response = new OkHttpClient().newCall(builder.build()).execute();
    String body = response.body().string();
    if (!response.isSuccessful()) {
      throw new IOException(response.code() + " " + body);
    }
    return body;
  }

  /** A member with a login password, made on the backend. */
  public static void register(String phone, String password) throws IOException {
    post(ApiUrls.captchaRegisterUrl, "{\"mobilePhone\":\"" + phone + "\"}", null);
    post(ApiUrls.registerUrl, "{\"memberName\":\"" + phone + "\",\"captcha\":\"" + smsCode(phone)
        + "\",\"password\":\"" + CommonTools.encryptWithSalt(phone, password) + "\"}", null);
  }

  /** A member made by an SMS login, so without a login password. */
  public static UserModel smsMember(String phone) throws IOException {
    post(ApiUrls.captchaFastLoginUrl, "{\"mobilePhone\":\"" + phone + "\"}", null);
    return JsonUtil.fromJson(post(ApiUrls.fastLoginUrl, "{\"captcha\":\"" + smsCode(phone) + "\",\"memberName\":\"" + phone + "\"}", null), UserModel.class);
  }

  /** Registers and stores the session, as a login before this process would have. */
  public static UserModel signedIn(String phone, String password) throws IOException {
    register(phone, password);
    UserModel user = JsonUtil.fromJson(post(ApiUrls.loginUrl, "{\"memberName\":\"" + phone
        + "\",\"password\":\"" + CommonTools.encryptWithSalt(phone, password) + "\"}", null), UserModel.class);
    AppPreferences.getInstance().setUser(user);
    return user;
  }
}
