/*
 * Checks the two ways to replace a password, plus a change from an old short password. The first
 * test resets a forgotten password with an SMS code from the login screen, then logs in again. The
 * second test is signed in and changes the password on the personal info screen, first with a
 * wrong original password and then with the right one. The last test opens ModifyPasswordActivity
 * directly for an account whose password is abc123. After each change the stored user is null and
 * a LoginActivity follows. The first two tests then show that the old password is refused and the
 * new one logs in.
 */
package com.ixvoro.android.beststore.view.user.password;

import static com.ixvoro.android.beststore.AppDriver.click;
import static com.ixvoro.android.beststore.AppDriver.next;
import static com.ixvoro.android.beststore.AppDriver.smsCode;
import static com.ixvoro.android.beststore.AppDriver.type;
import static com.ixvoro.android.beststore.AppDriver.waitForToast;
import static com.ixvoro.android.beststore.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.AppDriver;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.my.PersonalInfoActivity;
import com.ixvoro.android.beststore.view.user.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A forgotten password is reset by SMS code; a known one is changed from personal
 * info. Either way only the new password logs in afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobTest {

  /**
   * Unlike the helper in LoginJobTest, this one resets toasts itself, so the waitForToast after
   * each call matches this attempt.
   */
  private static void login(LoginActivity login, String phone, String password) {
    ShadowToast.reset();
    type(login, R.id.activity_login_phone_edit, phone);
    type(login, R.id.activity_login_password_edit, password);
    click(login, R.id.activity_login_btnLogin);
  }

  @Test
  public void forgottenPasswordIsReset() throws Exception {
    // There is no @Before: each test creates its own kind of account (registered or signed in)
    // before launching the app.
    AppDriver.newProcess(false);
    AppDriver.register("13800000501", "Abc12345");
    MainActivity main = AppDriver.launch();
    click(main, R.id.activity_main_tv_my);
    click(main, R.id.fragment_my_nick_name_tv);
    LoginActivity login = next(LoginActivity.class);
    click(login, R.id.activity_login_forget_password);
    ForgotPasswordActivity forgot = next(ForgotPasswordActivity.class);

    type(forgot, R.id.activity_forgot_password_phone_edit, "13800000501");
    click(forgot, R.id.activity_forgot_password_get_captcha_btn);
    // Waits until a code exists for this phone, then types the same value that smsCode returns.
    waitUntil(() -> smsCode("13800000501") != null);
    type(forgot, R.id.activity_forgot_password_captcha_edit, smsCode("13800000501"));
    type(forgot, R.id.activity_forgot_password_password_edit, "Xyz98765");
    click(forgot, R.id.activity_forgot_password_submit_btn);
    waitForToast("重置密码成功");
    waitUntil(forgot::isFinishing);
    // A successful reset does not sign the user in.
    assertNull(AppPreferences.getInstance().getUser());

    // The my tab was opened earlier in this test, so the nickname label on main can be tapped
    // again without reopening it.
    click(main, R.id.fragment_my_nick_name_tv);
    LoginActivity again = next(LoginActivity.class);
    // The old password must now fail, giving the account-or-password-incorrect toast.
    login(again, "13800000501", "Abc12345");
    waitForToast("账号或密码不正确");
    login(again, "13800000501", "Xyz98765");
    waitUntil(again::isFinishing);
    assertEquals("13800000501", AppPreferences.getInstance().getUser().memberName);
  }

  @Test
  public void passwordIsChangedFromPersonalInfo() throws Exception {
    AppDriver.newProcess(false);
    AppDriver.signedIn("13800000502", "Abc12345");
    MainActivity main = AppDriver.launch();
    click(main, R.id.activity_main_tv_my);
    // The masked phone on the label shows the signed-in state, and tapping the label then opens
    // personal info rather than login.
    waitUntil(() -> "138****0502".equals(AppDriver.text(main, R.id.fragment_my_nick_name_tv)));
    click(main, R.id.fragment_my_nick_name_tv);
    PersonalInfoActivity info = next(PersonalInfoActivity.class);
    // Waits for the modify text to be visible before tapping the row that holds it.
    waitUntil(() -> AppDriver.visible(info, R.id.activity_personal_password_tv_modify));
    click(info, R.id.activity_personal_password_modify_ll_login_password);
    ModifyPasswordActivity modify = next(ModifyPasswordActivity.class);

    type(modify, R.id.activity_modify_password_et_original_code, "Wrong1234");
    type(modify, R.id.activity_modify_password_et_new_code, "New12345");
    click(modify, R.id.activity_modify_password_btn_submit);
    // The wrong original password only shows the original-password-incorrect toast and leaves the
    // screen open, so the same activity is filled in again; the new password field still holds
    // New12345.
    waitForToast("原密码不正确");

    type(modify, R.id.activity_modify_password_et_original_code, "Abc12345");
    click(modify, R.id.activity_modify_password_btn_submit);
    // After a successful change, the test expects a login screen to open, both the modify and the
    // personal info screens to finish, and the stored user to be cleared.
    LoginActivity login = next(LoginActivity.class);
    waitUntil(modify::isFinishing);
    waitUntil(info::isFinishing);
    assertNull(AppPreferences.getInstance().getUser());

    login(login, "13800000502", "Abc12345");
    waitForToast("账号或密码不正确");
    login(login, "13800000502", "New12345");
    waitUntil(login::isFinishing);
    assertEquals("13800000502", AppPreferences.getInstance().getUser().memberName);
  }

  @Test
  public void passwordSetUnderALooserRuleIsChanged() {
    AppDriver.newProcess(false);
    // abc123 has six characters, short of the 8 to 20 characters that RegisterJobTest requires,
    // and this change must still succeed with it as the original password.
    AppDriver.signedIn("13800000503", "abc123");
    // Built directly by Robolectric, skipping the tab navigation the other tests use.
    ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
    type(modify, R.id.activity_modify_password_et_original_code, "abc123");
    type(modify, R.id.activity_modify_password_et_new_code, "New12345");
    click(modify, R.id.activity_modify_password_btn_submit);
    // Reaching a LoginActivity is the only sign of success here, since the test waits for no
    // toast.
    next(LoginActivity.class);
    assertNull(AppPreferences.getInstance().getUser());
  }
}
