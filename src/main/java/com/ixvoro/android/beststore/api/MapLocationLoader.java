/*
 * Loads map locations without sending a coordinate, and hands the parsed MapLocationModel or an
 * error text to a MapLocationLoaderListener. fetchMapLocation posts an empty JSON-typed body to
 * the no-point URL, adds XTOKEN when a user is stored, and enqueues the call. The shared callback
 * turns the HTTP result into a Message whose what is 200, 400 or 401 and sends it to
 * MapLocationLoaderHandler, which calls the listener. A 401 produces no listener call.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.MapLocationModel;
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

public class MapLocationLoader {

    private MapLocationLoaderHandler handler;

    public MapLocationLoader(MapLocationLoaderListener listener) {
        this.handler = new MapLocationLoaderHandler(listener);
    }

    public void fetchMapLocation() {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(ApiUrls.homeLocationNoPointUrl);
        // The body is an empty string sent with the JSON media type. The endpoint receives no
        // parameters, only the optional token header.
        requestBuilder.post(RequestBody.create(ApiUrls.jsonMediaType, ""));

        // The token is sent only when a stored user exists at the moment of this check.
        if (AppPreferences.getInstance().getUser() != null)
            requestBuilder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);

        HttpClient.getInstance().enqueue(requestBuilder, callback);
    }

    class MapLocationLoaderHandler extends BaseHandler {
        private MapLocationLoaderListener listener = null;

        public MapLocationLoaderHandler(MapLocationLoaderListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with what 401 match the empty case and end the switch, so the listener is
            // not told about them.
            switch (msg.what) {
                case 200:
                    listener.onSuccess((MapLocationModel) msg.obj);
                    break;
                case 400:
                    listener.onError((String) msg.obj);
                    break;
                case 401:
            }
        }

    }

    /**
     * Shared by all fetches from this instance. Its handler lookup happens when a result arrives,
     * after the constructor has run.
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
                        // Any exception while reading or parsing the body replaces the 200 with a
                        // 400 and the fixed text.
                        msg.obj = JsonUtil.fromJson(response.body().string(), MapLocationModel.class);
                    } catch (Exception e) {
                        msg.what = 400;
                        msg.obj = "服务器返回异常";
                    }
                    break;

                case 401:
                    // The body is closed before the 401 is recorded, since nothing reads it and an
                    // open body would hold the connection.
                    response.body().close();
                    msg.what = 401;
                    break;

                // Any other status, for example 500, sends the title from the server's
                // ErrorMessageModel. If parsing fails or yields null, the fixed text goes out
                // instead.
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

    public interface MapLocationLoaderListener {

        public void onSuccess(MapLocationModel model);

        public void onError(String msg);
    }

}
