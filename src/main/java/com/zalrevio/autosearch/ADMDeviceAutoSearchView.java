/*
 * A custom screen view for searching devices on the local network. It loops a three-frame
 * animation while the search runs and lists the found Host entries through a multi-select adapter.
 * It also offers a select-all toggle and a credentials dialog with a live password-strength meter.
 * The caller feeds results through updateSearchList and ends the search with stopAnimator. The
 * adapter reports selection changes back through the delegate methods, and button and list clicks
 * are forwarded to a delegate only when it implements ADMDeviceAutoSearchDelegate.
 */
package com.zalrevio.autosearch;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.add.util.CheckPasswordStrength;
import com.zalrevio.add.view.ADMDeviceSearchAdapter;
import com.zalrevio.smartadd.newsmart.base.BaseView;
import com.mobile.commonlibrary.common.utils.CheckInput;
import com.mobile.commonlibrary.common.utils.T;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;

/**
 * Implements the adapter's delegate, so the adapter created in updateSearchList reports selection
 * changes back here through isHasSelected and isSelectAll.
 */
public class ADMDeviceAutoSearchView extends BaseView implements AdapterView.OnItemClickListener, ADMDeviceSearchAdapter.DeviceSearchAdapterDelegate {

    private LinearLayout llBack;
    private LinearLayout llSelectAll;
    private ImageView imgAutoSearchSelectAll;
    private ImageView imgAutoSearchAnimation;
    private LinearLayout rlAutoSearchAddAll;
    private TextView txtAutoSearch;
    private RelativeLayout txtAutoSearchNoData;
    /**
     * Flipped by the select-all row, overwritten by the adapter's isSelectAll callback, and
     * cleared when the adapter reports that nothing is selected.
     */
    private boolean isSelectAll = false;
    /**
     * Holds the same list reference handed to the adapter on the first update, so the select-all
     * loop changes the adapter's Host entries in place.
     */
    private ArrayList<Host> hostlist;
    private ListView listSearchDevice;
    private ADMDeviceSearchAdapter deviceSearchAdapter;
    private ValueAnimator animator;
    /**
     * Duration in milliseconds of one 0-to-3 sweep of the frame animator; the sweep restarts
     * endlessly.
     */
    private static final int TIME = 650;
    /**
     * FIRST, SECOND and THIRD are the drawables shown in turn while searching, chosen by the
     * animated value modulo 3.
     */
    public static final int FIRST = R.drawable.adm_auto_search_one;
    public static final int SECOND = R.drawable.adm_auto_search_second;
    public static final int THIRD = R.drawable.adm_auto_search_third;
    private Dialog dialog;
    private TextView txtBtnSure;
    private TextView txtBtnCancel;
    private int addFromType;
    private EditText editUserName;
    private TextView editUserPwd;
    private ImageView userPasswordImg;
    private boolean isUserPasswordOpen;
    private String userName;
    private String password;
    private ImageView imgPasswordLevel;
    private TextView txtPasswordLv;
    /** 设备密码是否包含非法字符 **/
    private boolean passwordIsNotAllow = false;
    /**设备密码是否限制添加**/
    private boolean addPasswordIsNotAllow;

