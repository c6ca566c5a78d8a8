/*
 * Wires the views of a ModifyNickNameActivity to its four annotated fields through ButterKnife.
 * bind looks up each view by resource id in the source and casts it into the matching field.
 * unbind clears the same fields so the activity stops holding the views.
 */
package com.ixvoro.android.beststore.view.my;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class ModifyNickNameActivity$$ViewBinder<T extends ModifyNickNameActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted field description if the id is absent from
   * the layout, so all four fields are non-null once bind returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_nick_name_tv, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.activity_nick_name_tv, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.activity_personal_toolbar, "field 'nickToolbar'");
    target.nickToolbar = finder.castView(view, R.id.activity_personal_toolbar, "field 'nickToolbar'");
    view = finder.findRequiredView(source, R.id.activity_nick_name_edit, "field 'etNickName'");
    target.etNickName = finder.castView(view, R.id.activity_nick_name_edit, "field 'etNickName'");
    view = finder.findRequiredView(source, R.id.activity_modity_nick_iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.activity_modity_nick_iv_clear, "field 'ivClear'");
  }

  @Override public void unbind(T target) {
    target.tvNickName = null;
    target.nickToolbar = null;
    target.etNickName = null;
    target.ivClear = null;
  }
}
