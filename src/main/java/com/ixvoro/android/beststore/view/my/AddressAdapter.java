/*
 * Lists saved delivery addresses in a RecyclerView and lets the user pick, edit or delete one. The
 * adapter holds the list and three settings, selectable, mode and type, which its inner
 * AddressViewHolder reads when drawing a row and handling taps. Choosing a row makes it the only
 * selected entry, sends it with type to three other activities and closes the current screen. A
 * long press asks for confirmation and deletes through ContactDetail, then tells the same
 * activities to refresh and notifies SelectListener.
 */
package com.ixvoro.android.beststore.view.my;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.ContactDetail;
import com.ixvoro.android.beststore.model.request.AddressRequestModel;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.order.ConfirmOrderActivity;
import com.ixvoro.android.beststore.view.store.oversea.OverSeaConfirmActivity;
import com.ixvoro.android.beststore.view.store.ylx.YlxToHomeDetailActivity;
import com.ixvoro.android.beststore.widget.AlertDialog;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.HashMap;
import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Holds the caller's list object itself: choose() changes isSelect on its entries and the
     * delete callback removes entries in place.
     */
    private List<AddressRequestModel> addresses;

    private WaitingView waitingView;

    /**
     * When false, tapping a row does nothing; editing and long-press delete still work.
     */
    private boolean selectable;

    /**
     * Passed on unchanged under the key "type" together with the chosen address.
     */
    private int type;

    /**
     * Controls how rows are drawn. Mode 2 greys out unavailable addresses and blocks choosing
     * them, mode 1 adds formatAddress to the address line, and any other value fills no text.
     */
    private int mode;

    private SelectListener selectListener;


    public AddressAdapter(Context context) {
        this.context = context;
        // One waiting view is shared by the delete requests of every row.
        waitingView = new WaitingView(this.context);
    }

    public void setAddresses(List<AddressRequestModel> addresses) {
        this.addresses = addresses;
        // Redraws all rows; passing null shows an empty list, since getItemCount counts null as
        // zero.
        notifyDataSetChanged();
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isSelectable() {
        return selectable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(LayoutInflater.from(context).inflate(R.layout.view_address_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The last row passes true, which hides its divider, and every other row shows one. For
        // example, with three addresses, positions 0 and 1 show a divider and position 2 does not.
        if (holder instanceof AddressViewHolder) {
            ((AddressViewHolder) holder).bind(addresses.get(position));
            if (position == addresses.size() - 1) {
                ((AddressViewHolder) holder).setDividerVisible(true);
            } else {
                ((AddressViewHolder) holder).setDividerVisible(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return addresses == null ? 0 : addresses.size();
    }

    class AddressViewHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.view_address_item_layout_tv_name)
        TextView tvName;
        @Bind(R.id.view_address_item_layout_tv_phone)
        TextView tvPhone;
        @Bind(R.id.view_address_item_layout_tv_address)
        TextView tvAddress;
        @Bind(R.id.view_address_item_layout_v_divider)
        View vDivider;

        @Bind(R.id.view_address_item_layout_iv_selected)
        ImageView ivSelected;
        @Bind(R.id.view_address_item_layout_ll_address)
        LinearLayout llAddress;
        @Bind(R.id.view_address_item_layout_ll_item)
        LinearLayout llItem;
        private AddressRequestModel address;

        public AddressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The long-press listener is set once per holder and reads the holder's address field
            // when it fires, so it acts on whichever address was bound most recently.
            llItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    final AlertDialog dialog = new AlertDialog(context, "删除", "取消", "删除", new AlertDialog.AlertDialogListener() {

                        @Override
                        public void onConfirm() {
                            ContactDetail contactDetail = new ContactDetail(deleteListener);
                            // Deletion is a ContactDetail request keyed by contactId; the result
                            // arrives in deleteListener.
                            contactDetail.load(address.contactId);
                            waitingView.show();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.setContent("确定删除该收货地址？");
                    dialog.showDialog();
                    // Returning true consumes the long press, so the row's click handler does not
                    // also run.
                    return true;
                }
            });
        }

        public void bind(AddressRequestModel address) {
            // A null address leaves the row showing whatever it was bound to before.
            if (address == null) return;
            this.address = address;
            // mode 2 greys out addresses that are not available
            if (mode == 2) {
                // In mode 2, any value other than 1 draws the row in light grey, while an
                // available address is drawn in dark text.
                if (address.available != 1) {
                    tvName.setText(address.receiver);
                    tvPhone.setText(address.mobilePhone);
                    // The parts are joined with no separator, and in mode 2 formatAddress is left
                    // out.
                    tvAddress.setText(address.city + address.county + address.street + address.addressName);
                    tvName.setTextColor(Color.parseColor("#DDDDDD"));
                    tvPhone.setTextColor(Color.parseColor("#DDDDDD"));
                    tvAddress.setTextColor(Color.parseColor("#DDDDDD"));
                } else {
                    llAddress.setClickable(true);
                    tvName.setText(address.receiver);
                    tvPhone.setText(address.mobilePhone);
                    tvAddress.setText(address.city + address.county + address.street + address.addressName);
                    tvName.setTextColor(Color.parseColor("#333333"));
                    tvPhone.setTextColor(Color.parseColor("#333333"));
                    tvAddress.setTextColor(Color.parseColor("#333333"));
                }
            } else if (mode == 1) {
                tvName.setText(address.receiver);
                tvPhone.setText(address.mobilePhone);
                tvAddress.setText(address.city + address.county + address.street + address.formatAddress + address.addressName);
                if (address.isSelect) {
                    ivSelected.setVisibility(View.VISIBLE);
                } else {
                    ivSelected.setVisibility(View.GONE);
                }
            }

            // Runs for every mode, so the check mark follows isSelect even when mode is neither 1
            // nor 2.
            if (address.isSelect) {
                ivSelected.setVisibility(View.VISIBLE);

            } else {
                ivSelected.setVisibility(View.GONE);
            }

        }

        public void setDividerVisible(boolean visible) {
            // A value of true hides the divider and false shows it.
            if (!visible) {
                vDivider.setVisibility(View.VISIBLE);
            } else {
                vDivider.setVisibility(View.GONE);
            }
        }

        @OnClick(R.id.view_address_item_layout_ll_edit)
        public void editAddress() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("edit", true);
            bundle.putString("address", JsonUtil.toJson(address));
            ActivityStack.getInstance().startActivityOrBackTo(NewRecAddressActivity.class, false, bundle);
        }

        @OnClick(R.id.view_address_item_layout_ll_item)
        public void choose() {
            // Checks run in order: a list that is not selectable ignores the tap, and in mode 2 an
            // unavailable address only shows a toast.
            if (!selectable) return;
            if (address != null && mode == 2) {
                if (address.available != 1) {
                    CommonTools.showToast("该地址不在所选洗衣服务城市");
                    return;
                }
            }
            // Clearing every entry first leaves only this address selected when the list redraws.
            for (AddressRequestModel addressItem : addresses) {
                addressItem.isSelect = false;
            }
            address.isSelect = true;
            notifyDataSetChanged();
            HashMap<String, Object> params = new HashMap<>();
            params.put("address", JsonUtil.toJson(address));
            params.put("type", type);
            // All three activities get the same params through ActivityStack, and then the top
            // screen is finished.
            ActivityStack.getInstance().sendDataToActivity(YlxToHomeDetailActivity.class, params);
            ActivityStack.getInstance().sendDataToActivity(ConfirmOrderActivity.class, params);
            ActivityStack.getInstance().sendDataToActivity(OverSeaConfirmActivity.class, params);
            ActivityStack.getInstance().finishTopActivity();
        }

        ContactDetail.ContactDetailListener deleteListener = new ContactDetail.ContactDetailListener() {
            @Override
            public void onSuccess() {
                waitingView.hide();
                CommonTools.showCustomToast("已删除");
                // Removes this holder's address object from the shared list; its contactId is
                // still read below from the same object.
                addresses.remove(address);
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("refresh", true);
                // Receivers get refresh set to true along with the deleted contactId.
                params.put("contactId", address.contactId);
                ActivityStack.getInstance().sendDataToActivity(ConfirmOrderActivity.class, params);
                ActivityStack.getInstance().sendDataToActivity(OverSeaConfirmActivity.class, params);
                ActivityStack.getInstance().sendDataToActivity(YlxToHomeDetailActivity.class, params);
                notifyDataSetChanged();
                if (selectListener != null) {
                    // Always reports true after a delete, so the owner can react to the changed
                    // list.
                    selectListener.onSelectChanged(true);
                }
            }

            @Override
            public void onError(String msg) {
                waitingView.hide();
                CommonTools.showToast(msg);
            }
        };

    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface SelectListener {
        void onSelectChanged(boolean select);
    }
}
