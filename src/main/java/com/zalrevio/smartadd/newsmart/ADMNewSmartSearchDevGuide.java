/*
 * A custom LinearLayout that lets the user name a device, either by tapping one of nine preset
 * name buttons or by typing into an edit field. Typed input passes two filters: the first drops
 * text that CheckInput.LimitInputemojiFilter flags, and the second caps the field at 32 chars.
 * Tapping a preset highlights only that button, stores its string in hostName and fills the field.
 * The TextWatcher clears the highlight once the text no longer equals hostName. Tapping save hands
 * the trimmed text, or the hint when the text is empty, to the delegate.
 */
package com.zalrevio.smartadd.newsmart;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevio.R;
import com.mobile.commonlibrary.common.utils.CheckInput;
import com.mobile.commonlibrary.common.utils.KeyBoardUtils;
import com.dranonix.bclstring.BCLStringUtils;

public class ADMNewSmartSearchDevGuide extends LinearLayout implements View.OnClickListener {

    /**
     * Receives the save callback and must be set through setDelegate before save is tapped, since
     * onClick calls it without a null check.
     */
    private ADMSmartFindDevGuideDelegate delegate;
    private Context context;
    private TextView saveTxt;
    private TextView selectName1Txt;
    private TextView selectName2Txt;
    private TextView selectName3Txt;
    private TextView selectName4Txt;
    private TextView selectName5Txt;
    private TextView selectName6Txt;
    private TextView selectName7Txt;
    private TextView selectName8Txt;
    private TextView selectName9Txt;
    private ImageView imgHostCaption;
    private EditText inputNameEdit;
    /**
     * Last preset string placed in the field; stays null until a preset is tapped, so the watcher
     * never clears highlights before then.
     */
    private String hostName;
    private TextView succTxt;

    public ADMNewSmartSearchDevGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The layout is inflated into this view first, so the findViewById calls in initVaraible
        // and the listeners in addListener can find their children.
        LayoutInflater.from(context).inflate(R.layout.activity_new_smart_finddev_guid, this);
        initVaraible();
        addListener();
    }

    private void initVaraible() {
        selectName1Txt = findViewById(R.id.txt_camera_placeholder_name1);
        selectName2Txt = findViewById(R.id.txt_camera_placeholder_name2);
        selectName3Txt = findViewById(R.id.txt_camera_placeholder_name3);
        selectName4Txt = findViewById(R.id.txt_camera_placeholder_name4);
        selectName5Txt = findViewById(R.id.txt_camera_placeholder_name5);
        selectName6Txt = findViewById(R.id.txt_camera_placeholder_name6);
        selectName7Txt = findViewById(R.id.txt_camera_placeholder_name7);
        selectName8Txt = findViewById(R.id.txt_camera_placeholder_name8);
        selectName9Txt = findViewById(R.id.txt_camera_placeholder_name9);
        saveTxt = findViewById(R.id.txt_save);
        inputNameEdit = findViewById(R.id.edit_smart_camera_name);
        succTxt = findViewById(R.id.txt_reset_successed);
        imgHostCaption = findViewById(R.id.img_edit_camera_name);
        // Filters run in array order: the emoji check sees the raw insertion first, and the length
        // cap trims whatever it lets through.
        InputFilter[] inputFilters = new InputFilter[2];
        inputFilters[0] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning empty rejects the whole inserted range; returning null keeps it
                // unchanged.
                if (CheckInput.LimitInputemojiFilter(source, start, end))
                    return "";
                return null;
            }
        };
        inputFilters[1] = new LimitCharLengthFilter(32);
        inputNameEdit.setFilters(inputFilters);
        inputNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText from a preset tap. That tap sets
                // hostName before setText, so the texts match and the new highlight survives. Any
                // later edit that makes the text differ unhighlights every preset.
                if (hostName != null && !hostName.equals(s.toString())) {
                    clearSelect();
                }

            }
        });
        // Raises the success label above its siblings in the parent's drawing order so it is not
        // covered.
        succTxt.bringToFront();

    }

    private void addListener() {
        selectName1Txt.setOnClickListener(this);
        selectName2Txt.setOnClickListener(this);
        selectName3Txt.setOnClickListener(this);
        selectName4Txt.setOnClickListener(this);
        selectName5Txt.setOnClickListener(this);
        selectName6Txt.setOnClickListener(this);
        selectName7Txt.setOnClickListener(this);
        selectName8Txt.setOnClickListener(this);
        selectName9Txt.setOnClickListener(this);
        saveTxt.setOnClickListener(this);
        imgHostCaption.setOnClickListener(this);
    }

    public void setDelegate(ADMSmartFindDevGuideDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Implemented by the controller, which also calls onClickCancle from its back key handling.
     */
    public interface ADMSmartFindDevGuideDelegate {
        void onClickConnectionCamera(String caption);

        void onClickCancle();

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; a click on any other view falls through with no effect.
        int i = v.getId();
        if (i == R.id.txt_save) {
            String name = inputNameEdit.getText().toString().trim();
            // An empty or all-whitespace entry falls back to the field's hint, so the delegate
            // still gets a name.
            if ("".equals(name)) {
                name = inputNameEdit.getHint().toString().trim();
            }
            delegate.onClickConnectionCamera(name);

        } else if (i == R.id.txt_camera_placeholder_name1) {
            // Every button is reset before one is pressed, so at most one preset shows the pressed
            // background.
            clearSelect();
            selectName1Txt.setBackgroundResource(R.drawable.add_new_smart_camera_press_bg);
            hostName = BCLStringUtils.getString(R.string.adm_new_smart_camera_placeholder_name1);
            inputNameEdit.setText(hostName);
            // Moves the cursor to the end of the inserted name so further typing appends to it.
            inputNameEdit.setSelection(hostName.length());

        } else if (i == R.id.txt_camera_placeholder_name2) {
            clearSelect();
            selectName2Txt.setBackgroundResource(R.drawable.add_new_smart_camera_press_bg);
            hostName = BCLStringUtils.getString(R.string.adm_new_smart_camera_placeholder_name2);
            inputNameEdit.setText(BCLStringUtils.getString(R.string.adm_new_smart_camera_placeholder_name2));
            inputNameEdit.setSelection(hostName.length());

        } else if (i == R.id.txt_camera_placeholder_name3) {
            clearSelect();
            hostName = BCLStringUtils.getString(R.string.adm_new_smart_camera_placeholder_name3);
            selectName3Txt.setBackgroundResource(R.drawable.add_new_smart_camera_press_bg);
            inputNameEdit.setText(BCLStringUtils.getString(R.string.adm_new_smart_camera_placeholder_name3));
            inputNameEdit.setSelection(hostName.length());

        } else if (i == R.id.txt_camera_placeholder_name4) {
            clearSelect();
            hostName = BCLStringUtils.getString(R.string.adm_new_smart_camera_placeholder_name4);
            selectName4Txt.setBackgroundResource(R.drawable.add_new_smart_camera_press_bg);
            inputNameEdit.setText(BCLStringUtils.getString(R.string.adm_new_smart_camera_placeholder_name4));
            inputNameEdit.setSelection(hostName.length());

        } else if (i == R.id.txt_camera_placeholder_name5) {
            clearSelect();
            hostName = BCLStringUtils.getString(R.string.adm_new_smart_camera_placeholder_name5);
            selectName5Txt.setBackgroundResource(R.drawable.add_new_smart_camera_press_bg);
            inputNameEdit.setText(hostName);
            inputNameEdit.setSelection(hostName.length());

        } else if (i == R.id.txt_camera_placeholder_name6) {
            clearSelect();
            hostName = BCLStringUtils.getString(R.string.adm_new_smart_camera_placeholder_name6);
            selectName6Txt.setBackgroundResource(R.drawable.add_new_smart_camera_press_bg);
            inputNameEdit.setText(hostName);
            inputNameEdit.setSelection(hostName.length());

        } else if (i == R.id.txt_camera_placeholder_name7) {
            clearSelect();
            hostName = BCLStringUtils.getString(R.string.adm_new_smart_camera_placeholder_name7);
            selectName7Txt.setBackgroundResource(R.drawable.add_new_smart_camera_press_bg);
            inputNameEdit.setText(hostName);
            inputNameEdit.setSelection(hostName.length());

        } else if (i == R.id.txt_camera_placeholder_name8) {
            clearSelect();
            hostName = BCLStringUtils.getString(R.string.adm_new_smart_camera_placeholder_name8);
            selectName8Txt.setBackgroundResource(R.drawable.add_new_smart_camera_press_bg);
            inputNameEdit.setText(hostName);
            inputNameEdit.setSelection(hostName.length());

        } else if (i == R.id.txt_camera_placeholder_name9) {
            clearSelect();
            hostName = BCLStringUtils.getString(R.string.adm_new_smart_camera_placeholder_name9);
            selectName9Txt.setBackgroundResource(R.drawable.add_new_smart_camera_press_bg);
            inputNameEdit.setText(hostName);
            inputNameEdit.setSelection(hostName.length());

        } else if (i == R.id.img_edit_camera_name) {
            // The pencil icon only raises the soft keyboard for the name field; it does not change
            // the text or the selection.
            KeyBoardUtils.openKeybord(inputNameEdit, context);

        }
    }

    /**
     * Restores the unpressed background on all nine preset buttons.
     */
    private void clearSelect() {
        selectName1Txt.setBackgroundResource(R.drawable.add_new_smart_camera_bg);
        selectName2Txt.setBackgroundResource(R.drawable.add_new_smart_camera_bg);
        selectName3Txt.setBackgroundResource(R.drawable.add_new_smart_camera_bg);
        selectName4Txt.setBackgroundResource(R.drawable.add_new_smart_camera_bg);
        selectName5Txt.setBackgroundResource(R.drawable.add_new_smart_camera_bg);
        selectName6Txt.setBackgroundResource(R.drawable.add_new_smart_camera_bg);
        selectName7Txt.setBackgroundResource(R.drawable.add_new_smart_camera_bg);
        selectName8Txt.setBackgroundResource(R.drawable.add_new_smart_camera_bg);
        selectName9Txt.setBackgroundResource(R.drawable.add_new_smart_camera_bg);
    }
    public void showCircleProgress(){
    }

    public void hideProgressBar(){

    }
    /**
     * Length cap applied to each insertion. It keeps as much of the new text as fits and avoids
     * splitting a surrogate pair.
     */
    private class LimitCharLengthFilter implements InputFilter {

        /**
         * 最大允许的长度
         */
        private int mMax = 0;

        private LimitCharLengthFilter(int max) {
            mMax = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left after the replaced range is removed. With max 32, a field of 30 chars and
            // a pure insertion (dend == dstart), keep = 32 - 30 = 2.
            int keep = mMax - (dest.length() - (dend - dstart));

            // No room, so the insertion is rejected.
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                return null;
            }

            // Converts the char count into an end index inside source. For a paste at start 0 with
            // keep 2, the cut would fall at index 2.
            keep += start;

            // 防止将表情截断。
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                // When the last kept char is a high surrogate, the cut moves back one to keep the
                // pair whole. With keep 2 and a high surrogate at index 1, only index 0 survives;
                // if nothing remains, the insertion is rejected.
                if (--keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }

    }
}
