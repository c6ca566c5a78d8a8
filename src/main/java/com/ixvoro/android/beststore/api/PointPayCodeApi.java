/*
 * Requests the user's points redemption code, sending a list of codes under outdateCodeList.
 * fetchPointPayCode wraps the given list in a JSON object and posts it. The callback maps a 200
 * body to GetPointPayCodeModel or a failure to an error string, and ResultHandler forwards code
 * 200 or 400 to the Listener; a 401 reaches neither method.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;
import android.util.Log;

import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.GetPointPayCodeModel;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.http.BaseHandler;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

/**
 * 读取积分换购码
 */
public class PointPayCodeApi {
	private ResultHandler resultHandler;

	public PointPayCodeApi(Listener listener) {
		this.resultHandler = new ResultHandler(listener);
	}

	/**
	 * 发送请求,读取积分换购码
	 */
	public void fetchPointPayCode(List<String> deleteList) {
		String deleteListString;
		if(deleteList !=null){
			// The body is built by wrapping JsonUtil's array text in a hand-written object: a list
			// of A and B gives {"outdateCodeList":["A","B"]}.
			deleteListString = "{\"outdateCodeList\":" + JsonUtil.toJson(deleteList) + "}";
		}
		else {
			// A null list is sent as an empty array, so both branches produce the outdateCodeList
			// key.
			deleteListString ="{\"outdateCodeList\":[]}";
		}

		// The full request body is written to the Android log under the tag sendRequest.
		Log.i("sendRequest", deleteListString);
		Request.Builder builder = new Request.Builder();
		builder.url(ApiUrls.pointPayCodeUrl);
		builder.post(RequestBody.create(ApiUrls.jsonMediaType, deleteListString));
		if (AppPreferences.getInstance().getUser() != null) {
			builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
		}
		HttpClient.getInstance().enqueue(builder, requestCallback);
	}

	public interface Listener {
		void onPayCodeLoaded(GetPointPayCodeModel models);

		void onPayCodeError(String errorMsg);
	}

	private com.squareup.okhttp.Callback requestCallback = new com.squareup.okhttp.Callback() {
		@Override
		public void onFailure(Request request, IOException e) {
			// A transport failure is reported like a parse failure, as code 400 with an empty
			// message.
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
						message.obj = JsonUtil.fromJson(response.body().string(), GetPointPayCodeModel.class);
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
						// A parsed error body with a null title passes null to onPayCodeError; an
						// unparsable body passes an empty string.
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
					listener.onPayCodeLoaded((GetPointPayCodeModel) msg.obj);
					break;
				case 400:
					listener.onPayCodeError((String) msg.obj);
					break;
			}
		}
	}
}
