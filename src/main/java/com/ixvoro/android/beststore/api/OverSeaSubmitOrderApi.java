/*
 * Submits a cross-border order built by the caller and hands the parsed OverSeaSubmitOrderModel to
 * a listener. requestSubmitOrder serialises the request as JSON, adds the user's token when one is
 * stored and enqueues the POST with the shared callback. The callback maps the response to what
 * 200, 401 or 400 and sends it to SubmitOrderHandler. That handler forwards every message to
 * BaseHandler, then calls onSuccess or onError for 200 and 400.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.model.request.OverSeaSubmitOrderRequest;
import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.OverSeaSubmitOrderModel;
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
 * 跨境提交订单
 */
public class OverSeaSubmitOrderApi {
    /**
     * Assigned in the constructor; the callback reads it only when the request completes.
     */
    private SubmitOrderHandler handler;

    public OverSeaSubmitOrderApi(SubmitOrderListener listener) {
        handler = new SubmitOrderHandler(listener);
    }

    /**
     * 跨境提交订单
     */
    public void requestSubmitOrder(OverSeaSubmitOrderRequest model) {
        // The caller fills the whole OverSeaSubmitOrderRequest; this method serialises it
        // unchanged and adds no fields.
        String body = JsonUtil.toJson(model);
        Request.Builder builder = new Request.Builder();
        builder.url(ApiUrls.hitaoSubmitOrderUrl);
        builder.post(RequestBody.create(ApiUrls.jsonMediaType, body));
        // Without a stored user the order request is sent with no XTOKEN header.
        if (AppPreferences.getInstance().getUser() != null) {
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
        }
        HttpClient.getInstance().enqueue(builder, callback);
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
            // Example: 200 gives what 200 with the order result, 401 gives what 401, and 422 gives
            // what 400 with the error body's title.
            switch (response.code()) {
                case 200:
                    try {
                        msg.what = 200;
                        // If reading or parsing the body throws, what becomes 400 with an empty
                        // message, so the listener gets onError.
                        msg.obj = JsonUtil.fromJson(response.body().string(), OverSeaSubmitOrderModel.class);
                    } catch (Exception e) {
                        msg.what = 400;
                        msg.obj = "";
                    }
                    break;
                case 401:
                    // No payload; the handler's own switch ignores 401, leaving it to BaseHandler.
                    msg.what = 401;
                    break;
                default:
                    try {
                        msg.what = 400;
                        msg.obj = JsonUtil.fromJson(response.body().string(), ErrorMessageModel.class).title;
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
     * 提交订单回调接口
     */
    public interface SubmitOrderListener {
        void onSuccess(OverSeaSubmitOrderModel result);

        void onError(String error);
    }

    /**
     * As a non-static inner class it keeps a reference to the enclosing API object.
     */
    class SubmitOrderHandler extends BaseHandler {
        private SubmitOrderListener listener = null;

        public SubmitOrderHandler(SubmitOrderListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    // The cast holds because what stays 200 only when the parse did not throw.
                    listener.onSuccess((OverSeaSubmitOrderModel) msg.obj);
                    break;
                case 400:
                    listener.onError((String) msg.obj);
                    break;
            }
        }
    }
}
