/*
 * Receives WeChat payment results sent back to the app, rebroadcasts each on the default EventBus
 * as a map holding payResult and sendTo, then closes. The static payTarget is set by callers
 * before paying, tags the result with its destination, and is cleared after every response.
 */
package com.ixvoro.android.beststore.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixvoro.android.beststore.util.LogUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI wxApi;

	public static String payTarget;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		EventBus.getDefault().register(this);

		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// Dispatches the result carried by the launching intent to onResp or onReq.
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent current when the existing activity is reused, then dispatches the new
		// result.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtil.log("微信支付 ", "*********** 微信调起反馈 " + resp.errCode + " " + resp.errStr + " **************");
		// errCode 0 maps to success, -1 to failed, and any other code to cancel.
		if (resp.errCode == 0) {
			LogUtil.log("微信支付 ", "*********** 微信支付成功 **************");
			Map<String, Object> event = new HashMap<>();
			event.put("payResult", "success");
			event.put("sendTo", payTarget);
			EventBus.getDefault().post(event);
		} else if (resp.errCode == -1) {
			LogUtil.log("微信支付 ", "*********** 微信支付失败 **************");
			Map<String, Object> event = new HashMap<>();
			event.put("payResult", "failed");
			event.put("sendTo", payTarget);
			EventBus.getDefault().post(event);
		} else {
			LogUtil.log("微信支付 ", "*********** 微信支付取消 **************");
			Map<String, Object> event = new HashMap<>();
			event.put("payResult", "cancel");
			event.put("sendTo", payTarget);
			EventBus.getDefault().post(event);
		}
		// Cleared after posting so a later result is not tagged with this destination.
		payTarget = "";
		finish();
	}

	/**
	 * Registered in onCreate, so maps posted on the bus, including this activity's own results,
	 * reach here; it only logs.
	 */
	public void onEventMainThread(HashMap<String, Object> event) {
		LogUtil.log("微信支付 ", "来自哪里 " + payTarget);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registration in onCreate so the bus drops its reference to this activity.
		EventBus.getDefault().unregister(this);
	}

}
