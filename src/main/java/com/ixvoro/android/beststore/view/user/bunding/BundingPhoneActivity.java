/*
 * Phone binding screen for a first login with a job number. The user enters a phone number,
 * requests an SMS code and submits both, together with the staff name and password that initData
 * read from the bundle. Two watchers enable tvBunding only while both fields hold text. The
 * captcha button starts a 60-second countdown that disables it, and a failed SMS request ends that
 * countdown early. A successful bind stores the returned user, sends flags through ActivityStack
 * to several activities plus one chosen by fromSource, closes the page and registers the stored
 * client id. Leaving by back or by the toolbar asks first, and quitting tells LoginActivity to
 * delete its cached data.
 */
package com.ixvoro.android.beststore.view.user.bunding;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.BindAccountApi;
import com.ixvoro.android.beststore.api.PhoneBinding;
import com.ixvoro.android.beststore.api.SmsCodeRequest;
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
import com.ixvoro.android.beststore.view.store.oversea.OverSeaAmoyCommodityDetailsActivity;
import com.ixvoro.android.beststore.view.store.oversea.OverSeaGlobalGoodActivity;
import com.ixvoro.android.beststore.view.user.login.LoginActivity;
import com.ixvoro.android.beststore.widget.AlertDialog;
import com.ixvoro.android.beststore.widget.SimpleTextWatcher;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.HashMap;

/**
 * 绑定手机页面
 */

