/*
 * Runs a city-scoped store home page: a device location fix picks a serving city, the city's
 * category list fills one ListFragment per tab, and a slide-up cart panel lets the user change
 * item counts, clear the cart and check out. Control passes through callbacks. onReceiveLocation
 * posts to locationHandler, which asks CityInfoApi for cities. locationCallback then either calls
 * CityInfosApi.loadCityInfos (answered in cityCallback) or fetches the SKU list itself.
 * skuCallback rebuilds the tabs and, when logged in, requests the cart, whose callbacks redraw the
 * panel and per-SKU counts. Shared fields such as cityId, selectedCity, cartInfo and allSkus carry
 * state between these callbacks. A WaitingView is shown around most requests and hidden in each
 * callback.
 */
package com.ixvoro.android.beststore.view.store.ylx;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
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

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixvoro.android.beststore.BaseApplication;
import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.CartInfoRequester;
import com.ixvoro.android.beststore.api.CartItemUpdater;
import com.ixvoro.android.beststore.api.CityCartInfoRequester;
import com.ixvoro.android.beststore.api.CityInfoApi;
import com.ixvoro.android.beststore.api.CityInfosApi;
import com.ixvoro.android.beststore.api.NearbyCartInfoRequester;
import com.ixvoro.android.beststore.api.OrderPreviewApi;
import com.ixvoro.android.beststore.api.SkuListApi;
import com.ixvoro.android.beststore.model.response.YlxGetCartInfosChildModel;
import com.ixvoro.android.beststore.model.response.YlxGetCartInfosModel;
import com.ixvoro.android.beststore.model.response.YlxGetSkuListChangeModel;
import com.ixvoro.android.beststore.model.response.YlxGetSkuListGrandsonModel;
import com.ixvoro.android.beststore.model.response.YlxGetSkuListModel;
import com.ixvoro.android.beststore.model.response.YlxLocationGetCityInfosModel;
import com.ixvoro.android.beststore.model.response.YlxLocationGteCityInfosChildModel;
import com.ixvoro.android.beststore.model.response.YlxSelectCityInfosModel;
import com.ixvoro.android.beststore.model.response.YlxSettingToHomeModel;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.widget.AlertDialog;
import com.ixvoro.android.beststore.widget.AutoHorizontalScrollView;
import com.ixvoro.android.beststore.widget.FlowLayout;
import com.ixvoro.android.beststore.widget.PullToRefreshLayout;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as the BDLocationListener that locationClient reports to, and as the single
 * OnClickListener for the views registered in initViews.
 */
public class YlxHomePageActivity extends BaseActivity implements BDLocationListener, View.OnClickListener {

    @Bind(R.id.activity_ylx_ll_cart_mask)
    LinearLayout llCartMask;

    @Bind(R.id.activity_ylx_ll_clear_cart)
    LinearLayout llClearCart;

    @Bind(R.id.activity_ylx_ll_goods_list)
    LinearLayout llGoodsList;

    @Bind(R.id.activity_ylx_sv_goods_view)
    ScrollView svGoodsView;

    @Bind(R.id.activity_ylx_ll_cart)
    LinearLayout llCart;

    @Bind(R.id.view)
    View view;

    @Bind(R.id.activity_ylx_tv_cart_amount)
    TextView tvCartAmount;

    @Bind(R.id.activity_ylx_tv_cart_hint)
    TextView tvCartHint;

    @Bind(R.id.activity_ylx_tv_start)
    TextView tvStart;

    @Bind(R.id.activity_ylx_iv_have_goods)
    ImageView ivHaveGoods;

    @Bind(R.id.activity_ylx_tv_num)
    TextView tvNum;

    @Bind(R.id.activity_ylx_iv_no_goods)
    ImageView ivNoGoods;

    @Bind(R.id.activity_ylx_fl_shop)
    FrameLayout flShop;

    @Bind(R.id.activity_ylx_fl_shop_parent)
    FrameLayout flShopParent;

    @Bind(R.id.activity_ylx_fl_cart_bottom)
    FrameLayout flCartBottom;


    /**
     * Changed only by onPageSelected, so it follows the pager, not tab clicks directly;
     * onHeaderReleased uses it to pick which fragment to detach and re-attach.
     */
    private int currentTab;  // 当前选中的tab
    /**
     * One fragment per category, in the same order as categoryNames and tabViews; skuCallback
     * clears and refills all three together.
     */
    private List<ListFragment> fragments = new ArrayList<>();
    private List<ListFragment> pendingFragments = new ArrayList<>();

    /**
     * selectTab loops over categoryNames.size() but indexes tabViews, so both lists must stay the
     * same length.
     */
    private List<String> categoryNames = new ArrayList<>();
    private List<View> tabViews = new ArrayList<>();
    @Bind(R.id.activity_ylx_tv_location)
    TextView tvLocation;

    @Bind(R.id.activity_ylx_toolbar)
    Toolbar toolbar;

    @Bind(R.id.activity_ylx_iv_city_select)
    ImageView ivCitySelect;

    @Bind(R.id.activity_ylx_ll_close)
    LinearLayout llClose;

    @Bind(R.id.activity_ylx_tv_city_name)
    TextView tvCityName;

    @Bind(R.id.activity_ylx_tv_location_fail)
    TextView tvLocationFail;

    @Bind(R.id.activity_ylx_tv_not_opened)
    TextView tvNotOpened;

    @Bind(R.id.activity_ylx_ll_select_city_parent)
    LinearLayout llSelectCityParent;

    @Bind(R.id.activity_ylx_ll_city_mask)
    LinearLayout llCityMask;

    @Bind(R.id.activity_ylx_flowlayout_item)
    FlowLayout flItem;

    @Bind(R.id.activity_ylx_viewpager)
    ViewPager viewPager;

