/*
 * Binds the address-form activity's views and click handlers to its layout, and releases the view
 * references again. bind() looks up each view by resource id, casts it to the field's type and
 * stores it on the target. For three views it also installs a debounced click listener that
 * forwards to the target's single onClick(View), which tells them apart by id. unbind() nulls the
 * same nine fields that bind() assigned.
 */
package com.ixvoro.android.beststore.view.my;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvoro.android.beststore.R;

public class NewRecAddressActivity$$ViewBinder<T extends NewRecAddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws if the id is absent from the source, and castView throws if the
   * view has the wrong type. The quoted string only names the binding so that such an error
   * message can point at the field or method involved.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.activity_new_rec_address_toolbar, "field 'toolbar'"), R.id.activity_new_rec_address_toolbar, "field 'toolbar'");
    target.mEtName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.activity_new_rec_address_et_name, "field 'mEtName'"), R.id.activity_new_rec_address_et_name, "field 'mEtName'");
    target.mEtPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.activity_new_rec_address_et_phone, "field 'mEtPhone'"), R.id.activity_new_rec_address_et_phone, "field 'mEtPhone'");
    target.mTvLocation = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_new_rec_address_tv_location, "field 'mTvLocation'"), R.id.activity_new_rec_address_tv_location, "field 'mTvLocation'");
    target.mEtAddressDetail = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.activity_new_rec_address_et_address_detail, "field 'mEtAddressDetail'"), R.id.activity_new_rec_address_et_address_detail, "field 'mEtAddressDetail'");
    // The shared local view is reused here so that one lookup both fills mTvConfirm and receives
    // the click listener.
    view = (View) finder.findRequiredView(source, R.id.activity_new_rec_address_tv_confirm, "field 'mTvConfirm' and method 'onClick'");
    target.mTvConfirm = (TextView) finder.castView(view, R.id.activity_new_rec_address_tv_confirm, "field 'mTvConfirm'");
    // DebouncingOnClickListener drops a second click that arrives right after the first. This
    // helps guard against submitting the address twice from a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.activity_new_rec_address_ll_delete, "field 'mLlDelete' and method 'onClick'");
    target.mLlDelete = (LinearLayout) finder.castView(view, R.id.activity_new_rec_address_ll_delete, "field 'mLlDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvErrorToast = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_new_rec_address_tv_error_toast, "field 'mTvErrorToast'"), R.id.activity_new_rec_address_tv_error_toast, "field 'mTvErrorToast'");
    target.mLlError = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.activity_new_rec_address_ll_error_layout, "field 'mLlError'"), R.id.activity_new_rec_address_ll_error_layout, "field 'mLlError'");
    // The locate row has a click handler but no field, so it is only looked up and wired, never
    // stored on the target.
    view = (View) finder.findRequiredView(source, R.id.activity_new_rec_address_ll_locate, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the field references are cleared. The click listeners set in bind() stay on the views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mEtName = null;
    target.mEtPhone = null;
    target.mTvLocation = null;
    target.mEtAddressDetail = null;
    target.mTvConfirm = null;
    target.mLlDelete = null;
    target.mTvErrorToast = null;
    target.mLlError = null;
  }
}
