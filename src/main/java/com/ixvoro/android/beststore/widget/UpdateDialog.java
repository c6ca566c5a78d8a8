/*
 * Shows an update prompt with a title, content in an EditText, an update control and a close area.
 * The text and the closeHidden flag are set before showing and are written to the instance-state
 * Bundle, so a recreated dialog restores them in onCreateView. Hiding the close area also makes
 * the dialog non-cancelable. Both controls report to OnUpdateListener.
 */
package com.ixvoro.android.beststore.widget;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.beststore.R;

public class UpdateDialog extends DialogFragment implements View.OnClickListener {


    private TextView titleView;
    private EditText contentEdit;
    private TextView updateButton;
    private String title;
    private String content;
    private OnUpdateListener listener;
    private boolean closeHidden = false;
    private LinearLayout closeLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These keys must match the ones written in onSaveInstanceState.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            content = savedInstanceState.getString("content");
            closeHidden = savedInstanceState.getBoolean("closeHidden", false);
        }
        View view = inflater.inflate(R.layout.update_dialog, container, true);
        titleView = (TextView) view.findViewById(R.id.update_dialog_tv_title);
        contentEdit = (EditText) view.findViewById(R.id.update_dialog_et_content);
        updateButton = (TextView) view.findViewById(R.id.update_dialog_tv_update);
        closeLayout = (LinearLayout) view.findViewById(R.id.update_dialog_close_layout);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        titleView.setText(title);
        contentEdit.setText(content);
        // hideCloseButton uses closeLayout, so it can run only after the view lookups above;
        // calling it before onCreateView would use a null field.
        if (closeHidden) {
            hideCloseButton();
        }
        closeLayout.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("content", content);
        outState.putBoolean("closeHidden", closeHidden);
    }

    public void hideCloseButton() {
        // INVISIBLE rather than GONE keeps the close area's space in the layout.
        closeLayout.setVisibility(View.INVISIBLE);
        // Back press and outside touches can no longer dismiss the dialog, so the update control
        // is the only way out the dialog offers.
        this.setCancelable(false);
    }


    public void setCloseHidden(boolean isCloseHidden) {
        // Takes effect at the next onCreateView, since the close area is only hidden there.
        this.closeHidden = isCloseHidden;

    }

    public void setTitleAndContent(String title, String content) {
        this.content = content;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.update_dialog_tv_update:
                // Without a listener, update does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onUpdate();
                }
                break;
            case R.id.update_dialog_close_layout:
                if (listener != null) {
                    listener.onClose();
                } else {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    public void setOnUpdateListener(OnUpdateListener l) {
        listener = l;

    }


    public interface OnUpdateListener {
        void onUpdate();

        void onClose();
    }
}
