/*
 * Posts a city id to the fetch-time endpoint and returns the decoded YlxGetClothesTiemModel to a
 * listener. fetchClothesTime serializes the id, attaches the user token when there is one, and
 * enqueues the request. The callback reduces each outcome to a Message code of 200, 400 or 401.
 * ClothesTimeHandler forwards codes 200 and 400 to the listener's two methods.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.YlxGetClothesTiemModel;
import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.http.BaseHandler;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 自由店获取洗衣时间接口
 */
public class ClothesTimeApi {
	public interface ClothesTimeListener {
		void onSuccess(YlxGetClothesTiemModel model);

		void onClothesTimeFailure(String message);
	}

	/**
	 * Set once in the constructor, so every request made through one instance reports to the same
	 * listener.
	 */
	private ClothesTimeHandler handler;

	public ClothesTimeApi(ClothesTimeListener listener) {
		handler = new ClothesTimeHandler(listener);
	}

	private Callback callback = new Callback() {
		@Override
		public void onFailure(Request request, IOException e) {
			Message msg = new Message();
			msg.what = 400;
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
						// A body that cannot be mapped onto the model lands in the catch and is
						// reported as 400 with an empty message.
						msg.obj = JsonUtil.fromJson(response.body().string(), YlxGetClothesTiemModel.class);
					} catch (Exception e) {
						msg.what = 400;
						msg.obj = "";
					}
					break;
				case 401:
					msg.what = 401;
					break;
				default:
					try {
						// For non-200, non-401 statuses, the server's error body supplies the
						// message through its title field. A body that cannot be read or parsed
						// leaves the message empty.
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
	 * The long goes into a one-entry map under cityId, and JsonUtil serializes that map as the
	 * request body.
	 */
	public void fetchClothesTime(long cityId) {
		Map<String, Object> reqArgs = new HashMap<>();
		reqArgs.put("cityId", cityId);
		String json = JsonUtil.toJson(reqArgs);

		Request.Builder builder = new Request.Builder();
		builder.url(ApiUrls.yolexiFetchTimeUrl);
		builder.post(RequestBody.create(ApiUrls.jsonMediaType, json));
		if (AppPreferences.getInstance().getUser() != null)
			builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
		HttpClient.getInstance().enqueue(builder, callback);

	}

	/**
	 * Static nested, so it keeps no reference to the outer ClothesTimeApi, only to the listener.
	 */
	static class ClothesTimeHandler extends BaseHandler {

		private ClothesTimeListener listener = null;

		public ClothesTimeHandler(ClothesTimeListener listener) {
			this.listener = listener;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A 401 has no case here, so the listener sees only successes and 400 failures from
			// this switch.
			switch (msg.what) {
				case 200:
					listener.onSuccess((YlxGetClothesTiemModel) msg.obj);
					break;
				case 400:
					listener.onClothesTimeFailure((String) msg.obj);
					break;
			}
		}
	}
}
