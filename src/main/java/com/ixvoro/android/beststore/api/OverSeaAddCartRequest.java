/*
 * Adds an overseas SKU to the cart and passes the server's cart result to a listener.
 * addOverSeaCart copies its eight arguments into an OverSeaAddShopCartRequestModel, serializes it,
 * and POSTs it to the overseas add-to-cart URL with the stored user's token when one exists. The
 * callback parses a 200 body into OverSeaAddShopCartModel, marks 401 with no payload, and turns
 * every other outcome into code 400 with an error text. The handler then calls onSuccess with the
 * parsed model or onError with that text. The listener is fixed at construction, since the handler
 * is built there.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.model.request.OverSeaAddShopCartRequestModel;
import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.OverSeaAddShopCartModel;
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
 * 海淘添加购物车
 */

public class OverSeaAddCartRequest {
    /**
     * Owns the listener. The callback sends its messages here, so the listener is called from the
     * handler rather than from the HTTP callback.
     */
    private CartResultHandler handler;

    public OverSeaAddCartRequest(CartResultListener listener){
        this.handler = new CartResultHandler(listener);
    }

    /**
     * Every argument is copied unchanged into the model. salePrice and tariff stay strings and are
     * serialized as JSON strings, not numbers.
     */
    public void addOverSeaCart(int depotId, int hitaoSkuId, int num, int operate,
                               String propertyValueIdStr, String propertyValueStr, String salePrice,
                               String tariff) {
        OverSeaAddShopCartRequestModel model = new OverSeaAddShopCartRequestModel();
        model.depotId = depotId;
        model.hitaoSkuId = hitaoSkuId;
        model.num = num;
        model.operate = operate;
        model.propertyValueIdStr = propertyValueIdStr;
        model.propertyValueStr = propertyValueStr;
        model.salePrice = salePrice;
        model.tariff = tariff;
        // JsonUtil serializes the model fields set above into the POST body.
        String requestStr = JsonUtil.toJson(model);

        Request.Builder builder = new Request.Builder();
        builder.url(ApiUrls.hitaoAddToCartUrl);
        RequestBody body = RequestBody.create(ApiUrls.jsonMediaType, requestStr);
        builder.post(body);

        // The token is added only for a stored user; without one, the request has no XTOKEN
        // header.
        if (AppPreferences.getInstance().getUser() != null)
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
        HttpClient.getInstance().enqueue(builder,callback);
    }

    private Callback callback = new Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
            // Transport errors are sent as 400 with "" so that the listener's onError always
            // receives a String.
            Message msg = new Message();
            msg.what = 400;
            msg.obj = "";
            handler.sendMessage(msg);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            Message msg = new Message();
            switch (response.code()) {
                // If the 200 body can't be parsed into OverSeaAddShopCartModel, the result is
                // downgraded to a 400 with an empty message, so onSuccess never receives a failed
                // parse.
                case 200:
                    try {
                        msg.what = 200;
                        msg.obj = JsonUtil.fromJson(response.body().string(),OverSeaAddShopCartModel.class);

                    } catch (Exception ex) {
                        msg.what = 400;
                        msg.obj = "";
                    }
                    break;
                case 401:
                    msg.what = 401;
                    break;
                // Example: a 500 whose body parses as ErrorMessageModel passes its title to
                // onError; an unreadable body passes "".
                default:
                    try {
                        msg.what = 400;
                        ErrorMessageModel error = JsonUtil.fromJson(response.body().string(), ErrorMessageModel.class);
                        msg.obj = error.title;
                    } catch (Exception ex) {
                        msg.what = 400;
                        msg.obj = "";
                    }
                    break;
            }
            handler.sendMessage(msg);
        }
    };

    class CartResultHandler extends BaseHandler {
        private  CartResultListener listener = null;
        public CartResultHandler(CartResultListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Only codes 200 and 400 reach the listener; a 401 message is passed to
            // BaseHandler.handleMessage and to nothing else here.
            switch (msg.what) {
                case 200:
                    listener.onSuccess((OverSeaAddShopCartModel) msg.obj);
                    break;
                case 400:
                    listener.onError((String) msg.obj);
                    break;
            }
        }
    }

    public interface CartResultListener{
        void onSuccess(OverSeaAddShopCartModel model);
        void onError(String msg);
    }
}
