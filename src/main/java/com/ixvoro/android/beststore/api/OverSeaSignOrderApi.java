/*
 * Asks the server for a signed order string for one order and hands it to a SignOrderListener.
 * requestSignOrder serializes a one-entry map holding the order id and posts it to aliPayOrderUrl
 * with the optional XTOKEN header. The OkHttp callback extracts "signOrderStr" into a Message
 * coded 200, or builds a 400 Message with an error text, and SignOrderHandler calls the listener.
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
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OverSeaSignOrderApi {
    /**
     * SignOrderHandler uses the default Handler constructor, so this object must be built on a
     * thread with a Looper, and the listener runs there.
     */
    private SignOrderHandler handler;
    public OverSeaSignOrderApi(OverSeaSignOrderApi.SignOrderListener listener){
        handler = new OverSeaSignOrderApi.SignOrderHandler(listener);
    }

    public void requestSignOrder(long orderId){
        Map<String,Object> map = new HashMap<String, Object>();
        // The id is boxed to a Long and serialized by JsonUtil; no range check is made on the id
        // here.
        map.put("orderId", orderId);
        String strJson = JsonUtil.toJson(map);
        Request.Builder builder = new Request.Builder();
        if(AppPreferences.getInstance().getUser() != null){
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
        }
        builder.url(ApiUrls.aliPayOrderUrl);
        builder.post(RequestBody.create(ApiUrls.jsonMediaType, strJson));
        HttpClient.getInstance().enqueue(builder, responseCallback);
    }

    private com.squareup.okhttp.Callback responseCallback = new com.squareup.okhttp.Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
            // A transport failure is reported as onFailure with an empty string.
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
                        // getString throws when "signOrderStr" is missing, and the catch turns
                        // that into 400 with an empty message. A reply that parses but lacks the
                        // field therefore fails instead of succeeding.
                        msg.obj = object.getString("signOrderStr");
                    }catch (Exception e){
                        msg.what = 400;
                        msg.obj = "";
                    }
                    break;
                // There is no 401 branch, so a rejected token is reported like any other error
                // status: 400 with the error title, or an empty string when the body does not
                // parse.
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

    static class SignOrderHandler extends Handler {
        private SignOrderListener listener = null;
        public SignOrderHandler(SignOrderListener listener){
            this.listener = listener;
        }
        @Override
        public void handleMessage(Message msg) {
            // The callback only sends 200 and 400, so each request ends in exactly one listener
            // call, both carrying a String.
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

    public interface SignOrderListener {
        void onSuccess(String str);

        void onFailure(String value);
    }
}
