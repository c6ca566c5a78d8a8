/*
 * Shows one store SKU's details, keeps the cart bar and slide-up cart panel in step with the
 * shared ShoppingCartManager, and starts checkout. initData reads the ids and loads the detail.
 * Its success handler then loads the cart, either through the unlogged-in cart request or the
 * server store fetch depending on login state. Cart edits go to the manager, and the totals and
 * SKU list it reports arrive in onReceiveData, which redraws the bar, the panel rows and the
 * detail's in-cart count. Paying builds a confirm-order request from the cached cart; a failed or
 * warned order reloads store info and then the cart.
 */
package com.ixvoro.android.beststore.view.store;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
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
import com.ixvoro.android.beststore.api.CommodityDetail;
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
import com.ixvoro.android.beststore.model.response.CommodityDetailModel;
import com.ixvoro.android.beststore.model.response.CommodityModel;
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
import com.ixvoro.android.beststore.widget.AnimationEndAdapter;
import com.ixvoro.android.beststore.widget.BezierEvaluator;
import com.ixvoro.android.beststore.widget.DJViewPager;
import com.ixvoro.android.beststore.widget.MoveImagView;
import com.ixvoro.android.beststore.widget.ScrollViewChange;
import com.ixvoro.android.beststore.widget.WaitingView;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Product detail screen for one store SKU, with a bottom cart bar and a cart panel that slides up
 * over the page. The bound view fields stay package-visible because the ViewBinder assigns them
 * directly. Every cart change made here shows the waiting view, and a later onReceiveData or
 * request callback hides it.
 */
public class CommodityDetailActivity extends BaseActivity {
    @Bind(R.id.activity_commodity_detail_ll_back)
    LinearLayout mLlBack;
    @Bind(R.id.activity_commodity_detail_vp_images)
    DJViewPager mVpImages;
    @Bind(R.id.activity_commodity_detail_tv_name)
    TextView mTvName;
    @Bind(R.id.activity_commodity_detail_tv_money)
    TextView mTvPrice;
    @Bind(R.id.activity_commodity_detail_tv_standard)
    TextView mTvStandard;
    @Bind(R.id.activity_commodity_detail_tv_made)
    TextView mTvAddress;
    @Bind(R.id.activity_commodity_detail_tv_grade)
    TextView mTvGrade;
    @Bind(R.id.activity_commodity_detail_tv_method)
    TextView mTvMethod;
    @Bind(R.id.activity_commodity_detail_tv_period)
    TextView mTvPeriod;
    @Bind(R.id.activity_commodity_detail_tv_cart_amount)
    TextView mTvCartAmount;
    @Bind(R.id.activity_commodity_detail_tv_cart_hint)
    TextView mTvCartHint;
    /**
     * Its text switches between the shortfall to the starting price, the checkout label and the
     * closed-store label, all set in onReceiveData.
     */
    @Bind(R.id.activity_commodity_detail_tv_pay)
    TextView mTvPay;
    /**
     * Shown together with mTvCartNum while the cart holds items. mIvNoGoods takes its place when
     * skuTotalCount is 0, so after each count update exactly one of the two is visible.
     */
    @Bind(R.id.activity_commodity_detail_iv_have_goods)
    ImageView mIvHaveGoods;
    @Bind(R.id.activity_commodity_detail_tv_cart_num)
    TextView mTvCartNum;
    @Bind(R.id.activity_commodity_detail_iv_no_goods)
    ImageView mIvNoGoods;
    @Bind(R.id.activity_commodity_detail_tv_sell_out)
    TextView mTvSellOut;
    @Bind(R.id.activity_commodity_detail_tv_add_cart)
    TextView mTvAddCart;
    @Bind(R.id.activity_commodity_detail_iv_sub_enable)
    ImageView mIvSubEnable;
    @Bind(R.id.activity_commodity_detail_ll_sub_enable)
    LinearLayout mLlSubEnable;
    @Bind(R.id.activity_commodity_detail_tv_num)
    TextView mTvNum;
    /**
     * The enabled and disabled plus icons form a pair whose visibility refreshDetail sets from the
     * in-cart count and the stock. A visible disabled icon is also the flag onClick reads to
     * refuse another add.
     */
    @Bind(R.id.activity_commodity_detail_iv_add_enable)
    ImageView mIvAddEnable;
    @Bind(R.id.activity_commodity_detail_iv_add_disable)
    ImageView mIvAddDisable;
    @Bind(R.id.activity_commodity_detail_ll_add)
    LinearLayout mLlAdd;
    @Bind(R.id.activity_commodity_detail_ll_operation)
    LinearLayout mLlOperation;
    @Bind(R.id.activity_commodity_detail_tv_store_name)
    TextView mTvStoreName;
    @Bind(R.id.activity_commodity_detail_ll_clear_cart)
    LinearLayout mLlClearCart;
    /**
     * Its measured height becomes both the cart panel's travel distance and its hidden y position.
     */
    @Bind(R.id.activity_commodity_detail_fl_root)
    FrameLayout mFLRoot;
    @Bind(R.id.activity_commodity_detail_fl_cart_container)
    FrameLayout flShop;

