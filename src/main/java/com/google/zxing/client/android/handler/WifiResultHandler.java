/*
 * Handles a Wi-Fi network result. It displays the SSID with its encryption, and its single action
 * hands the parsed network to a background WifiConnectTask, then restarts the camera preview of
 * the CaptureActivity it was built with.
 */
package com.google.zxing.client.android.handler;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.client.android.R;
import com.google.zxing.client.android.wifi.WifiConnectTask;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.WifiParsedResult;

/**
 * Handles WiFi results.
 *
 */
public final class WifiResultHandler extends ResultHandler {

  private static final String TAG = WifiResultHandler.class.getSimpleName();
    /**
     * Kept with its concrete type so restartPreviewAfterDelay can be called; it is the same
     * activity passed to the superclass.
     */
    private final CaptureActivity activity;

  public WifiResultHandler(CaptureActivity activity, ParsedResult result) {
    super(activity, result);
      this.activity = activity;
  }

  @Override
  public void handleAction(int index) {
    // Only index 0 does anything.
    if (index != 0) {
      return;
    }
    WifiParsedResult wifiResult = (WifiParsedResult) getResult();
    WifiManager wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
    if (wifiManager == null) {
      Log.w(TAG, "No WifiManager available from device");
    } else {
      final Activity hostActivity = getActivity();
      // The toast is posted to the UI thread, since Toast must be shown from there.
      hostActivity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          Toast.makeText(hostActivity.getApplicationContext(),
                  R.string.wifi_changing_network, Toast.LENGTH_SHORT).show();
        }
      });
      new WifiConnectTask(wifiManager).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, wifiResult);
        // The preview restarts at once, without waiting for the connect task to finish.
        activity.restartPreviewAfterDelay(0);
    }
  }

  @Override
  public CharSequence getDisplayContents() {
    WifiParsedResult wifiResult = (WifiParsedResult) getResult();
    // For example, SSID "Home" with encryption "WPA" gives "Home (WPA)".
    return wifiResult.getSsid() + " (" + wifiResult.getNetworkEncryption() + ')';
  }

  @Override
  public int getDisplayTitle() {
    return R.string.result_wifi;
  }
}
