/*
 * Builds a three-tab bottom navigation bar for device, alarm and personal pages from an inflated
 * layout, and reports the selected tab index through a listener. A click on a tab row, or a call
 * to setDefault, recolors the three labels, checks one radio button and unchecks the others,
 * restyles the badge, and calls the listener with 0, 1 or 2. A click also grows the chosen icon to
 * 1.15x and, 300 ms later, shrinks it back to 1x from a one-shot scheduled thread that posts to
 * the UI thread. setLinstener must run before any click or setDefault call, because both call the
 * listener without a null check.
 */
package com.zenbeto.wiget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.blankj.utilcode.util.ThreadUtils;
import com.zenbeto.R;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.ThemeUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BottomView extends LinearLayout implements View.OnClickListener {

    private LinearLayout bvLinDevice;//底部布局设备
    private TextView bvTxtDevice;//底部布局字体设备
    private LinearLayout bvLinAlarm;//底部布局报警
    private TextView bvTxtAlarm;//底部布局字体报警
    private LinearLayout bvLinMy;//底部布局个人中心
    private TextView bvTxtMy;//底部布局字体个人中心

    private RadioButton bvRadDevice;
    private RadioButton bvRadAlarm;
    private RadioButton bvRadMy;
    /**
     * Badge text for a count; its text color and background change with the selected tab.
     */
    private TextView bvTxtCount;
    /**
     * Kept from the constructor because init, which runs inside every constructor, inflates the
     * layout through it.
     */
    private Context mContext;
    /**
     * Set by setCout: true for a positive count, false for zero or a negative count.
     */
    private boolean flag=true;

    /**
     * Every constructor stores the context before calling init, since init reads mContext to
     * inflate.
     */
    public BottomView(Context context) {
        super(context);
        mContext=context;
        init(null, 0);
    }

    public BottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        init(attrs, 0);
    }

    public BottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext=context;
        init(attrs, defStyle);
    }
    /**
     * Receives the selected index; it must be set before a tab click or setDefault, which both
     * call it unchecked.
     */
    BottonClickListener inteface;
    public void setLinstener(BottonClickListener ll){
        this.inteface=ll;
    }
    /**
     * getindex receives 0 for the device tab, 1 for the alarm tab and 2 for the personal tab.
     */
    public interface BottonClickListener{
        void getindex(int index);
    }
    /**
     * Inflates the layout with this view as its parent so the children attach directly to it, then
     * caches the child views; click listeners are set on the three row layouts, not on the radio
     * buttons.
     */
    private void init(AttributeSet attrs, int defStyle) {
        LayoutInflater.from(mContext).inflate(R.layout.sample_bottom_view,this);
        bvLinDevice=(LinearLayout)findViewById(R.id.bv_lin_device);
        bvTxtDevice=(TextView)findViewById(R.id.bv_txt_device);

        bvLinAlarm=(LinearLayout)findViewById(R.id.bv_lin_alarm);
        bvTxtAlarm=(TextView)findViewById(R.id.bv_txt_alarm);

        bvLinMy=(LinearLayout)findViewById(R.id.bv_lin_my);
        bvTxtMy=(TextView)findViewById(R.id.bv_txt_my);
        bvLinDevice.setOnClickListener(this);
        bvLinAlarm.setOnClickListener(this);
        bvLinMy.setOnClickListener(this);
        bvRadDevice=findViewById(R.id.bv_rad_device);
        bvRadAlarm=findViewById(R.id.bv_rad_alarm);
        bvRadMy=findViewById(R.id.bv_rad_my);
        bvTxtCount=findViewById(R.id.bv_txt_count);

    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
    @Override
    public void onClick(View v) {
        // A click that AppUtils reports as a rapid repeat is ignored before any state changes.
        if (AppUtils.isContinuousClick())
            return;
        // The selected label gets Style_Color and the other two get Style_NormalColor; while the
        // device tab is selected, the badge uses Alert_TipsColor on the normal background.
        if (v.getId()==R.id.bv_lin_device){
            bvTxtDevice.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.Style_Color));
            bvTxtAlarm.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.Style_NormalColor));
            bvTxtMy.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.Style_NormalColor));
            bvRadDevice.setChecked(true);
            bvRadAlarm.setChecked(false);
            bvRadMy.setChecked(false);
            bvTxtCount.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.Alert_TipsColor));
            bvTxtCount.setBackgroundResource(R.drawable.hm_alarm_right_text_nomal_bg);
            // The listener is told about the new index before the animations start.
            inteface.getindex(0);
            // The selected icon grows to 1.15x over 300 ms while the other two return to 1x, in
            // case either was left enlarged.
            bvRadDevice.animate().scaleX(1.15f).scaleY(1.15f).setDuration(300).start();
            bvRadAlarm.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
            bvRadMy.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
            // A single-thread scheduler fires once after 300 ms, just as the grow animation ends,
            // and hands the shrink to the UI thread because view animations must start there.
            // Calling shutdown() right after schedule still lets the delayed task run, since the
            // executor runs already scheduled delayed tasks after shutdown by default, and then
            // ends the thread.
            ScheduledExecutorService service = Executors.newScheduledThreadPool(1);
            service.schedule(new Runnable() {
                @Override
                public void run() {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bvRadDevice.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
                        }
                    });
                }
            }, 300, TimeUnit.MILLISECONDS);
            service.shutdown();


        }else if (v.getId()==R.id.bv_lin_alarm){
            //底部为报警中心
            bvTxtDevice.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.Style_NormalColor));
            // On the alarm tab the badge switches to white text on the selected background.
            bvTxtAlarm.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.Style_Color));
            bvTxtMy.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.Style_NormalColor));

            bvRadDevice.setChecked(false);
            bvRadAlarm.setChecked(true);
            bvRadMy.setChecked(false);
            bvTxtCount.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.Color_icon_white));
            bvTxtCount.setBackgroundResource(R.drawable.hm_alarm_right_text_select_bg);
            inteface.getindex(1);

            bvRadAlarm.animate().scaleX(1.15f).scaleY(1.15f).setDuration(300).start();
            bvRadDevice.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
            bvRadMy.animate().scaleX(1f).scaleY(1f).setDuration(300).start();

            // This is the same delayed shrink as the device branch, applied to the alarm icon.
            ScheduledExecutorService service = Executors.newScheduledThreadPool(1);
            service.schedule(new Runnable() {
                @Override
                public void run() {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bvRadAlarm.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
                        }
                    });
                }
            }, 300, TimeUnit.MILLISECONDS);
            service.shutdown();
        }else if (v.getId()==R.id.bv_lin_my){
            bvTxtDevice.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.Style_NormalColor));
            bvTxtAlarm.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.Style_NormalColor));
            bvTxtMy.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.Style_Color));

            bvRadDevice.setChecked(false);
            bvRadAlarm.setChecked(false);
            bvRadMy.setChecked(true);
            // On this path the badge color comes from the bottomRed color resource, while
            // setDefault(2) uses the Alert_TipsColor theme attribute.
            bvTxtCount.setTextColor(getResources().getColor(R.color.bottomRed));
            bvTxtCount.setBackgroundResource(R.drawable.hm_alarm_right_text_nomal_bg);
            inteface.getindex(2);

            bvRadMy.animate().scaleX(1.15f).scaleY(1.15f).setDuration(300).start();
            bvRadDevice.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
            bvRadAlarm.animate().scaleX(1f).scaleY(1f).setDuration(300).start();

            // This is the same delayed shrink, applied to the personal icon.
            ScheduledExecutorService service = Executors.newScheduledThreadPool(1);
            service.schedule(new Runnable() {
                @Override
                public void run() {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bvRadMy.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
                        }
                    });
                }
            }, 300, TimeUnit.MILLISECONDS);
            service.shutdown();
        }

    }

    /**
     * Animates scaleX and scaleY together from 1.0 to 1.5 over 150 ms; the six values are spread
     * evenly across the animation's progress, one 0.1 step per fifth.
     */
    private void blow_up(View view) {
        //用于放大的动画
        AnimatorSet zoomInSet = new AnimatorSet();
        //定义一放大缩小比例的数组
        float[] cartoonScales = {1.0f, 1.1f,1.2f,1.3f,1.4f,1.5f};
        zoomInSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", cartoonScales),
                ObjectAnimator.ofFloat(view, "scaleY", cartoonScales));
        zoomInSet.setDuration(150);
        zoomInSet.start();
    }
    /**
     * This mirrors blow_up, going from 1.5 back to 1.0 in 150 ms, so running it after blow_up
     * returns the view to its normal size.
     */
    private void narrow(View view) {
        //定义一放大缩小比例的数组
        float[] cartoonScales = {1.5f,1.4f,1.3f,1.2f,1.1f,1.0f};
        AnimatorSet zoomInSet = new AnimatorSet();
        zoomInSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", cartoonScales),
                ObjectAnimator.ofFloat(view, "scaleY", cartoonScales));
        zoomInSet.setDuration(150);
        zoomInSet.start();
    }
    /**
     * When hidden the badge is INVISIBLE rather than GONE, so it keeps its space and the
     * neighboring views don't shift.
     */
    private void showCount(boolean isShowCount) {
        if (isShowCount){
            bvTxtCount.setVisibility(VISIBLE);
        }else{
            bvTxtCount.setVisibility(INVISIBLE);
        }
    }
    /**
     * A count above 99 shows "99+" and a positive count shows its digits, so 150 gives "99+" and
     * 42 gives "42". Zero or a negative count leaves the old text in place and only clears flag;
     * visibility is not changed here.
     */
    public void setCout(int count){
        if(count>99){
            bvTxtCount.setText("99+");
            flag = true;
        }else if(count>0){
            bvTxtCount.setText(count+"");
            flag = true;
        }else{
            flag = false;
        }
    }
    /**
     * Applies the same restyling and listener call as onClick, but without the repeat-click guard
     * and without the delayed shrink, so the chosen icon stays at 1.15x. An index outside 0 to 2
     * changes nothing.
     */
    public void setDefault(int index){
        switch (index){
            case 0:
                //底部为设备
                bvTxtDevice.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.Style_Color));
                bvTxtAlarm.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.Style_NormalColor));
                bvTxtMy.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.Style_NormalColor));

                bvRadDevice.setChecked(true);
                bvRadAlarm.setChecked(false);
                bvRadMy.setChecked(false);
                bvTxtCount.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.Alert_TipsColor));
                bvTxtCount.setBackgroundResource(R.drawable.hm_alarm_right_text_nomal_bg);

                inteface.getindex(0);
                bvRadDevice.animate().scaleX(1.15f).scaleY(1.15f).setDuration(300).start();
                bvRadAlarm.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
                bvRadMy.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
                break;
            case 1:
                //底部为报警中心
                bvTxtDevice.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.Style_NormalColor));
                bvTxtAlarm.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.Style_Color));
                bvTxtMy.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.Style_NormalColor));

                bvRadDevice.setChecked(false);
                bvRadAlarm.setChecked(true);
                bvRadMy.setChecked(false);
                bvTxtCount.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.Color_icon_white));
                bvTxtCount.setBackgroundResource(R.drawable.hm_alarm_right_text_select_bg);

                inteface.getindex(1);
                bvRadAlarm.animate().scaleX(1.15f).scaleY(1.15f).setDuration(300).start();
                bvRadDevice.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
                bvRadMy.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
                break;
            case 2:
                bvTxtDevice.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.Style_NormalColor));
                bvTxtAlarm.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.Style_NormalColor));
                bvTxtMy.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.Style_Color));

                bvRadDevice.setChecked(false);
                bvRadAlarm.setChecked(false);
                bvRadMy.setChecked(true);
                // Selecting the personal tab through setDefault gives the badge Alert_TipsColor on
                // the normal background.
                bvTxtCount.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.Alert_TipsColor));
                bvTxtCount.setBackgroundResource(R.drawable.hm_alarm_right_text_nomal_bg);

                inteface.getindex(2);

                bvRadMy.animate().scaleX(1.15f).scaleY(1.15f).setDuration(300).start();
                bvRadDevice.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
                bvRadAlarm.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
                break;
            default:
                break;
        }
    }
}
