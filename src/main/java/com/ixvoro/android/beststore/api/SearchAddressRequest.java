/*
 * Queries the server for addresses matching a typed string and hands the parsed list to a
 * SearchAddressListener. searchAddress posts the input with zero coordinates and the user's token
 * when one is stored. The OkHttp callback extracts the addressList value from a 200 reply, parses
 * it into SearchAddressModel objects, and wraps the list or an error text in a Message.
 * SearchAddressHandler then delivers a 200 to onSuccess and a 400 to onError.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.SearchAddressModel;
import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.http.BaseHandler;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.fasterxml.jackson.core.type.TypeReference;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.apache.http.HttpStatus;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取地址列表请求接口
 */
public class SearchAddressRequest {

    /**
     * Every outcome of the call becomes a Message; on a 200 the obj is a List, and in every other
     * case it is a String or is not set.
     */
    private com.squareup.okhttp.Callback callback = new com.squareup.okhttp.Callback() {

        @Override
        public void onFailure(Request request, IOException e) {
            Message msg = new Message();
            msg.what = HttpStatus.SC_BAD_REQUEST;
            msg.obj = "";
            SearchAddressRequest.this.handler.sendMessage(msg);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            Message msg = new Message();
            switch (response.code()) {
                case HttpStatus.SC_OK:
                    try {
                        msg.what = HttpStatus.SC_OK;
                        // The 200 body is a JSON object whose addressList value is taken as text
                        // and parsed again into a list; a missing key or malformed JSON throws,
                        // and the catch turns that into a 400 with empty text.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        String str = jsonObject.getString("addressList");
                        msg.obj = JsonUtil.fromTypeRef(str,new TypeReference<List<SearchAddressModel>>(){});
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
                        // Non-200, non-401 replies are read as an ErrorMessageModel for their
                        // title, or as empty text if that fails.
                        ErrorMessageModel errorMessageModel = JsonUtil.fromJson(response.body().string(),ErrorMessageModel.class);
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

    public SearchAddressRequest(SearchAddressListener listener) {
        this.handler = new SearchAddressHandler(listener);
    }

    private SearchAddressHandler handler;

    /**
     * 请求获取地址列表接口
     */
    public void searchAddress(String address) {

        // The body carries the search text with latitude and longitude fixed at 0, so no real
        // position is sent.
        Map<String ,Object> map=new HashMap<>();
        map.put("inputStr",address);
        map.put("latitude",0);
        map.put("longitude",0);

        String body=JsonUtil.toJson(map);
        Request.Builder builder = new Request.Builder();

        builder.url(ApiUrls.addressQueryUrl);
        RequestBody requestBody = RequestBody.create(ApiUrls.jsonMediaType, body);
        builder.post(requestBody);
        // The header is added after the body is set; the builder does not depend on that order.
        if (AppPreferences.getInstance().getUser() != null) {
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
        }
        HttpClient.getInstance().enqueue(builder, callback);
    }

    /**
     * A non-static inner class, so each handler holds a reference to its SearchAddressRequest as
     * well as the listener.
     */
    class SearchAddressHandler extends BaseHandler {
        public SearchAddressHandler(SearchAddressListener listener) {
            this.listener = listener;
        }

        private SearchAddressListener listener = null;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HttpStatus.SC_OK:
                    // The cast relies on the callback storing a List only when what is 200.
                    listener.onSuccess((List<SearchAddressModel>)msg.obj);
                    break;
                case HttpStatus.SC_BAD_REQUEST:
                    listener.onError((String) msg.obj);
                    break;
            }
        }
    }

    public interface SearchAddressListener {
        void onSuccess(List<SearchAddressModel> models);

        void onError(String errMsg);
    }
}
