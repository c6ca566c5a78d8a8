/*
 * Full-screen overlay, built in code, with a centred 60dp box holding a 40dp image that spins
 * continuously. show() attaches it to the hosting Activity's decor view and starts the rotation;
 * hide() detaches it. Because the overlay is clickable and fills its parent, it consumes touches
 * meant for the views underneath while shown.
 */
package com.ixvoro.android.beststore.widget;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.util.CommonTools;

/**
 * The system waiting view
 */

public class WaitingView extends RelativeLayout {

    private ImageView imageView = null;
    private RotateAnimation rotateAnimation = null;

    public WaitingView(Context context) {
        super(context);
        ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        //根布局
        this.setLayoutParams(rootParams);
        // Being clickable makes the overlay consume touches instead of passing them to the screen
        // below.
        this.setClickable(true);


        //内容布局
        LinearLayout lytContainer = new LinearLayout(getContext());
        // LayoutParams here resolves to RelativeLayout.LayoutParams, which is why addRule can
        // centre the box.
        LayoutParams containerLayoutParams = new LayoutParams(CommonTools.dpToPx(60), CommonTools.dpToPx(60));
        containerLayoutParams.addRule(CENTER_IN_PARENT);
        lytContainer.setPadding(CommonTools.dpToPx(10), CommonTools.dpToPx(10), CommonTools.dpToPx(10), CommonTools.dpToPx(10));
        lytContainer.setLayoutParams(containerLayoutParams);
        lytContainer.setOrientation(LinearLayout.VERTICAL);
        lytContainer.setBackgroundResource(R.drawable.view_waiting_bg);
        this.addView(lytContainer);


        //加载图片
        imageView = new ImageView(context);
        LayoutParams imageViewLayoutParams = new LayoutParams(CommonTools.dpToPx(40), CommonTools.dpToPx(40));
        imageView.setLayoutParams(imageViewLayoutParams);
        lytContainer.addView(imageView);

        //动画
        rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    public synchronized void hide() {
        // Safe to call when not attached: detaching is skipped when there is no parent.
        ViewGroup parent = (ViewGroup) this.getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        imageView.destroyDrawingCache();
        this.clearAnimation();
    }

    public synchronized void show() {
        // Nothing happens when the view is already attached or its context is not an Activity, so
        // repeated calls add it only once.
        if (this.getParent() == null && getContext() instanceof Activity) {
            ((ViewGroup) ((Activity) getContext()).getWindow().getDecorView()).addView(this);
            imageView.setImageResource(R.mipmap.loading_img);
            imageView.setAnimation(rotateAnimation);
            rotateAnimation.startNow();
        }
    }



}
