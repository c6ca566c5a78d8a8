/*
 * Binds FourItemViewHolder's two line views, image and label from one indicator item view using
 * the invoice-gallery ids, and nulls them on unbind. The two lines are plain View fields, so they
 * are assigned with a direct cast. The image and text go through castView, which checks their type
 * against the field and names the field on a mismatch.
 */
package com.ixvoro.android.beststore.view.store.ylx;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class YlxArrivalSettingAdapter$FourItemViewHolder$$ViewBinder<T extends YlxArrivalSettingAdapter.FourItemViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.leftLine = (View) finder.findRequiredView(source,
                R.id.view_my_order_invoice_gallery_list_item_left_line, "field 'leftLine'");
        target.image = finder.castView((View) finder.findRequiredView(source,
                R.id.view_my_order_invoice_gallery_list_item_image, "field 'image'"),
                R.id.view_my_order_invoice_gallery_list_item_image, "field 'image'");
        target.rightLine = (View) finder.findRequiredView(source,
                R.id.view_my_order_invoice_gallery_list_item_right_line, "field 'rightLine'");
        target.text = finder.castView((View) finder.findRequiredView(source,
                R.id.view_my_order_invoice_gallery_list_item_text, "field 'text'"),
                R.id.view_my_order_invoice_gallery_list_item_text, "field 'text'");
    }

    @Override
    public void unbind(T target) {
        target.leftLine = null;
        target.image = null;
        target.rightLine = null;
        target.text = null;
    }
}
