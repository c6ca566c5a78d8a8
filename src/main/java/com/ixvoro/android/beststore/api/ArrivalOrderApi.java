/*
 * Posts a store-pickup order as JSON to the confirm-store endpoint and reports the outcome to an
 * ArrivalOrderListener. arrivalOrder serializes the caller's map, adds the user's token when a
 * user is stored, and enqueues the request. The shared callback turns the HTTP result into a
 * Message coded 200, 400, 401 or 900 and sends it to ArrivalOrderHandler, which calls onSuccess
 * for 200 and onError for 400. Each instance owns one handler and one callback, so every request
 * it sends reports to the same listener.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.YlxToArrialOrderModel;
import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.StringUtil;
import com.ixvoro.android.beststore.util.http.BaseHandler;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;

/**
 * 到店自取
 */
public class ArrivalOrderApi {
    /**
     * Set in the constructor; the callback reads it only when a response arrives, which is after
     * construction.
     */
    private ArrivalOrderHandler handler;

    public interface ArrivalOrderListener {
        public void onSuccess(YlxToArrialOrderModel data);

        public void onError(String message);
    }

    public ArrivalOrderApi(ArrivalOrderListener listener) {
        handler = new ArrivalOrderHandler(listener);
    }

    public void arrivalOrder(HashMap<String, Object> params) {

        // The map is serialized as given, so its keys become the body's field names unchanged.
        String jsonParams = JsonUtil.toJson(params);
        Request.Builder builder = new Request.Builder();
        builder.url(ApiUrls.yolexiConfirmStoreUrl);
        RequestBody requestBody = RequestBody.create(ApiUrls.jsonMediaType, jsonParams);
        builder.post(requestBody);
        // Without a stored user the request goes out with no XTOKEN header.
        if (AppPreferences.getInstance().getUser() != null) {
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
        }
        HttpClient.getInstance().enqueue(builder, callback);
    }

    private Callback callback = new Callback() {

        // Network failures reach the listener as onError with an empty string.
        @Override
        public void onFailure(Request request, java.io.IOException e) {
            Message message = new Message();
            message.what = 400;
            message.obj = "";
            handler.sendMessage(message);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            Message message = new Message();
            switch (response.code()) {
                case 200:
                    try {
                        message.what = 200;
                        message.obj = JsonUtil
                                .fromJson(response.body().string(), YlxToArrialOrderModel.class);
                    } catch (Exception e) {
                        // A 200 body that fails to parse is reported as 400 with an empty message,
                        // not as success.
                        message.what = 400;
                        message.obj = "";
                    }
                    break;
                case 401:
                    // No obj is set, and the handler's switch has no 401 case, so the listener
                    // gets no callback for it.
                    message.what = 401;
                    break;
                default:
                    try {
                        ErrorMessageModel messageModel = JsonUtil.fromJson(response.body().string(), ErrorMessageModel.class);
                        // Depending on the error model's type, the server's title is sent under
                        // code 900 or 400; only 400 reaches onError, because the handler ignores
                        // 900.
                        if (!StringUtil.isEmpty(messageModel.type) && messageModel.type.equals("")) {
                            message.what = 900;
                            message.obj = messageModel.title;
                        }else {
                            message.what = 400;
                            message.obj = messageModel.title;
                        }
                    } catch (Exception e) {
                        // An error body that fails to parse ends as 400 with an empty message.
                        message.what = 400;
                        message.obj = "";
                    }
                    break;
            }
            // Results go through the handler, so listener code runs from handleMessage rather than
            // inside the HTTP callback.
            handler.sendMessage(message);
        }

    };

    static class ArrivalOrderHandler extends BaseHandler {

        private ArrivalOrderListener listener = null;

        public ArrivalOrderHandler(ArrivalOrderListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    // The cast holds because code 200 survives only when the body parsed into a
                    // YlxToArrialOrderModel.
                    listener.onSuccess((YlxToArrialOrderModel) msg.obj);
                    break;
                case 400:
                    listener.onError((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }
}
