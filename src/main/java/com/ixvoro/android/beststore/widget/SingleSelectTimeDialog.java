/*
 * A dialog fragment that shows a title, a non-cycling three-row wheel of string labels and cancel
 * and confirm buttons, and reports the choice through SelectCallback. The caller sets the title,
 * labels and preselected item before the dialog is shown, because onCreateView reads them once
 * when it builds the view. The wheel's selection callback keeps the latest label, and confirm
 * hands that label on.
 */
package com.ixvoro.android.beststore.widget;

import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.beststore.R;

import java.util.ArrayList;
import java.util.List;

public class SingleSelectTimeDialog extends DialogFragment implements View.OnClickListener {
    private TextView titleView;
    private CycleWheelView wheelView;
    private LinearLayout cancelButton;
    private LinearLayout confirmButton;
    private String title;
    private List<String> labels = new ArrayList<>();
    private SelectCallback selectListener;
    private int selectedIndex = 0;
    /**
     * Null until the wheel's item-selected callback fires; confirm passes it on as it is.
     */
    private String selected;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.single_select_time_dialog, container, true);
        titleView = (TextView) rootView.findViewById(R.id.single_select_time_dialog_tv_title);
        wheelView = (CycleWheelView) rootView.findViewById(R.id.single_select_time_dialog_lv_list);
        cancelButton = (LinearLayout) rootView.findViewById(R.id.single_select_time_dialog_ll_cancel);
        confirmButton = (LinearLayout) rootView.findViewById(R.id.single_select_time_dialog_ll_confrim);
        // Removes the dialog's title bar and makes its window background transparent, so only the
        // inflated layout is visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        titleView.setText(title);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        wheelView.setLabels(labels);
        // setWheelSize declares a checked exception; it is printed, and the dialog is built
        // anyway.
        try {
            wheelView.setWheelSize(3);
        } catch (CycleWheelView.CycleWheelViewException e) {
            e.printStackTrace();
        }
        wheelView.setSelection(selectedIndex);
        wheelView.setOnWheelItemSelectedListener(new CycleWheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String label) {
                selected = label;
            }
        });
        wheelView.setCycleEnable(false);
        wheelView.setAlphaGradual(0.6f);
        wheelView.setDivider(Color.parseColor("#D5D5D5"), 1);
        wheelView.setSolid(Color.WHITE, Color.WHITE);
        wheelView.setLabelColor(Color.GRAY);
        wheelView.setLabelSelectColor(Color.BLACK);
        return rootView;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores the caller's list reference; setSelectedItem and onCreateView read whatever it holds
     * at that time.
     */
    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    /**
     * Cancel dismisses only when no callback is set; with a callback, onCancel decides. Confirm
     * never dismisses here and does nothing without a callback.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.single_select_time_dialog_ll_cancel:
                if (selectListener != null) {
                    selectListener.onCancel();
                } else {
                    dismiss();
                }
                break;
            case R.id.single_select_time_dialog_ll_confrim:
                if (selectListener != null) {
                    selectListener.onConfirm(selected);
                }
                break;
        }
    }

    public void setSelectListener(SelectCallback selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Searches the current labels, so call it after setLabels. The first equal label wins, and an
     * item not in the list leaves the previous index. A null item throws when the list is
     * non-empty.
     */
    public void setSelectedItem(String item) {
        for (int i = 0; i < labels.size(); i++) {
            if (item.equals(labels.get(i))) {
                selectedIndex = i;
                break;
            }
        }
    }

    public interface SelectCallback {
        void onConfirm(String item);

        void onCancel();
    }
}
