/*
 * Drives the store home screen: it finds the device position, loads the home page for that
 * position and hands the result to a RecyclerView adapter. Each resume or pull-to-refresh starts
 * the Baidu location client. The location callback posts a message to a Handler, which fetches the
 * home page either with the fix or with placeholder coordinates. In parallel, member-account loads
 * switch the bind and no-activity icons, EventBus events toggle the two message dots, and a scroll
 * listener fades between two title bars. The class also runs an app-version check that can lead to
 * an APK download and install, and it launches the code scanner after fetching marked words and
 * checking camera permission.
 */
package com.ixvoro.android.beststore.view.store;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.ixvoro.android.beststore.BaseApplication;
import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.AppVersionCheck;
import com.ixvoro.android.beststore.api.DownloadRequest;
import com.ixvoro.android.beststore.api.HomePageRequester;
import com.ixvoro.android.beststore.api.MapLocationRequester;
import com.ixvoro.android.beststore.api.MarkedWordsRequester;
import com.ixvoro.android.beststore.api.MemberAccountRequest;
import com.ixvoro.android.beststore.model.response.AppVersionInfoModel;
import com.ixvoro.android.beststore.model.response.HomePageModel;
import com.ixvoro.android.beststore.model.response.MapLocationChildModel;
import com.ixvoro.android.beststore.model.response.MapLocationModel;
import com.ixvoro.android.beststore.model.response.MarkedWordsModel;
import com.ixvoro.android.beststore.model.response.MemberAccountModel;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.LogUtil;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.my.PersonalInfoActivity;
import com.ixvoro.android.beststore.view.user.login.LoginActivity;
import com.ixvoro.android.beststore.widget.PullToRefreshVipLayout;
import com.ixvoro.android.beststore.widget.UpdateDialog;
import com.ixvoro.android.beststore.widget.WaitingView;
import com.google.zxing.client.android.CaptureActivity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;

/**
 * Acts as its own click listener for the title icons and as its own location listener, so
 * onReceiveLocation is called by the LocationClient it registers on itself.
 */
public class NewStoreFragment extends Fragment implements View.OnClickListener, BDLocationListener {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private LocationClient locationClient;
    private HomePageModel homePage;
    private WaitingView waitingView;
    private MarkedWordsModel markedWords;

    NewStoreAdapter adapter;
    @Bind(R.id.new_store_fragment_iv_whiet_message)
    ImageView ivWhietMessage;
    @Bind(R.id.new_store_fragment_iv_message)
    ImageView ivMessage;
    @Bind(R.id.new_store_fragment_iv_my_infos)
    ImageView ivMyInfos;
    @Bind(R.id.new_store_fragment_ll_title)
    LinearLayout llTitle;
    @Bind(R.id.new_store_fragment_ll_whiet_title)
    LinearLayout llWhietTitle;

    @Bind(R.id.new_store_fragment_iv_whiet_my_beans)
    ImageView ivWhietMyBeans;

    @Bind(R.id.iv_band)
    ImageView ivBand;
    @Bind(R.id.new_fragment_store_pulltorefresh)
    PullToRefreshVipLayout vipLayout;

    @Bind(R.id.new_fragment_store_iv_no_activity)
    ImageView ivNoActivity;

    @Bind(R.id.new_fragment_store_tv_black_message_icon)
    TextView tvBlackMessageIcon;
    @Bind(R.id.new_fragment_store_tv_message_icon)
    TextView tvMessageIcon;
    /**
     * Holds the last absolute Y of the first list item, measured in onScrolled.
     * onScrollStateChanged reads it to decide whether the normal title should become fully opaque.
     */
    private float scrollOffset;
    private MemberAccountModel memberAccount;
    private MemberAccountRequest memberPresenter;
    private MapLocationChildModel currentLocation;
    private String updateUrl;
    private UpdateDialog updateDialog;

    /**
     * firstPage and secondPage are constant variables because they are final ints with constant
     * initializers. That is what lets the Handler's switch use them as case labels: 1 means no
     * usable fix and 2 means a fix is attached.
     */
    private final int pageSize = 5;
    private final int firstPage = 1;

    private final int secondPage = firstPage + 1;

    /**
     * Stops the forced-upgrade dialog from showing again within this fragment instance. It is
     * reset only when a download finishes with a file or fails.
     */
    private boolean upgradeShown = false;
    /**
     * Is false while an APK download is running, so repeated taps on update cannot start a second
     * download.
     */
    private boolean downloadIdle = true;

