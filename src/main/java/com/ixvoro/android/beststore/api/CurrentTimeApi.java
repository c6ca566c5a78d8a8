/*
 * Fetches the server's current time as a Long for a CurrentTimeListener. requestCurrentTime posts
 * an empty JSON body to hitaoCurrentTimeUrl. The OkHttp callback turns the outcome into a Message
 * coded 200, 400 or 401, and CurrentTimeHandler unpacks that Message into a listener call.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.http.BaseHandler;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONObject;

public class CurrentTimeApi {

    private CurrentTimeHandler handler;

    public CurrentTimeApi(CurrentTimeListener listener){
        handler = new CurrentTimeHandler(listener);
    }

    /**
     * 获取当前时间
     */
    public void requestCurrentTime(){
        Request.Builder builder = new Request.Builder();
        builder.url(ApiUrls.hitaoCurrentTimeUrl);
        builder.post(RequestBody.create(ApiUrls.jsonMediaType, ""));
        // The token is read from the stored user at the moment of the call; with no stored user
        // the request carries no XTOKEN header at all.
        if(AppPreferences.getInstance().getUser() != null){
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
        }
        HttpClient.getInstance().enqueue(builder, responseCallback);
    }

    private com.squareup.okhttp.Callback responseCallback = new com.squareup.okhttp.Callback(){
        @Override
        public void onFailure(Request request, IOException e) {
            // A network failure reaches the listener as onFailure with an empty string; the
            // IOException itself is not passed on.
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
                        // The code is set to 200 before parsing, so the catch must reset it. If
                        // currentTime is absent or JSON null, obj stays null and onSuccess
                        // receives null rather than a failure.
                        msg.what = 200;
                        String strJson=response.body().string();
                        JSONObject object=new JSONObject(strJson);
                        if(!object.isNull("currentTime")){
                            msg.obj = object.getLong("currentTime");
                        }
                    }catch (Exception e){
                        msg.what = 400;
                        msg.obj = "";
                    }
                    break;
                // Code 401 carries no obj, and CurrentTimeHandler has no case for it, so a
                // rejected token triggers neither listener callback.
                case 401://token错误
                    msg.what = 401;
                    break;
                // Other statuses become 400 with the error title. For example, a 500 whose body
                // parses with title "busy" gives onFailure("busy"); a body that cannot be parsed
                // gives an empty string.
                default:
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

    class CurrentTimeHandler extends BaseHandler {
        private CurrentTimeListener listener = null;
        public CurrentTimeHandler(CurrentTimeListener listener){
            this.listener = listener;
        }
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            // The casts hold because the callback stores only a Long or null under 200, and only a
            // String or null under 400.
            switch (msg.what) {
                case 200:
                    listener.onSuccess((Long) msg.obj);
                    break;
                case 400:
                    listener.onFailure((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    public interface CurrentTimeListener {
        void onSuccess(Long model);

        void onFailure(String value);
    }
}
