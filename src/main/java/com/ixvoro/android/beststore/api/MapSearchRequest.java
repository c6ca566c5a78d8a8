/*
 * Searches addresses by typed text. searchMapInput puts the text in a
 * MapSearchInputStrRequestModel, posts it as JSON to the address query URL, and the callback turns
 * the result into a Message for MapSearchHandler. A 200 body becomes a MapSearchInputStrModel for
 * onMapSearchResult; any other status, an unreadable body or a network failure becomes code 400
 * with an error string for onError. No XTOKEN header is added.
 */
package com.ixvoro.android.beststore.api;

import android.os.Handler;
import android.os.Message;

import com.ixvoro.android.beststore.model.request.MapSearchInputStrRequestModel;
import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.MapSearchInputStrModel;
import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class MapSearchRequest {
    private MapSearchHandler handler;
    private Callback callback = new Callback() {
        
        @Override
        public void onResponse(Response response) throws IOException {
            Message msg = new Message();
            switch(response.code()){
            case 200:{
                try{
                    msg.what = 200;
                    // A 200 body that cannot be read as MapSearchInputStrModel turns the message
                    // into a 400 with an empty string.
                    MapSearchInputStrModel data = JsonUtil.fromJson(response.body().string(), MapSearchInputStrModel.class);
                    msg.obj = data;
                }catch(Exception e){
                    msg.what = 400;
                    msg.obj = "";
                }
            }
                break;
            // Every status but 200, 401 included, reports the error body's title, or an empty
            // string when the body will not parse.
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
    
    /**
     * Handler's no-argument constructor binds the handler to the creating thread's looper, so
     * results are delivered on that thread.
     */
    public MapSearchRequest(MapSearchListener listener){
        this.handler = new MapSearchHandler(listener);
    }
    
    /**
     * 地址查询
     */
    public void searchMapInput(String inputStr){
        MapSearchInputStrRequestModel model = new MapSearchInputStrRequestModel();
        model.inputStr = inputStr;
        String content = JsonUtil.toJson(model);
        Request.Builder builder = new Request.Builder();
        builder.url(ApiUrls.addressQueryUrl);
        builder.post(RequestBody.create(ApiUrls.jsonMediaType, content));
        HttpClient.getInstance().enqueue(builder, callback);
    }
    
    public static interface MapSearchListener{
        public void onMapSearchResult(MapSearchInputStrModel data);
        public void onError(String message);
    }
    
    static class MapSearchHandler extends Handler{
        private MapSearchListener listener = null;
        
        public MapSearchHandler(MapSearchListener listener){
            this.listener = listener;
        }
        
        /**
         * The callback only sets 200 or 400, so these two cases cover every message it sends.
         */
        public void handleMessage(Message msg){
            switch(msg.what){
            case 200:{
                listener.onMapSearchResult((MapSearchInputStrModel)msg.obj);
                break;
            }
            case 400:{
                listener.onError((String)msg.obj);
            }
            break;
            }
        }
    }
}
