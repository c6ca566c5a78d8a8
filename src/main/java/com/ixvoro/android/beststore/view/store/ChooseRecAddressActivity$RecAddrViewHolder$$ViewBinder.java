/*
 * Fills a saved-address row holder with its six views. bind finds each one by id inside the
 * inflated row, casts it to the field's type and stores it, and unbind sets all six fields back to
 * null. Every lookup is required, so a row layout lacking any of these ids makes bind throw before
 * the remaining fields are set.
 */
package com.ixvoro.android.beststore.view.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class ChooseRecAddressActivity$RecAddrViewHolder$$ViewBinder<T extends ChooseRecAddressActivity.RecAddrViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // llEdit is bound even though RecAddrViewHolder.bind hides it on this screen.
    view = finder.findRequiredView(source, R.id.view_address_item_layout_ll_edit, "field 'llEdit'");
    target.llEdit = finder.castView(view, R.id.view_address_item_layout_ll_edit, "field 'llEdit'");
    view = finder.findRequiredView(source, R.id.view_address_item_layout_tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.view_address_item_layout_tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.view_address_item_layout_tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.view_address_item_layout_tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.view_address_item_layout_tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.view_address_item_layout_tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.view_address_item_layout_iv_selected, "field 'ivSelect'");
    target.ivSelect = finder.castView(view, R.id.view_address_item_layout_iv_selected, "field 'ivSelect'");
    // vDivider is declared as a plain View, so the found view is stored as it is, with no cast.
    view = finder.findRequiredView(source, R.id.view_address_item_layout_v_divider, "field 'vDivider'");
    target.vDivider = view;
  }

  @Override
  public void unbind(T target) {
    target.llEdit = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.ivSelect = null;
    target.vDivider = null;
  }
}
