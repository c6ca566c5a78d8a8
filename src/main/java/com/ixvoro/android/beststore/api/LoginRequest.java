/*
 * Signs a member in. login and loginWithCaptcha put the salted password and the other fields into
 * a map, post it as JSON to the login URL, and share one callback that turns the result into a
 * Message for LoginHandler. A 200 body becomes a UserModel for onLoginSuccess; any other status, a
 * parse failure or a network failure becomes code 400 and goes to onLoginError. For error bodies
 * the callback stores the title on the handler and puts the error type in the message, so the
 * handler reads both when it calls the listener.
 */
package com.ixvoro.android.beststore.api;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.UserModel;
import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户登录
 *
 */
public class LoginRequest {
    private LoginHandler handler;
    private Callback callback = new Callback() {
        
        @Override
        public void onResponse(Response response) throws IOException {
            Message msg = new Message();
            switch(response.code()){
            case 200:
                try{
                    msg.what = 200;
                    String jsonStr = response.body().string();
                    // A body that does not parse as UserModel turns this into a 400 with an empty
                    // error type.
                    UserModel um = JsonUtil.fromJson(jsonStr, UserModel.class);
                    msg.obj = um;
                }catch(Exception e){
                    msg.what = 400;
                    msg.obj = "";
                }
                break;
            // Every status but 200, 401 included, takes this path.
            default:
                try{
                    msg.what = 400;
                    String jsonStr = response.body().string();
                    Log.i("jsonStr", jsonStr);
                    ErrorMessageModel model = JsonUtil.fromJson(jsonStr, ErrorMessageModel.class);
                    // The title travels in the handler's errorTitle field rather than in the
                    // message; it is set before sendMessage so it is in place when the message is
                    // handled, and it keeps that value until the next error body overwrites it.
                    handler.errorTitle = model.title;
                    msg.obj = model.type;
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
            // errorTitle is not touched here, so the listener gets the title from the last parsed
            // error body, or the initial empty string.
            Message msg = new Message();
            msg.what = 400;
            msg.obj = "";
            handler.sendMessage(msg);
        }
    };
    
    /**
     * LoginHandler uses Handler's no-argument constructor, so it binds to the looper of the thread
     * that runs this constructor, and listener calls happen on that thread; a thread with no
     * looper makes it throw.
     */
    public LoginRequest(LoginListener listener){
        handler = new LoginHandler(listener);
    }
    
    /**
     * Same request as login plus the captcha text and the id under the key token; both methods
     * share callback and handler, so results of the two cannot be told apart.
     */
    public void loginWithCaptcha(String userName, String password, String captcha, String id){
        // Only the result of encryptWithSalt, keyed on the user name, goes into the body.
        password = CommonTools.encryptWithSalt(userName, password);
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberName", userName);
        params.put("password", password);
        params.put("captcha", captcha);
        params.put("token", id);
        String content = JsonUtil.toJson(params);
        Request.Builder builder = new Request.Builder();
        builder.url(ApiUrls.loginUrl);
        builder.post(RequestBody.create(ApiUrls.jsonMediaType, content));
        HttpClient.getInstance().enqueue(builder, callback);
    }
    public void login(String userName, String password){
        password = CommonTools.encryptWithSalt(userName, password);
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberName", userName);
        params.put("password", password);
        String content = JsonUtil.toJson(params);
        Request.Builder builder = new Request.Builder();
        builder.url(ApiUrls.loginUrl);
        builder.post(RequestBody.create(ApiUrls.jsonMediaType, content));
        HttpClient.getInstance().enqueue(builder, callback);
    }
    
    public static interface LoginListener{
        public void onLoginSuccess(UserModel user);
        public void onLoginError(String title, String errorType);
    }
    
    static class LoginHandler extends Handler{
        private LoginListener listener = null;
        /**
         * Starts empty, so an error before any error body was parsed reports an empty title.
         */
        private String errorTitle = "";
        public LoginHandler(LoginListener listener){
            this.listener = listener;
        }
        
        public void handleMessage(Message msg){
            switch(msg.what){
            case 200:{
                listener.onLoginSuccess((UserModel)msg.obj);
                break;
            }
            case 400:{
                listener.onLoginError(this.errorTitle,(String)msg.obj);
            }
            break;
            }
        }
    }
}
