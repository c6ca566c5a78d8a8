/*
 * Posts a city name to the contact-list endpoint and hands the decoded contacts back to a
 * listener. fetchAddressList enqueues the request on the shared HttpClient. The callback turns
 * each outcome into a Message with what set to 200, 400 or 401 and sends it to the handler, which
 * calls the listener. The callback and the handler agree on what obj holds: a List for 200 and a
 * String for 400.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.model.request.AddressRequestModel;
import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.http.BaseHandler;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.fasterxml.jackson.core.type.TypeReference;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取联系方式列表接口
 */
public class AddressListApi {
	/**
	 * Callers get either the decoded list or a failure message, which is empty when no server text
	 * could be read.
	 */
	public interface AddressListListener {
		void onSuccess(List<AddressRequestModel> list);

		void onAddressListFailure(String message);
	}

	/**
	 * Inner class. Only messages with what 200 or 400 reach the listener from this switch; 401 has
	 * no case here.
	 */
	class AddressListHandler extends BaseHandler {

		private AddressListListener listener = null;

		public AddressListHandler(AddressListListener listener) {
			this.listener = listener;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 200:
					// This unchecked cast holds because the callback puts a List in obj only when
					// it leaves what at 200.
					listener.onSuccess((List<AddressRequestModel>) msg.obj);
					break;
				case 400:
					listener.onAddressListFailure((String) msg.obj);
					break;
			}
		}
	}

	private AddressListHandler handler;

	public AddressListApi(AddressListListener listener) {
		handler = new AddressListHandler(listener);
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
			// Every branch sets what before the single sendMessage at the end, so exactly one
			// message is sent per response.
			Message msg = new Message();
			switch (response.code()) {
				case 200:
					try {
						msg.what = 200;
						String json = response.body().string();
						JSONObject jsonObject = new JSONObject(json);

						// The whole body is parsed with org.json first, and only the contactList
						// value is passed on as text to be mapped into the list. A missing key or
						// malformed JSON throws into the catch, which gives 400 with an empty
						// message.
						List<AddressRequestModel> model = JsonUtil.fromTypeRef(jsonObject.getString("contactList"), new TypeReference<List<AddressRequestModel>>(){});
						msg.obj = model;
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
						msg.what = 400;
						// Any other status, such as 500 with a body carrying a title, is reported
						// as 400 with that title. An unreadable body or a null model instead
						// yields an empty message.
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

	public void fetchAddressList(String cityName) {
		Map<String, Object> reqArgs = new HashMap<>();
		reqArgs.put("cityName", cityName);
		String json = JsonUtil.toJson(reqArgs);
		Request.Builder builder = new Request.Builder();
		builder.url(ApiUrls.contactListInCityUrl);
		builder.post(RequestBody.create(ApiUrls.jsonMediaType, json));
		// The XTOKEN header is added only when a user is stored; otherwise the request goes out
		// without it.
		if (AppPreferences.getInstance().getUser() != null)
			builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
		HttpClient.getInstance().enqueue(builder, callback);

	}

}
