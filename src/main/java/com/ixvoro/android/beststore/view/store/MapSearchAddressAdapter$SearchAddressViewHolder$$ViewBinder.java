/*
 * Copies two views from an inflated search-address row into the holder's fields by id and clears
 * them again. bind looks up each id in source and casts it to the field's type, failing with the
 * quoted field name if the view is missing. unbind nulls both fields so the holder drops its
 * views.
 */
package com.ixvoro.android.beststore.view.store;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class MapSearchAddressAdapter$SearchAddressViewHolder$$ViewBinder<T extends MapSearchAddressAdapter.SearchAddressViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_search_address_item_layout_ll_detail, "field 'llDetail'");
        target.llDetail = finder.castView(view, R.id.view_search_address_item_layout_ll_detail, "field 'llDetail'");
        view = finder.findRequiredView(source, R.id.view_search_address_item_layout_tv_detail, "field 'tvDetail'");
        target.tvDetail = finder.castView(view, R.id.view_search_address_item_layout_tv_detail, "field 'tvDetail'");
    }

    @Override
    public void unbind(T target) {
        target.llDetail = null;
        target.tvDetail = null;
    }
}
