/*
 * Tells the user that a Wi-Fi device is already bound to another owner. initVariables reads the
 * "SN" and "ownerCaption" extras. loadData shows the serial, builds the bound-by sentence around
 * the owner caption, and colors three tip phrases inside the bottom notice. Only the back row does
 * anything; it closes the screen.
 */
package com.zalrevio.add.view;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevio.R;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

/**
 * 设备绑定信息提示页面
 */

public class ADMWifiBindUserInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvSerialNumber;
    private TextView tvBindInfo;
    private TextView tvTitle;
    private LinearLayout llBack;
    private String ownerCaption;
    private String SN;
    private TextView tvBottomBindTip;

    @Override
    public int getLayout() {
        return R.layout.adm_wifi_device_bind_info;
    }

    @Override
    protected void initVariables() {
        // If an extra is missing, the field is null, and Java string concatenation then puts the
        // word "null" into the bind sentence.
        ownerCaption = getIntent().getStringExtra("ownerCaption");
        SN = getIntent().getStringExtra("SN");
    }

    @Override
    protected void onDetach() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvSerialNumber = (TextView) findViewById(R.id.tv_serial_number);
        tvBindInfo = (TextView) findViewById(R.id.tv_bind_info);
        tvTitle = (TextView) findViewById(R.id.text_title);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        tvBottomBindTip = (TextView) findViewById(R.id.tv_bottom_bind_tip);
    }

    @Override
    protected void addListener() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
        tvSerialNumber.setText(SN);
        String strDevice = BCLStringUtils.getString(R.string.adm_bind_info_1);
        String strByOther = BCLStringUtils.getString(R.string.adm_bind_info_2);
        tvBindInfo.setText(strDevice + " "+ownerCaption+" " +strByOther);
        tvTitle.setText(BCLStringUtils.getString(R.string.adm_device_add));

        String tip1 = BCLStringUtils.getString(R.string.adm_bind_tip_device_transfer);
        String tip2 = BCLStringUtils.getString(R.string.adm_bind_tip_delete_device);
        String tip3 = BCLStringUtils.getString(R.string.adm_bind_tip_device_share);

        String strBottomContent = BCLStringUtils.getString(R.string.adm_bottom_bind_tip);

        // The three tips are formatted into the bottom template and then found again by their text
        // so they can be colored.
        String allBottomTip = BCLStringUtils.format(strBottomContent, tip1, tip2, tip3);

        // indexOf finds the first match, so if a tip's text appears earlier in the notice, the
        // color lands there. A tip missing from the result gives -1, and setSpan throws on a
        // negative start.
        int index1 = allBottomTip.indexOf(tip1);
        int index2 = allBottomTip.indexOf(tip2);
        int index3 = allBottomTip.indexOf(tip3);

        int endIndex1 = index1 + tip1.length();
        int endIndex2 = index2 + tip2.length();
        int endIndex3 = index3 + tip3.length();

        SpannableStringBuilder style=new SpannableStringBuilder(allBottomTip);
        // Each range needs its own ForegroundColorSpan, because setting the same span object again
        // moves it. With SPAN_EXCLUSIVE_INCLUSIVE, text inserted right at a tip's end also takes
        // the color.
        style.setSpan(new ForegroundColorSpan(ThemeUtils.getThemeColor(this,R.attr.Color_icon_green)),index1,endIndex1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(ThemeUtils.getThemeColor(this,R.attr.Color_icon_green)),index2,endIndex2,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(ThemeUtils.getThemeColor(this,R.attr.Color_icon_green)),index3,endIndex3,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        tvBottomBindTip.setText(style);
    }

    @Override
    public void onClick(View v) {
        // Reads the id and does nothing with it; back is handled by the separate listener set in
        // addListener.
        v.getId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Both overloads forward an event id, with or without a tag, to StatisticManager.
     */
    private void mob(String eventId) {
        StatisticManager.getInstance().onEvent(this, eventId);
    }

    private void mob(String eventId, String tag) {
        StatisticManager.getInstance().onEvent(this, eventId, tag);
    }
}
