/*
 * Requests a payment signature for an order and returns it as text to a listener. fetchPaySign
 * posts the order id, trade type and extra data with the user token when there is one. The
 * callback extracts the sign field on 200, or an error title otherwise, and sends a 200 or 400
 * Message. PaySignHandler passes that text to onSuccess or onError.
 */
package com.ixvoro.android.beststore.api;

import android.os.Handler;
import android.os.Message;

import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取订单支付签名接口
 */
public class PaySignApi {
	public interface PaySignListener {
		void onSuccess(String message);

		void onError(String message);
	}

	private PaySignHandler handler;

	public PaySignApi(PaySignListener listener) {
		handler = new PaySignHandler(listener);
	}

	private Callback callback = new Callback() {
		@Override
		public void onFailure(Request request, IOException e) {
			Message msg = new Message();
			msg.what = 400;
			// An empty string, not null, is the failure message for network errors, so onError
			// always receives a non-null String.
			msg.obj = "";
			handler.sendMessage(msg);
		}

		@Override
		public void onResponse(Response response) throws IOException {
			Message msg = new Message();
			switch (response.code()) {
				case 200:
					try {
						msg.what = 200;
						String json = response.body().string();
						JSONObject jsonObject = new JSONObject(json);
						// Only the sign field is passed on. A body without it makes getString
						// throw, and the catch turns this into 400 with an empty message.
						msg.obj = jsonObject.getString("sign");
					} catch (Exception e) {
						msg.what = 400;
						msg.obj = "";
					}
					break;
				// 401 has no case, so an unauthorized response is handled here and reported
				// through onError.
				default:
					try {
						msg.what = 400;
						ErrorMessageModel model = JsonUtil.fromJson(response.body().string(), ErrorMessageModel.class);
						msg.obj = model.title;
					} catch (Exception e) {
						msg.what = 400;
						msg.obj = "";
					}
					break;
			}
			handler.sendMessage(msg);
		}
	};

	/**
	 * The three arguments go into one map for JsonUtil. The extra string is included even when it
	 * is null or empty.
	 */
	public void fetchPaySign(long orderId, int tradeType, String extra) {
		Map<String, Object> reqArgs = new HashMap<>();
		reqArgs.put("orderId", orderId);
		reqArgs.put("tradeType", tradeType);
		reqArgs.put("extra", extra);
		String json = JsonUtil.toJson(reqArgs);

		Request.Builder builder = new Request.Builder();
		// The header is set before the URL. The builder's result does not depend on that order.
		if (AppPreferences.getInstance().getUser() != null)
			builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
		builder.url(ApiUrls.yolexiAliPayUrl);
		builder.post(RequestBody.create(ApiUrls.jsonMediaType, json));
		HttpClient.getInstance().enqueue(builder, callback);

	}

	/**
	 * Extends Handler via its no-argument constructor, so PaySignApi must be created on a thread
	 * with a Looper.
	 */
	static class PaySignHandler extends Handler {

		private PaySignListener listener = null;

		public PaySignHandler(PaySignListener listener) {
			this.listener = listener;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 200:
					// onSuccess receives the raw sign text, not a model object.
					listener.onSuccess((String) msg.obj);
					break;
				case 400:
					listener.onError((String) msg.obj);
					break;
			}
		}
	}
}
