/*
 * Displays the name, address and phone of the store that was just bound, read from the JSON string
 * that BindStoreActivity puts in the bundle. initData writes into the text views, so it needs the
 * fields that onCreate binds. The toolbar's navigation button and the back key both close the
 * screen through the shared activity stack.
 */
package com.ixvoro.android.beststore.view.store;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.model.response.FindStoreModel;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;

import java.io.IOException;
import java.util.HashMap;

/**
 * Shows the store that was just bound. Its details arrive through initData under the
 * "store" key.
 */
public class BindStoreSuccessActivity extends BaseActivity {
    @Bind(R.id.activity_help_center_toolbar)
    Toolbar toolbarCenter;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_dizhi)
    TextView tvDizhi;
    @Bind(R.id.tv_tel)
    TextView tvTel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_band_success);
        // Binds the four annotated fields; initViews and initData both use them.
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        toolbarCenter.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStack.getInstance().finishTopActivity();
            }
        });
    }

    @Override
    public void initData(Bundle bundle) {
        // A missing "store" entry leaves the three text views as the layout defines them.
        Object storeStr = bundle.get("store");
        if (storeStr != null) {
            try {
                // The value is cast to String to match the JSON that BindStoreActivity stores. A
                // parse failure is only printed and leaves the text views unchanged.
                FindStoreModel findStoreModel = JsonUtil.fromJson((String) storeStr, FindStoreModel.class);
                tvTitle.setText(findStoreModel.storeName);
                tvDizhi.setText(findStoreModel.address);
                tvTel.setText(findStoreModel.telephone);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Data sent to this screen through the activity stack is ignored.
     */
    @Override
    public void onReceiveData(HashMap<String, Object> data) {
    }

    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishTopActivity();
    }
}
