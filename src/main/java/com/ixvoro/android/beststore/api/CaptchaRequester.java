/*
 * Requests an image captcha by posting a caller-supplied token as JSON, then delivers either the
 * parsed GetImageCaptchaModel or an error text to a CaptchaListener. fetchCaptcha builds and
 * enqueues the request. The shared callback maps the HTTP outcome to a Message with what set to
 * 200, 400 or 401 and sends it to CaptchaHandler, which calls the listener. No XTOKEN header is
 * sent, so the call does not depend on a stored user.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.GetImageCaptchaModel;
import com.ixvoro.android.beststore.session.ApiUrls;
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

public class CaptchaRequester {

    private CaptchaHandler handler;

    public CaptchaRequester(CaptchaListener listener) {
        this.handler = new CaptchaHandler(listener);
    }

    public void fetchCaptcha(String random) {

        // The caller's value travels under the single JSON key token. For example,
        // fetchCaptcha("abc") posts a map holding token=abc, serialized by JsonUtil.
        Map<String, String> fetchData = new HashMap<>();
        fetchData.put("token", random);
        String json = JsonUtil.toJson(fetchData);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(ApiUrls.imageCaptchaUrl);
        requestBuilder.post(RequestBody.create(ApiUrls.jsonMediaType, json));
        HttpClient.getInstance().enqueue(requestBuilder, callback);
    }

    class CaptchaHandler extends BaseHandler {
        private CaptchaListener listener = null;

        public CaptchaHandler(CaptchaListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only 200 and 400 reach the listener. A 401 falls into the empty case and is dropped.
            switch (msg.what) {
                case 200:
                    listener.onSuccess((GetImageCaptchaModel) msg.obj);
                    break;
                case 400:
                    listener.onError((String) msg.obj);
                    break;
                case 401:
            }
        }

    }

    /**
     * Shared by every fetchCaptcha call on this instance. It looks up the handler field when
     * invoked, after the constructor has set it.
     */
    private Callback callback = new Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
            Message msg = new Message();
            msg.what = 400;
            msg.obj = "网络异常";
            handler.sendMessage(msg);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            Message msg = new Message();
            switch (response.code()) {
                case 200:
                    try {
                        msg.what = 200;
                        // A read error or a parse exception turns this 200 into a 400 with the
                        // fixed text. The listener then gets onError instead of the exception
                        // escaping onResponse.
                        msg.obj = JsonUtil.fromJson(response.body().string(), GetImageCaptchaModel.class);

                    } catch (Exception e) {
                        msg.what = 400;
                        msg.obj = "服务器返回异常";
                    }
                    break;

                case 401:
                    msg.what = 401;
                    break;

                // Any other status, such as 500, forwards the title from an ErrorMessageModel
                // parsed out of the body. If the parse throws, or fromJson returns null so reading
                // title throws, the fixed text is sent instead.
                default:
                    try {
                        msg.what = 400;
                        msg.obj = JsonUtil.fromJson(response.body().string(),
                                ErrorMessageModel.class).title;

                    } catch (Exception e) {
                        msg.what = 400;
                        msg.obj = "服务器返回异常";
                    }
            }
            handler.sendMessage(msg);

        }
    };

    public interface CaptchaListener {

        public void onSuccess(GetImageCaptchaModel model);

        public void onError(String msg);
    }

}
