package com.selvirel.fabian.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager adapter over the question pages. A bank holds many questions, so pages far from the
 * current one are removed and only their state is kept.
 */
public class ItemAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public ItemAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
