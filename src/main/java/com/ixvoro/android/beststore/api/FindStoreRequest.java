/*
 * Looks up a store by its number and hands the parsed FindStoreModel to a FindStoreListener.
 * findStore builds and logs a JSON body and adds the stored user's token when there is one. It
 * then enqueues the post. The OkHttp callback turns the reply into a Message with what 200, 401 or
 * 400. FindStoreHandler runs BaseHandler's handling and then calls the listener for 200 and 400.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;
import android.util.Log;

import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.FindStoreModel;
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

public class FindStoreRequest {

    /**
     * Built once in the constructor and shared by every findStore call on this object.
     */
    private FindStoreHandler handler;

    private Callback callback = new Callback() {

        @Override
        public void onResponse(Response response) throws IOException {
            Message msg = new Message();
            switch (response.code()) {
                case 200:
                    try {
                        msg.what = 200;
                        // If the body does not parse into FindStoreModel, the catch turns the
                        // success into a 400 with an empty message.
                        msg.obj = JsonUtil.fromJson(response.body().string(), FindStoreModel.class);
                    } catch (Exception e) {
                        msg.what = 400;
                        msg.obj = "";
                    }
                    break;
                case 401:
                    // A 401 carries no obj and is not passed to the listener by the switch in
                    // FindStoreHandler.
                    msg.what = 401;
                    break;
                default:
                    try {
                        msg.what = 400;
                        ErrorMessageModel body = JsonUtil.fromJson(response.body().string(), ErrorMessageModel.class);
                        // The error text is the title field of the server's error body. If reading
                        // or parsing that body throws, the message is empty.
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

    public FindStoreRequest(FindStoreListener listener) {
        handler = new FindStoreHandler(listener);
    }

    /**
     * Declared as an inner class, though it reads nothing from the outer object.
     */
    class FindStoreHandler extends BaseHandler {

        private FindStoreListener listener = null;

        public FindStoreHandler(FindStoreListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            // Base class handling runs first for every message, so it also sees 401.
            super.handleMessage(msg);

            switch (msg.what) {
                case 200:
                    listener.onStoreFound((FindStoreModel)msg.obj);
                    break;
                case 400:
                    listener.onError((String)msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    public void findStore(String storeId) {
        // The storeId argument is sent under the key storeNo; for example, "S01" gives
        // {"storeNo":"S01"}.
        String sendRequest = "{\"storeNo\":" + "\"" + storeId + "\"}";

        // Writes the whole request body to the log at info level under the tag sendRequest.
        Log.i("sendRequest", sendRequest);

        Request.Builder builder = new Request.Builder();
        builder.url(ApiUrls.storeUrl);
        builder.post(RequestBody.create(ApiUrls.jsonMediaType, sendRequest));

       // Without a stored user the lookup is sent with no XTOKEN header.
       if(AppPreferences.getInstance().getUser() != null)
           builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);

        HttpClient.getInstance().enqueue(builder, callback);
    }

    public interface FindStoreListener {
        public void onStoreFound(FindStoreModel store);
        public void onError(String message);
    }
}
