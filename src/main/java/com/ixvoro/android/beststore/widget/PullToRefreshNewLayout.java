/*
 * Vertical layout that adds pull-down refresh and pull-up loading around a ListView or
 * RecyclerView child by changing one value: the top margin of a header view placed above all other
 * children. The header starts at a margin of minus its own height, so it is hidden. Pulling down
 * raises the margin toward zero. Pulling up drives the margin below minus the header height, which
 * slides the content up and reveals a footer appended after inflation. onInterceptTouchEvent uses
 * canStartPull to decide whether a drag belongs to the layout and records its direction.
 * onTouchEvent then feeds damped deltas into the margin, and release either snaps back, starts
 * footer loading, or locks the header open. Callers end a cycle with finishRefresh or
 * resetFooterView, which move the state off 4 so touches reach the children again.
 */
package com.ixvoro.android.beststore.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.util.image.ImageLoader;

/**
 * ================================================
 * 描    述：自定义下拉刷新组件
 * ================================================
 */
public class PullToRefreshNewLayout extends LinearLayout {
    /**
     * The first ListView or RecyclerView child, found after inflation. Every pull check reads the
     * positions of its visible children.
     */
    private ViewGroup contentView;

    /**
     * Measured once when each view is created. Their sum is how far below zero the header margin
     * must go to show the whole footer; for example, 120 + 90 gives a release threshold of -210.
     */
    private int footerHeight;
    private int headerHeight;
    private View headerView;

    /**
     * Shared state codes: 2 while pulling, 3 once pulled far enough to release, 4 while loading.
     * Both start at 0, and 4 makes onInterceptTouchEvent take every touch.
     */
    private int headerState;
    private int footerState;

    /**
     * Raw screen Y of the last touch. onInterceptTouchEvent sets it only on down, while
     * onTouchEvent sets it after every move.
     */
    private int lastRawY;

    // 0代表上拉 1代表下拉
    private int pullDirection;

    private boolean touchDisabled;

    private LayoutInflater layoutInflater;

    private RefreshListener refreshListener;

    private HeaderTitleVisibleListener headerTitleListener;

    /**
     * Both default to enabled, and canStartPull tests them before any position check.
     */
    private boolean headerPullEnabled = true;

    private boolean footerPullEnabled = true;

    private View footerView;
    private ImageView headerImageView;
    /**
     * Half-turn flip of the footer arrow about its centre; fill-after keeps the arrow in its
     * flipped pose.
     */
    private RotateAnimation arrowRotateAnimation;
    private ImageView footerArrowImage;
    private TextView footerTitleText;
    private ProgressBar footerProgressBar;
    /**
     * The running slide of the header image, or null once it ends or is cancelled. finishRefresh
     * continues from its current value.
     */
    private ValueAnimator loadingAnimator;
    private float lastAnimatedX;

    /**
     * End point of the header image's slide-out in finishRefresh.
     */
    private int screenWidth;

    private String unusedText = null;

    /**
     * Delays the header collapse after a partial pull. Message 0 carries the top margin captured
     * at release.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The margin was boxed as an Integer when it was put into the message.
                    int startY = (int) msg.obj;
                    animateHeaderTopMargin(startY);
                    break;
            }
        }
    };

    /**
     * Every constructor runs init, so the header exists before any inflated children are added
     * after it.
     */
    public PullToRefreshNewLayout(Context context) {
        super(context);
        init();
    }

    public PullToRefreshNewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullToRefreshNewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setHeaderRefresh(boolean enable) {
        this.headerPullEnabled = enable;
    }

    public void setFooterRefresh(boolean enable) {
        this.footerPullEnabled = enable;
    }

    /**
     * Builds the shared arrow animation and the inflater, then adds the hidden header as child 0.
     */
    private void init() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        arrowRotateAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        arrowRotateAnimation.setInterpolator(new LinearInterpolator());
        arrowRotateAnimation.setDuration(250);
        arrowRotateAnimation.setFillAfter(true);

        layoutInflater = LayoutInflater.from(getContext());

