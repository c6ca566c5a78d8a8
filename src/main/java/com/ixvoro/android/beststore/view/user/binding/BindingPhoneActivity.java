/*
 * Completes a staff login by binding a phone number. The user requests an SMS code and enters it;
 * the phone, the code and the staff name and password from the start bundle then go to
 * PhoneBinding. initData stores those bundle values and the origin code fromPage. onClick drives
 * the code request, which starts a 60-second countdown, and the bind request, whose callbacks hide
 * the waiting view. On success the user is saved in AppPreferences and screens on ActivityStack
 * get refresh flags chosen by fromPage. Screens above a target are then closed and the stored
 * client id is bound. Leaving by the toolbar or back asks first; quitting sends "delete" to
 * LoginActivity.
 */
package com.ixvoro.android.beststore.view.user.binding;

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

public class BindingPhoneActivity extends BaseActivity implements View.OnClickListener {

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
    @Bind(R.id.activity_bunding_phone_get_captcha_btn)
    TextView tvGetCaptchaBtn;
    @Bind(R.id.activity_bunding_phone_tv_bunding)
    TextView tvBunding;


    private WaitingView waitingView;//等待弹出框
    /**
     * Holds the most recent countdown; onDestroy and finishCountDown act on it, and it stays null
     * until the first code request.
     */
    private CountDownTimer countDownTimer;//计时器
    /**
     * Both stay null if the bundle lacks their keys and are then passed to PhoneBinding as they
     * are.
     */
    private String staffMemberName;
    private String staffPassword;
    /**
     * Stays 0 when the bundle has no "mFrom" key, which matches none of the origin codes below.
     */
    private int fromPage;//页面来源

