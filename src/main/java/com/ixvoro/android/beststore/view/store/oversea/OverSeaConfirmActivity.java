/*
 * Runs the overseas order confirmation flow. `initData` parses a JSON confirm model and fills the
 * address, credential, SKU and total views. `onReceiveData` applies address and credential results
 * passed back through `ActivityStack`. Submitting first checks which rows are visible. It then
 * chains the submit API, the sign API and `PaymentHelper`, each callback hiding the waiting view
 * before starting the next step. The fields `contactAddress`, `credentialsInfo`, `confirmModel`
 * and `submitOrderModel` carry state between these steps, and views bound in `onCreate` must exist
 * before any of them run.
 */
package com.ixvoro.android.beststore.view.store.oversea;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.AddressDetailApi;
import com.ixvoro.android.beststore.api.OverSeaCredentialsApi;
import com.ixvoro.android.beststore.api.OverSeaSignOrderApi;
import com.ixvoro.android.beststore.api.OverSeaSubmitOrderApi;
import com.ixvoro.android.beststore.api.PaymentHelper;
import com.ixvoro.android.beststore.model.request.AddressRequestModel;
import com.ixvoro.android.beststore.model.request.OverSeaSubmitOrderRequest;
import com.ixvoro.android.beststore.model.response.OverSeaConfirmOrderChildModel;
import com.ixvoro.android.beststore.model.response.OverSeaConfirmOrderGrandsonModel;
import com.ixvoro.android.beststore.model.response.OverSeaConfirmOrderModel;
import com.ixvoro.android.beststore.model.response.OverSeaCredentialsInfo;
import com.ixvoro.android.beststore.model.response.OverSeaSubmitOrderModel;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.StringUtil;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.view.my.AddressListActivity;
import com.ixvoro.android.beststore.view.order.OrderSuccessActivity;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.io.IOException;
import java.util.HashMap;

/**
 * Order confirmation screen for overseas orders. It shows the delivery address, real-name
 * credentials, SKU rows and totals. Submitting runs a chain: submit, then sign the order, then
 * pay. Results from other screens arrive through onReceiveData.
 */
