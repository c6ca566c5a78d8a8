/*
 * Shows the first screen of a four-step flow: a toolbar, a horizontal step indicator, two text
 * inputs, several text views and a clickable nearby-location row. onCreate inflates the layout,
 * binds the annotated fields through ButterKnife and then wires the views in setupViews. The step
 * indicator is a YlxArrivalSettingAdapter in mode 1 with selected index 0, so every step is drawn
 * in its pending state. The toolbar's navigation button and the back key both finish the top
 * activity through ActivityStack, and the nearby-location row opens YlxMapLocationActivity.
 */
package com.ixvoro.android.beststore.view.store.ylx;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.view.manager.ActivityStack;
import com.ixvoro.android.beststore.view.manager.BaseActivity;
import com.ixvoro.android.beststore.view.store.ylx.map.YlxMapLocationActivity;

import java.util.HashMap;

public class ArrivalSettingBespokeActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.activity_arrival_setting_bespoke_toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_arrival_setting_bespoke_recyclerview_horizontal)
    RecyclerView recyclerviewHorizontal;
    @Bind(R.id.activity_arrival_setting_bespoke_et_name)
    EditText etName;
    @Bind(R.id.activity_arrival_setting_bespoke_et_phone)
    EditText etPhone;
    @Bind(R.id.activity_arrival_setting_bespoke_tv_location)
    TextView tvLocation;
    @Bind(R.id.activity_arrival_setting_bespoke_ll_nearby_location)
    LinearLayout llNearbyLocation;
    @Bind(R.id.activity_arrival_setting_bespoke_tv_time)
    TextView tvTime;
    @Bind(R.id.activity_arrival_setting_bespoke_order_amount)
    TextView tvOrderAmount;
    @Bind(R.id.activity_arrival_setting_bespoke_tv_next_step)
    TextView tvNextStep;

    /**
     * One label per indicator item; its length of 4 sets the adapter's item count, so both icon
     * arrays must hold at least as many entries.
     */
    private String[] stepLabels = new String[]{"选择收衣点", "确认订单", "完成付款", "送衣至收衣点"};
    /**
     * Icons for steps at or before the selected index; this array differs from the inactive one
     * only at index 1, and with selected index 0 none of it is shown on this screen.
     */
    private int[] stepIconsActive = new int[]{R.mipmap.ylx_point_of_clothing, R.mipmap.ylx_confrim_order,
            R.mipmap.ylx_ok_pay, R.mipmap.ylx_point};
    private int[] stepIconsInactive = new int[]{R.mipmap.ylx_point_of_clothing, R.mipmap.ylx_no_confrim_order,
            R.mipmap.ylx_ok_pay, R.mipmap.ylx_point};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must precede ButterKnife.bind, which looks the views up in the content,
        // and bind must precede setupViews, which dereferences the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrival_setting_bespoke);
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    public void initData(Bundle bundle) {

    }

    private void setupViews() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStack.getInstance().finishTopActivity();
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewHorizontal.setLayoutManager(mLayoutManager);
        // Passing 0 makes selectedIndex - 1 equal -1, which is below every position, so all four
        // items get stepIconsInactive and unselected lines and text.
        YlxArrivalSettingAdapter adapter = new YlxArrivalSettingAdapter(this, stepLabels, stepIconsActive,
                stepIconsInactive, 0);
        // Mode 1 is set before setAdapter so the first holders created are FourItemViewHolder; the
        // adapter declares no view types, so changing the mode once holders exist would make
        // onBindViewHolder cast a holder to the wrong class.
        adapter.setMode(1);
        recyclerviewHorizontal.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        llNearbyLocation.setOnClickListener(this);
    }


    @Override
    public void onReceiveData(HashMap<String, Object> searchParams) {

    }

    /**
     * Replaces the default back handling with the same ActivityStack call the toolbar navigation
     * uses.
     */
    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishTopActivity();
    }

    @Override
    public void onClick(View v) {
        // Only the nearby-location row registers this listener, so its id is the only one handled;
        // any other id falls through the switch with no effect.
        switch (v.getId()) {
            case R.id.activity_arrival_setting_bespoke_ll_nearby_location://附近收衣点
                Bundle params = new Bundle();
                ActivityStack.getInstance().startActivityOrBackTo(YlxMapLocationActivity.class, false, null);
                break;
        }
    }
}
