/*
 * Requests a URL string from hitaoH5Url and hands it to a PayListener. requestPay posts an empty
 * JSON body with the optional XTOKEN header. The OkHttp callback reads the "url" field into a
 * Message coded 200, or builds a 400 Message with an error text, and PayHandler calls the
 * listener.
 */
package com.ixvoro.android.beststore.api;

import android.os.Handler;
import android.os.Message;

import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONObject;

public class OverSeaPayApi {
    /**
     * PayHandler binds through the default Handler constructor to the Looper of the thread that
     * creates this API object.
     */
    private PayHandler handler;
    public OverSeaPayApi(OverSeaPayApi.PayListener listener){
        handler = new OverSeaPayApi.PayHandler(listener);
    }
    public void requestPay(){
        Request.Builder builder = new Request.Builder();
        // The token is taken from the stored user at send time; with no user the request goes out
        // without XTOKEN.
        if(AppPreferences.getInstance().getUser() != null){
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
        }
        builder.url(ApiUrls.hitaoH5Url);
        builder.post(RequestBody.create(ApiUrls.jsonMediaType, ""));
        HttpClient.getInstance().enqueue(builder, responseCallback);
    }

    private com.squareup.okhttp.Callback responseCallback = new com.squareup.okhttp.Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
            // A network failure becomes onFailure with an empty string.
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
                        msg.what = 200;
                        String strJson=response.body().string();
                        JSONObject object=new JSONObject(strJson);
                        // getString throws when "url" is missing, so such a reply becomes
                        // onFailure with an empty string rather than a successful call.
                        msg.obj = object.getString("url");
                    }catch (Exception e){
                        msg.what = 400;
                        msg.obj = "";
                    }
                    break;
                // Any non-200 status, 401 included, yields 400 with the error title, or an empty
                // string if the body cannot be parsed.
                default:
                    try {
                        msg.what = 400;
                        ErrorMessageModel error=JsonUtil.fromJson(response.body().string(), ErrorMessageModel.class);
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
    static class PayHandler extends Handler {
        private PayListener listener = null;
        public PayHandler(PayListener listener){
            this.listener = listener;
        }
        @Override
        public void handleMessage(Message msg) {
            // Both callbacks receive a String, so callers tell success from failure only by which
            // method is called.
            switch (msg.what) {
                case 200:
                    listener.onSuccess((String) msg.obj);
                    break;
                case 400:
                    listener.onFailure((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    public interface PayListener {
        void onSuccess(String str);

        void onFailure(String value);
    }
}
