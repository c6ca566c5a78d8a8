/*
 * Form screen that collects a real name and an ID card number and submits them as a new identity
 * record. The confirm button runs submit(), which checks the two fields in order and stops at the
 * first failure with a toast. If all checks pass it shows a confirmation dialog, and only on
 * confirm does it call IdentityAuthRequest.verifyIdentity and show the waiting view. addCallback
 * hides that view in both outcomes. On success it sends an "update" entry to
 * OverSeaCertivicationActivity through ActivityStack and closes this screen.
 */
package com.ixvoro.android.beststore.view.store.oversea;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.IdentityAuthRequest;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.StringUtil;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.widget.AlertDialog;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.HashMap;

public class OverSeaAddNewActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.activity_over_sea_add_new_toolbar)
    Toolbar toolbar;

    @Bind(R.id.activity_over_sea_add_new_et_name)
    EditText etName;

    @Bind(R.id.activity_over_sea_add_new_et_number)
    EditText etNumber;

    @Bind(R.id.activity_over_sea_add_new_tv_confirm)
    TextView tvConfirm;

    private WaitingView waitingView;
    private IdentityAuthRequest addPresenter;
    /**
     * Reused for every outgoing message, so onSuccess clears it before filling it.
     */
    private HashMap<String, Object> params = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_over_sea_add_new);
        // Binding must come before initViews, which dereferences toolbar and tvConfirm.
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
        waitingView = new WaitingView(this);
        // addCallback is an instance field initializer, so it is already set when onCreate runs,
        // even though it is declared further down.
        addPresenter = new IdentityAuthRequest(addCallback);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle argument) {
    }

    @Override
    public void onReceiveData(HashMap<String, Object> result) {
    }

    @Override
    public void onBackPressed() {
        // Back goes through ActivityStack like the toolbar arrow, keeping that stack in step with
        // what is on screen.
        ActivityStack.getInstance().finishTopActivity();
    }

    // 添加实名认证的回调
    IdentityAuthRequest.AuthResultListener addCallback = new IdentityAuthRequest.AuthResultListener() {
        @Override
        public void onSuccess() {
            waitingView.hide();
            params.clear();
            params.put("update", true);
            // The list screen reacts to the "update" key by reloading its records; the value true
            // itself is not read there.
            ActivityStack.getInstance().sendDataToActivity(OverSeaCertivicationActivity.class, params);
            CommonTools.showToast("添加成功");
            // Finishing only after sending data means the list screen, not this form, is on top
            // when the reload result arrives.
            ActivityStack.getInstance().finishTopActivity();
        }

        @Override
        public void onError(String message) {
            waitingView.hide();
            CommonTools.showToast(message);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_over_sea_add_new_tv_confirm: //提交
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Both fields are trimmed first, so input of only spaces counts as empty: "   " becomes "" and
     * shows the empty-name toast. The checks run in a fixed order (empty, emoji, format), name
     * before number at each stage.
     */
    private void submit() {
        final String name = etName.getText().toString().trim();
        final String number = etNumber.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            CommonTools.showToast("姓名不能为空！");
            return;
        }

        if (StringUtil.isEmpty(number)) {
            CommonTools.showToast("身份证号码不能为空！");
            return;
        }

        if (CommonTools.containsEmoji(name)) {
            CommonTools.showToast("真实姓名不能包含表情符号");
            return;
        }

        if (CommonTools.containsEmoji(number)) {
            CommonTools.showToast("身份证不能包含表情符号");
            return;
        }

        if (!CommonTools.isNameValid(name)) {
            CommonTools.showToast("您输入的姓名格式有误，请修改");
            return;
        }

        if (!CommonTools.isIdCardValid(number)) {
            CommonTools.showToast("您输入的身份证号码格式有误，请修改");
            return;
        }

        // Nothing is sent until the user picks "确认无误"; the other button only closes the dialog
        // with no request.
        AlertDialog dialog = new AlertDialog(this, "请确保身份证号和姓名填写正确，" +
                "否则可能无法通过海关检查", "再次查看", "确认无误", new AlertDialog.AlertDialogListener() {
            @Override
            public void onConfirm() {
                addPresenter.verifyIdentity(number, name);
                waitingView.show();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }
}
