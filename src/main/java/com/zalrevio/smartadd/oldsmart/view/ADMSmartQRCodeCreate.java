/*
 * Renders the QR code step of camera setup: instruction and help texts, a small QR code image, and
 * an enlarged copy that can be toggled. initViews binds the inflated layout, styles the two texts
 * so that one shared phrase is highlighted and underlined, picks the hint image from the locale's
 * country, and sizes the areas from the screen height. The hosting controller supplies the
 * generated image through setQRCodeImageSrc. The back, next-step and help clicks go to a delegate
 * that implements ADMSmartQRCodeCreateDelegate, and taps on either QR image switch between the
 * normal and enlarged layouts.
 */
package com.zalrevio.smartadd.oldsmart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.smartadd.newsmart.base.BaseView;
import com.mobile.commonlibrary.common.glide.GlideUtils;
import com.mobile.commonlibrary.common.utils.DensityUtil;
import com.mobile.commonlibrary.common.utils.RichEditorUtil;
import com.mobile.commonlibrary.common.utils.ScreenUtils;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

public class ADMSmartQRCodeCreate extends BaseView {

    private String TAG = ADMSmartQRCodeCreate.class.getSimpleName();

    private ImageView cancelImgBtn;
    private TextView helpTextView;
    private TextView nextStepTxt;
    private ImageView qrcodeImg;//二维码图片
    private TextView remarkTxt;

    /**
     * Upper tip area; its height is whatever screen height is left after the bottom content area
     * and a 40dp allowance.
     */
    private RelativeLayout commonContentRl; //提示区域
    /**
     * Full-size QR code overlay; when it is visible, both content areas are hidden.
     */
    private RelativeLayout showQrcodeRl; //展示的大图
    private ImageView showBigQrcodeImg;
    private ImageView qrcodeHint;
    /**
     * Bottom content area, fixed at one third of the screen height in initViews.
     */
    private RelativeLayout contentRl;