    /**
     * Set by the pull-to-refresh listener and cleared by the home-page callbacks. The refresh
     * animation is finished only when this flag shows that a pull actually started the load.
     */
    public boolean refreshing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_fragment_store, container, false);
        // Binding must come before EventBus registration and before setupViews, because the event
        // handler and the setup code touch the bound views directly.
        ButterKnife.bind(this, view);
        // onDestroyView unregisters this subscriber, which keeps register and unregister paired
        // each time the view is re-created.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    private void setupViews(final View view) {
        locationClient = new LocationClient(BaseApplication.getContext());
        locationClient.registerLocationListener(this);
        waitingView = new WaitingView(view.getContext());
        // Turns off footer refresh; only the header pull triggers onRefresh, and onLoadMore does
        // nothing.
        vipLayout.setFooterRefresh(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is built with the login state at this moment. Later changes reach it through
        // setActivityState.
        if (AppPreferences.getInstance().isLoggedIn()) {
            adapter = new NewStoreAdapter(true);
        } else {
            adapter = new NewStoreAdapter(false);
        }
        adapter.setActivity(getActivity());
        recyclerView.setAdapter(adapter);
        // The location option must be set on the client before the first startLocating call in
        // onResume or onRefresh.
        configureLocationOption();

        memberPresenter = new MemberAccountRequest(memberListener);
        // Members who are logged in get their account loaded right away. onResume loads it again
        // with a fresh request object.
        if (AppPreferences.getInstance().isLoggedIn()) {
            memberPresenter.loadMemberAccount();
        }

        vipLayout.setOnRefreshListener(new PullToRefreshVipLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(View loadMoreView) {
            }

            @Override
            public void onRefresh(View refreshView) {
                // Raising the flag before locating makes the home-page callback that follows
                // finish the refresh animation.
                refreshing = true;
                startLocating();
                if (AppPreferences.getInstance().isLoggedIn()) {
                    memberPresenter.loadMemberAccount();
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fade between the white and the normal title bar while the first item scrolls away
                View topView = recyclerView.getChildAt(0);
                // Only acts while the first adapter item is the top child. Once it has scrolled
                // out of the list, the titles keep whatever state they had last.
                int position = recyclerView.getChildAdapterPosition(topView);
                if (position == 0) {
                    float y = topView.getY();
                    float abs = Math.abs(y);
                    scrollOffset = abs;
                    Log.d("scroll-----------", abs + "");
                    // Example in the first band: at 60 px the white title gets alpha 1 − 60/120 =
                    // 0.5. At exactly 120 it is visible but fully transparent, because 120 matches
                    // this first band.
                    if (abs >= 0f && abs <= 120f) {
                        float alpha = abs / 120f;
                        llWhietTitle.setAlpha(1 - alpha);
                        Log.d("100-------------------", alpha + "");
                        llWhietTitle.setVisibility(View.VISIBLE);
                        llTitle.setVisibility(View.GONE);
                    } else if (abs >= 120f && abs <= 240f) {
                        llWhietTitle.setVisibility(View.GONE);
                        llTitle.setVisibility(View.VISIBLE);
                        // Example in the second band: at 180 px alpha is 1.5, so the normal title
                        // gets |1 − 1.5| = 0.5. At 240 it reaches 1, fully opaque.
                        float alpha = abs / 120f;
                        float v = Math.abs(1 - alpha);
                        llTitle.setAlpha(v);
                        Log.d("100...200........", alpha + "");
                        Log.d("alpha...........", v + "");
                    } else {
                        llWhietTitle.setVisibility(View.GONE);
                        llTitle.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A fling that jumps past the second band can leave the normal title partly
                // transparent. This forces it to full opacity once settling begins past 240 px.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (scrollOffset > 240f) {
                        llTitle.setAlpha(1f);
                    }
                }
            }
        });

        ivMessage.setOnClickListener(this);
        ivWhietMessage.setOnClickListener(this);
        ivMyInfos.setOnClickListener(this);
        ivWhietMyBeans.setOnClickListener(this);
        ivBand.setOnClickListener(this);
        ivNoActivity.setOnClickListener(this);
    }


    /**
     * Called from outside the fragment with the new login state. A logged-out state hides both
     * bind icons; a logged-in state leaves them for onMemberAccountLoaded to decide.
     */
    public void setActivityState(boolean isLogged) {
        adapter.setLoggedIn(isLogged);
        if (!isLogged) {
            ivBand.setVisibility(View.GONE);
            ivNoActivity.setVisibility(View.GONE);
        }
        // hasMessage is used up here. If an event set it, the dots are shown and the flag is
        // cleared, so the next call hides them unless another event arrives in between.
        if (hasMessage) {
            tvMessageIcon.setVisibility(View.VISIBLE);
            tvBlackMessageIcon.setVisibility(View.VISIBLE);
            hasMessage = false;
        } else {
            tvMessageIcon.setVisibility(View.GONE);
            tvBlackMessageIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppPreferences.getInstance().isLoggedIn()) {
            // A new request object is used here, but it reports to the same memberListener as
            // memberPresenter, so both paths update the screen in the same way.
            new MemberAccountRequest(memberListener).loadMemberAccount();
        }
        // Every resume triggers a fresh location fix and, through the Handler, a fresh home-page
        // load.
        startLocating();
    }

    /**
     * 会员信息回调
     */
    MemberAccountRequest.MemberAccountListener memberListener = new MemberAccountRequest.MemberAccountListener() {
        @Override
        public void onMemberAccountLoaded(MemberAccountModel model) {
            waitingView.hide();
            // The ivBand check skips the update when the response arrives after ButterKnife.unbind
            // has nulled the views.
            if (model != null && ivBand != null) {
                memberAccount = model;

                adapter.setMemberAccount(model);
                // The branches are checked in order. An already bound account hides both icons. A
                // logged-out user hides both. hasBindActivity of 1 shows the bind icon. Any other
                // value shows the no-activity icon.
                if (model.bound) {
                    ivBand.setVisibility(View.GONE);
                    ivNoActivity.setVisibility(View.GONE);
                } else if (!AppPreferences.getInstance().isLoggedIn()) {
                    ivNoActivity.setVisibility(View.GONE);
                    ivBand.setVisibility(View.GONE);
                } else if (model.hasBindActivity == 1) {
                    ivNoActivity.setVisibility(View.GONE);
                    ivBand.setVisibility(View.VISIBLE);
                } else {
                    ivBand.setVisibility(View.GONE);
                    ivNoActivity.setVisibility(View.VISIBLE);
                }

            }
        }

        @Override
        public void onError(String errMsg) {
            waitingView.hide();
            CommonTools.showToast(errMsg);
        }
    };

    private void configureLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Server, network, criteria and offline-location results all count as having no usable
        // fix. They post message 1, so the home page loads without coordinates.
        if (bdLocation.getLocType() == BDLocation.TypeServerError
                || bdLocation.getLocType() == BDLocation.TypeNetWorkException
                || bdLocation.getLocType() == BDLocation.TypeCriteriaException
                || bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
            Message msg = handler.obtainMessage();
            msg.what = firstPage;
            handler.sendMessage(msg);

        } else if (bdLocation.getLocType() == BDLocation.TypeGpsLocation
                || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
            Message msg = handler.obtainMessage();
            msg.what = secondPage;
            msg.obj = bdLocation;
            handler.sendMessage(msg);
        } else {
            handler.sendEmptyMessage(firstPage);
        }
        // Stopping after each callback gives one fix per start. startLocating has to be called
        // again for the next one.
        locationClient.stop();
    }

    /**
     * Created with the looper of the thread that builds the fragment, so home-page requests are
     * started from that thread rather than from the location callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A new requester and listener are built for each message. Both callbacks hide the
            // waiting view and finish a pull-to-refresh only when one is in progress.
            final HomePageRequester requester = new HomePageRequester(new HomePageRequester.HomePageListener() {
                @Override
                public void onSuccess(HomePageModel model) {
                    waitingView.hide();
                    // vipLayout is null after onDestroyView unbinds the views, so a late response
                    // does not touch it.
                    if (vipLayout != null && refreshing) {
                        vipLayout.finishRefreshing();
                        refreshing = false;
                    }
                    if (model != null) {

                        homePage = model;

                        adapter.setHomePage(model);
                    }
                }

                @Override
                public void onError(String errMsg) {
                    waitingView.hide();
                    if (vipLayout != null && refreshing) {
                        vipLayout.finishRefreshing();
                        refreshing = false;
                    }
                    CommonTools.showToast(errMsg);
                    // A failed home-page load also clears the position stored in preferences.
                    AppPreferences.getInstance().setPosition(null);
                }
            });

            switch (msg.what) {
                case firstPage:
                    // 首页
                    requester.fetchHomePage(-1000, -1000);
                    waitingView.show();
                    LogUtil.logWarning("NewStoreFragment ", " 定位回调 getHomePageService ===========");
                    break;
                case secondPage:
                    BDLocation location = (BDLocation) msg.obj;
                    requester.fetchHomePage(location.getLatitude(), location.getLongitude());
                    waitingView.show();
                    break;
            }
        }
    };

    /**
     * 请求当前所在区域
     */
    MapLocationRequester.MapLocationListener mapListener = new MapLocationRequester.MapLocationListener() {
        @Override
        public void onSuccess(MapLocationModel model) {
            if (model != null && model.currentLocation != null) {
                currentLocation = model.currentLocation;
                LatLng latLng = new LatLng(Double.valueOf(currentLocation.latitude), Double.valueOf(currentLocation.longitude));
                AppPreferences.getInstance().setPosition(latLng);
            } else {
                AppPreferences.getInstance().setPosition(null);
            }
        }

        @Override
        public void onError(String errorMessage) {
            CommonTools.showToast(errorMessage);
            AppPreferences.getInstance().setPosition(null);
        }
    };

    public void startLocating() {

        // onDestroyView nulls the client, so a call from outside the fragment after that point
        // builds, registers and configures a new one before starting it.
        if (locationClient == null) {
            locationClient = new LocationClient(BaseApplication.getContext());
            locationClient.registerLocationListener(this);
            configureLocationOption();
        }
        if (waitingView != null) {
            waitingView.show();
        }
        locationClient.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping and unregistering first keeps a pending fix from reaching this fragment after
        // its views are gone. Nulling the client makes startLocating rebuild it later.
        if (locationClient != null) {
            locationClient.stop();
            locationClient.unRegisterLocationListener(this);
            locationClient = null;
        }
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }

    public void checkAppVersion() {
        // The result arrives in versionListener, which compares the local version code with the
        // server's fields.
        new AppVersionCheck(versionListener).checkVersion(CommonTools.getInstance().getVersionCode());
    }

    AppVersionCheck.AppVersionCheckListener versionListener = new AppVersionCheck.AppVersionCheckListener() {
        @Override
        public void onSuccess(AppVersionInfoModel model) {
            if (model != null) {
                // When the local code is at or below model.coding, the dialog is shown with its
                // close button hidden. It appears at most once per instance until a download ends.
                if (CommonTools.getInstance().getVersionCode() <= model.coding) {
                    if (!upgradeShown) {

                        Bundle bundle = new Bundle();
                        bundle.putString("title", model.upgradeTitle);
                        bundle.putString("content", model.upgradeContent);

                        showUpdateDialog(model.appUrl, true, bundle);
                        upgradeShown = true;
                    }
                } else if (model.appVersion > CommonTools.getInstance().getVersionCode()) {
                    String appStartDate = AppPreferences.getInstance().getAppStartDate();

                    if ((appStartDate == null) || (!CommonTools.getCurrentDateString().equals(appStartDate))) {

                        Bundle bundle = new Bundle();
                        bundle.putString("title", model.upgradeTitle);
                        bundle.putString("content", model.upgradeContent);

                        showUpdateDialog(model.appUrl, false, bundle);
                        AppPreferences.getInstance().setAppStartDate(CommonTools.getCurrentDateString());
                    }
                }
            }
        }

        @Override
        public void onError(String errorMessage) {
            CommonTools.showToast(errorMessage);
        }
    };

    private void showUpdateDialog(final String url, boolean isCloseHidden, Bundle bundle) {
        // The url is kept in a field and is also captured by onUpdate, which downloads from the
        // captured value.
        updateUrl = url;
        updateDialog = new UpdateDialog();

        if (bundle != null) {
            String title = null;
            String content = null;

            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
            }
            if (bundle.containsKey("content")) {
                content = bundle.getString("content");
            }

            updateDialog.setTitleAndContent(title, content);

        }

        updateDialog.setCloseHidden(isCloseHidden);
        updateDialog.setOnUpdateListener(new UpdateDialog.OnUpdateListener() {

            @Override
            public void onUpdate() {
                // On API 23 and above without storage permission, the request goes through the
                // activity with code 1 and nothing is downloaded. The user has to tap update again
                // after granting. This fragment's onRequestPermissionsResult handles only code 3.
                if ((Build.VERSION.SDK_INT >= 23) && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else if (downloadIdle) {
                    // The flag is cleared before the download starts, so further taps are ignored
                    // until downloadListener sets it back.
                    downloadIdle = false;
                    CommonTools.showToast("开始下载");
                    waitingView.show();
                    new DownloadRequest(downloadListener).download(url);
                    updateDialog.dismiss();
                }
            }

            @Override
            public void onClose() {
                updateDialog.dismiss();
            }
        });
        updateDialog.show(getFragmentManager(), "update");
    }

    DownloadRequest.DownloadListener downloadListener = new DownloadRequest.DownloadListener() {
        @Override
        public void onDownloaded(File file) {
            waitingView.hide();

            // With a file, the APK is opened through an ACTION_VIEW intent using its file URI.
            // Resetting upgradeShown lets the forced dialog appear again on a later check.
            if (file != null) {
                downloadIdle = true;

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri data = Uri.fromFile(file);
                intent.setDataAndType(data, "application/vnd.android.package-archive");
                getActivity().startActivity(intent);
                upgradeShown = false;
            }
        }

        @Override
        public void onError(String errorMessage) {
            waitingView.hide();
            downloadIdle = true;
            upgradeShown = false;
            CommonTools.showToast(errorMessage);
        }
    };

    @Override
    public void onClick(View v) {
        // The white and normal variants of each title icon share one case, because both title bars
        // offer the same actions.
        switch (v.getId()) {
            case R.id.new_store_fragment_iv_whiet_message:
            case R.id.new_store_fragment_iv_message:
                if (AppPreferences.getInstance().isLoggedIn()) {
                    ActivityStack.getInstance().startActivityOrBackTo(MessageCenterActivity.class, false, null);
                } else {
                    ActivityStack.getInstance().startActivityOrBackTo(LoginActivity.class, false, null);
                }
                break;
            case R.id.new_store_fragment_iv_whiet_my_beans:
            case R.id.new_store_fragment_iv_my_infos:
                if (AppPreferences.getInstance().isLoggedIn()) {
                    ActivityStack.getInstance().startActivityOrBackTo(PersonalInfoActivity.class, false, null);
                } else {
                    ActivityStack.getInstance().startActivityOrBackTo(LoginActivity.class, false, null);
                }
                break;
            case R.id.iv_band:
            // Both bind icons fetch the marked words first. The scanner is opened only from
            // scanListener once they arrive.
            case R.id.new_fragment_store_iv_no_activity:
                new MarkedWordsRequester(scanListener).fetchMarkedWords();
                waitingView.show();
                break;
        }
    }

    MarkedWordsRequester.MarkedWordsListener scanListener = new MarkedWordsRequester.MarkedWordsListener() {
        @Override
        public void onSuccess(MarkedWordsModel model) {
            waitingView.hide();
            // The model is saved so onRequestPermissionsResult can attach it if camera permission
            // is granted later.
            markedWords = model;
            Intent intent = new Intent();
            intent.setClass(BaseApplication.getInstance().getApplicationContext(), CaptureActivity.class);
            if (model != null) {
                intent.putExtra("MarkedWordsModel", JsonUtil.toJson(model));
                if (Build.VERSION.SDK_INT >= 23) {
                    int cameraCode = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                    if (cameraCode == PackageManager.PERMISSION_GRANTED) {//已有权限
                        startActivity(intent);
                    } else {
                        // This is the fragment's own requestPermissions, so the result with code 3
                        // comes back to this fragment's onRequestPermissionsResult.
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 3);
                    }
                } else {
                    startActivity(intent);
                }
            } else {
                startActivity(intent);
            }
        }

        @Override
        public void onError(String errorMessage) {
            waitingView.hide();
            CommonTools.showToast(errorMessage);
        }
    };

    /**
     * Set by EventBus events and read and cleared by setActivityState.
     */
    public boolean hasMessage;

    public void hideMessageIcons() {
        tvMessageIcon.setVisibility(View.GONE);
        tvBlackMessageIcon.setVisibility(View.GONE);
    }

    /**
     * EventBus delivers any posted HashMap<String, Object> here on the main thread. A null map
     * changes nothing. The presence of the key "haveMessage" decides whether the dots are shown or
     * hidden, whatever its value is.
     */
    public void onEventMainThread(HashMap<String, Object> params) {
        if (params != null) {
            if (params.containsKey("haveMessage")) {
                hasMessage = true;
                tvMessageIcon.setVisibility(View.VISIBLE);
                tvBlackMessageIcon.setVisibility(View.VISIBLE);
                // A new message also triggers a member-account reload for logged-in users,
                // provided setupViews has already created the presenter.
                if (memberPresenter != null && AppPreferences.getInstance().isLoggedIn()) {
                    memberPresenter.loadMemberAccount();
                }
            } else {
                hasMessage = false;
                tvMessageIcon.setVisibility(View.GONE);
                tvBlackMessageIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs in addition to the unregister in onDestroyView, when the fragment itself is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 3) {//相机权限请求
            // On a grant, the scanner intent from scanListener is rebuilt, with the saved marked
            // words attached only if they are not null.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//权限被授予
                Intent intent = new Intent();
                intent.setClass(BaseApplication.getInstance().getApplicationContext(), CaptureActivity.class);
                if (markedWords != null) {
                    intent.putExtra("MarkedWordsModel", JsonUtil.toJson(markedWords));
                }
                startActivity(intent);
            }

        }
    }
}
