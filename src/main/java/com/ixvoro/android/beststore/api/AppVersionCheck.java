/*
 * Asks the server about the app's version and reports the answer to a listener. checkVersion posts
 * the version code as JSON through the shared HttpClient. The OkHttp callback turns each outcome
 * into a Message whose what is 200, 400 or 401 and sends it to AppVersionCheckHandler, which calls
 * the listener. The constructor creates the handler, so it exists before any request can be
 * enqueued.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.model.response.AppVersionInfoModel;
import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.http.BaseHandler;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 功能：应用程序版本检测
 */
public class AppVersionCheck {
    public interface AppVersionCheckListener{
        public void onSuccess(AppVersionInfoModel result);
        public void onError(String message);
    }

    private AppVersionCheckHandler handler;
    /**
     * Runs when OkHttp finishes the call. It never calls the listener directly; every result goes
     * through handler.sendMessage.
     */
    private Callback callback=new Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
            // A transport failure has no server text, so onError receives an empty message.
            Message m=new Message();
            m.what=400;
            m.obj="";
            handler.sendMessage(m);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            Message m=new Message();
            switch (response.code()){
                case 200:
                    try{
                        m.what=200;
                        // A body that does not parse into AppVersionInfoModel falls back to the
                        // same 400 result as a network failure, so the handler never casts the
                        // wrong type.
                        m.obj=JsonUtil.fromJson(response.body().string(), AppVersionInfoModel.class);
                    }catch (Exception ex){
                        m.what=400;
                        m.obj="";
                    }
                    break;
                // A 401 carries no obj. The handler switch has no 401 case, so the listener gets
                // neither callback and only BaseHandler.handleMessage sees it.
                case 401:
                    m.what=401;
                    break;
                default:
                    try
                    {
                        // For any other status the body is read as an error model and its title
                        // becomes the onError text. An unreadable body falls back to an empty
                        // message.
                        ErrorMessageModel errorMessageModel= JsonUtil.fromJson(response.body().string(),ErrorMessageModel.class);
                        m.what=400;
                        m.obj=errorMessageModel.title;
                    }catch (Exception ex){
                        m.what=400;
                        m.obj="";
                    }
                    break;
            }
            handler.sendMessage(m);
        }
    };

    public AppVersionCheck(AppVersionCheckListener listener){
        handler=new AppVersionCheckHandler(listener);
    }

    public void checkVersion(int versionCode){
        // The code is sent as a quoted string, so 12 becomes {"appVersion":"12"}.
        String json="{\"appVersion\":\""+versionCode+"\"}";
        Request.Builder builder=new Request.Builder();
        builder.url(ApiUrls.checkAppVersionUrl);
        builder.post(RequestBody.create(ApiUrls.jsonMediaType, json));
        HttpClient.getInstance().enqueue(builder, callback);
    }
    class AppVersionCheckHandler extends BaseHandler {
        private AppVersionCheckListener listener=null;
        public AppVersionCheckHandler(AppVersionCheckListener listener){
            this.listener=listener;
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The casts rely on the callback pairing 400 with a String and 200 with an
            // AppVersionInfoModel.
            switch (msg.what){
                case 400:
                    listener.onError((String)msg.obj);
                    break;
                case 200:
                    listener.onSuccess((AppVersionInfoModel)msg.obj);
                    break;
            }
        }
    }
}
