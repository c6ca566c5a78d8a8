/*
 * Pull-to-refresh container. A header is inflated in the constructor above the XML children with a
 * negative top margin, a footer is appended after inflation, and the first ListView, RecyclerView
 * or YlxRootOfficeLayout child becomes the content. The header's top margin is the single position
 * value: -headerHeight at rest, 0 or more with the header fully shown, and -(headerHeight +
 * footerHeight) or less with the footer pulled into view. onInterceptTouchEvent claims a move once
 * shouldPull finds the content at its top or bottom. onTouchEvent then shifts the margin by a
 * damped delta and, on release, starts a refresh or load or snaps back. Callers end a refresh or
 * load with finishHeaderRefresh, finishFooterLoad or finishRefresh.
 */
package com.ixvoro.android.beststore.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.util.CommonTools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PullToRefreshLayout extends LinearLayout {

    /* Pull direction */
    private int                    pullDirection;
    /**
     * Values of pullDirection. The field starts at 0, which equals UP, is set only inside
     * shouldPull and keeps its last value until a new pull is accepted.
     */
    private final static int       UP      = 0;

    private final static int       DOWN    = 1;

    /**
     * Raw screen Y of the last handled event: set on ACTION_DOWN during interception and after
     * each move in onTouchEvent.
     */
    private int                    lastTouchY;

    /* Refresh view */
    private LayoutInflater         inflater;

    private View                   headerView;

    private ImageView              headerArrow;

    private ImageView              footerArrow;

    private TextView               headerTitle;

    private TextView               footerTitle;

    private TextView               headerTime;

    /**
     * Both heights are measured once, when the view is created, and serve as the margin thresholds
     * for the pull states.
     */
    private int                    headerHeight;

    private int                    footerHeight;

    private ProgressBar            headerProgress;

    private ProgressBar            footerProgress;

    private RotateAnimation        rotateUp;

    private RotateAnimation        rotateDown;

    /**
     * Both headerState and footerState start at 0, which is none of these three states, until the
     * first move sets them.
     */
    private final static int       PULL_TO_REFRESH = 2;

    private final static int       RELEASE_TO_REFRESH = 3;

    private final static int       REFRESHING       = 4;

    private int                    headerState, footerState;

    private String                 lastUpdateTime;

    private View                   footerView;

    private ViewGroup              contentView;

    // 阻尼系数
    private static final float     DAMP            = 0.3f;

    /* Touch State */
    private boolean                touchLocked;

    /* Listener */
    private OnRefreshListener      refreshListener;

    private HeaderReleaseListener headerReleaseListener;

    /**
     * Both flags are read only in shouldPull, so changing them affects the next pull, not one
     * already in progress.
     */
    private boolean                headerRefreshEnabled = true;

    private boolean                footerRefreshEnabled = true;

    public void setHeaderRefresh(boolean s) {
        headerRefreshEnabled = s;
    }

    public void setFooterRefresh(boolean s) {
        footerRefreshEnabled = s;
    }

    /**
     * Every constructor runs initAnimations, which also adds the header. Because XML children are
     * added only after construction, the header always ends up as child 0.
     */
    public PullToRefreshLayout(Context context) {
        super(context);
        initAnimations();
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimations();
    }

    /**
     * Both rotations last 250 ms and use fillAfter, so the arrow stays at its final angle after
     * rotating.
     */
    private void initAnimations() {
        rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setInterpolator(new LinearInterpolator());
        rotateUp.setDuration(250);
        rotateUp.setFillAfter(true);

        rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setInterpolator(new LinearInterpolator());
        rotateDown.setDuration(250);
        rotateDown.setFillAfter(true);

        // inflater must be set before initHeader uses it.
        inflater = LayoutInflater.from(getContext());

        initHeader();
    }

    /**
     * footerView exists only after onFinishInflate, so this has to be called after inflation.
     */
    public void setHeaderColor(int color) {
        headerView.setBackgroundColor(color);
        footerView.setBackgroundColor(color);
    }

    private void initHeader() {
        headerView = inflater.inflate(R.layout.view_pull_to_refresh_header, this, false);
        headerArrow = (ImageView) headerView.findViewById(R.id.view_pull_to_refresh_header_arrow_image);
        headerTitle = (TextView) headerView.findViewById(R.id.view_pull_to_refresh_header_title_text);
        headerTime = (TextView) headerView.findViewById(R.id.view_pull_to_refresh_footer_time_text);
        headerProgress = (ProgressBar) headerView
                .findViewById(R.id.view_pull_to_refresh_header_progress_bar);

        // The header is measured before it is attached so that its height is known. A top margin
        // of minus that height hides it above the layout: a 60 px header gets topMargin -60.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        params.topMargin = -headerHeight;
        addView(headerView, params);
    }

    /**
     * The footer gets no negative margin. It becomes visible when the header margin drops below
     * -headerHeight, which shifts every following child up.
     */
    private void initFooter() {
        footerView = inflater.inflate(R.layout.view_pull_to_refresh_footer, this, false);
        footerArrow = (ImageView) footerView.findViewById(R.id.view_pull_to_refresh_footer_arrow_image);
        footerTitle = (TextView) footerView.findViewById(R.id.view_pull_to_refresh_footer_title_text);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.view_pull_to_refresh_footer_progress_bar);

        measureView(footerView);
        footerHeight = footerView.getMeasuredHeight();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight);
        addView(footerView, params);
    }

    /**
     * Runs after the XML children are added, so the footer becomes the last child and the content
     * search sees all children.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initFooter();
        findContentView();
    }

    /**
     * Takes the first child of the three accepted types in child order, header and footer
     * included, and throws if none matches.
     */
    private void findContentView() {
        int childCount = getChildCount();
        if (childCount < 2)
            throw new IllegalArgumentException(
                    "this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView instanceof ListView) {
                contentView = (ListView) childView;
                break;
            } else if (childView instanceof RecyclerView) {
                contentView = (RecyclerView) childView;
                break;
            }else if(childView instanceof YlxRootOfficeLayout){
                contentView = (YlxRootOfficeLayout)childView;
                break;
            }
        }
        if (contentView == null)
            throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
    }

    /**
     * Measures a view without a parent size. The height spec is exact for a positive layout height
     * and unspecified otherwise, so a WRAP_CONTENT view reports its natural height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Once this returns true for a move, the following events go to onTouchEvent instead of the
     * content. While a refresh or load runs, the content receives no touches.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing or loading, all touches are intercepted
        if (headerState == REFRESHING || footerState == REFRESHING)
            return true;
        boolean intercepted = false;
        int touchY = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = touchY;
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive difference means the finger moved down: from Y 500 to 520 gives 20, a
                // downward pull.
                if (shouldPull(touchY - lastTouchY)) {
                    intercepted = true;
                }
                break;

        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchLocked) return true;
        int touchY = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The delta is measured against the previous event and lastTouchY is updated after
                // it, so each move applies only its own step.
                int deltaY = touchY - lastTouchY;
                if (pullDirection == DOWN)
                    moveHeader(deltaY);
                else if (pullDirection == UP)
                    moveFooter(deltaY);
                lastTouchY = touchY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With headerHeight 60 and footerHeight 50: a downward release at margin 0 or
                // above refreshes, while one at -20 snaps back to -60 and notifies
                // headerReleaseListener. An upward release at -110 or below loads, anything above
                // snaps back to -60.
                int topMargin = getHeaderTopMargin();
                if (pullDirection == DOWN) {
                    if (topMargin >= 0) {
                        startHeaderRefresh();
                    } else {
                        setHeaderTopMargin(-headerHeight);
                        if (headerReleaseListener != null) {
                            headerReleaseListener.onHeaderReleased();
                        }
                    }
                } else if (pullDirection == UP) {
                    if (Math.abs(topMargin) >= headerHeight + footerHeight) {
                        startFooterLoad();
                    } else {
                        setHeaderTopMargin(-headerHeight);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Also sets pullDirection whenever it returns true. A downward pull must exceed 10 px per
     * event; an upward pull accepts any negative offset.
     */
    private boolean shouldPull(int offset) {
        if(offset >= 0 && !headerRefreshEnabled) return false;
        if(offset <= 0 && !footerRefreshEnabled) return false;
        if (headerState == REFRESHING || footerState == REFRESHING)
            return false;
        if (contentView == null)
            return false;
        // For this content type only downward pulls count, and only while its scrollY is 0.
        if (contentView instanceof YlxRootOfficeLayout) {
            if (offset <= 10) return false;
            if (contentView.getScrollY() == 0) {
                pullDirection = DOWN;
                return true;
            }
            else return false;
        }else{
            // The top is reached when the first laid-out child is adapter item 0 and its top is 0
            // or within 10 px of the content's top padding. For example, paddingTop 8 and child
            // top 12 gives |12 - 8| = 4, which is accepted.
            if (offset > 10) {
                View contentChild = contentView.getChildAt(0);
                if (contentChild == null)
                    return false;
                if (contentView instanceof RecyclerView) {
                    int topPosition = ((RecyclerView) contentView).getChildAdapterPosition(contentChild);
                    if (topPosition != 0)
                        return false;
                } else if (contentView instanceof ListView) {
                    int topPosition = ((ListView) contentView).getFirstVisiblePosition();
                    if (topPosition != 0)
                        return false;
                }
                // A first child flush with the top is accepted once it is the first item.
                if (contentChild.getTop() == 0) {
                    pullDirection = DOWN;
                    return true;
                }
                if (Math.abs(contentChild.getTop() - contentView.getPaddingTop()) <= 10) {
                    pullDirection = DOWN;
                    return true;
                }
            } else if (offset < 0) {
                // The bottom is reached when the last child's bottom is within this layout's
                // height and the last visible position is the final item.
                View lastChild = contentView.getChildAt(contentView.getChildCount() - 1);
                // 子view的底边距等于容器的高度，就表示到底
                if (lastChild == null)
                    return false;
                if (lastChild.getBottom() <= getHeight()) {
                    if (contentView instanceof ListView) {
                        int lastPosition = ((ListView) contentView).getLastVisiblePosition();
                        if (lastPosition == ((ListView) contentView).getCount() - 1) {
                            pullDirection = UP;
                            return true;
                        }
                    } else if (contentView instanceof RecyclerView) {
                        // Assumes the RecyclerView's layout manager is a LinearLayoutManager or a
                        // subclass; the cast fails otherwise.
                        int lastPosition = ((LinearLayoutManager) ((RecyclerView) contentView).getLayoutManager())
                                .findLastVisibleItemPosition();
                        if (lastPosition == ((RecyclerView) contentView).getAdapter().getItemCount() - 1) {
                            pullDirection = UP;
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Crossing margin 0 switches to RELEASE_TO_REFRESH and rotates the arrow once; the state check
     * stops the animation from restarting on every move. Between -headerHeight and 0 the state is
     * PULL_TO_REFRESH, and the arrow rotates back only when coming from the release state. At
     * -headerHeight or lower nothing changes.
     */
    private void moveHeader(int deltaY) {

        int moveHeadY = applyPullOffset(deltaY);
        if (moveHeadY >= 0 && headerState != RELEASE_TO_REFRESH) {
            headerTitle.setText("松开刷新");
            headerTime.setVisibility(View.VISIBLE);
            headerArrow.clearAnimation();
            headerArrow.startAnimation(rotateUp);
            headerState = RELEASE_TO_REFRESH;
        } else if (moveHeadY < 0 && moveHeadY > -headerHeight) {
            if (headerState == RELEASE_TO_REFRESH) {
                headerArrow.clearAnimation();
                headerArrow.startAnimation(rotateDown);
            }
            headerTitle.setText("下拉刷新");
            if (lastUpdateTime != null) {
                headerTime.setText("最后更新：" + CommonTools.formatRelativeTime(lastUpdateTime,"yyyy-MM-dd HH:mm"));
            }
            headerState = PULL_TO_REFRESH;
        }
    }

    private void moveFooter(int deltaY) {
        int moveHeadY = applyPullOffset(deltaY);

        // The release state is entered once when the margin passes -(headerHeight + footerHeight);
        // any margin above that resets the footer to PULL_TO_REFRESH on each move.
        if (Math.abs(moveHeadY) >= headerHeight + footerHeight && footerState != RELEASE_TO_REFRESH) {
            footerTitle.setVisibility(View.VISIBLE);
            footerTitle.setText("松开后加载");
            footerArrow.clearAnimation();
            footerArrow.startAnimation(rotateUp);
            footerState = RELEASE_TO_REFRESH;
        } else if (Math.abs(moveHeadY) < headerHeight + footerHeight) {
            footerArrow.clearAnimation();
            footerArrow.startAnimation(rotateUp);
            footerTitle.setVisibility(View.VISIBLE);
            footerTitle.setText("上拉加载更多");
            footerState = PULL_TO_REFRESH;
        }
    }

    /**
     * The new margin is the old one plus 0.3 times the finger delta: at -60 a 20 px downward move
     * gives -54. The cast truncates toward zero, so at negative margins a 1 px upward step (-60.3)
     * stays at -60. The two early returns keep an upward pull from moving down past rest while
     * |margin| is at most headerHeight, and keep a downward pull from moving up once |margin|
     * reaches headerHeight.
     */
    private int applyPullOffset(int offset) {
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        float dampedOffset = p.topMargin + offset * DAMP;

        if (offset > 0 && pullDirection == UP && Math.abs(p.topMargin) <= headerHeight)
            return p.topMargin;
        else if (offset < 0 && pullDirection == DOWN && Math.abs(p.topMargin) >= headerHeight)
            return p.topMargin;
        p.topMargin = (int) dampedOffset;
        headerView.setLayoutParams(p);
        invalidate();
        return p.topMargin;
    }

    /**
     * Margin 0 shows the whole header. REFRESHING blocks shouldPull and makes every touch
     * intercepted until finishHeaderRefresh runs, which also restores the arrow image cleared
     * here.
     */
    private void startHeaderRefresh() {
        headerState = REFRESHING;
        setHeaderTopMargin(0);
        headerArrow.setVisibility(View.GONE);
        headerArrow.clearAnimation();
        headerArrow.setImageDrawable(null);
        headerProgress.setVisibility(View.VISIBLE);
        headerTitle.setText("正在刷新");
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    /**
     * Holding the margin at -(headerHeight + footerHeight) keeps the footer in view. REFRESHING
     * blocks new pulls until finishFooterLoad.
     */
    private void startFooterLoad() {
        footerState = REFRESHING;
        setHeaderTopMargin(-(headerHeight + footerHeight));
        footerArrow.setVisibility(View.GONE);
        footerArrow.clearAnimation();
        footerArrow.setImageDrawable(null);
        footerProgress.setVisibility(View.VISIBLE);
        footerTitle.setVisibility(View.VISIBLE);
        footerTitle.setText("加载中......");
        if (refreshListener != null) {
            refreshListener.onLoadMore(this);
        }
    }

    private void setHeaderTopMargin(int topMargin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        params.topMargin = topMargin;
        headerView.setLayoutParams(params);
        invalidate();
    }

    /**
     * Stores the current time in the same "yyyy-MM-dd HH:mm" pattern that moveHeader later passes
     * back to formatRelativeTime.
     */
    @SuppressLint("SimpleDateFormat")
    public void finishHeaderRefresh() {
        setHeaderTopMargin(-headerHeight);
        headerArrow.setVisibility(View.VISIBLE);
        headerArrow.setImageResource(R.mipmap.ic_pulltorefresh_arrow);
        headerTitle.setText("下拉刷新");
        headerProgress.setVisibility(View.GONE);
        Date now = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        lastUpdateTime = simpleDateFormat.format(now);
        headerTime.setText("最后更新：" + CommonTools.formatRelativeTime( lastUpdateTime,"yyyy-MM-dd HH:mm"));
        headerState = PULL_TO_REFRESH;
    }

    /**
     * Returns the margin to rest, which hides the footer, and restores the arrow image that
     * startFooterLoad cleared.
     */
    public void finishFooterLoad() {
        setHeaderTopMargin(-headerHeight);
        footerArrow.setVisibility(View.VISIBLE);
        footerArrow.setImageResource(R.mipmap.ic_pulltorefresh_arrow_up);
        footerTitle.setVisibility(View.VISIBLE);
        footerTitle.setText("上拉加载更多");
        footerProgress.setVisibility(View.GONE);
        footerState = PULL_TO_REFRESH;
    }

    /**
     * This sets the text only. lastUpdateTime stays unchanged, so once a refresh has finished, the
     * next downward pull overwrites this text.
     */
    public void setLastUpdated(CharSequence lastUpdated) {
        if (lastUpdated != null) {
            headerTime.setVisibility(View.VISIBLE);
            headerTime.setText(lastUpdated);
        } else {
            headerTime.setVisibility(View.GONE);
        }
    }

    private int getHeaderTopMargin() {
        return ((LayoutParams) headerView.getLayoutParams()).topMargin;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Resets both header and footer whichever one was active, leaving both states at
     * PULL_TO_REFRESH and the margin at -headerHeight.
     */
    public void finishRefresh() {
        finishHeaderRefresh();
        finishFooterLoad();
    }

    /**
     * The listener is called only when a downward pull is released before the header is fully
     * shown.
     */
    public void setRefreshLayout(HeaderReleaseListener listener) {
        headerReleaseListener = listener;
    }

    /**
     * Both callbacks receive this layout. Touches stay intercepted until the matching finish
     * method is called.
     */
    public interface OnRefreshListener {
        public void onRefresh(View pullToRefreshView);

        public void onLoadMore(View pullToRefreshView);
    }

    public interface HeaderReleaseListener {

        public void onHeaderReleased();
    }
}