    /**
     * These codes are compared only with fromPage inside phoneBindCallback.
     */
    private final int storeFromCode = 3;//从店铺详情页面过来
    private final int skuFromCode = 4;//从商品详情页面过来
    private final int searchFromCode = 5;//从搜索页面过来
    private final int continueFromCode = 6;//登录完成后需继续原操作

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bunding_phone);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onCancel ("退出登录") tells LoginActivity "delete"=true and closes this screen.
                // onConfirm ("继续绑定") does nothing, so the user stays on this screen.
                AlertDialog dialog = new AlertDialog(BindingPhoneActivity.this, "登录尚未完成，是否继续完成绑定", "退出登录", "继续绑定", new AlertDialog.AlertDialogListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("delete", true);
                        ActivityStack.getInstance().sendDataToActivity(LoginActivity.class, hashMap);
                        ActivityStack.getInstance().finishTopActivity();
                    }
                });
                dialog.setCancel(true);
                dialog.showDialog();
            }
        });
        waitingView = new WaitingView(this);
        // Uses raw, untrimmed lengths, so a field holding only spaces still enables the button;
        // bindPhone trims both values and rejects that case with a toast.
        etPhoneEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() != 0) {
                    ivClearImg.setVisibility(View.VISIBLE);
                } else {
                    ivClearImg.setVisibility(View.GONE);
                }
                // The enabled look needs both fields non-empty; the captcha watcher below applies
                // the same test from the other side, so typing in either field updates it.
                if (charSequence.length() != 0 && (!StringUtil.isEmpty(etCaptcha.getText().toString()))) {
                    tvBunding.setSelected(true);
                    tvBunding.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    tvBunding.setSelected(false);
                    tvBunding.setTextColor(Color.parseColor("#77ffffff"));
                }
            }
        });
        etCaptcha.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() != 0 && (!StringUtil.isEmpty(etPhoneEdit.getText().toString()))) {
                    tvBunding.setSelected(true);
                    tvBunding.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    tvBunding.setSelected(false);
                    tvBunding.setTextColor(Color.parseColor("#77ffffff"));
                }
            }
        });
        ivClearImg.setOnClickListener(this);
        tvBunding.setOnClickListener(this);
        tvGetCaptchaBtn.setOnClickListener(this);

    }

    /**
     * Each key is read only if present. The greeting and the hint are set only when
     * "staffRealName" is given; otherwise those two texts are left unchanged.
     */
    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey("staffRealName")) {
                String realName = bundle.getString("staffRealName");
                tvContent.setText(realName + "，您好");
                tvPhoneHint.setText("第一次使用工号登录时需要绑定您的手机号");
            }
            if (bundle.containsKey("staffMemberName")) {
                staffMemberName = bundle.getString("staffMemberName");
            }

            if (bundle.containsKey("staffPassword")) {
                staffPassword = bundle.getString("staffPassword");
            }

            if (bundle.containsKey("mFrom")) {
                fromPage = bundle.getInt("mFrom");
            }
        }


    }

    @Override
    public void onReceiveData(HashMap<String, Object> data) {

    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so the timer no longer updates the button after the screen is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly: the same confirm dialog as the toolbar button
        // decides, and only its cancel choice closes the screen.
        AlertDialog dialog = new AlertDialog(BindingPhoneActivity.this, "登录尚未完成，是否继续完成绑定", "退出登录", "继续绑定", new AlertDialog.AlertDialogListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("delete", true);
                ActivityStack.getInstance().sendDataToActivity(LoginActivity.class, hashMap);
                ActivityStack.getInstance().finishTopActivity();
            }
        });
        dialog.setCancel(true);
        dialog.showDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_bunding_phone_clear_img:
                etPhoneEdit.setText("");
                ivClearImg.setVisibility(View.GONE);
                break;
            case R.id.activity_bunding_phone_get_captcha_btn:
                // Checks run in order: empty, then format via CommonTools.isMobileNumber, and only
                // a passing number sends the SMS request. The countdown starts with the request,
                // not after it succeeds, and captchaCallback ends it early on error.
                String phoneNum = etPhoneEdit.getText().toString().trim();
                if (StringUtil.isEmpty(phoneNum)) {
                    CommonTools.showToast("手机号不能为空");
                } else if (!CommonTools.isMobileNumber(phoneNum)) {
                    CommonTools.showToast("手机号格式不正确");
                } else {
                    new SmsCodeRequest(captchaCallback).sendSmsCode(phoneNum);
                    waitingView.show();
                    startCountDown();
                }
                break;
            case R.id.activity_bunding_phone_tv_bunding:
                // The bind button is not gated on its selected state here; bindPhone does the
                // checks.
                String mobileNum = etPhoneEdit.getText().toString().trim();
                String captchaCode = etCaptcha.getText().toString().trim();
                bindPhone(mobileNum, captchaCode);
                break;
        }
    }

    /**
     * 绑定手机号
     *
     * @param mobileNum 手机号
     * @param code      验证码
     */
    private void bindPhone(String mobileNum, String code) {
        // Checks stop at the first failure, so with both fields empty only the empty-phone toast
        // appears. The format check runs last, after the code is known to be non-empty.
        if (StringUtil.isEmpty(mobileNum)) {
            CommonTools.showToast("手机号不能为空");
        } else if (StringUtil.isEmpty(code)) {
            CommonTools.showToast("验证码不能为空");
        } else if (!CommonTools.isMobileNumber(mobileNum)) {
            CommonTools.showToast("手机号格式不正确");
        } else {
            // The argument order is code, phone, then the staff name and password stored by
            // initData.
            new PhoneBinding(phoneBindCallback).bindPhone(code, mobileNum, staffMemberName, staffPassword);
            waitingView.show();
        }
    }

    /**
     * 验证码倒计时方法
     */
    private synchronized void startCountDown() {
        // Because the button is unclickable for the whole countdown, it cannot start a second
        // request and a second timer while one runs.
        tvGetCaptchaBtn.setClickable(false);
        tvGetCaptchaBtn.setTextColor(Color.parseColor("#CCCCCC"));
        // Runs 60 000 ms with a 1 000 ms tick; onTick shows whole seconds left by integer
        // division, e.g. 45 300 ms gives "45秒后重发".
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCaptchaBtn.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                // Cancelling here matters when finishCountDown calls onFinish directly: it stops
                // the still-running timer so later ticks do not overwrite the restored label.
                countDownTimer.cancel();
                tvGetCaptchaBtn.setClickable(true);
                tvGetCaptchaBtn.setText("发送验证码");
                tvGetCaptchaBtn.setTextColor(Color.parseColor("#7F4F21"));
            }
        };
        countDownTimer.start();
    }

    /**
     * 验证码请求监听
     */
    SmsCodeRequest.SmsCodeListener captchaCallback = new SmsCodeRequest.SmsCodeListener() {
        @Override
        public void onSuccess(String result) {
            waitingView.hide();
            CommonTools.showToast(result);
        }

        @Override
        public void onError(String error) {
            waitingView.hide();
            CommonTools.showToast(error);
            // A failed request resets the button at once instead of making the user wait out the
            // 60 seconds.
            finishCountDown();
        }
    };

    /**
     * 取消计时方法
     */
    private void finishCountDown() {
        // Calls onFinish by hand rather than cancel alone, so the button's clickability, label and
        // color are restored too. Does nothing if no countdown was ever started.
        if (countDownTimer != null) {
            countDownTimer.onFinish();
        }
    }

    PhoneBinding.PhoneBindingListener phoneBindCallback = new PhoneBinding.PhoneBindingListener() {
        @Override
        public void onSuccess(UserModel result) {
            waitingView.hide();
            CommonTools.showToast("账号绑定成功");
            // The returned user is stored before any screen is notified.
            AppPreferences.getInstance().setUser(result);
            // One map is reused for every send, so an origin key put first stays in it for later
            // sends. For fromPage 3, MainActivity and the others get storeSynchro alongside the
            // four refresh flags.
            HashMap<String, Object> hashMap = new HashMap<>();
            if (fromPage == storeFromCode) {
                hashMap.put("storeSynchro", true);
                ActivityStack.getInstance().sendDataToActivity(StoreDetailActivity.class, hashMap);
            }
            if (fromPage == skuFromCode) {
                hashMap.put("skuSynchro", true);
                ActivityStack.getInstance().sendDataToActivity(CommodityDetailActivity.class, hashMap);
            }
            if (fromPage == searchFromCode) {
                hashMap.put("searchSkuSynchro", true);
                ActivityStack.getInstance().sendDataToActivity(SearchGoodsResultActivity.class, hashMap);
            }
            hashMap.put("getPersonInfo", true);
            hashMap.put("getOrderInfo", true);
            hashMap.put("refresh", true);
            hashMap.put("refreshHome", true);
            ActivityStack.getInstance().sendDataToActivity(OverSeaAmoyCommodityDetailsActivity.class, hashMap);
            ActivityStack.getInstance().sendDataToActivity(OverSeaGlobalGoodActivity.class, hashMap);
            ActivityStack.getInstance().sendDataToActivity(MainActivity.class, hashMap);
            ActivityStack.getInstance().sendDataToActivity(LoginActivity.class, hashMap);
            // Screens above MainActivity (or above the address chooser that asked for the login)
            // are closed. The "continue" flag goes only to ChooseRecAddressActivity.
            ActivityStack.getInstance().finishActivitiesAbove(fromPage == continueFromCode ? ChooseRecAddressActivity.class : MainActivity.class);
            // "continue" is put after the other screens were already sent the map, and the address
            // chooser also gets the four refresh flags already in it.
            if (fromPage == continueFromCode) {
                hashMap.put("continue", true);
                ActivityStack.getInstance().sendDataToActivity(ChooseRecAddressActivity.class, hashMap);
            }
            // Binding the client id is skipped when none is stored; with a null listener, its
            // result is not handled here.
            String clientID = AppPreferences.getInstance().getClientId();
            if (clientID != null) {
                new BindAccountApi(null).setBinding(clientID,"bind");
            }
        }

        @Override
        public void onError(String error) {
            // A failed bind leaves the inputs and any running countdown as they are, so the user
            // can retry with the same code.
            waitingView.hide();
            CommonTools.showToast(error);
        }
    };

}
