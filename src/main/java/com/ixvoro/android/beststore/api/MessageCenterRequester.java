/*
 * Fetches one page of the message list and passes the parsed MessageCenterModel or an error text
 * to a MessageCenterListener. fetchMessages posts the page number and page size as JSON, adds
 * XTOKEN when a user is stored, and enqueues the call. The shared callback turns the HTTP result
 * into a Message with what 200, 400 or 401 and sends it to MessageCenterHandler, which invokes the
 * listener. Overlapping page fetches report through the same listener in response order, not
 * request order.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.MessageCenterModel;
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
import java.util.HashMap;
import java.util.Map;

public class MessageCenterRequester {

    private MessageCenterHandler handler;

    public MessageCenterRequester(MessageCenterListener listener) {
        this.handler = new MessageCenterHandler(listener);
    }

    public void fetchMessages(int pageNumber, int objectsPerPage) {
        // The keys are objectsPerPage and pageNumber. For example, fetchMessages(2, 20) posts
        // objectsPerPage 20 and pageNumber 2 as JSON numbers. HashMap order does not matter,
        // because JSON object keys are unordered.
        Map<String, Integer> fetchData = new HashMap<>();
        fetchData.put("objectsPerPage", objectsPerPage);
        fetchData.put("pageNumber", pageNumber);
        String json = JsonUtil.toJson(fetchData);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(ApiUrls.messageListUrl);
        requestBuilder.post(RequestBody.create(ApiUrls.jsonMediaType, json));

        // When no user is stored, the list request goes out without XTOKEN.
        if (AppPreferences.getInstance().getUser() != null)
            requestBuilder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);

        HttpClient.getInstance().enqueue(requestBuilder, callback);
    }

    class MessageCenterHandler extends BaseHandler {
        private MessageCenterListener listener = null;

        public MessageCenterHandler(MessageCenterListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A 401 stops at the empty case, so the listener gets neither onSuccess nor onError.
            switch (msg.what) {
                case 200:
                    listener.onSuccess((MessageCenterModel) msg.obj);
                    break;
                case 400:
                    listener.onError((String) msg.obj);
                    break;
                case 401:
            }
        }

    }

    /**
     * Reused for every page request from this instance. It resolves the handler field only when a
     * result arrives.
     */
    private Callback callback = new Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
            Message msg = new Message();
            msg.what = 400;
            msg.obj = "网络异常";
            handler.sendMessage(msg);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            Message msg = new Message();
            switch (response.code()) {
                case 200:
                    try {
                        msg.what = 200;
                        // Any read or parse exception turns the 200 into a 400 with the fixed
                        // text.
                        msg.obj = JsonUtil.fromJson(response.body().string(), MessageCenterModel.class);

                    } catch (Exception e) {
                        msg.what = 400;
                        msg.obj = "服务器返回异常";
                    }
                    break;

                case 401:
                    msg.what = 401;
                    break;

                // Other statuses, such as 500, forward the server's ErrorMessageModel title. A
                // throwing parse, or a null model, falls back to the fixed text.
                default:
                    try {
                        msg.what = 400;
                        msg.obj = JsonUtil.fromJson(response.body().string(),
                                ErrorMessageModel.class).title;

                    } catch (Exception e) {
                        msg.what = 400;
                        msg.obj = "服务器返回异常";
                    }
            }
            handler.sendMessage(msg);

        }
    };

    public interface MessageCenterListener {

        public void onSuccess(MessageCenterModel model);

        public void onError(String msg);
    }

}
