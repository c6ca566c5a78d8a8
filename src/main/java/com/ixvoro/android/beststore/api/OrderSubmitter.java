/*
 * Posts an order to the submit endpoint and reports the outcome through OrderCallback. submit
 * serialises the request model to JSON and adds the stored user's token as an XTOKEN header when a
 * user exists. It then enqueues the call on the shared HttpClient. The OkHttp Callback maps the
 * reply to a Message: 200 with a parsed SubmitOrderResultModel, 401 with no payload, or 400 with
 * an error string. OrderHandler passes every message to BaseHandler first, then calls the success
 * or failure method for 200 and 400.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.model.request.SubmitOrderRequestModel;
import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.SubmitOrderResultModel;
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

public class OrderSubmitter {

    public interface OrderCallback {
        void onSubmitSuccess(SubmitOrderResultModel result);
        void onSubmitFailure(String errorMessage);
    }

    static class OrderHandler extends BaseHandler {
        private OrderCallback callback = null;

        public OrderHandler(OrderCallback callback) {
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            // The superclass sees every message, including 401, which neither case below handles.
            super.handleMessage(msg);

            switch(msg.what) {
                case 200:
                    callback.onSubmitSuccess((SubmitOrderResultModel) msg.obj);
                    break;
                case 400:
                    callback.onSubmitFailure((String) msg.obj);
                    break;
            }
        }
    }

    private OrderHandler handler;

    private Callback responseCallback = new Callback() {

        @Override
        public void onFailure(Request request, IOException e) {
            // A network failure is sent as what 400 with empty text, the same shape as a parse
            // failure, so the callback cannot tell them apart.
            Message message = new Message();

            message.what = 400;
            message.obj = "";

            handler.sendMessage(message);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            Message message = new Message();

            switch(response.code()) {
                case 200:
                    // A 200 body that does not parse as SubmitOrderResultModel becomes a 400 with
                    // empty text.
                    try {
                        message.what = 200;
                        message.obj = JsonUtil.fromJson(response.body().string(), SubmitOrderResultModel.class);
                    } catch (Exception ex) {
                        message.what = 400;
                        message.obj = "";
                    }
                    break;
                // 401 sets only what and leaves obj null; the body is not read in this case.
                case 401:
                    message.what = 401;
                    break;
                default:
                    // Any other status passes the title from the ErrorMessageModel body, or empty
                    // text if the body does not parse.
                    try {
                        message.what = 400;
                        message.obj = JsonUtil.fromJson(response.body().string(), ErrorMessageModel.class).title;
                    } catch (Exception ex) {
                        message.what = 400;
                        message.obj = "";
                    }
                    break;
            }

            handler.sendMessage(message);
        }

    };

    public OrderSubmitter(OrderCallback callback) {
        handler = new OrderHandler(callback);
    }

    public void submit(SubmitOrderRequestModel model) {

        String param = JsonUtil.toJson(model);
        Request.Builder builder = new Request.Builder();
        builder.url(ApiUrls.submitOrderUrl);
        builder.post(RequestBody.create(ApiUrls.jsonMediaType, param));

        // Without a stored user the request goes out with no XTOKEN header.
        if (AppPreferences.getInstance().getUser() != null) {
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
        }

        HttpClient.getInstance().enqueue(builder, responseCallback);
    }
}
