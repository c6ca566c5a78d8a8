/*
 * Binds each view field of the commodity details activity to its view, looked up by resource id,
 * and clears those same fields again on unbind. bind must run after the activity has set its
 * content view, because every lookup searches the given source's view hierarchy. The order of the
 * bind steps follows the field order in the activity and has no effect of its own. unbind nulls
 * the fields so the activity stops holding references to its views.
 */
package com.ixvoro.android.beststore.view.store.oversea;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.widget.DJViewPager;
import com.ixvoro.android.beststore.widget.ScrollViewChange;

/**
 * The type bound lets bind write straight into the activity's fields. Those fields have no access
 * modifier, so this class has to stay in the activity's package.
 */
public class OverSeaAmoyCommodityDetailsActivity$$ViewBinder<T extends OverSeaAmoyCommodityDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable is reused for every lookup. Each pair of lines overwrites it
    // before the next field is bound.
    View view;
    // Every id here must stay identical to the one in the matching @Bind annotation on the
    // activity's field, spelling included. Otherwise the lookup fails at runtime instead of at
    // build time.
    view = finder.findRequiredView(source, R.id.activity_sea_amoy_commodiy_detail_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.activity_sea_amoy_commodiy_detail_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_sea_amoy_commodiy_detail_vp_images, "field 'vpImages'");
    target.vpImages = finder.castView(view, R.id.activity_sea_amoy_commodiy_detail_vp_images, "field 'vpImages'");
    view = finder.findRequiredView(source, R.id.activity_sea_amoy_commodiy_detail_rl_viewpager_container, "field 'rlViewpagerContainer'");
    target.rlViewpagerContainer = finder.castView(view, R.id.activity_sea_amoy_commodiy_detail_rl_viewpager_container, "field 'rlViewpagerContainer'");
    view = finder.findRequiredView(source, R.id.activity_sea_amoy_commodity_details_tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.activity_sea_amoy_commodity_details_tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.activity_sea_amoy_commodity_details_tv_depot, "field 'tvDepot'");
    target.tvDepot = finder.castView(view, R.id.activity_sea_amoy_commodity_details_tv_depot, "field 'tvDepot'");
    view = finder.findRequiredView(source, R.id.activity_sea_amoy_commodity_details_tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.activity_sea_amoy_commodity_details_tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.activity_sea_amoy_commodity_details_tv_out, "field 'tvOut'");
    target.tvOut = finder.castView(view, R.id.activity_sea_amoy_commodity_details_tv_out, "field 'tvOut'");
    view = finder.findRequiredView(source, R.id.activity_sea_amoy_commodity_details_tv_dispatching, "field 'tvDispatching'");
    target.tvDispatching = finder.castView(view, R.id.activity_sea_amoy_commodity_details_tv_dispatching, "field 'tvDispatching'");
    view = finder.findRequiredView(source, R.id.activity_sea_amoy_commodity_details_tv_tariff, "field 'tvTariff'");
    target.tvTariff = finder.castView(view, R.id.activity_sea_amoy_commodity_details_tv_tariff, "field 'tvTariff'");
    view = finder.findRequiredView(source, R.id.activity_sea_amoy_commodity_details_tv_select, "field 'tvSelect'");
    target.tvSelect = finder.castView(view, R.id.activity_sea_amoy_commodity_details_tv_select, "field 'tvSelect'");
    view = finder.findRequiredView(source, R.id.activity_sea_amoy_commodity_tetails_ll_call_phone, "field 'llCallPhone'");
    target.llCallPhone = finder.castView(view, R.id.activity_sea_amoy_commodity_tetails_ll_call_phone, "field 'llCallPhone'");
    view = finder.findRequiredView(source, R.id.activity_sea_amoy_commodity_tetails_fl_shop_cart, "field 'flShopCart'");
    target.flShopCart = finder.castView(view, R.id.activity_sea_amoy_commodity_tetails_fl_shop_cart, "field 'flShopCart'");
    view = finder.findRequiredView(source, R.id.activity_sea_amoy_commodity_tetails_ll_add_cart, "field 'llAddCart'");
    target.llAddCart = finder.castView(view, R.id.activity_sea_amoy_commodity_tetails_ll_add_cart, "field 'llAddCart'");
    view = finder.findRequiredView(source, R.id.activity_sea_amoy_commodity_tetails_ll_order_now, "field 'llOrderNow'");
    target.llOrderNow = finder.castView(view, R.id.activity_sea_amoy_commodity_tetails_ll_order_now, "field 'llOrderNow'");
    view = finder.findRequiredView(source, R.id.activity_sea_amoy_commodity_details_ll_propertiy, "field 'llIsShowProPerty'");
    target.llIsShowProPerty = finder.castView(view, R.id.activity_sea_amoy_commodity_details_ll_propertiy, "field 'llIsShowProPerty'");
    view = finder.findRequiredView(source, R.id.activity_sea_amoy_commodity_detail_tv_cart_num, "field 'tvCartNum'");
    target.tvCartNum = finder.castView(view, R.id.activity_sea_amoy_commodity_detail_tv_cart_num, "field 'tvCartNum'");
    view = finder.findRequiredView(source, R.id.activity_sea_amoy_commodity_detials_tv_hint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.activity_sea_amoy_commodity_detials_tv_hint, "field 'tvHint'");
    view = finder.findRequiredView(source, R.id.activity_sea_smoy_commodity_details_tv_shopname, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.activity_sea_smoy_commodity_details_tv_shopname, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.activity_sea_amoy_commodity_detials_ll_show, "field 'llShow'");
    target.llShow = finder.castView(view, R.id.activity_sea_amoy_commodity_detials_ll_show, "field 'llShow'");
    view = finder.findRequiredView(source, R.id.activity_sea_amoy_commodity_details_ll_container, "field 'llContainerParent'");
    target.llContainerParent = finder.castView(view, R.id.activity_sea_amoy_commodity_details_ll_container, "field 'llContainerParent'");
    view = finder.findRequiredView(source, R.id.activity_sea_amoy_commodity_detials_ll_hide, "field 'llHide'");
    target.llHide = finder.castView(view, R.id.activity_sea_amoy_commodity_detials_ll_hide, "field 'llHide'");
    // This id has the same name as the layout the activity inflates, so flMain holds the root of
    // that layout.
    view = finder.findRequiredView(source, R.id.activity_sea_amoy_commodity_details, "field 'flMain'");
    target.flMain = finder.castView(view, R.id.activity_sea_amoy_commodity_details, "field 'flMain'");
    view = finder.findRequiredView(source, R.id.activity_sea_amoy_commodity_details_scrollview, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.activity_sea_amoy_commodity_details_scrollview, "field 'scrollView'");
    // lineView is declared as a plain View, so the view that is found is assigned directly with no
    // castView step.
    view = finder.findRequiredView(source, R.id.activity_sea_amoy_commodity_details_view, "field 'lineView'");
    target.lineView = view;
    view = finder.findRequiredView(source, R.id.activity_sea_amoy_commodity_details_ll_selected, "field 'llSelected'");
    target.llSelected = finder.castView(view, R.id.activity_sea_amoy_commodity_details_ll_selected, "field 'llSelected'");
    view = finder.findRequiredView(source, R.id.activity_sea_amoy_commodity_ll_gray, "field 'llGray'");
    target.llGray = finder.castView(view, R.id.activity_sea_amoy_commodity_ll_gray, "field 'llGray'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.vpImages = null;
    target.rlViewpagerContainer = null;
    target.tvName = null;
    target.tvDepot = null;
    target.tvPrice = null;
    target.tvOut = null;
    target.tvDispatching = null;
    target.tvTariff = null;
    target.tvSelect = null;
    target.llCallPhone = null;
    target.flShopCart = null;
    target.llAddCart = null;
    target.llOrderNow = null;
    target.llIsShowProPerty = null;
    target.tvCartNum = null;
    target.tvHint = null;
    target.tvShopName = null;
    target.llShow = null;
    target.llContainerParent = null;
    target.llHide = null;
    target.flMain = null;
    target.scrollView = null;
    target.lineView = null;
    target.llSelected = null;
    target.llGray = null;
  }
}
