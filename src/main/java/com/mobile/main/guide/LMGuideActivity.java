/*
 * Shows four guide images as swipeable pages, with a matching row of dot indicators and a start
 * button on the last page that opens login. initView creates the image and dot views in code and
 * finds the pager, dot row and button in the layout. loadData then loads the images, builds the
 * dots, attaches the adapter and sets a shared maintenance flag. addListener wires the button and
 * a scroll listener that keeps the dots and button in step with the current page. onDestroy
 * releases the bitmaps and Glide's memory cache.
 */
package com.mobile.main.guide;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mobile.commonlibrary.common.common.AnimConfig;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.DensityUtil;
import com.mobile.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：图片引导页
 */
public class LMGuideActivity extends BaseActivity {

    private ViewPager viewPager;
    /**
     * The guide pages in display order, filled by setGuideImg. The adapter reads pages from it by
     * index, so its size is the page count.
     */
    private List<ImageView> list;
    /**
     * Indicator dots that run parallel to list: the dot at index i is enabled while page i is
     * current. changePointStatus uses its size to detect the last page.
     */
    private List<View> pointViewList;
    /**
     * Start button, made visible only when the pager reaches the last page.
     */
    private TextView startImg;
    private LinearLayout pointLL;
    // 小圆点
    private View mPointView1;
    private View mPointView2;
    private View mPointView3;
    private View mPointView4;

    private ImageView imageView1, imageView2, imageView3, imageView4;


    @Override
    public int getLayout() {
        return R.layout.activity_lmguide;
    }

    @Override
    public boolean setStatusBarImmersion() {
        return true;
    }

    @Override
    protected void onDetach() {

    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Each page is a bare ImageView built in code rather than inflated. FIT_CENTER fits the
        // whole image inside the page and keeps its aspect ratio.
        imageView1 = new ImageView(this);
        imageView1.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView2 = new ImageView(this);
        imageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView3 = new ImageView(this);
        imageView3.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView4 = new ImageView(this);
        imageView4.setScaleType(ImageView.ScaleType.FIT_CENTER);

        pointLL = findViewById(R.id.ll_point);
        // All four dots share one selector drawable. setIndicator and changePointStatus switch
        // their look with setEnabled.
        mPointView1 = new View(this);
        mPointView1.setBackgroundResource(R.drawable.welcome_point_selector);
        mPointView2 = new View(this);
        mPointView2.setBackgroundResource(R.drawable.welcome_point_selector);
        mPointView3 = new View(this);
        mPointView3.setBackgroundResource(R.drawable.welcome_point_selector);
        mPointView4 = new View(this);
        mPointView4.setBackgroundResource(R.drawable.welcome_point_selector);

        startImg = findViewById(R.id.tv_start);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected void loadData() {
        // setGuideImg fills list, and setViewPager's adapter reads it, so setGuideImg must run
        // first.
        setGuideImg();
        setIndicator();
        setViewPager();
        setMaintenance();
    }

    private void setMaintenance() {
        // Sets the shared AppMacro maintenance flag to true each time the guide loads its data.
        AppMacro.SERVER_INFO_MAINTENANCE = true;
    }

    private void setGuideImg() {
        // Loads the images from bundled mipmaps as bitmaps, with no fade and no disk cache.
        // Glide.with(this) binds each request to this activity's lifecycle.
        Glide.with(this).load(R.mipmap.lm_img_help_bg1).asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView1);
        Glide.with(this).load(R.mipmap.lm_img_help_bg2).asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView2);
        Glide.with(this).load(R.mipmap.lm_img_help_bg3).asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView3);
        Glide.with(this).load(R.mipmap.lm_img_help_bg4).asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView4);

        list = new ArrayList<>();
        list.add(imageView1);
        list.add(imageView2);
        list.add(imageView3);
        list.add(imageView4);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void addListener() {
        // Opens the login route with from=1 and a slide-in from the bottom, then finishes so Back
        // does not return to the guide.
        startImg.setOnClickListener(v -> {
            ARouter.getInstance().build("/usermodule/login/UMUserLoginActivity")
                    .withInt("from", 1)
                    .withTransition(AnimConfig.SLIDE_IN_FROM_BOTTOM, AnimConfig.SLIDE_NO_ANIM)
                    .navigation(this);
            finish();
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll callback. position is the page at the left edge, so while
                // dragging from page 2 toward 3 it stays 2, and the button appears only once page
                // 3 is reached.
                changePointStatus(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });

    }

    /**
     * 指示器
     */
    private void setIndicator() {
        pointViewList = new ArrayList<>();
        pointViewList.add(mPointView1);
        pointViewList.add(mPointView2);
        pointViewList.add(mPointView3);
        pointViewList.add(mPointView4);

        // Each dot is 8dp square. Only the first starts enabled, to match the initial page 0, and
        // each later dot gets a 20 px left margin.
        for (int i = 0; i < pointViewList.size(); i++) {
            View point = pointViewList.get(i);

            LinearLayout.LayoutParams params;
            params = new LinearLayout.LayoutParams(
                    DensityUtil.dip2px(this, 8),
                    DensityUtil.dip2px(this, 8));
            if (i != 0) {
                params.leftMargin = 20;
                point.setEnabled(false);
            } else {
                point.setEnabled(true);
            }

            pointLL.addView(point, params);
        }
    }

    private void setViewPager() {
        // The adapter serves the pre-built ImageViews directly. instantiateItem adds the view for
        // a position and returns that view as the page key, which isViewFromObject matches by
        // identity. destroyItem removes the view, so it has no parent when it is added again.
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(list.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(list.get(position));
                return list.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "";
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        viewPager.setAdapter(adapter);
    }

    /**
     * @description 改变指示器样式
     */
    private void changePointStatus(int position) {
        // Enables only the dot at position; for example, position 1 leaves dots 0, 2 and 3
        // disabled.
        for (int i = 0; i < pointViewList.size(); i++) {
            View view = pointViewList.get(i);
            if (i == position) {
                view.setEnabled(true);
            } else {
                view.setEnabled(false);
            }
        }
        // With four dots the button shows only at position 3. On any other page it is GONE and
        // takes no space.
        if (position == pointViewList.size() - 1) {
            startImg.setVisibility(View.VISIBLE);
        } else {
            startImg.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 清除bitmap
     */
    private void clearImageView() {
        // The null checks cover an activity destroyed before initView created the views.
        if (imageView1 != null) {
            imageView1.setImageBitmap(null);
        }
        if (imageView2 != null) {
            imageView2.setImageBitmap(null);
        }
        if (imageView3 != null) {
            imageView3.setImageBitmap(null);
        }
        if (imageView4 != null) {
            imageView4.setImageBitmap(null);
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing each view's bitmap and then Glide's memory cache releases the decoded guide
        // images, since they were never cached on disk.
        super.onDestroy();
        clearImageView();
        Glide.get(this).clearMemory();
    }
}
