/*
 * Fetches the cross-border shopping-cart detail and hands the parsed OverSeaShopCartDetailModel to
 * a listener. requestShopCartDetail POSTs an empty JSON body, adds the user's token when one is
 * stored and enqueues it with the shared callback. The callback maps the HTTP result to a Message
 * with what 200, 401 or 400 and sends it to ShopCartDetailHandler. That handler forwards every
 * message to BaseHandler, then calls onSuccess or onError for 200 and 400.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.OverSeaShopCartDetailModel;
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

/**
 * 跨境购物车信息获取接口请求
 */
public class OverSeaShopCartDetailApi {
    /**
     * Assigned in the constructor and read by the callback when a response arrives.
     */
    private ShopCartDetailHandler handler;

    public OverSeaShopCartDetailApi(ShopCartDetailListener listener) {
        handler = new ShopCartDetailHandler(listener);
    }

    public void requestShopCartDetail() {
        Request.Builder builder = new Request.Builder();
        builder.url(ApiUrls.hitaoCartInfoUrl);
        // No request parameters are sent; the server gets only the empty body and, when present,
        // the XTOKEN header.
        builder.post(RequestBody.create(ApiUrls.jsonMediaType, ""));
        // The header can be added after the URL and body because Request.Builder only assembles
        // the request when it is built.
        if (AppPreferences.getInstance().getUser() != null) {
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
        }
        HttpClient.getInstance().enqueue(builder, callback);
    }

    private Callback callback = new Callback() {

        @Override
        public void onFailure(Request request, IOException e) {
            Message msg = new Message();
            msg.what = 400;
            msg.obj = "";
            handler.sendMessage(msg);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            Message msg = new Message();
            // Example: 200 gives what 200 with the parsed cart, 401 gives what 401, and 500 gives
            // what 400 with the error title.
            switch (response.code()) {
                case 200:
                    try {
                        msg.what = 200;
                        // If parsing throws, the catch turns this into what 400 with an empty
                        // message.
                        msg.obj = JsonUtil.fromJson(response.body().string(), OverSeaShopCartDetailModel.class);
                    } catch (Exception e) {
                        msg.what = 400;
                        msg.obj = "";
                    }
                    break;
                case 401:
                    msg.what = 401;
                    break;
                default:
                    try {
                        msg.what = 400;
                        msg.obj = JsonUtil.fromJson(response.body().string(), ErrorMessageModel.class).title;
                    } catch (Exception e) {
                        msg.what = 400;
                        msg.obj = "";
                    }
                    break;
            }
            handler.sendMessage(msg);
        }
    };

    /**
     * 获取购物车回调接口
     */
    public interface ShopCartDetailListener {
        void onSuccess(OverSeaShopCartDetailModel result);

        void onError(String error);
    }

    /**
     * Being a non-static inner class, each instance holds a reference to the enclosing API object.
     */
    class ShopCartDetailHandler extends BaseHandler {
        private ShopCartDetailListener listener = null;

        public ShopCartDetailHandler(ShopCartDetailListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A 401 message matches no case here and reaches only super.handleMessage.
            switch (msg.what) {
                case 200:
                    listener.onSuccess((OverSeaShopCartDetailModel) msg.obj);
                    break;
                case 400:
                    listener.onError((String) msg.obj);
                    break;
            }
        }
    }
}
