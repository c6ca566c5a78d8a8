/*
 * Inflates a progress layout into this LinearLayout and shows a caption in the tv_title text view.
 * Both constructors run initView. There the text field is still null, so the caption check is
 * skipped and a caption appears only through setText, which stores the value and shows it at once.
 */
package com.ixvoro.android.beststore.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.beststore.R;

public class ProgressDialogView extends LinearLayout {
    private String text;
    private TextView titleView;
    public ProgressDialogView(Context context) {
        this(context, null);
    }

    public ProgressDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_progress_dialog, this, true);
        titleView = (TextView) findViewById(R.id.tv_title);
        if(!TextUtils.isEmpty(text)){
            titleView.setText(text);
        }
    }
    /**
     * titleView is found in initView during construction, so this can be called any time after the
     * view exists; a null text clears the caption.
     */
    public void setText(String text) {
        this.text = text;
        titleView.setText(text);
    }
}
