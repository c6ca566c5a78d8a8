/*
 * Enlarges the top picture inside a ScrollView when the user pulls down while the scroll is
 * already at the top, then animates it back to its size when the finger lifts. After inflation,
 * initZoomView picks the first child of the ScrollView's first child as the view to enlarge and
 * installs the touch listener. The original size is captured on the first touch, and both setZoom
 * and resetZoom build on it. onTouch feeds a damped pull distance to setZoom while dragging, and
 * calls resetZoom on release or cancel.
 */
package com.ixvoro.android.beststore.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 1.支持下拉后放大背景图, 并带有回弹动画
 * 2.下拉做了阻尼效果, 让放大的效果更真实
 *
 */
public class DropZoomScrollView extends ScrollView implements View.OnTouchListener {

    private View zoomView;// ScrollView 的子View
    private int originalWidth;// 缩放前 ZoomView 的宽
    private int originalHeight;// 缩放前 ZoomView 的高

    private float touchStartY = 0;// 滑动时, 首个点的y坐标
    /**
     * Becomes true once a pull has started at the top. From then on, moves are measured from
     * touchStartY even after the view has left scroll position 0.
     */
    private Boolean dragging = false;// 拖动标志位


    public DropZoomScrollView(Context context) {
        super(context);
    }

    public DropZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DropZoomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initZoomView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Description: 获取需要缩放的View
     */
    private void initZoomView() {
        // The ScrollView's only child must be a ViewGroup, or the cast fails. The listener is
        // installed only when that group has a first child, so onTouch never runs without a
        // zoomView.
        setOverScrollMode(OVER_SCROLL_NEVER);
        if (getChildAt(0) != null) {
            ViewGroup vg = (ViewGroup) getChildAt(0);
            if (vg.getChildAt(0) != null) {
                this.zoomView = vg.getChildAt(0);
                setOnTouchListener(this);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The size is read lazily on the first touch, after layout has measured the view. It is
        // read again while either value is still 0.
        if (originalWidth <= 0 || originalHeight <= 0) {
            originalWidth = zoomView.getMeasuredWidth();
            originalHeight = zoomView.getMeasuredHeight();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // ScrollView已经在顶部时, 记录下y的值, 等待放大效果
                if (!dragging) {
                    // When not yet dragging, the start point is reset on each move at the top.
                    // This makes the first offset 0, which sets dragging and applies setZoom(1).
                    if (getScrollY() == 0) { // top of scroll view
                        touchStartY = event.getY();
                    } else {
                        break;
                    }
                }

                // 下拉的偏移量
                int offsetY = (int) ((event.getY() - touchStartY) * 0.6);  // 0.6是个系数
                // Pulling upward gives a negative offset. The event is then not consumed, so the
                // ScrollView scrolls normally.
                if (offsetY < 0) {
                    break;
                }

                // 放大局部ZoomView 的宽高
                dragging = true;
                // Returning true consumes the move, so the content does not scroll while it is
                // being enlarged. For example, a 100px pull gives offsetY 60, and the view becomes
                // 61px wider.
                setZoom(offsetY + 1);

                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                resetZoom();
                break;
        }
        return false;
    }

    /**
     * Description: 回弹动画
     */
    public void resetZoom() {
        // The duration is 0.7ms per extra pixel of width, so 61px shrinks back in about 42ms. The
        // animation drives the extra width from widthDelta down to 0.
        final float widthDelta = zoomView.getMeasuredWidth() - originalWidth;
        // 设置动画
        ValueAnimator anim = ObjectAnimator.ofFloat(0.0F, 1.0F).setDuration((long) (widthDelta * 0.7));
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                setZoom(widthDelta - (value * widthDelta));
            }
        });
        anim.start();
    }

    /**
     * Description: 放大或缩小Zoom大小
     */
    public void setZoom(float zoom) {
        // Does nothing until onTouch has recorded a positive original size. The height is scaled
        // by the same ratio as the width: for example, 1080x600 with zoom 61 becomes 1141 wide and
        // 633 high after truncation.
        if (originalHeight > 0 && originalWidth > 0) {
            ViewGroup.LayoutParams lp = zoomView.getLayoutParams();
            // 通过缩放ZoomView的宽高来实现对全局View的放大
            lp.width = (int) (originalWidth + zoom);
            // 保持图片的原比例进行缩
            lp.height = (int) (originalHeight * ((originalWidth + zoom) / originalWidth)); // 等比例缩, 不变形设置
            zoomView.setLayoutParams(lp);
        }
    }
}
