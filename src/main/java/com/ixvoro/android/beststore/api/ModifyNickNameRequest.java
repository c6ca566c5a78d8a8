/*
 * Posts a new nickname for the current user and reports the result to a NickNameListener.
 * modifyNickName builds a one-field JSON body, logs it, attaches the user's token when one is
 * stored, and enqueues the call on the shared HttpClient. The callback maps the response status to
 * a Message with what set to 200, 401 or 400. NickNameHandler forwards 200 to onSuccess and 400 to
 * onError, passing the server's error title or an empty string.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.LogUtil;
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
 * 修改用户昵称接口
 */
public class ModifyNickNameRequest {
    /**
     * Runs off the calling code once the enqueued call completes, and passes its result only
     * through the handler.
     */
    private com.squareup.okhttp.Callback callback = new com.squareup.okhttp.Callback() {

        @Override
        public void onFailure(Request request, IOException e) {
            // Network failures become a 400 with empty text, indistinguishable from an unparseable
            // error body.
            Message msg = new Message();
            msg.what = HttpStatus.SC_BAD_REQUEST;
            msg.obj = "";
            ModifyNickNameRequest.this.handler.sendMessage(msg);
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
                // A 401 produces a message that NickNameHandler does not forward to the listener.
                case HttpStatus.SC_UNAUTHORIZED:
                    msg.what = HttpStatus.SC_UNAUTHORIZED;
                    break;
                default:
                    try {
                        msg.what = HttpStatus.SC_BAD_REQUEST;
                        // For any other status the body is parsed as an ErrorMessageModel and its
                        // title is used as the error text; parse failures yield an empty string
                        // instead.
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

    public ModifyNickNameRequest(NickNameListener listener) {
        this.handler = new NickNameHandler(listener);
    }

    private NickNameHandler handler;

    /**
     * 请求修改用户昵称接口
     */
    public void modifyNickName(String nickName) {

        Map<String, Object> map = new HashMap<>();
        // The nickname is sent exactly as given under the key nickName, with no trimming or
        // encryption.
        map.put("nickName", nickName);
        String content = JsonUtil.toJson(map);
        // The full JSON body, including the nickname, is written to the warning log.
        LogUtil.logWarning(null, content);
        Request.Builder builder = new Request.Builder();

        // Without a stored user the request goes out with no XTOKEN header.
        if (AppPreferences.getInstance().getUser() != null) {
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
        }

        // 添加json请求参数
        builder.url(ApiUrls.updateNickNameUrl);
        RequestBody requestBody = RequestBody.create(ApiUrls.jsonMediaType, content);
        builder.post(requestBody);
        HttpClient.getInstance().enqueue(builder, callback);
    }

    static class NickNameHandler extends BaseHandler {
        public NickNameHandler(NickNameListener listener) {
            this.listener = listener;
        }

        private NickNameListener listener = null;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only 200 and 400 reach the listener; a 401 or any other code is dropped here.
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

    public interface NickNameListener {
        void onSuccess();

        void onError(String errMsg);
    }
}
