/*
 * A settings-style row with a top divider, a title, an info text, a button and a progress bar,
 * inflated from lv_item_view. The constructor reads the XML attributes first and then applies them
 * in initView, once the child views exist. The item type decides which of info, button and
 * progress is shown and what color the info text has. Button clicks are forwarded to one listener
 * with the ItemView itself as the clicked view.
 */
package com.aliyun.aiot.lv.netdetect.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.aliyun.aiot.lv.netdetect.R;

public class ItemView extends FrameLayout {

    /**
     * These values are matched against the item_type attribute and setType; any other int leaves
     * visibility and colors unchanged.
     */
    public static final int TYPE_LOADING = 0;
    public static final int TYPE_INFO = 1;
    public static final int TYPE_INFO_BTN = 2;
    public static final int TYPE_ONLY_ERR_INFO = 3;
    private View topLineView;

    private TextView titleView;
    private TextView infoView;
    private Button infoButton;
    private ProgressBar infoProgress;

    private boolean showTopLine = false;
    /**
     * Layout xml 里配置好的属性
     */
    private String titleText;
    /**
     * Button label taken from XML; it is applied only when the type becomes TYPE_INFO_BTN and the
     * text is non-empty.
     */
    private String btnInfoText;

    private int itemType;
    private int topLineMarginLeft;
    private View.OnClickListener btnClickListener;

    public ItemView(Context context) {
        this(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // readAttributes must run first, because initView pushes the stored attribute values into
        // the child views.
        readAttributes(context, attrs, defStyleAttr);
        initView(context);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ItemView, defStyleAttr, 0);
        showTopLine = attributes.getBoolean(R.styleable.ItemView_item_show_top_line, false);
        // The dimension is already in pixels and is truncated to an int; 0 means no margin is
        // applied to the divider.
        topLineMarginLeft = (int) attributes.getDimension(R.styleable.ItemView_item_top_line_margin_left, 0);
        titleText = attributes.getString(R.styleable.ItemView_item_title);
        btnInfoText = attributes.getString(R.styleable.ItemView_item_btn_info);
        itemType = attributes.getInt(R.styleable.ItemView_item_type, 0);
        // The TypedArray is recycled right after all values have been copied into fields.
        attributes.recycle();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.lv_item_view, this);

        topLineView = findViewById(R.id.line_top_v);
        titleView = findViewById(R.id.title_tv);
        infoView = findViewById(R.id.info_tv);
        infoButton = findViewById(R.id.info_bt);
        infoProgress = findViewById(R.id.info_pb);
        // The button's clicks go through dispatchBtnClick, so a listener set later is still used.
        infoButton.setOnClickListener(this::dispatchBtnClick);

        //Layout xml 里配置好的属性 再刷新进来
        setShowTopLine(showTopLine);
        setTitle(titleText);
        setType(itemType);
    }

    private void dispatchBtnClick(View v) {
        if (btnClickListener != null) {
            // The listener receives this ItemView rather than the inner Button, so one listener
            // can tell rows apart.
            btnClickListener.onClick(this);
        }
    }


    /**
     * 显示加载进度条
     */
    public void showProgress() {
        // Only visibility changes; itemType keeps its value.
        setViewsVisible(true, infoProgress);
        setViewsVisible(false, infoView, infoButton);
    }

    /**
     * 获取详细信息
     */
    public String getInfo() {
        if (infoView != null) {
            return infoView.getText().toString();
        }
        return null;
    }


    /**
     * ------------------------按钮区：Start----------------------------------
     */
    public void setBtnClickListener(OnClickListener listener) {
        this.btnClickListener = listener;
    }

    public void setBtnInfo(String btnText) {
        if (infoButton != null) {
            infoButton.setText(btnText);
        }
    }


    /**
     * ------------------------按钮区：End----------------------------------
     */


    /**
     * ------------------------信息区：Start----------------------------------
     */
    public String getTitle() {
        if (titleView != null) {
            return titleView.getText().toString();
        }
        return null;
    }

    public void setInfo(CharSequence content) {
        // Changes only the text; the info view stays hidden if the current type hides it.
        infoView.setText(content);
    }

    public void setInfoAndButton(String info, String button) {
        infoView.setText(info);
        infoButton.setText(button);
    }

    public void setInfoTvColor(@ColorRes int colorRes) {
        if (infoView != null) {
            infoView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        }
    }
    /**
     * ------------------------信息区：End----------------------------------
     */


    /**
     * ------------------------基础UI区：Start----------------------------------
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(@StringRes int title) {
        titleView.setText(this.getContext().getText(title));
    }

    public void setShowTopLine(boolean show) {
        this.showTopLine = show;
        // A zero margin keeps whatever margin the layout XML gives the divider.
        if (topLineMarginLeft != 0) {
            // The cast requires the divider's parent in lv_item_view to be a ConstraintLayout; the
            // params object is changed in place.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) topLineView.getLayoutParams();
            layoutParams.setMargins(topLineMarginLeft, 0, 0, 0);
        }
        setViewsVisible(showTopLine, topLineView);
    }

    public void setType(int type) {
        itemType = type;
        // TYPE_LOADING shows only the progress bar; the other types hide it and show the info
        // text.
        if (TYPE_LOADING == type) {
            showProgress();
        }
        else if (TYPE_INFO == type) {
            setViewsVisible(true, infoView);
            setViewsVisible(false, infoProgress, infoButton);

            setInfoTvColor(R.color.gray);
        }
        else if (TYPE_INFO_BTN == type) {
            setViewsVisible(true, infoView, infoButton);
            setViewsVisible(false, infoProgress);
            setInfoTvColor(R.color.gray);

            // An empty or missing attribute leaves the button's existing text in place.
            if (!TextUtils.isEmpty(btnInfoText)) {
                setBtnInfo(btnInfoText);
            }
        }
        else if (TYPE_ONLY_ERR_INFO == type) {
            setViewsVisible(true, infoView);
            setViewsVisible(false, infoProgress, infoButton);

            setInfoTvColor(R.color.item_warm_red);
        }
    }

    /**
     * Hidden views use GONE, so they take no space. Views that are null are skipped, and
     * visibility is set only when it differs.
     */
    private void setViewsVisible(boolean visible, View... views) {
        if (views == null || views.length <= 0) {
            return;
        }
        for (View view : views) {
            if (view == null) {
                continue;
            }
            int visible_state = visible ? View.VISIBLE : View.GONE;
            if (view.getVisibility() != visible_state) {
                view.setVisibility(visible_state);
            }
        }
    }
    /**
     * ------------------------基础UI区：End----------------------------------
     */
}
