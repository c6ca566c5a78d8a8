/*
 * Runs the login screen. Text watchers keep the login button's selected state in step with the
 * phone, password and, when shown, captcha fields. A server check made when the phone field loses
 * focus decides whether the captcha row appears. Clicks go through onClick, which validates input
 * and sends a LoginRequest carrying the current captchaToken; three listener fields take the async
 * results and update captchaToken, the captcha image and the views. fromMode, set in initData from
 * the launch extras, decides which screens are notified and which activity stays on top after a
 * successful login.
 */
package com.ixvoro.android.beststore.view.user.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.BindAccountApi;
import com.ixvoro.android.beststore.api.CaptchaRequest2;
import com.ixvoro.android.beststore.api.CaptchaRequester;
import com.ixvoro.android.beststore.api.LoginRequest;
import com.ixvoro.android.beststore.model.response.GetImageCaptchaModel;
import com.ixvoro.android.beststore.model.response.OverSeaCheckCaptchaModel;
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
import com.ixvoro.android.beststore.view.user.binding.BindingPhoneActivity;
import com.ixvoro.android.beststore.view.user.binding.ShortcutActivity;
import com.ixvoro.android.beststore.view.user.password.ForgotPasswordActivity;
import com.ixvoro.android.beststore.view.user.register.RegisterActivity;
import com.ixvoro.android.beststore.widget.AlertDialog;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.HashMap;

/**
 * Overrides BaseActivity's initData and onReceiveData hooks so that launch extras and data pushed
 * through ActivityStack reach this screen.
 */