    public ADMSmartQRCodeCreate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        // Passing this as the root attaches the inflated layout directly inside this view.
        view = LayoutInflater.from(context).inflate(R.layout.activity_smart_qrcode_create, this);
    }

    @Override
    protected void initViews() {
        cancelImgBtn = findViewById(R.id.cancelImgBtn);
        helpTextView = findViewById(R.id.helpTextView);
        nextStepTxt = findViewById(R.id.nextStepTxt);
        qrcodeImg = findViewById(R.id.qrcodeImg);
        remarkTxt = findViewById(R.id.remark_txt);
        commonContentRl = findViewById(R.id.rl_common_content);
        showQrcodeRl = findViewById((R.id.rl_show_qrcode));
        showBigQrcodeImg = findViewById(R.id.img_show_big_qrcode);
        qrcodeHint = findViewById(R.id.img_qrcode_hint);
        contentRl = findViewById(R.id.rl_content);
        //设置指南的文件和着重显示的文字
        seRichEditor(remarkTxt, BCLStringUtils.getString(R.string.adm_qrcode_create_instruction));
        //设置帮助文字
        seRichEditor(helpTextView,BCLStringUtils.getString(R.string.adm_qrcode_create_help));

        String country = context.getResources().getConfiguration().locale.getCountry();
        // The country "CN" selects the Chinese hint image; every other country, including an empty
        // one, gets the English variant.
        boolean isChina = country.equals("CN");
        if (isChina){
            qrcodeHint.setImageResource(R.drawable.smart_camera_qrcode_hint);
        } else {
            qrcodeHint.setImageResource(R.drawable.smart_camera_qrcode_hint_en);
        }

        int screenHeight = ScreenUtils.getScreenHeight(context);

        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(contentRl.getLayoutParams());
        // Integer arithmetic truncates the result, so a 2000 px screen gives 2000 * 1 / 3 = 666
        // px.
        contentLayoutParams.height = screenHeight * 1 / 3;
        contentLayoutParams.addRule(RelativeLayout.ABOVE, R.id.rl_smart_next);
        contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.rl_common_content);
        // 45dp converted to pixels is kept free below the content area.
        contentLayoutParams.setMargins(0,0,0, DensityUtil.dip2px(context,45f));
        contentRl.setLayoutParams(contentLayoutParams);

        RelativeLayout.LayoutParams commonContentLayoutParams = new RelativeLayout.LayoutParams(commonContentRl.getLayoutParams());
        // The tip area takes the remaining height. For example, on a 2000 px screen where 40dp
        // converts to 120 px, it is 2000 - 666 - 120 = 1214 px.
        commonContentLayoutParams.height = screenHeight - contentLayoutParams.height - DensityUtil.dip2px(context, 40f);
        commonContentRl.setLayoutParams(commonContentLayoutParams);



    }

    /**
     * Both the instruction and help texts highlight the same phrase, in the theme colour and
     * underlined. The rest of the text gets a translucent background, and the result is written
     * into the given TextView.
     */
    private void seRichEditor(TextView textView,String instructionText){
        String rich = BCLStringUtils.getString(R.string.adm_qrcode_create_rich);
        RichEditorUtil.getInstance(instructionText).builder()
                .setBackgroundColor(getResources().getColor(R.color.translucent))
                .setForegroundColor(ThemeUtils.getThemeColor(context, R.attr.Style_Color), rich)
                .setUnderscore(rich).setText(textView); //设置带下划线的文字
    }

    public void setQRCodeImageSrc(String QRCodeImagePath) {
        if (qrcodeImg != null) {
            // The same file goes into the small and the enlarged image, so both show one QR code,
            // with a placeholder until it loads; calls made before initViews has bound the views
            // are only logged.
            GlideUtils.loadImage(context,QRCodeImagePath, R.drawable.img_defult_2,qrcodeImg);
            GlideUtils.loadImage(context,QRCodeImagePath, R.drawable.img_defult_2,showBigQrcodeImg);
        } else {
            BCLLog.e(TAG,"qrcodeImg == null");
        }
    }

    @Override
    protected void addListener() {
        cancelImgBtn.setOnClickListener(this);
        nextStepTxt.setOnClickListener(this);
        helpTextView.setOnClickListener(this);
        showQrcodeRl.setOnClickListener(this);
        qrcodeImg.setOnClickListener(this);
        showBigQrcodeImg.setOnClickListener(this);
    }

    @Override
    protected void onClickListener(View view) {
        int ID = view.getId();
        if (ID == R.id.cancelImgBtn) {
            // A delegate that does not implement ADMSmartQRCodeCreateDelegate makes the back, next
            // and help clicks do nothing.
            if (delegate instanceof ADMSmartQRCodeCreateDelegate) {
                ((ADMSmartQRCodeCreateDelegate) delegate).onClickBack();
            }
        } else if (ID == R.id.nextStepTxt) {
            if (delegate instanceof ADMSmartQRCodeCreateDelegate) {
                ((ADMSmartQRCodeCreateDelegate) delegate).onClickNextStep();
            }
        } else if (ID == R.id.helpTextView) {
            if (delegate instanceof ADMSmartQRCodeCreateDelegate) {
                ((ADMSmartQRCodeCreateDelegate) delegate).onClickHelp();
            }
        } else if (ID == R.id.qrcodeImg) {
            //显示大图
            if (showQrcodeRl.getVisibility() == View.VISIBLE) {
                showQrcodeRl.setVisibility(View.GONE);
                contentRl.setVisibility(View.VISIBLE);
                commonContentRl.setVisibility(View.VISIBLE);
            } else {
                showQrcodeRl.setVisibility(View.VISIBLE);
                commonContentRl.setVisibility(View.GONE);
                contentRl.setVisibility(View.GONE);
            }
        } else if (ID == R.id.img_show_big_qrcode) {
            // Tapping the enlarged image uses the same toggle, so a tap on either image switches
            // between the two layouts.
            if (showQrcodeRl.getVisibility() == View.VISIBLE) {
                showQrcodeRl.setVisibility(View.GONE);
                commonContentRl.setVisibility(View.VISIBLE);
                contentRl.setVisibility(View.VISIBLE);
            } else {
                showQrcodeRl.setVisibility(View.VISIBLE);
                commonContentRl.setVisibility(View.GONE);
                contentRl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initData(Object... data) {

    }

    /**
     * Implemented by ADMSmartQRCodeCreateController, which registers itself through setDelegate.
     */
    public interface ADMSmartQRCodeCreateDelegate {
        //点击返回按钮
        void onClickBack();
        //点击下一步
        void onClickNextStep();
        //点击帮助
        void onClickHelp();
    }
}
