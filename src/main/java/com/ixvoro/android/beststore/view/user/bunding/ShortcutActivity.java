/*
 * Login screen that signs in with a phone number and an SMS code. Requesting a code sends it
 * through SmsCodeRequest2 and starts a 60-second countdown that disables the send button; an error
 * response cancels the countdown. A single text watcher on both fields drives the clear icon and
 * the login button's selected state, and login uses that state as its gate before it validates the
 * inputs and calls CaptchaLoginRequest. On success the user is saved in AppPreferences and refresh
 * flags are sent through ActivityStack. Which pages receive them depends on fromPage, read from
 * "mFrom" in initData.
 */
package com.ixvoro.android.beststore.view.user.bunding;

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
 * Marked deprecated, but it is still a complete screen whose views are wired by
 * ShortcutActivity$$ViewBinder.
 */
@Deprecated
public class ShortcutActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.activity_bunding_phone_toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_shortcut_et_phone)
    EditText etPhone;
    @Bind(R.id.activity_bunding_phone_clear_img)
    ImageView ivClearImg;
    @Bind(R.id.activity_shortcut_et_captcha)
    EditText etCaptcha;
    @Bind(R.id.activity_shortcut_tv_login)
    TextView tvLogin;
    @Bind(R.id.activity_shortcut_get_captcha_btn)
    TextView tvGetCaptchaBtn;

    private WaitingView waitingView;
    /**
     * Trimmed copies of the inputs, overwritten each time a code is requested or login is tapped.
     */
    private String phone, captcha;
    /**
     * Null until the first code request. A new timer replaces it on each request, and onDestroy
     * cancels whichever one is current.
     */
    private CountDownTimer captchaTimer;

    /**
     * Stays 0 when no bundle arrives. 0 matches none of the constants below, so on success only
     * MainActivity and LoginActivity are notified.
     */
    private int fromPage;//该页面从哪个页面跳来
    /**
     * These values are compared with the "mFrom" extra to choose which extra page is told to
     * refresh after login.
     */
    private final int fromStoreDetail = 3;
    private final int fromCommodityDetail = 4;
    private final int fromSearchResult = 5;
    private final int fromAddressChoose=6;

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
        // Both fields share one watcher, so an edit to either field re-checks both of them.
        etPhone.addTextChangedListener(textWatcher);
        etCaptcha.addTextChangedListener(textWatcher);
        waitingView = new WaitingView(this);
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // 输入框内容改变
            if (charSequence.length() != 0) {
                // charSequence is whichever field changed, so the clear icon's visibility is read
                // from etPhone directly. Typing a code while the phone field is empty leaves the
                // icon hidden.
                ivClearImg.setVisibility(etPhone.length() != 0 ? View.VISIBLE : View.GONE); // 输入内容不为空时显示
                // Login is selected only when both trimmed fields are non-empty; the dimmed text
                // colour marks the unselected state.
                if (!isInputEmpty()) {
                    tvLogin.setSelected(true);
                    tvLogin.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    tvLogin.setSelected(false);
                    tvLogin.setTextColor(Color.parseColor("#77ffffff"));
                }
            } else {
                // The edited field just became empty, so login cannot be enabled whatever the
                // other field holds.
                ivClearImg.setVisibility(etPhone.length() != 0 ? View.VISIBLE : View.GONE); // 不显示
                tvLogin.setSelected(false);
                tvLogin.setTextColor(Color.parseColor("#77ffffff"));
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private boolean isInputEmpty() {
        // Trimming makes whitespace-only input count as empty.
        return StringUtil.isEmpty(etPhone.getText().toString().trim())
                || StringUtil.isEmpty(etCaptcha.getText().toString().trim());
    }

    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            // getInt returns 0 when "mFrom" is absent, which leaves fromPage matching no known
            // source page.
            fromPage= bundle.getInt("mFrom");
            return;
        }

    }

    @Override
    public void onReceiveData(HashMap<String, Object> data) {

    }

    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishTopActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_bunding_phone_clear_img:
                // setText("") also fires the text watcher, which hides the icon and unselects
                // login.
                etPhone.setText("");
                ivClearImg.setVisibility(View.GONE);
                // Right after clearing, this check always passes, so clearing the phone always
                // resets the countdown and re-enables the send button.
                if (StringUtil.isEmpty(etPhone.getText().toString().trim()))
                    cancelCaptchaCountDown();//设置输入框为空时停止计时
                break;
            case R.id.activity_shortcut_get_captcha_btn:
                // Checks run in order: empty number, then number format, then the request.
                phone = etPhone.getText().toString().trim();
                if (StringUtil.isEmpty(phone)) {
                    CommonTools.showToast("请填写手机号");
                } else if (!CommonTools.isMobileNumber(phone)) {
                    CommonTools.showToast("手机号格式不正确，请填写正确的手机号");
                } else {
                    //获取短信验证码接口
                    SmsCodeRequest2 request2=new SmsCodeRequest2(smsCallback);
                    request2.requestSmsCode(phone);
                    waitingView.show();
                    // The countdown starts without waiting for the response; smsCallback.onError
                    // cancels it if the request fails.
                    startCaptchaCountDown();
                }
                break;
            case R.id.activity_shortcut_tv_login:
                login();
                break;
        }
    }

    private void login() {
        captcha = etCaptcha.getText().toString().trim();
        phone = etPhone.getText().toString().trim();
        // An unselected button means a field is blank, and in that case the tap is ignored without
        // a message.
        if (tvLogin.isSelected()) {
            // The code must be exactly 6 characters after trimming; "12345" gets the format error
            // and sends no request.
            if (captcha.length() != 6)
                CommonTools.showToast("验证码格式错误");
            else if (CommonTools.containsEmoji(captcha))
                CommonTools.showToast("验证码不能包含表情符号");
            else if (CommonTools.containsEmoji(phone))
                CommonTools.showToast("手机号码不能包含表情符号");
            else if (!CommonTools.isMobileNumber(phone))
                CommonTools.showToast("手机号格式不正确，请填写正确的手机号");
            else {
                CaptchaLoginRequest captchaLoginRequest = new CaptchaLoginRequest(loginCallback);
                captchaLoginRequest.login(captcha, phone);
                waitingView.show();
            }
        }
    }

    SmsCodeRequest2.ResultListener smsCallback = new SmsCodeRequest2.ResultListener() {
        @Override
        public void onSuccess(String json) {
            waitingView.hide();
            // On success, the response text itself is shown as the toast.
            CommonTools.showToast(json);
        }

        @Override
        public void onError(String error) {
            waitingView.hide();
            CommonTools.showToast(error);
            // Cancelling on error restores the send button at once so the user can retry.
            cancelCaptchaCountDown();

        }
    };

    CaptchaLoginRequest.LoginCallback loginCallback = new CaptchaLoginRequest.LoginCallback() {
        @Override
        public void onLoginSuccess(UserModel user) {
            waitingView.hide();
            CommonTools.showToast("登录成功");
            AppPreferences appPreferences = AppPreferences.getInstance();
            // The user is saved before any page is notified, so pages that refresh can read it.
            appPreferences.setUser(user);
            // One map is reused for every send, so keys build up. With fromPage 3,
            // StoreDetailActivity is sent a map holding storeSynchro, and MainActivity and
            // LoginActivity are later sent the same map with four more flags added.
            HashMap<String, Object> map = new HashMap<String, Object>();
            if (fromPage == fromStoreDetail) //从商铺进来的登录
            {
                map.put("storeSynchro", true); //刷新商铺详情页面
                ActivityStack.getInstance().sendDataToActivity(StoreDetailActivity.class, map);
            }
            if (fromPage == fromCommodityDetail) {
                map.put("skuSynchro", true); // 刷新商品详情页面
                ActivityStack.getInstance().sendDataToActivity(CommodityDetailActivity.class, map);
            }
            if (fromPage == fromSearchResult) {
                map.put("searchSkuSynchro", true); // 刷新搜索结果页面页面
                ActivityStack.getInstance().sendDataToActivity(SearchGoodsResultActivity.class, map);
            }
            //重新获取首页数据 订单信息，隐藏登录页面
            map.put("getPersonInfo", true);
            map.put("getOrderInfo", true);
            map.put("finish", true); //通知隐藏登录页
            map.put("refreshHome", true); // 登录成功后刷新首页信息
            ActivityStack.getInstance().sendDataToActivity(MainActivity.class, map);
            ActivityStack.getInstance().sendDataToActivity(LoginActivity.class, map);
            // This screen is closed before ChooseRecAddressActivity is notified, and the map sent
            // there also carries the earlier flags.
            ActivityStack.getInstance().finishTopActivity(); //登陆成功结束当前页面
            if(fromPage==fromAddressChoose){
                map.put("continue",true);
                ActivityStack.getInstance().sendDataToActivity(ChooseRecAddressActivity.class, map);
            }
            String client_id = AppPreferences.getInstance().getClientId();
            // The account is bound only when a client id is stored; a null listener means the
            // result of that call is not handled here.
            if (client_id != null)
                new BindAccountApi(null).setBinding(client_id, "bind");
        }

        @Override
        public void onLoginFailure(String error) {
            waitingView.hide();
            CommonTools.showToast(error);

        }
    };

    /**
     * 发送验证码按钮倒计时
     */
    private synchronized void startCaptchaCountDown() {
        // The send button is made unclickable and greyed out for the length of the countdown.
        tvGetCaptchaBtn.setClickable(false);
        tvGetCaptchaBtn.setTextColor(Color.parseColor("#CCCCCC"));
        // Runs 60000 ms with 1000 ms ticks. onTick shows whole seconds left by integer division,
        // so 42500 ms shows 42.
        captchaTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCaptchaBtn.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                // onFinish is also called directly by cancelCaptchaCountDown, so it stops the
                // timer itself before restoring the button.
                captchaTimer.cancel();
                tvGetCaptchaBtn.setClickable(true);
                tvGetCaptchaBtn.setText("发送验证码");
                tvGetCaptchaBtn.setTextColor(Color.parseColor("#7F4F21"));
            }
        };
        captchaTimer.start();
    }

    /**
     * 手动停止计时
     */
    private void cancelCaptchaCountDown() {
        // Calls onFinish rather than cancel so the timer stops and the button's text, colour and
        // clickability are reset together.
        if (captchaTimer != null)
            captchaTimer.onFinish();
    }

    @Override
    protected void onDestroy() {
        // Only cancels, with no UI reset, so no tick or finish callback touches views after the
        // screen is destroyed.
        if (captchaTimer != null)
            captchaTimer.cancel();
        super.onDestroy();
    }

}
