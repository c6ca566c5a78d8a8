/*
 * Shows an order parsed from JSON, lets the user pick Alipay or WeChat Pay, submits the order and
 * then drives payment. initData parses the order into orderModel, and showOrder builds one
 * SkuViewHolder row per item and fills in the fee and amount labels. A tap on submit runs
 * submitOrder. Its success callback stores submitOrderModel and asks the server for either an
 * Alipay sign string or WeChat prepay data. Alipay finishes in alipayPayCallback, while WeChat
 * results come back later as an EventBus HashMap in onEventMainThread. Both paths notify
 * MainActivity and open OrderSuccessActivity or OverSeaPaymentFailureActivity with the order id.
 */
package com.ixvoro.android.beststore.view.store.ylx;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.OrderSubmitApi;
import com.ixvoro.android.beststore.api.PaySignApi;
import com.ixvoro.android.beststore.api.PaymentHelper;
import com.ixvoro.android.beststore.api.WechatPayApi;
import com.ixvoro.android.beststore.model.response.WechatPayInfoModel;
import com.ixvoro.android.beststore.model.response.YlxConfirmOrderModel;
import com.ixvoro.android.beststore.model.response.YlxGetCartInfosChildModel;
import com.ixvoro.android.beststore.model.response.YlxSubmitOrderModel;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.view.order.OrderSuccessActivity;
import com.ixvoro.android.beststore.view.store.oversea.OverSeaPaymentFailureActivity;
import com.ixvoro.android.beststore.widget.WaitingView;
import com.ixvoro.android.beststore.wxapi.WXPayEntryActivity;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.HashMap;

