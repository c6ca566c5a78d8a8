/*
 * Drives the password login screen in Robolectric, reaching it from the main activity by tapping
 * the my tab and then the nickname label. Each test registers its own phone number through
 * AppDriver, so no test needs an account from another test. The tests then type a phone and a
 * password and check the outcome. They read it from the user stored in AppPreferences, a toast,
 * the masked nickname on the main screen, the captcha image or an alert dialog. The failing-login
 * tests step through growing limits: three wrong passwords bring up the image captcha, and ten
 * wrong passwords lock the account.
 */
package com.ixvoro.android.beststore.view.user.login;

import static com.ixvoro.android.beststore.AppDriver.click;
import static com.ixvoro.android.beststore.AppDriver.next;
import static com.ixvoro.android.beststore.AppDriver.text;
import static com.ixvoro.android.beststore.AppDriver.type;
import static com.ixvoro.android.beststore.AppDriver.visible;
import static com.ixvoro.android.beststore.AppDriver.waitForToast;
import static com.ixvoro.android.beststore.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.AppDriver;
import com.ixvoro.android.beststore.TestBackend;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.user.binding.ShortcutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Password login from the my tab, and its error branches.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
  /**
   * Kept from setUp so that a test can still read the my tab's nickname label after the login
   * screen has finished.
   */
  private MainActivity main;

  /**
   * Runs before every test, so each test starts from AppDriver.newProcess(false) with its own
   * launched MainActivity that the helpers below click on.
   */
  @Before
  public void setUp() throws Exception {
    AppDriver.newProcess(false);
    main = AppDriver.launch();
  }

  /**
   * The second click targets a label that the first click is expected to bring up, so the two taps
   * must stay in this order.
   */
  private LoginActivity openLogin() throws InterruptedException {
    click(main, R.id.activity_main_tv_my);
    click(main, R.id.fragment_my_nick_name_tv);
    return next(LoginActivity.class);
  }

  /**
   * Does not reset ShadowToast, so a caller that waits for a particular message resets it first.
   */
  private static void login(LoginActivity login, String name, String password) {
    type(login, R.id.activity_login_phone_edit, name);
    type(login, R.id.activity_login_password_edit, password);
    click(login, R.id.activity_login_btnLogin);
  }

  /**
   * Resets the toasts before each try so that waitForToast matches the refusal of this try and not
   * the one before it.
   */
  private static void threeWrongPasswords(LoginActivity login, String phone) {
    for (int i = 0; i < 3; i++) {
      ShadowToast.reset();
      login(login, phone, "Wrong1234");
      waitForToast("账号或密码不正确");
    }
  }

  @Test
  public void loginFromMyTabStoresUserAndShowsNickname() throws Exception {
    AppDriver.register("13800000101", "Abc12345");
    LoginActivity login = openLogin();
    login(login, "13800000101", "Abc12345");

    // The stored user is checked only after the login screen has started finishing, which is the
    // sign that the login went through.
    waitUntil(login::isFinishing);
    assertEquals("13800000101", AppPreferences.getInstance().getUser().memberName);
    // The label shows the phone with its middle four digits masked: 13800000101 gives 138, four
    // stars and 0101.
    waitUntil(() -> "138****0101".equals(text(main, R.id.fragment_my_nick_name_tv)));
  }

  @Test
  public void wrongPasswordsLeadToAnImageCaptchaThatReloads() throws Exception {
    AppDriver.register("13800000102", "Abc12345");
    LoginActivity login = openLogin();
    threeWrongPasswords(login, "13800000102");
    // after three failures the captcha check asks for the image captcha
    waitUntil(() -> visible(login, R.id.activity_login_ll_captcha_parent));
    ImageView image = (ImageView) login.findViewById(R.id.activity_login_iv_check_captcha);
    // The image may be set later than the captcha section turns visible, so the test waits for a
    // bitmap before keeping it as first.
    waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);
    Bitmap first = ((BitmapDrawable) image.getDrawable()).getBitmap();

    // a wrong captcha is refused and a new image replaces the old one
    ShadowToast.reset();
    // A wrong captcha is paired with the right password, so the captcha is the only thing that can
    // cause the refusal.
    type(login, R.id.activity_login_et_captcha, "00000");
    login(login, "13800000102", "Abc12345");
    waitForToast("图片验证码不正确");
    // Bitmaps are compared by reference, so any new Bitmap object counts as a reload; the captcha
    // field must also have been emptied.
    waitUntil(() -> ((BitmapDrawable) image.getDrawable()).getBitmap() != first
        && text(login, R.id.activity_login_et_captcha).isEmpty());

    // a tap on the image loads another one
    Bitmap second = ((BitmapDrawable) image.getDrawable()).getBitmap();
    click(login, R.id.activity_login_iv_check_captcha);
    waitUntil(() -> ((BitmapDrawable) image.getDrawable()).getBitmap() != second);
    // None of these tries may have signed the user in.
    assertTrue(AppPreferences.getInstance().getUser() == null);
  }

  @Test
  public void tenWrongPasswordsLockTheAccount() throws Exception {
    AppDriver.register("13800000104", "Abc12345");
    LoginActivity login = openLogin();
    // The three tries here and the eight loop passes (i from 3 to 10) make eleven tries. The seven
    // passes with i below 10 plus these three give ten wrong passwords, and the eleventh try uses
    // the right one.
    threeWrongPasswords(login, "13800000104");
    // tries four to ten carry the captcha that the screen shows
    ImageView image = (ImageView) login.findViewById(R.id.activity_login_iv_check_captcha);
    // A one-element array lets the lambda read the bitmap that the loop last used, because a
    // captured local must be effectively final.
    Bitmap[] shown = new Bitmap[1];
    for (int i = 3; i <= 10; i++) {
      // Waits for a bitmap other than the one used on the last pass, so each try answers the image
      // currently shown; on the first pass the comparison is with null.
      waitUntil(() -> image.getDrawable() instanceof BitmapDrawable
          && ((BitmapDrawable) image.getDrawable()).getBitmap() != shown[0]);
      shown[0] = ((BitmapDrawable) image.getDrawable()).getBitmap();
      // Types the captcha that TestBackend reports last, so each try is judged on its password and
      // not refused for the captcha.
      type(login, R.id.activity_login_et_captcha, TestBackend.server().lastImageCaptcha());
      login(login, "13800000104", i < 10 ? "Wrong1234" : "Abc12345");
    }
    // the eleventh, with the right password, is refused with an alert
    waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    // The message says that too many wrong passwords have locked the account and asks the user to
    // recover the password.
    assertEquals("密码错误次数过多，账号已锁定，请找回密码",
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    assertNull(AppPreferences.getInstance().getUser());
  }

  @Test
  public void memberWithoutPasswordIsSentToSmsLogin() throws Exception {
    // The toast awaited below says that this account has no password set and that login must use a
    // verification code.
    AppDriver.smsMember("13800000103");
    LoginActivity login = openLogin();
    login(login, "13800000103", "Abc12345");
    waitForToast("该账号未设置密码，请使用验证码登录");
    // The test ends by asking next for a ShortcutActivity, relying on next to get that screen as
    // the one opened after the toast.
    next(ShortcutActivity.class);
  }
}
