/*
 * Store tab that shows the current address above the list, keeps the saved position in
 * AppPreferences current and holds the app-update flow. Once the view exists, a Baidu
 * LocationClient starts if coarse location is granted. Its first fix goes through a handler to a
 * coordinate lookup, or, for other results, to a lookup without coordinates, and both callbacks
 * show the address and save the position. Other screens can replace the address through
 * setCurrentLocation and the updateLocationFrom methods. The update flow downloads the package and
 * installs it only when its signature matches the installed app.
 */
package com.ixvoro.android.beststore.view.store;

import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.ixvoro.android.beststore.BaseApplication;
import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.AppVersionCheck;
import com.ixvoro.android.beststore.api.DownloadRequest;
import com.ixvoro.android.beststore.api.MapLocationLoader;
import com.ixvoro.android.beststore.api.MapLocationRequester;
import com.ixvoro.android.beststore.model.request.AddressRequestModel;
import com.ixvoro.android.beststore.model.response.AppVersionInfoModel;
import com.ixvoro.android.beststore.model.response.MapLocationChildModel;
import com.ixvoro.android.beststore.model.response.MapLocationModel;
import com.ixvoro.android.beststore.model.response.SearchAddressModel;
import com.ixvoro.android.beststore.model.response.ServiceModel;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.widget.PullToRefreshNewLayout;
import com.ixvoro.android.beststore.widget.UpdateDialog;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StoreFragment extends Fragment implements BDLocationListener {

    @Bind(R.id.fragment_store_pull_to_refresh)
    PullToRefreshNewLayout mPullToRefresh;
    @Bind(R.id.fragment_store_rv_list)
    RecyclerView mRvStoreView;
    @Bind(R.id.fragment_store_ll_location)
    LinearLayout mLlLocation;
    @Bind(R.id.fragment_store_tv_location)
    TextView mTvLocation;

    private StoreAdapter adapter;
    private LocationClient locationClient;
    private WaitingView waitingView;
    /**
     * Last known address. Set by lookups or by other screens, and sent as JSON in the address
     * chooser's extras when the location bar is tapped.
     */
    private MapLocationChildModel currentLocation;
    private final int MSG_TIMEOUT = 5;
    private final int MSG_NEARBY = 1;
    private final int MSG_GEOCODE = 2;

    public StoreFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_store, container, false);
        // Views are bound here, before onViewCreated, because initViews uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View rootView) {
        locationClient = new LocationClient(BaseApplication.getContext());
        locationClient.registerLocationListener(this); //注册监听函数

        waitingView = new WaitingView(rootView.getContext());
        adapter = new StoreAdapter(rootView.getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
        mRvStoreView.setLayoutManager(layoutManager);
        mRvStoreView.setAdapter(adapter);

        List<Object> items = new ArrayList<Object>();
        items.add(new Integer(1));
        items.add(new ServiceModel());
        adapter.setItems(items);

        // Both pull directions are turned off. The layout still reports header-title visibility,
        // which shows the location bar only while the header title is visible.
        mPullToRefresh.setHeaderRefresh(false);
        mPullToRefresh.setFooterRefresh(false);
        mPullToRefresh.setHeaderRefresh(false);
        mPullToRefresh.setOnHeaderTitleVisibleListener(new PullToRefreshNewLayout.HeaderTitleVisibleListener() {
            @Override
            public void onHeaderTitleVisible(boolean headerTitleVisible) {
                if (headerTitleVisible) {
                    mLlLocation.setVisibility(View.VISIBLE);
                }
                else {
                    mLlLocation.setVisibility(View.GONE);
                }
            }
        });
        mPullToRefresh.setOnRefreshListener(new PullToRefreshNewLayout.RefreshListener() {
            @Override
            public void onRefresh(View view) {
            }

            @Override
            public void onRefreshCancel(View view) {
                mPullToRefresh.finishRefresh();
                mLlLocation.setVisibility(View.VISIBLE);
            }
        });

        // The option is applied before any start, so each later restartLocating on this client
        // reuses it.
        initLocationOption();
        // On API 23 and up without coarse location, the fragment asks through the host activity
        // with request code 2 and does not start locating here; the public restartLocating can
        // start it later.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                restartLocating();
            }
            else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 2);
            }
        }
        else {
            restartLocating();
        }
    }

    /**
     * Same settings as StoreErrorActivity.startLocating, but only applied to the client, not
     * started.
     */
    private void initLocationOption() {
        LocationClientOption locationOption = new LocationClientOption();
        locationOption.setCoorType("bd09ll");
        locationOption.setScanSpan(3000);
        locationOption.setIsNeedAddress(true);
        locationOption.setOpenGps(true);
        locationOption.setLocationNotify(true);
        locationOption.setIsNeedLocationDescribe(true);
        locationOption.setIsNeedLocationPoiList(true);
        locationOption.setIgnoreKillProcess(false);
        locationOption.SetIgnoreCacheException(false);
        locationOption.setEnableSimulateGps(false);

        locationClient.setLocOption(locationOption);
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // GPS and network fixes send their coordinates; every other result falls back to the lookup without them
        if (bdLocation.getLocType() == BDLocation.TypeServerError
                || bdLocation.getLocType() == BDLocation.TypeNetWorkException
                || bdLocation.getLocType() == BDLocation.TypeCriteriaException
                || bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
            Message message = handler.obtainMessage();
            message.what = MSG_NEARBY;
            handler.sendMessage(message );
        }
        else if (bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
            Message message = handler.obtainMessage();
            message.what = MSG_GEOCODE;
            message.obj = bdLocation;
            handler.sendMessage(message);
        } else {
            handler.sendEmptyMessage(MSG_NEARBY);
        }
        // Only the first fix per start is used; restartLocating must run again for a new one.
        locationClient.stop();
    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }

    /**
     * Built with the no-argument constructor, so the lookups start on the thread that creates the
     * fragment, not inside the location callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch(msg.what) {
                case MSG_NEARBY:
                    MapLocationLoader locationLoader = new MapLocationLoader(nearbyCallback);
                    locationLoader.fetchMapLocation();
                    break;
                case MSG_GEOCODE:
                    BDLocation baiduLocation = (BDLocation)msg.obj;
                    MapLocationRequester locationRequester = new MapLocationRequester(geocodeCallback);
                    locationRequester.fetchMapLocation(baiduLocation.getLatitude(), baiduLocation.getLongitude());
                    break;
            }

        }
    };

    /**
     * Rebuilds the client after onDestroyView has nulled it, registering the listener and applying
     * the option again before starting. Unlike StoreErrorActivity it does not show the waiting
     * view, and it creates that view with the application context only if initViews never ran.
     */
    public void restartLocating() {
        if (locationClient == null) {
            locationClient = new LocationClient(BaseApplication.getContext());
            locationClient.registerLocationListener(this); //注册监听函数
            initLocationOption();
        }

        locationClient.start();

        if (waitingView == null) {
            waitingView = new WaitingView(BaseApplication.getContext());
        }
    }

    @OnClick(R.id.fragment_store_ll_location)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_store_ll_location:
                Bundle bundle = new Bundle();
                // Until a lookup succeeds, the chooser gets a bundle without current.
                if (currentLocation != null) {
                    bundle.putString("current", JsonUtil.toJson(currentLocation));
                }
                ActivityStack.getInstance().startActivityOrBackTo(ChooseRecAddressActivity.class, false, bundle);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping and unregistering before nulling stops a late fix from reaching this fragment
        // once its views are gone; restartLocating builds a new client.
        if (locationClient != null) {
            locationClient.stop();
            locationClient.unRegisterLocationListener(this);
            locationClient = null;
        }
        // After unbind the bound fields are null, and the lookup callbacks test that through
        // mTvLocation.
        ButterKnife.unbind(this);
    }

    /**
     * Unlike StoreErrorActivity, this uses currentLocation from the model, not the nearby list. A
     * missing model or currentLocation shows the failure text and clears the saved position. The
     * early return covers a result that arrives after onDestroyView.
     */
    MapLocationRequester.MapLocationListener geocodeCallback = new MapLocationRequester.MapLocationListener() {
        @Override
        public void onSuccess(MapLocationModel mapLocationModel) {
            if (mTvLocation == null) {
                return;
            }
            if (mapLocationModel != null && mapLocationModel.currentLocation != null) {
                currentLocation = mapLocationModel.currentLocation;
                mTvLocation.setText(currentLocation.formatAddress);
                // Example: a currentLocation with latitude 31.2 and longitude 121.5 is saved as
                // LatLng(31.2, 121.5).
                LatLng position = new LatLng(Double.valueOf(currentLocation.latitude), Double.valueOf(currentLocation.longitude));
                AppPreferences.getInstance().setPosition(position);
            }
            else {
                mTvLocation.setText("无法获取地址");
                AppPreferences.getInstance().setPosition((LatLng)null);
            }
        }

        @Override
        public void onError(final String errorMsg) {
            // The toast shows even when the view is gone; only the text and the position updates
            // are skipped.
            CommonTools.showToast(errorMsg);
            if (mTvLocation == null) {
                return;
            }
            mTvLocation.setText("无法获取地址");
            AppPreferences.getInstance().setPosition((LatLng)null);
        }
    };

    /**
     * Same as geocodeCallback, but it also hides the waiting view on every path, including after
     * the views are gone.
     */
    MapLocationLoader.MapLocationLoaderListener nearbyCallback = new MapLocationLoader.MapLocationLoaderListener() {
        @Override
        public void onSuccess(MapLocationModel mapLocationModel) {
            if (mTvLocation == null) {
                waitingView.hide();
                return;
            }
            if (mapLocationModel != null && mapLocationModel.currentLocation != null) {
                currentLocation = mapLocationModel.currentLocation;
                mTvLocation.setText(currentLocation.formatAddress);
                LatLng position = new LatLng(Double.valueOf(currentLocation.latitude), Double.valueOf(currentLocation.longitude));
                AppPreferences.getInstance().setPosition(position);
            }
            else {
                mTvLocation.setText("无法获取地址");
                AppPreferences.getInstance().setPosition((LatLng)null);
            }
            waitingView.hide();
        }

        @Override
        public void onError(String errorMsg) {
            waitingView.hide();
            CommonTools.showToast(errorMsg);
            if (mTvLocation == null) {
                return;
            }
            mTvLocation.setText("无法获取地址");
            AppPreferences.getInstance().setPosition((LatLng)null);
        }
    };

    /**
     * The argument must not be null and the view must be bound, since formatAddress and
     * mTvLocation are both dereferenced. The saved position in AppPreferences is not changed.
     */
    public void setCurrentLocation(MapLocationChildModel currentLocation) {
        this.currentLocation = currentLocation;
        mTvLocation.setText(this.currentLocation.formatAddress);
    }

    /**
     * Overwrites the existing currentLocation's fields in place, creating one first if there is
     * none. The saved position is left as it is, and the view must be bound.
     */
    public void updateLocationFromRequest(AddressRequestModel addressRequestModel) {
        if (currentLocation == null) {
            currentLocation = new MapLocationChildModel();
        }
        currentLocation.latitude = addressRequestModel.latitude;
        currentLocation.longitude = addressRequestModel.longitude;
        currentLocation.formatAddress = addressRequestModel.formatAddress;
        mTvLocation.setText(currentLocation.formatAddress);
    }

    /**
     * Same as updateLocationFromRequest, for a search result.
     */
    public void updateLocationFromSearch(SearchAddressModel searchAddressModel) {
        if (currentLocation == null) {
            currentLocation = new MapLocationChildModel();
        }
        currentLocation.latitude = searchAddressModel.latitude;
        currentLocation.longitude = searchAddressModel.longitude;
        currentLocation.formatAddress = searchAddressModel.formatAddress;
        mTvLocation.setText(currentLocation.formatAddress);
    }


    /**
     * Set when the dialog without a close button is shown, so later version results don't show it
     * again. It is reset when a download fails or returns a file, which allows another prompt.
     */
    private boolean upgradePrompted = false;

    /**
     * A true isSelect hides the close button, leaving only the update action. Title and content
     * are read only when their keys exist, so a missing key passes null to setTitleAndContent.
     */
    private void showUpdateDialog(final String url, boolean isSelect, Bundle extras) {
        apkUrl = url;

        updateDialog = new UpdateDialog();
        if (extras != null) {
            String title = null;
            String content = null;
            if (extras.containsKey("title")) {
                title = extras.getString("title");
            }
            if (extras.containsKey("content")) {
                content = extras.getString("content");
            }
            updateDialog.setTitleAndContent(title, content);
        }
        updateDialog.setCloseHidden(isSelect);
        updateDialog.setOnUpdateListener(new UpdateDialog.OnUpdateListener() {
            @Override
            public void onUpdate() {
                // On API 23 and up without storage write permission, tapping update only requests
                // it with code 1 and leaves the dialog open, so the user taps update again once it
                // is granted.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                        return;
                    }
                }

                // Blocks a second download while one is running; onError and onDownloaded with a
                // non-null file set it back to true.
                if (downloadIdle == true) {
                    downloadIdle = false;
                    CommonTools.showToast("");
                    waitingView.show();
                    DownloadRequest downloader = new DownloadRequest(downloadCallback);
                    downloader.download(url);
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
    private boolean downloadIdle = true;
    private String apkUrl;
    private UpdateDialog updateDialog;

    /**
     * Accepts the downloaded file only when its package name matches the installed app's and the
     * two signature arrays are equal element by element, in order. An unreadable archive, an
     * archive without signatures or a failed lookup of the installed package gives false.
     */
    private boolean hasSameSignatureAsApp(File file) {
        PackageManager packageManager = BaseApplication.getContext().getPackageManager();
        PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installedInfo = packageManager.getPackageInfo(BaseApplication.getContext().getPackageName(), PackageManager.GET_SIGNATURES);
            return installedInfo.packageName.equals(archiveInfo.packageName)
                    && Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    DownloadRequest.DownloadListener downloadCallback = new DownloadRequest.DownloadListener() {
        @Override
        public void onDownloaded(File file) {
            waitingView.hide();
            if (file != null) {
                downloadIdle = true;
                // A file that fails the check never reaches the installer; the prompt flag is
                // reset so a later version result can ask again.
                if (!hasSameSignatureAsApp(file)) {
                    upgradePrompted = false;
                    return;
                }

                Intent installIntent = new Intent();
                installIntent.setAction(Intent.ACTION_VIEW);
                // NEW_TASK and a file URI with the package-archive MIME type hand the file to the
                // system installer.
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                getActivity().startActivity(installIntent);
                upgradePrompted = false;
            }
        }

        @Override
        public void onError(String errorMsg) {
            waitingView.hide();
            downloadIdle = true;
            upgradePrompted = false;
            CommonTools.showToast(errorMsg);
        }
    };

    /**
     * When the installed version code is at most versionInfo.coding, the dialog opens without a
     * close button, once until upgradePrompted resets. Otherwise, when appVersion is higher than
     * the installed code, a closable dialog opens at most once per day, found by comparing today's
     * date string with the one in AppPreferences. Example: installed 10 and coding 12 take the
     * first branch; installed 10, coding 8 and appVersion 11 take the second.
     */
    AppVersionCheck.AppVersionCheckListener versionCallback = new AppVersionCheck.AppVersionCheckListener() {
        @Override
        public void onSuccess(AppVersionInfoModel versionInfo) {
            if (versionInfo != null) {
                if (CommonTools.getInstance().getVersionCode() <= versionInfo.coding) {

                    if (!upgradePrompted) {
                        Bundle extra = new Bundle();
                        extra.putString("title", versionInfo.upgradeTitle);
                        extra.putString("content", versionInfo.upgradeContent);
                        showUpdateDialog(versionInfo.appUrl, true, extra);
                        upgradePrompted = true;
                    }
                } else {
                    if (versionInfo.appVersion > CommonTools.getInstance().getVersionCode()) {
                        String startDate = AppPreferences.getInstance().getAppStartDate();
                        if (startDate == null || !CommonTools.getCurrentDateString().equals(startDate)) {
                            Bundle extra = new Bundle();
                            extra.putString("title", versionInfo.upgradeTitle);
                            extra.putString("content", versionInfo.upgradeContent);
                            showUpdateDialog(versionInfo.appUrl, false, extra);

                            // Saving today's date after showing the dialog makes later checks on
                            // the same day skip it.
                            AppPreferences.getInstance().setAppStartDate(CommonTools.getCurrentDateString());
                        }
                    }
                }
            }
        }

        @Override
        public void onError(String errorMsg) {
            CommonTools.showToast(errorMsg);
        }
    };
}
