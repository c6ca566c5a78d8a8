/*
 * Posts an AddressRequestModel as JSON to the contact-creation URL and reports the outcome to an
 * AddressListener. submitAddress builds and enqueues the request, and the shared callback turns
 * each HTTP outcome into a Message. That Message's what field reuses a status number (200, 400 or
 * 401) and goes to AddressHandler, which calls the listener. One handler and one callback serve
 * every call on an instance, so overlapping submissions report to the same listener in the order
 * the responses arrive. A 401 reaches no listener method.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.model.request.AddressRequestModel;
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

public class AddressRequester {

    private AddressHandler handler;

    public AddressRequester(AddressListener listener) {
        this.handler = new AddressHandler(listener);
    }

    public void submitAddress(AddressRequestModel requestModel) {

        String json = JsonUtil.toJson(requestModel);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(ApiUrls.createContactUrl);
        requestBuilder.post(RequestBody.create(ApiUrls.jsonMediaType, json));

        // The XTOKEN header is added only when a user is stored. Without one the request goes out
        // with no token, and the status the server returns decides which callback branch runs.
        if (AppPreferences.getInstance().getUser() != null)
            requestBuilder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);

        HttpClient.getInstance().enqueue(requestBuilder, callback);
    }

    class AddressHandler extends BaseHandler {
        private AddressListener listener = null;

        public AddressHandler(AddressListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A what of 401 hits the empty last case and leaves the switch, so nothing reaches the
            // listener for it.
            switch (msg.what) {
                case 200:
                    listener.onSuccess();
                    break;
                case 400:
                    listener.onError((String) msg.obj);
                    break;
                case 401:
            }
        }

    }

    /**
     * Created before the constructor body runs, but it reads the handler field only when a
     * response or failure arrives, and by then the constructor has assigned it.
     */
    private Callback callback = new Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
            // Transport failures map to 400 with a fixed text, the same code used for server
            // errors, so the listener sees one kind of error for both.
            Message msg = new Message();
            msg.what = 400;
            msg.obj = "网络异常";
            handler.sendMessage(msg);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            Message msg = new Message();
            switch (response.code()) {
                // Success carries no payload, and the response body is closed unread.
                case 200:
                    try {
                        msg.what = 200;
                        response.body().close();
                    } catch (Exception e) {
                        // If closing the body throws, a 200 answer is still reported to the
                        // listener as a 400 failure.
                        msg.what = 400;
                        msg.obj = "服务器返回异常";
                    }
                    break;

                case 401:
                    msg.what = 401;
                    break;

                // Any status other than 200 and 401 (for example 404 or 500) parses the body as
                // ErrorMessageModel and forwards its title. If parsing throws, or fromJson returns
                // null so reading title throws, the catch sends the fixed text instead.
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

    public interface AddressListener {

        public void onSuccess();

        public void onError(String msg);
    }

}
