/*
 * Posts an id to the SKU-list endpoint and returns the decoded YlxGetSkuListModel to a listener.
 * fetchSkuList enqueues the request without a token header. The callback maps the result to a
 * Message of 200 or 400. SkuListHandler forwards 200 to onSuccess and 400 to onSkuListFailure.
 */
package com.ixvoro.android.beststore.api;

import android.os.Handler;
import android.os.Message;

import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.YlxGetSkuListModel;
import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 自由店查询sku列表接口
 */
public class SkuListApi {
	public interface SkuListListener {
		void onSuccess(YlxGetSkuListModel model);

		void onSkuListFailure(String message);
	}

	private SkuListHandler handler;

	public SkuListApi(SkuListListener listener) {
		handler = new SkuListHandler(listener);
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
			// Every status except 200 goes to default, including 401, and is reported as a 400
			// failure.
			switch (response.code()) {
				case 200:
					try {
						msg.what = 200;
						// A response that does not match the model becomes 400 with an empty
						// message through the catch.
						msg.obj = JsonUtil.fromJson(response.body().string(), YlxGetSkuListModel.class);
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

	public void fetchSkuList(long flowerId) {
		// The flowerId argument is sent as a bare number under the cityId key. For example, 12
		// gives {"cityId":12}.
		String json = "{\"cityId\":" + flowerId + "}";
		Request.Builder builder = new Request.Builder();
		builder.url(ApiUrls.yolexiSkuListUrl);
		builder.post(RequestBody.create(ApiUrls.jsonMediaType, json));
		HttpClient.getInstance().enqueue(builder, callback);

	}


	/**
	 * Extends Handler with the implicit no-argument constructor, so it must be built on a thread
	 * with a Looper.
	 */
	static class SkuListHandler extends Handler {

		private SkuListListener listener = null;

		public SkuListHandler(SkuListListener listener) {
			this.listener = listener;
		}

		@Override
		public void handleMessage(Message msg) {
			// Other what values are ignored, so each message produces at most one listener call.
			switch (msg.what) {
				case 200:
					listener.onSuccess((YlxGetSkuListModel) msg.obj);
					break;
				case 400:
					listener.onSkuListFailure((String) msg.obj);
					break;
			}
		}
	}
}
