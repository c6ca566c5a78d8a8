/*
 * Connects the nine view fields of the bespoke arrival screen to the views with matching ids in a
 * source, and disconnects them again. bind looks up each view and assigns it to its field with a
 * cast. unbind sets every one of those fields back to null. Each field therefore appears twice,
 * once in each method, and a new bound field has to be added to both.
 */
package com.ixvoro.android.beststore.view.store.ylx;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class YlxArrivalSettingBespokeActivity$$ViewBinder<T extends com.ixvoro.android.beststore.view.store.ylx.YlxArrivalSettingBespokeActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Every field takes two steps. findRequiredView locates the view by id and fails with the
     * quoted field description if the view is absent. castView then converts the view to the
     * field's declared type, such as Toolbar or EditText. The one local view is reused for all
     * nine lookups, so the lookup and assignment for a field must stay together.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.activity_arrival_setting_bespoke_toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.activity_arrival_setting_bespoke_toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.activity_arrival_setting_bespoke_recyclerview_horizontal, "field 'recyclerviewHorizontal'");
        target.recyclerviewHorizontal = finder.castView(view, R.id.activity_arrival_setting_bespoke_recyclerview_horizontal, "field 'recyclerviewHorizontal'");
        view = finder.findRequiredView(source, R.id.activity_arrival_setting_bespoke_et_name, "field 'etName'");
        target.etName = finder.castView(view, R.id.activity_arrival_setting_bespoke_et_name, "field 'etName'");
        view = finder.findRequiredView(source, R.id.activity_arrival_setting_bespoke_et_phone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.activity_arrival_setting_bespoke_et_phone, "field 'etPhone'");
        view = finder.findRequiredView(source, R.id.activity_arrival_setting_bespoke_tv_location, "field 'tvLocation'");
        target.tvLocation = finder.castView(view, R.id.activity_arrival_setting_bespoke_tv_location, "field 'tvLocation'");
        view = finder.findRequiredView(source, R.id.activity_arrival_setting_bespoke_ll_nearby_location, "field 'llNearbyLocation'");
        target.llNearbyLocation = finder.castView(view, R.id.activity_arrival_setting_bespoke_ll_nearby_location, "field 'llNearbyLocation'");
        view = finder.findRequiredView(source, R.id.activity_arrival_setting_bespoke_tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.activity_arrival_setting_bespoke_tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.activity_arrival_setting_bespoke_order_amount, "field 'tvOrderAmount'");
        target.tvOrderAmount = finder.castView(view, R.id.activity_arrival_setting_bespoke_order_amount, "field 'tvOrderAmount'");
        view = finder.findRequiredView(source, R.id.activity_arrival_setting_bespoke_tv_next_step, "field 'tvNextStep'");
        target.tvNextStep = finder.castView(view, R.id.activity_arrival_setting_bespoke_tv_next_step, "field 'tvNextStep'");
    }

    /**
     * Clears exactly the nine fields that bind assigned, so the activity stops referencing its
     * views after unbinding; the fields must not be used again until bind runs.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.recyclerviewHorizontal = null;
        target.etName = null;
        target.etPhone = null;
        target.tvLocation = null;
        target.llNearbyLocation = null;
        target.tvTime = null;
        target.tvOrderAmount = null;
        target.tvNextStep = null;
    }
}