    public ADMDeviceAutoSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.adm_device_auto_search_activity, this);
    }

    @Override
    protected void initViews() {
        llBack = findViewById(R.id.ll_back);
        TextView textTitle = findViewById(R.id.text_title);
        textTitle.setText(BCLStringUtils.getString(R.string.adm_lan_add));
        llSelectAll = findViewById(R.id.ll_dm_select_all);
        imgAutoSearchSelectAll = findViewById(R.id.img_auto_search_all);
        imgAutoSearchAnimation = findViewById(R.id.img_auto_search_one);
        rlAutoSearchAddAll = findViewById(R.id.rl_auto_search_add_all);
        txtAutoSearch = findViewById(R.id.txt_auto_search);
        txtAutoSearchNoData = findViewById(R.id.layoutEmpty);
        listSearchDevice = findViewById(R.id.list_search_device);
        // The search animation starts as soon as the views are bound, before any result has
        // arrived.
        startAnimator();
    }

    /**
     * Shows the empty-result layout when flag is true and removes it from layout when false.
     */
    public void setNoData(boolean flag) {
        if(flag) {
            txtAutoSearchNoData.setVisibility(View.VISIBLE);
        }else {
            txtAutoSearchNoData.setVisibility(View.GONE);
        }
    }

    /**
     * 搜索过程中的动画
     */
    private void startAnimator() {
        if(animator == null) {
            // ofInt with no target object just produces integer values from 0 to 3 for the update
            // listener. The animator is kept across calls, so a second call reuses it instead of
            // creating a new one.
            animator = ObjectAnimator.ofInt(0, 3);
        }
        animator.setDuration(TIME);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Value 3 at the end of a sweep wraps to 0, so the last and first moments both
                // show FIRST; for example, value 2 gives THIRD.
                int test = (int) animation.getAnimatedValue() % 3;
                if(test == 0) {
                    imgAutoSearchAnimation.setImageResource(FIRST);
                }else if(test == 1) {
                    imgAutoSearchAnimation.setImageResource(SECOND);
                }else {
                    imgAutoSearchAnimation.setImageResource(THIRD);
                }
            }
        });
    }

    /**
     * Ends the search state: it cancels the frame loop and hides the animation image, then swaps
     * the status text to the completed message.
     */
    public void stopAnimator() {
        if (animator != null) {
            animator.cancel();
            imgAutoSearchAnimation.clearAnimation();
        }
        // Clearing the reference makes a later startAnimator build a new animator rather than
        // reuse the cancelled one.
        animator = null;
        imgAutoSearchAnimation.setVisibility(GONE);
        txtAutoSearch.setText(BCLStringUtils.getString(R.string.adm_device_search_completed));
    }

    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        listSearchDevice.setOnItemClickListener(this);
        rlAutoSearchAddAll.setOnClickListener(this);
        llSelectAll.setOnClickListener(this);
    }

    @Override
    public void initData(Object... data) {
    }

    /**
     * The first non-null list creates the adapter in multiple-choice mode with this view as
     * delegate and attaches it to the ListView. Later lists go to the existing adapter through
     * updataList.
     */
    public void updateSearchList(ArrayList<Host> hostList, int addFromType) {
        // addFromType is stored even when the list is null, so checkLogin always sees the latest
        // value.
        this.addFromType = addFromType;
        // A null list is logged and ignored, which leaves the previously shown results in place.
        if(hostList == null) {
            BCLLog.e("hostList == null");
            return;
        }
        this.hostlist = hostList;
        if(deviceSearchAdapter == null) {
            deviceSearchAdapter = new ADMDeviceSearchAdapter(context, hostlist, addFromType);
            deviceSearchAdapter.openMultipleChoice(true);
            deviceSearchAdapter.setDelegate(this);
            listSearchDevice.setAdapter(deviceSearchAdapter);
        }else {
            deviceSearchAdapter.updataList(hostList);
        }
    }

    /**
     * Returns false and shows the not-found message if no results have arrived yet. Otherwise it
     * switches the adapter's multiple-choice mode, redraws the list, and shows or hides the
     * add-all bar to match.
     */
    public boolean setMultipleChoiceView(boolean mMultipleChoice) {
        if(deviceSearchAdapter == null) {
            T.showShort(context, BCLStringUtils.getString(R.string.adm_device_auto_search_not_found));
            return false;
        }
        deviceSearchAdapter.openMultipleChoice(mMultipleChoice);
        deviceSearchAdapter.notifyDataSetChanged();
        if(mMultipleChoice) {
            rlAutoSearchAddAll.setVisibility(View.VISIBLE);
            imgAutoSearchSelectAll.setImageResource(R.drawable.adm_add_new_smart_camera_bg);
        }else {
            rlAutoSearchAddAll.setVisibility(View.GONE);
            imgAutoSearchSelectAll.setImageResource(R.drawable.adm_add_new_smart_camera_bg);
        }
        return true;
    }

    /**
     * Needs an adapter, so call it only after updateSearchList has received a non-null list.
     */
    public void updateSelectIndex() {
        deviceSearchAdapter.notifyDataSetChanged();
    }

    public void showDialog() {
        // A new Dialog is built on every call, and the field references are rebound to the newest
        // dialog's widgets.
        dialog = new Dialog(context, R.style.dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dlg_device_multiple_choice_tips);
        txtBtnSure = (TextView) dialog.findViewById(R.id.txt_btn_sure);
        txtBtnCancel = (TextView) dialog.findViewById(R.id.txt_btn_cancel);
        editUserName = (EditText) dialog.findViewById(R.id.edit_device_username);
        editUserPwd = (EditText) dialog.findViewById(R.id.edit_device_pwd);
        userPasswordImg = (ImageView) dialog.findViewById(R.id.img_password);
        imgPasswordLevel = (ImageView) dialog.findViewById(R.id.img_password_level);
        txtPasswordLv = (TextView) dialog.findViewById(R.id.txt_password_lv);

        // The show/hide password icon is visible only while the password field has focus.
        editUserPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    userPasswordImg.setVisibility(View.VISIBLE);
                } else {
                    userPasswordImg.setVisibility(View.INVISIBLE);
                }
            }
        });

        userPasswordImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap alternates between masked and plain text, and swaps the icon to match
                // the new state.
                if (isUserPasswordOpen) {
                    editUserPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isUserPasswordOpen = false;
                    userPasswordImg.setBackgroundResource(R.drawable.adm_device_pwd_apper);
                } else {
                    editUserPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isUserPasswordOpen = true;
                    userPasswordImg.setBackgroundResource(R.drawable.adm_device_pwd_open);
                }
            }
        });
        // The confirm and cancel buttons use this view as their listener, like the screen's other
        // buttons, so they are told apart by id in onClickListener.
        txtBtnSure.setOnClickListener(this);
        txtBtnCancel.setOnClickListener(this);

        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning an empty string drops the inserted text when CheckInput flags it as
                // emoji; returning null accepts the input unchanged.
                boolean isEmoji = CheckInput.LimitInputemojiFilter(source, start, end);
                if (isEmoji) {
                    return "";
                } else {
                    return null;
                }
            }
        };

        // The user name rejects emoji and is capped at 16 characters. The password gets no filter,
        // only the strength watcher.
        editUserName.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(16)});
        editUserPwd.addTextChangedListener(new AddListener());

        dialog.show();
    }

    /**
     * Does nothing if showDialog has never been called.
     */
    public void closeDialog() {
        if(dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void isHasSelected(boolean isSelected) {
        if(!isSelected) {
            isSelectAll = false;
        }
        updateSelectStatus(isSelected);
    }

    @Override
    public void isSelectAll(boolean isSelectAll) {
        this.isSelectAll = isSelectAll;
        updateAllSelectStatus(isSelectAll);
    }


    /**
     * 更新全选按钮状态
     */
    public void updateAllSelectStatus(boolean isSelectAll) {
        if(isSelectAll) {
            imgAutoSearchSelectAll.setImageResource(R.drawable.adm_share_select);
        }else {
            imgAutoSearchSelectAll.setImageResource(R.drawable.adm_share_select_normal);
        }
    }

    /**
     * 更新按钮状态
     */
    public void updateSelectStatus(boolean status) {
        if(status) {
            rlAutoSearchAddAll.setBackgroundResource(R.drawable.bottom_big);
            rlAutoSearchAddAll.setClickable(true);
        }else {
            rlAutoSearchAddAll.setBackgroundResource(R.drawable.bottom_big_unable);
            rlAutoSearchAddAll.setClickable(false);
        }
    }


    /**
     * Runs its checks in order and stops at the first failure with its own message. The order is:
     * empty user name, empty password, user name format, then password format. For example, a name
     * of only spaces trims to empty and fails the first check.
     */
    private boolean getEditInformation() {
        if (editUserName.getText().toString().trim().equals("")) {
            T.showShort(getContext(), BCLStringUtils.getString(R.string.adm_device_auto_search_user_error));
            return false;
        }
        if (editUserPwd.getText().toString().trim().equals("")) {
            T.showShort(getContext(), BCLStringUtils.getString(R.string.adm_password_empty));
            return false;
        }

        // The trimmed values are stored in fields only after both are non-empty, and
        // onClickListener later forwards them to the delegate.
        userName = editUserName.getText().toString().trim();
        password = editUserPwd.getText().toString().trim();

        if(!CheckInput.InputName(userName)) {
            T.showShort(getContext(), BCLStringUtils.getString(R.string.adm_device_remotesetting_edittext_username));
            return false;
        }

        if(!CheckInput.CheckPassword(password)) {
            T.showShort(getContext(), BCLStringUtils.getString(R.string.adm_device_remotesetting_edittext_password));
            return false;
        }

        return true;
    }

    @Override
    protected void onClickListener(View v) {
        // Routes every click registered with this view by its view id.
        int id = v.getId();
        if(id == R.id.ll_back) {
            // An instanceof test on a null delegate is false, so clicks are ignored until a
            // matching delegate is set.
            if(delegate instanceof ADMDeviceAutoSearchDelegate) {
                ((ADMDeviceAutoSearchDelegate) delegate).onClickBack();
            }
        }else if(id == R.id.rl_auto_search_add_all) {
            if(delegate instanceof ADMDeviceAutoSearchDelegate) {
                ((ADMDeviceAutoSearchDelegate) delegate).onClickAddNow();
            }
        }else if(id == R.id.txt_btn_sure) {
            // Both the input validation and the login check must pass before the credentials reach
            // the delegate; each failure shows its own message.
            if(!getEditInformation()) {
                return;
            }
            if(!checkLogin()) {
                return;
            }
            if(delegate instanceof ADMDeviceAutoSearchDelegate) {
                ((ADMDeviceAutoSearchDelegate) delegate).onClickBtnSure(userName, password);
            }
        }else if(id == R.id.txt_btn_cancel) {
            // Only reachable from the dialog's own cancel button, so the dialog has already been
            // created here.
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        }else if(id == R.id.ll_dm_select_all) {
            // Before the first search result there is nothing to select.
            if(hostlist == null) {
                return;
            }
            // Flips the flag. For example, false becomes true, every host is marked selected, and
            // the same list is then passed back through updateSearchList so the adapter redraws
            // it.
            isSelectAll = isSelectAll == false ? true : false;
            for (int i = 0; i < hostlist.size(); i++) {
                hostlist.get(i).setSelect(isSelectAll);
            }
            updateSearchList(hostlist, addFromType);
        }
    }

    /**
     * 扫描添加校验登录状态
     */
    private boolean checkLogin() {
        // When addFromType is 2007, it rejects the case where isLogin is true and isALiLogin is
        // false. For any other type, it rejects the case where isLogin is false and isALiLogin is
        // true. All other combinations pass; for example, both false passes in both branches.
        if(addFromType == 2007) {
            if(TDDataSDK.getInstance().isLogin() && !TDDataSDK.getInstance().isALiLogin()) {
                T.showShort(getContext(), BCLStringUtils.getString(R.string.adm_device_login_check_error));
                return false;
            }
        }else {
            if(!TDDataSDK.getInstance().isLogin() &&  TDDataSDK.getInstance().isALiLogin()) {
                T.showShort(getContext(), BCLStringUtils.getString(R.string.adm_device_login_check_error));
                return false;
            }
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores a position that no longer exists in the current list, for example after the list
        // has shrunk.
        if(hostlist == null || position >= hostlist.size()) {
            BCLLog.e("hosts == null || poistion >= this.hosts.size()");
            return;
        }

        if(delegate instanceof ADMDeviceAutoSearchDelegate) {
            ((ADMDeviceAutoSearchDelegate) delegate).onClickDeviceSearchListItem(hostlist.get(position), position);
        }
    }

    /**
     * Callbacks this view raises for back, list item, add-all and dialog-confirm clicks; the
     * confirm callback receives the trimmed name and password.
     */
    public interface ADMDeviceAutoSearchDelegate {

        void onClickBack();

        void onClickDeviceSearchListItem(Host mHost, int index);

        void onClickAddNow();

        void onClickMultipleChoice();

        void onClickBtnSure(String userName, String pwd);
    }


    /**
     * Only afterTextChanged does any work; it refreshes the strength meter after each edit of the
     * password.
     */
    class AddListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            // A new checker is created on each edit and gives one integer level code for the
            // current password text.
            CheckPasswordStrength checkPasswordStrength = new CheckPasswordStrength();

            // An empty password resets the meter image and hides the label. It returns before
            // checking, so passwordIsNotAllow keeps its last value.
            if (editUserPwd.getText().toString().equals("")) {
                imgPasswordLevel.setImageResource(R.mipmap.adm_password_lv_default);
                txtPasswordLv.setVisibility(View.GONE);
                return;
            } else {
                txtPasswordLv.setVisibility(View.VISIBLE);
            }

            int level = checkPasswordStrength.checkPassword(editUserPwd.getText().toString());
            // 1003 shows strong in blue and 1002 shows medium in yellow. 1001, 3001 and 3002 all
            // show weak in red, but only 3001 and 3002 set passwordIsNotAllow. Any other code
            // leaves the image and label as the previous edit left them.
            switch (level) {

                //Third Level
                case 1003:
                    imgPasswordLevel.setImageResource(R.mipmap.adm_password_lv_hi);
                    txtPasswordLv.setText(BCLStringUtils.getString(R.string.adm_strength_status_strong));
                    txtPasswordLv.setTextColor(getResources().getColor(R.color.password_blue));
                    passwordIsNotAllow = false;
                    break;

                //Second Level
                case 1002:
                    imgPasswordLevel.setImageResource(R.mipmap.adm_password_lv_mi);
                    txtPasswordLv.setText(BCLStringUtils.getString(R.string.adm_strength_status_medium));
                    txtPasswordLv.setTextColor(getResources().getColor(R.color.password_yellow));
                    passwordIsNotAllow = false;
                    break;

                //Weak, not allowed
                case 3001:
                    imgPasswordLevel.setImageResource(R.mipmap.adm_password_lv_low);
                    txtPasswordLv.setText(BCLStringUtils.getString(R.string.adm_strength_status_weak));
                    txtPasswordLv.setTextColor(getResources().getColor(R.color.red));
                    passwordIsNotAllow = true;
                    break;

                //First level
                case 1001:
                    imgPasswordLevel.setImageResource(R.mipmap.adm_password_lv_low);
                    txtPasswordLv.setText(BCLStringUtils.getString(R.string.adm_strength_status_weak));
                    txtPasswordLv.setTextColor(getResources().getColor(R.color.red));
                    passwordIsNotAllow = false;
                    break;

                //Weak, not allowed
                case 3002:
                    imgPasswordLevel.setImageResource(R.mipmap.adm_password_lv_low);
                    txtPasswordLv.setText(BCLStringUtils.getString(R.string.adm_strength_status_weak));
                    txtPasswordLv.setTextColor(getResources().getColor(R.color.red));
                    passwordIsNotAllow = true;
                    break;
            }
        }
    }

}
