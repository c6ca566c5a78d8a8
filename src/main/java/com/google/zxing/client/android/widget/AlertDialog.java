/*
 * A full-screen overlay view that acts as a confirm dialog: show attaches it to the activity's
 * decor view, and dismiss removes it from its parent. The constructor inflates a card centred with
 * side margins and wires one click listener to the cancel button, the confirm button, the title
 * and the overlay itself. Every click runs the matching callback, if one is set, then dismisses
 * and fires the dismiss callback. Tapping the backdrop therefore closes the dialog without calling
 * onSure or onCancel.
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
 * Dialog 提示框
 */
public class AlertDialog extends RelativeLayout {

    private ButtonListener buttonButtonListener;
    private TextView cancelButton;
    private TextView sureButton;
    private TextView titleView;
    private TitleClickListener titleClickListener;
    private DismissListener dismissListener;

    public AlertDialog(Context context, CharSequence message, String cancel, String sure,
                       ButtonListener buttonButtonListener) {
        super(context);

        this.buttonButtonListener = buttonButtonListener;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Being clickable lets the overlay consume taps, so views beneath it do not receive them.
        setClickable(true);
        setBackgroundColor(Color.parseColor("#7f646466"));

        // Inflated with this as the parent for layout params but not attached, so the explicit
        // addView below is what adds it.
        View alertView = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, this, false);
        LayoutParams alertLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        alertLayoutParams.addRule(CENTER_IN_PARENT);
        alertLayoutParams.leftMargin = dpToPx(45);
        alertLayoutParams.rightMargin = dpToPx(45);
        alertView.setLayoutParams(alertLayoutParams);
        addView(alertView);

        // These lookups only succeed after addView, since the ids belong to the inflated card.
        cancelButton = (TextView) findViewById(R.id.view_alert_dialog_tv_cancel);
        sureButton = (TextView) findViewById(R.id.view_alert_dialog_tv_sure);
        titleView = (TextView) findViewById(R.id.view_alert_dialog_tv_title);

        cancelButton.setOnClickListener(clickListener);
        sureButton.setOnClickListener(clickListener);
        titleView.setOnClickListener(clickListener);
        // The overlay's own id matches none of the branches in the listener, so a backdrop tap
        // just dismisses.
        setOnClickListener(clickListener);

        titleView.setText(message);
        cancelButton.setText(cancel);
        sureButton.setText(sure);
    }

    /**
     * Truncates toward zero; for example, 45 dp at density 2.0 gives 90 px, and at 1.5 gives 67
     * px.
     */
    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext()
                .getResources().getDisplayMetrics());
    }

    public void setOnTitleClickListener(TitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }

    public void setOnDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    private View.OnClickListener clickListener = new OnClickListener() {//点击事件处理
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.view_alert_dialog_tv_sure) {//点击确认按钮
                if (buttonButtonListener != null) {
                    buttonButtonListener.onSure();
                }
            } else if (v.getId() == R.id.view_alert_dialog_tv_cancel) {//点击取消按钮
                if (buttonButtonListener != null) {
                    buttonButtonListener.onCancel();
                }
            } else if (v.getId() == R.id.view_alert_dialog_tv_title) {//点击标题
                if (titleClickListener != null) {
                    titleClickListener.onTitleClick();
                }
            }
            // Dismissal happens after the callback, so a callback still sees the dialog attached.
            dismiss();
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    };

    /**
     * Does nothing when the view is not attached; calling it directly does not fire the dismiss
     * listener.
     */
    public void dismiss() {
        ViewGroup viewGroup = (ViewGroup) getParent();//获取父view
        if (viewGroup != null) {
            viewGroup.removeView(this);//移除子view
        }
    }

    public void show() {//显示
        // Does nothing if the dialog is already shown or if the context is not an Activity, so a
        // second show has no effect.
        if (getParent() == null && getContext() instanceof Activity) {//父view为空,并且当前的上下文是Activity
            View view = ((Activity) getContext()).getWindow().getDecorView();//获取当前上下文的view
            ((ViewGroup) view).addView(this);//将当前view添加到window中
        }
    }

    //dialog dismiss的时候回调
    public interface DismissListener {
        void onDismiss();
    }

    //对话框按钮点击监听
    public static interface ButtonListener {
        void onSure();//确认

        void onCancel();//取消
    }

    public static interface TitleClickListener {//点击标题监听
        void onTitleClick();
    }
}
