/*
 * Backs a list view of device users, building each row in code from the item at that position.
 * Selection is kept on the item itself: the box shows isSelect, and each tap writes the new state
 * back, so the caller can read the marked users from the same list. Taps on modify go to the
 * delegate with the item and its position.
 */
package com.torreZa.remotesetting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torreZa.R;
import com.mobile.basesdk.bean.UserManagementParam;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

/**
 * The device's user accounts; the box of a row marks it for deletion and "modify" asks to change
 * its password.
 */
public class RemoteSettingUsersManageAdapter extends BaseAdapter {

    /**
     * Set by the owning screen; with none set, modify taps do nothing.
     */
    public interface RemoteSettingUsersManageAdapterDelegate {
        void onClickModifyUserPassword(UserManagementParam userManage, int position);
    }

    private final Context context;
    /**
     * May be null, which getCount treats as an empty list.
     */
    private List<UserManagementParam> list;
    private RemoteSettingUsersManageAdapterDelegate delegate;

    public RemoteSettingUsersManageAdapter(Context context, List<UserManagementParam> list) {
        this.context = context;
        this.list = list;
    }

    public void setDelegate(RemoteSettingUsersManageAdapterDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Replaces only the list reference; the caller must call notifyDataSetChanged for the rows to
     * redraw.
     */
    public void updataList(List<UserManagementParam> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call makes a new row. The box state is read from the
        // item each time, so it stays correct after scrolling.
        UserManagementParam user = list.get(position);
        LinearLayout row = new LinearLayout(context);
        row.setPadding(24, 24, 24, 24);
        CheckBox select = new CheckBox(context);
        select.setChecked(user.isSelect());
        // Writes to the item rather than the adapter, so the mark survives row rebuilds and any
        // list swap that keeps the same item objects.
        select.setOnClickListener(v -> user.setSelect(select.isChecked()));
        row.addView(select);
        TextView name = new TextView(context);
        name.setText(user.getUsername());
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView modify = new TextView(context);
        modify.setText(BCLStringUtils.getString(R.string.dcm_user_password_dcm_modify));
        modify.setOnClickListener(v -> {
            if (delegate != null) {
                delegate.onClickModifyUserPassword(user, position);
            }
        });
        row.addView(modify);
        return row;
    }
}
