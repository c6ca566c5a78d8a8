/*
 * Fetches the details of one overseas SKU and delivers either the parsed detail model or an error
 * text to a listener. getCommodityDetail builds a small JSON body by hand, POSTs it with the
 * stored user's token when there is one, and enqueues it with the shared callback. The callback
 * turns the response into a Message of code 200 or 400 and sends it to a plain android.os.Handler,
 * which calls the listener. Unlike the 401-aware requests, every status other than 200, 401
 * included, is parsed as an error body.
 */
package com.ixvoro.android.beststore.api;

import android.os.Handler;
import android.os.Message;

import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.OverSeaCommodityDetailModel;
import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 海淘商品详情
 */

public class OverSeaCommodityDetailRequest {
    /**
     * A direct android.os.Handler subclass using the no-argument constructor, so it binds to the
     * Looper of the thread that builds this request; that thread must have a Looper.
     */
    private CommodityDetailHandler handler;

    public OverSeaCommodityDetailRequest(CommodityDetailListener listener){
        this.handler = new CommodityDetailHandler(listener);
    }

    public void getCommodityDetail(int skuId){
        // The SKU id is written as a bare JSON number, so skuId 7 gives {"hitaoSkuId":7}.
        String requestStr = "{\"hitaoSkuId\":" + skuId + "}";
        Request.Builder builder = new Request.Builder();
        builder.url(ApiUrls.hitaoSkuDetailUrl);
        RequestBody body = RequestBody.create(ApiUrls.jsonMediaType,requestStr);
        builder.post(body);

        // Without a stored user, the detail request is sent with no XTOKEN header.
        if(AppPreferences.getInstance().getUser() != null)
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);

        HttpClient.getInstance().enqueue(builder,callback);
    }

    private Callback callback = new Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
            // A network failure becomes a 400 with an empty message.
            Message msg = new Message();
            msg.what = 400;
            msg.obj = "";
            handler.sendMessage(msg);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            Message msg = new Message();
            switch (response.code()){
                // A 200 whose body can't be parsed into OverSeaCommodityDetailModel is reported as
                // a 400 with "".
                case 200:
                    try {
                        msg.what = 200;
                        msg.obj = JsonUtil.fromJson(response.body().string(),OverSeaCommodityDetailModel.class);

                    }catch (Exception ex){
                        msg.what = 400;
                        msg.obj = "";
                    }
                    break;

                // There is no 401 case, so a 401 also lands here. Its body's title, or "" if
                // parsing fails, is passed to onError.
                default:
                    try {
                        msg.what = 400;
                        ErrorMessageModel error = JsonUtil.fromJson(response.body().string(),ErrorMessageModel.class);
                        msg.obj = error.title;
                    }catch (Exception ex){
                        msg.what = 400;
                        msg.obj = "";
                    }
                    break;
            }
            handler.sendMessage(msg);

        }
    };

    static class CommodityDetailHandler extends Handler{
        private CommodityDetailListener listener = null;
        public CommodityDetailHandler(CommodityDetailListener listener){
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            // Only 200 and 400 are ever sent by the callback above, so these two cases cover every
            // message.
            switch (msg.what){
                case 200:
                    listener.onSuccess((OverSeaCommodityDetailModel) msg.obj);
                    break;
                case 400:
                    listener.onError((String)msg.obj);
                    break;
            }
        }
    }

    public interface CommodityDetailListener{
        void onSuccess(OverSeaCommodityDetailModel commodityDetailModel);
        void onError(String msg);
    }
}
