/*
 * Sends an identity-verification request (auth id, ID card number and name) as a JSON POST and
 * reports the outcome to a listener. requestIdentityAuth builds the body and enqueues it through
 * the shared HttpClient with the callback field. The callback turns the HTTP result into a Message
 * whose what is 200, 401 or 400 and sends it to IdentityAuthHandler, which calls the listener on
 * the handler's thread. Success carries no data; errors carry the server's error title or an empty
 * string.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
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

/**
 * 身份认证接口请求
 */
public class IdentityAuthApi {

    /**
     * Assigned in the constructor and read by the callback only when a response arrives, so the
     * callback field being initialised before the constructor body runs does no harm.
     */
    private IdentityAuthHandler handler;

    public IdentityAuthApi(IdentityAuthListener listener) {
        handler = new IdentityAuthHandler(listener);
    }

    public void requestIdentityAuth(long authId, String authIdCardNum, String authName) {
        // A plain map is serialised, so the JSON keys are exactly these three strings and authId
        // is sent as a number.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("authId", authId);
        params.put("authIdCardNum", authIdCardNum);
        params.put("authName", authName);
        String body = JsonUtil.toJson(params);
        Request.Builder builder = new Request.Builder();
        // The token header is added only when a user is stored; with no user the request goes out
        // without it.
        if (AppPreferences.getInstance().getUser() != null) {
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
        }
        builder.url(ApiUrls.updateAuthUrl);
        builder.post(RequestBody.create(ApiUrls.jsonMediaType, body));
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
            // Maps the status to a message code: 200 stays 200, 401 stays 401, and anything else,
            // for example 500, becomes 400 carrying the error body's title.
            switch (response.code()) {
                case 200:
                    try {
                        msg.what = 200;
                    } catch (Exception e) {
                        msg.what = 400;
                        msg.obj = "";
                    }
                    break;
                case 401:
                    msg.what = 401;
                    break;
                default:
                    try {
                        msg.what = 400;
                        // The whole body is read here; if reading or JSON parsing throws, the
                        // catch sends 400 with an empty string instead.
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
     * 身份认证回调接口
     */
    public interface IdentityAuthListener {
        void onSuccess();

        void onError(String error);
    }

    static class IdentityAuthHandler extends BaseHandler {
        private IdentityAuthListener listener = null;

        public IdentityAuthHandler(IdentityAuthListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A 401 message reaches only super.handleMessage; this switch has no case for it, so
            // neither listener method is called for it here.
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
