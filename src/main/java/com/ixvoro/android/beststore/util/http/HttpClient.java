package com.ixvoro.android.beststore.util.http;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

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

  public void enqueue(Request.Builder builder, Callback callback) {
    client.newCall(builder.build()).enqueue(callback);
  }
}
