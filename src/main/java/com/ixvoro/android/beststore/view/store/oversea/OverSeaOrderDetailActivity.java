/*
 * Loads one overseas order and renders it. The flow runs from initData through a detail request to
 * orderDetailCallback, which fills the views. For a pending order it also asks for the current
 * time, and countdownCallback turns that into a countdown whose end reloads the detail. The cancel
 * and pay buttons each start a request with its own callback: a successful cancel reloads the
 * detail, and pay goes through a sign request, PaymentHelper, and then a success or failure
 * screen. These paths share orderInfo, hitaoOrderId, countdownTimer, remainingMillis and
 * needRefresh, and onCreate must build the presenters before initData sends the first request.
 */
package com.ixvoro.android.beststore.view.store.oversea;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.CurrentTimeApi;
import com.ixvoro.android.beststore.api.OverSeaOrderDetailApi;
import com.ixvoro.android.beststore.api.OverSeaSignOrderApi;
import com.ixvoro.android.beststore.api.PaymentHelper;
import com.ixvoro.android.beststore.api.UpdateOrderStatusRequest;
import com.ixvoro.android.beststore.model.request.AddressRequestModel;
import com.ixvoro.android.beststore.model.response.OverSeaCredentialsInfo;
import com.ixvoro.android.beststore.model.response.OverSeaOrderDetialChildModel;
import com.ixvoro.android.beststore.model.response.OverSeaOrderDetialGrandsonModel;
import com.ixvoro.android.beststore.model.response.OverSeaOrderDetialModel;
import com.ixvoro.android.beststore.model.response.OverSeaOrderInfo;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.StringUtil;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.view.order.OrderSuccessActivity;
import com.ixvoro.android.beststore.widget.AlertDialog;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.HashMap;

/**
 * Shows one overseas order, loaded by the hitaoOrderId from initData. While the status is 6
 * it shows the pay and cancel actions and a minute countdown to closeTime. Any other status shows
 * the server's status name and tells MainActivity to reload its order info.
 */
