/*
 * Turns a title-to-fragment map into a pager adapter: the constructor copies the map's keys and
 * values into two parallel lists in the map's iteration order, so page i shows the i-th fragment
 * under the i-th title. A null map gives an empty pager.
 */
package com.galveto.maitian.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MaitianFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> _fragments;
    private List<String> _titles;

    public MaitianFragmentPagerAdapter(FragmentManager fragmentManager, Map<String, Fragment> maps) {
        super(fragmentManager);
        Set<Map.Entry<String, Fragment>> entries = (maps == null ? new HashMap<String, Fragment>() : maps).entrySet();
        this._fragments = new ArrayList<Fragment>();
        this._titles = new ArrayList<String>();
        for (Map.Entry<String, Fragment> map : entries) {
            _titles.add(map.getKey());
            _fragments.add(map.getValue());
        }
    }
    @Override
    public Fragment getItem(int position) {
        return _fragments.get(position);
    }
    @Override
    public int getCount() {
        return _fragments.size();
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // Falls back to the superclass title when position is past the titles list; since both
        // lists are filled together, this only happens for out-of-range positions.
        return _titles != null && _titles.size() > position ? _titles.get(position) : super.getPageTitle(position);
    }
}
