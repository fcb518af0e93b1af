/*
 * Adds a page-change listener that forwards each selected page to the indicator, then pushes the
 * pager's current page once, because the listener only fires on later changes; every bind call
 * adds another listener.
 */
package com.bravobex.common.widget.magicindicator;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps a MagicIndicator on the page its ViewPager shows.
 */
public class ViewPagerHelper {

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }
        });
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
