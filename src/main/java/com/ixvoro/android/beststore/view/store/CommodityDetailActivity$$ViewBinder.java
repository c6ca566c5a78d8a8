/*
 * Connects every view field of CommodityDetailActivity to the view with the matching id in the
 * layout, and sends clicks from eight of those views to the activity's single onClick method. bind
 * looks each id up in source through the finder, casts the result to the field's declared type and
 * stores it on the target. unbind sets the same 35 fields back to null. bind must run once the
 * layout holding these ids is in place, which the activity ensures by calling it right after
 * setContentView.
 */
package com.ixvoro.android.beststore.view.store;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvoro.android.beststore.R;
import com.ixvoro.android.beststore.widget.DJViewPager;
import com.ixvoro.android.beststore.widget.ScrollViewChange;

/**
 * T is bounded by CommodityDetailActivity so the binder can write that activity's package-visible
 * fields directly. The same binder also serves any subclass of the activity.
 */
public class CommodityDetailActivity$$ViewBinder<T extends CommodityDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with an exception carrying the quoted description if the id is absent
     * from source, and castView fails the same way if the view is not of the field's type.
     * Renaming an id or changing a field's type in the activity must therefore be matched in the
     * layout.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Holds the found view only for bindings that also take a click listener, because those
        // need it twice: once for the field and once for setOnClickListener.
        View view;
        // The description names both the field and the onClick method, so a missing back view is
        // reported against both.
        view = finder.findRequiredView(source, R.id.activity_commodity_detail_ll_back, "field 'mLlBack' and method 'onClick'");
        target.mLlBack = finder.castView(view, R.id.activity_commodity_detail_ll_back, "field 'mLlBack'");
        // ButterKnife's DebouncingOnClickListener drops a second click that arrives before the
        // first has been handled, so repeated taps in the same moment reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view forwards to the same target.onClick, which tells them apart
                // by view id. A new clickable view therefore needs both a listener here and a case
                // in that switch.
                target.onClick(v);
            }
        });
        // Fields that take no click listener are found and cast in one statement, without the
        // shared view variable.
        target.mVpImages = finder.castView(finder.findRequiredView(source, R.id.activity_commodity_detail_vp_images, "field 'mVpImages'"), R.id.activity_commodity_detail_vp_images, "field 'mVpImages'");
        target.mTvName = finder.castView(finder.findRequiredView(source, R.id.activity_commodity_detail_tv_name, "field 'mTvName'"), R.id.activity_commodity_detail_tv_name, "field 'mTvName'");
        // Field names and ids differ in places: mTvPrice is bound to the _tv_money id and
        // mTvAddress to _tv_made. Search by id, not by field name, when changing the layout.
        target.mTvPrice = finder.castView(finder.findRequiredView(source, R.id.activity_commodity_detail_tv_money, "field 'mTvPrice'"), R.id.activity_commodity_detail_tv_money, "field 'mTvPrice'");
        target.mTvStandard = finder.castView(finder.findRequiredView(source, R.id.activity_commodity_detail_tv_standard, "field 'mTvStandard'"), R.id.activity_commodity_detail_tv_standard, "field 'mTvStandard'");
        target.mTvAddress = finder.castView(finder.findRequiredView(source, R.id.activity_commodity_detail_tv_made, "field 'mTvAddress'"), R.id.activity_commodity_detail_tv_made, "field 'mTvAddress'");
        target.mTvGrade = finder.castView(finder.findRequiredView(source, R.id.activity_commodity_detail_tv_grade, "field 'mTvGrade'"), R.id.activity_commodity_detail_tv_grade, "field 'mTvGrade'");
        target.mTvMethod = finder.castView(finder.findRequiredView(source, R.id.activity_commodity_detail_tv_method, "field 'mTvMethod'"), R.id.activity_commodity_detail_tv_method, "field 'mTvMethod'");
        target.mTvPeriod = finder.castView(finder.findRequiredView(source, R.id.activity_commodity_detail_tv_period, "field 'mTvPeriod'"), R.id.activity_commodity_detail_tv_period, "field 'mTvPeriod'");
        target.mTvCartAmount = finder.castView(finder.findRequiredView(source, R.id.activity_commodity_detail_tv_cart_amount, "field 'mTvCartAmount'"), R.id.activity_commodity_detail_tv_cart_amount, "field 'mTvCartAmount'");
        target.mTvCartHint = finder.castView(finder.findRequiredView(source, R.id.activity_commodity_detail_tv_cart_hint, "field 'mTvCartHint'"), R.id.activity_commodity_detail_tv_cart_hint, "field 'mTvCartHint'");
        // The pay view keeps a field as well as a listener because the activity sets and reads its
        // selected state to decide whether a tap submits an order.
        view = finder.findRequiredView(source, R.id.activity_commodity_detail_tv_pay, "field 'mTvPay' and method 'onClick'");
        target.mTvPay = finder.castView(view, R.id.activity_commodity_detail_tv_pay, "field 'mTvPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Only the filled cart icon gets a listener. Its empty counterpart mIvNoGoods, bound
        // below, has none, so taps on it are not handled here.
        view = finder.findRequiredView(source, R.id.activity_commodity_detail_iv_have_goods, "field 'mIvHaveGoods' and method 'onClick'");
        target.mIvHaveGoods = finder.castView(view, R.id.activity_commodity_detail_iv_have_goods, "field 'mIvHaveGoods'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvCartNum = finder.castView(finder.findRequiredView(source, R.id.activity_commodity_detail_tv_cart_num, "field 'mTvCartNum'"), R.id.activity_commodity_detail_tv_cart_num, "field 'mTvCartNum'");
        target.mIvNoGoods = finder.castView(finder.findRequiredView(source, R.id.activity_commodity_detail_iv_no_goods, "field 'mIvNoGoods'"), R.id.activity_commodity_detail_iv_no_goods, "field 'mIvNoGoods'");
        target.mTvSellOut = finder.castView(finder.findRequiredView(source, R.id.activity_commodity_detail_tv_sell_out, "field 'mTvSellOut'"), R.id.activity_commodity_detail_tv_sell_out, "field 'mTvSellOut'");
        view = finder.findRequiredView(source, R.id.activity_commodity_detail_tv_add_cart, "field 'mTvAddCart' and method 'onClick'");
        target.mTvAddCart = finder.castView(view, R.id.activity_commodity_detail_tv_add_cart, "field 'mTvAddCart'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // mIvSubEnable gets no listener; minus clicks are taken on the separate mLlSubEnable view
        // bound next.
        target.mIvSubEnable = finder.castView(finder.findRequiredView(source, R.id.activity_commodity_detail_iv_sub_enable, "field 'mIvSubEnable'"), R.id.activity_commodity_detail_iv_sub_enable, "field 'mIvSubEnable'");
        view = finder.findRequiredView(source, R.id.activity_commodity_detail_ll_sub_enable, "field 'mLlSubEnable' and method 'onClick'");
        target.mLlSubEnable = finder.castView(view, R.id.activity_commodity_detail_ll_sub_enable, "field 'mLlSubEnable'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvNum = finder.castView(finder.findRequiredView(source, R.id.activity_commodity_detail_tv_num, "field 'mTvNum'"), R.id.activity_commodity_detail_tv_num, "field 'mTvNum'");
        target.mIvAddEnable = finder.castView(finder.findRequiredView(source, R.id.activity_commodity_detail_iv_add_enable, "field 'mIvAddEnable'"), R.id.activity_commodity_detail_iv_add_enable, "field 'mIvAddEnable'");
        target.mIvAddDisable = finder.castView(finder.findRequiredView(source, R.id.activity_commodity_detail_iv_add_disable, "field 'mIvAddDisable'"), R.id.activity_commodity_detail_iv_add_disable, "field 'mIvAddDisable'");
        // As with minus, plus clicks go to the mLlAdd layout, while the enabled and disabled plus
        // images above are only toggled and read.
        view = finder.findRequiredView(source, R.id.activity_commodity_detail_ll_add, "field 'mLlAdd' and method 'onClick'");
        target.mLlAdd = finder.castView(view, R.id.activity_commodity_detail_ll_add, "field 'mLlAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlOperation = finder.castView(finder.findRequiredView(source, R.id.activity_commodity_detail_ll_operation, "field 'mLlOperation'"), R.id.activity_commodity_detail_ll_operation, "field 'mLlOperation'");
        target.mTvStoreName = finder.castView(finder.findRequiredView(source, R.id.activity_commodity_detail_tv_store_name, "field 'mTvStoreName'"), R.id.activity_commodity_detail_tv_store_name, "field 'mTvStoreName'");
        view = finder.findRequiredView(source, R.id.activity_commodity_detail_ll_clear_cart, "field 'mLlClearCart' and method 'onClick'");
        target.mLlClearCart = finder.castView(view, R.id.activity_commodity_detail_ll_clear_cart, "field 'mLlClearCart'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // mFLRoot's measured height is later used to place the cart panel, so this root must be
        // bound before the activity registers its layout listener on it.
        target.mFLRoot = finder.castView(finder.findRequiredView(source, R.id.activity_commodity_detail_fl_root, "field 'mFLRoot'"), R.id.activity_commodity_detail_fl_root, "field 'mFLRoot'");
        target.flShop = finder.castView(finder.findRequiredView(source, R.id.activity_commodity_detail_fl_cart_container, "field 'flShop'"), R.id.activity_commodity_detail_fl_cart_container, "field 'flShop'");
        target.rlParent = finder.castView(finder.findRequiredView(source, R.id.activity_commodity_detail_rl_parent, "field 'rlParent'"), R.id.activity_commodity_detail_rl_parent, "field 'rlParent'");
        target.mLlGoodsList = finder.castView(finder.findRequiredView(source, R.id.activity_commodity_detail_ll_goods_list, "field 'mLlGoodsList'"), R.id.activity_commodity_detail_ll_goods_list, "field 'mLlGoodsList'");
        target.mLlCart = finder.castView(finder.findRequiredView(source, R.id.activity_commodity_detail_ll_cart, "field 'mLlCart'"), R.id.activity_commodity_detail_ll_cart, "field 'mLlCart'");
        // The mask behind the open cart panel takes clicks, so a tap outside the panel closes it.
        view = finder.findRequiredView(source, R.id.activity_commodity_detail_ll_cart_mask, "field 'mLlCartMask' and method 'onClick'");
        target.mLlCartMask = finder.castView(view, R.id.activity_commodity_detail_ll_cart_mask, "field 'mLlCartMask'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Two scroll views are bound under different ids. mSlScroll is a plain ScrollView whose
        // height the activity sets by the number of cart rows; scrollView is of the custom
        // ScrollViewChange type.
        target.mSlScroll = finder.castView(finder.findRequiredView(source, R.id.activity_commodity_detail_sv_goods_view, "field 'mSlScroll'"), R.id.activity_commodity_detail_sv_goods_view, "field 'mSlScroll'");
        target.scrollView = finder.castView(finder.findRequiredView(source, R.id.activity_commodity_scrollview, "field 'scrollView'"), R.id.activity_commodity_scrollview, "field 'scrollView'");
        target.ivBack = finder.castView(finder.findRequiredView(source, R.id.activity_commodity_detail_iv_back, "field 'ivBack'"), R.id.activity_commodity_detail_iv_back, "field 'ivBack'");
    }

    /**
     * Nulls every field bind assigned, so the activity no longer holds its views after unbinding.
     * The click listeners set on the views themselves are not removed here.
     */
    @Override
    public void unbind(T target) {
        target.mLlBack = null;
        target.mVpImages = null;
        target.mTvName = null;
        target.mTvPrice = null;
        target.mTvStandard = null;
        target.mTvAddress = null;
        target.mTvGrade = null;
        target.mTvMethod = null;
        target.mTvPeriod = null;
        target.mTvCartAmount = null;
        target.mTvCartHint = null;
        target.mTvPay = null;
        target.mIvHaveGoods = null;
        target.mTvCartNum = null;
        target.mIvNoGoods = null;
        target.mTvSellOut = null;
        target.mTvAddCart = null;
        target.mIvSubEnable = null;
        target.mLlSubEnable = null;
        target.mTvNum = null;
        target.mIvAddEnable = null;
        target.mIvAddDisable = null;
        target.mLlAdd = null;
        target.mLlOperation = null;
        target.mTvStoreName = null;
        target.mLlClearCart = null;
        target.mFLRoot = null;
        target.flShop = null;
        target.rlParent = null;
        target.mLlGoodsList = null;
        target.mLlCart = null;
        target.mLlCartMask = null;
        target.mSlScroll = null;
        target.scrollView = null;
        target.ivBack = null;
    }
}
