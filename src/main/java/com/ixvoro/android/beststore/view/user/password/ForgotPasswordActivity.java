/*
 * Resets a forgotten password by phone. The user requests an SMS code, types it with a new
 * password, and submits. One TextWatcher on all three fields marks the submit button selected only
 * when none of them is blank, and the submit branch acts only in that state. Requesting a code
 * starts a 60-second countdown that locks the code button. A failed code request ends the
 * countdown early through finishCountDown. A successful reset sends a refreshHome flag to
 * MainActivity and moves back to it through ActivityStack.
 */
package com.ixvoro.android.beststore.view.user.password;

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
import com.ixvoro.android.beststore.api.CaptchaRequest;
import com.ixvoro.android.beststore.api.LoginRequest;
import com.ixvoro.android.beststore.api.ResetPasswordRequest;
import com.ixvoro.android.beststore.model.response.UserModel;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.StringUtil;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.HashMap;

/**
 * 找回密码
 */

public class ForgotPasswordActivity extends BaseActivity {

    /**
     * ButterKnife.bind fills these fields in onCreate. They are null before that call.
     */
    @Bind(R.id.activity_forgot_password_toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_forgot_password_phone_edit)
    EditText mPhoneEdit;
    @Bind(R.id.activity_forgot_password_captcha_edit)
    EditText mCaptchaEdit;
    @Bind(R.id.activity_forgot_password_get_captcha_btn)
    TextView mGetCaptchaBtn;
    @Bind(R.id.activity_forgot_password_password_edit)
    EditText mPasswordEdit;
    @Bind(R.id.activity_forgot_password_see_password)
    ImageView mEyeImg;
    @Bind(R.id.activity_forgot_password_submit_btn)
    TextView mSubmitBtn;

