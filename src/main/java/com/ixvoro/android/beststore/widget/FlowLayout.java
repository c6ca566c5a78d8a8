/*
 * Lays out text labels as a wrapping flow of rows inside a RelativeLayout, placing each label with
 * explicit top and left margins. setInfoProperty builds variable-width labels from attribute
 * models and styles each one by its select value. setYlxCity builds fixed-width city labels, four
 * to a row, and highlights the one whose id matches. Both methods measure each label after adding
 * it and move to a new row when it would pass the available width. Each label stores its model as
 * its tag, and clicks go to whichever of the two listeners are set.
 */
package com.ixvoro.android.beststore.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.model.response.OverSeaSelectAttributesGrandsonModel;
import com.ixvoro.android.beststore.model.response.YlxLocationGteCityInfosChildModel;
import com.ixvoro.android.beststore.util.CommonTools;

import java.util.List;

public class FlowLayout extends RelativeLayout {

    /**
     * Drawable resource applied as each label's background, or -1 for none. It is only read while
     * labels are being built, so it must be set before the setInfo calls.
     */
    public int backgroundRes= -1;
    /**
     * Color state list resource applied to the label text, with -1 meaning none. Like
     * backgroundRes, it only affects labels built after it is set.
     */
    public int textColorRes = -1;

    private OnPropertyClickListener propertyListener = null;
    private OnTextClickListener textClickListener;

    private OverSeaSelectAttributesGrandsonModel currentAttribute;
    /**
     * Passed to textClickListener on every click. It only changes when setYlxCity receives a
     * non-null city, so an earlier choice is kept otherwise.
     */
    private YlxLocationGteCityInfosChildModel selectedCity;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPropertyListener(OnPropertyClickListener propertyListener) {
        this.propertyListener = propertyListener;
    }

