/*
 * Loads the commodities of one category in one store and hands them to a ResultListener as a list.
 * loadCategoryCommodities builds the JSON body by hand, adds the logged-in user's XTOKEN when
 * there is one, and queues the POST on the shared HttpClient. The callback maps the response to a
 * Message: 200 with the parsed list, 401 with no payload, or 400 with an error string. It posts
 * that Message to ResultHandler, which calls the listener for 200 and 400 only.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.model.response.CommodityByCategoryModel;
import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.http.BaseHandler;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.fasterxml.jackson.core.type.TypeReference;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

public class CategoryCommodityRequest {
    private ResultHandler handler;

    public CategoryCommodityRequest(ResultListener listener) {
        handler = new ResultHandler(listener);
    }

    public interface ResultListener {
        void onSuccess(List<CommodityByCategoryModel> data);

        void onError(String msg);
    }

    class ResultHandler extends BaseHandler {
        private ResultListener listener = null;

        public ResultHandler(ResultListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    // The cast is unchecked because of erasure. It holds only because the 200
                    // branch of the callback stores a list parsed through the matching
                    // TypeReference.
                    listener.onSuccess((List<CommodityByCategoryModel>) msg.obj);
                    break;
                case 400:
                    listener.onError((String) msg.obj);
                    break;
            }
        }
    }

    public void loadCategoryCommodities(long storeId, long categoryId) {
        // The ids are written as quoted strings, so storeId 5 and categoryId 12 give
        // {"storeId":"5","categoryId":"12"}.
        String json = "{\"storeId\":\"" + storeId + "\",\"categoryId\":\"" + categoryId + "\"}";
        Request.Builder builder = new Request.Builder();
        builder.url(ApiUrls.skuByCategoryUrl);
        builder.post(RequestBody.create(ApiUrls.jsonMediaType, json));
        // Without a stored user the request is sent with no XTOKEN header rather than being
        // skipped.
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
            switch (response.code()) {
                case 200:
                    try {
                        msg.what = 200;
                        // An anonymous TypeReference keeps the element type
                        // List<CommodityByCategoryModel> past erasure, so the JSON array is read
                        // as those models and not as generic maps.
                        msg.obj = JsonUtil.fromTypeRef(response.body().string(), new TypeReference<List<CommodityByCategoryModel>>() {
                        });
                    } catch (Exception e) {
                        msg.what = 400;
                        msg.obj = "";
                    }
                    break;
                case 401:
                    // 401 is kept separate from the 400 path, so no error body is read and the
                    // listener gets no call from ResultHandler.
                    msg.what = 401;
                    break;
                default:
                    try {
                        msg.what = 400;
                        // When the error body is unreadable or its title can't be reached, the
                        // catch below sends 400 with an empty message.
                        ErrorMessageModel messageModel = JsonUtil.fromJson(response.body().string(), ErrorMessageModel.class);
                        msg.obj = messageModel.title;
                    } catch (Exception e) {
                        msg.what = 400;
                        msg.obj = "";
                    }
                    break;

            }
            handler.sendMessage(msg);
        }
    };
}
