/*
 * Shows the logged-in user's nickname, phone, login-password status and job-number binding, and
 * routes taps on these rows to the screens or dialogs that change them. onCreate binds the views
 * and calls initViews, which builds the waiting view and the user-info request, then either loads
 * the user info or sends a logged-out user to LoginActivity. The loaded data comes back through
 * userInfoListener, which chooses the visible view in each status pair; onClick later reads that
 * visibility to pick the next screen. Other screens can ask for a reload or a close through
 * onReceiveData, and logout clears the stored preferences before messaging MainActivity.
 */
package com.ixvoro.android.beststore.view.my;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.BindAccountApi;
import com.ixvoro.android.beststore.api.OverSeaSettingPwdStatusApi;
import com.ixvoro.android.beststore.api.UserInfoRequest;
import com.ixvoro.android.beststore.model.request.GetUserInfosChildModel;
import com.ixvoro.android.beststore.model.response.GetUserInfosModel;
import com.ixvoro.android.beststore.model.response.OverSeaSettingPwdModel;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.StringUtil;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.view.user.binding.BindingJobNumActivity;
import com.ixvoro.android.beststore.view.user.binding.SettingLoginPwdActivity;
import com.ixvoro.android.beststore.view.user.login.LoginActivity;
import com.ixvoro.android.beststore.view.user.password.ModifyPasswordActivity;
import com.ixvoro.android.beststore.widget.AlertDialog;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.HashMap;
import java.util.List;

