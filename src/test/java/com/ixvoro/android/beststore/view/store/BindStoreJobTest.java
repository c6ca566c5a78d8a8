/*
 * Exercises binding a device to a store against the backend replacement, which @BeforeClass starts
 * once for the class. Each test runs as a new device, because newDevice stores a fresh random UUID
 * first. The scan path follows the hand-off intents: the home band starts CaptureActivity, which
 * starts BindStoreActivity, which starts BindStoreSuccessActivity. Each is rebuilt from its
 * started intent with Robolectric. The typed path checks the eight-digit rule and the
 * unknown-store toast, and the last test registers the device directly so the bind screen warns
 * instead of showing the store dialog.
 */
package com.ixvoro.android.beststore.view.store;

import static com.ixvoro.android.beststore.AppDriver.showCode;
import static com.ixvoro.android.beststore.AppDriver.smsLogin;
import static com.ixvoro.android.beststore.AppDriver.started;
import static com.ixvoro.android.beststore.AppDriver.text;
import static com.ixvoro.android.beststore.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;
import com.ixvoro.android.beststore.AppDriver;
import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.TestBackend;
import com.ixvoro.android.beststore.api.StoreDeviceRegister;
import com.ixvoro.android.beststore.model.response.MarkedWordsModel;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.jungly.gridpasswordview.GridPasswordView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

/** Job: bind the device to a store, by scanning the store's code from the home tab or by typing its number. */
@RunWith(RobolectricTestRunner.class)
public class BindStoreJobTest {
  /**
   * Eight digits long, as the bind screen requires; the tests expect the backend to know this
   * number as STORE_NAME.
   */
  static final String STORE_NO = "10000101";
  static final String STORE_NAME = "武林店";

  @BeforeClass
  public static void backend() {
    TestBackend.server();
  }

  @Before
  public void newDevice() {
    // A new UUID per test keeps registrations of earlier tests from making this device count as
    // bound.
    AppPreferences.getInstance().setUuid(UUID.randomUUID().toString());
  }

  @Test
  public void scanningTheStoreCodeOnHomeBindsTheStore() throws Exception {
    // The band view is kept so the test can check at the end that it disappears once the store is
    // bound.
    ActivityController<MainActivity> home = AppDriver.unboundHome("13500000001");
    final View band = home.get().findViewById(R.id.iv_band);
    band.performClick();

    Intent scan = started(CaptureActivity.class);
    // The scan intent carries its prompt as MarkedWordsModel JSON, and the capture screen must
    // show that prompt.
    MarkedWordsModel words = JsonUtil.fromJson(scan.getStringExtra("MarkedWordsModel"), MarkedWordsModel.class);
    CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
    assertEquals(words.promot, text(capture, R.id.capture_tv_promot));
    // Stands in for the camera reading the store number, which makes the capture screen hand off
    // to BindStoreActivity and finish.
    showCode(STORE_NO);

    Intent handOff = started(BindStoreActivity.class);
    assertTrue(capture.isFinishing());
    BindStoreActivity bind = Robolectric.buildActivity(BindStoreActivity.class, handOff).setup().get();
    // The store dialog fragment is added only after the lookup answers, so the test waits for its
    // tag.
    waitUntil(() -> bind.getFragmentManager().findFragmentByTag("fundStoreDialog") != null);
    Dialog found = ((DialogFragment) bind.getFragmentManager().findFragmentByTag("fundStoreDialog")).getDialog();
    assertEquals(STORE_NAME, ((TextView) found.findViewById(R.id.fund_store_dialog_tv_store_name)).getText().toString());
    found.findViewById(R.id.fund_store_dialog_tv_btn_confirm).performClick();

    Intent success = started(BindStoreSuccessActivity.class);
    Activity done = Robolectric.buildActivity(BindStoreSuccessActivity.class, success).setup().get();
    assertEquals(STORE_NAME, text(done, R.id.tv_title));
    done.onBackPressed();
    // Pausing and resuming home makes it recheck the binding, after which the band is polled until
    // hidden.
    home.pause().resume();
    waitUntil(() -> !band.isShown());
  }

  @Test
  public void typedStoreNumberNeedsEightDigitsOfAKnownStore() throws Exception {
    smsLogin("13500000002");
    BindStoreActivity bind = Robolectric.buildActivity(BindStoreActivity.class).setup().get();
    GridPasswordView grid = (GridPasswordView) bind.findViewById(R.id.gridPwdView);
    View button = bind.findViewById(R.id.tv_bind);
    // With the grid empty, the tap shows no toast at all.
    button.performClick();
    assertEquals(null, ShadowToast.getTextOfLatestToast());
    grid.setText("1000");
    button.performClick();
    // A four-digit entry is refused locally before any lookup.
    assertEquals("请输入8位的门店编码", ShadowToast.getTextOfLatestToast());
    grid.setText("99999999");
    button.performClick();
    waitUntil(() -> "门店不存在".equals(ShadowToast.getTextOfLatestToast()));
    // An unknown store number produces only the toast, and no store dialog is added.
    assertEquals(null, bind.getFragmentManager().findFragmentByTag("fundStoreDialog"));
  }

  @Test
  public void aDeviceBoundBeforeIsWarnedAndBindsWithoutTheStoreDialog() throws Exception {
    smsLogin("13500000003");
    // A one-element array so the anonymous listener can set the flag that the polling lambda
    // reads.
    final boolean[] registered = {false};
    new StoreDeviceRegister(new StoreDeviceRegister.StoreDeviceRegisterListener() {
      @Override
      public void onSuccess(String storeNo) {
        registered[0] = true;
      }

      @Override
      public void onError(String message) {
      }
    }).register(STORE_NO, CommonTools.getDeviceUuid(RuntimeEnvironment.getApplication()));
    waitUntil(() -> registered[0]);

    BindStoreActivity bind = Robolectric.buildActivity(BindStoreActivity.class).setup().get();
    ((GridPasswordView) bind.findViewById(R.id.gridPwdView)).setText(STORE_NO);
    bind.findViewById(R.id.tv_bind).performClick();
    // For an already bound device, the bind tap answers with a warning dialog instead of the store
    // dialog.
    waitUntil(() -> ShadowDialog.getLatestDialog() != null);
    Dialog warning = ShadowDialog.getLatestDialog();
    assertTrue(((TextView) warning.findViewById(R.id.view_alert_dialog_tv_title)).getText().toString().contains("不会赠送积分"));
    warning.findViewById(R.id.view_alert_dialog_tv_sure).performClick();
    Intent success = started(BindStoreSuccessActivity.class);
    // The success intent's "store" extra is FindStoreModel JSON, whose storeNo must be the typed
    // number.
    assertEquals(STORE_NO, JsonUtil.fromJson(success.getStringExtra("store"),
        com.ixvoro.android.beststore.model.response.FindStoreModel.class).storeNo);
    assertEquals(null, bind.getFragmentManager().findFragmentByTag("fundStoreDialog"));
  }
}
