/*
 * Lets the user set a login password. A text field takes the password, an eye control toggles
 * whether it is shown, and a submit view sends it through OverSeaSettingPwdApi. onCreate sets the
 * layout, binds the views and wires the listeners. A text watcher keeps the submit view's selected
 * state in step with whether the trimmed input is non-empty, and onClick uses that state to decide
 * whether to send. On success the callback asks PersonalInfoActivity to refresh and closes this
 * screen; on error it only shows the message and stays.
 */
package com.ixvoro.android.beststore.view.user.binding;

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
import com.ixvoro.android.beststore.api.OverSeaSettingPwdApi;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.StringUtil;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.view.my.PersonalInfoActivity;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.HashMap;

/**
 * 设置登录密码
 */
public class SettingLoginPwdActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.activity_setting_login_password_toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_setting_login_password_et_password)
    EditText etPassword;
    @Bind(R.id.activity_setting_login_password_tv_bunding)
    TextView tvBunding;
    @Bind(R.id.activity_setting_login_password_tv_context)
    TextView tvContext;
    @Bind(R.id.activity_setting_login_password_iv_oldeye)
    ImageView ivOldeye;
    @Bind(R.id.activity_setting_login_password_ll_oldeye)
    LinearLayout llOldeyeParent;

    /**
     * Spinner shown while the request runs; it is created in initViews and hidden by each
     * callback.
     */
    private WaitingView waitingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_login_password_);
        // Must follow setContentView, since the views are found in the content just set, and must
        // precede initViews, which dereferences the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        waitingView = new WaitingView(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                ActivityStack.getInstance().finishTopActivity();
            }
        });
        tvBunding.setOnClickListener(this);
        llOldeyeParent.setOnClickListener(this);
        tvContext.setText("密码要求: 8-20位,且包含大写字母/小写字母/数字中的2种");
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Because of the trim check, input of only spaces, such as "   ", still leaves the
                // submit view unselected.
                if (s.length() == 0 || StringUtil.isEmpty(etPassword.getText().toString().trim())){
                    tvBunding.setSelected(false);
                }else {
                    tvBunding.setSelected(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void initData(Bundle extras) {

    }

    @Override
    public void onReceiveData(HashMap<String, Object> params) {

    }

    /**
     * Back and the toolbar's navigation icon both close this screen through ActivityStack.
     */
    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishTopActivity();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_setting_login_password_ll_oldeye:
                // The eye's selected state records visibility: selected means the password shows
                // as plain text, so each click flips both together.
                if (ivOldeye.isSelected()) {
                    ivOldeye.setSelected(false);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Puts the cursor back at the end of the text after the display mode changes.
                    etPassword.setSelection(etPassword.length());
                } else {
                    ivOldeye.setSelected(true);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPassword.setSelection(etPassword.length());
                }
                break;
            case R.id.activity_setting_login_password_tv_bunding:
                String password = etPassword.getText().toString().trim();
                // Only the watcher's selected state gates sending; when it is unselected, a click
                // does nothing and no request is made.
                if (tvBunding.isSelected()) {
                    new OverSeaSettingPwdApi(changePwdCallback)
                            .requestSettingPwd(password);
                    waitingView.show();
                }
                break;
        }
    }
    /**
     * Handles the result of the request; both paths hide the waiting view that was shown when the
     * request was sent.
     */
    OverSeaSettingPwdApi.SettingPwdListener changePwdCallback = new OverSeaSettingPwdApi.SettingPwdListener() {
        @Override
        public void onSuccess(String message) {
            HashMap<String, Object> params = new HashMap<>();
            waitingView.hide();
            CommonTools.showToast("设置密码成功");
            // The refresh flag is delivered to PersonalInfoActivity through ActivityStack before
            // this screen is finished.
            params.put("refresh", true);
            ActivityStack.getInstance().sendDataToActivity(PersonalInfoActivity.class, params);
            ActivityStack.getInstance().finishTopActivity();
        }

        @Override
        public void onError(String message) {
            waitingView.hide();
            CommonTools.showToast(message);
        }
    };
}