    @Bind(R.id.activity_ylx_horizontalmenu)
    AutoHorizontalScrollView menu;//横滑栏

    @Bind(R.id.tab_layout)
    LinearLayout tabLayouts;

    @Bind(R.id.activity_ylx_ll_location_list)
    LinearLayout llLocationList;
    @Bind(R.id.activity_ylx_rl_banner)
    RelativeLayout rlBanner;
    @Bind(R.id.activity_ylx_pulltorefresh)
    PullToRefreshLayout pulltorefresh;
    @Bind(R.id.activity_ylx_scrollview)
    ScrollView scrollView;

    /**
     * Flat list of every SKU across all categories, each stamped with its categoryUniCode in
     * skuCallback. updateGoodsCount writes cart counts into these objects and regroups them per
     * fragment.
     */
    private ArrayList<YlxGetSkuListGrandsonModel> allSkus = new ArrayList<>();
    private ArrayList<YlxGetSkuListChangeModel> categories = new ArrayList<>();

    /**
     * animating blocks overlapping panel animations, and cartExpanded records that the show
     * animation has finished; both are set only in the animation end handlers and reset when an
     * animation starts.
     */
    private boolean animating = false;
    private boolean cartExpanded = false;
    /**
     * cartShownY is 0, while cartHiddenY and cartHeight both take flShopParent's measured height
     * after the first layout. Example: a parent 800 px tall puts llCart at y=800, and showing
     * translates it by -800 to y=0.
     */
    private int cartHiddenY, cartShownY;
    private int cartHeight;

    private YlxFragmentPagerAdapter pagerAdapter;


