package com.ixvoro.android.beststore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * Horizontal menu that scrolls a chosen item of its row to the middle.
 */
public class AutoHorizontalScrollView extends HorizontalScrollView {

    public AutoHorizontalScrollView(Context context) {
        super(context);
    }

    public AutoHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Centres the item at position of the row (the first child); out of range does nothing.
     */
    public void scrollToItem(int position) {
        if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup row = (ViewGroup) getChildAt(0);
        if (position < 0 || position >= row.getChildCount()) {
            return;
        }
        View item = row.getChildAt(position);
        int x = item.getLeft() + item.getWidth() / 2 - getWidth() / 2;
        smoothScrollTo(Math.max(0, x), 0);
    }
}
