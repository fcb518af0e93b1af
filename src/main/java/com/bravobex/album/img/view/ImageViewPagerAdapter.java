/*
 * Creates a new ImageFragment for each position of a file list and wires its zoom and tap
 * callbacks to one delegate, which also hears which fragment becomes the current page. Replacing
 * the list notifies the pager, and because getItemPosition always returns POSITION_NONE, every
 * page is rebuilt. The delegate is read at call time, so it can be set or replaced after pages
 * exist.
 */
package com.bravobex.album.img.view;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mobile.common.vo.RecodeFile;

import java.util.ArrayList;
import java.util.List;

/**
 * One ImageFragment per file of the details screen; reports zoom, taps and the page shown.
 */
public class ImageViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Starts empty, so getCount is 0 before initData runs.
     */
    private List<RecodeFile> list = new ArrayList<>();
    private ViewPagerAdapterDeleget delegate;

    public ImageViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void initData(List<RecodeFile> list) {
        // Null becomes an empty list; any other list is kept by reference, not copied.
        this.list = list == null ? new ArrayList<RecodeFile>() : list;
        notifyDataSetChanged();
    }

    /**
     * Shows the list again after files were removed from it.
     */
    public void updateData(List<RecodeFile> list) {
        initData(list);
    }

    public void setOnZoom(ViewPagerAdapterDeleget delegate) {
        this.delegate = delegate;
    }

    @Override
    public Fragment getItem(int position) {
        ImageFragment fragment = ImageFragment.newInstance(list.get(position));
        // Each callback checks the delegate when it fires, so a missing delegate silently drops
        // zoom and tap events.
        fragment.setOnZoom(new ImageFragment.ImageFragmentDeleget() {
            @Override
            public void zoomOpen() {
                if (delegate != null) {
                    delegate.zoomOpen();
                }
            }

            @Override
            public void zoomClose() {
                if (delegate != null) {
                    delegate.zoomClose();
                }
            }

            @Override
            public void onClick(RecodeFile info) {
                if (delegate != null) {
                    // A tap on the photo reaches the delegate as onClickPhotoView with that
                    // fragment's file.
                    delegate.onClickPhotoView(info);
                }
            }
        });
        return fragment;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Pages are rebuilt when the list changes (after a delete).
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The base class records the primary item first. The pager can call this repeatedly for
        // the same page, so onItemChange may arrive more than once.
        super.setPrimaryItem(container, position, object);
        // getItem only ever creates ImageFragments; the type check keeps the cast from failing.
        if (delegate != null && object instanceof ImageFragment) {
            delegate.onItemChange((ImageFragment) object);
        }
    }

    public interface ViewPagerAdapterDeleget {
        void zoomOpen();

        void zoomClose();

        void onClickPhotoView(RecodeFile recodeFile);

        void onItemChange(ImageFragment fragment);
    }
}
