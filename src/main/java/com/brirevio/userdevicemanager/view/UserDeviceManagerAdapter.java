/*
 * Binds each login device to a list row with its name, model, last login time, and either a
 * "current device" mark or a cancel button. The list is held by reference and swapped with
 * updataList; redrawing is left to the caller. Each cancel button stores its row position as a
 * tag, and onClick uses that position to send the matching device to the delegate that setDelegate
 * installed.
 */
package com.brirevio.userdevicemanager.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.commonlibrary.common.utils.AppUtils;
import com.dranonix.bclstring.BCLStringUtils;
import com.brirevio.login.R;
import com.brirevio.login.bean.UserDevice;

import java.util.List;

/**
 * 用户登录设备列表适配器
 */
public class UserDeviceManagerAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<UserDevice> userDevices;

    public UserDeviceManagerAdapter(Context context, List<UserDevice> userDevices) {
        this.context = context;
        this.userDevices = userDevices;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows, so getView is never asked for a position.
        return userDevices == null ? 0 : userDevices.size();
    }

    @Override
    public Object getItem(int position) {
        return userDevices == null ? null : userDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever the list changes.
        return userDevices == null ? 0 : position;
    }

    /**
     * Only replaces the reference. The caller must call notifyDataSetChanged afterwards for the
     * rows to redraw.
     */
    public void updataList(List<UserDevice> userDevices) {
        this.userDevices = userDevices;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txt_cancel) { //取消
            if (delegate != null) {
                // The tag is the row position set in getView. For example, a tap on row 2 sends
                // userDevices.get(2) from the list held at tap time.
                delegate.onClickCancel(userDevices.get((Integer) view.getTag()));
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Recycled rows reuse the holder stored in the view tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.um_user_device_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mineDeviceAccountTxt = convertView.findViewById(R.id.txt_login_device_account);
            viewHolder.curDeviceTxt = convertView.findViewById(R.id.txt_cur_device); //当前设备
            viewHolder.loginDeviceTypeTxt = convertView.findViewById(R.id.txt_login_device_type); //设备类型
            viewHolder.lastLoginTimeTxt = convertView.findViewById(R.id.txt_last_login_time);//登录时间
            viewHolder.cancelTxt = convertView.findViewById(R.id.txt_cancel);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        UserDevice userDevice = userDevices.get(position);

        // The current device hides its cancel button, so it can never be sent to onClickCancel.
        if (userDevice.isCurDevice()) {
            viewHolder.curDeviceTxt.setVisibility(View.VISIBLE);
            viewHolder.cancelTxt.setVisibility(View.GONE);
        } else {
            viewHolder.curDeviceTxt.setVisibility(View.GONE);
            viewHolder.cancelTxt.setVisibility(View.VISIBLE);
        }

        viewHolder.mineDeviceAccountTxt.setText(userDevice.getPhoneName());
        viewHolder.loginDeviceTypeTxt.setText(BCLStringUtils.getString(R.string.um_user_phone_model) + userDevice.getPhoneModel());
        viewHolder.lastLoginTimeTxt.setText(BCLStringUtils.getString(R.string.um_user_last_login)
                + AppUtils.formatSpecialDate(userDevice.getLastLoginTime(), context));
        // Reset on every bind because a recycled view may still hold the tag of an earlier
        // position.
        viewHolder.cancelTxt.setTag(position);
        viewHolder.cancelTxt.setOnClickListener(this);
        return convertView;
    }

    public interface UserDeviceManagerAdapterDelegate {
        void onClickCancel(UserDevice userDevice);
    }

    /**
     * Null until setDelegate is called. Until then, cancel taps are ignored.
     */
    private UserDeviceManagerAdapterDelegate delegate;

    public void setDelegate(UserDeviceManagerAdapterDelegate delegate) {
        this.delegate = delegate;
    }


    private class ViewHolder {
        TextView mineDeviceAccountTxt; //设备名
        TextView curDeviceTxt; //当前设备
        TextView loginDeviceTypeTxt; //登录设备类型
        TextView lastLoginTimeTxt;//上次登录时间
        TextView cancelTxt; //取消
    }

}
