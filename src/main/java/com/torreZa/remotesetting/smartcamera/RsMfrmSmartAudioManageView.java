/*
 * Shows a list of recorded audio prompts and lets the user pick one to save, audition an entry,
 * add a new one, or rename and delete entries. Each action that needs work beyond this view is
 * passed out through MfrmSmartAudioManageViewDelegate. The host supplies the list through
 * showUpdatelist, which builds the adapter on the first call and refreshes it on later calls. The
 * chosen entry is kept in each item's select flag, which onItemClick writes and the save button
 * reads. A long press opens a menu dialog; through DialogOnClickListener it leads to a delete
 * confirmation or to a rename dialog that checks the new name against the list.
 */
package com.torreZa.remotesetting.smartcamera;

import com.mobile.commonlibrary.common.widget.dialog.CommomDialog;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torreZa.R;
import com.torreZa.remotesetting.base.BaseView;
import com.torreZa.remotesetting.util.CheckInput;
import com.torreZa.remotesetting.util.DensityUtil;
import com.torreZa.utils.DCMMaxLimitTextWatcher;
import com.mobile.basesdk.bean.RecordingAudioEx;
import com.mobile.commonlibrary.common.utils.T;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

public class RsMfrmSmartAudioManageView extends BaseView implements AdapterView.OnItemClickListener, AudioRecordListAdapter.AudioRecordListAdapterDelegate, AdapterView.OnItemLongClickListener{
    //智能IPC自定义语音提示界面

    private LinearLayout llBack;    //返回按钮
    private TextView saveBtn;       //保存按钮
    private ImageView addAudioImg;  //添加录音图片

    private ListView smartAudiolv;  //显示的列表

    private AudioRecordListAdapter adapter;  //适配器
    /**
     * The same list object is handed to the adapter, so selection flags and new names set on its
     * items are what the adapter shows.
     */
    private List<RecordingAudioEx> recordingAudioList = null;
    /**
     * Both dialogs are kept in fields because DialogOnClickListener dismisses them from outside
     * the method that created them.
     */
    private AlertDialog alertMenuDialog = null;
    private AlertDialog alertRenameDialog = null;
    /**
     * Holds the name field of the most recently opened rename dialog; the confirm and clear
     * buttons read and reset it.
     */
    private EditText newNameEdit = null;

    public RsMfrmSmartAudioManageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.rs_activity_smartaudio_manage_view, this);
    }

    @Override
    protected void initViews() {
        llBack = (LinearLayout) findViewById(R.id.ll_back);       //返回按钮
        TextView tvTitle = (TextView) findViewById(R.id.text_title);  //标题栏文字
        tvTitle.setText(BCLStringUtils.getString(R.string.dcm_select_prompt));
        smartAudiolv = (ListView) findViewById(R.id.lv_smartaudio_list);
        saveBtn = (TextView) findViewById(R.id.btn_save);

        addAudioImg = (ImageView) findViewById(R.id.img_audio_add);
    }

    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        addAudioImg.setOnClickListener(this);
        smartAudiolv.setOnItemClickListener(this);
        smartAudiolv.setOnItemLongClickListener(this);
    }

    @Override
    protected void onClickListener(View v) {
        int id = v.getId();
        if (id == R.id.btn_save) {
            RecordingAudioEx audioEx = null;
            int selectTo = -1;
            // If more than one item were flagged, the later index wins because the loop keeps
            // overwriting audioEx and selectTo; with none flagged, selectTo stays -1.
            for(int i = 0; recordingAudioList != null && i < recordingAudioList.size(); i++) {
                if(recordingAudioList.get(i).isSelect() == true) {
                    audioEx = recordingAudioList.get(i);
                    selectTo = i;
                }
            }

            // -1 means nothing was chosen, so a toast is shown and the delegate is not called.
            if(selectTo == -1) {
                T.showShort(context, BCLStringUtils.getString(R.string.dcm_audioSelectToneRequest));
                return;
            }

            // Every delegate call in this class is guarded by instanceof, so a delegate of any
            // other type receives no callbacks.
            if(delegate instanceof MfrmSmartAudioManageViewDelegate)
                ((MfrmSmartAudioManageViewDelegate)delegate).onClickSave(audioEx, selectTo);
        } else if (id == R.id.ll_back) {
            if(delegate instanceof MfrmSmartAudioManageViewDelegate)
                ((MfrmSmartAudioManageViewDelegate)delegate).onClickBack();
        } else if (id == R.id.img_audio_add) {
            if(delegate instanceof MfrmSmartAudioManageViewDelegate)
                ((MfrmSmartAudioManageViewDelegate)delegate).onClickAdd();
        }
    }

    @Override
    public void initData(Object... args) {
    }

    public void showUpdatelist(List<RecordingAudioEx> audioList){
        // A null list is ignored and the previously shown list stays on screen.
        if(audioList == null){
            return;
        }
        recordingAudioList = audioList;
        // The first call creates the adapter and registers this view as its delegate, so audition
        // taps come back to onClickAudition; later calls swap the list and redraw.
        if(adapter == null){
            adapter = new AudioRecordListAdapter(context, recordingAudioList);
            smartAudiolv.setAdapter(adapter);   //设置adapter
            adapter.setDelegate(this);
        }else {
            adapter.updataList(recordingAudioList);
            adapter.notifyDataSetChanged();  //提示刷新
        }
    }

    /**
     * 语音列表变动事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(recordingAudioList != null && recordingAudioList.size() >= 1 && position <= recordingAudioList.size()){
            RecordingAudioEx item = recordingAudioList.get(position);
            if(item == null)
                return ;

            // The tapped item is marked as selected first.
            if(item.isSelect() != true) //点击后，该条为选中类型
                item.setSelect(true);

            // Every other index is then cleared, so only the tapped entry stays selected; for
            // example, tapping position 2 in a list of four sets item 2 to true and items 0, 1 and
            // 3 to false.
            for(int i = 0; i < recordingAudioList.size(); i++) {   //将之前选中和现在选中相同的去掉
                if(item.isSelect() == true && i != position){
                    recordingAudioList.get(i).setSelect(false);
                }
            }
            // The list is handed back to the adapter and redrawn so the new selection is visible.
            adapter.updataList(recordingAudioList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 语音列表项中试听点击事件
     */
    @Override
    public void onClickAudition(int position) {
        if(recordingAudioList != null && recordingAudioList.size() >= 1 && position <= recordingAudioList.size()){
            RecordingAudioEx item = recordingAudioList.get(position);
            if(item == null)
                return ;

            // Only the item is passed on, not its position.
            if(delegate instanceof MfrmSmartAudioManageViewDelegate)
                ((MfrmSmartAudioManageViewDelegate)delegate).onClickAudition(item);
        }
    }

    /**
     * 列表项长按事件
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so the same gesture does not also count as an
        // item click and change the selection.
        showMenuDialog(position);
        return true;
    }

    /**
     * 弹出对话框，重命名或删除
     */
    private void showMenuDialog(final int position){
        View dialogView = View.inflate(context, R.layout.dlg_remotesetting_audio_delete_rename_view, null);
        alertMenuDialog = new AlertDialog.Builder(getContext()).create();
        // The dialog is shown before its window content is replaced with the custom menu layout.
        alertMenuDialog.show();
        Window window = alertMenuDialog.getWindow();
        window.setContentView(dialogView);

        RelativeLayout rlDelete = (RelativeLayout) dialogView.findViewById(R.id.rl_delete);
        RelativeLayout rlRename = (RelativeLayout) dialogView.findViewById(R.id.rl_rename);
        // Both rows use the same listener type bound to the same position; onClick tells them
        // apart by view id.
        rlDelete.setOnClickListener(new DialogOnClickListener(position));
        rlRename.setOnClickListener(new DialogOnClickListener(position));

        int margin = 320;
        // 320 dp is converted to pixels for the window width, and the height wraps its content.
        int width = DensityUtil.dip2px(context, margin);
        alertMenuDialog.getWindow().setLayout(width, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // A touch outside the menu does not close it; the user has to choose a row.
        alertMenuDialog.setCanceledOnTouchOutside(false);
    }

    private void showRenameDialog(final int position, String audioName){
        View dialogView = View.inflate(context, R.layout.dlg_remotesetting_audio_rename_view, null);
        alertRenameDialog = new AlertDialog.Builder(getContext()).create();
        alertRenameDialog.show();
        Window window = alertRenameDialog.getWindow();
        window.setContentView(dialogView);

        newNameEdit = (EditText) dialogView.findViewById(R.id.edit_recodeaudio_newname);
        // When CheckInput.checkInput rejects the incoming text, the filter returns an empty string
        // and the typed or pasted chunk is dropped. Returning null keeps the text unchanged.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (!CheckInput.checkInput(source.toString())) {
                    return "";
                }
                return null;
            }
        };
        // The watcher is given a limit of 18 for this field.
        newNameEdit.addTextChangedListener(new DCMMaxLimitTextWatcher(newNameEdit, 18));
        newNameEdit.setFilters(new InputFilter[]{inputFilter});
        // The filter is set before setText, so the current name also passes through it when the
        // dialog opens.
        newNameEdit.setText(audioName);     //默认
        ImageView cleannamebtn = (ImageView) dialogView.findViewById(R.id.img_clean);
        TextView btnconfirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
        TextView btncancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        // The clear button uses the no-argument constructor, so its position is 0. Its branch only
        // empties the field, but it still needs a non-empty list to pass the guard in onClick.
        cleannamebtn.setOnClickListener(new DialogOnClickListener());
        btnconfirm.setOnClickListener(new DialogOnClickListener(position));
        btncancel.setOnClickListener(new DialogOnClickListener(position));

        int marginX = 286;
        int marginY = 200;
        // 286 by 200 dp is converted to pixels for a fixed dialog size.
        int width = DensityUtil.dip2px(context, marginX);
        int height = DensityUtil.dip2px(context, marginY);
        alertRenameDialog.getWindow().setLayout(width, height);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the EditText inside the
        // AlertDialog.
        alertRenameDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * One listener class serves every button of the menu and rename dialogs. It holds the list
     * position given at creation and picks its action from the clicked view's id.
     */
    private class DialogOnClickListener implements OnClickListener {
        private int position;
        public DialogOnClickListener(){
        }

        public DialogOnClickListener(int position){
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The item is looked up before the id is checked; a null item ends the click with no
            // action.
            if(recordingAudioList != null && recordingAudioList.size() >= 1 && position <= recordingAudioList.size()){
                RecordingAudioEx item = recordingAudioList.get(position);
                if(item == null)
                    return ;

                int id = v.getId();
                if (id == R.id.rl_delete) {
                    alertMenuDialog.dismiss();

                    // Entries with recording type 0 cannot be deleted or renamed; the menu is
                    // closed first and then a toast explains why.
                    if(item.getRecordingType() == 0) {
                        T.showShort(context, BCLStringUtils.getString(R.string.dcm_audioCanNotDelete));
                        return;
                    }
                    showDeleteTipDialog(position, item.getAudioName());
                } else if (id == R.id.rl_rename) {
                    alertMenuDialog.dismiss();

                    if(item.getRecordingType() == 0) {
                        T.showShort(context, BCLStringUtils.getString(R.string.dcm_audioCanNotRename));
                        return;
                    }

                    showRenameDialog(position, item.getAudioName());
                } else if (id == R.id.tv_confirm) {
                    // The name is trimmed, so input made only of spaces counts as empty and is
                    // refused.
                    String name = newNameEdit.getText().toString().trim();
                    if("".equals(name)) {
                        T.showShort(context, BCLStringUtils.getString(R.string.dcm_audio_name_isempty));
                        return;
                    }

                    // The name is compared with every entry, including the one being renamed, so
                    // keeping the current name is also refused as a duplicate.
                    for(RecordingAudioEx audio : recordingAudioList){
                        if(name.equals(audio.getAudioName())){
                            T.showShort(context, BCLStringUtils.getString(R.string.dcm_audio_name_issame));
                            return;
                        }
                    }
                    // The new name is stored on the item and the delegate gets the item and its
                    // position. The dialog closes only after the name passes both checks.
                    item.setNewName(name);

                    if(delegate instanceof MfrmSmartAudioManageViewDelegate)
                        ((MfrmSmartAudioManageViewDelegate)delegate).onClickConfirm(item, position);

                    alertRenameDialog.dismiss();
                } else if (id == R.id.tv_cancel) {
                    alertRenameDialog.dismiss();
                } else if (id == R.id.img_clean) {
                    newNameEdit.setText("");
                }
            }
        }
    }

    private void showDeleteTipDialog(final int position, final String audioName){
        // The confirmation dialog looks up the item by position when it is confirmed and passes
        // that item's name and position to the delegate.
        CommomDialog commomDialog = new CommomDialog(context, R.style.dialog);
        commomDialog.show();
        commomDialog.setTitle(BCLStringUtils.getString(R.string.dcm_device_delete_dialog_message));
        commomDialog.setListener(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog) {
                RecordingAudioEx item = recordingAudioList.get(position);
                if (delegate instanceof MfrmSmartAudioManageViewDelegate)
                    ((MfrmSmartAudioManageViewDelegate) delegate).onClickDelete(item.getAudioName(), position);
            }
        });
    }

    /**
     * Callbacks the host implements. On its own, the view only changes selection flags and stores
     * new names on items.
     */
    public interface MfrmSmartAudioManageViewDelegate {
        void onClickAdd();
        void onClickBack();
        void onClickSave(RecordingAudioEx audio, int pos);
        void onClickDelete(String name, int pos);
        void onClickConfirm(RecordingAudioEx audio, int pos);
        void onClickAudition(RecordingAudioEx audio);
    }
}