    /**
     * A null list leaves the existing labels untouched. Otherwise all labels are rebuilt, with
     * leftMargin tracking where the next label starts in the current row and topMargin tracking
     * the top of that row.
     */
    public void setInfoProperty(List<OverSeaSelectAttributesGrandsonModel> models) {
        if(models != null) {
            removeAllViews();

            int topMargin = 0;
            int leftMargin = CommonTools.dpToPx(10);

            int maxWidth = CommonTools.getScreenWidth() - CommonTools.dpToPx(32); // 一行可用的最大宽度
            int labelSize = models.size();

            for(int i=0; i<labelSize; i++) {
                TextView label = new TextView(getContext());
                label.setMinWidth(CommonTools.dpToPx(60));
                label.setOnClickListener(itemClickListener);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.topMargin = topMargin;
                params.leftMargin = leftMargin;
                label.setGravity(15);
                label.setSingleLine();
                label.setEllipsize(TextUtils.TruncateAt.END);
                label.setLayoutParams(params);

                if(textColorRes != -1) {
                    ColorStateList colorStateList = getResources().getColorStateList(textColorRes);
                    if(colorStateList != null) {
                        label.setTextColor(colorStateList);
                    }
                }
                currentAttribute = models.get(i);
                // Select value 0 gives white text on a fixed background. setClickable(false) comes
                // after setOnClickListener, which had made the label clickable, so these labels
                // ignore taps.
                if(currentAttribute.select == 0){
                    label.setTextColor(Color.parseColor("#FFFFFF"));
                    label.setBackgroundResource(R.drawable.over_sea_select_back_shape);
                    label.setClickable(false);
                }
                // Values 1 and 2 share the configurable background and differ only in the selected
                // state, which the color state list and background can use.
                if(currentAttribute.select == 1){
                    if(backgroundRes != -1) {
                        label.setBackgroundResource(backgroundRes);
                    }
                    label.setSelected(false);
                }

                if(currentAttribute.select == 2){
                    if(backgroundRes != -1) {
                        label.setBackgroundResource(backgroundRes);
                    }

                    label.setSelected(true);
                }

                // Listeners read the model back through getTag on the clicked view.
                label.setTag(models.get(i));
                label.setText(models.get(i).propertyValue);
                label.setTextSize(15);
                label.setGravity(Gravity.CENTER);

                addView(label);

                // Measuring with UNSPECIFIED gives the label's natural single-line width, but
                // never less than its 60dp minimum. That width decides whether the label fits in
                // the current row.
                label.measure(MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        , MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                int labelWidth = label.getMeasuredWidth();

                // Example at 3px per dp on a 1080px screen: maxWidth is 984. Labels 300px wide
                // start at 30, 360 and 690. The third would end at 990, so it wraps to left 30 and
                // moves down by its height plus 30.
                if (leftMargin + labelWidth > maxWidth) {
                    int labelHeight = label.getMeasuredHeight();

                    // The first label is already on row 0, so it never moves down, even if it is
                    // too wide.
                    if(i != 0){
                        topMargin = topMargin + labelHeight + CommonTools.dpToPx(10);
                    }

                    if (labelWidth > maxWidth) {
                        params.rightMargin = CommonTools.dpToPx(0);
                    }
                    leftMargin = CommonTools.dpToPx(10);

                    params.leftMargin = leftMargin;
                    params.topMargin = topMargin;

                    label.setLayoutParams(params);

                    // The next label starts after this one plus a 10dp gap, measured from the 10dp
                    // row start, which gives labelWidth plus 20dp.
                    leftMargin = labelWidth + CommonTools.dpToPx(20);
                } else {
                    leftMargin = labelWidth + CommonTools.dpToPx(10) + leftMargin;
                }
            }
        }
    }

    /**
     * A null list leaves the existing labels untouched. The cityId decides which label is
     * highlighted, and selectedCity only replaces the stored value when it is non-null.
     */
    public void setYlxCity(List<YlxLocationGteCityInfosChildModel> models, long cityId, YlxLocationGteCityInfosChildModel selectedCity) {
        if(models != null) {
            if(selectedCity != null){
                this.selectedCity = selectedCity;
            }

            removeAllViews();

            int topMargin = CommonTools.dpToPx(16);
            int leftMargin = CommonTools.dpToPx(16);

            int maxWidth = CommonTools.getScreenWidth() - CommonTools.dpToPx(32); // 一行可用的最大宽度
            int labelSize = models.size();

            for(int i=0; i<labelSize; i++) {
                TextView label = new TextView(getContext());
                label.setOnClickListener(itemClickListener);

                // Four equal cells share the row with three 10dp gaps. At 3px per dp on a 1080px
                // screen, that is (984 - 90) / 4 = 223px per cell.
                int singleItemWidth = (maxWidth - (CommonTools.dpToPx(10)*3))/4;

                label.setWidth(singleItemWidth);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(singleItemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = topMargin;
                params.leftMargin = leftMargin;
                label.setGravity(15);
                label.setSingleLine();
                label.setEllipsize(TextUtils.TruncateAt.END);
                label.setLayoutParams(params);

                if(textColorRes != -1) {
                    ColorStateList colorStateList = getResources().getColorStateList(textColorRes);
                    if(colorStateList != null) {
                        label.setTextColor(colorStateList);
                    }
                }

                YlxLocationGteCityInfosChildModel model = models.get(i);

                // The matching city gets white text, which overrides the textColorRes colors
                // applied just above, and it is marked selected.
                if(model.cityId == cityId){
                    label.setTextColor(Color.parseColor("#FFFFFF"));
                    if(backgroundRes != -1) {
                        label.setBackgroundResource(backgroundRes);
                    }

                    label.setSelected(true);
                }

                if(backgroundRes != -1) {
                    label.setBackgroundResource(backgroundRes);
                }

                label.setTag(models.get(i));
                label.setText(model.city);
                label.setTextSize(15);
                label.setGravity(Gravity.CENTER);

                addView(label);

                label.measure(MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        , MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                int labelWidth = label.getMeasuredWidth();

                // Rows start at 16dp, so the limit is shifted by 16dp. In the 3px-per-dp example,
                // labels start at 48, 301, 554 and 807. The fourth ends at 1030, which is within
                // 1032, so it fits. The fifth would end at 1283, so it wraps back to 48.
                if (leftMargin + labelWidth > CommonTools.dpToPx(16) + maxWidth) {
                    int labelHeight = label.getMeasuredHeight();

                    if(i != 0){
                        topMargin = topMargin + labelHeight + CommonTools.dpToPx(8);
                    }

                    if (labelWidth > maxWidth) {
                        params.rightMargin = CommonTools.dpToPx(0);
                    }
                    leftMargin = CommonTools.dpToPx(16);

                    params.leftMargin = leftMargin;
                    params.topMargin = topMargin;

                    label.setLayoutParams(params);

                    // The next label starts one cell width plus a 10dp gap after the 16dp row
                    // start.
                    leftMargin = CommonTools.dpToPx(16) + labelWidth + CommonTools.dpToPx(10);
                } else {
                    leftMargin = labelWidth + CommonTools.dpToPx(10) + leftMargin;
                }
            }
        }
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public void setTextColorRes(int textColorRes) {
        this.textColorRes = textColorRes;
    }

    public void setOnClickTextListener(OnTextClickListener textClickListener) {
        this.textClickListener = textClickListener;
    }

    /**
     * Shared by the labels from both builders. Each click is sent to both listeners when both are
     * set, so the property listener also fires for city labels.
     */
    private OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(propertyListener != null) {
                propertyListener.onPropertyClick(v);
            }
            if (textClickListener != null) {
                textClickListener.onTextClick(v, selectedCity);
            }
        }
    };

    public interface OnPropertyClickListener {
        void onPropertyClick(View propertyView);
    }

    public interface OnTextClickListener {
        void onTextClick(View tagView, YlxLocationGteCityInfosChildModel selectedCity);
    }
}
