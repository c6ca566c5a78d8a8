/*
 * Lists overseas real-name credentials in a RecyclerView. Each row shows the name and ID number, a
 * checkmark when its authId equals selectedAuthId, and a placeholder in place of the content on
 * the last row. Tapping a row in select mode sends that credential as JSON to
 * OverSeaConfirmActivity and closes the top activity. The edit area opens the editor for the row's
 * authId. A confirmed long press sends a request whose success removes the row and notifies both
 * OverSeaConfirmActivity and the listener. Holders read the adapter's list, selectedAuthId and
 * selectMode directly.
 */
package com.ixvoro.android.beststore.view.my;

import android.content.Context;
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

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.AuthInfoRequest;
import com.ixvoro.android.beststore.model.response.OverSeaCredentialsInfo;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.store.oversea.OverSeaConfirmActivity;
import com.ixvoro.android.beststore.view.store.oversea.OverSeaEditCertificationActivity;
import com.ixvoro.android.beststore.widget.AlertDialog;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.HashMap;
import java.util.List;

public class CertivicationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<OverSeaCredentialsInfo> credentials;
    private WaitingView waitingView;
    private long selectedAuthId;
    private  boolean selectMode;
    private OnSelectListener listener;

    /**
     * Rebinds every row so the checkmark moves to the credential with this authId.
     */
    public void setSelectedAuthId(long selectedAuthId) {
        this.selectedAuthId = selectedAuthId;
        notifyDataSetChanged();
    }

    /**
     * No rebind here, because the flag is only read when a row is tapped.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * The list is kept by reference. A successful delete later removes entries from this same
     * list, so the caller's list changes too.
     */
    public void setCredentials(List credentials) {
        this.credentials = credentials;
        notifyDataSetChanged();
    }

    public CertivicationAdapter(Context context) {
        this.context = context;
        this.waitingView = new WaitingView(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_over_sea_certivication_item, parent, false);
        CertivicationViewHolder viewHolder = new CertivicationViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CertivicationViewHolder certivicationViewHolder = (CertivicationViewHolder) holder;
        // getItemCount returns 0 for a null list, so binding only happens after setCredentials has
        // supplied items.
        certivicationViewHolder.bind(credentials.get(position));
        // 最后一项显示占位视图
        if (position == credentials.size() -1){
            certivicationViewHolder.showPlaceholder(true);
        } else {
            certivicationViewHolder.showPlaceholder(false);
        }

    }

    @Override
    public int getItemCount() {
        return null == credentials ? 0 : credentials.size();
    }

    public class CertivicationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.view_over_sea_certivication_layout_tv_name)
        TextView tvName;
        @Bind(R.id.view_over_sea_certivication_layout_tv_authIdCardNum)
        TextView tvAuthIdCardNum;
        @Bind(R.id.view_over_sea_certivication_layout_ll_item)
        LinearLayout llItem;
        @Bind(R.id.view_over_sea_certivication_layout_iv_selected)
        ImageView ivSelected;
        @Bind(R.id.vview_over_sea_certivication_layout_ll_edit)
        LinearLayout llEdit;
        @Bind(R.id.view_over_sea_certivication_layout_ll_address)
        LinearLayout llAddress;
        /**
         * This field hides RecyclerView.ViewHolder's itemView, so showPlaceholder toggles the
         * inner content view and not the whole row.
         */
        @Bind(R.id.view_over_sea_certivication_item_view)
        View itemView;
        @Bind(R.id.view_over_sea_certivication_item_view_show)
        View viewShow;

        /**
         * The credential last bound to this holder. The click, edit and delete handlers all act on
         * it.
         */
        private OverSeaCredentialsInfo credential;

        public CertivicationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            llItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog dialog = new AlertDialog(context, "删除", "取消", "确定", new AlertDialog.AlertDialogListener() {
                        @Override
                        public void onConfirm() {
                            AuthInfoRequest authInfoRequest = new AuthInfoRequest(deleteCallback);
                            // Sends the request with the row's authId; deleteCallback handles the
                            // result.
                            authInfoRequest.getAuthInfo(credential.authId);
                            waitingView.show();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    dialog.setContent("确定删除该实名认证？");
                    dialog.show();
                    return true;
                }
            });
            llItem.setOnClickListener(this);
            llEdit.setOnClickListener(this);
        }

        public void bind (OverSeaCredentialsInfo credential){
            // A null credential leaves the previous text and stored credential in place on a
            // recycled holder.
            if (null != credential){
                this.credential = credential;
                tvName.setText(credential.authName);
                tvAuthIdCardNum.setText("身份证：" + credential.authIdCardNum);
                if (credential.isSelected){
                    ivSelected.setVisibility(View.VISIBLE);
                } else {
                    ivSelected.setVisibility(View.GONE);
                }
                // The visibility set here is the one that remains, so the checkmark follows
                // selectedAuthId. With selectedAuthId 9, only the row whose authId is 9 shows it.
                if (credential.authId == selectedAuthId){
                    ivSelected.setVisibility(View.VISIBLE);
                } else {
                    ivSelected.setVisibility(View.GONE);
                }

            }
        }

        public void showPlaceholder(boolean isShow){
            if (isShow){
                viewShow.setVisibility(View.VISIBLE);
                itemView.setVisibility(View.GONE);
            } else {
                viewShow.setVisibility(View.GONE);
                itemView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {

            // A row tap goes to selectAndConfirm, and a tap on the edit area opens the editor with
            // the row's authId.
            switch (v.getId()) {
                case R.id.view_over_sea_certivication_layout_ll_item:
                    selectAndConfirm();
                    break;
                case R.id.vview_over_sea_certivication_layout_ll_edit:
                    Bundle bundle = new Bundle();
                    bundle.putLong("authId", credential.authId);
                    ActivityStack.getInstance().startActivityOrBackTo(OverSeaEditCertificationActivity.class, false, bundle);
                    break;
                default:
                    break;
            }

        }

        /**
         * Does nothing outside select mode. It clears isSelected on every credential and sets it
         * on this one. It sends the data before finishing, so OverSeaConfirmActivity receives the
         * credential under "certivication" while this screen closes.
         */
        private void selectAndConfirm(){
            if (selectMode){
                for (OverSeaCredentialsInfo credentialsInfo : credentials){
                    credentialsInfo.isSelected = false;
                }
                credential.isSelected = true;
                notifyDataSetChanged();
                HashMap<String, Object> data = new HashMap<>();
                data.put("certivication", JsonUtil.toJson(credential));
                ActivityStack.getInstance().sendDataToActivity(OverSeaConfirmActivity.class, data);
                ActivityStack.getInstance().finishTopActivity();
            }
        }
        /**
         * On success, OverSeaConfirmActivity always gets "refresh", plus "update" when the deleted
         * credential was the selected one. The row is then removed from the shared list, the list
         * is redrawn, and the listener is called with true.
         */
        AuthInfoRequest.AuthInfoListener deleteCallback = new AuthInfoRequest.AuthInfoListener() {
            @Override
            public void onSuccess() {
                waitingView.hide();
                CommonTools.showCustomToast("已删除");
                HashMap<String, Object> data = new HashMap<>();
                data.put("refresh", true);
                if (credential.authId == selectedAuthId) {
                    data.put("update", true);
                }
                ActivityStack.getInstance().sendDataToActivity(OverSeaConfirmActivity.class, data);
                credentials.remove(credential);
                notifyDataSetChanged();
                if (null != listener) listener.onSelected(true);
            }

            @Override
            public void onError(String information) {
                waitingView.hide();
                CommonTools.showToast(information);
            }
        };
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Called only after a successful delete, always with true.
     */
    public interface OnSelectListener {
        void onSelected(boolean selected);
    }
}
