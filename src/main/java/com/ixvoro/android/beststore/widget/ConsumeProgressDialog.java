/*
 * A DialogFragment whose view is built in code: a vertical, centred layout with a title view and,
 * below it, a 120dp round progress bar. setData stores the title, max and progress in fields that
 * onCreateView reads when it builds the view, so setData must be called before the dialog is
 * shown.
 */
package com.ixvoro.android.beststore.widget;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.ixvoro.android.beststore.util.CommonTools;

/**
 * 消费进度弹框：标题和一个进度环（progress/max）
 */
public class ConsumeProgressDialog extends DialogFragment {
    private String title;
    private int max;
    private int progress;

    public void setData(String title, int max, int progress) {
        this.title = title;
        this.max = max;
        this.progress = progress;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog exists here but has no content yet, so the no-title feature can still be
        // requested.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // A tap outside the dialog closes it.
        getDialog().setCanceledOnTouchOutside(true);

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = CommonTools.dpToPx(20);
        // The same 20dp padding is applied to all four sides of the layout.
        root.setPadding(padding, padding, padding, padding);

        ProgressDialogView titleView = new ProgressDialogView(getActivity());
        titleView.setText(title);
        root.addView(titleView);

        RoundProgressBar progressBar = new RoundProgressBar(getActivity());
        progressBar.setMax(max);
        progressBar.setProgress(progress);
        // The progress ring is a fixed 120dp square, 15dp below the title.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonTools.dpToPx(120), CommonTools.dpToPx(120));
        params.topMargin = CommonTools.dpToPx(15);
        root.addView(progressBar, params);
        return root;
    }
}
