/*
 * Pager adapter that creates one ImageDetailFragment per image URL. URLs come from either an array
 * or a list, and a non-empty array takes precedence over the list in both getItem and getCount.
 * The loading and error drawable ids set on the adapter are copied into each fragment as it is
 * created.
 */
package com.mobile.photoview;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {

  public String[] files;

  private int imageId = 0;
  private int errorImgId = 0;

  private List<String> fileList;

  /**
   * Holds only the most recently created page fragment, so it is overwritten on each getItem call.
   */
  private ImageDetailFragment fragment;


  public ImagePagerAdapter(FragmentManager fm, List<String> fileList) {
    super(fm);
    this.fileList = fileList;
  }

  public ImagePagerAdapter(FragmentManager fm, String[] fileList) {
    super(fm);
    this.files = fileList;
  }

  @Override
  public Fragment getItem(int position) {
    // Stays empty when neither source has entries; getCount then returns 0, so this path is not
    // normally reached.
    String url = "";
    if (files != null && files.length > 0) {
      url = files[position];
    } else {
      if (fileList != null && fileList.size() > 0) {
        url = fileList.get(position);
      }

    }
    fragment = ImageDetailFragment.newInstance(url);
    fragment.setLoadingImage(imageId);
    fragment.setLoadingErrorImage(errorImgId);
    return fragment;
  }

  @Override
  public int getCount() {

    // Counts the array when it is non-empty, otherwise the list; with both null or empty the pager
    // shows no pages.
    int count = 0;
    if (files != null && files.length > 0) {
      if (files != null) {
        count = files.length;
      }
    } else {
      if (fileList != null && fileList.size() > 0) {
        count = fileList != null ? fileList.size() : 0;
      }
    }
    return count;
  }

  public void setLoadingImage(int imageId) {
    // Only pages created by later getItem calls get the new id; existing fragments keep the value
    // they were given.
    this.imageId = imageId;
  }
  public void setLoadingErrorImage(int errorImgId) {
    this.errorImgId = errorImgId;
  }
}
