/*
 * Runs the overseas shopping cart screen. It loads the cart from the server and shows each depot
 * followed by its skus in one flat RecyclerView list, and lets the user select, delete or check
 * out skus. Every server reply comes back through one of four callback fields. cartCallback is the
 * hub that rebuilds displayList, orderSkuList and the totals, and selectCallback forwards its
 * reply to cartCallback. Checkout and delete read state left by the last cart reply (cartDetail,
 * orderSkuList, the adapter's selection), so a cart load must have succeeded first, and
 * ActivityStack messages tell the product screens to refresh.
 */
package com.ixvoro.android.beststore.view.store.oversea;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.OverSeaConfirmOrderRequest;
import com.ixvoro.android.beststore.api.OverSeaDeleteShopCartApi;
import com.ixvoro.android.beststore.api.OverSeaModifyStatusApi;
import com.ixvoro.android.beststore.api.OverSeaShopCartDetailApi;
import com.ixvoro.android.beststore.model.request.OverSeaConfirmOrderRequestChildModel;
import com.ixvoro.android.beststore.model.request.OverSeaConfirmOrderRequestGrandsonModel;
import com.ixvoro.android.beststore.model.request.OverSeaModifyStatusSingleRequestModel;
import com.ixvoro.android.beststore.model.response.OverSeaAddShopCartGrandsonModel;
import com.ixvoro.android.beststore.model.response.OverSeaConfirmOrderModel;
import com.ixvoro.android.beststore.model.response.OverSeaShopCartDetailChildModel;
import com.ixvoro.android.beststore.model.response.OverSeaShopCartDetailModel;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.view.user.login.LoginActivity;
import com.ixvoro.android.beststore.widget.AlertDialog;
import com.ixvoro.android.beststore.widget.PullToRefreshLayout;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 购物车
 */

