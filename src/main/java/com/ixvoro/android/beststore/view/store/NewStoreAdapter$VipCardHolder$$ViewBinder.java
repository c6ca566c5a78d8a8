/*
 * Wires the member card row: bind resolves sixteen views by id from the inflated layout and casts
 * each into the matching VipCardHolder field, and unbind nulls the same sixteen fields. The
 * holder's constructor runs this before it builds the payment code widget and registers click
 * listeners, so every field it touches is already set by then.
 */
package com.ixvoro.android.beststore.view.store;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class NewStoreAdapter$VipCardHolder$$ViewBinder<T extends NewStoreAdapter.VipCardHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView/castView pair fails with an error naming the field if the id is absent
   * or the view has an unexpected type, so a layout change that drops or retypes one of these
   * views breaks card creation.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_isLogin, "field 'rlIsLogin'");
    target.rlIsLogin = finder.castView(view, R.id.rl_isLogin, "field 'rlIsLogin'");
    // rlCardBelow's layout params are later cast to RelativeLayout.LayoutParams and its top margin
    // animated, so this panel's parent in the layout has to stay a RelativeLayout.
    view = finder.findRequiredView(source, R.id.rl_main_membership_card_below, "field 'rlCardBelow'");
    target.rlCardBelow = finder.castView(view, R.id.rl_main_membership_card_below, "field 'rlCardBelow'");
    view = finder.findRequiredView(source, R.id.rl_main_membership_card, "field 'rlVipCard'");
    target.rlVipCard = finder.castView(view, R.id.rl_main_membership_card, "field 'rlVipCard'");
    view = finder.findRequiredView(source, R.id.ll_retract, "field 'llRetract'");
    target.llRetract = finder.castView(view, R.id.ll_retract, "field 'llRetract'");
    view = finder.findRequiredView(source, R.id.tv_open_vipcard, "field 'tvOpenViewCard'");
    target.tvOpenViewCard = finder.castView(view, R.id.tv_open_vipcard, "field 'tvOpenViewCard'");
    view = finder.findRequiredView(source, R.id.iv_open_img, "field 'ivOpenImg'");
    target.ivOpenImg = finder.castView(view, R.id.iv_open_img, "field 'ivOpenImg'");
    // ivPay and tvPay are handed to the payment code widget right after binding, so these two
    // lookups must succeed before that widget can be created.
    view = finder.findRequiredView(source, R.id.iv_payment_code, "field 'ivPay'");
    target.ivPay = finder.castView(view, R.id.iv_payment_code, "field 'ivPay'");
    view = finder.findRequiredView(source, R.id.tv_payment_code, "field 'tvPay'");
    target.tvPay = finder.castView(view, R.id.tv_payment_code, "field 'tvPay'");
    view = finder.findRequiredView(source, R.id.new_store_vipcard_item_layout_tv_register, "field 'tvRegister'");
    target.tvRegister = finder.castView(view, R.id.new_store_vipcard_item_layout_tv_register, "field 'tvRegister'");
    view = finder.findRequiredView(source, R.id.new_store_vipcard_item_layout_tv_login, "field 'tvLogin'");
    target.tvLogin = finder.castView(view, R.id.new_store_vipcard_item_layout_tv_login, "field 'tvLogin'");
    view = finder.findRequiredView(source, R.id.new_store_vipcard_item_layout_ll_vip_details, "field 'llVipDetails'");
    target.llVipDetails = finder.castView(view, R.id.new_store_vipcard_item_layout_ll_vip_details, "field 'llVipDetails'");
    view = finder.findRequiredView(source, R.id.new_store_vipcard_item_layout_ll_beans, "field 'llBeans'");
    target.llBeans = finder.castView(view, R.id.new_store_vipcard_item_layout_ll_beans, "field 'llBeans'");
    view = finder.findRequiredView(source, R.id.new_store_vipcard_itme_layout_rpb, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.new_store_vipcard_itme_layout_rpb, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.new_store_vipcard_item_layout_ll_progress, "field 'llProgress'");
    target.llProgress = finder.castView(view, R.id.new_store_vipcard_item_layout_ll_progress, "field 'llProgress'");
    view = finder.findRequiredView(source, R.id.new_store_vipcard_item_layout_tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.new_store_vipcard_item_layout_tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.new_store_vipcard_item_layout_tv_rank, "field 'tvRank'");
    target.tvRank = finder.castView(view, R.id.new_store_vipcard_item_layout_tv_rank, "field 'tvRank'");
  }

  /**
   * Clears exactly the fields set in bind, in the same order, so a field added to one method needs
   * the matching line in the other.
   */
  @Override public void unbind(T target) {
    target.rlIsLogin = null;
    target.rlCardBelow = null;
    target.rlVipCard = null;
    target.llRetract = null;
    target.tvOpenViewCard = null;
    target.ivOpenImg = null;
    target.ivPay = null;
    target.tvPay = null;
    target.tvRegister = null;
    target.tvLogin = null;
    target.llVipDetails = null;
    target.llBeans = null;
    target.progressBar = null;
    target.llProgress = null;
    target.tvNumber = null;
    target.tvRank = null;
  }
}
