/*
 * Runs the remote-settings screen for a device's user accounts: it shows the user list and opens
 * dialogs that add a user, delete the selected users, or change one user's password. The list
 * arrives through showUpdatelist, and the adapter reports a password-change tap back through
 * onClickModifyUserPassword. Each dialog checks its input locally, then changes the shared list
 * field and hands the whole list plus one UserManageCMD to the delegate through
 * onClickUsersManageSave. Two text watchers grade the typed password. Each sets a "not allowed"
 * flag that the matching confirm button checks before anything is sent.
 */
package com.torreZa.remotesetting;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.torreZa.remotesetting.base.BaseView;
import com.torreZa.utils.DCMCheckPasswordStrength;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.UserManagementParam;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.common.common.UIMacro;
import com.mobile.commonlibrary.common.utils.CheckInput;
import com.mobile.commonlibrary.common.utils.T;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays two roles: it is a BaseView whose clicks arrive in onClickListener, and it is the
 * adapter's delegate so that per-row password edits come back here. Device-side work is left to
 * the MfrmRemoteSettingUsersManageViewDelegate set on the BaseView.
 */
public class RsMfrmRemoteSettingUsersManageView extends BaseView implements RemoteSettingUsersManageAdapter.RemoteSettingUsersManageAdapterDelegate {

    private LinearLayout llBack;                                //返回
    private ImageButton usersManageTopDelete;                   //删除
    private TextView usersManageTopAdd;                         //添加
    private ImageView usersManageAddImg;                        //添加图片
    private ListView usersManageListView;                       //用户列表
    private RemoteSettingUsersManageAdapter adapter;            //ListView适配Adapter

    /**
     * The row chosen for a password change. onClickModifyUserPassword sets it before the modify
     * dialog opens, and modifyUserPassword reads and overwrites its password.
     */
    private UserManagementParam userManagementParam;            //用户管理实体
    /**
     * Starts as an empty list, but showUpdatelist replaces the reference. Adds and delete
     * selections then work on the caller's list object, and the adapter is handed that same object
     * on its first creation.
     */
    private List<UserManagementParam> list = new ArrayList<>(); //用户管理信息列表
    /**
     * Index of the row being edited. It is sent unchanged as the position argument of the
     * USER_MODIFY callback.
     */
    private int position;                                       //点击的position
    /**
     * newPasswordStrenthImg is rebound each time a dialog opens, so it always points at the
     * strength icon of the dialog opened most recently, whether add or modify.
     */
    private ImageView passwordImg, beforePasswordImg, userPasswordImg, userPasswordSureImg, userPswEditConfImg, newPasswordStrenthImg;
    private TextView txtModifyPasswordLevel, txtAddPasswordLevel;
    private EditText presiousPasswordEd, newPasswordEd, newPasswordConfEd,  //修改dialog里面的控件
            userNameEd, userPasswordEd, userPasswordSureEd;         //添加dialog里面的控件
    private LinearLayout userPswEditConfir, userPswEditCancle;      //dialog确定、取消布局
    /**
     * Five user-group slots, but only indices 0 and 3 are bound to dialog views. The others are
     * filled with detached placeholder views so that the loops over all five never meet null.
     */
    private ImageView[] userTypes = new ImageView[5];               //用户分组图标
    private TextView[] userTypesTxt = new TextView[5];

    private AssAlertDialog assAlertDialog;
    /**
     * Filled from the modify dialog's fields when its confirm button is pressed. newPassword keeps
     * that value afterwards and is also passed in the add and delete callbacks.
     */
    private String presiousPassword, newPassword, newPasswordConfir;//修改用户上一次密码,新密码,再次输入新密码
    private String userName, userPassword, userPasswordSure;        //添加用户,用户密码
    /**
     * Records the last operation sent: 0 for add, 1 for delete, 2 for modify. It is set just
     * before the delegate is notified.
     */
    private int sign;
    /**
     * 1-based group code, taken as the selected slot index plus one. The add dialog resets it to 1
     * each time it opens.
     */
    private int userAuth;
    /**
     * Device type code compared with TDEnumeration.DevType values to pick the user-count limit. It
     * stays 0 until setDevTypeId is called.
     */
    private int devTypeId = 0;

    public RsMfrmRemoteSettingUsersManageView(Context context, AttributeSet set) {
        super(context, set);
    }

    public void setDevTypeId(int devTypeId) {
        this.devTypeId = devTypeId;
    }

