/*
 * Posts a city id and a picked map point to the store-by-distance endpoint and returns the decoded
 * YlxMapLocationModel to a listener. fetchMapLocation enqueues the request without any token
 * header. The callback turns the result into a Message of 200 or 400. MapLocationHandler passes
 * 200 to onSuccess and 400 to onMapLocationFailure.
 */
package com.ixvoro.android.beststore.api;

import android.os.Handler;
import android.os.Message;

import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.YlxMapLocationModel;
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
 * 地图选点获取附近自由店列表接口
 */
public class MapLocationApi {
	public interface MapLocationListener {
		void onSuccess(YlxMapLocationModel model);

		void onMapLocationFailure(String message);
	}

	private MapLocationHandler handler;

	public MapLocationApi(MapLocationListener listener) {
		handler = new MapLocationHandler(listener);
	}

	private Callback callback = new Callback() {
		@Override
		public void onFailure(Request request, IOException e) {
			// Network failures reach the listener as onMapLocationFailure with an empty string.
			Message msg = new Message();
			msg.what = 400;
			msg.obj = "";
			handler.sendMessage(msg);
		}

		@Override
		public void onResponse(Response response) throws IOException {
			Message msg = new Message();
			// Only 200 has its own case. 401 and every other status fall to default and surface as
			// 400 failures.
			switch (response.code()) {
				case 200:
					try {
						msg.what = 200;
						msg.obj = JsonUtil.fromJson(response.body().string(), YlxMapLocationModel.class);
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
	 * The map holds three entries: id under cityId, and both coordinates as strings. No XTOKEN
	 * header is attached to this request.
	 */
	public void fetchMapLocation(long id, String latitude,String longtude) {
		Map<String, Object> reqArgs = new HashMap<>();
		reqArgs.put("cityId", id);
		reqArgs.put("latitude", latitude);
		reqArgs.put("longitude", longtude);
		String json = JsonUtil.toJson(reqArgs);

		Request.Builder builder = new Request.Builder();
		builder.url(ApiUrls.yolexiStoreListByDistanceUrl);
		builder.post(RequestBody.create(ApiUrls.jsonMediaType, json));
		HttpClient.getInstance().enqueue(builder, callback);
	}

	/**
	 * Extends Handler directly through its implicit no-argument constructor, so it binds to the
	 * Looper of the thread that constructs MapLocationApi. That thread must have a Looper.
	 */
	static class MapLocationHandler extends Handler {

		private MapLocationListener listener = null;

		public MapLocationHandler(MapLocationListener listener) {
			this.listener = listener;
		}

		@Override
		public void handleMessage(Message msg) {
			// Any other what value is ignored, so the listener is never called for it.
			switch (msg.what) {
				case 200:
					listener.onSuccess((YlxMapLocationModel) msg.obj);
					break;
				case 400:
					listener.onMapLocationFailure((String) msg.obj);
					break;
			}
		}
	}
}
