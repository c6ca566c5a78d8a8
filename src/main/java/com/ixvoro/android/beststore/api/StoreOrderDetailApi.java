/*
 * Fetches one order's details by id and returns the decoded YlxGetOrderDetailModel to a listener.
 * fetchOrderDetail serializes an OrderDetailRequestModel, adds the user token when there is one,
 * and enqueues the POST. The callback maps the outcome to a Message of 200, 400 or 401.
 * OrderDetailHandler passes 200 and 400 to the listener after calling BaseHandler's handleMessage.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.model.request.OrderDetailRequestModel;
import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.YlxGetOrderDetailModel;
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

/**
 * 自由店查询订单详情接口
 */
public class StoreOrderDetailApi {
	public interface OrderDetailListener {
		void onSuccess(YlxGetOrderDetailModel model);

		void onOrderDetailFailure(String message);
	}

	private OrderDetailHandler handler;

	public StoreOrderDetailApi(OrderDetailListener listener) {
		handler = new OrderDetailHandler(listener);
	}

	private Callback callback = new Callback() {
		@Override
		public void onFailure(Request request, IOException e) {
			Message msg = new Message();
			msg.what = 400;
			msg.obj = "";
			// A transport failure reports 400 with an empty message, the same code used for server
			// errors, so callers cannot tell the two apart.
			handler.sendMessage(msg);
		}

		@Override
		public void onResponse(Response response) throws IOException {
			Message msg = new Message();
			switch (response.code()) {
				case 200:
					try {
						msg.what = 200;
						msg.obj = JsonUtil.fromJson(response.body().string(), YlxGetOrderDetailModel.class);
					} catch (Exception e) {
						msg.what = 400;
						msg.obj = "";
					}
					break;
				// A 401 is sent with no obj, since it is passed on as a bare code rather than
				// parsed.
				case 401:
					msg.what = 401;
					break;
				default:
					try {
						msg.what = 400;
						ErrorMessageModel model = JsonUtil.fromJson(response.body().string(), ErrorMessageModel.class);
						// For error statuses, the title field of the error body becomes the
						// failure message. A null model or bad JSON leaves it empty.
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

	public void fetchOrderDetail(long id) {
		// Only orderId is set on the request model before it is serialized.
		OrderDetailRequestModel requestModel =  new OrderDetailRequestModel();
		requestModel.orderId = id;
		String json = JsonUtil.toJson(requestModel);
		Request.Builder builder = new Request.Builder();
		builder.url(ApiUrls.yolexiOrderDetailUrl);
		builder.post(RequestBody.create(ApiUrls.jsonMediaType, json));
		// The token header is sent only while a user is stored in AppPreferences.
		if (AppPreferences.getInstance().getUser() != null)
			builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
		HttpClient.getInstance().enqueue(builder, callback);
	}

	static class OrderDetailHandler extends BaseHandler {

		private OrderDetailListener listener = null;

		public OrderDetailHandler(OrderDetailListener listener) {
			this.listener = listener;
		}

		@Override
		public void handleMessage(Message msg) {
			// BaseHandler sees every message first. This switch then acts only on 200 and 400, so
			// 401 reaches neither listener method from here.
			super.handleMessage(msg);
			switch (msg.what) {
				case 200:
					listener.onSuccess((YlxGetOrderDetailModel) msg.obj);
					break;
				case 400:
					listener.onOrderDetailFailure((String) msg.obj);
					break;
			}
		}
	}
}
