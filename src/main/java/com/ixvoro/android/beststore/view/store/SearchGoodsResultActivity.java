/*
 * Shows one store's goods that match a search keyword in a paged list, with a cart bar and a
 * slide-up cart panel. initData supplies the keyword, store id and store JSON. loadGoods sends a
 * search whose type (1 first load, 2 reload, 3 next page) comes back in searchCallback, which
 * fills the list and then fetches the cart: through UnloginCartRequest when logged out,
 * StoreRequest when logged in. onReceiveData turns a map of cart values into the badge, pay
 * button, per-item counts and panel rows. The pay button leads through login and ConfirmOrder to
 * ConfirmOrderActivity.
 */
package com.ixvoro.android.beststore.view.store;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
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
import com.ixvoro.android.beststore.api.ConfirmOrder;
import com.ixvoro.android.beststore.api.ShoppingCartManager;
import com.ixvoro.android.beststore.api.SearchGoodsRequest;
import com.ixvoro.android.beststore.api.StoreBaseInfoRequest;
import com.ixvoro.android.beststore.api.StoreRequest;
import com.ixvoro.android.beststore.api.SynchroRequester;
import com.ixvoro.android.beststore.api.UnloginCartRequest;
import com.ixvoro.android.beststore.model.request.ConfirmOrderRequestChildModel;
import com.ixvoro.android.beststore.model.request.ConfirmOrderRequestModel;
import com.ixvoro.android.beststore.model.request.SearchGoodsRequestModel;
import com.ixvoro.android.beststore.model.request.SynchroRequestModel;
import com.ixvoro.android.beststore.model.request.UpdateForUnloginRequestModel;
import com.ixvoro.android.beststore.model.response.CartDetailModel;
import com.ixvoro.android.beststore.model.response.CommodityModel;
import com.ixvoro.android.beststore.model.response.CommoditySearchResultModel;
import com.ixvoro.android.beststore.model.response.ConfirmOrderModel;
import com.ixvoro.android.beststore.model.response.SkuInCartModel;
import com.ixvoro.android.beststore.model.response.StoreBaseInfoModel;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.StringUtil;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.view.order.ConfirmOrderActivity;
import com.ixvoro.android.beststore.view.user.login.LoginActivity;
import com.ixvoro.android.beststore.widget.AlertDialog;
import com.ixvoro.android.beststore.widget.BezierEvaluator;
import com.ixvoro.android.beststore.widget.MoveImagView;
import com.ixvoro.android.beststore.widget.PullToRefreshNewLayout;
import com.ixvoro.android.beststore.widget.WaitingView;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索商品结果页
 */
public class SearchGoodsResultActivity extends BaseActivity implements SearchGoodsAdapter.AddListener {

    /**
     * 搜索的内容
     */
    @Bind(R.id.activity_search_goods_result_tv_text)
    TextView mTvText;
    /**
     * 搜索按钮
     */
    @Bind(R.id.activity_search_goods_result_tv_search)
    TextView mTvSearch;
    @Bind(R.id.activity_search_goods_result_toolbar)
    Toolbar toolbar;
    /**
     * 商品列表
     */
    @Bind(R.id.activity_search_goods_result_rv_goods)
    RecyclerView mRvGoods;

    /**
     * Shows ¥ plus the skuTotalAmount string from onReceiveData. The text is red when the cart
     * holds items and grey when it is empty.
     */
    @Bind(R.id.activity_search_goods_result_tv_cart_amount)
    TextView mTvCartAmount;
    /**
     * Shows the deliverFee text from onReceiveData exactly as received; nothing here clears it.
     */
    @Bind(R.id.activity_search_goods_result_tv_cart_hint)
    TextView mTvCartHint;
    /**
     * Its text is the shortfall hint, 结算 or 门店已歇业, all set in onReceiveData together with the
     * selected flag that onClick checks.
     */
    @Bind(R.id.activity_search_goods_result_tv_pay)
    TextView mTvPay;
    /**
     * 有商品图片
     */
    @Bind(R.id.activity_search_goods_result_iv_have_goods)
    ImageView mIvHaveGoods;
    /**
     * 没有商品图片
     */
    @Bind(R.id.activity_search_goods_result_iv_no_goods)
    ImageView mIvNoGoods;
    /**
     * 商品数量
     */
    @Bind(R.id.activity_search_goods_result_tv_num)
    TextView mTvNum;
    /**
     * 空白布局
     */
    @Bind(R.id.activity_search_goods_result_ll_empty)
    LinearLayout mLlEmpty;
    /**
     * 有搜索结果时的布局
     */
    @Bind(R.id.activity_search_goods_result_fl_have_goods)
    FrameLayout mFlHaveGoods;
    /**
     * 页面加载刷新控件
     */
    @Bind(R.id.activity_search_goods_result_pull_to_refresh)
    PullToRefreshNewLayout mPullToRefresh;

    /**
     * End point of the flying add-to-cart image in flyGoodsToCart, and the view that plays
     * shop_scales when the image lands.
     */
    @Bind(R.id.activity_search_goods_result_fl_container)
    FrameLayout flShop;

    /**
     * Hosts the temporary flying image. flyGoodsToCart converts window coordinates into this
     * layout's space by subtracting its window position.
     */
    @Bind(R.id.activity_search_goods_result_rl_parent)
    RelativeLayout rlParent;
    /**
     * 购物车布局
     */
    @Bind(R.id.activity_search_goods_result_ll_cart)
    LinearLayout mLlCart;
    /**
     * 购物车遮罩
     */
    @Bind(R.id.activity_search_goods_result_ll_cart_mask)
    LinearLayout mLlCartMask;


