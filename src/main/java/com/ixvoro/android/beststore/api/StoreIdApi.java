/*
 * Asks the server for the store id nearest to a coordinate. fetchStoreId posts latitude and
 * longitude, and the callback reads the storeId field of a 200 reply as a long. ResultHandler
 * unboxes it for onStoreIdLoaded or passes an error string to onStoreIdError; a 401 reaches
 * neither.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.http.BaseHandler;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONObject;

/**
 * 获取StoreId
 */
public class StoreIdApi {
	private ResultHandler resultHandler;

	public StoreIdApi(Listener listener) {
		resultHandler = new ResultHandler(listener);
	}

	/**
	 * 获取附近的门店
	 */
	public void fetchStoreId(double latitude, double longitude) {
		// The coordinates are concatenated as quoted strings through Double.toString: 31.2 and
		// 121.5 give {"latitude":"31.2","longitude":"121.5"}, and very small magnitudes appear in
		// exponent form, such as 1.0E-4.
		String jsonInput = "{\"latitude\":\"" +latitude+"\",\"longitude\":\""+longitude+"\"}";

		Request.Builder builder = new Request.Builder();
		builder.url(ApiUrls.nearestStoreUrl);
		builder.post(RequestBody.create(ApiUrls.jsonMediaType, jsonInput));
		if (AppPreferences.getInstance().getUser() != null) {
			builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
		}
		HttpClient.getInstance().enqueue(builder, requestCallback);
	}

	public interface Listener {
		void onStoreIdLoaded(long storeId);

		void onStoreIdError(String errorMsg);
	}

	private com.squareup.okhttp.Callback requestCallback = new com.squareup.okhttp.Callback() {
		@Override
		public void onFailure(Request request, IOException e) {
			Message message = new Message();
			message.what = 400;
			message.obj = "";
			resultHandler.sendMessage(message);
		}

		@Override
		public void onResponse(Response response) throws IOException {
			Message message = new Message();
			switch (response.code()) {
				case 200:
					try {
						message.what = 200;
						String strResponse = response.body().string();
						// Only the top-level storeId key is read. A missing key, or a value that
						// cannot become a long, throws and yields code 400 with an empty message;
						// the long is autoboxed to Long for Message.obj.
						message.obj = new JSONObject(strResponse).getLong("storeId");
					} catch (Exception e) {
						message.what = 400;
						message.obj = "";
					}
					break;
				case 401:
					message.what = 401;
					break;
				default:
					try {
						message.what = 400;
						ErrorMessageModel error = JsonUtil.fromJson(response.body().string(),
								ErrorMessageModel.class);
						// A parsed error body with a null title passes null to onStoreIdError.
						message.obj = error.title;
					} catch (Exception e) {
						message.what = 400;
						message.obj = "";
					}
					break;
			}
			resultHandler.sendMessage(message);
		}
	};

	class ResultHandler extends BaseHandler {
		private Listener listener = null;

		public ResultHandler(Listener listener) {
			this.listener = listener;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 200:
					// Under code 200, obj is the Long stored by the callback, because a failed
					// getLong resets the code to 400; so the cast and unboxing get a value.
					listener.onStoreIdLoaded(((Long) msg.obj).longValue());
					break;
				case 400:
					listener.onStoreIdError((String) msg.obj);
					break;
			}
		}
	}
}
