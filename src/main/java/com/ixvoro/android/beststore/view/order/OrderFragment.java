/*
 * Shows the signed-in user's orders in a paged list with empty, error and not-logged-in panels,
 * and sends payment results on to the next screen. initView runs from onCreateView after the views
 * are bound; it wires up the list, the pull layout and the buttons, then either shows the login
 * panel or starts loadPage(1). loadPage sends a request through OrderListApi tagged with a refresh
 * mode. When the answer returns, loadCallback uses that mode to pick which panel to show and
 * whether to replace or append orders. Payment outcomes arrive through EventBus in
 * onEventMainThread, which uses the order id stored by handler to open the success or failure
 * screen.
 */
package com.ixvoro.android.beststore.view.order;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.OrderListApi;
import com.ixvoro.android.beststore.model.request.OrderVoModel;
import com.ixvoro.android.beststore.model.response.OrderModel;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.LogUtil;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.store.oversea.OverSeaPaymentFailureActivity;
import com.ixvoro.android.beststore.view.user.login.LoginActivity;
import com.ixvoro.android.beststore.widget.PullToRefreshNewLayout;
import com.ixvoro.android.beststore.widget.WaitingView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class OrderFragment extends Fragment implements View.OnClickListener {
    @Bind(R.id.fragment_order_recyclerview)
    RecyclerView mRvOrders;
    @Bind(R.id.fragment_order_refresh_layout)
    PullToRefreshNewLayout orderRefresh;//下拉刷新动画
    @Bind(R.id.fragment_order_all_layout_empty)
    LinearLayout llOrderEmpty;
    @Bind(R.id.fragment_my_order_tv_load_again)
    TextView tvLoadAgain;
    @Bind(R.id.fragment_my_order_layout_error)
    LinearLayout rlOrderError;
    @Bind(R.id.fragment_order_toolbar)
    Toolbar toolbar;
    @Bind(R.id.fragment_order_layout_no_login)
    LinearLayout llNoLogin;
    @Bind(R.id.fragment_order_btn_login_or_register)
    Button btnLoginOrRegister;
    @Bind(R.id.fragment_order_btn_immediate_order)
    Button btnImmediateOrder;

    private OrderListApi orderLoader;
    private OrderAdapter adapter;
    private WaitingView waitingView;
    private View rootView;

    /**
     * Orders per request. pageIndex is the last page requested, and it is reset to 1 whenever a
     * first-page load succeeds.
     */
    private final int pageSize = 10;
    private int pageIndex = 1;
    /**
     * Last model shown by showOrders. It stays null until a first-page load succeeds, and
     * onOrdersError uses that to tell whether anything was ever displayed.
     */
    private OrderModel orderModel;
    //是否需要重新加载数据
    private boolean needReload = false;
    /**
     * Order id received through handler with what 1; the payment result handlers put it into their
     * bundles.
     */
    private long ylxOrderId;
    private IWXAPI shareHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order, container, false);
        ButterKnife.bind(this, rootView);
        // Registering here pairs with the unregister in onDestroyView, so payment events are
        // delivered only while the view exists.
        EventBus.getDefault().register(this);
        initView();

        return rootView;
    }

    private void initView() {
        // Must run after ButterKnife.bind, because every listener and visibility change below
        // touches bound fields.
        orderLoader = new OrderListApi(loadCallback);
        waitingView = new WaitingView(getActivity());

        //设置RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRvOrders.setLayoutManager(layoutManager);
        //新建一个适配器
        adapter = new OrderAdapter(getActivity(), handler);
        mRvOrders.setAdapter(adapter);
        adapter.setWaitingView(waitingView);
        adapter.setActivity(getActivity());
        //加载失败，点击重新加载
        tvLoadAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                needReload = true;
                loadPage(1);
            }
        });
        // Pull gestures map to modes: onRefresh asks for the next page (mode 3) and
        // onRefreshCancel reloads page one (mode 2). Setting needReload false keeps their failures
        // to a toast.
        orderRefresh.setOnRefreshListener(new PullToRefreshNewLayout.RefreshListener() {
            @Override
            public void onRefresh(View v) {
                needReload = false;
                loadPage(3);
            }

            @Override
            public void onRefreshCancel(View v) {
                needReload = false;
                loadPage(2);
            }
        });
        btnLoginOrRegister.setOnClickListener(this);
        btnImmediateOrder.setOnClickListener(this);

        // A logged-out user sees only the login panel and no request is sent; a logged-in user
        // gets an explicit first-page load.
        if (!AppPreferences.getInstance().isLoggedIn()) {
            llNoLogin.setVisibility(View.VISIBLE);
        } else {
            needReload = true;
            loadPage(1);
        }

        // Creates the WXAPI client and registers the app id with it before handing it to the
        // adapter.
        shareHelper = WXAPIFactory.createWXAPI(getActivity(), null);
        shareHelper.registerApp("YOUR_WECHAT_APP_ID");
        adapter.setWxApi(shareHelper);
    }

    private void showOrders(OrderModel model) {
        // Keeps the model so onOrdersError knows data was shown, then replaces the adapter's list
        // with this page's orders.
        this.orderModel = model;
        adapter.setOrders(model.list);
    }

    /**
     * @param refreshMode 1、2 重新加载第一页，3 加载下一页
     */
    private void loadPage(int refreshMode) {
        // Modes 1 and 2 always request page 1 and leave pageIndex alone until the success callback
        // resets it. Mode 3 advances pageIndex first, e.g. from 2 to 3, and onOrdersError undoes
        // that step on failure. Any other mode sends nothing but still shows the waiting view.
        if (refreshMode == 1 || refreshMode == 2) {
            orderLoader.fetchOrders(pageSize, 1, refreshMode);
        } else if (refreshMode == 3) {
            pageIndex++;
            orderLoader.fetchOrders(pageSize, pageIndex, refreshMode);
        }

        waitingView.show();
    }

    OrderListApi.Listener loadCallback = new OrderListApi.Listener() {
        @Override
        public void onOrdersLoaded(OrderModel model, int refreshMode) {
            // A null field means onDestroyView has already unbound the views, so a late result for
            // a dead screen only hides the waiting view.
            if (orderRefresh == null) {
                OrderFragment.this.waitingView.hide();
                return;
            }
            // A successful first-page load makes page 1 the current page, so the next mode-3
            // request asks for page 2.
            if (refreshMode == 1 || refreshMode == 2) {
                pageIndex = 1;
            }
            // The error or login panel may have hidden the list container, so it is shown again
            // before any mode is handled.
            orderRefresh.setVisibility(View.VISIBLE);
            switch (refreshMode) {
                case 1:
                    if (model.list == null || model.list.isEmpty()) {
                        llOrderEmpty.setVisibility(View.VISIBLE);
                    } else {
                        llOrderEmpty.setVisibility(View.GONE);
                    }
                    OrderFragment.this.showOrders(model);
                    break;
                case 2:
                    orderRefresh.finishRefresh();
                    if (model.list == null || model.list.isEmpty()) {
                        llOrderEmpty.setVisibility(View.VISIBLE);
                    } else {
                        llOrderEmpty.setVisibility(View.GONE);
                    }
                    OrderFragment.this.showOrders(model);
                    break;
                // Next page: an empty result keeps the current list and only reports the end,
                // otherwise the orders are appended to the list. pageIndex keeps its advanced
                // value either way, e.g. 3 stays 3 after an empty page.
                case 3:
                    orderRefresh.resetFooterView();
                    if (model.list == null || model.list.isEmpty()) {
                        CommonTools.showToast("已经是最后一页了");
                        break;
                    }
                    OrderFragment.this.adapter.addOrders(model.list);
                    break;
            }
            // Reached for every mode, so any success hides the login and error panels.
            OrderFragment.this.waitingView.hide();
            llNoLogin.setVisibility(View.GONE);
            rlOrderError.setVisibility(View.GONE);
        }



        @Override
        public void onOrdersError(String errorMessage, int refreshMode) {
            if (orderRefresh == null) {
                OrderFragment.this.waitingView.hide();
                return;
            }
            // Undoes the UI state of the gesture. First-page modes finish the pull. Mode 3 resets
            // the footer and steps pageIndex back, e.g. 3 to 2, so a retry asks for the same page;
            // pageIndex never drops below 1.
            if (refreshMode == 1 || refreshMode == 2) {
                orderRefresh.finishRefresh();
            } else if (refreshMode == 3) {
                orderRefresh.resetFooterView();
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }

            // Only explicit loads can replace the list with the error panel, and only when nothing
            // was ever shown or the user is logged in; both branches set the same panels. Pull
            // failures leave the current list visible and only toast the message.
            if (needReload) {
                if (OrderFragment.this.orderModel == null) {
                    rlOrderError.setVisibility(View.VISIBLE);
                    llOrderEmpty.setVisibility(View.GONE);
                    llNoLogin.setVisibility(View.GONE);
                    orderRefresh.setVisibility(View.GONE);
                }
                if (AppPreferences.getInstance().isLoggedIn()) {
                    rlOrderError.setVisibility(View.VISIBLE);
                    llOrderEmpty.setVisibility(View.GONE);
                    llNoLogin.setVisibility(View.GONE);
                    orderRefresh.setVisibility(View.GONE);
                }
                OrderFragment.this.waitingView.hide();
                CommonTools.showToast(errorMessage);
            } else {
                OrderFragment.this.waitingView.hide();
                CommonTools.showToast(errorMessage);
            }
        }
    };

    /**
     * Bound to the looper of the thread that constructs the fragment. A Message with what 1
     * carries the order id as a Long, which the payment handlers later put into their bundles.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ylxOrderId = (Long) msg.obj;
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding nulls the view fields, which is how loadCallback detects late results;
        // unregistering stops payment events once the view is dropped.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_order_btn_login_or_register:
                ActivityStack.getInstance().startActivityOrBackTo(LoginActivity.class, false, null);
                break;
            case R.id.fragment_order_btn_immediate_order:
                // The cast requires the hosting activity to be MainActivity, which is then
                // switched to tab 0.
                MainActivity activity = (MainActivity) OrderFragment.this.getActivity();
                activity.switchTab(0);
                break;
        }
    }

    /**
     * For a logged-in user this runs an explicit first-page load. Otherwise it hides the list and
     * empty panels and shows the login panel, so the views must still be bound.
     */
    public void reloadIfLoggedIn() {
        if (AppPreferences.getInstance().isLoggedIn()) {
            needReload = true;
            loadPage(1);
        } else {
            llNoLogin.setVisibility(View.VISIBLE);
            orderRefresh.setVisibility(View.GONE);
            llOrderEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * 更新订单状态
     *
     * @param map orderId
     */
    public void updateOrderStatus(HashMap<String, Object> map) {
        // The map must hold a Long under orderId, because the cast unboxes it. Status fields are
        // changed on the adapter's own model object and the whole list is redrawn; an unknown id
        // changes nothing.
        long orderId = (long) map.get("orderId");
        OrderVoModel model = adapter.findOrderById(orderId);
        if (model != null) {
            if (map.containsKey("orderStatus")) {
                model.orderStatus = (Integer) map.get("orderStatus");
            }
            if (map.containsKey("orderStatusName")) {
                model.orderStatusName = (String) map.get("orderStatusName");
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * EventBus calls this on the main thread for HashMap events. The waiting view is hidden for
     * every such event before any filtering; after that, only maps whose sendTo is YlxOrderAdapter
     * and that contain a payResult are handled.
     */
    public void onEventMainThread(HashMap<String, Object> event) {
        waitingView.hide();
        if (event == null || !event.containsKey("sendTo") || !event.get("sendTo").equals("YlxOrderAdapter")) {
            return;
        }
        if (!event.containsKey("payResult")) {
            return;
        }

        // Each of the three results sends getOrderInfo to MainActivity and opens a screen with
        // ylxOrderId. Success opens OrderSuccessActivity, while failed and cancel both open the
        // failure screen with payType 2. Any other payResult value does nothing.
        if (event.get("payResult").equals("success")) {
            LogUtil.logWarning("微信支付 ", " ~~~~~~~~~~~~~~~~~~~ YlxOrderAdapter 微信支付结果返回 success ~~~~~~~~~~~~");
            adapter.notifyDataSetChanged();

            Bundle bundle = new Bundle();
            bundle.putLong("ylxOrderId", ylxOrderId);
            HashMap<String, Object> backdata = new HashMap<>();
            //通知主页刷新数据
            backdata.put("getOrderInfo", true);
            ActivityStack.getInstance().sendDataToActivity(MainActivity.class, backdata);
            ActivityStack.getInstance().startActivityOrBackTo(OrderSuccessActivity.class, true, bundle);

        } else if (event.get("payResult").equals("failed")) {
            LogUtil.logWarning("微信支付 ", " ~~~~~~~~~~~~~~~~~~~ YlxOrderAdapter 微信支付结果返回 failed ~~~~~~~~~~~~");
            Bundle bundle = new Bundle();
            bundle.putLong("ylxOrderId", ylxOrderId);
            bundle.putInt("payType", 2);
            HashMap<String, Object> backdata = new HashMap<>();
            //通知主页刷新数据
            backdata.put("getOrderInfo", true);
            ActivityStack.getInstance().sendDataToActivity(MainActivity.class, backdata);
            ActivityStack.getInstance().startActivityOrBackTo(OverSeaPaymentFailureActivity.class, true, bundle);

        } else if (event.get("payResult").equals("cancel")) {
            LogUtil.logWarning("微信支付 ", " ~~~~~~~~~~~~~~~~~~~ YlxOrderAdapter 微信支付结果返回 cancel ~~~~~~~~~~~~");
            Bundle bundle = new Bundle();
            bundle.putLong("ylxOrderId", ylxOrderId);
            bundle.putInt("payType", 2);
            HashMap<String, Object> backdata = new HashMap<>();
            //通知主页刷新数据
            backdata.put("getOrderInfo", true);
            ActivityStack.getInstance().sendDataToActivity(MainActivity.class, backdata);
            ActivityStack.getInstance().startActivityOrBackTo(OverSeaPaymentFailureActivity.class, true, bundle);
        }
    }
}
