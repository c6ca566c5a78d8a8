/*
 * Asks the server for the statement page address and hands that string, or an error text, to a
 * StatementListener. fetchStatementUrl posts an empty JSON-typed body with no XTOKEN header and
 * enqueues it. The shared callback maps the HTTP outcome to a Message whose what is 200, 400 or
 * 401 and sends it to StatementHandler, which calls the listener. For both onSuccess and onError
 * the listener receives a String, and a 401 produces no call.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.http.BaseHandler;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONObject;

public class StatementRequester {

    private StatementHandler handler;

    public StatementRequester(StatementListener listener) {
        this.handler = new StatementHandler(listener);
    }

    public void fetchStatementUrl() {

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(ApiUrls.statementUrl);
        // No parameters and no token are sent, so the result does not depend on a stored user.
        requestBuilder.post(RequestBody.create(ApiUrls.jsonMediaType, ""));
        HttpClient.getInstance().enqueue(requestBuilder, callback);
    }

    class StatementHandler extends BaseHandler {
        private StatementListener listener = null;

        public StatementHandler(StatementListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both listener paths cast msg.obj to String. A 401 matches the empty case and is
            // dropped.
            switch (msg.what) {
                case 200:
                    listener.onSuccess((String) msg.obj);
                    break;
                case 400:
                    listener.onError((String) msg.obj);
                    break;
                case 401:
            }
        }

    }

    /**
     * One callback instance handles every fetch from this requester. It reads handler only when a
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
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // JSONObject.getString throws JSONException when statementUrl is missing
                        // or cannot be coerced to a string. The catch then reports a 400 with the
                        // fixed text instead of onSuccess.
                        String statementUrl = jsonObject.getString("statementUrl");
                        msg.obj = statementUrl;
                    } catch (Exception e) {
                        msg.what = 400;
                        msg.obj = "服务器返回异常";
                    }
                    break;

                case 401:
                    msg.what = 401;
                    // The 401 body is closed unread to release the connection.
                    response.body().close();
                    break;

                // Other statuses forward the title of the body parsed as ErrorMessageModel. If the
                // parse throws or yields null, the fixed text is sent.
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

    public interface StatementListener {

        public void onSuccess(String url);

        public void onError(String msg);
    }

}
