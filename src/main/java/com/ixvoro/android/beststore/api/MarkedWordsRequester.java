/*
 * Fetches the model behind ApiUrls.bindActivityPromotUrl and delivers either the parsed
 * MarkedWordsModel or an error text to a MarkedWordsListener. fetchMarkedWords posts an empty
 * JSON-typed body, adds XTOKEN when a user is stored, and enqueues the call. The shared callback
 * maps the HTTP outcome to a Message whose what is 200, 400 or 401 and sends it to
 * MarkedWordsHandler, which calls the listener. A 401 yields no listener call.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.MarkedWordsModel;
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

public class MarkedWordsRequester {

    private MarkedWordsHandler handler;

    public MarkedWordsRequester(MarkedWordsListener listener) {
        this.handler = new MarkedWordsHandler(listener);
    }

    public void fetchMarkedWords() {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(ApiUrls.bindActivityPromotUrl);
        // The request has no parameters, only an empty string body labeled as JSON.
        requestBuilder.post(RequestBody.create(ApiUrls.jsonMediaType, ""));

        // The token header depends on a stored user being present when this line runs.
        if (AppPreferences.getInstance().getUser() != null)
            requestBuilder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);

        HttpClient.getInstance().enqueue(requestBuilder, callback);
    }

    class MarkedWordsHandler extends BaseHandler {
        private MarkedWordsListener listener = null;

        public MarkedWordsHandler(MarkedWordsListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only codes 200 and 400 reach the listener. A 401 falls through the empty case.
            switch (msg.what) {
                case 200:
                    listener.onSuccess((MarkedWordsModel) msg.obj);
                    break;
                case 400:
                    listener.onError((String) msg.obj);
                    break;
                case 401:
            }
        }

    }

    /**
     * Every fetch on this instance goes through this one callback. It reads the handler field when
     * a result comes back, after construction has set it.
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
                        // If the body cannot be read or parsed, the 200 becomes a 400 carrying the
                        // fixed text.
                        msg.obj = JsonUtil.fromJson(response.body().string(), MarkedWordsModel.class);
                    } catch (Exception e) {
                        msg.what = 400;
                        msg.obj = "服务器返回异常";
                    }
                    break;

                case 401:
                    msg.what = 401;
                    // Nothing reads the 401 body, so it is closed here to free the connection.
                    response.body().close();
                    break;

                // Any other status, for example 502, sends the title from the body parsed as
                // ErrorMessageModel. The fixed text is used when that parse throws or returns
                // null.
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

    public interface MarkedWordsListener {

        public void onSuccess(MarkedWordsModel model);

        public void onError(String msg);
    }

}
