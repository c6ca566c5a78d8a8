/*
 * Loads the list of stores near a point. loadStoreList puts latitude, longitude and a store id in
 * a GetStoreListInfoRequestModel, posts it as JSON to the store list URL with the stored user's
 * token when there is one, and the callback turns the result into a Message whose what is 200, 401
 * or 400. StoreListHandler lets BaseHandler see each message first, then gives a
 * GetStoreListInfoModel to onStoreListLoaded or an error string to onError. Bad bodies and network
 * failures are folded into 400 with an empty string.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.model.request.GetStoreListInfoRequestModel;
import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.GetStoreListInfoModel;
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

public class StoreListRequest {
    private StoreListHandler handler;
    private Callback callback = new Callback() {
        
        @Override
        public void onResponse(Response response) throws IOException {
            Message msg = new Message();
            switch(response.code()){
            case 200:{
                try{
                    msg.what = 200;
                    // A 200 body that does not parse as GetStoreListInfoModel turns the message
                    // into a 400 with an empty string.
                    GetStoreListInfoModel data = JsonUtil.fromJson(response.body().string(), GetStoreListInfoModel.class);
                    msg.obj = data;
                }catch(Exception e){
                    msg.what = 400;
                    msg.obj = "";
                }
            }
                break;
            // A 401 carries no obj, and no listener case matches it, so only
            // BaseHandler.handleMessage sees it.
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
    
    public StoreListRequest(StoreListListener listener){
        this.handler = new StoreListHandler(listener);
    }
    
    /**
     * 加载门店列表
     * @param lat 纬度
     * @param lon 经度
     * @param storeId 门店编号
     */
    public void loadStoreList(double lat, double lon, long storeId){
        // Unlike the store info and category requests, the id here goes through the model and
        // JsonUtil.toJson, not a hand-built string, and lat and lon stay doubles.
        GetStoreListInfoRequestModel model = new GetStoreListInfoRequestModel();
        model.latitude = lat;
        model.longitude = lon;
        model.storeId = storeId;
        String content = JsonUtil.toJson(model);
        Request.Builder builder = new Request.Builder();
        builder.url(ApiUrls.storeListUrl);
        builder.post(RequestBody.create(ApiUrls.jsonMediaType, content));
        // XTOKEN is added only when a user is stored; without one the request is sent anyway.
        if(AppPreferences.getInstance().getUser()!=null){
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
        }
        HttpClient.getInstance().enqueue(builder, callback);
    }
    
    public interface StoreListListener{
        public void onStoreListLoaded(GetStoreListInfoModel infos);
        public void onError(String message);
    }
    
    static class StoreListHandler extends BaseHandler{
        private StoreListListener listener = null;
        
        public StoreListHandler(StoreListListener listener){
            this.listener = listener;
        }
        
        public void handleMessage(Message msg){
            // The base class gets each message first, including 401, before the cases below.
            super.handleMessage(msg);
            switch(msg.what){
            case 200:{
                listener.onStoreListLoaded((GetStoreListInfoModel)msg.obj);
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
