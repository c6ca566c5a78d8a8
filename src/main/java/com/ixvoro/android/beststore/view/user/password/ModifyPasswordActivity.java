/*
 * Changes a signed-in user's password from the current and new values typed in. A shared
 * TextWatcher marks the submit button selected when both fields are non-blank, and submit
 * validates the values before sending a ChangePasswordRequest. On success it clears
 * AppPreferences, sends one flag map to PersonalInfoActivity and MainActivity, and moves to
 * LoginActivity. Two parent layouts each toggle whether one of the fields shows plain text,
 * through onClick.
 */
package com.ixvoro.android.beststore.view.user.password;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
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
import butterknife.OnClick;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.ChangePasswordRequest;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.StringUtil;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.view.my.PersonalInfoActivity;
import com.ixvoro.android.beststore.view.user.login.LoginActivity;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.HashMap;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * ButterKnife.bind fills these in onCreate. Until then they are null.
     */
    @Bind(R.id.activity_modify_password_toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_modify_password_et_original_code)
    EditText mEtOriginalCode;
    @Bind(R.id.activity_modify_password_et_new_code)
    EditText mEtNewCode;
    @Bind(R.id.activity_modify_password_btn_submit)
    TextView mBtnSubmit;
    @Bind(R.id.activity_modify_password_iv_eye)
    ImageView mIvEye;
    @Bind(R.id.activity_modify_password_iv_oldeye)
    ImageView mIvOldeye;
    @Bind(R.id.activity_modify_password_ll_eye_parent)
    LinearLayout llEyeParent;
    @Bind(R.id.activity_modify_password_ll_oldeye_parent)
    LinearLayout llOldeyeParent;

    /**
     * Created in initViews, shown after the change request is sent, and hidden in either callback.
     */
    private WaitingView waitingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        // Binding must follow setContentView and come before initViews, which dereferences the
        // bound views.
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
        mEtOriginalCode.addTextChangedListener(textWatcher);
        mEtNewCode.addTextChangedListener(textWatcher);
        waitingView = new WaitingView(ModifyPasswordActivity.this);
        // The activity is the listener for both parent layouts, and onClick tells them apart by
        // id.
        llEyeParent.setOnClickListener(this);
        llOldeyeParent.setOnClickListener(this);
    }

    /**
     * Because each value is trimmed, a field of only spaces counts as empty.
     */
    private boolean isAnyInputEmpty() {
        return StringUtil.isEmpty(mEtOriginalCode.getText().toString().trim())//原密码和新密码这两个输入框中，有一个为空，就返回为真
                || StringUtil.isEmpty(mEtNewCode.getText().toString().trim());
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The selected state is the flag that submit checks, so the button only acts once both
            // fields have non-blank text.
            if (isAnyInputEmpty()) {
                mBtnSubmit.setSelected(false);
                mBtnSubmit.setTextColor(Color.parseColor("#77ffffff"));
            } else {
                mBtnSubmit.setSelected(true);
                mBtnSubmit.setTextColor(Color.parseColor("#ffffff"));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @OnClick(R.id.activity_modify_password_btn_submit)
    public void submit() {
        // A tap while the button is unselected does nothing and shows no toast.
        if (mBtnSubmit.isSelected()) {
            String originalCode = mEtOriginalCode.getText().toString().trim();
            String newCode = mEtNewCode.getText().toString().trim();
            // Checks run in order and stop at the first failure: empty current password, then
            // empty new password, then the rule. The current password is sent trimmed but not
            // checked against the rule.
            if (TextUtils.isEmpty(originalCode)) {
                CommonTools.showToast("原密码不能为空");
                return;
            }
            if (TextUtils.isEmpty(newCode)) {
                CommonTools.showToast("新密码不能为空");
                return;
            }
            // The new password must satisfy the rule before any request is sent.
            if (!CommonTools.isPasswordValid(newCode)) {
                CommonTools.showToast("密码不符合规范，要求8~20位，且包含数字/大写字母/小写字母中的2种");
                return;
            }
            // The waiting view is shown after the request is sent and stays until modifyCallback
            // answers.
            ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest(modifyCallback);
            changePasswordRequest.changePassword(originalCode, newCode);
            waitingView.show();
        }
    }

    ChangePasswordRequest.ChangePasswordListener modifyCallback = new ChangePasswordRequest.ChangePasswordListener() {
        @Override
        public void onSuccess() {
            waitingView.hide();
            CommonTools.showToast("密码修改成功");
            // Clears AppPreferences before the flags are sent and before moving to the login
            // screen.
            AppPreferences.getInstance().clear();
            HashMap<String, Object> params = new HashMap<>();
            Bundle bundle = new Bundle();
            params.put("getPersonInfo", true);
            params.put("getOrderInfo", true);
            params.put("close", true);
            // The same map instance, with getPersonInfo, getOrderInfo and close all true, goes to
            // both activities.
            ActivityStack.getInstance().sendDataToActivity(PersonalInfoActivity.class, params);
            ActivityStack.getInstance().sendDataToActivity(MainActivity.class, params);
            ActivityStack.getInstance().startActivityOrBackTo(LoginActivity.class, true, null);
            // Runs after LoginActivity is started or returned to. Which activity it closes depends
            // on ActivityStack's order at that point.
            ActivityStack.getInstance().finishTopActivity();
        }

        @Override
        public void onError(String error) {
            waitingView.hide();
            CommonTools.showToast(error);
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onReceiveData(HashMap<String, Object> params) {

    }

    @Override
    public void onBackPressed() {
        // Back skips super.onBackPressed and finishes through ActivityStack instead.
        ActivityStack.getInstance().finishTopActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles mEtOriginalCode, using mIvEye's selected state as the flag for plain-text
            // display.
            case R.id.activity_modify_password_ll_eye_parent://旧密码的小眼睛
                if (mIvEye.isSelected()) {
                    mIvEye.setSelected(false);
                    mEtOriginalCode.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Moves the cursor after the last character so typing continues at the end
                    // after the display switches.
                    mEtOriginalCode.setSelection(mEtOriginalCode.length());
                } else {
                    mIvEye.setSelected(true);
                    mEtOriginalCode.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtOriginalCode.setSelection(mEtOriginalCode.length());
                }
                break;
            // Toggles mEtNewCode, using mIvOldeye's selected state as its flag.
            case R.id.activity_modify_password_ll_oldeye_parent://新密码的小眼睛
                if (mIvOldeye.isSelected()) {
                    mIvOldeye.setSelected(false);
                    mEtNewCode.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtNewCode.setSelection(mEtNewCode.length());
                } else {
                    mIvOldeye.setSelected(true);
                    mEtNewCode.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtNewCode.setSelection(mEtNewCode.length());
                }
                break;
        }
    }
}
