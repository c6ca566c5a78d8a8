/*
 * Loads the signed-in member's account. loadMemberAccount posts an empty JSON body to the member
 * account URL with the stored user's token, and the callback turns the result into a Message whose
 * what is 200, 401 or 400. MemberAccountHandler passes the message to BaseHandler first, then
 * gives a MemberAccountModel to onMemberAccountLoaded or an error string to onError. Parse
 * failures and network failures become 400 with an empty string.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.MemberAccountModel;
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

public class MemberAccountRequest {
    private MemberAccountHandler handler;
    private Callback callback = new Callback() {
        
        @Override
        public void onResponse(Response response) throws IOException {
            Message msg = new Message();
            switch(response.code()){
            case 200:{
                try{
                    msg.what = 200;
                    // A 200 body that does not parse as MemberAccountModel turns the message into
                    // a 400 with an empty string.
                    MemberAccountModel model = JsonUtil.fromJson(response.body().string(), MemberAccountModel.class);
                    msg.obj = model;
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
            // Any other status reports the error body's title, or an empty string if the body
            // cannot be read.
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
    
    public interface MemberAccountListener{
        public void onMemberAccountLoaded(MemberAccountModel model);
        public void onError(String message);
    }
    
    class MemberAccountHandler extends BaseHandler{
        private MemberAccountListener listener = null;
        
        public MemberAccountHandler(MemberAccountListener listener){
            this.listener = listener;
        }
        
        public void handleMessage(Message msg){
            // The base class sees each message, including 401, before the cases below.
            super.handleMessage(msg);
            switch(msg.what){
            case 200:{
                listener.onMemberAccountLoaded((MemberAccountModel)msg.obj);
            }
            // This break sits outside the case's braces but still ends case 200, so a success
            // never falls into the error case.
            break;
            case 400:{
                listener.onError((String)msg.obj);
                break;
            }
            }
        }
    }
    
    public MemberAccountRequest(MemberAccountListener listener){
        this.handler = new MemberAccountHandler(listener);
    }
    
    public void loadMemberAccount(){
        Request.Builder builder = new Request.Builder();
        builder.url(ApiUrls.memberAccountUrl);
        // The body is an empty string sent with the JSON media type; the member is picked out only
        // by the XTOKEN header.
        builder.post(RequestBody.create(ApiUrls.jsonMediaType, ""));
        // With no stored user the request goes out without XTOKEN.
        if(AppPreferences.getInstance().getUser()!=null){
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
        }
        HttpClient.getInstance().enqueue(builder, callback);
    }
}
