/*
 * Loads a page of the user's orders. fetchOrders records a caller-chosen tag, serializes the
 * paging values through OrderRequestModle and posts them. The callback turns the reply into a
 * Message coded 200 with an OrderModel or 400 with an error string. ResultHandler passes the
 * payload, plus the stored tag, to the Listener.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.model.request.OrderRequestModle;
import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.OrderModel;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.LogUtil;
import com.ixvoro.android.beststore.util.http.BaseHandler;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 我的订单
 */
public class OrderListApi {
	private ResultHandler resultHandler;
	/**
	 * Written by fetchOrders and read by ResultHandler when a message is handled, not when the
	 * request was sent. With two requests in flight, both results report the tag of the later
	 * call.
	 */
	private int requestTag = 1;

	public OrderListApi(Listener listener) {
		this.resultHandler = new ResultHandler(listener);
	}

	/**
	 * 获取订单列表
	 */
	public void fetchOrders(int objectsPerPage, int pageNumber, int tag) {
		this.requestTag = tag;
		OrderRequestModle modle = new OrderRequestModle();
		modle.objectsPerPage = objectsPerPage;
		modle.pageNumber = pageNumber;
		String req = JsonUtil.toJson(modle);
		// The serialized request is written to the log before it is sent.
		LogUtil.logInfo("modle",req.toString());
		Request.Builder builder = new Request.Builder();
		builder.url(ApiUrls.orderListUrl);
		builder.post(RequestBody.create(ApiUrls.jsonMediaType, req));
		if (AppPreferences.getInstance().getUser() != null) {
			builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
		}
		HttpClient.getInstance().enqueue(builder, requestCallback);
	}

	public interface Listener {
		void onOrdersLoaded(OrderModel orders, int tag);

		void onOrdersError(String errorMsg, int tag);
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
						message.obj = JsonUtil.fromJson(response.body().string(), OrderModel.class);
					} catch (Exception e) {
						message.what = 400;
						message.obj = "";
					}
					break;
				// A 401 sends code 401 with no obj. handleMessage has no case for it, so neither
				// listener method runs and the tag is not reported.
				case 401:
					message.what = 401;
					break;
				default:
					try {
						message.what = 400;
						ErrorMessageModel error = JsonUtil.fromJson(response.body().string(),
								ErrorMessageModel.class);
						// The error body's title, possibly null, becomes the message; if the body
						// does not parse, the message is empty.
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
	 * Non-static so that it can read requestTag from the enclosing OrderListApi at dispatch time.
	 */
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
					listener.onOrdersLoaded((OrderModel) msg.obj, requestTag);
					break;
				case 400:
					listener.onOrdersError((String) msg.obj, requestTag);
					break;
			}
		}
	}
}
