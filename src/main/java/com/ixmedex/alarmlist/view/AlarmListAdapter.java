/*
 * Binds Alarm objects to list rows, taking one of two paths by the alarm's connection data type,
 * P2P or ALI. Each path fills in the type label, the host caption, a channel or description line,
 * the time and date text, an unread dot and a Glide-loaded picture, with different type-id rules
 * per path. A selection mode, switched by showDeleteSelect and hideDeleteSelect, shows checkboxes
 * on P2P rows. Selection lives in each Alarm's isSelect flag (1 or 0): a row click flips it, then
 * the adapter reports "all selected" and "any selected" to the optional delegate. Entering or
 * leaving the mode clears every flag and redraws the list.
 */
package com.ixmedex.alarmlist.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ixmedex.R;
import com.ixmedex.widget.util.AlarmTypeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.business.ixmeDex.bean.Alarm;
import com.mobile.commonlibrary.common.glide.GlideUtils;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.DateTimeUtil;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclstring.BCLStringUtils;

import java.text.ParseException;
import java.util.List;

public class AlarmListAdapter extends BaseQuickAdapter<Alarm, BaseViewHolder> {
    /**
     * True while selection mode is on; convert reads it only at bind time, so changing it needs a
     * full redraw, which both mode switches perform.
     */
    private boolean isShowDelSelect;
    /**
     * Optional listener; every call site checks it for null, so the adapter works without one.
     */
    private AlarmManagerAdapterDelegate delegate;

    public AlarmListAdapter(int layoutId, List<Alarm> data) {
        super(layoutId, data);
    }

    public AlarmListAdapter(List<Alarm> data) {
        super(data);
    }

