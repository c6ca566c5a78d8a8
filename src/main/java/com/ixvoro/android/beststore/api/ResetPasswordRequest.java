/*
 * Submits a forgotten-password reset made of phone number, captcha and new password, and tells a
 * ResetPasswordListener the outcome. The password goes through CommonTools.encryptWithSalt
 * together with the phone number, and only that result is placed in the request. The model is
 * serialized with JsonUtil and posted, with the stored user's token when there is one. The OkHttp
 * callback turns the status into a Message, and ResetPasswordHandler calls onSuccess or onError on
 * its Looper's thread.
 */
package com.ixvoro.android.beststore.api;

import android.os.Handler;
import android.os.Message;

import com.ixvoro.android.beststore.model.request.ForgotPasswordModel;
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
 * 重置密码
 */
public class ResetPasswordRequest {

    /**
     * Created with the default Handler constructor, so it delivers results on the thread that
     * built this object, which needs a Looper.
     */
    private ResetPasswordHandler handler;

    private Callback callback = new Callback() {

        @Override
        public void onResponse(Response response) throws IOException {
            Message msg = new Message();
            // Only status 200 counts as success; every other status is sent to onError.
            switch (response.code()) {
                case 200:
                    try {
                        // Success carries no payload: obj stays null and onSuccess takes no
                        // arguments.
                        msg.what = 200;
                    } catch (Exception e) {
                        msg.what = 400;
                        msg.obj = "";
                    }
                    break;
                default:
                    try {
                        msg.what = 400;
                        ErrorMessageModel body = JsonUtil.fromJson(response.body().string(), ErrorMessageModel.class);
                        // The server's error title becomes the message; a body that cannot be read
                        // or parsed gives an empty message instead.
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

    public ResetPasswordRequest(ResetPasswordListener listener) {
        handler = new ResetPasswordHandler(listener);
    }

    static class ResetPasswordHandler extends Handler {

        private ResetPasswordListener listener = null;

        public ResetPasswordHandler(ResetPasswordListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 200:
                    listener.onSuccess();
                    break;
                case 400:
                    listener.onError((String)msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 发起重置密码申请
     */
    public void resetPassword(String mobilePhone, String password, String code) {
        ForgotPasswordModel model = new ForgotPasswordModel();
        model.mobilePhone = mobilePhone;
        // encryptWithSalt receives the phone number along with the plain password, so the same
        // phone number must be passed to it here as in the mobilePhone field.
        model.newPassword = CommonTools.encryptWithSalt(mobilePhone, password);
        model.captcha = code;

        // JsonUtil builds the body from the model's fields, unlike the hand-built JSON strings in
        // the other requests.
        String infoRequest = JsonUtil.toJson(model);
        Request.Builder builder = new Request.Builder();
        builder.url(ApiUrls.forceResetPasswordUrl);
        builder.post(RequestBody.create(ApiUrls.jsonMediaType, infoRequest));

        // With no stored user the reset is sent without an XTOKEN header.
        if(AppPreferences.getInstance().getUser() != null)
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);

        HttpClient.getInstance().enqueue(builder, callback);
    }

    public interface ResetPasswordListener {
        public void onSuccess();
        public void onError(String message);
    }
}
