package com.google.zxing.client.android;

/**
 * Further scanner screen; WifiYlxResultHandler restarts its preview.
 */
public class CaptureYlxActivity extends CaptureActivity {
}