    /**
     * Parent for the flying dot of playAddAnimation; all of the dot's coordinates are taken
     * relative to this layout.
     */
    @Bind(R.id.activity_commodity_detail_rl_parent)
    RelativeLayout rlParent;

    private WaitingView waitingView;

    /**
     * Indexed directly by commodityQuality in refreshDetail, so that value must lie between 0 and
     * 3.
     */
    private String[] qualityNames = {"特等品", "一等品", "二等品", "三等品"};

    /**
     * Both ids come from the launch extras; storeSkuId stays 0 when only storeId is passed.
     */
    private long storeId;
    private long storeSkuId;
    /**
     * Null until the first successful detail load. onReceiveData edits its carAccount in place
     * before redrawing.
     */
    private CommodityDetailModel commodityDetail;
    /**
     * Comes from the "store" extra, is replaced by storeInfoCallback, or is created by the cart
     * callbacks with only storeId set. Its startingPrice and serviceStatus drive the pay button.
     */
    private StoreBaseInfoModel storeInfo;

    /**
     * Emptied and refilled with one row per cart SKU each time onReceiveData parses a non-empty
     * updateSkuList.
     */
    @Bind(R.id.activity_commodity_detail_ll_goods_list)
    LinearLayout mLlGoodsList;
    /**
     * The cart panel itself. It is slid by view animations and then placed with setY at
     * cartHiddenY or cartShownY.
     */
    @Bind(R.id.activity_commodity_detail_ll_cart)
    LinearLayout mLlCart;
    /**
     * Besides catching taps outside the panel, its visibility is read in onReceiveData as the sign
     * that the panel is open.
     */
    @Bind(R.id.activity_commodity_detail_ll_cart_mask)
    LinearLayout mLlCartMask;
    /**
     * Its height is fixed at 336dp when the cart holds more than 7 SKUs and wraps its content
     * otherwise.
     */
    @Bind(R.id.activity_commodity_detail_sv_goods_view)
    ScrollView mSlScroll;

    @Bind(R.id.activity_commodity_scrollview)
    ScrollViewChange scrollView;

    @Bind(R.id.activity_commodity_detail_iv_back)
    ImageView ivBack;

