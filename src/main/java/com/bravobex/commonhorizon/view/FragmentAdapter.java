/*
 * Pager adapter that serves a fixed fragment list and titles each page from the ShareType at the
 * same position. Because of this, fragments and shareTypes must be in the same order, and
 * shareTypes must be at least as long as fragments.
 */
package com.bravobex.commonhorizon.view;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bravobex.album.bean.ShareType;

import java.util.List;

public class FragmentAdapter extends FragmentStatePagerAdapter {
    private Context context;

    public List<Fragment> fragments;
    private List<ShareType> shareTypes;

    public FragmentAdapter(Context context, FragmentManager fm, List<Fragment> fragments, List<ShareType> shareTypes) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.shareTypes = shareTypes;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    /**
     * The empty body skips the base adapter's removal of the page's fragment, so fragments stay in
     * the fragment manager after their pages scroll out of range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Picks nameCN only when the locale country is exactly CN. Any other country, for example
        // TW or US, gets name.
        String country = context.getResources().getConfiguration().locale.getCountry();
        if (country.equals("CN")) {
            return shareTypes.get(position).getNameCN();
        } else {
            return shareTypes.get(position).getName();
        }
    }
}
