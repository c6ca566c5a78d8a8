/*
 * A full-screen, touch-absorbing overlay with a small spinning image. The constructor builds the
 * centred box and a repeating rotation. show attaches the overlay to the activity's decor view and
 * only then sets the image and starts the animation, while dismiss detaches it. Both methods are
 * synchronized on the view.
 */
package com.google.zxing.client.android.widget;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.zxing.client.android.R;

/**
 * 请求等待界面
 */
public class WaitingView extends RelativeLayout {

    private ImageView imageView;
    private RotateAnimation rotateAnimation;

    public WaitingView(Context context) {
        super(context);

        imageView = null;
        rotateAnimation = null;

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Clickable so that taps on the overlay are consumed instead of reaching views underneath.
        setClickable(true);

        LinearLayout alertView = new LinearLayout(getContext());
        // A 60 dp box with 10 dp padding on each side leaves 40 dp, the size given to the image
        // below.
        LayoutParams alertLayoutParams = new LayoutParams(dpToPx(60), dpToPx(60));
        alertLayoutParams.addRule(CENTER_IN_PARENT);
        alertView.setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10));
        alertView.setLayoutParams(alertLayoutParams);
        alertView.setOrientation(LinearLayout.VERTICAL);
        alertView.setBackgroundResource(R.drawable.view_waiting_bg);
        addView(alertView);

        imageView = new ImageView(context);
        imageView.setLayoutParams(new LayoutParams(dpToPx(40), dpToPx(40)));
        alertView.addView(imageView);

        // Turns about its own centre (0.5 of its width and height) from 0 to 359 degrees.
        rotateAnimation = new RotateAnimation(0.0f, 359.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Repeats without end, one turn per 1000 ms at constant speed.
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext()
                .getResources().getDisplayMetrics());
    }

    public synchronized void dismiss() {
        ViewGroup viewGroup = (ViewGroup) getParent();
        if (viewGroup != null) {
            viewGroup.removeView(this);
        }
        imageView.destroyDrawingCache();
        clearAnimation();
    }

    public synchronized void show() {
        // Runs only when the view is not yet attached and the context is an Activity; a repeated
        // show does not restart the animation.
        if (getParent() == null && getContext() instanceof Activity) {
            View view = ((Activity) getContext()).getWindow().getDecorView();
            ((ViewGroup) view).addView(this);
            imageView.setImageResource(R.mipmap.loading_img);
            imageView.setAnimation(rotateAnimation);
            rotateAnimation.startNow();
        }
    }
}
