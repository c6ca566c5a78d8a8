/*
 * Lets the user pick a nearby collection point, enter a contact name and phone number, and submit
 * an arrival order. initData parses the previous step's model from a JSON string and shows its
 * delivery time and amount. onReceiveData takes the chosen store's ids and name. Tapping next step
 * runs validateInput, and if it passes, submitBespoke sends the order through ArrivalOrderApi. The
 * request combines settingModel fields with the typed contact details and storeId. On success the
 * response is passed as JSON to the confirmation screen. The shared settingModel must already be
 * parsed, or no request is sent.
 */
package com.ixvoro.android.beststore.view.store.ylx;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.ArrivalOrderApi;
import com.ixvoro.android.beststore.model.request.AddressRequestModel;
import com.ixvoro.android.beststore.model.response.YlxGetCartInfosChildModel;
import com.ixvoro.android.beststore.model.response.YlxSettingToHomeModel;
import com.ixvoro.android.beststore.model.response.YlxToArrialOrderModel;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.StringUtil;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.view.store.ylx.map.YlxMapLocationActivity;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * Receives clicks for both the nearby-location row and the next-step button through one onClick,
 * told apart by view id.
 */
public class YlxArrivalSettingBespokeActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.activity_arrival_setting_bespoke_toolbar)
    Toolbar toolbar;

    @Bind(R.id.activity_arrival_setting_bespoke_et_name)
    EditText etName;

    @Bind(R.id.activity_arrival_setting_bespoke_et_phone)
    EditText etPhone;

    @Bind(R.id.activity_arrival_setting_bespoke_tv_location)
    TextView tvLocation;
    @Bind(R.id.activity_arrival_setting_bespoke_ll_nearby_location)
    LinearLayout llNearbyLocation;

    @Bind(R.id.activity_arrival_setting_bespoke_recyclerview_horizontal)
    RecyclerView recyclerviewHorizontal;

    @Bind(R.id.activity_arrival_setting_bespoke_tv_time)
    TextView tvTime;
    @Bind(R.id.activity_arrival_setting_bespoke_order_amount)
    TextView tvOrderAmount;

    @Bind(R.id.activity_arrival_setting_bespoke_tv_next_step)
    TextView tvNextStep;

    /**
     * Shown once an order request is sent and hidden by both the success and error callbacks.
     */
    private WaitingView waitingView;
    /**
     * Read from the incoming bundle and passed on to the map screen only when settingModel is
     * present.
     */
    private String cityName;

    /**
     * Stays 0 until onReceiveData supplies a storeId, and is sent as the order's storeId.
     */
    private long storeId;
    private long cityId;

    /**
     * The step labels and both icon arrays are matched by index, four entries each, so all three
     * must keep the same length and order; the last two disabled icons are the same as the enabled
     * ones.
     */
    private String[] labels = {"选择收衣点", "确认订单", "完成付款", "送衣至收衣点"};
    private int[] stepIcons = {R.mipmap.ylx_point_of_clothing, R.mipmap.ylx_confrim_order, R.mipmap.ylx_ok_pay, R.mipmap.ylx_point};
    private int[] stepIconsDisabled = {R.mipmap.ylx_no_point_of_clothing, R.mipmap.ylx_no_confrim_order, R.mipmap.ylx_ok_pay, R.mipmap.ylx_point};
    /**
     * Assigned only when initData parses a non-null model; onClick and submitBespoke check it for
     * null before use.
     */
    private YlxSettingToHomeModel settingModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrival_setting_bespoke);
        // Binding has to happen before initViews, because initViews calls methods on the bound
        // toolbar, list and layout fields.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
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
        // Builds the horizontal step strip from the label and icon arrays above.
        YlxArrivalSettingAdapter adapter = new YlxArrivalSettingAdapter(this, labels, stepIcons, stepIconsDisabled, 0);
        adapter.setMode(1);
        adapter.setSelectedIndex(1);
        recyclerviewHorizontal.setAdapter(adapter);

        llNearbyLocation.setOnClickListener(this);
        tvNextStep.setOnClickListener(this);
    }


    /**
     * A failed parse only prints the IOException, which leaves settingModel null, so the screen
     * shows no time or amount and the submit step sends nothing. cityName is read whether or not
     * the model parsed.
     */
    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey("Model")) {
                String json = bundle.getString("Model");
                try {
                    // This local shadows the field, which is only set after the null check below.
                    YlxSettingToHomeModel settingModel = JsonUtil.fromJson(json, YlxSettingToHomeModel.class);
                    if (settingModel != null) {
                        this.settingModel = settingModel;
                        //将data复制到textView中
                        showDeliveryInfo(settingModel.fetchInfo, settingModel.deliverInfo, settingModel);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bundle.containsKey("cityName")) {
                cityName = bundle.getString("cityName");
            }
        }
    }

    /**
     * Only settingModel is read here; for example a totalSkuAmount of "58.00" is shown as ￥58.00
     * and deliverTime is shown unchanged.
     */
    private void showDeliveryInfo(AddressRequestModel dataModel, AddressRequestModel indataModel, YlxSettingToHomeModel settingModel) {
        //设置预约时间
        tvTime.setText(settingModel.deliverTime);
        //设置订单金额
        tvOrderAmount.setText("￥" + settingModel.totalSkuAmount);
    }

    /**
     * Values under cityId and storeId are cast straight to Long and unboxed, so they must be
     * non-null Longs or the cast or unboxing throws.
     */
    @Override
    public void onReceiveData(HashMap<String, Object> params) {
        if (params != null) {
            if (params.containsKey("cityId")) {
                cityId = (Long) params.get("cityId");
            }
            if (params.containsKey("storeId")) {
                storeId = (Long) params.get("storeId");
            }
            if (params.containsKey("storeName")) {
                String shopNameStr = (String) params.get("storeName");
                // Replacing the placeholder text is what makes validateInput treat a collection
                // point as chosen.
                tvLocation.setText(shopNameStr);
            }
        }
    }

    /**
     * Closes the screen through ActivityStack, the same path as the toolbar's navigation button.
     */
    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishTopActivity();
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.activity_arrival_setting_bespoke_ll_nearby_location:
                bundle = new Bundle();
                // Without a parsed model the map screen receives an empty bundle, with neither
                // cityId nor cityName.
                if (settingModel != null) {
                    bundle.putLong("cityId", settingModel.cityId);
                    bundle.putString("cityName", cityName);
                }
                ActivityStack.getInstance().startActivityOrBackTo(YlxMapLocationActivity.class, false, bundle);
                break;
            case R.id.activity_arrival_setting_bespoke_tv_next_step:
                if (validateInput()) {
                    submitBespoke();
                }

                break;
        }
    }

    /**
     * The waiting view is shown only when a request is actually sent; with a null settingModel
     * nothing happens and no message appears.
     */
    private void submitBespoke() {
        ArrivalOrderApi api = new ArrivalOrderApi(submitCallback);
        if (settingModel != null) {
            // The city comes from settingModel; this local hides the cityId field that
            // onReceiveData fills.
            long cityId = settingModel.cityId;
            String consigneeName = etName.getText().toString().trim();
            String consigneePhone = etPhone.getText().toString().trim();
            int deliverMode = settingModel.deliverMode;
            String deliverTime = settingModel.deliverTime;
            List<YlxGetCartInfosChildModel> skuList = settingModel.skuList;
            String totalSkuAmount = settingModel.totalSkuAmount;
            HashMap<String, Object> params = new HashMap<>();
            params.put("cityId", cityId);
            params.put("consigneeName", consigneeName);
            params.put("consigneePhone", consigneePhone);
            params.put("deliverMode", deliverMode);
            params.put("deliverTime", deliverTime);
            params.put("skuList", skuList);
            // storeId is the field set by onReceiveData, not a value from settingModel.
            params.put("storeId", storeId);
            params.put("totalSkuAmount", totalSkuAmount);
            api.arrivalOrder(params);
            waitingView.show();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows its own toast and
     * returns false. For example, an empty phone gives the fill-in message rather than the format
     * one, and the name format is checked only after the phone has passed.
     */
    private boolean validateInput() {
        boolean isValid = false;
        String tvStoreName = tvLocation.getText().toString().trim();
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        // A location still showing this literal counts as no collection point chosen.
        if (tvStoreName.equals("点击选择")) {
            CommonTools.showToast("请选择附近收衣点！");
        } else if (StringUtil.isEmpty(name)) {
            CommonTools.showToast("请填写预约人姓名！");
        } else if (StringUtil.isEmpty(phone)) {
            CommonTools.showToast("请填写预约人联系电话！");
        } else if (!CommonTools.isMobileNumber(phone)) {
            CommonTools.showToast("请填写正确的手机号！");
        } else if (!CommonTools.isNameValid(name)) {
            CommonTools.showToast("请填写正确的预约人姓名！");
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Created as a field initializer, so it already exists before onCreate runs. The waiting view
     * it hides is assigned in initViews.
     */
    ArrivalOrderApi.ArrivalOrderListener submitCallback = new ArrivalOrderApi.ArrivalOrderListener() {
        @Override
        public void onSuccess(YlxToArrialOrderModel model) {
            // A null model still opens the confirmation screen, but with an empty bundle.
            Bundle bundle = new Bundle();
            if (model != null) {
                String json = JsonUtil.toJson(model);
                bundle.putString("arrialOrderModel", json);
            }
            ActivityStack.getInstance().startActivityOrBackTo(YlxToArrivalConfrimActivity.class, false, bundle);
            waitingView.hide();
        }

        @Override
        public void onError(String erroMsg) {
            // Hides the waiting view first, then shows the message from the API as a toast.
            waitingView.hide();
            CommonTools.showToast(erroMsg);
        }
    };
}
