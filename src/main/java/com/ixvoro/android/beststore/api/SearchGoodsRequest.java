/*
 * Runs a keyword search for goods and passes one page of results to a SearchGoodsListener.
 * searchGoods records the page number, serializes the caller's request model as the JSON body and
 * enqueues it with the user's token when present. The callback pulls the pageInfo object from a
 * 200 reply and parses it into a CommoditySearchResultModel, or produces error text otherwise.
 * SearchGoodsHandler then calls the listener with that result and the stored page number.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.model.request.SearchGoodsRequestModel;
import com.ixvoro.android.beststore.model.response.CommoditySearchResultModel;
import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.http.BaseHandler;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.apache.http.HttpStatus;

import java.io.IOException;

import org.json.JSONObject;

/**
 * 搜索商品请求接口
 */
public class SearchGoodsRequest {

    /**
     * Page number of the latest searchGoods call; it is not sent to the server but is echoed back
     * with each result, and it starts at 1.
     */
    private int page=1;

    /**
     * Maps each response to a Message whose obj is a CommoditySearchResultModel on success and a
     * String on failure.
     */
    private com.squareup.okhttp.Callback callback = new com.squareup.okhttp.Callback() {

        @Override
        public void onFailure(Request request, IOException e) {
            Message msg = new Message();
            msg.what = HttpStatus.SC_BAD_REQUEST;
            msg.obj = "";
            SearchGoodsRequest.this.handler.sendMessage(msg);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            Message msg = new Message();
            switch (response.code()) {
                case HttpStatus.SC_OK:
                    try {
                        msg.what = HttpStatus.SC_OK;
                        // Only the pageInfo member of the reply is kept; if it is absent or does
                        // not parse, the catch reports a 400 with empty text.
                        JSONObject jsonObject = new JSONObject( response.body().string());
                        String str = jsonObject.getString("pageInfo");
                        msg.obj=JsonUtil.fromJson(str,CommoditySearchResultModel.class);
                    } catch (Exception e) {
                        msg.what = HttpStatus.SC_BAD_REQUEST;
                        msg.obj = "";
                    }
                    break;
                case HttpStatus.SC_UNAUTHORIZED:
                    msg.what = HttpStatus.SC_UNAUTHORIZED;
                    break;
                default:
                    try {
                        msg.what = HttpStatus.SC_BAD_REQUEST;
                        // Other statuses yield the server's error title, or empty text when the
                        // body is not an ErrorMessageModel.
                        ErrorMessageModel errorMessageModel = JsonUtil.fromJson(response.body().string(),
                                ErrorMessageModel.class);
                        msg.obj = errorMessageModel.title;
                    } catch (Exception e) {
                        msg.what = HttpStatus.SC_BAD_REQUEST;
                        msg.obj = "";
                    }
                    break;
            }
            handler.sendMessage(msg);
        }

    };

    public SearchGoodsRequest(SearchGoodsListener listener) {
        this.handler = new SearchGoodsHandler(listener);
    }

    private SearchGoodsHandler handler;

    /**
     * 请求搜索商品接口
     */
    public void searchGoods(SearchGoodsRequestModel requestModel,int page) {

        // The page field is read when a result is delivered, not when it was requested; for
        // example, if calls for pages 2 and 3 overlap, both of their results are reported with
        // page 3.
        this.page=page;

        // The whole request model becomes the body, so any paging fields the server needs must
        // already be set on it by the caller.
        String body=JsonUtil.toJson(requestModel);
        Request.Builder builder = new Request.Builder();

        builder.url(ApiUrls.searchSkuByKeywordsUrl);
        RequestBody requestBody = RequestBody.create(ApiUrls.jsonMediaType, body);
        builder.post(requestBody);
        if (AppPreferences.getInstance().getUser() != null) {
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
        }
        HttpClient.getInstance().enqueue(builder, callback);
    }

    /**
     * Non-static, so handleMessage can read the outer page field.
     */
    class SearchGoodsHandler extends BaseHandler {
        public SearchGoodsHandler(SearchGoodsListener listener) {
            this.listener = listener;
        }

        private SearchGoodsListener listener = null;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HttpStatus.SC_OK:
                    // For example, after searchGoods(model, 2) a successful reply arrives here as
                    // onSuccess(result, 2).
                    listener.onSuccess((CommoditySearchResultModel)msg.obj,page);
                    break;
                case HttpStatus.SC_BAD_REQUEST:
                    listener.onError((String) msg.obj,page);
                    break;
            }
        }
    }

    public interface SearchGoodsListener {
        void onSuccess(CommoditySearchResultModel resultModel,int page);

        void onError(String errMsg,int page);
    }
}
