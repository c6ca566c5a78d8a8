/*
 * Shows one banner image loaded from PicturesShowApi. onCreate binds the views, starts the picture
 * request and shows a waiting view. The callback hides that view and either loads result.imageUrl
 * into ivBanner or shows the error as a toast. initData and onReceiveData do nothing, so the
 * screen takes no input.
 */
package com.ixvoro.android.beststore.view.store.ylx;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.PicturesShowApi;
import com.ixvoro.android.beststore.model.response.YlxPicturesShowModel;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.image.ImageLoader;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.HashMap;

public class YlxBannerActivity extends BaseActivity {

    @Bind(R.id.activity_ylx_banner_toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_ylx_iv_banner)
    ImageView ivBanner;
    private WaitingView waitingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ylx_banner);
        ButterKnife.bind(this);
        // The waiting view has to exist before the request starts, because the callback hides it.
        waitingView = new WaitingView(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStack.getInstance().finishTopActivity();
            }
        });
        // The request starts in onCreate, so the picture is fetched again every time this activity
        // is created.
        PicturesShowApi api = new PicturesShowApi(bannerCallback);
        api.loadPictures();
        waitingView.show();

    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void onReceiveData(HashMap<String, Object> params) {

    }
    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishTopActivity();
    }

    /**
     * Hides the waiting view before checking the result, so a null result still clears it and
     * simply leaves the image empty.
     */
    PicturesShowApi.PicturesListener bannerCallback = new PicturesShowApi.PicturesListener() {
        @Override
        public void onSuccess(YlxPicturesShowModel result) {
            waitingView.hide();
            if (result != null) {
                ImageLoader.loadImage(getApplicationContext(), result.imageUrl, ivBanner);
            }
        }

        @Override
        public void onError(String erroMsg) {
            waitingView.hide();
            CommonTools.showToast(erroMsg);
        }
    };
}
