/*
 * Covers the two ways a job number and a phone get tied to one member, each starting from a fresh
 * process with no one logged in. jobNumberLogin logs in with a job number and password and expects
 * the bind-phone screen next. The first test backs out of binding once, then binds a phone with
 * the SMS code the backend recorded. The second stores an SMS member in AppPreferences before
 * launch and works from the personal info screen. Results are checked both in the preferences and
 * in the my tab's masked phone.
 */
package com.ixvoro.android.beststore.view.user.binding;

import static com.ixvoro.android.beststore.AppDriver.answerAlert;
import static com.ixvoro.android.beststore.AppDriver.click;
import static com.ixvoro.android.beststore.AppDriver.next;
import static com.ixvoro.android.beststore.AppDriver.smsCode;
import static com.ixvoro.android.beststore.AppDriver.text;
import static com.ixvoro.android.beststore.AppDriver.type;
import static com.ixvoro.android.beststore.AppDriver.visible;
import static com.ixvoro.android.beststore.AppDriver.waitForToast;
import static com.ixvoro.android.beststore.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.AppDriver;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.my.PersonalInfoActivity;
import com.ixvoro.android.beststore.view.user.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A first job-number login binds a phone; personal info binds a job number and sets
 * a login password.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingJobTest {

  private static BindingPhoneActivity jobNumberLogin(LoginActivity login) throws Exception {
    type(login, R.id.activity_login_phone_edit, "A10001");
    type(login, R.id.activity_login_password_edit, "123456");
    click(login, R.id.activity_login_btnLogin);
    return next(BindingPhoneActivity.class);
  }

  @Test
  public void firstJobNumberLoginBindsAPhone() throws Exception {
    AppDriver.newProcess(false);
    MainActivity main = AppDriver.launch();
    click(main, R.id.activity_main_tv_my);
    click(main, R.id.fragment_my_nick_name_tv);
    LoginActivity login = next(LoginActivity.class);
    BindingPhoneActivity binding = jobNumberLogin(login);
    assertEquals("张伟，您好", text(binding, R.id.activity_bunding_phone_tv_content));

    // leaving asks first: "继续绑定" stays, "退出登录" leaves and clears the login password
    binding.onBackPressed();
    answerAlert(true);
    assertFalse(binding.isFinishing());
    binding.onBackPressed();
    answerAlert(false);
    assertTrue(binding.isFinishing());
    // Leaving through the dialog drops the session and empties the password field, so the next
    // attempt must log in again.
    assertEquals("", text(login, R.id.activity_login_password_edit));
    assertNull(AppPreferences.getInstance().getUser());

    binding = jobNumberLogin(login);
    // A ten-digit phone is refused by toast; the eleven-digit one below gets a code.
    type(binding, R.id.activity_bunding_phone_edit, "1380000030");
    click(binding, R.id.activity_bunding_phone_get_captcha_btn);
    waitForToast("手机号格式不正确");
    type(binding, R.id.activity_bunding_phone_edit, "13800000301");
    click(binding, R.id.activity_bunding_phone_get_captcha_btn);
    // The code can be read only once the backend has sent it, so the wait comes before typing.
    waitUntil(() -> smsCode("13800000301") != null);
    type(binding, R.id.activity_bunding_phone_et_captcha, smsCode("13800000301"));
    click(binding, R.id.activity_bunding_phone_tv_bunding);

    waitUntil(binding::isFinishing);
    assertEquals("13800000301", AppPreferences.getInstance().getUser().memberName);
    assertTrue(login.isFinishing());
    // The my tab shows the bound phone with its middle four digits masked.
    waitUntil(() -> "138****0301".equals(text(main, R.id.fragment_my_nick_name_tv)));
  }

  @Test
  public void personalInfoBindsAJobNumberAndSetsAPassword() throws Exception {
    AppDriver.newProcess(false);
    // Storing the member before launch makes the app start logged in, without the login screens.
    AppPreferences.getInstance().setUser(AppDriver.smsMember("13800000302"));
    MainActivity main = AppDriver.launch();
    click(main, R.id.activity_main_tv_my);
    waitUntil(() -> "138****0302".equals(text(main, R.id.fragment_my_nick_name_tv)));
    click(main, R.id.fragment_my_nick_name_tv);
    PersonalInfoActivity info = next(PersonalInfoActivity.class);
    // The wait covers the personal info load; both rows start in their unbound and unset state.
    waitUntil(() -> visible(info, R.id.activity_personal_password_tv_no_bunding));
    assertTrue(visible(info, R.id.activity_personal_password_tv_no_setting));
    assertEquals("未设置", text(info, R.id.activity_personal_password_tv_no_setting));

    click(info, R.id.activity_personal_password_ll_job_number);
    BindingJobNumActivity jobNum = next(BindingJobNumActivity.class);
    type(jobNum, R.id.activity_bunding_job_num_edit, "A10002");
    type(jobNum, R.id.activity_bunding_job_num_et_password, "000000");
    click(jobNum, R.id.activity_bunding_job_num_tv_bunding);
    // A wrong password for the job number is refused, and the screen stays open for a second try.
    waitForToast("工号或密码不正确");
    type(jobNum, R.id.activity_bunding_job_num_et_password, "654321");
    click(jobNum, R.id.activity_bunding_job_num_tv_bunding);
    waitUntil(jobNum::isFinishing);
    waitUntil(() -> visible(info, R.id.activity_personal_password_tv_job_num));
    assertEquals("A10002", text(info, R.id.activity_personal_password_tv_job_num));

    click(info, R.id.activity_personal_password_modify_ll_login_password);
    SettingLoginPwdActivity setting = next(SettingLoginPwdActivity.class);
    type(setting, R.id.activity_setting_login_password_et_password, "Abc12345");
    click(setting, R.id.activity_setting_login_password_tv_bunding);
    waitUntil(setting::isFinishing);
    waitUntil(() -> visible(info, R.id.activity_personal_password_tv_modify));
    // Once a login password is set, the row shows six stars in place of 未设置.
    assertEquals("******", text(info, R.id.activity_personal_password_tv_modify));
  }
}