public class OverSeaShopCartActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.activity_over_sea_shop_cart_tv_edit)
    TextView tvEdit;
    @Bind(R.id.activity_over_sea_shop_cart_toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_over_sea_shop_cart_rl_data)
    RecyclerView rlData;
    @Bind(R.id.activity_over_sea_shop_cart_tv_ok)
    TextView tvOk;
    @Bind(R.id.activity_over_sea_shop_cart_ck)
    CheckBox cartCk;
    @Bind(R.id.activity_over_sea_shop_cart_tv_total_pirce)
    TextView tvTotalPirce;
    @Bind(R.id.activity_over_sea_shop_cart_tv_tariff)
    TextView tvTariff;
    @Bind(R.id.activity_over_sea_shop_cart_tv_freight)
    TextView tvFreight;
    @Bind(R.id.activity_over_sea_shop_cart_tv_balance)
    TextView tvBalance;
    @Bind(R.id.activity_over_sea_shop_cart_tv_delete)
    TextView tvDelete;
    @Bind(R.id.activity_over_sea_shop_cart_ll_ok)
    LinearLayout llOk;
    @Bind(R.id.activity_over_sea_shop_cart_go_for_stroll)
    Button btnGoForStroll;
    @Bind(R.id.activity_over_sea_shop_cart_ll_empty_cart)
    LinearLayout llEmptyCart;
    @Bind(R.id.activity_over_sea_shop_cart_ll_parent)
    LinearLayout llParent;
    @Bind(R.id.activity_over_sea_shop_cart_pulltorefresh)
    PullToRefreshLayout mPullToRefreshLayout;

    /**
     * The adapter's mode decides how select-all clicks and replies are handled: 0 is settlement
     * and 1 is deletion.
     */
    private OverSeaCartAdapter cartAdapter;

    private WaitingView waitingView;
    /**
     * Holds the last non-null cart reply. checkout walks its depotList, and a null reply does not
     * clear it.
     */
    private OverSeaShopCartDetailModel cartDetail;
    /**
     * Each of the four APIs is built once in initView with its matching callback field below.
     */
    private OverSeaModifyStatusApi selectPresenter;
    private OverSeaDeleteShopCartApi deletePresenter;
    private OverSeaShopCartDetailApi cartPresenter;
    private OverSeaConfirmOrderRequest confirmPresenter;
    //仓库
    private OverSeaShopCartDetailChildModel currentDepot;
    /**
     * The flat list given to the adapter: each depot model followed by its sku models, in reply
     * order. Every reply rebuilds it from scratch. In deletion mode, the sku models' delSelected
     * flags are changed in place.
     */
    private List<Object> displayList = new ArrayList<>();
    /**
     * Reused for every delete request and cleared before each new one is filled.
     */
    private List<OverSeaModifyStatusSingleRequestModel> deleteList =  new ArrayList<>();
    /**
     * Request copies of the skus with selected == 1 in the latest cart reply. It is cleared at the
     * start of every successful cart reply, including a null one.
     */
    private List<OverSeaConfirmOrderRequestGrandsonModel> orderSkuList = new ArrayList<>();
    /**
     * Per-depot groups of orderSkuList built by checkout and sent as the order request.
     */
    private List<OverSeaConfirmOrderRequestChildModel> orderDepotList = new ArrayList<>();

    /**
     * Set to 1 after a successful delete. While it is 1, non-empty cart responses keep the edit
     * button hidden. Leaving edit mode sets it back to 0.
     */
    private int refreshMode;

    /**
     * ButterKnife.bind must run after setContentView and before initView, because initView uses
     * the bound views right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_over_sea_shop_cart);
        ButterKnife.bind(this);
        initView();
    }


    /**
     * Creates the four APIs and starts the first cart load. It then sets up the list, the click
     * handlers and the adapter's listeners.
     */
    private void initView() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStack.getInstance().finishTopActivity();
            }
        });

        waitingView = new WaitingView(this);
        selectPresenter = new OverSeaModifyStatusApi(selectCallback);
        deletePresenter = new OverSeaDeleteShopCartApi(deleteCallback);
        confirmPresenter = new OverSeaConfirmOrderRequest(confirmCallback);
        cartPresenter = new OverSeaShopCartDetailApi(cartCallback);
        // The waiting view stays up until one of the cart callbacks hides it.
        cartPresenter.requestShopCartDetail();
        waitingView.show();

        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        rlData.setLayoutManager(manager);
        cartAdapter = new OverSeaCartAdapter(OverSeaShopCartActivity.this);
        // 0: settlement mode, 1: deletion mode
        cartAdapter.setCartMode(0);
        rlData.setAdapter(cartAdapter);

        tvEdit.setOnClickListener(this);
        cartCk.setOnClickListener(this);
        tvBalance.setOnClickListener(this);
        btnGoForStroll.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvOk.setOnClickListener(this);

        // The adapter reports whether every item is selected, and this keeps the select-all box in
        // step. setChecked does not fire the box's OnClickListener, so this update sends no
        // request.
        cartAdapter.setSelectAllListener(new OverSeaCartAdapter.OnSelectAllListener() {
            @Override
            public void onSelectAllChanged(boolean isSelected) {
                cartCk.setChecked(isSelected);
            }
        });

        // The adapter asks for a reload when it reports that it has no data.
        cartAdapter.setLoadListener(new OverSeaCartAdapter.OnLoadListener() {
            @Override
            public void onLoaded(boolean isNoData) {
                if (isNoData) {
                    cartPresenter.requestShopCartDetail();
                    waitingView.show();
                }
            }
        });
        cartAdapter.setActionListener(new OverSeaCartAdapter.OnCartActionListener() {

        });

        // When the adapter finds no items left, the screen swaps to the empty view. It also sends
        // the same "refresh" map to both product screens that cartCallback and deleteCallback
        // send.
        cartAdapter.setEmptyListener(new OverSeaCartAdapter.OnCartEmptyListener() {
            @Override
            public void onCartEmpty(boolean isEmpty) {
                if (isEmpty) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("refresh", true);
                    llParent.setVisibility(View.GONE);
                    llEmptyCart.setVisibility(View.VISIBLE);
                    tvEdit.setVisibility(View.GONE);
                    tvOk.setVisibility(View.GONE);
                    ActivityStack.getInstance().sendDataToActivity(OverSeaGlobalGoodActivity.class, map);
                    ActivityStack.getInstance().sendDataToActivity(OverSeaAmoyCommodityDetailsActivity.class, map);
                } else {
                    llParent.setVisibility(View.VISIBLE);
                    llEmptyCart.setVisibility(View.GONE);
                    tvEdit.setVisibility(View.VISIBLE);
                }
            }
        });
        // The selected state of both bottom buttons serves as an "at least one sku chosen" flag.
        // checkout reads tvBalance's state as its precondition.
        cartAdapter.setSelectionListener(new OverSeaCartAdapter.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(boolean hasSelected) {
                tvBalance.setSelected(hasSelected);
                tvDelete.setSelected(hasSelected);
            }
        });

        // Load-more at the bottom is turned off, so only the header pull is used.
        mPullToRefreshLayout.setFooterRefresh(false);
        // A header pull reloads the cart. The header indicator closes at once instead of waiting
        // for the response.
        mPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(View pullToRefreshLayout) {
                cartPresenter.requestShopCartDetail();
                waitingView.show();
                mPullToRefreshLayout.finishHeaderRefresh();
            }

            @Override
            public void onLoadMore(View pullToRefreshLayout) {
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }


    /**
     * Another screen can start a reload by sending a map with the key "update". The value is
     * ignored, and a null map or a map without that key does nothing.
     */
    @Override
    public void onReceiveData(HashMap<String, Object> extra) {
        if (extra != null && extra.containsKey("update")) {
            cartPresenter.requestShopCartDetail();
            waitingView.show();
        }
    }

    /**
     * Back press finishes the screen through ActivityStack, the same way the toolbar's navigation
     * button does.
     */
    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishTopActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_over_sea_shop_cart_tv_edit:
                // No pull reload can start while editing. tvOk turns the header pull back on when
                // editing ends.
                mPullToRefreshLayout.setHeaderRefresh(false);
                mPullToRefreshLayout.setFooterRefresh(false);
                setEditMode(v, true);
                break;
            case R.id.activity_over_sea_shop_cart_tv_ok:
                mPullToRefreshLayout.setHeaderRefresh(true);
                mPullToRefreshLayout.setFooterRefresh(false);
                setEditMode(v, false);
                break;
            case R.id.activity_over_sea_shop_cart_ck:
                toggleSelectAll();
                break;
            case R.id.activity_over_sea_shop_cart_tv_balance:
                checkout();
                break;
            case R.id.activity_over_sea_shop_cart_tv_delete:
                confirmDelete();
                break;
            case R.id.activity_over_sea_shop_cart_go_for_stroll:
                ActivityStack.getInstance().startActivityOrBackTo(OverSeaGlobalGoodActivity.class, true, null);
                break;
            default:
                break;
        }
    }

    /**
     * A confirmation dialog appears only if the adapter reports selected skus. The selection is
     * read again in onConfirm, so what is sent is the selection at the moment of confirming.
     */
    private void confirmDelete() {
        if (cartAdapter.getSelectedGrandsons().isEmpty()) {
            CommonTools.showToast("请选择要删除的商品");
            return;
        }
        AlertDialog dialog = new AlertDialog(this, "是否删除选中的商品？", "取消",
                "确定", new AlertDialog.AlertDialogListener() {
            @Override
            public void onConfirm() {
                //先获取选中的子项
                List<OverSeaAddShopCartGrandsonModel> selectedGrandsons = cartAdapter.getSelectedGrandsons();
                if (deleteList == null) {
                    deleteList = new ArrayList<>();
                } else {
                    deleteList.clear();
                }

                // Three fields are copied from each selected sku: the sku id, its property value
                // id string and its depot id. Quantity and price are not sent.
                for (OverSeaAddShopCartGrandsonModel m : selectedGrandsons) {
                    OverSeaModifyStatusSingleRequestModel singleRequestModel = new OverSeaModifyStatusSingleRequestModel();
                    singleRequestModel.propertyValueIdStr = m.propertyValueIdStr;
                    singleRequestModel.hitaoSkuId = m.hitaoSkuId;
                    singleRequestModel.depotId = m.depotId;
                    deleteList.add(singleRequestModel);
                }
                // deleteCallback handles the reply.
                deletePresenter.deleteShopCart(deleteList);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }


    /**
     * 提交购物车
     */
    private void checkout() {
        // tvBalance's selected state means that at least one sku is chosen. It is set by cart
        // replies, by the select-all box and by the adapter's selection listener.
        if (!tvBalance.isSelected()) {
            CommonTools.showToast("请先选中商品");
            return;
        }
        // A user who is not logged in is sent to the login screen, and no order is sent.
        if (!AppPreferences.getInstance().isLoggedIn()) {
            ActivityStack.getInstance().startActivityOrBackTo(LoginActivity.class, false, null);
        } else {
            // The order is built from orderSkuList as it stands now, one entry per depot that has
            // selected skus. The reload started here updates it only when its response arrives.
            orderDepotList.clear();
            cartPresenter.requestShopCartDetail();
            waitingView.show();
            // Example: orderSkuList holds skus in depots 5 and 7, and cartDetail lists depots 5, 7
            // and 9. orderDepotList gets two entries, 5 then 7, each holding its own skus in
            // cartDetail's depot order. Depot 9 is dropped because it has no skus.
            for (OverSeaShopCartDetailChildModel depot : cartDetail.depotList) {
                OverSeaConfirmOrderRequestChildModel item = new OverSeaConfirmOrderRequestChildModel();
                item.depotId = depot.depotId;
                item.depotName = depot.depotName;
                item.skuList = new ArrayList<>();
                for (OverSeaConfirmOrderRequestGrandsonModel sku : orderSkuList) {
                    if (sku.depotId == depot.depotId) {
                        item.skuList.add(sku);
                    }
                }
                if (!item.skuList.isEmpty()) {
                    orderDepotList.add(item);
                }
            }

            // If no depot matched, no order is sent, and the waiting view stays up until the
            // reload's reply hides it.
            if (!orderDepotList.isEmpty()) {
                confirmPresenter.confirmOrder(orderDepotList, 0);
                waitingView.show();
            }
        }
    }

    /**
     * 单选框全选中 反选
     */
    private void toggleSelectAll() {
        // In settlement mode the server holds the selection. By the time onClick runs the click
        // has already toggled the box, so a checked box sends modifyStatus(0) and an unchecked one
        // sends modifyStatus(1). selectCallback then redraws the list from the reply.
        if (cartAdapter.getCartMode() == 0) {
            if (cartCk.isChecked()) {
                selectPresenter.modifyStatus(0);
                waitingView.show();
            } else {
                selectPresenter.modifyStatus(1);
                waitingView.show();
            }
            return;
        }
        // In deletion mode the selection is local only. Every sku row's delSelected flag is set to
        // the box's state, depot rows are left alone, and the same list is handed back to the
        // adapter.
        if (cartAdapter.getCartMode() == 1) {
            boolean isChecked = cartCk.isChecked();
            if (isChecked) {
                tvDelete.setSelected(true);
                tvBalance.setSelected(true);
            } else {
                tvBalance.setSelected(false);
                tvDelete.setSelected(false);
            }
            for (Object item : displayList) {
                if (item instanceof OverSeaAddShopCartGrandsonModel) {
                    ((OverSeaAddShopCartGrandsonModel) item).delSelected = isChecked;
                }
            }
            cartAdapter.setCartItems(displayList);
        }
    }

    /**
     * Switches the bottom bar between checkout (llOk and tvBalance) and delete (tvDelete).
     * Entering edit mode clears every delete flag and the select-all box, so each edit starts with
     * nothing chosen. Leaving it resets refreshMode and reloads the cart, which redraws with the
     * server's selection.
     */
    private void setEditMode(View v, boolean isEdit) {
        if (isEdit) {
            tvOk.setVisibility(View.VISIBLE);
            tvEdit.setVisibility(View.GONE);
            llOk.setVisibility(View.GONE);
            tvDelete.setVisibility(View.VISIBLE);
            tvBalance.setVisibility(View.GONE);
            for (Object item : displayList) {
                if (item instanceof OverSeaAddShopCartGrandsonModel) {
                    ((OverSeaAddShopCartGrandsonModel) item).delSelected = false;
                }
            }
            cartCk.setChecked(false);
            tvDelete.setSelected(false);
            cartAdapter.setCartMode(1);
        } else {
            cartAdapter.setCartMode(0);
            refreshMode = 0;
            tvOk.setVisibility(View.GONE);
            tvEdit.setVisibility(View.VISIBLE);
            llOk.setVisibility(View.VISIBLE);
            tvDelete.setVisibility(View.GONE);
            tvBalance.setVisibility(View.VISIBLE);
            cartPresenter.requestShopCartDetail();
            waitingView.show();
        }
    }

    /**
     * On a non-null reply, the order model is passed to OverSeaConfirmActivity as JSON under
     * "confirmModel". A null reply only hides the waiting view.
     */
    OverSeaConfirmOrderRequest.ConfirmOrderListener confirmCallback = new OverSeaConfirmOrderRequest.ConfirmOrderListener() {
        @Override
        public void onSuccess(OverSeaConfirmOrderModel model) {
            waitingView.hide();
            Bundle bundle = new Bundle();
            if (model != null) {
                bundle.putString("confirmModel", JsonUtil.toJson(model));
                ActivityStack.getInstance().startActivityOrBackTo(OverSeaConfirmActivity.class, false, bundle);
            }
        }

        @Override
        public void onError(String error) {
            CommonTools.showToast(error);
            waitingView.hide();
        }
    };

    /**
     * Handles the reply to a select-all change. Both branches build the same list of depots
     * followed by their skus. They differ only in whether the select-all box and tvBalance end up
     * selected, which follows selectAllStatus == 1.
     */
    OverSeaModifyStatusApi.ModifyStatusListener selectCallback = new OverSeaModifyStatusApi.ModifyStatusListener() {
        @Override
        public void onSuccess(OverSeaShopCartDetailModel model) {
            waitingView.hide();
            displayList.clear();
            if (model != null) {
                List<OverSeaShopCartDetailChildModel> parents = model.depotList;
                if (parents != null && !parents.isEmpty()) {
                    if (model.selectAllStatus == 1) {
                        for (int i = 0; i < parents.size(); i++) {
                            OverSeaShopCartDetailChildModel tempParent = parents.get(i);
                            displayList.add(tempParent);
                            List<OverSeaAddShopCartGrandsonModel> childList = tempParent.skuList;
                            if (childList != null && !childList.isEmpty()) {
                                for (int j = 0; j < childList.size(); j++) {
                                    OverSeaAddShopCartGrandsonModel bean = childList.get(j);
                                    displayList.add(bean);
                                }
                            }
                        }
                        cartCk.setChecked(true);
                        tvBalance.setSelected(true);
                        cartAdapter.setCartItems(displayList);
                    } else {
                        for (int i = 0; i < parents.size(); i++) {
                            OverSeaShopCartDetailChildModel tempParent = parents.get(i);
                            displayList.add(tempParent);
                            List<OverSeaAddShopCartGrandsonModel> childList = tempParent.skuList;
                            if (childList != null && !childList.isEmpty()) {
                                for (int j = 0; j < childList.size(); j++) {
                                    OverSeaAddShopCartGrandsonModel bean = childList.get(j);
                                    displayList.add(bean);
                                }
                            }
                        }
                        cartCk.setChecked(false);
                        tvBalance.setSelected(false);
                        cartAdapter.setCartItems(displayList);
                    }
                    tvTotalPirce.setText("￥" + model.skuTotalAmount);
                    tvTariff.setText("￥" + model.totalTariffFee);
                    tvFreight.setText("￥" + model.totalDeliverFee);
                } else {
                    // With no depots, the adapter gets the cleared list and the totals are not
                    // updated.
                    cartAdapter.setCartItems(displayList);
                }
                // Checkout sends orderSkuList, so it is rebuilt from the new selection.
                cartCallback.onSuccess(model);
            }
        }

        @Override
        public void onFailure(String failMsg) {
            waitingView.hide();
            CommonTools.showToast(failMsg);
        }
    };

    /**
     * The reply model is not used. The product screens get a refresh message and the cart is
     * reloaded. refreshMode 1 keeps tvEdit hidden in that reload while edit mode stays on.
     */
    OverSeaDeleteShopCartApi.DeleteShopCartListener deleteCallback = new OverSeaDeleteShopCartApi.DeleteShopCartListener() {
        @Override
        public void onSuccess(OverSeaShopCartDetailModel model) {
            //删除了购物车的内容
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("refresh", true);
            ActivityStack.getInstance().sendDataToActivity(OverSeaAmoyCommodityDetailsActivity.class, map);
            ActivityStack.getInstance().sendDataToActivity(OverSeaGlobalGoodActivity.class, map);
            //重新请求数据
            refreshMode = 1;
            cartPresenter.requestShopCartDetail();
            waitingView.show();
            CommonTools.showToast("商品删除成功");
        }

        @Override
        public void onFailure(String failureMsg) {
            waitingView.hide();
            CommonTools.showToast(failureMsg);
        }
    };

    /**
     * Main redraw for every cart reply. It clears displayList and orderSkuList first, so even a
     * null reply leaves no old order lines behind.
     */
    OverSeaShopCartDetailApi.ShopCartDetailListener cartCallback = new OverSeaShopCartDetailApi.ShopCartDetailListener() {
        @Override
        public void onSuccess(OverSeaShopCartDetailModel model) {
            displayList.clear();
            waitingView.hide();
            orderSkuList.clear();
            if (model != null) {
                cartDetail = model;
                // tvDelete's visibility stands in for edit mode here: the adapter is made
                // non-editable while tvDelete is shown and editable otherwise.
                if (tvDelete.getVisibility() == View.VISIBLE) {
                    cartAdapter.setEditable(false);
                } else {
                    cartAdapter.setEditable(true);
                }
                List<OverSeaShopCartDetailChildModel> parents = model.depotList;
                // An empty cart shows the empty view and returns early, so the refresh message at
                // the end is not sent on this path.
                if (parents == null || parents.isEmpty()) {
                    tvEdit.setVisibility(View.GONE);//默认没有数据的时候都是隐藏的
                    llEmptyCart.setVisibility(View.VISIBLE);
                    llParent.setVisibility(View.GONE);
                    tvOk.setVisibility(View.GONE);
                    return;
                } else {
                    if (refreshMode == 1) {
                        tvEdit.setVisibility(View.GONE);
                    } else {
                        tvEdit.setVisibility(View.VISIBLE);
                    }

                    llEmptyCart.setVisibility(View.GONE);
                    llParent.setVisibility(View.VISIBLE);
                    // The select-all box follows the server only in settlement mode. In deletion
                    // mode it keeps reflecting the local delete flags.
                    if (cartAdapter.getCartMode() == 0) {
                        if (model.selectAllStatus == 1) {
                            cartCk.setChecked(true);
                        } else {
                            cartCk.setChecked(false);
                        }
                    }
                    List<OverSeaShopCartDetailChildModel> childList = model.depotList;
                    if (childList == null || childList.isEmpty()) {
                        cartAdapter.setCartItems(displayList);
                        return;
                    }
                    boolean hasCheckedGood = false;
                    // Example: depot A with skus s1 (selected 1) and s2 (selected 0), then depot B
                    // with s3 (selected 1), gives displayList [A, s1, s2, B, s3], orderSkuList
                    // with copies of s1 and s3, and hasCheckedGood true. A depot with no skus
                    // still gets its header row.
                    for (int i = 0; i < childList.size(); i++) {
                        OverSeaShopCartDetailChildModel childModel = childList.get(i);
                        currentDepot = childModel;
                        displayList.add(childModel);
                        if (childModel == null || childModel.skuList == null || childModel.skuList.isEmpty()) {
                            continue;
                        } else {
                            List<OverSeaAddShopCartGrandsonModel> grandList = childModel.skuList;
                            for (int j = 0; j < grandList.size(); j++) {
                                OverSeaAddShopCartGrandsonModel grandModel = grandList.get(j);
                                // Only skus with selected == 1 are copied into the order list, but
                                // every sku is added to displayList.
                                if (grandModel.selected == 1) {
                                    OverSeaConfirmOrderRequestGrandsonModel goodInfo = new OverSeaConfirmOrderRequestGrandsonModel();
                                    goodInfo.hitaoSkuId = grandModel.hitaoSkuId;
                                    goodInfo.depotId = grandModel.depotId;
                                    goodInfo.propertyValueIdStr = grandModel.propertyValueIdStr;
                                    goodInfo.num = grandModel.num;
                                    goodInfo.tariff = grandModel.tariff;
                                    goodInfo.propertyValueStr = grandModel.propertyValueStr;
                                    goodInfo.salePrice = grandModel.salePrice;
                                    goodInfo.putawayStatus = grandModel.putawayStatus;
                                    orderSkuList.add(goodInfo);
                                    hasCheckedGood = true;
                                }
                                displayList.add(grandModel);
                            }
                        }
                    }
                    // Both buttons take the server's selection, replacing whatever state
                    // select-all or the adapter set before.
                    tvBalance.setSelected(hasCheckedGood);
                    tvDelete.setSelected(hasCheckedGood);
                    tvTotalPirce.setText("￥" + model.skuTotalAmount);
                    tvTariff.setText("￥" + model.totalTariffFee);
                    tvFreight.setText("￥" + model.totalDeliverFee);
                    cartAdapter.setCartItems(displayList);
                }
            } else {
                // A null reply shows the empty view. cartDetail still holds the previous reply, so
                // the refresh message below is still sent if a cart was ever loaded.
                tvEdit.setVisibility(View.GONE);
                llEmptyCart.setVisibility(View.VISIBLE);
                llParent.setVisibility(View.GONE);
                tvOk.setVisibility(View.GONE);
            }

            //在请求购物车的地方设置 通知其他页面刷新
            HashMap<String, Object> map = new HashMap<>();
            // The product screens get a refresh message after each reply that reaches this point,
            // as long as some reply has been stored in cartDetail.
            if (cartDetail != null) {
                map.put("refresh", true);
                ActivityStack.getInstance().sendDataToActivity(OverSeaGlobalGoodActivity.class, map);
                ActivityStack.getInstance().sendDataToActivity(OverSeaAmoyCommodityDetailsActivity.class, map);
            }
        }

        @Override
        public void onError(String error) {
            // On error the list, the totals and the buttons keep their previous state. Only the
            // waiting view is hidden and the message is shown.
            waitingView.hide();
            CommonTools.showToast(error);
        }
    };

}
