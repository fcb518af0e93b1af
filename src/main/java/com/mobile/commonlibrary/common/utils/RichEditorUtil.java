/*
 * Builds styled text for a TextView through chained calls: getInstance stores the plain string,
 * builder() wraps it in a SpannableStringBuilder, the setters add underline or color spans, and
 * setText shows the result. builder() must be called before any setter, because every setter and
 * setText only log and return when no builder exists. The same happens when the string is null or
 * empty. Spans are placed by searching the string given to getInstance.
 */
package com.mobile.commonlibrary.common.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.dranonix.bclloglibrary.core.BCLLog;

public class RichEditorUtil {

    //原文本str
    private String content = null;
    //添加效果后的富文本
    private SpannableStringBuilder builder;

    /**
     * Creates a new instance on each call, so chains never share state.
     */
    public static RichEditorUtil getInstance(String str) {
        RichEditorUtil richEditorUtil = new RichEditorUtil();
        richEditorUtil.content = str;
        return richEditorUtil;
    }

    public RichEditorUtil builder() {
        // For null or empty text no builder is created, so the rest of the chain does nothing.
        if (TextUtils.isEmpty(content)) {
            BCLLog.e("TextUtils.isEmpty(content)");
            return this;
        }
        builder = new SpannableStringBuilder(content);
        return this;

    }

    /**
     * 设置指定的文字显示为下划线
     *
     * @param spannedStr 要显示下划线的字符串
     */
    public RichEditorUtil setUnderscore(String spannedStr) {
        if (builder == null) {
            BCLLog.e("builder == null");
            return this;
        }
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(spannedStr)) {
            BCLLog.e("TextUtils.isEmpty(content) || TextUtils.isEmpty(strU)");
            return this;
        }
        // Only the first occurrence is underlined; e.g. in "Agree to Terms" the match "Terms"
        // spans 9 to 14. A string that is not found adds nothing.
        int fstart = content.indexOf(spannedStr);
        if (fstart < 0) {
            BCLLog.e("fstart < 0");
            return this;
        }
        int fend = fstart + spannedStr.length();
        builder.setSpan(new UnderlineSpan(), fstart, fend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * 设置整个String的背景颜色
     *
     * @param color 要设置的颜色 整形
     */
    public RichEditorUtil setBackgroundColor(int color) {
        BackgroundColorSpan fgcspan = new BackgroundColorSpan(color);
        if (builder == null) {
            BCLLog.e("builder == null");
            return this;
        }
        if (TextUtils.isEmpty(content)) {
            BCLLog.e("TextUtils.isEmpty(content)");
            return this;
        }
        int ssize = 0 + content.length();
        // EXCLUSIVE_INCLUSIVE lets the span grow over text inserted later at its end, but not at
        // its start.
        builder.setSpan(fgcspan, 0, ssize, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return this;
    }

    /**
     * 设置整个String的前景颜色
     *
     * @param color 前景色的颜色 整形
     */
    public RichEditorUtil setForegroundColor(int color) {

        if (builder == null) {
            BCLLog.e("builder == null");
            return this;
        }
        if (TextUtils.isEmpty(content)) {
            BCLLog.e("TextUtils.isEmpty(content)");
            return this;
        }
        int ssize = 0 + content.length();
        ForegroundColorSpan fcspan = new ForegroundColorSpan(color);
        builder.setSpan(fcspan, 0, ssize, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return this;
    }

    /**
     * 设置指定的文字前景色，找不到指定文字时设置整个String的前景色
     *
     * @param color      要设置的颜色 整形
     * @param spannedStr 要设置前景色的字符串
     */
    public RichEditorUtil setForegroundColor(int color, String spannedStr) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(spannedStr) || builder == null) {
            BCLLog.e("TextUtils.isEmpty(content) || TextUtils.isEmpty(spannedStr) || builder == null");
            return this;
        }

        int fstart = 0;
        int fend = 0;
        ForegroundColorSpan fcspan = new ForegroundColorSpan(color);
        // Unlike setUnderscore, a missing string colors the whole text, e.g. "Privacy" in "Agree
        // to Terms" colors 0 to 14. When the string is found, only its first match is colored.
        if (!content.contains(spannedStr)) {
            fstart = 0;
            fend = content.length();
        } else {
            fstart = content.indexOf(spannedStr);
            fend = fstart + spannedStr.length();
        }
        builder.setSpan(fcspan, fstart, fend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return this;
    }

    public void setText(TextView textView) {
        if (textView == null || builder == null) {
            BCLLog.e("textView == null || builder == null");
            return;
        }
        // Shows the builder with every span added so far; a chain without builder() leaves the
        // view's text as it was.
        textView.setText(builder);
    }
}
