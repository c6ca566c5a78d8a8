/*
 * Runs the store page. initData takes a storeId, then a chain of requests loads the store's base
 * info, its categories, the commodities of the selected category and finally the cart, with each
 * callback starting the next. The left expandable category list and the right sticky commodity
 * list keep each other in sync through selectedCategory, selectedSubCategory and the isSelected
 * flags on the category models. Cart changes arrive as keys in onReceiveData, which update the
 * badge, the checkout button, per-commodity counts and the rows of a bottom cart panel. That panel
 * slides in and out under the cartAnimating and cartExpanded flags.
 */
package com.ixvoro.android.beststore.view.store;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.CategoryCommodityRequest;
import com.ixvoro.android.beststore.api.CategoryRequest;
import com.ixvoro.android.beststore.api.ConfirmOrder;
import com.ixvoro.android.beststore.api.ShoppingCartManager;
import com.ixvoro.android.beststore.api.StoreBaseInfoRequest;
import com.ixvoro.android.beststore.api.StoreRequest;
import com.ixvoro.android.beststore.api.SynchroRequester;
import com.ixvoro.android.beststore.api.UnloginCartRequest;
import com.ixvoro.android.beststore.model.request.ConfirmOrderRequestChildModel;
import com.ixvoro.android.beststore.model.request.ConfirmOrderRequestModel;
import com.ixvoro.android.beststore.model.request.SynchroRequestModel;
import com.ixvoro.android.beststore.model.request.UpdateForUnloginRequestModel;
import com.ixvoro.android.beststore.model.response.CartDetailModel;
import com.ixvoro.android.beststore.model.response.CategoryModel;
import com.ixvoro.android.beststore.model.response.CommodityByCategoryModel;
import com.ixvoro.android.beststore.model.response.CommodityInStoreModel;
import com.ixvoro.android.beststore.model.response.CommodityModel;
import com.ixvoro.android.beststore.model.response.ConfirmOrderModel;
import com.ixvoro.android.beststore.model.response.SkuInCartModel;
import com.ixvoro.android.beststore.model.response.StoreBaseInfoModel;
import com.ixvoro.android.beststore.model.response.SubCategoryModel;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.DateUtil;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.StringUtil;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.view.order.ConfirmOrderActivity;
import com.ixvoro.android.beststore.view.user.login.LoginActivity;
import com.ixvoro.android.beststore.widget.AlertDialog;
import com.ixvoro.android.beststore.widget.AnimatedExpandableListView;
import com.ixvoro.android.beststore.widget.BezierEvaluator;
import com.ixvoro.android.beststore.widget.MoveImagView;
import com.ixvoro.android.beststore.widget.StoreShelfLayout;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Store page: categories on the left, the store's commodities on the right and a cart panel
 * that slides up from the bottom.
 */
