/*
 * Lets the user enter a job number and a password and submit them through
 * OverSeaSetPasswordRequest. Two text watchers keep the bind button selected only while both
 * trimmed fields are non-empty, and onClick sends the request only when it is selected. A waiting
 * view is shown once the request starts and hidden by either callback. On success
 * PersonalInfoActivity is told to refresh and this screen is closed through ActivityStack. A
 * second control switches the password between masked and plain text.
 */
package com.ixvoro.android.beststore.view.user.binding;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.OverSeaSetPasswordRequest;
import com.ixvoro.android.beststore.model.response.OverSeaSettingPwdModel;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.StringUtil;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.view.my.PersonalInfoActivity;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.HashMap;

public class BindingJobNumActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.activity_bunding_job_num_toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_bunding_job_num_edit)
    EditText etNumEdit;
    @Bind(R.id.activity_bunding_phone_clear_img)
    ImageView ivClearImg;
    @Bind(R.id.activity_bunding_job_num_et_password)
    EditText etPassword;
    @Bind(R.id.activity_bunding_job_num_tv_bunding)
    TextView tvBunding;
    @Bind(R.id.activity_bunding_job_num_ll_oldeye_parent)
    LinearLayout llOldeyeParent;
    @Bind(R.id.activity_bunding_job_num_iv_oldeye)
    ImageView ivOldeye;
    /**
     * Created in initViews and shown while a request is pending; both callbacks of jobNumCallback
     * hide it.
     */
    private WaitingView waitingView;//等待弹出框

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void onReceiveData(HashMap<String, Object> data) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind looks up the views, and initViews runs
        // after binding because it uses those fields.
        setContentView(R.layout.activity_bunding_job_num);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityStack.getInstance().finishTopActivity();
            }
        });
        waitingView = new WaitingView(this);
        tvBunding.setOnClickListener(this);
        llOldeyeParent.setOnClickListener(this);
        // inputWatcher is set by a field initializer, so it already exists when onCreate runs.
        etNumEdit.addTextChangedListener(inputWatcher);
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The raw length only picks the first branch; isInputFilled checks the trimmed
                // text of both fields. So job number "A1" with a password of two spaces still
                // leaves the button disabled.
                if (charSequence.length() != 0) {
                    if (isInputFilled()) {
                        tvBunding.setSelected(true);
                        // The selected state is what onClick checks before sending; white text
                        // gives the enabled look and the dimmed color the disabled one.
                        tvBunding.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        tvBunding.setSelected(false);
                        tvBunding.setTextColor(Color.parseColor("#77ffffff"));
                    }
                } else {
                    tvBunding.setSelected(false);
                    tvBunding.setTextColor(Color.parseColor("#77ffffff"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        ivClearImg.setOnClickListener(this);
    }

    /**
     * Back closes the screen through ActivityStack instead of the default back handling.
     */
    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishTopActivity();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_bunding_job_num_tv_bunding:
                String jobNum = etNumEdit.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                // Taps while either trimmed field is empty leave the button unselected and do
                // nothing. The request starts before the waiting view is shown, and its callback
                // hides it.
                if (tvBunding.isSelected()) {
                    new OverSeaSetPasswordRequest(jobNumCallback).setOverSeaPassword(jobNum,password);
                    waitingView.show();
                }
                break;
            case R.id.activity_bunding_phone_clear_img:
                // Emptying the text also fires inputWatcher, which disables the bind button.
                etNumEdit.setText("");
                ivClearImg.setVisibility(View.GONE);
                break;
            case R.id.activity_bunding_job_num_ll_oldeye_parent:
                // The eye icon's selected state tracks whether the password is shown, with
                // selected meaning plain text. Setting the selection after swapping the
                // transformation method puts the cursor back at the end.
                if (ivOldeye.isSelected()) {
                    ivOldeye.setSelected(false);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPassword.setSelection(etPassword.length());
                } else {
                    ivOldeye.setSelected(true);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPassword.setSelection(etPassword.length());
                }
                break;
        }
    }
    /**
     * Besides the button state, this watcher shows the clear icon while the job-number field has
     * any character, spaces included, and hides it when the field is empty.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() != 0) {
                if (isInputFilled()) {
                    tvBunding.setSelected(true);
                    tvBunding.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    tvBunding.setSelected(false);
                    tvBunding.setTextColor(Color.parseColor("#77ffffff"));
                }
                ivClearImg.setVisibility(View.VISIBLE);
            } else {
                tvBunding.setSelected(false);
                tvBunding.setTextColor(Color.parseColor("#77ffffff"));
                ivClearImg.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    /**
     * On success it sends {"refresh": true} to PersonalInfoActivity and then closes the top
     * screen. On error it only hides the waiting view and shows the text, leaving the input for
     * another try.
     */
    OverSeaSetPasswordRequest.PasswordResultListener jobNumCallback = new OverSeaSetPasswordRequest.PasswordResultListener() {
        @Override
        public void onSuccess(OverSeaSettingPwdModel result) {
            waitingView.hide();
            CommonTools.showToast("工号绑定成功");
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("refresh", true);
            ActivityStack.getInstance().sendDataToActivity(PersonalInfoActivity.class, hashMap);
            ActivityStack.getInstance().finishTopActivity();
        }

        @Override
        public void onError(String error) {
            waitingView.hide();
            CommonTools.showToast(error);
        }
    };

    /**
     * True only when both fields are non-empty after trimming; both watchers call this, so editing
     * either field re-checks the pair.
     */
    private boolean isInputFilled() {
        boolean isNumFill = !StringUtil.isEmpty(etNumEdit.getText().toString().trim());
        boolean isPassword = !StringUtil.isEmpty(etPassword.getText().toString().trim());
        return (isNumFill && isPassword);
    }
}
