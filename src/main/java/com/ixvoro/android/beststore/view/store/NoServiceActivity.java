/*
 * Shows a screen that holds only a toolbar and takes no input data or server responses. Both the
 * toolbar's navigation icon and the back key close the screen through ActivityStack instead of the
 * default finish.
 */
package com.ixvoro.android.beststore.view.store;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;

import java.util.HashMap;

public class NoServiceActivity extends BaseActivity {

    @Bind(R.id.activity_no_service_toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_service);
        // Binding must come after setContentView because the toolbar is looked up in the inflated
        // layout; setupToolbar would otherwise use a null field.
        ButterKnife.bind(this);
        setupToolbar();
    }

    private void setupToolbar() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStack.getInstance().finishTopActivity();
            }
        });
    }

    @Override
    public void initData(Bundle data) {

    }

    @Override
    public void onReceiveData(HashMap<String, Object> responseData) {

    }

    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishTopActivity();
    }
}