public class StoreDetailActivity extends BaseActivity implements ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupExpandListener, CommodityAdapter.ItemAddListener,
        StickyListHeadersListView.OnStickyHeaderChangedListener {

    /**
     * Its measured height becomes both the collapsed Y of the cart panel and the distance each
     * slide animation covers.
     */
    @Bind(R.id.activity_store_detail_fl_shop_layout)
    FrameLayout mFlShop;

    @Bind(R.id.activity_store_detail_ll_detail)
    LinearLayout mLlStoreDetail;

    @Bind(R.id.activity_store_detail_elv_left)
    AnimatedExpandableListView mElvLeft;
    @Bind(R.id.activity_store_detail_slh_right)
    StickyListHeadersListView mSlhRight;

    @Bind(R.id.activity_store_detail_ll_goods_list)
    LinearLayout mLlGoodsList;
    @Bind(R.id.activity_store_detail_sv_goods_view)
    ScrollView mSlScroll;

    /**
     * Badge with the cart's item count; onReceiveData shows it only while the count is above zero.
     */
    @Bind(R.id.activity_store_detail_tv_num)
    TextView mTvNum;
    /**
     * Its selected state doubles as the checkout switch: onClick submits only while
     * mTvPay.isSelected() is true. onReceiveData, showStoreInfo and chooseStoreCallback set that
     * state from the starting price and serviceStatus.
     */
    @Bind(R.id.activity_store_detail_tv_pay)
    TextView mTvPay;
    @Bind(R.id.activity_store_detail_tv_cart_amount)
    TextView mTvCartAmount;
    @Bind(R.id.activity_store_detail_tv_cart_hint)
    TextView mTvCartHint;
    @Bind(R.id.activity_store_detail_fl_cart_bottom)
    FrameLayout mFlBottom;

    @Bind(R.id.activity_store_detail_iv_have_goods)
    ImageView mIvHaveGoods;
    @Bind(R.id.activity_store_detail_iv_no_goods)
    ImageView mIvNoGoods;

    /**
     * Reports a top margin through the listener set up in initViews, and that margin drives the
     * title and detail alphas.
     */
    @Bind(R.id.activity_store_detail_ssf_shelf)
    StoreShelfLayout mSsfShelf;

    @Bind(R.id.activity_shop_cart_tv_title)
    TextView mTvTitle;  /* This is store's name in the title */
    @Bind(R.id.activity_store_detail_tv_name)
    TextView mTvName;   /* This is store's name in the detail */
    @Bind(R.id.activity_store_detail_tv_time)
    TextView mTvTime;
    @Bind(R.id.activity_store_detail_tv_amount)
    TextView mTvAmount;
    @Bind(R.id.activity_store_detail_tv_address)
    TextView mTvAddress;

    /**
     * The sliding cart panel. Its real Y is cartExpandedY when open and cartCollapsedY when
     * closed; the layout listener and the animation end handlers assign these.
     */
    @Bind(R.id.activity_store_detail_ll_cart)
    LinearLayout mLlCart;
    /**
     * The visibility of this mask acts as the panel's open flag for onClick and onReceiveData:
     * INVISIBLE means closed and VISIBLE means open. showCartPanel sets VISIBLE only when its
     * animation ends, and hideCartPanel sets INVISIBLE when its animation starts.
     */
    @Bind(R.id.activity_store_detail_ll_cart_mask)
    LinearLayout mLlCartMask;

    /**
     * End point of the fly-to-cart dot, and the view that plays the scale animation after the dot
     * lands.
     */
    @Bind(R.id.avtivity_store_detail_fl_shop)
    FrameLayout flShop;
    @Bind(R.id.view)
    View view;
    /**
     * Parent of the flying dot. Its window position is the origin for all of the dot's
     * coordinates.
     */
    @Bind(R.id.activity_store_detail_rl_container)
    RelativeLayout rlcntainer;

    @Bind(R.id.activity_store_detail_fl_shop_parent_layout)
    FrameLayout flParentLayout;
    @Bind(R.id.activity_store_detail_rl_shop_layout)
    RelativeLayout rlShopLayout;

    @Bind(R.id.fragment_store_detial_layout_error)
    LinearLayout rlError;
    @Bind(R.id.fragment_store_detial_tv_load_again)
    TextView tvLoadAgain;

    @Bind(R.id.activity_store_detail_ll_back_layout)
    LinearLayout llBackLayout;

    /**
     * Set only by initData from the launching Bundle. The requests and cart calls use it, while
     * the adapter later receives storeInfo.storeId.
     */
    private long storeId;
    /**
     * Null until base info loads. The checkout label logic reads it, and commodityCallback
     * dereferences it.
     */
    private StoreBaseInfoModel storeInfo;
    private WaitingView waitingView;

    /**
     * Selection state shared by the two lists. selectedCategory is an element of categoryList, and
     * selectedSubCategory is one of its children, or null when it has none. The isSelected flags
     * on the models are what the adapter draws, and each handler resets them before it sets new
     * ones.
     */
    private CategoryAdapter categoryAdapter;
    private List<CategoryModel> categoryList;
    private CategoryModel selectedCategory;
    private SubCategoryModel selectedSubCategory;

    /**
     * Flat list of the selected category's commodities. Its index equals the row position in
     * mSlhRight, which onChildClick relies on. Each commodity's carAccount holds its count from
     * the last cart update.
     */
    private List<CommodityInStoreModel> commodityList;
    private CommodityAdapter commodityAdapter;

    /**
     * cartExpanded records the finished state of the panel; cartAnimating stops a second slide
     * from starting while one is running.
     */
    private boolean cartExpanded;
    private boolean cartAnimating;
    /**
     * The open Y is 0. The closed Y and cartHeight are both set from mFlShop's height once it has
     * been measured.
     */
    private int cartExpandedY;
    private int cartCollapsedY;
    private int cartHeight;

    /**
     * Set by the adapter when an item is added. The fly-to-cart animation uses it when updated
     * cart rows arrive in onReceiveData, then clears it, so one add gives at most one animation.
     */
    private View pendingAddView;


    /**
     * ButterKnife.bind must follow setContentView because it searches the inflated views, and
     * initViews must follow bind because it configures the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Creates both adapters and wires up the listeners. No data is requested here; initData starts
     * the loading.
     */
    private void initViews() {
        waitingView = new WaitingView(this);

        categoryAdapter = new CategoryAdapter(this);
        mElvLeft.setAdapter(categoryAdapter);
        mElvLeft.setOnGroupClickListener(this);
        mElvLeft.setOnChildClickListener(this);
        mElvLeft.setOnGroupExpandListener(this);
        mElvLeft.setGroupIndicator(null);

        // This adapter is replaced on every commodity load in commodityCallback, which repeats the
        // listener, waiting view and store settings made here.
        commodityAdapter = new CommodityAdapter(this);
        commodityAdapter.setWaitingView(waitingView);
        View footView = View.inflate(this, R.layout.view_commodity_list_foot_layout, null);
        mSlhRight.addFooterView(footView);
        mSlhRight.setAdapter(commodityAdapter);
        // Set up listeners
        mSlhRight.setOnStickyHeaderChangedListener(this);
        mSlhRight.setDividerHeight(0);
        mSlhRight.setDivider(null);

        mSsfShelf.setOnTopMarginListener(new StoreShelfLayout.OnTopMarginListener() {
            @Override
            public void onTopMarginChanged(float margin) {
                // The title and the store detail fade in opposite directions. With margin 0.25 the
                // title alpha is 0.75 and the detail alpha is 0.25.
                mTvTitle.setAlpha(1f - margin);
                mLlStoreDetail.setAlpha(margin);
            }
        });
        // The title starts fully transparent, so only the store detail shows until the shelf
        // reports its first margin.
        mTvTitle.setAlpha(0);

        cartExpandedY = 0;
        // Heights are zero until the first layout pass, so the cart positions are read in a global
        // layout listener.
        mFlShop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the positions are measured only on the first layout and not
                // again on later ones.
                mFlShop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                cartHeight = mFlShop.getHeight();
                cartCollapsedY = mFlShop.getHeight();
                // With a 1200 px frame, cartHeight and cartCollapsedY both become 1200 and the
                // panel sits at Y 1200, one full height below its open position. The mask starts
                // INVISIBLE, which is the closed state that the toggle in onClick checks.
                mLlCart.setY(cartCollapsedY);
                mLlCartMask.setVisibility(View.INVISIBLE);
            }
        });

        commodityAdapter.setItemAddListener(this);

        mSlhRight.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // Runs on every scroll callback of the commodity list and keeps the selected category
            // revealed on the left. An expanded group scrolls to the selected child's flat
            // position, a collapsed but visible group expands with animation, and an off-screen
            // group expands at once.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //设置指示器位置
                if (selectedCategory == null) {
                    return;
                }
                int groupPosition = categoryList.indexOf(selectedCategory);
                if (mElvLeft.isGroupExpanded(groupPosition)) {
                    int childPosition = 0;
                    if (selectedSubCategory != null) {
                        int selectedChildPosition = selectedCategory.children.indexOf(selectedSubCategory);
                        // The +1 skips the group row. onGroupExpand keeps only one group open, so
                        // each earlier group is a single row: group 2 with child index 1 lands on
                        // flat position 2 + 1 + 1 = 4. A subcategory missing from children gives
                        // -1 + 1 = 0, which is the group row itself.
                        childPosition = selectedChildPosition + 1;
                    }
                    mElvLeft.smoothScrollToPosition(groupPosition + childPosition);
                } else if (mElvLeft.getFirstVisiblePosition() <= groupPosition && groupPosition <= mElvLeft.getLastVisiblePosition()) {
                    mElvLeft.expandGroupWithAnimation(groupPosition);
                } else {
                    mElvLeft.expandGroup(groupPosition);
                }
            }
        });

    }


    /**
     * Without a storeId entry nothing is loaded and the page stays empty. It dereferences
     * commodityAdapter, so it must run after initViews.
     */
    @Override
    public void initData(Bundle data) {
        if (data == null || !data.containsKey("storeId")) {
            return;
        }

        storeId = data.getLong("storeId");
        // Gives the adapter the launch storeId right away; showStoreInfo later overwrites it with
        // storeInfo.storeId.
        commodityAdapter.setStoreId(storeId);
        loadStore();
    }

    /**
     * Starts the load chain. storeLoadCallback hides the spinner on both success and error.
     */
    private void loadStore() {
        new StoreBaseInfoRequest(storeLoadCallback).loadStoreBaseInfo(storeId);
        waitingView.show();
    }

    /**
     * Stores the model and fills in the header. The adapter receives the whole model serialized to
     * JSON through setStoreName.
     */
    private void showStoreInfo(StoreBaseInfoModel storeInfo) {
        this.storeInfo = storeInfo;
        commodityAdapter.setStoreName(JsonUtil.toJson(storeInfo));
        commodityAdapter.setStoreId(storeInfo.storeId);
        mTvTitle.setText(storeInfo.storeName);
        mTvName.setText(storeInfo.storeName);
        // Both ends of the time range are formatted with DateUtil.TIME_PATTERN and joined with a
        // dash.
        mTvTime.setText("营业: " + DateUtil.format(storeInfo.businessBegin, DateUtil.TIME_PATTERN)
                + "-" + DateUtil.format(storeInfo.businessEnd, DateUtil.TIME_PATTERN));
        mTvAmount.setText(" 起送: ￥" + storeInfo.startingPrice);
        mTvAddress.setText(storeInfo.storeAddressStr);

        // When serviceStatus is false, checkout is switched off by clearing the pay button's
        // selected state, and a dialog is shown. Confirming the dialog calls
        // ShoppingCartManager.refreshCart for this store under the spinner.
        if (!storeInfo.serviceStatus) {
            mTvPay.setSelected(false);
            mTvPay.setText("门店已歇业");
            AlertDialog alertDialog = new AlertDialog(this, "选择门店", "", "我知道了", new AlertDialog.AlertDialogListener() {
                @Override
                public void onConfirm() {
                    waitingView.show();
                    ShoppingCartManager.getInstance().refreshCart(storeId);
                }

                @Override
                public void onCancel() {

                }
            });
            alertDialog.setContent("当前门店今天已歇业，暂时无法提供上门服务");
            alertDialog.showDialog();
        }
    }

    /**
     * Loads cart state for the current store in one of three ways. A guest with no pending local
     * cart request gets no network call: the spinner is hidden, updateStoreCart(-1, null, null) is
     * called and the list is redrawn. A guest with a pending request sends it through
     * UnloginCartRequest to cartDetailCallback. A logged-in user fetches the store cart through
     * StoreRequest to cartSyncCallback.
     */
    private void refreshCart() {
        if (!AppPreferences.getInstance().isLoggedIn()) {
            UpdateForUnloginRequestModel commitRequest = ShoppingCartManager.getInstance().getUnloginCartRequest(storeId);
            if (commitRequest == null) {
                waitingView.hide();
                ShoppingCartManager.getInstance().updateStoreCart(-1, null, null);
                // An empty list is created if commodities never loaded, so setModels still gets a
                // list.
                if (commodityList == null) {
                    commodityList = new ArrayList<>();
                }
                commodityAdapter.setModels(commodityList);
            } else {
                new UnloginCartRequest(cartDetailCallback).updateUnloginCart(commitRequest);
            }
        } else {
            new StoreRequest(cartSyncCallback).fetchStore(storeId);
        }
    }


    // For category panel

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Only concern about subcategory clicks
        CategoryModel category = categoryAdapter.getCategory(groupPosition);
        // Clears the flags of this group's children first, so at most one child ends up marked.
        if (category.children != null) {
            for (SubCategoryModel sub : category.children) {
                sub.isSelected = false;
            }
        }
        // Scans commodityList from the top and selects the row of the first commodity in the
        // clicked subcategory; this works because the rows follow commodityList's order. For
        // example, subcategory ids [5, 5, 7, 7, 7] and a click on 7 select row 2. If no commodity
        // matches, the list does not move, and returning true marks the click as handled.
        SubCategoryModel subCategory = categoryAdapter.getSubCategory(groupPosition, childPosition);
        selectedSubCategory = subCategory;
        if (subCategory != null) {
            subCategory.isSelected = true;
            int startPoint = 0;
            for (CommodityInStoreModel model : commodityList) {
                if (model.subCategory.categoryId == subCategory.categoryId) {
                    mSlhRight.setSelection(startPoint);
                    break;
                }
                startPoint++;
            }
        }
        categoryAdapter.notifyDataSetChanged();
        return true;
    }

    /**
     * A category tap has three outcomes. An expanded group collapses. The already selected group,
     * when collapsed, expands again without reloading. Any other group becomes selected with its
     * first subcategory, loads its commodities under the spinner and expands. Returning true in
     * every case stops the list's own expand and collapse, so only the animated versions run.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        // Every flag in every category is cleared first, so only the clicked group and one of its
        // children end up marked.
        List<CategoryModel> categories = categoryAdapter.getCategories();
        if (categories != null) {
            for (CategoryModel cat : categories) {
                // Clear all category isSelected back to default
                cat.isSelected = false;

                // Clear all subcategory isSelected back to default
                if (cat.children != null) {
                    for (SubCategoryModel sub : cat.children) {
                        sub.isSelected = false;
                    }
                }
            }
        }

        // Clicked category is selected
        CategoryModel clickedCategory = categoryAdapter.getCategory(groupPosition);
        if (clickedCategory != null) {
            clickedCategory.isSelected = true;
        }

        // Selected subcategory is selected
        if (clickedCategory.children != null) {
            if (selectedSubCategory != null) {
                for (SubCategoryModel sub : clickedCategory.children) {
                    if (sub.categoryId == selectedSubCategory.categoryId) {
                        sub.isSelected = true;
                        break;
                    }
                }
            } else {
                if (!clickedCategory.children.isEmpty()) {
                    clickedCategory.children.get(0).isSelected = true;
                }
            }
        }

        if (mElvLeft.isGroupExpanded(groupPosition)) {
            mElvLeft.collapseGroupWithAnimation(groupPosition);
        } else {
            // Same category by id means it was only collapsed, so it expands again without a new
            // request.
            if (selectedCategory != null && selectedCategory.categoryId == clickedCategory.categoryId) {
                mElvLeft.expandGroupWithAnimation(groupPosition);
                return true;
            }

            // selectedCategory is set before the request goes out, because commodityCallback tags
            // each loaded commodity with it and uses it to scroll the left list.
            CategoryCommodityRequest request = new CategoryCommodityRequest(commodityCallback);
            selectedCategory = clickedCategory;

            if (selectedCategory.children != null) {
                for (SubCategoryModel sub : selectedCategory.children) {
                    sub.isSelected = false;
                }

                if (!selectedCategory.children.isEmpty()) {
                    selectedCategory.children.get(0).isSelected = true;
                    selectedSubCategory = selectedCategory.children.get(0);
                } else {
                    selectedSubCategory = null;
                }
            } else {
                selectedSubCategory = null;
            }


            request.loadCategoryCommodities(storeId, selectedCategory.categoryId);
            waitingView.show();

            mElvLeft.expandGroupWithAnimation(groupPosition);
        }
        return true;
    }


    /**
     * Keeps at most one group open. The flat position sums in onScroll and commodityCallback
     * depend on every earlier group being collapsed.
     */
    @Override
    public void onGroupExpand(int groupPosition) {
        // Collapse all other groups when expanding a group
        for (int i = 0; i < categoryAdapter.getGroupCount(); i++) {
            if (groupPosition != i) {
                mElvLeft.collapseGroupWithAnimation(i);
            }
        }
    }


    // For commodity list


    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
        // Mirrors the right list's current sticky header on the left. The commodity at
        // itemPosition supplies a category and subcategory, all flags are cleared, and the
        // matching group and child are marked and then selected and expanded through
        // setSelectedChild.
        CommodityInStoreModel model = commodityAdapter.getModel(itemPosition);
        List<CategoryModel> categories = categoryAdapter.getCategories();

        if (categories == null) {
            return;
        }

        // Clean up old isSelected
        for (CategoryModel category : categories) {
            category.isSelected = false;

            if (category.children != null) {
                for (SubCategoryModel sub : category.children) {
                    sub.isSelected = false;
                }
            }
        }

        // Get model to find target category & subcategory
        CategoryModel target = model.category;
        SubCategoryModel targetSub = model.subCategory;

        // model.category is the selectedCategory object that commodityCallback stored, so indexOf
        // finds its group. A result of -1 leaves every flag cleared and selects nothing.
        int groupPosition = categories.indexOf(target);
        int childPosition = -1;

        // The model's subCategory is a fresh SubCategoryModel built in commodityCallback, not an
        // element of target.children. It is therefore matched by categoryId first, and only then
        // is its index taken.
        if (target.children != null) {
            for (SubCategoryModel sub : target.children) {
                if (sub.categoryId == targetSub.categoryId) {
                    childPosition = target.children.indexOf(sub);
                    break;
                }
            }
        }


        if (groupPosition != -1) {
            // An unmatched subcategory falls back to the group's first child.
            if (childPosition == -1) {
                childPosition = 0;
            }
            mElvLeft.setSelectedChild(groupPosition, childPosition, true);

            // Update selected values for categoryAdapter
            if( categoryAdapter.getCategory(groupPosition) !=null){
                categoryAdapter.getCategory(groupPosition).isSelected = true;
                selectedCategory = categoryAdapter.getCategory(groupPosition);
            }


            if( categoryAdapter.getSubCategory(groupPosition, childPosition)!=null){
                categoryAdapter.getSubCategory(groupPosition, childPosition).isSelected = true;
                selectedSubCategory = categoryAdapter.getSubCategory(groupPosition, childPosition);
            }

            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Applies cart updates delivered as map keys; each key is handled on its own and any of them
     * may be absent. skuTotalCount, an int, together with the skuTotalAmount and deliverFee
     * strings drives the bottom bar. updateSkuList, a JSON string, rebuilds the per-commodity
     * counts and the panel rows. storeSynchro starts pushing guest carts to the server, and
     * hideWaiting only hides the spinner.
     */
    @Override
    public void onReceiveData(HashMap<String, Object> data) {
        if (data != null) {
            if (data.containsKey("skuTotalCount")) {
                int skusTotalCount = (int) data.get("skuTotalCount");
                if (skusTotalCount > 0) {
                    mIvHaveGoods.setVisibility(View.VISIBLE);
                    mTvNum.setVisibility(View.VISIBLE);
                    mIvNoGoods.setVisibility(View.GONE);
                    // The badge shows counts up to 99 and '...' above that: 120 gives '...' and 5
                    // gives '5'.
                    if (skusTotalCount > 99) {
                        mTvNum.setText("...");
                    } else {
                        mTvNum.setText(String.valueOf(skusTotalCount));
                    }

                    if (data.containsKey("skuTotalAmount")) {
                        if (storeInfo != null) {
                            // Both amounts are parsed from strings. When compareMoney(orginFee,
                            // totalMoney) is positive, the pay button is disabled and shows the
                            // shortfall; for example, a starting price of 20 and a total of 12.5
                            // pass 7.5 to formatPrice. Otherwise the button is enabled.
                            // serviceStatus false overrides both outcomes, and without storeInfo
                            // the button is left as it was.
                            double orginFee = Double.valueOf(storeInfo.startingPrice);//起送费
                            double totalMoney = Double.valueOf((String) data.get("skuTotalAmount"));//总金额
                            if (CommonTools.compareMoney(orginFee, totalMoney) > 0) {
                                mTvPay.setSelected(false);
                                mTvPay.setText("差" + CommonTools.formatPrice(orginFee - totalMoney) + "起送");
                            } else {
                                mTvPay.setSelected(true);
                                mTvPay.setText("结算");
                            }
                            if (!storeInfo.serviceStatus) {
                                mTvPay.setSelected(false);
                                mTvPay.setText("门店已歇业");
                            }
                        }

                        mTvCartAmount.setText("¥" + (String) data.get("skuTotalAmount"));
                        // A non-empty cart uses a different amount text color from the empty-cart
                        // branch below.
                        mTvCartAmount.setTextColor(Color.parseColor("#b4282d"));
                    }
                } else {
                    // Empty cart: the no-goods icon replaces the badge, and checkout is disabled
                    // whatever the amount.
                    mIvHaveGoods.setVisibility(View.GONE);
                    mTvNum.setVisibility(View.GONE);
                    mIvNoGoods.setVisibility(View.VISIBLE);
                    if (data.containsKey("skuTotalAmount")) {
                        mTvCartAmount.setText("¥" + (String) data.get("skuTotalAmount"));
                        mTvCartAmount.setTextColor(Color.parseColor("#333333"));
                    }
                    mTvPay.setSelected(false);
                    mTvPay.setText("结算");
                    if (!storeInfo.serviceStatus) {
                        mTvPay.setSelected(false);
                        mTvPay.setText("门店已歇业");
                    }
                }

                if (data.containsKey("deliverFee")) {
                    mTvCartHint.setText((String) data.get("deliverFee"));
                }

            }

            if (data.containsKey("updateSkuList")) {
                String result = (String) data.get("updateSkuList");
                // An empty string means the cart has no rows. Every commodity's count drops to 0,
                // an open panel is closed and the list is redrawn.
                if (StringUtil.isEmpty(result)) {

                    if (commodityList == null) {
                        commodityList = new ArrayList<>();
                    }
                    for (CommodityInStoreModel model : commodityList) {
                        model.commodity.carAccount = 0;
                    }
                    if (mLlCartMask.getVisibility() == View.VISIBLE) {
                        hideCartPanel();
                    }
                    commodityAdapter.setModels(commodityList);
                } else {
                    try {

                        // Parsing happens before any view changes, so an IOException leaves the
                        // old panel rows and counts in place.
                        final List<SkuInCartModel> skus = (List<SkuInCartModel>) JsonUtil.fromTypeRef(result, new com.fasterxml.jackson.core.type.TypeReference<List<SkuInCartModel>>() {
                        });
                        mLlGoodsList.removeAllViews();
                        if (skus != null && !skus.isEmpty()) {
                            // The fly-to-cart dot plays only if the adapter reported an add since
                            // the last update; otherwise animateAddToCart does nothing.
                            animateAddToCart();

                            if (commodityList == null) {
                                commodityList = new ArrayList<>();
                            }
                            // Counts are reset to 0 first and then set from the cart, so a
                            // commodity that left the cart shows 0 rather than its old number.
                            for (CommodityInStoreModel model : commodityList) {
                                model.commodity.carAccount = 0;
                            }
                            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) mSlScroll.getLayoutParams();
                            // More than seven rows fix the scroll area at 336 dp so the panel
                            // scrolls; seven or fewer let it wrap its content.
                            if (skus.size() > 7) {
                                lp1.height = CommonTools.dpToPx(336.0F);
                                mSlScroll.setLayoutParams(lp1);
                            } else {
                                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                mSlScroll.setLayoutParams(lp2);
                            }
                            // Each cart row is compared with every commodity by storeSkuId, which
                            // costs rows × commodities comparisons. A fresh row view is built and
                            // appended for each one, and the holders are not kept, so every update
                            // builds all the rows anew.
                            for (int i = 0; i < skus.size(); i++) {
                                for (CommodityInStoreModel model : commodityList) {
                                    if (skus.get(i).storeSkuId == model.commodity.storeSkuId) {
                                        model.commodity.carAccount = skus.get(i).num;
                                    }
                                }
                                SkuInCartViewHolder skuHolder = new SkuInCartViewHolder();
                                skuHolder.bindSku(skus.get(i));
                                mLlGoodsList.addView(skuHolder.rootView);
                            }
                        } else if ((skus == null || skus.isEmpty())) {

                            if (commodityList == null) {
                                commodityList = new ArrayList<>();
                            }
                            for (CommodityInStoreModel model : commodityList) {
                                model.commodity.carAccount = 0;
                            }
                            if (mLlCartMask.getVisibility() == View.VISIBLE) {
                                hideCartPanel();
                            }
                        }
                        commodityAdapter.setModels(commodityList);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The spinner is hidden for every updateSkuList key, including an empty or
                // unparsable one.
                waitingView.hide();
            }

            if (data.containsKey("storeSynchro")) {
                // A storeSynchro key with no pending guest requests does nothing. Otherwise all
                // guest carts go out in one request, and synchroCallback continues with a cart
                // fetch and an order submission.
                List<UpdateForUnloginRequestModel> modelList = ShoppingCartManager.getInstance().getAllUnloginRequests();
                if (modelList != null) {
                    SynchroRequester r = new SynchroRequester(synchroCallback);
                    SynchroRequestModel model = new SynchroRequestModel();
                    model.shoppingcarMapperList = modelList;
                    r.submit(model);
                    waitingView.show();
                }
            }
            if (data.containsKey("hideWaiting")) {
                waitingView.hide();
            }
        }
    }

    /**
     * Closes through ActivityStack rather than the default back handling, the same as the back
     * button in onClick.
     */
    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishTopActivity();
    }

    /**
     * One handler for all of the activity's bound clicks, dispatched on the view id. An id with no
     * matching case does nothing.
     */
    @OnClick({R.id.activity_store_detail_ll_back, R.id.activity_store_detail_ll_cart_mask, R.id.activity_store_detail_tv_pay, R.id.activity_store_detail_ll_clear_cart
            , R.id.activity_store_detail_ll_search_goods, R.id.activity_store_detail_ll_choose_shop, R.id.activity_store_detail_iv_have_goods, R.id.activity_store_detail_iv_no_goods})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.activity_store_detail_ll_back:
                ActivityStack.getInstance().finishTopActivity();
                break;
            // Reloads base info; chooseStoreCallback then opens StoreListActivity whether the load
            // succeeds or fails.
            case R.id.activity_store_detail_ll_choose_shop:
                new StoreBaseInfoRequest(chooseStoreCallback).loadStoreBaseInfo(storeId);
                waitingView.show();
                break;
            case R.id.activity_store_detail_ll_search_goods:
                Bundle bundle = new Bundle();
                bundle.putLong("storeId", storeId);
                // The store JSON is attached only once base info has loaded, while storeId is
                // always sent.
                if (storeInfo != null) {
                    bundle.putString("store", JsonUtil.toJson(storeInfo));
                }
                ActivityStack.getInstance().startActivityOrBackTo(SearchGoodsActivity.class, false, bundle);
                break;
            case R.id.activity_store_detail_ll_cart_mask:
                hideCartPanel();
                break;
            case R.id.activity_store_detail_ll_clear_cart:
                // Confirming calls ShoppingCartManager.refreshCart for this store under the
                // spinner; cancelling does nothing.
                AlertDialog alertDialog = new AlertDialog(this,"清空","取消","确定",new AlertDialog.AlertDialogListener() {
                    @Override
                    public void onConfirm() {
                        waitingView.show();
                        ShoppingCartManager.getInstance().refreshCart(storeId);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                alertDialog.setContent("是否清空购物车？");
                alertDialog.showDialog();
                break;
            case R.id.activity_store_detail_tv_pay:
                // Checkout runs only while the button is selected, that is, while the starting
                // price is met and serviceStatus is true.
                if (mTvPay.isSelected()) {
                    // First check user is logged in or not
                    if (!AppPreferences.getInstance().isLoggedIn()) {
                        Bundle bundleLogin = new Bundle();
                        // Opens LoginActivity with fromStore set to true and stops. Checkout is
                        // not resumed here.
                        bundleLogin.putBoolean("fromStore", true);
                        ActivityStack.getInstance().startActivityOrBackTo(LoginActivity.class, false, bundleLogin);
                        return;
                    }
                    // Without a cached cart, load it from the server first
                    CartDetailModel cartInfo = ShoppingCartManager.getInstance().getCart();
                    // With no cached cart, the store cart is fetched through cartRefreshCallback,
                    // which only stores it in ShoppingCartManager. The order is not submitted, so
                    // a further tap on checkout is needed.
                    if (cartInfo == null) {
                        new StoreRequest(cartRefreshCallback).fetchStore(storeId);
                        waitingView.show();
                        return;
                    }
                    // Builds the order from the cached cart: its total, plus one child per cart
                    // row carrying num, storeSkuId and totalSalesPrice, all sent to ConfirmOrder.
                    ConfirmOrderRequestModel model = new ConfirmOrderRequestModel();
                    model.skuTotalAmount = cartInfo.skuTotalAmount;
                    model.storeId = storeId;
                    model.selectedSkus = new ArrayList<>();
                    for (SkuInCartModel cartModel : cartInfo.shoppingCarSkuList) {
                        ConfirmOrderRequestChildModel child = new ConfirmOrderRequestChildModel();
                        child.num = cartModel.num;
                        child.storeSkuId = cartModel.storeSkuId;
                        child.totalSalesPrice = cartModel.totalSalesPrice;
                        model.selectedSkus.add(child);
                    }
                    new ConfirmOrder(confirmOrderCallback).submit(model);
                    waitingView.show();
                }
                break;
            case R.id.activity_store_detail_iv_have_goods:
                // Toggles the panel by the mask's visibility. During a show animation the mask is
                // still INVISIBLE, so a second tap calls showCartPanel again, which returns
                // because cartAnimating is set.
                if (mLlCartMask.getVisibility() == View.INVISIBLE) {
                    showCartPanel();
                } else {
                    hideCartPanel();
                }
                break;


        }

    }

    /**
     * Slides the panel up by cartHeight over 700 ms. A TranslateAnimation moves only the drawing,
     * so when it ends the animation is cleared and the real Y is set to cartExpandedY, for example
     * from 1200 to 0, which also moves the touch area. Only then is the mask shown and
     * cartExpanded set.
     */
    private void showCartPanel() {
        if (cartAnimating || cartExpanded) {
            return;
        }

        cartAnimating = true;
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -cartHeight);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(700);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLlCartMask.setVisibility(View.VISIBLE);
                mLlCart.clearAnimation();
                mLlCart.setY(cartExpandedY);
                cartAnimating = false;
                cartExpanded = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mLlCart.startAnimation(animation);
    }

    /**
     * Slides the panel down by cartHeight over 900 ms and hides the mask at once. Only
     * cartAnimating is checked here, so callers first check that the mask is VISIBLE, meaning the
     * panel is open.
     */
    private void hideCartPanel() {
        if (cartAnimating) {
            return;
        }
        cartAnimating = true;
        mLlCartMask.setVisibility(View.INVISIBLE);
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, cartHeight);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(900);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLlCart.clearAnimation();
                mLlCart.setY(cartCollapsedY);
                cartAnimating = false;
                cartExpanded = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mLlCart.startAnimation(animation);
    }

    /**
     * CommodityAdapter calls this on an add. The view is only remembered here, and the animation
     * waits for the next non-empty updateSkuList in onReceiveData.
     */
    @Override
    public void add(View view) {
        pendingAddView = view;
    }


    /**
     * Flies a dot from the added item to the cart icon along a curve inside rlcntainer.
     */
    private void animateAddToCart() {
        if (pendingAddView != null) {
            // All positions are read in window coordinates and converted into rlcntainer's space
            // by subtracting that container's own window position.
            int[] addItemInScreen = new int[2];
            int[] rlContainerInScreen = new int[2];
            int[] shopCarInScreen = new int[2];

            pendingAddView.getLocationInWindow(addItemInScreen);
            rlcntainer.getLocationInWindow(rlContainerInScreen);
            flShop.getLocationInWindow(shopCarInScreen);


            final MoveImagView imgView = new MoveImagView(this);
            imgView.setImageResource(R.mipmap.add_car_red_point_anim_img);
            imgView.setX(addItemInScreen[0] - rlContainerInScreen[0]);
            imgView.setY(addItemInScreen[1] - rlContainerInScreen[1]);
            rlcntainer.addView(imgView);


            PointF startPointF = new PointF();
            PointF endPointF = new PointF();
            PointF controllPointF = new PointF();

            startPointF.x = addItemInScreen[0] - rlContainerInScreen[0];
            startPointF.y = addItemInScreen[1] - rlContainerInScreen[1];
            // The end point is flShop's corner plus half of the cart icon's size, using integer
            // division. For example, an item at (600, 900), the container at (0, 200), flShop at
            // (40, 1700) and a 100×100 icon give start (600, 700) and end (90, 1550).
            endPointF.x = shopCarInScreen[0] - rlContainerInScreen[0] + mIvHaveGoods.getWidth() / 2;
            endPointF.y = shopCarInScreen[1] - rlContainerInScreen[1] + mIvHaveGoods.getHeight() / 2;
            // The control point takes the end's x and the start's y, (90, 700) in that example, so
            // the dot moves sideways first and then drops toward the cart.
            controllPointF.x = endPointF.x;
            controllPointF.y = startPointF.y;

            // ObjectAnimator animates the property named mPointF through MoveImagView's matching
            // setter, and BezierEvaluator computes each point from the control point.
            ObjectAnimator animator = ObjectAnimator.ofObject(imgView, "mPointF", new BezierEvaluator(controllPointF), startPointF, endPointF);
            animator.setDuration(1000);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // When the flight ends, the dot is removed from rlcntainer and flShop plays
                    // R.anim.shop_scales.
                    View targetView = (View) ((ObjectAnimator) animation).getTarget();
                    rlcntainer.removeView(targetView);
                    Animation openAlphaAnim = AnimationUtils.loadAnimation(StoreDetailActivity.this, R.anim.shop_scales);
                    flShop.startAnimation(openAlphaAnim);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
            // Cleared so the same add view is not animated again on a later update.
            pendingAddView = null;
        }
    }

    /**
     * One row of the cart panel. As an inner class it inflates with the activity and uses the
     * activity's storeId and waitingView in its clicks.
     */
    class SkuInCartViewHolder {
        public View rootView;

        @Bind(R.id.view_sku_item_in_cart_layout_tv_name)
        TextView tvName;

        @Bind(R.id.view_sku_item_in_cart_layout_tv_total_price)
        TextView tvTotalPrice;

        @Bind(R.id.view_sku_item_in_cart_layout_tv_sell_out)
        TextView tvSellOut;

        @Bind(R.id.view_sku_item_in_cart_layout_ll_operation)
        LinearLayout llOperation;

        @Bind(R.id.view_sku_item_in_cart_layout_ll_add)
        LinearLayout llAdd;

        @Bind(R.id.view_sku_item_in_cart_layout_ll_sub_enable)
        LinearLayout llSub;

        @Bind(R.id.view_sku_item_in_cart_layout_ll_delete)
        LinearLayout llDelete;

        @Bind(R.id.view_sku_item_in_cart_layout_iv_add_disable)
        ImageView ivAddDisable;

        @Bind(R.id.view_sku_item_in_cart_layout_iv_add_enable)
        ImageView ivAddEnable;

        @Bind(R.id.view_sku_item_in_cart_layout_iv_sub_enable)
        ImageView ivSubEnable;

        @Bind(R.id.view_sku_item_in_cart_layout_tv_count)
        TextView tvCount;

        @Bind(R.id.view_sku_item_in_cart_layout_tv_put_away)
        TextView tvPutAway;
        /**
         * The row's model from bindSku; all three click actions operate on it.
         */
        private SkuInCartModel sku;


        /**
         * Inflates a detached row and binds its fields; the caller adds rootView to the panel.
         */
        public SkuInCartViewHolder() {
            rootView = View.inflate(StoreDetailActivity.this, R.layout.view_sku_item_in_cart_layout, null);
            ButterKnife.bind(this, rootView);
        }

        /**
         * Chooses one of three looks from putawayStatus. A value of 2 shows the sold-out label and
         * only the delete control, 0 shows the put-away label and only delete, and any other value
         * shows the price, the count and the plus and minus controls.
         */
        public void bindSku(SkuInCartModel sku) {
            this.sku = sku;
            tvName.setText(sku.skuName);
            if (sku.putawayStatus == 2) {
                tvSellOut.setVisibility(View.VISIBLE);
                tvPutAway.setVisibility(View.GONE);
                tvTotalPrice.setVisibility(View.GONE);
                llOperation.setVisibility(View.GONE);
                llDelete.setVisibility(View.VISIBLE);
            } else if (sku.putawayStatus == 0) {
                tvPutAway.setVisibility(View.VISIBLE);
                tvSellOut.setVisibility(View.GONE);
                tvTotalPrice.setVisibility(View.GONE);
                llOperation.setVisibility(View.GONE);
                llDelete.setVisibility(View.VISIBLE);
            } else {
                tvSellOut.setVisibility(View.GONE);
                tvPutAway.setVisibility(View.GONE);
                tvTotalPrice.setVisibility(View.VISIBLE);
                llOperation.setVisibility(View.VISIBLE);
                llDelete.setVisibility(View.GONE);
                tvTotalPrice.setText("¥" + sku.totalSalesPrice);
                tvCount.setText(String.valueOf(sku.num));
                // Add is disabled once num reaches stock.
                if (sku.num >= sku.stock) {
                    ivAddDisable.setVisibility(View.VISIBLE);
                    ivAddEnable.setVisibility(View.GONE);
                } else {
                    ivAddDisable.setVisibility(View.GONE);
                    ivAddEnable.setVisibility(View.VISIBLE);
                }
            }
        }

        @OnClick({R.id.view_sku_item_in_cart_layout_ll_sub_enable, R.id.view_sku_item_in_cart_layout_ll_add,
                R.id.view_sku_item_in_cart_layout_ll_delete})
        public void onClick(View view) {
            // Each action sends a cart change to ShoppingCartManager and shows the spinner. In
            // this class the spinner is hidden again by a later updateSkuList or hideWaiting key
            // in onReceiveData.
            switch (view.getId()) {

                case R.id.view_sku_item_in_cart_layout_ll_sub_enable://还是可以减少
                    ShoppingCartManager.getInstance().removeSku(sku, storeId);
                    waitingView.show();
                    break;
                case R.id.view_sku_item_in_cart_layout_ll_add://还是可以添加
                    // The add limit is read from the disabled icon that bindSku set, rather than
                    // being recomputed from stock.
                    if (ivAddDisable.getVisibility() == View.VISIBLE) {
                        CommonTools.showToast("已经加到最大库存量啦");
                    } else {
                        ShoppingCartManager.getInstance().addSku(sku, storeId);
                        waitingView.show();
                    }
                    break;
                case R.id.view_sku_item_in_cart_layout_ll_delete://删除购物车中的商品
                    // Delete goes through updateSkuNum with the row's storeSkuId. It is offered
                    // only on sold-out and put-away rows.
                    ShoppingCartManager.getInstance().updateSkuNum(storeId, sku.storeSkuId);
                    waitingView.show();
                    break;
            }

        }
    }


    // Callbacks

    /**
     * Callback that will be invoked when store base info is loaded.
     */
    StoreBaseInfoRequest.StoreBaseInfoListener storeLoadCallback = new StoreBaseInfoRequest.StoreBaseInfoListener() {
        // On success the header is filled in and the category request starts. The spinner is
        // hidden right away, so the category load runs without it. A null model or an error ends
        // the chain, leaving categories and cart unloaded.
        @Override
        public void onStoreBaseInfoLoaded(StoreBaseInfoModel model) {
            if (model != null) {
                showStoreInfo(model);
                new CategoryRequest(categoryCallback).loadCategories(storeId);
            }
            waitingView.hide();
        }

        @Override
        public void onError(String msg) {
            waitingView.hide();
            CommonTools.showToast(msg);
        }
    };

    /**
     * Handles the store-switch tap. It refreshes storeInfo and the adapter's store data, opens
     * StoreListActivity with storeId and the model as JSON, then updates the header texts. The
     * activity's storeId is not changed here.
     */
    StoreBaseInfoRequest.StoreBaseInfoListener chooseStoreCallback = new StoreBaseInfoRequest.StoreBaseInfoListener() {
        @Override
        public void onStoreBaseInfoLoaded(StoreBaseInfoModel model) {
            if (model != null) {
                storeInfo = model;
                commodityAdapter.setStoreName(JsonUtil.toJson(model));
                commodityAdapter.setStoreId(model.storeId);
                Bundle data = new Bundle();
                data.putLong("storeId", storeId);
                if (storeInfo != null) {
                    data.putString("model", JsonUtil.toJson(storeInfo));
                }
                ActivityStack.getInstance().startActivityOrBackTo(StoreListActivity.class, false, data);

                mTvTitle.setText(model.storeName);
                mTvName.setText(model.storeName);
                mTvTime.setText("营业: " + DateUtil.format(model.businessBegin, DateUtil.TIME_PATTERN) + "-" + DateUtil.format(model.businessEnd, DateUtil.TIME_PATTERN));
                mTvAmount.setText(" 起送: ￥" + model.startingPrice);
                mTvAddress.setText(model.storeAddressStr);
                if (!model.serviceStatus) {
                    mTvPay.setSelected(false);
                    mTvPay.setText("门店已歇业");
                }
            }
            waitingView.hide();
        }

        // On failure the list screen still opens, carrying the last loaded model when there is
        // one.
        @Override
        public void onError(String msg) {
            waitingView.hide();
            Bundle data = new Bundle();
            data.putLong("storeId", storeId);
            if (storeInfo != null) {
                data.putString("model", JsonUtil.toJson(storeInfo));
            }
            ActivityStack.getInstance().startActivityOrBackTo(StoreListActivity.class, false, data);
        }
    };

    /**
     * A non-empty result selects the first category and its first child, loads that category's
     * commodities and expands group 0 without animation. The cart is then loaded by
     * commodityCallback.
     */
    CategoryRequest.CategoryListener categoryCallback = new CategoryRequest.CategoryListener() {
        @Override
        public void onCategoriesLoaded(List<CategoryModel> categories) {
            if (categories != null && !categories.isEmpty()) {
                categoryList = categories;
                categoryAdapter.setCategories(categoryList);
                CategoryCommodityRequest request = new CategoryCommodityRequest(commodityCallback);
                // Select first category firstly
                selectedCategory = categories.get(0);
                categories.get(0).isSelected = true;

                if (categories.get(0).children != null && !categories.get(0).children.isEmpty()) {
                    selectedSubCategory = categories.get(0).children.get(0);
                    categories.get(0).children.get(0).isSelected = true;
                } else {
                    selectedSubCategory = null;
                }

                request.loadCategoryCommodities(storeId, selectedCategory.categoryId);
                mElvLeft.expandGroup(0);
            } else {
                if (categoryList == null) {
                    categoryList = new ArrayList<>();
                } else {
                    categoryList.clear();
                }
                categoryAdapter.setCategories(categoryList);

                if (commodityList == null) {
                    commodityList = new ArrayList<>();
                } else {
                    commodityList.clear();
                }
                commodityAdapter.setModels(commodityList);

                selectedCategory = null;
                selectedSubCategory = null;
                refreshCart();
            }
        }

        @Override
        public void onError(String msg) {
            waitingView.hide();
            CommonTools.showToast(msg);
            // Even on failure the cart is still loaded, so the bottom bar reflects it.
            refreshCart();
        }
    };

    /**
     * Scrolls the left list to the selected child using the same flat position sum as onScroll,
     * replaces commodityList, installs a new adapter and then loads the cart.
     */
    CategoryCommodityRequest.ResultListener commodityCallback = new CategoryCommodityRequest.ResultListener() {
        @Override
        public void onSuccess(List<CommodityByCategoryModel> models) {
            if (selectedCategory != null) {
                int groupPosition = categoryList.indexOf(selectedCategory);
                if (mElvLeft.isGroupExpanded(groupPosition)) {
                    int childPosition = 0;
                    if (selectedSubCategory != null) {
                        int selectedChildPosition = selectedCategory.children.indexOf(selectedSubCategory);
                        childPosition = selectedChildPosition + 1;
                    }

                    mElvLeft.smoothScrollToPosition(groupPosition + childPosition);
                }
            }
            if (models != null && !models.isEmpty()) {
                if (commodityList == null) {
                    commodityList = new ArrayList<>();
                } else {
                    commodityList.clear();
                }

                // Flattens the result. Every sku of every subcategory group becomes one row,
                // tagged with selectedCategory and a new SubCategoryModel holding that group's id
                // and name. Two groups of 2 and 3 skus give 5 rows in that order.
                for (CommodityByCategoryModel categoryModel : models) {
                    for (CommodityModel model : categoryModel.skuList) {
                        SubCategoryModel subModel = new SubCategoryModel();
                        subModel.categoryId = categoryModel.categoryId;
                        subModel.categoryName = categoryModel.categoryName;
                        commodityList.add(new CommodityInStoreModel(model, selectedCategory, subModel));
                    }
                }
            } else {
                if (commodityList == null) {
                    commodityList = new ArrayList<>();
                } else {
                    commodityList.clear();
                }
            }

            // A new adapter is created and fully configured for each load. storeInfo is
            // dereferenced here, and every path to this request starts after storeLoadCallback has
            // received a model.
            commodityAdapter = new CommodityAdapter(StoreDetailActivity.this);
            commodityAdapter.setItemAddListener(StoreDetailActivity.this);
            mSlhRight.setAdapter(commodityAdapter);
            commodityAdapter.setWaitingView(waitingView);
            commodityAdapter.setStoreName(JsonUtil.toJson(storeInfo));
            commodityAdapter.setStoreId(storeInfo.storeId);
            commodityAdapter.setModels(commodityList);
            // The cart is loaded after the list, so counts from onReceiveData apply to the new
            // models.
            refreshCart();
        }

        // The old commodity list stays in place; the left list is still scrolled and the cart
        // still loaded.
        @Override
        public void onError(String msg) {
            waitingView.hide();
            CommonTools.showToast(msg);
            if (selectedCategory != null) {
                int groupPosition = categoryList.indexOf(selectedCategory);
                if (mElvLeft.isGroupExpanded(groupPosition)) {
                    int childPosition = 0;
                    if (selectedSubCategory != null) {
                        int selectedChildPosition = selectedCategory.children.indexOf(selectedSubCategory);
                        childPosition = selectedChildPosition + 1;
                    }

                    mElvLeft.smoothScrollToPosition(groupPosition + childPosition);
                }
            }
            refreshCart();
        }
    };


    /**
     * Guest cart result: a cart with no rows goes to updateStoreCart as null, otherwise the cart
     * itself is passed, both with the current storeInfo. A null cart changes nothing.
     */
    UnloginCartRequest.ResultListener cartDetailCallback = new UnloginCartRequest.ResultListener() {
        @Override
        public void onSuccess(CartDetailModel cart) {
            waitingView.hide();
            if (cart != null) {
                if (cart.shoppingCarSkuList == null || cart.shoppingCarSkuList.isEmpty()) {
                    ShoppingCartManager.getInstance().updateStoreCart(storeId, null, storeInfo);
                } else {
                    ShoppingCartManager.getInstance().updateStoreCart(storeId, cart, storeInfo);
                }

            }
        }

        @Override
        public void onError(String msg) {
            waitingView.hide();
            CommonTools.showToast(msg);
        }
    };


    /**
     * Logged-in cart result from refreshCart, stored through updateLoginCart together with
     * storeInfo.
     */
    StoreRequest.ResultListener cartSyncCallback = new StoreRequest.ResultListener() {
        @Override
        public void onSuccess(CartDetailModel model) {
            waitingView.hide();
            if (model != null) {
                ShoppingCartManager.getInstance().updateLoginCart(model, storeInfo);
            }
        }

        @Override
        public void onError(String msg) {
            waitingView.hide();
            CommonTools.showToast(msg);
        }
    };

    /**
     * After the guest carts are pushed, the local carts are cleared and the server cart is
     * fetched, and confirmCartCallback then submits the order. The spinner stays up until a later
     * callback in this chain hides it.
     */
    SynchroRequester.ResultListener synchroCallback = new SynchroRequester.ResultListener() {
        @Override
        public void onSuccess() {
            ShoppingCartManager.getInstance().clearStoreCarts();
            new StoreRequest(confirmCartCallback).fetchStore(storeId);
        }

        @Override
        public void onError(String msg) {
            waitingView.hide();
            CommonTools.showToast(msg);
        }
    };

    /**
     * Same handling as cartSyncCallback. It is used after checkout finds no cached cart, and after
     * storeRefreshCallback.
     */
    StoreRequest.ResultListener cartRefreshCallback = new StoreRequest.ResultListener() {
        @Override
        public void onSuccess(CartDetailModel model) {
            waitingView.hide();
            if (model != null) {
                ShoppingCartManager.getInstance().updateLoginCart(model, storeInfo);
            }
        }

        @Override
        public void onError(String msg) {
            waitingView.hide();
            CommonTools.showToast(msg);
        }
    };

    /**
     * On success opens ConfirmOrderActivity with the order as JSON and storeId.
     */
    ConfirmOrder.ConfirmOrderListener confirmOrderCallback = new ConfirmOrder.ConfirmOrderListener() {
        @Override
        public void onSuccess(ConfirmOrderModel model) {
            waitingView.hide();
            if (model != null) {
                Bundle data = new Bundle();
                data.putString("orderInfo", JsonUtil.toJson(model));
                data.putLong("storeId", storeId);
                ActivityStack.getInstance().startActivityOrBackTo(ConfirmOrderActivity.class, false, data);
            }
        }

        // A warning reloads store info and then the cart, and shows the message. Confirming the
        // dialog opens the cart panel so the items can be adjusted.
        @Override
        public void onWarning(String msg) {
            waitingView.hide();
            new StoreBaseInfoRequest(storeRefreshCallback).loadStoreBaseInfo(storeId);
            AlertDialog alertDialog = new AlertDialog(StoreDetailActivity.this, "结算", "", "知道了", new AlertDialog.AlertDialogListener() {
                @Override
                public void onConfirm() {
                    showCartPanel();
                }

                @Override
                public void onCancel() {

                }
            });
            alertDialog.setContent(msg);
            alertDialog.showDialog();
        }

        // Same refresh as a warning, but confirming the dialog only closes it.
        @Override
        public void onError(String msg) {
            waitingView.hide();
            new StoreBaseInfoRequest(storeRefreshCallback).loadStoreBaseInfo(storeId);
            AlertDialog alertDialog = new AlertDialog(StoreDetailActivity.this, "结算", "", "知道了", new AlertDialog.AlertDialogListener() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {

                }
            });
            alertDialog.setContent(msg);
            alertDialog.showDialog();
        }
    };

    /**
     * Updates storeInfo, the adapter and the header, then fetches the cart, on error as well.
     * Unlike chooseStoreCallback, it does not touch the pay button.
     */
    StoreBaseInfoRequest.StoreBaseInfoListener storeRefreshCallback = new StoreBaseInfoRequest.StoreBaseInfoListener() {
        @Override
        public void onStoreBaseInfoLoaded(StoreBaseInfoModel model) {
            if (model != null) {
                storeInfo = model;
                commodityAdapter.setStoreName(JsonUtil.toJson(model));
                commodityAdapter.setStoreId(model.storeId);
                mTvTitle.setText(model.storeName);
                mTvName.setText(model.storeName);
                mTvTime.setText("营业: " + DateUtil.format(model.businessBegin, DateUtil.TIME_PATTERN) + "-" + DateUtil.format(model.businessEnd, DateUtil.TIME_PATTERN));
                mTvAmount.setText(" 起送: ￥" + model.startingPrice);
                mTvAddress.setText(model.storeAddressStr);
            }
            new StoreRequest(cartRefreshCallback).fetchStore(storeId);
        }

        @Override
        public void onError(String msg) {
            new StoreRequest(cartRefreshCallback).fetchStore(storeId);
        }
    };

    /**
     * Last step of the guest-to-server sync. It stores the fetched cart, builds the order from it
     * the same way as the checkout click and submits it; a null cart only hides the spinner.
     */
    StoreRequest.ResultListener confirmCartCallback = new StoreRequest.ResultListener() {
        @Override
        public void onSuccess(CartDetailModel model) {
            if (model != null) {
                ShoppingCartManager.getInstance().updateLoginCart(model, storeInfo);
                ConfirmOrderRequestModel m = new ConfirmOrderRequestModel();
                m.skuTotalAmount = model.skuTotalAmount;
                m.storeId = storeId;
                m.selectedSkus = new ArrayList<>();
                for (SkuInCartModel skuModel : model.shoppingCarSkuList) {
                    ConfirmOrderRequestChildModel cm = new ConfirmOrderRequestChildModel();
                    cm.num = skuModel.num;
                    cm.storeSkuId = skuModel.storeSkuId;
                    cm.totalSalesPrice = skuModel.totalSalesPrice;
                    m.selectedSkus.add(cm);
                }
                new ConfirmOrder(confirmOrderCallback).submit(m);
            } else {
                waitingView.hide();
            }
        }

        @Override
        public void onError(String msg) {
            waitingView.hide();
            CommonTools.showToast(msg);
        }
    };

}
