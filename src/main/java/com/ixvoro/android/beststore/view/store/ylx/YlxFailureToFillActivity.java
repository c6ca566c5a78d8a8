/*
 * Handles the screen shown after a failed payment and lets the user retry paying for the same
 * order. initData or onReceiveData reads the order id and pay type, fetches the order detail
 * asynchronously and keeps it in orderDetail; pay depends on that detail and does nothing until it
 * has arrived. A retry goes either through a prepay request and the WeChat SDK's PayReq, whose
 * result comes back as an EventBus map in onEventMainThread, or through a pay-sign request handed
 * to PaymentHelper, whose result reaches payResultCallback. Each outcome tells MainActivity to
 * refresh order info and then opens the success screen or reopens this one.
 */
package com.ixvoro.android.beststore.view.store.ylx;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.PaySignApi;
import com.ixvoro.android.beststore.api.PaymentHelper;
import com.ixvoro.android.beststore.api.WechatPayApi;
import com.ixvoro.android.beststore.api.StoreOrderDetailApi;
import com.ixvoro.android.beststore.model.response.WechatPayInfoModel;
import com.ixvoro.android.beststore.model.response.YlxGetOrderDetailModel;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.LogUtil;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.widget.WaitingView;
import com.ixvoro.android.beststore.wxapi.WXPayEntryActivity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 充值失败
 *
 */
