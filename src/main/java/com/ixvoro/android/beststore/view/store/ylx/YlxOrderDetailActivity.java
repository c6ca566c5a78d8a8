/*
 * Fetches one order by the id given to initData, renders it in showOrderDetail, and lets the user
 * cancel it, decline it, pay it or pay an added amount. Every fetch goes through
 * orderDetailCallback into showOrderDetail, whether it is the first one, the one after a cancel or
 * decline succeeds, or the one after the payment countdown ends. showOrderDetail rebuilds the
 * panels and stores the model in orderDetail for later clicks and callbacks. Status 6 starts a
 * countdown measured against server time, and status 24 shows the top-up panel. Payment runs
 * through the WeChat SDK, with the result arriving as an EventBus message, or through PaySignApi
 * and PaymentHelper, with the result arriving in payResultCallback; both use the stored orderType
 * to pick the result screen.
 */
package com.ixvoro.android.beststore.view.store.ylx;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.mm.opensdk.modelpay.PayReq;
import de.greenrobot.event.EventBus;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.CurrentTimeApi;
import com.ixvoro.android.beststore.api.OrderCancelRequester;
import com.ixvoro.android.beststore.api.StoreOrderDetailApi;
import com.ixvoro.android.beststore.api.PaySignApi;
import com.ixvoro.android.beststore.api.PaymentHelper;
import com.ixvoro.android.beststore.api.WechatPayApi;
import com.ixvoro.android.beststore.model.request.AddressRequestModel;
import com.ixvoro.android.beststore.model.response.PayModeList;
import com.ixvoro.android.beststore.model.response.StoreInfoModel;
import com.ixvoro.android.beststore.model.response.WechatPayInfoModel;
import com.ixvoro.android.beststore.model.response.YlxGetCartInfosChildModel;
import com.ixvoro.android.beststore.model.response.YlxGetOrderDetailModel;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.LogUtil;
import com.ixvoro.android.beststore.util.StringUtil;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.view.order.OrderSuccessActivity;
import com.ixvoro.android.beststore.view.store.oversea.OverSeaPaymentFailureActivity;
import com.ixvoro.android.beststore.widget.AlertDialog;
import com.ixvoro.android.beststore.widget.WaitingView;
import com.ixvoro.android.beststore.wxapi.WXPayEntryActivity;

import java.util.HashMap;

/**
 * Acts as its own click listener, so every listener set in initViews routes to the one switch on
 * view id in onClick.
 */
