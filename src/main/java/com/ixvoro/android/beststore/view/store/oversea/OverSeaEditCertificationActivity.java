/*
 * Edit screen for one identity record, chosen by an "authId" argument. initData fetches the record
 * through OverSeaCredentialsApi, and infoCallback fills the form, showing an 18-character ID
 * number in masked form. submit() validates the fields and asks for confirmation, then sends the
 * edit through IdentityAuthApi. If the number field still holds the masked text, the full number
 * stored in credentials is sent instead. The delete icon confirms first and then starts an
 * AuthInfoRequest bound to deleteCallback. On a successful edit or delete, the screen sends
 * "update" to OverSeaCertivicationActivity so it reloads, then finishes itself. All network calls
 * show waitingView, and each of their callbacks hides it.
 */
package com.ixvoro.android.beststore.view.store.oversea;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.AuthInfoRequest;
import com.ixvoro.android.beststore.api.IdentityAuthApi;
import com.ixvoro.android.beststore.api.OverSeaCredentialsApi;
import com.ixvoro.android.beststore.model.response.OverSeaCredentialsInfo;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.StringUtil;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.widget.AlertDialog;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.HashMap;

public class OverSeaEditCertificationActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.activity_over_sea_edit_toolbar)
    Toolbar toolbar;

    @Bind(R.id.activity_over_sea_edit_et_name)
    EditText etName;

    @Bind(R.id.activity_over_sea_edit_et_number)
    EditText etNumber;

    @Bind(R.id.activity_over_sea_edit_tv_confirm)
    TextView tvConfirm;

    @Bind(R.id.activity_over_sea_edit_certification_iv_delete)
    ImageView ivDelete;

    private OverSeaCredentialsApi infoPresenter;
    private IdentityAuthApi editPresenter;
    /**
     * Last record loaded by infoCallback; submit reads its full ID number when the masked one is
     * left unchanged.
     */
    private OverSeaCredentialsInfo credentials;

    /**
     * Stays 0 when initData gets no "authId"; that 0 would then be passed to the edit and delete
     * requests.
     */
    private long authId;
    /**
     * Masked text put into etNumber, used to detect an unedited number; null if the loaded number
     * was not 18 characters.
     */
    private String originalNumber;
    private WaitingView waitingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_over_sea_edit_certification);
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
        infoPresenter = new OverSeaCredentialsApi(infoCallback);
        editPresenter = new IdentityAuthApi(editCallback);

        tvConfirm.setOnClickListener(this);
        ivDelete.setOnClickListener(this);

        // The delete key wipes the whole number field rather than one character. So a masked
        // number can only be replaced entirely, never partly edited into a mix of asterisks and
        // digits. Returning true consumes that key event.
        etNumber.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    etNumber.setText("");
                    return true;
                }

                return false;
            }
        });
    }

    @Override
    public void initData(Bundle arguments) {
        if (arguments != null) {
            // The fetch and waiting view happen only when an id is supplied; otherwise the form
            // stays blank.
            if (arguments.containsKey("authId")) {
                authId = arguments.getLong("authId");
                infoPresenter.requestCredentials(authId);
                waitingView.show();
            }
        }
    }

    @Override
    public void onReceiveData(HashMap<String, Object> result) {

    }

    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishTopActivity();
    }

    // 编辑实名认证的回调
    IdentityAuthApi.IdentityAuthListener editCallback = new IdentityAuthApi.IdentityAuthListener() {
        @Override
        public void onSuccess() {
            waitingView.hide();
            // A fresh map is built on each success rather than reusing a shared field.
            HashMap<String, Object> params = new HashMap<>();
            CommonTools.showToast("信息修改成功！");
            params.put("update", true);
            ActivityStack.getInstance().sendDataToActivity(OverSeaCertivicationActivity.class, params);
            ActivityStack.getInstance().finishTopActivity();
        }

        @Override
        public void onError(String message) {
            waitingView.hide();
            CommonTools.showToast(message);
        }
    };

    // 删除实名认证的回调
    AuthInfoRequest.AuthInfoListener deleteCallback = new AuthInfoRequest.AuthInfoListener() {
        // Same outcome as a successful edit except that no toast is shown.
        @Override
        public void onSuccess() {
            waitingView.hide();
            HashMap<String, Object> params = new HashMap<>();
            params.put("update", true);
            ActivityStack.getInstance().sendDataToActivity(OverSeaCertivicationActivity.class, params);
            ActivityStack.getInstance().finishTopActivity();
        }

        @Override
        public void onError(String message) {
            waitingView.hide();
            CommonTools.showToast(message);
        }
    };

    // 获取实名认证详情的回调
    OverSeaCredentialsApi.CredentialsListener infoCallback = new OverSeaCredentialsApi.CredentialsListener() {
        @Override
        public void onSuccess(OverSeaCredentialsInfo model) {
            waitingView.hide();
            if (model != null) {
                credentials = model;
                etName.setText(model.authName);
                String nameContent = etName.getText().toString().trim();
                // Puts the caret after the loaded name, measured on the trimmed text.
                etName.setSelection(nameContent.length());
                // Keeps the first 3 and last 4 characters and replaces the 11 between with
                // asterisks. For example "ABCDEFGHIJKLMNOPQR" becomes "ABC***********OPQR", which
                // is 3 + 11 + 4 = 18 characters. Any other length leaves the number field as it
                // was.
                if (model.authIdCardNum.length() == 18) {
                    String startNumber = model.authIdCardNum;
                    String str1 = startNumber.substring(0, 3);
                    String str2 = startNumber.substring(14, 18);
                    originalNumber = str1 + "***********" + str2;
                    etNumber.setText(originalNumber);
                }
                // Runs whether or not masking happened, so the caret goes to the end of whatever
                // the field holds.
                String numContent = etNumber.getText().toString().trim();
                etNumber.setSelection(numContent.length());
            }
        }

        @Override
        public void onFailure(String message) {
            waitingView.hide();
            CommonTools.showToast(message);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_over_sea_edit_certification_iv_delete: //删除
                // Uses the authId stored by initData, not anything read from the form.
                confirmDelete(authId);
                break;
            case R.id.activity_over_sea_edit_tv_confirm: //提交
                submit();
                break;
            default:
                break;
        }
    }

    private void confirmDelete(final long id) {
        AlertDialog dialog = new AlertDialog(this, "删除", "取消", "确定", new AlertDialog.AlertDialogListener() {
            @Override
            public void onConfirm() {
                // A new request object is built on each confirm, bound to deleteCallback, which
                // finishes the screen on success.
                AuthInfoRequest authRequest = new AuthInfoRequest(deleteCallback);
                authRequest.getAuthInfo(id);
                waitingView.show();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.setContent("确定删除该实名认证？");
        dialog.show();
    }

    /**
     * Runs the same checks as the add form, with one difference. The ID format check is skipped
     * when the field still equals originalNumber, because the masked text with its asterisks would
     * never pass. If originalNumber is null, equals returns false and the number is always
     * validated.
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

        if (!number.equals(originalNumber)) {
            if (!CommonTools.isIdCardValid(number)) {
                CommonTools.showToast("您输入的身份证号码格式有误，请修改");
                return;
            }
        }

        AlertDialog dialog = new AlertDialog(this, "请确保身份证号和姓名填写正确，" +
                "否则可能无法通过海关检查", "再次查看", "确认无误", new AlertDialog.AlertDialogListener() {
            @Override
            public void onConfirm() {
                // An unchanged field holds the masked text, so the full stored number is sent in
                // its place. If credentials was never loaded, nothing is sent and no waiting view
                // appears.
                if (number.equals(originalNumber)) {
                    String origin;
                    if (credentials != null) {
                        origin = credentials.authIdCardNum;
                        editPresenter.requestIdentityAuth(authId, origin, name);
                        waitingView.show();
                    }
                } else {
                    // A retyped number has passed isIdCardValid in the checks above and is sent as
                    // entered.
                    editPresenter.requestIdentityAuth(authId, number, name);
                    waitingView.show();
                }
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }
}
