/*
 * Runs the change-password screen, which has three fields for the current password, the new
 * password and its confirmation. Each field has input filters, a show/hide toggle and a clear
 * icon, and the new field also drives a live strength indicator. The confirm button becomes
 * clickable only while all three fields hold text; a click hands the trimmed values to the
 * presenter. The presenter answers through the contract's View methods, which show field errors or
 * toasts, close the screen, send a logout broadcast, or post an event and open the login screen.
 */
package com.brirevio.modifypwd.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.common.AnimConfig;
import com.mobile.commonlibrary.common.eventbus.RefreshChangePassMessage;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.CheckInput;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.dranonix.bclstring.BCLStringUtils;
import com.brirevio.login.R;
import com.brirevio.login.util.ShowMessage;
import com.brirevio.modifypwd.contract.UMModifyPassWordContract;
import com.brirevio.modifypwd.presenter.UMModifyPassWordPresenter;
import com.brirevio.util.CheckPasswordStrength;

import org.greenrobot.eventbus.EventBus;

public class UMModifyPwdActivity extends BaseActivity implements View.OnClickListener, TextWatcher, UMModifyPassWordContract.View {

    private LinearLayout backLl;
    private TextView titleTxt;
    private EditText beforePasswordEdit;    //修改密码界面前一个密码
    private EditText newPasswordEdit;       //修改密码界面新密码
    private EditText secondPasswordEdit;    //修改密码界面确认密码
    private ImageView beforePasswordShowImg;  //修改密码前一个密码控制显示和隐藏图片
    private ImageView beforePasswordClearImg;
    private ImageView newPasswordShowImg;     //修改密码新密码控制显示和隐藏图片
    private ImageView newPasswordClearImg;
    private ImageView secondPasswordShowImg;  //修改密码确认密码控制显示和隐藏图片
    private ImageView secondPasswordClearImg;
    private ImageView imgPasswordlevel;
    private TextView tvPasswordLv;

    private TextView sureText;
    /**
     * Each flag is false while its field is masked and true while it shows plain text; onClick
     * flips it together with the field's transformation and its icon's tint.
     */
    private boolean beforePasswordShow = false;    //控制密码是否显示
    private boolean newPasswordShow = false;
    private boolean secondPasswordShow = false;


    /**
     * Set only while the new-password field is non-empty: true for strength codes 3001 and 3002,
     * false for 1001 to 1003; it keeps its last value when the field is emptied.
     */
    private boolean addPasswordIsNotAllow;

    /**
     * Popup that anchors an error message under a given field; built in initView, so it must exist
     * before the presenter reports any field error.
     */
    private ShowMessage showMessage;

    /**
     * Receives every confirm click and is detached in onDetach, so initPresenter must run before
     * either.
     */
    private UMModifyPassWordContract.Presenter presenter;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initPresenter() {
        // The activity is passed twice, once as the context and once as the contract view that the
        // presenter calls back.
        presenter = new UMModifyPassWordPresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.um_modify_password_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleTxt = (TextView) findViewById(R.id.text_title);
        backLl = (LinearLayout) findViewById(R.id.ll_back);
        titleTxt.setText(BCLStringUtils.getString(R.string.um_modify_password_title));
        beforePasswordEdit = (EditText) findViewById(R.id.edt_modify_password_before);
        newPasswordEdit = (EditText) findViewById(R.id.edt_modify_password_new);
        secondPasswordEdit = (EditText) findViewById(R.id.edt_modify_password_second);
        beforePasswordShowImg = (ImageView) findViewById(R.id.img_modify_password_before_show);
        beforePasswordClearImg = (ImageView) findViewById(R.id.img_modify_password_before_clear);
        newPasswordShowImg = (ImageView) findViewById(R.id.img_modify_password_new_show);
        newPasswordClearImg = (ImageView) findViewById(R.id.img_modify_password_new_clear);
        secondPasswordShowImg = (ImageView) findViewById(R.id.img_modify_password_second_show);
        secondPasswordClearImg = (ImageView) findViewById(R.id.img_modify_password_second_clear);
        sureText = (TextView) findViewById(R.id.text_modify_password);
        showMessage=new ShowMessage(this);
        imgPasswordlevel = (ImageView)findViewById(R.id.img_password_level);
        tvPasswordLv = (TextView)findViewById(R.id.tv_password_lv);
    }

