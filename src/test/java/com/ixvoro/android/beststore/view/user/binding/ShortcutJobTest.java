/*
 * Drives SMS quick login from the my tab through the login screen to the shortcut screen, checking
 * each refusal before the path that succeeds. A ten-digit phone and a five-digit code are each
 * refused by toast, and no user is stored. Only the code the backend recorded for that phone logs
 * the member in.
 */
package com.ixvoro.android.beststore.view.user.binding;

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

/**
 * SMS quick login, reached from the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutJobTest {

  @Test
  public void smsCodeLogsInAndTheMyTabShowsTheMember() throws Exception {
    AppDriver.newProcess(false);
    MainActivity main = AppDriver.launch();
    click(main, R.id.activity_main_tv_my);
    click(main, R.id.fragment_my_nick_name_tv);
    LoginActivity login = next(LoginActivity.class);
    click(login, R.id.activity_login_tv_shortcut);
    ShortcutActivity shortcut = next(ShortcutActivity.class);

    type(shortcut, R.id.activity_shortcut_et_phone, "1380000020");
    click(shortcut, R.id.activity_shortcut_get_captcha_btn);
    waitForToast("手机号格式不正确，请填写正确的手机号");

    type(shortcut, R.id.activity_shortcut_et_phone, "13800000201");
    click(shortcut, R.id.activity_shortcut_get_captcha_btn);
    waitUntil(() -> smsCode("13800000201") != null);
    // A five-digit code fails the format check, so no member is saved yet.
    type(shortcut, R.id.activity_shortcut_et_captcha, "12345");
    click(shortcut, R.id.activity_shortcut_tv_login);
    waitForToast("验证码格式错误");
    assertNull(AppPreferences.getInstance().getUser());

    type(shortcut, R.id.activity_shortcut_et_captcha, smsCode("13800000201"));
    click(shortcut, R.id.activity_shortcut_tv_login);
    // Success closes both the shortcut and the login screens and stores the phone as the member
    // name.
    waitUntil(shortcut::isFinishing);
    assertEquals("13800000201", AppPreferences.getInstance().getUser().memberName);
    waitUntil(login::isFinishing);
    // The my tab then shows the phone with its middle four digits masked.
    waitUntil(() -> "138****0201".equals(text(main, R.id.fragment_my_nick_name_tv)));
  }
}
