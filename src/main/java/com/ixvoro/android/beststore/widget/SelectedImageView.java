/*
 * An ImageView that switches between two drawable resources according to its selected state, by
 * wrapping them in a StateListDrawable.
 */
package com.ixvoro.android.beststore.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

public class SelectedImageView extends ImageView {
    private int selectedResId = 0;
    private int normalResId = 0;

    public SelectedImageView(Context context) {
        super(context);
    }

    /**
     * 设置未选中和选中状态的图片
     * @param selectedId 选中状态的资源id
     * @param resId 非选中状态的资源id
     */
    public void setImageResource(int selectedId, int resId) {
        this.selectedResId = selectedId;
        this.normalResId = resId;
        StateListDrawable stateListDrawable = buildStateDrawable(selectedId, resId);
        this.setImageDrawable(stateListDrawable);
    }

    /**
     * States are matched in the order added and the first match wins, so selected beats enabled;
     * the empty state set matches anything and supplies the normal image when the view is
     * disabled.
     */
    private StateListDrawable buildStateDrawable(int selectedId, int normalId) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable normalDrawable = getResources().getDrawable(normalId);
        Drawable selectedDrawable = getResources().getDrawable(selectedId);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        stateListDrawable.addState(new int[]{}, normalDrawable);
        return stateListDrawable;
    }
}