    @Override
    protected void loadData() {
        // The emoji filter returns "" to drop the whole inserted chunk, or null to accept it
        // unchanged; the length filter then caps each field at 16 characters.
        InputFilter[] filters = {new InputFilter() {
            @Override        //过滤表情，特殊字符
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                if (CheckInput.LimitInputemojiFilter(source,start,end)) { //防止中文字输入法直接输入表情，及其他特殊字符
                    return "";
                }
                return null;
            }
        }, new InputFilter.LengthFilter(16)};
        // setFilters replaces a field's whole filter array rather than adding to it, so these
        // filters and the ones set in addListener do not combine; whichever method runs later
        // decides a field's filters.
        beforePasswordEdit.setFilters(filters);
        newPasswordEdit.setFilters(filters);
        secondPasswordEdit.setFilters(filters);
    }

    @Override
    protected void addListener() {

        sureText.setOnClickListener(this);
        // Android's setOnClickListener makes a view clickable, so the button is turned off again
        // here until afterTextChanged finds all three fields filled.
        sureText.setClickable(false);
        // The check runs on the inserted chunk as a whole, so if a pasted chunk fails it the
        // entire paste is dropped, not only the failing characters. On a deletion the source is
        // empty, so returning "" changes nothing.
        InputFilter filter = new InputFilter() {   //过滤密码输入特殊字符
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (!CheckInput.checkUserPwd(source.toString())) {
                    return "";
                }
                return null;
            }
        };
        beforePasswordEdit.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(16)});

        newPasswordEdit.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(16)});
        secondPasswordEdit.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(16)});
        // All three fields share this one watcher, and afterTextChanged re-reads every field no
        // matter which one changed.
        beforePasswordEdit.addTextChangedListener(this);
        newPasswordEdit.addTextChangedListener(this);
        secondPasswordEdit.addTextChangedListener(this);
        beforePasswordShowImg.setOnClickListener(this);
        beforePasswordClearImg.setOnClickListener(this);
        newPasswordShowImg.setOnClickListener(this);
        newPasswordClearImg.setOnClickListener(this);
        secondPasswordShowImg.setOnClickListener(this);
        secondPasswordClearImg.setOnClickListener(this);
        backLl.setOnClickListener(this);
    }

    @Override
    protected void onDetach() {
        presenter.onDetach();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back button's id comes from the common library's R, while every other id here comes
        // from the login module's R.
        if (id == com.mobile.commonlibrary.R.id.ll_back) {
            finish();
        } else if (id == R.id.text_modify_password) {
            // Values are trimmed before they reach the presenter, while the enable check in
            // afterTextChanged uses the raw text; if the filters let spaces through, a field
            // holding only spaces enables the button yet arrives as "".
            String rawPassword = beforePasswordEdit.getText().toString().trim();
            String rawPasswordNew = newPasswordEdit.getText().toString().trim();
            String rawPasswordSure = secondPasswordEdit.getText().toString().trim();
            presenter.onClickSure(rawPassword, rawPasswordNew, rawPasswordSure);

        } else if (id == R.id.img_modify_password_before_show) {
            // HideReturnsTransformationMethod shows plain text and PasswordTransformationMethod
            // masks it; after either swap the cursor is moved back to the end, and the icon is
            // tinted with the theme color only while the text is visible.
            if (beforePasswordShow) {
                beforePasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                beforePasswordEdit.setSelection(beforePasswordEdit.getText().toString().length());
                beforePasswordShow = false;
                beforePasswordShowImg.clearColorFilter();
            } else {
                beforePasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                beforePasswordEdit.setSelection(beforePasswordEdit.getText().toString().length());
                beforePasswordShow = true;
                beforePasswordShowImg.setColorFilter(ThemeUtils.getThemeColor(this,R.attr.Style_Color));
            }
        } else if (id == R.id.img_modify_password_new_show) {
            if (newPasswordShow) {
                newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                newPasswordEdit.setSelection(newPasswordEdit.getText().toString().length());
                newPasswordShow = false;
                newPasswordShowImg.clearColorFilter();
            } else {
                newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                newPasswordEdit.setSelection(newPasswordEdit.getText().toString().length());
                newPasswordShow = true;
                newPasswordShowImg.setColorFilter(ThemeUtils.getThemeColor(this,R.attr.Style_Color));
            }
        } else if (id == R.id.img_modify_password_second_show) {
            if (secondPasswordShow) {
                secondPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                secondPasswordEdit.setSelection(secondPasswordEdit.getText().toString().length());
                secondPasswordShow = false;
                secondPasswordShowImg.clearColorFilter();
            } else {
                secondPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                secondPasswordEdit.setSelection(secondPasswordEdit.getText().toString().length());
                secondPasswordShow = true;
                secondPasswordShowImg.setColorFilter(ThemeUtils.getThemeColor(this,R.attr.Style_Color));
            }
        } else if (id == R.id.img_modify_password_before_clear) {
            // Clearing fires afterTextChanged, which hides this icon and disables the confirm
            // button because one field is now empty.
            beforePasswordEdit.setText("");
        } else if (id == R.id.img_modify_password_new_clear) {
            newPasswordEdit.setText("");
        } else if (id == R.id.img_modify_password_second_clear) {
            secondPasswordEdit.setText("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String rawPassword = beforePasswordEdit.getText().toString();
        String rawPasswordNew = newPasswordEdit.getText().toString();
        String rawPasswordSure = secondPasswordEdit.getText().toString();
        CheckPasswordStrength checkPassword = new CheckPasswordStrength();
        // An empty new password resets the meter to the default image and hides the label, leaving
        // addPasswordIsNotAllow unchanged.
        if (newPasswordEdit.getText().toString().equals("")){
            imgPasswordlevel.setImageResource(R.mipmap.um_password_lv_default);
            tvPasswordLv.setVisibility(View.GONE);
        }else {
            tvPasswordLv.setVisibility(View.VISIBLE);
            // A fresh checker is made on each call. The switch has no default branch, so a code
            // other than 3001, 3002, 1001, 1002 or 1003 leaves the previous image, color and text
            // in place while the label stays visible.
            int passwordlevel = checkPassword.checkPassword(newPasswordEdit.getText().toString());
            //密码等级判断
            switch (passwordlevel) {
                // Codes 3001 and 3002 both mean not allowed and are handled identically; 1001,
                // 1002 and 1003 map to weak, medium and strong with their own image and color.
                case 3001://不允许
                    imgPasswordlevel.setImageResource(R.mipmap.um_password_lv_default);
                    tvPasswordLv.setTextColor(ThemeUtils.getThemeColor(this,R.attr.Alert_TipsColor));
                    tvPasswordLv.setText(BCLStringUtils.getString(R.string.um_strength_status_not_allow));
                    addPasswordIsNotAllow = true;
                    break;
                case 3002://不允许
                    imgPasswordlevel.setImageResource(R.mipmap.um_password_lv_default);
                    tvPasswordLv.setTextColor(ThemeUtils.getThemeColor(this,R.attr.Alert_TipsColor));
                    tvPasswordLv.setText(BCLStringUtils.getString(R.string.um_strength_status_not_allow));
                    addPasswordIsNotAllow = true;
                    break;
                case 1001://低
                    imgPasswordlevel.setImageResource(R.mipmap.um_password_lv_low);
                    tvPasswordLv.setTextColor(ThemeUtils.getThemeColor(this,R.attr.Alert_TipsColor));
                    tvPasswordLv.setText(BCLStringUtils.getString(R.string.um_strength_status_weak));
                    addPasswordIsNotAllow = false;
                    break;
                case 1002://中
                    imgPasswordlevel.setImageResource(R.mipmap.um_password_lv_mi);
                    tvPasswordLv.setTextColor(ThemeUtils.getThemeColor(this,R.attr.Color_password_yellow));
                    tvPasswordLv.setText(BCLStringUtils.getString(R.string.um_strength_status_medium));
                    addPasswordIsNotAllow = false;
                    break;
                case 1003://高
                    imgPasswordlevel.setImageResource(R.mipmap.um_password_lv_hi);
                    tvPasswordLv.setTextColor(ThemeUtils.getThemeColor(this,R.attr.Color_icon_green));
                    tvPasswordLv.setText(BCLStringUtils.getString(R.string.um_strength_status_strong));
                    addPasswordIsNotAllow = false;
                    break;
            }
        }

        // Example: current "abc", new "xyz1", confirm "" disables the button; typing one character
        // into the confirm field enables it.
        if (!TextUtils.isEmpty(rawPassword) && !TextUtils.isEmpty(rawPasswordNew) && !TextUtils.isEmpty(rawPasswordSure)) {
            updateModifyColor(true);
        } else {
            updateModifyColor(false);
        }

         //添加清除按钮
        if(!TextUtils.isEmpty(rawPassword)) {
            beforePasswordClearImg.setVisibility(View.VISIBLE);
        }
        else{
            beforePasswordClearImg.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(rawPasswordNew)) {
            newPasswordClearImg.setVisibility(View.VISIBLE);
        }
        else {
            newPasswordClearImg.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(rawPasswordSure)) {
            secondPasswordClearImg.setVisibility(View.VISIBLE);
        }
        else {
            secondPasswordClearImg.setVisibility(View.GONE);
        }

    }

    /**
     * 显示密码错误信息
     */
    @Override
    public void showSecondPasswordMsg(String msg) {
        // The popup is anchored to the confirm field first and its text is set afterwards.
        showMessage.showMessage(secondPasswordEdit);
        showMessage.setMessageText(msg);
    }

    /**
     * 显示新密码错误信息
     */
    @Override
    public void shownewPasswordMsg(String msg) {
        // Same as the confirm-field message, but anchored under the new-password field.
        showMessage.showMessage(newPasswordEdit);
        showMessage.setMessageText(msg);

    }

    /**
     * 显示Toast信息
     */
    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * 关闭界面
     */
    @Override
    public void finishAvtivity() {
        finish();
    }

    /**
     * 跳转登录界面
     */
    @Override
    public void gotoMineManager() {
        //通知登录信息产生改变
        EventBus.getDefault().post(new RefreshChangePassMessage());
        // Opens the login screen by route path with from set to 3, sliding it in from the bottom
        // with no exit animation, then closes this screen.
        ARouter
                .getInstance()
                .build("/usermodule/login/UMUserLoginActivity")
                .withInt("from", 3)
                .withTransition(AnimConfig.SLIDE_IN_FROM_BOTTOM,AnimConfig.SLIDE_NO_ANIM)
                .navigation(context);
        finishAvtivity();
    }

    /**
     * 发送登出BroadCast
     */
    @Override
    public void sendLogoutBroadcast()
    {
        // Sends an implicit broadcast with this action and isFrom set to logout; it reaches
        // whichever receivers registered a filter for that action.
        Intent intent = new Intent();
        intent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
        intent.putExtra("isFrom", "logout");
        sendBroadcast(intent);
    }


    /**
     * The parameter name notwithstanding, true gives white text, the active background and a
     * clickable button, while false gives the default-colored text, the disabled background and no
     * clicks.
     */
    private void updateModifyColor(boolean isEmpty) {
        if (isEmpty) {
            sureText.setTextColor(getResources().getColor(R.color.um_white));
            sureText.setBackgroundResource(R.drawable.bottom_big);
            sureText.setClickable(true);
        } else {
            sureText.setTextColor(getResources().getColor(R.color.um_login_default));
            sureText.setBackgroundResource(R.drawable.bottom_big_unable);
            sureText.setClickable(false);
        }
    }

}
