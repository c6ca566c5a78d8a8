/*
 * Connects ArrivalSettingBespokeActivity's nine view fields to its inflated layout and later
 * releases them. For each field, bind asks the finder for the view with the matching id inside
 * source, fails with the quoted field description if that id is absent, and casts the view to the
 * field's declared type. unbind clears the same nine fields, so the activity can only use them
 * between bind and unbind.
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

public class ArrivalSettingBespokeActivity$$ViewBinder<T extends ArrivalSettingBespokeActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The id appears twice because findRequiredView uses it for the lookup, and castView
        // repeats it with the description to report a view whose class does not match the field
        // type.
        target.toolbar = finder.castView((View) finder.findRequiredView(source,
                R.id.activity_arrival_setting_bespoke_toolbar, "field 'toolbar'"),
                R.id.activity_arrival_setting_bespoke_toolbar, "field 'toolbar'");
        // This must resolve to a RecyclerView, because the activity sets its layout manager and
        // adapter right after binding.
        target.recyclerviewHorizontal = finder.castView((View) finder.findRequiredView(source,
                R.id.activity_arrival_setting_bespoke_recyclerview_horizontal,
                "field 'recyclerviewHorizontal'"),
                R.id.activity_arrival_setting_bespoke_recyclerview_horizontal,
                "field 'recyclerviewHorizontal'");

        target.etName = finder.castView((View) finder.findRequiredView(source,
                R.id.activity_arrival_setting_bespoke_et_name,
                "field 'etName'"),
                R.id.activity_arrival_setting_bespoke_et_name,
                "field 'etName'");
        target.etPhone = finder.castView((View) finder.findRequiredView(source,
                R.id.activity_arrival_setting_bespoke_et_phone,
                "field 'etPhone'"),
                R.id.activity_arrival_setting_bespoke_et_phone,
                "field 'etPhone'");
        target.tvLocation = finder.castView((View) finder.findRequiredView(source,
                R.id.activity_arrival_setting_bespoke_tv_location,
                "field 'tvLocation'"),
                R.id.activity_arrival_setting_bespoke_tv_location,
                "field 'tvLocation'");
        target.llNearbyLocation = finder.castView((View) finder.findRequiredView(source,
                R.id.activity_arrival_setting_bespoke_ll_nearby_location,
                "field 'llNearbyLocation'"),
                R.id.activity_arrival_setting_bespoke_ll_nearby_location,
                "field 'llNearbyLocation'");
        target.tvTime = finder.castView((View) finder.findRequiredView(source,
                R.id.activity_arrival_setting_bespoke_tv_time,
                "field 'tvTime'"),
                R.id.activity_arrival_setting_bespoke_tv_time,
                "field 'tvTime'");
        // Lookup is purely by id, so renaming any of these layout ids means changing both this
        // binder and the matching @Bind annotation in the activity.
        target.tvOrderAmount = finder.castView((View) finder.findRequiredView(source,
                R.id.activity_arrival_setting_bespoke_order_amount,
                "field 'tvOrderAmount'"),
                R.id.activity_arrival_setting_bespoke_order_amount,
                "field 'tvOrderAmount'");
        target.tvNextStep = finder.castView((View) finder.findRequiredView(source,
                R.id.activity_arrival_setting_bespoke_tv_next_step,
                "field 'tvNextStep'"),
                R.id.activity_arrival_setting_bespoke_tv_next_step,
                "field 'tvNextStep'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field that bind set, so the activity no longer references its views; reading
        // any of them after this yields null.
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
