/*
 * Lets the user bind this device to a store by entering an 8-character store code. Tapping the
 * bind button first asks the server, keyed by the device UUID, for a check result. If the result
 * is true, a confirmation dialog must be accepted, and the store is then looked up and registered
 * at once. Otherwise the store is looked up and shown in a dialog for the user to confirm before
 * it is registered. A successful registration finishes this screen, tells MainActivity to refresh
 * and opens BindStoreSuccessActivity with the store as JSON.
 */
package com.ixvoro.android.beststore.view.store;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.BindCheckRequest;
import com.ixvoro.android.beststore.api.FindStoreRequest;
import com.ixvoro.android.beststore.api.StoreDeviceRegister;
import com.ixvoro.android.beststore.model.response.FindStoreModel;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.StringUtil;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.widget.AlertDialog;
import com.ixvoro.android.beststore.widget.FundStoreDialog;
import com.ixvoro.android.beststore.widget.WaitingView;
import com.jungly.gridpasswordview.GridPasswordView;

import java.util.HashMap;

/**
 * 绑定门店的页面
 */
public class BindStoreActivity extends BaseActivity {
    /**
     * Created in initViews, so it is null until onCreate has run; each request below is preceded
     * by show, and each of its callbacks hides it.
     */
    private WaitingView waitingView;
    @Bind(R.id.activity_help_center_toolbar)
    Toolbar toolbarCenter;
    @Bind(R.id.gridPwdView)
    GridPasswordView gridPasswordView;

