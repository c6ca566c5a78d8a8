/*
 * Binds an overseas member name and password and returns the server's result model to a listener.
 * setOverSeaPassword sends the member name as given and the password only after
 * CommonTools.encryptWithSalt, in a hand-built JSON body, and POSTs it with the stored user's
 * token when there is one. The callback maps the HTTP outcome to a Message of 200 (parsed
 * OverSeaSettingPwdModel), 401 (no payload) or 400 (error text), and the static handler calls the
 * listener. The listener has to be passed to the constructor, where the handler is created.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.OverSeaSettingPwdModel;
import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.http.BaseHandler;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 海淘设置密码
 */

public class OverSeaSetPasswordRequest {
    /**
     * Created once per request object, so every result of this instance goes to the same listener.
     */
    private PasswordResultHandler handler;

    public OverSeaSetPasswordRequest(PasswordResultListener listener){
        this.handler = new PasswordResultHandler(listener);
    }

    /**
     * The request goes to bindOmemberUrl even though the method is named setOverSeaPassword.
     */
    public void setOverSeaPassword(String staffMemberName,String staffPassword) {
        // The member name is passed to encryptWithSalt as its first argument, so the value sent
        // for staffPassword depends on both the name and the password. The plain password itself
        // is not put into the body.
        String requestStr = "{\"staffMemberName\":\"" + staffMemberName +
                "\",\"staffPassword\":\""  + CommonTools.encryptWithSalt(staffMemberName, staffPassword) + "\"}";
        Request.Builder builder = new Request.Builder();

        // The token header is added before the URL is set; the builder's order doesn't matter
        // here, and without a stored user no XTOKEN is sent.
        if (AppPreferences.getInstance().getUser() != null)
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);

        builder.url(ApiUrls.bindOmemberUrl);
        RequestBody body = RequestBody.create(ApiUrls.jsonMediaType, requestStr);
        builder.post(body);
        HttpClient.getInstance().enqueue(builder, callback);
    }

    private Callback callback = new Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
            // A transport failure is reported as a 400 with an empty message.
            Message msg = new Message();
            msg.what = 400;
            msg.obj = "";
            handler.sendMessage(msg);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            Message msg = new Message();
            switch (response.code()) {
                // If the 200 body fails to parse into OverSeaSettingPwdModel, a 400 with "" is
                // sent instead.
                case 200:
                    try {
                        msg.what = 200;
                        msg.obj = JsonUtil.fromJson(response.body().string(),OverSeaSettingPwdModel.class);
                    } catch (Exception ex) {
                        msg.what = 400;
                        msg.obj = "";
                    }
                    break;
                case 401:
                    msg.what = 401;
                    break;
                // For any other status, the error body's title becomes the message, or "" if the
                // body can't be parsed.
                default:
                    try {
                        msg.what = 400;
                        ErrorMessageModel error = JsonUtil.fromJson(response.body().string(), ErrorMessageModel.class);
                        msg.obj = error.title;
                    } catch (Exception ex) {
                        msg.what = 400;
                        msg.obj = "";
                    }
                    break;
            }
            handler.sendMessage(msg);
        }
    };

    static class PasswordResultHandler extends BaseHandler {
        private PasswordResultListener listener = null;
        public PasswordResultHandler(PasswordResultListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // A 401 message matches neither case, so only BaseHandler.handleMessage sees it.
            switch (msg.what) {
                case 200:
                    listener.onSuccess((OverSeaSettingPwdModel) msg.obj);
                    break;
                case 400:
                    listener.onError((String) msg.obj);
                    break;
            }
        }
    }

    public interface PasswordResultListener{
        void onSuccess(OverSeaSettingPwdModel model);
        void onError(String msg);
    }
}
