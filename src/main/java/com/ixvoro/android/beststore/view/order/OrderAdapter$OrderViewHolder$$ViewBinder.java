/*
 * Connects an OrderAdapter.OrderViewHolder to its row layout through ButterKnife's ViewBinder
 * contract. bind looks up each view by id in source, casts it into the matching holder field and
 * attaches click listeners, and unbind clears those fields again. Every lookup goes through
 * findRequiredView, so a row layout missing any of these ids fails during bind instead of leaving
 * a null field behind. Four views forward their clicks to the holder's single onClick: the name
 * text, the cancel text, the go-pay text and the whole-order layout. onClick tells them apart by
 * view id.
 */
package com.ixvoro.android.beststore.view.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvoro.android.beststore.R;

/**
 * The type bound lets the binder write target's package-visible fields directly, so binder and
 * holder must stay in the same package.
 */
public class OrderAdapter$OrderViewHolder$$ViewBinder<T extends OrderAdapter.OrderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for the four lookups that need both a field and a listener, so each listener
    // must be attached before view is reassigned to the next lookup.
    View view;
    // The description string only feeds Finder's failure message, so it names both the field and
    // the method that depend on this id.
    view = finder.findRequiredView(source, R.id.view_order_item_layout_tv_name, "field 'mTvName' and method 'onClick'");
    target.mTvName = finder.castView(view, R.id.view_order_item_layout_tv_name, "field 'mTvName'");
    // Every listener here calls the same target.onClick, so a newly clickable view also needs a
    // case for its id in that method's switch, or its clicks do nothing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain fields take one findRequiredView plus castView; castView checks the view against the
    // field's declared type, so a layout view of the wrong class fails here with this description.
    target.mTvStatus = finder.castView(finder.findRequiredView(source, R.id.view_order_item_layout_tv_status, "field 'mTvStatus'"), R.id.view_order_item_layout_tv_status, "field 'mTvStatus'");
    target.mIvFirst = finder.castView(finder.findRequiredView(source, R.id.view_order_item_layout_iv_first, "field 'mIvFirst'"), R.id.view_order_item_layout_iv_first, "field 'mIvFirst'");
    target.mLlFirst = finder.castView(finder.findRequiredView(source, R.id.view_order_item_layout_ll_first, "field 'mLlFirst'"), R.id.view_order_item_layout_ll_first, "field 'mLlFirst'");
    target.mIvSecond = finder.castView(finder.findRequiredView(source, R.id.view_order_item_layout_iv_second, "field 'mIvSecond'"), R.id.view_order_item_layout_iv_second, "field 'mIvSecond'");
    target.mLlSecond = finder.castView(finder.findRequiredView(source, R.id.view_order_item_layout_ll_second, "field 'mLlSecond'"), R.id.view_order_item_layout_ll_second, "field 'mLlSecond'");
    target.mIvThird = finder.castView(finder.findRequiredView(source, R.id.view_order_item_layout_iv_third, "field 'mIvThird'"), R.id.view_order_item_layout_iv_third, "field 'mIvThird'");
    target.mLlThird = finder.castView(finder.findRequiredView(source, R.id.view_order_item_layout_ll_third, "field 'mLlThird'"), R.id.view_order_item_layout_ll_third, "field 'mLlThird'");
    target.mTvEllipsis = finder.castView(finder.findRequiredView(source, R.id.view_order_item_layout_tv_ellipsis, "field 'mTvEllipsis'"), R.id.view_order_item_layout_tv_ellipsis, "field 'mTvEllipsis'");
    target.mLlOrderImgs = finder.castView(finder.findRequiredView(source, R.id.view_order_item_layout_ll_order_imgs, "field 'mLlOrderImgs'"), R.id.view_order_item_layout_ll_order_imgs, "field 'mLlOrderImgs'");
    target.mTvCount = finder.castView(finder.findRequiredView(source, R.id.view_order_item_layout_tv_count, "field 'mTvCount'"), R.id.view_order_item_layout_tv_count, "field 'mTvCount'");
    target.mTvTotalPrice = finder.castView(finder.findRequiredView(source, R.id.view_order_item_layout_tv_total_price, "field 'mTvTotalPrice'"), R.id.view_order_item_layout_tv_total_price, "field 'mTvTotalPrice'");
    target.mTvOrderTime = finder.castView(finder.findRequiredView(source, R.id.view_order_item_layout_tv_order_time, "field 'mTvOrderTime'"), R.id.view_order_item_layout_tv_order_time, "field 'mTvOrderTime'");
    view = finder.findRequiredView(source, R.id.view_order_item_layout_tv_cancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = finder.castView(view, R.id.view_order_item_layout_tv_cancel, "field 'mTvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_order_item_layout_tv_go_pay, "field 'mTvGoPay' and method 'onClick'");
    target.mTvGoPay = finder.castView(view, R.id.view_order_item_layout_tv_go_pay, "field 'mTvGoPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three ids use the view_order_item_ prefix rather than view_order_item_layout_, and
    // must match the layout exactly as spelled.
    target.mTvGlobalGood = finder.castView(finder.findRequiredView(source, R.id.view_order_item_tv_global_good, "field 'mTvGlobalGood'"), R.id.view_order_item_tv_global_good, "field 'mTvGlobalGood'");
    target.mTvHomeDelivery = finder.castView(finder.findRequiredView(source, R.id.view_order_item_tv_home_delivery, "field 'mTvHomeDelivery'"), R.id.view_order_item_tv_home_delivery, "field 'mTvHomeDelivery'");
    target.mTvProfessionalCare = finder.castView(finder.findRequiredView(source, R.id.view_order_item_tv_professional_care, "field 'mTvProfessionalCare'"), R.id.view_order_item_tv_professional_care, "field 'mTvProfessionalCare'");
    target.ivRight = finder.castView(finder.findRequiredView(source, R.id.view_order_item_layout_iv_right, "field 'ivRight'"), R.id.view_order_item_layout_iv_right, "field 'ivRight'");
    // The whole-order layout gets a listener but no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.view_order_item_layout_ll_order, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, so the holder stops referencing the row's views; the click
    // listeners stay attached to the views themselves.
    target.mTvName = null;
    target.mTvStatus = null;
    target.mIvFirst = null;
    target.mLlFirst = null;
    target.mIvSecond = null;
    target.mLlSecond = null;
    target.mIvThird = null;
    target.mLlThird = null;
    target.mTvEllipsis = null;
    target.mLlOrderImgs = null;
    target.mTvCount = null;
    target.mTvTotalPrice = null;
    target.mTvOrderTime = null;
    target.mTvCancel = null;
    target.mTvGoPay = null;
    target.mTvGlobalGood = null;
    target.mTvHomeDelivery = null;
    target.mTvProfessionalCare = null;
    target.ivRight = null;
  }
}
