/*
 * Shows the confirmation step of an arrival order and pays for it through Alipay or WeChat.
 * initData parses the order JSON passed in the bundle, fills in the totals and one row per SKU,
 * and preselects Alipay. Submitting sends the order and keeps the returned YlxSubmitOrderModel,
 * then fetches an Alipay sign or a WeChat prepay for its orderId. Alipay results come back through
 * payResultCallback and WeChat results as an EventBus map in onEventMainThread, and both lead to
 * the success screen or the failure screen with the saved order id. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy.
 */
package com.ixvoro.android.beststore.view.store.ylx;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.ixvoro.android.beststore.model.response.YlxGetCartInfosChildModel;
import com.ixvoro.android.beststore.model.response.YlxSubmitOrderModel;
import com.ixvoro.android.beststore.model.response.YlxToArrialOrderModel;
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

/**
 * Acts as the click listener for the two payment rows and the submit button.
 */
public class YlxToArrivalConfrimActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.activity_to_arrival_confrim_toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_to_arrival_confrim_recyclerview_horizontal)
    RecyclerView recyclerviewHorizontal;
    @Bind(R.id.activity_to_arrival_confrim_checkbox_alipay)
    CheckBox checkboxAlipay;
    @Bind(R.id.activity_to_arrival_confrim_checkbox_we_chat)
    CheckBox checkboxWeChat;
    @Bind(R.id.activity_to_arrival_confrim_ll_alipay)
    LinearLayout llAlipay;
    @Bind(R.id.activity_ylx_confrim_order_ll_we_chat)
    LinearLayout llWeChat;
    @Bind(R.id.activity_to_arrival_confrim_tv_freight)
    TextView tvFreight;
    @Bind(R.id.activity_to_arrival_confrim_tv_total_payable)
    TextView tvTotalPayable;
    @Bind(R.id.activity_to_arrival_confrim_et_remark)
    EditText etRemark;
    @Bind(R.id.activity_to_arrival_confrim_tv_order_amount)
    TextView tvOrderAmount;
    @Bind(R.id.activity_to_arrival_confrim_tv_submit)
    TextView tvSubmit;
    @Bind(R.id.activity_to_arrival_confrim_ll_item)
    LinearLayout llItem;
    private WaitingView waitingView;

    /**
     * Labels of the four steps in the horizontal progress strip; each index matches the same index
     * in selectedIcons and unselectedIcons.
     */
    private String[] titles = {"选择收衣点", "确认订单", "完成付款", "送衣至收衣点"};
    private int[] selectedIcons = {R.mipmap.ylx_point_of_clothing, R.mipmap.ylx_confrim_order, R.mipmap.ylx_ok_pay, R.mipmap.ylx_point};
    /**
     * Only the first two steps differ from selectedIcons; the last two use the same images in both
     * states.
     */
    private int[] unselectedIcons = {R.mipmap.ylx_no_point_of_clothing, R.mipmap.ylx_no_confrim_order, R.mipmap.ylx_ok_pay, R.mipmap.ylx_point};
    /**
     * Parsed in initData; it stays null if the bundle lacks it or the JSON fails to parse, and
     * submitOrder then sends nothing.
     */
    private YlxToArrialOrderModel arrivalOrderModel;
    /**
     * Set by submitOrderCallback on a non-null response and read by every payment-result handler
     * for the order id and promotion hint; while it is null those bundles go out without them.
     */
    private YlxSubmitOrderModel submitOrderModel;
    /**
     * Created in initView and used by launchWechatPay to send the pay request.
     */
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_arrival_confrim);
        ButterKnife.bind(this);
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
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewHorizontal.setLayoutManager(linearLayoutManager);
        YlxArrivalSettingAdapter adapter = new YlxArrivalSettingAdapter(this, titles, selectedIcons, unselectedIcons, 0);
        adapter.setMode(1);
        // The strip marks index 2, the third of the four titles, as the current step.
        adapter.setSelectedIndex(2);
        recyclerviewHorizontal.setAdapter(adapter);
        tvSubmit.setOnClickListener(this);
        llAlipay.setOnClickListener(this);
        llWeChat.setOnClickListener(this);
        // The app is registered with the WeChat SDK here, before launchWechatPay can send a PayReq
        // through it.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void initData(Bundle bundle) {
        // Does nothing when the bundle is null or lacks the key; on a parse failure only the stack
        // trace is printed, so the screen stays empty and submitOrder has no order to send.
        if (bundle != null && bundle.containsKey("arrialOrderModel")) {
            String arrivalJson = bundle.getString("arrialOrderModel");
            try {
                arrivalOrderModel = JsonUtil.fromJson(arrivalJson, YlxToArrialOrderModel.class);
                showOrderInfo(arrivalOrderModel);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void showOrderInfo(YlxToArrialOrderModel orderInfo) {
        // Freight comes from deliverFee, while the payable total and the order amount both show
        // totalSkuAmount as received, without adding deliverFee.
        tvFreight.setText("￥" + orderInfo.deliverFee);
        tvTotalPayable.setText("￥" + orderInfo.totalSkuAmount);
        tvOrderAmount.setText("￥" + orderInfo.totalSkuAmount);
        int len = orderInfo.skuList.size();
        // Each SKU gets its own inflated row appended to llItem; rows are never removed, so a
        // second call would append the whole list again.
        for (int i = 0; i < len; i++) {
            YlxGetCartInfosChildModel childModel = orderInfo.skuList.get(i);
            SkuViewHolder holder = new SkuViewHolder();
            holder.bindSku(childModel);
            llItem.addView(holder.itemView);
        }
        // Alipay starts checked, so submitting works without touching the payment rows.
        checkboxAlipay.setChecked(true);
    }

    @Override
    public void onReceiveData(HashMap<String, Object> data) {

    }

    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishTopActivity();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping a row clears the other box and flips its own, so at most one box is checked;
            // for example, with Alipay checked, tapping the WeChat row leaves only WeChat checked,
            // while tapping the Alipay row leaves both boxes clear.
            case R.id.activity_to_arrival_confrim_ll_alipay:
                if (checkboxWeChat.isChecked()) {
                    checkboxWeChat.setChecked(false);
                }
                if (checkboxAlipay.isChecked()) {
                    checkboxAlipay.setChecked(false);
                } else {
                    checkboxAlipay.setChecked(true);
                }
                break;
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
            case R.id.activity_to_arrival_confrim_tv_submit:
                // With both boxes clear, the tap is ignored without any message.
                if (checkboxAlipay.isChecked() || checkboxWeChat.isChecked()) {
                    submitOrder();
                }
                break;
        }
    }

    private void submitOrder() {
        // The installed-app check runs before any request, so a WeChat payment never creates an
        // order on a device without WeChat.
        if (checkboxWeChat.isChecked() && !CommonTools.isWeChatInstalled(this)) {
            CommonTools.showToast("抱歉,您未安装微信");
        } else {
            OrderSubmitApi api = new OrderSubmitApi(submitOrderCallback);
            if (arrivalOrderModel != null) {
                long cityId = arrivalOrderModel.cityId;
                String consignee = arrivalOrderModel.consigneeName;
                String consigneePhone = arrivalOrderModel.consigneePhone;
                int deliverMode = arrivalOrderModel.deliverMode;
                String platform = "Android";
                // payType stays 0 only if neither box is checked, which onClick already rules out;
                // Alipay sends 2 and WeChat sends 1.
                int payType = 0;
                if (checkboxAlipay.isChecked()) {
                    payType = 2;
                }
                if (checkboxWeChat.isChecked()) {
                    payType = 1;
                }
                String totalAmount = arrivalOrderModel.totalSkuAmount;
                // The remark is trimmed before the emoji check, and a remark that fails the check
                // stops the submission with a toast.
                String remark = etRemark.getText().toString().trim();
                if (CommonTools.containsEmoji(remark)) {
                    CommonTools.showToast("备注信息不能包含特殊字符！");
                } else {
                    api.submitOrder(cityId, consignee, consigneePhone, deliverMode, platform, payType, remark, arrivalOrderModel.skuList, arrivalOrderModel.storeId, totalAmount, arrivalOrderModel.deliverTime);
                    // The waiting view is shown after the request is sent and is hidden by the
                    // submit, sign and prepay callbacks or by onEventMainThread.
                    waitingView.show();
                }
            }
        }
    }

    /**
     * Handles the order-creation response; a null model only hides the waiting view.
     */
    OrderSubmitApi.OrderSubmitListener submitOrderCallback = new OrderSubmitApi.OrderSubmitListener() {
        @Override
        public void onSuccess(YlxSubmitOrderModel orderModel) {
            waitingView.hide();
            if (orderModel != null) {
                // Kept so that the later payment-result handlers can pass the order id on.
                submitOrderModel = orderModel;
                HashMap<String, Object> map = new HashMap<>();
                map.put("getOrderInfo", true);
                map.put("refresh", true);
                // The home page and main screens are told to reload order info before payment
                // starts, so they refresh even if payment later fails.
                ActivityStack.getInstance().sendDataToActivity(YlxHomePageActivity.class, map);
                ActivityStack.getInstance().sendDataToActivity(MainActivity.class, map);
                // The payment route is chosen from the boxes as they stand when the response
                // arrives, not as they stood when submit was tapped.
                if (checkboxAlipay.isChecked()) {//支付宝支付
                    PaySignApi paySignApi = new PaySignApi(alipayPayCallback);
                    paySignApi.fetchPaySign(orderModel.orderId, 1, "");
                } else if (checkboxWeChat.isChecked()) {//微信支付
                    WechatPayApi paySignApi = new WechatPayApi(wechatPayCallback);
                    paySignApi.requestPrepay(orderModel.orderId, 1, "");
                }
            } else {
                waitingView.hide();
            }
        }

        @Override
        public void onError(String errorMsg) {
            waitingView.hide();
            CommonTools.showToast(errorMsg);
        }
    };

    /**
     * Receives the signed Alipay order string and hands it to PaymentHelper.pay2, whose result
     * arrives in payResultCallback.
     */
    PaySignApi.PaySignListener alipayPayCallback = new PaySignApi.PaySignListener() {
        @Override
        public void onSuccess(String payInfo) {
            waitingView.hide();
            new PaymentHelper(YlxToArrivalConfrimActivity.this).pay2(payInfo, payResultCallback);
        }

        @Override
        public void onError(String errorMsg) {
            waitingView.hide();
            CommonTools.showToast(errorMsg);
        }
    };

    /**
     * Handles the Alipay outcome: success opens OrderSuccessActivity with the order id and the
     * promote text under "hint", and failure opens the failure screen with payType 1. Both first
     * tell MainActivity to fetch order info again.
     */
    PaymentHelper.PayCallback payResultCallback = new PaymentHelper.PayCallback() {
        @Override
        public void onPaySuccess() {
            Bundle b = new Bundle();
            if (submitOrderModel != null) {
                b.putLong("ylxOrderId", submitOrderModel.orderId);
                b.putString("hint", submitOrderModel.promote);
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("getOrderInfo", true);
            ActivityStack.getInstance().sendDataToActivity(MainActivity.class, map);
            ActivityStack.getInstance().startActivityOrBackTo(OrderSuccessActivity.class, false, b);
        }

        @Override
        public void onPayFailure(String errorMsg) {
            Bundle b = new Bundle();
            if (submitOrderModel != null) {
                b.putLong("ylxOrderId", submitOrderModel.orderId);
            }
            b.putInt("payType", 1);
            HashMap<String, Object> map = new HashMap<>();
            map.put("getOrderInfo", true);
            ActivityStack.getInstance().sendDataToActivity(MainActivity.class, map);
            ActivityStack.getInstance().startActivityOrBackTo(OverSeaPaymentFailureActivity.class, false, b);
        }
    };

    /**
     * A null prepay model only hides the waiting view, with no message; otherwise the WeChat
     * client is launched.
     */
    WechatPayApi.WechatPayListener wechatPayCallback = new WechatPayApi.WechatPayListener() {
        @Override
        public void onSuccess(WechatPayInfoModel model) {
            if (model == null) {
                waitingView.hide();
            } else {
                launchWechatPay(model);
            }
        }

        @Override
        public void onError(String errorMsg) {
            waitingView.hide();
            CommonTools.showToast(errorMsg);
        }
    };

    /**
     * Copies the server's prepay fields one to one into a PayReq and sends it through wxApi.
     */
    private void launchWechatPay(WechatPayInfoModel model) {
        PayReq req = new PayReq();
        req.appId = model.appId;
        req.partnerId = model.partnerid;
        req.prepayId = model.prepayid;
        req.nonceStr = model.nonceStr;
        req.timeStamp = model.timeStamp;
        req.sign = model.sign;
        req.packageValue = model.packageStr;
        wxApi.sendReq(req);
        // This is the same string that onEventMainThread expects in sendTo, marking the WeChat
        // result as belonging to this screen.
        WXPayEntryActivity.payTarget = "YlxToArrivalConfirm";
    }

    /**
     * EventBus calls this on the main thread for each posted HashMap; the waiting view is hidden
     * for every such event, even one meant for another screen.
     */
    public void onEventMainThread(HashMap<String, Object> data) {
        waitingView.hide();
        if (data != null) {
            if (data.containsKey("sendTo") && data.get("sendTo").equals("YlxToArrivalConfirm")) {
                if (data.containsKey("payResult")) {
                    // Success mirrors the Alipay success path; failed and cancel both open the
                    // failure screen with payType 2, and any other payResult value does nothing
                    // more.
                    if (data.get("payResult").equals("success")) {
                        Bundle b = new Bundle();
                        if (submitOrderModel != null) {
                            b.putLong("ylxOrderId", submitOrderModel.orderId);
                            b.putString("hint", submitOrderModel.promote);
                        }
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("getOrderInfo", true);
                        ActivityStack.getInstance().sendDataToActivity(MainActivity.class, map);
                        ActivityStack.getInstance().startActivityOrBackTo(OrderSuccessActivity.class, false, b);
                    } else if (data.get("payResult").equals("failed")) {
                        Bundle b = new Bundle();
                        if (submitOrderModel != null) {
                            b.putLong("ylxOrderId", submitOrderModel.orderId);
                        }
                        b.putInt("payType", 2);
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("getOrderInfo", true);
                        ActivityStack.getInstance().sendDataToActivity(MainActivity.class, map);
                        ActivityStack.getInstance().startActivityOrBackTo(OverSeaPaymentFailureActivity.class, false, b);
                    } else if (data.get("payResult").equals("cancel")) {
                        Bundle b = new Bundle();
                        if (submitOrderModel != null) {
                            b.putLong("ylxOrderId", submitOrderModel.orderId);
                        }
                        b.putInt("payType", 2);
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("getOrderInfo", true);
                        ActivityStack.getInstance().sendDataToActivity(MainActivity.class, map);
                        ActivityStack.getInstance().startActivityOrBackTo(OverSeaPaymentFailureActivity.class, false, b);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the subscriber added in onCreate, so EventBus stops delivering pay results to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * One SKU row for llItem, built for each item in showOrderInfo.
     */
    class SkuViewHolder {
        public View itemView;
        @Bind(R.id.view_confirm_order_commodity_item_tv_name)
        TextView tvName;
        @Bind(R.id.view_confirm_order_commodity_item_tv_count)
        TextView tvCount;
        @Bind(R.id.view_confirm_order_commodity_item_tv_total_price)
        TextView tvPrice;

        public SkuViewHolder() {
            // Inflated with no parent; showOrderInfo attaches it by adding itemView to llItem.
            itemView = View.inflate(YlxToArrivalConfrimActivity.this, R.layout.view_confirm_order_commodity_item, null);
            // Must run before bindSku, which writes to the three views found here.
            ButterKnife.bind(this, itemView);
        }

        public void bindSku(YlxGetCartInfosChildModel sku) {
            tvName.setText(sku.skuName);
            // A sku with num 3 and skuAmount "12.00" shows "x3" and "¥12.00".
            tvCount.setText("x" + sku.num);
            tvPrice.setText("¥" + sku.skuAmount);
        }

    }
}
