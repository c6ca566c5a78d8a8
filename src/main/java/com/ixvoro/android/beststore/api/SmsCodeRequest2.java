/*
 * Asks the server to send an SMS code to a mobile phone and reports the outcome to a
 * ResultListener. requestSmsCode posts a hand-built JSON body to the fast-login captcha URL
 * through the shared HttpClient. The callback turns the response into a Message, either 200 with
 * an empty string or 400 with an error string, and posts it to MessageHandler. MessageHandler
 * calls onSuccess or onError on the thread that owns its Looper.
 */
package com.ixvoro.android.beststore.api;

import android.os.Handler;
import android.os.Message;

import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class SmsCodeRequest2 {
    /**
     * MessageHandler uses Handler's no-argument constructor, which binds to the Looper of the
     * thread that builds this object. That thread must have a Looper, such as the main thread, or
     * the constructor throws.
     */
    private MessageHandler handler;

    public SmsCodeRequest2(ResultListener listener) {
        handler = new MessageHandler(listener);
    }

    public interface ResultListener {
        void onSuccess(String msg);

        void onError(String msg);
    }

    public void requestSmsCode(String mobilePhone) {
        // The phone value is inserted between quotes exactly as given, and no XTOKEN header is
        // added.
        String json = "{\"mobilePhone\":\"" + mobilePhone + "\"}";
        Request.Builder builder = new Request.Builder();
        builder.url(ApiUrls.captchaFastLoginUrl);
        builder.post(RequestBody.create(ApiUrls.jsonMediaType, json));
        HttpClient.getInstance().enqueue(builder, callback);
    }

    static class MessageHandler extends Handler {
        private ResultListener listener = null;

        public MessageHandler(ResultListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            // This handler extends Handler directly, so no shared base handling runs before the
            // switch.
            switch (msg.what) {
                case 200:
                    listener.onSuccess((String) msg.obj);
                    break;
                case 400:
                    listener.onError((String) msg.obj);
                    break;
            }
        }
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
            switch (response.code()) {
                // On success the body is not read, and onSuccess always receives an empty string.
                case 200:
                    try {
                        msg.what = 200;
                        msg.obj = "";
                    } catch (Exception e) {
                        msg.what = 400;
                        msg.obj = "";
                    }
                    break;
                // With no 401 case, a 401 goes through this branch and its error title reaches
                // onError.
                default:
                    try {
                        msg.what = 400;
                        ErrorMessageModel messageModel = JsonUtil.fromJson(response.body().string(), ErrorMessageModel.class);
                        msg.obj = messageModel.title;
                    } catch (Exception e) {
                        msg.what = 400;
                        msg.obj = "";
                    }
                    break;
            }
            handler.sendMessage(msg);
        }
    };
}
