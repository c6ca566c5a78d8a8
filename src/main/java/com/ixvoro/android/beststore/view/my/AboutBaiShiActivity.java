/*
 * Shows the installed version name and lets the user check for, download and install a newer
 * build. A tap on the version row sends the current version code to AppVersionCheck, and
 * versionListener picks a forced update, an optional update or no update. For an update,
 * showUpdateDialog opens an UpdateDialog whose update button starts a DownloadRequest, first
 * asking for storage permission on API 23 and up. downloadListener hands the finished file to the
 * package installer. The forceUpdate, apkUrl and canDownload fields carry state between the
 * dialog, the permission callback and the two listeners.
 */
package com.ixvoro.android.beststore.view.my;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.AppVersionCheck;
import com.ixvoro.android.beststore.api.DownloadRequest;
import com.ixvoro.android.beststore.model.response.AppVersionInfoModel;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.widget.UpdateDialog;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.io.File;
import java.util.HashMap;

public class AboutBaiShiActivity extends BaseActivity {

    @Bind(R.id.activity_about_bai_shi_toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_about_bai_shi_tv_version)
    TextView mTvVersion;
    private WaitingView waitingView;
    /**
     * Set by showUpdateDialog; while true, both the toolbar's back arrow and the back key do
     * nothing, so a forced update cannot be left.
     */
    private boolean forceUpdate;
    /**
     * Kept so onRequestPermissionsResult can start the download after storage access is granted,
     * because the dialog's url parameter is out of reach there.
     */
    private String apkUrl;
    /**
     * Blocks a second download: cleared when one starts and set back to true in both download
     * callbacks.
     */
    private boolean canDownload = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_bai_shi);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        waitingView = new WaitingView(this);
        // Back navigation goes through ActivityStack rather than finish(), and is blocked while
        // forceUpdate is true.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!forceUpdate) ActivityStack.getInstance().finishTopActivity();
            }
        });

        String version = CommonTools.getInstance().getVersionName();
        // The label is a fixed prefix followed directly by the version name, with no space between
        // them.
        mTvVersion.setText("示例商城"+version);
    }

    @Override
    public void initData(Bundle extras) {

    }

    @Override
    public void onReceiveData(HashMap<String, Object> params) {

    }

    @Override
    public void onBackPressed() {
        if (!forceUpdate) ActivityStack.getInstance().finishTopActivity();
    }

    @OnClick(R.id.activity_about_bai_shi_ll_check_version)
    public void onClick() {
        // A new AppVersionCheck is made for each tap; its result arrives in versionListener, which
        // hides the waiting view shown below.
        AppVersionCheck appVersionCheck = new AppVersionCheck(versionListener);
        appVersionCheck.checkVersion(CommonTools.getInstance().getVersionCode());
        waitingView.show();
    }


    private void showUpdateDialog(final String url, boolean forceUpdate, Bundle bundle) {
        apkUrl = url;
        final UpdateDialog dialog = new UpdateDialog();
        String title = null;
        String content = null;
        // Without a bundle, title and content become empty strings; with a bundle, a missing key
        // leaves that value null.
        if (bundle != null) {
            if (bundle.containsKey("title")) title = bundle.getString("title");
            if (bundle.containsKey("content")) content = bundle.getString("content");
        } else {
            title = "";
            content = "";
        }
        // Stored before the dialog is shown so the back handlers already see it while the dialog
        // is up.
        this.forceUpdate = forceUpdate;
        dialog.setTitleAndContent(title, content);
        // A forced update hides the close control, so updating is the only way out of the dialog.
        dialog.setCloseHidden(forceUpdate);
        dialog.setOnUpdateListener(new UpdateDialog.OnUpdateListener() {
            @Override
            public void onUpdate() {
                // On API 23 and up, writing the apk needs runtime storage permission. If it is
                // missing, the request is made with code 1 and this tap returns without dismissing
                // the dialog; onRequestPermissionsResult then continues the download.
                if (Build.VERSION.SDK_INT >= 23) {
                    int storagePermission = ContextCompat.checkSelfPermission(AboutBaiShiActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE");
                    if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(AboutBaiShiActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                        return;
                    }
                }

                if (canDownload) {
                    canDownload = false;
                    CommonTools.showToast("开始下载");
                    waitingView.show();
                    DownloadRequest request = new DownloadRequest(downloadListener);
                    request.download(url);
                    // The dialog closes only once a download has begun; a tap while one is running
                    // does nothing.
                    dialog.dismiss();
                }
            }

            @Override
            public void onClose() {
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), "update");
    }

    AppVersionCheck.AppVersionCheckListener versionListener = new AppVersionCheck.AppVersionCheckListener() {

        @Override
        public void onSuccess(AppVersionInfoModel model) {
            waitingView.hide();
            // A null model only hides the waiting view and shows no message.
            if (model != null) {
                // the installed version is not above model.coding: the update is forced
                if (CommonTools.getInstance().getVersionCode() <= model.coding) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", model.upgradeTitle);
                    bundle.putString("content", model.upgradeContent);
                    showUpdateDialog(model.appUrl, true, bundle);
                } else if (model.appVersion > CommonTools.getInstance().getVersionCode()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", model.upgradeTitle);
                    bundle.putString("content", model.upgradeContent);
                    showUpdateDialog(model.appUrl, false, bundle);
                } else {
                    CommonTools.showToast("当前已经是最新版本");
                }
            }
        }

        @Override
        public void onError(String error) {
            waitingView.hide();
            CommonTools.showToast(error);
        }
    };
    DownloadRequest.DownloadListener downloadListener = new DownloadRequest.DownloadListener() {
        @Override
        public void onDownloaded(File file) {
            waitingView.hide();
            canDownload = true;
            // A null file only resets the state above and shows nothing.
            if (file != null) {
                Intent intent = new Intent();
                // An ACTION_VIEW intent with the package-archive type hands the apk to the system
                // installer; FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                startActivity(intent);
            }
        }

        @Override
        public void onError(String error) {
            waitingView.hide();
            canDownload = true;
            CommonTools.showToast(error);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // request code 1 asks for storage access to download the new apk
        if (requestCode == 1) {
            // The download starts only when the first result is granted and the current permission
            // check returns that same value. On a denial nothing happens here, and the update
            // dialog is still open because onUpdate returned before dismissing it.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == grantResults[0]) {
                // Follows the same steps as onUpdate, but uses the saved apkUrl.
                canDownload = false;
                CommonTools.showToast("开始下载");
                waitingView.show();
                DownloadRequest request = new DownloadRequest(downloadListener);
                request.download(apkUrl);
            }
        }

    }
}