    /**
     * Set by the password-strength watchers and checked by the confirm buttons. Neither flag is
     * reset when a dialog opens, so each keeps the last verdict until its watcher runs again.
     */
    private boolean modifyPasswordIsNotAllow = false;
    private boolean addPasswordIsNotAllow = false;


    @Override
    protected void setInflate() {
        // Inflates with this view as the root, so findViewById in initViews searches the inflated
        // layout.
        view = LayoutInflater.from(context).inflate(R.layout.rs_activity_remotesetting_usersmanage_view, this);
    }

    @Override
    public void initData(Object... params) {

    }

    /**
     * 刷新用户管理列表
     *
     * @param userslist 用户列表
     */
    public void showUpdatelist(List<UserManagementParam> userslist) {
        // The first call builds the adapter, binds it to the ListView and registers this view as
        // its delegate. Later calls push the new list into the existing adapter and refresh it.
        // The ListView must already be found by initViews, or the first call fails.
        list = userslist;
        if (adapter == null) {
            adapter = new RemoteSettingUsersManageAdapter(context, list);
            usersManageListView.setAdapter(adapter);
            adapter.setDelegate(this);
        } else {
            adapter.updataList(list);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void initViews() {
        // Binds the toolbar and list views that addListener and showUpdatelist use later, so it
        // has to run before both.
        llBack = (LinearLayout) findViewById(R.id.ll_back);

        TextView title = (TextView) findViewById(R.id.text_title);
        title.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_menu_account_configuration));

        usersManageTopDelete = (ImageButton) findViewById(R.id.imgbtn_usersmanage_top_delete);
        usersManageTopAdd = (TextView) findViewById(R.id.btn_usersmanage_add);
        usersManageAddImg = (ImageView) findViewById(R.id.img_usersmanage_add);
        usersManageListView = (ListView) findViewById(R.id.lv_remotesetting_usersmanage_list);
    }

    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        usersManageTopDelete.setOnClickListener(this);
        usersManageTopAdd.setOnClickListener(this);
        usersManageAddImg.setOnClickListener(this);
    }

    /**
     * 通知delegate删除选中的用户
     */
    private void deleteRemoteSettingUsers() {
        // Gathers every row whose select flag is set when OK is pressed, not when the dialog was
        // opened. The full list and the selected subset are both sent, and the position argument
        // is fixed at 0.
        sign = 1;
        List<UserManagementParam> listDelete = new ArrayList<>();
        for (UserManagementParam userManagementParam : list) {
            if (userManagementParam.isSelect()) {
                listDelete.add(userManagementParam);
            }
        }
        if (delegate instanceof MfrmRemoteSettingUsersManageViewDelegate) {
            ((MfrmRemoteSettingUsersManageViewDelegate) delegate).onClickUsersManageSave(list, TDConstants.UserManageCMD.USER_DELETE, 0, listDelete, null, newPassword);
        }
    }

    /**
     * 通知delegate添加用户
     *
     * @param username 用户名
     * @param password 用户密码
     * @param auth     用户类型
     */
    private void addUserManagementParam(String username, String password, int auth) {

        // The reserved default username is blocked with a case-insensitive match. For example,
        // "ADMIN" is refused if UIMacro.Username is "admin".
        if (username.toLowerCase().equals(UIMacro.Username.toLowerCase()))// 不允许添加默认管理员用户名
        {
            T.showShort(context, BCLStringUtils.getString(R.string.dcm_device_remotesetting_add_user_failed));
            return;
        }

        // The duplicate check is case-sensitive. With "bob" already in the list, "bob" is refused
        // but "Bob" passes to the next step.
        for (UserManagementParam userManagementParam : list) {// 判断用户名是否与列表用户名相同
            if (userManagementParam.getUsername().equals(username)) {
                T.showShort(context, BCLStringUtils.getString(R.string.dcm_usermanager_same_username_add));// 用户名已存在
                return;
            }
        }
        // The new entry starts unselected, so a delete issued right away will not include it.
        UserManagementParam userManagement = new UserManagementParam();
        userManagement.setUsername(username);
        userManagement.setPassword(password);
        userManagement.setAuth(auth);
        userManagement.setSelect(false);
        // The new user is appended before the delegate is called, so the list passed in the
        // USER_ADD callback already holds it.
        list.add(userManagement);
        sign = 0;
        if (delegate instanceof MfrmRemoteSettingUsersManageViewDelegate) {
            ((MfrmRemoteSettingUsersManageViewDelegate) delegate).onClickUsersManageSave(list, TDConstants.UserManageCMD.USER_ADD, 0, null, null, newPassword);
        }
    }

    /**
     * 通知delegate修改密码
     *
     * @param position 修改用户列表的position
     */
    private void modifyUserPassword(int position) {
        // 默认管理员账号接受几种默认旧密码
        if (userManagementParam.getUsername().toLowerCase().equals(UIMacro.Username.toLowerCase())
                && userManagementParam.getPassword().equals("Admin")
                && (presiousPassword.equals("admin") || presiousPassword.equals("Admin") || presiousPassword.equals("1111"))) {
            // Special case for the default account when its stored password is the literal
            // "Admin": any of three fixed old-password entries are accepted in place of an exact
            // match. The new password is written into the entry and a USER_MODIFY is sent.
            userManagementParam.setPassword(newPassword);
            sign = 2;
            if (delegate instanceof MfrmRemoteSettingUsersManageViewDelegate) {
                ((MfrmRemoteSettingUsersManageViewDelegate) delegate).onClickUsersManageSave(list, TDConstants.UserManageCMD.USER_MODIFY, position, null, presiousPassword, newPassword);
            }
            return;
        }

        // In the normal path the typed old password must equal the stored one exactly. The entry
        // is then updated before the delegate sees the list.
        if (userManagementParam.getPassword().equals(presiousPassword)) {// 判断上一次输入的密码是否与设备密码相同
            userManagementParam.setPassword(newPassword);// 密码赋值给实体
            sign = 2;
            if (delegate instanceof MfrmRemoteSettingUsersManageViewDelegate) {
                ((MfrmRemoteSettingUsersManageViewDelegate) delegate).onClickUsersManageSave(list, TDConstants.UserManageCMD.USER_MODIFY, position, null, presiousPassword, newPassword);
            }
        } else {
            // On a mismatch the delegate is not called. The confirm handler still dismisses the
            // dialog after this method returns.
            T.showShort(context, BCLStringUtils.getString(R.string.dcm_device_remotesetting_presious_password));
        }
    }

    /**
     * 删除用户dialog方法
     */
    private void showDeleteDialog() {
        // An empty list gets its own message and no dialog. Otherwise the rows are counted so that
        // a delete with nothing selected is refused too.
        if (list.size() == 0) {
            T.showShort(context, BCLStringUtils.getString(R.string.dcm_device_remotesetting_no_user_delete));
            return;
        }
        int selectCount = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                selectCount++;
            }
        }
        if (selectCount != 0) {
            // The confirmation dialog is built once and reused. Its OK action calls
            // deleteRemoteSettingUsers, which rescans the selection at that moment.
            if (assAlertDialog == null) {
                assAlertDialog = new AssAlertDialog(context, new AssAlertDialog.DialogListener() {
                    @Override
                    public void onOk() {
                        deleteRemoteSettingUsers();
                    }

                    @Override
                    public void onCancel() {

                    }
                }, BCLStringUtils.getString(R.string.dcm_device_delete_dialog_message));
            }
            assAlertDialog.show();
        } else {
            T.showShort(context, BCLStringUtils.getString(R.string.dcm_device_remotesetting_delete_users));
        }
    }

    /**
     * 添加用户dialog方法
     */
    private void showAddRemoteSettingUsersDialog() {
        // IPC最多8个用户，其他设备最多16个
        if (list.size() >= 8 && (devTypeId == TDEnumeration.DevType.IpCamera.getValue() || devTypeId == TDEnumeration.DevType.SmartCamera.getValue())) {
            // Camera-type devices stop at 8 users. For example, a SmartCamera holding 8 entries
            // gets this message and no dialog.
            T.showShort(context, BCLStringUtils.getString(R.string.dcm_device_remotesetting_ipc_users_count));
            return;
        }
        // Other devices stop at 16. A SmartCamera never gets this far with 8 or more users,
        // because the check above has already returned.
        if (list.size() >= 16 && devTypeId != TDEnumeration.DevType.IpCamera.getValue()) {
            T.showShort(context, BCLStringUtils.getString(R.string.dcm_device_remotesetting_users_count));
            return;
        }

        // A new dialog and new view bindings are made on every open, so the field references
        // always point at the dialog currently showing.
        final Dialog userAdddialog = new Dialog(context, R.style.dialog);
        userAdddialog.setCanceledOnTouchOutside(false);
        userAdddialog.setContentView(R.layout.dlg_remotesetting_usermanage_addcontent);
        // The reveal toggles start hidden to match a freshly inflated layout.
        isUserPasswordOpen = false;
        isUserPasswordSureOpen = false;
        userNameEd = (EditText) userAdddialog.findViewById(R.id.ed_dlg_username); //用户名
        userPasswordEd = (EditText) userAdddialog.findViewById(R.id.ed_dlg_userpassword); //输入密码
        userPasswordImg = (ImageView) userAdddialog.findViewById(R.id.img_addcontene_password);
        userPasswordSureEd = (EditText) userAdddialog.findViewById(R.id.ed_dlg_userpassword_sure); //再次输入密码
        userPasswordSureImg = (ImageView) userAdddialog.findViewById(R.id.img_addcontene_password_sure);
        newPasswordStrenthImg = (ImageView) userAdddialog.findViewById(R.id.img_password_level_useradd);
        txtAddPasswordLevel = (TextView) userAdddialog.findViewById(R.id.txt_remote_setting_add_password_level);

        userPswEditConfir = (LinearLayout) userAdddialog.findViewById(R.id.ll_btn_sure_useradd);
        userPswEditCancle = (LinearLayout) userAdddialog.findViewById(R.id.ll_btn_cancel_useradd);

        // The strength watcher runs on every edit of the first password field. Only that field is
        // graded; the confirmation field is not.
        userPasswordEd.addTextChangedListener(new AddUserChangedListener());

        // Fills all five slots with detached views first. Slots 1, 2 and 4 stay as placeholders
        // that are never shown or clicked.
        for (int i = 0; i < userTypes.length; i++) {
            userTypes[i] = new ImageView(context);
            userTypesTxt[i] = new TextView(context);
        }
        userTypes[0] = (ImageView) userAdddialog.findViewById(R.id.img_remotesetting_usertype_normaluser);
        userTypesTxt[0] = (TextView) userAdddialog.findViewById(R.id.txt_remotesetting_usertype_normaluser);
        // Group slot 0 is preselected with auth 1 and drawn as pressed, so confirming without a
        // choice adds a user with auth 1.
        userAuth = 1;
        userTypes[0].setImageResource(R.drawable.img_localsetting_radiobutton_press);
        userTypes[3] = (ImageView) userAdddialog.findViewById(R.id.img_remotesetting_usertype_admin);
        userTypesTxt[3] = (TextView) userAdddialog.findViewById(R.id.txt_remotesetting_usertype_admin);

        // Every slot gets a listener, but only the views bound from the dialog can actually
        // receive clicks.
        for (int i = 0; i < userTypes.length; i++) {
            userTypes[i].setOnClickListener(new OnClickUserType());
            userTypesTxt[i].setOnClickListener(new OnClickUserType());
        }

        // The reveal icon shows only while its field has focus.
        userPasswordEd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    userPasswordImg.setVisibility(VISIBLE);//获得焦点，显示
                } else
                    userPasswordImg.setVisibility(GONE);//失去焦点，隐藏
            }
        });

        userPasswordSureEd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    userPasswordSureImg.setVisibility(VISIBLE);//获得焦点，显示
                } else
                    userPasswordSureImg.setVisibility(GONE);//失去焦点，隐藏
            }
        });

        // Switches between masked and plain text and swaps the icon. The cursor is moved back to
        // the end because a new transformation method can move it.
        userPasswordImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUserPasswordOpen) {
                    userPasswordEd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    userPasswordEd.setSelection(userPasswordEd.getText().toString().length());
                    isUserPasswordOpen = false;
                    userPasswordImg.setBackgroundResource(R.drawable.device_pwd_apper);
                } else {
                    userPasswordEd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    userPasswordEd.setSelection(userPasswordEd.getText().toString().length());
                    isUserPasswordOpen = true;
                    userPasswordImg.setBackgroundResource(R.drawable.device_pwd_hide);
                }
            }
        });
        userPasswordSureImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUserPasswordSureOpen) {
                    userPasswordSureEd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    userPasswordSureEd.setSelection(userPasswordSureEd.getText().toString().length());
                    isUserPasswordSureOpen = false;
                    userPasswordSureImg.setBackgroundResource(R.drawable.device_pwd_apper);
                } else {
                    userPasswordSureEd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    userPasswordSureEd.setSelection(userPasswordSureEd.getText().toString().length());
                    isUserPasswordSureOpen = true;
                    userPasswordSureImg.setBackgroundResource(R.drawable.device_pwd_hide);
                }
            }
        });

        // Checks run in this order: name present, both passwords present, name passes
        // checkNumAndLetter, passwords match, strength flag not set, checkDevicePwd false. The
        // first failure shows a toast and keeps the dialog open.
        userPswEditConfir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the username is trimmed. Passwords are compared and sent exactly as typed,
                // including any spaces at either end.
                userName = userNameEd.getText().toString().trim();
                userPassword = userPasswordEd.getText().toString();
                userPasswordSure = userPasswordSureEd.getText().toString();
                if (TextUtils.isEmpty(userName)) {
                    T.showShort(context, BCLStringUtils.getString(R.string.dcm_device_auto_search_user_error));
                    return;
                }
                if (TextUtils.isEmpty(userPassword) || TextUtils.isEmpty(userPasswordSure)) {
                    T.showShort(context, BCLStringUtils.getString(R.string.dcm_device_auto_search_password_error));
                    return;
                }

                if (!CheckInput.checkNumAndLetter(userName)) {
                    T.showShort(context, BCLStringUtils.getString(R.string.dcm_device_remotesetting_edittext_username));
                    return;
                }

                if (!userPassword.equals(userPasswordSure)) {
                    T.showShort(context, BCLStringUtils.getString(R.string.dcm_input_different_password));
                    return;
                }

                // Depends on AddUserChangedListener having run. Its value comes from the last
                // strength verdict for the typed password.
                if (addPasswordIsNotAllow) {
                    T.showShort(context, BCLStringUtils.getString(R.string.dcm_pwd_not_allow));
                    return;
                }

                // A true result from checkDevicePwd is treated as a disallowed-character case and
                // blocks the add.
                if (CheckInput.checkDevicePwd(userPassword)) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_illegal_characters_tips));
                    return;
                }
                // The dialog is dismissed even when addUserManagementParam rejects a reserved or
                // duplicate name, because that method only shows a toast and returns.
                addUserManagementParam(userName, userPassword, userAuth);
                userAdddialog.dismiss();
            }
        });
        userPswEditCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userAdddialog.dismiss();
            }
        });
        userAdddialog.show();
    }

    /**
     * Matches the clicked view's id against each slot's icon and label. The matching slot is drawn
     * as pressed and every other slot is reset. For example, tapping the admin label at slot 3
     * sets userAuth to 4. The detached placeholders keep View.NO_ID, so they match only a view
     * that also has no id.
     */
    public class OnClickUserType implements OnClickListener {

        @Override
        public void onClick(View view) {
            for (int i = 0; i < userTypes.length; i++) {
                if (view.getId() == userTypes[i].getId() || view.getId() == userTypesTxt[i].getId()) {//选中用户分组
                    userTypes[i].setImageResource(R.drawable.img_localsetting_radiobutton_press);
                    userAuth = i + 1;
                } else {//非选中用户分组
                    userTypes[i].setImageResource(R.drawable.img_localsetting_radiobutton_normal);
                }
            }
        }
    }


    /**
     * Track whether the add dialog's two password fields are currently shown in plain text.
     */
    private boolean isUserPasswordOpen;
    private boolean isUserPasswordSureOpen;


    /*
     *添加用户时的密码强度检测
     */
    class AddUserChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // An empty field resets the icon and hides the label. It leaves addPasswordIsNotAllow
            // unchanged.
            DCMCheckPasswordStrength checkPasswordStrength = new DCMCheckPasswordStrength();
            if (userPasswordEd.getText().toString().equals("")) {

                newPasswordStrenthImg.setImageResource(R.mipmap.dcm_password_lv_default);
                txtAddPasswordLevel.setVisibility(GONE);

                return;
            }
            txtAddPasswordLevel.setVisibility(VISIBLE);

            // The strength code is read from DCMCheckPasswordStrength, and each handled code sets
            // the icon, the label colour and text, and the flag.
            int level = checkPasswordStrength.checkPassword(userPasswordEd.getText().toString());

            // A code not listed here leaves the icon, the label and addPasswordIsNotAllow as they
            // were from the previous keystroke.
            switch (level) {
                case 1001: //low
                    newPasswordStrenthImg.setImageResource(R.mipmap.dcm_password_lv_low);
                    txtAddPasswordLevel.setTextColor(ThemeUtils.getThemeColor(getContext(),R.attr.Alert_TipsColor));
                    txtAddPasswordLevel.setText(BCLStringUtils.getString(R.string.dcm_strength_status_weak));

                    addPasswordIsNotAllow = false;
                    break;
                case 1002: //medium
                    newPasswordStrenthImg.setImageResource(R.mipmap.dcm_password_lv_mi);
                    txtAddPasswordLevel.setTextColor(ThemeUtils.getThemeColor(getContext(),R.attr.Color_password_yellow));
                    txtAddPasswordLevel.setText(BCLStringUtils.getString(R.string.dcm_strength_status_medium));

                    addPasswordIsNotAllow = false;
                    break;
                case 1003: //high
                    newPasswordStrenthImg.setImageResource(R.mipmap.dcm_password_lv_hi);
                    txtAddPasswordLevel.setTextColor(ThemeUtils.getThemeColor(getContext(),R.attr.Color_icon_green));
                    txtAddPasswordLevel.setText(BCLStringUtils.getString(R.string.dcm_strength_status_strong));

                    addPasswordIsNotAllow = false;
                    break;
                // Both 3001 and 3002 are shown the same way and both set the flag that blocks
                // confirmation.
                case 3001: //不允许
                    newPasswordStrenthImg.setImageResource(R.mipmap.dcm_password_lv_default);
                    txtAddPasswordLevel.setTextColor(ThemeUtils.getThemeColor(getContext(),R.attr.Alert_TipsColor));
                    txtAddPasswordLevel.setText(BCLStringUtils.getString(R.string.dcm_strength_status_not_allow));

                    addPasswordIsNotAllow = true;
                    break;
                case 3002: //不允许
                    newPasswordStrenthImg.setImageResource(R.mipmap.dcm_password_lv_default);
                    txtAddPasswordLevel.setTextColor(ThemeUtils.getThemeColor(getContext(),R.attr.Alert_TipsColor));
                    txtAddPasswordLevel.setText(BCLStringUtils.getString(R.string.dcm_strength_status_not_allow));

                    addPasswordIsNotAllow = true;
                    break;
            }
        }

    }

    /**
     * Track whether each of the modify dialog's three password fields is currently shown in plain
     * text.
     */
    private boolean isNewPasswordOpen = false;
    private boolean isBeforePwdOpen;
    private boolean isNewPasswordConfirOpen = false;

    /**
     * 修改用户密码dialog
     */
    private void showModifyUserPasswordDialog() {
        // Builds a new password-change dialog for the row stored by onClickModifyUserPassword. Its
        // layout and checks follow the add dialog, but the old password has no strength check.
        final Dialog userPswEditdialog = new Dialog(context, R.style.dialog);
        userPswEditdialog.setCanceledOnTouchOutside(false);
        userPswEditdialog.setContentView(R.layout.dlg_remotesetting_usermanage_modifypassword);
        // All three reveal toggles start hidden on each open.
        isBeforePwdOpen = false;
        isNewPasswordOpen = false;
        isNewPasswordConfirOpen = false;
        presiousPasswordEd = (EditText) userPswEditdialog.findViewById(R.id.ed_dlg_presious_userpassword);//上一次输入密码
        beforePasswordImg = (ImageView) userPswEditdialog.findViewById(R.id.img_password_before);
        newPasswordEd = (EditText) userPswEditdialog.findViewById(R.id.ed_dlg_new_userpassword);//新密码
        passwordImg = (ImageView) userPswEditdialog.findViewById(R.id.img_new_password);
        newPasswordStrenthImg = (ImageView) userPswEditdialog.findViewById(R.id.img_password_level_usermanage);
        txtModifyPasswordLevel = (TextView) userPswEditdialog.findViewById(R.id.txt_remote_setting_password_level);

        newPasswordConfEd = (EditText) userPswEditdialog.findViewById(R.id.ed_dlg_new_userpassword_comfir);//再次输入新密码
        userPswEditConfImg = (ImageView) userPswEditdialog.findViewById(R.id.img_new_password_comfir);
        userPswEditConfir = (LinearLayout) userPswEditdialog.findViewById(R.id.ll_btn_sure_usermanage);
        userPswEditCancle = (LinearLayout) userPswEditdialog.findViewById(R.id.ll_btn_cancel_usermanage);


        presiousPasswordEd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    beforePasswordImg.setVisibility(VISIBLE);//获得焦点，显示
                } else
                    beforePasswordImg.setVisibility(GONE);//失去焦点，隐藏
            }
        });

        // Only the new-password field is graded, and it feeds modifyPasswordIsNotAllow.
        newPasswordEd.addTextChangedListener(new ModifyUserPasswordChangedListener());


        newPasswordEd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    passwordImg.setVisibility(VISIBLE);//获得焦点，显示
                } else
                    passwordImg.setVisibility(GONE);//失去焦点，隐藏
            }
        });

        beforePasswordImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBeforePwdOpen) {
                    presiousPasswordEd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    presiousPasswordEd.setSelection(presiousPasswordEd.getText().toString().length());
                    isBeforePwdOpen = false;
                    beforePasswordImg.setBackgroundResource(R.drawable.device_pwd_apper);
                } else {
                    presiousPasswordEd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    presiousPasswordEd.setSelection(presiousPasswordEd.getText().toString().length());
                    isBeforePwdOpen = true;
                    beforePasswordImg.setBackgroundResource(R.drawable.device_pwd_hide);
                }
            }
        });

        passwordImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNewPasswordOpen) {
                    newPasswordEd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPasswordEd.setSelection(newPasswordEd.getText().toString().length());
                    isNewPasswordOpen = false;
                    passwordImg.setBackgroundResource(R.drawable.device_pwd_apper);
                } else {
                    newPasswordEd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPasswordEd.setSelection(newPasswordEd.getText().toString().length());
                    isNewPasswordOpen = true;
                    passwordImg.setBackgroundResource(R.drawable.device_pwd_hide);
                }
            }
        });


        newPasswordConfEd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    userPswEditConfImg.setVisibility(VISIBLE);// 获得焦点，显示
                } else
                    userPswEditConfImg.setVisibility(GONE);//失去焦点，隐藏
            }
        });

        userPswEditConfImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNewPasswordConfirOpen) {
                    newPasswordConfEd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPasswordConfEd.setSelection(newPasswordConfEd.getText().toString().length());
                    isNewPasswordConfirOpen = false;
                    userPswEditConfImg.setBackgroundResource(R.drawable.device_pwd_apper);
                } else {
                    newPasswordConfEd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPasswordConfEd.setSelection(newPasswordConfEd.getText().toString().length());
                    isNewPasswordConfirOpen = true;
                    userPswEditConfImg.setBackgroundResource(R.drawable.device_pwd_hide);
                }
            }
        });

        userPswEditConfir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                presiousPassword = presiousPasswordEd.getText().toString();//上一次密码
                newPassword = newPasswordEd.getText().toString();//新密码
                newPasswordConfir = newPasswordConfEd.getText().toString();//再次输入新密码

                // This guard runs after the field values are read, so the password fields are
                // captured even when it returns early.
                if (context == null)
                    return;

                // Order here: all three fields present, the two new entries equal, strength flag
                // not set, checkDevicePwd false. The old password is checked against the entry
                // only later, in modifyUserPassword.
                if (TextUtils.isEmpty(presiousPassword) || TextUtils.isEmpty(newPassword)
                        || TextUtils.isEmpty(newPasswordConfir)) {
                    T.showShort(context, BCLStringUtils.getString(R.string.dcm_device_auto_search_password_error));
                    return;
                }
                if (!newPassword.equals(newPasswordConfir)) {
                    T.showShort(context, BCLStringUtils.getString(R.string.dcm_input_different_password));
                    return;
                }

                if (modifyPasswordIsNotAllow) {
                    T.showShort(context, BCLStringUtils.getString(R.string.dcm_pwd_not_allow));
                    return;
                }
                if (CheckInput.checkDevicePwd(newPassword)) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_illegal_characters_tips));
                    return;
                }

                // Passes the row index saved by onClickModifyUserPassword. The dialog closes
                // whether or not the old password matched.
                modifyUserPassword(position);
                userPswEditdialog.dismiss();
            }
        });
        userPswEditCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userPswEditdialog.dismiss();
            }
        });
        userPswEditdialog.show();
    }

    /*
     *修改密码时的密码强度检测
     */
    class ModifyUserPasswordChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Mirrors the add-user watcher but reads newPasswordEd and writes txtModifyPasswordLevel
         * and modifyPasswordIsNotAllow. Codes it does not list leave the previous state in place.
         */
        @Override
        public void afterTextChanged(Editable s) {

            DCMCheckPasswordStrength checkPasswordStrength = new DCMCheckPasswordStrength();
            if (newPasswordEd.getText().toString().equals("")) {
                newPasswordStrenthImg.setImageResource(R.mipmap.dcm_password_lv_default);
                txtModifyPasswordLevel.setVisibility(GONE);

                return;
            }
            txtModifyPasswordLevel.setVisibility(VISIBLE);

            int level = checkPasswordStrength.checkPassword(newPasswordEd.getText().toString());

            switch (level) {
                case 1001: //low
                    newPasswordStrenthImg.setImageResource(R.mipmap.dcm_password_lv_low);
                    txtModifyPasswordLevel.setTextColor(ThemeUtils.getThemeColor(getContext(),R.attr.Alert_TipsColor));
                    txtModifyPasswordLevel.setText(BCLStringUtils.getString(R.string.dcm_strength_status_weak));

                    modifyPasswordIsNotAllow = false;
                    break;
                case 1002: //medium
                    newPasswordStrenthImg.setImageResource(R.mipmap.dcm_password_lv_mi);
                    txtModifyPasswordLevel.setTextColor(ThemeUtils.getThemeColor(getContext(),R.attr.Color_password_yellow));
                    txtModifyPasswordLevel.setText(BCLStringUtils.getString(R.string.dcm_strength_status_medium));

                    modifyPasswordIsNotAllow = false;
                    break;
                case 1003: //high
                    newPasswordStrenthImg.setImageResource(R.mipmap.dcm_password_lv_hi);
                    txtModifyPasswordLevel.setTextColor(ThemeUtils.getThemeColor(getContext(),R.attr.Color_icon_green));
                    txtModifyPasswordLevel.setText(BCLStringUtils.getString(R.string.dcm_strength_status_strong));

                    modifyPasswordIsNotAllow = false;
                    break;
                case 3001: //不允许
                    newPasswordStrenthImg.setImageResource(R.mipmap.dcm_password_lv_default);
                    txtModifyPasswordLevel.setTextColor(ThemeUtils.getThemeColor(getContext(),R.attr.Alert_TipsColor));
                    txtModifyPasswordLevel.setText(BCLStringUtils.getString(R.string.dcm_strength_status_not_allow));

                    modifyPasswordIsNotAllow = true;
                    break;
                case 3002: //不允许
                    newPasswordStrenthImg.setImageResource(R.mipmap.dcm_password_lv_default);
                    txtModifyPasswordLevel.setTextColor(ThemeUtils.getThemeColor(getContext(),R.attr.Alert_TipsColor));
                    txtModifyPasswordLevel.setText(BCLStringUtils.getString(R.string.dcm_strength_status_not_allow));

                    modifyPasswordIsNotAllow = true;
                    break;
            }
        }

    }

    @Override
    protected void onClickListener(View v) {
        // Routes toolbar clicks: back goes to the delegate, delete opens the confirmation dialog,
        // and both the add text and the add image open the add dialog.
        int viewId = v.getId();
        if (viewId == R.id.ll_back) {
            if (delegate instanceof MfrmRemoteSettingUsersManageViewDelegate) {
                ((MfrmRemoteSettingUsersManageViewDelegate) delegate).onClickUsersManageTopReturn();
            }
        } else if (viewId == R.id.imgbtn_usersmanage_top_delete) {
            showDeleteDialog();
        } else if (viewId == R.id.btn_usersmanage_add || viewId == R.id.img_usersmanage_add) {//添加用户
            showAddRemoteSettingUsersDialog();
        }
    }

    /**
     * 修改密码delegate方法
     *
     * @param userManage 要修改的用户
     * @param position   用户在列表中的position
     */
    @Override
    public void onClickModifyUserPassword(UserManagementParam userManage, int position) {
        // Called by the adapter. The row and its index must be stored before the dialog opens,
        // because the confirm handler reads them later.
        this.userManagementParam = userManage;
        this.position = position;
        showModifyUserPasswordDialog();
    }

    /**
     * Implemented by the screen's controller. BaseView's delegate is cast to this type only after
     * an instanceof check, so a delegate of any other type is silently skipped.
     */
    public interface MfrmRemoteSettingUsersManageViewDelegate {
        void onClickUsersManageTopReturn();

        /**
         * Argument use by operation: add sends (list, USER_ADD, 0, null, null, newPassword);
         * delete sends (list, USER_DELETE, 0, selected rows, null, newPassword); modify sends
         * (list, USER_MODIFY, row index, null, old password, new password).
         */
        void onClickUsersManageSave(List<UserManagementParam> list,
                                    TDConstants.UserManageCMD userManageCMD, int position,
                                    List<UserManagementParam> selectList, String presiousPassword, String newPassword);
    }
}
