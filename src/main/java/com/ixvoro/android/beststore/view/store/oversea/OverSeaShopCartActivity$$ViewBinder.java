/*
 * Connects the views of the cart screen's layout to the matching fields of an
 * OverSeaShopCartActivity, and disconnects them again. bind looks up each of fifteen view ids in
 * source through the ButterKnife finder, casts each view to its field's type and stores it on
 * target. unbind sets the same fifteen fields back to null. The ids and field types mirror the
 * @Bind annotations on the activity, so adding, renaming or retyping a view there needs the same
 * change here.
 */
package com.ixvoro.android.beststore.view.store.oversea;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.widget.PullToRefreshLayout;

/**
 * Generic over T, so the same binder serves the activity and any subclass of it. The fields are
 * package-private on the activity, which lets this class in the same package assign them directly.
 */
public class OverSeaShopCartActivity$$ViewBinder<T extends OverSeaShopCartActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the field when the id is not found in
        // source, so a layout missing any of these views stops binding at that field. castView
        // then checks the view's type and reports the same field description if it does not match.
        target.tvEdit = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.activity_over_sea_shop_cart_tv_edit, "field 'tvEdit'"),
                R.id.activity_over_sea_shop_cart_tv_edit, "field 'tvEdit'");
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source,
                R.id.activity_over_sea_shop_cart_toolbar, "field 'toolbar'"),
                R.id.activity_over_sea_shop_cart_toolbar, "field 'toolbar'");
        target.rlData = (RecyclerView) finder.castView((View) finder.findRequiredView(source,
                R.id.activity_over_sea_shop_cart_rl_data, "field 'rlData'"),
                R.id.activity_over_sea_shop_cart_rl_data, "field 'rlData'");
        target.tvOk = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.activity_over_sea_shop_cart_tv_ok, "field 'tvOk'"),
                R.id.activity_over_sea_shop_cart_tv_ok, "field 'tvOk'");
        target.cartCk = (CheckBox) finder.castView((View) finder.findRequiredView(source,
                R.id.activity_over_sea_shop_cart_ck, "field 'cartCk'"),
                R.id.activity_over_sea_shop_cart_ck, "field 'cartCk'");
        target.tvTotalPirce = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.activity_over_sea_shop_cart_tv_total_pirce, "field 'tvTotalPirce'"),
                R.id.activity_over_sea_shop_cart_tv_total_pirce, "field 'tvTotalPirce'");
        target.tvTariff = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.activity_over_sea_shop_cart_tv_tariff, "field 'tvTariff'"),
                R.id.activity_over_sea_shop_cart_tv_tariff, "field 'tvTariff'");
        target.tvFreight = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.activity_over_sea_shop_cart_tv_freight, "field 'tvFreight'"),
                R.id.activity_over_sea_shop_cart_tv_freight, "field 'tvFreight'");
        target.tvBalance = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.activity_over_sea_shop_cart_tv_balance, "field 'tvBalance'"),
                R.id.activity_over_sea_shop_cart_tv_balance, "field 'tvBalance'");
        target.tvDelete = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.activity_over_sea_shop_cart_tv_delete, "field 'tvDelete'"),
                R.id.activity_over_sea_shop_cart_tv_delete, "field 'tvDelete'");
        target.llOk = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.activity_over_sea_shop_cart_ll_ok, "field 'llOk'"),
                R.id.activity_over_sea_shop_cart_ll_ok, "field 'llOk'");
        target.btnGoForStroll = (Button) finder.castView((View) finder.findRequiredView(source,
                R.id.activity_over_sea_shop_cart_go_for_stroll, "field 'btnGoForStroll'"),
                R.id.activity_over_sea_shop_cart_go_for_stroll, "field 'btnGoForStroll'");
        target.llEmptyCart = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.activity_over_sea_shop_cart_ll_empty_cart, "field 'llEmptyCart'"),
                R.id.activity_over_sea_shop_cart_ll_empty_cart, "field 'llEmptyCart'");
        target.llParent = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.activity_over_sea_shop_cart_ll_parent, "field 'llParent'"),
                R.id.activity_over_sea_shop_cart_ll_parent, "field 'llParent'");
        // The activity's initView uses these fields as soon as ButterKnife.bind returns, so every
        // one of them must be assigned here, including this last one.
        target.mPullToRefreshLayout = (PullToRefreshLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.activity_over_sea_shop_cart_pulltorefresh, "field 'mPullToRefreshLayout'"),
                R.id.activity_over_sea_shop_cart_pulltorefresh, "field 'mPullToRefreshLayout'");
    }

    /**
     * Drops the activity's references to the views so the view tree can be released. Any use of
     * these fields after this point reads null.
     */
    @Override
    public void unbind(T target) {
        target.tvEdit = null;
        target.toolbar = null;
        target.rlData = null;
        target.tvOk = null;
        target.cartCk = null;
        target.tvTotalPirce = null;
        target.tvTariff = null;
        target.tvFreight = null;
        target.tvBalance = null;
        target.tvDelete = null;
        target.llOk = null;
        target.btnGoForStroll = null;
        target.llEmptyCart = null;
        target.llParent = null;
        target.mPullToRefreshLayout = null;
    }
}
