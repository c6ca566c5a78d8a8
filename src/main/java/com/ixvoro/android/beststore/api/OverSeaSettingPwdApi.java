/*
 * Sets a payment password for cross-border purchases: the plain password is passed through
 * CommonTools.encryptWithSalt with the stored user's member name, and the result is POSTed as
 * JSON. requestSettingPwd builds the request and enqueues it with the shared callback. The
 * callback maps the response to a Message that SettingPwdHandler turns into a listener call. On
 * success onSuccess receives an empty string; any non-200 status leads to onError with the
 * server's title or an empty string.
 */
package com.ixvoro.android.beststore.api;

import android.os.Handler;
import android.os.Message;

import com.ixvoro.android.beststore.model.request.OverSeaSettingPwdRequestModel;
import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 跨境商品设置支付密码
 */
public class OverSeaSettingPwdApi {
    /**
     * Assigned in the constructor and read by the callback when the request finishes.
     */
    private SettingPwdHandler handler;

    public OverSeaSettingPwdApi(SettingPwdListener listener) {
        handler = new SettingPwdHandler(listener);
    }

    /**
     * Requires a stored user: getUser() is dereferenced with no null check, so calling this
     * without one throws a NullPointerException. The member name is passed as the salt argument.
     */
    public String encryptPassword(String pwd) {
        String selectUserName = AppPreferences.getInstance().getUser().memberName;
        String encodePwd = CommonTools.encryptWithSalt(selectUserName, pwd);
        return encodePwd;
    }

    public void requestSettingPwd(String pwd) {
        OverSeaSettingPwdRequestModel requestModel = new OverSeaSettingPwdRequestModel();
        // Encryption runs before the user null check below, so the stored-user requirement of
        // encryptPassword applies to the whole request.
        requestModel.passWord = encryptPassword(pwd);

        String body = JsonUtil.toJson(requestModel);
        Request.Builder builder = new Request.Builder();
        if (AppPreferences.getInstance().getUser() != null) {
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
        }
        builder.url(ApiUrls.setPasswordUrl);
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
            // Only 200 is success; 401 and every other status go to default.
            switch (response.code()) {
                case 200:
                    try {
                        msg.what = 200;
                        // onSuccess receives this empty string; the response body is not read on
                        // success.
                        msg.obj = "";
                    } catch (Exception e) {
                        msg.what = 400;
                        msg.obj = "";
                    }
                    break;
                default:
                    try {
                        msg.what = 400;
                        // If reading or parsing the error body throws, the catch reports an empty
                        // message instead.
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
     * 设置支付密码回调接口
     */
    public interface SettingPwdListener {
        void onSuccess(String result);

        void onError(String error);
    }

    /**
     * Built with Handler's no-argument constructor, so it binds to the Looper of the thread that
     * created the API object, and listener calls run on that thread.
     */
    static class SettingPwdHandler extends Handler {
        private SettingPwdListener listener = null;

        public SettingPwdHandler(SettingPwdListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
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
}
