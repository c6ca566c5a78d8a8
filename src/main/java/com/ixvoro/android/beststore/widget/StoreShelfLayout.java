/*
 * Lets a vertical drag move this whole layout by changing its top margin inside a RelativeLayout
 * parent, while sharing the gesture with an ExpandableListView or StickyListHeadersListView found
 * among its grandchildren. onFinishInflate locates the two lists. onInterceptTouchEvent decides,
 * per move, whether the drag belongs to a list or to this layout. onTouchEvent then applies the
 * drag to the margin, clamped to 0..86dp, and reports the ratio to an optional listener. Both
 * handlers share touchDownY, which is reset after every handled step, so each move is measured
 * from the previous one rather than from the original touch.
 */
package com.ixvoro.android.beststore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixvoro.android.beststore.util.CommonTools;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.WrapperView;

/**
 * Description:货架上下滑动的布局与列表冲突处理
 */
public class StoreShelfLayout extends LinearLayout {


    /**
     * Set by getChildViews and left null when no grandchild is an ExpandableListView; it is passed
     * to CommonTools.isTouchInsideView as is.
     */
    private View expandableListView;
    /**
     * Raw screen Y of the last reference point. Raw coordinates are used because this layout
     * itself moves when its margin changes, so view-relative Y would shift under the finger.
     */
    private float touchDownY;
    private float deltaY;
    /**
     * The cast requires the parent to be a RelativeLayout; any other parent makes the first move
     * throw ClassCastException.
     */
    private RelativeLayout.LayoutParams layoutParams;
    private View stickyListView;
    private Context context;
    private OnTopMarginListener topMarginListener;

    public StoreShelfLayout(Context context) {
        super(context);
        this.context = context;
    }

    public StoreShelfLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public StoreShelfLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getChildViews();
    }

    /**
     * Only one level below the direct children is searched, and only children that are ViewGroups.
     * If several lists of the same type match, the last one found wins.
     */
    private void getChildViews() {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof ViewGroup) {

                ViewGroup location = (ViewGroup) child;
                int size = location.getChildCount();
                for (int j = 0; j < size; j++) {
                    View view = location.getChildAt(j);
                    if (view instanceof ExpandableListView) {
                        expandableListView = view;
                    } else if (view instanceof StickyListHeadersListView) {
                        stickyListView = view;
                    }
                }
            }

        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                deltaY = ev.getRawY() - touchDownY;
                layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();

                // A touch that is inside a list and has moved less than 10dp is left to the list.
                // For example, a 6dp drag over the list falls through to return false.
                if ((CommonTools.isTouchInsideView(expandableListView, ev) || CommonTools.isTouchInsideView(stickyListView, ev))
                        && Math.abs(deltaY) < CommonTools.dpToPx(10)) {//在可滑动控件里且移动距离很小
                    break;
                }
                // Inside a list with at least 10dp of travel: upward drags first collapse the
                // margin, and downward drags are taken only once the list is scrolled to its top.
                if (CommonTools.isTouchInsideView(expandableListView, ev) || CommonTools.isTouchInsideView(stickyListView, ev)) {
                    //如果往上拖动
                    if (deltaY < 0) {
                        // While some margin remains, an upward drag shrinks the layout. At margin
                        // 0 the list scrolls instead.
                        if (layoutParams.topMargin > 0) {
                            // Resetting here makes the first onTouchEvent move measure from the
                            // point of interception, so the layout does not jump by the 10dp
                            // already travelled.
                            touchDownY = ev.getRawY();
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        if (CommonTools.isTouchInsideView(stickyListView, ev)) {
                            // The sticky list counts as at its top only when position 0 is first.
                            // If it then has no child rows, it is treated as empty and the drag is
                            // taken.
                            if (((StickyListHeadersListView) stickyListView).getFirstVisiblePosition() == 0) {
                                View item = ((StickyListHeadersListView) stickyListView).getListChildAt(0);
                                if (item == null) {
                                    touchDownY = ev.getRawY();
                                    return true;
                                } else {
                                    if (item instanceof WrapperView) {
                                        View header = ((WrapperView) item).getItem();
                                        // A first row without a header never triggers interception
                                        // from this branch.
                                        if (((WrapperView) item).hasHeader()) {
                                            int[] locations1 = new int[2];
                                            View view = ((WrapperView) item).getHeader();
                                            stickyListView.getLocationOnScreen(locations1);
                                            int top = locations1[1];
                                            header.getLocationOnScreen(locations1);
                                            // The row's content starts exactly one header height
                                            // below the list's top on screen. That means the first
                                            // row is fully shown under its header, so the list
                                            // cannot scroll further down.
                                            if (top + view.getHeight() == locations1[1]) {  //说明已经到顶部了
                                                touchDownY = ev.getRawY();
                                                return true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (CommonTools.isTouchInsideView(expandableListView, ev)) {
                            // The expandable list is at its top when position 0 is first and its
                            // first child sits at top 0, or when it has no child at all.
                            if (((ExpandableListView) expandableListView).getFirstVisiblePosition() == 0) {
                                View view = ((ExpandableListView) expandableListView).getChildAt(0);

                                if (view == null) {
                                    touchDownY = ev.getRawY();
                                    return true;
                                }
                                int top = view.getTop();
                                if (top == 0) {
                                    touchDownY = ev.getRawY();
                                    return true;
                                }
                            }
                        }
                    }


                } else {
                    //不在可滑动控件里，移动超过10dp才拦截
                    return Math.abs(deltaY) >= CommonTools.dpToPx(10);
                }
                break;

        }
        // DOWN and undecided moves return false, so the children still receive the gesture start.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                touchDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                deltaY = ev.getRawY() - touchDownY;
                layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
                // Clamped to 0..dpToPx(86); e.g. a margin of 40 plus a delta of 20 gives 60.
                float margin = layoutParams.topMargin + deltaY;
                // Clamping against 86dp keeps the layout between fully collapsed (0) and fully
                // open.
                if (margin < 0) {
                    margin = 0;
                } else if (margin > CommonTools.dpToPx(86)) {
                    margin = CommonTools.dpToPx(86);
                }
                layoutParams.topMargin = (int) margin;
                // Setting the params again is what makes the parent lay this view out at the new
                // margin.
                this.setLayoutParams(layoutParams);
                this.invalidate();
                // The next move's delta starts from here, so deltaY is a per-step increment added
                // to the current margin.
                touchDownY = ev.getRawY();
                if (topMarginListener != null) {
                    // topMargin and the divisor are both in pixels; a full margin gives 1.0.
                    float marginProportion = layoutParams.topMargin * 1.0f;
                    topMarginListener.onTopMarginChanged(marginProportion / CommonTools.dpToPx(86));//返回当前topMargin除以dpToPx(86)的值
                }
                break;

        }
        // Always consuming keeps the move events coming to this view once it has intercepted the
        // gesture, or when no child took the DOWN.
        return true;


    }



    public void setOnTopMarginListener(OnTopMarginListener listener) {
        this.topMarginListener = listener;
    }

    /**
     * The value ranges from 0 at a zero margin to 1 at the 86dp cap, because the margin is clamped
     * before the division.
     */
    public interface OnTopMarginListener {
        void onTopMarginChanged(float topMarginProportion);
    }



}
