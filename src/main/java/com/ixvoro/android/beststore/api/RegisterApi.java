/*
 * Registers a new account: the user name, a salted encryption of the password and a verification
 * code are POSTed as JSON, with no XTOKEN header. requestRegister builds a RegisterModel and
 * enqueues the request with the shared callback. The callback maps the response to a Message with
 * what 200 or 400 and sends it to RegisterHandler, which calls onSuccess or onError with the
 * server's error title or an empty string.
 */
package com.ixvoro.android.beststore.api;

import android.os.Handler;
import android.os.Message;

import com.ixvoro.android.beststore.model.request.RegisterModel;
import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 注册接口请求
 */
public class RegisterApi {

    /**
     * Assigned in the constructor and read by the callback when the request finishes.
     */
    private RegisterHandler handler;

    public RegisterApi(RegisterListener listener) {
        handler = new RegisterHandler(listener);
    }

    public void requestRegister(String userName, String password, String verifyCode) {
        RegisterModel model = new RegisterModel();
        model.memberName = userName;
        // memberName must be assigned first because it is read back here as the salt; the plain
        // password never goes into the model.
        model.password = CommonTools.encryptWithSalt(model.memberName, password);
        model.captcha = verifyCode;
        String body = JsonUtil.toJson(model);
        Request.Builder builder = new Request.Builder();
        builder.url(ApiUrls.registerUrl);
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
            // Only 200 is success; every other status, 401 included, becomes what 400 with the
            // error title, or an empty string if the body cannot be read or parsed.
            switch (response.code()) {
                case 200:
                    try {
                        msg.what = 200;
                    } catch (Exception e) {
                        msg.what = 400;
                        msg.obj = "";
                    }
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
     * 注册回调接口
     */
    public interface RegisterListener {
        void onSuccess();

        void onError(String error);
    }

    /**
     * Built with Handler's no-argument constructor, so it binds to the Looper of the thread that
     * created the RegisterApi, and listener calls run on that thread.
     */
    static class RegisterHandler extends Handler {
        private RegisterListener listener = null;

        public RegisterHandler(RegisterListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    // Takes no argument because the success branch never reads the response body.
                    listener.onSuccess();
                    break;
                case 400:
                    listener.onError((String) msg.obj);
                    break;
            }
        }
    }
}
