/*
 * Posts a mobile phone number to the bind captcha endpoint and reports to an SmsCodeListener
 * whether the server accepted it. sendSmsCode wraps the number in JSON and enqueues the post with
 * no token header. The OkHttp callback maps the reply to a Message with what 200 or 400, and
 * SmsCodeHandler calls the listener on the thread whose Looper it was created with.
 */
package com.ixvoro.android.beststore.api;

import android.os.Handler;
import android.os.Message;

import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class SmsCodeRequest {

    /**
     * Made with the default Handler constructor, so the object must be constructed on a thread
     * with a Looper, and that thread receives the listener calls.
     */
    private SmsCodeHandler handler;

    private Callback callback = new Callback() {

        @Override
        public void onResponse(Response response) throws IOException {
            Message msg = new Message();
            // Any status other than 200 is treated as an error.
            switch (response.code()) {
                case 200:
                    try {
                        msg.what = 200;
                        // The reply body is not read, so onSuccess always receives an empty
                        // string.
                        msg.obj = "";
                    } catch (Exception e) {
                        msg.what = 400;
                        msg.obj = "";
                    }
                    break;
                default:
                    try {
                        msg.what = 400;
                        // If the error body cannot be read or parsed, the catch sends an empty
                        // message instead of the title.
                        ErrorMessageModel body = JsonUtil.fromJson(response.body().string(), ErrorMessageModel.class);
                        msg.obj = body.title;
                    } catch (Exception e) {
                        msg.what = 400;
                        msg.obj = "";
                    }
                    break;
            }
            handler.sendMessage(msg);
        }

        @Override
        public void onFailure(Request request, IOException e) {
            Message msg = new Message();
            msg.what = 400;
            msg.obj = "";
            handler.sendMessage(msg);
        }
    };

    public SmsCodeRequest(SmsCodeListener listener) {
        handler = new SmsCodeHandler(listener);
    }

    static class SmsCodeHandler extends Handler {

        private SmsCodeListener listener = null;

        public SmsCodeHandler(SmsCodeListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 200:
                    listener.onSuccess((String)msg.obj);
                    break;
                case 400:
                    listener.onError((String)msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    public void sendSmsCode(String code) {
        // The parameter is the phone number, not a code; for example, "123" gives
        // {"mobilePhone":"123"}.
        String infoRequest = "{\"mobilePhone\":" + "\"" + code + "\"}";

        Request.Builder builder = new Request.Builder();
        builder.url(ApiUrls.captchaBindUrl);
        builder.post(RequestBody.create(ApiUrls.jsonMediaType, infoRequest));

        HttpClient.getInstance().enqueue(builder, callback);
    }

    public interface SmsCodeListener {
        public void onSuccess(String code);
        public void onError(String message);
    }
}
