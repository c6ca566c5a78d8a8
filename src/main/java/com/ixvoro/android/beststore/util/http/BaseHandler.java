package com.ixvoro.android.beststore.util.http;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixvoro.android.beststore.BaseApplication;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.view.user.login.LoginActivity;

/**
 * Delivers request results on the main thread. Status 401 (the token is no longer accepted) ends
 * the session here and opens the login screen; the subclasses handle the other codes.
 */
public class BaseHandler extends Handler {
  public BaseHandler() {
    super(Looper.getMainLooper());
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg.what == 401) {
      AppPreferences.getInstance().clear();
      Context context = BaseApplication.getContext();
      Intent intent = new Intent(context, LoginActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
  }
}
