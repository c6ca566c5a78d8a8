/*
 * Feeds a store's commodities into a sticky-header list with section indexing and per-row cart
 * controls. setModels stores the list and precomputes section start positions and titles, which
 * getSections, getPositionForSection and getSectionForPosition only read, so setModels must run
 * before those are used. getView binds each row through a recycled ProductViewHolder and picks its
 * divider by comparing group names with the next item, while getHeaderView and getHeaderId derive
 * the header from each item's own subcategory or category. The holders read the adapter's storeId,
 * storeName, waitingView and itemAddListener when tapped, to call ShoppingCartManager or open
 * CommodityDetailActivity.
 */
package com.ixvoro.android.beststore.view.store;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.ShoppingCartManager;
import com.ixvoro.android.beststore.model.response.CommodityInStoreModel;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.image.ImageLoader;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class CommodityAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
    /**
     * Delegates to getModel, so an out-of-range position throws from List.get instead of returning
     * null.
     */
    @Override
    public Object getItem(int position) {
        return getModel(position);
    }

    /**
     * Receives the enabled add icon when an add tap is accepted, before the cart request is sent.
     */
    public interface ItemAddListener {
        void add(View view);
    }

    /**
     * Stays null until setModels; getCount reports zero rows in that state.
     */
    private List<CommodityInStoreModel> models;

    /**
     * Ascending positions where sections begin, index-aligned with sectionTitles.
     */
    private Integer[] sectionStarts;

    private String[] sectionTitles;

    private WaitingView waitingView;

    private Context context;

    /**
     * Stays -1 until setStoreId; it is passed to every cart call and detail launch.
     */
    private long storeId = -1;

    private String storeName;

    private ItemAddListener itemAddListener;

    public CommodityAdapter(Context context) {
        this.context = context;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName){
        this.storeName = storeName;
    }

    /**
     * Starts are computed before titles because computeSectionTitles reads sectionStarts. The list
     * must be non-null since computeSectionStarts calls isEmpty; an empty list yields two empty
     * arrays.
     */
    public void setModels(List<CommodityInStoreModel> models) {
        this.models = models;
        this.sectionStarts = computeSectionStarts();
        this.sectionTitles = computeSectionTitles();
        notifyDataSetChanged();
    }

    // A new section starts where the category changes or, within a category, the subcategory changes.
    private Integer[] computeSectionStarts() {
        long lastCategory = -1;
        long lastSubCategory = -1;
        List<Integer> temp = new ArrayList<>();
        // With an empty list no start is added and the result is an empty array.
        if (!models.isEmpty()) {
            // The first item sets the baseline; without a subcategory, lastSubCategory stays -1.
            if (models.get(0).subCategory != null) {
                lastCategory = models.get(0).category.categoryId;
                lastSubCategory = models.get(0).subCategory.categoryId;
            } else {
                lastCategory = models.get(0).category.categoryId;
            }
            // Example with (category, subcategory) items (1,10),(1,10),(1,11),(2,null),(2,12): the
            // starts are [0,2,3,4]. Item 4 opens a section because its subcategory differs from the
            // section it follows, which began without one.
            temp.add(0);
            for (int i = 1; i < models.size(); ++i) {
                // A category change always opens a section and resets lastSubCategory to the new
                // item's subcategory, or -1 when it has none.
                if (models.get(i).category.categoryId != lastCategory) {
                    temp.add(i);
                    lastCategory = models.get(i).category.categoryId;
                    if (models.get(i).subCategory != null) {
                        lastSubCategory = models.get(i).subCategory.categoryId;
                    }else{
                        lastSubCategory = -1;
                    }
                } else {
                    // Within the same category, an item with no subcategory never opens a section.
                    if (models.get(i).subCategory != null) {
                        if ( models.get(i).subCategory.categoryId != lastSubCategory) {
                            temp.add(i);
                            lastCategory = models.get(i).category.categoryId;
                            lastSubCategory = models.get(i).subCategory.categoryId;
                        }
                    }
                }
            }
        }
        Integer[] result = new Integer[temp.size()];
        temp.toArray(result);
        return result;
    }

    /**
     * Each title comes from the item at the matching start, using the subcategory name when
     * present and the category name otherwise.
     */
    private String[] computeSectionTitles() {
        String[] titles = new String[sectionStarts.length];
        for (int i = 0; i < sectionStarts.length; ++i) {
            CommodityInStoreModel model = models.get(sectionStarts[i]);
            if (model.subCategory == null) {
                titles[i] = model.category.categoryName;
            } else {
                titles[i] = model.subCategory.categoryName;
            }
        }
        return titles;
    }

    public void setWaitingView(WaitingView waitingView) {
        this.waitingView = waitingView;
    }

    @Override
    public int getCount() {
        return models == null ? 0 : models.size();
    }

    public CommodityInStoreModel getModel(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder viewHolder;
        // A recycled row carries its holder in the tag set when it was inflated below.
        if (convertView != null) {
            viewHolder = (ProductViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_right_goods_layout, parent, false);
            viewHolder = new ProductViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder.bind(models.get(position));
        // The last row, and any row whose next item has a different group name, gets the
        // end-of-group divider. With names Fruit, Fruit, Milk, row 0 gets false and rows 1 and 2
        // get true.
        if(position==models.size()-1){
            viewHolder.setDividerVisible(true);
        }else{
            CommodityInStoreModel next = models.get(position+1);
            CommodityInStoreModel current = models.get(position);
            // Names are compared, not ids, so two adjacent groups with equal names show no
            // boundary.
            String nextCategory = next.subCategory==null?next.category.categoryName:next.subCategory.categoryName;
            String currentCategory = current.subCategory==null?current.category.categoryName:current.subCategory.categoryName;
            if(!nextCategory.equals(currentCategory)){
                viewHolder.setDividerVisible(true);
            }else{
                viewHolder.setDividerVisible(false);
            }
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Only the container is reused; each call inflates a fresh title view and swaps it in as
        // the container's single child. The casts require the root of view_right_title_test_layout
        // to be a LinearLayout.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_right_title_test_layout, parent, false);
        }
        TitleViewHolder titleViewHolder = new TitleViewHolder();
        titleViewHolder.setTitle(models.get(position).subCategory == null ? models.get(position).category.categoryName : models.get(position).subCategory.categoryName);
        ((LinearLayout) convertView).removeAllViews();
        ((LinearLayout) convertView).addView(titleViewHolder.itemView);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Header ids come from each item's own subcategory or category id. This can split groups
        // where computeSectionStarts does not, such as an item with no subcategory after one with a
        // subcategory.
        CommodityInStoreModel model = models.get(position);
        return model.subCategory == null ? model.category.categoryId : model.subCategory.categoryId;
    }

    @Override
    public Object[] getSections() {
        return sectionTitles;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // With no sections the result is 0. Otherwise the index is clamped to the valid range:
        // with starts [0,2,3,4], index 9 gives 4 and -1 gives 0.
        int position = 0;
        if (sectionStarts.length != 0) {
            if (sectionIndex >= sectionStarts.length) {
                sectionIndex = sectionStarts.length - 1;
            } else if (sectionIndex < 0) {
                sectionIndex = 0;
            }
            position = sectionStarts[sectionIndex];
        }
        return position;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the index of the last start at or before position. With starts [0,2,3,4],
        // position 1 gives 0 and position 5 gives 3; with no starts it gives -1.
        for (int i = 0; i < sectionStarts.length; ++i) {
            if (position < sectionStarts[i]) {
                return i - 1;
            }
        }
        return sectionStarts.length - 1;
    }

    public void setItemAddListener(ItemAddListener itemAddListener) {
        this.itemAddListener = itemAddListener;
    }

    /**
     * Inflates its own title layout with no parent and binds tvName into it.
     */
    class TitleViewHolder {
        @Bind(R.id.view_right_title_layout_tv_name)
        TextView tvName;

        View itemView;

        public TitleViewHolder() {
            itemView = View.inflate(context, R.layout.view_right_title_layout, null);
            ButterKnife.bind(this, itemView);
        }

        public void setTitle(String internal) {
            tvName.setText(internal);
        }
    }

    class ProductViewHolder {
        @Bind(R.id.view_right_goods_layout_tv_name)
        TextView tvName;

        @Bind(R.id.view_right_goods_layout_tv_price)
        TextView tvPrice;

        @Bind(R.id.view_right_goods_layout_iv_icon)
        ImageView ivIcon;

        @Bind(R.id.view_right_goods_layout_tv_count)
        TextView tvCount;

        @Bind(R.id.view_right_goods_layout_iv_add_enable)
        ImageView ivAddEnable;

        @Bind(R.id.view_right_goods_layout_iv_sub_enable)
        ImageView ivSubEnable;

        @Bind(R.id.view_right_goods_layout_iv_add_disable)
        ImageView ivAddDisable;

        @Bind(R.id.view_right_goods_layout_v_divider)
        View vDivider;

        @Bind(R.id.view_right_goods_layout_tv_sell_out)
        TextView tvSellOut;

        @Bind(R.id.view_right_goods_layout_ll_operation)
        LinearLayout llOperation;

        @Bind(R.id.view_right_goods_layout_v_divider_last)
        View vLastDivider;

        /**
         * Set by bind; the click handlers act on the item most recently bound to this recycled
         * row.
         */
        private CommodityInStoreModel model;

        public ProductViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        /**
         * A sold-out item shows only the sold-out label. Otherwise, a count above zero shows the
         * subtract control and the count, and the add icon switches to its disabled form when the
         * count equals stock exactly. With stock 5, count 5 shows disabled add and count 3 shows
         * enabled add; count 0 shows only enabled add.
         */
        public void bind(CommodityInStoreModel model) {
            this.model = model;
            this.tvName.setText(model.commodity.storeSkuName);
            this.tvPrice.setText(model.commodity.salePrice);
            this.tvCount.setText(String.valueOf(model.commodity.carAccount));
            if (model.commodity.saleOut) {
                tvSellOut.setVisibility(View.VISIBLE);
                llOperation.setVisibility(View.GONE);
            } else {
                tvSellOut.setVisibility(View.GONE);
                llOperation.setVisibility(View.VISIBLE);
                if (model.commodity.carAccount > 0) {
                    ivSubEnable.setVisibility(View.VISIBLE);
                    if (model.commodity.carAccount == model.commodity.stock) {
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
                    ivAddEnable.setVisibility(View.VISIBLE);
                    ivAddDisable.setVisibility(View.GONE);
                }
            }
            // Only the first image URL is loaded. The icon is cleared when the list is null or
            // empty.
            if(model.commodity.imageUrls!=null&&!model.commodity.imageUrls.isEmpty()){
                ImageLoader.loadImage(context,model.commodity.imageUrls.get(0),ivIcon);
            }else{
                ivIcon.setImageDrawable(null);
            }

        }

        /**
         * Exactly one divider is visible: true shows the end-of-group divider, and false shows the
         * regular one.
         */
        public void setDividerVisible(boolean visible){
            if(!visible){
                vDivider.setVisibility(View.VISIBLE);
                vLastDivider.setVisibility(View.GONE);
            }else{
                vDivider.setVisibility(View.GONE);
                vLastDivider.setVisibility(View.VISIBLE);
            }
        }

        @OnClick(R.id.view_right_goods_layout_ll_add)
        public void addInCart() {
            if (ivAddDisable.getVisibility() != View.VISIBLE) {
                if(itemAddListener!=null){
                    itemAddListener.add(ivAddEnable);
                }
                ShoppingCartManager.getInstance().addCommodity(model.commodity, storeId);
                if (waitingView != null) {
                    waitingView.show();
                }
            }
        }

        @OnClick(R.id.view_right_goods_layout_ll_sub)
        public void subOutCart() {
            ShoppingCartManager.getInstance().removeCommodity(model.commodity, storeId);
            if (waitingView != null) {
                waitingView.show();
            }
        }

        @OnClick(R.id.view_right_goods_layout_ll_sku_layout)
        public void skuDetail() {
            // The detail activity receives the store id, the item's storeSkuId and the store name
            // under these three keys.
            Bundle bundle = new Bundle();
            bundle.putLong("storeId", storeId);
            bundle.putLong("storeSkuId", model.commodity.storeSkuId);
            bundle.putString("store", storeName);
            ActivityStack.getInstance().startActivityOrBackTo(CommodityDetailActivity.class, false, bundle);
        }

        @OnClick(R.id.view_right_goods_layout_iv_add_disable)
        public void tip() {
            CommonTools.showToast("已经加到最大库存量啦");
        }
    }
}
