/*
 * Screen for creating a new delivery address or editing or deleting an existing one, chosen by the
 * extras passed to initData. Location parts arrive through onReceiveData from the map screen and
 * are held either in the activity's own fields (new) or written into addressModel (edit). The
 * confirm click validates the four inputs in a fixed order and then sends a create or update
 * request. The delete row sends a request through ContactDetail. Each success callback broadcasts
 * a refresh map to other screens through ActivityStack and closes this screen, while each error
 * callback only shows the message.
 */
package com.ixvoro.android.beststore.view.my;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.AddressRequester;
import com.ixvoro.android.beststore.api.ContactDetail;
import com.ixvoro.android.beststore.api.SaveAddressRequest;
import com.ixvoro.android.beststore.model.request.AddressRequestModel;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.StringUtil;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.view.map.MapLocationActivity;
import com.ixvoro.android.beststore.view.order.ConfirmOrderActivity;
import com.ixvoro.android.beststore.view.store.ChooseRecAddressActivity;
import com.ixvoro.android.beststore.view.store.ylx.YlxToHomeDetailActivity;
import com.ixvoro.android.beststore.widget.AlertDialog;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.io.IOException;
import java.util.HashMap;

/**
 * 新增或编辑收货地址界面*/
public class NewRecAddressActivity extends BaseActivity {
    @Bind(R.id.activity_new_rec_address_toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_new_rec_address_et_name)
    EditText mEtName;
    @Bind(R.id.activity_new_rec_address_et_phone)
    EditText mEtPhone;
    @Bind(R.id.activity_new_rec_address_tv_location)
    TextView mTvLocation;
    @Bind(R.id.activity_new_rec_address_et_address_detail)
    EditText mEtAddressDetail;
    @Bind(R.id.activity_new_rec_address_tv_confirm)
    TextView mTvConfirm;
    @Bind(R.id.activity_new_rec_address_ll_delete)
    LinearLayout mLlDelete;
    @Bind(R.id.activity_new_rec_address_tv_error_toast)
    TextView mTvErrorToast;
    @Bind(R.id.activity_new_rec_address_ll_error_layout)
    LinearLayout mLlError;
    private WaitingView loadingView;
    /**
     * These fields receive the picked location in new mode and are copied into the request on
     * confirm. They stay null until onReceiveData supplies them.
     */
    private String longitude,latitude,province,city,county,street,formatAddress;
    /**
     * Null means new mode and non-null means edit mode. In edit mode it supplies contactId and the
     * location parts for the update and delete requests.
     */
    private AddressRequestModel addressModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_rec_address);
        // Binding has to happen before initView, because initView dereferences the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        loadingView = new WaitingView(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStack.getInstance().finishTopActivity();
            }
        });
        // The location TextView is watched as well, so a location set in code by fillForm or
        // onReceiveData also re-evaluates the confirm button state.
        mEtName.addTextChangedListener(inputWatcher);
        mEtPhone.addTextChangedListener(inputWatcher);
        mEtAddressDetail.addTextChangedListener(inputWatcher);
        mTvLocation.addTextChangedListener(inputWatcher);
    }

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The button is only styled here, not disabled, so a click with empty fields still
            // reaches onClick and shows a specific error. The text colour #77ffffff is white at
            // alpha 0x77, about 47% opacity.
            if (hasEmptyInput()) {
                mTvConfirm.setSelected(false);
                mTvConfirm.setTextColor(Color.parseColor("#77ffffff"));
            } else {
                mTvConfirm.setSelected(true);
                mTvConfirm.setTextColor(Color.parseColor("#ffffff"));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Trimming makes whitespace-only input count as empty. For example, a name of "  " makes this
     * return true.
     */
    private boolean hasEmptyInput() {
        return StringUtil.isEmpty(mEtName.getText().toString().trim()) ||
                StringUtil.isEmpty(mEtPhone.getText().toString().trim()) ||
                StringUtil.isEmpty(mEtAddressDetail.getText().toString().trim())||
                StringUtil.isEmpty(mTvLocation.getText().toString().trim());
    }

    @OnClick({R.id.activity_new_rec_address_ll_locate, R.id.activity_new_rec_address_tv_confirm, R.id.activity_new_rec_address_ll_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the map screen, which is expected to send the chosen location back through
            // onReceiveData.
            case R.id.activity_new_rec_address_ll_locate:
                //进入定位界面
                ActivityStack.getInstance().startActivityOrBackTo(MapLocationActivity.class, false, null);
                break;
            case R.id.activity_new_rec_address_tv_confirm:
                String name = mEtName.getText().toString().trim();
                String phone = mEtPhone.getText().toString().trim();
                String detailAddress = mEtAddressDetail.getText().toString().trim();
                String location=mTvLocation.getText().toString().trim();
                // Only the first failing check is reported. If both name and phone are empty, only
                // the name message is shown. Emptiness checks come first, then character checks,
                // with the phone-format check placed between the phone and location character
                // checks.
                if (StringUtil.isEmpty(name)) {
                    mLlError.setVisibility(View.VISIBLE);
                    mTvErrorToast.setText("请填写姓名");
                } else if (StringUtil.isEmpty(phone)) {
                    mLlError.setVisibility(View.VISIBLE);
                    mTvErrorToast.setText("请填写电话");
                }else if (StringUtil.isEmpty(location)) {
                    mLlError.setVisibility(View.VISIBLE);
                    mTvErrorToast.setText("请选择位置");
                } else if(StringUtil.isEmpty(detailAddress)){
                    mLlError.setVisibility(View.VISIBLE);
                    mTvErrorToast.setText("请填写详细地址");
                }else if(CommonTools.containsEmoji(name)){
                    mLlError.setVisibility(View.VISIBLE);
                    mTvErrorToast.setText("姓名不能包含特殊字符");
                }else if(CommonTools.containsEmoji(phone)){
                    mLlError.setVisibility(View.VISIBLE);
                    mTvErrorToast.setText("电话不能包含特殊字符");
                }else if(!CommonTools.isMobileNumber(phone)){
                    mLlError.setVisibility(View.VISIBLE);
                    mTvErrorToast.setText("请输入合法的手机号码");
                }else if(CommonTools.containsEmoji(location)){
                    mLlError.setVisibility(View.VISIBLE);
                    mTvErrorToast.setText("位置不能包含特殊字符");
                }else if(CommonTools.containsEmoji(detailAddress)){
                    mLlError.setVisibility(View.VISIBLE);
                    mTvErrorToast.setText("详细地址不能包含特殊字符");
                } else {
                    // Hiding the error row here clears any message left over from an earlier
                    // failed attempt.
                    mLlError.setVisibility(View.GONE);
                    mTvErrorToast.setText("");
                    AddressRequestModel model =new AddressRequestModel();
                    model.mobilePhone=phone;
                    model.receiver=name;
                    model.addressName=detailAddress;
                    model.formatAddress=location;
                    // The location parts come from different places by mode. In new mode they come
                    // from the activity fields; in edit mode they come from addressModel, which
                    // onReceiveData keeps updated. The displayed location text is sent as
                    // formatAddress in both cases.
                    if (addressModel==null){
                        //新增
                        model.province=this.province;
                        model.city=this.city;
                        model.county=this.county;
                        model.street=this.street;
                        model.latitude = this.latitude;
                        model.longitude = this.longitude;
                        // The waiting view is shown after the request is started. It is hidden
                        // again only in createCallback.
                        new AddressRequester(createCallback).submitAddress(model);
                        loadingView.show();
                    }else {
                        //修改
                        model.province=addressModel.province;
                        model.city=addressModel.city;
                        model.county=addressModel.county;
                        model.street=addressModel.street;
                        model.latitude = addressModel.latitude;
                        model.longitude = addressModel.longitude;
                        // Only the edit path sets contactId, which identifies the record being
                        // updated.
                        model.contactId=addressModel.contactId;
                        // The update request is routed to updateCallback.
                        new SaveAddressRequest(updateCallback).submitAddress(model);
                        loadingView.show();
                    }
                }
                break;
            case R.id.activity_new_rec_address_ll_delete:
                //删除此收货地址
                if (mLlDelete.getVisibility()==View.VISIBLE){
                    AlertDialog dialog = new AlertDialog(NewRecAddressActivity.this, "删除", "取消", "删除", new AlertDialog.AlertDialogListener() {
                        @Override
                        public void onConfirm() {
                            // The delete request is sent with the record's contactId only after
                            // the user confirms the dialog, and its result arrives in
                            // deleteCallback.
                            new ContactDetail(deleteCallback).load(addressModel.contactId);
                            loadingView.show();
                        }
                        @Override
                        public void onCancel() {
                        }
                    });
                    dialog.setContent("确定删除该收货地址？");
                    dialog.showDialog();
                }
                break;
        }
    }

    /**
     * On success this sends {"refresh": true} to three screens and then finishes the top activity.
     * It does not send a contactId, because a new address has no id known here.
     */
    AddressRequester.AddressListener createCallback=new AddressRequester.AddressListener() {
        @Override
        public void onSuccess() {
            loadingView.hide();
            CommonTools.showCustomToast("新增成功");
            HashMap<String, Object> map = new HashMap<>();
            map.put("refresh", true);
            ActivityStack.getInstance().sendDataToActivity(AddressListActivity.class, map);
            ActivityStack.getInstance().sendDataToActivity(ChooseRecAddressActivity.class, map);
            ActivityStack.getInstance().sendDataToActivity(YlxToHomeDetailActivity.class, map);
            ActivityStack.getInstance().finishTopActivity();
        }

        @Override
        public void onError(String msg) {
            loadingView.hide();
            CommonTools.showToast(msg);
        }
    };
    /**
     * The update success path adds the edited contactId to the refresh map and notifies four
     * screens, including the order confirmation screen.
     */
    SaveAddressRequest.SaveAddressListener updateCallback=new SaveAddressRequest.SaveAddressListener(){
        @Override
        public void onSuccess() {
            loadingView.hide();
            CommonTools.showCustomToast("修改收货地址成功");
            HashMap<String, Object> map = new HashMap<>();
            map.put("refresh", true);
            map.put("contactId", addressModel.contactId);
            ActivityStack.getInstance().sendDataToActivity(AddressListActivity.class, map);
            ActivityStack.getInstance().sendDataToActivity(ConfirmOrderActivity.class,map);
            ActivityStack.getInstance().sendDataToActivity(ChooseRecAddressActivity.class,map);
            ActivityStack.getInstance().sendDataToActivity(YlxToHomeDetailActivity.class, map);
            ActivityStack.getInstance().finishTopActivity();
        }
        @Override
        public void onError(String msg) {
            loadingView.hide();
            CommonTools.showToast(msg);
        }
    };
    /**
     * The delete success path sends the same refresh and contactId map to three screens. Unlike
     * the update path, it does not send it to ChooseRecAddressActivity.
     */
    ContactDetail.ContactDetailListener deleteCallback= new ContactDetail.ContactDetailListener() {
        @Override
        public void onSuccess() {
            loadingView.hide();
            CommonTools.showCustomToast("已删除");
            HashMap<String, Object> map = new HashMap<>();
            map.put("refresh", true);
            map.put("contactId", addressModel.contactId);
            ActivityStack.getInstance().sendDataToActivity(AddressListActivity.class, map);
            ActivityStack.getInstance().sendDataToActivity(ConfirmOrderActivity.class,map);
            ActivityStack.getInstance().sendDataToActivity(YlxToHomeDetailActivity.class, map);
            ActivityStack.getInstance().finishTopActivity();
        }

        @Override
        public void onError(String msg) {
            loadingView.hide();
            CommonTools.showToast(msg);
        }
    };

    /**
     * A "new" key takes precedence over "edit". With neither key, or with null extras, the title
     * and delete row are left as the layout defines them. This method uses bound views, so it must
     * run after ButterKnife.bind.
     */
    @Override
    public void initData(Bundle extras) {
        if (extras!=null){
            if (extras.containsKey("new")){
                //新增
                toolbar.setTitle("新增收货地址");
                addressModel=null;
                mLlDelete.setVisibility(View.GONE);
            }else if (extras.containsKey("edit")){
                //编辑
                toolbar.setTitle("编辑收货地址");
                try {
                    mLlDelete.setVisibility(View.VISIBLE);
                    // The address extra is a JSON string that is parsed into addressModel. If
                    // parsing throws IOException, fillForm is skipped and the form stays empty.
                    addressModel= JsonUtil.fromJson(extras.getString("address"), AddressRequestModel.class);
                    fillForm();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Populates the inputs from addressModel. receiver and mobilePhone must be non-null, because
     * their lengths are read to place the cursor at the end of each field.
     */
    private void fillForm() {
        mEtName.setText(addressModel.receiver);
        mEtPhone.setText(addressModel.mobilePhone);
        // The edit form shows province, city, county and street joined together. A later location
        // pick replaces this text with formatAddress instead.
        mTvLocation.setText(addressModel.province+addressModel.city+addressModel.county+addressModel.street);
        mEtAddressDetail.setText(addressModel.addressName);
        //设置光标所在的位置
        mEtName.setSelection(addressModel.receiver.length());
        mEtPhone.setSelection(addressModel.mobilePhone.length());
    }

    /**
     * Each key is applied on its own, so a map carrying only some location keys updates just those
     * parts. In edit mode each value is also written into addressModel, which is where the confirm
     * step reads it from.
     */
    @Override
    public void onReceiveData(HashMap<String, Object> data) {
        if (data!=null){
            if (data.containsKey("province")){
                province=(String)data.get("province");
                if (addressModel!=null)
                    addressModel.province=province;
            }
            if (data.containsKey("city")){
                city=(String)data.get("city");
                if (addressModel!=null)
                    addressModel.city=city;
            }
            if (data.containsKey("county")){
                county=(String)data.get("county");
                if (addressModel!=null)
                    addressModel.county=county;
            }
            if (data.containsKey("street")){
                street=(String)data.get("street");
                if (addressModel!=null)
                    addressModel.street=street;
            }
            if (data.containsKey("latitude")){
                latitude=(String) data.get("latitude");
                if (addressModel!=null)
                    addressModel.latitude=latitude;
            }
            if (data.containsKey("longitude")){
                longitude=(String) data.get("longitude");
                if (addressModel!=null)
                    addressModel.longitude=longitude;
            }
            if (data.containsKey("formatAddress")){
                formatAddress =(String) data.get("formatAddress");
            }
        }
        // The text is set even when the map is null or has no formatAddress key. In that case the
        // last stored formatAddress is shown, and it is null if none has arrived yet.
        mTvLocation.setText(formatAddress);
    }

    @Override
    public void onBackPressed() {
        // Back uses the same ActivityStack path as the toolbar navigation button, so both leave
        // the screen the same way.
        ActivityStack.getInstance().finishTopActivity();
    }
}