    @Bind(R.id.tv_bind)
    TextView tvBind;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_band_store);
        // Must follow setContentView, because the fields are looked up in the layout just set;
        // initViews relies on them being non-null.
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        toolbarCenter.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen through the shared activity stack, the same way onBackPressed
                // does.
                ActivityStack.getInstance().finishTopActivity();
            }
        });

        waitingView = new WaitingView(this);

        /*设置密码可见*/
        gridPasswordView.setPasswordVisibility(true);
        gridPasswordView.setOnPasswordChangedListener(new GridPasswordView.a() {
            @Override
            public void a(String password) {
                // Selects the bind button for any non-empty text and deselects it for empty text;
                // the click handler uses that state to decide whether to warn about a short code.
                if (StringUtil.isEmpty(password)){
                    tvBind.setSelected(false);
                }else {
                    tvBind.setSelected(true);
                }
            }
            @Override
            public void b(String psw) {

            }
        });

        tvBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exact 8-character code starts a request. With 5 characters the button is
                // selected, so the toast below is shown; with nothing entered the button is not
                // selected and the tap does nothing.
                if (gridPasswordView.getPassWord().length() == 8){
                    waitingView.show();
                    new BindCheckRequest(new BindCheckRequest.BindCheckListener() {
                        @Override
                        public void onBindChecked(boolean isCoupon) {
                            waitingView.hide();
                            if (isCoupon){
                                showRebindConfirm();
                            }else {
                                bindWithPassword();
                            }
                        }
                        @Override
                        public void onError(String errorStr) {
                            // The error text is not shown here; only the waiting view is hidden.
                            waitingView.hide();
                        }
                    }).checkBind(CommonTools.getDeviceUuid(BindStoreActivity.this));
                } else if (tvBind.isSelected()){
                    CommonTools.showToast("请输入8位的门店编码");
                }
            }
        });
    }

    /**
     * 门店确认弹窗
     */
    public void showFundStoreDialog(final FindStoreModel findStoreModel){
        final FundStoreDialog fundStoreDialog = new FundStoreDialog();
        fundStoreDialog.setDialogInfo("找到以下门店",findStoreModel.storeName,findStoreModel.address,findStoreModel.telephone);
        fundStoreDialog.setActionListener(new FundStoreDialog.ActionListener() {
            @Override
            public void onConfirm() {
                // bindStore hides the waiting view in both of its callbacks, so it is shown here
                // first.
                waitingView.show();
                bindStore(findStoreModel);
            }
            @Override
            public void onClose() {
                fundStoreDialog.dismiss();
            }
        });
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(fundStoreDialog,"fundStoreDialog");
        // commitAllowingStateLoss lets the dialog be added even when the lookup answers after the
        // activity state has been saved, but then the dialog is not kept if that state is
        // restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * 绑定门店
     */
    private void bindStore(final FindStoreModel findStoreModel) {
        // Registers the store number against this device's UUID; on success the same model is
        // handed on to the success screen.
        new StoreDeviceRegister(new StoreDeviceRegister.StoreDeviceRegisterListener() {
            @Override
            public void onSuccess(String result) {
                finish();
                waitingView.hide();
                Bundle bundle = new Bundle();
                // The store goes as a JSON string under "store", which
                // BindStoreSuccessActivity.initData parses back into a FindStoreModel.
                bundle.putString("store", JsonUtil.toJson(findStoreModel));
                HashMap<String, Object> mapData = new HashMap<>();
                mapData.put("refreshHome", true);
                //首页刷新
                ActivityStack.getInstance().sendDataToActivity(MainActivity.class, mapData);
                //跳转到绑定成功
                ActivityStack.getInstance().startActivity2(BindStoreSuccessActivity.class,bundle);
            }

            @Override
            public void onError(String errorMsg) {
                waitingView.hide();
                CommonTools.showToast(errorMsg);
            }
        }).register(findStoreModel.storeNo,CommonTools.getDeviceUuid(this));
    }

    /**
     * 确认是否重绑
     */
    private void showRebindConfirm(){
        // Cancelling does nothing. Confirming looks the code up and registers the store directly,
        // without the store confirmation dialog.
        AlertDialog dialog = new AlertDialog(this, "当前设备已经参与过绑定门店送积分活动，此次将不会赠送积分，是否确认继续绑定门店？", "暂不绑定",
                "继续绑定", new AlertDialog.AlertDialogListener() {
            @Override
            public void onConfirm() {
                waitingView.show();
                new FindStoreRequest(new FindStoreRequest.FindStoreListener() {
                    @Override
                    public void onStoreFound(FindStoreModel findStoreModel) {
                        waitingView.hide();
                        // A null model with no error only hides the waiting view and leaves the
                        // screen as it is.
                        if (findStoreModel != null){
                            waitingView.show();
                            bindStore(findStoreModel);
                        }
                    }
                    @Override
                    public void onError(String errorMsg) {
                        waitingView.hide();
                        CommonTools.showToast(errorMsg);
                    }
                }).findStore(gridPasswordView.getPassWord());
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.showDialog();
    }

    /**
     * Looks the typed code up and, when a store comes back, asks the user to confirm it in the
     * store dialog; lookup errors are shown as a toast.
     */
    private void bindWithPassword(){
        waitingView.show();
        new FindStoreRequest(new FindStoreRequest.FindStoreListener() {
            @Override
            public void onStoreFound(FindStoreModel findStoreModel) {
                waitingView.hide();
                if (findStoreModel != null){
                    showFundStoreDialog(findStoreModel);
                }
            }
            @Override
            public void onError(String errorMsg) {
                waitingView.hide();
                CommonTools.showToast(errorMsg);
            }
        }).findStore(gridPasswordView.getPassWord());
    }

    @Override
    public void initData(Bundle bundle) {
        // A store number from the capture screen is filled in and checked right away.
        if (bundle != null && bundle.getString("storeNo") != null) {
            gridPasswordView.setPassword(bundle.getString("storeNo"));
            // performClick runs the same handler as a tap, so the 8-character rule and the bind
            // check apply to the passed-in code too.
            tvBind.performClick();
        }
    }
    /**
     * Data sent to this screen through the activity stack is ignored.
     */
    @Override
    public void onReceiveData(HashMap<String, Object> data) {

    }

    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishTopActivity();
    }

}
