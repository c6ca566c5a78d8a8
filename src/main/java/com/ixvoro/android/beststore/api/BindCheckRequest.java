/*
 * Asks the server whether a device id is bound and reports the answer to a BindCheckListener.
 * checkBind posts a small JSON body and adds the stored user's token when there is one. OkHttp
 * then calls back on a background thread. The callback turns every outcome into a Message: what
 * 200 with a Boolean in obj, or what 400 with an error string. BindCheckHandler unpacks that
 * Message and calls the listener on its own thread. The handler is built in the constructor, so
 * the object has to be created on a thread that has a Looper.
 */
package com.ixvoro.android.beststore.api;

import android.os.Handler;
import android.os.Message;

import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONObject;

/**
 * 检查设备绑定状态
 */
public class BindCheckRequest {

    /**
     * Made with the default Handler constructor, so it is bound to the Looper of the thread that
     * ran this class's constructor, and listener calls happen on that thread.
     */
    private BindCheckHandler handler;

    private Callback callback = new Callback() {

        @Override
        public void onResponse(Response response) throws IOException {
            Message msg = new Message();
            // Only status 200 counts as success. Every other status, 401 included, becomes an
            // error carrying the server's error title when the body parses.
            switch (response.code()) {
                case 200:
                    try {
                        msg.what = 200;
                        String json = response.body().string();
                        JSONObject object = new JSONObject(json);
                        // getBoolean throws if hasBind is missing or cannot be read as a boolean.
                        // The catch turns that into a 400 with an empty message, so a malformed
                        // success reply reaches onError, not onBindChecked.
                        msg.obj = object.getBoolean("hasBind");
                    } catch (Exception e) {
                        msg.what = 400;
                        msg.obj = "";
                    }
                    break;
                default:
                    try {
                        msg.what = 400;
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

    public BindCheckRequest(BindCheckListener listener) {
        handler = new BindCheckHandler(listener);
    }

    static class BindCheckHandler extends Handler {

        private BindCheckListener listener = null;

        public BindCheckHandler(BindCheckListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 200:
                    // The cast unboxes the Boolean that the 200 branch stored in obj. A 400
                    // message never reaches this cast because it carries a String.
                    listener.onBindChecked((boolean)msg.obj);
                    break;
                case 400:
                    listener.onError((String)msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    public void checkBind(String code) {
        // Builds the body by concatenation; for example, code "A1" gives {"deviceId":"A1"}.
        String infoRequest = "{\"deviceId\":" + "\"" + code + "\"}";

        Request.Builder builder = new Request.Builder();
        builder.url(ApiUrls.deviceUseStatusUrl);
        builder.post(RequestBody.create(ApiUrls.jsonMediaType, infoRequest));

        // With no stored user the request goes out without an XTOKEN header.
        if(AppPreferences.getInstance().getUser() != null)
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);

        HttpClient.getInstance().enqueue(builder, callback);
    }

    public interface BindCheckListener {
        public void onError(String message);
        public void onBindChecked(boolean bind);
    }
}
