/*
 * Logs a user in with a phone number and an SMS code. Both text fields share one watcher, which
 * shows a clear icon while the edited field has text and selects the login view only when both
 * trimmed inputs are non-empty. The code button checks the phone, sends SmsCodeRequest2 and starts
 * a 60-second countdown; the login view checks both inputs and sends CaptchaLoginRequest. On
 * success the user is saved, refresh flags go to screens picked by the from value set in initData,
 * and the stack is trimmed back. The clear icon, the code error callback and onDestroy can each
 * stop the shared countdown timer.
 */
package com.ixvoro.android.beststore.view.user.binding;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.BindAccountApi;
import com.ixvoro.android.beststore.api.CaptchaLoginRequest;
import com.ixvoro.android.beststore.api.SmsCodeRequest2;
import com.ixvoro.android.beststore.model.response.UserModel;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.StringUtil;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.view.store.ChooseRecAddressActivity;
import com.ixvoro.android.beststore.view.store.CommodityDetailActivity;
import com.ixvoro.android.beststore.view.store.SearchGoodsResultActivity;
import com.ixvoro.android.beststore.view.store.StoreDetailActivity;
import com.ixvoro.android.beststore.view.user.login.LoginActivity;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.HashMap;

/**
 * 快捷登录
 */

public class ShortcutActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.activity_shortcut_et_phone)
    EditText etPhone;
    @Bind(R.id.activity_bunding_phone_clear_img)
    ImageView ivClearImg;
    @Bind(R.id.activity_shortcut_et_captcha)
    EditText etCaptcha;
    @Bind(R.id.activity_shortcut_get_captcha_btn)
    TextView tvGetCaptchaBtn;
    @Bind(R.id.activity_bunding_phone_toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_shortcut_tv_login)
    TextView tvLogin;

    private String phone;
    private String captcha;
    private WaitingView waitingView;
    /**
     * Holds the current countdown. It is null until the first code request, and each request
     * replaces it.
     */
    private CountDownTimer countDownTimer;

    //用于标记是从那个界面进入此界面的,登陆成功后用于传值返回原界面刷新
    private int from;
    /**
     * Codes compared against from. The value 0, which from keeps when no extras arrive or the key
     * is absent, matches none of them.
     */
    private final int fromStoreDetail = 3;
    private final int fromCommodityDetail = 4;
    private final int fromSearchResult = 5;
    private final int fromChooseAddress = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortcut);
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
        ivClearImg.setOnClickListener(this);
        tvGetCaptchaBtn.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        // Both fields share one watcher, so editing either one re-evaluates the clear icon and the
        // login state.
        etPhone.addTextChangedListener(textWatcher);
        etCaptcha.addTextChangedListener(textWatcher);
        waitingView = new WaitingView(this);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Only the edited field's length decides the clear icon, so emptying the code field
            // also hides it even while the phone field still has text.
            if (charSequence.length() != 0) {
                ivClearImg.setVisibility(View.VISIBLE);
                // Login is enabled and shown in opaque white only if both trimmed inputs are
                // non-empty; otherwise it is unselected and shown in partly transparent white.
                if (!isInputEmpty()) {
                    tvLogin.setSelected(true);
                    tvLogin.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    tvLogin.setSelected(false);
                    tvLogin.setTextColor(Color.parseColor("#77ffffff"));
                }
            } else {
                ivClearImg.setVisibility(View.GONE);
                tvLogin.setSelected(false);
                tvLogin.setTextColor(Color.parseColor("#77ffffff"));
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private boolean isInputEmpty() {
        if (StringUtil.isEmpty(etPhone.getText().toString().trim()) || StringUtil.isEmpty(etCaptcha.getText().toString().trim())) {
            return true;
        }
        return false;
    }

    @Override
    public void initData(Bundle extras) {
        // Without extras, from keeps its default of 0, and no source-specific refresh is sent
        // after login.
        if (extras != null) {
            //获取哪个页面跳转到此页面
            from = extras.getInt("mFrom");
        }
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
        // Stops the countdown so that no tick writes to the button after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_bunding_phone_clear_img:     //清空 手机号码
                // Clearing the text also fires the watcher with an empty field, which already
                // hides the icon and disables login.
                etPhone.setText("");
                ivClearImg.setVisibility(View.GONE);
                // After the clear, this check lets cancelCountDown reset the code button, so a
                // code can be requested for a new number at once.
                if (StringUtil.isEmpty(etPhone.getText().toString().trim())) {
                    //清除的是phone输入框，需要去掉倒计时
                    cancelCountDown();
                }
                break;
            case R.id.activity_shortcut_get_captcha_btn:    //验证码
                phone = etPhone.getText().toString().trim();
                // An empty or malformed number stops here with a toast, before any request is sent
                // or countdown started.
                if (StringUtil.isEmpty(phone)) {
                    CommonTools.showToast("请填写手机号");
                    break;
                } else if (!CommonTools.isMobileNumber(phone)) {
                    CommonTools.showToast("手机号格式不正确，请填写正确的手机号");
                    break;
                }
                new SmsCodeRequest2(sendCaptchaCallback).requestSmsCode(phone);
                waitingView.show();
                // The countdown starts as soon as the request is sent, not when it is answered;
                // the error callback cancels it.
                startCountDown();
                break;
            case R.id.activity_shortcut_tv_login:               //登陆
                login();
                break;
        }
    }


    //登陆
    private void login() {
        captcha = etCaptcha.getText().toString().trim();
        phone = etPhone.getText().toString().trim();
        // An unselected login view ignores the click. Otherwise the checks run in order and only
        // the first failure is shown: a 5-character code such as "12345" reports a code format
        // error before the phone is checked.
        if (tvLogin.isSelected()) {
            if (captcha.length() != 6) {
                CommonTools.showToast("验证码格式错误");
            } else if (CommonTools.containsEmoji(captcha)) {
                CommonTools.showToast("验证码不能包含表情符号");
            } else if (CommonTools.containsEmoji(phone)) {
                CommonTools.showToast("手机号码不能包含表情符号");
            } else if (!CommonTools.isMobileNumber(phone)) {
                CommonTools.showToast("手机号格式不正确，请填写正确的手机号");
            } else {
                new CaptchaLoginRequest(loginCallback).login(captcha, phone);
                waitingView.show();
            }
        }
    }

    /**
     * Runs 60000 ms in 1000 ms ticks, and each tick shows the whole seconds left by integer
     * division; 42500 ms shows 42. The button is unclickable meanwhile, so a click cannot start a
     * second timer while one runs.
     */
    private synchronized void startCountDown() {
        tvGetCaptchaBtn.setClickable(false);
        tvGetCaptchaBtn.setTextColor(Color.parseColor("#CCCCCC"));
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCaptchaBtn.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                // Also reached from cancelCountDown while the timer is ticking, where this cancel
                // is what stops further ticks.
                countDownTimer.cancel();
                tvGetCaptchaBtn.setClickable(true);
                tvGetCaptchaBtn.setText("发送验证码");
                tvGetCaptchaBtn.setTextColor(Color.parseColor("#7F4F21"));
            }
        };
        countDownTimer.start();
    }

    /**
     * 此方法只是关闭定时器
     */

    private void cancelCountDown() {
        if (countDownTimer != null) {
            // Calls onFinish directly instead of cancel, so the timer stops and the button's text,
            // color and clickability are restored in one step.
            countDownTimer.onFinish();
        }
    }

    /**
     * 登陆回调
     */

    CaptchaLoginRequest.LoginCallback loginCallback = new CaptchaLoginRequest.LoginCallback() {
        @Override
        public void onLoginSuccess(UserModel userModel) {
            waitingView.hide();
            CommonTools.showToast("登录成功");

            /***登录成功，保存用户信息****/
            AppPreferences.getInstance().setUser(userModel);
            // One map is reused for every send, so later sends still carry keys put earlier. For
            // example, with from 3 the map sent to MainActivity also holds storeSynchro.
            HashMap<String, Object> params = new HashMap<>();

            if (from == fromStoreDetail) {                  //通知原界面刷新
                params.put("storeSynchro", true);
                ActivityStack.getInstance().sendDataToActivity(StoreDetailActivity.class, params);
            }
            if (from == fromCommodityDetail) {
                params.put("skuSynchro", true);
                ActivityStack.getInstance().sendDataToActivity(CommodityDetailActivity.class, params);
            }
            if (from == fromSearchResult) {
                params.put("searchSkuSynchro", true);
                ActivityStack.getInstance().sendDataToActivity(SearchGoodsResultActivity.class, params);
            }

            params.put("getPersonInfo", true);
            params.put("getOrderInfo", true);
            params.put("refreshHome", true);
            ActivityStack.getInstance().sendDataToActivity(MainActivity.class, params);
            ActivityStack.getInstance().sendDataToActivity(LoginActivity.class, params);
            //返回主页，本页和LoginActivity结束
            ActivityStack.getInstance().finishActivitiesAbove(from == fromChooseAddress ? ChooseRecAddressActivity.class : MainActivity.class);


            // Sent after the stack has been trimmed down to the address chooser.
            if (from == fromChooseAddress) {                  //通知原界面刷新
                // By this point the map also holds the three MainActivity flags, which the address
                // chooser receives along with continue.
                params.put("continue", true);
                ActivityStack.getInstance().sendDataToActivity(ChooseRecAddressActivity.class, params);
            }

            //绑定clientId
            String clientId = AppPreferences.getInstance().getClientId();
            // Without a client id no binding request is made. The request is made with a null
            // listener, so its result is not handled here.
            if (clientId != null) {
                new BindAccountApi(null).setBinding(clientId, "bind");
            }
        }

        @Override
        public void onLoginFailure(String msg) {
            waitingView.hide();
            CommonTools.showToast(msg);
        }
    };

    /**
     * 发送验证码回调
     */

    SmsCodeRequest2.ResultListener sendCaptchaCallback = new SmsCodeRequest2.ResultListener() {
        @Override
        public void onSuccess(String message) {
            waitingView.hide();
            // Only hides the waiting view and shows the message; the countdown keeps running.
            CommonTools.showToast(message);
        }

        @Override
        public void onError(String msg) {
            waitingView.hide();
            CommonTools.showToast(msg);
            // Stops the countdown that started when the request was sent, so the code button is
            // usable again.
            cancelCountDown();
        }
    };
}
