/*
 * Order confirmation screen. An order passed as JSON under "orderInfo" is parsed into orderModel
 * and rendered as address, delivery time, fee, item rows and total. From there the user can change
 * the address, pick a delivery time, call the shop or submit. Address choices return from the
 * address list through onReceiveData, and network results arrive through two callback fields that
 * hide the waiting view and update orderModel. Handlers read and write orderModel directly, so
 * they rely on initData having parsed it first.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.AddressDetailApi;
import com.ixvoro.android.beststore.api.OrderSubmitter;
import com.ixvoro.android.beststore.model.request.AddressRequestModel;
import com.ixvoro.android.beststore.model.request.SubmitOrderRequestModel;
import com.ixvoro.android.beststore.model.response.ConfirmOrderChildModel;
import com.ixvoro.android.beststore.model.response.ConfirmOrderModel;
import com.ixvoro.android.beststore.model.response.SubmitOrderResultModel;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.StringUtil;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.view.my.AddressListActivity;
import com.ixvoro.android.beststore.widget.AlertDialog;
import com.ixvoro.android.beststore.widget.SingleSelectTimeDialog;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.io.IOException;
import java.util.HashMap;

/**
 * Description: 确定订单
 */
public class ConfirmOrderActivity extends BaseActivity {

    @Bind(R.id.activity_confirm_order_toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_confirm_order_ll_no_address)
    LinearLayout llnoAddress;
    @Bind(R.id.activity_confirm_order_tv_send_time)
    TextView tvSendTime;
    @Bind(R.id.activity_confirm_order_tv_send_mode)
    TextView tvSendMode;
    @Bind(R.id.activity_confirm_order_tv_pay_mode)
    TextView tvPayMode;
    @Bind(R.id.activity_confirm_order_et_remark)
    EditText mEtRemark;
    @Bind(R.id.activity_confirm_order_tv_send_bill)
    TextView tvSendBill;
    @Bind(R.id.activity_confirm_order_tv_order_amount)
    TextView tvOrderAmount;
    @Bind(R.id.activity_confirm_order_iv_call)
    ImageView mIvCall;
    @Bind(R.id.activity_confirm_order_ll_cart_goods)
    LinearLayout mLlCartGoodsLayout;
    @Bind(R.id.activity_confirm_order_tv_submit)
    TextView mTvSubmit;
    @Bind(R.id.activity_confirm_order_tv_name)
    TextView mTvName;
    @Bind(R.id.activity_confirm_order_tv_phone)
    TextView mTvPhone;
    @Bind(R.id.activity_confirm_order_tv_address_detail)
    TextView mTvAddressDetail;
    @Bind(R.id.activity_confirm_order_ll_have_address)
    LinearLayout mLlHaveAddress;
    @Bind(R.id.activity_confirm_order_tv_pay_status)
    TextView mTvPayStatus;
    @Bind(R.id.activity_confirm_order_tv_shop_name)
    TextView mTvShopName;
    @Bind(R.id.activity_confirm_order_tv_address)
    TextView tvAddress;

    /**
     * Shown right after each network request starts, and hidden in every success and failure
     * callback of both request types.
     */
    private WaitingView waitingView;

    /**
     * Null until initData parses "orderInfo". fillOrderView returns early while it is null, but
     * the click, receive and dialog handlers mostly dereference it without checking.
     */
    private ConfirmOrderModel orderModel;

