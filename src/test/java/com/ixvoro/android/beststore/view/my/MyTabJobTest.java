/*
 * Checks the my tab flows against the backend replacement: personal info, the nickname change,
 * logout, a refused token, and the about and help pages. myTab() starts a new process, signs in
 * the given phone, launches MainActivity and switches to the my tab. Each test uses its own phone
 * number so that backend state does not carry over between tests. Changes are checked by polling
 * with waitUntil, because profile data and updates arrive asynchronously on both the opened screen
 * and the tab behind it.
 */
package com.ixvoro.android.beststore.view.my;

import static com.ixvoro.android.beststore.AppDriver.answerAlert;
import static com.ixvoro.android.beststore.AppDriver.click;
import static com.ixvoro.android.beststore.AppDriver.next;
import static com.ixvoro.android.beststore.AppDriver.text;
import static com.ixvoro.android.beststore.AppDriver.type;
import static com.ixvoro.android.beststore.AppDriver.visible;
import static com.ixvoro.android.beststore.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.widget.ImageView;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.model.response.UserModel;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.AppDriver;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.user.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The my tab, personal info, nickname change, about, help and
 * logout.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTabJobTest {

  /**
   * newProcess must run before signedIn and launch, so the launched activity starts with that
   * session.
   */
  private static MainActivity myTab(String phone) throws Exception {
    AppDriver.newProcess(false);
    AppDriver.signedIn(phone, "Abc12345");
    MainActivity main = AppDriver.launch();
    click(main, R.id.activity_main_tv_my);
    return main;
  }

  @Test
  public void personalInfoAndNicknameChange() throws Exception {
    MainActivity main = myTab("13300000601");
    // Before any change, the nickname is the phone with the middle four digits masked, as the
    // expected text shows.
    waitUntil(() -> "133****0601".equals(text(main, R.id.fragment_my_nick_name_tv)));
    click(main, R.id.fragment_my_nick_name_tv);
    PersonalInfoActivity info = next(PersonalInfoActivity.class);
    waitUntil(() -> "13300000601".equals(text(info, R.id.activity_personal_phone_edit)));
    assertEquals("133****0601", text(info, R.id.activity_personal_nickname_edit));

    click(info, R.id.activity_personal_password_ll_modify_nick_name);
    ModifyNickNameActivity nick = next(ModifyNickNameActivity.class);
    assertEquals("133****0601", text(nick, R.id.activity_nick_name_edit));
    type(nick, R.id.activity_nick_name_edit, "小白菜");
    click(nick, R.id.activity_nick_name_tv);
    waitUntil(nick::isFinishing);
    // The new nickname must reach both the info screen still open and the tab under it.
    waitUntil(() -> "小白菜".equals(text(info, R.id.activity_personal_nickname_edit)));
    waitUntil(() -> "小白菜".equals(text(main, R.id.fragment_my_nick_name_tv)));
  }

  @Test
  public void logoutShowsTheLoggedOutTabs() throws Exception {
    MainActivity main = myTab("13300000602");
    waitUntil(() -> "133****0602".equals(text(main, R.id.fragment_my_nick_name_tv)));
    click(main, R.id.fragment_my_nick_name_tv);
    PersonalInfoActivity info = next(PersonalInfoActivity.class);

    click(info, R.id.activity_personal_out_btn);
    // Declining the logout question keeps the stored user; the second tap then accepts it.
    answerAlert(false);
    assertNotNull(AppPreferences.getInstance().getUser());
    click(info, R.id.activity_personal_out_btn);
    answerAlert(true);

    assertTrue(info.isFinishing());
    assertNull(AppPreferences.getInstance().getUser());
    // After logout the tab shows the logged-out label, and the order tab shows its not-logged-in
    // layout.
    assertEquals("登录/注册", text(main, R.id.fragment_my_nick_name_tv));
    click(main, R.id.activity_main_tv_order);
    assertTrue(visible(main, R.id.fragment_order_layout_no_login));
  }

  /**
   * The stored user carries a token the backend does not accept. Opening the my tab must therefore
   * open login and clear the stored user.
   */
  @Test
  public void aRefusedTokenEndsTheSessionAndOpensLogin() throws Exception {
    AppDriver.newProcess(false);
    UserModel stale = new UserModel();
    stale.memberName = "13300000603";
    stale.nickName = "old";
    stale.token = "no-longer-valid";
    AppPreferences.getInstance().setUser(stale);
    MainActivity main = AppDriver.launch();
    click(main, R.id.activity_main_tv_my);
    next(LoginActivity.class);
    assertNull(AppPreferences.getInstance().getUser());
  }

  /**
   * No user is signed in here, so the about and help pages are shown to be reachable while logged
   * out.
   */
  @Test
  public void aboutChecksTheVersionAndHelpShowsItsPage() throws Exception {
    AppDriver.newProcess(false);
    MainActivity main = AppDriver.launch();
    click(main, R.id.activity_main_tv_my);

    click(main, R.id.fragment_my_about_baishi_layout);
    AboutBaiShiActivity about = next(AboutBaiShiActivity.class);
    assertTrue(text(about, R.id.activity_about_bai_shi_tv_version).startsWith("示例商城"));
    click(about, R.id.activity_about_bai_shi_ll_check_version);
    // The update dialog fragment is added asynchronously after the version check, so the test
    // waits for the tag and then for its dialog to show.
    waitUntil(() -> about.getFragmentManager().findFragmentByTag("update") != null);
    DialogFragment update = (DialogFragment) about.getFragmentManager().findFragmentByTag("update");
    waitUntil(() -> update.getDialog() != null && update.getDialog().isShowing());
    assertEquals("发现新版本", ((android.widget.TextView) update.getDialog()
        .findViewById(R.id.update_dialog_tv_title)).getText().toString());
    about.onBackPressed();
    assertTrue(about.isFinishing());

    click(main, R.id.fragment_my_help_center_layout);
    HelpCenterActivity help = next(HelpCenterActivity.class);
    ImageView page = (ImageView) help.findViewById(R.id.activity_help_center_iv_help_img);
    waitUntil(() -> page.getDrawable() != null);
    help.onBackPressed();
    assertTrue(help.isFinishing());
    // Backing out of the about and help pages finishes only them; MainActivity stays.
    assertFalse(main.isFinishing());
  }
}
