/*
 * Screen for editing the user name. It reads the current name from the launching intent, shows it
 * in an edit box, and hands the trimmed input to UMModifyUsernamePresenter when the confirm button
 * is pressed. initVariables must run before initView, which prefills the edit box from userName.
 * initView must run before addListener, which uses the views initView looks up. The presenter
 * reports back through the View methods here: inline messages under the edit box, toasts, and
 * finishing the screen.
 */
package com.brirevio.modifyname.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.CheckInput;
import com.dranonix.bclstring.BCLStringUtils;
import com.brirevio.login.R;
import com.brirevio.login.util.ShowMessage;
import com.brirevio.modifyname.contract.UMModifyUserNameContract;
import com.brirevio.modifyname.presenter.UMModifyUsernamePresenter;
import com.brirevio.modifyname.widget.MaxLimitTextWatcher;

/**
 * 类描述：
 * 修改名称界面
 */
public class UMModifyUserNameActivity extends BaseActivity implements View.OnClickListener, TextWatcher ,UMModifyUserNameContract.View{

    /**
     *  展示页面title
     */
    private TextView titleTxt;
    /**
     * 顶部返回button
     */
    private RelativeLayout backLl;
    private UMModifyUserNameContract.Presenter presenter;
    private ShowMessage showMessage;



    private TextView sureText;
    private String userName;
    private EditText userNameEdit;
    private ImageView clearImg;
    @Override
    protected void initVariables() {
        // Keeps the name as it was when the screen opened, so the presenter can tell whether the
        // user changed it.
        userName = getIntent().getStringExtra("userName");
    }

    @Override
    protected void addListener() {
        backLl.setOnClickListener(this);
        sureText.setOnClickListener(this);
        clearImg.setOnClickListener(this);
        userNameEdit.addTextChangedListener(this);
    }

    @Override
    protected void initPresenter() {
        // The activity serves as both the Context and the View for the presenter.
        presenter = new UMModifyUsernamePresenter(this,this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public int getLayout() {
        return R.layout.um_modify_user_name_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleTxt = (TextView) findViewById(R.id.text_title);
        titleTxt.setText(BCLStringUtils.getString(R.string.um_modify_name));
        backLl = (RelativeLayout) findViewById(R.id.btn_tb_left);

        showMessage = new ShowMessage(this);

        userNameEdit = (EditText) findViewById(R.id.edt_modify_user_name_before);
        sureText = (TextView) findViewById(R.id.text_reset_user_name_success_login);
        clearImg = (ImageView) findViewById(R.id.img_clear);
        userNameEdit.setText(userName);


        showMessage = new ShowMessage(this);
        // Returning "" drops the typed span when CheckInput.LimitInputemojiFilter flags it.
        // Returning null keeps the input as typed.
        InputFilter emojiFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (CheckInput.LimitInputemojiFilter(source,start,end)){
                    return "";
                }
                return null;
            }
        };
        // LengthFilter counts characters, while the presenter counts UTF-8 bytes. For example, 20
        // characters of three bytes each pass this 32 cap but count 60 bytes, so the presenter
        // rejects them on confirm.
        userNameEdit.setFilters(new InputFilter[] {emojiFilter,
                new InputFilter.LengthFilter(32)});
        userNameEdit.addTextChangedListener(new MaxLimitTextWatcher(userNameEdit,
                32));
    }

    @Override
    protected void onDetach() {
        // Releases the presenter's references to this activity, so SDK replies that arrive later
        // skip all UI updates.
        presenter.onDetach();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_tb_left) { // 左
            finish();
        } else if (id == R.id.text_reset_user_name_success_login) {
            // The text is trimmed before the blank check, so input of only spaces is stopped here
            // without reaching the presenter.
            String userNameinput = userNameEdit.getText().toString().trim();
            if (userNameinput.equals("")) {
                showMessage.showMessage(userNameEdit);
                showMessage.setMessageText(BCLStringUtils.getString(R.string.um_modify_user_name_error));
                return;
            }
            // userName is the name the screen opened with, not the edited text, and is passed as
            // the old name.
            presenter.onClickSure(userName,userNameinput);
        } else if (id == R.id.img_clear) {
            userNameEdit.setText("");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Shows the presenter's error inline, anchored on the edit box, rather than as a toast.
     */
    @Override
    public void showUserNameMsg(String showMsg) {
        showMessage.showMessage(userNameEdit);
        showMessage.setMessageText(showMsg);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
