/*
 * Shows one order and the actions a user can take on it. initData reads orderId, plus an optional
 * storeId and a from-success flag, from the launch bundle and starts an OrderDetailApi fetch. The
 * fetch's listener stores the OrderDetailModel and fills the bound views in bindOrderData. The
 * loaded model then drives three actions: the call row dials its telephone number after a
 * confirmation dialog and a CALL_PHONE check, the store row opens StoreDetailActivity, and the
 * cancel button, visible only for status 0, calls CancelOrder. waitingView is shown when a request
 * starts and hidden in every success and error callback. Leaving either returns to MainActivity
 * with SelectedTab 1 or finishes and sends the order's current status to MainActivity.
 */
package com.ixvoro.android.beststore.view.order;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.CancelOrder;
import com.ixvoro.android.beststore.api.OrderDetailApi;
import com.ixvoro.android.beststore.model.response.OrderDetailModel;
import com.ixvoro.android.beststore.model.response.OrderDetailVoModel;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.StringUtil;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.view.store.StoreDetailActivity;
import com.ixvoro.android.beststore.widget.AlertDialog;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.HashMap;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.activity_order_detail_toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_order_detail_ll_call)
    LinearLayout mLlCall;
    @Bind(R.id.activity_order_detail_tv_status)
    TextView mTvStatus;
    @Bind(R.id.activity_order_detail_tv_cancel)
    TextView tvOrderCancel;

    @Bind(R.id.activity_order_detail_tv_store_name)
    TextView mTvShopName;


    @Bind(R.id.activity_order_detail_tv_send_bill)
    TextView mTvSendBill;
    @Bind(R.id.activity_order_detail_tv_amount)
    TextView mTvAmount;


    @Bind(R.id.activity_order_detail_tv_address)
    TextView tvOrderAddress;
    @Bind(R.id.activity_order_detail_tv_send_time)
    TextView tvDeliveryTime;
    @Bind(R.id.activity_order_detail_tv_send_mode)
    TextView mTvSendMode;
    @Bind(R.id.activity_order_detail_tv_order_code)
    TextView mTvOrderCode;
    @Bind(R.id.activity_order_detail_tv_order_time)
    TextView tvOrderTime;
    @Bind(R.id.activity_order_detail_tv_pay_mode)
    TextView mTvPayMode;

    @Bind(R.id.activity_order_detail_ll_skus)
    LinearLayout mLlSkuListLayout;
    @Bind(R.id.activity_order_detail_ll_store)
    LinearLayout mLlStore;


    @Bind(R.id.activity_order_detail_tv_name)
    TextView mTvName;
    @Bind(R.id.activity_order_detail_tv_phone)
    TextView mTvPhone;


    @Bind(R.id.activity_order_detail_tv_title)
    TextView mTvTitle;

    @Bind(R.id.activity_order_detail_tv_remark)
    TextView mTvRemark;
    @Bind(R.id.activity_order_detail_ll_container)
    LinearLayout llContainer;


    /**
     * Null until a fetch succeeds. The click handlers and both exit paths check it before reading
     * order fields.
     */
    private OrderDetailModel orderDetail;
    /**
     * Comes from the bundle first and is overwritten by the loaded order in bindOrderData. The
     * cancel dialog sends this field's value.
     */
    private long orderId;
    /**
     * Starts from the optional bundle value and is replaced by the loaded order's storeId. It is
     * passed on when the store row is tapped.
     */
    private long storeId;
    private boolean fromSuccessPage;//是否从确认成功页面跳到此页面

    /**
     * Kept in a field so onRequestPermissionsResult can still dial the same number after the
     * permission prompt returns.
     */
    private String phoneNumber;
    //加载进度框
    private WaitingView waitingView;

    /*
   调用取消订单接口和回调
    */
    CancelOrder.CancelOrderListener cancelCallback = new CancelOrder.CancelOrderListener() {
        @Override
        public void onSuccess() {
            // Every callback hides the spinner first, whether the result is success or error, so
            // the screen never stays blocked after a response.
            waitingView.hide();

            CommonTools.showToast("订单取消成功");
            tvOrderCancel.setVisibility(View.GONE);
            mTvStatus.setText("已取消");
            // Records the cancelled state locally when the order has loaded, so leaving the screen
            // reports status 2 to MainActivity without reloading the order.
            if (orderDetail != null) {
                orderDetail.orderStatus = 2;
                orderDetail.orderStatusName = "已取消";
            }
        }

        @Override
        public void onError(String errorMsg) {
            waitingView.hide();
            CommonTools.showToast(errorMsg);
        }
    };
    /**
     * 调用订单详情接口和回调
     */
    OrderDetailApi.Listener detailCallback = new OrderDetailApi.Listener() {
        @Override
        public void onOrderDetailLoaded(OrderDetailModel orderDetailModel) {
            waitingView.hide();

            // A null model only hides the spinner. Nothing is bound, and orderDetail keeps its
            // previous value, which is null on the first load.
            if (orderDetailModel != null) {
                orderDetail = orderDetailModel;
                bindOrderData();
            }


        }

        @Override
        public void onOrderDetailError(String errorMsg) {
            waitingView.hide();
            CommonTools.showToast(errorMsg);
        }
    };

    /**
     * 在Activity启动的时候还没有读取Arguments,所以还没有orderId
     * orderId在initData()才能获取
     * 获取orderId之后才能进行网络访问
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // initData calls loadOrderDetail, which shows waitingView. That only works once
        // initViews has created it here.
        ButterKnife.bind(this);
        // initViews assigns listeners to views, so it depends on ButterKnife.bind having filled
        // those fields first.
        initViews();
    }


    /**
     * 初始化各种View
     */
    private void initViews() {

        // Created here, before any request, because loadOrderDetail and the cancel confirmation
        // both call show on it.
        waitingView = new WaitingView(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opened from the success page, the toolbar's back goes to MainActivity with
                // SelectedTab 1 instead of finishing. This block mirrors onBackPressed so both
                // exits behave the same.
                if (fromSuccessPage) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("SelectedTab", 1);
                    ActivityStack.getInstance().startActivityOrBackTo(MainActivity.class, true, bundle);
                } else {
                    // The screen is finished before the map is sent. When no order has loaded,
                    // MainActivity still receives an empty map.
                    ActivityStack.getInstance().finishTopActivity();
                    HashMap<String, Object> hashMap = new HashMap<String, Object>();
                    if (orderDetail != null) {

                        hashMap.put("orderStatus", orderDetail.orderStatus);
                        hashMap.put("orderStatusName", orderDetail.orderStatusName);
                        hashMap.put("orderId", orderDetail.orderId);
                    }
                    ActivityStack.getInstance().sendDataToActivity(MainActivity.class, hashMap);
                }

            }
        });

        mLlCall.setOnClickListener(this);
        mLlStore.setOnClickListener(this);
        tvOrderCancel.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_order_detail_ll_call:
                // Does nothing until an order has loaded with a non-empty telephone number.
                if (orderDetail != null && !StringUtil.isEmpty(orderDetail.telephoneNumber)) {
                    phoneNumber = orderDetail.telephoneNumber;


                    AlertDialog alertDialog = new AlertDialog(this, "拨打","取消","呼叫", new AlertDialog.AlertDialogListener() {
                        @Override
                        public void onConfirm() {
                            callPhone(phoneNumber);
                        }

                        @Override
                        public void onCancel() {


                        }
                    });
                    alertDialog.setContent(phoneNumber);
                    alertDialog.showDialog();

                }
                break;

            case R.id.activity_order_detail_tv_cancel:

                AlertDialog dialog = new AlertDialog(this,"取消","否","是", new AlertDialog.AlertDialogListener() {
                    @Override
                    public void onConfirm() {
                        // orderId is the bundle value, or the loaded order's id once bindOrderData
                        // has run. The spinner is shown right after the request starts and is
                        // hidden by cancelCallback.
                        new CancelOrder(cancelCallback).cancel(orderId);
                        waitingView.show();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.setContent("是否取消订单？");
                dialog.showDialog();

                break;

            case R.id.activity_order_detail_ll_store:
                // Sends storeId, which stays 0 unless it came from the bundle or a loaded order.
                Bundle bundle = new Bundle();
                bundle.putLong("storeId", storeId);
                ActivityStack.getInstance().startActivityOrBackTo(StoreDetailActivity.class, false, bundle);
                break;

            default:
                break;
        }

    }

    private void callPhone(String phoneNumber) {
        // From Android M on, CALL_PHONE must be granted at runtime. When it isn't yet, the request
        // is made with code 0 and dialing continues in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(OrderDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 0);
            } else {
                dialNumber(phoneNumber);
            }
        } else {
            dialNumber(phoneNumber);
        }
    }

    private void dialNumber(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        // Checks the permission again just before starting the call, so without CALL_PHONE the
        // intent is built but never started.
        if (ActivityCompat.checkSelfPermission(OrderDetailActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
            startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                // Request code 0 matches the one used in callPhone. Dialing happens only when the
                // result array has an entry equal to the current permission state, and dialNumber
                // checks the grant once more.
                if (grantResults.length > 0 && ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == grantResults[0]) {
                    dialNumber(phoneNumber);
                }
                break;

            default:
                break;
        }

    }

    /*
    绑定订单数据
     */
    private void bindOrderData() {
        // 根据订单状态控制取消按钮可见性
        if (orderDetail.orderStatus == 0)
            tvOrderCancel.setVisibility(View.VISIBLE);
        else tvOrderCancel.setVisibility(View.GONE);

        // The order's shopName fills both the title and the store-name row.
        mTvTitle.setText(orderDetail.shopName);
        mTvStatus.setText(orderDetail.orderStatusName);
        mTvShopName.setText(orderDetail.shopName);

        mTvSendBill.setText(orderDetail.deliverFee);
        // Prices are shown as the raw value after a currency sign, so a totalSalesPrice of 12.5
        // displays as ¥12.5.
        mTvAmount.setText("¥" + orderDetail.totalSalesPrice);
        mTvName.setText(orderDetail.consigneeName);
        mTvPhone.setText(orderDetail.consigneePhone);

        tvOrderAddress.setText(orderDetail.address);
        tvDeliveryTime.setText(orderDetail.deliverTime);
        mTvSendMode.setText(orderDetail.deliverMode);
        mTvOrderCode.setText(orderDetail.orderCode);
        tvOrderTime.setText(orderDetail.createTime);
        mTvPayMode.setText(orderDetail.payMode);


        // The whole remark container is hidden when the remark is empty, so no blank label
        // appears.
        if (!(StringUtil.isEmpty(orderDetail.remark))) {
            llContainer.setVisibility(View.VISIBLE);
            mTvRemark.setText(orderDetail.remark);
        } else {
            llContainer.setVisibility(View.GONE);
        }


        // Clears any previous rows first, so binding again replaces the item list instead of
        // appending to it.
        mLlSkuListLayout.removeAllViews();
        for (OrderDetailVoModel skuDetailModel :
                orderDetail.list) {
            SkuViewHolder skuViewHolder = new SkuViewHolder();
            skuViewHolder.bindData(skuDetailModel);
            mLlSkuListLayout.addView(skuViewHolder.itemView);

        }


        // The loaded order's ids replace the bundle values, so the store row and the cancel action
        // use the server's data.
        storeId = orderDetail.storeId;
        orderId = orderDetail.orderId;

    }

    /**
     * 读取启动参数,取得orderId后加载订单详情
     */
    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            // Loading starts only when orderId is present. Without it, the screen stays unfilled
            // and no spinner is shown.
            if (bundle.containsKey("orderId")) {
                orderId = bundle.getLong("orderId");
                loadOrderDetail();

            }
            if (bundle.containsKey("storeId")) {
                storeId = bundle.getLong("storeId");
            }
            // Only the presence of the key matters here, not its value.
            if (bundle.containsKey("fromSuccessActivity")) {
                fromSuccessPage = true;
            }
        }
    }

    /**
     * 调用订单详情接口
     */
    private void loadOrderDetail() {
        new OrderDetailApi(detailCallback).fetchOrderDetail(orderId);
        // The spinner is shown after the request is started, and detailCallback hides it.
        waitingView.show();
    }

    /**
     * Intentionally empty; this screen doesn't react to data sent from other activities.
     */
    @Override
    public void onReceiveData(HashMap<String, Object> data) {
    }

    @Override
    public void onBackPressed() {
        // Same exit logic as the toolbar's navigation listener. Without the from-success flag, the
        // current status, including a local cancellation, goes back to MainActivity.
        if (fromSuccessPage) {
            Bundle bundle = new Bundle();
            bundle.putInt("SelectedTab", 1);
            ActivityStack.getInstance().startActivityOrBackTo(MainActivity.class, true, bundle);
        } else {
            ActivityStack.getInstance().finishTopActivity();
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            if (orderDetail != null) {

                hashMap.put("orderStatus", orderDetail.orderStatus);
                hashMap.put("orderStatusName", orderDetail.orderStatusName);
                hashMap.put("orderId", orderDetail.orderId);
            }
            ActivityStack.getInstance().sendDataToActivity(MainActivity.class, hashMap);
        }
    }

    /**
     * 订单商品项布局
     */
    class SkuViewHolder {
        @Bind(R.id.view_confirm_order_commodity_item_tv_name)
        TextView tvName;
        @Bind(R.id.view_confirm_order_commodity_item_tv_count)
        TextView tvCount;
        @Bind(R.id.view_confirm_order_commodity_item_tv_total_price)
        TextView tvPrice;

        public View itemView;

        public SkuViewHolder() {
            // Each holder inflates its own row with no parent, then binds its three text views to
            // it. The row is only attached when bindOrderData adds itemView to the SKU layout.
            itemView = View.inflate(OrderDetailActivity.this, R.layout.view_confirm_order_commodity_item, null);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(OrderDetailVoModel skuDetailModel) {
            tvName.setText(skuDetailModel.skuName);
            // Count is prefixed with x, so a num of 3 displays as x3. The price shows this item's
            // totalSalesPrice after a currency sign.
            tvCount.setText("x" + skuDetailModel.num);
            tvPrice.setText("¥" + skuDetailModel.totalSalesPrice);
        }
    }


}
