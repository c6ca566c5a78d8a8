/*
 * Finds each of the six views of FundStoreDialog by id in the given source and writes it straight
 * into the matching field of the target, then clears those fields again on unbind. ButterKnife
 * calls bind with a Finder that knows how to search the source. findRequiredView reports the
 * quoted field description when an id is absent, so a layout missing any of these ids stops
 * binding instead of leaving a field null.
 */
package com.ixvoro.android.beststore.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class FundStoreDialog$$ViewBinder<T extends FundStoreDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // castView casts the found view to the field's type and reports the same id and
        // description if the view in the layout is of another type, for example an ImageView under
        // fund_store_dialog_tv_title.
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fund_store_dialog_tv_title, "field 'tvTitle'"), R.id.fund_store_dialog_tv_title, "field 'tvTitle'");
        target.tvStoreName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fund_store_dialog_tv_store_name, "field 'tvStoreName'"), R.id.fund_store_dialog_tv_store_name, "field 'tvStoreName'");
        target.tvAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fund_store_dialog_tv_address, "field 'tvAddress'"), R.id.fund_store_dialog_tv_address, "field 'tvAddress'");
        target.tvPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fund_store_dialog_tv_phone, "field 'tvPhone'"), R.id.fund_store_dialog_tv_phone, "field 'tvPhone'");
        target.tvBtnConfirm = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fund_store_dialog_tv_btn_confirm, "field 'tvBtnConfirm'"), R.id.fund_store_dialog_tv_btn_confirm, "field 'tvBtnConfirm'");
        target.ivClose = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.fund_store_dialog_iv_close, "field 'ivClose'"), R.id.fund_store_dialog_iv_close, "field 'ivClose'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the target's references to the old view tree; the fields
        // must not be used again until the next bind.
        target.tvTitle = null;
        target.tvStoreName = null;
        target.tvAddress = null;
        target.tvPhone = null;
        target.tvBtnConfirm = null;
        target.ivClose = null;
    }
}
