/*
 * Logs in a member on a device bound to no store, taps the home tab's bind banner to open the
 * scanner, and checks that each kind of QR content (a web link, an SMS, plain text, a Wi-Fi
 * network, a phone number) gets its own result dialog and then its own intent or Wi-Fi setting.
 * The helpers all read the dialog from the window of the shared capture field. Order matters: each
 * showCode must be followed by resultShown before confirm, since the confirm button is only found
 * once the dialog is up.
 */
package com.google.zxing.client.android;

import static com.ixvoro.android.beststore.AppDriver.showCode;
import static com.ixvoro.android.beststore.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.client.android.camera.CameraManager;
import com.ixvoro.android.beststore.AppDriver;
import com.ixvoro.android.beststore.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: any code other than a store's, scanned from the home tab's bind banner, goes to its result handler, which hands it to another app. */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeJobTest {
  /**
   * Set once the scanner screen has been built; every helper looks up the dialog's views in its
   * window.
   */
  private CaptureActivity capture;

  @BeforeClass
  public static void backend() {
    // Starts the shared backend before any test, so the app's server setting already points at it
    // when the app first reads it.
    TestBackend.server();
  }

  @Test
  public void eachKindOfCodeStartsItsAction() throws Exception {
    // unboundHome returns only once the bind banner is shown; tapping it starts the scanner, which
    // next builds from the intent the app started.
    AppDriver.unboundHome("13500000021").get().findViewById(R.id.iv_band).performClick();
    capture = AppDriver.next(CaptureActivity.class);
    // Gives the camera a first frame with no code in it, before any code is held up.
    CameraManager.handIn(new byte[64 * 64], 64, 64);
    showCode("https://shop.example/item?id=7");
    // The dialog title opens with the scanner's label for link results.
    assertTrue(resultShown().startsWith(capture.getString(R.string.result_uri)));
    Intent browser = confirm();
    assertEquals(Intent.ACTION_VIEW, browser.getAction());
    assertEquals("https://shop.example/item?id=7", browser.getDataString());

    // The text after the number becomes the sms_body extra, while the data URI keeps only the
    // smsto: scheme and number.
    showCode("smsto:13500000011:hello shop");
    resultShown();
    Intent sms = confirm();
    assertEquals("smsto:13500000011", sms.getDataString());
    assertEquals("hello shop", sms.getStringExtra("sms_body"));

    // Text of no known kind falls through to a web search whose query is the whole text.
    showCode("fresh milk 2L");
    assertTrue(resultShown().endsWith("fresh milk 2L"));
    Intent search = confirm();
    assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
    assertEquals("fresh milk 2L", search.getStringExtra(SearchManager.QUERY));

    // Confirming a Wi-Fi code starts no activity, so the test checks the configured networks
    // instead; the SSID and key come back wrapped in double quotes.
    showCode("WIFI:S:shopnet;T:WPA;P:secret123;;");
    assertTrue(resultShown().contains("shopnet (WPA)"));
    sureButton().performClick();
    final WifiManager wifi = (WifiManager) capture.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    // Runs the main looper until exactly one network is configured, failing after 10 s.
    waitUntil(() -> wifi.getConfiguredNetworks().size() == 1);
    WifiConfiguration joined = wifi.getConfiguredNetworks().get(0);
    assertEquals("\"shopnet\"", joined.SSID);
    assertEquals("\"secret123\"", joined.preSharedKey);

    showCode("tel:+8613500000012");
    resultShown();
    Intent dial = confirm();
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("tel:+8613500000012", dial.getDataString());
    // After the last action the scanner screen is finishing.
    assertTrue(capture.isFinishing());
  }

  /**
   * Null until a dialog with the confirm button is attached to the scanner's window, which
   * resultShown waits on.
   */
  private View sureButton() {
    return capture.getWindow().getDecorView().findViewById(R.id.view_alert_dialog_tv_sure);
  }

  /** Waits for the result dialog and gives its text. */
  private String resultShown() throws InterruptedException {
    waitUntil(() -> sureButton() != null);
    return ((TextView) capture.getWindow().getDecorView().findViewById(R.id.view_alert_dialog_tv_title))
        .getText().toString();
  }

  /**
   * Taps confirm and returns the next activity the scanner started, or null if it started none.
   */
  private Intent confirm() {
    sureButton().performClick();
    return shadowOf(capture).getNextStartedActivity();
  }
}
