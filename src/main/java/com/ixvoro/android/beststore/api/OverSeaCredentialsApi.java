/*
 * Fetches the document details of one certification, chosen by its id, as an
 * OverSeaCredentialsInfo for a CredentialsListener. requestCredentials posts the id as JSON to
 * authByIdUrl. The OkHttp callback maps the HTTP result to a Message coded 200, 400 or 401, and
 * CredentialsHandler converts that Message into a listener call.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.OverSeaCredentialsInfo;
import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.http.BaseHandler;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class OverSeaCredentialsApi {

    private CredentialsHandler handler;

    public OverSeaCredentialsApi(CredentialsListener listener){
        handler = new CredentialsHandler(listener);
    }

    /**
     * 根据认证ID获取证件信息
     */
    public void requestCredentials(long authid){
        // The id is written as a quoted string, so authid 42 gives {"authId":"42"}; a negative id
        // such as -1 passes through unchecked as "-1".
        String json = "{\"authId\":\""+ authid + "\"}";
        Request.Builder builder = new Request.Builder();
        builder.url(ApiUrls.authByIdUrl);
        builder.post(RequestBody.create(ApiUrls.jsonMediaType, json));
        // XTOKEN is added only when a user is stored, and the token is read at the moment of the
        // call.
        if(AppPreferences.getInstance().getUser() != null){
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
        }
        HttpClient.getInstance().enqueue(builder, responseCallback);
    }

    private com.squareup.okhttp.Callback responseCallback = new com.squareup.okhttp.Callback(){
        @Override
        public void onFailure(Request request, IOException e) {
            // A network failure is delivered as onFailure with an empty string.
            Message msg = new Message();
            msg.what = 400;
            msg.obj = "";
            handler.sendMessage(msg);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            Message msg = new Message();
            switch (response.code()){
                case 200:
                    try {
                        // The code is assigned first and reset in the catch, so a body that fails
                        // to read or map becomes 400 with an empty message.
                        msg.what = 200;
                        msg.obj = JsonUtil.fromJson(response.body().string(), OverSeaCredentialsInfo.class);
                    }catch (Exception e){
                        msg.what = 400;
                        msg.obj = "";
                    }
                    break;
                // No obj is set here and CredentialsHandler has no 401 case, so the listener hears
                // nothing for this status.
                case 401://token错误
                    msg.what = 401;
                    break;
                default:
                    // Remaining statuses are reported as 400 with the title of the server's error
                    // body; if that body does not parse, the message is empty.
                    try {
                        msg.what = 400;
                        ErrorMessageModel error = JsonUtil.fromJson(response.body().string(), ErrorMessageModel.class);
                        msg.obj = error.title;
                    }catch (Exception e){
                        msg.what = 400;
                        msg.obj = "";
                    }
                    break;
            }
            handler.sendMessage(msg);
        }
    };

    class CredentialsHandler extends BaseHandler {
        private CredentialsListener listener = null;
        public CredentialsHandler(CredentialsListener listener){
            this.listener = listener;
        }
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            // Codes other than 200 and 400 are dropped here. The listener must not be null, or
            // delivery throws NullPointerException.
            switch (msg.what) {
                case 200:
                    listener.onSuccess((OverSeaCredentialsInfo) msg.obj);
                    break;
                case 400:
                    listener.onFailure((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    public interface CredentialsListener {
        void onSuccess(OverSeaCredentialsInfo model);

        void onFailure(String value);
    }
}
