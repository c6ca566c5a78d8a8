/*
 * Screen shown when the store location can't be found: it offers a manual address search or the
 * app's settings page, and retries locating when the user comes back. Each resume after the first
 * checks the coarse-location permission, then either starts a Baidu LocationClient fix or falls
 * back to a MapLocationLoader lookup. onReceiveLocation turns the first fix into a handler
 * message. The handler starts either a coordinate lookup with MapLocationRequester or the lookup
 * without coordinates. On success both callbacks save the first nearby place as the position, pass
 * it to MainActivity and close this screen; on failure they clear the saved position.
 */
package com.ixvoro.android.beststore.view.store;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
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
import com.ixvoro.android.beststore.api.MapLocationLoader;
import com.ixvoro.android.beststore.api.MapLocationRequester;
import com.ixvoro.android.beststore.model.response.MapLocationModel;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.view.main.MainActivity;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.util.HashMap;

public class StoreErrorActivity extends BaseActivity implements View.OnClickListener, BDLocationListener {

    @Bind(R.id.activity_store_error_toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_store_error_btn_manual_search)
    TextView btnSearchAddress;
    @Bind(R.id.activity_store_error_btn_authority)
    TextView btnLocationService;

    private LocationClient locationClient;
    /**
     * Set in initViews and cleared by the first onResume, so opening the screen does not start
     * locating; only later resumes, such as the return from the settings page, retry.
     */
    private boolean firstResumePending;
    /**
     * Limits the runtime permission request to one per screen instance. Once it has been asked and
     * the permission is still missing, later resumes use the lookup without coordinates instead.
     */
    private boolean permissionRequested;
    private WaitingView waitingView;
    /**
     * Handler codes: MSG_NEARBY asks for the lookup without coordinates, and MSG_GEOCODE carries a
     * BDLocation in obj.
     */
    private final int MSG_NEARBY = 1;
    private final int MSG_GEOCODE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_error);
        ButterKnife.bind(this);

        initViews();
    }

    /**
     * Builds the waiting view and the location client once. The client is started only later, by
     * startLocating, and this activity is registered as its listener so onReceiveLocation gets the
     * fixes.
     */
    private void initViews() {
        waitingView = new WaitingView(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation arrow closes the screen through ActivityStack, the same path as
                // onBackPressed.
                ActivityStack.getInstance().finishTopActivity();
            }
        });
        btnSearchAddress.setOnClickListener(this);
        btnLocationService.setOnClickListener(this);
        locationClient = new LocationClient(BaseApplication.getContext());
        locationClient.registerLocationListener(this);

        firstResumePending = true;
    }

    @Override
    public void onReceiveData(HashMap<String, Object> map) {

    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResumePending) {
            firstResumePending = false;
            permissionRequested = false;
        }
        else {
            // Below API 23 the permission is granted at install, so locating starts without a
            // runtime check.
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                    startLocating();
                }
                else {
                    if (!permissionRequested) {
                        // Request code 1; the next onResume checks the permission state again.
                        ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 1);
                        permissionRequested = true;
                    }
                    else{
                        MapLocationLoader locationLoader = new MapLocationLoader(nearbyCallback);
                        locationLoader.fetchMapLocation();
                        waitingView.show();
                    }
                }
            }
            else {
                startLocating();
            }
        }
    }

    /**
     * Applies a fresh option before each start: bd09ll coordinates, a 3000 ms scan interval, GPS
     * on, and the address, location description and POI list requested. Because onReceiveLocation
     * stops the client after its first result, only one fix per start is used.
     */
    private void startLocating() {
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
        locationClient.start();
        // Hidden only by the lookup callbacks, so it stays up until a lookup result or error
        // arrives.
        waitingView.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_store_error_btn_manual_search:
                // No extras are passed, so the address chooser opens without a current location,
                // unlike StoreFragment, which passes one when it has it.
                ActivityStack.getInstance().startActivityOrBackTo(ChooseRecAddressActivity.class, false, null);
                break;
            case R.id.activity_store_error_btn_authority:
                // A package: URI with this app's package name opens the system settings page for
                // this app, where location permission can be changed.
                Uri uri = Uri.parse("package:"+ BaseApplication.getContext().getPackageName());
                startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri));
                break;
        }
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
        // Stopping after the first result means each start gives one lookup, even though the
        // option asks for a fix every 3000 ms.
        locationClient.stop();
    }

    /**
     * Built with the no-argument constructor, so messages run on the thread that creates the
     * activity, and the lookups are started there rather than inside the location callback.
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
                    // obj is set only for MSG_GEOCODE in onReceiveLocation, so this cast meets a
                    // BDLocation.
                    BDLocation baiduLocation = (BDLocation)msg.obj;
                    MapLocationRequester locationRequester = new MapLocationRequester(geocodeCallback);
                    locationRequester.fetchMapLocation(baiduLocation.getLatitude(), baiduLocation.getLongitude());
                    break;
            }

        }
    };

    /**
     * Handles the lookup by coordinates, and only the first nearbyLocation entry is used. Its
     * latitude and longitude become the saved position, and the entry goes to MainActivity under
     * currentAddress, with relocate marking the data. finishTopActivity then closes this screen. A
     * null model or an empty list clears the saved position and keeps the screen open.
     */
    MapLocationRequester.MapLocationListener geocodeCallback = new MapLocationRequester.MapLocationListener() {
        @Override
        public void onSuccess(MapLocationModel mapLocationModel) {
            if (mapLocationModel != null && mapLocationModel.nearbyLocation != null && !mapLocationModel.nearbyLocation.isEmpty()) {
                LatLng position = new LatLng(Double.valueOf(mapLocationModel.nearbyLocation.get(0).latitude), Double.valueOf(mapLocationModel.nearbyLocation.get(0).longitude));
                AppPreferences.getInstance().setPosition(position);

                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("relocate", "relocate");
                hashMap.put("currentAddress", mapLocationModel.nearbyLocation.get(0));
                ActivityStack.getInstance().sendDataToActivity(MainActivity.class, hashMap);
                ActivityStack.getInstance().finishTopActivity();
            }
            else {
                AppPreferences.getInstance().setPosition((LatLng)null);
            }

            waitingView.hide();
        }

        @Override
        public void onError(final String errorMsg) {
            // Errors hide the spinner, show the message as a toast and clear the saved position.
            // The screen stays open so the user can retry through the buttons.
            waitingView.hide();
            CommonTools.showToast(errorMsg);
            AppPreferences.getInstance().setPosition((LatLng)null);
        }
    };

    /**
     * Same handling as geocodeCallback, for the lookup without coordinates, started both by the
     * handler and by onResume's fallback.
     */
    MapLocationLoader.MapLocationLoaderListener nearbyCallback = new MapLocationLoader.MapLocationLoaderListener() {
        @Override
        public void onSuccess(MapLocationModel mapLocationModel) {
            if (mapLocationModel != null && mapLocationModel.nearbyLocation !=null && !mapLocationModel.nearbyLocation.isEmpty()) {
                LatLng position = new LatLng(Double.valueOf(mapLocationModel.nearbyLocation.get(0).latitude), Double.valueOf(mapLocationModel.nearbyLocation.get(0).longitude));
                AppPreferences.getInstance().setPosition(position);

                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("relocate", "relocate");
                hashMap.put("currentAddress", mapLocationModel.nearbyLocation.get(0));
                ActivityStack.getInstance().sendDataToActivity(MainActivity.class, hashMap);
                ActivityStack.getInstance().finishTopActivity();
            }
            else {
                AppPreferences.getInstance().setPosition((LatLng)null);
            }

            waitingView.hide();
        }

        @Override
        public void onError(String errorMsg) {
            waitingView.hide();
            CommonTools.showToast(errorMsg);
            AppPreferences.getInstance().setPosition((LatLng)null);
        }
    };

    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is not called; ActivityStack alone finishes the screen.
        ActivityStack.getInstance().finishTopActivity();
    }
}
