/*
 * Screen where the user enters a job number and a password and submits them through
 * OverSeaSetPasswordRequest. Two text watchers keep tvBunding's selected state in step with both
 * inputs, and onClick sends the request only while tvBunding is selected, so that state gates
 * submission. bindJobNumCallback hides the waiting view that onClick showed. On success it tells
 * PersonalInfoActivity to refresh and closes this page through ActivityStack; on error it shows
 * the message and keeps the page open with its input.
 */
package com.ixvoro.android.beststore.view.user.bunding;

import android.graphics.Color;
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
import com.ixvoro.android.beststore.api.OverSeaSetPasswordRequest;
import com.ixvoro.android.beststore.model.response.OverSeaSettingPwdModel;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.StringUtil;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.view.my.PersonalInfoActivity;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.HashMap;

/**
 * 设置工号和密码的页面
 */

public class BundingJobNumActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.activity_bunding_job_num_toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_bunding_job_num_edit)
    EditText etNumEdit;
    @Bind(R.id.activity_bunding_phone_clear_img)
    ImageView ivClearImg;
    @Bind(R.id.activity_bunding_job_num_et_password)
    EditText etPassword;
    @Bind(R.id.activity_bunding_job_num_iv_oldeye)
    ImageView ivOldeye;
    @Bind(R.id.activity_bunding_job_num_tv_bunding)
    TextView tvBunding;
    @Bind(R.id.activity_bunding_job_num_ll_oldeye_parent)
    LinearLayout llOldeyeParent;

    /**
     * Created in initViews, shown when the request is sent and hidden in both callback branches.
     */
    private WaitingView waitingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bunding_job_num);
        // Binding must come before initViews, because every listener there is attached to a bound
        // field.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        //设置toolbar
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon closes the page the same way onBackPressed does, through
                // ActivityStack.
                ActivityStack.getInstance().finishTopActivity();
            }
        });

        waitingView = new WaitingView(this);

        tvBunding.setOnClickListener(this);
        llOldeyeParent.setOnClickListener(this);
        etNumEdit.addTextChangedListener(jobNumWatcher);
        // This password watcher recomputes the button state the same way jobNumWatcher does, but
        // it leaves the clear icon alone, because that icon only clears the job number.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length test uses the raw text, but isInputValid trims both fields. A
                // password of only spaces therefore still leaves tvBunding unselected.
                if (s.length()  != 0 ) {
                    //当工号和密码都不为空时，tvBunding可操作
                    if (isInputValid()){
                        tvBunding.setSelected(true);
                        tvBunding.setTextColor(Color.parseColor("#ffffff"));
                    }else {
                        tvBunding.setSelected(false);
                        tvBunding.setTextColor(Color.parseColor("#77ffffff"));
                    }
                }else {
                    tvBunding.setSelected(false);
                    tvBunding.setTextColor(Color.parseColor("#77ffffff"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ivClearImg.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle bundle) {

    }

    /**
     * The field initializer runs before onCreate, so the watcher already exists when initViews
     * attaches it. It only reads the bound views inside onTextChanged, which runs after binding.
     */
    private TextWatcher jobNumWatcher =  new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (s.length() != 0) {
                //当工号和密码都不为空时，tvBunding可操作
                if (isInputValid()){
                    tvBunding.setSelected(true);
                    tvBunding.setTextColor(Color.parseColor("#ffffff"));
                }else {
                    tvBunding.setSelected(false);
                    tvBunding.setTextColor(Color.parseColor("#77ffffff"));
                }
                // The clear icon appears for any character at all, including spaces that
                // isInputValid would trim away.
                ivClearImg.setVisibility(View.VISIBLE);
            }else {
                tvBunding.setSelected(false);
                tvBunding.setTextColor(Color.parseColor("#77ffffff"));
                ivClearImg.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onReceiveData(HashMap<String, Object> data) {

    }

    @Override
    public void onBackPressed() {
        // Back goes through ActivityStack rather than super.onBackPressed, the same path the
        // toolbar icon takes.
        ActivityStack.getInstance().finishTopActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_bunding_job_num_tv_bunding:
                // Both values are trimmed as in isInputValid, so the request carries no leading or
                // trailing spaces.
                String phoneNum = etNumEdit.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                //请求网络，设置工号和密码
                if (tvBunding.isSelected())
                {
                    // The outcome arrives through bindJobNumCallback, which hides the waiting view
                    // shown on the next line.
                    new OverSeaSetPasswordRequest(bindJobNumCallback).setOverSeaPassword(phoneNum, password);
                    waitingView.show();
                }
                break;
            case R.id.activity_bunding_job_num_ll_oldeye_parent:
                // 切换密码为显示或隐藏
                if (ivOldeye.isSelected()){
                    ivOldeye.setSelected(false);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Moving the selection to the text length keeps the cursor at the end after
                    // the transformation method is swapped.
                    etPassword.setSelection(etPassword.length());
                }else {
                    ivOldeye.setSelected(true);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPassword.setSelection(etPassword.length());
                }
                break;
            case R.id.activity_bunding_phone_clear_img:
                // Clearing the text also fires jobNumWatcher, which unselects tvBunding and hides
                // the icon; the explicit GONE does the same when the text was already empty.
                etNumEdit.setText("");
                ivClearImg.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    OverSeaSetPasswordRequest.PasswordResultListener bindJobNumCallback = new OverSeaSetPasswordRequest.PasswordResultListener() {
        @Override
        public void onSuccess(OverSeaSettingPwdModel result) {
            waitingView.hide();
            CommonTools.showToast("工号绑定成功");
            //给PersonInfoActivity 传递一个刷新数据的消息，并关闭这个页面
            HashMap<String, Object> map = new HashMap<>();
            // The "refresh" key is what PersonalInfoActivity receives. It is sent before this page
            // is closed on the next lines.
            map.put("refresh", true);
            ActivityStack.getInstance().sendDataToActivity(PersonalInfoActivity.class, map);
            ActivityStack.getInstance().finishTopActivity();
        }

        @Override
        public void onError(String message) {
            waitingView.hide();
            // On error the page stays open with both fields unchanged, so the user can tap again.
            CommonTools.showToast(message);
        }
    };

    /**
     * 判断输入框是否有效
     *
     * @return 工号和密码都不为空时返回true
     */
    private boolean isInputValid() {

        String phone = etNumEdit.getText().toString().trim();
        String captcha = etPassword.getText().toString().trim();

        // Returns true only when both trimmed values are non-empty. For example, a job number of "
        // " and a password of "abc" gives false, because the trimmed job number is empty.
        if (StringUtil.isEmpty(phone) || StringUtil.isEmpty(captcha)) {
            return false;
        }
        return true;
    }

}
