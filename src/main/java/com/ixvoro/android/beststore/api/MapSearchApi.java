/*
 * Sends a search string and a city id to the address-query endpoint and returns the decoded
 * MapSearchInputStrModel to a listener. searchMap enqueues the POST without a token header. The
 * callback reduces the result to a Message of 200 or 400. MapSearchHandler dispatches 200 to
 * onSuccess and 400 to onMapSearchFailure.
 */
package com.ixvoro.android.beststore.api;

import android.os.Handler;
import android.os.Message;

import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.MapSearchInputStrModel;
import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 地图搜索接口
 */
public class MapSearchApi {
	public interface  MapSearchListener {
		void onSuccess(MapSearchInputStrModel model);

		void onMapSearchFailure(String message);
	}

	private MapSearchHandler handler;

	public MapSearchApi(MapSearchListener listener) {
		handler = new MapSearchHandler(listener);
	}

	private Callback callback = new Callback() {
		@Override
		public void onFailure(Request request, IOException e) {
			Message msg = new Message();
			msg.what = 400;
			msg.obj = "";
			// A failed call still sends one message, so the listener always hears back once per
			// request.
			handler.sendMessage(msg);
		}

		@Override
		public void onResponse(Response response) throws IOException {
			Message msg = new Message();
			// With no 401 case, an unauthorized response is treated like any other error status
			// and reported as 400.
			switch (response.code()) {
				case 200:
					try {
						msg.what = 200;
						// Malformed or mismatched JSON throws into the catch and turns the success
						// into a 400 with an empty message.
						msg.obj = JsonUtil.fromJson(response.body().string(), MapSearchInputStrModel.class);
					} catch (Exception e) {
						msg.what = 400;
						msg.obj = "";
					}
					break;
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
	 * inputStr and cityId go into a map that JsonUtil serializes. An empty inputStr is sent as is,
	 * with no check here.
	 */
	public void searchMap(String inputStr,long cityId) {
		Map<String, Object> reqArgs = new HashMap<>();
		reqArgs.put("inputStr", inputStr);
		reqArgs.put("cityId", cityId);
		String json = JsonUtil.toJson(reqArgs);

		Request.Builder builder = new Request.Builder();
		builder.url(ApiUrls.yolexiAddressQueryUrl);
		builder.post(RequestBody.create(ApiUrls.jsonMediaType, json));
		HttpClient.getInstance().enqueue(builder, callback);
	}

	/**
	 * Extends Handler with the implicit no-argument constructor, so MapSearchApi must be built on
	 * a thread that has a Looper.
	 */
	static class MapSearchHandler extends Handler {

		private MapSearchListener listener = null;

		public MapSearchHandler(MapSearchListener listener) {
			this.listener = listener;
		}

		@Override
		public void handleMessage(Message msg) {
			// Only codes 200 and 400 are produced by the callback, and both are handled here.
			switch (msg.what) {
				case 200:
					listener.onSuccess((MapSearchInputStrModel) msg.obj);
					break;
				case 400:
					listener.onMapSearchFailure((String) msg.obj);
					break;
			}
		}
	}
}
