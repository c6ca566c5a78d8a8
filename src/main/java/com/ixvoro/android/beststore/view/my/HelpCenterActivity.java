/*
 * Shows a help center screen made of a toolbar and one image. onCreate binds the views, then
 * initView loads a bundled image resource into the image view and makes the toolbar's navigation
 * button close the top activity through ActivityStack. initData and onReceiveData are empty, so
 * launch extras and sent data are ignored.
 */
package com.ixvoro.android.beststore.view.my;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.util.image.ImageLoader;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;

import java.util.HashMap;

/**
 * 帮助中心
 */

public class HelpCenterActivity extends BaseActivity {


    @Bind(R.id.activity_help_center_toolbar)
    Toolbar toolbarCenter;
    @Bind(R.id.activity_help_center_iv_help_img)
    ImageView ivHelpImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        ButterKnife.bind(this);

        // initView uses the toolbar and image view, so it must run after ButterKnife.bind.
        initView();
    }

    private void initView() {

        toolbarCenter.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStack.getInstance().finishTopActivity();
            }
        });

        ImageLoader.loadImage(this, R.mipmap.help_center_img, ivHelpImg);

    }


    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void onReceiveData(HashMap<String, Object> data) {

    }

    @Override
    public void onBackPressed() {
        // Back closes this screen through ActivityStack instead of calling the superclass.
        ActivityStack.getInstance().finishTopActivity();
    }
}
