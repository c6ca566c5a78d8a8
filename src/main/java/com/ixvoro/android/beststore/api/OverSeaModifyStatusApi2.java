/*
 * Posts a change of selection state for one cross-border cart item, identified by depot id, SKU id
 * and a property-value string, and returns the updated cart detail to a listener.
 * requestModifyStatus serialises an OverSeaModifyStatusSingleRequestModel, adds the user's token
 * when one is stored and enqueues the POST with the shared callback. The callback converts the
 * response into a Message with what 200 (parsed OverSeaShopCartDetailModel) or 400 (error title or
 * empty string) and sends it to ModifyStatusHandler, which calls the listener. Every non-200
 * status, 401 included, is reported as an error.
 */
package com.ixvoro.android.beststore.api;

import android.os.Handler;
import android.os.Message;

import com.ixvoro.android.beststore.model.request.OverSeaModifyStatusSingleRequestModel;
import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.OverSeaShopCartDetailModel;
import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 选中跨境商品状态修改
 */
public class OverSeaModifyStatusApi2 {
    /**
     * A plain android.os.Handler made with the no-argument constructor binds to the Looper of the
     * thread that builds this API, so construction must happen on a thread with a Looper and
     * listener calls then run there.
     */
    private ModifyStatusHandler handler;

    public OverSeaModifyStatusApi2(ModifyStatusListener listener) {
        handler = new ModifyStatusHandler(listener);
    }

    /**
     * 跨境商品状态修改
     */
    public void requestModifyStatus(int depotId, int hitaoSkuId, String propertyValueIdStr) {
        OverSeaModifyStatusSingleRequestModel requestModel = new OverSeaModifyStatusSingleRequestModel();
        requestModel.depotId = depotId;
        requestModel.hitaoSkuId = hitaoSkuId;
        requestModel.propertyValueIdStr = propertyValueIdStr;


        String body = JsonUtil.toJson(requestModel);
        Request.Builder builder = new Request.Builder();
        // Without a stored user the request is sent with no XTOKEN header.
        if (AppPreferences.getInstance().getUser() != null) {
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
        }
        builder.url(ApiUrls.hitaoChangeSelectedUrl);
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
            // Only 200 counts as success; a 401 and a 500 both fall to default and become what
            // 400.
            switch (response.code()) {
                case 200:
                    try {
                        msg.what = 200;
                        // If parsing throws, what is reset to 400 with an empty message, so a
                        // parse failure reaches onError rather than onSuccess.
                        msg.obj = JsonUtil.fromJson(response.body().string(), OverSeaShopCartDetailModel.class);
                    } catch (Exception e) {
                        msg.what = 400;
                        msg.obj = "";
                    }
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
     * 商品状态修改回调接口
     */
    public interface ModifyStatusListener {
        void onSuccess(OverSeaShopCartDetailModel result);

        void onError(String error);
    }

    static class ModifyStatusHandler extends Handler {
        private ModifyStatusListener listener = null;

        public ModifyStatusHandler(ModifyStatusListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    // The casts rely on the pairing set in the callback: what 200 carries the cart
                    // parse result and what 400 always carries a String.
                    listener.onSuccess((OverSeaShopCartDetailModel) msg.obj);
                    break;
                case 400:
                    listener.onError((String) msg.obj);
                    break;
            }
        }
    }
}
