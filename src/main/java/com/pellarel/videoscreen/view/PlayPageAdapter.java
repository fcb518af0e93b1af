/*
 * Feeds a ViewPager from a list of VideoPage views. Each page's key is the list element itself,
 * which is added to or removed from the container as the pager asks. Every page is reported as
 * POSITION_NONE, so notifyDataSetChanged rebuilds all of them.
 */
package com.pellarel.videoscreen.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PlayPageAdapter extends PagerAdapter {
    //页面集合
    private List<VideoPage> list=new ArrayList<>();
    //上下文
    private Context mContext;
    private playPageListener listener;

    //构造函数 参数:页面卡集合，上下文参数
    public PlayPageAdapter(List<VideoPage> list, Context context) {
        // Stores the caller's list reference, which replaces the default empty list; changes the
        // caller makes to that list appear after notifyDataSetChanged.
        this.list = list;
        this.mContext = context;
    }

    public playPageListener getListener() {
        return listener;
    }

    public void setListener(playPageListener listener) {
        this.listener = listener;
    }

    //获取页面个数
    @Override
    public int getCount() {
        return list.size();
    }

    //实例化视图函数
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
       View view=list.get(position);
        container.addView(view);
        return view;
    }

    //移除布局
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem returns the VideoPage list element as the key.
        container.removeView((VideoPage) object);
    }

    //返回POSITION_NONE，数据变化时重新创建页面
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    //判断视图是否对应该对象
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because the key returned by instantiateItem is the page view
        // itself.
        return view==object;
    }

    public interface playPageListener{
        void releaserPager(VideoPage videoPage);
    }
}
