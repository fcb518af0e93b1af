/*
 * A horizontal right-side menu view that inflates four image buttons (screenshot, record, talk and
 * PTZ) and forwards each click to one delegate. The view does not start or stop anything itself.
 * Record and talk clicks report the state flags the menu currently holds. The caller is expected
 * to push the new state back through setRecordBtnState or setTalkBtnState, which store the flag
 * and swap the icon. Clicks are ignored while no delegate is set, and enabling and PTZ visibility
 * are driven from outside through the IRPMHorRightMenu methods.
 */
package com.garsavia.menu.hormenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mobile.commonlibrary.common.utils.AppUtils;
import com.garsavia.R;

public class RPMHorRightMenu extends FrameLayout implements IRPMHorRightMenu {
    /**
     * 是否正在录像
     */
    private boolean isRecording = false;
    /**
     * 是否正在对讲
     */
    private boolean isTalking = false;
    /**
     * 是否是打开状态,默认是打开的
     */
    private boolean isOpen = true;
    /**
     * 分屏模式，默认 1
     */
    private int  splitState = 1;

    /**
     * All three constructors run initView, so the child buttons exist whether the view is built in
     * code or inflated from XML; every setter below dereferences those buttons and depends on
     * this.
     */
    public RPMHorRightMenu(Context context) {
        super(context);
        initView(context);
    }

    public RPMHorRightMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RPMHorRightMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public RPMHorRightMenuDelegate getRPMHorRightMenuDelegate() {
        return mRPMHorMenuDelegate;
    }

    public void setRPMHorRightMenuDelegate(RPMHorRightMenuDelegate horZenMenuDelegate) {
        mRPMHorMenuDelegate = horZenMenuDelegate;
    }

    public boolean isRecording() {
        return isRecording;
    }

    /**
     * Changes only the flag, not the icon, so the button can show a different state than it
     * reports; setRecordBtnState updates both.
     */
    public void setRecording(boolean recording) {
        isRecording = recording;
    }

    public boolean isTalking() {
        return isTalking;
    }

    /**
     * Like setRecording, this leaves the talk icon unchanged; use setTalkBtnState to keep icon and
     * flag in step.
     */
    public void setTalking(boolean talking) {
        isTalking = talking;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    /**
     * 右侧菜单
     */
    RPMHorRightMenuDelegate mRPMHorMenuDelegate;
    /**
     * 截图
     */
    private ImageView mIvRmHorCatchPicture;
    /**
     * 录像
     */
    private ImageView mIvRmHorRecord;
    /**
     * 对讲
     */
    private ImageView mIvRmHorTalk;
    /**
     * 云台
     */
    private ImageView mIvRmHorizentalCloudPlatform;

    private void initView(Context context) {
        // Passing this as the root attaches the layout's children directly to this FrameLayout,
        // which lets the findViewById calls below locate them; an id absent from the layout gives
        // a null field and the listener setup would throw.
        LayoutInflater.from(context).inflate(R.layout.rm_view_hor_right_menu, this);
        mIvRmHorCatchPicture = findViewById(R.id.iv_rm_hor_catch_picture);
        mIvRmHorRecord = findViewById(R.id.iv_rm_hor_record);
        mIvRmHorTalk = findViewById(R.id.iv_rm_hor_talk);
        mIvRmHorizentalCloudPlatform = findViewById(R.id.iv_rm_horizental_cloud_platform);

        mIvRmHorCatchPicture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRPMHorMenuDelegate != null) {
                    mRPMHorMenuDelegate.hm_onClickCatchPicBtn();
                }
            }
        });
        mIvRmHorRecord.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRPMHorMenuDelegate != null) {
                    // Reports the state before the click, e.g. false while idle; after starting,
                    // the delegate should call setRecordBtnState(true) so the next click reports
                    // true.
                    mRPMHorMenuDelegate.hm_onClickRecordBtn(isRecording);
                }
            }
        });
        // 对讲
        mIvRmHorTalk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止连续点击
                if (!AppUtils.isContinuousClick() && mRPMHorMenuDelegate != null) {
                    mRPMHorMenuDelegate.hm_onClickTalkBtn(isTalking);
                }
            }
        });

        mIvRmHorizentalCloudPlatform.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRPMHorMenuDelegate != null) {
                    mRPMHorMenuDelegate.hm_onClickPTZBtn();
                }
            }
        });
    }

    @Override
    public void setPTZBtnVisibility(boolean enable) {
        // GONE rather than INVISIBLE, so a hidden PTZ button also gives up its space in the
        // layout.
        mIvRmHorizentalCloudPlatform.setVisibility(enable ? VISIBLE : GONE);
    }

    @Override
    public void setTalkBtnState(boolean isTalking) {
        // Storing the flag before swapping the icon means the next talk click hands the delegate
        // this new state.
        this.isTalking = isTalking;
        if (isTalking) {
            mIvRmHorTalk.setImageResource(R.drawable.rm_hor_talk_select);
        } else
            mIvRmHorTalk.setImageResource(R.drawable.rm_hor_talk);
        mIvRmHorTalk.setEnabled(mIvRmHorTalk.isEnabled());
    }

    @Override
    public void setTalkBtnEnable(boolean enable) {
        mIvRmHorTalk.setEnabled(enable);
    }

    @Override
    public void setRecordBtnState(boolean isRecording) {
        this.isRecording = isRecording;
        if (isRecording) {
            mIvRmHorRecord.setImageResource(R.drawable.rm_hor_record_select);
        } else
            mIvRmHorRecord.setImageResource(R.drawable.rm_hor_record);
        mIvRmHorRecord.setEnabled(mIvRmHorRecord.isEnabled());
    }

    @Override
    public void setBtnEnable(boolean enable) {
        // Enables or disables all four buttons together, exactly as setVideoBlockBtnEnable does.
        mIvRmHorCatchPicture.setEnabled(enable);
        mIvRmHorRecord.setEnabled(enable);
        mIvRmHorTalk.setEnabled(enable);
        mIvRmHorizentalCloudPlatform.setEnabled(enable);
    }

    /**
     * 设置截图、录像、对讲、PTZ 各个按钮的enable
     *
     * @param enable 是否可用
     */
    public void setVideoBlockBtnEnable(boolean enable) {
        mIvRmHorCatchPicture.setEnabled(enable);
        mIvRmHorRecord.setEnabled(enable);
        mIvRmHorTalk.setEnabled(enable);
        mIvRmHorizentalCloudPlatform.setEnabled(enable);
    }

    /**
     * Implemented by the screen hosting this menu; each callback runs from the matching button's
     * click listener, and only while a delegate is set.
     */
    public interface RPMHorRightMenuDelegate {
        /**
         * PTZ菜单监听
         */
        void hm_onClickPTZBtn();

        /**
         * 对讲(speak 发言 talk 对讲)
         *
         * @param isTalking 当前对讲状态
         */
        void hm_onClickTalkBtn(boolean isTalking);

        /**
         * 录像
         *
         * @param isRecording 当前录像状态
         */
        void hm_onClickRecordBtn(boolean isRecording);

        /**
         * 截图
         */
        void hm_onClickCatchPicBtn();

    }

}
