/*
 * Drives an audio-recording screen with a back button, a record button and an elapsed-time label,
 * and forwards each user action to a delegate that implements the nested interface. showDialog
 * opens a name-entry dialog whose buttons cancel, toggle audition or save. Save checks the name
 * against the list passed to initData before handing it to the delegate. showExitTipDialog opens a
 * confirmation dialog that is routed through the same listener class. recordTxt, textView and
 * alertDialog are only assigned by showDialog, so the methods that use them depend on it having
 * run first.
 */
package com.torreZa.remotesetting.smartcamera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torreZa.R;
import com.torreZa.remotesetting.base.BaseView;
import com.torreZa.remotesetting.util.CheckInput;
import com.torreZa.remotesetting.util.DensityUtil;
import com.torreZa.utils.DCMMaxLimitTextWatcher;
import com.mobile.basesdk.bean.RecordingAudioEx;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.utils.T;
import com.dranonix.bclstring.BCLStringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RsMfrmSmartAudioRecordView extends BaseView {

    private ImageView imgBack;
    private TextView timeTxt;
    private ImageView imgRecord;

    private final String initTimeTxt = "00:00";

    /**
     * Kept so hiddenDialog can close the name-entry dialog later; null until showDialog runs.
     */
    private AlertDialog alertDialog;

    private TextView recordTxt;
    private boolean auditionChangeFlag; // 试听状态
    private EditText textView;
    /**
     * Existing recordings that fileNameIsExist compares new names against; it must be set through
     * initData before a save is attempted, or the loop has no list to read.
     */
    private ArrayList<RecordingAudioEx> recordingAudioList;

    /**
     * Exit confirmation dialog; the listener dismisses it when the cancel button is clicked.
     */
    private AlertDialog alertExitDialog;

    public RsMfrmSmartAudioRecordView(Context context,
                                      AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.rs_activity_smartcamera_recorder_view, this);
    }

    /**
     * Only the first argument is read and cast unchecked to a list of RecordingAudioEx; a call
     * with zero arguments would fail on index 0.
     */
    @Override
    public void initData(Object ... baseDatas) {
        if (baseDatas != null){
            recordingAudioList = (ArrayList<RecordingAudioEx>)baseDatas[0];
        }
    }

    @Override
    protected void initViews() {
        imgBack = (ImageView)findViewById(R.id.img_smartcamera_recorder_back);
        timeTxt = (TextView)findViewById(R.id.text_smartcamera_recorder_time);
        imgRecord = (ImageView)findViewById(R.id.img_smartcamera_recorder_recorder);
    }

    @Override
    protected void addListener() {
        imgBack.setOnClickListener(this);
        imgRecord.setOnClickListener(this);
    }

    /**
     * true shows the pause icon and false the record icon; the save branch also calls this with
     * true when it rejects a name.
     */
    public void setRecorderState(boolean isRecorder){
        if (isRecorder) {
            imgRecord.setImageResource(R.drawable.rc_recorder_pause);
        } else {
            imgRecord.setImageResource(R.drawable.rc_recorder_recorder);
        }
    }

    /**
     * recordTxt exists only after showDialog, so calls made before the dialog exists are ignored
     * rather than failing.
     */
    public void setAuditionState(boolean isaudition){
        if (recordTxt == null) {
            return;
        }
        if(isaudition){
            recordTxt.setText(BCLStringUtils.getString(R.string.dcm_stop_audition));
        }else{
            recordTxt.setText(BCLStringUtils.getString(R.string.dcm_audition));
        }
    }

    public void updateTimeView(String time){
        timeTxt.setText(time);
    }

    /**
     * Resets the label to 00:00 and tells the delegate, so the displayed text and the delegate's
     * timer state are reset together.
     */
    public void initUpdateTimeView(){
        timeTxt.setText(initTimeTxt);
        setInitTimeFlag();
    }

    public void setInitTimeFlag(){
        if (delegate instanceof MfrmSmartAudioRecordViewDelegate){
            ((MfrmSmartAudioRecordViewDelegate)delegate).setInitTimeFlag();
        }
    }

    /**
     * 显示输入文件名的Dialog
     */
    public void showDialog() {
        LayoutInflater l = ((Activity) context).getLayoutInflater();
        View view = l.inflate(R.layout.alertdialog_record_content, null);
        textView = (EditText) view.findViewById(R.id.input_edit);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getWindow().setContentView(view);
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);
        textView.requestFocus();
        // The input box gets this listener too, but onClick ignores its id, so taps on it do
        // nothing.
        textView.setOnClickListener(new DialogOnClickListener(alertDialog,null));
        // Returning "" drops the whole inserted chunk when CheckInput rejects it, and returning
        // null keeps it. Pasted text is therefore either accepted entirely or discarded.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (!CheckInput.checkInput(source.toString())){
                    return "";
                }
                return null;
            }
        };
        textView.addTextChangedListener(new DCMMaxLimitTextWatcher(textView, 18));
        // setFilters replaces any filters already on the EditText, leaving this one as its only
        // InputFilter.
        textView.setFilters(new InputFilter[]{inputFilter});
        TextView cancelTxt = (TextView) view.findViewById(R.id.alertdialog_cancelTxt);
        cancelTxt.setOnClickListener(new DialogOnClickListener(alertDialog,null));
        recordTxt = (TextView) view.findViewById(R.id.alertdialog_record);
        recordTxt.setOnClickListener(new DialogOnClickListener(alertDialog,null));
        TextView saveTxt = (TextView) view.findViewById(R.id.alertdialog_save);
        // Read while the box is still empty. The save branch ignores this value and reads the live
        // text again on click.
        String record_content = textView.getText().toString().trim();
        saveTxt.setOnClickListener(new DialogOnClickListener(alertDialog,record_content));
        int width = DensityUtil.dip2px(context, 286);
        alertDialog.getWindow().setLayout(width,  ViewGroup.LayoutParams.WRAP_CONTENT);

        //点击对话框外部不取消
        alertDialog.setCanceledOnTouchOutside(false);
        //允许对话框中的输入框弹出软键盘
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        this.alertDialog = alertDialog;
    }

    /**
     * 试听状态
     * @param isaudition
     */
    public void setAuditionFlag(boolean isaudition){
        auditionChangeFlag = isaudition;
    }

    /**
     * Shared by both dialogs. It dispatches on the clicked view's id, so each button works with
     * any instance. Only the dialog passed in is dismissed by the cancel and save branches.
     */
    private class DialogOnClickListener implements View.OnClickListener {
        private AlertDialog dialog;

        public DialogOnClickListener(AlertDialog alertDialog,String record_content) {
            dialog = alertDialog;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Cancel resets the timer display before closing, so a recording left unsaved does not
            // keep its elapsed time.
            if (id == R.id.alertdialog_cancelTxt) {
                initUpdateTimeView();
                dialog.dismiss();
            } else if (id == R.id.alertdialog_record) {
                if (delegate instanceof MfrmSmartAudioRecordViewDelegate){
                    if(auditionChangeFlag){
                        ((MfrmSmartAudioRecordViewDelegate)delegate).onClickStopAudition();
                    }else{
                        ((MfrmSmartAudioRecordViewDelegate)delegate).onClickStartAudition();
                    }
                }
            } else if (id == R.id.alertdialog_save) {
                // The typed name is trimmed and then filtered. If filtering removed anything, the
                // box is rewritten so the user sees the name that will actually be used.
                String record_content = textView.getText().toString().trim();
                //过滤特殊字符。
                String stringFlter = CheckInput.stringFilter(record_content.toString());
                if(!record_content.equals(stringFlter)){
                    //若用户输入特殊字符。则更新edittext剔除特殊字符。
                    textView.setText(stringFlter);
                }
                record_content = stringFlter;
                // An empty name, either typed empty or emptied by the filter, shows a toast and
                // returns without closing the dialog.
                if ("".equals(record_content)) {
                    T.showShort(getContext(), BCLStringUtils.getString(R.string.dcm_audio_name_isempty));
                    setRecorderState(true);
                    return;
                }
                //判断文件名是否重复
                if (fileNameIsExist(record_content)){
                    T.showShort(getContext(), BCLStringUtils.getString(R.string.dcm_audio_name_issame));
                    setRecorderState(true);
                    return ;
                }
                if (delegate instanceof MfrmSmartAudioRecordViewDelegate){
                    ((MfrmSmartAudioRecordViewDelegate)delegate).onClickSave(record_content);
                }
                dialog.dismiss();
            } else if (id != R.id.input_edit) {
                if (id == R.id.tv_delete_cancel) {
                    alertExitDialog.dismiss();
                } else if (id == R.id.tv_delete_confirm
                        && delegate instanceof MfrmSmartAudioRecordViewDelegate) {
                    ((MfrmSmartAudioRecordViewDelegate)delegate).onClickExit();
                }
            }
        }
    }

    /**
     * showDialog must have run, since that is the only place alertDialog is assigned.
     */
    public void hiddenDialog(){
        alertDialog.dismiss();
    }

    /**
     * Fixed size of 230 by 120 dp. Both buttons share the dialog listener, whose exit branches act
     * on alertExitDialog rather than the dialog passed to them.
     */
    public void showExitTipDialog(){
        final View view = View.inflate(context, R.layout.dlg_remotesetting_audio_exit_view, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        alertExitDialog = builder.create();
        alertExitDialog.show();
        alertExitDialog.getWindow().setContentView(view);
        TextView confirm = (TextView) view.findViewById(R.id.tv_delete_confirm);
        TextView cancel = (TextView) view.findViewById(R.id.tv_delete_cancel);
        confirm.setOnClickListener(new DialogOnClickListener(alertDialog,null));
        cancel.setOnClickListener(new DialogOnClickListener(alertDialog,null));
        int width = DensityUtil.dip2px(context, 230);
        int height = DensityUtil.dip2px(context, 120);
        alertExitDialog.getWindow().setLayout(width, height);
    }

    /**
     * Builds "<RECORDFILE_PATH>-<14-digit yyyyMMddHHmmss>.amr". Two calls in the same second
     * therefore give the same name.
     */
    public String getAudioRecordFileName() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String timestamp = sdf.format(date);
        String record_content = AppMacro.RECORDFILE_PATH + "-" + timestamp + ".amr";
        return record_content;
    }

    /**
     * Maps true to the audition label and false to the stop label. Unlike setAuditionState it has
     * no null check, so showDialog must have run first.
     */
    public void setAuditionStatus(boolean isaudition){
        String temp = "";
        if (isaudition) {
            temp = BCLStringUtils.getString(R.string.dcm_audition);
        } else {
            temp = BCLStringUtils.getString(R.string.dcm_stop_audition);
        }
        recordTxt.setText(temp);
    }

    /**
     * Compares names with every ".amr" removed and skips entries without a name. For example, a
     * stored "door.amr" becomes "door", so an input of "door" is reported as existing. Matching is
     * exact and case-sensitive, and the loop stops at the first match.
     */
    private boolean fileNameIsExist(String fileName) {
        boolean isSame = false;
        for (RecordingAudioEx recordingAudio : recordingAudioList) {
            if (TextUtils.isEmpty(recordingAudio.getAudioName())) {
                continue;
            }
            String recordAudioName = recordingAudio.getAudioName();
            if (recordAudioName.contains(".amr")) {
                recordAudioName = recordAudioName.replace(".amr", "");
            }
            if (recordAudioName.equals(fileName)){
                isSame = true;
                break;
            }
        }
        return isSame;
    }

    @Override
    protected void onClickListener(View v) {
        int id = v.getId();
        if (id == R.id.img_smartcamera_recorder_back) {
            if (delegate instanceof MfrmSmartAudioRecordViewDelegate){
                ((MfrmSmartAudioRecordViewDelegate)delegate).onClickBack();
            }
        } else if (id == R.id.img_smartcamera_recorder_recorder) {
            if (delegate instanceof MfrmSmartAudioRecordViewDelegate){
                ((MfrmSmartAudioRecordViewDelegate)delegate).onClickRecorder();
            }
        }
    }

    /**
     * Callbacks the view invokes. Each call site checks the delegate's type first, so a delegate
     * of another type gets no callbacks at all.
     */
    public interface MfrmSmartAudioRecordViewDelegate{
        void onClickStartRecord();
        void onClickStopRecord();

        void onClickStartAudition(); //开始试听
        void onClickStopAudition();//停止试听

        void onClickBack();

        void onClickRecorder();
        void onClickSave(String recordFileName);
        void onClickExit();

        void setInitTimeFlag();
    }
}