    public AlarmListAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final Alarm alarm) {
        // Writes the adapter position as of this bind onto the Alarm object itself.
        alarm.setPositionInList(holder.getAdapterPosition());
        // Labels are reset on every bind because holders are recycled; type 5 rows relabel the
        // channel caption as a port, and this restores the normal label for other rows.
        holder.setText(R.id.txt_alarm_host, BCLStringUtils.getString(R.string.am_alarm_come_from));
        holder.setText(R.id.txt_alarm_channel, BCLStringUtils.getString(R.string.am_alarm_channel));
        holder.setText(R.id.txt_alarm_desc, BCLStringUtils.getString(R.string.am_alarm_desc));
        holder.setText(R.id.txt_alarm_time, BCLStringUtils.getString(R.string.am_device_alarm_time));
        if (alarm.getDataType() == TDEnumeration.ConnType.P2P.getValue()) {
            // setGone shows the view when its second argument is true, so the checkbox area
            // appears only in selection mode.
            holder.setGone(R.id.rl_alarm_child_read, isShowDelSelect).setGone(R.id.img_alarm_child_read, isShowDelSelect);
            String imgURL = "";
            // Type 15 takes the large face image when face info exists; without face info the URL
            // stays an empty string.
            if(alarm.getiAlarmTypeId() == 15){
                if(alarm.getFaceAlarmInfo() != null)
                    imgURL = alarm.getFaceAlarmInfo().getBigStrImg();
            }else {
                imgURL = alarm.getStrImage();
            }
            GlideUtils.loadAlarmImage(holder.getView(R.id.img_picture).getContext(),
                    imgURL,
                    R.drawable.img_list_default,
                    (ImageView) holder.getView(R.id.img_picture));
            // Label choice: type 4 is named from subtype id, mode and parameter, type 15 with face
            // info from the face alarm type, and every other type from its type id alone.
            if (alarm.getiAlarmTypeId() == 4) {
                holder.setText(R.id.txt_alarmtype, "" + AlarmTypeUtils.getAlarmSubTypeName(Utils.getApp(),
                        alarm.getAlarmSubTypeId(), alarm.getAlarmMode(), alarm.getAlarmSubParam()));
            } else if(alarm.getiAlarmTypeId() == 15 && alarm.getFaceAlarmInfo() != null){
                holder.setText(R.id.txt_alarmtype, "" + AlarmTypeUtils.getAlarmTypeNVR(Utils.getApp(), alarm.getFaceAlarmInfo().getFaceAlarmType(), null));
            }else{
                holder.setText(R.id.txt_alarmtype,"" + AlarmTypeUtils.getAlarmTypeName(Utils.getApp(), alarm.getiAlarmTypeId()));
            }
            // If no host matches the alarm's host id, this bind sets none of the host, channel or
            // description views.
            Host host = TDDataSDK.getInstance().getHostById(alarm.getStrHostId());
            if (host != null) {
                holder.setText(R.id.txt_alarm_host_content, host.getStrCaption());
                // Type 10001 hides both the channel and description lines; any type other than 5
                // shows the channel line with the caption of the matching channel.
                if (alarm.getiAlarmTypeId() == 10001) {
                    holder.setGone(R.id.ll_alarm_channel, false);
                    holder.setGone(R.id.ll_alarm_desc, false);
                } else if (alarm.getiAlarmTypeId() != 5) {
                    holder.setGone(R.id.ll_alarm_channel, true);
                    holder.setGone(R.id.ll_alarm_desc, false);
                    Channel outData = null;
                    // Linear search by channel number that skips null entries and keeps the first
                    // match; with no match the channel content text is not set here.
                    for (Channel objectOne : host.getChannels()) {
                        if (objectOne != null && objectOne.getiNum() == alarm.getiChannelNum()) {
                            outData = objectOne;
                            break;
                        }
                    }
                    if (outData != null) {
                        holder.setText(R.id.txt_alarm_channel_content, outData.getStrCaption());
                    }
                } else {
                    // Type 5 hides the description and shows the channel line relabeled as a port,
                    // displaying the raw channel number.
                    holder.setGone(R.id.ll_alarm_desc, false);
                    if (TextUtils.isEmpty(String.valueOf(alarm.getiChannelNum()))) {
                        holder.setGone(R.id.ll_alarm_channel, false);
                    } else {
                        holder.setGone(R.id.ll_alarm_channel, true);
                        holder.setText(R.id.txt_alarm_channel, BCLStringUtils.getString(R.string.am_alarm_port));
                        holder.setText(R.id.txt_alarm_channel_content, String.valueOf(alarm.getiChannelNum()));
                    }
                }
            }
            // The catch covers the ParseException the date helpers can throw; on failure the trace
            // is printed and the date text is left as it was.
            try {
                String strTime = alarm.getDtTime();
                if(alarm.getiAlarmTypeId() == 15 && alarm.getFaceAlarmInfo() != null){
                    strTime = alarm.getFaceAlarmInfo().getFaceAlarmTime();
                }
                if (!TextUtils.isEmpty(strTime)) {
                    // Splits on runs of spaces, so "D  T" with two spaces still gives ["D", "T"]:
                    // T becomes the time and D is tested against today. With fewer than two parts
                    // neither time nor date is set.
                    String[] strings = strTime.split(" {1,}");
                    if (strings != null && strings.length >= 2) {
                        holder.setText(R.id.txt_alarm_time,strings[1]);
                        if (DateTimeUtil.isToday(strings[0])) {//如果是当天
                            holder.setText(R.id.txt_alarm_data, BCLStringUtils.getString(R.string.am_filemanage_today));
                        } else {//不是当天
                            String strTemp = AppUtils.formatSpecialDate(strings[0], mContext);//获取特殊格式日期
                            holder.setText(R.id.txt_alarm_data, strTemp.replace("-", "/"));
                        }
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            //是否已读，显示“红点”
            holder.setGone(R.id.img_redpoint, alarm.getiHaveRead() == 0);

            // The checkbox drawable follows isSelect, and a CheckTag holding the same state is
            // stored on the row view for the click listener to read.
            if (alarm.getIsSelect() == 1) {
                holder.setBackgroundRes(R.id.img_alarm_child_read, R.drawable.am_alarm_edit_select);
                holder.setTag(R.id.rl_alarm_list, new CheckTag(holder.getLayoutPosition(), true));
            } else {
                holder.setBackgroundRes(R.id.img_alarm_child_read, R.drawable.am_alarm_edit_select_normal);
                holder.setTag(R.id.rl_alarm_list, new CheckTag(holder.getLayoutPosition(), false));
            }


            // The toggle listener is attached only in selection mode; otherwise the row is just
            // made unclickable.
            if (isShowDelSelect) {
                holder.getView(R.id.rl_alarm_list).setClickable(true);
                holder.getView(R.id.rl_alarm_list).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips the tag, swaps the drawable on this holder without a redraw,
                        // copies the new state into the alarm as 1 or 0, then recomputes the all
                        // and any states for the delegate.
                        CheckTag tag = (CheckTag) view.getTag();
                        if (tag.isCheck) {
                            holder.setBackgroundRes(R.id.img_alarm_child_read, R.drawable.am_alarm_edit_select_normal);
                            tag.isCheck = false;
                        } else {
                            holder.setBackgroundRes(R.id.img_alarm_child_read, R.drawable.am_alarm_edit_select);
                            tag.isCheck = true;
                        }
                        alarm.setIsSelect(tag.isCheck ? 1 : 0);
                        checkIsAllSelect();
                        checkIsSelectAnyone();
                    }
                });
            } else {
                holder.getView(R.id.rl_alarm_list).setClickable(false);
            }
        } else if (alarm.getDataType() == TDEnumeration.ConnType.ALI.getValue()) {
            // ALI rows split time on a single space: with one part the whole string becomes the
            // time text and is also what gets formatted as the date. The today test uses the full
            // string, not just the date part.
            holder.setGone(R.id.img_redpoint, alarm.getiHaveRead() == 0);
            if (!TextUtils.isEmpty(alarm.getDtTime())) {
                String[] strings = alarm.getDtTime().split(" ");
                if (strings.length > 1)
                holder.setText(R.id.txt_alarm_time, strings[1]);
                else
                    holder.setText(R.id.txt_alarm_time, alarm.getDtTime());
                if (TimeUtils.isToday(alarm.getDtTime())) {//如果是当天
                    holder.setText(R.id.txt_alarm_data, BCLStringUtils.getString(R.string.am_filemanage_today));
                } else {//不是当天
                    String strTemp = AppUtils.formatSpecialDate(strings[0], mContext);//获取特殊格式日期
                    strTemp = strTemp.replace("-", "/");
                    holder.setText(R.id.txt_alarm_data, strTemp);
                }
            }
            // ALI rows never show the checkbox and are never clickable, so only P2P rows can be
            // toggled by tapping, though isSelectAll still sets the flags of ALI alarms.
            holder.setGone(R.id.rl_alarm_child_read, false);
            holder.setGone(R.id.img_alarm_child_read, false);
            holder.getView(R.id.rl_alarm_list).setClickable(false);
            String type = "";
            // Type 4 uses the subtype name, type 1 with intelligent alarm enabled uses the name
            // for type id 14, type -1 uses the alarm's own title, and other ids use the
            // ALI-specific lookup.
            if (alarm.getiAlarmTypeId() == 4) {
                type = AlarmTypeUtils.getAlarmSubTypeName(Utils.getApp(), alarm.getAlarmSubTypeId(), alarm.getAlarmMode(), alarm.getAlarmSubParam());
            } else if (alarm.getiAlarmTypeId() == 1 && alarm.isEnableIntelAlarm()) {
                type = AlarmTypeUtils.getAlarmTypeName(mContext, 14);
            } else if(alarm.getiAlarmTypeId() ==-1 ){
                type = alarm.getTitle();
            } else{
                type = AlarmTypeUtils.getAlarmTypeNameByAli(Utils.getApp(), alarm.getiAlarmTypeId());
            }
            holder.setText(R.id.txt_alarmtype, type);
            Host host = TDDataSDK.getInstance().getHostById(alarm.getStrHostId());
            if (host != null) {
                holder.setText(R.id.txt_alarm_host_content, host.getStrCaption());
                // Type -1 shows the alarm body as the description and type 5 hides both lines.
                // Type 4 with subtype 98 shows a scene text whose rule number is shifted by one,
                // so ruleNum 0 reads as 1; other types show the matched channel caption.
                if (alarm.getiAlarmTypeId() == -1) {
                    holder.setGone(R.id.ll_alarm_channel, false);
                    holder.setGone(R.id.ll_alarm_desc, true);
                    holder.setText(R.id.txt_alarm_desc_content, alarm.getBody());
                } else if (alarm.getiAlarmTypeId() == 5) {
                    holder.setGone(R.id.ll_alarm_channel, false);
                    holder.setGone(R.id.ll_alarm_desc, false);
                } else if (alarm.getiAlarmTypeId() == 4 && alarm.getAlarmSubTypeId() == 98) {
                    holder.setGone(R.id.ll_alarm_channel, false);
                    holder.setGone(R.id.ll_alarm_desc, true);
                    holder.setText(R.id.txt_alarm_desc_content, BCLStringUtils.getString(R.string.am_smart_sence) +
                            (alarm.getRuleNum() + 1) + ":" + alarm.getRuleName() + " " + BCLStringUtils.getString(R.string.am_happen_alarm));
                } else {
                    holder.setGone(R.id.ll_alarm_channel, true);
                    holder.setGone(R.id.ll_alarm_desc, false);
                    Channel outData = null;
                    for (Channel objectOne : host.getChannels()) {
                        if (objectOne != null && objectOne.getiNum() == alarm.getiChannelNum()) {
                            outData = objectOne;
                            break;
                        }
                    }
                    if (outData != null) {
                        holder.setText(R.id.txt_alarm_channel_content, outData.getStrCaption());
                    }
                }
            }

            String imgPath = "";
            // In this path the face image is used for type 7, not type 15 as on P2P rows.
            if (alarm.getiAlarmTypeId() == 7) {
                if(alarm.getFaceAlarmInfo() != null)
                    imgPath= alarm.getFaceAlarmInfo().getBigStrImg();
            } else {
                imgPath = alarm.getStrImage();
            }
            GlideUtils.loadAlarmImage(holder.getView(R.id.img_picture).getContext(),
                    imgPath,
                    R.drawable.img_list_default,
                    (ImageView) holder.getView(R.id.img_picture));
        }
    }

    /**
     * 检查是否全部告警都已选中，并通知代理
     */
    public void checkIsAllSelect() {
        // An empty list sends no callback; the first alarm whose isSelect is 0 makes the result
        // false, so true means none is 0.
        if (getData().size() == 0) {
            return;
        }
        boolean isAllSelect = true;
        for (Alarm objectOne : getData()) {
            if (objectOne.getIsSelect() == 0) {
                isAllSelect = false;
                break;
            }
        }
        if (delegate != null)
            delegate.isSelectAll(isAllSelect);
    }

    /**
     * 是否至少选择了一条告警
     */
    public void checkIsSelectAnyone() {
        // Returns on the first alarm whose isSelect is 1 after reporting true; false is reported
        // only after a full scan, and an empty list reports nothing.
        if (getData().size() <= 0) {
            return;
        }
        for (Alarm objectOne : getData()) {
            if (objectOne.getIsSelect() == 1) {
                if (delegate != null)
                    delegate.checkIsSelectAnyone(true);
                return;
            }
        }
        if (delegate != null)
            delegate.checkIsSelectAnyone(false);
    }

    /**
     * Sets every flag and redraws; no delegate callback is made here, since convert does not call
     * the check methods.
     */
    public void isSelectAll(boolean isSelect) {
        if (getData().size() == 0) {
            return;
        }
        for (Alarm objectOne : getData()) {
            if (isSelect) {
                objectOne.setIsSelect(1);
            } else {
                objectOne.setIsSelect(0);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 显示勾选框
     */
    public void showDeleteSelect() {
        // Flags are cleared before the redraw, so selection mode always starts with nothing
        // checked.
        isShowDelSelect = true;
        clearHostSelectStatus();
        notifyDataSetChanged();
    }

    /**
     * 清除告警选中状态
     */
    private void clearHostSelectStatus() {
        if (getData().size() == 0) {
            return;
        }
        for (Alarm objectOne : getData()) {
            objectOne.setIsSelect(0);
        }
    }

    /**
     * 隐藏勾选
     */
    public void hideDeleteSelect() {
        // Clearing on exit keeps stale selections from carrying into the next selection session.
        isShowDelSelect = false;
        clearHostSelectStatus();
        notifyDataSetChanged();
    }

    /**
     * Pass null to detach; every callback site tolerates it.
     */
    public void setDelegate(AlarmManagerAdapterDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * @return boolean
     * @Description 是否是选择模式
     */
    public boolean getSelectState() {
        return isShowDelSelect;
    }

    /**
     * 暴露接口
     */
    public interface AlarmManagerAdapterDelegate {
        void signItem(int position, String objID, boolean isSelect);

        /**
         * Called from checkIsAllSelect whenever a non-empty list is checked, including after each
         * row toggle.
         */
        void isSelectAll(boolean isSelectAll);

        /**
         * Called from checkIsSelectAnyone; true as soon as one alarm has isSelect equal to 1.
         */
        void checkIsSelectAnyone(boolean isSelectAnyone);
    }

    /**
     * Row-view tag for selection mode; its isCheck field is flipped in place by the click listener
     * and mirrored into the alarm's isSelect.
     */
    private static class CheckTag {
        private boolean isCheck;
        private int id;

        public CheckTag(int position, boolean isCheck) {
            this.id = position;
            this.isCheck = isCheck;
        }
    }
}
