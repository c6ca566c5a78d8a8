/*
 * Loads the signed-in user's profile. loadUserInfos posts an empty JSON body to the member info
 * URL with the stored user's token, and the callback turns the result into a Message whose what is
 * 200, 401 or 400. UserInfoHandler lets BaseHandler see each message first, then gives a
 * GetUserInfosModel to onUserInfosLoaded or an error string to onError. Unreadable bodies and
 * network failures become 400 with an empty string.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.GetUserInfosModel;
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

public class UserInfoRequest {
    private UserInfoHandler handler;
    private Callback callback = new Callback() {
        
        @Override
        public void onResponse(Response response) throws IOException {
            Message msg = new Message();
            switch(response.code()){
            case 200:{
                try{
                    msg.what = 200;
                    // A 200 body that does not parse as GetUserInfosModel turns the message into a
                    // 400 with an empty string.
                    GetUserInfosModel data = JsonUtil.fromJson(response.body().string(), GetUserInfosModel.class);
                    msg.obj = data;
                }catch(Exception e){
                    msg.what = 400;
                    msg.obj = "";
                }
            }
                break;
            // A 401 has no obj and no matching listener case, so only BaseHandler.handleMessage
            // sees it.
            case 401:{
                msg.what = 401;
            }
            break;
            // Any other status reports the error body's title, or an empty string when the body
            // cannot be parsed.
            default:
                try{
                    msg.what = 400;
                    ErrorMessageModel model = JsonUtil.fromJson(response.body().string(), ErrorMessageModel.class);
                    msg.obj = model.title;
                }catch(Exception e){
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
    
    public UserInfoRequest(UserInfoListener listener){
        this.handler = new UserInfoHandler(listener);
    }
    
    public void loadUserInfos(){
        Request.Builder builder = new Request.Builder();
        // The header is set before the URL here; the builder takes them in any order, and without
        // a stored user the request has no XTOKEN.
        if(AppPreferences.getInstance().getUser()!=null){
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
        }
        builder.url(ApiUrls.memberInfoUrl);
        // The body is an empty string with the JSON media type, so the user is picked out only by
        // the token header.
        builder.post(RequestBody.create(ApiUrls.jsonMediaType, ""));
        HttpClient.getInstance().enqueue(builder, callback);
    }
    public interface UserInfoListener{
        public void onUserInfosLoaded(GetUserInfosModel infos);
        public void onError(String message);
    }
    
    static class UserInfoHandler extends BaseHandler{
        private UserInfoListener listener = null;
        
        public UserInfoHandler(UserInfoListener listener){
            this.listener = listener;
        }
        
        public void handleMessage(Message msg){
            // The base class handles each message before the listener cases below.
            super.handleMessage(msg);
            switch(msg.what){
            case 200:{
                listener.onUserInfosLoaded((GetUserInfosModel)msg.obj);
                break;
            }
            case 400:{
                listener.onError((String)msg.obj);
                break;
            }
            }
        }
    }
}
