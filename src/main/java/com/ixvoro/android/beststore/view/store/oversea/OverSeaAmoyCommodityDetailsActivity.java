/*
 * Shows one overseas commodity's detail page, plus a panel that slides up to pick property values
 * and a quantity and then add the item to the cart or order it now. initData sends the sku id to a
 * detail request. Its callback fills the page and, when the item has properties, asks for an
 * attribute selection. The selection callback rebuilds the property rows, and each click on a
 * value sends a new selection request with an updated id list, so the server's reply decides which
 * values are selected, along with the price and stock. The cart badge comes from a separate
 * request, made at start and whenever another screen sends "refresh". The panel opens and closes
 * by animating llSelected's top margin between the screen height and 0, and most entry points do
 * nothing while that animation runs.
 */
package com.ixvoro.android.beststore.view.store.oversea;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.OverSeaAddCartRequest;
import com.ixvoro.android.beststore.api.OverSeaCommodityDetailRequest;
import com.ixvoro.android.beststore.api.OverSeaConfirmOrderRequest;
import com.ixvoro.android.beststore.api.OverSeaSelectAttributesApi;
import com.ixvoro.android.beststore.api.OverSeaShopCartDetailApi;
import com.ixvoro.android.beststore.model.request.OverSeaConfirmOrderRequestChildModel;
import com.ixvoro.android.beststore.model.request.OverSeaConfirmOrderRequestGrandsonModel;
import com.ixvoro.android.beststore.model.response.OverSeaAddShopCartModel;
import com.ixvoro.android.beststore.model.response.OverSeaCommodityDetailModel;
import com.ixvoro.android.beststore.model.response.OverSeaConfirmOrderModel;
import com.ixvoro.android.beststore.model.response.OverSeaSelectAttributesChildModel;
import com.ixvoro.android.beststore.model.response.OverSeaSelectAttributesGrandsonModel;
import com.ixvoro.android.beststore.model.response.OverSeaSelectAttributesModel;
import com.ixvoro.android.beststore.model.response.OverSeaShopCartDetailModel;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.StringUtil;
import com.ixvoro.android.beststore.util.image.ImageLoader;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.view.user.login.LoginActivity;
import com.ixvoro.android.beststore.widget.AlertDialog;
import com.ixvoro.android.beststore.widget.AnimationEndAdapter;
import com.ixvoro.android.beststore.widget.DJViewPager;
import com.ixvoro.android.beststore.widget.FlowLayout;
import com.ixvoro.android.beststore.widget.ScrollViewChange;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 海淘商品详情
 */
public class OverSeaAmoyCommodityDetailsActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.activity_sea_amoy_commodiy_detail_toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_sea_amoy_commodiy_detail_vp_images)
    DJViewPager vpImages;
    @Bind(R.id.activity_sea_amoy_commodiy_detail_rl_viewpager_container)
    RelativeLayout rlViewpagerContainer;
    @Bind(R.id.activity_sea_amoy_commodity_details_tv_name)
    TextView tvName;
    @Bind(R.id.activity_sea_amoy_commodity_details_tv_depot)
    TextView tvDepot;
    @Bind(R.id.activity_sea_amoy_commodity_details_tv_price)
    TextView tvPrice;
    @Bind(R.id.activity_sea_amoy_commodity_details_tv_out)
    TextView tvOut;
    @Bind(R.id.activity_sea_amoy_commodity_details_tv_dispatching)
    TextView tvDispatching;
    @Bind(R.id.activity_sea_amoy_commodity_details_tv_tariff)
    TextView tvTariff;
    @Bind(R.id.activity_sea_amoy_commodity_details_tv_select)
    TextView tvSelect;
    @Bind(R.id.activity_sea_amoy_commodity_tetails_ll_call_phone)
    LinearLayout llCallPhone;
    @Bind(R.id.activity_sea_amoy_commodity_tetails_fl_shop_cart)
    FrameLayout flShopCart;
    @Bind(R.id.activity_sea_amoy_commodity_tetails_ll_add_cart)
    LinearLayout llAddCart;
    @Bind(R.id.activity_sea_amoy_commodity_tetails_ll_order_now)
    LinearLayout llOrderNow;
    @Bind(R.id.activity_sea_amoy_commodity_details_ll_propertiy)
    LinearLayout llIsShowProPerty;
    @Bind(R.id.activity_sea_amoy_commodity_detail_tv_cart_num)
    TextView tvCartNum;
    @Bind(R.id.activity_sea_amoy_commodity_detials_tv_hint)
    TextView tvHint;
    @Bind(R.id.activity_sea_smoy_commodity_details_tv_shopname)
    TextView tvShopName;
    @Bind(R.id.activity_sea_amoy_commodity_detials_ll_show)
    LinearLayout llShow;
    @Bind(R.id.activity_sea_amoy_commodity_details_ll_container)
    LinearLayout llContainerParent; //商品描述
    @Bind(R.id.activity_sea_amoy_commodity_detials_ll_hide)
    LinearLayout llHide;
    @Bind(R.id.activity_sea_amoy_commodity_details)
    FrameLayout flMain;
    @Bind(R.id.activity_sea_amoy_commodity_details_scrollview)
    ScrollViewChange scrollView;
    @Bind(R.id.activity_sea_amoy_commodity_details_view)
    View lineView;   //滑动scrollView后部分顶部出现的线
    @Bind(R.id.activity_sea_amoy_commodity_details_ll_selected)
    LinearLayout llSelected; //弹出的选中框商品内容详情
    @Bind(R.id.activity_sea_amoy_commodity_ll_gray)
    LinearLayout llGray; //灰色透明背景区域
    /**
     * The panel's views are not ButterKnife-bound; bindViews looks them up in the same content
     * view. They must not be used before initialize has called bindViews.
     */
    private LinearLayout llMinus;
    private LinearLayout llAddQuantity;
    private LinearLayout llItemContainer;
    private TextView tvNumber;
    private TextView tvSelectPrice;
    private TextView tvAddCart;
    private TextView tvOrderNow;
    private LinearLayout llConfirm;
    private LinearLayout llOrderNowPanel;
    private LinearLayout llAddCartPanel;
    private LinearLayout llContainer;
    private ImageView ivToStock;
    private ImageView ivHave;
    private ImageView ivNo;
    private TextView tvStock;
    private ImageView ivUnstock;
    private ImageView ivIcon;
    /**
     * Holds the values the latest selection response marked selected (select == 2). It is rebuilt
     * on every response, and onPropertyClick builds the next request from it.
     */
    private LinkedList<OverSeaSelectAttributesGrandsonModel> selectedValues = new LinkedList<>();
    /**
     * A scratch copy of selectedValues that onPropertyClick edits, so that selectedValues stays as
     * the server last sent it until the next response arrives.
     */
    private LinkedList<OverSeaSelectAttributesGrandsonModel> tempSelectedValues = new LinkedList<>();
    /**
     * The panel's travel distance. It is also the top margin that bindViews gives the panel so
     * that it starts off screen.
     */
    private int screenHeight;
    /**
     * Records which button opened the panel: -1 for the property row, 0 for add to cart, 1 for
     * order now. The panel's confirm button reads it to decide which action to run.
     */
    private int selectionAction = -1;
    /**
     * Holds the latest selection response. When it is still null, addToCart and orderNow fall back
     * to the detail's sale price and a quantity of 1.
     */
    private OverSeaSelectAttributesModel selectAttributesModel;
    /**
     * These two lists are fields reused by every orderNow call, which is why orderNow clears them
     * first.
     */
    private List<OverSeaConfirmOrderRequestChildModel> confirmChildModels = new ArrayList<>();
    private List<OverSeaConfirmOrderRequestGrandsonModel> confirmGrandsonModels = new ArrayList<>();
    private WaitingView waitingView;
    private OverSeaCommodityDetailRequest commodityDetailPresenter;
    private OverSeaCommodityDetailModel commodityDetail;
    private OverSeaSelectAttributesApi selectAttributesPresenter;
    private OverSeaShopCartDetailApi shopCartDetailPresenter;
    /**
     * The sku id from the launch arguments. The error callbacks use it to reload the detail.
     */
    private int skuId;
    private OverSeaShopCartDetailModel shopCartDetail;
    /**
     * Both animators are built once, in initialize, with fixed ranges. showPanel and hidePanel
     * only set their duration and start them.
     */
    private ValueAnimator showAnimator;
    ValueAnimator hideAnimator;
    /**
     * The detail callback sets this to true when the item is off the shelf or has no stock.
     * showPanel then greys out the panel's add and order buttons and makes them unclickable.
     */
    private boolean isUnavailable = false;
    /**
     * A raw list of the selected value ids from the latest response. showPanel sends it, so
     * reopening the panel asks for the same selection again.
     */
    private List selectedValueIds = new ArrayList();
    /**
     * Lists the properties that have no selected value in the latest response. While it is
     * non-empty, addToCart and orderNow only show a toast with those property names.
     */
    private List<OverSeaSelectAttributesChildModel> unselectedProperties = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sea_amoy_commodity_details);
        // Binding has to come before initialize, because initialize sets listeners on the bound
        // views.
        ButterKnife.bind(this);
        initialize();
    }

    /**
     * The order matters. The presenters must exist before any request is made. screenHeight must
     * be read before bindViews, which uses it as the panel's starting margin, and before the
     * animators, which use it as their range.
     */
    private void initialize() {
        waitingView = new WaitingView(this);
        selectAttributesPresenter = new OverSeaSelectAttributesApi(selectAttributesCallback);
        commodityDetailPresenter = new OverSeaCommodityDetailRequest(commodityDetailCallback);
        shopCartDetailPresenter = new OverSeaShopCartDetailApi(shopCartDetailCallback);
        // The cart badge is only requested for a logged-in user. The waiting view stays up until
        // that callback hides it.
        if (AppPreferences.getInstance().isLoggedIn()) {
            shopCartDetailPresenter.requestShopCartDetail();
            waitingView.show();
        }
        screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStack.getInstance().finishTopActivity();
            }
        });
        bindViews();
        // The animated values are top margins in pixels. Hiding moves the panel from 0 down to the
        // screen height, and showing moves it back.
        hideAnimator = ValueAnimator.ofFloat(0, screenHeight);//使用ValueAnimator这个类来实现属性动画,设置移动范围
        showAnimator = ValueAnimator.ofFloat(screenHeight, 0);

        flShopCart.setOnClickListener(this);//-是否点击购物车图标
        llCallPhone.setOnClickListener(this);//-是否点击联系客服
        llAddCart.setOnClickListener(this);//-是否点击加入购物车
        llIsShowProPerty.setOnClickListener(this);//-是否点击商品属性选择
        llOrderNow.setOnClickListener(this);//-是否点击立即购买
        llGray.setOnClickListener(this);

        tvOut.getPaint().setFakeBoldText(true);//商品价格设置为粗体
        tvOut.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//带删除线
        // The scroll direction comes from t minus oldt. Scrolling up to or past 50dp turns the
        // toolbar white with dark text, a grey line and a dark back icon. Scrolling down to 50dp
        // or less makes them transparent again. For example, going from t=180 to t=200 turns the
        // bar white, and going from t=40 to t=30 clears it. A change of zero takes the downward
        // branch.
        scrollView.setScrollViewChangeListener(new ScrollViewChange.ScrollViewChangeListener() {
            @Override
            public void onScrollChanged2(ScrollViewChange scrollView, int l, int t, int oldl, int oldt) {
                if (t - oldt > 0) {//上滑
                    if (t >= CommonTools.dpToPx(50.0F)) {
                        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
                        tvShopName.setTextColor(Color.parseColor("#333333"));
                        lineView.setBackgroundColor(Color.parseColor("#cccccc"));// 设置滑动scrollView后部分顶部出现的线的颜色
                        toolbar.setNavigationIcon(R.drawable.back_selector);// 设置返回箭头图标
                    }
                } else {//下滑
                    if (t <= CommonTools.dpToPx(50.0F)) {//顶部，改变toolbar的背景颜色，店名颜色，箭头的图案，view颜色
                        toolbar.setBackgroundColor(Color.parseColor("#00000000"));
                        tvShopName.setTextColor(Color.parseColor("#00000000"));
                        lineView.setBackgroundColor(Color.parseColor("#00000000"));
                        toolbar.setNavigationIcon(R.mipmap.commodity_back);
                    }
                }
            }
        });
    }

    /**
     * Nothing loads unless the launch arguments hold "hitaoSkuId". Without it commodityDetail
     * stays null, and handleAction and dialCustomerService then do nothing.
     */
    @Override
    public void initData(Bundle args) {
        if (args != null && args.containsKey("hitaoSkuId")) {
            skuId = args.getInt("hitaoSkuId");
            commodityDetailPresenter.getCommodityDetail(skuId);
            waitingView.show();
        }
    }

    /**
     * Only the presence of the "refresh" key matters, not its value. It triggers a fresh
     * cart-count request.
     */
    @Override
    public void onReceiveData(HashMap<String, Object> data) {
        if (data != null && data.containsKey("refresh")) {
            shopCartDetailPresenter.requestShopCartDetail();
            waitingView.show();
        }
    }

    /**
     * Back is ignored while the panel is animating. A visible grey overlay means the panel is
     * open, so back closes the panel instead of the screen.
     */
    @Override
    public void onBackPressed() {
        if (!isAnimating()) {
            if (llGray.getVisibility() == View.VISIBLE) {
                hidePanel(llSelected);
            } else {
                ActivityStack.getInstance().finishTopActivity();
            }
        }
    }

    /**
     * One listener serves both the page and the panel. The property row opens the panel with the
     * add and order buttons (action -1). The page's add and order buttons open it with only a
     * confirm button, which later runs the stored action. The panel's own add and order buttons
     * act at once.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_selection_iv_clear:
                if (!isAnimating()) {
                    hidePanel(llSelected);
                }
                break;
            case R.id.activity_sea_amoy_commodity_details_ll_propertiy:
                handleAction(view, false, -1);
                break;
            case R.id.activity_sea_amoy_commodity_tetails_ll_call_phone:
                dialCustomerService();
                break;

            case R.id.activity_sea_amoy_commodity_tetails_fl_shop_cart:
                if (AppPreferences.getInstance().isLoggedIn()) {
                    ActivityStack.getInstance().startActivityOrBackTo(OverSeaShopCartActivity.class, false, null);
                } else {
                    ActivityStack.getInstance().startActivityOrBackTo(LoginActivity.class, false, null);
                }
                break;
            case R.id.activity_sea_amoy_commodity_tetails_ll_add_cart:
                handleAction(view, true, 0);
                break;
            case R.id.activity_sea_amoy_commodity_tetails_ll_order_now:
                handleAction(view, true, 1);
                break;
            case R.id.activity_sea_amoy_commodity_ll_gray:
                if (!isAnimating()) {
                    hidePanel(llSelected);
                }
                break;
            case R.id.view_selection_ll_minus:
                decreaseQuantity();
                break;
            case R.id.view_selection_ll_add:
                increaseQuantity();
                break;
            case R.id.view_selection_ll_add_cart:
                addToCart();
                break;
            case R.id.view_selection_ll_order_now:
                orderNow();
                break;
            case R.id.view_selection_ll_confirm:
                if (selectionAction == 0) {
                    addToCart();
                } else if (selectionAction == 1) {
                    orderNow();
                }
                break;
        }
    }

    private boolean isAnimating() {
        return (hideAnimator.isRunning() || showAnimator.isRunning());
    }

    /**
     * On API 23 and above, if CALL_PHONE has not been granted, this call only requests it with
     * request code 1 and shows no dialog. The dialog appears only once the permission is in place
     * and the detail has loaded.
     */
    private void dialCustomerService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
        } else {
            if (commodityDetail != null) {
                AlertDialog dialog = new AlertDialog(this, commodityDetail.servicePhone, "", "", new AlertDialog.AlertDialogListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        String number = commodityDetail.servicePhone;
                        // ACTION_CALL places the call without the dialer's confirmation, which is
                        // why this path needs the CALL_PHONE permission.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Builds a confirm-order request for one depot holding one sku. Selected value names are
     * joined with "*" and ids with "#", and the trailing separator is removed. For example, Red
     * (id 11) and L (id 23) give names "Red*L" and ids "11#23". The quantity comes from tvNumber
     * and defaults to "1" when it is empty.
     */
    private void orderNow() {
        if (!AppPreferences.getInstance().isLoggedIn()) {
            ActivityStack.getInstance().startActivityOrBackTo(LoginActivity.class, false, null);
        } else {
            String str = "";
            // Any property still missing a value blocks the order. The toast shows those property
            // names run together.
            if (unselectedProperties != null && !unselectedProperties.isEmpty()) {
                for (int i = 0; i < unselectedProperties.size(); i++) {
                    str = str + unselectedProperties.get(i).propertyName;
                }
                CommonTools.showToast("" + str);
            } else {
                // Both lists are fields reused across taps. Without clearing them, the items from
                // an earlier order would be sent again.
                confirmGrandsonModels.clear();
                confirmChildModels.clear();
                OverSeaConfirmOrderRequest presenter = new OverSeaConfirmOrderRequest(confirmOrderCallback);
                OverSeaConfirmOrderRequestChildModel childModel = new OverSeaConfirmOrderRequestChildModel();
                OverSeaConfirmOrderRequestGrandsonModel grandsonModel = new OverSeaConfirmOrderRequestGrandsonModel();
                if (commodityDetail != null) {
                    childModel.depotId = commodityDetail.depotId;
                    childModel.depotName = commodityDetail.depot;
                    grandsonModel.depotId = commodityDetail.depotId;
                    String salePrice = "";
                    String ids = "";
                    String names = "";
                    String values = "";
                    grandsonModel.hitaoSkuId = commodityDetail.hitaoSkuId;
                    grandsonModel.tariff = commodityDetail.tariff;
                    // The price comes from the latest selection response when there is one,
                    // because it reflects the chosen values. Otherwise the detail's sale price is
                    // used.
                    if (selectAttributesModel != null) {
                        salePrice = selectAttributesModel.salePrice;
                        List<OverSeaSelectAttributesChildModel> propertyList = selectAttributesModel.propertyList;
                        for (int i = 0; i < propertyList.size(); i++) {
                            OverSeaSelectAttributesChildModel childModel1 = propertyList.get(i);
                            List<OverSeaSelectAttributesGrandsonModel> values1 = childModel1.propertyValueList;
                            for (int j = 0; j < values1.size(); j++) {
                                OverSeaSelectAttributesGrandsonModel value = values1.get(j);
                                // A select value of 2 marks a value as chosen. Only those values
                                // go into the id and name strings.
                                if (value.select == 2) {
                                    names = names + value.propertyValue + "*";
                                    ids = ids + value.propertyValueId + "#";
                                }

                            }
                        }
                    } else {
                        salePrice = commodityDetail.salePrice;
                    }

                    if (!StringUtil.isEmpty(ids)) {
                        ids = ids.substring(0, ids.length() - 1);
                    }
                    if (!StringUtil.isEmpty(names)) {
                        names = names.substring(0, names.length() - 1);

                    }
                    values += tvNumber.getText().toString().trim();
                    values = StringUtil.isEmpty(values) ? "1" : values;

                    grandsonModel.num = Integer.parseInt(values);
                    grandsonModel.salePrice = salePrice;
                    grandsonModel.propertyValueIdStr = ids;
                    grandsonModel.propertyValueStr = names;
                    confirmGrandsonModels.add(grandsonModel);
                    childModel.skuList = confirmGrandsonModels;
                    confirmChildModels.add(childModel);
                    if (!confirmChildModels.isEmpty()) {
                        // The second argument, 1, is passed to confirmOrder on every call from
                        // this screen.
                        presenter.confirmOrder(confirmChildModels, 1);
                        this.waitingView.show();
                    }
                }

            }
        }
    }

    /**
     * 添加购物车
     */
    private void addToCart() {
        // Sends a single add-to-cart request with store id 0 and the detail's depot, sku and
        // tariff. As in orderNow, a missing property value blocks the request with a toast.
        if (!AppPreferences.getInstance().isLoggedIn()) {
            ActivityStack.getInstance().startActivityOrBackTo(LoginActivity.class, false, null);
        } else {
            if (unselectedProperties != null && !unselectedProperties.isEmpty()) {
                String str = "";
                for (int i = 0; i < unselectedProperties.size(); i++) {
                    str = str + unselectedProperties.get(i).propertyName;
                }
                CommonTools.showToast("" + str);
            } else {
                OverSeaAddCartRequest presenter = new OverSeaAddCartRequest(addShopCartCallback);
                if (commodityDetail != null) {
                    int storeId = 0;
                    int depotId = commodityDetail.depotId;
                    int skuId = commodityDetail.hitaoSkuId;
                    String salePrice = "";
                    String numStr = "";
                    String names = "";
                    String ids = "";
                    // When a selection response exists, the quantity comes from tvNumber. Without
                    // one, the quantity is always 1 and the detail's sale price is used.
                    if (selectAttributesModel != null) {
                        salePrice = selectAttributesModel.salePrice;
                        numStr = tvNumber.getText().toString().trim();
                        numStr = StringUtil.isEmpty(numStr) ? "1" : numStr;


                        List<OverSeaSelectAttributesChildModel> propertyList = selectAttributesModel.propertyList;
                        for (
                                int i = 0; i < propertyList.size(); i++) {
                            OverSeaSelectAttributesChildModel childModel1 = propertyList.get(i);
                            List<OverSeaSelectAttributesGrandsonModel> values1 = childModel1.propertyValueList;
                            for (int j = 0; j < values1.size(); j++) {
                                OverSeaSelectAttributesGrandsonModel value = values1.get(j);
                                if (value.select == 2) {
                                    names = names + value.propertyValue + "*";
                                    ids = ids + value.propertyValueId + "#";
                                }

                            }
                        }
                    } else {
                        salePrice = commodityDetail.salePrice;
                        numStr = "1";
                    }
                    // The trailing "#" or "*" is cut off the same way as in orderNow. For example,
                    // "11#23#" becomes "11#23".
                    if (!StringUtil.isEmpty(ids)) {
                        ids = ids.substring(0, ids.length() - 1);
                    }
                    if (!StringUtil.isEmpty(names)) {
                        names = names.substring(0, names.length() - 1);
                    } else {
                        ids = "";
                        names = "";
                    }

                    presenter.addOverSeaCart(depotId, skuId, Integer.parseInt(numStr), storeId, ids, names, salePrice, commodityDetail.tariff);
                    this.waitingView.show();
                }

            }
        }
    }

    /**
     * 减商品数量
     */
    private void decreaseQuantity() {
        ivToStock.setVisibility(View.GONE);
        ivUnstock.setVisibility(View.VISIBLE);
        String str = tvNumber.getText().toString().trim();
        int num = Integer.parseInt(str);
        int number = num - 1;
        if (number < 1) {
            ivNo.setVisibility(View.VISIBLE);
            ivHave.setVisibility(View.GONE);
            number = 1;
        }

        tvNumber.setText(String.valueOf(number));

    }

    /**
     * 加商品数量
     */
    private void increaseQuantity() {
        ivNo.setVisibility(View.GONE);
        ivHave.setVisibility(View.VISIBLE);
        int max = 1;
        String maxStr = "1";
        String str = tvNumber.getText().toString().trim();
        if (selectAttributesModel != null) {
            if (selectAttributesModel.stock != 0) {
                maxStr = String.valueOf(selectAttributesModel.stock);
            } else {
                tvNumber.setText("1");
                CommonTools.showToast("您还没有选中商品");
                return;
            }
        }
        max = Integer.parseInt(maxStr);
        int number = Integer.parseInt(str);
        number += 1;
        if (number > max) {
            CommonTools.showToast("已加到最大库存量");
            number = max;
            ivToStock.setVisibility(View.VISIBLE);
            ivUnstock.setVisibility(View.GONE);
        }
        tvNumber.setText(String.valueOf(number));


    }

    /**
     * Does nothing while the panel animates or before the detail has loaded. Both selection lists
     * are cleared each time the panel is about to open. An item without properties skips the panel
     * entirely: action 0 adds to the cart, action 1 orders, and -1 does nothing. The property row
     * that sends -1 is hidden for such items anyway.
     */
    private void handleAction(View view, boolean isConfirm, int action) {
        if (!isAnimating() && commodityDetail != null) {
            if (!AppPreferences.getInstance().isLoggedIn()) {//判断是否有登陆
                ActivityStack.getInstance().startActivityOrBackTo(LoginActivity.class, false, null);
            } else {
                //没有商品属性,直接添加购物车，或者点击立即购买，到达确认订单页面
                selectedValues.clear();
                tempSelectedValues.clear();
                List<?> properties = commodityDetail.propertyList;
                if (properties.isEmpty()) {
                   if (action == 0) {
                        addToCart();
                    } else if (action == 1) {
                        orderNow();
                    }
                } else {//有商品属性，点击之后弹出显示框，选择属性内容，点击加入购物车，
                    showPanel(llSelected, isConfirm, action);
                }
            }
        }
    }

    /**
     * The panel lives in the activity's content view but is looked up by hand. The cast to
     * LinearLayout.LayoutParams requires llSelected's parent to be a LinearLayout, and the same
     * cast is repeated in every animation frame.
     */
    private void bindViews() {
        ImageView ivClear = (ImageView) findViewById(R.id.view_selection_iv_clear);
        ivIcon = (ImageView) findViewById(R.id.view_seletion_iv_icon);
        ivToStock = (ImageView) findViewById(R.id.view_selection_iv_to_stock);
        ivHave = (ImageView) findViewById(R.id.view_selection_iv_have);
        ivNo = (ImageView) findViewById(R.id.view_selection_iv_no);
        ivUnstock = (ImageView) findViewById(R.id.view_selection_iv_unstock);
        llConfirm = (LinearLayout) findViewById(R.id.view_selection_ll_confirm);
        llOrderNowPanel = (LinearLayout) findViewById(R.id.view_selection_ll_order_now);
        llContainer = (LinearLayout) findViewById(R.id.view_selection_ll_container);
        llAddCartPanel = (LinearLayout) findViewById(R.id.view_selection_ll_add_cart);
        llMinus = (LinearLayout) findViewById(R.id.view_selection_ll_minus);
        llAddQuantity = (LinearLayout) findViewById(R.id.view_selection_ll_add);
        llItemContainer = (LinearLayout) findViewById(R.id.view_selection_ll_item);
        tvNumber = (TextView) findViewById(R.id.view_selection_tv_number);
        tvSelectPrice = (TextView) findViewById(R.id.view_selection_tv_price);
        tvAddCart = (TextView) findViewById(R.id.view_selection_tv_add_cart);
        tvOrderNow = (TextView) findViewById(R.id.view_selection_tv_order_now);
        tvStock = (TextView) findViewById(R.id.view_selection_tv_stock);
        ivClear.setOnClickListener(this);//点击底部弹出框关闭按钮
        llAddCartPanel.setOnClickListener(this);//点击加入购物车按钮
        llMinus.setOnClickListener(this);//点击减少按钮
        llAddQuantity.setOnClickListener(this);//点击增加按钮
        llOrderNowPanel.setOnClickListener(this);//点击立即购买按钮
        llConfirm.setOnClickListener(this);//点击底部弹出框确定按钮
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llSelected.getLayoutParams();//选择框初始位于屏幕下方
        params.topMargin = screenHeight;
        llSelected.setLayoutParams(params);
    }

    /**
     * 隐藏底部弹出框，并且改变弹出框的位置
     */
    private void hidePanel(final View view) {
        hideAnimator.setDuration(600);
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.topMargin = (int) value;
                view.setLayoutParams(params);
            }
        });
        hideAnimator.start();
        hideAnimator.addListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                llGray.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 显示底部弹出框，并且改变弹出框的位置
     */
    private void showPanel(final View view, boolean isConfirm, int action) {
        selectionAction = action;
        int height = view.getMeasuredHeight();
        if (isConfirm) {
            llConfirm.setVisibility(View.VISIBLE);
            llContainer.setVisibility(View.GONE);
        } else {
            llConfirm.setVisibility(View.GONE);
            llContainer.setVisibility(View.VISIBLE);
        }
        llGray.setVisibility(View.VISIBLE);
        if (isUnavailable) {
            llOrderNowPanel.setBackgroundColor(Color.parseColor("#cccccc"));
            llAddCartPanel.setBackgroundColor(Color.parseColor("#cccccc"));
            llOrderNowPanel.setClickable(false);
            llAddCartPanel.setClickable(false);
        }
        showAnimator.setDuration(600);
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.topMargin = (int) value;
                view.setLayoutParams(params);
            }
        });
        showAnimator.start();
        if (commodityDetail != null) {
            selectAttributesPresenter.requestSelectAttributes(commodityDetail.hitaoSkuId, selectedValueIds);
            waitingView.show();
        }
    }

    /**
     * 获取商品购物车内容的所有数据
     */
    OverSeaShopCartDetailApi.ShopCartDetailListener shopCartDetailCallback = new OverSeaShopCartDetailApi.ShopCartDetailListener() {
        @Override
        public void onSuccess(OverSeaShopCartDetailModel model) {
            if (model != null) {
                shopCartDetail = model;
                if (model.skuCount != 0) {
                    tvCartNum.setVisibility(View.VISIBLE);
                    tvCartNum.setText(String.valueOf(model.skuCount));
                } else {
                    tvCartNum.setVisibility(View.GONE);
                }

            }
            waitingView.hide();
        }

        @Override
        public void onError(String error) {
            waitingView.hide();
            CommonTools.showToast(error);
        }
    };
    /**
     * 获取商品所有详细信息
     */
    OverSeaCommodityDetailRequest.CommodityDetailListener commodityDetailCallback = new OverSeaCommodityDetailRequest.CommodityDetailListener() {
        @Override
        public void onSuccess(OverSeaCommodityDetailModel model) {
            if (model != null) {

                commodityDetail = model;
                if (!model.skuUrlList.isEmpty()) {
                    vpImages.setInfo(model.skuUrlList, "");
                }
                tvName.setText(model.skuName);// 商品名称
                tvDepot.setText(model.depot);   //仓库名
                tvPrice.setText("" + model.salePriceInterval);// 商品售价区间
                // Resetting the quantity to 1 here means a reload after an error also discards the
                // quantity chosen earlier.
                tvNumber.setText("1");
                if (!StringUtil.isEmpty(model.costPriceInterval)) {
                    tvOut.setText("" + model.costPriceInterval);//商品所有详细中成本价的范围
                }
                tvDispatching.setText(model.deliverFee);//商品派送
                tvTariff.setText(model.tariffStr);//商品综合关税
                if (model.putAwayStatus == 0) {  //商品已下架
                    llHide.setVisibility(View.VISIBLE);
                    llShow.setVisibility(View.GONE);
                    tvHint.setText("商品已经下架啦");
                    isUnavailable = true;
                } else if (model.maxStock != 0) {
                    llShow.setVisibility(View.VISIBLE);
                    llHide.setVisibility(View.GONE);

                } else {
                    llHide.setVisibility(View.VISIBLE);
                    llShow.setVisibility(View.GONE);
                    tvHint.setText("商品已经卖完啦");
                    isUnavailable = true;
                }
                llContainerParent.removeAllViews();
                int size = model.skuDetailUrlList.size();
                ImageHolder holder;
                String imagUrlStr;
                for (int i = 0; i < size; i++) {
                    imagUrlStr = model.skuDetailUrlList.get(i);
                    holder = new ImageHolder();
                    holder.loadImage(imagUrlStr);
                    llContainerParent.addView(holder.itemView);
                }
                // The first selection request sends null ids, asking for the default selection. It
                // shows no waiting view of its own. Items without properties instead lose the
                // property row.
                if (model.propertyList != null && !model.propertyList.isEmpty()) {
                    selectAttributesPresenter.requestSelectAttributes(model.hitaoSkuId, null);
                } else {
                    llIsShowProPerty.setVisibility(View.GONE);
                }
            }

            waitingView.hide();
        }

        @Override
        public void onError(String error) {
            waitingView.hide();
            CommonTools.showToast(error);
        }
    };
    /**
     * 立即购买获取信息
     */
    OverSeaConfirmOrderRequest.ConfirmOrderListener confirmOrderCallback = new OverSeaConfirmOrderRequest.ConfirmOrderListener() {
        @Override
        public void onSuccess(OverSeaConfirmOrderModel model) {
            if (!isAnimating()) {
                if (llGray.getVisibility() == View.VISIBLE) {
                    hidePanel(llSelected);
                }
                Bundle args = new Bundle();
                if (model != null) {
                    args.putString("confirmModel", JsonUtil.toJson(model));
                    ActivityStack.getInstance().startActivityOrBackTo(OverSeaConfirmActivity.class, false, args);
                }
                waitingView.hide();
            }
        }

        @Override
        public void onError(String error) {
            waitingView.hide();
            selectAttributesPresenter.requestSelectAttributes(commodityDetail.hitaoSkuId, null);
            commodityDetailPresenter.getCommodityDetail(skuId);//调用过后默认重新调用接口，重新获取数据
            CommonTools.showToast(error);
        }
    };
    /**
     * 接口加入购物车
     */
    OverSeaAddCartRequest.CartResultListener addShopCartCallback = new OverSeaAddCartRequest.CartResultListener() {
        @Override
        public void onSuccess(OverSeaAddShopCartModel model) {
            if (!isAnimating()) {
                if (llGray.getVisibility() == View.VISIBLE) {
                    hidePanel(llSelected);
                }
                CommonTools.showToast("商品已加入购物车");
                HashMap<String, Object> data = new HashMap<>();
                if (model != null && model.skuCount != 0) {
                    tvCartNum.setVisibility(View.VISIBLE);
                    tvCartNum.setText(String.valueOf(model.skuCount));
                    data.put("refresh", true);
                    ActivityStack.getInstance().sendDataToActivity(OverSeaGlobalGoodActivity.class, data);
                }
                waitingView.hide();
            }
        }

        // Failure handling mirrors the confirm-order callback: the selection is reset to the
        // default and the detail is reloaded, which also resets the quantity to 1.
        @Override
        public void onError(String error) {
            waitingView.hide();
            selectAttributesPresenter.requestSelectAttributes(commodityDetail.hitaoSkuId, null);
            commodityDetailPresenter.getCommodityDetail(skuId);//调用过后默认重新调用接口，重新获取数据
            CommonTools.showToast(error);
        }
    };
    /**
     * 获取商品属性，设置属性及选择，根据选择属性显示对应的图片、价格和库存
     */
    OverSeaSelectAttributesApi.SelectAttributesListener selectAttributesCallback = new OverSeaSelectAttributesApi.SelectAttributesListener() {
        @Override
        public void onSuccess(OverSeaSelectAttributesModel model) {
            selectedValueIds.clear();
            unselectedProperties.clear();
            if (model != null) {
                selectAttributesModel = model;
                String str = "";
                String result = "";
                int size = model.propertyList.size();
                ImageLoader.loadImage(OverSeaAmoyCommodityDetailsActivity.this, model.imageUrl, ivIcon);// 底部显示的图
                tvSelectPrice.setText("" + model.salePrice);//底部显示商品价格
                tvStock.setText("" + model.stock + "");//商品库存
                /*显示商品选择里面的子商品控件属性*/
                llItemContainer.removeAllViews();
                selectedValues.clear();
                // str collects property names but is emptied whenever a property has a selected
                // value, so it keeps only the names after the last property with a selection. For
                // example, with Color selected as Red and Size unselected, str ends as "Size " and
                // is shown. With both selected, str is empty and result, "\"Red\" \"L\" ", is
                // shown instead.
                for (int i = 0; i < size; i++) {
                    OverSeaSelectAttributesChildModel childModel = model.propertyList.get(i);//所有商品属性子model,选中属性
                    str = str + childModel.propertyName + " ";//拼接属性名
                    boolean empty = true;//表示没有勾选，没有点中
                    for (OverSeaSelectAttributesGrandsonModel grandsonModel : childModel.propertyValueList) {
                        if (grandsonModel.select == 2) {//选中状态
                            empty = false;
                            str = "";
                            result = result + "\"" + grandsonModel.propertyValue + "\" ";
                            selectedValues.add(grandsonModel);
                            selectedValueIds.add(grandsonModel.propertyValueId);
                        }
                        // Each value is stamped with its property's id, so that onPropertyClick
                        // can find the earlier choice from the same property.
                        grandsonModel.propertyId = childModel.propertyId;
                    }
                    if (model.propertyList.size() == selectedValues.size()) {
                        unselectedProperties.clear();
                    }
                    if (empty) {//表示没有勾选
                        unselectedProperties.add(childModel);
                    }
                    PropertyHolder holder = new PropertyHolder();//所有商品属性子控件
                    holder.bindProperty(childModel);
                    llItemContainer.addView(holder.rootView);
                }

                if (StringUtil.isEmpty(str)) {
                    tvSelect.setText("" + result);//提示商品属性选择
                } else {
                    tvSelect.setText("" + str);//提示商品属性选择
                }
                tvSelect.setVisibility(View.VISIBLE);
                // The quantity is clamped to the new stock. For example, a stock of 2 with a
                // quantity of 5 sets the quantity to 2 and shows the at-stock-limit icon. A stock
                // of 0 leaves the quantity as it is.
                String numStr = tvNumber.getText().toString().trim();
                int num = Integer.parseInt(numStr);

                if (model.stock != 0) {
                    if (num > model.stock) {
                        tvNumber.setText(String.valueOf(model.stock));
                        ivToStock.setVisibility(View.VISIBLE);
                        ivUnstock.setVisibility(View.GONE);
                    } else {
                        ivToStock.setVisibility(View.GONE);
                        ivUnstock.setVisibility(View.VISIBLE);
                    }
                }
                // The stock line shows only when at least one value is selected and the stock is
                // non-zero.
                if (selectedValueIds == null || selectedValueIds.isEmpty()) {
                    tvStock.setVisibility(View.GONE);
                } else {
                    if (selectAttributesModel != null) {
                        if (selectAttributesModel.stock != 0) {
                            tvStock.setVisibility(View.VISIBLE);
                        } else {
                            tvStock.setVisibility(View.GONE);
                        }
                    } else {
                        tvStock.setVisibility(View.GONE);
                    }

                }
            }
            waitingView.hide();
        }

        @Override
        public void onError(String error) {
            waitingView.hide();
            CommonTools.showToast(error);
        }
    };

    /**
     * 商品详情图片项
     */
    class ImageHolder {
        public View itemView;
        private ImageView ivImage;

        public ImageHolder() {
            itemView = View.inflate(OverSeaAmoyCommodityDetailsActivity.this, R.layout.view_commodity_detail_imag_item, null);
            ivImage = (ImageView) itemView.findViewById(R.id.view_commodity_detial_imag_item_iv_show);
        }

        public void loadImage(String url) {
            ImageLoader.loadImage(OverSeaAmoyCommodityDetailsActivity.this, url, ivImage);
        }
    }


    /**
     * Inflates one row per property, showing its values in a FlowLayout. A click on a value
     * arrives here with that value's model as the view's tag.
     */
    public class PropertyHolder implements FlowLayout.OnPropertyClickListener {
        FlowLayout flowLayout;
        TextView tvPropertyName;
        public View rootView;
        private OverSeaSelectAttributesChildModel property;

        public PropertyHolder() {
            rootView = View.inflate(OverSeaAmoyCommodityDetailsActivity.this, R.layout.view_property_item, null);//设置布局样式
            flowLayout = (FlowLayout) rootView.findViewById(R.id.view_property_item_flowlayout);//设置流式布局
            tvPropertyName = (TextView) rootView.findViewById(R.id.view_property_item_tv_property_name);//设置商品属性名称
            flowLayout.setBackgroundRes(R.drawable.over_sea_shape_selector);//设置商品选择背景图
            flowLayout.setTextColorRes(R.color.over_sea_color_selector);//设置商品选择颜色图
            flowLayout.setPropertyListener(this);//设置商品属性点击操作
        }


        public void bindProperty(OverSeaSelectAttributesChildModel model) { //model获取商品子属性内容
            if (model != null) {
                property = model;
                tvPropertyName.setText(model.propertyName);
                flowLayout.setInfoProperty(model.propertyValueList);
            }
        }

        /**
         * 点击属性值后，用替换后的选中属性值重新请求属性选择结果
         */
        @Override
        public void onPropertyClick(View view) {
            OverSeaSelectAttributesGrandsonModel grandsonModel = (OverSeaSelectAttributesGrandsonModel) view.getTag();//点击的属性值
            tempSelectedValues.clear();
            tempSelectedValues.addAll(selectedValues);
            LinkedList<Integer> ids = new LinkedList<>();
            OverSeaSelectAttributesGrandsonModel tempModel = null;
            for (OverSeaSelectAttributesGrandsonModel tempGrandson : tempSelectedValues) {
                if (tempGrandson.propertyId == grandsonModel.propertyId) {
                    // Breaking right after remove avoids the exception from changing a LinkedList
                    // during a for-each loop. It also means only the first match is removed.
                    tempSelectedValues.remove(tempGrandson);
                    tempModel = tempGrandson;
                    break;
                }
            }
            for (OverSeaSelectAttributesGrandsonModel grandsonModel1 : tempSelectedValues) {
                ids.add(grandsonModel1.propertyValueId);
            }
            tempSelectedValues.add(grandsonModel);
            if (tempModel == null || (tempModel != null && tempModel.propertyValueId != grandsonModel.propertyValueId)) {
                ids.add(grandsonModel.propertyValueId);
            }
            selectAttributesPresenter.requestSelectAttributes(commodityDetail.hitaoSkuId, ids);
            waitingView.show();
        }
    }
}
