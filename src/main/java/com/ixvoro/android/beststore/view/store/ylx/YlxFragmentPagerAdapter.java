/*
 * Serves a replaceable list of ListFragment pages to a ViewPager, and makes the pager rebuild
 * every page whenever setFragments swaps the list.
 */
package com.ixvoro.android.beststore.view.store.ylx;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class YlxFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<ListFragment> fragments;

    public YlxFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<ListFragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return (fragments == null || fragments.isEmpty()) ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting each page as gone makes notifyDataSetChanged destroy and recreate all pages,
        // so a new list appears even where positions match.
        return POSITION_NONE;
    }
}
