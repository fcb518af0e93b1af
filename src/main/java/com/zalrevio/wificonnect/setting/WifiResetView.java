/*
 * Shows the first reset step and makes the user confirm a light state before going on. initViews
 * builds the top tip with its two time phrases coloured, binds the controls and loads the image;
 * clicks then reach onClickListener, which toggles the blueLightOpen flag and its check icon,
 * refuses next with a toast while the flag is false, and otherwise forwards back, next and the
 * light-help row to a WifiSettingDeleget.WifiRestView. The owner can clear the check again through
 * uncheckBlueLight.
 */
package com.zalrevio.wificonnect.setting;

import android.content.Context;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.smartadd.newsmart.base.BaseView;
import com.zalrevio.wificonnect.setting.constract.WifiSettingDeleget;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.dranonix.bclstring.BCLStringUtils;

public class WifiResetView extends BaseView {
    private RelativeLayout mWifiBackRl;
    private LinearLayout mWifiSettingNextLin;
    private TextView mSettingTopTxtWifi;
    private ImageView mMiddleImgWifi;
    private WifiSettingDeleget.WifiRestView deleget;
    private TextView title;
    private LinearLayout llBlueLightCheck;
    private ImageView ivBlueLightSelect;
    /**
     * Starts false for each new view, so next is refused until the light row has been tapped once;
     * the icon in ivBlueLightSelect is changed together with it on every update.
     */
    private boolean blueLightOpen;

    public void setDeleget(WifiSettingDeleget.WifiRestView deleget) {
        this.deleget = deleget;
    }


    public WifiResetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.wifi_setting_rest, this);
    }

    @Override
    protected void initViews() {
        this.mWifiBackRl = (RelativeLayout) findViewById(R.id.rl_wifi_back);
        this.mSettingTopTxtWifi = (TextView) findViewById(R.id.wifi_setting_top_txt);

        //提示文字中的两段时间说明高亮显示
        String oneMinText = BCLStringUtils.getString(R.string.adm_wifiipc_one_min);
        String fiveSecondsText = BCLStringUtils.getString(R.string.adm_wifiipc_five_seconds_more);
        String strSectionTwo = BCLStringUtils.getString(R.string.adm_wifiipc_device_tip);
        String format = BCLStringUtils.format(strSectionTwo, oneMinText, fiveSecondsText);
        // Finds both time phrases in the formatted tip so they can be coloured, e.g. oneMinText found at
        // 10 with length 6 gives a span of 10 to 16.
        int firstIndex = format.indexOf(oneMinText);
        int firstlastIndex = firstIndex + oneMinText.length();
        // indexOf returns -1 when a phrase is missing from the formatted text; the start is then
        // clamped to 0 while the end keeps length minus one, e.g. a missing 6-character phrase
        // colours positions 0 to 5.
        if (firstIndex < 0) {
            firstIndex = 0;
        }
        if (firstlastIndex < 0) {
            firstlastIndex = 0;
        }
        int secondIndex = format.indexOf(fiveSecondsText);
        int secondlastIndex = secondIndex + fiveSecondsText.length();
        if (secondIndex < 0) {
            secondIndex = 0;
        }
        if (secondlastIndex < 0) {
            secondlastIndex = 0;
        }
        SpannableStringBuilder ssbSectionTwo = new SpannableStringBuilder(format);
        //设置特定位置文字颜色
        int colorblack = ThemeUtils.getThemeColor(getContext(), R.attr.Style_Color);
        // SPAN_EXCLUSIVE_INCLUSIVE means text later inserted right after a phrase would take its
        // colour, while text inserted right before it would not.
        ssbSectionTwo.setSpan(new ForegroundColorSpan(colorblack), firstIndex, firstlastIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssbSectionTwo.setSpan(new ForegroundColorSpan(colorblack), secondIndex, secondlastIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mSettingTopTxtWifi.setText(ssbSectionTwo);

        this.mMiddleImgWifi = (ImageView) findViewById(R.id.wifi_middle_img);
        this.mWifiSettingNextLin = (LinearLayout) findViewById(R.id.lin_wifi_setting_next);
        this.title = (TextView) findViewById(R.id.wifi_title_txt);
        llBlueLightCheck = (LinearLayout) findViewById(R.id.ll_blue_light_bright);
        ivBlueLightSelect = (ImageView) findViewById(R.id.img_blue_light_nomal);

        // SOURCE keeps the original image data in Glide's disk cache, so later loads of this image
        // read it from disk.
        Glide.with(context).load(R.mipmap.wifi_rest_qiang).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(this.mMiddleImgWifi);
        initData();
    }

    @Override
    protected void addListener() {
        mWifiBackRl.setOnClickListener(this);
        mWifiSettingNextLin.setOnClickListener(this);
        llBlueLightCheck.setOnClickListener(this);
        // This row is looked up only to attach the listener; its clicks reach onClickListener and
        // become onClickLightTip.
        findViewById(R.id.ll_light_not_ok).setOnClickListener(this);
    }

    @Override
    protected void onClickListener(View v) {
        // This early return also covers the light toggle, so tapping the light row changes neither
        // the flag nor the icon until a delegate is set.
        if (deleget == null)
            return;
        int i = v.getId();
        if (i == R.id.lin_wifi_setting_next) {
            // Next is gated on the local flag only: while it is false a short toast is shown and
            // the delegate is not called.
            if (!blueLightOpen) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_please_check_the_equipment_status));
                return;
            }
            deleget.onClickNext();
        } else if (i == R.id.rl_wifi_back) {
            deleget.onClickBack();
        } else if (i == R.id.ll_blue_light_bright) {
            // Each tap flips the flag and swaps the icon to match, so two taps bring the row back
            // to unchecked.
            if (blueLightOpen) {
                blueLightOpen = false;
                ivBlueLightSelect.setImageResource(R.drawable.adm_blue_light_no_check);
            } else {
                blueLightOpen = true;
                ivBlueLightSelect.setImageResource(R.drawable.adm_blue_light_check);
            }
        } else if (i == R.id.ll_light_not_ok) {
            deleget.onClickLightTip();
        }
    }

    @Override
    public void initData(Object... params) {
    }

    /**
     * Clears the confirmation from outside with the same flag and icon change as the toggle's
     * unchecked branch, so next is refused again until the row is tapped; ivBlueLightSelect must
     * already be bound.
     */
    public void uncheckBlueLight() {
        blueLightOpen = false;
        ivBlueLightSelect.setImageResource(R.drawable.adm_blue_light_no_check);
    }
}
