/*
 * Serves pages from a fixed list of fragments and takes each tab title from the ShareType list.
 * Both lists must be the same length and in the same order; if the ShareType list is shorter,
 * getPageTitle throws for the extra pages.
 */
package com.bravobex.album.album.view;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bravobex.album.bean.ShareType;

import java.util.List;

/**
 * The album's pages, titled by the ShareType at the same index.
 */
public class FragmentFileManagerAdapter extends FragmentPagerAdapter {
    private Context context;
    /**
     * Held by reference; the adapter never copies or changes it.
     */
    private List<TabFileManagerFragment> fragments;
    private List<ShareType> shareTypes;

    public FragmentFileManagerAdapter(Context context, FragmentManager fm, List<TabFileManagerFragment> fragments, List<ShareType> shareTypes) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.shareTypes = shareTypes;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only getName is read; nameCN plays no part in the title.
        return shareTypes.get(position).getName();
    }
}
