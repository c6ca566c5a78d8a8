/*
 * Fills every view field of the SKU row holder from the inflated item layout; ButterKnife.bind in
 * the holder's constructor leads here. Each field takes two steps. First the finder locates the
 * required view by id, using the quoted field name in its error if the id is absent. Then castView
 * turns it into the field's declared type. unbind nulls the same nineteen fields that bind sets,
 * so the holder stops referring to the row's views once it is unbound.
 */
package com.ixvoro.android.beststore.view.store.oversea;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

/**
 * The type bound lets this binder serve the holder or any subclass of it, since it touches only
 * fields declared on the holder.
 */
public class OverSeaCartAdapter$OverSeaCartViewHolder$$ViewBinder<T extends OverSeaCartAdapter.OverSeaCartViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every id must resolve inside source, the holder's root view. The quoted string only labels
    // the error raised when a view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.view_over_sea_item_cb_selecte, "field 'cbSelecte'");
    target.cbSelecte = finder.castView(view, R.id.view_over_sea_item_cb_selecte, "field 'cbSelecte'");
    view = finder.findRequiredView(source, R.id.view_over_sea_item_iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.view_over_sea_item_iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.view_over_sea_item_iv_already_laid, "field 'ivAlreadLaid'");
    target.ivAlreadLaid = finder.castView(view, R.id.view_over_sea_item_iv_already_laid, "field 'ivAlreadLaid'");
    view = finder.findRequiredView(source, R.id.view_over_sea_item_iv_floridian, "field 'ivFloridian'");
    target.ivFloridian = finder.castView(view, R.id.view_over_sea_item_iv_floridian, "field 'ivFloridian'");
    view = finder.findRequiredView(source, R.id.view_over_sea_item_tv_shop_name, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.view_over_sea_item_tv_shop_name, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.view_over_sea_item_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.view_over_sea_item_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.view_over_sea_item_taxes, "field 'tvTaxes'");
    target.tvTaxes = finder.castView(view, R.id.view_over_sea_item_taxes, "field 'tvTaxes'");
    view = finder.findRequiredView(source, R.id.view_over_sea_item_iv_sub_enable, "field 'ivSubEnable'");
    target.ivSubEnable = finder.castView(view, R.id.view_over_sea_item_iv_sub_enable, "field 'ivSubEnable'");
    view = finder.findRequiredView(source, R.id.view_over_sea_item_iv_sub_noEnable, "field 'ivSubNoEnable'");
    target.ivSubNoEnable = finder.castView(view, R.id.view_over_sea_item_iv_sub_noEnable, "field 'ivSubNoEnable'");
    view = finder.findRequiredView(source, R.id.view_over_sea_item_ll_sub, "field 'llSub'");
    target.llSub = finder.castView(view, R.id.view_over_sea_item_ll_sub, "field 'llSub'");
    view = finder.findRequiredView(source, R.id.view_over_sea_item_tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.view_over_sea_item_tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.view_over_sea_item_iv_add_enable, "field 'ivAddEnable'");
    target.ivAddEnable = finder.castView(view, R.id.view_over_sea_item_iv_add_enable, "field 'ivAddEnable'");
    view = finder.findRequiredView(source, R.id.view_over_sea_item_iv_add_disable, "field 'ivAddDisable'");
    target.ivAddDisable = finder.castView(view, R.id.view_over_sea_item_iv_add_disable, "field 'ivAddDisable'");
    view = finder.findRequiredView(source, R.id.view_over_sea_item_ll_add, "field 'llAdd'");
    target.llAdd = finder.castView(view, R.id.view_over_sea_item_ll_add, "field 'llAdd'");
    view = finder.findRequiredView(source, R.id.view_over_sea_cart_item_ll_container, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.view_over_sea_cart_item_ll_container, "field 'llContainer'");
    view = finder.findRequiredView(source, R.id.view_over_sea_cart_item_ll_parent, "field 'llParent'");
    target.llParent = finder.castView(view, R.id.view_over_sea_cart_item_ll_parent, "field 'llParent'");
    view = finder.findRequiredView(source, R.id.view_over_sea_cart_item_ll_checkbox, "field 'llCheckBox'");
    target.llCheckBox = finder.castView(view, R.id.view_over_sea_cart_item_ll_checkbox, "field 'llCheckBox'");
    // itemView and viewShow are plain View fields, so the found view is assigned without castView.
    // This itemView is the holder's own field, found by its own id, and it hides the itemView
    // declared by RecyclerView.ViewHolder.
    view = finder.findRequiredView(source, R.id.view_over_sea_cart_item_view, "field 'itemView'");
    target.itemView = view;
    view = finder.findRequiredView(source, R.id.view_over_sea_cart_item_view_show, "field 'viewShow'");
    target.viewShow = view;
  }

  /**
   * Nulls exactly the fields bind set, in the same order; the holder's other state, such as its
   * bound model, is left as it is.
   */
  @Override
  public void unbind(T target) {
    target.cbSelecte = null;
    target.ivIcon = null;
    target.ivAlreadLaid = null;
    target.ivFloridian = null;
    target.tvShopName = null;
    target.tvPrice = null;
    target.tvTaxes = null;
    target.ivSubEnable = null;
    target.ivSubNoEnable = null;
    target.llSub = null;
    target.tvCount = null;
    target.ivAddEnable = null;
    target.ivAddDisable = null;
    target.llAdd = null;
    target.llContainer = null;
    target.llParent = null;
    target.llCheckBox = null;
    target.itemView = null;
    target.viewShow = null;
  }
}
