/*
 * A full-screen overlay holding a single delete action. show attaches it to the activity's decor
 * view, and any click on the delete button or the backdrop dismisses it. Only the delete button
 * calls onDelete, and it does so before dismissing.
 */
package com.google.zxing.client.android.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.client.android.R;

/**
 * 二维码删除操作弹窗
 */
public class OperationDialog extends RelativeLayout {
    private TextView deleteButton;
    private DeleteListener deleteListener;

    public OperationDialog(Context context, DeleteListener deleteListener) {
        super(context);

        this.deleteListener = deleteListener;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setClickable(true);
        setBackgroundColor(Color.parseColor("#7f646466"));

        // The card gets a fixed height of 115 dp instead of wrapping its content, centred with 35
        // dp side margins.
        View alertView = LayoutInflater.from(context).inflate(R.layout.view_operation_dialog, this, false);
        LayoutParams alertLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(115));
        alertLayoutParams.addRule(CENTER_IN_PARENT);
        alertLayoutParams.leftMargin = dpToPx(35);
        alertLayoutParams.rightMargin = dpToPx(35);
        alertView.setLayoutParams(alertLayoutParams);
        addView(alertView);

        // Found only after addView, because the id belongs to the inflated card.
        deleteButton = (TextView) findViewById(R.id.view_operation_dialog_tv_delete);
        deleteButton.setOnClickListener(clickListener);
        // The overlay's own clicks fall through to dismiss without calling onDelete.
        setOnClickListener(clickListener);
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.view_operation_dialog_tv_delete) {
                if (deleteListener != null) {
                    deleteListener.onDelete();
                }
            }
            dismiss();
        }
    };

    /**
     * No-op when the view has no parent.
     */
    public void dismiss() {
        ViewGroup viewGroup = (ViewGroup) getParent();
        if (viewGroup != null) {
            viewGroup.removeView(this);
        }
    }

    public void show() {
        // Skips attaching if the dialog is already shown or the context is not an Activity.
        if (getParent() == null && getContext() instanceof Activity) {
            View view = ((Activity) getContext()).getWindow().getDecorView();
            ((ViewGroup) view).addView(this);
        }
    }

    /**
     * Converts dp to pixels with the current display density, truncating; 35 dp at density 3.0 is
     * 105 px.
     */
    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext()
                .getResources().getDisplayMetrics());
    }

    public static interface DeleteListener {
        void onDelete();
    }
}
