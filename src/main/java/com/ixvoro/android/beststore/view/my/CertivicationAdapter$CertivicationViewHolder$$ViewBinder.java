/*
 * Binds the eight views of one credential row into a CertivicationViewHolder by id. Six are cast
 * to their declared widget types, and itemView and viewShow are assigned as plain Views. unbind
 * clears all eight fields.
 */
package com.ixvoro.android.beststore.view.my;

import android.view.View;

import com.ixvoro.android.beststore.R;

public class CertivicationAdapter$CertivicationViewHolder$$ViewBinder<T extends com.ixvoro.android.beststore.view.my.CertivicationAdapter.CertivicationViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_over_sea_certivication_layout_tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.view_over_sea_certivication_layout_tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.view_over_sea_certivication_layout_tv_authIdCardNum, "field 'tvAuthIdCardNum'");
    target.tvAuthIdCardNum = finder.castView(view, R.id.view_over_sea_certivication_layout_tv_authIdCardNum, "field 'tvAuthIdCardNum'");
    view = finder.findRequiredView(source, R.id.view_over_sea_certivication_layout_ll_item, "field 'llItem'");
    target.llItem = finder.castView(view, R.id.view_over_sea_certivication_layout_ll_item, "field 'llItem'");
    view = finder.findRequiredView(source, R.id.view_over_sea_certivication_layout_iv_selected, "field 'ivSelected'");
    target.ivSelected = finder.castView(view, R.id.view_over_sea_certivication_layout_iv_selected, "field 'ivSelected'");
    // This id begins with "vview". It must match the @Bind on llEdit and the case label in the
    // holder's click switch, or the edit click stops routing.
    view = finder.findRequiredView(source, R.id.vview_over_sea_certivication_layout_ll_edit, "field 'llEdit'");
    target.llEdit = finder.castView(view, R.id.vview_over_sea_certivication_layout_ll_edit, "field 'llEdit'");
    view = finder.findRequiredView(source, R.id.view_over_sea_certivication_layout_ll_address, "field 'llAddress'");
    target.llAddress = finder.castView(view, R.id.view_over_sea_certivication_layout_ll_address, "field 'llAddress'");
    view = finder.findRequiredView(source, R.id.view_over_sea_certivication_item_view, "field 'itemView'");
    // No cast is needed because the field is a plain View. This is the holder's own itemView
    // field, which hides RecyclerView.ViewHolder's itemView, not the row's root view.
    target.itemView = view;
    view = finder.findRequiredView(source, R.id.view_over_sea_certivication_item_view_show, "field 'viewShow'");
    target.viewShow = view;
  }

  /**
   * Nulls every field set in bind, including the two plain View fields.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvAuthIdCardNum = null;
    target.llItem = null;
    target.ivSelected = null;
    target.llEdit = null;
    target.llAddress = null;
    target.itemView = null;
    target.viewShow = null;
  }
}
