/*
 * A ScrollView that forwards each scroll position change to one optional listener, passing itself
 * with the new and old offsets.
 */
package com.ixvoro.android.beststore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewChange extends ScrollView {
    public interface ScrollViewChangeListener {
        void onScrollChanged2(ScrollViewChange scrollView, int t, int y, int oldX, int oldY);
    }

    private ScrollViewChangeListener scrollListener = null;

    public ScrollViewChange(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrollViewChange(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewChange(Context context) {
        super(context);
    }

    public void setScrollViewChangeListener(ScrollViewChangeListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Android passes the new horizontal and vertical offsets and then the old ones, so t is the
     * horizontal scroll and y the vertical one.
     */
    @Override
    protected void onScrollChanged(int t, int y, int oldX, int oldY) {
        super.onScrollChanged(t, y, oldX, oldY);
        if (scrollListener != null) {
            scrollListener.onScrollChanged2(this, t, y, oldX, oldY);
        }
    }
}