public class LoginActivity extends BaseActivity {
    /**
     * The bound views are filled by ButterKnife.bind in onCreate and must not be read before it
     * runs.
     */
    @Bind(R.id.activity_login_btnLogin)
    TextView mBtnLogin;
    @Bind(R.id.activity_login_tv_shortcut)
    TextView tvShortcut;
    @Bind(R.id.activity_login_phone_edit)
    EditText mPhoneEdit;
    @Bind(R.id.activity_login_password_edit)
    EditText mPasswordEdit;
    @Bind(R.id.activity_login_clear_img)
    ImageView mClearImg;
    @Bind(R.id.activity_login_eye_img)
    ImageView mEyeImg;
    @Bind(R.id.activity_login_toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_login_iv_check_captcha)
    ImageView ivCheckCaptcha;
    @Bind(R.id.activity_login_et_captcha)
    EditText etCaptcha;
    @Bind(R.id.activity_login_captcha_iv_clear)
    ImageView captchaIvClear;
    @Bind(R.id.activity_login_ll_captcha_parent)
    LinearLayout llCaptchaParent;
    @Bind(R.id.activity_login_view)
    View loginView;
    /**
     * Holds one of the from* codes below, or 0 when no recognised extra was given; initData sets
     * it, and the shortcut click and the login callback read it.
     */
    private int fromMode;
    private final int fromRecAddress = 1;
    private final int fromIcon = 2;
    private final int fromStore = 3;
    private final int fromSkuDetail = 4;
    private final int fromSearchSku = 5;
    private final int fromChooseAddress = 6;
    private final int fromOverSeaCart = 7;
    private final int fromModifyPassword = 8;
    /**
     * phone and password are captured when Login is pressed and reused by loginListener to pass
     * the credentials on to the binding screen.
     */
    private String phone;
    private String password;
    private WaitingView waitingView;
    /**
     * Starts null and is replaced by the token from each captcha check or image fetch; every later
     * check, fetch and login request sends the current value.
     */
    private String captchaToken;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and the binding must happen before
        // initViews, because initViews reads the bound views.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initViews();
    }

    // 初始化控件
    private void initViews() {

        // Shown when a login request is sent and hidden in both login callbacks.
        waitingView = new WaitingView(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back arrow closes the top activity through ActivityStack, the same
                // way onBackPressed does.
                ActivityStack.getInstance().finishTopActivity();
            }
        });

        // Move the cursor to the end of the phone text
        mPhoneEdit.setSelection(mPhoneEdit.length());

        // Toggle the clear icon and the login button state as the phone text changes
        mPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the phone field also hides the captcha row and clears the captcha text,
                // which in turn fires the captcha watcher.
                if (s.length() != 0) {
                    mClearImg.setVisibility(View.VISIBLE);
                } else {
                    mClearImg.setVisibility(View.GONE);
                    llCaptchaParent.setVisibility(View.GONE);
                    ivCheckCaptcha.setVisibility(View.GONE);
                    etCaptcha.setText(null);
                }

                // The button is selected only when every visible field is non-empty; for example,
                // phone "138" and password "a" with the captcha row shown but empty leave it
                // unselected. The lower-alpha text colour marks the disabled look.
                if (llCaptchaParent.getVisibility() == View.VISIBLE) {
                    if (s.length() == 0 || StringUtil.isEmpty(mPasswordEdit.getText().toString())||StringUtil.isEmpty(etCaptcha.getText().toString())||StringUtil.isEmpty(mPhoneEdit.getText().toString().trim())) {
                        mBtnLogin.setSelected(false);
                        mBtnLogin.setTextColor(Color.parseColor("#77ffffff"));
                    } else {
                        mBtnLogin.setSelected(true);
                        mBtnLogin.setTextColor(Color.parseColor("#ffffff"));
                    }
                    // loginView is shown and hidden together with the captcha row.
                    loginView.setVisibility(View.VISIBLE);
                } else {
                    loginView.setVisibility(View.GONE);
                    // The phone is trimmed for this check, so a phone made only of spaces keeps
                    // the button unselected.
                    if (s.length() == 0 || StringUtil.isEmpty(mPasswordEdit.getText().toString())||StringUtil.isEmpty(mPhoneEdit.getText().toString().trim())) {
                        mBtnLogin.setSelected(false);
                        mBtnLogin.setTextColor(Color.parseColor("#77ffffff"));
                    } else {
                        mBtnLogin.setSelected(true);
                        mBtnLogin.setTextColor(Color.parseColor("#ffffff"));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // the captcha row is shown
                if (llCaptchaParent.getVisibility() == View.VISIBLE) {
                    // The password watcher applies the same rule; here s is the password text, so
                    // the password is tested twice.
                    if (s.length() == 0 || StringUtil.isEmpty(mPhoneEdit.getText().toString())||StringUtil.isEmpty(etCaptcha.getText().toString())||StringUtil.isEmpty(mPasswordEdit.getText().toString())) {
                        mBtnLogin.setSelected(false);
                        mBtnLogin.setTextColor(Color.parseColor("#77ffffff"));
                    } else {
                        mBtnLogin.setSelected(true);
                        mBtnLogin.setTextColor(Color.parseColor("#ffffff"));
                    }
                } else {
                    if (s.length() == 0 || StringUtil.isEmpty(mPhoneEdit.getText().toString())||StringUtil.isEmpty(mPasswordEdit.getText().toString())) {
                        mBtnLogin.setSelected(false);
                        mBtnLogin.setTextColor(Color.parseColor("#77ffffff"));
                    } else {
                        mBtnLogin.setSelected(true);
                        mBtnLogin.setTextColor(Color.parseColor("#ffffff"));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //监听验证码输入框
        etCaptcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the captcha field holds text.
                if (s.length() != 0) {
                    captchaIvClear.setVisibility(View.VISIBLE);
                } else {
                    captchaIvClear.setVisibility(View.GONE);
                }
                // The captcha text counts toward enabling the button only while the captcha row is
                // visible; otherwise the phone and password alone decide it.
                if (llCaptchaParent.getVisibility() == View.VISIBLE) {
                    if (s.length() == 0 || StringUtil.isEmpty(mPhoneEdit.getText().toString())||StringUtil.isEmpty(etCaptcha.getText().toString())||StringUtil.isEmpty(mPasswordEdit.getText().toString())) {
                        mBtnLogin.setSelected(false);
                        mBtnLogin.setTextColor(Color.parseColor("#77ffffff"));
                    } else {
                        mBtnLogin.setSelected(true);
                        mBtnLogin.setTextColor(Color.parseColor("#ffffff"));
                    }
                } else {
                    if (s.length() == 0 || StringUtil.isEmpty(mPhoneEdit.getText().toString())||StringUtil.isEmpty(mPasswordEdit.getText().toString())) {
                        mBtnLogin.setSelected(false);
                        mBtnLogin.setTextColor(Color.parseColor("#77ffffff"));
                    } else {
                        mBtnLogin.setSelected(true);
                        mBtnLogin.setTextColor(Color.parseColor("#ffffff"));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mPhoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the phone field asks the server whether this trimmed username needs a
                // captcha, even when the username is empty; captchaCheckListener applies the
                // answer.
                if (!hasFocus) {
                    String username = mPhoneEdit.getText().toString().trim();
                    // Check whether this account needs a captcha
                    CaptchaRequest2 captchaCheckRequest = new CaptchaRequest2(captchaCheckListener);
                    captchaCheckRequest.checkCaptcha(username, captchaToken);
                }
            }
        });
    }


    /*
          image base 64 to  bitmap picture
          @param base64imageStr
         */
    public Bitmap decodeBase64Bitmap(String base64imageStr) {
        // Returns null when decoding fails. Any exception, including one from a null or malformed
        // string, is caught and printed, and BitmapFactory returns null for bytes it cannot
        // decode.
        Bitmap result = null;
        try {
            byte[] imagedata = Base64.decode(base64imageStr,
                    Base64.DEFAULT);
            result = BitmapFactory.decodeByteArray(imagedata, 0,
                    imagedata.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 监听事件
     *
     * @param v
     */
    @OnClick({R.id.activity_login_tvRegister, R.id.activity_login_forget_password, R.id.activity_login_btnLogin,
            R.id.activity_login_tv_shortcut, R.id.activity_login_clear_img, R.id.activity_login_eye_img
            , R.id.activity_login_iv_check_captcha, R.id.activity_login_captcha_iv_clear})
    public void onClick(View v) {
        switch (v.getId()) {

            // 注册账号
            case R.id.activity_login_tvRegister:
                ActivityStack.getInstance().startActivityOrBackTo(RegisterActivity.class, false, null);
                break;
            // 忘记密码
            case R.id.activity_login_forget_password:
                ActivityStack.getInstance().startActivityOrBackTo(ForgotPasswordActivity.class, false, null);
                break;
            // 登陆
            case R.id.activity_login_btnLogin:
                // Clicks on an unselected button do nothing, so a request is only attempted once
                // the watchers have marked every visible field as filled.
                if (mBtnLogin.isSelected()) {
                    // Values are trimmed and stored in the phone and password fields so that the
                    // login callback can forward them.
                    phone = mPhoneEdit.getText().toString().trim();
                    password = mPasswordEdit.getText().toString().trim();
                    String captcha = etCaptcha.getText().toString().trim();
                    // Check the input fields
                    if (StringUtil.isEmpty(phone)) {
                        CommonTools.showToast("手机号码不能为空");
                    } else {
                        // Captcha checks run only while the row is visible. Each break here leaves
                        // the whole switch, skipping the phone and password checks and the
                        // request.
                        if (llCaptchaParent.getVisibility() == View.VISIBLE) {
                            if (StringUtil.isEmpty(captcha)) {
                                CommonTools.showToast("验证码不能为空");
                                break;
                            }
                            if (CommonTools.containsEmoji(captcha)) {
                                CommonTools.showToast("验证码不能包含特殊字符");
                                break;
                            }
                        }
                        // The checks run in a fixed order: empty phone, then captcha (when shown),
                        // then emoji in the phone, empty password and emoji in the password. Only
                        // the first failure is shown as a toast.
                        if (CommonTools.containsEmoji(phone)) {
                            CommonTools.showToast("手机号码不能包含特殊字符");
                        } else {
                            if (StringUtil.isEmpty(password)) {
                                CommonTools.showToast("密码不能为空");
                            } else if (CommonTools.containsEmoji(password)) {
                                CommonTools.showToast("密码不能为包含特殊字符");
                            }
                            else {
                                // loginWithCaptcha is used even when the captcha row is hidden, in
                                // which case the captcha is empty and captchaToken may still be
                                // null.
                                LoginRequest loginRequest = new LoginRequest(loginListener);
                                loginRequest.loginWithCaptcha(phone, password, captcha, captchaToken);
                                waitingView.show();
                            }
                        }
                    }
                }

                break;

            // 快捷注册
            case R.id.activity_login_tv_shortcut:
                Bundle bundle = new Bundle();
                // "mFrom" is added only when fromMode is non-zero, so ShortcutActivity gets an
                // empty bundle when no origin was recorded.
                if (fromMode != 0)
                    bundle.putInt("mFrom", fromMode);
                ActivityStack.getInstance().startActivityOrBackTo(ShortcutActivity.class, false, bundle);
                break;

            case R.id.activity_login_clear_img:
                // Clearing the text fires the phone watcher, which also hides the captcha row,
                // clears the captcha and unselects the button.
                mPhoneEdit.setText(null);
                mClearImg.setVisibility(View.GONE);
                break;

            case R.id.activity_login_eye_img:
                // The eye icon's selected state tracks whether the password is shown. The cursor
                // is moved back to the end after each switch of the transformation method.
                if (mEyeImg.isSelected()) {
                    mEyeImg.setSelected(false);
                    // hide password
                    mPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPasswordEdit.setSelection(mPasswordEdit.length());

                } else {
                    mEyeImg.setSelected(true);
                    // show password
                    mPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPasswordEdit.setSelection(mPasswordEdit.length());
                }
                break;
            /***
             *               清除验证码
             */
            case R.id.activity_login_captcha_iv_clear:
                // Clearing the captcha text fires its watcher, which unselects the button while
                // the captcha row is shown.
                etCaptcha.setText(null);
                captchaIvClear.setVisibility(View.GONE);
                break;
            /***
             *                点击验证码图片，重新获取
             */
            case R.id.activity_login_iv_check_captcha:
                // Tapping the captcha image requests a new one with the current token;
                // imageCaptchaListener swaps in the image and token.
                CaptchaRequester captchaRequester = new CaptchaRequester(imageCaptchaListener);
                captchaRequester.fetchCaptcha(captchaToken);
                break;
        }
    }

    /**
     * 检查是否需要验证码的回调事件
     */
    CaptchaRequest2.ResultListener captchaCheckListener = new CaptchaRequest2.ResultListener() {
        @Override
        public void onSuccess(OverSeaCheckCaptchaModel model) {
            // A null model is ignored. Otherwise the token is always taken, and needCaptcha of 1
            // shows the row, loginView and the decoded image, while any other value hides all
            // three.
            if (model != null) {
                captchaToken = model.token;
                if (model.needCaptcha == 1) {
                    llCaptchaParent.setVisibility(View.VISIBLE);
                    loginView.setVisibility(View.VISIBLE);
                    ivCheckCaptcha.setVisibility(View.VISIBLE);
                    Bitmap captchaBitmap = decodeBase64Bitmap(model.imageStr);
                    ivCheckCaptcha.setImageBitmap(captchaBitmap);
                } else {
                    ivCheckCaptcha.setVisibility(View.GONE);
                    llCaptchaParent.setVisibility(View.GONE);
                    loginView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onError(String msg) {
            // Only a toast is shown on error, so the captcha row keeps whatever visibility it had.
            CommonTools.showToast(msg);
        }
    };
    /***
     * 登录回调事件
     */
    LoginRequest.LoginListener loginListener = new LoginRequest.LoginListener() {
        @Override
        public void onLoginSuccess(UserModel model) {
            // The waiting view is hidden before either branch, so it never stays up after a
            // successful response.
            waitingView.hide();
            // bind == 1: open the phone binding screen
            if (model.bind == 1) {
                Bundle boundle = new Bundle();
                if (!StringUtil.isEmpty(model.staffRealName)) {
                    boundle.putString("staffRealName", model.staffRealName);
                }
                boundle.putString("staffMemberName", phone);
                boundle.putString("staffPassword", password);
                boundle.putInt("mFrom", fromMode);
                ActivityStack.getInstance().startActivityOrBackTo(BindingPhoneActivity.class, false, boundle);
            } else {
                CommonTools.showToast("登录成功");
                // Store the logged-in user
                AppPreferences.getInstance().setUser(model);
                // One map is shared by every send, so each call carries the keys added before it.
                // With fromMode 3, StoreDetailActivity is sent storeSynchro alone, while the later
                // calls carry storeSynchro plus the four refresh keys.
                HashMap<String, Object> sendParam = new HashMap<String, Object>();
                // 通知店铺详情页面同步
                if (fromMode == fromStore) {
                    sendParam.put("storeSynchro", true);
                    ActivityStack.getInstance().sendDataToActivity(StoreDetailActivity.class, sendParam);
                }

                // 通知商品详情页面同步
                if (fromMode == fromSkuDetail) {
                    sendParam.put("skuSynchro", true);
                    ActivityStack.getInstance().sendDataToActivity(CommodityDetailActivity.class, sendParam);
                }

                // 通知搜索结果页面同步
                if (fromMode == fromSearchSku) {
                    sendParam.put("searchSkuSynchro", true);
                    ActivityStack.getInstance().sendDataToActivity(SearchGoodsResultActivity.class, sendParam);
                }
                // 刷新用户信息
                sendParam.put("getPersonInfo", true);
                // 刷新订单数量
                sendParam.put("getOrderInfo", true);
                // 通知进行操作
                sendParam.put("refresh", true);
                // 首页刷新
                sendParam.put("refreshHome", true);
                //全球尖货
                ActivityStack.getInstance().sendDataToActivity(OverSeaAmoyCommodityDetailsActivity.class, sendParam);

                ActivityStack.getInstance().sendDataToActivity(OverSeaGlobalGoodActivity.class, sendParam);
                // 刷新首页
                ActivityStack.getInstance().sendDataToActivity(MainActivity.class, sendParam);

                // Activities above ChooseRecAddressActivity are closed when the login came from
                // address selection; otherwise those above MainActivity are closed.
                ActivityStack.getInstance().finishActivitiesAbove(fromMode == fromChooseAddress ? ChooseRecAddressActivity.class : MainActivity.class);

                // 选择收货地址
                if (fromMode == fromChooseAddress) {
                    // "continue" is added after the close, so ChooseRecAddressActivity receives
                    // the refresh keys as well as continue.
                    sendParam.put("continue", true);
                    ActivityStack.getInstance().sendDataToActivity(ChooseRecAddressActivity.class, sendParam);
                }
                // bind the stored client id if there is one
                String clientId = AppPreferences.getInstance().getClientId();
                // The stored client id is bound to the account only when one exists; the API is
                // given a null listener, so its result is not handled here.
                if (clientId != null) {
                    new BindAccountApi(null).setBinding(clientId, "bind");
                }

            }
        }

        @Override
        public void onLoginError(String msg, String type) {
            waitingView.hide();
            //login Failed
            if (type.equals("409")) {
                ActivityStack.getInstance().startActivityOrBackTo(ShortcutActivity.class, false, null);
            }
            // For login0002 and login0003 a fresh captcha check is sent, and the branch below
            // reads the captcha row's visibility as it is at this point.
            if (type.equals("login0002") || type.equals("login0003")) {
                String username = mPhoneEdit.getText().toString().trim();
                // Check whether this account needs a captcha
                CaptchaRequest2 captchaCheckRequest = new CaptchaRequest2(captchaCheckListener);
                captchaCheckRequest.checkCaptcha(username, captchaToken);

                if (llCaptchaParent.getVisibility() == View.VISIBLE) {
                    // With the row shown, login0002 offers a dialog whose confirm button opens
                    // ForgotPasswordActivity; login0003 fetches a new captcha image instead.
                    if (type.equals("login0002")) {
                        new AlertDialog(LoginActivity.this, "账号或密码不正确", "确定", "忘记密码", new AlertDialog.AlertDialogListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                ActivityStack.getInstance().startActivityOrBackTo(ForgotPasswordActivity.class, false, null);
                            }
                        }).show();
                    } else {
                        CaptchaRequester captchaRequester = new CaptchaRequester(imageCaptchaListener);
                        captchaRequester.fetchCaptcha(captchaToken);
                    }
                }
            }
            // Every error ends with exactly one message: an alert dialog for login0004 and a toast
            // for any other type.
            if (type.equals("login0004")) {
                CommonTools.showAlertDialog(LoginActivity.this, msg);
            } else {
                CommonTools.showToast(msg);
            }
        }
    };
    /**
     * 图片验证码回调
     */
    CaptchaRequester.CaptchaListener imageCaptchaListener = new CaptchaRequester.CaptchaListener() {
        @Override
        public void onSuccess(GetImageCaptchaModel model) {
            // The captcha input and its clear icon are reset before the null check, so even a null
            // model empties the field.
            etCaptcha.setText(null);
            captchaIvClear.setVisibility(View.GONE);
            if (model != null) {
                captchaToken = model.token;
                ivCheckCaptcha.setVisibility(View.VISIBLE);
                Bitmap captchaBitmap = decodeBase64Bitmap(model.imageStr);
                ivCheckCaptcha.setImageBitmap(captchaBitmap);
            }
        }

        @Override
        public void onError(String msg) {
            CommonTools.showToast(msg);
        }
    };

    @Override
    public void initData(Bundle extras) {
        // Remember which screen opened the login
        if (extras != null) {
            if (extras.containsKey("fromChooseAddress")) {
                fromMode = fromChooseAddress;
            }
            if (extras.containsKey("fromRecAddress")) {
                fromMode = fromRecAddress;
            }

            if (extras.containsKey("fromIcon")) {
                fromMode = fromIcon;
            }
            if (extras.containsKey("fromStore")) {
                fromMode = fromStore;
            }
            if (extras.containsKey("fromSkuDetail")) {
                fromMode = fromSkuDetail;
            }
            if (extras.containsKey("fromSearchSku")) {
                fromMode = fromSearchSku;
            }
            if (extras.containsKey("OverSeaFromCart")) {
                fromMode = fromOverSeaCart;
            }
            if (extras.containsKey("modifyPassword")) {
                // modifyPassword stores the extra's int value directly, which is 0 when that entry
                // is not an int.
                fromMode = extras.getInt("modifyPassword");
            }
        }
    }

    @Override
    public void onReceiveData(HashMap<String, Object> params) {
        // A "delete" entry clears the password, and the password watcher then unselects the login
        // button.
        if (params != null && params.containsKey("delete")) {
            mPasswordEdit.setText("");
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the top activity through ActivityStack instead of the default handling,
        // matching the toolbar arrow.
        ActivityStack.getInstance().finishTopActivity();
    }

}
