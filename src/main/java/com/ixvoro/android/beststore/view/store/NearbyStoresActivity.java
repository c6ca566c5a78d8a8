/*
 * Shows stores near the user on a map, with details of one selected store. The starting store
 * arrives as JSON in the launch bundle through initData; the location client started in initViews
 * delivers fixes to onReceiveLocation, which ignores them until that store is parsed, then centres
 * the map, stops the client and posts the fix to the handler. The handler fetches nearby stores,
 * the callback draws one marker per store through showStores, and marker clicks toggle the
 * selection and refresh the detail text.
 */
package com.ixvoro.android.beststore.view.store;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.api.NearbyStoreApi;
import com.ixvoro.android.beststore.model.response.MainNearbyModel;
import com.ixvoro.android.beststore.model.response.NearByStoreInfosModel;
import com.ixvoro.android.beststore.model.response.NearbyStoreModel;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.widget.WaitingView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class NearbyStoresActivity extends BaseActivity implements BDLocationListener {
    @Bind(R.id.activity_nearby_stores_toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_nearby_stores_mv_map)
    MapView mvMap;
    @Bind(R.id.activity_nearby_stores_tv_store_name)
    TextView tvStoreName;
    @Bind(R.id.activity_nearby_stores_tv_address)
    TextView tvAddress;
    @Bind(R.id.activity_nearby_stores_tv_range)
    TextView tvRange;
    @Bind(R.id.activity_nearby_stores_tv_phone_number)
    TextView tvPhoneNumber;
    @Bind(R.id.activity_nearby_stores_iv_location)
    ImageView ivLocation;
    private BaiduMap baiduMap;
    private LocationClient locationClient;
    private WaitingView waitingView;
    /**
     * One inflated marker layout reused for every marker; its selected state is set just before
     * each bitmap snapshot, which fixes how that one marker looks.
     */
    private View markerView;
    /**
     * Store passed in at launch; its storeId decides which marker starts selected, and marker
     * clicks overwrite its storeId and isSelect.
     */
    private MainNearbyModel mainNearbyModel;
    /**
     * Set in onDestroy and checked by both store callbacks so a reply arriving after the screen is
     * gone touches no views.
     */
    private boolean destroyed;

    /**
     * Created with the no-argument constructor, so messages run on the thread that built the
     * activity; what 1 carries a BDLocation and starts a store fetch around it, other codes are
     * ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    BDLocation location = (BDLocation) msg.obj;
                    NearbyStoreApi storeApi = new NearbyStoreApi(storeCallback);
                    storeApi.fetchNearbyStores(location.getLatitude(), location.getLongitude());
                    waitingView.show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_stores);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        markerView = View.inflate(this, R.layout.marker_select, null);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStack.getInstance().finishTopActivity();
            }
        });
        ivLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarting the client asks for a new fix; since locatedOnce is true by then, the
                // next accepted fix centres on the device and triggers another store fetch.
                if (locationClient != null) {
                    locationClient.start();
                }
            }
        });
        waitingView = new WaitingView(this);
        baiduMap = mvMap.getMap();
        mvMap.showZoomControls(false);
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 定位初始化
        locationClient = new LocationClient(getApplicationContext());
        // The listener is registered before initLocation starts the client, so the very first fix
        // reaches onReceiveLocation.
        locationClient.registerLocationListener(this); // 注册监听函数
        initLocation();
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        // 设置坐标类型
        option.setCoorType("bd09ll");
        // 设置是否需要地址信息
        option.setIsNeedAddress(true);
        // 设置是否打开gps进行定位
        option.setOpenGps(true);
        // 设置扫描间隔，单位毫秒
        int span = 3000;
        // With a 3000 ms span the client keeps reporting about every three seconds until stop is
        // called; onReceiveLocation stops it after the first accepted fix.
        option.setScanSpan(span);
        option.setLocationNotify(true);
        // 设置是否需要位置语义化结果
        option.setIsNeedLocationDescribe(true);
        // 设置是否需要POI结果
        option.setIsNeedLocationPoiList(true);

        // 设置是否在stop的时候杀死这个进程
        option.setIgnoreKillProcess(false);
        // 设置是否收集CRASH信息
        option.SetIgnoreCacheException(false);
        // 是否开启对gps位置模拟的过滤
        option.setEnableSimulateGps(false);

        option.setNeedDeviceDirect(true);
        // 设置 LocationClientOption
        locationClient.setLocOption(option);
        // 开始定位
        locationClient.start();
    }

    @Override
    public void initData(Bundle bd) {
        // Expects the store as a JSON string under the key MainNearbyModel; when it is absent or
        // fails to parse, mainNearbyModel stays null, so every location fix is ignored and no
        // stores are fetched.
        if (bd != null && bd.containsKey("MainNearbyModel")) {
            String model = bd.getString("MainNearbyModel");
            try {
                mainNearbyModel = JsonUtil.fromJson(model, MainNearbyModel.class);
                if (mainNearbyModel != null) {
                    tvStoreName.setText(mainNearbyModel.storeName);
                    // The four address parts are joined in this order with no separator between
                    // them.
                    tvAddress.setText(mainNearbyModel.city + mainNearbyModel.district + mainNearbyModel.street + mainNearbyModel.address);
                    tvPhoneNumber.setText(mainNearbyModel.telephone);
                    tvRange.setText(mainNearbyModel.distanceStr);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceiveData(HashMap<String, Object> data) {

    }

    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishTopActivity();
    }


    /**
     * Both paths hide the waiting view; an empty or missing store list leaves the map as it was,
     * and an error is shown as a toast.
     */
    NearbyStoreApi.Listener storeCallback = new NearbyStoreApi.Listener() {
        @Override
        public void onStoresLoaded(NearbyStoreModel result) {
            if (destroyed) {
                return;
            }
            waitingView.hide();
            if (result != null && result.nearbyStoreList != null && !result.nearbyStoreList.isEmpty()) {
                showStores(result.nearbyStoreList);
            }
        }

        @Override
        public void onStoresError(String error) {
            if (destroyed) {
                return;
            }
            waitingView.hide();
            CommonTools.showToast(error);
        }
    };

    /**
     * Clears the map and draws one marker per store, selecting the one whose storeId equals the
     * launch store's; each marker carries its store as JSON so the click handler can recover it. A
     * later call replaces the click listener with one bound to the new list.
     */
    public void showStores(final List<NearByStoreInfosModel> stores) {
        baiduMap.clear();
        for (NearByStoreInfosModel info : stores) {
            if (info.storeId == mainNearbyModel.storeId) {
                // Set before fromView so the snapshot captures this store's selected or plain
                // look; the same view is then flipped for the next store.
                markerView.setSelected(true);
                info.isSelect = true;
            } else {
                markerView.setSelected(false);
                info.isSelect = false;
            }
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                    .fromView(markerView);
            LatLng point = new LatLng(Double.valueOf(info.latitude),
                    Double.valueOf(info.longitude));
            // 构建MarkerOption，用于在地图上添加Marker
            MarkerOptions option = new MarkerOptions().position(point).icon(bitmapDescriptor).zIndex(stores.size());
            // 在地图上添加Marker，并显示
            Marker marker = (Marker) baiduMap.addOverlay(option);
            // The bundle holds a JSON copy of the store with isSelect as set above; the click
            // handler reads that copy, not the list entry.
            Bundle bundle = new Bundle();
            bundle.putString("NearByStoreInfosModel", JsonUtil.toJson(info));
            marker.setExtraInfo(bundle);
        }

        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            public boolean onMarkerClick(final Marker marker) {
                // The parsed store is a copy whose isSelect is the state when its marker was
                // drawn, so toggling it flips that marker. Example: stores 5 and 7, launch id 5;
                // clicking 7 turns it true, redraws 7 selected and 5 plain and shows 7's details;
                // clicking 7 again turns it false, redraws every marker plain and leaves the
                // details unchanged.
                String infoStr = marker.getExtraInfo().getString("NearByStoreInfosModel");
                try {
                    NearByStoreInfosModel info = JsonUtil.fromJson(infoStr, NearByStoreInfosModel.class);
                    info.isSelect = !info.isSelect;
                    // Copies the choice back so mainNearbyModel reflects the last clicked store.
                    mainNearbyModel.storeId = info.storeId;
                    mainNearbyModel.isSelect = info.isSelect;
                    // Every marker is removed and redrawn because a marker's bitmap and bundle are
                    // fixed when it is added; redrawn markers get no zIndex.
                    baiduMap.clear();
                    for (NearByStoreInfosModel storesinfo : stores) {
                        if (storesinfo.storeId == info.storeId) {
                            if (info.isSelect) {
                                markerView.setSelected(true);
                                storesinfo.isSelect = true;
                            } else {
                                markerView.setSelected(false);
                                storesinfo.isSelect = false;
                            }
                        } else {
                            markerView.setSelected(false);
                            storesinfo.isSelect = false;
                        }
                        LatLng point = new LatLng(Double.valueOf(storesinfo.latitude),
                                Double.valueOf(storesinfo.longitude));
                        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                                .fromView(markerView);
                        MarkerOptions option = new MarkerOptions().position(point).icon(bitmapDescriptor);
                        // 在地图上添加Marker，并显示
                        Marker markerSelect = (Marker) baiduMap.addOverlay(option);
                        Bundle bundle = new Bundle();
                        bundle.putString("NearByStoreInfosModel", JsonUtil.toJson(storesinfo));
                        markerSelect.setExtraInfo(bundle);
                    }

                    // Details change only when a store becomes selected; deselecting keeps the
                    // previous text.
                    if (info != null && info.isSelect) {
                        tvStoreName.setText(info.storeName);
                        tvPhoneNumber.setText(info.telephone);
                        tvAddress.setText(info.address);
                        tvRange.setText(info.distanceStr);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Returning true marks the click as handled.
                return true;
            }
        });
    }

    /**
     * 第一次定位true
     */
    private boolean locatedOnce = false;

    /**
     * Does nothing until initData has set mainNearbyModel, and the client keeps reporting
     * meanwhile. An accepted fix turns on the my-location layer at that position, stops the
     * client, zooms to level 18 around the launch store the first time or around the device
     * afterwards, and posts the fix to the handler to fetch stores.
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        if (mainNearbyModel == null) {
            return;
        }
        // Null fixes and fixes with loc type 167, 63 or 62 are skipped, and the client keeps scanning.
        if (location == null || location.getLocType() == BDLocation.TypeServerError
                || location.getLocType() == BDLocation.TypeNetWorkException
                || location.getLocType() == BDLocation.TypeCriteriaException) {
            return;
        }

        // 设置定位数据
        baiduMap.setMyLocationEnabled(true);
        MyLocationData data = new MyLocationData.Builder()
                .accuracy(0)
                .direction(0).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        baiduMap.setMyLocationData(data);
        MyLocationConfiguration.LocationMode locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        BitmapDescriptor currentMarker = BitmapDescriptorFactory
                .fromResource(R.mipmap.current_location);
        MyLocationConfiguration configuration = new MyLocationConfiguration(locationMode, true, currentMarker);
        baiduMap.setMyLocationConfigeration(configuration);

        // Stopping here makes each start a one-shot request; only the relocate tap restarts the
        // client for a new fix.
        locationClient.stop();
        // 设置中心点
        LatLng center = null;
        // The first accepted fix centres on the launch store rather than the user, which puts that
        // store in view; later fixes centre on the device.
        if (!locatedOnce) {
            center = new LatLng(mainNearbyModel.latitude, mainNearbyModel.longitude);
            locatedOnce = true;
        } else {
            center = new LatLng(location.getLatitude(), location.getLongitude());
        }
        MapStatusUpdate status = MapStatusUpdateFactory
                .newLatLngZoom(center, 18);
        baiduMap.animateMapStatus(status);

        // Posting through the handler runs the fetch on the handler's thread rather than inside
        // the location callback.
        Message msg = Message.obtain();
        msg.obj = location;
        msg.what = 1;
        handler.sendMessage(msg);
    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Store callbacks arriving after this point return early instead of touching the waiting
        // view.
        destroyed = true;
        // Stopping and unregistering means no further fix reaches onReceiveLocation and the map
        // being destroyed below.
        locationClient.stop();
        locationClient.unRegisterLocationListener(this);
        // 关闭定位图层
        baiduMap.setMyLocationEnabled(false);
        mvMap.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the activity lifecycle to the map view, as onPause and onDestroy also do.
        mvMap.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mvMap.onPause();
    }
}
