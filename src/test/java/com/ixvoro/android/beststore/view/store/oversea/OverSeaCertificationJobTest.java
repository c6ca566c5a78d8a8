/*
 * Drives the real-name records screen from the my tab in MainActivity through one member's full
 * cycle: an empty list, a rejected and then an accepted add, a second add, a name edit and a
 * delete. Helpers bundle the repeated steps. add() fills in and confirms the add screen, edit()
 * opens a row's editor once its name shows, and waitListed() polls until a name is present or
 * gone. The list screen stays open throughout, so each change is checked on the same
 * OverSeaCertivicationActivity after the sub-screen returns.
 */
package com.ixvoro.android.beststore.view.store.oversea;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.TestBackend;
import com.ixvoro.android.beststore.view.main.MainActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.ixvoro.android.beststore.AppDriver.*;
import static com.ixvoro.android.beststore.view.store.oversea.OverSeaTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Real-name records from the my tab — list, add (once with an invalid ID number), edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class OverSeaCertificationJobTest {
  @BeforeClass
  public static void backend() {
    TestBackend.server();
  }

  /**
   * Finishes the activities the test opened.
   */
  @After
  public void tearDown() {
    finishAll();
  }

  /**
   * Lays out the window again on every poll before searching the text. Comparing presence with
   * shown lets the same helper wait for a row to appear or to vanish.
   */
  private static void waitListed(final OverSeaCertivicationActivity list, final String name, final boolean shown) throws Exception {
    waitUntil(name + (shown ? " listed" : " gone"), () -> {
      layout(list.getWindow().getDecorView());
      return (findText(list.getWindow().getDecorView(), name) != null) == shown;
    });
  }

  private static void add(OverSeaCertivicationActivity list, String name, String number) throws Exception {
    list.findViewById(R.id.activity_over_sea_certification_tv_add).performClick();
    OverSeaAddNewActivity add = startNext(OverSeaAddNewActivity.class);
    ((EditText) add.findViewById(R.id.activity_over_sea_add_new_et_name)).setText(name);
    ((EditText) add.findViewById(R.id.activity_over_sea_add_new_et_number)).setText(number);
    add.findViewById(R.id.activity_over_sea_add_new_tv_confirm).performClick();
    // The add asks for confirmation before saving, and the row appearing in the list shows the
    // save.
    answerAlert(true);
    waitListed(list, name, true);
  }

  private static OverSeaEditCertificationActivity edit(OverSeaCertivicationActivity list, String name) throws Exception {
    row(list, name).findViewById(R.id.vview_over_sea_certivication_layout_ll_edit).performClick();
    OverSeaEditCertificationActivity edit = startNext(OverSeaEditCertificationActivity.class);
    // Waiting for the name field to hold the name ensures the editor has loaded the record.
    waitText((TextView) edit.findViewById(R.id.activity_over_sea_edit_et_name), name);
    return edit;
  }

  @Test
  public void listsAddsEditsAndDeletesRealNames() throws Exception {
    reset();
    smsLogin("13700000006");
    MainActivity main = main();
    click(main, R.id.activity_main_tv_my);
    click(main, R.id.fragment_new_my_ll_certification);
    OverSeaCertivicationActivity list = open(OverSeaCertivicationActivity.class);
    final View empty = list.findViewById(R.id.activity_over_sea_certification_ll_no_certification);
    waitUntil("empty list shown", () -> empty.getVisibility() == View.VISIBLE);

    list.findViewById(R.id.activity_over_sea_certification_tv_add).performClick();
    OverSeaAddNewActivity add = startNext(OverSeaAddNewActivity.class);
    ((EditText) add.findViewById(R.id.activity_over_sea_add_new_et_name)).setText("赵六");
    ((EditText) add.findViewById(R.id.activity_over_sea_add_new_et_number)).setText("330106199001011230");
    // Clears recorded dialogs first, so assertNull below shows that the rejected number opened no
    // confirmation.
    ShadowDialog.reset();
    add.findViewById(R.id.activity_over_sea_add_new_tv_confirm).performClick();
    // The number that differs only in its last character is refused with a format toast, before
    // any dialog.
    assertEquals("您输入的身份证号码格式有误，请修改", ShadowToast.getTextOfLatestToast());
    assertNull(ShadowDialog.getLatestDialog());
    ((EditText) add.findViewById(R.id.activity_over_sea_add_new_et_number)).setText("33010619900101123X");
    add.findViewById(R.id.activity_over_sea_add_new_tv_confirm).performClick();
    answerAlert(true);
    waitListed(list, "赵六", true);
    assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    add(list, "钱七", "330106198506154565");

    OverSeaEditCertificationActivity edit = edit(list, "赵六");
    // The editor masks the 18-character number as its first 3 and last 4 characters, with 11
    // asterisks between them.
    assertEquals("330***********123X", ((TextView) edit.findViewById(R.id.activity_over_sea_edit_et_number)).getText().toString());
    ((EditText) edit.findViewById(R.id.activity_over_sea_edit_et_name)).setText("赵小六");
    edit.findViewById(R.id.activity_over_sea_edit_tv_confirm).performClick();
    answerAlert(true);
    waitListed(list, "赵小六", true);
    layout(list.getWindow().getDecorView());
    // Changing only the name keeps the full ID number on the list row.
    assertEquals("身份证：33010619900101123X", ((TextView) row(list, "赵小六")
        .findViewById(R.id.view_over_sea_certivication_layout_tv_authIdCardNum)).getText().toString());

    edit = edit(list, "钱七");
    edit.findViewById(R.id.activity_over_sea_edit_certification_iv_delete).performClick();
    answerAlert(true);
    // Deleting from the editor removes the row once the confirmation is accepted.
    waitListed(list, "钱七", false);
  }
}
