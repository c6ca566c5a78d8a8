/*
 * Feeds a RecyclerView a flat shopping-cart list in which each depot header is followed by its SKU
 * rows, and turns taps on those rows into cart requests. Each SKU row has a selection checkbox,
 * plus and minus controls, and delete on long press. Its requests go through three API objects
 * whose callbacks rebuild or trim the shared cartItems list, refresh the view and notify the host
 * through the listener interfaces. cartMode decides whether ticking a row asks the server to
 * change its selected flag or only flips a local delSelected mark used for bulk deletion. The API
 * objects, waiting view and callbacks are adapter-wide state that each SKU holder reassigns when
 * it is created.
 */
package com.ixvoro.android.beststore.view.store.oversea;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.OverSeaAddCartRequest;
import com.ixvoro.android.beststore.api.OverSeaDeleteShopCartApi;
import com.ixvoro.android.beststore.api.OverSeaModifyStatusApi2;
import com.ixvoro.android.beststore.model.request.OverSeaModifyStatusSingleRequestModel;
import com.ixvoro.android.beststore.model.response.OverSeaAddShopCartGrandsonModel;
import com.ixvoro.android.beststore.model.response.OverSeaAddShopCartModel;
import com.ixvoro.android.beststore.model.response.OverSeaShopCartDetailChildModel;
import com.ixvoro.android.beststore.model.response.OverSeaShopCartDetailModel;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.image.ImageLoader;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.widget.AlertDialog;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OverSeaCartAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Mixed list read by position: an OverSeaShopCartDetailChildModel depot header followed by
     * that depot's OverSeaAddShopCartGrandsonModel SKUs, which is how both list-rebuilding
     * callbacks lay it out. The callbacks clear and refill this same list object, so a list passed
     * to setCartItems is changed in place.
     */
    private List<Object> cartItems;
    /**
     * These three API objects and the waiting view are assigned in every OverSeaCartViewHolder
     * constructor, so each new holder replaces them and its own callbacks then receive the
     * responses.
     */
    private OverSeaModifyStatusApi2 selectPresenter;
    private OverSeaDeleteShopCartApi deletePresenter;
    private OverSeaAddCartRequest modifyPresenter;
    private WaitingView waitingView;
    /**
     * Only gates opening the detail page on a row tap; it has no effect on selection or quantity
     * changes.
     */
    private boolean editable;
    private OnSelectAllListener selectAllListener;
    private OnLoadListener loadListener;
    private OnCartActionListener actionListener;
    private OnCartEmptyListener emptyListener;
    private OnSelectionChangedListener selectionListener;
    /**
     * Requests handed to the delete API. The whole list is sent again on each confirm and is
     * cleared only after a successful delete, together with pendingDeleteItems, which holds the
     * rows to drop locally once that success arrives.
     */
    private List<OverSeaModifyStatusSingleRequestModel> deleteRequests = new ArrayList<>();
    private List<OverSeaAddShopCartGrandsonModel> pendingDeleteItems = new ArrayList<>();
    private OverSeaModifyStatusSingleRequestModel deleteRequest = new OverSeaModifyStatusSingleRequestModel();
    // 0: selection is synced with the server; otherwise items are only marked locally for deletion
    private int cartMode = -1;

    public OverSeaCartAdapter(Context context) {
        this.context = context;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Rebinds every row because bindItem and onClick both read cartMode for the checkbox state and
     * the click rules.
     */
    public void setCartMode(int mode) {
        this.cartMode = mode;
        notifyDataSetChanged();
    }

    public int getCartMode() {
        return cartMode;
    }

    /**
     * A null list becomes an empty one, so getItemCount and the callbacks can iterate it; a
     * non-null list is kept by reference.
     */
    public void setCartItems(List<Object> items) {
        if (items == null) {
            cartItems = new ArrayList<Object>();
        } else {
            cartItems = items;
        }
        notifyDataSetChanged();
    }

    /**
     * Collects SKU rows marked locally with delSelected, in list order, skipping depot headers and
     * ignoring the server-side selected flag. It needs setCartItems to have run, since cartItems
     * is not null-checked here.
     */
    public List<OverSeaAddShopCartGrandsonModel> getSelectedGrandsons() {
        List<OverSeaAddShopCartGrandsonModel> selected = new ArrayList<>();
        for (Object item : cartItems) {
            if (item instanceof OverSeaAddShopCartGrandsonModel
                    && ((OverSeaAddShopCartGrandsonModel) item).delSelected) {
                selected.add((OverSeaAddShopCartGrandsonModel) item);
            }
        }
        return selected;
    }

    /**
     * Type 1 is a depot header and 2 a SKU row; onCreateViewHolder inflates by the same numbers.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = cartItems.get(position);
        if (item instanceof OverSeaShopCartDetailChildModel) {
            return 1;
        } else if (item instanceof OverSeaAddShopCartGrandsonModel) {
            return 2;
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int typeSku) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        // attachToRoot is false because RecyclerView adds the inflated view to the parent itself.
        if (typeSku == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.view_over_sea_cart_depot_item, parent, false);
            viewHolder = new OverSeaCartDepotViewHolder(view);
        } else if (typeSku == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.view_over_sea_cart_item, parent, false);
            viewHolder = new OverSeaCartViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast of the list item matches the holder because the holder's type came from
        // getItemViewType for this same position.
        if (holder instanceof OverSeaCartDepotViewHolder) {
            OverSeaCartDepotViewHolder depotViewHolder = (OverSeaCartDepotViewHolder) holder;
            OverSeaShopCartDetailChildModel item = (OverSeaShopCartDetailChildModel) cartItems.get(position);
            if (item != null) {
                depotViewHolder.bindDepot(item);
            }
        } else if (holder instanceof OverSeaCartViewHolder) {
            OverSeaCartViewHolder skuViewHolder = (OverSeaCartViewHolder) holder;
            OverSeaAddShopCartGrandsonModel item = (OverSeaAddShopCartGrandsonModel) cartItems.get(position);
            if (item != null) {
                skuViewHolder.bindItem(item);
            }

            // Only the final entry of the whole list gets true, which hides its itemView and shows
            // viewShow; with five entries, for example, only position 4 is switched.
            if (position == cartItems.size() - 1) {
                skuViewHolder.setItemHidden(true);
            } else {
                skuViewHolder.setItemHidden(false);
            }
        }
    }

    /**
     * Returns 0 until setCartItems has supplied a list.
     */
    @Override
    public int getItemCount() {
        return cartItems != null ? cartItems.size() : 0;
    }

    public void setSelectAllListener(OnSelectAllListener listener) {
        this.selectAllListener = listener;
    }

    public void setLoadListener(OnLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setActionListener(OnCartActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setEmptyListener(OnCartEmptyListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    public void setSelectionListener(OnSelectionChangedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Receives the server's select-all status after a synced toggle, or after a local toggle
     * whether every SKU row is marked.
     */
    public interface OnSelectAllListener {
        void onSelectAllChanged(boolean allSelected);
    }

    /**
     * onLoaded(true) follows a selection rebuild; after a quantity change it gets true in mode 0
     * and false in mode 1.
     */
    public interface OnLoadListener {
        void onLoaded(boolean loaded);
    }

    public interface OnCartActionListener {
    }

    /**
     * Raised after a successful delete whose response lists no depots.
     */
    public interface OnCartEmptyListener {
        void onCartEmpty(boolean empty);
    }

    /**
     * Reports whether at least one SKU is selected: the server flag when selectCallback rebuilds
     * the list, the local mark after a local toggle.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged(boolean hasSelection);
    }
    /**
     * One SKU row. It binds the model into the views and routes checkbox, tap, long-press and plus
     * or minus clicks. It also holds the callbacks that apply API responses to the adapter's list.
     */
    public class OverSeaCartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.view_over_sea_item_cb_selecte)
        CheckBox cbSelecte;
        @Bind(R.id.view_over_sea_item_iv_icon)
        ImageView ivIcon;
        @Bind(R.id.view_over_sea_item_iv_already_laid)
        ImageView ivAlreadLaid;
        @Bind(R.id.view_over_sea_item_iv_floridian)
        ImageView ivFloridian;
        @Bind(R.id.view_over_sea_item_tv_shop_name)
        TextView tvShopName;
        @Bind(R.id.view_over_sea_item_price)
        TextView tvPrice;
        @Bind(R.id.view_over_sea_item_taxes)
        TextView tvTaxes;
        @Bind(R.id.view_over_sea_item_iv_sub_enable)
        ImageView ivSubEnable;
        @Bind(R.id.view_over_sea_item_iv_sub_noEnable)
        ImageView ivSubNoEnable;
        @Bind(R.id.view_over_sea_item_ll_sub)
        LinearLayout llSub;
        @Bind(R.id.view_over_sea_item_tv_count)
        TextView tvCount;
        @Bind(R.id.view_over_sea_item_iv_add_enable)
        ImageView ivAddEnable;
        @Bind(R.id.view_over_sea_item_iv_add_disable)
        ImageView ivAddDisable;
        @Bind(R.id.view_over_sea_item_ll_add)
        LinearLayout llAdd;
        @Bind(R.id.view_over_sea_cart_item_ll_container)
        LinearLayout llContainer;
        @Bind(R.id.view_over_sea_cart_item_ll_parent)
        LinearLayout llParent;
        @Bind(R.id.view_over_sea_cart_item_ll_checkbox)
        LinearLayout llCheckBox;
        @Bind(R.id.view_over_sea_cart_item_view)
        View itemView;
        @Bind(R.id.view_over_sea_cart_item_view_show)
        View viewShow;
        /**
         * The model last passed to bindItem; the click handlers act on it, so they follow the row
         * this holder currently shows.
         */
        private OverSeaAddShopCartGrandsonModel item;
        private double total = 0;

        /**
         * true collapses the holder's itemView field and reveals viewShow; false restores the
         * normal row.
         */
        public void setItemHidden(boolean show) {
            if (show) {
                itemView.setVisibility(View.GONE);
                viewShow.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                viewShow.setVisibility(View.GONE);
            }
        }

        /**
         * 删除购物车商品回调
         */
        OverSeaDeleteShopCartApi.DeleteShopCartListener deleteCallback = new OverSeaDeleteShopCartApi.DeleteShopCartListener() {
            @Override
            public void onSuccess(OverSeaShopCartDetailModel model) {
                // Drops each pending row from the list by equality, then clears both delete lists
                // so the next long press starts a new batch.
                waitingView.hide();
                HashMap<String, Object> map = new HashMap<>();
                for (int i = 0; i < pendingDeleteItems.size(); i++) {
                    OverSeaAddShopCartGrandsonModel item = pendingDeleteItems.get(i);
                    if (cartItems.contains(item)) {
                        cartItems.remove(item);
                    }

                    // Checked once per removed item, so a response with no depots fires
                    // onCartEmpty(true) once for each item in the batch.
                    if (model.depotList.isEmpty() && emptyListener != null) {
                        emptyListener.onCartEmpty(true);
                    }
                }
                // Both the global goods activity and the commodity detail activity get
                // refresh=true, the same message sent after a quantity change.
                map.put("refresh", true);
                pendingDeleteItems.clear();
                deleteRequests.clear();
                notifyDataSetChanged();
                ActivityStack.getInstance().sendDataToActivity(OverSeaGlobalGoodActivity.class, map);
                ActivityStack.getInstance().sendDataToActivity(OverSeaAmoyCommodityDetailsActivity.class, map);
                CommonTools.showToast("商品删除成功");
            }

            @Override
            public void onFailure(String error) {
                // deleteRequests and pendingDeleteItems are kept, so the next confirmed delete
                // sends the earlier requests again along with its own.
                waitingView.hide();
                CommonTools.showToast(error);
            }
        };
        /**
         * 单选、取消选择回调
         */
        OverSeaModifyStatusApi2.ModifyStatusListener selectCallback = new OverSeaModifyStatusApi2.ModifyStatusListener() {
            @Override
            public void onSuccess(OverSeaShopCartDetailModel model) {
                waitingView.hide();
                // The server response replaces the whole list rather than patching only the
                // toggled row.
                cartItems.clear();
                if (model != null) {
                    if (model.selectAllStatus == 1) {//1：全选
                        if (selectAllListener != null) {
                            selectAllListener.onSelectAllChanged(true);
                        }
                    } else {
                        if (selectAllListener != null) {
                            selectAllListener.onSelectAllChanged(false);
                        }
                    }
                    List<OverSeaShopCartDetailChildModel> depotList = model.depotList;
                    if (depotList != null) {
                        // Example: depot A with SKUs s1 (selected 0) and s2 (selected 1), and
                        // depot B with s3, give the list [A, s1, s2, B, s3] and selected true,
                        // because one SKU flag of 1 is enough.
                        boolean selected = false;
                        for (int i = 0; i < depotList.size(); i++) {
                            OverSeaShopCartDetailChildModel depotChild = depotList.get(i);
                            cartItems.add(depotChild);
                            if (depotChild.skuList != null) {
                                for (int j = 0; j < depotChild.skuList.size(); j++) {
                                    OverSeaAddShopCartGrandsonModel sku = depotChild.skuList.get(j);
                                    if (sku.selected == 1) {
                                        selected = true;
                                    }
                                    cartItems.add(sku);
                                }
                            }
                        }
                        if (selectionListener != null) {
                            selectionListener.onSelectionChanged(selected);
                        }

                        // Fired only when the response carries a depot list, even an empty one.
                        if (loadListener != null) {
                            loadListener.onLoaded(true);
                        }
                    }
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String error) {
                waitingView.hide();
                CommonTools.showToast(error);
            }
        };
        /**
         * 商品数量回调
         */
        OverSeaAddCartRequest.CartResultListener modifyCallback = new OverSeaAddCartRequest.CartResultListener() {
            @Override
            public void onSuccess(OverSeaAddShopCartModel model) {
                waitingView.hide();
                // Local delete marks do not come back from the server. They are saved under a
                // depotId-hitaoSkuId key before the list is cleared and then restored onto the
                // matching new models; for example, depotId 3 and hitaoSkuId 17 give the key
                // "3-17".
                HashMap<String, Boolean> settedMap = new HashMap<>();
                for (Object object : cartItems) {
                    if (object instanceof OverSeaAddShopCartGrandsonModel) {
                        settedMap.put(((OverSeaAddShopCartGrandsonModel) object).depotId + "-" + ((OverSeaAddShopCartGrandsonModel) object).hitaoSkuId, ((OverSeaAddShopCartGrandsonModel) object).delSelected);
                    }
                }
                cartItems.clear();
                if (model != null) {
                    HashMap<String, Object> map = new HashMap<>();
                    List<OverSeaShopCartDetailChildModel> depotList = model.depotList;
                    List<OverSeaAddShopCartGrandsonModel> skuList = null;
                    // An empty depot list skips the refresh message and the load callback and
                    // leaves the list empty.
                    if (!depotList.isEmpty()) {
                        for (int i = 0; i < depotList.size(); i++) {
                            OverSeaShopCartDetailChildModel depotItem = depotList.get(i);
                            cartItems.add(depotItem);
                            skuList = depotItem.skuList;
                            for (int j = 0; j < skuList.size(); j++) {
                                OverSeaAddShopCartGrandsonModel skuItem = skuList.get(j);
                                // A SKU with no saved key keeps whatever delSelected the new model
                                // holds.
                                if (settedMap.containsKey(skuItem.depotId + "-" + skuItem.hitaoSkuId)) {
                                    skuItem.delSelected = settedMap.get(skuItem.depotId + "-" + skuItem.hitaoSkuId);
                                }
                                cartItems.add(skuItem);
                            }
                        }

                        // skuList still points at the last depot's SKUs, so the refresh is sent
                        // only when that last depot has at least one SKU.
                        if (skuList != null && !skuList.isEmpty()) {
                            map.put("refresh", true);
                            ActivityStack.getInstance().sendDataToActivity(OverSeaGlobalGoodActivity.class, map);
                            ActivityStack.getInstance().sendDataToActivity(OverSeaAmoyCommodityDetailsActivity.class, map);
                        }
                        // Any other mode, including the initial -1, triggers no load callback.
                        if (loadListener != null && cartMode == 0) {
                            loadListener.onLoaded(true);
                        } else if (loadListener != null && cartMode == 1) {
                            loadListener.onLoaded(false);
                        }
                    }

                    notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String error) {
                waitingView.hide();
                CommonTools.showToast(error);
            }
        };

        public OverSeaCartViewHolder(View itemView) {
            super(itemView);
            // Binding must run first so the layouts given listeners below are not null.
            ButterKnife.bind(this, itemView);
            llSub.setOnClickListener(this);
            llAdd.setOnClickListener(this);
            llCheckBox.setOnClickListener(this);
            llParent.setOnClickListener(this);
            // These assignments replace the adapter-wide objects each time a holder is created, so
            // the newest holder's callbacks handle responses for every row. Each callback uses
            // only adapter-wide fields, not this holder's item.
            selectPresenter = new OverSeaModifyStatusApi2(selectCallback);
            deletePresenter = new OverSeaDeleteShopCartApi(deleteCallback);
            modifyPresenter = new OverSeaAddCartRequest(modifyCallback);
            waitingView = new WaitingView(context);
            // A long press asks for confirmation and, on confirm, deletes the row this holder
            // shows; returning true keeps the tap listener from also firing.
            llParent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    new AlertDialog(context, "是否删除该商品",
                            "取消",
                            "确定",
                            new AlertDialog.AlertDialogListener() {
                                @Override
                                public void onConfirm() {
                                    // Each confirm puts a new request object into deleteRequest,
                                    // and deleteRequests receives that reference.
                                    deleteRequest = new OverSeaModifyStatusSingleRequestModel();
                                    // The request carries the SKU's property value ids, SKU id and
                                    // depot id, the same fields the selection request sends.
                                    deleteRequest.propertyValueIdStr = item.propertyValueIdStr;
                                    deleteRequest.hitaoSkuId = item.hitaoSkuId;
                                    deleteRequest.depotId = item.depotId;
                                    deleteRequests.add(deleteRequest);
                                    pendingDeleteItems.add(item);
                                    // The whole accumulated list is sent, not only the new
                                    // request.
                                    deletePresenter.deleteShopCart(deleteRequests);
                                    waitingView.show();
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).show();
                    return true;
                }
            });
        }

        /**
         * Sets the checkbox, availability badges, image, texts and the enabled state of the plus
         * and minus icons from the model; a null model leaves the holder as it was.
         */
        public void bindItem(OverSeaAddShopCartGrandsonModel item) {
            if (item != null) {
                this.item = item;
                // Mode 0 shows the server's selected flag; every other mode shows the local
                // delSelected mark.
                if (cartMode == 0) {
                    if (item.selected == 1) {//1:已经选中
                        cbSelecte.setChecked(true);
                    } else {
                        cbSelecte.setChecked(false);
                    }
                } else {
                    cbSelecte.setChecked(item.delSelected);
                }
                // putawayStatus 0 and 2 each show their own badge and hide the quantity container;
                // any other value shows the container with no badge.
                if (item.putawayStatus == 0) {
                    ivAlreadLaid.setVisibility(View.VISIBLE);
                    llContainer.setVisibility(View.GONE);
                    ivFloridian.setVisibility(View.GONE);
                } else if (item.putawayStatus == 2) {
                    ivAlreadLaid.setVisibility(View.GONE);
                    llContainer.setVisibility(View.GONE);
                    ivFloridian.setVisibility(View.VISIBLE);
                } else {
                    ivFloridian.setVisibility(View.GONE);
                    ivAlreadLaid.setVisibility(View.GONE);
                    llContainer.setVisibility(View.VISIBLE);
                }
                ImageLoader.loadImage(context, item.imageUrl, ivIcon);
                tvShopName.setText(item.skuName);
                tvPrice.setText("￥" + item.salePrice);
                tvTaxes.setText("税费:￥" + item.tariffFee);
                tvCount.setText(String.valueOf(item.num));
                // i re-reads the count just written, so it equals item.num.
                int i = Integer.parseInt(tvCount.getText().toString().trim());
                // Checked before the stock test, so a count of 1 disables minus, and plus too
                // when stock is 1. The icons set here are what onClick reads to allow or refuse a
                // change.
                if (1 == item.num) {
                    ivSubNoEnable.setVisibility(View.VISIBLE);
                    ivAddEnable.setVisibility(i >= item.stock ? View.GONE : View.VISIBLE);
                    ivSubEnable.setVisibility(View.GONE);
                    ivAddDisable.setVisibility(i >= item.stock ? View.VISIBLE : View.GONE);
                } else if (i >= item.stock) {
                    ivAddDisable.setVisibility(View.VISIBLE);
                    ivSubEnable.setVisibility(View.VISIBLE);
                    ivAddEnable.setVisibility(View.GONE);
                    ivSubNoEnable.setVisibility(View.GONE);
                } else {
                    ivSubNoEnable.setVisibility(View.GONE);
                    ivSubEnable.setVisibility(View.VISIBLE);
                    ivAddDisable.setVisibility(View.GONE);
                    ivAddEnable.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.view_over_sea_cart_item_ll_checkbox:
                    // In mode 0 only rows with putawayStatus 1, the ones showing the quantity
                    // container, can be toggled; in other modes any row can be marked for
                    // deletion.
                    if (cartMode != 0 || item.putawayStatus == 1) {
                        toggleSelected();
                    }
                    break;
                case R.id.view_over_sea_cart_item_ll_parent:
                    // Opens the detail activity with the SKU id only when the cart is editable and
                    // in mode 0; taps in other modes do nothing here.
                    if (editable && cartMode == 0) {
                        Bundle bundle = new Bundle();
                        if (item != null) {
                            bundle.putInt("hitaoSkuId", item.hitaoSkuId);
                        }
                        ActivityStack.getInstance().startActivityOrBackTo(OverSeaAmoyCommodityDetailsActivity.class, true, bundle);
                    }
                    break;
                case R.id.view_over_sea_item_ll_sub:
                    // The plus and minus icons set by bindItem act as the limits: a visible
                    // disabled icon blocks the request and shows a toast instead.
                    if (ivSubNoEnable.getVisibility() == View.VISIBLE) {
                        CommonTools.showToast("商品数量不能小于1");
                    } else {
                        modifyCount(1);
                    }
                    break;
                case R.id.view_over_sea_item_ll_add:
                    if (ivAddDisable.getVisibility() == View.VISIBLE) {
                        CommonTools.showToast("已加到最大库存量");
                    } else {
                        modifyCount(0);
                    }
                    break;
            }
        }

        /**
         * A minus tap passes type 1 and a plus tap type 0, each with a step of 1; the result
         * arrives in modifyCallback, which rebuilds the list.
         */
        private void modifyCount(int type) {
            if (item != null) {
                modifyPresenter.addOverSeaCart(item.depotId, item.hitaoSkuId, 1, type,
                        item.propertyValueIdStr, item.propertyValueStr, item.salePrice, item.tariff);
                waitingView.show();
            }
        }

        /**
         * Mode 0 asks the server to flip the row's selection and lets selectCallback rebuild the
         * list. Other modes flip delSelected locally and recompute the flags for the listeners.
         */
        private void toggleSelected() {
            if (cartMode == 0) {
                if (item != null) {
                    selectPresenter.requestModifyStatus(item.depotId, item.hitaoSkuId, item.propertyValueIdStr);
                    waitingView.show();
                }
            } else {
                item.delSelected = !item.delSelected;
                notifyDataSetChanged();
                // all starts true and has starts false, so a list with no SKU rows reports all
                // selected and nothing selected. For example, three SKUs with two marked give has
                // true and all false.
                boolean all = true;
                boolean has = false;
                for (Object object : cartItems) {
                    if (object instanceof OverSeaAddShopCartGrandsonModel) {
                        if (((OverSeaAddShopCartGrandsonModel) object).delSelected) {
                            has = true;
                        } else {
                            all = false;
                        }
                    }
                }
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(has);
                }

                if (selectAllListener != null) {
                    selectAllListener.onSelectAllChanged(all);
                }
            }
        }
    }
    /**
     * Header row for one depot, showing its name and a flag image.
     */
    public class OverSeaCartDepotViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.view_over_sea_cart_depot_item_iv_depot)
        ImageView ivDepot;
        @Bind(R.id.view_over_sea_cart_depot_item_tv_name)
        TextView tvName;

        public OverSeaCartDepotViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindDepot(OverSeaShopCartDetailChildModel item) {
            if (item != null) {
                tvName.setText(item.depotName);
                // The flag image is the same resource for every depot; only the name varies.
                ImageLoader.loadImage(context, R.mipmap.national_flag, ivDepot);
            }
        }
    }
}
