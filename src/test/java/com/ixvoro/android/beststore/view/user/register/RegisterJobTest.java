/*
 * Registers through the register link on the login screen, with a phone number, the SMS code that
 * AppDriver reports and a password. Each password that breaks the rule is refused with the RULE
 * toast and leaves no user stored. A valid password stores the user, finishes the screen and shows
 * the masked phone on the my tab. A phone that is already registered gets a dialog instead of a
 * code.
 */
package com.ixvoro.android.beststore.view.user.register;

import static com.ixvoro.android.beststore.AppDriver.click;
import static com.ixvoro.android.beststore.AppDriver.next;
import static com.ixvoro.android.beststore.AppDriver.smsCode;
import static com.ixvoro.android.beststore.AppDriver.text;
import static com.ixvoro.android.beststore.AppDriver.type;
import static com.ixvoro.android.beststore.AppDriver.waitForToast;
import static com.ixvoro.android.beststore.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.AppDriver;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.user.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

/**
 * Register with an SMS code and a password that keeps the app's rule, then logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {
  /**
   * The text says that the password does not meet the rule: 8 to 20 characters, with two of
   * digits, upper case letters and lower case letters.
   */
  private static final String RULE = "密码不符合规范，要求8~20位，且包含数字/大写字母/小写字母中的2种";

  /**
   * Static and given main as a parameter, since each test creates its own MainActivity.
   */
  private static RegisterActivity openRegister(MainActivity main) throws InterruptedException {
    click(main, R.id.activity_main_tv_my);
    click(main, R.id.fragment_my_nick_name_tv);
    LoginActivity login = next(LoginActivity.class);
    click(login, R.id.activity_login_tvRegister);
    return next(RegisterActivity.class);
  }

  @Test
  public void registerLogsInAndReturnsToTheTabs() throws Exception {
    AppDriver.newProcess(false);
    MainActivity main = AppDriver.launch();
    RegisterActivity register = openRegister(main);

    type(register, R.id.activity_register_phone_edit, "13800000401");
    click(register, R.id.activity_register_get_captcha_btn);
    waitUntil(() -> smsCode("13800000401") != null);
    type(register, R.id.activity_register_captcha_edit, smsCode("13800000401"));

    // the password rule: 8-20 characters with two of digits, upper and lower case letters
    for (String weak : new String[]{"abcdefgh", "Ab1", "12345678"}) {
      // Each weak password breaks the rule in one way: abcdefgh has eight characters but only
      // lower case, Ab1 has three kinds but only three characters, and 12345678 has only digits.
      ShadowToast.reset();
      type(register, R.id.activity_register_password_edit, weak);
      click(register, R.id.activity_register_btnRegister);
      waitForToast(RULE);
    }
    // None of the refused passwords registered or signed in the user.
    assertNull(AppPreferences.getInstance().getUser());

    // abc12345 passes the rule: eight characters, mixing lower case letters and digits, which are
    // two kinds.
    type(register, R.id.activity_register_password_edit, "abc12345");
    click(register, R.id.activity_register_btnRegister);
    waitUntil(register::isFinishing);
    assertEquals("13800000401", AppPreferences.getInstance().getUser().memberName);
    // The label shows 138, four stars and 0401, so the new user is shown signed in on the main
    // screen.
    waitUntil(() -> "138****0401".equals(text(main, R.id.fragment_my_nick_name_tv)));
  }

  @Test
  public void aRegisteredPhoneGetsNoCode() throws Exception {
    AppDriver.newProcess(false);
    AppDriver.register("13800000402", "Abc12345");
    RegisterActivity register = openRegister(AppDriver.launch());
    type(register, R.id.activity_register_phone_edit, "13800000402");
    click(register, R.id.activity_register_get_captcha_btn);
    // The latest dialog may not be showing yet or may not carry the custom content view, so all
    // three conditions are checked before its text is read.
    waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
        && ShadowDialog.getLatestDialog().findViewById(R.id.view_alert_dialog_tv_content) != null);
    // The expected text says that this phone number is already registered.
    assertEquals("该手机号已注册", ((android.widget.TextView) ShadowDialog.getLatestDialog()
        .findViewById(R.id.view_alert_dialog_tv_content)).getText().toString());
  }
}
