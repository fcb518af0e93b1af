/*
 * Dialog subclass that shows the shared alert layout with a title, a description line and two
 * buttons. Constructors and setters only store texts and listeners; the views are looked up in
 * onCreate, which the platform calls when the dialog is first shown or created, and initView then
 * copies the stored texts into them. The ok button calls OnCloseListener and the cancel button
 * calls OnLeftClickListener, each after the dialog is dismissed.
 */
package com.mobile.commonlibrary.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mobile.commonlibrary.R;

public class CommomDialog extends Dialog implements View.OnClickListener{

    private Context mContext;
    private String title;
    private String titleInfo;
    private String content;
    private OnCloseListener listener;
    private String positiveName;
    private String negativeName;
    /**
     * View fields stay null until onCreate; setTitle, setTitleInfo and updateTitle write to them
     * directly, so call those after show(), while the other view setters return quietly while the
     * views are null.
     */
    private TextView titleInfoTxt;
    private TextView titleTxt;
    private TextView submitTxt;
    private EditText updateEdit;
    private TextView contentTxt;
    private OnLeftClickListener leftClickListener;
    private TextView cancelTxt;


    public CommomDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public CommomDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public CommomDialog(final Context context, final int themeResId, final String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    /**
     * The listener given here handles the ok button.
     */
    public CommomDialog(Context context, int themeResId, String title,
            OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.title = title;
        this.listener = listener;
    }

    protected CommomDialog(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }


    public CommomDialog setTitle(String title) {
        this.title = title;
        titleTxt.setText(title);
        return this;
    }


    public CommomDialog setOnLeftClickListener(final OnLeftClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
        return this;
    }


    public CommomDialog setTitleInfo(String titleInfo) {
        this.titleInfo = titleInfo;
        titleInfoTxt.setText(titleInfo);
        return this;
    }

    /**
     * 显示标题的描述
     *
     * @param show true显示
     */
    public void isShowTitleInfo(boolean show) {
        if (titleInfoTxt == null) {
            return;
        }
        if (show) {
            titleInfoTxt.setVisibility(View.VISIBLE);
        } else {
            titleInfoTxt.setVisibility(View.GONE);
        }
    }


    /**
     * 设置title字体的大小
     *
     * @param size sp
     */
    public void setTitleSize(int size) {
        if (titleTxt == null) {
            return;
        }
        // The size is taken in sp, the unit TextView.setTextSize uses when none is given.
        titleTxt.setTextSize(size);
    }

    /**
     * 设置title字体加粗
     */
    public void setTitleThickening() {
        if (titleTxt == null) {
            return;
        }
        // Sets fake bold on the view's own paint, so it stays on for this view until the paint is
        // changed.
        titleTxt.getPaint().setFakeBoldText(true);
    }


    /**
     * 更新标题
     */
    public void updateTitle(final String title) {
        // Same effect as setTitle, without the return used for chaining.
        this.title = title;
        titleTxt.setText(title);
    }

    public CommomDialog setListener(OnCloseListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ass_alert);
        // Outside taps are blocked, but back press still closes it unless cancelable was turned
        // off through the protected constructor.
        setCanceledOnTouchOutside(false);
        initView();
    }


    private void initView() {
        titleTxt = (TextView) findViewById(R.id.title);
        submitTxt = (TextView) findViewById(R.id.dialog_ok);
        cancelTxt = (TextView) findViewById(R.id.cancel);
        titleInfoTxt = (TextView) findViewById(R.id.title_info);
        // Both buttons go to this class's onClick, which tells them apart by id.
        submitTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
        // Empty labels, title or content keep the layout's own text. Content goes under the title.
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            titleInfoTxt.setText(content);
        }
    }


    @Override
    public void onClick(final View v) {
        int id = v.getId();
        // The dialog is dismissed before the callback, so a listener that opens another dialog
        // does so over a closed one.
        if (id == R.id.cancel) {
            dismiss();
            if (leftClickListener != null) {
                leftClickListener.onClick(this);
            }

        } else if (id == R.id.dialog_ok) {
            dismiss();
            if (listener != null) {
                listener.onClick(this);
            }

        }
    }


    /**
     * Receives the dialog itself, so one listener can serve several dialogs.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog);
    }

    public interface OnLeftClickListener {
        void onClick(Dialog dialog);
    }
}