    /**
     * Holds one SkuInCartViewHolder row per cart item. onReceiveData empties and refills it
     * whenever an updateSkuList string parses.
     */
    @Bind(R.id.activity_search_goods_result_ll_goods_list)
    LinearLayout mLlGoodsList;

    /**
     * Wraps mLlGoodsList. onReceiveData fixes its height at 336dp when there are more than seven
     * cart rows and lets it wrap otherwise, so a long cart scrolls inside the panel.
     */
    @Bind(R.id.activity_search_goods_result_sv_goods_view)
    ScrollView mSlScroll;


    /**
     * 记录最近一次添加商品的元素
     */
    private View pendingAddView;
    /**
     * Sent with every search and cart request. It stays 0 until initData finds a storeId key.
     */
    private long storeId;//门店ID
    /**
     * Read for startingPrice and serviceStatus when labelling mTvPay. When it is still null as a
     * cart arrives, several cart callbacks put in a model holding only storeId, and
     * storeInfoCallback replaces it with a loaded one.
     */
    private StoreBaseInfoModel storeInfo;//门店信息
    private WaitingView waitingView;//请求等待框
    private SearchGoodsRequest searchLoader;//搜索商品
    private SearchGoodsRequestModel searchRequest;//搜索商品参数
    private SearchGoodsAdapter goodsAdapter;//搜索结果适配器
    /**
     * Handed to the adapter by setModels on page 1, with later pages appended to it. onReceiveData
     * rewrites each item's carAccount in place and hands the list back to the adapter. It is null
     * until the first search response arrives.
     */
    private List<CommodityModel> commodityList;//搜索结果集合
    private String keyword;//搜索关键字
    /**
     * cartHiddenY and cartHeight both take mFlHaveGoods's height after its first layout, and
     * cartShownY is 0, so the panel slides by exactly that height. For example, with a height of
     * 1200px the panel rests at y=1200 when hidden and y=0 when shown.
     */
    private int cartHiddenY;//购物车隐藏时的Y轴坐标
    private int cartShownY;//购物车展示时的Y轴坐标
    private int cartHeight;//购物车高度
    /**
     * Set while either slide runs, so showCart and hideCart ignore calls until onAnimationEnd
     * clears it. cartExpanded is updated in the same callback.
     */
    private boolean animating;//是否正在通过动画显示或隐藏购物车视图
    private boolean cartExpanded;//购物车是否展开

