package com.ixvoro.android.beststore.util.http;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * One OkHttpClient for every request. Calls run on OkHttp's threads; callbacks hand results to a
 * BaseHandler for the main thread.
 */
public class HttpClient {
  private static HttpClient instance = null;
  private final OkHttpClient client = new OkHttpClient();

  public static synchronized HttpClient getInstance() {
    if (instance == null) {
      instance = new HttpClient();
    }
    return instance;
  }

  public void enqueue(Request.Builder builder, final Callback callback) {
    client.newCall(builder.build()).enqueue(new Callback() {
      @Override
      public void onFailure(Request request, IOException e) {
        callback.onFailure(request, e);
      }

      @Override
      public void onResponse(Response response) throws IOException {
        // A reply that the callback leaves unread, such as a 401 or a bare 200, still gives its
        // connection back.
        try {
          callback.onResponse(response);
        } finally {
          response.body().close();
        }
      }
    });
  }
}
