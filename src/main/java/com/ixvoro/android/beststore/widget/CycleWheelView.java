/*
 * A ListView that works as a picker wheel. Its height is fixed to wheelSize rows, and the middle
 * row holds the selection, marked in onDraw by a solid band with a divider line on each edge. The
 * adapter maps adapter positions to label indexes in one of two ways. In cycle mode the labels
 * repeat CYCLE_REPEAT times and the selection starts in the middle copy. Otherwise wheelSize/2
 * blank rows pad each end, so the first and last labels can reach the middle. When scrolling
 * stops, settle picks the row nearest the middle and calls setSelection, which scrolls it into
 * place, refreshes the fading and reports it to the listener.
 */
package com.ixvoro.android.beststore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvoro.android.beststore.util.CommonTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：显示 wheelSize 行，中间一行为选中项。停止滚动或点击一行后，
 * 把选中项报告给监听；设置监听、标签或选中位置时也会报告当前项。
 */
public class CycleWheelView extends ListView {
    /**
     * The number of label copies in cycle mode. For example, 12 labels give 1200 rows, and
     * starting in copy 50 leaves room to scroll about 50 copies either way.
     */
    private static final int CYCLE_REPEAT = 100;

    private List<String> labels = new ArrayList<>();
    /**
     * Must be odd and at least 3 so that exactly one row sits in the middle; setWheelSize enforces
     * this.
     */
    private int wheelSize = 5;
    private int itemHeight;
    private boolean cycleEnable;
    /**
     * Each row's alpha is alphaGradual raised to its distance from the middle row. With 0.7, rows
     * one and two away get 0.7 and 0.49.
     */
    private float alphaGradual = 0.7f;
    private int labelColor = Color.GRAY;
    private int labelSelectColor = Color.BLACK;
    private int dividerColor = Color.GRAY;
    private int dividerHeight = 1;
    private int solidColor = Color.WHITE;
    private int selectedSolidColor = Color.WHITE;
    /**
     * The label index of the middle row. setSelection keeps it within 0..labels.size()-1, or at 0
     * when there are no labels.
     */
    private int selection;
    private OnWheelItemSelectedListener listener;
    private final Paint paint = new Paint();
    private final WheelAdapter adapter = new WheelAdapter();

    public CycleWheelView(Context context) {
        this(context, null);
    }

