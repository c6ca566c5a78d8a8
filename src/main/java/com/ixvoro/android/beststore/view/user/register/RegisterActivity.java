/*
 * Runs the phone-number registration screen. Watchers on three text fields mark the register
 * button selected only while phone, captcha and password are all non-blank, and the click handler
 * acts on that state. Asking for a captcha checks the phone, sends a check request and starts a
 * 60-second countdown that locks the send button; a failed check ends the countdown early.
 * Registering checks all inputs and calls the register API. On success it logs in with the same
 * phone and password, stores the user, sends MainActivity refresh flags and returns to it.
 */
package com.ixvoro.android.beststore.view.user.register;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.BindAccountApi;
import com.ixvoro.android.beststore.api.LoginRequest;
import com.ixvoro.android.beststore.api.PhoneCheckRequest;
import com.ixvoro.android.beststore.api.RegisterApi;
import com.ixvoro.android.beststore.model.response.UserModel;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.StringUtil;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.widget.AlertDialog;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity {
    @Bind(R.id.activity_register_toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_register_phone_edit)
    EditText mPhoneEdit;
    @Bind(R.id.activity_register_clear_img)
    ImageView mClearImg;
    @Bind(R.id.activity_register_captcha_edit)
    EditText mCaptchaEdit;
    @Bind(R.id.activity_register_get_captcha_btn)
    TextView mBtnGetCaptcha;
    @Bind(R.id.activity_register_password_edit)
    EditText mPasswordEdit;
    @Bind(R.id.activity_register_eye_img)
    ImageView mEyeImg;
    @Bind(R.id.activity_register_btnRegister)
    TextView mBtnRegister;
    private WaitingView waitingView;
    /**
     * Kept as fields so the register success callback can log in with the values that were
     * submitted.
     */
    private String phoneNumber;
    private String password;
    /**
     * Null until the first captcha request and replaced on each start; onDestroy cancels it so
     * ticks stop updating the button.
     */
    private CountDownTimer countDownTimer;
    @Override
    public void onReceiveData(HashMap<String, Object> data) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must follow setContentView because every lookup is required, and initViews
        // relies on the bound fields.
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        waitingView = new WaitingView(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStack.getInstance().finishTopActivity();
            }
        });

        //监听输入框，更新注册按钮状态
        mPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only the phone watcher toggles the clear icon; inputWatcher updates the
                // selected state and the button text colour.
                if (charSequence.length() != 0) {
                    mClearImg.setVisibility(View.VISIBLE);
                    // A non-empty phone is not enough: a typed phone with an empty captcha field
                    // still leaves the button unselected and translucent.
                    if (!isInputIncomplete()) {
                        mBtnRegister.setSelected(true);
                        mBtnRegister.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        mBtnRegister.setSelected(false);
                        mBtnRegister.setTextColor(Color.parseColor("#77ffffff"));
                    }
                } else {
                    // Clearing the phone runs this branch, so the clear icon hides whether the
                    // text was erased by hand or by the clear button.
                    mBtnRegister.setSelected(false);
                    mClearImg.setVisibility(View.GONE);
                    mBtnRegister.setTextColor(Color.parseColor("#77ffffff"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mCaptchaEdit.addTextChangedListener(inputWatcher);
        mPasswordEdit.addTextChangedListener(inputWatcher);
    }

    /**
     * One instance is attached to both the captcha and password fields, so an edit to either
     * re-checks all three inputs through isInputIncomplete.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (isInputIncomplete()) {
                mBtnRegister.setSelected(false);
                mBtnRegister.setTextColor(Color.parseColor("#77ffffff"));
            } else {
                mBtnRegister.setSelected(true);
                mBtnRegister.setTextColor(Color.parseColor("#ffffff"));
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * A field that is blank after trimming counts as missing, so one holding only spaces keeps the
     * button unselected.
     */
    private boolean isInputIncomplete() {
        return StringUtil.isEmpty(mPhoneEdit.getText().toString().trim()) || StringUtil.isEmpty(mPasswordEdit.getText().toString().trim())
                || StringUtil.isEmpty(mCaptchaEdit.getText().toString().trim());
    }

    @Override
    public void onBackPressed() {
        // Back goes through the shared activity stack, the same path as the toolbar's navigation
        // icon.
        ActivityStack.getInstance().finishTopActivity();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.activity_register_clear_img, R.id.activity_register_ll_eye,
            R.id.activity_register_eye_img, R.id.activity_register_btnRegister, R.id.activity_register_get_captcha_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_register_clear_img: {
                // Setting null empties the field and fires the phone watcher, which deselects the
                // register button and also hides the icon.
                mPhoneEdit.setText(null);
                mClearImg.setVisibility(View.GONE);
                break;
            }
            case R.id.activity_register_get_captcha_btn: {
                // Unlike the register branch, this value is not trimmed, so surrounding spaces
                // reach the mobile-number check as typed.
                String phone = mPhoneEdit.getText().toString();

                if (StringUtil.isEmpty(phone)) {
                    CommonTools.showToast("手机号码不能为空");
                    break;
                }

                if (!CommonTools.isMobileNumber(phone)) {
                    CommonTools.showToast("请输入正确的手机号");
                    break;
                }

                new PhoneCheckRequest(sendCaptchaListener).checkPhone(phone);
                waitingView.show();
                // The countdown starts as soon as the request is sent, not on success;
                // sendCaptchaListener.onError ends it through cancelCountDown.
                startCountDown();
                break;
            }
            case R.id.activity_register_ll_eye:
            case R.id.activity_register_eye_img: {
                // The eye icon's selected state records whether the password is currently shown;
                // the icon and its container both toggle it.
                if (mEyeImg.isSelected()) {
                    mEyeImg.setSelected(false);
                    //隐藏密码
                    mPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mEyeImg.setSelected(true);
                    //显示密码
                    mPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                //光标移到末尾
                mPasswordEdit.setSelection(mPasswordEdit.length());
                break;
            }
            case R.id.activity_register_btnRegister: {
                // Clicks do nothing unless the watchers have selected the button. The checks below
                // repeat the blank tests and add format checks, and the first failing check shows
                // its toast and stops.
                if (mBtnRegister.isSelected()) {
                    phoneNumber = mPhoneEdit.getText().toString().trim();
                    password = mPasswordEdit.getText().toString().trim();
                    String captcha = mCaptchaEdit.getText().toString().trim();

                    if (StringUtil.isEmpty(phoneNumber) || StringUtil.isEmpty(password)) {
                        CommonTools.showToast("手机号码或密码不能为空");
                        break;
                    }

                    if (StringUtil.isEmpty(captcha)) {
                        CommonTools.showToast("验证码不能为空");
                        break;
                    }

                    if (!CommonTools.isPasswordValid(password)) {
                        CommonTools.showToast("密码不符合规范，要求8~20位，且包含数字/大写字母/小写字母中的2种");
                        break;
                    }

                    if (!CommonTools.isMobileNumber(phoneNumber)) {
                        CommonTools.showToast("请输入正确的手机号");
                        break;
                    }

                    // The waiting view stays up through this call and the login that follows; only
                    // an error here or the login listener hides it.
                    new RegisterApi(captchaListener).requestRegister(phoneNumber, password, captcha);
                    waitingView.show();
                }
                break;
            }
        }
    }

    /**
     * Handles the register result; success goes straight on to the login request without hiding
     * the waiting view.
     */
    RegisterApi.RegisterListener captchaListener = new RegisterApi.RegisterListener() {
        @Override
        public void onSuccess() {
            // The phone is saved as the login phone before the login attempt, so it is kept even
            // if that login fails.
            AppPreferences.getInstance().setLoginPhone(phoneNumber);
            //注册成功后自动登录
            new LoginRequest(registerListener).login(phoneNumber, password);
        }

        @Override
        public void onError(String msg) {
            waitingView.hide();
            CommonTools.showToast(msg);
        }
    };

    LoginRequest.LoginListener registerListener = new LoginRequest.LoginListener() {
        @Override
        public void onLoginSuccess(UserModel user) {
            waitingView.hide();
            CommonTools.showToast("登录成功");

            AppPreferences.getInstance().setUser(user);

            // Three flags set to true are delivered to MainActivity through the activity stack
            // before the screen switches to it.
            HashMap<String, Object> data = new HashMap<>();
            data.put("getPersonInfo", true);
            data.put("getOrderInfo", true);
            data.put("refreshHome", true);
            ActivityStack.getInstance().sendDataToActivity(MainActivity.class, data);

            ActivityStack.getInstance().startActivityOrBackTo(MainActivity.class, true, null);

            // Binding runs only when a client id has been stored; the request gets no listener, so
            // its result is not seen here.
            String cid = AppPreferences.getInstance().getClientId();
            if (cid != null) {
                BindAccountApi request = new BindAccountApi(null);
                request.setBinding(cid, "bind");
            }
        }

        @Override
        public void onLoginError(String msg, String code) {
            waitingView.hide();
            CommonTools.showToast(msg);
        }
    };

    PhoneCheckRequest.PhoneCheckListener sendCaptchaListener = new PhoneCheckRequest.PhoneCheckListener() {
        @Override
        public void onSuccess(String msg) {
            waitingView.hide();
            CommonTools.showToast(msg);
        }

        // A failed check hides the waiting view, ends the countdown so the send button works
        // again, and shows the message in a dialog rather than a toast.
        @Override
        public void onError(String msg) {
            waitingView.hide();
            cancelCountDown();

            AlertDialog dialog = new AlertDialog(RegisterActivity.this, "注册", "", "我知道了", new AlertDialog.AlertDialogListener() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {

                }
            });
            dialog.setContent(msg);
            dialog.showDialog();
        }
    };

    /**
     * Locks the send button and relabels it each second with the whole seconds left; for example,
     * 59500 ms remaining gives 59500 / 1000 = 59. onFinish restores the label, colour and
     * clickability.
     */
    private synchronized void startCountDown() {
        mBtnGetCaptcha.setClickable(false);
        mBtnGetCaptcha.setTextColor(Color.parseColor("#CCCCCC"));

        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBtnGetCaptcha.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                // Cancelling here lets cancelCountDown call onFinish directly while the timer is
                // still running.
                countDownTimer.cancel();
                mBtnGetCaptcha.setClickable(true);
                mBtnGetCaptcha.setText("发送验证码");
                mBtnGetCaptcha.setTextColor(Color.parseColor("#7F4F21"));
            }
        };
        countDownTimer.start();
    }

    /**
     * Ends a running countdown early by calling onFinish, which cancels the timer and restores the
     * button; it does nothing if no countdown was ever started.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.onFinish();
        }
    }
}
