/*
 * Binds ModifyPasswordActivity's eight views to its fields and connects only the submit button to
 * the activity's submit method. The two eye icons and their parent layouts are bound as plain
 * fields with no listener here. The activity attaches its own click handling to the parent layouts
 * in initViews. unbind nulls all eight fields.
 */
package com.ixvoro.android.beststore.view.user.password;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvoro.android.beststore.R;

public class ModifyPasswordActivity$$ViewBinder<T extends com.ixvoro.android.beststore.view.user.password.ModifyPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup. It only matters for the submit button, which gets a
    // listener right after its cast.
    View view;
    view = finder.findRequiredView(source, R.id.activity_modify_password_toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.activity_modify_password_toolbar, "field 'toolbar'");
    // mEtOriginalCode holds the current password and mEtNewCode the new one. submit reads both.
    view = finder.findRequiredView(source, R.id.activity_modify_password_et_original_code, "field 'mEtOriginalCode'");
    target.mEtOriginalCode = (EditText) finder.castView(view, R.id.activity_modify_password_et_original_code, "field 'mEtOriginalCode'");
    view = finder.findRequiredView(source, R.id.activity_modify_password_et_new_code, "field 'mEtNewCode'");
    target.mEtNewCode = (EditText) finder.castView(view, R.id.activity_modify_password_et_new_code, "field 'mEtNewCode'");
    // The description names both the field and the submit method, so a missing id reports both
    // uses.
    view = finder.findRequiredView(source, R.id.activity_modify_password_btn_submit, "field 'mBtnSubmit' and method 'submit'");
    target.mBtnSubmit = (TextView) finder.castView(view, R.id.activity_modify_password_btn_submit, "field 'mBtnSubmit'");
    // Rapid repeat taps are ignored. The tapped view is not passed on, because submit takes no
    // argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.submit();
      }
    });
    // No listener is attached to either icon. Taps reach the activity through the two parent
    // layouts bound below.
    view = finder.findRequiredView(source, R.id.activity_modify_password_iv_eye, "field 'mIvEye'");
    target.mIvEye = (ImageView) finder.castView(view, R.id.activity_modify_password_iv_eye, "field 'mIvEye'");
    view = finder.findRequiredView(source, R.id.activity_modify_password_iv_oldeye, "field 'mIvOldeye'");
    target.mIvOldeye = (ImageView) finder.castView(view, R.id.activity_modify_password_iv_oldeye, "field 'mIvOldeye'");
    // These parent layouts only need to exist here. initViews sets the activity as their click
    // listener.
    view = finder.findRequiredView(source, R.id.activity_modify_password_ll_eye_parent, "field 'llEyeParent'");
    target.llEyeParent = (LinearLayout) finder.castView(view, R.id.activity_modify_password_ll_eye_parent, "field 'llEyeParent'");
    view = finder.findRequiredView(source, R.id.activity_modify_password_ll_oldeye_parent, "field 'llOldeyeParent'");
    target.llOldeyeParent = (LinearLayout) finder.castView(view, R.id.activity_modify_password_ll_oldeye_parent, "field 'llOldeyeParent'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the activity must not use these fields, because they are null.
    target.toolbar = null;
    target.mEtOriginalCode = null;
    target.mEtNewCode = null;
    target.mBtnSubmit = null;
    target.mIvEye = null;
    target.mIvOldeye = null;
    target.llEyeParent = null;
    target.llOldeyeParent = null;
  }
}
