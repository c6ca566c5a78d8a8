/*
 * Confirms an overseas order for a list of depot entries and an order mode, and returns the
 * server's confirmation model to a listener. confirmOrder wraps both arguments in an
 * OverSeaConfirmOrderRequestModel, serializes it, and POSTs it to the overseas confirm-order URL,
 * with the stored user's token if any. The callback turns the HTTP result into a Message: code 200
 * with the parsed OverSeaConfirmOrderModel, 401 with nothing, or 400 with an error text. The
 * handler then forwards 200 and 400 to the listener. The handler is built in the constructor, so
 * the listener must be given there.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.model.request.OverSeaConfirmOrderRequestChildModel;
import com.ixvoro.android.beststore.model.request.OverSeaConfirmOrderRequestModel;
import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.OverSeaConfirmOrderModel;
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
 * Description: 海淘确认订单
 */

public class OverSeaConfirmOrderRequest {

    /**
     * Receives every Message the callback sends and calls the listener stored when this request
     * was constructed.
     */
    private ConfirmOrderHandler handler;

    public OverSeaConfirmOrderRequest(ConfirmOrderListener listener){
        this.handler = new ConfirmOrderHandler(listener);
    }

    /**
     * depotList is placed into the model as given and serialized by JsonUtil together with
     * orderMode; an empty list is sent as it is.
     */
    public void confirmOrder(List<OverSeaConfirmOrderRequestChildModel> depotList,int orderMode){
        OverSeaConfirmOrderRequestModel model = new OverSeaConfirmOrderRequestModel();
        model.depotList = depotList;
        model.orderMode = orderMode;
        String requestStr = JsonUtil.toJson(model);

        Request.Builder builder = new Request.Builder();
        builder.url(ApiUrls.hitaoConfirmOrderUrl);
        RequestBody body = RequestBody.create(ApiUrls.jsonMediaType,requestStr);
        builder.post(body);

        // The XTOKEN header is sent only when AppPreferences holds a user.
        if(AppPreferences.getInstance().getUser() != null)
            builder.addHeader("XTOKEN",AppPreferences.getInstance().getUser().token);

        HttpClient.getInstance().enqueue(builder,callback);
    }


    private Callback callback = new Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
            // When no response arrives, the result is a 400 with an empty message rather than a
            // null one.
            Message msg = new Message();
            msg.what = 400;
            msg.obj = "";
            handler.sendMessage(msg);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            Message msg = new Message();
            switch (response.code()){
                // A 200 body that can't be parsed into OverSeaConfirmOrderModel turns into a 400
                // with "", so onSuccess only ever receives a parsed model.
                case 200:
                    try {
                        msg.what = 200;
                        msg.obj = JsonUtil.fromJson(response.body().string(),OverSeaConfirmOrderModel.class);

                    }catch (Exception ex){
                        msg.what = 400;
                        msg.obj = "";
                    }

                    break;
                // A 401 carries no obj and is not matched in handleMessage, so the listener hears
                // nothing for it.
                case 401:
                    msg.what = 401;
                    break;
                // Example: a 400 or 500 response with a JSON error body passes its title to
                // onError; a body that can't be parsed passes "".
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

    /**
     * Inner rather than static, though it uses only its own listener field.
     */
    class ConfirmOrderHandler extends BaseHandler{
        private ConfirmOrderListener listener = null;
        public ConfirmOrderHandler(ConfirmOrderListener listener){
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 200:
                    listener.onSuccess((OverSeaConfirmOrderModel) msg.obj);
                    break;
                case 400:
                    listener.onError((String) msg.obj);
                    break;
            }
        }
    }

    public interface ConfirmOrderListener{
        void onSuccess(OverSeaConfirmOrderModel model);
        void onError(String msg);
    }
}
