/*
 * Submits an order as JSON to the submit-order endpoint, either placed now or scheduled, and
 * returns a YlxSubmitOrderModel to an OrderSubmitListener. Each submit method builds its own
 * parameter map, adds the user's token when a user is stored, and enqueues through the one
 * callback, so the listener gets the result of whichever request finishes. The callback reduces
 * the HTTP outcome to code 200, 400 or 401, and OrderSubmitHandler turns 200 and 400 into
 * onSuccess and onError.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.YlxSubmitOrderModel;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提交订单
 */
public class OrderSubmitApi {
    /**
     * Created in the constructor and shared by both submit methods.
     */
    private OrderSubmitHandler handler;

    public interface OrderSubmitListener {
        public void onSuccess(YlxSubmitOrderModel data);

        public void onError(String message);
    }

    public OrderSubmitApi(OrderSubmitListener listener) {
        handler = new OrderSubmitHandler(listener);
    }

    /**
     * Parameter names differ from body keys: deliverContact becomes consigneeName, deliverPhone
     * consigneePhone, deliverType deliverMode, details orderWay, payWay payMode, performer remark,
     * shopId storeId, totalAmount totalSkuAmount and date deliverTime.
     */
    public void submitOrder(long cityId, String deliverContact, String deliverPhone, int deliverType, String details, int payWay, String performer, List items, long shopId, String totalAmount, String date) {
        Map<String, Object> params = new HashMap<>();
        params.put("cityId", cityId);
        params.put("consigneeName", deliverContact);
        params.put("consigneePhone", deliverPhone);
        params.put("deliverMode", deliverType);
        params.put("orderWay", details);
        params.put("payMode", payWay);
        params.put("remark", performer);
        // items is a raw List, so JsonUtil serializes whatever element type the caller passes
        // under skuList.
        params.put("skuList", items);
        params.put("storeId", shopId);
        params.put("totalSkuAmount", totalAmount);
        params.put("deliverTime", date);

        String jsonParams = JsonUtil.toJson(params);
        Request.Builder builder = new Request.Builder();
        builder.url(ApiUrls.yolexiSubmitOrderUrl);
        RequestBody requestBody = RequestBody.create(ApiUrls.jsonMediaType, jsonParams);
        builder.post(requestBody);
        // Without a stored user the order is posted with no XTOKEN header.
        if (AppPreferences.getInstance().getUser() != null) {
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
        }
        HttpClient.getInstance().enqueue(builder, callback);
    }

    /**
     * One callback serves submitOrder and submitScheduledOrder alike, so responses do not say
     * which method sent them.
     */
    private Callback callback = new Callback() {

        @Override
        public void onFailure(Request request, java.io.IOException exception) {
            Message message = new Message();
            message.what = 400;
            message.obj = "";
            handler.sendMessage(message);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            Message message = new Message();
            switch (response.code()) {
                case 200:
                    try {
                        message.what = 200;
                        message.obj = JsonUtil.fromJson(response.body().string(), YlxSubmitOrderModel.class);
                    } catch (Exception e) {
                        // A 200 body that fails to parse is reported as 400 with an empty message,
                        // so the listener hears of a failure even if the server took the order.
                        message.what = 400;
                        message.obj = "";
                    }
                    break;
                case 401:
                    // No obj is set and the handler's switch has no 401 case, so the listener gets
                    // no callback for it.
                    message.what = 401;
                    break;
                default:
                    try {
                        // Other statuses pass the server's error title to onError; a body that
                        // fails to parse gives an empty string.
                        ErrorMessageModel model = JsonUtil.fromJson(response.body().string(), ErrorMessageModel.class);
                        message.what = 400;
                        message.obj = model.title;
                    } catch (Exception e) {
                        message.what = 400;
                        message.obj = "";
                    }
                    break;
            }
            handler.sendMessage(message);
        }
    };

    static class OrderSubmitHandler extends BaseHandler {

        private OrderSubmitListener listener = null;

        public OrderSubmitHandler(OrderSubmitListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    // The cast holds because code 200 stays set only when parsing succeeded.
                    listener.onSuccess((YlxSubmitOrderModel) msg.obj);
                    break;
                case 400:
                    listener.onError((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 提交预约订单
     */
    public void submitScheduledOrder(long cityId, long deliverContactId, long fetchContactId, long fetchDeliverEndTime, long fetchDeliverStartTime, String OrderTime, int deliverType, String details, int payWay, String performer, List items, String price, String date) {
        // Unlike submitOrder, this body has no consignee name, phone or store id; it sends the
        // deliver and fetch contact ids, the fetch window as fetchStart and fetchEnd, OrderTime as
        // fetchTime and price as totalSkuAmount. The end time comes before the start time in the
        // parameter list.
        Map<String, Object> params = new HashMap<>();
        params.put("cityId", cityId);
        params.put("deliverContactId", deliverContactId);
        params.put("fetchContactId", fetchContactId);
        params.put("fetchEnd", fetchDeliverEndTime);
        params.put("fetchStart", fetchDeliverStartTime);
        params.put("fetchTime", OrderTime);
        params.put("deliverMode", deliverType);
        params.put("orderWay", details);
        params.put("payMode", payWay);
        params.put("remark", performer);
        params.put("skuList", items);
        params.put("totalSkuAmount", price);
        params.put("deliverTime", date);

        String jsonParams = JsonUtil.toJson(params);
        Request.Builder builder = new Request.Builder();
        // Same endpoint as submitOrder; the two requests differ only in their body fields.
        builder.url(ApiUrls.yolexiSubmitOrderUrl);
        RequestBody requestBody = RequestBody.create(ApiUrls.jsonMediaType, jsonParams);
        builder.post(requestBody);
        if (AppPreferences.getInstance().getUser() != null) {
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
        }
        // The result reaches the same listener through the shared callback and handler.
        HttpClient.getInstance().enqueue(builder, callback);
    }

}