public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {
    //个人信息
    @Bind(R.id.activity_personal_toolbar)
    Toolbar toolbar;                        //标题
    @Bind(R.id.activity_personal_phone_edit)
    TextView etPersonalPhone;                //手机号
    @Bind(R.id.activity_personal_nickname_edit)
    TextView tvNickname;                     //昵称
    @Bind(R.id.activity_personal_login_password_edit)
    TextView tvLoginPassWord;               //登录密码
    @Bind(R.id.activity_personal_out_btn)
    TextView tvPersonalOut;                  //退出
    @Bind(R.id.activity_personal_password_ll_modify_nick_name)
    LinearLayout llModifyNickName;          //点击修改昵称布局
    @Bind(R.id.activity_personal_password_modify_ll_login_password)
    LinearLayout llLoginPassword;           //点击登录密码布局
    @Bind(R.id.activity_personal_password_tv_job_num)
    TextView tvJobNum;                      //关联的工号
    @Bind(R.id.activity_personal_password_tv_no_bunding)
    TextView tvNoBunding;                   //未绑定
    @Bind(R.id.activity_personal_password_ll_job_number)
    LinearLayout llJobNumber;               //点击工号布局
    @Bind(R.id.activity_personal_password_tv_no_setting)
    TextView tvNoSetting;                   //未设置
    @Bind(R.id.activity_personal_password_tv_modify)
    TextView tvModify;                      //已设置
    /**
     * Holds the trimmed nickname text as it was at the last tap on the nickname row; it is only
     * written and read in onClick.
     */
    private String nickName;                //昵称
    private UserInfoRequest userInfoRequest;// 用户信息请求
    /**
     * Created in initViews; shown when a request starts and hidden by every success and error
     * callback here, so it must exist before any request is made.
     */
    private WaitingView waitingView;

    /**
     * Built by a field initializer, so it exists before initViews hands it to UserInfoRequest. On
     * error it only hides the waiting view and leaves every label as the layout defines it.
     */
    UserInfoRequest.UserInfoListener userInfoListener = new UserInfoRequest.UserInfoListener() {
        @Override
        public void onUserInfosLoaded(GetUserInfosModel userInfosModel) {
            waitingView.hide();
            // A null model leaves all views unchanged, the same as an error.
            if (userInfosModel != null) {
                /**
                 * 显示昵称
                 */
                tvNickname.setVisibility(View.VISIBLE);
                tvNickname.setText(userInfosModel.nickName);
                etPersonalPhone.setText(userInfosModel.memberName);
                /**
                 * 显示登录密码
                 */
                //passworded  密码状态(1已设置,其他未设置)
                if (userInfosModel.passworded == 1) {
                    tvNoSetting.setVisibility(View.GONE);
                    tvModify.setVisibility(View.VISIBLE);
                } else {
                    tvNoSetting.setVisibility(View.VISIBLE);
                    tvModify.setVisibility(View.GONE);
                }
                /**
                 * 是否关联工号
                 */
                List<GetUserInfosChildModel> openModel = userInfosModel.openList;
                // A null or empty list hides the job number and shows the unbound view with a
                // fixed label.
                if (openModel == null || openModel.isEmpty()) {
                    tvNoBunding.setVisibility(View.VISIBLE);
                    tvJobNum.setVisibility(View.GONE);
                    tvNoBunding.setText("\u672a\u7ed1\u5b9a");
                } else {
                    // Each entry overwrites the same two views, so the last entry decides the
                    // result: with [A, null] the unbound view ends visible, and with [null, A] the
                    // openMemberName of A is shown.
                    for (int i = 0; i < openModel.size(); i++) {
                        GetUserInfosChildModel model = openModel.get(i);
                        if (model != null) {
                            tvJobNum.setVisibility(View.VISIBLE);
                            tvNoBunding.setVisibility(View.GONE);
                            tvJobNum.setText(model.openMemberName);
                        } else {
                            tvNoBunding.setVisibility(View.VISIBLE);
                            tvJobNum.setVisibility(View.GONE);
                            tvNoBunding.setText("\u672a\u7ed1\u5b9a");
                        }
                    }
                }
            }
        }

        @Override
        public void onError(String error) {
            waitingView.hide();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_password);
        // Binding must come before initViews, which calls methods on the bound fields straight
        // away.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * The two keys are checked independently, so a map holding both reloads and then closes; only
     * the presence of a key matters, not its value. A reload needs initViews to have run, since
     * userInfoRequest is created there.
     */
    @Override
    public void onReceiveData(HashMap<String, Object> params) {
        if (params.containsKey("refresh")) {
            userInfoRequest.loadUserInfos();
            waitingView.show();
        }
        if (params.containsKey("close")) {
            ActivityStack.getInstance().finishTopActivity();
        }
    }

    private void initViews() {
        /**
         * 菜单栏
         */
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStack.getInstance().finishTopActivity();
            }
        });
        waitingView = new WaitingView(this);
        /**
         * 获取用户信息
         */
        userInfoRequest = new UserInfoRequest(userInfoListener);
        // A logged-out user gets no request and the login screen is started instead, but the views
        // below are still set up.
        if (AppPreferences.getInstance().isLoggedIn()) {
            userInfoRequest.loadUserInfos();
            waitingView.show();
        } else {
            ActivityStack.getInstance().startActivityOrBackTo(LoginActivity.class, false, null);
        }
        /**
         * 密码显示
         */
        tvModify.setText("******");
        etPersonalPhone.setFocusable(false);//手机号不可编辑
        llModifyNickName.setOnClickListener(this);//点击修改昵称
        llLoginPassword.setOnClickListener(this);//登录密码
        tvPersonalOut.setOnClickListener(this);//退出操作
        llJobNumber.setOnClickListener(this); //点击工号布局
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /**
             * 修改昵称
             */
            case R.id.activity_personal_password_ll_modify_nick_name:
                // The nickname is passed on only when it is non-empty after trimming, so a blank
                // label opens ModifyNickNameActivity with a bundle that lacks the Nickname key.
                nickName = tvNickname.getText().toString().trim();
                Bundle bundle = new Bundle();
                if (!StringUtil.isEmpty(nickName)) {
                    bundle.putString("Nickname", nickName);
                }
                ActivityStack.getInstance().startActivityOrBackTo(ModifyNickNameActivity.class, false, bundle);
                break;
            case R.id.activity_personal_password_modify_ll_login_password:
                // The choice rests on the visibility that userInfoListener set: modify when a
                // password is set, setting when it is not, and nothing happens if neither view is
                // visible.
                if (tvModify.getVisibility() == View.VISIBLE) {
                    ActivityStack.getInstance().startActivityOrBackTo(ModifyPasswordActivity.class, false, null);
                } else if (tvNoSetting.getVisibility() == View.VISIBLE) {
                    ActivityStack.getInstance().startActivityOrBackTo(SettingLoginPwdActivity.class, false, null);
                }
                break;
            case R.id.activity_personal_password_ll_job_number:
                //绑定与解绑工号
                if (tvJobNum.getVisibility() == View.VISIBLE) {
                    AlertDialog unbindDialog = new AlertDialog(this,
                            "\u786e\u5b9a\u8981\u89e3\u9664\u8d26\u53f7\u4e0e\u5de5\u53f7\u7684\u5173\u8054\u5417\uff1f\u89e3\u9664\u540e\u65e0\u6cd5\u4f7f\u7528\u5de5\u53f7\u767b\u5f55\u6b64\u5e10\u53f7",
                            "\u53d6\u6d88", "\u89e3\u9664\u7ed1\u5b9a",
                            new AlertDialog.AlertDialogListener() {
                                @Override
                                public void onConfirm() {
                                    //请求解除工号绑定
                                    OverSeaSettingPwdStatusApi overSeaSettingPwdStatusApi = new OverSeaSettingPwdStatusApi(settingPwdStatusListener);
                                    overSeaSettingPwdStatusApi.requestSettingPwdStatus();
                                    waitingView.show();

                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                    unbindDialog.show();
                } else if (tvNoBunding.getVisibility() == View.VISIBLE) {
                    /**
                     * 绑定
                     */
                    ActivityStack.getInstance().startActivityOrBackTo(BindingJobNumActivity.class, false, null);
                }
                break;
            case R.id.activity_personal_out_btn:
                AlertDialog logoutDialog = new AlertDialog(this, "\u9000\u51fa", "\u53d6\u6d88", "\u786e\u5b9a",
                        new AlertDialog.AlertDialogListener() {
                            @Override
                            public void onConfirm() {
                                /**
                                 * 退出账号
                                 */
                                String payNotify = AppPreferences.getInstance().getClientId();
                                if (payNotify != null) {
                                    BindAccountApi bindAccountApi = new BindAccountApi(null);
                                    bindAccountApi.setBinding(payNotify, "unbind");
                                }
                                AppPreferences.getInstance().clear();
                                // These four flags go to MainActivity, and this screen then closes
                                // itself.
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("getPersonInfo", true);
                                params.put("getOrderInfo", true);
                                params.put("refreshHome", false);
                                params.put("hide", true);
                                ActivityStack.getInstance().sendDataToActivity(MainActivity.class, params);
                                ActivityStack.getInstance().finishTopActivity();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                logoutDialog.setContent("\u786e\u5b9a\u8981\u9000\u51fa\u767b\u5f55\u5417\uff1f");
                logoutDialog.show();
                break;
        }
    }

    /**
     * 解绑工号
     */
    OverSeaSettingPwdStatusApi.SettingPwdStatusListener settingPwdStatusListener = new OverSeaSettingPwdStatusApi.SettingPwdStatusListener() {
        @Override
        public void onSuccess(OverSeaSettingPwdModel overSeaSettingPwdModel) {
            // Only the views change: the response model is not read and no reload is requested, so
            // the row shows the unbound state until the next load.
            waitingView.hide();
            tvJobNum.setVisibility(View.GONE);
            tvNoBunding.setVisibility(View.VISIBLE);
            CommonTools.showToast("\u89e3\u7ed1\u6210\u529f");
        }

        @Override
        public void onError(String error) {
            waitingView.hide();
            CommonTools.showToast(error);
        }
    };

    /**
     * Back closes the screen through ActivityStack instead of the default behavior, the same as
     * the toolbar's navigation button.
     */
    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishTopActivity();
    }
}
