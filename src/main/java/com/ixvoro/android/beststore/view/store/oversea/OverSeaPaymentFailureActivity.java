/*
 * Shows a retry screen for an unpaid ylx order or an overseas (hitao) order, with a countdown of
 * the minutes left to pay. initData picks the order type from bundle keys and requests its detail.
 * At status 6 the callback fetches server time so startCountDown can run a timer to closeTime,
 * which refetches the order when it ends. The pay button re-signs the order for PaymentHelper or
 * WeChat. Results from payResultCallback or the EventBus handler tell MainActivity to reload
 * orders, then open OrderSuccessActivity or reopen this screen.
 */
package com.ixvoro.android.beststore.view.store.oversea;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.CurrentTimeApi;
import com.ixvoro.android.beststore.api.OverSeaOrderDetailApi;
import com.ixvoro.android.beststore.api.OverSeaSignOrderApi;
import com.ixvoro.android.beststore.api.PaySignApi;
import com.ixvoro.android.beststore.api.PaymentHelper;
import com.ixvoro.android.beststore.api.WechatPayApi;
import com.ixvoro.android.beststore.api.StoreOrderDetailApi;
import com.ixvoro.android.beststore.model.response.OverSeaOrderDetialModel;
import com.ixvoro.android.beststore.model.response.OverSeaOrderInfo;
import com.ixvoro.android.beststore.model.response.WechatPayInfoModel;
import com.ixvoro.android.beststore.model.response.YlxGetOrderDetailModel;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.LogUtil;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.view.order.OrderSuccessActivity;
import com.ixvoro.android.beststore.view.store.ylx.YlxHomePageActivity;
import com.ixvoro.android.beststore.view.store.ylx.YlxOrderDetailActivity;
import com.ixvoro.android.beststore.widget.WaitingView;
import com.ixvoro.android.beststore.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class OverSeaPaymentFailureActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.activity_payment_failure_toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_payment_failure_iv_success)
    ImageView ivSuccess;
    @Bind(R.id.activity_payment_failure_tv_hint)
    TextView tvHint;
    @Bind(R.id.activity_payment_failure_tv_order_detail)
    TextView tvOrderDetail;
    @Bind(R.id.activity_payment_failure_tv_go_payment)
    TextView tvGoPayment;

    /**
     * Taken from the fromOrderList bundle flag. When true, back navigation goes to tab 1 of
     * MainActivity instead of the home screen for the order type.
     */
    private boolean fromOrderList;
    /**
     * Stays 0 when the bundle holds neither order key, and then back and both buttons do nothing.
     * If both keys are present, the ylx branch runs second and leaves this at 1.
     */
    private int orderType = 0;//orderType   1-- ylx      2-- 海淘
    private long hitaoOrderId;//海淘订单id
    private OverSeaOrderDetailApi hitaoOrderPresenter;
    /**
     * Filled by hitaoOrderDetailCallback and read by closeTimeCallback for the overseas close
     * time.
     */
    private OverSeaOrderInfo hitaoOrderInfo;
    private long ylxOrderId;//ylx订单id
    /**
     * Null until the ylx detail request succeeds, so until then the order detail button does
     * nothing for ylx orders.
     */
    private YlxGetOrderDetailModel ylxOrderDetail;
    /**
     * Chooses the ylx route in payOrder. 1 goes through PaySignApi and PaymentHelper, 2 goes
     * through WeChat, and -1 makes the pay button do nothing.
     */
    private int payType;

    private WaitingView waitingView;
    private IWXAPI wxApi;

    private CurrentTimeApi closeTimePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_failure);
        // Binding must come before initView, which uses the bound toolbar and buttons.
        ButterKnife.bind(this);
        // Lets onEventMainThread receive WeChat payment results; undone in onDestroy.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        // Routes the same way as onBackPressed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (fromOrderList) {
                    bundle.putInt("SelectedTab", 1);
                    ActivityStack.getInstance().startActivityOrBackTo(MainActivity.class, true, bundle);
                } else {
                    if (orderType == 2) {
                        ActivityStack.getInstance().startActivityOrBackTo(OverSeaGlobalGoodActivity.class, true, null);
                    } else if (orderType == 1) {
                        ActivityStack.getInstance().startActivityOrBackTo(YlxHomePageActivity.class, true, null);
                    }
                }
            }
        });

        // initData and the callbacks call these presenters and waitingView, so they are created
        // here.
        hitaoOrderPresenter = new OverSeaOrderDetailApi(hitaoOrderDetailCallback);
        closeTimePresenter = new CurrentTimeApi(closeTimeCallback);
        waitingView = new WaitingView(this);
        tvOrderDetail.setOnClickListener(this);
        tvGoPayment.setOnClickListener(this);

        // Registered once here; launchWechatPay uses this object to send the pay request.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * A null bundle leaves orderType at 0. Each order key starts its own detail request. Only the
     * ylx path shows the waiting view, though both detail callbacks hide it.
     */
    @Override public void initData(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey("hitaoOrderId")) {
                orderType = 2;
                hitaoOrderId = bundle.getLong("hitaoOrderId");
                hitaoOrderPresenter.requestOrderDetail(hitaoOrderId);
            }
            if (bundle.containsKey("ylxOrderId")) {
                orderType = 1;
                // Reset to -1 so that a bundle without payType leaves payOrder doing nothing.
                payType = -1;
                if (bundle.containsKey("payType")) {
                    payType = bundle.getInt("payType");
                }
                // The field ylxOrderId is set from the arguments and refreshed by
                // ylxOrderDetailCallback from the fetched order.
                ylxOrderId = bundle.getLong("ylxOrderId");
                new StoreOrderDetailApi(ylxOrderDetailCallback).fetchOrderDetail(ylxOrderId);
                waitingView.show();
            }

            if (bundle.containsKey("fromOrderList")) {
                if (bundle.containsKey("fromOrderList")) {
                    fromOrderList = bundle.getBoolean("fromOrderList");
                }
            }
        }
    }

    @Override public void onReceiveData(HashMap<String, Object> data) {
    }

    /**
     * Replaces the default back behaviour and routes like the toolbar arrow. With orderType 0 and
     * no fromOrderList, no call is made and the screen stays open.
     */
    @Override public void onBackPressed() {
        Bundle bundle = new Bundle();
        if (fromOrderList) {
            bundle.putInt("SelectedTab", 1);
            ActivityStack.getInstance().startActivityOrBackTo(MainActivity.class, true, bundle);
        } else {
            if (orderType == 2) {
                ActivityStack.getInstance().startActivityOrBackTo(OverSeaGlobalGoodActivity.class, true, null);
            } else if (orderType == 1) {
                ActivityStack.getInstance().startActivityOrBackTo(YlxHomePageActivity.class, true, null);
            }
        }
    }

    /**
     * The detail button opens the order screen for the current type. The pay button retries
     * payment with the stored order id.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_payment_failure_tv_order_detail:
                Bundle bundle = new Bundle();
                if(orderType==1){
                    if(ylxOrderDetail!=null){
                        // Uses the id from the fetched detail, not the one from the bundle.
                        bundle.putLong("ylxOrderId", ylxOrderDetail.orderId);
                        ActivityStack.getInstance().startActivityOrBackTo(YlxOrderDetailActivity.class, false, bundle);
                    }
                }else if(orderType==2){
                    bundle.putLong("hitaoOrderId", hitaoOrderId);
                    ActivityStack.getInstance().startActivityOrBackTo(OverSeaOrderDetailActivity.class, false, bundle);
                }
                break;
            case R.id.activity_payment_failure_tv_go_payment:
                if (orderType == 1) {
                    // The 1 is the type argument passed on to the sign or prepay request.
                    payOrder(ylxOrderId, 1);
                } else if (orderType == 2) {
                    payHitaoOrder(hitaoOrderId);
                }
                break;
        }
    }

    /**
     * Sends a request for the route chosen by payType and shows the waiting view; the matching
     * listener hides it.
     */
    private void payOrder(long orderId, int type) {
        if(payType==-1)return;
        if (payType == 1) {
            new PaySignApi(ylxPayCallback).fetchPaySign(orderId, type, "");
            waitingView.show();
        } else if (payType == 2) {
            // Without WeChat installed, only a toast appears and no request is sent.
            if (CommonTools.isWeChatInstalled(this)) {
                new WechatPayApi(wechatPayCallback).requestPrepay(orderId, type, "");
                waitingView.show();
            } else {
                CommonTools.showToast("抱歉,您未安装微信");
            }
        }
    }

    /**
     * Receives the signed payment string. PaymentHelper.pay2 runs the payment and reports to
     * payResultCallback.
     */
    PaySignApi.PaySignListener ylxPayCallback = new PaySignApi.PaySignListener() {
        @Override
        public void onSuccess(String response) {
            waitingView.hide();
            new PaymentHelper(OverSeaPaymentFailureActivity.this).pay2(response, payResultCallback);
        }

        @Override
        public void onError(String errorMessage) {
            waitingView.hide();
            CommonTools.showToast(errorMessage);
        }
    };

    /**
     * A null model only hides the waiting view. Otherwise the view stays up until
     * onEventMainThread hides it when the WeChat result arrives.
     */
    WechatPayApi.WechatPayListener wechatPayCallback = new WechatPayApi.WechatPayListener() {
        @Override public void onSuccess(WechatPayInfoModel model) {
            if (model == null) {
                waitingView.hide();
            } else {
                launchWechatPay(model);
            }
        }

        @Override public void onError(String errorMessage) {
            waitingView.hide();
            CommonTools.showToast(errorMessage);
        }
    };

    /**
     * Stores the fetched ylx order and its id, then decides between the countdown and a plain
     * status hint.
     */
    StoreOrderDetailApi.OrderDetailListener  ylxOrderDetailCallback = new StoreOrderDetailApi.OrderDetailListener() {
        @Override public void onSuccess(YlxGetOrderDetailModel orderInfo) {
            waitingView.hide();
            if (orderInfo != null) {
                ylxOrderId = orderInfo.orderId;
                ylxOrderDetail = orderInfo;
                // Status 6 goes the countdown way: server time is fetched so closeTimeCallback can
                // measure the time left. Any other status cancels a running timer, shows the
                // status text and asks MainActivity to reload order info.
                if (orderInfo.orderStatus == 6) {
                    needRefresh = false;
                    closeTimePresenter.requestCurrentTime();
                } else {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    tvHint.setText(orderInfo.orderStatusStr);
                    needRefresh = true;
                }

                if (needRefresh) {
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("getOrderInfo", true);
                    ActivityStack.getInstance().sendDataToActivity(MainActivity.class, data);
                }
            }
        }

        @Override public void onOrderDetailFailure(String errorInfo) {
            waitingView.hide();
            CommonTools.showToast(errorInfo);
        }
    };

    /**
     * Copies the prepay fields into a PayReq and hands it to WeChat through wxApi.
     */
    private void launchWechatPay(WechatPayInfoModel payInfo) {
        PayReq req = new PayReq();
        req.appId = payInfo.appId;
        req.partnerId = payInfo.partnerid;
        req.prepayId = payInfo.prepayid;
        req.nonceStr = payInfo.nonceStr;
        req.timeStamp = payInfo.timeStamp;
        req.sign = payInfo.sign;
        req.packageValue = payInfo.packageStr;
        wxApi.sendReq(req);

        // Matches the sendTo value that onEventMainThread checks, so only results tagged for this
        // screen are handled.
        WXPayEntryActivity.payTarget = "YlxPaymentFailed";
        LogUtil.logWarning("微信支付 ", "YlxPaymentFailed 调起微信准备支付 ==============");
    }

    /**
     * EventBus calls this on the main thread. Every event hides the waiting view, even one meant
     * for another screen.
     */
    public void onEventMainThread(HashMap<String, Object> data) {
        waitingView.hide();
        if (data != null && data.containsKey("sendTo") && data.get("sendTo").equals("YlxPaymentFailed")) {
            if (data.containsKey("payResult")) {
                Object payResult = data.get("payResult");
                // Success opens OrderSuccessActivity with the ylx id. Failed and cancel both
                // finish the top activity and reopen this screen with payType 2, so the next retry
                // again uses WeChat.
                if (payResult.equals("success")) {
                    LogUtil.logWarning("微信支付 ", " ~~~~~~~~~~~~~~~~~~~ YlxPaymentFailed 微信支付结果返回 success ~~~~~~~~~~~~");
                    Bundle bundle = new Bundle();
                    bundle.putLong("ylxOrderId", ylxOrderId);
                    HashMap<String, Object> dataMap = new HashMap<>();
                    dataMap.put("getOrderInfo", true);
                    ActivityStack.getInstance().sendDataToActivity(MainActivity.class, dataMap);
                    ActivityStack.getInstance().startActivityOrBackTo(OrderSuccessActivity.class, true, bundle);
                    ActivityStack.getInstance().finishTopActivity();
                } else if (payResult.equals("failed")) {
                    LogUtil.logWarning("微信支付 ", " ~~~~~~~~~~~~~~~~~~~ YlxPaymentFailed 微信支付结果返回 failed ~~~~~~~~~~~~");
                    Bundle bundle = new Bundle();
                    bundle.putLong("ylxOrderId", ylxOrderId);
                    bundle.putInt("payType", 2);
                    HashMap<String, Object> dataMap = new HashMap<>();
                    dataMap.put("getOrderInfo", true);
                    ActivityStack.getInstance().sendDataToActivity(MainActivity.class, dataMap);
                    ActivityStack.getInstance().finishTopActivity();
                    ActivityStack.getInstance().startActivityOrBackTo(OverSeaPaymentFailureActivity.class, false, bundle);
                } else if (payResult.equals("cancel")) {
                    LogUtil.logWarning("微信支付 ", " ~~~~~~~~~~~~~~~~~~~ YlxPaymentFailed 微信支付结果返回 cancel ~~~~~~~~~~~~");
                    Bundle bundle = new Bundle();
                    bundle.putLong("ylxOrderId", ylxOrderId);
                    bundle.putInt("payType", 2);
                    HashMap<String, Object> dataMap = new HashMap<>();
                    dataMap.put("getOrderInfo", true);
                    ActivityStack.getInstance().sendDataToActivity(MainActivity.class, dataMap);
                    ActivityStack.getInstance().finishTopActivity();
                    ActivityStack.getInstance().startActivityOrBackTo(OverSeaPaymentFailureActivity.class, false, bundle);
                }
            }
        }
    }

    /**
     * Overseas orders always pay through the signed-order path; payType is not consulted.
     */
    private void payHitaoOrder(long orderId) {
        new OverSeaSignOrderApi(hitaoPayCallback).requestSignOrder(orderId);
        waitingView.show();
    }

    /**
     * Shared by the ylx PaySignApi path and the overseas path, and branches on orderType. Both
     * outcomes first tell MainActivity to reload order info.
     */
    PaymentHelper.PayCallback payResultCallback = new PaymentHelper.PayCallback() {
        @Override public void onPaySuccess() {
            Bundle bundle = new Bundle();
            if (orderType == 1) {
                bundle.putLong("ylxOrderId", ylxOrderId);
                HashMap<String, Object> data = new HashMap<>();
                data.put("getOrderInfo", true);
                ActivityStack.getInstance().sendDataToActivity(MainActivity.class, data);
                ActivityStack.getInstance().startActivityOrBackTo(OrderSuccessActivity.class, true, bundle);
                ActivityStack.getInstance().finishTopActivity();
            } else {
                // Only the overseas success bundle carries the refresh flag.
                bundle.putString("refresh", "refresh");
                bundle.putLong("hitaoOrderId", hitaoOrderId);
                HashMap<String, Object> data = new HashMap<>();
                data.put("getOrderInfo", true);
                ActivityStack.getInstance().sendDataToActivity(MainActivity.class, data);
                ActivityStack.getInstance().startActivityOrBackTo(OrderSuccessActivity.class, true, bundle);
                ActivityStack.getInstance().finishTopActivity();
            }
        }

        // Reopens this screen with the same order id. For ylx it sets payType 1 so the retry uses
        // PaySignApi again.
        @Override public void onPayFailure(String errorMessage) {
            Bundle bundle = new Bundle();
            if (orderType == 1) {
                bundle.putLong("ylxOrderId", ylxOrderId);
                bundle.putInt("payType", 1);
                HashMap<String, Object> data = new HashMap<>();
                data.put("getOrderInfo", true);
                ActivityStack.getInstance().sendDataToActivity(MainActivity.class, data);
                ActivityStack.getInstance().startActivityOrBackTo(OverSeaPaymentFailureActivity.class, true, bundle);
            } else {
                HashMap<String, Object> data = new HashMap<>();
                bundle.putLong("hitaoOrderId", hitaoOrderId);
                data.put("getOrderInfo", true);
                ActivityStack.getInstance().sendDataToActivity(MainActivity.class, data);
                ActivityStack.getInstance().startActivityOrBackTo(OverSeaPaymentFailureActivity.class, true, bundle);
            }
        }
    };

    OverSeaSignOrderApi.SignOrderListener hitaoPayCallback = new OverSeaSignOrderApi.SignOrderListener() {
        @Override public void onSuccess(String response) {
            waitingView.hide();
            new PaymentHelper(OverSeaPaymentFailureActivity.this).pay2(response, payResultCallback);
        }

        // A signing failure stays on this screen; it only asks MainActivity to reload and shows
        // the error.
        @Override public void onFailure(String errorInfo) {
            waitingView.hide();
            HashMap<String, Object> data = new HashMap<>();
            data.put("getOrderInfo", true);
            ActivityStack.getInstance().sendDataToActivity(MainActivity.class, data);
            CommonTools.showToast(errorInfo);
        }
    };

    /**
     * Time left as computed by closeTimeCallback. It is kept so the delayed handler message can
     * restart the countdown with it.
     */
    private long remainingMillis = 0;

    /**
     * Message 0 is posted ten seconds after closeTimeCallback finds a negative time left. It
     * reruns startCountDown with remainingMillis.
     */
    private Handler timerHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    startCountDown(remainingMillis);
                    break;
            }
        }
    };

    /**
     * Works out the time left from the order's closeTime and the server time, not the device
     * clock.
     */
    CurrentTimeApi.CurrentTimeListener closeTimeCallback = new CurrentTimeApi.CurrentTimeListener() {
        @Override public void onSuccess(Long servertTime) {
            if (servertTime != null) {
                long closeTime;
                if (orderType == 1) {
                    closeTime = ylxOrderDetail != null ? ylxOrderDetail.closeTime : 0;
                } else {
                    closeTime = hitaoOrderInfo.closeTime;
                }
                // Rounds up to whole seconds. For example, a 125,500 ms gap gives 125 + 1 = 126,
                // so remain is 126,000 ms. A gap of -3,000 ms gives -2, so remain is -2,000 ms.
                long timerLong = (closeTime - servertTime) / 1000 + 1;
                long remain = 1000 * timerLong;
                remainingMillis = remain;
                // A negative remainder is not started at once. A retry is scheduled ten seconds
                // later through timerHandler.
                if (remain >= 0) {
                    startCountDown(remain);
                } else {
                    timerHandler.sendEmptyMessageDelayed(0, 10 * 1000);
                }
            }
        }

        @Override public void onFailure(String errorInfo) {
            CommonTools.showToast(errorInfo);
        }
    };

    /**
     * Works like ylxOrderDetailCallback for overseas orders and keeps orderInfo for
     * closeTimeCallback. Unlike the ylx version, a status other than 6 leaves any running timer
     * alone.
     */
    OverSeaOrderDetailApi.OrderDetailListener hitaoOrderDetailCallback = new OverSeaOrderDetailApi.OrderDetailListener() {
        @Override public void onSuccess(OverSeaOrderDetialModel order) {
            waitingView.hide();
            if (order != null) {
                hitaoOrderInfo = order.orderInfo;
                OverSeaOrderInfo orderInfo = order.orderInfo;
                if (orderInfo.orderStatus == 6) {
                    needRefresh = false;
                    closeTimePresenter.requestCurrentTime();
                } else {
                    tvHint.setText(orderInfo.orderStatusName);
                    needRefresh = true;
                }

                if (needRefresh) {
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("getOrderInfo", true);
                    ActivityStack.getInstance().sendDataToActivity(MainActivity.class, data);
                }
            }
        }

        @Override public void onFailure(String errorInfo) {
            waitingView.hide();
            CommonTools.showToast(errorInfo);
        }
    };

    /**
     * Shared by both detail callbacks and the timer's onFinish. Each detail callback sets it
     * before reading it.
     */
    private boolean needRefresh = false;
    /**
     * Cancels any existing timer first, so at most one ticks. It ticks once a second and rewrites
     * the hint each time.
     */
    private synchronized void startCountDown(long countDownTime) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(countDownTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole minutes rounded up. For example, 125,000 ms gives 125 / 60 = 2, plus 1 = 3
                // minutes, and 30,000 ms gives 0 + 1 = 1 minute.
                long timerLong = millisUntilFinished / 1000 / 60 + 1;
                timerLong = timerLong > 1 ? timerLong : 1;
                tvHint.setText("订单未付款，请在" + timerLong + "分钟内支付");
            }

            @Override
            public void onFinish() {
                // Refetches the order so the hint shows the status reached after the
                // deadline.
                if (orderType == 1) {
                    new StoreOrderDetailApi(ylxOrderDetailCallback).fetchOrderDetail(ylxOrderId);
                } else {
                    hitaoOrderPresenter.requestOrderDetail(hitaoOrderId);
                }
                // The detail callback sets this again once the refetch returns.
                needRefresh = true;
                countDownTimer.cancel();
            }
        };
        countDownTimer.start();
    }

    /**
     * Cleared and replaced only in startCountDown, the ylx detail callback and onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * Stops the timer and drops pending handler messages, so no countdown restarts after the
     * screen is gone.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        timerHandler.removeCallbacksAndMessages(null);
    }
}
