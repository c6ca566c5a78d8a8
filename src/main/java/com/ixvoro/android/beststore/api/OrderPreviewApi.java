/*
 * Sends cart totals and the cart's SKU list to the service-info endpoint to preview an order for a
 * delivery mode, and returns a YlxSettingToHomeModel to an OrderPreviewListener. previewOrder
 * builds the JSON body, adds the user's token when a user is stored, and enqueues the POST. The
 * callback reduces the outcome to code 200 or 400 and sends it to OrderPreviewHandler. Unlike the
 * APIs built on BaseHandler, the handler here is a plain Handler and the callback has no 401
 * branch, so an unauthorized response is parsed as an error body and reaches onError.
 */
package com.ixvoro.android.beststore.api;

import android.os.Handler;
import android.os.Message;

import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.YlxGetCartInfosChildModel;
import com.ixvoro.android.beststore.model.response.YlxSettingToHomeModel;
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
import java.util.List;
import java.util.Map;

public class OrderPreviewApi {
    private OrderPreviewHandler handler;

    public interface OrderPreviewListener {
        public void onSuccess(YlxSettingToHomeModel data);

        public void onError(String error);
    }

    public OrderPreviewApi(OrderPreviewListener listener) {
        handler = new OrderPreviewHandler(listener);
    }

    /**
     * Four of the values are strings (amount, deliverFee, postageAmount, totalSkuAmount) and are
     * sent unchanged, so passing them in the wrong order still builds a valid body with the wrong
     * numbers.
     */
    public void previewOrder(String amount, long cityId, String deliverFee, int deliverMode, int itemCount,List<YlxGetCartInfosChildModel> chartGoodModels, String postageAmount, String totalSkuAmount) {
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        params.put("cityId", cityId);
        params.put("deliverFee", deliverFee);
        params.put("deliverMode", deliverMode);
        params.put("itemCount", itemCount);
        // The list goes under the key skuList; it is serialized when toJson runs below, so changes
        // to it after previewOrder returns do not affect this request.
        params.put("skuList", chartGoodModels);
        params.put("postageAmount", postageAmount);
        params.put("totalSkuAmount", totalSkuAmount);

        String jsonParams = JsonUtil.toJson(params);
        Request.Builder builder = new Request.Builder();
        builder.url(ApiUrls.yolexiSetServiceInfoUrl);
        RequestBody requestBody = RequestBody.create(ApiUrls.jsonMediaType, jsonParams);
        builder.post(requestBody);
        // Without a stored user the request has no XTOKEN header.
        if (AppPreferences.getInstance().getUser() != null) {
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
        }
        HttpClient.getInstance().enqueue(builder, callback);
    }

    private Callback callback = new Callback() {

        @Override
        public void onFailure(Request request, java.io.IOException e) {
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
                        message.obj = JsonUtil.fromJson(response.body().string(), YlxSettingToHomeModel.class);
                    } catch (Exception e) {
                        // A 200 body that fails to parse is reported as 400 with an empty message.
                        message.what = 400;
                        message.obj = "";
                    }
                    break;
                // Every non-200 status, 401 included, lands here; the server's error title goes to
                // onError, or an empty string if the body does not parse.
                default:
                    try {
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

    /**
     * Built with the no-argument Handler constructor, it binds to the Looper of the thread that
     * creates the API, so construction needs a thread with a Looper, and listener calls run on
     * that thread.
     */
    static class OrderPreviewHandler extends Handler {

        private OrderPreviewListener listener = null;

        public OrderPreviewHandler(OrderPreviewListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    // The cast holds because code 200 stays set only when parsing succeeded.
                    listener.onSuccess((YlxSettingToHomeModel) msg.obj);
                    break;
                case 400:
                    listener.onError((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }
}
