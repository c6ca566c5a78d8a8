/*
 * Registers or removes a push client id for the current account by posting it as JSON to a bind or
 * unbind endpoint. setBinding picks the endpoint, adds the user's token when a user is stored, and
 * enqueues the request. The callback maps the HTTP result to a Message code and hands it to
 * BindAccountHandler. The listener interface declares no methods and the handler's switch takes no
 * action for any code, so callers get no result back through it.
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
 * 账户绑定（解绑）个推
 */
public class BindAccountApi {
    private BindAccountHandler handler;

    public interface BindAccountListener {

    }

    public BindAccountApi(BindAccountListener listener) {
        handler = new BindAccountHandler(listener);
    }

    /**
     * bindType selects the endpoint by exact, case-sensitive match against "bind" or "unbind"; a
     * null bindType throws NullPointerException at the first equals call.
     */
    public void setBinding(String clientId, String bindType) {
        Map<String, Object> params = new HashMap<>();
        params.put("", clientId);

        String jsonParams = JsonUtil.toJson(params);
        Request.Builder builder = new Request.Builder();
        if (bindType.equals("bind")) {
            builder.url(ApiUrls.bindGtPushUrl);
        } else if (bindType.equals("unbind")) {
            builder.url(ApiUrls.unbindGtPushUrl);
        }
        RequestBody requestBody = RequestBody.create(ApiUrls.jsonMediaType, jsonParams);
        builder.post(requestBody);
        // Without a stored user the request has no XTOKEN header.
        if (AppPreferences.getInstance().getUser() != null) {
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
        }
        HttpClient.getInstance().enqueue(builder, callback);
    }

    /**
     * One callback per instance serves every setBinding call, so results from overlapping calls
     * cannot be told apart.
     */
    private Callback callback = new Callback() {

        @Override
        public void onFailure(Request request, java.io.IOException e) {
            Message message = new Message();
            message.what = 400;
            message.obj = "";
            handler.sendMessage(message);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            Message message = new Message();
            switch (response.code()) {
                // A 200 is reported with no payload; the response body is not read in this branch.
                case 200:
                    try {
                        message.what = 200;
                    } catch (Exception e) {
                        message.what = 400;
                        message.obj = "";
                    }
                    break;
                case 401:
                    // 401 carries no message text.
                    message.what = 401;
                    break;
                // Any other status is read as an ErrorMessageModel and its title is carried under
                // code 400; a body that fails to parse gives an empty title instead.
                default:
                    try {
                        ErrorMessageModel model = JsonUtil.fromJson(response.body().string(), ErrorMessageModel.class);
                        message.what = 400;
                        message.obj = model.title;
                    } catch (Exception e) {
                        message.what = 400;
                        message.obj = "";
                    }
                    break;
            }
            handler.sendMessage(message);
        }

    };

    class BindAccountHandler extends BaseHandler {

        private BindAccountListener listener = null;

        public BindAccountHandler(BindAccountListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    break;
                case 400:
                    break;
                default:
                    break;
            }
        }
    }
}
