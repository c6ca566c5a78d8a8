/*
 * Submits an order for confirmation and reports one of three outcomes to a listener. submit
 * serializes a caller-built ConfirmOrderRequestModel, adds the session token when a user is
 * stored, and enqueues a POST. The OkHttp callback turns the reply into a Message with what 200,
 * 400, 401 or 900. ConfirmOrderHandler maps 200 to onSuccess, 400 to onError and 900 to onWarning.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.model.request.ConfirmOrderRequestModel;
import com.ixvoro.android.beststore.model.response.ConfirmOrderModel;
import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.StringUtil;
import com.ixvoro.android.beststore.util.http.BaseHandler;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 功能：确认订单
 */
public class ConfirmOrder {
    public interface ConfirmOrderListener{
        public void onSuccess(ConfirmOrderModel result);
        public void onError(String message);
        /**
         * Called for 900 messages, which carry the error body's title just as onError messages do.
         */
        public void onWarning(String message);
    }

    private ConfirmOrderHandler handler;
    private Callback callback=new Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
            // A network failure is reported as a 400 with empty text.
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
                        // A 200 body that does not parse into ConfirmOrderModel is downgraded to a
                        // 400 with empty text.
                        m.obj=JsonUtil.fromJson(response.body().string(),ConfirmOrderModel.class);
                    }catch (Exception ex){
                        m.what=400;
                        m.obj="";
                    }
                    break;
                // The handler has no 401 case, so the listener receives no callback for a 401.
                case 401:
                    m.what=401;
                    break;
                default:
                    try
                    {
                        ErrorMessageModel errorMessageModel= JsonUtil.fromJson(response.body().string(),ErrorMessageModel.class);
                        // The error body's type field decides between the 900 warning code and the
                        // plain 400 error code. Both carry the body's title as their text.
                        if(!StringUtil.isEmpty(errorMessageModel.type)&&errorMessageModel.type.equals(""))
                        {
                            m.what=900;
                            m.obj=errorMessageModel.title;
                        }
                        else
                        {
                            m.what=400;
                            m.obj=errorMessageModel.title;
                        }
                    }catch (Exception ex){
                        m.what=400;
                        m.obj="";
                    }
                    break;
            }
            handler.sendMessage(m);
        }
    };

    public ConfirmOrder(ConfirmOrderListener listener){
        handler=new ConfirmOrderHandler(listener);
    }

    public void submit(ConfirmOrderRequestModel requestModel){
        String json= JsonUtil.toJson(requestModel);

        Request.Builder builder=new Request.Builder();
        builder.url(ApiUrls.confirmOrderUrl);
        builder.post(RequestBody.create(ApiUrls.jsonMediaType, json));
        if(AppPreferences.getInstance().getUser()!=null){
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
        }
        HttpClient.getInstance().enqueue(builder, callback);
    }
    static class ConfirmOrderHandler extends BaseHandler {
        private ConfirmOrderListener listener=null;
        public ConfirmOrderHandler(ConfirmOrderListener listener){
            this.listener=listener;
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes the callback sends must have a case here. Any what value without one is
            // ignored after BaseHandler's handling.
            switch (msg.what){
                case 400:
                    listener.onError((String)msg.obj);
                    break;
                case 200:
                    listener.onSuccess((ConfirmOrderModel) msg.obj);
                    break;
                case 900:
                    listener.onWarning((String)msg.obj);
                    break;
            }
        }
    }
}
