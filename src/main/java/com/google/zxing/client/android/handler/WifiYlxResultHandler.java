/*
 * Does the same Wi-Fi handling as the CaptureActivity variant, but is built for either a
 * CaptureExActivity or a CaptureYlxActivity. Its action starts a background WifiConnectTask for
 * the parsed network and restarts the preview of whichever of the two activities created it. The
 * display text is the SSID followed by its encryption in parentheses.
 */
package com.google.zxing.client.android.handler;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.zxing.client.android.CaptureExActivity;
import com.google.zxing.client.android.CaptureYlxActivity;
import com.google.zxing.client.android.R;
import com.google.zxing.client.android.wifi.WifiConnectTask;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.WifiParsedResult;

/**
 * Handles WiFi results.
 *
 */
public final class WifiYlxResultHandler extends ResultHandler {

    /**
     * Uses WifiResultHandler's class name, so this handler logs under that tag.
     */
    private static final String TAG = WifiResultHandler.class.getSimpleName();
    /**
     * Declared as Activity because it holds either activity type; the two constructors are the
     * only places it is set.
     */
    private final Activity activity;

    public WifiYlxResultHandler(CaptureExActivity activity, ParsedResult result) {
        super(activity, result);
        this.activity = activity;
    }

    public WifiYlxResultHandler(CaptureYlxActivity activity, ParsedResult result) {
        super(activity, result);
        this.activity = activity;
    }

    @Override
    public void handleAction(int index) {
        // Any index other than 0 is ignored.
        if (index != 0) {
            return;
        }
        WifiParsedResult wifiResult = (WifiParsedResult) getResult();
        WifiManager wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        // getSystemService can return null; in that case only a warning is logged, and neither the
        // task nor the preview restart runs.
        if (wifiManager == null) {
            Log.w(TAG, "No WifiManager available from device");
        } else {
            final Activity hostActivity = getActivity();
            hostActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(hostActivity.getApplicationContext(),
                            R.string.wifi_changing_network, Toast.LENGTH_SHORT).show();
                }
            });
            new WifiConnectTask(wifiManager).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, wifiResult);
            // Chooses the cast by runtime type. Since the field comes only from the two
            // constructors, one of the branches always applies.
            if (activity instanceof CaptureExActivity)
                ((CaptureExActivity) activity).restartPreviewAfterDelay(0);
            else if (activity instanceof CaptureYlxActivity)
                ((CaptureYlxActivity) activity).restartPreviewAfterDelay(0);
        }
    }

    @Override
    public CharSequence getDisplayContents() {
        WifiParsedResult wifiResult = (WifiParsedResult) getResult();
        return wifiResult.getSsid() + " (" + wifiResult.getNetworkEncryption() + ')';
    }

    @Override
    public int getDisplayTitle() {
        return R.string.result_wifi;
    }

}