    /**
     * Created in initViews, shown when a request is sent, and hidden by each callback of that
     * request.
     */
    private WaitingView waitingView;
    /**
     * Holds the trimmed phone from the last submit that passed the selected check. password is
     * filled at the same point.
     */
    private String phone;
    private String password;
    /**
     * Keeps the running timer so that onDestroy and finishCountDown can stop it. Each code request
     * replaces it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Must come after setContentView so the views exist, and before initViews, which uses
        // them.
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
        // All three fields share one watcher, so an edit in any of them re-checks the whole form.
        mPhoneEdit.addTextChangedListener(textWatcher);
        mCaptchaEdit.addTextChangedListener(textWatcher);
        mPasswordEdit.addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The selected state acts as the flag that onClick checks. For example, with phone and
            // code filled but a password of only spaces, trimming leaves it empty, so the button
            // stays unselected with the semi-transparent white text.
            if (isAnyInputEmpty()) {
                mSubmitBtn.setSelected(false);
                mSubmitBtn.setTextColor(Color.parseColor("#77ffffff"));
            } else {
                mSubmitBtn.setSelected(true);
                mSubmitBtn.setTextColor(Color.parseColor("#ffffff"));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Because each value is trimmed, input that is only whitespace counts as empty.
     */
    private boolean isAnyInputEmpty() {//当手机号、验证码、密码这3个输入框中有输入为空时，则直接返回为真
        return StringUtil.isEmpty(mPhoneEdit.getText().toString().trim())
                || StringUtil.isEmpty(mCaptchaEdit.getText().toString().trim())
                || StringUtil.isEmpty(mPasswordEdit.getText().toString().trim());
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onReceiveData(HashMap<String, Object> params) {

    }

    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishTopActivity();
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so its ticks do not update the button after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.activity_forgot_password_get_captcha_btn, R.id.activity_forgot_password_see_password, R.id.activity_forgot_password_submit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_forgot_password_get_captcha_btn://点击获取验证码
                // Not trimmed here, unlike in submit, so any surrounding spaces go into the format
                // check and the request.
                String phoneInput = mPhoneEdit.getText().toString();
                if (StringUtil.isEmpty(phoneInput)) {
                    CommonTools.showToast("请填写手机号");
                    return;
                }
                if (!CommonTools.isMobileNumber(phoneInput)) {
                    CommonTools.showToast("手机号格式错误");
                    return;
                }
                // The countdown starts right after the request is sent, whatever the result. If
                // the request fails, captchaCallback.onError resets the button.
                CaptchaRequest captchaRequest = new CaptchaRequest(captchaCallback);
                captchaRequest.sendCaptcha(phoneInput);
                waitingView.show();
                startCountDown();
                break;
            case R.id.activity_forgot_password_see_password:
                // mEyeImg's selected state records whether the password is shown as plain text.
                // Each tap flips both the state and the transformation.
                if (mEyeImg.isSelected()) {
                    mEyeImg.setSelected(false);
                    mPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Moves the cursor after the last character, so typing continues at the end
                    // after the display switches.
                    mPasswordEdit.setSelection(mPasswordEdit.length());
                } else {
                    mEyeImg.setSelected(true);
                    mPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPasswordEdit.setSelection(mPasswordEdit.length());
                }
                break;
            case R.id.activity_forgot_password_submit_btn://点击提交按钮
                // A tap while the button is unselected does nothing and shows no toast.
                if (mSubmitBtn.isSelected()) {
                    phone = mPhoneEdit.getText().toString().trim();
                    password = mPasswordEdit.getText().toString().trim();
                    String code = mCaptchaEdit.getText().toString().trim();
                    // Checks run in order, and only the first failure's toast is shown: empty
                    // phone, password or code, then phone format, then the password rule, then
                    // emoji.
                    if (StringUtil.isEmpty(phone)) {
                        CommonTools.showToast("手机号码不能为空");
                    } else if (StringUtil.isEmpty(password)) {
                        CommonTools.showToast("新密码不能为空");
                    } else if (StringUtil.isEmpty(code)) {
                        CommonTools.showToast("验证码不能为空");
                    } else if (!CommonTools.isMobileNumber(phone)) {
                        CommonTools.showToast("请输入正确的手机号");
                    } else if (!CommonTools.isPasswordValid(password)) {
                        CommonTools.showToast("密码不符合规范，要求8~20位，且包含数字/大写字母/小写字母中的2种");
                    } else if (CommonTools.containsEmoji(password)) {
                        CommonTools.showToast("密码不能包含特殊字符");
                    } else {
                        // Sends the phone, new password and code. The waiting view stays up until
                        // resetCallback answers.
                        ResetPasswordRequest resetPasswordRequest = new ResetPasswordRequest(resetCallback);
                        resetPasswordRequest.resetPassword(phone, password, code);
                        waitingView.show();
                    }
                }
                break;
        }
    }

    /**
     * Disables the button and counts down 60 seconds in 1-second steps, since 1 * 60 * 1000L is
     * 60000 ms.
     */
    private synchronized void startCountDown() {//计时60秒点击获取验证码
        mGetCaptchaBtn.setClickable(false);
        mGetCaptchaBtn.setTextColor(Color.parseColor("#CCCCCC"));
        countDownTimer = new CountDownTimer(1 * 60 * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59999 ms left shows as 59.
                mGetCaptchaBtn.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                // Cancelling here means onFinish can also be called directly from finishCountDown
                // while the timer is still running, without a later tick overwriting the restored
                // text.
                countDownTimer.cancel();
                mGetCaptchaBtn.setClickable(true);
                mGetCaptchaBtn.setText("发送验证码");
                mGetCaptchaBtn.setTextColor(Color.parseColor("#7F4F21"));
            }
        };
        countDownTimer.start();
    }

    /**
     * Ends a running countdown early by calling onFinish directly, which cancels the timer and
     * re-enables the button. Does nothing if no countdown was ever started.
     */
    private void finishCountDown() {
        if (countDownTimer != null) {
            countDownTimer.onFinish();
        }
    }

    /**
     * Callback for sendCaptcha. On success only the server message is shown and the countdown
     * keeps running.
     */
    CaptchaRequest.CaptchaListener captchaCallback = new CaptchaRequest.CaptchaListener() {
        @Override
        public void onSuccess(String msg) {
            waitingView.hide();
            CommonTools.showToast(msg);
        }

        @Override
        public void onError(String msg) {
            waitingView.hide();
            // Releases the locked button so the user can ask for a code again at once.
            finishCountDown();
            CommonTools.showToast(msg);
        }
    };

    ResetPasswordRequest.ResetPasswordListener resetCallback = new ResetPasswordRequest.ResetPasswordListener() {

        @Override
        public void onSuccess() {
            waitingView.hide();
            CommonTools.showToast("重置密码成功");
            //重置成功后返回到Home页面
            HashMap<String, Object> params = new HashMap<String, Object>();
            // MainActivity receives this map with refreshHome set to false before
            // startActivityOrBackTo brings it forward without a bundle.
            params.put("refreshHome", false);
            ActivityStack.getInstance().sendDataToActivity(MainActivity.class, params);
            ActivityStack.getInstance().startActivityOrBackTo(MainActivity.class, true, null);
        }

        @Override
        public void onError(String message) {
            waitingView.hide();
            CommonTools.showToast(message);
        }
    };

    LoginRequest.LoginListener loginCallback = new LoginRequest.LoginListener() {
        @Override
        public void onLoginSuccess(UserModel user) {
            waitingView.hide();
            CommonTools.showToast("登录成功");
            AppPreferences.getInstance().setUser(user);
            Bundle bundle = new Bundle();
            HashMap<String, Object> sendParams = new HashMap<>();
            sendParams.put("getOrderInfo", true);
            bundle.putString("getPersonInfo", "");
            sendParams.put("refreshHome", true);
            ActivityStack.getInstance().sendDataToActivity(MainActivity.class, sendParams);
            ActivityStack.getInstance().startActivityOrBackTo(MainActivity.class, true, bundle);
        }

        @Override
        public void onLoginError(String msg, String errorType) {
            waitingView.hide();
            CommonTools.showToast(msg);
        }
    };
}