    /**
     * The last cart model passed to updateCartView; the checkout button check and checkout() read
     * it.
     */
    private YlxGetCartInfosModel cartInfo;
    private ArrayList<YlxGetSkuListGrandsonModel> cartSkus = new ArrayList<>();
    // 网络请求
    private SkuListApi skuRequest;
    private NearbyCartInfoRequester cartRequest;
    private WaitingView waitingView;
    private CityInfosApi cityRequest;
    private LocationClient locationClient;
    /**
     * Set to 1 for a failed fix and 2 for a good one in onReceiveLocation. Before any fix it is 0,
     * and locationCallback treats the located city as usable only when it is 2.
     */
    private int locationState;
    // 定位到的城市ID
    private long locationCityId;
    private long selectedCityId;
    /**
     * The city whose SKU list and cart are in use; every cart and SKU request here passes it.
     */
    private long cityId; // 城市ID
    private FragmentManager fragmentManager;
    /**
     * Set only by a successful fix in onReceiveLocation; until then both are null and are passed
     * along as they are to loadCityInfos and fetchNearbyCartInfo.
     */
    private String longitude; // 经度
    private String latitude; // 纬度
    /**
     * City settings from the server; updateCartView and resetCartView build the delivery hint from
     * it, and checkout reads deliverMode. cityCallback and locationCallback assign it.
     */
    private YlxLocationGteCityInfosChildModel selectedCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set and bound before initViews, because initViews attaches listeners
        // to the bound views and starts location.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ylx);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void initData(Bundle args) {
    }

    @Override
    public void onReceiveData(HashMap<String, Object> data) {
        if (data != null) {
            if (data.containsKey("cartInfosModel")) {
                String str = (String) data.get("cartInfosModel");
                try {
                    YlxGetCartInfosModel cartInfos = JsonUtil.fromJson(str, YlxGetCartInfosModel.class);
                    updateCartView(cartInfos);
                } catch (IOException e) {
                }
            }
            if (data.containsKey("refresh")) {
                // Reuses clearCallback, so besides redrawing the cart this path also refreshes
                // per-SKU counts and closes the cart panel.
                CityCartInfoRequester requester = new CityCartInfoRequester(clearCallback);
                requester.fetchCartInfo(cityId);
                waitingView.show();
            }
        }
    }
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // These codes take the failure path, which asks the server for a default city. 61 and 161
        // take the success path, and any other code takes the failure path too. The client is
        // stopped either way.
        if (bdLocation.getLocType() == BDLocation.TypeServerError
                || bdLocation.getLocType() == BDLocation.TypeNetWorkException
                || bdLocation.getLocType() == BDLocation.TypeCriteriaException
                || bdLocation.getLocType() == 67
                || bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
            locationState = 1;
            // 定位失败
            Message msg = Message.obtain();
            msg.what = 2;
            locationHandler.sendMessage(msg);
        } else if (bdLocation.getLocType() == BDLocation.TypeGpsLocation
                || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
            locationState = 2;
            // 定位成功
            longitude = String.valueOf(bdLocation.getLongitude());
            latitude = String.valueOf(bdLocation.getLatitude());
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = bdLocation;
            locationHandler.sendMessage(msg);
        } else {
            locationState = 1;
            locationHandler.sendEmptyMessage(2);
        }
        // Stops after every result, so the 3000 ms scan span set in configureLocation never
        // repeats; a new fix needs requestLocation to start the client again.
        locationClient.stop();
    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_ylx_rl_banner:
                ActivityStack.getInstance().startActivityOrBackTo(YlxBannerActivity.class, false, null);
                break;
            case R.id.activity_ylx_iv_city_select:
                setCitySelectVisible(true);
                break;

            case R.id.activity_ylx_tv_location:
                setCitySelectVisible(true);
                break;
            case R.id.activity_ylx_ll_city_mask:
                setCitySelectVisible(false);
                break;
            case R.id.activity_ylx_ll_close:
                setCitySelectVisible(false);
                break;
            // Switches to the located city only when it differs from the current cityId; the reply
            // goes to cityCallback, which hides the waiting view.
            case R.id.activity_ylx_tv_city_name:
                setCitySelectVisible(false);
                if (locationCityId != cityId) {
                    cityRequest.loadCityInfos(locationCityId, cityId, latitude, longitude);
                }
                break;
            // The location-failed text acts as a retry: it checks permission and restarts
            // location.
            case R.id.activity_ylx_tv_location_fail:
                checkLocationPermission();
                break;
            case R.id.activity_ylx_ll_cart_mask:
                hideCartPanel();
                break;
            case R.id.activity_ylx_ll_clear_cart:
                showClearCartDialog();
                break;
            // Checkout is skipped when the known cart has no items or its amount text is exactly
            // "0.00". Example: itemCount 3 with amount "0.00" is skipped. A null cartInfo still
            // reaches checkout(), which then does nothing.
            case R.id.activity_ylx_tv_start:
                if (cartInfo != null && (cartInfo.itemCount == 0 || cartInfo.amount.equals("0.00"))) {
                    break;
                }
                checkout();
                break;
            case R.id.activity_ylx_iv_have_goods:
                // The mask's visibility stands for the panel state: it is INVISIBLE after the
                // first layout and from the start of each hide, and VISIBLE only once the show
                // animation ends.
                if (llCartMask.getVisibility() == View.INVISIBLE) {
                    showCartPanel();
                } else {
                    hideCartPanel();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Answer to deleting one cart row: redraws the cart panel from the returned model without
     * touching the per-SKU counts in the fragments.
     */
    CartInfoRequester.ResultListener deleteCallback = new CartInfoRequester.ResultListener() {
        @Override
        public void onSuccess(YlxGetCartInfosModel model) {
            updateCartView(model);
            waitingView.hide();
        }

        @Override
        public void onError(String errorInfo) {
            waitingView.hide();
            CommonTools.showToast(errorInfo);
        }
    };

    // 请求城市信息成功
    CityInfosApi.CityInfosListener cityCallback = new CityInfosApi.CityInfosListener() {
        @Override
        public void onSuccess(YlxSelectCityInfosModel model) {
            if (model != null) {
                // 修改当前选择的城市
                if (model.selectCityInfo != null) {
                    selectedCity = model.selectCityInfo;
                    cityId = selectedCity.cityId;
                    resetCartView(selectedCity);
                }
                // 城市切换列表
                YlxLocationGteCityInfosChildModel currentCity = model.selectCityInfo;
                List<YlxLocationGteCityInfosChildModel> cities = model.onlineCityList;
                if (currentCity != null) {
                    tvLocation.setText(currentCity.city);
                }
                if (cities != null && !cities.isEmpty()) {
                    int height;
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollView
                            .getLayoutParams();
                    // More than 24 cities fix the city scroll area at 308 dp; otherwise it wraps
                    // its content. Example: 30 cities give 308 dp, while 10 cities size to fit.
                    if (cities.size() > 24) {
                        height = CommonTools.dpToPx(308);
                        layoutParams.height = height;
                        scrollView.setLayoutParams(layoutParams);
                    } else {
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
                        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
                        scrollView.setLayoutParams(layoutParams2);
                    }
                    flItem.setYlxCity(cities, selectedCity.cityId, currentCity);
                }
            }
            // 请求当前城市的商品列表
            skuRequest.fetchSkuList(selectedCity.cityId);
            waitingView.hide();
        }

        @Override
        public void onError(String msg) {
            waitingView.hide();
            CommonTools.showToast(msg);
        }
    };


    // 请求购物车信息成功
    NearbyCartInfoRequester.ResultListener cartCallback = new NearbyCartInfoRequester.ResultListener() {
        @Override
        public void onSuccess(YlxGetCartInfosModel model) {
            updateCartView(model);
            updateGoodsCount(model);
            waitingView.hide();
        }

        @Override
        public void onError(String errorInfo) {
            waitingView.hide();
            CommonTools.showToast(errorInfo);
        }
    };

    /**
     * Answer to a +/- tap on a cart row. When the new count total is 0 the panel is also closed,
     * before the fragments' counts are refreshed.
     */
    CartItemUpdater.ResultListener countCallback = new CartItemUpdater.ResultListener() {
        @Override
        public void onSuccess(YlxGetCartInfosModel model) {
            if (model != null) {
                updateCartView(model);
                if (model.itemCount == 0) {
                    // 修改为0了,隐藏购物车
                    hideCartPanel();
                }
                updateGoodsCount(model);
            }
            waitingView.hide();
        }

        @Override
        public void onError(String errorInfo) {
            waitingView.hide();
            CommonTools.showToast(errorInfo);
        }
    };
    /**
     * On a good preview, deliverMode 0 opens the home-delivery detail screen with the cart as JSON
     * under "model". Any other mode opens the bespoke screen with the preview result under "Model"
     * (capital M). Without selectedCity or cartInfo, only the waiting view is hidden.
     */
    OrderPreviewApi.OrderPreviewListener settleCallback = new OrderPreviewApi.OrderPreviewListener() {
        @Override
        public void onSuccess(YlxSettingToHomeModel result) {

            waitingView.hide();
            if (result != null) {
                Bundle bundle = new Bundle();
                // 预览成功，进入订单页面
                if (selectedCity != null && cartInfo != null) {
                    if (selectedCity.deliverMode == 0) {
                        bundle.putString("model", JsonUtil.toJson(cartInfo));
                        bundle.putString("cityName", selectedCity.city);
                        bundle.putInt("deliverMode", selectedCity.deliverMode);
                        ActivityStack.getInstance().startActivityOrBackTo(
                                YlxToHomeDetailActivity.class, false, bundle);
                    } else {
                        bundle.putString("cityName", selectedCity.city);
                        bundle.putString("Model", JsonUtil.toJson(result));
                        ActivityStack.getInstance().startActivityOrBackTo(
                                YlxArrivalSettingBespokeActivity.class, false, bundle);
                    }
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
     * Shared by the clear-cart dialog and the refresh key in onReceiveData. It closes the cart
     * panel on success even when the result is null.
     */
    CityCartInfoRequester.ResultListener clearCallback = new CityCartInfoRequester.ResultListener() {
        @Override
        public void onSuccess(YlxGetCartInfosModel result) {
            if (result != null) {
                updateCartView(result);
                updateGoodsCount(result);
            }
            hideCartPanel();
            waitingView.hide();
        }

        @Override
        public void onError(String msg) {
            waitingView.hide();
            CommonTools.showToast(msg);
        }
    };


    /**
     * Created on the activity's thread, so handleMessage runs there. It reads locationCallback
     * only when a message arrives, by which time that later-declared field has been initialized.
     * Each message makes a new CityInfoApi that reports to locationCallback.
     */
    private Handler locationHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            CityInfoApi.CityInfoListener callback = locationCallback;
            CityInfoApi api = new CityInfoApi(callback);

            switch (msg.what) {
                case 1:
                    BDLocation location = (BDLocation) msg.obj;
                    // Coordinates come from the BDLocation carried in the message and are turned
                    // into strings by concatenation with an empty string.
                    api.fetchCityInfos(location.getLatitude() + "",
                            location.getLongitude() + "");
                    waitingView.show();
                    break;

                case 2:
                    // Empty coordinates are sent on the failure path.
                    api.fetchCityInfos("", "");
                    waitingView.show();
                    break;
                default:
                    break;
            }
        }
    };

    CityInfoApi.CityInfoListener locationCallback = new CityInfoApi.CityInfoListener() {
        // tempCity (selectCityInfo) is the city to serve, and currentCity is where the device was
        // located. An empty or missing online list sends the user to the no-service screen and
        // returns early.
        @Override
        public void onSuccess(YlxLocationGetCityInfosModel model) {
            if (model != null) {
                YlxLocationGteCityInfosChildModel tempCity = model.selectCityInfo;
                YlxLocationGteCityInfosChildModel currentCity = model.currentCity;
                List<YlxLocationGteCityInfosChildModel> cities = model.onlineCityList;
                // 城市切换列表

                if (cities == null || cities.isEmpty()) {
                    ActivityStack.getInstance().startActivityOrBackTo(YlxNoServiceActivity.class, false, null);
                    return;
                }
                // 城市切换列表
                if (cities != null && !cities.isEmpty() && tempCity != null) {
                    flItem.setYlxCity(cities, tempCity.cityId, currentCity);
                }
                // 请求购物车信息和商品列表
                if (tempCity != null && currentCity != null) {
                    cityRequest.loadCityInfos(tempCity.cityId, currentCity.cityId, latitude, longitude);
                    waitingView.show();
                } else if (tempCity != null) {
                    selectedCity = tempCity;
                    resetCartView(selectedCity);
                    // 请求商品列表
                    skuRequest.fetchSkuList(tempCity.cityId);
                }
                if (tempCity != null) {
                    cityId = tempCity.cityId;
                    String city = tempCity.city;
                    tvLocation.setText(city);
                }
                if (currentCity != null) {
                    selectedCityId = currentCity.cityId;
                    locationCityId = currentCity.cityId;
                    // The located city counts as usable only if the server marks it online
                    // (onlineStatus 1) and the last fix here succeeded. Otherwise its name is
                    // shown but not clickable, with the not-opened hint and a toast naming the
                    // fallback city.
                    if (currentCity.onlineStatus == 1 && locationState == 2) {
                        tvLocationFail.setVisibility(View.GONE);
                        tvNotOpened.setVisibility(View.GONE);
                        tvCityName.setVisibility(View.VISIBLE);
                        tvCityName.setText(currentCity.city);
                        tvCityName.setClickable(true);
                        // 定位到所在城市,不提示
                    } else {
                        tvLocationFail.setVisibility(View.GONE);
                        tvNotOpened.setVisibility(View.VISIBLE);
                        tvCityName.setVisibility(View.VISIBLE);
                        tvCityName.setText(currentCity.city);
                        tvCityName.setClickable(false);
                        // 该城市没开通
                        if (tempCity != null) {
                            CommonTools.showToast("当前定位城市未开通服务，已默认" + tempCity.city);
                        }
                    }
                } else {
                    // 未定位到城市
                    tvLocationFail.setVisibility(View.VISIBLE);
                    tvNotOpened.setVisibility(View.GONE);
                    tvCityName.setVisibility(View.GONE);
                    if (tempCity != null) {
                        CommonTools.showToast("无法获取您的定位，已默认" + tempCity.city);
                    }
                }
            }
            waitingView.hide();
        }

        @Override
        public void onCityInfoFailure(String msg) {
            waitingView.hide();
            tvLocationFail.setVisibility(View.VISIBLE);
            tvNotOpened.setVisibility(View.GONE);
            tvCityName.setVisibility(View.GONE);
            CommonTools.showToast(msg);
        }
    };


    private void configureLocation() {
        // Asks for bd09ll coordinates with address and POI details, then starts the client at
        // once; onReceiveLocation stops it after the first result.
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setScanSpan(3000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * A null model is ignored and the previous cartInfo kept. Otherwise the model is stored and
     * the summary redrawn: icons, count badge, amount colour, delivery hint and checkout button
     * state. Last, the item rows are rebuilt.
     */
    private void updateCartView(YlxGetCartInfosModel cartInfos) {
        if (cartInfos != null) {
            int goods = cartInfos.itemCount;
            cartInfo = cartInfos;

            // Emptiness is judged by skuList, not itemCount, so a model with a list but a zero
            // count still shows the full-cart icons.
            if (cartInfos.skuList == null || cartInfos.skuList.isEmpty()) {
                tvNum.setVisibility(View.GONE);
                ivHaveGoods.setVisibility(View.GONE);
                ivNoGoods.setVisibility(View.VISIBLE);

                tvCartAmount.setText("￥" + cartInfos.amount);
                tvCartAmount.setTextColor(Color.parseColor("#333333"));

                if (selectedCity != null) {
                    if (selectedCity.deliverMode == 0) {
                        tvCartHint.setText("满" + selectedCity.postageAmount
                                + "包邮，不满收" + selectedCity.deliverFee);
                    } else if (selectedCity.deliverMode == 1) {
                        tvCartHint.setText("满" + selectedCity.postageAmount
                                + "免服务费" + " ，不满收"
                                + selectedCity.deliverFee);
                    }
                }
                tvStart.setSelected(false);
            } else {
                tvNum.setVisibility(View.VISIBLE);
                ivHaveGoods.setVisibility(View.VISIBLE);
                ivNoGoods.setVisibility(View.GONE);

                // The badge shows up to two digits: 99 shows "99", while 120 shows "...".
                if (goods > 99) {
                    tvNum.setText("...");
                } else {
                    tvNum.setText(String.valueOf(goods));
                }

                String amount = cartInfos.amount;
                tvCartAmount.setText("￥" + amount);
                tvCartAmount.setTextColor(Color.parseColor("#b4282d"));

                // The comparison is textual, so the checkout button stays unselected only when the
                // amount string is exactly "0.00".
                if (!cartInfos.amount.equals("0.00")) {
                    tvStart.setSelected(true);
                } else {
                    tvStart.setSelected(false);
                }
                if (selectedCity != null) {
                    if (selectedCity.deliverMode == 0) {
                        tvCartHint.setText("满" + selectedCity.postageAmount
                                + "包邮，不满收" + selectedCity.deliverFee);
                    } else if (selectedCity.deliverMode == 1) {
                        tvCartHint.setText("满" + selectedCity.postageAmount
                                + "免服务费" + " ，不满收"
                                + selectedCity.deliverFee);
                    }
                }
            }

            // All rows are dropped and rebuilt each call; each row gets a fresh
            // SkuInCartViewHolder with its own inflated view.
            llGoodsList.removeAllViews();
            List<YlxGetCartInfosChildModel> skuModelList = cartInfos.skuList;
            LinearLayout.LayoutParams layoutParams;
            int height;
            if (skuModelList != null && !skuModelList.isEmpty()) {
                layoutParams = (LinearLayout.LayoutParams) svGoodsView
                        .getLayoutParams();
                // More than 7 rows cap the list at 336 dp so it scrolls; up to 7 rows wrap their
                // content. Example: 9 items give 336 dp, while 5 items size to fit.
                if (skuModelList.size() > 7) {
                    height = CommonTools.dpToPx(336);
                    layoutParams.height = height;
                    svGoodsView.setLayoutParams(layoutParams);
                } else {
                    layoutParams = new LinearLayout.LayoutParams(-1, -2);
                    svGoodsView.setLayoutParams(layoutParams);
                }
                if (skuModelList != null && !skuModelList.isEmpty()) {
                    for (int j = 0; j < skuModelList.size(); j++) {
                        YlxGetCartInfosChildModel sku = skuModelList.get(j);
                        SkuInCartViewHolder holder = new SkuInCartViewHolder();
                        holder.bindSku(sku);
                        llGoodsList.addView(holder.itemView);
                    }
                }
            }
        }
    }

    /**
     * Requires a non-null model. It zeroes every SKU's cartCount, copies num from cart items
     * matched by uniCode, and then gives each fragment a new list of allSkus filtered by the
     * fragment's keyword (categoryUniCode). Example: a cart item with num 2 sets cartCount 2 on
     * the SKU sharing its uniCode, and that SKU lands in its category's fragment.
     */
    private void updateGoodsCount(YlxGetCartInfosModel cartInfos) {
        cartSkus.clear();
        // 先将所有的all的商品的cartCount清零
        for (int i = 0; i < allSkus.size(); i++) {
            YlxGetSkuListGrandsonModel sku = allSkus.get(i);
            sku.cartCount = 0;
        }

        // 将cartInfos中的有商品的数量设置到对应的all中的sku
        if (cartInfos.skuList != null && !cartInfos.skuList.isEmpty()) {
            for (int i = 0; i < cartInfos.skuList.size(); i++) {
                YlxGetCartInfosChildModel cartItem = cartInfos.skuList.get(i);
                for (int j = 0; j < allSkus.size(); j++) {
                    YlxGetSkuListGrandsonModel sku = allSkus.get(j);
                    // cartItem.uniCode is the receiver of equals, so cart items need a non-null
                    // uniCode; a SKU matching no cart item keeps the zero set above.
                    if (cartItem.uniCode.equals(sku.uniCode)) {
                        sku.cartCount = cartItem.num;
                    }
                }
            }
        } else {
            // 购物车已空,将所有已经选的的数量设置为0
            for (int i = 0; i < allSkus.size(); i++) {
                YlxGetSkuListGrandsonModel sku = allSkus.get(i);
                sku.cartCount = 0;

            }
        }
        // all刷新数据
        for (int i = 0; i < fragments.size(); i++) {
            ArrayList<YlxGetSkuListGrandsonModel> refreshlist = new ArrayList<>();
            ListFragment refreshFragment = fragments.get(i);
            String tagName = refreshFragment.getKeyword();
            for (int j = 0; j < allSkus.size(); j++) {
                YlxGetSkuListGrandsonModel sku = allSkus.get(j);
                if (tagName.equals(sku.categoryUniCode)) {
                    refreshlist.add(sku);
                }
            }
            refreshFragment.setSkuList(refreshlist);
        }
    }

    private void resetCartView(YlxLocationGteCityInfosChildModel newCity) {
        // Shows an empty-cart summary (zero amount, delivery hint, checkout off) for the city in
        // the selectedCity field; both callers assign that field just before calling. It leaves
        // cartInfo and the item rows as they are.
        if (selectedCity != null) {
            tvNum.setVisibility(View.GONE);
            ivHaveGoods.setVisibility(View.GONE);
            ivNoGoods.setVisibility(View.VISIBLE);

            tvCartAmount.setText("￥0.00");
            tvCartAmount.setTextColor(Color.parseColor("#333333"));

            if (selectedCity.deliverMode == 0) {
                tvCartHint.setText("满" + selectedCity.postageAmount
                        + "包邮，不满收" + selectedCity.deliverFee);
            } else if (selectedCity.deliverMode == 1) {
                tvCartHint.setText("满" + selectedCity.postageAmount
                        + "免服务费" + " ，不满收"
                        + selectedCity.deliverFee);
            }
            tvStart.setSelected(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open cart panel; otherwise it returns to MainActivity on tab 0
        // instead of finishing directly.
        if (llCartMask.getVisibility() == View.VISIBLE) {
            hideCartPanel();
        } else {
            Bundle args = new Bundle();
            args.putInt("SelectedTab", 0);
            ActivityStack.getInstance().startActivityOrBackTo(MainActivity.class, true, args);
        }
    }

    private void initViews() {
        // The toolbar's navigation button does the same as back with the cart closed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putInt("SelectedTab", 0);
                ActivityStack.getInstance().startActivityOrBackTo(MainActivity.class, true, args);
            }
        });
        // 网络请求
        waitingView = new WaitingView(this);
        cartRequest = new NearbyCartInfoRequester(cartCallback);
        locationClient = new LocationClient(BaseApplication.getContext());
        locationClient.registerLocationListener(this);
        fragmentManager = this.getSupportFragmentManager();
        pagerAdapter = new YlxFragmentPagerAdapter(fragmentManager);
        skuRequest = new SkuListApi(skuCallback);
        pulltorefresh.setFooterRefresh(false);
        pulltorefresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(View currentView) {
            }

            @Override
            public void onRefresh(View pullableView) {
                pulltorefresh.finishHeaderRefresh();
                if (!fragments.isEmpty()) {
                    FragmentTransaction fragmentTransaction = fragmentManager
                            .beginTransaction();
                    fragmentTransaction.detach(fragments.get(0));
                    selectTab(0);
                    viewPager.setCurrentItem(0);
                    fragmentTransaction.attach(fragments.get(0));
                    fragmentTransaction.commit();
                    skuRequest.fetchSkuList(cityId);
                    waitingView.show();
                }
            }
        });
        pulltorefresh.setRefreshLayout(new PullToRefreshLayout.HeaderReleaseListener() {
            @Override
            public void onHeaderReleased() {
                // Detaching and re-attaching the current fragment in one transaction rebuilds its
                // view in place.
                if (!fragments.isEmpty()) {
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.detach(fragments.get(currentTab));
                    fragmentTransaction.attach(fragments.get(currentTab));
                    fragmentTransaction.commit();
                }
            }
        });
        // categoryNames is still empty here, so this selects nothing; skuCallback repeats it once
        // tabs exist.
        selectTab(0);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                currentTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        cartShownY = 0;
        // Measured once after the first layout, because heights are 0 before then. llCart is
        // parked just below its parent's bottom and the mask is hidden.
        flShop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                flShopParent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                cartHeight = flShopParent.getHeight();
                cartHiddenY = flShopParent.getHeight();
                llCart.setY(cartHiddenY);
                llCartMask.setVisibility(View.INVISIBLE);
            }
        });
        viewPager.setAdapter(pagerAdapter);
        cityRequest = new CityInfosApi(cityCallback);
        rlBanner.setOnClickListener(this);
        llClearCart.setOnClickListener(this);
        tvStart.setOnClickListener(this);
        ivHaveGoods.setOnClickListener(this);
        llCartMask.setOnClickListener(this);
        ivCitySelect.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        llClose.setOnClickListener(this);
        llCityMask.setOnClickListener(this);
        tvLocationFail.setOnClickListener(this);
        tvCityName.setOnClickListener(this);
        flItem.setBackgroundRes(R.drawable.ylx_city_shape_selector);
        flItem.setTextColorRes(R.color.gold_yellow_style_b3_color);
        // The tapped view's tag holds the chosen city, and currentCity is the located one. cityId
        // takes the tapped city before the comparison, and a request goes out only when it differs
        // from selectedCityId. The panel closes in every case.
        flItem.setOnClickTextListener(new FlowLayout.OnTextClickListener() {
            @Override
            public void onTextClick(View currentView, YlxLocationGteCityInfosChildModel currentCity) {
                YlxLocationGteCityInfosChildModel selectedCity = (YlxLocationGteCityInfosChildModel) currentView.getTag();
                if (selectedCity != null) {
                    cityId = selectedCity.cityId;
                    if (currentCity != null) {
                        selectedCityId = currentCity.cityId;
                    }
                    if (selectedCityId != cityId) {
                        cityRequest.loadCityInfos(cityId, selectedCityId, latitude, longitude);
                        waitingView.show();
                    }
                }
                setCitySelectVisible(false);
            }
        });
        configureLocation();
    }
    /**
     * Shows the indicator of the tab at position and hides the others, also moving the pager and
     * scrolling the menu to it. A position outside the list just hides every indicator.
     */
    private void selectTab(int position) {
        for (int i = 0; i < categoryNames.size(); i++) {
            if (position == i) {
                viewPager.setCurrentItem(position);
                menu.scrollToItem(position);

                View view = tabViews.get(position);
                view.findViewById(R.id.view_ylx_menu_item_view).setVisibility(View.VISIBLE);
            } else {
                View view = tabViews.get(i);
                view.findViewById(R.id.view_ylx_menu_item_view).setVisibility(View.INVISIBLE);
            }
        }
    }
    // 请求的一级类目的列表回调
    SkuListApi.SkuListListener skuCallback = new SkuListApi.SkuListListener() {
        @Override
        public void onSuccess(YlxGetSkuListModel data) {
            // 请求成功，开始加载数据
            allSkus.clear();
            categoryNames.clear();
            fragments.clear();
            tabViews.clear();
            tabLayouts.removeAllViews();
            if (data != null && data.categoryList != null) {

                if (!data.categoryList.isEmpty()) {
                    // 设置分类
                    int size = data.categoryList.size();
                    for (int i = 0; i < size; i++) {
                        YlxGetSkuListChangeModel everyCategory = data.categoryList
                                .get(i);
                        // Each SKU is stamped with its category's code so updateGoodsCount can
                        // regroup allSkus per fragment later; ylxSkuList must not be null.
                        for (int j = 0; j < everyCategory.ylxSkuList.size(); j++) {
                            YlxGetSkuListGrandsonModel sku = everyCategory.ylxSkuList
                                    .get(j);
                            sku.categoryUniCode = everyCategory.categoryUniCode;
                            allSkus.add(sku);
                        }
                        String category = everyCategory.categoryName;
                        categoryNames.add(category);

                        ListFragment oneFrag = new ListFragment();
                        oneFrag.setStoreId(cityId);
                        oneFrag.setKeyword(everyCategory.categoryUniCode);
                        oneFrag.setParentView(flShop);
                        oneFrag.setSkuList(everyCategory.ylxSkuList);
                        fragments.add(oneFrag);

                        TabHolder holder = new TabHolder(i);
                        holder.bindTitle(i);
                        int width = CommonTools.getScreenWidth();
                        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) holder.tabText
                                .getLayoutParams();
                        // Up to 4 categories share the screen width equally; more get width/4.5
                        // each. Example: on a 1080 px screen, 3 tabs get 360 px and 6 tabs get 240
                        // px.
                        if (size <= 4) {
                            para.width = width / size;
                        } else {
                            para.width = (int) (width / 4.5);
                        }
                        holder.tabText.setLayoutParams(para);
                        tabLayouts.addView(holder.itemView);
                        tabViews.add(holder.itemView);
                    }
                }
            }

            if (AppPreferences.getInstance().isLoggedIn()) {
                cartRequest.fetchNearbyCartInfo(cityId, latitude,
                        longitude);
                waitingView.show();
            }
            pagerAdapter.setFragments(fragments);
            selectTab(0);
            waitingView.hide();
        }

        @Override
        public void onSkuListFailure(String msg) {
            waitingView.hide();
            CommonTools.showToast(msg);
        }
    };
    /**
     * One inflated tab view; its click listener selects the index it was built with.
     */
    class TabHolder {

        TextView tabText;
        public View itemView;

        public TabHolder(final int position) {
            itemView = View.inflate(YlxHomePageActivity.this, R.layout.view_ylx_menu_item, null);
            tabText = (TextView) itemView.findViewById(R.id.tab_tv);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    selectTab(position);
                }
            });
        }

        /**
         * Reads categoryNames, so the category name must be added before this call, as skuCallback
         * does.
         */
        public void bindTitle(int position) {
            String category = categoryNames.get(position);
            tabText.setText(category);
        }
    }

    private void checkLocationPermission() {
        // From API 23, the coarse location permission is checked at runtime. If it is granted,
        // location restarts; if not, a dialog offers to open the system settings screen. Older
        // versions go straight to requestLocation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ContextCompat.checkSelfPermission(
                    this, android.Manifest.permission.ACCESS_COARSE_LOCATION);
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // 有定位权限
                requestLocation();
            } else {
                // 没有打开开关
                AlertDialog dialog = new AlertDialog(this, "定位服务未开启",
                        "取消", "立即开启", new AlertDialog.AlertDialogListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent("android.settings.SETTINGS");
                        startActivity(intent);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.setContent("请在系统设置中开启定位服务" + "\n" + "设置->隐私->定位服务->"
                        + "示例商城" + "");
                dialog.showDialog();
            }
        } else {
            requestLocation();
        }
    }

    private void checkout() {
        // Requires both cartInfo and selectedCity. Out-of-stock items (putAwayStatus 0) are
        // removed from cartInfo.skuList itself, so the cart JSON sent on in settleCallback lacks
        // them too. Example: 3 items with one out of stock leave 2 in both lists, while amount and
        // itemCount keep the server's values.
        if (cartInfo != null && selectedCity != null) {
            OrderPreviewApi previewApi = new OrderPreviewApi(settleCallback);
            ArrayList<YlxGetCartInfosChildModel> skus = new ArrayList<YlxGetCartInfosChildModel>();
            skus.clear();

            // 将状态不正常的sku不添加
            for (Iterator<YlxGetCartInfosChildModel> iterator = cartInfo.skuList.iterator(); iterator.hasNext(); ) {
                YlxGetCartInfosChildModel sku = iterator.next();
                if (sku.putAwayStatus == 0) { // 缺货
                    iterator.remove();
                } else {
                    skus.add(sku);    // 有货
                }
            }
            // 预览订单
            previewApi.previewOrder(cartInfo.amount, cartInfo.cityId, cartInfo.deliverFee, selectedCity.deliverMode, cartInfo.itemCount, skus, cartInfo.postageAmount, cartInfo.totalSkuAmount);
            waitingView.show();
        }
    }

    private void showClearCartDialog() {
        // Confirming calls CityCartInfoRequester.fetchCartInfo for cityId, and clearCallback
        // handles the reply; cancelling does nothing.
        AlertDialog dialog = new AlertDialog(this, "清空", "取消", "确定", new AlertDialog.AlertDialogListener() {
            @Override
            public void onConfirm() {
                CityCartInfoRequester requester = new CityCartInfoRequester(clearCallback);
                requester.fetchCartInfo(cityId);
                waitingView.show();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.setContent("是否清空购物车？");
        dialog.showDialog();
    }

    private void setCitySelectVisible(boolean visible) {
        // The toolbar is hidden while the city picker is open and comes back when it closes.
        if (visible) {
            llSelectCityParent.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.GONE);
            llCityMask.setVisibility(View.VISIBLE);
        } else {
            llSelectCityParent.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
            llCityMask.setVisibility(View.GONE);
        }
    }

    private void showCartPanel() {
        // Ignored while any animation runs or the panel is already open. The view animation only
        // moves the drawing, so at the end the real Y is set to cartShownY and the animation
        // cleared; touches then reach the panel where it appears.
        if (animating || cartExpanded) {
            return;
        }

        animating = true;
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -cartHeight);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setDuration(500);
        anim.setFillAfter(true);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llCartMask.setVisibility(View.VISIBLE);
                llCart.clearAnimation();
                llCart.setY(cartShownY);

                animating = false;
                cartExpanded = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        llCart.startAnimation(anim);
    }

    private void hideCartPanel() {
        // Guarded only by animating, so it also runs when the panel is closed, ending at
        // cartHiddenY in any case. The mask hides at once so it stops catching taps during the
        // slide.
        if (animating) {
            return;
        }

        animating = true;
        llCartMask.setVisibility(View.INVISIBLE);
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, cartHeight);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(700);
        anim.setFillAfter(true);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llCart.clearAnimation();
                llCart.setY(cartHiddenY);
                animating = false;
                cartExpanded = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        llCart.startAnimation(anim);
    }



    /**
     * One cart row: its constructor inflates and binds the row and attaches this holder as the
     * click handler for add, subtract and delete.
     */
    class SkuInCartViewHolder implements View.OnClickListener {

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
        public View itemView;
        private YlxGetCartInfosChildModel cartItem;

        public SkuInCartViewHolder() {
            itemView = View.inflate(YlxHomePageActivity.this, R.layout.view_sku_item_in_cart_layout, null);
            ButterKnife.bind(this, itemView);

            llAdd.setOnClickListener(this);
            llSub.setOnClickListener(this);
            llDelete.setOnClickListener(this);
        }

        /**
         * Out-of-stock items show the put-away label and a delete button instead of price and +/-
         * controls. A null model leaves the row unbound, and the buttons then do nothing.
         */
        public void bindSku(final YlxGetCartInfosChildModel model) {
            if (model != null) {
                cartItem = model;
                // "putAwayStatus":1  //上架状态：1，有货；0，缺货
                if (model.putAwayStatus == 0) {
                    tvPutAway.setVisibility(View.VISIBLE);
                    tvTotalPrice.setVisibility(View.GONE);
                    llOperation.setVisibility(View.GONE);
                    llDelete.setVisibility(View.VISIBLE);
                } else {
                    tvPutAway.setVisibility(View.GONE);
                    tvTotalPrice.setVisibility(View.VISIBLE);
                    llOperation.setVisibility(View.VISIBLE);
                    llDelete.setVisibility(View.GONE);
                }
                tvName.setText(model.skuName);
                tvTotalPrice.setText(model.salePrice);
                tvCount.setText(String.valueOf(model.num));
            }
        }

        private void deleteSku() {
            // Calls fetchCartInfoByCity with this row's uniCode for the current cityId;
            // deleteCallback redraws the cart.
            CartInfoRequester req = new CartInfoRequester(deleteCallback);
            if (cartItem != null) {
                req.fetchCartInfoByCity(cityId, cartItem.uniCode);
                waitingView.show();
            }
        }

        private void changeSkuCount(int reduceOrAdd) {
            // reduceOrAdd is 1 for subtract and 0 for add, as onClick passes them; the result goes
            // to countCallback.
            CartItemUpdater req = new CartItemUpdater(countCallback);
            if (cartItem != null) {
                req.updateCartItem(cityId, 1, reduceOrAdd, cartItem.salePrice, cartItem.uniCode);
                waitingView.show();
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.view_sku_item_in_cart_layout_ll_sub_enable:// 减
                    changeSkuCount(1);
                    break;
                case R.id.view_sku_item_in_cart_layout_ll_add:// 加
                    changeSkuCount(0);
                    break;
                case R.id.view_sku_item_in_cart_layout_ll_delete:// 删除
                    // Deletion asks for confirmation first; only onConfirm sends the request.
                    AlertDialog dialog = new AlertDialog(YlxHomePageActivity.this, "删除",
                            "取消", "删除", new AlertDialog.AlertDialogListener() {
                        @Override
                        public void onConfirm() {
                            deleteSku();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.setContent("确定删除该商品？");
                    dialog.showDialog();

                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the client and unregisters this listener so no location result reaches the
        // activity after it is destroyed.
        super.onDestroy();
        locationClient.stop();
        locationClient.unRegisterLocationListener(this);
    }

    public void requestLocation() {
        // The client normally exists from initViews, so this usually just starts it again for one
        // more result. If it was null, it is rebuilt and configured, which already starts it
        // before the start call below.
        if (locationClient == null) {
            locationClient = new LocationClient(BaseApplication.getContext());
            locationClient.registerLocationListener(this);
            configureLocation();
        }
        locationClient.start();
        if (waitingView == null) {
            waitingView = new WaitingView(BaseApplication.getContext());
        }
    }
}
