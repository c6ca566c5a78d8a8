/*
 * Loads a store's basic information. loadStoreBaseInfo posts the store id as JSON to the store
 * info URL, adding the stored user's token when there is one, and the callback turns the result
 * into a Message whose what is 200, 401 or 400. StoreBaseInfoHandler passes the message to
 * BaseHandler first, then gives a StoreBaseInfoModel to onStoreBaseInfoLoaded or an error string
 * to onError. Unreadable bodies and network failures become 400 with an empty string.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.StoreBaseInfoModel;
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

public class StoreBaseInfoRequest {
    private StoreBaseInfoHandler handler;
    private Callback callback = new Callback() {
        
        @Override
        public void onResponse(Response response) throws IOException {
            Message msg = new Message();
            switch(response.code()){
            case 200:
                try{
                    msg.what = 200;
                    // If the 200 body does not parse as StoreBaseInfoModel, the catch turns the
                    // message into a 400 with an empty string.
                    StoreBaseInfoModel data = JsonUtil.fromJson(response.body().string(), StoreBaseInfoModel.class);
                    msg.obj = data;
                }catch(Exception e){
                    msg.what = 400;
                    msg.obj = "";
                }
                break;
            // A 401 carries no obj and reaches only BaseHandler.handleMessage, since the listener
            // cases below skip it.
            case 401:{
                msg.what = 401;
            }
                break;
            // Any other status reports the error body's title; for example a 404 whose JSON has a
            // title passes that title to onError, and an unreadable body passes an empty string.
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
    
    public interface StoreBaseInfoListener{
        public void onStoreBaseInfoLoaded(StoreBaseInfoModel infos);
        public void onError(String message);
    }
    
    class StoreBaseInfoHandler extends BaseHandler{
        private StoreBaseInfoListener listener = null;
        
        public StoreBaseInfoHandler(StoreBaseInfoListener listener){
            this.listener = listener;
        }
        
        public void handleMessage(Message msg){
            // The base class gets each message first, before the listener cases.
            super.handleMessage(msg);
            switch(msg.what){
            case 200:{
                listener.onStoreBaseInfoLoaded((StoreBaseInfoModel)msg.obj);
            }
            // The break outside the braces still ends case 200, so success does not fall into the
            // error case.
            break;
            case 400:{
                listener.onError((String)msg.obj);
                break;
            }
            }
        }
    }
    
    public StoreBaseInfoRequest(StoreBaseInfoListener listener){
        this.handler = new StoreBaseInfoHandler(listener);
    }
    
    /**
     * 加载店铺基本信息
     * @param storeId 店铺编号
     */
    public void loadStoreBaseInfo(long storeId){
        // storeId is written as a JSON string, so storeId 7 gives {"storeId":"7"}.
        String content = "{\"storeId\":\""+storeId+"\"}";
        Request.Builder builder = new Request.Builder();
        builder.url(ApiUrls.storeInfoUrl);
        builder.post(RequestBody.create(ApiUrls.jsonMediaType, content));
        // XTOKEN is added only when a user is stored.
        if(AppPreferences.getInstance().getUser()!=null){
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
        }
        HttpClient.getInstance().enqueue(builder, callback);
    }
}