public class YlxFailureToFillActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These three fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @Bind(R.id.activity_ylx_failure_to_fill_toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_ylx_failure_to_fill_tv_order_detail)
    TextView tvOrderDetail;
    @Bind(R.id.activity_ylx_failure_to_fill_tv_go_payment)
    TextView tvGoPayMent;

    /**
     * Order id from the incoming bundle or data map; it is passed to pay and forwarded by the
     * order detail link.
     */
    private long orderId;
    private WaitingView waitingView;
    /**
     * Pay type from the caller; only 1 and 2 start a retry in onClick, and any other value,
     * including the default 0, leaves the pay button inert.
     */
    private int payType;
    /**
     * Last detail from a successful fetch; it is null until then, and pay returns early while it
     * is null.
     */
    private YlxGetOrderDetailModel orderDetail;

    // 微信支付
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ylx_failure_to_fill);
        ButterKnife.bind(this);
        // Registered so that onEventMainThread receives pay result maps; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Runs after bind because it sets listeners on the bound views.
        initView();
    }

    private void initView() {
        // The toolbar arrow, like the back key, goes to MainActivity with SelectedTab 1 instead of
        // just closing this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putInt("SelectedTab", 1);
                ActivityStack.getInstance().startActivityOrBackTo(MainActivity.class, true, b);
            }
        });

        // The loading overlay created here is shown around each network request below and hidden
        // in that request's callbacks.
        waitingView = new WaitingView(this);

        tvOrderDetail.setOnClickListener(this);
        tvGoPayMent.setOnClickListener(this);

        // 实例化支付api
        wxApi = WXAPIFactory.createWXAPI(this, null);
        // Registers the app id with the SDK so that sendReq in invokeWechatPay can later be used.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * The detail fetch starts only when ylxOrderId is present; payType is read on its own. For
     * example, a bundle with ylxOrderId 42 and payType 2 fetches order 42 and enables retry, while
     * a bundle holding only payType leaves orderDetail null.
     */
    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey("ylxOrderId")) {
                orderId = bundle.getLong("ylxOrderId");
                new StoreOrderDetailApi(orderDetailCallback).fetchOrderDetail(orderId);
                waitingView.show();
            }


            if (bundle.containsKey("payType")) {
                payType = bundle.getInt("payType");
            }
        }
    }

    /**
     * Same flow as initData, but for a data map; the casts unbox the stored objects, so ylxOrderId
     * must hold a Long and payType an Integer.
     */
    @Override
    public void onReceiveData(HashMap<String, Object> bundle) {
        if (bundle != null) {
            if (bundle.containsKey("ylxOrderId")) {
                orderId = (long) bundle.get("ylxOrderId");
                new StoreOrderDetailApi(orderDetailCallback).fetchOrderDetail(orderId);
                waitingView.show();
            }

            if (bundle.containsKey("payType")) {
                payType = (int) bundle.get("payType");
            }
        }
    }

    /**
     * super is not called, so the back key routes to MainActivity tab 1 rather than finishing this
     * activity.
     */
    @Override
    public void onBackPressed() {
        Bundle b = new Bundle();
        b.putInt("SelectedTab", 1);
        ActivityStack.getInstance().startActivityOrBackTo(MainActivity.class, true, b);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The order id is added only after the detail has loaded; before that, the detail
            // screen opens with an empty bundle.
            case R.id.activity_ylx_failure_to_fill_tv_order_detail: // 订单详情
                Bundle bundle = new Bundle();
                if (orderDetail != null) {
                    bundle.putLong("ylxOrderId", orderId); // 订单编号
                }
                ActivityStack.getInstance().startActivityOrBackTo(YlxOrderDetailActivity.class, false, bundle);
                break;
            // Both accepted pay types call pay with goodType 2; the payment channel is chosen
            // inside pay from the loaded detail's payMode, not from payType.
            case R.id.activity_ylx_failure_to_fill_tv_go_payment: // 去支付
                if (payType == 1) {
                    this.pay(orderId, 2);
                } else if (payType == 2) {
                    this.pay(orderId, 2);
                }
                break;
        }
    }

    /**
     * A null detail leaves any earlier value in place, so a retry keeps using the previously
     * loaded one.
     */
    StoreOrderDetailApi.OrderDetailListener orderDetailCallback = new StoreOrderDetailApi.OrderDetailListener() {
        @Override
        public void onSuccess(YlxGetOrderDetailModel orderDetail) {
            waitingView.hide();
            if (orderDetail != null) {
                YlxFailureToFillActivity.this.orderDetail = orderDetail;
            }
        }

        @Override
        public void onOrderDetailFailure(String message) {
            // On failure, orderDetail keeps its previous value and only the message is shown.
            waitingView.hide();
            CommonTools.showToast(message);
        }
    };

    /**
     * 支付
     *
     * @param orderId  订单id
     * @param goodType 商品类型
     */
    private void pay(long orderId, int goodType) {
        // Returns silently until a detail fetch has succeeded; payMode.value 1 takes the prepay
        // route, 2 takes the pay-sign route, and any other value does nothing.
        if (orderDetail == null) { // 订单详情尚未加载
            return;
        }

        if (orderDetail.payMode.value == 1) { // 微信支付
            // With no client installed, no request is sent and only a toast appears.
            if (CommonTools.isWeChatInstalled(this)) { // 判断是否安装微信客户端
                new WechatPayApi(wechatPayCallback).requestPrepay(orderId, goodType, orderDetail.extra);
                waitingView.show();
            } else {
                CommonTools.showToast("抱歉,您未安装微信");
            }
        } else if (orderDetail.payMode.value == 2) {
            // This route has no client check; the returned sign is handed to PaymentHelper in the
            // callback below.
            new PaySignApi(alipayCallback).fetchPaySign(orderId, goodType, orderDetail.extra);
            waitingView.show();
        }
    }

    /**
     * Hides the overlay, then passes the signed string to PaymentHelper.pay2 with
     * payResultCallback as the outcome listener.
     */
    PaySignApi.PaySignListener alipayCallback = new PaySignApi.PaySignListener() {
        @Override
        public void onSuccess(String paySign) {
            waitingView.hide();
            PaymentHelper paymentHelper = new PaymentHelper(YlxFailureToFillActivity.this);
            paymentHelper.pay2(paySign, payResultCallback);
        }

        @Override
        public void onError(String message) {
            waitingView.hide();
            CommonTools.showToast(message);
        }
    };

    /**
     * Both outcomes send MainActivity a getOrderInfo flag so it can reload order info before the
     * screen changes.
     */
    PaymentHelper.PayCallback payResultCallback = new PaymentHelper.PayCallback() {
        @Override
        public void onPaySuccess() {
            Bundle b = new Bundle();
            if (orderDetail != null) {
                b.putLong("ylxOrderId", orderDetail.orderId); // 订单编号
            }

            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("getOrderInfo", true);
            ActivityStack.getInstance().sendDataToActivity(MainActivity.class, hashMap);

            ActivityStack.getInstance().startActivityOrBackTo(YlxSuccessActivity.class, true, b);

            // After opening the success screen with the order id, this also finishes the activity
            // on top of the stack.
            ActivityStack.getInstance().finishTopActivity();
        }

        @Override
        public void onPayFailure(String message) {
            Bundle b = new Bundle();
            if (orderDetail != null) {
                b.putLong("ylxOrderId", orderDetail.orderId); // 订单编号
            }

            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("getOrderInfo", true);
            ActivityStack.getInstance().sendDataToActivity(MainActivity.class, hashMap);

            // This bundle carries no payType, unlike the event-based failure path below, which
            // adds payType 2.
            ActivityStack.getInstance().startActivityOrBackTo(YlxFailureToFillActivity.class, true, b);
        }
    };

    /**
     * A null prepay model only hides the overlay, and no payment is started.
     */
    WechatPayApi.WechatPayListener wechatPayCallback = new WechatPayApi.WechatPayListener() {
        @Override
        public void onSuccess(WechatPayInfoModel wechatPayInfoModel) {
            waitingView.hide();
            if (wechatPayInfoModel != null) {
                invokeWechatPay(wechatPayInfoModel); // 调用微信支付接口
            }
        }

        @Override
        public void onError(String message) {
            waitingView.hide();
            CommonTools.showToast(message);
        }
    };

    /**
     * 调用微信支付接口
     */
    private void invokeWechatPay(WechatPayInfoModel wechatPayInfoModel) {
        // Copies each prepay field from the server model into the SDK request unchanged before
        // sending it.
        PayReq payReq = new PayReq();

        payReq.appId = wechatPayInfoModel.appId;
        payReq.partnerId = wechatPayInfoModel.partnerid;
        payReq.prepayId = wechatPayInfoModel.prepayid;
        payReq.nonceStr = wechatPayInfoModel.nonceStr;
        payReq.timeStamp = wechatPayInfoModel.timeStamp;
        payReq.sign = wechatPayInfoModel.sign;
        payReq.packageValue = wechatPayInfoModel.packageStr;
        wxApi.sendReq(payReq);

        // Sets a static tag on WXPayEntryActivity; onEventMainThread acts only on maps whose
        // sendTo equals this same string, so the two must match.
        WXPayEntryActivity.payTarget = "YlxFailureToFill";
        LogUtil.logWarning("微信支付 ", "YlxFailureToFill 调起微信准备支付 ==============");
    }

    /**
     * 微信支付结果回调
     */
    public void onEventMainThread(HashMap<String, Object> hashMap) {
        // The overlay is hidden for every posted HashMap, including maps meant for other screens,
        // because the sendTo filter comes afterwards.
        waitingView.hide();
        if (hashMap != null) {
            if (hashMap.containsKey("sendTo") && hashMap.get("sendTo").equals("YlxFailureToFill")) {
                if (hashMap.containsKey("payResult")) {
                    // On success, MainActivity is notified and the success screen opens; unlike
                    // payResultCallback, this path does not finish the top activity.
                    if (hashMap.get("payResult").equals("success")) { // 支付成功
                        Bundle b = new Bundle();
                        if (orderDetail != null) {
                            b.putLong("ylxOrderId", orderDetail.orderId); // 订单编号
                        }

                        HashMap<String, Object> dataMap = new HashMap<>();
                        dataMap.put("getOrderInfo", true);
                        ActivityStack.getInstance().sendDataToActivity(MainActivity.class, dataMap);

                        ActivityStack.getInstance().startActivityOrBackTo(YlxSuccessActivity.class, true, b);

                    } else if (hashMap.get("payResult").equals("failed")) { // 支付失败
                        Bundle b = new Bundle();
                        b.putLong("ylxOrderId", orderDetail.orderId); // 订单编号
                        b.putInt("payType", 2);

                        HashMap<String, Object> dataMap = new HashMap<>();
                        dataMap.put("getOrderInfo", true);
                        ActivityStack.getInstance().sendDataToActivity(MainActivity.class, dataMap);

                        ActivityStack.getInstance().finishTopActivity();
                        ActivityStack.getInstance().startActivityOrBackTo(YlxFailureToFillActivity.class, false, b);

                    } else if (hashMap.get("payResult").equals("cancel")) { // 支付取消
                        Bundle b = new Bundle();
                        b.putLong("ylxOrderId", orderDetail.orderId); // 订单编号
                        b.putInt("payType", 2);

                        HashMap<String, Object> dataMap = new HashMap<>();
                        dataMap.put("getOrderInfo", true);
                        ActivityStack.getInstance().sendDataToActivity(MainActivity.class, dataMap);

                        ActivityStack.getInstance().finishTopActivity();
                        ActivityStack.getInstance().startActivityOrBackTo(YlxFailureToFillActivity.class, false, b);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