    /**
     * Taken from the "storeId" bundle key and otherwise left at 0. It is sent with the submit
     * request and forwarded to the success screen.
     */
    private long storeId;
    /**
     * The address currently chosen. fillOrderView seeds it from orderModel only while it is still
     * null, so an address picked earlier is not overwritten. The have-address click reads its
     * contactId.
     */
    private AddressRequestModel addressRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        // Binding must happen before initViews, because initViews uses the bound toolbar.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        waitingView = new WaitingView(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toolbar navigation closes the screen through ActivityStack, the same path
                // onBackPressed takes, rather than through a plain finish.
                ActivityStack.getInstance().finishTopActivity();
            }
        });

    }

    /**
     * Renders orderModel into the bound views and does nothing when no order has been parsed. A
     * null orderAddressId shows the "no address" row; otherwise the consignee row is filled in.
     */
    private void fillOrderView() {
        if (orderModel == null) {
            return;
        }
        if (orderModel.orderAddressId == null) {
            llnoAddress.setVisibility(View.VISIBLE);
            mLlHaveAddress.setVisibility(View.GONE);
        } else {
            llnoAddress.setVisibility(View.GONE);
            mLlHaveAddress.setVisibility(View.VISIBLE);
            mTvName.setText(orderModel.consigneeName);
            mTvPhone.setText(orderModel.consigneePhone);
            mTvAddressDetail.setText(orderModel.address);
            if (addressRequest == null) {
                addressRequest = new AddressRequestModel();
                addressRequest.contactId = orderModel.orderAddressId;
                addressRequest.receiver = orderModel.consigneeName;
                addressRequest.mobilePhone = orderModel.consigneePhone;
            }
        }
        // The first delivery slot is shown as the default. orderModel.deliverTime is not set here,
        // only when a slot is confirmed in the picker. The text shown also becomes the preselected
        // item when the picker opens.
        if (!orderModel.deliverSelectTime.isEmpty()) {
            tvSendTime.setText(orderModel.deliverSelectTime.get(0));
        }
        mTvShopName.setText(orderModel.shopName);

        // Only mode 0 is handled. Any other value leaves tvSendMode with its layout text, and the
        // payMode switch below behaves the same way.
        switch (orderModel.deliverMode) {
            case 0:
                tvSendMode.setText("");
                break;
        }

        switch (orderModel.payMode) {
            case 0:
                tvPayMode.setText("");
                break;
        }

        tvSendBill.setText(orderModel.deliverFee);

        // Clearing first means that calling this method again rebuilds the item list instead of
        // appending duplicate rows.
        mLlCartGoodsLayout.removeAllViews();
        View gtgView;
        SkuViewHolder holder;
        // Each selected SKU gets a new holder that inflates its own row, so no row view is shared.
        // An empty list leaves the container empty.
        for (ConfirmOrderChildModel cm : orderModel.selectedSkus) {
            holder = new SkuViewHolder();
            holder.bindData(cm);
            gtgView = holder.itemView;
            mLlCartGoodsLayout.addView(gtgView);
        }

        // Appending "" turns the value into a String. That makes setText use the text overload and
        // keeps a numeric value from being treated as a string resource id.
        tvOrderAmount.setText(orderModel.totalSalesPrice + "");
    }

    @Override
    public void initData(Bundle bundle) {
        // Both keys are optional. If the JSON fails to parse, the exception is only printed,
        // orderModel stays null and the views keep their layout defaults.
        if (bundle != null) {
            if (bundle.containsKey("orderInfo")) {
                String json = bundle.getString("orderInfo");
                try {
                    orderModel = JsonUtil.fromJson(json, ConfirmOrderModel.class);
                    fillOrderView();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bundle.containsKey("storeId")) {
                storeId = bundle.getLong("storeId");
            }
        }
    }

    @Override
    public void onReceiveData(HashMap<String, Object> data) {
        if (data != null) {
            if (data.containsKey("address")) {
                try {
                    addressRequest = JsonUtil.fromJson((String) data.get("address"), AddressRequestModel.class);
                    llnoAddress.setVisibility(View.GONE);
                    mLlHaveAddress.setVisibility(View.VISIBLE);
                    orderModel.consigneeName = addressRequest.receiver;
                    orderModel.consigneePhone = addressRequest.mobilePhone;
                    // The display address is the five parts joined with no separator, the same
                    // formula addressCallback uses, so both paths show identical text.
                    orderModel.address = addressRequest.city + addressRequest.county + addressRequest.street + addressRequest.formatAddress + addressRequest.addressName;
                    orderModel.orderAddressId = addressRequest.contactId;
                    mTvName.setText(orderModel.consigneeName);
                    mTvPhone.setText(orderModel.consigneePhone);
                    mTvAddressDetail.setText(orderModel.address);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (data.containsKey("refresh") && data.containsKey("contactId")) {
                // The value is unboxed from Long here, and below it is compared against
                // orderAddressId, which is also unboxed.
                long contactId = (Long) data.get("contactId");
                // Checking for null first avoids unboxing a null orderAddressId. A refresh for
                // some other contact, for example id 7 while the order uses 5, is ignored.
                if (orderModel.orderAddressId != null && contactId == orderModel.orderAddressId) {
                    AddressDetailApi api = new AddressDetailApi(addressCallback);
                    api.fetchAddressDetail(contactId);
                    waitingView.show();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishTopActivity();
    }

    /**
     * A non-static inner class, so it can use the activity as the inflation context. Each instance
     * owns one detached row that fillOrderView later adds to the list.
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
            itemView = View.inflate(ConfirmOrderActivity.this, R.layout.view_confirm_order_commodity_item, null);
            // Binds against itemView rather than the activity, so the three fields resolve to
            // views inside this row.
            ButterKnife.bind(this, itemView);
        }

        public void bindData(ConfirmOrderChildModel skuModel) {
            tvName.setText(skuModel.skuName);
            // Prefixing "" makes num and the price text, so setText never reads them as resource
            // ids.
            tvCount.setText("" + skuModel.num);
            tvPrice.setText("" + skuModel.totalSalesPrice);
        }
    }

    @OnClick({R.id.activity_confirm_order_ll_no_address, R.id.activity_confirm_order_ll_send_time, R.id.activity_confirm_order_iv_call, R.id.activity_confirm_order_tv_submit, R.id.activity_confirm_order_ll_have_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_confirm_order_ll_have_address:
                Bundle bundle = new Bundle();
                bundle.putBoolean("chooseAddress", true);
                // Passes the current contact id along so the address list opened in choose mode
                // can tell which address is in use.
                bundle.putLong("addressId", addressRequest.contactId);
                ActivityStack.getInstance().startActivityOrBackTo(AddressListActivity.class, false, bundle);
                break;
            case R.id.activity_confirm_order_ll_no_address:
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("chooseAddress", true);
                ActivityStack.getInstance().startActivityOrBackTo(AddressListActivity.class, false, bundle1);
                break;
            case R.id.activity_confirm_order_ll_send_time:
                showSendTimeDialog();
                break;
            case R.id.activity_confirm_order_iv_call:
                // The runtime permission check applies only on M and later; earlier versions go
                // straight to call(). The request code 3 is simply passed through with the
                // request, and call() runs from this branch only when the permission is already
                // granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CALL_PHONE},
                            3);
                } else {
                    call();
                }
                break;
            case R.id.activity_confirm_order_tv_submit:
                String remark = mEtRemark.getText().toString().trim();
                // A remark containing emoji is rejected with a toast. The break leaves the switch,
                // so nothing is submitted.
                if (!StringUtil.isEmpty(remark) && CommonTools.containsEmoji(remark)) {
                    CommonTools.showToast("备注不能包含特殊表情");
                    break;
                }
                // An id that is null or negative means there is no usable address. The address
                // callbacks set -1 when the address can no longer be loaded, so for example -1
                // blocks submission here.
                if (orderModel.orderAddressId == null || orderModel.orderAddressId < 0) {
                    CommonTools.showToast("请选择收货地址");
                } else {
                    SubmitOrderRequestModel model = new SubmitOrderRequestModel();
                    model.deliverMode = orderModel.deliverMode;
                    // deliverTime holds only what the picker confirmed. If no slot was confirmed,
                    // it carries whatever value the parsed order JSON supplied.
                    model.deliverTime = orderModel.deliverTime;
                    model.orderAddressId = orderModel.orderAddressId;
                    model.orderWay = "Android";
                    model.payMode = orderModel.payMode;
                    model.remark = remark;
                    model.selectedSkus = orderModel.selectedSkus;
                    model.skuTotalAmount = orderModel.totalSalesPrice;
                    model.storeId = storeId;
                    // The request is started before the waiting view is shown, and both submit
                    // callbacks hide it again.
                    new OrderSubmitter(submitOrderCallback).submit(model);
                    waitingView.show();
                }
                break;
        }
    }

    /**
     * On success, opens the order-success screen with the order id, the server's prompt and
     * storeId, then sends MainActivity a "getOrderInfo" flag through ActivityStack. On failure, it
     * only hides the waiting view and shows the server message.
     */
    OrderSubmitter.OrderCallback submitOrderCallback = new OrderSubmitter.OrderCallback() {
        @Override
        public void onSubmitSuccess(SubmitOrderResultModel data) {
            waitingView.hide();
            HashMap<String, Object> map = new HashMap<>();
            Bundle bundle1 = new Bundle();
            bundle1.putLong("orderId", data.orderId);
            bundle1.putString("hint", data.prompt);
            bundle1.putLong("storeId", storeId);
            ActivityStack.getInstance().startActivityOrBackTo(OrderSuccessActivity.class, false, bundle1);
            map.put("getOrderInfo", true);
            ActivityStack.getInstance().sendDataToActivity(MainActivity.class, map);
        }

        @Override
        public void onSubmitFailure(String msg) {
            waitingView.hide();
            CommonTools.showToast(msg);
        }
    };


    /**
     * The dialog object is created before the checks, but when there is no order or no delivery
     * slots the method returns without showing anything.
     */
    private void showSendTimeDialog() {
        final SingleSelectTimeDialog dialog = new SingleSelectTimeDialog();
        dialog.setTitle("");

        if (orderModel == null || orderModel.deliverSelectTime.isEmpty()) {
            return;
        }

        String selectTime = tvSendTime.getText().toString().trim();
        dialog.setLabels(orderModel.deliverSelectTime);
        // Preselects the slot currently displayed, which is either the first slot set by
        // fillOrderView or the last one confirmed.
        dialog.setSelectedItem(selectTime);
        dialog.setSelectListener(new SingleSelectTimeDialog.SelectCallback() {
            @Override
            public void onConfirm(String value) {
                // Confirming stores the choice in orderModel.deliverTime, which the submit step
                // sends, and mirrors it on screen.
                orderModel.deliverTime = value;
                tvSendTime.setText(value);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });

        dialog.show(getFragmentManager(), "SingleSelectTimeDialog");
    }

    /**
     * Shows the shop's number in a confirmation dialog. Only on confirm does it start an
     * ACTION_CALL intent with a tel: URI, which places the call directly and needs CALL_PHONE;
     * that is why the click handler checks the permission first.
     */
    private void call() {
        new AlertDialog(this, orderModel.telephoneNumber, "", "", new AlertDialog.AlertDialogListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderModel.telephoneNumber));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void onCancel() {
            }
        }).showDialog();
    }

    /**
     * Receives the reloaded address after a refresh. Loaded data overwrites the consignee fields
     * and view text. A null result falls back to the no-address layout and sets orderAddressId to
     * -1, so submission stays blocked until a new address is chosen.
     */
    AddressDetailApi.Listener addressCallback = new AddressDetailApi.Listener() {

        @Override
        public void onAddressLoaded(AddressRequestModel data) {
            waitingView.hide();
            if (data != null) {
                orderModel.consigneeName = data.receiver;
                orderModel.consigneePhone = data.mobilePhone;
                orderModel.address = data.city + data.county + data.street + data.formatAddress + data.addressName;
                orderModel.orderAddressId = data.contactId;
                mTvName.setText(orderModel.consigneeName);
                mTvPhone.setText(orderModel.consigneePhone);
                mTvAddressDetail.setText(orderModel.address);
            } else {
                mLlHaveAddress.setVisibility(View.GONE);
                llnoAddress.setVisibility(View.VISIBLE);
                if (orderModel != null) {
                    orderModel.orderAddressId = -1L;
                }
            }
        }

        @Override
        public void onAddressError(String msg) {
            waitingView.hide();
            mLlHaveAddress.setVisibility(View.GONE);
            llnoAddress.setVisibility(View.VISIBLE);
            if (orderModel != null) {
                orderModel.orderAddressId = -1L;
            }
        }
    };
}