public class YlxConfrimOrderActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.activity_ylx_confrim_toolbar)
    Toolbar toolbar;

    @Bind(R.id.activity_ylx_confrim_checkbox_alipay)
    CheckBox checkboxAlipay;

    @Bind(R.id.activity_ylx_confrim_checkbox_we_chat)
    CheckBox checkboxWeChat;

    @Bind(R.id.activity_ylx_confirm_ll_item)
    LinearLayout llItem;

    @Bind(R.id.activity_ylx_confrim_order_ll_check_parent)
    LinearLayout llCheckAlipay;

    @Bind(R.id.activity_ylx_confrim_order_ll_we_chat)
    LinearLayout llCheckWeChat;

    @Bind(R.id.activity_ylx_confirm_tv_freight)
    TextView tvFreight;

    @Bind(R.id.activity_ylx_confrim_tv_total_payable)
    TextView tvTotalPayable;

    @Bind(R.id.activity_ylx_confirm_et_remark)
    EditText etRemark;

    @Bind(R.id.activity_ylx_confirm_tv_order_amount)
    TextView tvOrderAmount;

    @Bind(R.id.activity_ylx_confirm_tv_submit)
    TextView tvSubmit;

    /**
     * Created and registered in initView, then reused by payWithWechat to send the payment
     * request.
     */
    private IWXAPI wxApi;
    private WaitingView waitingView;

    private YlxConfirmOrderModel orderModel;
    /**
     * Set only by a successful submit. Every payment-result path reads its orderId, and the
     * success paths also read promote as the hint; while it is still null, those extras are left
     * out of the Bundle.
     */
    private YlxSubmitOrderModel submitOrderModel;//用于支付后传orderid

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ylx_confrim_order);
        // Must follow setContentView so the @Bind fields resolve against the inflated layout,
        // since initView uses them right after.
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy; onEventMainThread only receives events while
        // registered.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStack.getInstance().finishTopActivity();
            }
        });
        waitingView = new WaitingView(this);
        tvSubmit.setOnClickListener(this);
        llCheckAlipay.setOnClickListener(this);
        llCheckWeChat.setOnClickListener(this);

        // The IWXAPI is created without an app id and registered separately, before payWithWechat
        // ever calls sendReq.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void initData(Bundle result) {
        // Does nothing unless the Bundle carries the order JSON under "orderModel". With no key or
        // a parse failure, orderModel stays null and submitOrder later sends nothing.
        if (result != null && result.containsKey("orderModel")) {
            String json = result.getString("orderModel");
            YlxConfirmOrderModel orderModel = null;
            try {
                // A null parse result is ignored too, leaving the rows and labels empty instead of
                // a partial order.
                orderModel = JsonUtil.fromJson(json, YlxConfirmOrderModel.class);
                if (orderModel != null) {
                    this.orderModel = orderModel;
                    showOrder(orderModel);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void showOrder(YlxConfirmOrderModel orderModel) {
        // Clearing first keeps a repeated initData from stacking duplicate rows. Each sku then
        // gets a newly inflated row, in list order.
        llItem.removeAllViews();
        int listSize = orderModel.skuList.size();
        for (int i = 0; i < listSize; i++) {
            YlxGetCartInfosChildModel skuModel = orderModel.skuList.get(i);
            SkuViewHolder holder = new SkuViewHolder();
            holder.bindSku(skuModel);
            llItem.addView(holder.itemView);
        }

        // Alipay is preselected, so submit works without the user choosing a method.
        checkboxAlipay.setChecked(true);
        tvFreight.setText("￥" + orderModel.deliverFee);
        // Both the payable total and the order amount show totalSkuAmount as given, and deliverFee
        // appears only in its own label. For example, deliverFee 5 and totalSkuAmount 30 show ￥5,
        // ￥30 and ￥30.
        tvTotalPayable.setText("￥" + orderModel.totalSkuAmount);
        tvOrderAmount.setText("￥" + orderModel.totalSkuAmount);
    }

    /**
     * Payment type codes passed to submitScheduledOrder: CHECK_1 when WeChat is checked, CHECK_2
     * for Alipay.
     */
    private static final int CHECK_1 = 1;//微信
    private static final int CHECK_2 = 2;//支付宝

    @Override
    public void onReceiveData(HashMap<String, Object> dataFromAct) {

    }

    /**
     * Back is routed through ActivityStack.finishTopActivity, the same path the toolbar arrow uses
     * in initView.
     */
    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishTopActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping a payment row first clears the other method, then toggles its own box.
            // Through these rows at most one box is checked, but both can end up unchecked. For
            // example, with Alipay checked, tapping the WeChat row sets Alipay false and WeChat
            // true; tapping it again leaves neither selected.
            case R.id.activity_ylx_confrim_order_ll_we_chat:
                if (checkboxAlipay.isChecked()) {
                    checkboxAlipay.setChecked(false);
                }
                if (checkboxWeChat.isChecked()) {
                    checkboxWeChat.setChecked(false);
                } else {
                    checkboxWeChat.setChecked(true);
                }
                break;
            // Mirror of the WeChat case, with the two boxes swapped.
            case R.id.activity_ylx_confrim_order_ll_check_parent:
                if (checkboxWeChat.isChecked()) {
                    checkboxWeChat.setChecked(false);
                }
                if (checkboxAlipay.isChecked()) {
                    checkboxAlipay.setChecked(false);
                } else {
                    checkboxAlipay.setChecked(true);
                }
                break;
            case R.id.activity_ylx_confirm_tv_submit:
                // With neither method selected, the tap is ignored without any message.
                if (checkboxAlipay.isChecked() || checkboxWeChat.isChecked()) {
                    submitOrder();
                }

                break;
        }
    }

    private void submitOrder() {
        //判断微信
        if (checkboxWeChat.isChecked() && !CommonTools.isWeChatInstalled(this)) {
            CommonTools.showToast("抱歉,您未安装微信");
            return;
        }

        //提交订单
        OrderSubmitApi orderSubmitApi = new OrderSubmitApi(submitOrderCallback);
        // Every order field comes from the parsed model; when orderModel is null, nothing is
        // submitted and the waiting view is not shown.
        if (orderModel != null) {
            long cityId = orderModel.cityId;
            long deliverContactId = orderModel.deliverContactId;
            long fetchConntactId = orderModel.fetchContactId;
            long deliverStartTime = orderModel.fetchStart;
            long deliverEndTime = orderModel.fetchEnd;
            String truckTime = orderModel.fetchTime;
            int deliverType = orderModel.deliverMode;
            String payDeviceId = "Android";

            // payType keeps 0 only if neither box is checked, which onClick already rules out. If
            // both were checked, WeChat's code would be sent because it is assigned last.
            int payType = 0;
            if (checkboxAlipay.isChecked()) {
                payType = CHECK_2;
            }
            if (checkboxWeChat.isChecked()) {
                payType = CHECK_1;
            }
            String amount = orderModel.totalSkuAmount;
            String remark = etRemark.getText().toString().trim();
            // The trimmed remark is rejected with a toast when containsEmoji flags it. Returning
            // here skips the request, so the user can edit and submit again.
            if (CommonTools.containsEmoji(remark)) {
                CommonTools.showToast("备注信息不能包含特殊字符！");
                return;
            }
            // The response arrives asynchronously in submitOrderCallback; the sku list, amount and
            // deliverTime are passed straight from orderModel.
            orderSubmitApi.submitScheduledOrder(cityId, deliverContactId, fetchConntactId, deliverEndTime, deliverStartTime, truckTime,
                    deliverType, payDeviceId, payType, remark, orderModel.skuList, amount, orderModel.deliverTime);
            // The spinner is shown after the request starts and stays up until a callback hides
            // it.
            waitingView.show();
        }
    }

    /**
     * Handles the submit response. For a non-null model it records submitOrderModel and tells
     * MainActivity and YlxHomePageActivity to refresh. It then requests payment data for whichever
     * box is checked at that moment, passing the order id, 1 and an empty string, and the spinner
     * stays up during that second request.
     */
    OrderSubmitApi.OrderSubmitListener submitOrderCallback = new OrderSubmitApi.OrderSubmitListener() {
        @Override
        public void onSuccess(YlxSubmitOrderModel model) {
            if (model != null) {
                submitOrderModel = model;

                HashMap<String, Object> result = new HashMap<>();
                result.put("getOrderInfo", true);
                result.put("refresh", true);
                ActivityStack.getInstance().sendDataToActivity(MainActivity.class, result);
                ActivityStack.getInstance().sendDataToActivity(YlxHomePageActivity.class, result);
                //判断支付方式
                if (checkboxAlipay.isChecked()) {
                    new PaySignApi(alipayInfoCallback).fetchPaySign(model.orderId, 1, "");
                } else if (checkboxWeChat.isChecked()) {
                    new WechatPayApi(wechatInfoCallback).requestPrepay(model.orderId, 1, "");
                }
            } else {
                // A null model ends the flow with the spinner hidden and no message shown.
                waitingView.hide();
            }
        }

        @Override
        public void onError(String errMsg) {
            waitingView.hide();
            CommonTools.showToast(errMsg);
        }
    };

    //获取支付宝支付信息
    PaySignApi.PaySignListener alipayInfoCallback = new PaySignApi.PaySignListener() {
        @Override
        public void onSuccess(String result) {
            // The spinner is hidden before the Alipay payment starts. result is the sign string
            // handed to PaymentHelper.pay2, whose outcome comes back in alipayPayCallback.
            waitingView.hide();
            //调起支付宝开始支付
            new PaymentHelper(YlxConfrimOrderActivity.this)
                    .pay2(result, alipayPayCallback);
        }

        @Override
        public void onError(String errMsg) {
            waitingView.hide();
            CommonTools.showToast(errMsg);
        }
    };
    //支付
    PaymentHelper.PayCallback alipayPayCallback = new PaymentHelper.PayCallback() {
        @Override
        public void onPaySuccess() {//支付成功
            // Success puts the order id and promote text (as "hint") in the bundle, notifies
            // MainActivity, then goes to OrderSuccessActivity through startActivityOrBackTo.
            Bundle bundle = new Bundle();
            if (submitOrderModel != null) {
                bundle.putLong("ylxOrderId", submitOrderModel.orderId);
                bundle.putString("hint", submitOrderModel.promote);
            }
            HashMap<String, Object> result = new HashMap<>();
            result.put("getOrderInfo", true);
            ActivityStack.getInstance().sendDataToActivity(MainActivity.class, result);
            ActivityStack.getInstance().startActivityOrBackTo(OrderSuccessActivity.class, false, bundle);
        }

        @Override
        public void onPayFailure(String errMess) {//支付失败
            // Failure tags the bundle with payType 1 for Alipay, while the WeChat failure and
            // cancel paths use 2; errMess is not shown to the user.
            Bundle bundle = new Bundle();
            if (submitOrderModel != null) {
                bundle.putLong("ylxOrderId", submitOrderModel.orderId);
            }
            bundle.putInt("payType", 1);
            HashMap<String, Object> result = new HashMap<>();
            result.put("getOrderInfo", true);
            ActivityStack.getInstance().sendDataToActivity(MainActivity.class, result);
            ActivityStack.getInstance().startActivityOrBackTo(OverSeaPaymentFailureActivity.class, false, bundle);
        }
    };

    /**
     * A null prepay model hides the spinner and stops. Otherwise the spinner stays up until
     * onEventMainThread receives the WeChat result.
     */
    WechatPayApi.WechatPayListener wechatInfoCallback = new WechatPayApi.WechatPayListener() {
        @Override
        public void onSuccess(WechatPayInfoModel result) {
            if (result == null) {
                waitingView.hide();
            } else {
                payWithWechat(result);
            }
        }

        @Override
        public void onError(String errMsg) {
            waitingView.hide();
            CommonTools.showToast(errMsg);
        }
    };

    private void payWithWechat(WechatPayInfoModel infoModel) {
        // Copies the server's prepay fields one to one into a PayReq and sends it to the WeChat
        // app through wxApi.
        PayReq req = new PayReq();
        req.appId = infoModel.appId;
        req.partnerId = infoModel.partnerid;
        req.prepayId = infoModel.prepayid;
        req.nonceStr = infoModel.nonceStr;
        req.timeStamp = infoModel.timeStamp;
        req.sign = infoModel.sign;
        req.packageValue = infoModel.packageStr;
        // payTarget becomes "YlxHomeConfirm", the same value onEventMainThread requires under
        // "sendTo", so only results tagged with it are handled by this screen.
        wxApi.sendReq(req);
        //接下来打开微信，之后的结果经由WXPayEntryActivity返回
        WXPayEntryActivity.payTarget = "YlxHomeConfirm";
    }

    /**
     * Inflates and holds one order-line row; showOrder makes a new holder per sku and adds its
     * itemView to llItem.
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
            // With a null parent the row is not attached here; llItem.addView attaches it later,
            // and ButterKnife.bind limits the lookups to this row.
            itemView = View.inflate(YlxConfrimOrderActivity.this, R.layout.view_confirm_order_commodity_item, null);
            ButterKnife.bind(this, itemView);
        }

        public void bindSku(YlxGetCartInfosChildModel skuModel) {
            tvName.setText(skuModel.skuName);
            // Count shows as "x" plus num and price as ¥ plus skuAmount; for example, num 2 and
            // skuAmount 18.00 give x2 and ¥18.00.
            tvCount.setText("x" + skuModel.num);
            tvPrice.setText("¥" + skuModel.skuAmount);
        }
    }


    /**
     * 微信支付返回值接收器
     */
    public void onEventMainThread(HashMap<String, Object> info) {
        // Every HashMap posted on EventBus is delivered here on the main thread, and the spinner
        // is hidden before any check, even for events meant for other screens.
        waitingView.hide();
        if (info != null) {
            if (info.containsKey("sendTo")) {
                // Only events whose sendTo matches the payTarget set in payWithWechat are handled.
                // A payResult of "success" opens the success screen, while "failed" and "cancel"
                // both open the failure screen with payType 2; any other value does nothing.
                if (info.get("sendTo").equals("YlxHomeConfirm")) {
                    //微信支付结果,仅在微信支付后有效
                    if (info.containsKey("payResult")) {
                        if (info.get("payResult").equals("success")) {
                            Bundle bundle = new Bundle();
                            if (submitOrderModel != null) {
                                bundle.putLong("ylxOrderId", submitOrderModel.orderId);
                                bundle.putString("hint", submitOrderModel.promote);
                            }
                            HashMap<String, Object> result = new HashMap<>();
                            result.put("getOrderInfo", true);
                            ActivityStack.getInstance().sendDataToActivity(MainActivity.class, result);
                            ActivityStack.getInstance().startActivityOrBackTo(OrderSuccessActivity.class, false, bundle);
                        } else if (info.get("payResult").equals("failed")) {
                            Bundle bundle = new Bundle();
                            if (submitOrderModel != null) {
                                bundle.putLong("ylxOrderId", submitOrderModel.orderId);
                            }
                            bundle.putInt("payType", 2);
                            HashMap<String, Object> result = new HashMap<>();
                            result.put("getOrderInfo", true);
                            ActivityStack.getInstance().sendDataToActivity(MainActivity.class, result);
                            ActivityStack.getInstance().startActivityOrBackTo(OverSeaPaymentFailureActivity.class, false, bundle);
                        } else if (info.get("payResult").equals("cancel")) {
                            Bundle bundle = new Bundle();
                            if (submitOrderModel != null) {
                                bundle.putLong("ylxOrderId", submitOrderModel.orderId);
                            }
                            bundle.putInt("payType", 2);
                            HashMap<String, Object> result = new HashMap<>();
                            result.put("getOrderInfo", true);
                            ActivityStack.getInstance().sendDataToActivity(MainActivity.class, result);
                            ActivityStack.getInstance().startActivityOrBackTo(OverSeaPaymentFailureActivity.class, false, bundle);
                        }
                    }
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops events from reaching this destroyed activity, pairing with the register in
        // onCreate.
        EventBus.getDefault().unregister(this);
    }
}
