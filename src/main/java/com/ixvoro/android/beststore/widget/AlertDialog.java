/*
 * A dialog with a title, optional content, and cancel and confirm text views, built from a layout,
 * that passes button taps to an AlertDialogListener. It starts non-cancelable; setCancel(true)
 * allows the back key and outside taps to close it.
 */
package com.ixvoro.android.beststore.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ixvoro.android.beststore.R;

/**
 * 提示框：标题、可选内容、取消和确认两个按钮；取消文字为空时只显示确认按钮。
 * 点击任一按钮后先关闭对话框，再回调监听。
 */
public class AlertDialog extends Dialog implements View.OnClickListener {
    private TextView titleView;
    private TextView contentView;
    private TextView cancelButton;
    private TextView confirmButton;
    private AlertDialogListener listener;

    public AlertDialog(Context context, String title, String cancel, String confirm, AlertDialogListener listener) {
        super(context);
        this.listener = listener;
        // requestWindowFeature must come before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_alert_dialog);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background show. setLayout
            // stretches the dialog to the full screen width.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        titleView = (TextView) findViewById(R.id.view_alert_dialog_tv_title);
        contentView = (TextView) findViewById(R.id.view_alert_dialog_tv_content);
        cancelButton = (TextView) findViewById(R.id.view_alert_dialog_tv_cancel);
        confirmButton = (TextView) findViewById(R.id.view_alert_dialog_tv_sure);
        titleView.setText(title);
        cancelButton.setText(cancel);
        confirmButton.setText(confirm);
        // Null or empty cancel text hides the cancel button, leaving confirm as the only button.
        cancelButton.setVisibility(TextUtils.isEmpty(cancel) ? View.GONE : View.VISIBLE);
        // The content stays hidden until setContent gives it non-empty text.
        contentView.setVisibility(View.GONE);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        setCancel(false);
    }

    public void setContent(String content) {
        contentView.setText(content);
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    /**
     * 是否可以通过返回键或点击外部关闭
     */
    public void setCancel(boolean cancel) {
        setCancelable(cancel);
        setCanceledOnTouchOutside(cancel);
    }

    public void showDialog() {
        show();
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means anything the listener opens or finishes happens after this dialog
        // is gone. With a null listener, a tap only closes the dialog.
        dismiss();
        if (listener == null) {
            return;
        }
        // Views are compared by identity; a click from any other view calls neither method.
        if (v == confirmButton) {
            listener.onConfirm();
        } else if (v == cancelButton) {
            listener.onCancel();
        }
    }

    public interface AlertDialogListener {
        void onConfirm();

        void onCancel();
    }
}
