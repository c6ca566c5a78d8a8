/*
 * Asks the server for the attribute state of a cross-border SKU given the property values chosen
 * so far, and hands the parsed OverSeaSelectAttributesModel to a listener. requestSelectAttributes
 * serialises an OverSeaSelectAttributesRequestModel, adds the user's token when one is stored and
 * enqueues the POST with the shared callback. The callback maps the HTTP result to a Message whose
 * what is 200, 401 or 400 and sends it to SelectAttributesHandler. That handler first passes every
 * message to BaseHandler, then calls onSuccess or onError for 200 and 400.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.model.request.OverSeaSelectAttributesRequestModel;
import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.OverSeaSelectAttributesModel;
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
import java.util.List;

/**
 * 选择属性接口
 */
public class OverSeaSelectAttributesApi {

    /**
     * Assigned in the constructor; the callback reads it only when the request completes.
     */
    private SelectAttributesHandler handler;

    public OverSeaSelectAttributesApi(SelectAttributesListener listener) {
        handler = new SelectAttributesHandler(listener);
    }

    /**
     * propertyValueIdList is a raw List stored directly in the request model and serialised as is;
     * its element type is not checked here.
     */
    public void requestSelectAttributes(int hitaoSkuId, List propertyValueIdList) {
        OverSeaSelectAttributesRequestModel requestModel = new OverSeaSelectAttributesRequestModel();
        requestModel.hitaoSkuId = hitaoSkuId;
        requestModel.propertyValueIdList = propertyValueIdList;
        String body = JsonUtil.toJson(requestModel);

        Request.Builder builder = new Request.Builder();
        // The token header is added only when a user is stored.
        if (AppPreferences.getInstance().getUser() != null) {
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
        }
        builder.url(ApiUrls.hitaoLastPropertyUrl);
        builder.post(RequestBody.create(ApiUrls.jsonMediaType, body));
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
            // Example: status 200 yields what 200 with the model, 401 yields what 401 with no
            // payload, and 404 yields what 400 with the error title.
            switch (response.code()) {
                case 200:
                    try {
                        msg.what = 200;
                        // A parse exception turns the success into what 400 with an empty string,
                        // so onSuccess only gets a result from a parse that did not throw.
                        msg.obj = JsonUtil.fromJson(response.body().string(), OverSeaSelectAttributesModel.class);
                    } catch (Exception e) {
                        msg.what = 400;
                        msg.obj = "";
                    }
                    break;
                // No payload is attached; any response to 401 is left to BaseHandler, since the
                // switch below has no case for it.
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
     * 选择属性回调接口
     */
    public interface SelectAttributesListener {
        void onSuccess(OverSeaSelectAttributesModel result);

        void onError(String error);
    }

    static class SelectAttributesHandler extends BaseHandler {
        private SelectAttributesListener listener = null;

        public SelectAttributesHandler(SelectAttributesListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs for every message, including the 401 ones this switch ignores.
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    listener.onSuccess((OverSeaSelectAttributesModel) msg.obj);
                    break;
                case 400:
                    listener.onError((String) msg.obj);
                    break;
            }
        }
    }
}
