/*
 * Copies each view that YlxHomePageActivity needs out of its inflated layout into the matching
 * field, and can later clear those fields again. In bind, each id is looked up with
 * findRequiredView, and castView then turns the result into the field's declared type. The quoted
 * field description goes into the exception message when the id is missing or the type does not
 * match. unbind sets all 32 fields back to null. The activity calls ButterKnife.bind(this) in
 * onCreate before initViews, so every field used there has been filled first.
 */
package com.ixvoro.android.beststore.view.store.ylx;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class YlxHomePageActivity$$ViewBinder<T extends YlxHomePageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.llCartMask = finder.castView(finder.findRequiredView(source, R.id.activity_ylx_ll_cart_mask, "field 'llCartMask'"), R.id.activity_ylx_ll_cart_mask, "field 'llCartMask'");
        target.llClearCart = finder.castView(finder.findRequiredView(source, R.id.activity_ylx_ll_clear_cart, "field 'llClearCart'"), R.id.activity_ylx_ll_clear_cart, "field 'llClearCart'");
        target.llGoodsList = finder.castView(finder.findRequiredView(source, R.id.activity_ylx_ll_goods_list, "field 'llGoodsList'"), R.id.activity_ylx_ll_goods_list, "field 'llGoodsList'");
        target.svGoodsView = finder.castView(finder.findRequiredView(source, R.id.activity_ylx_sv_goods_view, "field 'svGoodsView'"), R.id.activity_ylx_sv_goods_view, "field 'svGoodsView'");
        target.llCart = finder.castView(finder.findRequiredView(source, R.id.activity_ylx_ll_cart, "field 'llCart'"), R.id.activity_ylx_ll_cart, "field 'llCart'");
        // The view field is declared as plain View, so the found view is assigned without
        // castView; every other field goes through castView to reach its widget type.
        target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
        target.tvCartAmount = finder.castView(finder.findRequiredView(source, R.id.activity_ylx_tv_cart_amount, "field 'tvCartAmount'"), R.id.activity_ylx_tv_cart_amount, "field 'tvCartAmount'");
        target.tvCartHint = finder.castView(finder.findRequiredView(source, R.id.activity_ylx_tv_cart_hint, "field 'tvCartHint'"), R.id.activity_ylx_tv_cart_hint, "field 'tvCartHint'");
        target.tvStart = finder.castView(finder.findRequiredView(source, R.id.activity_ylx_tv_start, "field 'tvStart'"), R.id.activity_ylx_tv_start, "field 'tvStart'");
        target.ivHaveGoods = finder.castView(finder.findRequiredView(source, R.id.activity_ylx_iv_have_goods, "field 'ivHaveGoods'"), R.id.activity_ylx_iv_have_goods, "field 'ivHaveGoods'");
        target.tvNum = finder.castView(finder.findRequiredView(source, R.id.activity_ylx_tv_num, "field 'tvNum'"), R.id.activity_ylx_tv_num, "field 'tvNum'");
        target.ivNoGoods = finder.castView(finder.findRequiredView(source, R.id.activity_ylx_iv_no_goods, "field 'ivNoGoods'"), R.id.activity_ylx_iv_no_goods, "field 'ivNoGoods'");
        target.flShop = finder.castView(finder.findRequiredView(source, R.id.activity_ylx_fl_shop, "field 'flShop'"), R.id.activity_ylx_fl_shop, "field 'flShop'");
        target.flShopParent = finder.castView(finder.findRequiredView(source, R.id.activity_ylx_fl_shop_parent, "field 'flShopParent'"), R.id.activity_ylx_fl_shop_parent, "field 'flShopParent'");
        target.flCartBottom = finder.castView(finder.findRequiredView(source, R.id.activity_ylx_fl_cart_bottom, "field 'flCartBottom'"), R.id.activity_ylx_fl_cart_bottom, "field 'flCartBottom'");
        target.tvLocation = finder.castView(finder.findRequiredView(source, R.id.activity_ylx_tv_location, "field 'tvLocation'"), R.id.activity_ylx_tv_location, "field 'tvLocation'");
        target.toolbar = finder.castView(finder.findRequiredView(source, R.id.activity_ylx_toolbar, "field 'toolbar'"), R.id.activity_ylx_toolbar, "field 'toolbar'");
        target.ivCitySelect = finder.castView(finder.findRequiredView(source, R.id.activity_ylx_iv_city_select, "field 'ivCitySelect'"), R.id.activity_ylx_iv_city_select, "field 'ivCitySelect'");
        target.llClose = finder.castView(finder.findRequiredView(source, R.id.activity_ylx_ll_close, "field 'llClose'"), R.id.activity_ylx_ll_close, "field 'llClose'");
        target.tvCityName = finder.castView(finder.findRequiredView(source, R.id.activity_ylx_tv_city_name, "field 'tvCityName'"), R.id.activity_ylx_tv_city_name, "field 'tvCityName'");
        target.tvLocationFail = finder.castView(finder.findRequiredView(source, R.id.activity_ylx_tv_location_fail, "field 'tvLocationFail'"), R.id.activity_ylx_tv_location_fail, "field 'tvLocationFail'");
        target.tvNotOpened = finder.castView(finder.findRequiredView(source, R.id.activity_ylx_tv_not_opened, "field 'tvNotOpened'"), R.id.activity_ylx_tv_not_opened, "field 'tvNotOpened'");
        target.llSelectCityParent = finder.castView(finder.findRequiredView(source, R.id.activity_ylx_ll_select_city_parent, "field 'llSelectCityParent'"), R.id.activity_ylx_ll_select_city_parent, "field 'llSelectCityParent'");
        target.llCityMask = finder.castView(finder.findRequiredView(source, R.id.activity_ylx_ll_city_mask, "field 'llCityMask'"), R.id.activity_ylx_ll_city_mask, "field 'llCityMask'");
        // The id name says flowlayout while the field is flItem; a rename on either side has to be
        // made here and in the activity's @Bind annotation alike.
        target.flItem = finder.castView(finder.findRequiredView(source, R.id.activity_ylx_flowlayout_item, "field 'flItem'"), R.id.activity_ylx_flowlayout_item, "field 'flItem'");
        target.viewPager = finder.castView(finder.findRequiredView(source, R.id.activity_ylx_viewpager, "field 'viewPager'"), R.id.activity_ylx_viewpager, "field 'viewPager'");
        target.menu = finder.castView(finder.findRequiredView(source, R.id.activity_ylx_horizontalmenu, "field 'menu'"), R.id.activity_ylx_horizontalmenu, "field 'menu'");
        // This id lacks the activity_ylx_ prefix the other ids share, so it must still resolve
        // inside activity_ylx or the required lookup fails.
        target.tabLayouts = finder.castView(finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayouts'"), R.id.tab_layout, "field 'tabLayouts'");
        target.llLocationList = finder.castView(finder.findRequiredView(source, R.id.activity_ylx_ll_location_list, "field 'llLocationList'"), R.id.activity_ylx_ll_location_list, "field 'llLocationList'");
        target.rlBanner = finder.castView(finder.findRequiredView(source, R.id.activity_ylx_rl_banner, "field 'rlBanner'"), R.id.activity_ylx_rl_banner, "field 'rlBanner'");
        // pulltorefresh is cast to the activity's PullToRefreshLayout type, so the view at this id
        // must be that widget or one of its subclasses.
        target.pulltorefresh = finder.castView(finder.findRequiredView(source, R.id.activity_ylx_pulltorefresh, "field 'pulltorefresh'"), R.id.activity_ylx_pulltorefresh, "field 'pulltorefresh'");
        target.scrollView = finder.castView(finder.findRequiredView(source, R.id.activity_ylx_scrollview, "field 'scrollView'"), R.id.activity_ylx_scrollview, "field 'scrollView'");
    }

    @Override
    public void unbind(T target) {
        target.llCartMask = null;
        target.llClearCart = null;
        target.llGoodsList = null;
        target.svGoodsView = null;
        target.llCart = null;
        target.view = null;
        target.tvCartAmount = null;
        target.tvCartHint = null;
        target.tvStart = null;
        target.ivHaveGoods = null;
        target.tvNum = null;
        target.ivNoGoods = null;
        target.flShop = null;
        target.flShopParent = null;
        target.flCartBottom = null;
        target.tvLocation = null;
        target.toolbar = null;
        target.ivCitySelect = null;
        target.llClose = null;
        target.tvCityName = null;
        target.tvLocationFail = null;
        target.tvNotOpened = null;
        target.llSelectCityParent = null;
        target.llCityMask = null;
        target.flItem = null;
        target.viewPager = null;
        target.menu = null;
        target.tabLayouts = null;
        target.llLocationList = null;
        target.rlBanner = null;
        target.pulltorefresh = null;
        target.scrollView = null;
    }
}
