/*
 * Connects an AddressAdapter.AddressViewHolder to its row views. bind finds each required view by
 * id in source, casts it to the field's type and stores it. It then attaches debounced click
 * listeners that call choose() for the whole row and editAddress() for the edit control. unbind
 * nulls the seven bound fields but leaves the listeners on the views.
 */
package com.ixvoro.android.beststore.view.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvoro.android.beststore.R;

public class AddressAdapter$AddressViewHolder$$ViewBinder<T extends AddressAdapter.AddressViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.view_address_item_layout_tv_name, "field 'tvName'"), R.id.view_address_item_layout_tv_name, "field 'tvName'");
    target.tvPhone = finder.castView((View) finder.findRequiredView(source, R.id.view_address_item_layout_tv_phone, "field 'tvPhone'"), R.id.view_address_item_layout_tv_phone, "field 'tvPhone'");
    target.tvAddress = finder.castView((View) finder.findRequiredView(source, R.id.view_address_item_layout_tv_address, "field 'tvAddress'"), R.id.view_address_item_layout_tv_address, "field 'tvAddress'");
    // The divider is a plain View, so it is stored without a cast.
    target.vDivider = (View) finder.findRequiredView(source, R.id.view_address_item_layout_v_divider, "field 'vDivider'");
    target.ivSelected = finder.castView((View) finder.findRequiredView(source, R.id.view_address_item_layout_iv_selected, "field 'ivSelected'"), R.id.view_address_item_layout_iv_selected, "field 'ivSelected'");
    target.llAddress = finder.castView((View) finder.findRequiredView(source, R.id.view_address_item_layout_ll_address, "field 'llAddress'"), R.id.view_address_item_layout_ll_address, "field 'llAddress'");
    View view;
    // One lookup serves both the llItem field and the choose click, so the listener lands on that
    // same view. The description names both uses and goes into the error raised when the id is
    // missing from the row.
    view = (View) finder.findRequiredView(source, R.id.view_address_item_layout_ll_item, "field 'llItem' and method 'choose'");
    target.llItem = finder.castView(view, R.id.view_address_item_layout_ll_item, "field 'llItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choose();
      }
    });
    // The edit control has no field, so only its listener is set and unbind has nothing to clear
    // for it.
    view = (View) finder.findRequiredView(source, R.id.view_address_item_layout_ll_edit, "method 'editAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editAddress();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.vDivider = null;
    target.ivSelected = null;
    target.llAddress = null;
    target.llItem = null;
  }
}
