/*
 * Attaches debounced click handlers to the four service cards of a StoreAdapter.ServiceViewHolder,
 * each calling one holder method: the more card calls test, send-home calls goToStore,
 * more-service calls moreService and ylx calls ylxService. No fields are bound, so the holder
 * keeps no view references from this step.
 */
package com.ixvoro.android.beststore.view.store;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvoro.android.beststore.R;

public class StoreAdapter$ServiceViewHolder$$ViewBinder<T extends StoreAdapter.ServiceViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_store_list_service_layout_cardview_more, "method 'test'");
    // A second tap that arrives before the first has been handled is dropped. So one tap opens one
    // screen or starts one store lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.test();
      }
    });
    view = finder.findRequiredView(source, R.id.view_store_list_service_layout_cardview_send_home, "method 'goToStore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.goToStore();
      }
    });
    view = finder.findRequiredView(source, R.id.view_store_list_service_layout_cardview_more_service, "method 'moreService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.moreService();
      }
    });
    view = finder.findRequiredView(source, R.id.view_store_list_service_layout_cardview_ylx, "method 'ylxService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.ylxService();
      }
    });
  }

  /**
   * Empty because only listeners were set. They stay attached to the views.
   */
  @Override public void unbind(T target) {
  }
}
