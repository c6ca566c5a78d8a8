package com.ixvoro.android.beststore.view.manager;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.HashMap;

/**
 * Every screen registers with ActivityStack while it lives. initData receives the start extras
 * (or null) once the subclass's onCreate has bound its views; onReceiveData receives the maps
 * sent through ActivityStack; onReturnWithData receives the Bundle of a return to a live screen.
 */
public class BaseActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityStack.getInstance().addActivity(this);
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    initData(getIntent().getExtras());
  }

  @Override
  protected void onDestroy() {
    ActivityStack.getInstance().removeActivity(this);
    super.onDestroy();
  }

  protected void initData(Bundle data) {
  }

  public void onReceiveData(HashMap<String, Object> data) {
  }

  public void onReturnWithData(Bundle data) {
    initData(data);
  }
}
