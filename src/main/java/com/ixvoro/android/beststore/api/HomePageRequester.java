/*
 * Fetches home-page data for a coordinate and passes the parsed HomePageModel or an error text to
 * a HomePageListener. fetchHomePage posts the latitude and longitude, adds the stored user's token
 * when there is one, and enqueues the call. The shared callback converts the HTTP result into a
 * Message with what 200, 400 or 401 and sends it to HomePageHandler, which invokes the listener. A
 * 401 closes the response body and produces no listener call.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;
import android.util.Log;

import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.HomePageModel;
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

public class HomePageRequester {

    private HomePageHandler handler;

    public HomePageRequester(HomePageListener listener) {
        this.handler = new HomePageHandler(listener);
    }

    public void fetchHomePage(double latitude, double longitude) {
        // Built by hand, with both numbers quoted as strings in Double's text form. For example,
        // 31.2 and 121.5 give {"latitude":"31.2","longitude":"121.5"}. Very small or very large
        // values come out in exponent form, such as 1.0E-4.
        String json = "{\"latitude\":" + "\"" + latitude + "\"," + "\"longitude\":" + "\"" + longitude + "\"}";
        // Logs the full request body at error level on every call.
        Log.e("sendRequest", json);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(ApiUrls.homePageUrl);
        requestBuilder.post(RequestBody.create(ApiUrls.jsonMediaType, json));

        // getUser() is read twice. The header is added only if the user is non-null at this check.
        if (AppPreferences.getInstance().getUser() != null)
            requestBuilder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);

        HttpClient.getInstance().enqueue(requestBuilder, callback);
    }

    class HomePageHandler extends BaseHandler {
        private HomePageListener listener = null;

        public HomePageHandler(HomePageListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The 401 case is empty, so an unauthorized response ends here without calling the
            // listener.
            switch (msg.what) {
                case 200:
                    listener.onSuccess((HomePageModel) msg.obj);
                    break;
                case 400:
                    listener.onError((String) msg.obj);
                    break;
                case 401:
            }
        }

    }

    /**
     * One callback instance handles every fetchHomePage call. It reads the handler field at call
     * time, after construction has assigned it.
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
                        // If reading or parsing the body throws, the 200 is downgraded to a 400
                        // carrying the fixed text.
                        msg.obj = JsonUtil.fromJson(response.body().string(), HomePageModel.class);
                    } catch (Exception e) {
                        msg.what = 400;
                        msg.obj = "服务器返回异常";
                    }
                    break;

                case 401:
                    msg.what = 401;
                    // Closed here because no branch reads the 401 body. OkHttp bodies must be
                    // closed to release the connection.
                    response.body().close();
                    break;

                // Other statuses, such as 403 or 500, forward the server's ErrorMessageModel
                // title. A failed parse, or a null result from fromJson, falls back to the fixed
                // text.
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

    public interface HomePageListener {

        public void onSuccess(HomePageModel model);

        public void onError(String msg);
    }

}
