/*
 * Cancels an order on the server and tells a listener whether it worked. cancel serializes the
 * order id through CancelOrderRequestModel, attaches the session token when a user is stored, and
 * enqueues the POST. The OkHttp callback maps the status to a Message code, and CancelOrderHandler
 * turns that into onSuccess or onError. Success carries no payload.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.model.request.CancelOrderRequestModel;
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
 * 功能：取消订单
 */
public class CancelOrder {
    public interface CancelOrderListener{
        public void onSuccess();
        public void onError(String message);
    }

    private CancelOrderHandler handler;
    /**
     * Converts each outcome into a Message with what 200, 400 or 401 and sends it through handler.
     * The constructor sets handler before any request can be enqueued.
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
                // A 200 needs no body parsing. The body is not read, and nothing in this try block
                // can throw.
                case 200:
                    try{
                        m.what=200;
                    }catch (Exception ex){
                        m.what=400;
                        m.obj="";
                    }
                    break;
                // The handler switch has no 401 case, so the listener is not told about a 401.
                case 401:
                    m.what=401;
                    break;
                default:
                    try
                    {
                        // The error body's title becomes the onError text. If parsing fails, the
                        // text is empty.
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

    public CancelOrder(CancelOrderListener listener){
        handler=new CancelOrderHandler(listener);
    }

    public void cancel(long orderId){
        CancelOrderRequestModel requestModel=new CancelOrderRequestModel();
        requestModel.orderId=orderId;

        String json= JsonUtil.toJson(requestModel);

        Request.Builder builder=new Request.Builder();
        builder.url(ApiUrls.cancelOrderUrl);
        builder.post(RequestBody.create(ApiUrls.jsonMediaType, json));
        // With no stored user, the request goes out without an XTOKEN header.
        if(AppPreferences.getInstance().getUser()!=null){
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
        }
        HttpClient.getInstance().enqueue(builder, callback);
    }
    /**
     * Static, so it holds only the listener and no reference to the CancelOrder instance.
     */
    static class CancelOrderHandler extends BaseHandler {
        private CancelOrderListener listener=null;
        public CancelOrderHandler(CancelOrderListener listener){
            this.listener=listener;
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 400:
                    listener.onError((String)msg.obj);
                    break;
                case 200:
                    listener.onSuccess();
                    break;
            }
        }
    }
}
