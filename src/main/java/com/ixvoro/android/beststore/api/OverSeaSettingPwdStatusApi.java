/*
 * Queries whether a cross-border payment password has been set and hands the parsed
 * OverSeaSettingPwdModel to a listener. requestSettingPwdStatus POSTs an empty JSON body to
 * ApiUrls.unbindUrl, with the user's token when available, and enqueues it with the shared
 * callback. The callback maps the result to what 200, 401 or 400 and sends it to
 * SettingPwdStatusHandler. That handler passes every message to BaseHandler first, then calls the
 * listener for 200 and 400.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.OverSeaSettingPwdModel;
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

/**
 * 跨境支付密码状态查询接口
 */
public class OverSeaSettingPwdStatusApi {
    /**
     * Assigned in the constructor; the callback uses it only after the request completes.
     */
    private SettingPwdStatusHandler handler;

    public OverSeaSettingPwdStatusApi(SettingPwdStatusListener listener) {
        handler = new SettingPwdStatusHandler(listener);
    }

    public void requestSettingPwdStatus() {
        Request.Builder builder = new Request.Builder();
        if (AppPreferences.getInstance().getUser() != null) {
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
        }
        builder.url(ApiUrls.unbindUrl);
        // The empty string still makes a POST with the JSON media type; the only user-specific
        // data sent is the XTOKEN header, when present.
        builder.post(RequestBody.create(ApiUrls.jsonMediaType, ""));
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
            // Example: 200 gives what 200 with the model, 401 gives what 401, and 503 gives what
            // 400 with the error title.
            switch (response.code()) {
                case 200:
                    try {
                        msg.what = 200;
                        // A parse exception resets what to 400 with an empty string, so the
                        // listener sees an error, not a success.
                        msg.obj = JsonUtil.fromJson(response.body().string(), OverSeaSettingPwdModel.class);
                    } catch (Exception e) {
                        msg.what = 400;
                        msg.obj = "";
                    }
                    break;
                // Sent with no payload; the switch in the handler has no case for it, so only
                // BaseHandler sees it.
                case 401:
                    msg.what = 401;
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
     * 支付密码状态查询回调接口
     */
    public interface SettingPwdStatusListener {
        void onSuccess(OverSeaSettingPwdModel result);

        void onError(String error);
    }

    static class SettingPwdStatusHandler extends BaseHandler {
        private SettingPwdStatusListener listener = null;

        public SettingPwdStatusHandler(SettingPwdStatusListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The casts hold because what 200 is only left set alongside the parsed model, and
            // what 400 always carries a String.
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
}
