/*
 * Builds a non-cancelable modal dialog whose body is either one given string or two or four parts
 * joined in order. Up to three fixed phrases, loaded from string resources, become tappable links
 * in the theme color. Each constructor stores the context, listener and text and then calls init,
 * which inflates the layout, builds the spans and wires the two buttons; title, OK text and cancel
 * visibility can be changed afterwards, before show. Link taps and button taps are all reported to
 * one DialogListener, and a button tap dismisses the dialog first.
 */
package com.mobile.commonlibrary.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mobile.commonlibrary.R;
import com.mobile.commonlibrary.common.utils.ScreenUtils;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.List;

//权限弹框
public class PermissionGetDialog {
    private Context context;
    private TextView title;
    private TextView cancel;
    private TextView ok;
    private TextView txtContent;
    /**
     * Stays null when a multi-part constructor is used; init then fills it by joining contents.
     */
    private String allContent;//整个提示语
    /**
     * Holds the parts from the two- and four-string constructors, in the order given.
     */
    private List<String> contents = new ArrayList<>();
    private Dialog dialog;
    private DialogListener listener;

    /**
     * Takes the whole prompt as one string, so contents stays empty and is never joined.
     */
    public PermissionGetDialog(Context context, DialogListener listener,String allContent){
        this.context = context;
        this.listener = listener;
        this.allContent = allContent;
        // init must run last, because it reads allContent or contents and builds click handlers
        // that use context and listener.
        init();
    }

    /**
     * The parts are joined with no separator, so ("AB", "CD") gives "ABCD". A link phrase split
     * across the two parts is still found, because the search runs over the joined text.
     */
    public PermissionGetDialog(Context context, DialogListener listener,String a,String b){
        this.context = context;
        this.listener = listener;
        contents.add(a);
        contents.add(b);
        init();
    }

    public PermissionGetDialog(Context context, DialogListener listener,String a, String b, String c, String d){
        this.context = context;
        this.listener = listener;
        contents.add(a);
        contents.add(b);
        contents.add(c);
        contents.add(d);
        init();
    }