public class YlxOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.activity_ylx_order_detail_toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_ylx_order_detail_recyclerview_horizontal)
    RecyclerView recyclerviewHorizontal;
    @Bind(R.id.ylx_order_detail_tv_carrier_source)
    TextView tvCarrierSource;
    @Bind(R.id.ylx_order_detail_ll_waybill_number)
    LinearLayout llWaybillNumber;
    @Bind(R.id.activity_ylx_order_detail_ll_item)
    LinearLayout llItem;
    @Bind(R.id.activity_ylx_order_detail_tv_freight)
    TextView tvFreight;
    @Bind(R.id.activity_ylx_order_detail_tv_total_payable)
    TextView tvTotalPayable;
    @Bind(R.id.activity_ylx_order_detail_tv_order_code)
    TextView tvOrderCode;
    @Bind(R.id.activity_ylx_order_detail_tv_order_time)
    TextView tvOrderTime;
    @Bind(R.id.activity_ylx_order_detail_tv_pay_mode)
    TextView tvPayMode;
    @Bind(R.id.activity_ylx_order_detail_tv_payment_model)
    TextView tvPaymentModel;
    @Bind(R.id.activity_ylx_order_detail_tv_remarker)
    TextView tvRemarker;
    @Bind(R.id.activity_ylx_detail_ll_container)
    LinearLayout llContainer;
    @Bind(R.id.activity_ylx_order_detail_address_tv_name)
    TextView tvName;
    @Bind(R.id.activity_ylx_order_detail_address_tv_phone)
    TextView tvPhone;
    @Bind(R.id.activity_ylx_order_detail_tv_address)
    TextView tvAddress;
    // 待付款相关
    @Bind(R.id.activity_ylx_order_detail_tv_payment_status)
    TextView tvPaymentStatus;
    @Bind(R.id.activity_ylx_order_detail_tv_cancel)
    TextView tvCancel;
    @Bind(R.id.activity_ylx_order_detail_tv_payment)
    TextView tvPayment;
    @Bind(R.id.activity_ylx_order_detail_ll_to_pay)
    LinearLayout llToPayContainer;//包含取消付款、付款按钮
    @Bind(R.id.activity_ylx_order_detail_ll_wait_payment_container)
    LinearLayout llWaitPaymentContainer;//包含整个待付款模块
    @Bind(R.id.activity_ylx_order_detail_ll_replenishment)
    LinearLayout llReplenishment;//补付容器
    @Bind(R.id.activity_ylx_order_detail_ll_payment)
    LinearLayout llPayment;//付款
    @Bind(R.id.activity_ylx_order_detail_ll_no_wash_it)
    LinearLayout llNoWashIt;//不洗了布局
    @Bind(R.id.activity_ylx_order_detail_tv_no_wash_it)
    TextView tvNoWashIt;//不洗了按钮
    @Bind(R.id.activity_ylx_order_detail_tv_replenishment)
    TextView tvReplenishment;//补付款

    @Bind(R.id.activity_ylx_order_detail_ll_send_cothing)
    LinearLayout llSendClothing;//送回模块
    @Bind(R.id.activity_ylx_order_detail_tv_send_clothing)
    TextView tvSendClothing;

    @Bind(R.id.activity_ylx_order_detail_ll_clothes)
    LinearLayout llClothes;//取衣模块
    @Bind(R.id.activity_ylx_order_detail_clothes)
    TextView tvClothes;

    @Bind(R.id.activity_ylx_order_detail_ll_take_clothes)
    LinearLayout llTakeClothes;//取衣的名称时间等模块

    @Bind(R.id.activity_ylx_order_detail_ll_point_of_clothing)
    LinearLayout llPointOfClothing;//点位布局
    @Bind(R.id.activity_ylx_order_detail_ll_waybill_information)
    LinearLayout llWaybillInformation;

    @Bind(R.id.activity_ylx_order_detail_tv_point_address)
    TextView tvPointAddress;
    @Bind(R.id.activity_ylx_order_detail_address_tv_point_phone)
    TextView tvPointPhone;
    @Bind(R.id.activity_ylx_order_detail_address_tv_point_name)
    TextView tvPointName;
    @Bind(R.id.activity_ylx_order_detail_tv_verify_freight)
    TextView tvVerifyFreight;//运费/服务费
    @Bind(R.id.activity_ylx_order_detail_tv_deliverFee)
    TextView tvDeliverFee;//运费/服务费字样

    @Bind(R.id.activity_ylx_order_detail_tv_verify_total_payable)
    TextView tvVerifyTotalPayable;//校验总价
    @Bind(R.id.activity_ylx_order_detail_ll_cancel_order)
    LinearLayout llCancelOrder;//取消订单布局
    @Bind(R.id.activity_ylx_detail_ll_subscribe_person)
    LinearLayout llSubscribePerson;//预约人布局
    @Bind(R.id.activity_ylx_order_detail_tv_subscribe_person)
    TextView tvSubscribePerson;//预约人名称
    /**
     * Divider that is shown only in the non-zero delivery-mode layout, together with the
     * subscriber row.
     */
    @Bind(R.id.activity_ylx_order_detail_view_lines)
    View viewLines;
    @Bind(R.id.activity_ylx_order_detail_tv_saleprice)
    TextView tvSalePrice;//补款提示
    /**
     * At most one timer runs at a time. startCountdown cancels any earlier one first.
     * showOrderDetail cancels and clears it once the order is no longer at status 6, and onDestroy
     * does the same when the screen goes away.
     */
    private CountDownTimer countDownTimer;

    YlxArrivalSettingAdapter arrivalSettingAdapter;
    /**
     * Step labels for the progress row. Each index lines up with the same index in
     * selectedStatusIcons and statusIcons, so all four arrays must keep five entries in the same
     * order.
     */
    private String[] clothesStatusNames = {"取衣中", "运往中央工厂", "洗护中", "送回中", "已送回"};
    /**
     * Used in place of clothesStatusNames only when deliverMode is 1; only the first step label
     * differs.
     */
    private String[] deliverStatusNames = {"待送收衣点", "运往中央工厂", "洗护中", "送回中", "已送回"};

    private int[] selectedStatusIcons = {R.mipmap.take_off_clothing_selected, R.mipmap.to_central_factory_selected, R.mipmap.in_personal_care_selected, R.mipmap.send_back_selected, R.mipmap.returnd_selected};
    private int[] statusIcons = {R.mipmap.take_off_clothing, R.mipmap.to_central_factory, R.mipmap.in_personal_care, R.mipmap.send_back, R.mipmap.returnd};

    /**
     * Last model passed to showOrderDetail. It stays null until the first fetch succeeds, and the
     * click handlers and payment callbacks read its id, fees, extra amount and pay mode from it.
     */
    private YlxGetOrderDetailModel orderDetail;
    /**
     * Shared by the cancel and decline requests sent in operateOrder. On success it refetches the
     * order, so the screen shows the new status and not the old one.
     */
    OrderCancelRequester.ResultListener operateCallback = new OrderCancelRequester.ResultListener() {
        @Override
        public void onSuccess() {
            waitingView.hide();
            StoreOrderDetailApi api = new StoreOrderDetailApi(orderDetailCallback);
            if (orderDetail != null) {
                api.fetchOrderDetail(orderDetail.orderId);
            }
        }

        @Override
        public void onError(String msg) {
            waitingView.hide();
            CommonTools.showToast(msg);
        }
    };
    private WaitingView waitingView;
    /**
     * Remaining time in milliseconds from the last server-time reply. It is kept in a field so
     * countdownHandler can restart the countdown with it later.
     */
    private long countdownMillis = 0;


    /**
     * Handles only message 0. closeTimeCallback posts it with a 10 second delay when the computed
     * time is negative, and onDestroy removes it so it cannot fire after the screen is gone.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    startCountdown(countdownMillis);
                    break;
            }
        }
    };
    /**
     * Answers the server-time request made for status 6. The time left is measured against the
     * server's clock, not the device clock. A null time leaves the status text as showOrderDetail
     * set it, and a failure only shows a toast.
     */
    CurrentTimeApi.CurrentTimeListener closeTimeCallback = new CurrentTimeApi.CurrentTimeListener() {

        @Override
        public void onSuccess(Long data) {
            if (data != null) {
                // Converts to whole seconds, truncating toward zero, then adds one. A close time
                // 125,400 ms ahead gives 125 + 1 = 126 s, so countdownMillis becomes 126,000. A
                // close time 1,999 ms past gives -1 + 1 = 0, and 0 still takes the startCountdown
                // branch. Only a close time at least 2,000 ms past turns negative: -2,500 ms gives
                // -2 + 1 = -1 s.
                long closeTime = (orderDetail.closeTime - data) / 1000 + 1;
                countdownMillis = closeTime * 1000;
                if (countdownMillis >= 0) {
                    startCountdown(countdownMillis);
                } else {
                    // A negative value is not fetched again from the server. After 10 seconds
                    // countdownHandler passes this same value to startCountdown, and a
                    // CountDownTimer given a duration of zero or less finishes at once, so
                    // onFinish refetches the order.
                    countdownHandler.sendEmptyMessageDelayed(0, 10000);
                }
            }
        }

        @Override
        public void onFailure(String message) {
            CommonTools.showToast(message);
        }
    };
    /**
     * showOrderDetail sets this before orderDetailCallback reads it. It is false while the order
     * awaits payment (status 6) and true for every other status; when true, each successful fetch
     * tells MainActivity to reload its order list.
     */
    private boolean needRefreshOrder = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ylx_order_detail);
        // Must run after setContentView, because the views are looked up in the inflated layout.
        // It must also run before initViews, which uses the bound fields.
        ButterKnife.bind(this);
        // Lets onEventMainThread receive payment results; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initViews();
    }

    private void initViews() {
        // The toolbar arrow and onBackPressed both go to MainActivity with SelectedTab set to 1,
        // instead of just finishing this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putInt("SelectedTab", 1);
                ActivityStack.getInstance().startActivityOrBackTo(MainActivity.class, true, bundle);
            }
        });
        waitingView = new WaitingView(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewHorizontal.setLayoutManager(layoutManager);
        //初始化订单流转状态，默认取衣中状态
        arrivalSettingAdapter = new YlxArrivalSettingAdapter(this, clothesStatusNames, selectedStatusIcons, statusIcons, 0);
        // The first adapter shows the clothes-status labels with selected index 1, the same index
        // that showOrderDetail later sets for status 0. A loaded order then overrides it.
        arrivalSettingAdapter.setMode(0);
        arrivalSettingAdapter.setSelectedIndex(1);
        recyclerviewHorizontal.setAdapter(arrivalSettingAdapter);
        // All five views share this activity as their listener; onClick tells them apart by view
        // id.
        tvPayment.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvNoWashIt.setOnClickListener(this);
        tvReplenishment.setOnClickListener(this);
        llCancelOrder.setOnClickListener(this);
        //微信支付注册api
        wxApi = WXAPIFactory.createWXAPI(this, null);
        // The WeChat API has to be registered with an app id before sendReq in launchWechatPay can
        // start a payment.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");//将该app注册到微信
    }

    //根据传递过来的orderId请求数据
    @Override
    public void initData(Bundle params) {
        // Without ylxOrderId in the bundle nothing is fetched, so the screen keeps its initial
        // layout and orderDetail stays null.
        if (params != null && params.containsKey("ylxOrderId")) {
            long orderId = params.getLong("ylxOrderId");
            StoreOrderDetailApi api = new StoreOrderDetailApi(orderDetailCallback);
            api.fetchOrderDetail(orderId);
        }
    }

    private void showOrderDetail(YlxGetOrderDetailModel orderModel) {

        // Only deliverMode 1 swaps in the store-point step labels. Any other non-zero mode still
        // gets the point layout below but keeps the default labels. The status block further down
        // sets the new adapter's selected index.
        if (orderModel.deliverMode == 1) {
            // 使用送收衣点的流转状态
            arrivalSettingAdapter = new YlxArrivalSettingAdapter(this, deliverStatusNames, selectedStatusIcons, statusIcons, 0);
            recyclerviewHorizontal.setAdapter(arrivalSettingAdapter);
            arrivalSettingAdapter.notifyDataSetChanged();
        }
        // Stored here, before the status 6 branch below starts the server-time request, because
        // closeTimeCallback reads orderDetail.closeTime.
        orderDetail = orderModel;
        // Mode 0 shows the pick-up address and time panels and labels the fee as freight. Every
        // other mode shows the store point, its contact row and the divider, and labels the fee as
        // a service charge. In both modes the cancel row appears only at status 0.
        if (orderModel.deliverMode == 0) {
            //当orderStatus是待取衣时，才能显示取消订单按钮
            if (orderModel.orderStatus == 0) {
                llCancelOrder.setVisibility(View.VISIBLE);
            } else {
                llCancelOrder.setVisibility(View.GONE);
            }
            viewLines.setVisibility(View.GONE);
            llSubscribePerson.setVisibility(View.GONE);
            llClothes.setVisibility(View.VISIBLE);
            llSendClothing.setVisibility(View.GONE);
            llTakeClothes.setVisibility(View.VISIBLE);
            llPointOfClothing.setVisibility(View.GONE);
            tvDeliverFee.setText("运费");
        } else {
            if (orderModel.orderStatus == 0) {
                llCancelOrder.setVisibility(View.VISIBLE);
            } else {
                llCancelOrder.setVisibility(View.GONE);
            }
            viewLines.setVisibility(View.VISIBLE);
            llSubscribePerson.setVisibility(View.VISIBLE);
            llSendClothing.setVisibility(View.VISIBLE);
            llClothes.setVisibility(View.GONE);
            llTakeClothes.setVisibility(View.GONE);
            llPointOfClothing.setVisibility(View.VISIBLE);
            tvDeliverFee.setText("服务费");
        }
        // These five statuses show the progress row and hide the payment module. Every other
        // status, including 6 and 24, hides the row and shows the server's status text in its
        // place.
        if (orderModel.orderStatus == 0 || orderModel.orderStatus == 13 || orderModel.orderStatus == 15 || orderModel.orderStatus == 19 || orderModel.orderStatus == 22) {

            llWaitPaymentContainer.setVisibility(View.GONE);
            recyclerviewHorizontal.setVisibility(View.VISIBLE);
            llReplenishment.setVisibility(View.GONE);
            llToPayContainer.setVisibility(View.GONE);

            //根据订单状态来选择订单流转状态
            if (orderModel.orderStatus == 0) {
                // Maps status to step: 0 to 1, 13 to 2, 15 to 3, 19 to 4 and 22 to 5, so the
                // selected index rises as the order moves on.
                arrivalSettingAdapter.setSelectedIndex(1);
            } else if (orderModel.orderStatus == 13) {
                arrivalSettingAdapter.setSelectedIndex(2);
            } else if (orderModel.orderStatus == 15) {
                arrivalSettingAdapter.setSelectedIndex(3);
            } else if (orderModel.orderStatus == 19) {
                arrivalSettingAdapter.setSelectedIndex(4);
            } else if (orderModel.orderStatus == 22) {
                arrivalSettingAdapter.setSelectedIndex(5);
            }
            arrivalSettingAdapter.notifyDataSetChanged();
        } else {
            llReplenishment.setVisibility(View.GONE);
            llToPayContainer.setVisibility(View.GONE);
            recyclerviewHorizontal.setVisibility(View.GONE);
            llWaitPaymentContainer.setVisibility(View.VISIBLE);
            tvPaymentStatus.setText(orderModel.orderStatusStr);
        }
        // Runs after the block above, which for status 6 hid llToPayContainer, so this branch
        // shows it again along with the pay button and hides the decline button. The countdown's
        // text later replaces the status text.
        if (orderModel.orderStatus == 6) {
            needRefreshOrder = false;
            //单价错误不显示
            llNoWashIt.setVisibility(View.GONE);
            llPayment.setVisibility(View.VISIBLE);
            llToPayContainer.setVisibility(View.VISIBLE);
            // 尝试获取服务器时间，使用获取到的服务器时间去计算倒计时
            new CurrentTimeApi(closeTimeCallback).requestCurrentTime();
        } else {
            // 当订单状态不是待支付时,就需要从别的页面来到本页面时刷新订单列表
            needRefreshOrder = true;
            // Any other status stops a countdown left over from an earlier status 6 display on
            // this screen.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }
        // Status 24 shows again the top-up and button panels that the earlier branches hid, and
        // swaps the pay button for the top-up and decline buttons. The notice quotes
        // orderModel.extra as the amount still to pay.
        if (orderModel.orderStatus == 24) {
            llReplenishment.setVisibility(View.VISIBLE);
            llToPayContainer.setVisibility(View.VISIBLE);
            llNoWashIt.setVisibility(View.VISIBLE);
            llPayment.setVisibility(View.GONE);
            tvSalePrice.setText("衣服数量或品类与实际不符，需要补款" + orderModel.extra + "元");
            tvPaymentStatus.setText(orderModel.orderStatusStr);
        }

        // A null or empty list hides the whole waybill section.
        if (orderModel.trackingNumList != null && !orderModel.trackingNumList.isEmpty()) {
            llWaybillInformation.setVisibility(View.VISIBLE);
            int size = orderModel.trackingNumList.size();
            // Clears the rows from the previous display. showOrderDetail runs again on every
            // refetch, and without this the tracking numbers would be added twice. Each number
            // gets one TextView, kept to a single line and cut off with an ellipsis.
            llWaybillNumber.removeAllViews();

            for (int i = 0; i < size; i++) {
                String trackingNum = orderModel.trackingNumList.get(i);
                TextView textView = new TextView(this);
                textView.setText(trackingNum);
                textView.setTextSize(15);
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setLines(1);//设置行数
                textView.setEllipsize(TextUtils.TruncateAt.END);//超出省略号
                llWaybillNumber.addView(textView);
            }
            tvCarrierSource.setText(orderModel.carrierSource);
        } else {
            llWaybillInformation.setVisibility(View.GONE);
        }

        // Same rebuild for the item rows: one inflated SkuViewHolder per skuList entry, added in
        // list order.
        llItem.removeAllViews();
        for (int i = 0; i < orderModel.skuList.size(); i++) {
            YlxOrderDetailActivity.SkuViewHolder skuViewHolder = new YlxOrderDetailActivity.SkuViewHolder();
            skuViewHolder.bindSku(orderModel.skuList.get(i));
            llItem.addView(skuViewHolder.rootView);
        }
        // When the checked fee equals the ordered fee, only the checked one shows. Otherwise the
        // ordered fee is shown struck through beside it: a deliverFee of 10 and a verifyDeliverFee
        // of 15 show a crossed-out ¥10 next to ¥15.
        if (orderModel.deliverFee.equals(orderModel.verifyDeliverFee)) {
            tvFreight.setVisibility(View.GONE);
            tvVerifyFreight.setText("¥" + orderModel.verifyDeliverFee);
        } else {
            tvFreight.setVisibility(View.VISIBLE);
            tvFreight.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvFreight.setText("¥" + orderModel.deliverFee);
            tvVerifyFreight.setText("¥" + orderModel.verifyDeliverFee);
        }
        // Same rule for the item total: totalSkuAmount is shown struck through only when it
        // differs from verifyTotalSkuAmount.
        if (orderModel.totalSkuAmount.equals(orderModel.verifyTotalSkuAmount)) {
            tvTotalPayable.setVisibility(View.GONE);
            tvVerifyTotalPayable.setText("¥" + orderModel.verifyTotalSkuAmount);
        } else {
            tvTotalPayable.setVisibility(View.VISIBLE);
            tvTotalPayable.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvTotalPayable.setText("¥" + orderModel.totalSkuAmount);
            tvVerifyTotalPayable.setText("¥" + orderModel.verifyTotalSkuAmount);
        }


        tvOrderCode.setText(orderModel.orderCode);
        tvOrderTime.setText(orderModel.createTime);
        tvClothes.setText(String.valueOf(orderModel.fetchTime));
        tvSendClothing.setText(orderModel.deliverTime);
        PayModeList model = orderModel.payMode;
        tvPayMode.setText(model.label);
        tvPaymentModel.setText(orderModel.payStatusStr);
        // An empty remark hides the whole remark row instead of showing a blank line.
        if (StringUtil.isEmpty(orderModel.remark)) {
            llContainer.setVisibility(View.GONE);
        } else {
            llContainer.setVisibility(View.VISIBLE);
            tvRemarker.setText(orderModel.remark);
        }

        AddressRequestModel addressModel = orderModel.fetchInfo;
        StoreInfoModel storeInfo = orderModel.storeInfo;

        // Address and store fields are filled only when their model is present, so a missing one
        // leaves the earlier text in place. The address lines join their parts with no separator.
        if (addressModel != null) {
            tvName.setText(addressModel.receiver);
            tvPhone.setText(addressModel.mobilePhone);
            tvAddress.setText(addressModel.city + addressModel.county + addressModel.street + addressModel.addressName);
        }
        if (storeInfo != null) {
            tvPointName.setText(storeInfo.storeName);
            tvPointPhone.setText(storeInfo.mobile);
            tvPointAddress.setText(storeInfo.city + storeInfo.county + storeInfo.detailAddress);
            tvSubscribePerson.setText(storeInfo.consigneeName + " " + storeInfo.consigneePhone);
        }
    }

    @Override
    public void onClick(View v) {

        // The cancel text and the cancel row both open the same confirmation. Pay uses order type
        // 1 and top-up uses order type 2, and that type later decides the result screen.
        switch (v.getId()) {
            case R.id.activity_ylx_order_detail_tv_cancel:
                //取消订单
                showCancelConfirm();
                break;
            case R.id.activity_ylx_order_detail_tv_payment:
                if (orderDetail != null) {
                    requestPayment(orderDetail.orderId, 1, "");
                }
                break;
            case R.id.activity_ylx_order_detail_tv_no_wash_it:
                // The dialog quotes cityDeliverFee as the charge that is kept. Only confirming
                // sends the decline request, operation type 1.
                new AlertDialog(this, "将扣除运费" + orderDetail.cityDeliverFee + "元，剩余钱返回到支付账户，衣物会快递退回，您是否确定不洗了？", "再考虑一下", "确定不洗", new AlertDialog.AlertDialogListener() {
                    @Override
                    public void onConfirm() {
                        if (orderDetail != null) {
                            operateOrder(1, orderDetail.orderId);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }).showDialog();
                break;
            case R.id.activity_ylx_order_detail_tv_replenishment:
                if (orderDetail != null) {
                    requestPayment(orderDetail.orderId, 2, orderDetail.extra);
                }
                break;
            case R.id.activity_ylx_order_detail_ll_cancel_order:
                //预约取衣时期的取消订单
                showCancelConfirm();
                break;
        }
    }

    /**
     * Confirming sends operation type 0 through operateOrder; choosing no does nothing.
     */
    private void showCancelConfirm() {
        AlertDialog dialog = new AlertDialog(this, "取消", "否", "是", new AlertDialog.AlertDialogListener() {
            @Override
            public void onConfirm() {
                if (orderDetail != null) {
                    operateOrder(0, orderDetail.orderId);
                }
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.setContent("是否取消该订单?");
        dialog.showDialog();
    }

    /**
     * Type 1 (decline) sends orderDetail.refund with the request, and type 0 (cancel) sends an
     * empty string. In both cases operateCallback handles the reply.
     */
    private void operateOrder(int operateType, long orderId) {
        OrderCancelRequester requester = new OrderCancelRequester(operateCallback);
        if (operateType == 1) {//代表不洗了的意思
            if (orderDetail != null) {
                requester.cancelOrder(operateType, orderId, orderDetail.refund);
            }
        } else {//代表取消
            requester.cancelOrder(operateType, orderId, "");
        }
        // The waiting view stays up until operateCallback hides it on success or on error.
        waitingView.show();
    }

    @Override
    public void onReceiveData(HashMap<String, Object> data) {
    }

    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putInt("SelectedTab", 1);
        ActivityStack.getInstance().startActivityOrBackTo(MainActivity.class, true, bundle);
    }

    /**
     * 启动倒计时
     */
    private synchronized void startCountdown(long millisInFuture) {
        // Cancels the old timer first, so a restart never leaves two timers writing the status
        // text.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Ticks every second, although the text only changes when the minute count changes.
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole minutes: 125,000 ms gives 125 / 60 = 2, plus 1 = 3 minutes,
                // and 59,000 ms gives 0 + 1 = 1.
                millisUntilFinished = millisUntilFinished / 1000 / 60 + 1;
                if (millisUntilFinished <= 1) {
                    millisUntilFinished = 1;
                }
                tvPaymentStatus.setText("待付款(还剩" + millisUntilFinished + "分钟)");
            }

            @Override
            public void onFinish() {
                // Refetches the order so its new status replaces the countdown. needRefreshOrder
                // is set to true here, but showOrderDetail sets it again from the new status
                // before orderDetailCallback reads it.
                if (orderDetail != null) {
                    StoreOrderDetailApi api = new StoreOrderDetailApi(orderDetailCallback);
                    api.fetchOrderDetail(orderDetail.orderId);
                }
                needRefreshOrder = true;
                countDownTimer.cancel();
            }

        };
        countDownTimer.start();
    }


    /**
     * Receives every fetch result: initData, operateCallback and the countdown's onFinish all use
     * it. A null model is ignored, and a failure only shows a toast.
     */
    StoreOrderDetailApi.OrderDetailListener orderDetailCallback = new StoreOrderDetailApi.OrderDetailListener() {

        @Override
        public void onSuccess(YlxGetOrderDetailModel orderModel) {

            if (orderModel != null) {
                showOrderDetail(orderModel);
                // Read after showOrderDetail has set it for the new status, so MainActivity is
                // asked to reload its list unless the order is still awaiting payment.
                if (needRefreshOrder) {
                    // 返回订单列表后刷新订单列表
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("getOrderInfo", true);
                    ActivityStack.getInstance().sendDataToActivity(MainActivity.class, params);
                }
            }
        }

        @Override
        public void onOrderDetailFailure(String message) {
            CommonTools.showToast(message);
        }
    };

    /**
     * orderType 1 pays the order, and 2 pays the added amount taken from orderDetail.extra.
     * payMode.value picks the route: 1 is WeChat and 2 is PaySignApi. Any other value sends
     * nothing and shows no waiting view.
     */
    private void requestPayment(long orderId, int orderType, String extra) {
        // Kept in a field because the result arrives later, in payResultCallback or
        // onEventMainThread, and both route by it.
        this.orderType = orderType;
        if (orderDetail.payMode.value == 1) {
            // If WeChat is not installed, the user only sees a toast and no request is sent.
            if (CommonTools.isWeChatInstalled(this)) {
                WechatPayApi wechatPayApi = new WechatPayApi(wechatPayCallback);
                //单价错误支付时，需要实际支付的金额
                if (orderType == 2) {
                    wechatPayApi.requestPrepay(orderId, orderType, orderDetail.extra);
                } else {
                    wechatPayApi.requestPrepay(orderId, orderType, "");
                }
                // Stays visible after a good prepay reply. onEventMainThread hides it when the
                // WeChat result arrives, and wechatPayCallback hides it on a null or failed reply.
                waitingView.show();
            } else {
                CommonTools.showToast("抱歉,您未安装微信");
            }
        } else if (orderDetail.payMode.value == 2) {
            // Signed-order route: the same orderType and extra rules apply, and alipayCallback
            // takes the reply.
            PaySignApi signApi = new PaySignApi(alipayCallback);
            if (orderType == 2) {
                signApi.fetchPaySign(orderId, orderType, orderDetail.extra);
            } else {
                signApi.fetchPaySign(orderId, orderType, "");
            }
            waitingView.show();
        }
    }

    /**
     * Takes the signed order string from PaySignApi and hands it to PaymentHelper.pay2, which
     * reports the outcome to payResultCallback.
     */
    PaySignApi.PaySignListener alipayCallback = new PaySignApi.PaySignListener() {
        @Override
        public void onSuccess(String data) {
            waitingView.hide();
            PaymentHelper helper = new PaymentHelper(YlxOrderDetailActivity.this);
            helper.pay2(data, payResultCallback);
        }

        @Override
        public void onError(String message) {
            waitingView.hide();
            CommonTools.showToast(message);
        }
    };


    /**
     * Both outcomes tell MainActivity to reload its list before moving on. A top-up (orderType 2)
     * goes to the top-up success or failure screen. A normal payment goes to the shared order
     * screens with fromOrderList set, and the bundle carries payType 1.
     */
    PaymentHelper.PayCallback payResultCallback = new PaymentHelper.PayCallback() {
        @Override
        public void onPaySuccess() {
            Bundle bundle = new Bundle();
            if (orderDetail != null) {
                bundle.putLong("ylxOrderId", orderDetail.orderId);
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("getOrderInfo", true);
            bundle.putInt("payType", 1);
            ActivityStack.getInstance().sendDataToActivity(MainActivity.class, params);
            if (orderType == 2) {
                ActivityStack.getInstance().startActivityOrBackTo(YlxSuccessActivity.class, true, bundle);
            } else {
                bundle.putBoolean("fromOrderList", true);
                ActivityStack.getInstance().startActivityOrBackTo(OrderSuccessActivity.class, true, bundle);
            }
            // Only the success path closes the top activity after navigating; the failure path
            // leaves the stack as startActivityOrBackTo left it.
            ActivityStack.getInstance().finishTopActivity();
        }

        @Override
        public void onPayFailure(String errorMsg) {
            //支付失败跳转界面
            Bundle bundle = new Bundle();
            if (orderDetail != null) {
                bundle.putLong("ylxOrderId", orderDetail.orderId);
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("getOrderInfo", true);
            bundle.putInt("payType", 1);
            ActivityStack.getInstance().sendDataToActivity(MainActivity.class, params);
            if (orderType == 2) {
                ActivityStack.getInstance().startActivityOrBackTo(YlxFailureToFillActivity.class, true, bundle);
            } else {
                bundle.putBoolean("fromOrderList", true);
                ActivityStack.getInstance().startActivityOrBackTo(OverSeaPaymentFailureActivity.class, true, bundle);
            }
        }
    };

    /**
     * A null prepay reply just hides the waiting view; a non-null one opens WeChat.
     */
    WechatPayApi.WechatPayListener wechatPayCallback = new WechatPayApi.WechatPayListener() {
        @Override
        public void onSuccess(WechatPayInfoModel data) {
            if (data == null) {
                waitingView.hide();
            } else {
                launchWechatPay(data);
            }
        }

        @Override
        public void onError(String message) {
            waitingView.hide();
            CommonTools.showToast(message);
        }
    };

    /**
     * 唤醒微信支付
     */
    private void launchWechatPay(WechatPayInfoModel weChatPayInfo) {
        // Copies the server's signed prepay fields into PayReq unchanged. WeChat checks them
        // against sign, so changing any of them here would make the request fail.
        PayReq req = new PayReq();
        req.appId = weChatPayInfo.appId;
        req.partnerId = weChatPayInfo.partnerid;
        req.prepayId = weChatPayInfo.prepayid;
        req.nonceStr = weChatPayInfo.nonceStr;
        req.timeStamp = weChatPayInfo.timeStamp;
        req.sign = weChatPayInfo.sign;
        req.packageValue = weChatPayInfo.packageStr;
        wxApi.sendReq(req);
        // Set right after sendReq. onEventMainThread acts only on messages whose sendTo equals
        // this same string, YlxOrderDetail.
        WXPayEntryActivity.payTarget = "YlxOrderDetail";
        LogUtil.logWarning("微信支付 ", "YlxOrderDetail 调起微信准备支付 ==============");
    }

    private int orderType = 0;
    private IWXAPI wxApi;

    /**
     * EventBus calls this on the main thread for every posted HashMap. It first hides the waiting
     * view, whatever the message, and then acts only on messages addressed to YlxOrderDetail that
     * carry a payResult.
     */
    public void onEventMainThread(HashMap<String, Object> messageMap) {
        waitingView.hide();
        if (messageMap != null && messageMap.containsKey("sendTo")
                && messageMap.get("sendTo").equals("YlxOrderDetail")) {
            if (messageMap.containsKey("payResult")) {
                // The success case mirrors payResultCallback.onPaySuccess, except that it puts no
                // payType in the bundle.
                if (messageMap.get("payResult").equals("success")) {

                    Bundle bundle = new Bundle();
                    if (orderDetail != null) {
                        bundle.putLong("ylxOrderId", orderDetail.orderId);
                    }
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("getOrderInfo", true);
                    ActivityStack.getInstance().sendDataToActivity(MainActivity.class, params);
                    if (orderType == 2) {
                        ActivityStack.getInstance().startActivityOrBackTo(YlxSuccessActivity.class, true, bundle);
                    } else {
                        bundle.putBoolean("fromOrderList", true);
                        ActivityStack.getInstance().startActivityOrBackTo(OrderSuccessActivity.class, true, bundle);
                    }
                    ActivityStack.getInstance().finishTopActivity();
                } else if (messageMap.get("payResult").equals("failed")) {
                    // failed and cancel are handled the same way, with payType 2 instead of the 1
                    // used on the PaySignApi path, and neither of them closes this screen.
                    Bundle bundle = new Bundle();
                    bundle.putLong("ylxOrderId", orderDetail.orderId);
                    bundle.putInt("payType", 2);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("getOrderInfo", true);
                    ActivityStack.getInstance().sendDataToActivity(MainActivity.class, params);
                    if (orderType == 2) {
                        ActivityStack.getInstance().startActivityOrBackTo(YlxFailureToFillActivity.class, true, bundle);
                    } else {
                        bundle.putBoolean("fromOrderList", true);
                        ActivityStack.getInstance().startActivityOrBackTo(OverSeaPaymentFailureActivity.class, true, bundle);
                    }
                } else if (messageMap.get("payResult").equals("cancel")) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("ylxOrderId", orderDetail.orderId);
                    bundle.putInt("payType", 2);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("getOrderInfo", true);
                    ActivityStack.getInstance().sendDataToActivity(MainActivity.class, params);

                    if (orderType == 2) {
                        ActivityStack.getInstance().startActivityOrBackTo(YlxFailureToFillActivity.class, true, bundle);
                    } else {
                        bundle.putBoolean("fromOrderList", true);
                        ActivityStack.getInstance().startActivityOrBackTo(OverSeaPaymentFailureActivity.class, true, bundle);
                    }
                }
            }
        }
    }

    /**
     * An inner class, not a static one, because it inflates its row with the activity as context.
     * showOrderDetail creates one per SKU row.
     */
    class SkuViewHolder {
        @Bind(R.id.view_ylx_order_sku_item_tv_name)
        TextView tvName;
        @Bind(R.id.view_ylx_order_sku_item_tv_count)
        TextView tvCount;
        @Bind(R.id.view_ylx_order_sku_item_tv_verify_count)
        TextView tvVerifyCount;
        @Bind(R.id.view_ylx_order_sku_item_tv_total_price)
        TextView tvPrice;
        public View rootView;

        /**
         * Inflates with no parent, so the caller must add rootView to a container itself, as
         * showOrderDetail does with llItem. Binding then runs against that root.
         */
        public SkuViewHolder() {
            rootView = View.inflate(YlxOrderDetailActivity.this,
                    R.layout.view_ylx_order_sku_item, null);

            ButterKnife.bind(this, rootView);
        }

        /**
         * Shows the ordered count next to the checked count. Equal counts hide the ordered one;
         * different counts show it struck through, so a num of 3 and a verifyNum of 2 show a
         * crossed-out ×3 next to ×2.
         */
        public void bindSku(YlxGetCartInfosChildModel sku) {

            tvName.setText(sku.skuName);
            tvCount.setText("x" + sku.num);
            tvPrice.setText("¥" + sku.skuAmount);
            if (sku.num == sku.verifyNum) {
                tvCount.setVisibility(View.GONE);
                tvVerifyCount.setText("×" + sku.verifyNum);
            } else {
                tvCount.setVisibility(View.VISIBLE);
                tvCount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvCount.setText("×" + sku.num);
                tvVerifyCount.setText("×" + sku.verifyNum);
            }

        }
    }

    /**
     * Unregisters from EventBus to match onCreate. It also drops a pending countdown restart and
     * stops the timer, so neither touches the views after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        countdownHandler.removeMessages(0);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
