/*
 * Hosts four tab fragments in one container and switches among them through four text views. A
 * fragment is created the first time its tab is chosen; after that it is only hidden and shown, so
 * it keeps its state in the fragments array indexed by the TAB_ constants. initData (start extras,
 * or a return Bundle via BaseActivity) and onReceiveData (maps sent through ActivityStack) pass
 * their keys only to tab fragments whose views exist. A tab that was never opened ignores them.
 * The home tab is opened first in onCreate and asked to check the app version.
 */
package com.ixvoro.android.beststore.view.main;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.model.request.AddressRequestModel;
import com.ixvoro.android.beststore.model.response.MapLocationChildModel;
import com.ixvoro.android.beststore.model.response.SearchAddressModel;
import com.ixvoro.android.beststore.session.AppPreferences;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.view.my.MyFragment;
import com.ixvoro.android.beststore.view.navigation.NavigationActivity;
import com.ixvoro.android.beststore.view.order.OrderFragment;
import com.ixvoro.android.beststore.view.store.NewStoreFragment;
import com.ixvoro.android.beststore.view.store.StoreFragment;

import java.io.IOException;
import java.util.HashMap;

/**
 * 主页面：首页、订单、门店、我的四个标签
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The tab constants double as indexes into fragments and tabViews, so their order must match
     * the order of the views built in onCreate.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_ORDER = 1;
    public static final int TAB_STORE = 2;
    public static final int TAB_MY = 3;

    /**
     * Each slot stays null until its tab is first opened.
     */
    private final Fragment[] fragments = new Fragment[4];
    private TextView[] tabViews;
    /**
     * A value of -1 means no tab yet, so the first switchTab hides nothing and is not skipped as a
     * repeat.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabViews = new TextView[]{
                (TextView) findViewById(R.id.activity_main_tv_home),
                (TextView) findViewById(R.id.activity_main_tv_order),
                (TextView) findViewById(R.id.activity_main_tv_store),
                (TextView) findViewById(R.id.activity_main_tv_my)};
        for (TextView tab : tabViews) {
            tab.setOnClickListener(this);
        }
        // switchTab fills fragments[TAB_HOME] right away. createFragment returns a
        // NewStoreFragment for index 0, which is what makes the cast on the next line valid.
        switchTab(TAB_HOME);
        ((NewStoreFragment) fragments[TAB_HOME]).checkAppVersion();

        // On a first start, NavigationActivity opens on top of the main screen.
        if (AppPreferences.getInstance().isFirstStart()) {
            startActivity(new Intent(this, NavigationActivity.class));
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view is matched by identity to find its tab index.
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i] == v) {
                switchTab(i);
            }
        }
    }

    public void switchTab(int index) {
        // An out-of-range index, or the tab already shown, does nothing, so a repeated
        // "SelectedTab" value is harmless.
        if (index < 0 || index >= fragments.length || index == currentTab) {
            return;
        }
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (currentTab >= 0 && fragments[currentTab] != null) {
            transaction.hide(fragments[currentTab]);
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            // The tag is built from the index, for example "tab2" for the store tab.
            transaction.add(R.id.activity_main_fl_content, fragments[index], "tab" + index);
        } else {
            transaction.show(fragments[index]);
        }
        // commitAllowingStateLoss lets the switch run even after the activity state has been
        // saved. executePendingTransactions applies it before this method returns.
        transaction.commitAllowingStateLoss();
        manager.executePendingTransactions();
        currentTab = index;
        // Only the chosen tab's text view is marked selected.
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
        }
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case TAB_ORDER:
                return new OrderFragment();
            case TAB_STORE:
                return new StoreFragment();
            case TAB_MY:
                return new MyFragment();
            default:
                // The default case covers TAB_HOME; switchTab already rejects indexes outside
                // 0..3.
                return new NewStoreFragment();
        }
    }

    /** the fragment of a tab once its views exist, else null */
    private Fragment shown(int index) {
        Fragment fragment = fragments[index];
        // getView() is null before the fragment has created its views, so callers skip fragments
        // that cannot be updated yet.
        return fragment != null && fragment.getView() != null ? fragment : null;
    }

    @Override
    public void initData(Bundle data) {
        if (data == null) {
            return;
        }
        if (data.containsKey("SelectedTab")) {
            // The tab switch is applied before the store and my fragments are looked up below.
            switchTab(data.getInt("SelectedTab"));
        }
        StoreFragment storeFragment = (StoreFragment) shown(TAB_STORE);
        try {
            if (storeFragment != null && data.containsKey("chooseAddress")) {
                // Both "nearest" and "nearBy" set the location; when both are present, "nearBy" is
                // applied last and wins.
                if (data.containsKey("nearest")) {
                    storeFragment.setCurrentLocation(JsonUtil.fromJson(data.getString("nearest"), MapLocationChildModel.class));
                }
                if (data.containsKey("nearBy")) {
                    storeFragment.setCurrentLocation(JsonUtil.fromJson(data.getString("nearBy"), MapLocationChildModel.class));
                }
                if (data.containsKey("receive")) {
                    storeFragment.updateLocationFromRequest(JsonUtil.fromJson(data.getString("receive"), AddressRequestModel.class));
                }
            }
            if (storeFragment != null && data.containsKey("searchAddress")) {
                storeFragment.updateLocationFromSearch(JsonUtil.fromJson(data.getString("searchAddress"), SearchAddressModel.class));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (data.containsKey("getPersonInfo") && shown(TAB_MY) != null) {
            ((MyFragment) shown(TAB_MY)).refreshUserInfo();
        }
    }

    @Override
    public void onReceiveData(HashMap<String, Object> data) {
        if (data == null) {
            return;
        }
        MyFragment myFragment = (MyFragment) shown(TAB_MY);
        // One map may carry several keys, and each key only reaches a tab whose fragment has a
        // view.
        if (data.containsKey("getPersonInfo") && myFragment != null) {
            myFragment.refreshUserInfo();
        }
        OrderFragment orderFragment = (OrderFragment) shown(TAB_ORDER);
        if (orderFragment != null) {
            if (data.containsKey("getOrderInfo") || data.containsKey("order")) {
                orderFragment.reloadIfLoggedIn();
            }
            if (data.containsKey("orderId")) {
                orderFragment.updateOrderStatus(data);
            }
        }
        NewStoreFragment newStoreFragment = (NewStoreFragment) shown(TAB_HOME);
        if (newStoreFragment != null) {
            if (data.containsKey("refreshHome")) {
                // The value stored under "refreshHome" must be a Boolean.
                newStoreFragment.setActivityState((Boolean) data.get("refreshHome"));
            }
            if (data.containsKey("hide")) {
                newStoreFragment.hideMessageIcons();
            }
        }
        StoreFragment storeFragment = (StoreFragment) shown(TAB_STORE);
        // "relocate" is only a flag; the location itself comes from "currentAddress", which must
        // hold a MapLocationChildModel.
        if (storeFragment != null && data.containsKey("relocate")) {
            storeFragment.setCurrentLocation((MapLocationChildModel) data.get("currentAddress"));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // granted is true only when there is at least one result and every result is
        // PERMISSION_GRANTED. An empty array counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        // Only request code 2 restarts locating, and only if the store fragment has been created.
        if (requestCode == 2 && granted && fragments[TAB_STORE] != null) {
            ((StoreFragment) fragments[TAB_STORE]).restartLocating();
        }
    }
}
