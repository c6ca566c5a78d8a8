/*
 * Fetches picture display data with an empty-bodied POST and returns a YlxPicturesShowModel to a
 * PicturesListener. loadPictures sends no parameters and no token, and the callback maps the
 * outcome to code 200 or 400 before posting it to PicturesHandler, which calls the listener.
 */
package com.ixvoro.android.beststore.api;

import android.os.Handler;
import android.os.Message;

import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.YlxPicturesShowModel;
import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 获取图片展示数据
 */
public class PicturesShowApi {
    private PicturesHandler handler;

    public interface PicturesListener {
        public void onSuccess(YlxPicturesShowModel data);

        public void onError(String message);
    }

    public PicturesShowApi(PicturesListener listener) {
        handler = new PicturesHandler(listener);
    }

    public void loadPictures() {
        Request.Builder builder = new Request.Builder();
        builder.url(ApiUrls.yolexiDetailImageUrl);
        // The body is a zero-length string sent with the JSON media type.
        RequestBody body = RequestBody.create(ApiUrls.jsonMediaType, "");
        // No XTOKEN header is added, even when a user is stored, so the request is the same for
        // every user.
        builder.post(body);
        HttpClient.getInstance().enqueue(builder, callback);
    }

    private Callback callback = new Callback() {
        @Override
        public void onFailure(Request request, IOException exception) {
            Message message = new Message();
            message.what = 400;
            message.obj = "";
            handler.sendMessage(message);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            Message message = new Message();
            switch (response.code()) {
                case 200:
                    try {
                        message.what = 200;
                        message.obj =JsonUtil.fromJson(response.body().string(), YlxPicturesShowModel.class);
                    } catch (Exception e) {
                        // A 200 body that fails to parse is reported as 400 with an empty message.
                        message.what = 400;
                        message.obj = "";
                    }
                    break;
                // Every non-200 status, 401 included, is read as an ErrorMessageModel and its
                // title goes to onError; a body that fails to parse gives an empty string.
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

    /**
     * A plain Handler from the no-argument constructor binds to the Looper of the thread that
     * creates the API, and listener calls run on that thread.
     */
    static class PicturesHandler extends Handler {

        private PicturesListener listener = null;

        public PicturesHandler(PicturesListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    // The cast holds because code 200 stays set only when parsing succeeded.
                    listener.onSuccess((YlxPicturesShowModel) msg.obj);
                    break;
                case 400:
                    listener.onError((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }
}
