/*
 * Shows a full-screen guide overlay whose layout and animation depend on the type code given to
 * setDataInfo. loadData marks the guide as shown and registers a broadcast receiver. The guide is
 * dismissed by the confirm button or by a locale change. Both paths call hideGuidePlaceHolder on
 * the shared view callback, clear the shown flag and unregister the receiver, and onDestroy
 * unregisters again if the receiver is still held. The file also holds a layout manager with a
 * slower smooth scroll and an adapter that repeats three images over an effectively endless list.
 */
package com.belrotor.manager.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.belrotor.R;
import com.belrotor.manager.contract.DMManagerDeviceContract;
import com.mobile.commonlibrary.common.mvp.base.BaseFragment;
import com.dranonix.bclloglibrary.core.BCLLog;

public class DMPlaceHolderFragment extends BaseFragment {

    public static final int TYPE_DEVICE = 1;
    public static final int TYPE_CHANNEL = 2;
    public static final int TYPE_SHIELD = 3;

    /**
     * Stays 0 until setDataInfo runs; 0 gets the default layout and, in initView, takes the branch
     * for any type other than device or channel.
     */
    private int type = 0;
    /**
     * True from loadData until a dismissal path runs; the locale receiver hides the guide only
     * while it is true.
     */
    private boolean isGuideShow = false;
    private DMManagerDeviceContract.DMManagerDeviceView dmManagerDeviceView;
    /**
     * Must run before getLayout and initView read type. With a null callback, neither dismissal
     * path hides anything.
     */
    public void setDataInfo(DMManagerDeviceContract.DMManagerDeviceView dmManagerDeviceView, int type) {
        this.dmManagerDeviceView = dmManagerDeviceView;
        this.type = type;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public int getLayout() {
        if (type==TYPE_DEVICE){
            return R.layout.viewstub_placeholder;
        }else if (type==TYPE_CHANNEL){
            return R.layout.viewstub_channel_placeholder;
        }else if (type==TYPE_SHIELD){
            return R.layout.viewstub_openvideo_placeholder;
        }else {
            return R.layout.viewstub_default;
        }
    }

    @Override
    protected void initView(View view) {
        // Returning true consumes every touch on these views, so taps do not reach the screen
        // behind the overlay.
        view.findViewById(R.id.fl_background).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        view.findViewById(R.id.view_helper).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        view.findViewById(R.id.tv_i_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback the tap does nothing: the flag stays set and the receiver
                // stays registered.
                if (dmManagerDeviceView!=null){
                    dmManagerDeviceView.hideGuidePlaceHolder(type);
                    setGuideShow(false);
                    unregisterReceiver();
                }
            }
        });
        if (type==TYPE_DEVICE||type==TYPE_CHANNEL){
            View vHand = view.findViewById(R.id.iv_hand);
            View vGuideArrow = view.findViewById(R.id.iv_guide_arrow);
            ObjectAnimator translationXAnim = null ;
            ObjectAnimator translationYAnim = null ;
            ObjectAnimator alphaAnim = null ;
            if (type == TYPE_DEVICE){
                // Each animator gets only an end value, so it runs from the view's current
                // translation to that target. At 1080 px width and density 3, the arrow goes to
                // -1080 + 750 = -330 px on X. The hand, moved by translationYAnim, goes to -630
                // px, also on X.
                translationXAnim = ObjectAnimator.ofFloat(vGuideArrow, "translationX", -ScreenUtils.getAppScreenWidth()+SizeUtils.dp2px(250));
                translationYAnim = ObjectAnimator.ofFloat(vHand, "translationX", -ScreenUtils.getAppScreenWidth()+SizeUtils.dp2px(150));
                alphaAnim = ObjectAnimator.ofFloat(vGuideArrow, "alpha", 1.0f, 0.5f);
            }else if (type == TYPE_CHANNEL){
                // For channels both views move up on Y instead, the arrow by 32 dp and the hand by
                // 42 dp.
                translationXAnim = ObjectAnimator.ofFloat(vGuideArrow, "translationY", -SizeUtils.dp2px(32));
                translationYAnim = ObjectAnimator.ofFloat(vHand, "translationY", -SizeUtils.dp2px(42));
                alphaAnim = ObjectAnimator.ofFloat(vGuideArrow, "alpha", 1.0f, 0.5f);
            }
            // The three animators are assigned or left null together, so checking one covers all
            // three.
            if (null != translationXAnim){
                translationXAnim.setRepeatMode(ValueAnimator.RESTART);
                translationXAnim.setRepeatCount(ValueAnimator.INFINITE);
                translationYAnim.setRepeatMode(ValueAnimator.RESTART);
                translationYAnim.setRepeatCount(ValueAnimator.INFINITE);
                alphaAnim.setRepeatMode(ValueAnimator.RESTART);
                alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
                AnimatorSet animatorSet = new AnimatorSet();
                // The set's duration gives each child a 2000 ms cycle, and infinite RESTART
                // repeats make all three loop, jumping back to their start values each cycle.
                animatorSet.setDuration(2000).playTogether(translationXAnim,translationYAnim,alphaAnim);
                animatorSet.start();
            }
        }else {
            LinearLayoutCompat openVideoLl = (LinearLayoutCompat)view.findViewById(R.id.ll_open_video);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) openVideoLl.getLayoutParams();
            int width = ScreenUtils.getScreenWidth();
            // A width of 0 keeps the XML size. Otherwise the box is a sixth of the screen wide and
            // starts halfway: at 1080 px it is 180 px wide with a 540 px left margin.
            if (width!=0){
                int viewWidth = width/6;
                layoutParams.width = viewWidth;
                layoutParams.height = SizeUtils.dp2px(80);
                layoutParams.setMargins(viewWidth*3, 0, 0, 0);
                openVideoLl.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Covers destruction while the guide is still showing; unregisterReceiver skips a receiver
        // already released.
        unregisterReceiver();
        super.onDestroy();
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void loadData() {
        // The flag is set before registering, so a locale broadcast arriving right after
        // registration already sees it.
        setGuideShow(true);
        registDevStatusBroadcast();
    }

    @Override
    protected void onMyDetach() {

    }

    public boolean isGuideShow() {
        return isGuideShow;
    }

    public void setGuideShow(boolean guideShow) {
        isGuideShow = guideShow;
    }

    public LocaleChangeReceiver localeChangeReceiver;

    private void registDevStatusBroadcast() {
        // context is inherited; when it is null only an error is logged and localeChangeReceiver
        // stays null.
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        localeChangeReceiver = new LocaleChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        //注册设备消息广播
        intentFilter.addAction("dranonix.intent.action.DEVICE_MESSAGE");
        // Both actions share one receiver, but onReceive acts only on LOCALE_CHANGED; device
        // message broadcasts reach it and fall through.
        intentFilter.addAction("android.intent.action.LOCALE_CHANGED");
        context.registerReceiver(localeChangeReceiver, intentFilter);
    }

    /**
     * 接受设备消息广播接收器
     */
    public class LocaleChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.LOCALE_CHANGED")){
                if (isGuideShow){
                    if (dmManagerDeviceView!=null){
                        // The fragment must still be attached to an activity; the hide, flag reset
                        // and unregistration are posted to that activity's UI thread because they
                        // change views.
                        if (getActivity() != null) {
                            BCLLog.e("LocaleChangeReceiver","Language change");
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                dmManagerDeviceView.hideGuidePlaceHolder(type);
                                setGuideShow(false);
                                unregisterReceiver();
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    private void unregisterReceiver() {
        // Nulling the field makes repeated calls no-ops, which matters because
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        if (context != null && localeChangeReceiver != null) {
            context.unregisterReceiver(localeChangeReceiver);
            localeChangeReceiver = null;
        }
    }

    /**
     * The constructors pass straight to LinearLayoutManager; only smoothScrollToPosition changes,
     * using a scroller with its own speed.
     */
    public static class SmoothScrollLayoutManager extends LinearLayoutManager {

        public SmoothScrollLayoutManager(Context context) {
            super(context);
        }

        public SmoothScrollLayoutManager(Context context, int orientation,
                                         boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public SmoothScrollLayoutManager(Context context, AttributeSet attrs,
                                         int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // The result is milliseconds per pixel, so every density scrolls 100 ms per
                    // inch. At 480 dpi that is about 0.208 ms per pixel, or roughly 208 ms for
                    // 1000 px.
                    return 100f / displayMetrics.densityDpi;
                }
            };
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }

    /**
     * 使RecyclerView可以像ViewPager一样可以循环滑动
     */
    private static class PlaceHolderAdapter extends RecyclerView.Adapter<PlaceHolderAdapter.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.placeholder_item, null, false);
            return new VH(v);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            // Cycles the three images by position: position 7 gives 7 % 3 = 1, the second image.
            int i = position % 3;
            if (i == 0) {
                holder.mImageView.setImageResource(R.mipmap.dm_placeholder_item1_big);
            } else if (i == 1) {
                holder.mImageView.setImageResource(R.mipmap.dm_placeholder_item2_big);
            } else if (i == 2) {
                holder.mImageView.setImageResource(R.mipmap.dm_placeholder_item3_big);
            }
        }

        @Override
        public int getItemCount() {
            // The largest int makes the list effectively endless, while the modulo in
            // onBindViewHolder maps each position to one of three images.
            return Integer.MAX_VALUE;
        }

        private static class VH extends RecyclerView.ViewHolder {
            ImageView mImageView;

            VH(View itemView) {
                super(itemView);
                mImageView = (ImageView) itemView.findViewById(R.id.imageView);
                mImageView.getLayoutParams().width = ScreenUtils.getScreenWidth();
            }
        }
    }
}
