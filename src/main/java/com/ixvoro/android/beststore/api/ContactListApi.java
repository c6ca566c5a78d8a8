/*
 * Loads the current user's list of contact addresses. fetchContactList posts an empty body, and
 * the callback pulls the contactList field out of a 200 response and maps it to a list of
 * AddressRequestModel. ResultHandler delivers that list, or an error string, to the Listener
 * according to the Message code 200 or 400; a 401 reaches neither listener method.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.model.request.AddressRequestModel;
import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.http.BaseHandler;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.fasterxml.jackson.core.type.TypeReference;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

/**
 * 读取地址信息
 */
public class ContactListApi {
	private ResultHandler resultHandler;

	public ContactListApi(Listener listener) {
		this.resultHandler = new ResultHandler(listener);
	}

	/**
	 * 发送请求,读取地址列表
	 */
	public void fetchContactList() {
		// The request body is empty; only the URL and the optional XTOKEN header go with the
		// request.
		String deleteListString = "";
		Request.Builder builder = new Request.Builder();
		builder.url(ApiUrls.contactListUrl);
		builder.post(RequestBody.create(ApiUrls.jsonMediaType, deleteListString));
		if (AppPreferences.getInstance().getUser() != null) {
			builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
		}
		HttpClient.getInstance().enqueue(builder, requestCallback);
	}

	public interface Listener {
		void onContactListLoaded(List<AddressRequestModel> models);

		void onContactListError(String errorMsg);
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
						// The response is parsed in two steps: org.json takes the contactList
						// value as text, and JsonUtil then maps that text. The TypeReference keeps
						// the generic List<AddressRequestModel> type, which a plain class argument
						// could not express.
						JSONObject jsonResult=new JSONObject(strResponse);
						String contactList = jsonResult.getString("contactList");
						// A missing contactList key or text that does not map to the list throws,
						// and the catch below turns that into code 400 with an empty message.
						message.obj = JsonUtil.fromTypeRef(contactList,new TypeReference<List<AddressRequestModel>>(){});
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
						// A body that is not an ErrorMessageModel yields an empty message; a
						// parsed body with a null title passes null to onContactListError.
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
					// The unchecked cast holds because code 200 is left set only after fromTypeRef
					// has stored the list in obj.
					listener.onContactListLoaded((List<AddressRequestModel>) msg.obj);
					break;
				case 400:
					listener.onContactListError((String) msg.obj);
					break;
			}
		}
	}
}
