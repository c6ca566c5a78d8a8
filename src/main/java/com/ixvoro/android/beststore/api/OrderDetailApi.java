/*
 * Fetches a single order's detail. fetchOrderDetail serializes an OrderDetailRequestModel holding
 * the order id. The callback maps the response to a Message coded 200 with an OrderDetailModel,
 * 400 with an error string, or 401 with nothing. ResultHandler calls onOrderDetailLoaded or
 * onOrderDetailError, and a 401 calls neither.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.model.request.OrderDetailRequestModel;
import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.OrderDetailModel;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.http.BaseHandler;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 获取订单详情
 */
public class OrderDetailApi {
	private ResultHandler resultHandler;

	public OrderDetailApi(Listener listener) {
		resultHandler = new ResultHandler(listener);
	}

	/**
	 * 获取订单详情
	 */
	public void fetchOrderDetail(long orderId) {
		// The request body is whatever JsonUtil produces for this model with only orderId set.
		OrderDetailRequestModel model = new OrderDetailRequestModel();
		model.orderId = orderId;
		String jsonInput = JsonUtil.toJson(model);

		Request.Builder builder = new Request.Builder();
		builder.url(ApiUrls.orderDetailUrl);
		builder.post(RequestBody.create(ApiUrls.jsonMediaType, jsonInput));
		if (AppPreferences.getInstance().getUser() != null) {
			builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
		}
		// The method returns without a result; the outcome arrives later through requestCallback
		// and the handler.
		HttpClient.getInstance().enqueue(builder, requestCallback);
	}

	public interface Listener {
		void onOrderDetailLoaded(OrderDetailModel detail);

		void onOrderDetailError(String errorMsg);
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
						// A body that cannot be read or mapped to OrderDetailModel is reported as
						// code 400 with an empty message instead of a partial detail.
						message.obj = JsonUtil.fromJson(response.body().string(), OrderDetailModel.class);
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
						// A parsed error body with a null title passes null, not an empty string,
						// to onOrderDetailError.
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
	 * The static nested handler keeps only the listener, not the OrderDetailApi, and calls
	 * super.handleMessage before dispatching.
	 */
	static class ResultHandler extends BaseHandler {
		private Listener listener = null;

		public ResultHandler(Listener listener) {
			this.listener = listener;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 200:
					listener.onOrderDetailLoaded((OrderDetailModel) msg.obj);
					break;
				case 400:
					listener.onOrderDetailError((String) msg.obj);
					break;
			}
		}
	}
}