    /**
     * Order matters: setContentView puts the ids in place, ButterKnife.bind fills the fields, and
     * only then can initViews use mFLRoot.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_detail);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Creates the waiting view and defers the cart panel's placement until mFLRoot has been laid
     * out.
     */
    private void initViews() {
        waitingView = new WaitingView(this);


        cartShownY = 0;
        // Before the first layout pass getHeight returns 0, so the panel offsets are read in a
        // one-shot global layout listener.
        mFLRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so that later layout passes, such as after rows are added, do not
                // snap the panel back to hidden while it is open.
                mFLRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The panel's y is set to the root's full height, which puts its top edge at the
                // root's bottom. For example, a 1800 px root gives cartHiddenY 1800 and a show
                // animation of -1800 px that ends at cartShownY 0.
                cartHeight = mFLRoot.getHeight();
                cartHiddenY = mFLRoot.getHeight();
                mLlCart.setY(cartHiddenY);
                // The mask starts invisible; only a completed show animation makes it visible.
                mLlCartMask.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Reads "store" as JSON store info, then "storeId" and the optional "storeSkuId". The detail
     * is loaded only when storeId is present. If the store JSON fails to parse, the error is
     * printed, storeInfo stays null and the store name is not shown.
     */
    @Override
    public void initData(Bundle extras) {
        if (extras != null) {
            if (extras.containsKey("store")) {
                try {
                    storeInfo = JsonUtil.fromJson(extras.getString("store"), StoreBaseInfoModel.class);
                    mTvStoreName.setText(storeInfo.storeName);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (extras.containsKey("storeId")) {
                storeId = extras.getLong("storeId");

                if (extras.containsKey("storeSkuId")) {
                    storeSkuId = extras.getLong("storeSkuId");
                }

                loadDetail(storeId, storeSkuId);
            }
        }
    }

    /**
     * The request is started before the waiting view is shown; detailCallback hides the view
     * again.
     */
    private void loadDetail(long storeId, long storeSkuId) {
        new CommodityDetail(detailCallback).load(storeId, storeSkuId);
        waitingView.show();
    }

    /**
     * Stores and redraws the detail when data is non-null, then goes on to load the cart in either
     * case, so the cart bar is filled whether or not the detail arrived.
     */
    CommodityDetail.CommodityDetailListener detailCallback = new CommodityDetail.CommodityDetailListener() {
        @Override
        public void onSuccess(CommodityDetailModel data) {
            waitingView.hide();
            if (data != null) {
                commodityDetail = data;
                refreshDetail();
            }

            if (!AppPreferences.getInstance().isLoggedIn()) {
                // For a user who is not logged in, the manager supplies the pending cart request
                // it keeps for this store, if there is one.
                UpdateForUnloginRequestModel request = ShoppingCartManager.getInstance().getUnloginCartRequest(storeId);
                if (request == null) {
                    waitingView.hide();
                    // With no pending request, no network call is made; the manager's
                    // updateStoreCart is called with -1 and nulls instead.
                    ShoppingCartManager.getInstance().updateStoreCart(-1L, null, null);
                } else {
                    new UnloginCartRequest(cartLoadCallback).updateUnloginCart(request);
                    waitingView.show();
                }
            } else {
                // A logged-in user's cart is fetched from the server for this store.
                new StoreRequest(cartRefreshCallback).fetchStore(storeId);
                waitingView.show();
            }
        }

        @Override
        public void onError(String msg) {
            waitingView.hide();
            CommonTools.showToast(msg);
        }
    };

    /**
     * Handles the reply to the unlogged-in cart update. A missing storeInfo is replaced by one
     * holding only storeId, so the manager never receives a null store record here.
     */
    UnloginCartRequest.ResultListener cartLoadCallback = new UnloginCartRequest.ResultListener() {
        @Override
        public void onSuccess(CartDetailModel data) {
            waitingView.hide();
            if (data != null) {
                if (storeInfo == null) {
                    storeInfo = new StoreBaseInfoModel();
                    storeInfo.storeId = storeId;
                }

                // An empty or missing SKU list is passed as a null cart rather than an empty one.
                if (data.shoppingCarSkuList == null || data.shoppingCarSkuList.isEmpty())
                    ShoppingCartManager.getInstance().updateStoreCart(storeId, null, storeInfo);
                else
                    ShoppingCartManager.getInstance().updateStoreCart(storeId, data, storeInfo);
            }
        }

        @Override
        public void onError(String msg) {
            waitingView.hide();
            CommonTools.showToast(msg);
        }
    };

    /**
     * Logged-in counterpart: hands the server cart to the manager with the same storeInfo
     * fallback.
     */
    StoreRequest.ResultListener cartRefreshCallback = new StoreRequest.ResultListener() {
        @Override
        public void onSuccess(CartDetailModel data) {
            waitingView.hide();
            if (data != null) {
                if (storeInfo == null) {
                    storeInfo = new StoreBaseInfoModel();
                    storeInfo.storeId = storeId;
                }

                ShoppingCartManager.getInstance().updateLoginCart(data, storeInfo);
            }
        }

        @Override
        public void onError(String msg) {
            waitingView.hide();
            CommonTools.showToast(msg);
        }
    };

    /**
     * Redraws the detail from commodityDetail in one of three states. Sold out shows only the
     * sold-out label, an in-cart count above 0 shows the stepper with that count, and a count of 0
     * shows the add-to-cart button.
     */
    private void refreshDetail() {
        if (commodityDetail != null) {
            // Images are set only when the list is non-empty, so otherwise the pager keeps what it
            // showed before.
            if (commodityDetail.imageUrls != null && !commodityDetail.imageUrls.isEmpty())
                mVpImages.setInfo(commodityDetail.imageUrls, "");
            mTvName.setText(commodityDetail.storeSkuName);
            mTvPrice.setText("¥" + commodityDetail.salePriceStr);
            mTvStandard.setText(commodityDetail.saleSpecs);
            mTvAddress.setText(commodityDetail.origin);
            mTvGrade.setText(qualityNames[commodityDetail.commodityQuality]);
            mTvMethod.setText(commodityDetail.storeCondition);
            mTvPeriod.setText(commodityDetail.expiryDate);

            if (commodityDetail.saleOut) {
                mTvSellOut.setVisibility(View.VISIBLE);
                mLlOperation.setVisibility(View.GONE);
                mTvAddCart.setVisibility(View.GONE);
            } else {
                mTvSellOut.setVisibility(View.GONE);
                if (commodityDetail.carAccount > 0) {
                    mLlOperation.setVisibility(View.VISIBLE);
                    mTvAddCart.setVisibility(View.GONE);
                    mTvNum.setText(String.valueOf(commodityDetail.carAccount));
                    // Plus is disabled once the count reaches the stock. For example, carAccount 3
                    // with stock 3 shows the disabled icon, and carAccount 2 with stock 5 shows
                    // the enabled one.
                    if (commodityDetail.carAccount >= commodityDetail.stock) {
                        mIvAddEnable.setVisibility(View.GONE);
                        mIvAddDisable.setVisibility(View.VISIBLE);

                    } else {
                        mIvAddEnable.setVisibility(View.VISIBLE);
                        mIvAddDisable.setVisibility(View.GONE);
                    }
                } else {
                    mLlOperation.setVisibility(View.GONE);
                    mTvAddCart.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Receives the eight ids listed here through the view binder; the switch tells them apart.
     */
    @OnClick({R.id.activity_commodity_detail_ll_back, R.id.activity_commodity_detail_tv_add_cart, R.id.activity_commodity_detail_iv_have_goods,
            R.id.activity_commodity_detail_ll_sub_enable, R.id.activity_commodity_detail_ll_add, R.id.activity_commodity_detail_tv_pay,
            R.id.activity_commodity_detail_ll_clear_cart, R.id.activity_commodity_detail_ll_cart_mask})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_commodity_detail_ll_back:
                // Back closes the screen through ActivityStack rather than finish, as
                // onBackPressed does.
                ActivityStack.getInstance().finishTopActivity();
                break;

            // Add and minus copy the detail into a CommodityModel for the cart manager, so
            // commodityDetail must be loaded by then. The waiting view is hidden when the manager
            // reports back through onReceiveData.
            case R.id.activity_commodity_detail_tv_add_cart: {
                CommodityModel commodity = new CommodityModel();
                commodity.storeSkuName = commodityDetail.storeSkuName;
                commodity.storeSkuId = commodityDetail.storeSkuId;
                commodity.saleOut = commodityDetail.saleOut;
                commodity.carAccount = commodityDetail.carAccount;
                commodity.salePrice = commodityDetail.salePriceStr;
                commodity.imageUrls = commodityDetail.imageUrls;
                commodity.stock = commodityDetail.stock;
                ShoppingCartManager.getInstance().addCommodity(commodity, storeId);
                waitingView.show();
            }
            break;

            // Minus sends the same copy to removeCommodity; unlike plus, it records no animation
            // source.
            case R.id.activity_commodity_detail_ll_sub_enable: {
                CommodityModel commodity = new CommodityModel();
                commodity.storeSkuName = commodityDetail.storeSkuName;
                commodity.storeSkuId = commodityDetail.storeSkuId;
                commodity.saleOut = commodityDetail.saleOut;
                commodity.carAccount = commodityDetail.carAccount;
                commodity.salePrice = commodityDetail.salePriceStr;
                commodity.imageUrls = commodityDetail.imageUrls;
                commodity.stock = commodityDetail.stock;
                ShoppingCartManager.getInstance().removeCommodity(commodity, storeId);
                waitingView.show();
            }

            break;

            case R.id.activity_commodity_detail_ll_add:
                // The disabled plus icon, set by refreshDetail when carAccount has reached stock,
                // stops the add with a toast instead of a request.
                if (mIvAddDisable.getVisibility() == View.VISIBLE) {
                    CommonTools.showToast("已经加到最大库存量啦");
                    break;
                }

                // Recorded before the request so that playAddAnimation, run when the updated SKU
                // list arrives, starts the flying dot at this button. The add-to-cart button above
                // records no source, so its first add plays no dot.
                setAddSource(mLlAdd);
                CommodityModel commodity = new CommodityModel();
                commodity.storeSkuName = commodityDetail.storeSkuName;
                commodity.storeSkuId = commodityDetail.storeSkuId;
                commodity.saleOut = commodityDetail.saleOut;
                commodity.carAccount = commodityDetail.carAccount;
                commodity.salePrice = commodityDetail.salePriceStr;
                commodity.imageUrls = commodityDetail.imageUrls;
                commodity.stock = commodityDetail.stock;
                ShoppingCartManager.getInstance().addCommodity(commodity, storeId);
                waitingView.show();
                break;

            case R.id.activity_commodity_detail_iv_have_goods:
                // Ignored while the panel is animating or already open.
                showCartPanel();
                break;

            case R.id.activity_commodity_detail_ll_clear_cart:
                // Cancel does nothing; confirm shows the waiting view and calls refreshCart for
                // this store.
                AlertDialog clearDialog = new AlertDialog(this, "清空", "取消", "确定", new AlertDialog.AlertDialogListener() {

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        waitingView.show();
                        ShoppingCartManager.getInstance().refreshCart(storeId);
                    }
                });
                clearDialog.setContent("是否清空购物车？");
                clearDialog.showDialog();
                break;

            case R.id.activity_commodity_detail_tv_pay:
                // Selected only when onReceiveData found the minimum order reached and the store
                // open. Otherwise the tap does nothing.
                if (mTvPay.isSelected()) {
                    // A user who is not logged in is sent to login with the "fromSkuDetail" flag,
                    // and no order is made.
                    if (!AppPreferences.getInstance().isLoggedIn()) {
                        Bundle extras = new Bundle();
                        extras.putBoolean("fromSkuDetail", true);
                        ActivityStack.getInstance().startActivityOrBackTo(LoginActivity.class, false, extras);
                        return;
                    }

                    CartDetailModel allCart = ShoppingCartManager.getInstance().getCart();
                    // Without a cached cart, the cart is fetched instead. cartFetchCallback only
                    // updates the manager, so no order is submitted on this tap.
                    if (allCart == null) {
                        new StoreRequest(cartFetchCallback).fetchStore(storeId);
                        waitingView.show();
                        return;
                    }

                    // Each cart SKU becomes one child entry carrying its count, id and total
                    // price, and the cart's own total is sent as skuTotalAmount. Two SKUs in the
                    // cart give two children.
                    ConfirmOrderRequestModel request = new ConfirmOrderRequestModel();
                    request.skuTotalAmount = allCart.skuTotalAmount;
                    request.storeId = storeId;
                    request.selectedSkus = new ArrayList<>();
                    for (SkuInCartModel c : allCart.shoppingCarSkuList) {
                        ConfirmOrderRequestChildModel temp = new ConfirmOrderRequestChildModel();
                        temp.num = c.num;
                        temp.storeSkuId = c.storeSkuId;
                        temp.totalSalesPrice = c.totalSalesPrice;
                        request.selectedSkus.add(temp);
                    }

                    new ConfirmOrder(orderCallback).submit(request);
                    waitingView.show();
                }
                break;

            case R.id.activity_commodity_detail_ll_cart_mask:
                hideCartPanel();
                break;
        }
    }

    /**
     * On success, opens the confirm screen with the returned order as JSON plus storeId; null data
     * only hides the waiting view.
     */
    ConfirmOrder.ConfirmOrderListener orderCallback = new ConfirmOrder.ConfirmOrderListener() {
        @Override
        public void onSuccess(ConfirmOrderModel data) {
            waitingView.hide();
            if (data != null) {
                Bundle extras = new Bundle();
                extras.putString("orderInfo", JsonUtil.toJson(data));
                extras.putLong("storeId", storeId);
                ActivityStack.getInstance().startActivityOrBackTo(ConfirmOrderActivity.class, false, extras);
            }
        }

        @Override
        public void onError(String msg) {
            waitingView.hide();
            // The store info and then the cart are reloaded after a failed order, so the starting
            // price, service state and cart bar match the server. The dialog's buttons do nothing.
            new StoreBaseInfoRequest(storeInfoCallback).loadStoreBaseInfo(storeId);
            AlertDialog ad = new AlertDialog(CommodityDetailActivity.this, "结算", "", "知道了", new AlertDialog.AlertDialogListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {

                }
            });
            ad.setContent(msg);
            ad.showDialog();
        }

        @Override
        public void onWarning(String msg) {
            waitingView.hide();
            // Same reload as onError, but confirming this dialog opens the cart panel.
            new StoreBaseInfoRequest(storeInfoCallback).loadStoreBaseInfo(storeId);
            AlertDialog ad = new AlertDialog(CommodityDetailActivity.this, "结算", "", "知道了", new AlertDialog.AlertDialogListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    showCartPanel();
                }
            });
            ad.setContent(msg);
            ad.showDialog();
        }
    };

    /**
     * Keeps the old storeInfo when data is null. In both outcomes it goes on to refetch the cart,
     * so the bar is redrawn even if the store info request fails.
     */
    StoreBaseInfoRequest.StoreBaseInfoListener storeInfoCallback = new StoreBaseInfoRequest.StoreBaseInfoListener() {
        @Override
        public void onStoreBaseInfoLoaded(StoreBaseInfoModel data) {
            if (data != null)
                storeInfo = data;

            new StoreRequest(cartFetchCallback).fetchStore(storeId);
        }

        @Override
        public void onError(String msg) {
            new StoreRequest(cartFetchCallback).fetchStore(storeId);
        }
    };

    /**
     * Only passes the server cart to the manager; unlike confirmCallback, it submits no order.
     */
    StoreRequest.ResultListener cartFetchCallback = new StoreRequest.ResultListener() {
        @Override
        public void onSuccess(CartDetailModel data) {
            waitingView.hide();
            if (data != null) {
                ShoppingCartManager.getInstance().updateLoginCart(data, storeInfo);
            }
        }

        @Override
        public void onError(String msg) {
            waitingView.hide();
            CommonTools.showToast(msg);
        }
    };

    /**
     * Handles the manager's updates by key: an int skuTotalCount, String values for skuTotalAmount
     * and deliverFee, a JSON String for updateSkuList, and the flags skuSynchro and hideWaiting.
     * Values must have those types because they are cast without checks. An absent key leaves its
     * part of the screen as it was.
     */
    @Override
    public void onReceiveData(HashMap<String, Object> extras) {
        if (extras == null)
            return;

        if (extras.containsKey("skuTotalCount")) {
            int skuTotalCount = (int) extras.get("skuTotalCount");
            if (skuTotalCount > 0) {
                mIvHaveGoods.setVisibility(View.VISIBLE);
                mTvCartNum.setVisibility(View.VISIBLE);
                mIvNoGoods.setVisibility(View.GONE);

                // The badge shows the count up to 99 and three dots above that: 42 shows "42", 120
                // shows "...".
                if (skuTotalCount > 99)
                    mTvCartNum.setText("...");
                else
                    mTvCartNum.setText(String.valueOf(skuTotalCount));

                if (extras.containsKey("skuTotalAmount")) {
                    if (storeInfo != null) {
                        // Both amounts are parsed as numbers. When compareMoney(start, current) is
                        // positive, the button shows the shortfall start - current; for example, a
                        // starting price of 20 with a total of 15.5 passes 4.5 to formatPrice.
                        double start = Double.valueOf(storeInfo.startingPrice);
                        double current = Double.valueOf((String) extras.get("skuTotalAmount"));
                        if (CommonTools.compareMoney(start, current) > 0) {
                            mTvPay.setSelected(false);
                            mTvPay.setText("差" + CommonTools.formatPrice(start - current) + "起送");
                        } else {
                            mTvPay.setSelected(true);
                            mTvPay.setText("结算");
                        }

                        // Checked after the price rule so that a closed store overrides it even
                        // when the minimum is met.
                        if (!storeInfo.serviceStatus) {
                            mTvPay.setSelected(false);
                            mTvPay.setText("门店已歇业");
                        }
                    }

                    // The amount is shown whether or not storeInfo is known. Its color here marks
                    // a non-empty cart and differs from the one set in the empty branch below.
                    mTvCartAmount.setText("¥" + (String) extras.get("skuTotalAmount"));
                    mTvCartAmount.setTextColor(Color.parseColor("#b4282d"));
                }
            } else {
                mIvHaveGoods.setVisibility(View.GONE);
                mTvCartNum.setVisibility(View.GONE);
                mIvNoGoods.setVisibility(View.VISIBLE);

                if (extras.containsKey("skuTotalAmount")) {
                    mTvCartAmount.setText("¥" + (String) extras.get("skuTotalAmount"));
                    mTvCartAmount.setTextColor(Color.parseColor("#333333"));
                }

                // An empty cart never selects pay, and a store known to be out of service still
                // gets its closed label.
                mTvPay.setSelected(false);
                mTvPay.setText("结算");
                if (storeInfo != null && !storeInfo.serviceStatus) {
                    mTvPay.setSelected(false);
                    mTvPay.setText("门店已歇业");
                }
            }

            // The delivery hint is updated only when a skuTotalCount key is also present.
            if (extras.containsKey("deliverFee")) {
                mTvCartHint.setText((String) extras.get("deliverFee"));
            }
        }
        if (extras.containsKey("updateSkuList")) {
            String updateSkuList = (String) extras.get("updateSkuList");

            // An empty string means the cart holds nothing: the count drops to 0, the detail is
            // redrawn, and an open panel closes.
            if (StringUtil.isEmpty(updateSkuList)) {
                if (commodityDetail != null) {
                    commodityDetail.carAccount = 0;
                    refreshDetail();
                }

                if (mLlCartMask.getVisibility() == View.VISIBLE)
                    hideCartPanel();

            } else {
                try {
                    List<SkuInCartModel> keys = JsonUtil.fromTypeRef(updateSkuList, new TypeReference<List<SkuInCartModel>>() {
                    });
                    // Rows are rebuilt from scratch, so the panel lists exactly the SKUs in this
                    // update.
                    mLlGoodsList.removeAllViews();
                    if (keys != null && !keys.isEmpty()) {

                        // The dot plays only if a plus tap recorded a source; the rows are rebuilt
                        // either way.
                        playAddAnimation();

                        // The count is reset before the loop so that a SKU missing from the list
                        // ends at 0. The loop then copies the matching row's num, and the
                        // refreshDetail after the branches shows the final count.
                        if (commodityDetail != null) {
                            commodityDetail.carAccount = 0;
                            refreshDetail();
                        }

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSlScroll.getLayoutParams();
                        // More than 7 rows, for example 8 SKUs, fix the list at 336dp so it
                        // scrolls; 7 or fewer get new params that wrap the content.
                        if (keys.size() > 7) {
                            params.height = CommonTools.dpToPx(336.0F);
                            mSlScroll.setLayoutParams(params);
                        } else {
                            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            mSlScroll.setLayoutParams(params);
                        }

                        for (SkuInCartModel k : keys) {
                            if (commodityDetail != null) {
                                // Matched by storeSkuId. Each row gets a fresh holder and a
                                // freshly inflated view.
                                if (k.storeSkuId == commodityDetail.storeSkuId) {
                                    commodityDetail.carAccount = k.num;
                                }
                            }
                            SkuInCartViewHolder holder = new SkuInCartViewHolder();
                            holder.bindData(k);
                            mLlGoodsList.addView(holder.itemView);
                        }
                    } else if (keys == null || keys.isEmpty()) {
                        // The JSON parsed to nothing: the same count reset and panel close as for
                        // an empty string, with the rows already cleared above.
                        if (commodityDetail != null)
                            commodityDetail.carAccount = 0;
                        if (mLlCartMask.getVisibility() == View.VISIBLE)
                            hideCartPanel();
                    }

                    refreshDetail();
                } catch (IOException e) {
                    // A parse failure leaves the rows and the detail as they were; the waiting
                    // view is still hidden below.
                    e.printStackTrace();
                }
            }

            waitingView.hide();
        }
        // Sends every pending unlogged-in cart request to the server in one batch, and
        // clearCartCallback continues from there. A null list sends nothing.
        if (extras.containsKey("skuSynchro")) {
            List<UpdateForUnloginRequestModel> requests = ShoppingCartManager.getInstance().getAllUnloginRequests();
            if (requests != null) {
                SynchroRequester synchroRequester = new SynchroRequester(clearCartCallback);
                SynchroRequestModel model = new SynchroRequestModel();
                model.shoppingcarMapperList = requests;
                synchroRequester.submit(model);
                waitingView.show();
            }
        }

        // Lets the manager hide the waiting view on its own.
        if (extras.containsKey("hideWaiting")) {
            waitingView.hide();
        }
    }

    /**
     * First step of a chain that ends in an order. After the batch sync succeeds, the local store
     * carts are cleared and the server cart is fetched with confirmCallback. The waiting view
     * stays shown until orderCallback or an error hides it.
     */
    SynchroRequester.ResultListener clearCartCallback = new SynchroRequester.ResultListener() {
        @Override
        public void onSuccess() {
            ShoppingCartManager.getInstance().clearStoreCarts();
            new StoreRequest(confirmCallback).fetchStore(storeId);
        }

        @Override
        public void onError(String msg) {
            CommonTools.showToast(msg);
            waitingView.hide();
        }
    };

    /**
     * Stores the fetched cart and builds the confirm-order request from it in the same way as the
     * pay tap, then submits it. Null data stops the chain and hides the waiting view.
     */
    StoreRequest.ResultListener confirmCallback = new StoreRequest.ResultListener() {
        @Override
        public void onSuccess(CartDetailModel data) {
            if (data != null) {
                ShoppingCartManager.getInstance().updateLoginCart(data, storeInfo);

                ConfirmOrderRequestModel request = new ConfirmOrderRequestModel();
                request.skuTotalAmount = data.skuTotalAmount;
                request.storeId = storeId;
                request.selectedSkus = new ArrayList<>();
                for (SkuInCartModel k : data.shoppingCarSkuList) {
                    ConfirmOrderRequestChildModel temp = new ConfirmOrderRequestChildModel();
                    temp.num = k.num;
                    temp.storeSkuId = k.storeSkuId;
                    temp.totalSalesPrice = k.totalSalesPrice;
                    request.selectedSkus.add(temp);
                }

                new ConfirmOrder(orderCallback).submit(request);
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

    /**
     * Panel geometry set in initViews: the hidden y equals the root height and the shown y is 0,
     * so cartHeight is the distance between them.
     */
    private int cartHiddenY = 0;
    private int cartShownY = 0;
    private int cartHeight;
    /**
     * animating blocks a second show or hide until the running one ends; cartOpen blocks a second
     * show.
     */
    private boolean animating;
    private boolean cartOpen;

    /**
     * Slides the panel up by its travel distance over 700 ms, accelerating.
     */
    private void showCartPanel() {
        if (animating || cartOpen)
            return;

        animating = true;

        TranslateAnimation transAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -cartHeight);
        transAnimation.setInterpolator(new AccelerateInterpolator());
        transAnimation.setDuration(700);
        // A TranslateAnimation moves only the drawing. fillAfter keeps the panel drawn at the end
        // position until onAnimationEnd clears the animation and moves the real view with setY.
        // Without that step, the panel's touch area would stay at the bottom.
        transAnimation.setFillAfter(true);
        transAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The mask appears only once the panel has arrived, so a mask tap cannot start a
                // hide during the show.
                mLlCartMask.setVisibility(View.VISIBLE);
                mLlCart.clearAnimation();
                mLlCart.setY(cartShownY);
                animating = false;
                cartOpen = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mLlCart.startAnimation(transAnimation);
    }

    /**
     * Slides the panel down over 900 ms, decelerating. The mask is hidden first so it takes no
     * taps during the close.
     */
    private void hideCartPanel() {
        if (animating)
            return;

        animating = true;
        mLlCartMask.setVisibility(View.INVISIBLE);
        TranslateAnimation transAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, cartHeight);
        transAnimation.setInterpolator(new DecelerateInterpolator());
        transAnimation.setDuration(900);
        transAnimation.setFillAfter(true);
        transAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLlCart.clearAnimation();
                mLlCart.setY(cartHiddenY);
                animating = false;
                cartOpen = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mLlCart.startAnimation(transAnimation);
    }


    /**
     * An inner class, so the rows use the activity's storeId and waitingView. Each instance owns
     * one inflated row view.
     */
    class SkuInCartViewHolder {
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

        private SkuInCartModel skuModel;

        public View itemView;

        /**
         * Inflates the row without a parent and binds its fields; onReceiveData then adds itemView
         * to the list.
         */
        public SkuInCartViewHolder() {
            itemView = View.inflate(CommodityDetailActivity.this, R.layout.view_sku_item_in_cart_layout, null);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Chooses the row's look from putawayStatus: 2 shows the sold-out label and delete, 0
         * shows the put-away label and delete, and any other value shows the price, count and
         * stepper.
         */
        public void bindData(SkuInCartModel model) {
            skuModel = model;
            tvName.setText(model.skuName);
            if (model.putawayStatus == 2) {
                tvSellOut.setVisibility(View.VISIBLE);
                tvPutAway.setVisibility(View.GONE);
                tvTotalPrice.setVisibility(View.GONE);
                llOperation.setVisibility(View.GONE);
                llDelete.setVisibility(View.VISIBLE);
            } else if (model.putawayStatus == 0) {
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

                tvTotalPrice.setText("¥" + model.totalSalesPrice);
                tvCount.setText(String.valueOf(model.num));
                // Same rule as the detail page: a count at or above stock shows the disabled plus
                // icon, which onClick checks before adding.
                if (model.num >= model.stock) {
                    ivAddDisable.setVisibility(View.VISIBLE);
                    ivAddEnable.setVisibility(View.GONE);
                } else {
                    ivAddDisable.setVisibility(View.GONE);
                    ivAddEnable.setVisibility(View.VISIBLE);
                }
            }
        }

        @OnClick({R.id.view_sku_item_in_cart_layout_ll_add, R.id.view_sku_item_in_cart_layout_ll_sub_enable, R.id.view_sku_item_in_cart_layout_ll_delete})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.view_sku_item_in_cart_layout_ll_add:
                    // Uses the disabled icon set in bindData as the stock check.
                    if (ivAddDisable.getVisibility() == View.VISIBLE) {
                        CommonTools.showToast("已经加到最大库存量啦");
                        break;
                    }

                    // Add and minus pass the stored row model itself, unlike the detail page,
                    // which passes a copied CommodityModel.
                    ShoppingCartManager.getInstance().addSku(skuModel, storeId);
                    waitingView.show();
                    break;

                case R.id.view_sku_item_in_cart_layout_ll_sub_enable:
                    ShoppingCartManager.getInstance().removeSku(skuModel, storeId);
                    waitingView.show();
                    break;

                case R.id.view_sku_item_in_cart_layout_ll_delete:
                    // Delete calls updateSkuNum with only the store and SKU ids; the manager's
                    // reply then redraws the rows.
                    ShoppingCartManager.getInstance().updateSkuNum(storeId, skuModel.storeSkuId);
                    waitingView.show();
                    break;
            }
        }
    }

    /**
     * Routes the system back key through ActivityStack, the same as the back button.
     */
    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishTopActivity();
    }