public class OverSeaOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.activity_over_sea_order_detail_toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_over_sea_order_detail_tv_payment_status)
    TextView tvPaymentStatus;
    @Bind(R.id.activity_over_sea_order_detail_tv_go_payment)
    TextView tvGoPayment;
    @Bind(R.id.activity_over_sea_order_detail_tv_cancel_order)
    TextView tvCancelOrder;

    @Bind(R.id.activity_over_sea_order_detail_tv_shop_name)
    TextView tvShopName;
    @Bind(R.id.activity_over_sea_order_detail_ll_cart_goods)
    LinearLayout llCartGoods;

    @Bind(R.id.activity_over_sea_order_detail_tv_commodity_amount)
    TextView tvCommodityAmount;
    @Bind(R.id.activity_over_sea_order_detail_tv_commodity_tax)
    TextView tvCommodityTax;
    @Bind(R.id.activity_over_sea_order_detail_tv_freight)
    TextView tvFreight;
    @Bind(R.id.activity_over_sea_order_detail_tv_total_payable)
    TextView tvTotalPayable;

    @Bind(R.id.activity_over_sea_order_detail_tv_name)
    TextView tvName;
    @Bind(R.id.activity_over_sea_order_detail_tv_phone)
    TextView tvPhone;
    @Bind(R.id.activity_order_detail_tv_address)
    TextView tvAddress;
    @Bind(R.id.activity_over_sea_order_detail_tv_certification_info)
    TextView tvCertificationInfo;

    @Bind(R.id.activity_over_sea_order_detail_tv_order_code)
    TextView tvOrderCode;
    @Bind(R.id.activity_over_sea_order_detail_tv_order_time)
    TextView tvOrderTime;
    @Bind(R.id.activity_over_sea_order_detail_tv_pay_mode)
    TextView tvPayMode;
    @Bind(R.id.activity_over_sea_order_detail_tv_remark)
    TextView tvRemark;
    @Bind(R.id.activity_over_sea_order_detail_ll_container)
    LinearLayout llContainer;

    /**
     * Progress overlay, shown when a request starts and hidden again in each of that request's
     * callbacks.
     */
    private WaitingView waitingView;

    private OverSeaOrderDetailApi orderDetailPresenter;
    /**
     * Set only in initData. Every later detail reload and the cancel request use it.
     */
    private long hitaoOrderId;
    /**
     * Null until the first successful detail load. countdownCallback reads its closeTime, which is
     * safe because the time request is only sent after this field is set.
     */
    private OverSeaOrderInfo orderInfo;
    private CurrentTimeApi countdownPresenter;
    /**
     * At most one timer runs at a time. startCountdown cancels the previous timer, and a
     * non-pending status or onDestroy cancels it as well.
     */
    private CountDownTimer countdownTimer;
    /**
     * The last computed remaining time, kept so the delayed handler message can restart the
     * countdown with it.
     */
    private long remainingMillis = 0;

    /**
     * Built as a field on the main thread, so message 0 is handled there. countdownCallback sends
     * it, ten seconds late, only when the remaining time is negative. It then restarts the
     * countdown with that stored negative value, and CountDownTimer with no time left finishes at
     * once, so onFinish reloads the detail.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //再次启动倒计时
                    startCountdown(remainingMillis);
                    break;
            }
        }
    };

    CurrentTimeApi.CurrentTimeListener countdownCallback = new CurrentTimeApi.CurrentTimeListener() {
        @Override
        public void onSuccess(Long now) {
            // A null time is ignored, so no countdown starts and tvPaymentStatus keeps its earlier
            // text.
            if (now != null) {
                long closeTime = orderInfo.closeTime;

                // Rounds the gap to whole seconds and adds one second. A gap of 125500 gives 125 +
                // 1 = 126 seconds, or 126000 ms. Integer division truncates toward zero, so -500
                // gives 1000 and -1500 gives 0, and both still start a countdown. Only a gap of
                // -2000 or less yields a negative value.
                long remaining = ((closeTime - now) / 1000 + 1) * 1000;

                remainingMillis = remaining;

                if (remaining >= 0) {
                    startCountdown(remaining);
                } else {
                    // A negative remainder skips the countdown and schedules the handler retry ten
                    // seconds later.
                    countdownHandler.sendEmptyMessageDelayed(0, 10000);
                }
            }
        }

        @Override
        public void onFailure(String message) {
            // On failure a toast is shown, and the payment status text is left as it was.
            CommonTools.showToast(message);
        }
    };

    /**
     * Decides whether MainActivity is told to reload its order info after a detail load. The
     * status branch sets it, and so does onFinish just before its reload.
     */
    private boolean needRefresh = false;

    //订单详情回调
    OverSeaOrderDetailApi.OrderDetailListener orderDetailCallback = new OverSeaOrderDetailApi.OrderDetailListener() {
        @Override
        public void onSuccess(OverSeaOrderDetialModel orderModel) {
            // Hidden before the null check, so the overlay goes away even when the reply has no
            // model.
            waitingView.hide();

            if (orderModel != null) {
                OverSeaOrderInfo orderInfo = orderModel.orderInfo;
                OverSeaOrderDetailActivity.this.orderInfo = orderInfo;
                OverSeaCredentialsInfo overSeaCredentialsInfo = orderModel.authInfo;
                AddressRequestModel addressRequestModel = orderModel.contactInfo;

                //6待付款
                if (orderInfo.orderStatus == 6) {
                    // Pending payment: both actions are shown, and countdownPresenter is asked for
                    // the current time, whose answer drives the countdown text.
                    needRefresh = false;
                    tvGoPayment.setVisibility(View.VISIBLE);
                    tvGoPayment.setText("去付款");
                    tvCancelOrder.setText("取消订单");
                    tvCancelOrder.setVisibility(View.VISIBLE);
                    countdownPresenter.requestCurrentTime();
                } else {
                    // For any other status the running timer is stopped first; otherwise its next
                    // tick would overwrite the status name written below.
                    needRefresh = true;
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                        countdownTimer = null;
                    }

                    tvPaymentStatus.setText(orderInfo.orderStatusName);
                    tvCancelOrder.setVisibility(View.GONE);
                    tvGoPayment.setVisibility(View.GONE);
                }

                // llCartGoods holds the SKUs of every depot, and tvShopName shows the last
                // depot's name.
                int depotSize = orderModel.depotList.size();
                // Clears the rows from an earlier load. The detail is reloaded after a cancel and
                // when the countdown ends, and without this the rows would stack up as duplicates.
                llCartGoods.removeAllViews();
                for (int i = 0; i < depotSize; i++) {
                    OverSeaOrderDetialChildModel childModel = orderModel.depotList.get(i);
                    for (OverSeaOrderDetialGrandsonModel skuModel : childModel.skuList) {
                        SkuViewHolder viewHolder = new SkuViewHolder();
                        viewHolder.bindSku(skuModel);
                        llCartGoods.addView(viewHolder.itemView);
                    }

                    tvShopName.setText(childModel.depotName);
                }

                // Each amount is the raw value after a ￥ sign, with no formatting. The total
                // payable comes from initPayPrice.
                tvCommodityAmount.setText("￥" + orderModel.skuTotalAmount);
                tvCommodityTax.setText("￥" + orderModel.totalTariffFee);
                tvFreight.setText("￥" + orderModel.totalDeliverFee);

                tvTotalPayable.setText("￥" + orderModel.initPayPrice);

                // contactInfo and authInfo are read without a null check, so the reply must carry
                // both.
                tvName.setText(addressRequestModel.receiver);
                tvPhone.setText(addressRequestModel.mobilePhone);
                tvAddress.setText(addressRequestModel.addressName);
                tvCertificationInfo.setText(overSeaCredentialsInfo.authName + " " + overSeaCredentialsInfo.authIdCardNum);

                tvOrderCode.setText(orderInfo.orderCode);
                tvOrderTime.setText(orderInfo.createTime);

                // Only payMode 2 sets a text. Any other value leaves tvPayMode as it was.
                if (orderInfo.payMode == 2) {
                    tvPayMode.setText("支付宝");
                }

                // The remark row appears only for a non-empty remark and is hidden otherwise, so a
                // reload without a remark clears an earlier one.
                if (!StringUtil.isEmpty(orderModel.remark)) {
                    llContainer.setVisibility(View.VISIBLE);
                    tvRemark.setText(orderModel.remark);
                } else {
                    llContainer.setVisibility(View.GONE);
                }
            }

            // This runs even when orderModel is null. In that case needRefresh keeps its earlier
            // value, such as the true that onFinish sets.
            if (needRefresh) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("getOrderInfo", true);
                ActivityStack.getInstance().sendDataToActivity(MainActivity.class, hashMap);
            }
        }

        @Override
        public void onFailure(String message) {
            // A failed load leaves on screen whatever an earlier load showed.
            waitingView.hide();
            CommonTools.showToast(message);
        }
    };

    //取消订单回调
    UpdateOrderStatusRequest.OrderStatusListener cancelCallback = new UpdateOrderStatusRequest.OrderStatusListener() {
        @Override
        public void onSuccess(String successMsg) {
            // After a successful cancel, MainActivity is told to reload and the detail is fetched
            // again. The status branch then hides both actions once the status has changed.
            waitingView.hide();
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("getOrderInfo", true);
            ActivityStack.getInstance().sendDataToActivity(MainActivity.class, hashMap);

            orderDetailPresenter.requestOrderDetail(hitaoOrderId);
            waitingView.show();
        }

        @Override
        public void onError(String errorMsg) {
            waitingView.hide();
            CommonTools.showToast(errorMsg);
        }
    };

    //签约回调
    OverSeaSignOrderApi.SignOrderListener payCallback = new OverSeaSignOrderApi.SignOrderListener() {
        @Override
        public void onSuccess(String alipayString) {
            // The string from the sign request goes to PaymentHelper.pay2, which reports its
            // result through paymentCallback.
            waitingView.hide();
            HashMap<String, Object> hashMap = new HashMap<>();
            PaymentHelper paymentHelper = new PaymentHelper(OverSeaOrderDetailActivity.this);
            paymentHelper.pay2(alipayString, paymentCallback);
        }

        @Override
        public void onFailure(String message) {
            waitingView.hide();
            CommonTools.showToast(message);
        }
    };

    //付款成功与否回调
    PaymentHelper.PayCallback paymentCallback = new PaymentHelper.PayCallback() {
        @Override
        public void onPaySuccess() {
            // The order id is put in the bundle only when orderInfo is loaded. MainActivity is
            // told to reload before the move to OrderSuccessActivity.
            Bundle bundle = new Bundle();
            if (orderInfo != null) {
                bundle.putString("refresh", "refresh");
                bundle.putBoolean("fromOrderList", true);
                bundle.putLong("hitaoOrderId", orderInfo.hitaoOrderId);
            }
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("getOrderInfo", true);
            ActivityStack.getInstance().sendDataToActivity(MainActivity.class, hashMap);
            ActivityStack.getInstance().startActivityOrBackTo(OrderSuccessActivity.class, true, bundle);
        }

        @Override
        public void onPayFailure(String msg) {
            // Mirrors the success path but leaves out the "refresh" key, moves to
            // OverSeaPaymentFailureActivity, and passes false where the success path passes true.
            HashMap<String, Object> hashMap = new HashMap<>();

            Bundle bundle = new Bundle();
            if (orderInfo != null) {
                bundle.putBoolean("fromOrderList", true);
                bundle.putLong("hitaoOrderId", orderInfo.hitaoOrderId);
            }
            hashMap.put("getOrderInfo", true);
            ActivityStack.getInstance().sendDataToActivity(MainActivity.class, hashMap);

            ActivityStack.getInstance().startActivityOrBackTo(OverSeaPaymentFailureActivity.class, false, bundle);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initViews, which uses them. The presenters it creates must
        // exist before initData requests the detail.
        super.onCreate(savedInstanceState);
        // setContentView has to come before bind, since each required lookup searches this layout.
        setContentView(R.layout.activity_over_sea_order_detail);
        ButterKnife.bind(this);
        initViews();
    }

    //初始化View
    private void initViews() {

        // The navigation icon does not just finish this screen. Like onBackPressed, it goes to
        // MainActivity with SelectedTab 1.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("SelectedTab", 1);
                ActivityStack.getInstance().startActivityOrBackTo(MainActivity.class, true, bundle);
            }
        });

        waitingView = new WaitingView(this);
        // The callbacks passed here are field initializers, which have already run by the time
        // onCreate runs.
        orderDetailPresenter = new OverSeaOrderDetailApi(orderDetailCallback);
        countdownPresenter = new CurrentTimeApi(countdownCallback);

        tvGoPayment.setOnClickListener(this);
        tvCancelOrder.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle argument) {
        // Without a hitaoOrderId argument nothing is requested, and the screen stays unfilled.
        if (argument != null && argument.containsKey("hitaoOrderId")) {
            hitaoOrderId = argument.getLong("hitaoOrderId");
            orderDetailPresenter.requestOrderDetail(hitaoOrderId);
            waitingView.show();
        }
    }

    /**
     * Synchronized, and it cancels any old timer first, so a restart from the handler or from a
     * new time reply never leaves two timers ticking. Ticks arrive every second.
     */
    private synchronized void startCountdown(long millisInFuture) {

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        countdownTimer = new CountDownTimer(millisInFuture, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole minutes. 126000 ms gives 126 / 60 = 2, plus 1 makes 3
                // minutes, and anything under 60000 shows 1 minute.
                long minute = millisUntilFinished / 1000 / 60 + 1;

                if (minute <= 1) {
                    minute = 1;
                }

                tvPaymentStatus.setText("待付款(还剩" + minute + "分钟)");
            }

            @Override
            public void onFinish() {
                // When the time runs out the detail is reloaded. needRefresh is set so that
                // MainActivity is told to reload even if the reply has no model.
                orderDetailPresenter.requestOrderDetail(hitaoOrderId);
                needRefresh = true;
                countdownTimer.cancel();
            }
        };

        countdownTimer.start();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id because the activity is the single click listener for both
        // action texts.
        switch (view.getId()) {
            //前往付款
            case R.id.activity_over_sea_order_detail_tv_go_payment:
                goPayment();
                break;
            //取消订单
            case R.id.activity_over_sea_order_detail_tv_cancel_order:
                showCancelDialog();
                break;
        }
    }

    private void showCancelDialog() {
        // Confirming sends a status update carrying the order's current status. If no orderInfo is
        // loaded yet, no request is sent and the overlay stays hidden.
        AlertDialog aletDialog = new AlertDialog(this, "取消", "否", "是", new AlertDialog.AlertDialogListener() {
            @Override
            public void onConfirm() {
                UpdateOrderStatusRequest updateOrderStatusRequest = new UpdateOrderStatusRequest(cancelCallback);
                if (orderInfo != null) {
                    updateOrderStatusRequest.updateOrderStatus(hitaoOrderId, orderInfo.orderStatus);
                    waitingView.show();
                }
            }

            @Override
            public void onCancel() {

            }
        });

        aletDialog.setContent("是否取消订单？");
        aletDialog.showDialog();
    }

    private void goPayment() {
        // Reads orderInfo.hitaoOrderId, so it relies on an earlier detail load having succeeded;
        // only such a load makes the pay button visible.
        OverSeaSignOrderApi overSeasignOrderApi = new OverSeaSignOrderApi(payCallback);
        overSeasignOrderApi.requestSignOrder(orderInfo.hitaoOrderId);
        waitingView.show();
    }

    @Override
    public void onReceiveData(HashMap<String, Object> data) {

    }

    @Override
    protected void onDestroy() {
        // Stops the timer and drops any pending handler message, so neither can call back into the
        // destroyed activity.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back goes to MainActivity with the same bundle as the toolbar navigation, not through
        // the default back handling.
        Bundle bundle = new Bundle();
        bundle.putInt("SelectedTab", 1);
        ActivityStack.getInstance().startActivityOrBackTo(MainActivity.class, true, bundle);
    }

    /**
     * One order item row: its own inflated view plus three bound text fields. A new holder is
     * built for every SKU on each detail load.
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
            // Inflated with no parent; the caller adds it to llCartGoods. Binding afterwards
            // points the three fields into this row only.
            itemView = View.inflate(OverSeaOrderDetailActivity.this, R.layout.view_confirm_order_commodity_item, null);
            ButterKnife.bind(this, itemView);
        }

        public void bindSku(OverSeaOrderDetialGrandsonModel model) {
            tvName.setText(model.skuName);
            // tvCount shows propertyValueStr and tvPrice shows the quantity, so num 3 reads "x3".
            tvCount.setText(model.propertyValueStr);
            tvPrice.setText("x" + model.num);
        }
    }
}
