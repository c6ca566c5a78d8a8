/*
 * Sends a new status for one order to the overseas cancel-order endpoint and reports plain success
 * or an error text to a listener. updateOrderStatus puts the order id and status into a map,
 * serializes it with JsonUtil, and POSTs it with the stored user's token when one exists. The
 * callback never reads a success body: a 200 becomes a message with an empty string, and every
 * other outcome becomes code 400 with an error text. A direct android.os.Handler then calls
 * onSuccess or onError.
 */
package com.ixvoro.android.beststore.api;

import android.os.Handler;
import android.os.Message;

import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 更新订单状态
 */

public class UpdateOrderStatusRequest {
    /**
     * Extends android.os.Handler with its no-argument constructor, so it is tied to the Looper of
     * the thread that constructs this request.
     */
    private OrderStatusHandler handler;

    public UpdateOrderStatusRequest(OrderStatusListener listener){
        this.handler = new OrderStatusHandler(listener);
    }

    public void updateOrderStatus(long orderId,int orderStatus){
        // A map takes the place of a request model class; the keys orderId and orderStatus become
        // the JSON field names.
        Map<String,Object> map = new HashMap<>();
        map.put("orderId",orderId);
        map.put("orderStatus",orderStatus);
        String requestStr = JsonUtil.toJson(map);
        Request.Builder builder = new Request.Builder();

        if (AppPreferences.getInstance().getUser() != null)
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);

        // Whatever status value is passed, the body is posted to hitaoCancelOrderUrl.
        builder.url(ApiUrls.hitaoCancelOrderUrl);
        RequestBody body = RequestBody.create(ApiUrls.jsonMediaType,requestStr);
        builder.post(body);

        HttpClient.getInstance().enqueue(builder, callback);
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
                // Success carries no parsed data; obj is set to "", so onSuccess always receives
                // an empty string.
                case 200:
                    try {
                        msg.what = 200;
                        msg.obj = "";
                    }catch (Exception ex){
                        msg.what = 400;
                        msg.obj = "";
                    }
                    break;
                // There is no 401 case, so every status other than 200, 401 included, goes through
                // this error path. The title from the error body, or "" on a parse failure, is
                // sent.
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

    static class OrderStatusHandler extends Handler{
        private OrderStatusListener listener = null;
        public OrderStatusHandler(OrderStatusListener listener){
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            // The callback sends only codes 200 and 400, so both of these cases are needed and no
            // other code can occur.
            switch (msg.what){
                case 200:
                    listener.onSuccess((String) msg.obj);
                    break;
                case 400:
                    listener.onError((String) msg.obj);
                    break;
            }
        }
    }

    public interface OrderStatusListener{
        void onSuccess(String msg);
        void onError(String msg);
    }
}
