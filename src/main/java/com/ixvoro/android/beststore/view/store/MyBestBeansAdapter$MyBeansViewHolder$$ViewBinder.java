/*
 * Wires the four text views of a bean record row into its holder, looking each up by id as a
 * required view and casting it into the matching field; unbind nulls all four so the holder drops
 * its view references.
 */
package com.ixvoro.android.beststore.view.store;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

// Generated code from Butter Knife. Do not modify!
public class MyBestBeansAdapter$MyBeansViewHolder$$ViewBinder<T extends MyBestBeansAdapter.MyBeansViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is the required variant, so a row layout missing any of these ids makes
    // binding fail rather than leaving a field null.
    view = finder.findRequiredView(source, R.id.view_my_beans_item_tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.view_my_beans_item_tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.view_my_beans_item_tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.view_my_beans_item_tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.view_my_beans_item_tv_reward, "field 'tvReward'");
    target.tvReward = finder.castView(view, R.id.view_my_beans_item_tv_reward, "field 'tvReward'");
    view = finder.findRequiredView(source, R.id.view_my_beans_item_tv_integral, "field 'tvIntegral'");
    target.tvIntegral = finder.castView(view, R.id.view_my_beans_item_tv_integral, "field 'tvIntegral'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvTime = null;
    target.tvReward = null;
    target.tvIntegral = null;
  }
}
