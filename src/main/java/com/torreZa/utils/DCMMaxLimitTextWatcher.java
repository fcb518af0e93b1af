/*
 * Caps an EditText's content at a byte count. After each change it measures the text, and when the
 * text is too long it replaces it with the prefix cut by getWholeText. It then puts the cursor
 * back at its old end position, or at the end of the text if that position is now past it.
 */
package com.torreZa.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

/**
 * 用途：  用户编辑框最大可输入字节
 */

public class DCMMaxLimitTextWatcher implements TextWatcher {

    private EditText mEditText;
    /**
     * Text whose encoded length is greater than this gets cut.
     */
    private int     mMaxBytes;


    public DCMMaxLimitTextWatcher(EditText editText, int maxBytes) {
        mEditText = editText;
        mMaxBytes = maxBytes;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field's current text instead of s; on Android, getBytes() uses the default
        // charset, UTF-8.
        Editable editable = mEditText.getText();
        // 限制字节

        if (editable.toString().getBytes().length > mMaxBytes) {
            int    selEndIndex = Selection.getSelectionEnd(editable);
            // 新字符串
            String newStr = getWholeText(editable.toString(), mMaxBytes);

            mEditText.setText(newStr);
            editable = mEditText.getText();

            int newLen = editable.length();
            // Clamped because the shortened text may end before the old cursor position.
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            // 设置新光标所在的位置
            Selection.setSelection(editable, selEndIndex);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }


    /**
     * Returns the text unchanged when it is null or within maxBytes; otherwise it keeps the
     * longest prefix whose estimated UTF-8 size fits, and a limit of 0 gives an empty string.
     */
    public String getWholeText(String text, int maxBytes) {
        try {
            if (text != null) {
                if (text.getBytes("utf-8").length > maxBytes) {
                    int    iterator = 0;
                    // 截取的字符数，未超出时为0
                    int    end = 0;
                    char[] chs = text.toCharArray();
                    for (int index = 0, add = 0; index < chs.length; index++) {
                        char ch = chs[index];
                        // Each char is counted as one, two or three bytes by its code value, so
                        // each half of a surrogate pair counts three.
                        if (ch >= 0 && ch <= 127) {
                            add = 1;
                        } else if (ch >= 128 && ch <= 2047) {
                            add = 2;
                        } else {
                            add = 3;
                        }
                        iterator += add;
                        // For example, "ab中" with maxBytes 4 gives totals of 1, 2 and 5, so end is
                        // 2 and "ab" remains; a high surrogate just before end is also dropped, so
                        // a pair is never split.
                        if (iterator > maxBytes) {
                            end = index;
                            if (end > 0 && Character.isHighSurrogate(chs[end - 1])) {
                                end--;
                            }
                            break;
                        }
                    }
                    text = String.valueOf(chs, 0, end);
                }
            }
        } catch (UnsupportedEncodingException e) {
        }
        return text;
    }
}