    public void show(){
        if(dialog != null) {
            dialog.show();
            // Multiplying before dividing keeps integer precision: a 1080 px wide screen gives
            // 1080 * 4 / 5 = 864 px, and the height then wraps the content.
            int widthPixels = ScreenUtils.getScreenWidth(context) * 4 / 5; //设置宽度为屏幕的4/5
            Window window = dialog.getWindow();
            window.setLayout(widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public boolean isShowing(){
        return dialog!=null && dialog.isShowing();
    }

    public void dismiss(){
        // The isShowing check makes repeated or early dismiss calls do nothing.
        if (dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    private void init(){
        dialog = new Dialog(context, R.style.Translucent_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dlg_get_permission, null);
        title = (TextView) view.findViewById(R.id.dlg_txt_title);
        txtContent = (TextView) view.findViewById(R.id.dlg_txt_content);
        cancel = (TextView) view.findViewById(R.id.dlg_text_cancel);//取消
        ok = (TextView) view.findViewById(R.id.dlg_text_sure);//确定

        String userArgment = BCLStringUtils.getString(R.string.cl_tips_content_user_argment);//用户使用协议
        String privacy = BCLStringUtils.getString(R.string.cl_tips_content_privacy);//用户隐私条款
        String otherPrivacy = BCLStringUtils.getString(R.string.cl_tips_other_privacy);//用户隐私条款(sdk)
        // Joining happens only when no whole string was passed.
        if (allContent == null) allContent = TextUtils.join("", contents);
        // indexOf finds only the first occurrence of each phrase, so later repeats stay plain
        // text; a phrase that is absent gives -1.
        int userArgmentIndex = allContent.indexOf(userArgment);
        int privacyIndex = allContent.indexOf(privacy);
        int otherIndex = allContent.indexOf(otherPrivacy);
        // The end index is exclusive: a phrase of length 6 found at 10 gives end 16, so the span
        // covers characters 10 to 15.
        int userArgmentEndIndex = userArgmentIndex+userArgment.length();
        int privacyEndIndex = privacyIndex+privacy.length();
        int otherEndIndex = otherIndex+otherPrivacy.length();
        SpannableStringBuilder spannable = new SpannableStringBuilder(allContent);
        // The index test skips a phrase that is not in the text; the end test skips a zero-length
        // phrase, which would otherwise give an empty span.
        if(userArgmentIndex>=0 && userArgmentEndIndex>userArgmentIndex){
            // Clearing the highlight color stops the tapped link from staying tinted, and the
            // listener is called only if one was given.
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    ((TextView)widget).setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                    if(listener != null)
                    listener.onClickUserArgment();
                }
            };
            spannable.setSpan(clickableSpan1, userArgmentIndex, userArgmentEndIndex,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The color comes from the theme attribute Style_Color, so links follow the current
            // theme.
            spannable.setSpan(new ForegroundColorSpan(ThemeUtils.getThemeColor(context, R.attr.Style_Color)), userArgmentIndex, userArgmentEndIndex,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        if(privacyIndex>=0 && privacyEndIndex>privacyIndex){
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    ((TextView)widget).setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                    if(listener != null)
                    listener.onClickPrivate();
                }
            };
            spannable.setSpan(clickableSpan2, privacyIndex, privacyEndIndex,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(ThemeUtils.getThemeColor(context, R.attr.Style_Color)), privacyIndex, privacyEndIndex,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // This third phrase reports onClickPrivateSDK, which does nothing unless the listener
        // overrides it.
        if(otherIndex>=0 && otherEndIndex>otherIndex){
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    ((TextView)widget).setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                    if(listener != null)
                    listener.onClickPrivateSDK();
                }
            };
            spannable.setSpan(clickableSpan2, otherIndex, otherEndIndex,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(ThemeUtils.getThemeColor(context, R.attr.Style_Color)), otherIndex, otherEndIndex,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // ClickableSpan taps reach onClick only with LinkMovementMethod; without it the links
        // would be colored but could not be tapped.
        txtContent.setMovementMethod(LinkMovementMethod.getInstance());
        txtContent.setText(spannable);

        dialog.setContentView(view);
        // Setting cancelable to false also stops the back key from closing the dialog, so only the
        // buttons or dismiss close it.
        dialog.setCancelable(false);//设置点击屏幕Dialog不消失
        // Both buttons share one handler, which tells them apart by view id.
        cancel.setOnClickListener(onClickListener);
        ok.setOnClickListener(onClickListener);
    }

    //设置标题
    public void setTitleText(String content) {
        // A null or empty title is logged and ignored, so the layout's default text stays.
        if (TextUtils.isEmpty(content)) {
            BCLLog.e("TextUtils.isEmpty(content)");
            return;
        }
        title.setText(content);
    }

    //设置取消按钮是否显示
    public void setShowCancel(boolean isShow){
        if(isShow){
            cancel.setVisibility(View.VISIBLE);
        }else{
            // GONE removes the cancel button from the layout, so the space it used is freed.
            cancel.setVisibility(View.GONE);
        }
    }

    //设置确定文本
    public void setOkText(String content) {
        // A null or empty label is logged and ignored, so the button keeps its layout text.
        if (TextUtils.isEmpty(content)) {
            BCLLog.e("TextUtils.isEmpty(content)");
            return;
        }
        ok.setText(content);
    }

    /**
     * The dialog closes before the listener check, so the buttons close it even when no listener
     * was given.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
            if(listener == null)return;
            if (R.id.dlg_text_sure == v.getId()) {
                listener.onOk();
            } else if (R.id.dlg_text_cancel == v.getId()) {
                listener.onCancel();
            }

        }
    };

    /**
     * onCancel and onClickPrivateSDK have empty defaults; a subclass must implement the other
     * three.
     */
    public static abstract class DialogListener {
        public void onCancel() {
        }

        public abstract void onOk();

        public abstract void onClickPrivate();

        public void onClickPrivateSDK() {
        }

        public abstract void onClickUserArgment();
    }
}
