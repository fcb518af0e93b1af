/*
 * Shows a drop-down popup that lists AlarmType entries in a ListView through AlarmTypeAdapter;
 * tapping an entry closes the popup and passes that entry to the delegate. The constructor's list
 * is kept until initPopupContent builds the adapter. After that, updateAlarmTypeList either stores
 * a new list for that later build or pushes it into the live adapter.
 */
package com.ixmedex.widget;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.ixmedex.R;
import com.ixmedex.widget.bean.AlarmType;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;
import java.util.List;

public class MdlgAlarmSelectTypeView extends PartShadowPopupView implements View.OnClickListener, AlarmTypeAdapter.AlarmTypeDelegate {

    public interface MdlgAlarmSelectTypeViewDelegate {
        public void onClickTypeItem(AlarmType alarmType);

        public void onClickTypeDissmiss();
    }

    private Context context;
    private ListView listView;
    private List<AlarmType> alarmTypeList = new ArrayList<>();
    private AlarmTypeAdapter alarmTypeAdapter;

    private MdlgAlarmSelectTypeViewDelegate delegate;

    /**
     * The list is held by reference; nothing is shown until the popup content is initialised.
     */
    public MdlgAlarmSelectTypeView(Context context, List<AlarmType> alarmTypeList) {
        super(context);
        this.context = context;
        this.alarmTypeList = alarmTypeList;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dlg_alarm_select_type_view;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        listView = findViewById(R.id.alarm_select_type_list);
        alarmTypeAdapter = new AlarmTypeAdapter(context, alarmTypeList);
        listView.setAdapter(alarmTypeAdapter);
        alarmTypeAdapter.notifyDataSetChanged();
        alarmTypeAdapter.setDelegate(this);
        // With listView and the adapter now set, this takes the adapter update path; a null or
        // empty list leaves the adapter as just built.
        updateAlarmTypeList(alarmTypeList);
    }

    public void updateAlarmTypeList(List<AlarmType> alarmTypeList) {
        // Null or empty lists are ignored, so the previous entries stay on screen.
        if (null != alarmTypeList && alarmTypeList.size() > 0) {
            // Before initPopupContent the list is only stored, and the adapter is created from it
            // later.
            if (listView == null) {
                this.alarmTypeList = alarmTypeList;
                return;
            }
            if (alarmTypeAdapter == null) {
                alarmTypeAdapter = new AlarmTypeAdapter(context, alarmTypeList);
                listView.setAdapter(alarmTypeAdapter);
            } else {
                alarmTypeAdapter.update(alarmTypeList);
            }
            alarmTypeAdapter.notifyDataSetChanged();
            alarmTypeAdapter.setDelegate(this);
        }
    }


    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    public void setDelegate(MdlgAlarmSelectTypeViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * The popup is dismissed first, then the chosen entry goes to the delegate; with no delegate
     * the tap only closes the popup.
     */
    @Override
    public void onClickItem(AlarmType alarmType) {
        dismiss();
        if (delegate != null) {
            delegate.onClickTypeItem(alarmType);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

}
