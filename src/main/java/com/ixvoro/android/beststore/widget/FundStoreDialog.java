/*
 * Shows a dialog without a title bar that has a title, store name, address and phone, a confirm
 * text button and a close image. onCreateView inflates the layout, binds the views through
 * ButterKnife, fills them from the stored strings and routes both clicks to this class. onClick
 * passes them on to the optional ActionListener. View references are released in onDestroyView.
 */
package com.ixvoro.android.beststore.widget;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class FundStoreDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Package-private so the generated binder can assign it; non-null only between
     * ButterKnife.bind in onCreateView and unbind in onDestroyView.
     */
    @Bind(R.id.fund_store_dialog_tv_title)
    TextView tvTitle;
    @Bind(R.id.fund_store_dialog_tv_store_name)
    TextView tvStoreName;
    @Bind(R.id.fund_store_dialog_tv_address)
    TextView tvAddress;
    @Bind(R.id.fund_store_dialog_tv_phone)
    TextView tvPhone;
    @Bind(R.id.fund_store_dialog_tv_btn_confirm)
    TextView tvBtnConfirm;
    @Bind(R.id.fund_store_dialog_iv_close)
    ImageView ivClose;

    /**
     * Held here until onCreateView copies them into the text views.
     */
    private String title;
    private String storeName, address, phone;
    private ActionListener actionListener;

    /**
     * Confirm never dismisses the dialog here. Close dismisses it only when no listener is set, so
     * a listener has to dismiss in both callbacks itself.
     */
    public interface ActionListener {
        void onConfirm();

        void onClose();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fund_store_dialog, container, true);
        // The dialog's window is changed here because DialogFragment gives the dialog its content
        // only after onCreateView returns, and a window feature has to be requested before that.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Binding has to come before the setText calls below, since the fields are null until
        // then.
        ButterKnife.bind(this, view);
        tvTitle.setText(title);
        tvStoreName.setText(storeName);
        tvAddress.setText(address);
        tvPhone.setText(phone);
        ivClose.setOnClickListener(this);
        tvBtnConfirm.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the two views registered in onCreateView send clicks here; any other id falls
        // through the switch and does nothing.
        switch (v.getId()) {
            case R.id.fund_store_dialog_tv_btn_confirm:
                if (actionListener != null) actionListener.onConfirm();
                break;
            case R.id.fund_store_dialog_iv_close:
                if (actionListener != null) actionListener.onClose();
                else dismiss();
                break;
        }
    }

    /**
     * The listener is read at click time, so it may be set before or after the dialog is shown.
     */
    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Call this before the view is created: the values reach the views only in onCreateView, so
     * later calls do not change a dialog that is already on screen.
     */
    public void setDialogInfo(String title, String storeName, String address, String phone) {
        this.title = title;
        this.storeName = storeName;
        this.address = address;
        this.phone = phone;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super, and the bound fields are null from here on.
        ButterKnife.unbind(this);
    }
}