    /**
     * ButterKnife.bind must come after setContentView, since it looks views up in the inflated
     * layout. It must also come before initViews, which uses the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_goods_result);
        ButterKnife.bind(this);
        initViews();

    }

    /**
     * Sets up the list, the cart offsets and the search request, but sends nothing; the first
     * search starts from initData once a keyword and store id arrive.
     */
    private void initViews() {

        // The navigation icon pops the top activity through ActivityStack, the same as the back
        // key and a tap on the search text.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStack.getInstance().finishTopActivity();
            }
        });

        // One waiting dialog shared by this screen, the adapter and the cart rows.
        waitingView = new WaitingView(this);

        //初始化商品列表
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        mRvGoods.setLayoutManager(manager);

        // After setAddListener below, the adapter reports add taps back through add(View). It
        // receives the store id and store JSON later, from initData.
        goodsAdapter = new SearchGoodsAdapter(this);
        goodsAdapter.setWaitingView(waitingView);
        mRvGoods.setAdapter(goodsAdapter);
        cartShownY = 0;
        // The container has no height before its first layout, so the cart offsets are read in a
        // global layout listener that removes itself on its first call. Without the removal, every
        // later layout would push the cart back to its hidden Y, even while open.
        mFlHaveGoods.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                mFlHaveGoods.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                cartHeight = mFlHaveGoods.getHeight();
                cartHiddenY = mFlHaveGoods.getHeight();
                // Make sure the cart box is hidden
                mLlCart.setY(cartHiddenY);
                mLlCartMask.setVisibility(View.INVISIBLE);
            }
        });

        //设置刷新控件
        mPullToRefresh.setHeaderRefresh(false);
        // A pull-up loads the next page as type 3. A cancelled refresh reloads page 1 as type 2
        // instead.
        mPullToRefresh.setOnRefreshListener(new PullToRefreshNewLayout.RefreshListener() {
            @Override
            public void onRefresh(View target) {
                loadGoods(3);
            }

            @Override
            public void onRefreshCancel(View target) {
                loadGoods(2);
            }
        });

        // One loader and one request model are reused for every search. loadGoods rewrites the
        // page, keyword and store id on them before each send.
        searchLoader = new SearchGoodsRequest(searchCallback);
        searchRequest = new SearchGoodsRequestModel();
        // 20 results per page, starting at page 1.
        searchRequest.objectsPerPage = 20;
        searchRequest.pageNumber = 1;

        goodsAdapter.setAddListener(this);
    }

    /**
     * The store id is read only when a keyword is present, and the search starts only when both
     * are. The store JSON is handled separately; a parse failure leaves storeInfo unchanged and
     * skips setStore on the adapter.
     */
    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey("result")) {
                keyword = bundle.getString("result");
                mTvText.setText(keyword);
                if (bundle.containsKey("storeId")) {
                    storeId = bundle.getLong("storeId");
                    loadGoods(1);
                    goodsAdapter.setStoreId(storeId);
                }
            }
            if (bundle.containsKey("store")) {
                try {
                    // Kept as a parsed model for the pay-button label and passed to the adapter as
                    // the raw JSON string.
                    storeInfo = JsonUtil.fromJson(bundle.getString("store"), StoreBaseInfoModel.class);
                    goodsAdapter.setStore(bundle.getString("store"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Types 1 and 2 restart at page 1, type 3 advances one page, and any other value keeps the
     * current page. For example, a first load followed by two pull-ups asks for pages 1, 2 and 3;
     * a failed page 3 is rolled back to 2 in onError.
     */
    private void loadGoods(int type) {
        switch (type) {
            case 1:
            case 2:
                searchRequest.pageNumber = 1;
                break;
            case 3:
                searchRequest.pageNumber += 1;
                break;
        }
        // The keyword and store id are copied into the model on every call, so a retry uses the
        // current values.
        searchRequest.keywords = keyword;
        searchRequest.storeId = storeId;
        searchLoader.searchGoods(searchRequest, type);
        // Shown once the request is handed off. Both searchCallback methods hide it first.
        waitingView.show();
    }

    /**
     * Every successful search also refetches the cart, so item quantities and the cart badge match
     * the new list. An empty first page sets commodityList to an empty list, not null, because
     * onReceiveData loops over it.
     */
    SearchGoodsRequest.SearchGoodsListener searchCallback = new SearchGoodsRequest.SearchGoodsListener() {
        @Override
        public void onSuccess(CommoditySearchResultModel model, int type) {
            // Hidden here, then shown again below while the cart request runs.
            waitingView.hide();
            switch (type) {
                case 1:
                    // Types 1 and 2 are handled the same way. An empty or missing page swaps the
                    // list container for the empty layout; otherwise the new list replaces the
                    // current one.
                    if (model.list == null || model.list.isEmpty()) {
                        mFlHaveGoods.setVisibility(View.GONE);
                        mLlEmpty.setVisibility(View.VISIBLE);
                        commodityList = new ArrayList<>();
                    } else {
                        mFlHaveGoods.setVisibility(View.VISIBLE);
                        mLlEmpty.setVisibility(View.GONE);
                        showGoods(model.list, type);
                    }
                    break;
                case 2:
                    if (model.list == null || model.list.isEmpty()) {
                        mFlHaveGoods.setVisibility(View.GONE);
                        mLlEmpty.setVisibility(View.VISIBLE);
                        commodityList = new ArrayList<>();
                    } else {
                        mFlHaveGoods.setVisibility(View.VISIBLE);
                        mLlEmpty.setVisibility(View.GONE);
                        showGoods(model.list, type);
                    }
                    break;
                case 3:
                    // The footer is reset whether or not the page had results. An empty page only
                    // shows a toast and keeps the advanced page number.
                    mPullToRefresh.resetFooterView();
                    if (model.list != null && !model.list.isEmpty()) {
                        showGoods(model.list, type);
                        //向下滑动
                        mRvGoods.scrollBy(0, CommonTools.dpToPx(70.0F));
                    } else {
                        CommonTools.showToast("已经是最后一页了!");
                    }
                    break;
            }
            //请求购物车详情
            if (!AppPreferences.getInstance().isLoggedIn()) {
                UpdateForUnloginRequestModel requestModel = ShoppingCartManager.getInstance().getUnloginCartRequest(storeId);
                if (null == requestModel) {
                    waitingView.hide();
                    ShoppingCartManager.getInstance().updateStoreCart(-1L, null, null);
                } else {
                    UnloginCartRequest unloginCartRequest = new UnloginCartRequest(cartSyncCallback);
                    unloginCartRequest.updateUnloginCart(requestModel);
                    waitingView.show();
                }
            } else {
                StoreRequest store = new StoreRequest(cartDetailCallback);
                store.fetchStore(storeId);
                waitingView.show();
            }
        }

        @Override
        public void onError(String message, int type) {
            waitingView.hide();
            CommonTools.showToast(message);
            switch (type) {
                case 1:
                case 2:
                    mPullToRefresh.finishRefresh();
                    break;
                case 3:
                    mPullToRefresh.resetFooterView();
                    //重置页码
                    if (searchRequest.pageNumber > 1) {
                        searchRequest.pageNumber--;
                    }
                    break;
            }
        }
    };

    /**
     * Types 1 and 2 adopt the response list as commodityList and give it to the adapter whole.
     * Type 3 appends to both, so commodityList must already hold the earlier pages.
     */
    private void showGoods(List<CommodityModel> list, int type) {
        switch (type) {
            case 1:
            case 2:
                commodityList = list;
                goodsAdapter.setModels(list);
                break;
            case 3:
                commodityList.addAll(list);
                goodsAdapter.addModels(list);
                break;
        }
    }

    /**
     * Each key is handled on its own, in this order. skuTotalCount, with skuTotalAmount and
     * deliverFee, updates the cart bar. updateSkuList, a JSON array string, updates item counts
     * and the panel rows. searchSkuSynchro uploads the logged-out carts, and hideWaiting closes
     * the dialog. The casts require skuTotalCount to be an Integer and the amount and fee to be
     * Strings.
     */
    @Override
    public void onReceiveData(HashMap<String, Object> params) {
        if (params != null) {
            if (params.containsKey("skuTotalCount")) {
                int skuTotalCount = (Integer) params.get("skuTotalCount");
                if (skuTotalCount > 0) {
                    mIvHaveGoods.setVisibility(View.VISIBLE);
                    mTvNum.setVisibility(View.VISIBLE);
                    mIvNoGoods.setVisibility(View.GONE);
                    // Counts above 99 become an ellipsis: 42 shows 42, while 100 shows ...
                    if (skuTotalCount > 99) {
                        mTvNum.setText("...");
                    } else {
                        mTvNum.setText(String.valueOf(skuTotalCount));
                    }
                    //购物车总金额
                    if (params.containsKey("skuTotalAmount")) {
                        // Without storeInfo, the pay button keeps its previous state and text,
                        // though the amount below is still shown.
                        if (storeInfo != null) {
                            // Both prices are parsed from strings, and Double.valueOf throws
                            // NumberFormatException on a non-numeric one. A positive diff gives
                            // the shortfall label: with starting price 20 and total 15.5, the text
                            // is 差, then formatPrice(4.5), then 起送, and the button stays
                            // unselected.
                            double startingPrice = Double.valueOf(storeInfo.startingPrice);
                            double sum = Double.valueOf((String) params.get("skuTotalAmount"));
                            int diff = CommonTools.compareMoney(startingPrice, sum);
                            if (diff > 0) {
                                mTvPay.setSelected(false);
                                mTvPay.setText("差" + CommonTools.formatPrice(startingPrice - sum) + "起送");
                            } else {
                                mTvPay.setSelected(true);
                                mTvPay.setText("结算");
                            }
                            // Checked after the price test, so a closed store always ends
                            // unselected with 门店已歇业, whatever the total.
                            if (!storeInfo.serviceStatus) { // 门店歇业
                                mTvPay.setSelected(false);
                                mTvPay.setText("门店已歇业");
                            }
                        }
                        mTvCartAmount.setText("¥" + (String) params.get("skuTotalAmount"));
                        mTvCartAmount.setTextColor(Color.parseColor("#b4282d"));
                    }
                } else {
                    // An empty cart hides the badge, shows the empty icon, greys the amount and
                    // resets the button to an unselected 结算, unless the store is closed.
                    mIvHaveGoods.setVisibility(View.GONE);
                    mTvNum.setVisibility(View.GONE);
                    mIvNoGoods.setVisibility(View.VISIBLE);
                    if (params.containsKey("skuTotalAmount")) {
                        mTvCartAmount.setText("¥" + (String) params.get("skuTotalAmount"));
                        mTvCartAmount.setTextColor(Color.parseColor("#333333"));
                    }
                    mTvPay.setSelected(false);
                    mTvPay.setText("结算");
                    if (storeInfo != null && !storeInfo.serviceStatus) { // 门店歇业
                        mTvPay.setSelected(false);
                        mTvPay.setText("门店已歇业");
                    }
                }
                //配送费
                if (params.containsKey("deliverFee")) {
                    mTvCartHint.setText((String) params.get("deliverFee"));
                }
            }

            //更新商品数量
            if (params.containsKey("updateSkuList")) {
                String skuList = (String) params.get("updateSkuList");
                // An empty list string means the cart is empty. Every count is zeroed, an open
                // panel is closed and the adapter is redrawn.
                if (StringUtil.isEmpty(skuList)) {
                    for (CommodityModel highlightCommodity : commodityList) {
                        highlightCommodity.carAccount = 0;
                    }
                    if (mLlCartMask.getVisibility() == View.VISIBLE) {
                        hideCart();
                    }
                    goodsAdapter.setModels(commodityList);
                } else {
                    try {
                        // On IOException, nothing after this line runs except the stack trace and
                        // hiding the waiting view.
                        List<SkuInCartModel> skuInCartModelList = (List<SkuInCartModel>) JsonUtil.fromTypeRef(skuList, new TypeReference<List<SkuInCartModel>>() {
                        });
                        // Rows are cleared before rebuilding, so rows from the previous cart never
                        // remain.
                        mLlGoodsList.removeAllViews();
                        if (skuInCartModelList != null && !skuInCartModelList.isEmpty()) {
                            // Plays the flight only if add() has recorded a tapped view since the
                            // last flight; otherwise it does nothing.
                            flyGoodsToCart();
                            // Counts are zeroed first so that an item no longer in the cart ends
                            // at 0, and the loop below sets the rest. For example, list items A,
                            // B, C with cart rows A×2 and C×1 end as A=2, B=0, C=1.
                            for (CommodityModel highlightCommodity : commodityList) {
                                highlightCommodity.carAccount = 0;
                            }

                            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mSlScroll.getLayoutParams(); //取滚动视图当前的布局参数
                            // Eight or more rows fix the scroll view at 336dp. Seven or fewer
                            // replace its params with MATCH_PARENT by WRAP_CONTENT.
                            if (skuInCartModelList.size() > 7) {
                                linearParams.height = CommonTools.dpToPx(336.0F);// 商品较多时限制高度
                                mSlScroll.setLayoutParams(linearParams);
                            } else {
                                linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                mSlScroll.setLayoutParams(linearParams);
                            }
                            // For each cart row, every listed item is compared by storeSkuId, so
                            // the work grows with cart size times list size. If two rows share an
                            // id, the later one's num is kept.
                            for (SkuInCartModel model : skuInCartModelList) {
                                for (CommodityModel highlightCommodity : commodityList) {
                                    if (model.storeSkuId == highlightCommodity.storeSkuId) {
                                        highlightCommodity.carAccount = model.num;
                                    }
                                }
                                // A fresh holder and row view are inflated for each cart row on
                                // every update; the old rows were removed above.
                                SearchGoodsResultActivity.SkuInCartViewHolder holder = new SearchGoodsResultActivity.SkuInCartViewHolder();
                                holder.bindData(model);
                                mLlGoodsList.addView(holder.itemView);
                            }
                            goodsAdapter.setModels(commodityList);
                        } else if (skuInCartModelList == null || skuInCartModelList.isEmpty()) {
                            for (CommodityModel highlightCommodity : commodityList) {
                                highlightCommodity.carAccount = 0;
                            }
                            if (mLlCartMask.getVisibility() == View.VISIBLE) {
                                hideCart();
                            }
                        }
                        // Runs after both branches, so after a non-empty cart the adapter receives
                        // the list a second time.
                        goodsAdapter.setModels(commodityList);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Hidden on every updateSkuList, including parse failures.
                waitingView.hide();
            }

            //同步未登录时的购物车
            if (params.containsKey("searchSkuSynchro")) {
                List<UpdateForUnloginRequestModel> requestModelList = ShoppingCartManager.getInstance().getAllUnloginRequests();
                if (requestModelList != null) {
                    SynchroRequester requester = new SynchroRequester(cartSynchronizeCallback);
                    SynchroRequestModel requestModel = new SynchroRequestModel();
                    requestModel.shoppingcarMapperList = requestModelList;
                    requester.submit(requestModel);
                    waitingView.show();
                }
            }

            if (params.containsKey("hideWaiting")) {
                waitingView.hide();
            }
        }
    }

    //购物车详情回调
    StoreRequest.ResultListener cartDetailCallback = new StoreRequest.ResultListener() {
        @Override
        public void onSuccess(CartDetailModel detail) {
            if (detail != null) {
                //门店信息为空时，用门店ID创建
                if (storeInfo == null) {
                    storeInfo = new StoreBaseInfoModel();
                    storeInfo.storeId = storeId;
                }
                // updateLoginCart always receives a non-null store model here.
                ShoppingCartManager.getInstance().updateLoginCart(detail, storeInfo);
            }
        }

        @Override
        public void onError(String message) {
            waitingView.hide();
            CommonTools.showToast(message);
        }
    };

    //离线购物车详情回调
    UnloginCartRequest.ResultListener cartSyncCallback = new UnloginCartRequest.ResultListener() {
        @Override
        public void onSuccess(CartDetailModel detail) {
            waitingView.hide();
            if (detail != null) {
                //门店信息为空时，用门店ID创建
                if (storeInfo == null) {
                    storeInfo = new StoreBaseInfoModel();
                    storeInfo.storeId = storeId;
                }
                if (detail.shoppingCarSkuList == null || detail.shoppingCarSkuList.isEmpty()) {
                    ShoppingCartManager.getInstance().updateStoreCart(storeId, null, storeInfo);
                } else {
                    ShoppingCartManager.getInstance().updateStoreCart(storeId, detail, storeInfo);
                }
            }
        }

        @Override
        public void onError(String message) {
            waitingView.hide();
            CommonTools.showToast(message);
        }
    };

    //离线购物车同步回调
    SynchroRequester.ResultListener cartSynchronizeCallback = new SynchroRequester.ResultListener() {
        @Override
        public void onSuccess() {
            //清除所有未登录请求
            ShoppingCartManager.getInstance().clearStoreCarts();
            StoreRequest request = new StoreRequest(checkoutCallback);
            request.fetchStore(storeId);
        }

        @Override
        public void onError(String message) {
            waitingView.hide();
            CommonTools.showToast(message);
        }
    };

    /**
     * All listed views land here and are told apart by id. Tapping the search text closes the
     * screen, and the search button reruns page 1 with the same keyword. The full-cart icon opens
     * the panel and the mask closes it. The empty-cart icon matches no case, so a tap on it has no
     * effect.
     */
    @OnClick({R.id.activity_search_goods_result_tv_text, R.id.activity_search_goods_result_tv_search, R.id.activity_search_goods_result_tv_pay
            , R.id.activity_search_goods_result_iv_no_goods, R.id.activity_search_goods_result_iv_have_goods, R.id.activity_search_goods_result_ll_clear_cart, R.id.activity_search_goods_result_ll_cart_mask})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_search_goods_result_tv_text:
                ActivityStack.getInstance().finishTopActivity();
                break;
            case R.id.activity_search_goods_result_tv_search:
                loadGoods(1);
                break;
            case R.id.activity_search_goods_result_iv_have_goods:
                showCart();
                break;
            case R.id.activity_search_goods_result_ll_clear_cart://清空购物车
                // Cancel does nothing. Confirm shows the waiting view and calls refreshCart for
                // this store.
                AlertDialog dialog = new AlertDialog(this, "清空", "取消", "确定", new AlertDialog.AlertDialogListener() {
                    @Override
                    public void onConfirm() {
                        //清空购物车
                        waitingView.show();
                        ShoppingCartManager.getInstance().refreshCart(storeId);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                dialog.setContent("是否清空购物车？");
                dialog.show();
                break;
            case R.id.activity_search_goods_result_ll_cart_mask:
                hideCart();
                break;
            case R.id.activity_search_goods_result_tv_pay:
                // Acts only when selected, which onReceiveData allows only for an open store
                // whose cart total reaches the starting price.
                if (mTvPay.isSelected()) {
                    // A logged-out user is sent to login with fromSearchSku set; checkout does not
                    // continue from this branch.
                    if (!AppPreferences.getInstance().isLoggedIn()) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("fromSearchSku", true);
                        ActivityStack.getInstance().startActivityOrBackTo(LoginActivity.class, false, bundle);
                    } else {
                        CartDetailModel cartDetail = ShoppingCartManager.getInstance().getCart();
                        // Without a cached cart, only a refetch through cartRefreshCallback
                        // happens. That callback does not submit an order, so the user has to tap
                        // pay again.
                        if (cartDetail == null) {//本地没有购物车详情时重新请求
                            StoreRequest request = new StoreRequest(cartRefreshCallback);
                            request.fetchStore(storeId);
                            waitingView.show();
                        } else {
                            // Every row of the cached cart goes into the order with its count, sku
                            // id and line total. checkoutCallback builds the same request from a
                            // freshly fetched cart.
                            ConfirmOrderRequestModel checkOutRequest = new ConfirmOrderRequestModel();
                            checkOutRequest.skuTotalAmount = cartDetail.skuTotalAmount;
                            checkOutRequest.storeId = storeId;
                            checkOutRequest.selectedSkus = new ArrayList<>();
                            for (SkuInCartModel model : cartDetail.shoppingCarSkuList) {
                                ConfirmOrderRequestChildModel childModel = new ConfirmOrderRequestChildModel();
                                childModel.num = model.num;
                                childModel.storeSkuId = model.storeSkuId;
                                childModel.totalSalesPrice = model.totalSalesPrice;
                                checkOutRequest.selectedSkus.add(childModel);
                            }
                            ConfirmOrder confirmOrder = new ConfirmOrder(confirmOrderCallback);
                            confirmOrder.submit(checkOutRequest);
                            waitingView.show();
                        }
                    }
                }
                break;
        }
    }

    /**
     * 显示购物车列表
     */
    private void showCart() {
        // Ignored while a slide runs or while the panel is already open, so repeated taps start
        // only one animation.
        if (animating || cartExpanded) {
            return;
        }

        animating = true;
        // Moves the panel up by cartHeight over 700ms, accelerating. fillAfter holds the drawn
        // position until the listener clears the animation and sets the real Y to cartShownY, so
        // touches land where the panel is drawn. With a height of 1200, the panel is drawn from
        // 1200 to 0 and then placed at y=0.
        TranslateAnimation shoppingCartAnim = new TranslateAnimation(0, 0, 0, -cartHeight);
        shoppingCartAnim.setInterpolator(new AccelerateInterpolator());
        shoppingCartAnim.setDuration(700);
        shoppingCartAnim.setFillAfter(true);
        shoppingCartAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The mask becomes visible, and so tappable, only once the panel is fully open.
                mLlCartMask.setVisibility(View.VISIBLE);
                mLlCart.clearAnimation();
                // Reset the view's Y co-ordinate after the animation.
                mLlCart.setY(cartShownY);
                animating = false;
                cartExpanded = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mLlCart.startAnimation(shoppingCartAnim);
    }

    /**
     * 隐藏购物车列表
     */
    private void hideCart() {
        // Unlike showCart, this does not check cartExpanded. Its callers in onReceiveData first
        // check that the mask is visible, and a mask tap can only happen while the panel is open.
        if (animating) {
            return;
        }
        animating = true;
        // The mask is hidden at the start so it cannot trigger a second hide mid-slide.
        mLlCartMask.setVisibility(View.INVISIBLE);

        // Slides down by cartHeight over 900ms, slowing at the end, then pins the real Y at
        // cartHiddenY, as showCart does for its end position.
        TranslateAnimation shoppingCartAnim = new TranslateAnimation(0, 0, 0, cartHeight);
        shoppingCartAnim.setInterpolator(new DecelerateInterpolator());
        shoppingCartAnim.setDuration(900);
        shoppingCartAnim.setFillAfter(true);
        shoppingCartAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLlCart.clearAnimation();
                // Reset the view's Y co-ordinate after the animation.
                mLlCart.setY(cartHiddenY);
                animating = false;
                cartExpanded = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mLlCart.startAnimation(shoppingCartAnim);
    }

    //添加商品回调
    @Override
    public void add(View view) {
        pendingAddView = view;
    }

    /**
     * One row of the cart panel. As an inner class it uses the activity's storeId and waitingView,
     * and it sends its changes through ShoppingCartManager.
     */
    class SkuInCartViewHolder {

        private SkuInCartModel skuModel;
        public View itemView;

        public SkuInCartViewHolder() {
            // Inflated with no parent, so the XML layout params of the row's root are not applied,
            // and addView in onReceiveData gives it default params. Binding then fills the fields
            // below.
            itemView = View.inflate(SearchGoodsResultActivity.this, R.layout.view_sku_item_in_cart_layout, null);
            ButterKnife.bind(this, itemView);
        }

        /**
         * putawayStatus 2 shows the sold-out label and 0 the off-shelf label, each with only the
         * delete control. Any other value shows the price, count, and add and subtract controls.
         * The model is kept for onClick.
         */
        public void bindData(SkuInCartModel model) {
            skuModel = model;
            tvName.setText(model.skuName);
            if (model.putawayStatus == 2) { //已售罄
                tvSellOut.setVisibility(View.VISIBLE);
                tvPutAway.setVisibility(View.GONE);
                tvTotalPrice.setVisibility(View.GONE);
                llOperation.setVisibility(View.GONE);
                llDelete.setVisibility(View.VISIBLE);

            } else if (model.putawayStatus == 0) { //已下架
                tvPutAway.setVisibility(View.VISIBLE);
                tvSellOut.setVisibility(View.GONE);
                tvTotalPrice.setVisibility(View.GONE);
                llOperation.setVisibility(View.GONE);
                llDelete.setVisibility(View.VISIBLE);

            } else { //正常
                tvSellOut.setVisibility(View.GONE);
                tvPutAway.setVisibility(View.GONE);
                tvTotalPrice.setVisibility(View.VISIBLE);
                llOperation.setVisibility(View.VISIBLE);
                llDelete.setVisibility(View.GONE);

                tvTotalPrice.setText("¥" + model.totalSalesPrice);
                tvCount.setText(String.valueOf(model.num));
                // Add is disabled once num reaches stock, and onClick reads this icon's visibility
                // as the limit.
                if (model.num >= model.stock) {
                    ivAddDisable.setVisibility(View.VISIBLE);
                    ivAddEnable.setVisibility(View.GONE);
                } else {
                    ivAddDisable.setVisibility(View.GONE);
                    ivAddEnable.setVisibility(View.VISIBLE);
                }
            }
        }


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

        @OnClick({R.id.view_sku_item_in_cart_layout_ll_sub_enable, R.id.view_sku_item_in_cart_layout_ll_add
                , R.id.view_sku_item_in_cart_layout_ll_delete})
        public void onClick(View view) {
            // Subtract and add pass the row model and storeId to the manager, while delete passes
            // the store id and the sku id.
            switch (view.getId()) {
                case R.id.view_sku_item_in_cart_layout_ll_sub_enable://减少数量
                    ShoppingCartManager.getInstance().removeSku(skuModel, storeId);
                    waitingView.show();
                    break;
                case R.id.view_sku_item_in_cart_layout_ll_add://增加数量
                    if (ivAddDisable.getVisibility() == View.VISIBLE) {
                        CommonTools.showToast("已经加到最大库存量啦");
                        return;
                    }
                    ShoppingCartManager.getInstance().addSku(skuModel, storeId);
                    waitingView.show();
                    break;
                case R.id.view_sku_item_in_cart_layout_ll_delete://删除
                    ShoppingCartManager.getInstance().updateSkuNum(storeId, skuModel.storeSkuId);
                    waitingView.show();
                    break;
            }
        }
    }

    /**
     * Success opens ConfirmOrderActivity with the order as JSON plus the store id, and a null
     * model only hides the waiting view. Error and warning both show the message and reload store
     * info, then the cart, so the pay button reflects current data. Only the warning's confirm
     * opens the cart panel.
     */
    ConfirmOrder.ConfirmOrderListener confirmOrderCallback = new ConfirmOrder.ConfirmOrderListener() {
        @Override
        public void onSuccess(ConfirmOrderModel model) {
            waitingView.hide();
            if (model != null) {
                Bundle bundle = new Bundle();
                bundle.putString("orderInfo", JsonUtil.toJson(model));
                bundle.putLong("storeId", storeId);
                ActivityStack.getInstance().startActivityOrBackTo(ConfirmOrderActivity.class, false, bundle);
            }
        }

        @Override
        public void onError(String message) {
            waitingView.hide();
            //重新获取门店基本信息
            StoreBaseInfoRequest infoRequest = new StoreBaseInfoRequest(storeInfoCallback);
            infoRequest.loadStoreBaseInfo(storeId);

            AlertDialog dialog = new AlertDialog(SearchGoodsResultActivity.this, "结算", "", "知道了", new AlertDialog.AlertDialogListener() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.setContent(message);
            dialog.show();

        }

        @Override
        public void onWarning(String message) {
            waitingView.hide();
            //重新获取门店基本信息
            StoreBaseInfoRequest infoRequest = new StoreBaseInfoRequest(storeInfoCallback);
            infoRequest.loadStoreBaseInfo(storeId);

            AlertDialog dialog = new AlertDialog(SearchGoodsResultActivity.this, "结算", "", "知道了", new AlertDialog.AlertDialogListener() {
                @Override
                public void onConfirm() {//前往购物车
                    showCart();
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.setContent(message);
            dialog.show();
        }
    };


    //门店基本信息回调，之后刷新购物车
    StoreBaseInfoRequest.StoreBaseInfoListener storeInfoCallback = new StoreBaseInfoRequest.StoreBaseInfoListener() {
        @Override
        public void onStoreBaseInfoLoaded(StoreBaseInfoModel model) {
            // A null model keeps the previous storeInfo. The cart is fetched whether loading
            // succeeded or failed.
            if (model != null) {
                storeInfo = model;
            }
            StoreRequest request = new StoreRequest(cartRefreshCallback);
            request.fetchStore(storeId);
        }

        @Override
        public void onError(String message) {
            StoreRequest request = new StoreRequest(cartRefreshCallback);
            request.fetchStore(storeId);
        }
    };

    //购物车结算回调
    StoreRequest.ResultListener checkoutCallback = new StoreRequest.ResultListener() {
        @Override
        public void onSuccess(CartDetailModel detail) {
            // Unlike the other cart callbacks, this one makes no placeholder storeInfo, so
            // updateLoginCart may receive null. The order is submitted at once with every cart
            // row, and the waiting view stays up until confirmOrderCallback hides it.
            if (detail != null) {
                ShoppingCartManager.getInstance().updateLoginCart(detail, storeInfo);
                ConfirmOrderRequestModel checkOutRequest = new ConfirmOrderRequestModel();
                checkOutRequest.skuTotalAmount = detail.skuTotalAmount;
                checkOutRequest.storeId = storeId;
                checkOutRequest.selectedSkus = new ArrayList<>();
                for (SkuInCartModel model : detail.shoppingCarSkuList) {
                    ConfirmOrderRequestChildModel childModel = new ConfirmOrderRequestChildModel();
                    childModel.num = model.num;
                    childModel.storeSkuId = model.storeSkuId;
                    childModel.totalSalesPrice = model.totalSalesPrice;
                    checkOutRequest.selectedSkus.add(childModel);
                }
                ConfirmOrder confirmOrder = new ConfirmOrder(confirmOrderCallback);
                confirmOrder.submit(checkOutRequest);
            } else {
                waitingView.hide();
            }
        }

        @Override
        public void onError(String message) {
            waitingView.hide();
            CommonTools.showToast(message);
        }
    };

    //购物车刷新回调
    StoreRequest.ResultListener cartRefreshCallback = new StoreRequest.ResultListener() {
        @Override
        public void onSuccess(CartDetailModel detail) {
            // Used when the pay tap finds no cached cart, and after storeInfoCallback. It only
            // stores the cart and never submits an order.
            waitingView.hide();
            if (detail != null) {
                //门店信息为空时，用门店ID创建
                if (storeInfo == null) {
                    storeInfo = new StoreBaseInfoModel();
                    storeInfo.storeId = storeId;
                }
                ShoppingCartManager.getInstance().updateLoginCart(detail, storeInfo);
            }
        }

        @Override
        public void onError(String message) {
            waitingView.hide();
            CommonTools.showToast(message);
        }
    };

    private void flyGoodsToCart() {
        // Runs only when add() has recorded a view. All three window positions are turned into
        // rlParent coordinates. For example, a button at window (600, 900) with rlParent at (0,
        // 200) starts at (600, 700). flShop at (40, 1700) with an 80×80 mIvHaveGoods ends at (80,
        // 1540).
        if (pendingAddView != null) {
            int[] startLocation = new int[2];// 添加按钮在窗口中的X、Y坐标
            int[] parentLocation = new int[2];// 父布局在窗口中的X、Y坐标
            int[] endLocation = new int[2];// 购物车在窗口中的X、Y坐标

            pendingAddView.getLocationInWindow(startLocation);// 获取按钮在窗口中的坐标
            rlParent.getLocationInWindow(parentLocation);// 获取父布局在窗口中的坐标

            flShop.getLocationInWindow(endLocation);// 这是用来存储动画结束位置的X、Y坐标
            final MoveImagView shopCar = new MoveImagView(this);// 创建移动的控件对象

            shopCar.setImageResource(R.mipmap.add_car_red_point_anim_img);// 设置移动控件的图片
            shopCar.setX(startLocation[0] - parentLocation[0]);// 设置动画开始X坐标
            shopCar.setY(startLocation[1] - parentLocation[1]);// 设置动画开始Y坐标

            rlParent.addView(shopCar);

            final PointF startPoint = new PointF();
            final PointF endPoint = new PointF();
            final PointF controlPoint = new PointF();//控制点

            startPoint.x = startLocation[0] - parentLocation[0];// 动画开始的X坐标
            startPoint.y = startLocation[1] - parentLocation[1];// 动画开始的Y坐标
            // The end offset uses half of mIvHaveGoods's size, while the position comes from
            // flShop.
            endPoint.x = endLocation[0] - parentLocation[0] + mIvHaveGoods.getWidth() / 2;// 动画结束的X坐标
            endPoint.y = endLocation[1] - parentLocation[1] + mIvHaveGoods.getHeight() / 2;// 动画结束的Y坐标
            // The control point is level with the start and directly above the end, so the image
            // first travels sideways and then drops toward the cart. For the points above, the
            // control point is (80, 700).
            controlPoint.x = endPoint.x;
            controlPoint.y = startPoint.y;

            //沿贝塞尔曲线移动
            ObjectAnimator valueAnimator = ObjectAnimator.ofObject(shopCar, "mPointF", new BezierEvaluator(controlPoint), startPoint, endPoint);
            valueAnimator.setDuration(1000);
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The finished animator's target is the flying image. It is removed before
                    // flShop plays shop_scales.
                    ObjectAnimator objectAnimator = (ObjectAnimator) (animation);
                    final Object target = objectAnimator.getTarget();
                    // 移除view
                    rlParent.removeView((View) target);
                    // 播放动画
                    Animation scaleAnimation = AnimationUtils.loadAnimation(SearchGoodsResultActivity.this, R.anim.shop_scales);
                    flShop.startAnimation(scaleAnimation);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            valueAnimator.start();
            // Cleared once the flight starts, so a later cart update without a new add plays
            // nothing.
            pendingAddView = null;
        }
    }

    /**
     * Back pops through ActivityStack, the same as the toolbar arrow, instead of the default
     * finish.
     */
    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishTopActivity();
    }
}
