/*
 * Sends a change-password request and reports the outcome to a ChangePasswordListener through a
 * handler. changePassword salts and encrypts both passwords with the current user's member name,
 * posts them as JSON with the user's token, and hands the call to the shared HttpClient. The
 * OkHttp callback turns each result into a Message whose what is 200, 401 or 400.
 * ChangePasswordHandler then maps 200 to onSuccess and 400 to onError, so a 401 message reaches no
 * listener method in this class.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.http.BaseHandler;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.apache.http.HttpStatus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 修改登录密码请求接口
 */
public class ChangePasswordRequest {

    /**
     * Turns the network outcome into a Message instead of calling the listener directly, so the
     * listener is reached only through handleMessage.
     */
    private com.squareup.okhttp.Callback callback = new com.squareup.okhttp.Callback() {

        @Override
        public void onFailure(Request request, IOException e) {
            // A transport failure is reported as a 400 with empty text, the same as an unreadable
            // error body, so the listener cannot tell the two apart.
            Message msg = new Message();
            msg.what = HttpStatus.SC_BAD_REQUEST;
            msg.obj = "";
            ChangePasswordRequest.this.handler.sendMessage(msg);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            Message msg = new Message();
            switch (response.code()) {
                case HttpStatus.SC_OK:
                    try {
                        msg.what = HttpStatus.SC_OK;
                    } catch (Exception e) {
                        msg.what = HttpStatus.SC_BAD_REQUEST;
                        msg.obj = "";
                    }
                    break;
                // A 401 carries no text, and handleMessage below has no case for it.
                case HttpStatus.SC_UNAUTHORIZED:
                    msg.what = HttpStatus.SC_UNAUTHORIZED;
                    break;
                default:
                    try {
                        msg.what = HttpStatus.SC_BAD_REQUEST;
                        // Any other status is read as an ErrorMessageModel and its title becomes
                        // the error text; if the body is not that JSON, the catch falls back to an
                        // empty string.
                        ErrorMessageModel errorMessageModel = JsonUtil.fromJson(response.body().string(),
                                ErrorMessageModel.class);
                        msg.obj = errorMessageModel.title;
                    } catch (Exception e) {
                        msg.what = HttpStatus.SC_BAD_REQUEST;
                        msg.obj = "";
                    }
                    break;
            }
            handler.sendMessage(msg);
        }

    };

    public ChangePasswordRequest(ChangePasswordListener listener) {
        this.handler = new ChangePasswordHandler(listener);
    }

    private ChangePasswordHandler handler;

    /**
     * Passes the logged-in user's memberName as the salt together with the field; getUser() must
     * return a user here, since it is dereferenced without a check.
     */
    private String encryptField(String fieldStr) {
        return CommonTools.encryptWithSalt(AppPreferences.getInstance().getUser().memberName, fieldStr);
    }

    /**
     * 请求修改登录密码请求接口
     */
    public void changePassword(String oldpassword, String newpassword) {
        Map<String, Object> map = new HashMap<>();
        map.put("oldPassword", encryptField(oldpassword));
        map.put("newPassword", encryptField(newpassword));
        String content = JsonUtil.toJson(map);
        Request.Builder builder = new Request.Builder();
        // The token header is added only when a user is stored.
        if (AppPreferences.getInstance().getUser() != null) {
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
        }
        builder.url(ApiUrls.resetPasswordUrl);
        RequestBody requestBody = RequestBody.create(ApiUrls.jsonMediaType, content);
        builder.post(requestBody);
        HttpClient.getInstance().enqueue(builder, callback);
    }

    /**
     * Static, so it keeps no reference to the outer request and holds only the listener.
     */
    static class ChangePasswordHandler extends BaseHandler {
        public ChangePasswordHandler(ChangePasswordListener listener) {
            this.listener = listener;
        }

        private ChangePasswordListener listener = null;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only 200 and 400 reach the listener; any other code is ignored after the base
            // handling.
            switch (msg.what) {
                case HttpStatus.SC_OK:
                    listener.onSuccess();
                    break;
                case HttpStatus.SC_BAD_REQUEST:
                    listener.onError((String) msg.obj);
                    break;
            }
        }
    }

    public interface ChangePasswordListener {
        void onSuccess();

        void onError(String errMsg);
    }
}
