/*
 * Asks the server for city information, given a chosen city, the current city and the device
 * position, and returns a YlxSelectCityInfosModel to a CityInfosListener. loadCityInfos packs the
 * four values into a JSON map, adds the user's token when a user is stored, and enqueues the POST.
 * The callback converts the HTTP outcome into a Message and sends it to CityInfosHandler, which
 * calls onSuccess for 200 and onError for 400. Each instance has one listener, so all of its
 * requests report to it.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.model.response.YlxSelectCityInfosModel;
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
import java.util.Map;

public class CityInfosApi {
    private CityInfosHandler handler;

    public interface CityInfosListener {
        public void onSuccess(YlxSelectCityInfosModel data);
        public void onError(String message);
    }

    public CityInfosApi(CityInfosListener listener) {
        handler = new CityInfosHandler(listener);
    }

    /**
     * The ids go as JSON numbers and the coordinates as strings; for example cityId 1, curCityId
     * 2, "31.2", "121.4" yields a body with the fields cityId 1, curCityId 2, latitude "31.2" and
     * longitude "121.4".
     */
    public void loadCityInfos(long cityId, long curCityId, String latitude, String longitude) {
        Map<String, Object> params = new HashMap<>();
        params.put("cityId", cityId);
        params.put("curCityId", curCityId);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        String jsonParams = JsonUtil.toJson(params);

        Request.Builder builder = new Request.Builder();
        builder.url(ApiUrls.yolexiSelectCityUrl);
        RequestBody requestBody = RequestBody.create(ApiUrls.jsonMediaType, jsonParams);
        builder.post(requestBody);
        if (AppPreferences.getInstance().getUser() != null) {
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
        }
        // The request is only queued here; the result arrives later through the callback and
        // handler.
        HttpClient.getInstance().enqueue(builder, callback);
    }

    /**
     * Shared by every loadCityInfos call on this instance, so responses to overlapping calls all
     * reach the same listener.
     */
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
                        message.obj = JsonUtil.fromJson(response.body().string(), YlxSelectCityInfosModel.class);
                    } catch (Exception e) {
                        // A 200 body that fails to parse is reported as 400 with an empty message.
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
                        // Any other status is read as an ErrorMessageModel and its title goes to
                        // onError; a body that fails to parse gives an empty string.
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

    class CityInfosHandler extends BaseHandler {

        private CityInfosListener listener = null;
        public CityInfosHandler(CityInfosListener listener) {
            this.listener = listener;
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    // The cast holds because code 200 stays set only when parsing succeeded.
                    listener.onSuccess((YlxSelectCityInfosModel)msg.obj);
                    break;
                case 400:
                    listener.onError((String)msg.obj);
                    break;
                default:
                    break;
            }
        }
    }
}
