/*
 * Attaches ListFragment's list view and container layout from the fragment's inflated view,
 * looking each up by id and casting it to its field type, with a failure that names the field if
 * the view is absent; unbind clears both fields again.
 */
package com.ixvoro.android.beststore.view.store.ylx;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ixvoro.android.beststore.R;

public class ListFragment$$ViewBinder<T extends ListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.listView = finder.castView((View) finder.findRequiredView(source, R.id.layout_fragment_listview, "field 'listView'"),
                R.id.layout_fragment_listview, "field 'listView'");
        // The field name cntainer is used exactly as spelled in ListFragment, and the description
        // string repeats it for error messages.
        target.cntainer = finder.castView((View) finder.findRequiredView(source, R.id.layout_fragment_rl_container, "field 'cntainer'"),
                R.id.layout_fragment_rl_container, "field 'cntainer'");
    }

    @Override
    public void unbind(T target) {
        target.listView = null;
        target.cntainer = null;
    }
}
