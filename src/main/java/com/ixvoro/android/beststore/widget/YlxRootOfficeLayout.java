/*
 * Vertical root layout that scrolls its own content between 0 and the banner's height, collapsing
 * a banner above a horizontal menu and a ViewPager whose pages hold ListViews.
 * onInterceptTouchEvent takes vertical drags while the banner is expanded, or when the current
 * page's list is at its top and the finger pulls down. onTouchEvent scrolls by the drag and flings
 * with an OverScroller. When the banner finishes collapsing mid-drag, it re-sends a DOWN so the
 * list takes over. dispatchTouchEvent handles the reverse: with the banner collapsed and the list
 * at its top, a downward pull cancels the list's gesture and restarts it, so this layout can
 * intercept again.
 */
package com.ixvoro.android.beststore.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.OverScroller;

import com.ixvoro.android.beststore.R;

/**
 * Description:  办公信息的根布局
 */
public class YlxRootOfficeLayout extends LinearLayout {


    private ListView listView;
    private OverScroller scroller;
    /**
     * Shared by dispatch, intercept and touch handling, and updated by each, so every handler's dy
     * is measured from the latest position seen by any of them.
     */
    private float lastTouchY;
    private boolean dragging;
    private int touchSlop;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private View banner;
    private int bannerHeight;
    private ViewPager viewPager;
    private AutoHorizontalScrollView horizontalMenu;
    /** 用来标识事件是否已经被分发给listView了 */
    private boolean dispatchedToList = false;
    /**
     * Kept current by scrollTo: true exactly when the scroll offset equals bannerHeight.
     */
    private boolean bannerCollapsed = false;

    public YlxRootOfficeLayout(Context context) {
        super(context);
        initialize();
    }

