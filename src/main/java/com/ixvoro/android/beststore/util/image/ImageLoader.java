/*
 * Shows an image in an ImageView, either from a drawable resource or from a URL, and keeps decoded
 * bitmaps in a shared memory cache keyed by URL. A weak map records the last URL each view asked
 * for. Each synchronous path (resource, empty URL, cache hit) clears that entry, and the download
 * path sets it before the request is enqueued. The download goes through HttpClient, and its
 * callback decodes off the main thread. It then posts to the main looper, where the bitmap is
 * cached and shown only if the view still wants that URL.
 */
package com.ixvoro.android.beststore.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.ixvoro.android.beststore.util.StringUtil;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows a resource at once, or fetches a URL over the shared OkHttp client into a small memory
 * cache. A view that was handed another image meanwhile (a recycled row) keeps the newer one.
 */
public class ImageLoader {
  /**
   * The capacity counts bytes, not entries, because sizeOf returns each bitmap's byte count. For
   * example, a 500x500 ARGB_8888 bitmap takes 1,000,000 bytes, so about eight of them fit in
   * 8,388,608.
   */
  private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
    @Override
    protected int sizeOf(String key, Bitmap value) {
      return value.getByteCount();
    }
  };
  /**
   * Weak keys let a view that is garbage collected drop out of the map without being removed by
   * hand.
   */
  private static final Map<ImageView, String> pending = new WeakHashMap<>();
  private static final Handler mainHandler = new Handler(Looper.getMainLooper());

  public static void loadImage(Context context, int resId, ImageView imageView) {
    // Clearing the entry stops an older download for this view from replacing the resource when it
    // finishes.
    pending.remove(imageView);
    imageView.setImageResource(resId);
  }

  public static void loadImage(Context context, final String url, final ImageView imageView) {
    if (StringUtil.isEmpty(url)) {
      pending.remove(imageView);
      return;
    }
    Bitmap cached = cache.get(url);
    if (cached != null) {
      pending.remove(imageView);
      imageView.setImageBitmap(cached);
      return;
    }
    // The URL is recorded before the request, so the reply has something to compare against. A
    // later call for the same view overwrites it.
    pending.put(imageView, url);
    Request.Builder builder;
    try {
      // Request.Builder rejects a URL it cannot parse with IllegalArgumentException, and then no
      // request is made.
      builder = new Request.Builder().url(url);
    } catch (IllegalArgumentException e) {
      return;
    }
    HttpClient.getInstance().enqueue(builder, new Callback() {
      @Override
      public void onFailure(Request request, IOException e) {
      }

      @Override
      public void onResponse(Response response) throws IOException {
        // The body is read on OkHttp's thread. A non-successful reply, or bytes BitmapFactory
        // cannot decode, give a null bitmap and nothing is shown. HttpClient closes the body after
        // this returns.
        byte[] bytes = response.body().bytes();
        final Bitmap bitmap = response.isSuccessful() ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
        if (bitmap == null) {
          return;
        }
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            // The bitmap is cached even when the view has moved on, so a later request for the
            // same URL is a cache hit.
            cache.put(url, bitmap);
            // Comparing with the view's latest URL keeps a recycled row from showing an image
            // meant for its previous content.
            if (url.equals(pending.get(imageView))) {
              pending.remove(imageView);
              imageView.setImageBitmap(bitmap);
            }
          }
        });
      }
    });
  }
}
