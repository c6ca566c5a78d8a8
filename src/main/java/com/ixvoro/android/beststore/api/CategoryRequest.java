/*
 * Loads a store's category list. loadCategories posts the store id as JSON to the category list
 * URL, and the shared callback turns the HTTP result into a Message whose what is 200, 401 or 400.
 * CategoryHandler unpacks that Message and calls the CategoryListener given to the constructor, so
 * the listener is reached only through the handler. Bad bodies and network failures are folded
 * into 400 with an error string, so the listener gets either a list or a message.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.model.response.CategoryModel;
import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.session.ApiUrls;
import com.ixvoro.android.beststore.session.AppPreferences;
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

public class CategoryRequest {
    private CategoryHandler handler;
    /**
     * The one callback for every call to loadCategories; it only builds a Message and hands it to
     * handler, never the listener directly.
     */
    private Callback callback = new Callback() {
        
        @Override
        public void onResponse(Response response) throws IOException {
            Message msg = new Message();
            switch(response.code()){
            case 200:{
                try{
                    msg.what = 200;
                    // A 200 body is read as a JSON array of CategoryModel; if reading or parsing
                    // throws, the catch rewrites the message to 400 with an empty string, so the
                    // handler's String cast still holds.
                    List<CategoryModel> data = JsonUtil.fromTypeRef(response.body().string(), new TypeReference<List<CategoryModel>>() {});
                    msg.obj = data;
                }catch(Exception e){
                    msg.what = 400;
                    msg.obj = "";
                }
            }
                break;
            // A 401 carries no obj, and no case in CategoryHandler matches it, so only
            // BaseHandler.handleMessage sees it.
            case 401:{
                msg.what = 401;
            }
                break;
            default:
                try{
                    msg.what = 400;
                    // Any other status is read as an ErrorMessageModel and its title becomes the
                    // error text; for example a 500 whose JSON has a title passes that title to
                    // onError, while an unreadable body gives an empty string.
                    ErrorMessageModel model = JsonUtil.fromJson(response.body().string(), ErrorMessageModel.class);
                    msg.obj = model.title;
                }catch(Exception e){
                    msg.what = 400;
                    msg.obj = "";
                }
                break;
            }
            handler.sendMessage(msg);
        }
        
        @Override
        public void onFailure(Request request, IOException e) {
            Message msg = new Message();
            msg.what = 400;
            msg.obj = "";
            handler.sendMessage(msg);
        }
    };
    
    
    class CategoryHandler extends BaseHandler{
        private CategoryListener listener = null;
        
        public CategoryHandler(CategoryListener listener){
            this.listener = listener;
        }
        
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // The base class gets each message first, before the listener cases below run.
            super.handleMessage(msg);
            switch (msg.what) {
            case 200:{
                listener.onCategoriesLoaded((List<CategoryModel>)msg.obj);
            }
                break;
            case 400:{
                listener.onError((String)msg.obj);
                break;
            }
            default:
                break;
            }
        }
    }
    
    public CategoryRequest(CategoryListener listener){
        this.handler = new CategoryHandler(listener);
    }
    
    /**
     * 加载分类列表
     * @param storeId 店铺编号
     */
    public void loadCategories(long storeId){
        // The id is written as a JSON string, so storeId 42 gives {"storeId":"42"}.
        String content = "{\"storeId\":\""+storeId+"\"}";
        Request.Builder builder = new Request.Builder();
        builder.url(ApiUrls.categoryListUrl);
        builder.post(RequestBody.create(ApiUrls.jsonMediaType, content));
        // XTOKEN is added only when a user is stored; otherwise the request is sent without it.
        if(AppPreferences.getInstance().getUser()!=null){
            builder.addHeader("XTOKEN", AppPreferences.getInstance().getUser().token);
        }
        HttpClient.getInstance().enqueue(builder, callback);
    }
    
    public interface CategoryListener{
        public void onCategoriesLoaded(List<CategoryModel> categories);
        public void onError(String message);
    }
}
