/*
 * Screen for setting a login password: the user types a password, can toggle whether it is shown
 * as plain text, and submits it. onCreate inflates the layout, binds the views and then wires
 * their listeners in initViews. A text watcher keeps the submit view's selected state in step with
 * whether the trimmed input is non-blank, and onClick submits only while that view is selected.
 * The request goes through OverSeaSettingPwdApi, whose callback hides the waiting view and, on
 * success, tells PersonalInfoActivity to refresh before closing this screen.
 */
package com.ixvoro.android.beststore.view.user.bunding;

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

public class SettingLoginPwdActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.activity_setting_login_password_toolbar)Toolbar toolbar;
    @Bind(R.id.activity_setting_login_password_et_password)EditText etPassword;
    @Bind(R.id.activity_setting_login_password_tv_bunding)TextView tvBunding;
    @Bind(R.id.activity_setting_login_password_tv_context)TextView tvContext;
    @Bind(R.id.activity_setting_login_password_ll_oldeye) LinearLayout llOldeyeParent;
    @Bind(R.id.activity_setting_login_password_iv_oldeye) ImageView ivOldeye;

    /**
     * Created in initViews; shown when a request starts and hidden again by both callbacks.
     */
    private WaitingView waitingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_login_password_);
        // Must follow setContentView so the ids resolve, and must precede initViews, which
        // dereferences the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews(){
        waitingView = new WaitingView(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the toolbar arrow and onBackPressed close the screen through ActivityStack
                // rather than by calling finish directly.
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
                // The selected state acts as the enabled flag for submit. Whitespace-only input
                // such as "   " trims to empty, so the button stays unselected.
                if (s.length() == 0 || StringUtil.isEmpty(etPassword.getText().toString().trim())){
                    tvBunding.setSelected(false);
                } else
                    tvBunding.setSelected(true);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    @Override
    public void initData(Bundle bundle) {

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
        switch (v.getId()){
            case R.id.activity_setting_login_password_ll_oldeye:
                // The eye icon's selected state records plain-text mode, so a selected icon means
                // the password is visible and the tap masks it again.
                if (ivOldeye.isSelected()){
                    ivOldeye.setSelected(false);
                    etPassword.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    // 切换后将EditText光标置于末尾
                    etPassword.setSelection(etPassword.length());
                }else {
                    // HideReturnsTransformationMethod shows the typed characters as they are.
                    ivOldeye.setSelected(true);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    // 切换后将EditText光标置于末尾
                    etPassword.setSelection(etPassword.length());
                }
                break;
            case R.id.activity_setting_login_password_tv_bunding:
                // The password is trimmed, so leading and trailing spaces are never sent.
                String pwd = etPassword.getText().toString().trim();
                // A tap on an unselected button does nothing and shows no message.
                if (tvBunding.isSelected()){
                    new OverSeaSettingPwdApi(bindCallback).requestSettingPwd(pwd);
                    waitingView.show();
                }
                break;
        }
    }


    /**
     * Initialized as a field, so it already exists by the time any click can start a request.
     */
    OverSeaSettingPwdApi.SettingPwdListener bindCallback = new OverSeaSettingPwdApi.SettingPwdListener() {
        @Override
        public void onSuccess(String json) {
            HashMap<String, Object> map = new HashMap<>();
            waitingView.hide();
            CommonTools.showToast("设置密码成功");
            // The "refresh" flag goes to PersonalInfoActivity through ActivityStack before this
            // screen closes.
            map.put("refresh", true); //刷新个人中心页面
            ActivityStack.getInstance().sendDataToActivity(PersonalInfoActivity.class, map);
            ActivityStack.getInstance().finishTopActivity();
        }

        @Override
        public void onError(String error) {
            waitingView.hide();
            // The server's error text is shown as is, and the screen stays open so the user can
            // retry.
            CommonTools.showToast(error);

        }
    };

}
