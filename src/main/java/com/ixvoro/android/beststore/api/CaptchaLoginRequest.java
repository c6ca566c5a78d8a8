/*
 * Sends a captcha quick-login request and hands the result back through LoginCallback. login
 * builds a two-field JSON body and posts it with the shared HttpClient. The OkHttp Callback turns
 * the reply into a Message with what 200 (a parsed UserModel) or 400 (an error string).
 * LoginHandler is created in the constructor, so it is bound to that thread's Looper, and it calls
 * onLoginSuccess or onLoginFailure there.
 */
package com.ixvoro.android.beststore.api;

import android.os.Handler;
import android.os.Message;

import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.UserModel;
import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 用户验证码快捷登录请求
 */
public class CaptchaLoginRequest {

    public interface LoginCallback {
        void onLoginSuccess(UserModel user);
        void onLoginFailure(String errorMessage);
    }

    /**
     * Runs on the Looper of the thread that built the request object; any what other than 200 or
     * 400 is ignored.
     */
    static class LoginHandler extends Handler {
        private LoginCallback callback = null;

        public LoginHandler(LoginCallback callback) {
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 200:
                    callback.onLoginSuccess((UserModel) msg.obj);
                    break;
                case 400:
                    callback.onLoginFailure((String) msg.obj);
                    break;
            }
        }
    }

    private LoginHandler handler;

    private Callback responseCallback = new  Callback() {

        // A transport failure carries no server message, so the failure text is an empty string.
        @Override
        public void onFailure(Request request, IOException e) {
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
                    // A 200 reply whose body cannot be read or mapped to UserModel is reported as
                    // a failure with empty text rather than as a null user.
                    try {
                        message.what = 200;
                        message.obj = JsonUtil.fromJson(response.body().string(), UserModel.class);
                    } catch (Exception ex) {
                        message.what = 400;
                        message.obj = "";
                    }
                    break;
                default:
                    // Any other status reads the body as ErrorMessageModel and passes its title as
                    // the message; if that parse fails, the text falls back to empty.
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

    public CaptchaLoginRequest(LoginCallback callback) {
        handler = new LoginHandler(callback);
    }

    public void login(String captcha, String userName) {

        // For captcha 1234 and user bob the body is {"captcha":"1234","memberName":"bob"}; both
        // values go through escapeJson, so a quote inside them cannot end the string early.
        StringBuilder json = new StringBuilder() ;
        json.append("{");
        json.append("\"captcha\":\"" + escapeJson(captcha) + "\"" +",");
        json.append("\"memberName\":\""+ escapeJson(userName) + "\"}");
        Request.Builder builder = new Request.Builder();
        builder.url(ApiUrls.fastLoginUrl);
        builder.post(RequestBody.create(ApiUrls.jsonMediaType, json.toString()));

        HttpClient.getInstance().enqueue(builder, responseCallback);
    }

    // 转义JSON字符串值中的反斜杠和双引号
    private static String escapeJson(String value) {
        // Backslashes are doubled before quotes are escaped; the reverse order would also double
        // the backslash just added in front of each quote. String.valueOf turns a null argument
        // into the text null. Example: a"b becomes a\"b.
        return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