public class OverSeaConfirmActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound fields are package-private because the generated binder assigns them directly.
     */
    @Bind(R.id.activity_over_sea_confirm_toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_over_sea_tv_address)
    TextView tvAddress;
    @Bind(R.id.activity_over_sea_ll_no_address)
    LinearLayout llNoAddress;
    @Bind(R.id.activity_over_sea_confirm_tv_name)
    TextView tvName;
    @Bind(R.id.activity_over_sea_confirm_tv_phone)
    TextView tvPhone;
    @Bind(R.id.activity_over_sea_confirm_tv_address_detail)
    TextView tvAddressDetail;
    @Bind(R.id.activity_over_sea_confirm_ll_have_address)
    LinearLayout llHaveAddress;
    @Bind(R.id.activity_over_sea_confirm_tv_pay_model)
    TextView tvPayModel;
    @Bind(R.id.activity_over_sea_confirm_tv_shop_name)
    TextView tvShopName;
    @Bind(R.id.activity_over_sea_confirm_ll_cart_goods)
    LinearLayout llCartGoods;
    @Bind(R.id.activity_over_sea_confirm_tv_commodity_amount)
    TextView tvCommodityAmount;
    @Bind(R.id.activity_over_sea_confirm_tv_commodity_tax)
    TextView tvCommodityTax;
    @Bind(R.id.activity_over_sea_confirm_tv_freight)
    TextView tvFreight;
    @Bind(R.id.activity_over_sea_confirm_tv_total_payable)
    TextView tvTotalPayable;
    @Bind(R.id.activity_over_sea_confirm_et_remark)
    EditText etRemark;
    @Bind(R.id.activity_over_sea_confirm_tv_pay_status)
    TextView tvPayStatus;
    @Bind(R.id.activity_over_sea_confirm_tv_order_amount)
    TextView tvOrderAmount;
    @Bind(R.id.activity_over_sea_confirm_tv_submit)
    TextView tvSubmit;
    @Bind(R.id.activity_over_sea_confirm_ll_certification_anme)
    LinearLayout llCertificationName;
    @Bind(R.id.activity_over_sea_confirm_ll_certification)
    LinearLayout llCertivication;
    @Bind(R.id.activity_over_sea_confirm_tv_authenticated)
    TextView tvAuthenticated;
    /**
     * This is the current delivery address. Its `contactId` goes into the submit request and into
     * the bundle for the address list.
     */
    private AddressRequestModel contactAddress;
    private WaitingView waitingView;
    /**
     * Kept from `initData` so `submitOrder` can copy the prices, modes and depot list into the
     * request.
     */
    private OverSeaConfirmOrderModel confirmModel;
    /**
     * Set only when credentials with a non-empty `authName` arrive, or from a parsed credential
     * result.
     */
    private OverSeaCredentialsInfo credentialsInfo;
    private OverSeaSubmitOrderApi submitOrderPresenter;
    /**
     * Stored on submit success so both payment outcomes can pass its `hitaoOrderId` on.
     */
    private OverSeaSubmitOrderModel submitOrderModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_over_sea_confirm);
        // Must follow `setContentView`, because binding searches the inflated layout and
        // `initView` dereferences the bound fields.
        ButterKnife.bind(this);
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
        // Instance field initializers run before `onCreate`, so `submitOrderCallback` is already
        // non-null when handed to the presenter.
        submitOrderPresenter = new OverSeaSubmitOrderApi(submitOrderCallback);
        llNoAddress.setOnClickListener(this);
        llHaveAddress.setOnClickListener(this);
        llCertificationName.setOnClickListener(this);
        llCertivication.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle bundle) {
        // Without the `confirmModel` key, or if the JSON fails to parse, nothing is filled.
        // `confirmModel` then stays null, and a later submit sends no totals.
        if (bundle != null && bundle.containsKey("confirmModel")) {
            String content = bundle.getString("confirmModel");
            try {
                OverSeaConfirmOrderModel model = JsonUtil.fromJson(content, OverSeaConfirmOrderModel.class);
                confirmModel = model;
                AddressRequestModel goodsReceiptAddress = model.contactInfo;
                showConfirmInfo(model, goodsReceiptAddress, model.authInfo);
                contactAddress = goodsReceiptAddress;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void showConfirmInfo(OverSeaConfirmOrderModel confirmModel, AddressRequestModel goodsReceiptAddress, OverSeaCredentialsInfo credentialsInfo) {
        // The address counts as missing only when both phone and receiver are empty. A receiver
        // without a phone still shows the filled row. `submitOrder` later uses `llNoAddress`
        // visibility as its check.
        if (StringUtil.isEmpty(goodsReceiptAddress.mobilePhone) && StringUtil.isEmpty(goodsReceiptAddress.receiver)) {
            llHaveAddress.setVisibility(View.GONE);
            llNoAddress.setVisibility(View.VISIBLE);
        } else {
            llHaveAddress.setVisibility(View.VISIBLE);
            llNoAddress.setVisibility(View.GONE);
            tvAddressDetail.setText(goodsReceiptAddress.city + goodsReceiptAddress.county + goodsReceiptAddress.street + goodsReceiptAddress.addressName);
            tvName.setText(goodsReceiptAddress.receiver);
            tvPhone.setText(goodsReceiptAddress.mobilePhone);
        }
        // Credentials are stored only when `authName` is non-empty, so the name row's click can
        // pass a real `authId`.
        if (!StringUtil.isEmpty(credentialsInfo.authName)) {
            this.credentialsInfo = credentialsInfo;
            llCertificationName.setVisibility(View.VISIBLE);
            llCertivication.setVisibility(View.GONE);
            tvAuthenticated.setText(credentialsInfo.authName + " " + credentialsInfo.authIdCardNum);
        } else {
            llCertificationName.setVisibility(View.GONE);
            llCertivication.setVisibility(View.VISIBLE);
        }
        // Only `payMode` 2 replaces the label. Any other value leaves the layout's default text.
        if (confirmModel.payMode == 2) {
            tvPayModel.setText("支付宝");
        }
        // Clears earlier rows so a second call does not duplicate the SKU list.
        llCartGoods.removeAllViews();
        for (int i = 0; i < confirmModel.depotList.size(); i++) {
            OverSeaConfirmOrderChildModel childModel = confirmModel.depotList.get(i);
            // Every SKU of every depot gets a row. `tvShopName` is overwritten per depot, so with
            // two depots only the second depot's name remains.
            for (OverSeaConfirmOrderGrandsonModel grandsonModel : childModel.skuList) {
                SkuViewHolder holder = new SkuViewHolder();
                holder.bind(grandsonModel);
                llCartGoods.addView(holder.itemView);
            }
            tvShopName.setText(childModel.depotName);
        }
        // Each amount is shown with a currency sign prefix. Both payable labels show
        // `initPayPrice`.
        tvCommodityAmount.setText("￥" + confirmModel.skuTotalAmount);
        tvCommodityTax.setText("￥" + confirmModel.totalTariffFee);
        tvFreight.setText("￥" + confirmModel.totalDeliverFee);
        tvTotalPayable.setText("￥" + confirmModel.initPayPrice);
        tvOrderAmount.setText("￥" + confirmModel.initPayPrice);
    }

    @Override
    public void onReceiveData(HashMap<String, Object> params) {
        // The keys are checked independently, so one map can update the address and the
        // credentials together.
        if (params != null) {
            if (params.containsKey("address")) {
                try {
                    // The address arrives as a JSON string. This detail line also places
                    // `formatAddress` between street and `addressName`.
                    AddressRequestModel address = JsonUtil.fromJson((String) params.get("address"), AddressRequestModel.class);
                    this.contactAddress = address;
                    llNoAddress.setVisibility(View.GONE);
                    llHaveAddress.setVisibility(View.VISIBLE);
                    tvAddressDetail.setText(address.city + address.county + address.street + address.formatAddress + address.addressName);
                    tvName.setText(address.receiver);
                    tvPhone.setText(address.mobilePhone);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Both keys are needed. `contactId` must be a boxed `Long`, since any other type fails
            // the cast and null fails unboxing. The fetched address is applied in
            // `addressCallback`, which also hides the waiting view.
            if (params.containsKey("refresh") && params.containsKey("contactId")) {
                long contactId = (Long) params.get("contactId");
                AddressDetailApi requestPresenter = new AddressDetailApi(addressCallback);
                requestPresenter.fetchAddressDetail(contactId);
                waitingView.show();
            }
            if (params.containsKey("certivication")) {
                String content = (String) params.get("certivication");
                try {
                    OverSeaCredentialsInfo credentialsInfo = JsonUtil.fromJson(content, OverSeaCredentialsInfo.class);
                    this.credentialsInfo = credentialsInfo;
                    llCertificationName.setVisibility(View.VISIBLE);
                    llCertivication.setVisibility(View.GONE);
                    tvAuthenticated.setText(credentialsInfo.authName + " " + credentialsInfo.authIdCardNum);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // `update` only switches back to the missing-credentials row. It leaves
            // `credentialsInfo` unchanged.
            if (params.containsKey("update")) {
                llCertificationName.setVisibility(View.GONE);
                llCertivication.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishTopActivity();
    }

    @Override
    public void onClick(View v) {
        // Each case builds its own bundle. Unknown ids fall through to `default` and start
        // nothing.
        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.activity_over_sea_ll_no_address:
                bundle = new Bundle();
                bundle.putBoolean("chooseAddress", true);
                ActivityStack.getInstance().startActivityOrBackTo(AddressListActivity.class, false, bundle);
                break;
            case R.id.activity_over_sea_confirm_ll_have_address:
                bundle = new Bundle();
                bundle.putBoolean("chooseAddress", true);
                // If the filled row is shown while `contactAddress` is null, the tap opens
                // nothing.
                if (contactAddress != null) {
                    bundle.putLong("addressId", contactAddress.contactId);
                    ActivityStack.getInstance().startActivityOrBackTo(AddressListActivity.class, false, bundle);
                }
                break;
            case R.id.activity_over_sea_confirm_ll_certification:
                bundle = new Bundle();
                // A value of 0 is passed when no credentials exist. The name row below passes the
                // stored `authId`, or an empty bundle if none is stored.
                bundle.putLong("chooseCretivication", 0);
                ActivityStack.getInstance().startActivityOrBackTo(OverSeaCertivicationActivity.class, false, bundle);
                break;
            case R.id.activity_over_sea_confirm_ll_certification_anme:
                bundle = new Bundle();
                if (credentialsInfo != null) {
                    bundle.putLong("chooseCretivication", credentialsInfo.authId);
                }
                ActivityStack.getInstance().startActivityOrBackTo(OverSeaCertivicationActivity.class, false, bundle);
                break;
            case R.id.activity_over_sea_confirm_tv_submit:
                submitOrder();
                break;
            default:
                break;
        }
    }

    private void submitOrder() {
        // Validation reads view visibility, not the fields. The credential check comes first, so
        // when both are missing only the credential toast appears and nothing is sent.
        if (llCertivication.getVisibility() == View.VISIBLE) {
            CommonTools.showToast("请填写实名信息");
        } else if (llNoAddress.getVisibility() == View.VISIBLE) {
            CommonTools.showToast("请填写收货地址");
        } else {
            OverSeaSubmitOrderRequest submitOrderRequest = new OverSeaSubmitOrderRequest();
            // Each null check leaves the request's own default in place for that part.
            if (contactAddress != null) {
                submitOrderRequest.contactId = contactAddress.contactId;
            }
            if (credentialsInfo != null) {
                submitOrderRequest.authId = credentialsInfo.authId;
            }
            if (confirmModel != null) {
                submitOrderRequest.initPayPrice = confirmModel.initPayPrice;
                submitOrderRequest.orderMode = confirmModel.orderMode;
                submitOrderRequest.payMode = confirmModel.payMode;
                submitOrderRequest.skuTotalAmount = confirmModel.skuTotalAmount;
                submitOrderRequest.totalDeliverFee = confirmModel.totalDeliverFee;
                submitOrderRequest.totalTariffFee = confirmModel.totalTariffFee;
                submitOrderRequest.depotList = confirmModel.depotList;
            }
            // The order source is a fixed string. The remark is trimmed, so a blank entry becomes
            // an empty string.
            submitOrderRequest.orderWay = "Android";
            submitOrderRequest.remark = etRemark.getText().toString().trim();
            submitOrderPresenter.requestSubmitOrder(submitOrderRequest);
            // The waiting view stays up until `submitOrderCallback` reports success or error.
            waitingView.show();
        }
    }


    /**
     * Mirrors the credential branch of `showConfirmInfo`. An empty `authName` returns the screen
     * to the missing-credentials row.
     */
    OverSeaCredentialsApi.CredentialsListener certificationCallback = new OverSeaCredentialsApi.CredentialsListener() {
        @Override
        public void onSuccess(OverSeaCredentialsInfo model) {
            waitingView.hide();
            if (!StringUtil.isEmpty(model.authName)) {
                credentialsInfo = model;
                llCertificationName.setVisibility(View.VISIBLE);
                llCertivication.setVisibility(View.GONE);
                tvAuthenticated.setText(model.authName + " " + model.authIdCardNum);
            } else {
                llCertificationName.setVisibility(View.GONE);
                llCertivication.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailure(String error) {
            waitingView.hide();
            CommonTools.showToast(error);
        }
    };

    /**
     * A null model or an error both switch to the missing-address row, which blocks submitting. On
     * success the detail line shows only `addressName`.
     */
    AddressDetailApi.Listener addressCallback = new AddressDetailApi.Listener() {
        @Override
        public void onAddressLoaded(AddressRequestModel model) {
            waitingView.hide();
            if (model != null) {
                contactAddress = model;
                llNoAddress.setVisibility(View.GONE);
                llHaveAddress.setVisibility(View.VISIBLE);
                tvAddressDetail.setText(model.addressName);
                tvName.setText(model.receiver);
                tvPhone.setText(model.mobilePhone);
            } else {
                llHaveAddress.setVisibility(View.GONE);
                llNoAddress.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAddressError(String error) {
            waitingView.hide();
            llHaveAddress.setVisibility(View.GONE);
            llNoAddress.setVisibility(View.VISIBLE);
        }
    };

    /**
     * On success, the same map tells the cart, detail, global goods and main screens to refresh.
     * The sign request then starts for the new order, and the waiting view is shown again. A null
     * model just hides the waiting view and ends the chain.
     */
    OverSeaSubmitOrderApi.SubmitOrderListener submitOrderCallback = new OverSeaSubmitOrderApi.SubmitOrderListener() {
        @Override
        public void onSuccess(OverSeaSubmitOrderModel model) {
            waitingView.hide();
            if (model != null) {
                submitOrderModel = model;
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("update", true);
                hashMap.put("refresh", true);
                hashMap.put("getOrderInfo", true);
                ActivityStack.getInstance().sendDataToActivity(OverSeaShopCartActivity.class, hashMap);
                ActivityStack.getInstance().sendDataToActivity(OverSeaAmoyCommodityDetailsActivity.class, hashMap);
                ActivityStack.getInstance().sendDataToActivity(OverSeaGlobalGoodActivity.class, hashMap);
                ActivityStack.getInstance().sendDataToActivity(MainActivity.class, hashMap);
                OverSeaSignOrderApi orderInfoPresenter = new OverSeaSignOrderApi(orderInfoCallback);
                orderInfoPresenter.requestSignOrder(model.hitaoOrderId);
                waitingView.show();
            }
        }

        @Override
        public void onError(String error) {
            waitingView.hide();
            CommonTools.showToast(error);
        }
    };

    /**
     * The signed payment string goes straight to `PaymentHelper.pay2`, and the result is reported
     * to `payCallback`.
     */
    OverSeaSignOrderApi.SignOrderListener orderInfoCallback = new OverSeaSignOrderApi.SignOrderListener() {
        @Override
        public void onSuccess(String paymentString) {
            waitingView.hide();
            PaymentHelper paymentModel = new PaymentHelper(OverSeaConfirmActivity.this);
            paymentModel.pay2(paymentString, payCallback);
        }

        @Override
        public void onFailure(String error) {
            waitingView.hide();
            CommonTools.showToast(error);
        }
    };

    /**
     * On success, the order id is added only when `submitOrderModel` exists. `MainActivity` is
     * told to reload order info before the success screen opens.
     */
    PaymentHelper.PayCallback payCallback = new PaymentHelper.PayCallback() {
        @Override
        public void onPaySuccess() {
            Bundle bundle = new Bundle();
            if (submitOrderModel != null) {
                bundle.putLong("hitaoOrderId", submitOrderModel.hitaoOrderId);
            }
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("getOrderInfo", true);
            ActivityStack.getInstance().sendDataToActivity(MainActivity.class, hashMap);
            ActivityStack.getInstance().startActivityOrBackTo(OrderSuccessActivity.class, true, bundle);
        }

        @Override
        public void onPayFailure(String error) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("getOrderInfo", true);
            Bundle bundle = new Bundle();
            bundle.putLong("hitaoOrderId", submitOrderModel.hitaoOrderId);
            ActivityStack.getInstance().sendDataToActivity(MainActivity.class, hashMap);
            ActivityStack.getInstance().startActivityOrBackTo(OverSeaPaymentFailureActivity.class, false, bundle);
        }
    };


    /**
     * Builds one standalone row for a SKU. `showConfirmInfo` creates one per SKU and adds its
     * `itemView` to `llCartGoods`.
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
            // Inflated with a null root, so the row is not yet attached. The later `addView` call
            // attaches it.
            itemView = View.inflate(OverSeaConfirmActivity.this, R.layout.view_confirm_order_commodity_item, null);
            ButterKnife.bind(SkuViewHolder.this, itemView);
        }

        public void bind(OverSeaConfirmOrderGrandsonModel grandsonModel) {
            tvName.setText(grandsonModel.skuName);
            // The count view shows `propertyValueStr`, and the price view shows the quantity, so a
            // `num` of 3 appears as "x3".
            tvCount.setText(grandsonModel.propertyValueStr);
            tvPrice.setText("x" + grandsonModel.num);
        }
    }
}
