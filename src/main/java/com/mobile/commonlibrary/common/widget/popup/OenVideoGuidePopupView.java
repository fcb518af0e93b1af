package com.mobile.commonlibrary.common.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.mobile.commonlibrary.R;
import com.mobile.commonlibrary.common.utils.ThemeUtils;

public class OenVideoGuidePopupView extends BasePopupView {

    private Context context;
    private ImageView ivIcon;
    private TextView tvName;
    private TextView tvHint;
    private TextView tvIKnow;

    public OenVideoGuidePopupView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getPopupLayoutId() {
        return R.layout.cl_guide_openvideo;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initListener();
    }

    private void initView() {

        View view = findViewById(R.id.v_title);
        ivIcon = findViewById(R.id.iv_icon);
        tvName = findViewById(R.id.tv_name);
        tvHint = findViewById(R.id.tv_hint);
        tvIKnow = findViewById(R.id.tv_i_know);

        // The title strip's height is 50dp plus the status bar height, so its content sits below
        // the status bar. For example, a 72px status bar with dp2px(50)=150 gives 222px.
        int height = BarUtils.getStatusBarHeight();

        // The width wraps its content, and this fresh LayoutParams replaces the one inflated from
        // XML for v_title.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = SizeUtils.dp2px(50) + height;
        view.setLayoutParams(layoutParams);


        LinearLayoutCompat linearLayoutCompat = findViewById(R.id.ll_open_video);
        ConstraintLayout.LayoutParams linearLayoutCompatParams = (ConstraintLayout.LayoutParams) linearLayoutCompat.getLayoutParams();
        int params = ScreenUtils.getScreenWidth();
        // With a zero screen width the block keeps its XML size and margin.
        if (params == 0) return;
        // The block is one sixth of the screen wide and is pushed right by three sixths. For
        // example, a 1080px screen gives width 180 and left margin 540, so it spans 540–720px.
        int parY = params / 6;
        linearLayoutCompatParams.width = parY;
        linearLayoutCompatParams.height = SizeUtils.dp2px(80);
        linearLayoutCompatParams.setMargins(parY * 3, 0, 0, 0);
        linearLayoutCompat.setLayoutParams(linearLayoutCompatParams);

    }

    private void initListener() {
        tvIKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setInfo(int iconRes, int name, boolean isHaveTheme) {
        // The views are null until onCreate has run, so an earlier call is silently dropped; name
        // is a string resource id.
        if (context == null || tvName == null || ivIcon == null) return;
        tvName.setText(name);
        ivIcon.setImageResource(iconRes);
        if (isHaveTheme) { // 使用主题色给名称和图标着色
            // The same theme attribute colour is used for the text and as a filter on the icon.
            tvName.setTextColor(ThemeUtils.getThemeColor(context, R.attr.Style_Color));
            ivIcon.setColorFilter(ThemeUtils.getThemeColor(context, R.attr.Style_Color));
        }
    }

    public void setHint(String s) {
        if (tvHint == null) return;
        tvHint.setText(s);
    }
}
