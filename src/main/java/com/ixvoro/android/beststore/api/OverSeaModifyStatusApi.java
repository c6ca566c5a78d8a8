/*
 * Sends a selectStatus value to hitaoChangeAllSelectedUrl and reports the cart the server returns
 * as an OverSeaShopCartDetailModel. modifyStatus wraps the value in an
 * OverSeaModifyStatusRequestModel, serializes it with JsonUtil and posts it with the optional
 * XTOKEN header. The OkHttp callback maps the reply to a Message coded 200 or 400, and
 * ModifyStatusHandler calls the listener.
 */
package com.ixvoro.android.beststore.api;

import android.os.Handler;
import android.os.Message;

import com.ixvoro.android.beststore.model.request.OverSeaModifyStatusRequestModel;
import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.OverSeaShopCartDetailModel;
import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class OverSeaModifyStatusApi {
    /**
     * ModifyStatusHandler uses the default Handler constructor, so it binds to the Looper of the
     * thread that builds this API object, and listener calls happen on that thread.
     */
    private ModifyStatusHandler handler;
    public OverSeaModifyStatusApi(ModifyStatusListener listener){
        handler = new ModifyStatusHandler(listener);
    }

    /**
     * 全选
     */
    public void modifyStatus(int selectStatus){
        OverSeaModifyStatusRequestModel model = new OverSeaModifyStatusRequestModel();
        // The int is passed on as given; no range check is made here.
        model.selectStatus = selectStatus;
        String strJson = JsonUtil.toJson(model);
        Request.Builder builder = new Request.Builder();
        if(AppPreferences.getInstance().getUser() != null){
            // The token is read from the stored user at send time; without a user the header is
            // omitted.
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
        }
        builder.url(ApiUrls.hitaoChangeAllSelectedUrl);
        builder.post(RequestBody.create(ApiUrls.jsonMediaType, strJson));
        HttpClient.getInstance().enqueue(builder, responseCallback);
    }

    private com.squareup.okhttp.Callback responseCallback = new com.squareup.okhttp.Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
            Message msg = new Message();
            // A network failure becomes onFailure with an empty string.
            msg.what = 400;
            msg.obj = "";
            handler.sendMessage(msg);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            Message msg = new Message();
            switch (response.code()){
                case 200:
                    try {
                        // The code is set to 200 first and reset in the catch, so a body that
                        // cannot be read or mapped is reported as a failure with an empty message.
                        msg.what = 200;
                        OverSeaShopCartDetailModel data = JsonUtil.fromJson(response.body().string(), OverSeaShopCartDetailModel.class);
                        msg.obj = data;
                    }catch (Exception e){
                        msg.what = 400;
                        msg.obj = "";
                    }
                    break;
                // There is no 401 branch: every non-200 status, 401 included, becomes 400 with the
                // error title, or an empty string when the body does not parse.
                default:
                    try {
                        msg.what = 400;
                        ErrorMessageModel error=JsonUtil.fromJson(response.body().string(), ErrorMessageModel.class);
                        msg.obj = error.title;
                    }catch (Exception e){
                        msg.what = 400;
                        msg.obj = "";
                    }

                    break;
            }
            handler.sendMessage(msg);

        }
    };
    static class ModifyStatusHandler extends Handler {
        private ModifyStatusListener listener = null;
        public ModifyStatusHandler(ModifyStatusListener listener){
            this.listener = listener;
        }
        @Override
        public void handleMessage(Message msg) {
            // The callback only produces 200 and 400, so each request ends in exactly one call to
            // the listener.
            switch (msg.what) {
                case 200:
                    listener.onSuccess((OverSeaShopCartDetailModel) msg.obj);
                    break;
                case 400:
                    listener.onFailure((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }
    public interface ModifyStatusListener {
        void onSuccess(OverSeaShopCartDetailModel model);

        void onFailure(String value);
    }
}
