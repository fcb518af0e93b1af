/*
 * Custom view for the QR code page. It inflates its layout, finds its widgets, shows an animated
 * scan hint and an underlined help link, and forwards back, next-step and help taps to a delegate
 * implementing ADMNewSmartQRCodeViewDelegate. Taps on the small or the enlarged QR image swap
 * between the normal content and the enlarged panel. The controller pushes the generated picture
 * path in through setQRCodeImageSrc.
 */
package com.zalrevio.smartadd.newsmart;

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
import com.mobile.commonlibrary.common.utils.RichEditorUtil;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

public class ADMNewSmartQRCodeView extends BaseView {
    private TextView helpTextView;
    private RelativeLayout backRL;
    private TextView nextStepTxt;
    private RelativeLayout showQrcodeRl;
    private ImageView showBigQrcodeImg;
    private  ImageView qrcodeHint;
    private RelativeLayout contentRl;
    private ImageView qrcodeImg;
    private String TAG = "ADMSmartQRCodeCreate";

    public ADMNewSmartQRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        // Inflating with this view as root attaches the layout's children directly to it.
        view = LayoutInflater.from(context).inflate(R.layout.activity_new_smart_qrcode_create, this);
    }

    @Override
    protected void initViews() {
        helpTextView = (TextView) findViewById(R.id.txt_new_smart_qrcode_not_hear);
        nextStepTxt = (TextView) findViewById(R.id.txt_next_step);
        qrcodeImg = (ImageView) findViewById(R.id.img_qrcode);
        backRL = (RelativeLayout) findViewById(R.id.rl_title_back);
        showQrcodeRl = (RelativeLayout) findViewById(R.id.rl_show_qrcode);
        showBigQrcodeImg = (ImageView) findViewById(R.id.img_show_big_qrcode);
        qrcodeHint = (ImageView) findViewById(R.id.img_qrcode_hint);
        contentRl = (RelativeLayout) findViewById(R.id.rl_normal);
        // Loads the scan hint into qrcodeHint as an animated image.
        GlideUtils.loadImageAsGif(context, R.mipmap.scan_qrcode,R.mipmap.scan_qrcode_default, qrcodeHint);
        //无法听到声音加下划线
        seRichEditor(helpTextView, BCLStringUtils.getString(R.string.adm_new_smart_qrcode_not_hear));
    }

    private void seRichEditor(TextView textView, String text) {
        // Builds a span over the whole text with a translucent background, the theme's Style_Color
        // foreground and an underline, then sets the result on the text view.
        RichEditorUtil.getInstance(text).builder().setBackgroundColor(getResources().getColor(R.color.translucent)).setForegroundColor(ThemeUtils.getThemeColor(context, R.attr.Style_Color)).setUnderscore(text).setText(textView);
    }

    /**
     * @param qrCodePicture 二维码图片文件的路径，加载到小图和大图中
     */
    public void setQRCodeImageSrc(String qrCodePicture) {
        if (qrcodeImg != null) {

            // The same file path feeds both the inline and the enlarged image, so they always show
            // the same code.
            GlideUtils.loadImage(context, qrCodePicture, R.mipmap.cl_img_qrcode_default, qrcodeImg);
            GlideUtils.loadImage(context, qrCodePicture, R.mipmap.cl_img_qrcode_default, showBigQrcodeImg);

        } else {
            BCLLog.e(TAG, "qrcodeImg == null");
        }

    }

    @Override
    protected void addListener() {
        // Registers this view on all six widgets, and onClickListener tells them apart by id.
        // rl_show_qrcode has no branch there, so a tap on that container outside its image changes
        // nothing.
        backRL.setOnClickListener(this);
        nextStepTxt.setOnClickListener(this);
        helpTextView.setOnClickListener(this);
        showQrcodeRl.setOnClickListener(this);
        qrcodeImg.setOnClickListener(this);

        showBigQrcodeImg.setOnClickListener(this);
    }

    @Override
    protected void onClickListener(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rl_title_back) {
            // If no delegate is set, or it does not implement this interface, the tap is ignored.
            if (delegate instanceof ADMNewSmartQRCodeViewDelegate) {
                ((ADMNewSmartQRCodeViewDelegate) delegate).onClickBack();
            }
        } else if (viewId == R.id.txt_next_step) {
            if (delegate instanceof ADMNewSmartQRCodeViewDelegate) {
                ((ADMNewSmartQRCodeViewDelegate) delegate).onClickNextStep();
            }
        } else if (viewId == R.id.txt_new_smart_qrcode_not_hear) {
            if (delegate instanceof ADMNewSmartQRCodeViewDelegate) {
                ((ADMNewSmartQRCodeViewDelegate) delegate).onClickHelp();
            }
        } else if (viewId == R.id.img_qrcode) {
            // Tapping the small image toggles the two areas: whichever of the enlarged panel and
            // the normal content is visible is hidden, and the other is shown.
            if (showQrcodeRl.getVisibility() == View.VISIBLE){
                showQrcodeRl.setVisibility(INVISIBLE);
                contentRl.setVisibility(VISIBLE);
            }else {
                showQrcodeRl.setVisibility(VISIBLE);
                contentRl.setVisibility(INVISIBLE);
            }
        } else if (viewId == R.id.img_show_big_qrcode) {
            // Same toggle as for the small image, so tapping the enlarged code closes it again.
            if (showQrcodeRl.getVisibility() == View.VISIBLE){
                showQrcodeRl.setVisibility(INVISIBLE);
                contentRl.setVisibility(VISIBLE);
            }else {
                showQrcodeRl.setVisibility(VISIBLE);
                contentRl.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void initData(Object... data) {

    }

    /**
     * Implemented by ADMNewSmartQRCodeController; each method matches one tappable element of the
     * page.
     */
    public interface ADMNewSmartQRCodeViewDelegate {

        void onClickNextStep();

        void onClickHelp();

        void onClickBack();
    }
}
