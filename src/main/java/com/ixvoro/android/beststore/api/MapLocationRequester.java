/*
 * Fetches map locations near a given coordinate and gives the parsed MapLocationModel or an error
 * text to a MapLocationListener. fetchMapLocation posts the latitude and longitude to the by-point
 * URL, adds XTOKEN when a user is stored, and enqueues the call. The shared callback converts the
 * HTTP outcome into a Message with what 200, 400 or 401 and hands it to MapLocationHandler, which
 * invokes the listener. The handler ignores a 401.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;
import android.util.Log;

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

public class MapLocationRequester {

    private MapLocationHandler handler;

    public MapLocationRequester(MapLocationListener listener) {
        this.handler = new MapLocationHandler(listener);
    }

    public void fetchMapLocation(double latitude, double longitude) {
        // Both values are written as quoted strings using Double's text form. For example,
        // latitude 22.5 and longitude 114.05 produce {"latitude":"22.5","longitude":"114.05"}.
        // Tiny or huge values appear in exponent notation, such as 1.0E-5.
        String json = "{\"latitude\":" + "\"" + latitude + "\"," + "\"longitude\":" + "\"" + longitude + "\"}";
        // Logs the outgoing body at error level each time a fetch starts.
        Log.e("sendRequest", json);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(ApiUrls.homeLocationByPointUrl);
        requestBuilder.post(RequestBody.create(ApiUrls.jsonMediaType, json));

        // Without a stored user the request is sent with no XTOKEN header at all.
        if (AppPreferences.getInstance().getUser() != null)
            requestBuilder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);

        HttpClient.getInstance().enqueue(requestBuilder, callback);
    }

    class MapLocationHandler extends BaseHandler {
        private MapLocationListener listener = null;

        public MapLocationHandler(MapLocationListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // For 401 the empty case ends the switch, so neither listener method runs.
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
     * One callback object serves all requests from this instance. It uses the handler field only
     * at delivery time, once the constructor has assigned it.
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
                        // A read failure or a parse exception switches the result to a 400 with
                        // the fixed text.
                        msg.obj = JsonUtil.fromJson(response.body().string(), MapLocationModel.class);
                    } catch (Exception e) {
                        msg.what = 400;
                        msg.obj = "服务器返回异常";
                    }
                    break;

                case 401:
                    msg.what = 401;
                    // The unread 401 body is closed so its connection is released.
                    response.body().close();
                    break;

                // Other statuses, such as 404, report the title parsed from the body as
                // ErrorMessageModel. If parsing throws, or a null model makes title unreadable,
                // the catch reports the fixed text.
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

    public interface MapLocationListener {

        public void onSuccess(MapLocationModel model);

        public void onError(String msg);
    }

}
