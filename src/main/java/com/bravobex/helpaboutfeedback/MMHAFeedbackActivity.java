/*
 * Collects a feedback report made of a free-text description, an optional contact, a problem-area
 * label picked from a fixed list, and photos or videos from two BCLPhoto pickers. The activity
 * only reads input and updates widgets. It hands submission and the log-collection switch to
 * MMFeedbackPresenter. The presenter calls back through the contract's View methods to set the
 * switch, hide the keyboard, close the screen and fetch the picked media paths. The pickers are
 * added as lifecycle observers in initView and removed again in onDetach.
 */
package com.bravobex.helpaboutfeedback;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bravobex.R;
import com.bravobex.helpaboutfeedback.contract.MMFeedbackContract;
import com.bravobex.helpaboutfeedback.presenter.MMFeedbackPresenter;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.commonlibrary.common.widget.dialog.AssButtomDialog;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclphoto.BCLPhoto;
import com.dranonix.bclstring.BCLStringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MMHAFeedbackActivity extends BaseActivity implements MMFeedbackContract.View,View.OnClickListener {
    //系统类型
    private static final String phoneySstemType = "android";

    private RelativeLayout mRootView;
    private RelativeLayout mBtnTbLeft;
    private TextView mTvTbTitle;
    private TextView mTvFunction;
    private EditText mEtFeedback;
    private TextView mNum;
    private EditText mEtContact;
    private BCLPhoto mBCLPhotoPic;
    private BCLPhoto mBCLPhotoVideo;
    private TextView mTvCommit;
    /**
     * Labels for the problem-area picker, filled in loadData. Index 0 is the label shown at start,
     * and the bottom dialog's chosen index points straight into this list.
     */
    private List<String> mList;
    private AssSwitchButton switchLogButton;
    private RelativeLayout llFunction;
    private MMFeedbackPresenter presenter;


    @Override
    protected void initPresenter() {
        // The activity serves as both the Context and the View that the presenter reports back to.
        presenter = new MMFeedbackPresenter(this, this);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_mmha_feedback;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRootView = findViewById(R.id.rootView);
        mBtnTbLeft = findViewById(R.id.btn_tb_left);
        mTvTbTitle = findViewById(R.id.tv_tb_title);
        mTvFunction = findViewById(R.id.tv_function);
        mEtFeedback = findViewById(R.id.et_feedback);
        mNum = findViewById(R.id.num);
        mEtContact = findViewById(R.id.et_contact);
        mTvCommit = findViewById(R.id.tv_commit);
        switchLogButton = findViewById(R.id.st_log);
        mBCLPhotoPic = findViewById(R.id.bcl_take_photo);
        mBCLPhotoVideo = findViewById(R.id.bcl_take_video);
        llFunction = findViewById(R.id.rl_function);
        // Observing the lifecycle lets each picker follow activity events on its own; the matching
        // removal is in onDetach.
        if (getLifecycle() != null) {
            getLifecycle().addObserver(mBCLPhotoPic);
            getLifecycle().addObserver(mBCLPhotoVideo);
        }
    }

    @Override
    protected void loadData() {
        mTvTbTitle.setText(BCLStringUtils.getString(R.string.mm_mainframe_helpabout_feedback));
        // The counter starts from the trimmed length of any text already in the field, so an empty
        // field shows "0/80".
        String numText = BCLStringUtils.format("%d/80", mEtFeedback.getText().toString().trim().length());
        mNum.setText(numText);
        mList = new ArrayList<>();
        mList.add(BCLStringUtils.getString(R.string.mm_device_videoplay_videoparamset_default));
        mList.add(BCLStringUtils.getString(R.string.mm_device_list));
        mList.add(BCLStringUtils.getString(R.string.mm_playback));
        mList.add(BCLStringUtils.getString(R.string.mm_more));
        mList.add(BCLStringUtils.getString(R.string.mm_conf));
        mList.add(BCLStringUtils.getString(R.string.mm_share));
        mList.add(BCLStringUtils.getString(R.string.mm_alarm_manager));
        mList.add(BCLStringUtils.getString(R.string.mm_push));
        mList.add(BCLStringUtils.getString(R.string.mm_live_video));
        mList.add(BCLStringUtils.getString(R.string.mm_video_recording));
        mList.add(BCLStringUtils.getString(R.string.mm_album));
        mList.add(BCLStringUtils.getString(R.string.mm_my_share));
        mList.add(BCLStringUtils.getString(R.string.mm_cloud_account_management));
        mList.add(BCLStringUtils.getString(R.string.mm_main_menu_local_configuration));
        mList.add(BCLStringUtils.getString(R.string.mm_device_find_pwd));
        mList.add(BCLStringUtils.getString(R.string.mm_main_menu_about));
        mTvFunction.setText(mList.get(0));
        // The presenter reads the saved log-collection flag and pushes it into the switch through
        // changeSwitchLogStatus.
        if (presenter != null) {
            presenter.loadData();
        }
    }

    @Override
    protected void addListener() {
        mBtnTbLeft.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
        llFunction.setOnClickListener(this);
        // Taps on the whole switch row go to switchLog, which flips the button by hand and tells
        // the presenter.
        findViewById(R.id.rl_switch_log).setOnClickListener(this);
        setEtOnClick();
    }

    /**
     * 异议描述的输入事件
     */
    private void setEtOnClick() {
        mEtFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (MMHAFeedbackActivity.this.mEtFeedback == null) {
                    BCLLog.e("ideaText == null");
                    return;
                }
                // Length is counted on trimmed text, so leading and trailing spaces don't count.
                // Above 300, the final character of the editable is deleted, and that edit fires
                // this watcher again. For example, pasting text of 310 characters loops ten times
                // until the trimmed length is 300.
                int numCount = MMHAFeedbackActivity.this.mEtFeedback.getText().toString().trim().length();
                if (numCount > 300) {
                    s.delete(s.length() - 1, s.length());
                    return;
                }
                // The counter shows the trimmed count, e.g. 12 characters gives "12/80".
                String str = BCLStringUtils.format("%d/80", numCount);
                updateIdeaNumText(str);
            }
        });
    }

    /**
     * 更新意见字数
     *
     * @param text 当前输入的文本
     */
    private void updateIdeaNumText(String text) {
        // Null or empty text is rejected, so the counter is never blanked.
        if (text == null || "".equals(text)) {
            BCLLog.e("text == null");
            return;
        }
        if (mNum == null) {
            BCLLog.e("ideaNumText == null");
            return;
        }
        mNum.setText(text);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_tb_left) {
            finish();

        } else if (id == R.id.rl_function) {
            // The keyboard is hidden before the bottom dialog is shown, anchored on the root view.
            if (KeyboardUtils.isSoftInputVisible(this)) {
                KeyboardUtils.hideSoftInput(this);
            }
            new AssButtomDialog(this, mList, index -> {
                // The callback index points into mList, so the picked label replaces the one
                // shown.
                mTvFunction.setText(mList.get(index));
            }).showBottom(mRootView);

        } else if (id == R.id.tv_commit) {
            clickCommit();

        } else if (id == R.id.rl_switch_log) {
            switchLog();
        }
    }

    /**
     * 切换Log设置
     */
    private void switchLog() {
        if (switchLogButton == null) {
            return;
        }
        // The new state is the opposite of the current one, and the presenter gets the same value
        // so the log settings follow the switch.
        boolean isOpen = switchLogButton.isChecked();
        switchLogButton.setChecked(!isOpen);
        if (presenter != null) {
            presenter.onSwitchLogChange(!isOpen);
        }
    }

    /**
     * 点击提交按钮
     */
    private void clickCommit() {
        try {
            // The module label is sent as shown. The description and contact are URL-encoded as
            // UTF-8 before going to the presenter. An empty trimmed description stops here with a
            // prompt toast.
            String problemModuleName = mTvFunction.getText().toString().trim();
            String feedbackContent = mEtFeedback.getText().toString().trim();
            if (TextUtils.isEmpty(feedbackContent)) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_feed_back_enter_details));
                return;
            }
            String contact = mEtContact.getText().toString().trim();
            // Form encoding turns spaces into "+" and reserved characters into escapes, e.g. "a
            // b@c" becomes "a+b%40c".
            contact = URLEncoder.encode(contact, "utf-8");
            if (presenter != null) {
                presenter.onSubmitClick(URLEncoder.encode(feedbackContent.trim(), "utf-8"),
                        contact, phoneySstemType, problemModuleName);
            }
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, the dialog is hidden and nothing is submitted.
            hiddenProgressDialog();
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetach() {
        if (getLifecycle() != null) {
            getLifecycle().removeObserver(mBCLPhotoPic);
            getLifecycle().removeObserver(mBCLPhotoVideo);
        }
    }

    @Override
    public void changeSwitchLogStatus(boolean isOpen) {
        if (switchLogButton == null) {
            return;
        }
        switchLogButton.setChecked(isOpen);
    }

    @Override
    public void hideSoftInput() {
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public List<String> getPhotoList() {
        if (mBCLPhotoPic == null) {
            return null;
        }
        return mBCLPhotoPic.getDataResult();
    }

    @Override
    public List<String> getVideoList() {
        if (mBCLPhotoVideo == null) {
            return null;
        }
        return mBCLPhotoVideo.getDataResult();
    }
}