    public YlxRootOfficeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public YlxRootOfficeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {

        setOrientation(VERTICAL);
        scroller = new OverScroller(getContext());
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        banner = findViewById(R.id.activity_ylx_rl_banner);
        viewPager = (ViewPager) findViewById(R.id.activity_ylx_viewpager);
        horizontalMenu = (AutoHorizontalScrollView) findViewById(R.id.activity_ylx_horizontalmenu);

    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The pager is given the full height minus the menu, so once the banner is scrolled away
        // the menu and pager exactly fill the view. For example, 1800px with a 120px menu gives a
        // 1680px pager.
        viewPager.getLayoutParams().height = getMeasuredHeight() - horizontalMenu.getMeasuredHeight();
        invalidate();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The banner's height is the maximum scroll offset used by scrollTo and fling.
        bannerHeight = banner.getMeasuredHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        obtainVelocityTracker();
        // Every event is fed to the tracker so the UP case can compute a fling velocity.
        velocityTracker.addMovement(event);
        boolean consumed = true;
        final int action = event.getAction();
        final float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Touching down stops a running fling, so the finger grabs the content where it
                // is.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchY = y;
                return consumed;
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastTouchY;

                // Once the slop is exceeded, dragging stays true until UP or CANCEL.
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // The offset is negated because the content moves with the finger: pulling
                    // down lowers scrollY, which reveals the banner.
                    scrollBy(0, (int) -dy);
                    // When the banner is fully collapsed and the finger still moves up, the same
                    // event is turned into a DOWN and dispatched again. This gives the list a
                    // fresh gesture start at this point.
                    if (getScrollY() == bannerHeight && dy < 0) {
                        MotionEvent cancelEvent = event;
                        cancelEvent.setAction(MotionEvent.ACTION_DOWN);
                        // banner 折叠后重新分发 down 事件，让子列表接手后续滑动
                        dispatchTouchEvent(cancelEvent);
                        dispatchedToList = false;
                    }
                }
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                // Velocity in pixels per second, capped at the system maximum.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int yvel = (int) velocityTracker.getYVelocity();
                if (Math.abs(yvel) > minFlingVelocity) {
                    // The velocity is negated for the same reason as the drag, and flings slower
                    // than the system minimum are ignored.
                    fling(-yvel);
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                recycleVelocityTracker();
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            default:
                break;
        }
        consumed = super.onTouchEvent(event);
        return consumed;
    }

    public void fling(int velocityY) {
        // Limiting the fling's Y range to 0..bannerHeight keeps it between fully expanded and
        // fully collapsed.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, bannerHeight);
        invalidate();
    }

    /**
     * 限定滚动的最大位置，下拉时恰好露出整张 banner 图。展开状态时恰好露出 tab
     *
     * @param x
     * @param y
     */
    @Override
    public void scrollTo(int x, int y) {
        // Every scroll, including scrollBy and the fling frames, passes through this clamp. For
        // example, with a 400px banner a request of 450 becomes 400 and marks the banner
        // collapsed.
        if (y < 0) y = 0;
        if (y > bannerHeight) y = bannerHeight;
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
        bannerCollapsed = getScrollY() == bannerHeight;
    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller's position through the clamped scrollTo, and invalidate
        // schedules the next frame until the scroller reports it is done.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastTouchY;
                // 只有 当前 ListView 滑动到头部 且 Banner 为折叠状态 且 此事件还没有被分发给 ListView 且此时是下拉，才会重新分发
                if (getCurrentListView()) {
                    // A first child at top 0 is taken to mean the list cannot scroll further down.
                    View view = listView.getChildAt(listView.getFirstVisiblePosition());
                    if (!dispatchedToList && view != null && view.getTop() == 0 && bannerCollapsed && dy > 0) {
                        dispatchedToList = true;
                        // The current event is first sent as CANCEL so the children end their
                        // gesture. A copy is then sent as DOWN to start a new one at the same
                        // point, which lets onInterceptTouchEvent take the following moves. The
                        // copy is recycled, and its result is returned without reaching the
                        // superclass.
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        MotionEvent cancelEvent = MotionEvent.obtain(event);
                        dispatchTouchEvent(event);

                        cancelEvent.setAction(MotionEvent.ACTION_DOWN);
                        boolean handled = dispatchTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                        return handled;
                    }
                }
                break;

        }
        return super.dispatchTouchEvent(event);
    }


    private boolean getCurrentListView() {
        int positon = viewPager.getCurrentItem();
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) viewPager.getAdapter();

        // Returns false only when the adapter's getItem gives null. Otherwise it stores the
        // current page's list in listView as a side effect and returns true.
        if (adapter.getItem(positon) == null)
            return false;
        Fragment fragment = (Fragment) adapter.instantiateItem(viewPager, positon);
        listView = (ListView) fragment.getView().findViewById(R.id.layout_fragment_listview);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        // Starts true so the early return below reports interception. The value from the
        // superclass replaces it otherwise.
        boolean intercepted = true;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastTouchY;
                if (getCurrentListView() && Math.abs(dy) > touchSlop) {
                    dragging = true;
                    View view = listView.getChildAt(listView.getFirstVisiblePosition());
                    // banner 展开时，或 banner 折叠且列表已在顶部并下拉时，由根布局拦截处理滚动
                    if (!bannerCollapsed || (view != null && view.getTop() == 0 && dy > 0)) {
                        // The tracker starts here, so the intercepted move counts toward the
                        // fling, and resetting lastTouchY makes onTouchEvent's first move measure
                        // from this point.
                        obtainVelocityTracker();
                        lastTouchY = y;
                        velocityTracker.addMovement(event);
                        return intercepted;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The tracker is released at the end of each gesture, and obtainVelocityTracker
                // creates a new one when the next gesture starts.
                dragging = false;
                recycleVelocityTracker();
                break;
            default:
                break;

        }
        intercepted = super.onInterceptTouchEvent(event);
        return intercepted;

    }


    private void obtainVelocityTracker() {
        // The tracker is created lazily and shared by intercept and touch handling until it is
        // recycled.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            // Nulling the field after recycling makes the next obtainVelocityTracker call create a
            // fresh tracker instead of reusing the released one.
            velocityTracker.recycle();
            velocityTracker = null;
        }

    }
}
