/*
 * Finds the single address text view in a nearby-place row and stores it in the holder's tvAddress
 * field. bind throws if the row lacks that id, and unbind sets the field back to null.
 */
package com.ixvoro.android.beststore.view.store;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class ChooseRecAddressActivity$NearAddrViewHolder$$ViewBinder<T extends ChooseRecAddressActivity.NearAddrViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_close_address_item_layout_tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.view_close_address_item_layout_tv_address, "field 'tvAddress'");
  }

  @Override
  public void unbind(T target) {
    target.tvAddress = null;
  }
}
