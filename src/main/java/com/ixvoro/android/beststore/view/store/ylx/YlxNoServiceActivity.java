/*
 * Shows a no-service notice whose only control is the toolbar; both its navigation button and the
 * back key return to MainActivity through the activity stack. The screen takes no incoming data,
 * so initData and onReceiveData are empty.
 */
package com.ixvoro.android.beststore.view.store.ylx;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;

import java.util.HashMap;

/**
 * 暂无服务提示
 *
 */
public class YlxNoServiceActivity extends BaseActivity {

    @Bind(R.id.activity_ylx_no_service_toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ylx_no_service);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a null bundle, unlike the other screens here, so no SelectedTab value is
                // sent.
                ActivityStack.getInstance().startActivityOrBackTo(MainActivity.class, true, null);
            }
        });
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void onReceiveData(HashMap<String, Object> bundle) {

    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key always routes to MainActivity.
        ActivityStack.getInstance().startActivityOrBackTo(MainActivity.class, true, null);
    }
}