        initHeaderView();
    }

    private void initHeaderView() {
        // Passing this as the root without attaching gives the view the layout params declared in
        // XML.
        headerView = layoutInflater.inflate(R.layout.refresh, this, false);
        headerImageView = (ImageView) headerView.findViewById(R.id.refresh_iv);
        // 加载刷新图片
        ImageLoader.loadImage(getContext(), R.drawable.refresh, headerImageView);
        // The view is measured by hand because getHeight is still 0 before the first layout pass.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        // A negative margin equal to the header's height puts the header just above the visible
        // area.
        params.topMargin = -headerHeight;
        addView(headerView, params);
    }

    /**
     * The footer gets no negative margin. It sits after the content and comes into view only when
     * the header margin pushes everything up.
     */
    private void initFooterView() {
        footerView = layoutInflater.inflate(R.layout.view_pull_to_refresh_footer, this, false);
        footerArrowImage = (ImageView) footerView.findViewById(R.id.view_pull_to_refresh_footer_arrow_image);
        footerTitleText = (TextView) footerView.findViewById(R.id.view_pull_to_refresh_footer_title_text);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.view_pull_to_refresh_footer_progress_bar);
        measureView(footerView);
        footerHeight = footerView.getMeasuredHeight();

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight);
        addView(footerView, params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The footer is added before the search, so the child order is header, inflated children,
        // footer.
        initFooterView();
        findScrollableChild();
    }

    private void findScrollableChild() {
        int count = getChildCount();
        if (count < 2) {
            throw new IllegalArgumentException("this layout must contain 3 child views,and AdapterView "
                    + "or ScrollView must in the second position!");
        }

        // The first ListView or RecyclerView found wins; any other children are skipped.
        for (int i = 0; i < count; ++i) {
            View childView = getChildAt(i);
            if (childView instanceof ListView) {
                contentView = (ListView) childView;
                break;
            } else if (childView instanceof RecyclerView) {
                contentView = (RecyclerView) childView;
                break;
            }
        }

        if (null == contentView) {
            throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
        }
    }

    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A parent spec of 0 means UNSPECIFIED with size 0, so the width is not constrained by
        // this measure.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A fixed positive height is measured exactly. MATCH_PARENT or WRAP_CONTENT is left
        // unspecified, so the view reports its natural height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 加载中时拦截所有触摸事件
        if (headerState == 4 || footerState == 4) {
            return true;
        }

        // Raw screen coordinates keep this method and onTouchEvent in the same frame, whichever
        // view receives the event.
        int mRawY = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawY = mRawY;
                break;
            case MotionEvent.ACTION_MOVE:
                // 获取滑动位移
                int offset = mRawY - lastRawY;
                if (canStartPull(offset)) {
                    if (offset > 0) {
                        if (headerTitleListener != null) {
                            headerTitleListener.onHeaderTitleVisible(false);
                        }
                        // The loading slide starts as soon as a downward pull is accepted, before
                        // the finger is released.
                        startHeaderLoadingAnimation();
                    }
                    // Returning true sends the rest of the gesture to onTouchEvent.
                    return true;
                }
                break;
        }
        return false;
    }

    private void animateHeaderTopMargin(int startY) {
        // Animates from the release margin to the hidden position over 300 ms. Each frame
        // truncates the float value to whole pixels.
        ValueAnimator topMarginAnimator = ValueAnimator.ofFloat(startY, -headerHeight);
        topMarginAnimator.setDuration(300);
        topMarginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (float) animation.getAnimatedValue();
                int mar = (int) (float) value;
                setHeaderTopMargin(mar);
            }
        });
        topMarginAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchDisabled) {
            return true;
        }
        int rawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // 获取滑动位移
                int offset = rawY - lastRawY;
                if (pullDirection == 1) {
                    // 控制Header状态
                    updateHeaderState(offset);
                } else if (pullDirection == 0) {
                    // 控制Footer状态
                    updateFooterState(offset);
                }
                // Updating the anchor makes each later offset a per-event delta.
                lastRawY = rawY;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The single header margin decides the outcome of both pull directions.
                int topMargin = getHeaderTopMargin();
                if (pullDirection == 1) {
                    // A header pulled fully into view (margin 0 or more) stays open in state 4. A
                    // shorter pull collapses after 350 ms through messageHandler.
                    if (topMargin >= 0) {
                        cancelHeaderRefresh();
                    } else if (topMargin < 0) {
                        if (headerTitleListener != null) {
                            headerTitleListener.onHeaderTitleVisible(true);
                        }
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = topMargin;
                        messageHandler.sendMessageDelayed(msg, 350);
                    }
                } else if (pullDirection == 0) {
                    // 如果Footer状态大于阈值
                    if (Math.abs(topMargin) >= headerHeight + footerHeight) {
                        startFooterLoading();
                    } else {
                        setHeaderTopMargin(-headerHeight);
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean canStartPull(int offset) {
        // An offset of exactly 0 is refused if either direction is disabled.
        if ((offset >= 0 && !headerPullEnabled) || (offset <= 0 && !footerPullEnabled)) {
            return false;
        }
        if (headerState == 4 || footerState == 4) {
            return false;
        }
        if (contentView == null) {
            return false;
        }
        // 向下滑动距离超过10
        if (offset > 10) {
            View childView = contentView.getChildAt(0);
            if (childView == null) {
                return false;
            }
            // RecycleView
            if (contentView instanceof RecyclerView) {
                // The top-most laid-out child must be adapter item 0; otherwise the list can still
                // scroll up.
                if (((RecyclerView) contentView).getChildAdapterPosition(childView) != 0) {
                    return false;
                }
            }
            if (contentView instanceof ListView) {
                if (((ListView) contentView).getFirstVisiblePosition() != 0) {
                    return false;
                }
            }
            // 获取容器上端到其在父容器位置的顶边的距离
            if (childView.getTop() == 0) {
                pullDirection = 1;
                return true;
            }
            // 第一个子View顶部与容器顶部padding相差不超过10
            if (Math.abs(childView.getTop() - contentView.getPaddingTop()) <= 10) {
                pullDirection = 1;
                return true;
            }
        } else if (offset < 0) {
            // Any upward movement qualifies, as long as the last item is fully inside this layout
            // and is the adapter's final item.
            View childView = contentView.getChildAt(contentView.getChildCount() - 1);
            if (childView == null) {
                return false;
            }
            // 最后一个子View底部超出控件高度时不能上拉
            if (childView.getBottom() > getHeight()) {
                return false;
            }
            if (contentView instanceof ListView) {
                if (((ListView) contentView).getLastVisiblePosition() == ((ListView) contentView).getCount() - 1) {
                    pullDirection = 0;
                    return true;
                }
            } else if (contentView instanceof RecyclerView) {
                // The RecyclerView must use a LinearLayoutManager or a subclass of it, because the
                // cast fails for any other manager.
                if (((LinearLayoutManager) ((RecyclerView) contentView).getLayoutManager()).findLastVisibleItemPosition() ==
                        ((RecyclerView) contentView).getAdapter().getItemCount() - 1) {
                    pullDirection = 0;
                    return true;
                }
            }
        }
        return false;
    }

    private void updateHeaderState(int offset) {
        // The margin reaching 0 or more means the header is fully shown (state 3). A margin
        // between the hidden position and 0 is state 2. At or below the hidden position, the state
        // is left unchanged.
        int currentMargin = applyPullOffset(offset);
        // Header完全拉出
        if (currentMargin >= 0) {
            if (headerState != 3) {
                headerState = 3;
            }
        } else if (currentMargin < 0 && currentMargin > -headerHeight) {
            headerState = 2;
        }
    }

    private void startHeaderLoadingAnimation() {
        headerImageView.clearAnimation();
        headerImageView.setVisibility(View.VISIBLE);
        // Slides the image from just off the left edge to 224 px over 800 ms.
        loadingAnimator = ValueAnimator.ofFloat(-headerImageView.getWidth(), 224);
        loadingAnimator.setTarget(headerImageView);
        loadingAnimator.setDuration(800);
        loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                headerImageView.setTranslationX(currentValue);
            }
        });
        loadingAnimator.start();
        // A listener added right after start still receives the end callback, which clears the
        // field so finishRefresh knows the slide has finished.
        loadingAnimator.addListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                loadingAnimator = null;
            }
        });
    }

    private void updateFooterState(int offset) {
        // 如果满足条件 上拉刷新到底部
        int currentMargin = applyPullOffset(offset);
        // The arrow flips once on crossing the threshold; the state-3 check keeps it from
        // restarting on every move past it.
        if (Math.abs(currentMargin) >= headerHeight + footerHeight && footerState != 3) {
            footerTitleText.setVisibility(View.VISIBLE);
            footerTitleText.setText("松开后加载");
            footerArrowImage.clearAnimation();
            footerArrowImage.startAnimation(arrowRotateAnimation);
            // 修改状态为释放更新
            footerState = 3;
        } else if (Math.abs(currentMargin) < headerHeight + footerHeight) {
            footerArrowImage.clearAnimation();
            footerArrowImage.startAnimation(arrowRotateAnimation);
            footerTitleText.setVisibility(View.VISIBLE);
            footerTitleText.setText("上拉加载更多");
            footerState = 2;
        }
    }

    /**
     * Moves the header margin by 30% of the finger delta and returns the new margin. For example,
     * a margin of -120 with a 50 px pull down becomes -120 + 15 = -105.
     */
    private int applyPullOffset(int offset) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        float newOffset = params.topMargin + offset * 0.3f;
        // These guards keep each gesture on its own side of the hidden position. A footer pull
        // cannot drag the header into view, and a header pull cannot push below the hidden
        // position.
        if (offset > 0 && pullDirection == 0 && Math.abs(params.topMargin) <= headerHeight) {
            return params.topMargin;
        } else if (offset < 0 && pullDirection == 1 && Math.abs(params.topMargin) >= headerHeight) {
            return params.topMargin;
        }
        // The int cast truncates toward zero, so a delta smaller than 1 px after damping can be
        // lost.
        params.topMargin = (int) newOffset;
        headerView.setLayoutParams(params);
        invalidate();
        return params.topMargin;
    }

    /**
     * Locks the header fully open in the loading state and notifies listeners. finishRefresh later
     * returns headerState to 2.
     */
    private void cancelHeaderRefresh() {
        headerState = 4;
        setHeaderTopMargin(0);
        if (refreshListener != null) {
            refreshListener.onRefreshCancel(this);
        }
        if (headerTitleListener != null) {
            headerTitleListener.onHeaderTitleVisible(false);
        }
    }

    private void startFooterLoading() {
        footerState = 4;
        // Pins the margin exactly at the threshold so the whole footer stays visible while
        // loading.
        int newTopMargin = -(headerHeight + footerHeight);
        setHeaderTopMargin(newTopMargin);
        // 加载中
        footerArrowImage.setVisibility(GONE);
        footerArrowImage.clearAnimation();
        footerArrowImage.setImageDrawable(null);
        footerProgressBar.setVisibility(View.VISIBLE);
        footerTitleText.setVisibility(View.VISIBLE);
        footerTitleText.setText("加载中......");
        if (refreshListener != null) {
            // onRefresh fires only here, for footer loading. Interception stays on until
            // resetFooterView clears state 4.
            refreshListener.onRefresh(this);
        }
    }

    /**
     * setLayoutParams triggers a new layout, so every sibling moves along with the header.
     */
    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.topMargin = topMargin;
        headerView.setLayoutParams(params);
        invalidate();
    }

    @SuppressLint("SimpleDateFormat")
    public void finishRefresh() {
        if (headerTitleListener != null) {
            headerTitleListener.onHeaderTitleVisible(false);
        }
        headerImageView.clearAnimation();
        if (loadingAnimator != null) {
            lastAnimatedX = (float) loadingAnimator.getAnimatedValue();
        } else {
            // If the loading slide has already ended, the image is resting at its end value, 224.
            lastAnimatedX = 224;
        }
        final ValueAnimator finishAnimator = ValueAnimator.ofFloat(lastAnimatedX, screenWidth);
        finishAnimator.setDuration(500);
        finishAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currValue = (float) animation.getAnimatedValue();
                headerImageView.setTranslationX(currValue);
            }
        });
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
        finishAnimator.start();
        finishAnimator.addListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                headerImageView.clearAnimation();
                if (loadingAnimator != null) {
                    loadingAnimator.cancel();
                }
                headerImageView.setVisibility(View.GONE);
                // Starts from 0, the margin cancelHeaderRefresh pins the header at, not from the
                // current margin.
                ValueAnimator topMarginAnimator = ValueAnimator.ofInt(0, -headerHeight);
                topMarginAnimator.setDuration(450);
                topMarginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int mar = (int) animation.getAnimatedValue();
                        setHeaderTopMargin(mar);
                    }
                });
                topMarginAnimator.start();
                topMarginAnimator.addListener(new AnimationEndAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (headerTitleListener != null) {
                            headerTitleListener.onHeaderTitleVisible(true);
                        }
                        if (loadingAnimator != null) {
                            loadingAnimator.cancel();
                            loadingAnimator = null;
                        }
                        // Parks the image off the left edge, ready for the next loading slide.
                        headerImageView.setX(-headerImageView.getWidth());
                        headerState = 2;
                    }
                });
            }
        });
    }

    /**
     * Ends a footer load by hiding the footer again, restoring the arrow and prompt, and returning
     * to state 2, so touches reach the list again.
     */
    public void resetFooterView() {
        setHeaderTopMargin(-headerHeight);
        footerArrowImage.setVisibility(View.VISIBLE);
        footerArrowImage.setImageResource(R.mipmap.ic_pulltorefresh_arrow_up);
        footerTitleText.setVisibility(View.VISIBLE);
        footerTitleText.setText("上拉加载更多");
        footerProgressBar.setVisibility(View.GONE);
        footerState = 2;
    }

    private int getHeaderTopMargin() {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        return params.topMargin;
    }

    public void setOnRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnHeaderTitleVisibleListener(HeaderTitleVisibleListener listener) {
        headerTitleListener = listener;
    }

    /**
     * onRefresh is sent when footer loading starts. onRefreshCancel is sent when the header is
     * released after being pulled fully into view.
     */
    public interface RefreshListener {
        void onRefresh(View view);

        void onRefreshCancel(View view);
    }

    /**
     * Receives false while the header is being pulled or is open, and true once it is collapsing
     * or hidden again.
     */
    public interface HeaderTitleVisibleListener {
        void onHeaderTitleVisible(boolean visible);
    }
}
