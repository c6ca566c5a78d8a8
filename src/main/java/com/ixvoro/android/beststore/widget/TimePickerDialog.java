/*
 * Shows a two-wheel picker: the left CycleWheelView lists dates, and the right lists the time
 * slots that groupedModels holds under the chosen date's label. setTitle, setLeftLabels and
 * setGroupedModels must be called before the dialog is shown, because onCreateView reads them.
 * Choosing a date rebuilds slotModels and slotLabels together and resets the right wheel. Choosing
 * a slot records that slot's fetch window. Confirm hands the joined labels, the shifted date and
 * the slot window to OnSelectListener, and cancel goes to the listener or dismisses.
 */
package com.ixvoro.android.beststore.widget;

import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.model.response.YlxGetClothesTimeGrandsonModel;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimePickerDialog extends DialogFragment implements View.OnClickListener {

    private CycleWheelView leftWheel;
    /**
     * Each label is matched with equals against the keys of groupedModels. When groupedModels is
     * non-empty, onCreateView reads the first label, so this list must not be empty then.
     */
    private ArrayList<String> leftLabels;

    private TextView confirmButton;
    private TextView cancelButton;
    private String title;
    private String leftSelected;
    private String rightSelected;
    private CycleWheelView rightWheel;


    private OnSelectListener listener;
    private TextView titleView;
    private HashMap<String, List<YlxGetClothesTimeGrandsonModel>> groupedModels;//分组的时间列表
    /**
     * Kept index-aligned with slotLabels and with the right wheel positions, because the right
     * listener looks up a model by wheel position.
     */
    private ArrayList<YlxGetClothesTimeGrandsonModel> slotModels = new ArrayList<>();//相同日期的时间片列表
    private List<String> slotLabels = new ArrayList<>();
    private int leftIndex;
    /**
     * Stays 0 until the right wheel reports a selection.
     */
    private long selectedFetchStart;
    private long selectedFetchEnd;
    private String result;
    private String selectedDate;
    /**
     * Equals the first slot's fetchStart of the chosen date plus 259200000 ms.
     */
    private long selectedDayMillis;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.time_picker_dialog, container, true);

        titleView = (TextView) v.findViewById(R.id.time_picker_dialog_tv_title);
        leftWheel = (CycleWheelView) v.findViewById(R.id.time_picker_dialog_lv_left);
        rightWheel = (CycleWheelView) v.findViewById(R.id.time_picker_dialog_lv_right);
        cancelButton = (TextView) v.findViewById(R.id.time_picker_dialog_tv_cancel);
        confirmButton = (TextView) v.findViewById(R.id.time_picker_dialog_tv_confrim);
        // The title bar is removed and the window background made transparent, so only the
        // inflated layout's own background shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        titleView.setText(title);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        //设置左滑动框
        leftWheel.setLabels(leftLabels);
        try {
            // A CycleWheelViewException from setWheelSize is only printed, and setup continues.
            leftWheel.setWheelSize(3);
        } catch (CycleWheelView.CycleWheelViewException e) {
            e.printStackTrace();
        }
        // The first date's slots are filled in by hand further down, rather than through the
        // listener attached next.
        leftWheel.setSelection(0);
        leftWheel.setOnWheelItemSelectedListener(new CycleWheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String label) {

                leftIndex = position;
                leftSelected = "";
                leftSelected = label;
                if (groupedModels != null && !groupedModels.isEmpty()) {
                    slotModels.clear();
                    slotLabels.clear();
                    // The map is scanned for the single key equal to the chosen label. A label
                    // with no matching key leaves both slot lists empty and the right wheel
                    // unchanged.
                    for (Map.Entry<String, List<YlxGetClothesTimeGrandsonModel>> entry : groupedModels.entrySet()) {
                        String currentDate = entry.getKey();
                        List<YlxGetClothesTimeGrandsonModel> slots = entry.getValue();
                        if (leftLabels.get(position).equals(currentDate)) {
                            for (int i = 0; i < slots.size(); i++) {
                                YlxGetClothesTimeGrandsonModel slot = slots.get(i);
                                slotModels.add(slot);
                            }
                            // slotModels was just cleared, so it now holds exactly this date's
                            // slots and the labels mirror it one to one.
                            for (int i = 0; i < slotModels.size(); i++) {
                                YlxGetClothesTimeGrandsonModel slot = slotModels.get(i);
                                slotLabels.add(slot.timeSlot);
                            }
                            // Each date's slot list must be non-empty, since the first slot's
                            // start is read here.
                            long fetchStart = slots.get(0).fetchStart;

                            // 259200000ms = 3天
                            String selectedDate = DateUtil.format(fetchStart + 259200000L, DateUtil.DATE_PATTERN);
                            // The local variable shadows the field, which is why the field is
                            // reached through TimePickerDialog.this. For example, a first slot
                            // starting at 1,000,000 ms gives 260,200,000 ms before formatting.
                            TimePickerDialog.this.selectedDate = selectedDate;
                            selectedDayMillis = fetchStart + 259200000L;
                            // The right wheel is reset to the first slot. The fetch window fields
                            // change only when the right wheel reports that selection.
                            rightWheel.setLabels(TimePickerDialog.this.slotLabels);
                            rightWheel.setSelection(0);
                        }

                    }
                }
            }

        });

        // Non-cycling wheel with faded outer labels, a 2dp divider, a white fill, gray labels and
        // a black selected label. The right wheel gets the same styling below.
        leftWheel.setCycleEnable(false);
        leftWheel.setAlphaGradual(0.6f);
        leftWheel.setDivider(Color.parseColor("#D4B9A3"), CommonTools.dpToPx(2));
        leftWheel.setSolid(Color.WHITE, Color.WHITE);
        leftWheel.setLabelColor(Color.GRAY);
        leftWheel.setLabelSelectColor(Color.BLACK);

        //设置总时间表的数据
        if (groupedModels != null && !groupedModels.isEmpty()) {
            slotModels.clear();
            slotLabels.clear();
            for (Map.Entry<String, List<YlxGetClothesTimeGrandsonModel>> entry : groupedModels.entrySet()) {
                String currentDate = entry.getKey();
                List<YlxGetClothesTimeGrandsonModel> slots = entry.getValue();
                if (leftLabels.get(0).equals(currentDate)) {
                    for (int i = 0; i < slots.size(); i++) {
                        YlxGetClothesTimeGrandsonModel slot = slots.get(i);
                        slotModels.add(slot);
                    }
                    for (int i = 0; i < slotModels.size(); i++) {
                        YlxGetClothesTimeGrandsonModel slot = slotModels.get(i);
                        slotLabels.add(slot.timeSlot);
                    }
                    rightWheel.setLabels(slotLabels);
                    long fetchStart = slots.get(0).fetchStart;

                    // 259200000ms = 3天
                    String selectedDate = DateUtil.format(fetchStart + 259200000L, DateUtil.DATE_PATTERN);
                    this.selectedDate = selectedDate;
                    selectedDayMillis = fetchStart + 259200000L;
                }
            }
        }

        try {
            rightWheel.setWheelSize(3);
        } catch (CycleWheelView.CycleWheelViewException e) {
            e.printStackTrace();
        }
        rightWheel.setSelection(0);

        rightWheel.setOnWheelItemSelectedListener(new CycleWheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String label) {
                rightSelected = "";
                rightSelected = label;

                // position indexes slotModels directly, which holds because slotModels and the
                // right wheel labels are always rebuilt together.
                YlxGetClothesTimeGrandsonModel selectedModel = slotModels.get(position);
                selectedFetchStart = selectedModel.fetchStart;
                selectedFetchEnd = selectedModel.fetchEnd;
            }
        });
        rightWheel.setCycleEnable(false);
        rightWheel.setAlphaGradual(0.6f);
        rightWheel.setDivider(Color.parseColor("#D4B9A3"), CommonTools.dpToPx(2));
        rightWheel.setSolid(Color.WHITE, Color.WHITE);
        rightWheel.setLabelColor(Color.GRAY);
        rightWheel.setLabelSelectColor(Color.BLACK);


        return v;
    }

    public void setLeftLabels(ArrayList<String> leftLabels) {
        this.leftLabels = leftLabels;

    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setGroupedModels(HashMap<String, List<YlxGetClothesTimeGrandsonModel>> groupedModels) {
        this.groupedModels = groupedModels;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.time_picker_dialog_tv_cancel:
                if (listener != null) {
                    listener.onCancel();
                } else {
                    // With a listener set, cancel does not dismiss, so closing the dialog is then
                    // the listener's job.
                    dismiss();
                }
                break;
            case R.id.time_picker_dialog_tv_confrim:
                if (listener != null) {

                    // The date label and slot label are joined with no separator. Without a
                    // listener, confirm does nothing and the dialog stays open.
                    result = leftSelected + rightSelected;
                    listener.onConfirm(result, selectedDate, selectedFetchStart, selectedFetchEnd, selectedDayMillis);
                }
                break;
        }
    }

    public void setOnSelectListener(OnSelectListener l) {
        listener = l;

    }


    public interface OnSelectListener {

        /**
         * selectedTimeStart and selectedTimeEnd are the chosen slot's fetchStart and fetchEnd.
         * millis is the chosen date's first slot start shifted by 259200000 ms.
         */
        void onConfirm(String result, String selectedDate, long selectedTimeStart, long selectedTimeEnd, long millis);

        void onCancel();
    }
}
