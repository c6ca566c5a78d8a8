/*
 * Does its work in doInBackground, off the main thread, because it may block while waiting for the
 * radio. Only the first WifiParsedResult passed in is used. Success or failure is only logged, and
 * the task returns no result.
 */
package com.google.zxing.client.android.wifi;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.util.Log;

import com.google.zxing.client.result.WifiParsedResult;

import java.util.List;

/**
 * Joins the network of a scanned Wi-Fi code: turns Wi-Fi on, replaces a saved network of the same
 * SSID with one built from the code, then enables it.
 */
public final class WifiConnectTask extends AsyncTask<WifiParsedResult, Object, Object> {

  private static final String TAG = WifiConnectTask.class.getSimpleName();

  private final WifiManager wifiManager;

  public WifiConnectTask(WifiManager wifiManager) {
    this.wifiManager = wifiManager;
  }

  @Override
  protected Object doInBackground(WifiParsedResult... args) {
    WifiParsedResult wifi = args[0];
    if (!wifiManager.isWifiEnabled()) {
      wifiManager.setWifiEnabled(true);
      // Polls once a second for up to ten seconds; if Wi-Fi is still off, the code goes on anyway,
      // and an interrupt abandons the task.
      for (int i = 0; i < 10 && !wifiManager.isWifiEnabled(); i++) {
        try {
          Thread.sleep(1000L);
        } catch (InterruptedException e) {
          return null;
        }
      }
    }
    // WifiConfiguration takes the SSID in double quotes, and saved networks are compared in that
    // same quoted form below.
    String ssid = '"' + wifi.getSsid() + '"';
    WifiConfiguration config = new WifiConfiguration();
    config.SSID = ssid;
    config.hiddenSSID = wifi.isHidden();
    String type = wifi.getNetworkEncryption();
    String password = wifi.getPassword();
    if ("WEP".equals(type) && password != null && !password.isEmpty()) {
      // 10, 26 or 32 hex digits are used as a raw hex key; anything else is wrapped in double
      // quotes as an ASCII key, so abcde is stored quoted.
      config.wepKeys[0] = password.matches("[0-9A-Fa-f]{10}|[0-9A-Fa-f]{26}|[0-9A-Fa-f]{32}")
          ? password : '"' + password + '"';
      config.wepTxKeyIndex = 0;
      config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
      config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
    } else if ("WPA".equals(type) && password != null && !password.isEmpty()) {
      // 64 hex digits are a raw pre-shared key; a shorter passphrase is quoted.
      config.preSharedKey = password.matches("[0-9A-Fa-f]{64}") ? password : '"' + password + '"';
      config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
    } else {
      // Any other type, or an empty or missing password, makes an open network.
      config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
    }
    List<WifiConfiguration> saved = wifiManager.getConfiguredNetworks();
    if (saved != null) {
      for (WifiConfiguration existing : saved) {
        if (ssid.equals(existing.SSID)) {
          wifiManager.removeNetwork(existing.networkId);
        }
      }
    }
    int networkId = wifiManager.addNetwork(config);
    // addNetwork gives a negative id on failure; enableNetwork with true also disables the other
    // networks, so this one is chosen.
    if (networkId >= 0 && wifiManager.enableNetwork(networkId, true)) {
      wifiManager.saveConfiguration();
    } else {
      Log.w(TAG, "Unable to join network " + ssid);
    }
    return null;
  }
}