@Deprecated
public class BundingPhoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These constants hold the values that bindPhoneCallback compares fromSource against: 3 for
     * the store page, 4 for the commodity page, 5 for search results and 6 for the address choice.
     */
    private final int storeRequestCode = 3;
    private final int skuRequestCode = 4;
    private final int searchRequestCode = 5;
    private final int continueRequestCode = 6;

    @Bind(R.id.activity_bunding_phone_toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_bunding_phone_tv_content)
    TextView tvContent;
    @Bind(R.id.activity_bunding_phone_hint)
    TextView tvPhoneHint;
    @Bind(R.id.activity_bunding_phone_edit)
    EditText etPhoneEdit;
    @Bind(R.id.activity_bunding_phone_clear_img)
    ImageView ivClearImg;
    @Bind(R.id.activity_bunding_phone_et_captcha)
    EditText etCaptcha;
    @Bind(R.id.activity_bunding_phone_tv_bunding)
    TextView tvBunding;
    @Bind(R.id.activity_bunding_phone_get_captcha_btn)
    TextView tvGetCaptchaBtn;

    /**
     * Assigned only in startCountdown. onDestroy cancels it so its ticks stop writing to
     * tvGetCaptchaBtn once the activity is gone.
     */
    private CountDownTimer countDownTimer;
    private WaitingView waitingView;
    /**
     * Stays 0 when the bundle has no "mFrom" key, and 0 matches none of the fromSource branches in
     * bindPhoneCallback, so only the common receivers are notified.
     */
    private int fromSource;//跳到手机号绑定界面来自哪里

    /**
     * Both stay null unless initData finds their keys, and they are passed unchanged to
     * PhoneBinding.bindPhone.
     */
    private String staffMemberName;//绑定手机号时给接口传递的登录名
    private String staffPassword;//绑定手机号时给接口传递的密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bunding_phone);
        // Binding must precede initViews, which attaches listeners to the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super stops a countdown that is still running from calling onTick or
        // onFinish on a destroyed page.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    private void initViews() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving asks first. onCancel ("退出登录") tells LoginActivity to drop its cached data
                // ("delete") and closes this page. onConfirm ("继续绑定") does nothing, so the user stays
                // here.
                final AlertDialog alertDialog = new AlertDialog(BundingPhoneActivity.this, "登录尚未完成，是否继续完成绑定", "退出登录", "继续绑定", new AlertDialog.AlertDialogListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        //给LoginActivity通知删除缓存的信息数据，并关闭绑定手机号页面
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("delete", true);
                        ActivityStack.getInstance().sendDataToActivity(LoginActivity.class, map);
                        ActivityStack.getInstance().finishTopActivity();
                    }
                });
                alertDialog.setCancel(true);
                alertDialog.showDialog();
            }
        });

        waitingView = new WaitingView(this);
        // The phone watcher drives both the clear icon and the button state, while the captcha
        // watcher below drives only the button.
        etPhoneEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    ivClearImg.setVisibility(View.VISIBLE);
                } else {
                    ivClearImg.setVisibility(View.GONE);
                }
                //当手机号和验证码都不为空时，tvBunding可操作
                if (s.length() == 0 || StringUtil.isEmpty(etCaptcha.getText().toString())) {
                    tvBunding.setSelected(false);
                    tvBunding.setTextColor(Color.parseColor("#77ffffff"));
                } else {
                    tvBunding.setSelected(true);
                    tvBunding.setTextColor(Color.parseColor("#ffffff"));
                }
            }
        });
        etCaptcha.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当手机号和验证码都不为空时，tvBunding可操作
                if (s.length() == 0 || StringUtil.isEmpty(etPhoneEdit.getText().toString())) {
                    tvBunding.setSelected(false);
                    tvBunding.setTextColor(Color.parseColor("#77ffffff"));
                } else {
                    tvBunding.setSelected(true);
                    tvBunding.setTextColor(Color.parseColor("#ffffff"));
                }
            }
        });
        ivClearImg.setOnClickListener(this);
        // A tap on tvBunding calls requestBind, which checks its inputs again whether or not the
        // button is selected.
        tvBunding.setOnClickListener(this);
        tvGetCaptchaBtn.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle bundle) {
        //获取传递过来的数据
        if (bundle != null) {
            if (bundle.containsKey("staffRealName")) {
                String name = bundle.getString("staffRealName");
                tvContent.setText(name + "，您好");
                tvPhoneHint.setText("第一次使用工号登录时需要绑定您的手机号");
            }
            if (bundle.containsKey("staffMemberName")) {
                staffMemberName = bundle.getString("staffMemberName");
            }
            if (bundle.containsKey("staffPassword")) {
                staffPassword = bundle.getString("staffPassword");
            }
            if (bundle.containsKey("mFrom")) {
                fromSource = bundle.getInt("mFrom");
            }
        }
    }

    @Override
    public void onReceiveData(HashMap<String, Object> data) {

    }

    @Override
    public void onBackPressed() {
        // Back shows the same dialog as the toolbar icon. onConfirm is empty, so choosing "继续绑定"
        // keeps the user on this page.
        final AlertDialog alertDialog = new AlertDialog(BundingPhoneActivity.this, "登录尚未完成，是否继续完成绑定", "退出登录", "继续绑定", new AlertDialog.AlertDialogListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
                //给LoginActivity通知删除缓存的信息数据，并关闭绑定手机号页面
                HashMap<String, Object> map = new HashMap<>();
                map.put("delete", true);
                ActivityStack.getInstance().sendDataToActivity(LoginActivity.class, map);
                ActivityStack.getInstance().finishTopActivity();
            }
        });
        alertDialog.setCancel(true);
        alertDialog.showDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_bunding_phone_clear_img:
                etPhoneEdit.setText("");
                ivClearImg.setVisibility(View.GONE);
                break;
            case R.id.activity_bunding_phone_get_captcha_btn:
                // The phone is checked first for being empty and then for its format, and the
                // request goes out only when both checks pass.
                String phone = etPhoneEdit.getText().toString().trim();
                if (StringUtil.isEmpty(phone)) {
                    CommonTools.showToast("手机号不能为空");
                } else if (!CommonTools.isMobileNumber(phone)) {
                    CommonTools.showToast("手机号格式不正确");
                } else {
                    //请求网络，给绑定的手机发送验证码
                    new SmsCodeRequest(captchaCallback).sendSmsCode(phone);
                    waitingView.show();
                    //开始计时
                    startCountdown();
                }
                break;
            case R.id.activity_bunding_phone_tv_bunding:
                String p = etPhoneEdit.getText().toString().trim();
                String code = etCaptcha.getText().toString().trim();
                // Validation is left to requestBind, and the selected state of tvBunding is not
                // consulted here.
                requestBind(p, code);
                break;
            default:
                break;
        }
    }

    /**
     * 请求绑定
     *
     * @param phone       手机号
     * @param captchaCode 验证码
     */
    private void requestBind(String phone, String captchaCode) {
        // Checks run in order: empty phone, empty code, then phone format, and only the first
        // failure is shown. For example, phone "123" with an empty code shows "验证码不能为空" rather
        // than the format error.
        if (StringUtil.isEmpty(phone)) {
            CommonTools.showToast("手机号不能为空");
        } else if (StringUtil.isEmpty(captchaCode)) {
            CommonTools.showToast("验证码不能为空");
        } else if (!CommonTools.isMobileNumber(phone)) {
            CommonTools.showToast("手机号格式不正确");
        } else {
            //请求网络，绑定手机号
            new PhoneBinding(bindPhoneCallback).bindPhone(captchaCode, phone, staffMemberName, staffPassword);
            waitingView.show();
        }
    }

    /**
     * 开始验证码的倒计时
     */
    private synchronized void startCountdown() {
        // setClickable(false) keeps the listener attached but blocks taps until onFinish makes the
        // button clickable again.
        tvGetCaptchaBtn.setClickable(false);
        tvGetCaptchaBtn.setTextColor(Color.parseColor("#CCCCCC"));

        // Runs for 60000 ms with a tick every 1000 ms. onTick shows whole seconds by integer
        // division, so 45300 ms left gives "45秒后重发".
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCaptchaBtn.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                // Because finishCountdown also calls onFinish directly, this cancel is what stops
                // a timer that has not yet run out.
                countDownTimer.cancel();
                tvGetCaptchaBtn.setClickable(true);
                tvGetCaptchaBtn.setText("发送验证码");
                tvGetCaptchaBtn.setTextColor(Color.parseColor("#7F4F21"));
            }
        };
        countDownTimer.start();
    }

    /**
     * 结束验证码的倒计时
     */
    private void finishCountdown() {
        // Calls onFinish rather than cancel, so the button text, colour and clickability are reset
        // at once, not just the timer stopped.
        if (countDownTimer != null) countDownTimer.onFinish();
    }


    /******************************有关绑定手机号的接口回调**********************************************/
    PhoneBinding.PhoneBindingListener bindPhoneCallback = new PhoneBinding.PhoneBindingListener() {
        @Override
        public void onSuccess(UserModel model) {
            waitingView.hide();
            CommonTools.showToast("账号绑定成功");
            // The returned user is stored before any activity is notified.
            AppPreferences.getInstance().setUser(model);

            //通知当前activity 让其刷新数据
            HashMap<String, Object> map = new HashMap<>();
            if (fromSource == 3) {
                map.put("storeSynchro", true);
                ActivityStack.getInstance().sendDataToActivity(StoreDetailActivity.class, map);
            }
            if (fromSource == 4) {
                map.put("skuSynchro", true);
                ActivityStack.getInstance().sendDataToActivity(CommodityDetailActivity.class, map);
            }
            if (fromSource == 5) {
                map.put("searchSkuSynchro", true);
                ActivityStack.getInstance().sendDataToActivity(SearchGoodsResultActivity.class, map);
            }
            // These four flags are added after any fromSource key and go to the four receivers
            // that follow.
            map.put("getPersonInfo", true);
            map.put("getOrderInfo", true);
            map.put("finish", true);
            map.put("refresh", true);
            ActivityStack.getInstance().sendDataToActivity(OverSeaAmoyCommodityDetailsActivity.class, map);
            ActivityStack.getInstance().sendDataToActivity(OverSeaGlobalGoodActivity.class, map);
            //给MainActivity传递数据
            ActivityStack.getInstance().sendDataToActivity(MainActivity.class, map);
            //通知LoginActivity，并关闭绑定手机号页面
            ActivityStack.getInstance().sendDataToActivity(LoginActivity.class, map);
            // The page is closed before the fromSource 6 branch runs, and the map then sent to
            // ChooseRecAddressActivity also holds every earlier key.
            ActivityStack.getInstance().finishTopActivity();
            //通知当前activity 让其刷新数据
            if (fromSource == 6) {
                map.put("continue", true);
                ActivityStack.getInstance().sendDataToActivity(ChooseRecAddressActivity.class, map);
            }

            String clientId = AppPreferences.getInstance().getClientId();
            if (clientId != null) {
                // Registers the stored client id under "bind" only when one exists. The null
                // listener means the result of this call is not observed here.
                new BindAccountApi(null).setBinding(clientId, "bind");
            }
        }

        @Override
        public void onError(String message) {
            // On error the page stays open with its inputs, so the user can submit again.
            waitingView.hide();
            CommonTools.showToast(message);
        }
    };

    /******************************有关获取短信验证码的接口回调**********************************************/
    SmsCodeRequest.SmsCodeListener captchaCallback = new SmsCodeRequest.SmsCodeListener() {
        @Override
        public void onSuccess(String message) {
            waitingView.hide();
            // Success leaves the countdown running, so the button stays disabled until it reaches
            // zero.
            CommonTools.showToast(message);
        }

        @Override
        public void onError(String message) {
            waitingView.hide();
            CommonTools.showToast(message);
            // A failed request ends the countdown at once, so the user can ask for a new code
            // without waiting out the 60 seconds.
            finishCountdown();
        }
    };
}
