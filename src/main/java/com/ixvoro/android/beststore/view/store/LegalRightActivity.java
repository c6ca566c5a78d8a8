/*
 * Shows a single statement image fetched from a URL. onCreate sets the layout, binds the views and
 * calls initViews. initViews wires the toolbar's back arrow, creates the waiting view, starts a
 * StatementRequester with the callback field and shows the spinner. The callback hides the spinner
 * and then either loads the image or shows the error message. Back presses and the toolbar arrow
 * both close the screen through ActivityStack.
 */
package com.ixvoro.android.beststore.view.store;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.StatementRequester;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.StringUtil;
import com.ixvoro.android.beststore.util.image.ImageLoader;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.HashMap;

public class LegalRightActivity extends BaseActivity {
    @Bind(R.id.activity_legal_right_toolbar)
    Toolbar toolbar;

    @Bind(R.id.activity_legal_right_iv_img)
    ImageView ivImg;

    private WaitingView waitingView;

    /**
     * The screen reads no incoming bundle or extras, so both hooks are empty.
     */
    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void onReceiveData(HashMap<String, Object> extras) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal_right);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityStack.getInstance().finishTopActivity();
            }
        });
        // Created before the request starts because both callback paths call hide on it.
        waitingView=new WaitingView(this);
        StatementRequester requester = new StatementRequester(callback);
        requester.fetchStatementUrl();
        waitingView.show();
    }

     /**
      * Assigned during construction, so it already exists when initViews hands it to the
      * requester.
      */
     StatementRequester.StatementListener callback = new StatementRequester.StatementListener() {
        @Override
        public void onSuccess(String url) {
            waitingView.hide();
            // When StringUtil.isEmpty reports the url empty, nothing is loaded and the image view
            // keeps its prior content.
            if(!StringUtil.isEmpty(url)){
                ImageLoader.loadImage(LegalRightActivity.this,url,ivImg);
            }
        }

        @Override
        public void onError(String message) {
            waitingView.hide();
            CommonTools.showToast(message);
        }
    };


    /**
     * Routes back presses through ActivityStack, the same way as the toolbar arrow.
     */
    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishTopActivity();
    }
}
