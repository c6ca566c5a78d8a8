/*
 * Requests one page of the user's points detail. fetchMyBeans serializes the page size and page
 * number into a JSON object. The callback turns the response into a Message coded 200 with a
 * MyBestBeansModel or 400 with an error string, and ResultHandler calls the matching Listener
 * method.
 */
package com.ixvoro.android.beststore.api;

import android.os.Handler;
import android.os.Message;

import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.MyBestBeansModel;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的积分
 */
public class MyBestBeansApi {
	private ResultHandler resultHandler;

	public MyBestBeansApi(Listener listener) {
		this.resultHandler = new ResultHandler(listener);
	}

	/**
	 * 分页获取积分明细
	 */
	public void fetchMyBeans(int objectsPerPage,int pageNumber) {
		// HashMap keeps no key order, so the body may come out as
		// {"pageNumber":1,"objectsPerPage":10} or the reverse; both values are sent as JSON
		// numbers.
		Map<String,Integer> params = new HashMap<>();
		params.put("objectsPerPage",objectsPerPage);
		params.put("pageNumber", pageNumber);
		String jsonInput = JsonUtil.toJson(params);

		Request.Builder builder = new Request.Builder();
		builder.url(ApiUrls.myPointDetailUrl);
		builder.post(RequestBody.create(ApiUrls.jsonMediaType, jsonInput));
		if (AppPreferences.getInstance().getUser() != null) {
			builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
		}
		HttpClient.getInstance().enqueue(builder, requestCallback);
	}

	public interface Listener {
		void onBeansLoaded(MyBestBeansModel beans);

		void onBeansError(String errorMsg);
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
						message.obj = JsonUtil.fromJson(response.body().string(), MyBestBeansModel.class);
					} catch (Exception e) {
						message.what = 400;
						message.obj = "";
					}
					break;
				// There is no 401 case here, so a 401 is handled like any other error code: the
				// title from its body, or an empty string, reaches onBeansError.
				default:
					try {
						message.what = 400;
						ErrorMessageModel error = JsonUtil.fromJson(response.body().string(),
								ErrorMessageModel.class);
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

	/**
	 * Extends android Handler directly and uses its default constructor, so it binds to the Looper
	 * of the thread that creates MyBestBeansApi. That thread must have a Looper, or the
	 * constructor throws. Being static, it keeps only the listener and no reference to the
	 * enclosing API.
	 */
	static class ResultHandler extends Handler {
		private Listener listener = null;

		public ResultHandler(Listener listener) {
			this.listener = listener;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 200:
					listener.onBeansLoaded((MyBestBeansModel) msg.obj);
					break;
				case 400:
					listener.onBeansError((String) msg.obj);
					break;
			}
		}
	}
}
