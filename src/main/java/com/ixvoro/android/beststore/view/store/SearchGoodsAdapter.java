/*
 * Shows CommodityModel search results in a RecyclerView, one CommodityViewHolder row per model.
 * Each row fills in name, price, cart count and image, and picks which cart controls show from
 * saleOut, carAccount and stock. A row click either opens CommodityDetailActivity with the
 * adapter's storeId and store plus the sku id, or asks ShoppingCartManager to add or remove one
 * item for storeId and then shows the waiting view if one was set. The handlers read storeId,
 * store, waitingView and addListener when the click happens, so those setters must run before the
 * user can tap. Nothing here redraws the count after a cart change; a row shows the new count only
 * once it is bound again.
 */
package com.ixvoro.android.beststore.view.store;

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
import butterknife.OnClick;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.ShoppingCartManager;
import com.ixvoro.android.beststore.model.response.CommodityModel;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.image.ImageLoader;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.List;

public class SearchGoodsAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<CommodityModel> models;
    private WaitingView waitingView;
    private long storeId;
    private String store;
    private AddListener addListener;

    public SearchGoodsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, not a copy. Later changes the caller makes show up on the
     * next bind, and null gives zero rows.
     */
    public void setModels(List<CommodityModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    /**
     * Appends into the current list, so setModels must already have supplied a non-null list that
     * supports addAll.
     */
    public void addModels(List<CommodityModel> models) {
        this.models.addAll(models);
        notifyDataSetChanged();
    }

    public void setWaitingView(WaitingView waitingView) {
        this.waitingView = waitingView;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public void setStore(String store) {
        this.store = store;
    }

    /**
     * Every row uses the same layout, so viewType is not read.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder renderer;
        View view = LayoutInflater.from(context).inflate(R.layout.view_right_goods_layout, parent, false);
        renderer = new CommodityViewHolder(view);
        return renderer;
    }

    /**
     * position is always below getItemCount, so models is non-null whenever this runs.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CommodityViewHolder) holder).bindModel(models.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which is the state the constructor leaves.
        return models == null ? 0 : models.size();
    }

    public void setAddListener(AddListener addListener) {
        this.addListener = addListener;
    }

    /**
     * Called with the enabled add ImageView on each accepted add click, just before
     * ShoppingCartManager.addCommodity.
     */
    public interface AddListener {
        void add(View view);
    }

    public class CommodityViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.view_right_goods_layout_iv_icon)
        ImageView ivIcon;
        @Bind(R.id.view_right_goods_layout_tv_name)
        TextView tvName;
        @Bind(R.id.view_right_goods_layout_tv_price)
        TextView tvPrice;
        @Bind(R.id.view_right_goods_layout_iv_sub_enable)
        ImageView ivSubEnable;
        @Bind(R.id.view_right_goods_layout_tv_count)
        TextView tvCount;
        @Bind(R.id.view_right_goods_layout_iv_add_enable)
        ImageView ivAddEnable;
        @Bind(R.id.view_right_goods_layout_iv_add_disable)
        ImageView ivAddDisable;
        @Bind(R.id.view_right_goods_layout_tv_sell_out)
        TextView tvSellOut;
        @Bind(R.id.view_right_goods_layout_ll_operation)
        LinearLayout llOperation;

        /**
         * Holds the item from the last bindModel call. onClick reads it, so a click acts on
         * whatever item the recycled row shows now.
         */
        private CommodityModel model;

        public CommodityViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindModel(CommodityModel model) {
            this.model = model;
            tvName.setText(model.storeSkuName);
            tvPrice.setText(model.salePrice);
            // String.valueOf makes setText show the number itself. Without it, setText(int) would
            // treat the count as a string resource id.
            tvCount.setText(String.valueOf(model.carAccount));
            // A sold-out item hides the whole operation layout, so none of the cart buttons can be
            // tapped.
            if (model.saleOut) {
                llOperation.setVisibility(View.GONE);
                tvSellOut.setVisibility(View.VISIBLE);
            } else {
                llOperation.setVisibility(View.VISIBLE);
                tvSellOut.setVisibility(View.GONE);
                // With a count of 0 only the add button shows. Once the count reaches stock, add
                // swaps to the disabled image: stock 5 and count 5 shows disabled.
                if (model.carAccount > 0) {
                    ivSubEnable.setVisibility(View.VISIBLE);
                    if (model.carAccount >= model.stock) {
                        ivAddEnable.setVisibility(View.GONE);
                        ivAddDisable.setVisibility(View.VISIBLE);
                    } else {
                        ivAddEnable.setVisibility(View.VISIBLE);
                        ivAddDisable.setVisibility(View.GONE);
                    }
                    tvCount.setVisibility(View.VISIBLE);
                } else {
                    ivSubEnable.setVisibility(View.GONE);
                    tvCount.setVisibility(View.GONE);
                    ivAddDisable.setVisibility(View.GONE);
                    ivAddEnable.setVisibility(View.VISIBLE);
                }
            }
            // Only the first URL is loaded. With no URLs the drawable is cleared, so a recycled
            // row does not keep the previous item's picture.
            if (model.imageUrls != null && !model.imageUrls.isEmpty()) {
                ImageLoader.loadImage(context, model.imageUrls.get(0), ivIcon);
            } else {
                ivIcon.setImageDrawable(null);
            }
        }

        /**
         * One handler serves four views and dispatches on the clicked view's id.
         */
        @OnClick({R.id.view_right_goods_layout_ll_sku_layout,
                R.id.view_right_goods_layout_iv_add_disable,
                R.id.view_right_goods_layout_iv_add_enable,
                R.id.view_right_goods_layout_iv_sub_enable})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.view_right_goods_layout_ll_sku_layout:
                    Bundle bundle = new Bundle();
                    // storeId and store come from the adapter's setters. If those were never
                    // called, these values are 0 and null.
                    bundle.putLong("storeId", SearchGoodsAdapter.this.storeId);
                    bundle.putLong("storeSkuId", model.storeSkuId);
                    bundle.putString("store", SearchGoodsAdapter.this.store);
                    ActivityStack.getInstance().startActivityOrBackTo(CommodityDetailActivity.class, false, bundle);
                    break;
                case R.id.view_right_goods_layout_iv_sub_enable:
                    // Removal is requested at once. The waiting view is shown, and nothing in this
                    // adapter hides it again.
                    ShoppingCartManager.getInstance().removeCommodity(model, SearchGoodsAdapter.this.storeId);
                    if (waitingView != null) {
                        waitingView.show();
                    }
                    break;
                case R.id.view_right_goods_layout_iv_add_enable:
                    // The add only goes ahead while the disabled add image is hidden. bindModel
                    // hides it when the count at the last bind was below stock.
                    if (ivAddDisable.getVisibility() != View.VISIBLE) {
                        if (addListener != null) {
                            addListener.add(ivAddEnable);
                        }
                        ShoppingCartManager.getInstance().addCommodity(model, SearchGoodsAdapter.this.storeId);
                        if (waitingView != null) {
                            waitingView.show();
                        }
                    }
                    break;
                case R.id.view_right_goods_layout_iv_add_disable:
                    // Tapping the disabled add image only shows a toast; the cart is not touched.
                    CommonTools.showToast("已经加到最大库存量啦");
                    break;
                default:
                    break;
            }
        }
    }
}
