/*
 * Shows a modal password prompt for an encrypted video and reports the user's choice to a
 * delegate. onCreate loads the layout and wires the views. After that, a tap on confirm hands the
 * typed text to the delegate, a tap on cancel notifies it, and a tap on the eye icon toggles
 * whether the password is shown. The dialog never dismisses itself in this code, so closing it
 * after either button is up to the delegate. The delegate must be set before a button can be
 * tapped, because onClick calls it without a null check.
 */
package com.ixmedex.videoplay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmedex.R;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.dranonix.bclstring.BCLStringUtils;

public class MdlgVideoEncryptController extends Dialog implements View.OnClickListener {

    private RelativeLayout encrpyPsdRL;
    private EditText encrpyPsdEdtText;
    private Button sureBtn;        //确定按扭
    private Button cancelBtn;          //取消按扭
    /**
     * Whether the password is currently shown as plain text. It starts false, so the first tap on
     * the eye icon reveals it.
     */
    private boolean showPassWord;

    private ImageView encrpyPsdImgView;

    private LinearLayout newPsdLL;
    private LinearLayout oldPsdLL;
    private TextView remainTextView;

    /**
     * Receives the confirm and cancel taps. It is set through setDecryptDelegate and is not
     * checked for null before use.
     */
    private MdlgVideoEncryptController.MdlgVideoDecryptDelegate decryDelegate;
    private int type;

    public void setDecryptDelegate(MdlgVideoEncryptController.MdlgVideoDecryptDelegate delegate) {
        decryDelegate = delegate;
    }

    public MdlgVideoEncryptController(Context context) {
        super(context);
    }

    public MdlgVideoEncryptController(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog background.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.am_activity_smart_password_dialog);
        // Touches outside the window do not cancel the dialog. Together with onKeyDown, this
        // leaves the delegate callbacks as the user's way out.
        setCanceledOnTouchOutside(false);
        initViews();
        addListener();
    }

    private void initViews() {
        sureBtn = (Button) findViewById(R.id.sureBtn);
        sureBtn.setText(BCLStringUtils.getString(R.string.am_confirm));
        cancelBtn = (Button) findViewById(R.id.cancelBtn);
        cancelBtn.setText(BCLStringUtils.getString(R.string.am_cancel));
        encrpyPsdEdtText = (EditText) findViewById(R.id.encrpyPsdEdtText);
        encrpyPsdImgView = (ImageView) findViewById(R.id.img_password);
        encrpyPsdRL = (RelativeLayout) findViewById(R.id.encrpyPsdRL);
        encrpyPsdImgView.setOnClickListener(this);
        // The eye icon is visible only while the password field has focus.
        encrpyPsdEdtText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    encrpyPsdImgView.setVisibility(View.VISIBLE);
                } else {
                    encrpyPsdImgView.setVisibility(View.INVISIBLE);
                }
            }
        });
        sureBtn.setAllCaps(false);
        cancelBtn.setAllCaps(false);
        ((TextView) findViewById(R.id.tv_videoencrypt_pwd)).setText(BCLStringUtils.getString(R.string.am_please_input_videoencrypt_pwd));
        ((TextView) findViewById(R.id.tv_video_is_encrypted)).setText(BCLStringUtils.getString(R.string.am_video_is_encrypted));
    }

    public void addListener() {
        cancelBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
    }

    public void showDialog() {
        super.show();
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.sureBtn) {
            // The raw text is passed unchecked, so an empty string reaches the delegate when
            // nothing has been typed.
            String psdStr = encrpyPsdEdtText.getText().toString();
            decryDelegate.onClickDialogConfirm(psdStr);
        } else if (id == R.id.cancelBtn) {
            decryDelegate.onClickDialogCancel();
        } else if (id == R.id.img_password) {
            if (showPassWord) {
                // Switches from visible back to hidden. After each transformation swap the cursor
                // is moved to the end of the text, so further typing appends rather than inserting
                // at the front.
                encrpyPsdEdtText.setTransformationMethod(
                        PasswordTransformationMethod.getInstance());
                encrpyPsdEdtText.setSelection(encrpyPsdEdtText.getText().toString().length());
                showPassWord = false;
                encrpyPsdImgView.clearColorFilter();
            } else {
                encrpyPsdEdtText.setTransformationMethod(
                        HideReturnsTransformationMethod.getInstance());
                encrpyPsdEdtText.setSelection(encrpyPsdEdtText.getText().toString().length());
                showPassWord = true;
                // Tints the icon with the theme color while the password is visible;
                // clearColorFilter in the other branch removes the tint when it is hidden again.
                encrpyPsdImgView.setColorFilter(ThemeUtils.getThemeColor(getContext(), R.attr.Style_Color));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press returns false without reaching Dialog's default handling, which would
        // otherwise cancel the dialog. Repeated back events and all other keys still go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface MdlgVideoDecryptDelegate {
        void onClickDialogConfirm(String passWord);

        void onClickDialogCancel();
    }
}
