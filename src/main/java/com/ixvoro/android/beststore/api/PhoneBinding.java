/*
 * Binds a phone to a member account using a captcha and staff credentials, and returns the
 * resulting user. bindPhone transforms the staff password with CommonTools.encryptWithSalt, fills
 * BundingPhoneRequestModel, and enqueues a POST with no XTOKEN header. The OkHttp callback parses
 * a 200 reply into UserModel, and PhoneBindingHandler calls onSuccess or onError.
 */
package com.ixvoro.android.beststore.api;

import android.os.Handler;
import android.os.Message;

import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.model.request.BundingPhoneRequestModel;
import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.UserModel;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 功能：绑定手机
 */
public class PhoneBinding {
    public interface PhoneBindingListener{
        public void onSuccess(UserModel result);
        public void onError(String message);
    }

    private PhoneBindingHandler handler;
    /**
     * A network failure is reported as a 400 with empty text.
     */
    private Callback callback=new Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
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
                        // If the body does not parse into UserModel, the catch turns the message
                        // into a 400 with empty text.
                        UserModel result= JsonUtil.fromJson(response.body().string(), UserModel.class);
                        m.obj=result;
                    }catch (Exception ex){
                        m.what=400;
                        m.obj="";
                    }
                    break;
                // There is no 401 branch, so a 401 falls into this default case and surfaces as
                // onError with the body's title.
                default:
                    try{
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

    public PhoneBinding(PhoneBindingListener listener){
        handler=new PhoneBindingHandler(listener);
    }

    public void bindPhone(String captcha,String memberName,String staffMemberName,String staffPwd){
        // The parameter is reassigned, so the request carries the value returned by
        // encryptWithSalt for the staff member name and password, not the password passed in.
        staffPwd= CommonTools.encryptWithSalt(staffMemberName,staffPwd);
        BundingPhoneRequestModel requestModel=new BundingPhoneRequestModel();
        requestModel.captcha=captcha;
        requestModel.memberName=memberName;
        requestModel.staffMemberName=staffMemberName;
        requestModel.staffPassword=staffPwd;

        String json= JsonUtil.toJson(requestModel);

        Request.Builder builder=new Request.Builder();
        builder.url(ApiUrls.bindUrl);
        builder.post(RequestBody.create(ApiUrls.jsonMediaType, json));
        // No XTOKEN header is added, so this call does not depend on a stored user session.
        HttpClient.getInstance().enqueue(builder, callback);
    }

    /**
     * Extends android.os.Handler directly, with the no-argument constructor, so messages are
     * handled on the Looper of the thread that constructs PhoneBinding. Constructing it on a
     * thread without a Looper throws.
     */
    static class PhoneBindingHandler extends Handler {
        private PhoneBindingListener listener=null;
        public PhoneBindingHandler(PhoneBindingListener listener){
            this.listener=listener;
        }
        @Override
        public void handleMessage(Message msg) {
            // No super.handleMessage call. Only 200 and 400 are handled, which are the only codes
            // this callback produces.
            switch (msg.what){
                case 400:
                    listener.onError((String)msg.obj);
                    break;
                case 200:
                    listener.onSuccess((UserModel)msg.obj);
                    break;
            }
        }
    }
}
