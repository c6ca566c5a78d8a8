/*
 * Looks up a place from coordinates. loadMapLocation wraps latitude, longitude and a
 * point-of-interest count in a MapLocationRequestModel, posts it as JSON to the location-by-point
 * URL, and the callback turns the result into a Message for MapLocationHandler. A 200 body becomes
 * a MapLocationModel for onMapLocationLoaded; other statuses, unreadable bodies and network
 * failures become code 400 with an error string for onError. This request sends no XTOKEN header.
 */
package com.ixvoro.android.beststore.api;

import android.os.Handler;
import android.os.Message;

import com.ixvoro.android.beststore.model.request.MapLocationRequestModel;
import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.MapLocationModel;
import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class MapLocationRequest {
    private MapLocationHandler handler;
    private Callback callback = new Callback() {
        
        @Override
        public void onResponse(Response response) throws IOException {
            Message msg = new Message();
            switch(response.code()){
            case 200:{
                try{
                    msg.what = 200;
                    // If the 200 body cannot be read as MapLocationModel, the catch turns the
                    // message into a 400 with an empty string.
                    MapLocationModel data = JsonUtil.fromJson(response.body().string(), MapLocationModel.class);
                    msg.obj = data;
                }catch(Exception e){
                    msg.what = 400;
                    msg.obj = "";
                }
            }
                break;
            // Every status but 200, 401 included, takes this path and reports the error body's
            // title, or an empty string if the body cannot be parsed.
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
     * The handler uses Handler's no-argument constructor, so listener calls run on the looper of
     * the thread that creates this object.
     */
    public MapLocationRequest(MapLocationListener listener){
        this.handler = new MapLocationHandler(listener);
    }
    
    /**
     * 根据坐标加载位置
     * @param lat 纬度
     * @param lon 经度
     */
    public void loadMapLocation(String lat, String lon, int poisNum){
        MapLocationRequestModel model = new MapLocationRequestModel();
        model.latitude = lat;
        model.longitude = lon;
        model.poisNum = poisNum;
        String content = JsonUtil.toJson(model);
        Request.Builder builder = new Request.Builder();
        builder.url(ApiUrls.locationByPointUrl);
        builder.post(RequestBody.create(ApiUrls.jsonMediaType, content));
        HttpClient.getInstance().enqueue(builder, callback);
    }
    
    public static interface MapLocationListener{
        public void onMapLocationLoaded(MapLocationModel data);
        public void onError(String message);
    }
    
    static class MapLocationHandler extends Handler{
        private MapLocationListener listener = null;
        
        public MapLocationHandler(MapLocationListener listener){
            this.listener = listener;
        }
        
        /**
         * The callback only sets 200 or 400, so these two cases cover every message it sends.
         */
        public void handleMessage(Message msg){
            switch(msg.what){
            case 200:{
                listener.onMapLocationLoaded((MapLocationModel)msg.obj);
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
