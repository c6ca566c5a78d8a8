/*
 * Cancels an order by posting cancelType, orderId and the reason text as JSON to the address in
 * ApiUrls.yolexiCancelOrderUrl. A 200 reply counts as success without its body being read, so
 * onSuccess takes no arguments. Other statuses are mapped to 401, or to 400 with the server's
 * error title. The OkHttp callback sends that code as a Message to ResultHandler, which calls the
 * listener on the handler's thread.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.http.BaseHandler;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;

/**
 * 订单取消操作
 */
public class OrderCancelRequester {

    /**
     * onSuccess carries no data, because the success body is never parsed; onError gets a title or
     * an empty string.
     */
    public interface ResultListener {
        void onSuccess();

        void onError(String message);
    }

    /**
     * The handler field is read only inside these callbacks, after the constructor has set it.
     */
    private com.squareup.okhttp.Callback callback = new com.squareup.okhttp.Callback() {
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
            switch (response.code()) {
                // On 200 the response body is left unread and the Message carries no object.
                case 200:
                    try {
                        msg.what = 200;
                    } catch (Exception e) {
                        msg.what = 400;
                        msg.obj = "";
                    }
                    break;
                // A 401 produces a Message that ResultHandler does not forward.
                case 401:
                    msg.what = 401;
                    break;
                default:
                    try {
                        // For other statuses the error body's title becomes the message, falling
                        // back to an empty string if reading or parsing throws.
                        ErrorMessageModel error = JsonUtil.fromJson(response.body().string(), ErrorMessageModel.class);
                        msg.what = 400;
                        msg.obj = error.title;
                    } catch (Exception e) {
                        msg.what = 400;
                        msg.obj = "";
                    }
                    break;
            }

            // The Message hands the outcome from OkHttp's thread to the handler.
            handler.sendMessage(msg);
        }
    };

    private ResultHandler handler;

    public OrderCancelRequester(ResultListener listener) {
        handler = new ResultHandler(listener);
    }

    /**
     * 提交
     */
    public void cancelOrder(int cancelType, long orderId, String reason) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("cancelType", cancelType);
        params.put("orderId", orderId);
        // The reason text is sent under the key refund.
        params.put("refund", reason);

        String json = JsonUtil.toJson(params);
        String url = ApiUrls.yolexiCancelOrderUrl;

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(RequestBody.create(ApiUrls.jsonMediaType, json));

        // The token header is added only when a user is stored.
        if (AppPreferences.getInstance().getUser() != null) {
            //登录之后才有
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
        }

        HttpClient.getInstance().enqueue(builder, callback);
    }

    /**
     * 请求结果回调
     */
    static class ResultHandler extends BaseHandler {
        /**
         * Being a static nested class, ResultHandler holds just this listener and no reference to
         * the requester.
         */
        private ResultListener listener = null;

        public ResultHandler(ResultListener l) {
            listener = l;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 200:
                    listener.onSuccess();
                    break;
                case 400:
                    listener.onError((String) msg.obj);
                    break;
            }
        }
    }
}
