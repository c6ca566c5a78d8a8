/*
 * Sends an address model to the contact-update endpoint and tells a SaveAddressListener whether it
 * was saved. submitAddress serializes the model with JsonUtil, adds the stored user's token when
 * present and enqueues the post. The OkHttp callback sorts the status into 200, 401 or 400 and
 * posts a Message to SaveAddressHandler. That handler calls BaseHandler's handleMessage before its
 * own switch.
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

/**
 * 保存收货地址
 */
public class SaveAddressRequest {

    /**
     * Built in the constructor and used for every submitAddress call on this object.
     */
    private SaveAddressHandler handler;

    private Callback callback = new Callback() {

        @Override
        public void onResponse(Response response) throws IOException {
            Message msg = new Message();
            // A 401 is handled separately from the other failures, which all become 400.
            switch (response.code()) {
                case 200:
                    try {
                        // Success carries no payload, so obj stays null.
                        msg.what = 200;
                    } catch (Exception e) {
                        msg.what = 400;
                        msg.obj = "";
                    }
                    break;
                case 401:
                    // A 401 carries no obj. This class's switch takes no action for it, so
                    // super.handleMessage is the only code here that receives it.
                    msg.what = 401;
                    break;
                default:
                    try {
                        msg.what = 400;
                        // The error title comes from the server's error body; if reading or
                        // parsing throws, the message is empty.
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

    public SaveAddressRequest(SaveAddressListener listener) {
        handler = new SaveAddressHandler(listener);
    }

    class SaveAddressHandler extends BaseHandler {

        private SaveAddressListener listener = null;

        public SaveAddressHandler(SaveAddressListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs the base class logic first for every message, including 401.
            super.handleMessage(msg);

            switch (msg.what) {
                case 200:
                    listener.onSuccess();
                    break;
                case 400:
                    listener.onError((String)msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    public void submitAddress(AddressRequestModel addressRequest) {
        // The request body is exactly the JSON form of the caller's model; nothing is added to it
        // here.
        String infoRequest = JsonUtil.toJson(addressRequest);
        Request.Builder builder = new Request.Builder();
        builder.url(ApiUrls.updateContactUrl);
        builder.post(RequestBody.create(ApiUrls.jsonMediaType, infoRequest));

        // Without a stored user the address is posted with no XTOKEN header.
        if(AppPreferences.getInstance().getUser() != null)
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);

        HttpClient.getInstance().enqueue(builder, callback);
    }

    public interface SaveAddressListener {
        public void onSuccess();
        public void onError(String message);
    }
}