    public CycleWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CycleWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemHeight = CommonTools.dpToPx(40);
        setVerticalScrollBarEnabled(false);
        setDivider(null);
        setDividerHeight(0);
        setSelector(android.R.color.transparent);
        // Without this, ListView skips onDraw and the selection band is never painted.
        setWillNotDraw(false);
        setAdapter(adapter);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    settle();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Rows are rebound on every scroll step. Their colour and alpha follow the stored
                // selection, which changes only when the wheel settles.
                invalidateViews();
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // labelIndexAt returns -1 for padding rows, so tapping a blank row does nothing.
                int index = labelIndexAt(position);
                if (index >= 0) {
                    setSelection(index);
                }
            }
        });
    }

    public void setLabels(List<String> labels) {
        this.labels = labels == null ? new ArrayList<String>() : labels;
        // A shorter list resets an out-of-range selection to 0. For example, selection 7 becomes 0
        // with a new 5-label list.
        if (selection >= this.labels.size()) {
            selection = 0;
        }
        adapter.notifyDataSetChanged();
        // This also reports the current item to the listener.
        setSelection(selection);
    }

    public void setWheelSize(int wheelSize) throws CycleWheelViewException {
        // For example, 1 and 4 throw, while 3, 5 and 7 pass.
        if (wheelSize < 3 || wheelSize % 2 == 0) {
            throw new CycleWheelViewException("Wheel Size Error , Must be 3,5,7,9...");
        }
        this.wheelSize = wheelSize;
        adapter.notifyDataSetChanged();
        // The layout is redone because onMeasure's height depends on wheelSize.
        requestLayout();
        setSelection(selection);
    }

    public void setCycleEnable(boolean cycleEnable) {
        // Returning early when nothing changed avoids a scroll reset and a repeated listener
        // report.
        if (this.cycleEnable != cycleEnable) {
            this.cycleEnable = cycleEnable;
            adapter.notifyDataSetChanged();
            setSelection(selection);
        }
    }

    /**
     * 选中第 position 个标签，并报告给监听
     */
    @Override
    public void setSelection(int position) {
        if (labels.isEmpty()) {
            selection = 0;
            // With no labels the adapter has no rows and no report is sent.
            super.setSelection(0);
            return;
        }
        // Out-of-range positions are clamped, not rejected: -3 becomes 0, and 20 on a 5-label list
        // becomes 4.
        selection = Math.max(0, Math.min(position, labels.size() - 1));
        // ListView's setSelection takes the adapter position of the top row. Without cycling and
        // with wheelSize 5, index 2 gives top row 2 and middle row 4, which is 2 padding rows plus
        // label 2. With cycling and 10 labels, index 3 gives top row 501 and middle row 503, and
        // 503 % 10 is 3.
        super.setSelection(firstPositionFor(selection));
        invalidateViews();
        notifySelected();
    }

    public void setAlphaGradual(float alphaGradual) {
        this.alphaGradual = alphaGradual;
        invalidateViews();
    }

    public void setDivider(int dividerColor, int dividerHeight) {
        this.dividerColor = dividerColor;
        this.dividerHeight = dividerHeight;
        invalidate();
    }

    public void setSolid(int unselectedSolidColor, int selectedSolidColor) {
        this.solidColor = unselectedSolidColor;
        this.selectedSolidColor = selectedSolidColor;
        invalidate();
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
        invalidateViews();
    }

    public void setLabelSelectColor(int labelSelectColor) {
        this.labelSelectColor = labelSelectColor;
        invalidateViews();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
        notifySelected();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height is replaced by an exact one; for example, 5 rows of 40dp give 200dp.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * wheelSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The top of the middle band: with wheelSize 5 it starts two rows down.
        int top = itemHeight * (wheelSize / 2);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(solidColor);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(selectedSolidColor);
        canvas.drawRect(0, top, getWidth(), top + itemHeight, paint);
        paint.setColor(dividerColor);
        canvas.drawRect(0, top, getWidth(), top + dividerHeight, paint);
        canvas.drawRect(0, top + itemHeight - dividerHeight, getWidth(), top + itemHeight, paint);
        // The background is painted before ListView draws its children, so the rows appear on top
        // of the band.
        super.onDraw(canvas);
    }

    private int padding() {
        // The number of blank rows at each end when not cycling, for example 2 for wheelSize 5;
        // cycle mode needs none.
        return cycleEnable ? 0 : wheelSize / 2;
    }

    /** adapter position of the first visible row when label index sits in the middle */
    private int firstPositionFor(int index) {
        if (cycleEnable) {
            // Starting in copy CYCLE_REPEAT/2 leaves room to scroll both ways, and subtracting
            // wheelSize/2 moves the label from the top row to the middle row.
            return labels.size() * (CYCLE_REPEAT / 2) + index - wheelSize / 2;
        }
        return index;
    }

    private int labelIndexAt(int position) {
        if (labels.isEmpty()) {
            return -1;
        }
        if (cycleEnable) {
            // In cycle mode the label index is the position modulo the label count; for example,
            // 503 with 10 labels gives 3.
            return position % labels.size();
        }
        int index = position - padding();
        // Padding rows at either end map to -1.
        return index >= 0 && index < labels.size() ? index : -1;
    }

    /** snaps the row nearest to the middle into place and reports it */
    private void settle() {
        if (labels.isEmpty() || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        View top = getChildAt(0);
        // If more than half of the top row has scrolled off, the next row counts as the top, which
        // rounds to the nearest row.
        if (top.getTop() < -itemHeight / 2) {
            first++;
        }
        // The middle row is wheelSize/2 rows below the top; for example, top 3 with wheelSize 5
        // gives position 5.
        int index = labelIndexAt(first + wheelSize / 2);
        if (index < 0) {
            // Only padding rows give -1. A middle row inside the leading padding snaps to the
            // first label, and one inside the trailing padding snaps to the last label.
            index = first + wheelSize / 2 < padding() ? 0 : labels.size() - 1;
        }
        setSelection(index);
    }

    private void notifySelected() {
        // The listener receives the selection index and its label; nothing is sent for an empty
        // label list.
        if (listener != null && !labels.isEmpty()) {
            listener.onItemSelected(selection, labels.get(selection));
        }
    }

    private class WheelAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (labels.isEmpty()) {
                return 0;
            }
            // For example, 5 labels with wheelSize 5 give 5 + 4 = 9 rows without cycling, and 500
            // rows with it.
            return cycleEnable ? labels.size() * CYCLE_REPEAT : labels.size() + padding() * 2;
        }

        @Override
        public Object getItem(int position) {
            int index = labelIndexAt(position);
            return index < 0 ? "" : labels.get(index);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused. New rows get a fixed height of itemHeight, which matches
            // the arithmetic in onMeasure and onDraw.
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            }
            int index = labelIndexAt(position);
            textView.setText(index < 0 ? "" : labels.get(index));
            // Distance is counted in adapter positions from the selected middle row. Without
            // cycling, with wheelSize 5 and selection 1, the middle row is 3, so row 5 is at
            // distance 2 and gets alpha 0.49.
            int distance = Math.abs(position - (firstPositionFor(selection) + wheelSize / 2));
            textView.setTextColor(distance == 0 ? labelSelectColor : labelColor);
            textView.setAlpha(distance == 0 ? 1f : (float) Math.pow(alphaGradual, distance));
            return textView;
        }
    }

    public interface OnWheelItemSelectedListener {
        void onItemSelected(int position, String label);
    }

    /**
     * A checked exception, so every caller of setWheelSize must handle an invalid size.
     */
    public static class CycleWheelViewException extends Exception {
        public CycleWheelViewException(String detailMessage) {
            super(detailMessage);
        }
    }
}
