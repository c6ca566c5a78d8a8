/*
 * Connects the seven annotated views of a MyFragment to its fields via ButterKnife. bind resolves
 * each id against the inflated view passed as source and casts it to the field type. unbind sets
 * every one of those fields back to null.
 */
package com.ixvoro.android.beststore.view.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView rejects a missing id and castView rejects a view of the wrong class, each
   * naming the quoted field. A layout change that drops or retypes one of these views therefore
   * fails at bind time rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_my_nick_name_iv, "field 'ivNickName'");
    target.ivNickName = finder.castView(view, R.id.fragment_my_nick_name_iv, "field 'ivNickName'");
    view = finder.findRequiredView(source, R.id.fragment_my_nick_name_tv, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.fragment_my_nick_name_tv, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.fragment_shipp_address_layout, "field 'rlShippAddress'");
    target.rlShippAddress = finder.castView(view, R.id.fragment_shipp_address_layout, "field 'rlShippAddress'");
    view = finder.findRequiredView(source, R.id.fragment_my_help_center_layout, "field 'rlHelpCenter'");
    target.rlHelpCenter = finder.castView(view, R.id.fragment_my_help_center_layout, "field 'rlHelpCenter'");
    view = finder.findRequiredView(source, R.id.fragment_my_about_baishi_layout, "field 'rlAboutBaiShi'");
    target.rlAboutBaiShi = finder.castView(view, R.id.fragment_my_about_baishi_layout, "field 'rlAboutBaiShi'");
    view = finder.findRequiredView(source, R.id.fragment_new_my_iv_right, "field 'mIvRight'");
    target.mIvRight = finder.castView(view, R.id.fragment_new_my_iv_right, "field 'mIvRight'");
    view = finder.findRequiredView(source, R.id.fragment_new_my_ll_certification, "field 'llCertification'");
    target.llCertification = finder.castView(view, R.id.fragment_new_my_ll_certification, "field 'llCertification'");
  }

  /**
   * The nulls written here are what MyFragment's user-info callbacks test for, so they skip UI
   * updates after the view is torn down.
   */
  @Override public void unbind(T target) {
    target.ivNickName = null;
    target.tvNickName = null;
    target.rlShippAddress = null;
    target.rlHelpCenter = null;
    target.rlAboutBaiShi = null;
    target.mIvRight = null;
    target.llCertification = null;
  }
}