    /**
     * Set by a plus tap and cleared after one dot animation.
     */
    private View addSourceView;

    private void setAddSource(LinearLayout view) {
        addSourceView = view;
    }

    private void playAddAnimation() {
        if (addSourceView != null) {

            // Window coordinates of the button, the parent and the cart container; subtracting the
            // parent's gives positions inside rlParent. For example, a button at (900, 1500) with
            // the parent at (0, 72) starts the dot at (900, 1428).
            int[] addLocation = new int[2];
            int[] root = new int[2];
            final int[] des = new int[2];

            addSourceView.getLocationInWindow(addLocation);
            rlParent.getLocationInWindow(root);
            flShop.getLocationInWindow(des);
            final MoveImagView iv = new MoveImagView(this);
            iv.setImageResource(R.mipmap.add_car_red_point_anim_img);

            iv.setX(addLocation[0] - root[0]);
            iv.setY(addLocation[1] - root[1]);
            rlParent.addView(iv);

            PointF startP = new PointF();
            PointF endP = new PointF();
            PointF controlP = new PointF();

            startP.x = addLocation[0] - root[0];
            startP.y = addLocation[1] - root[1];

            // The end point is the cart container's corner offset by half the cart icon's width
            // and height. The control point takes the end's x and the start's y.
            endP.x = des[0] - root[0] + (mIvHaveGoods.getWidth() / 2);
            endP.y = des[1] - root[1] + (mIvHaveGoods.getHeight() / 2);

            controlP.x = endP.x;
            controlP.y = startP.y;

            // On each frame, ObjectAnimator calls the setter named after the property, setMPointF,
            // on MoveImagView, with values computed by BezierEvaluator between the two points.
            ObjectAnimator animator = ObjectAnimator.ofObject(iv, "mPointF", new BezierEvaluator(controlP), startP, endP);

            animator.setDuration(1000);
            animator.addListener(new AnimationEndAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                    // When the dot lands, it is removed from rlParent and the cart container plays
                    // the shop_scales animation.
                    View view = (View) ((ObjectAnimator) animation).getTarget();
                    rlParent.removeView(view);
                    Animation shop_scales = AnimationUtils.loadAnimation(CommodityDetailActivity.this, R.anim.shop_scales);
                    flShop.startAnimation(shop_scales);

                }

            });

            // 启动
            animator.start();
            // Cleared right away so that later list updates not caused by a plus tap play no dot.
            addSourceView = null;
        }
    }
}
