package com.zalrevio.add.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;

/**
 * Keeps the text of a field within a number of bytes (UTF-8): characters typed past the limit are
 * cut from the end.
 */
public class ADMMaxLimitTextWatcher implements TextWatcher {

    private final EditText editText;
    private final int maxBytes;

    public ADMMaxLimitTextWatcher(EditText editText, int maxBytes) {
        this.editText = editText;
        this.maxBytes = maxBytes;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        if (text.getBytes(StandardCharsets.UTF_8).length <= maxBytes) {
            return;
        }
        String cut = limit(text, maxBytes);
        editText.setText(cut);
        editText.setSelection(cut.length());
    }

    /**
     * The longest start of text (whole code points) whose UTF-8 form fits in maxBytes.
     */
    public static String limit(String text, int maxBytes) {
        int bytes = 0;
        int end = 0;
        while (end < text.length()) {
            int cp = text.codePointAt(end);
            int len = new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8).length;
            if (bytes + len > maxBytes) {
                break;
            }
            bytes += len;
            end += Character.charCount(cp);
        }
        return text.substring(0, end);
    }
}
