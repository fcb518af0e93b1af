/*
 * Shows share types as swipeable tabs, with one CommonHorizonTabFragment per type plus a final
 * "All" tab. loadData sets the title and reads the cached type list from shared preferences. When
 * nothing is cached, getShareTypeData fetches the list, stores it and reads it back before
 * parsing. setTypeData turns the JSON array into ShareType items and fragments. showTabData then
 * hands both to a FragmentAdapter and to a MagicIndicator navigator bound to the ViewPager. The
 * pager adapter, the tab titles and the navigator count all index into the same shareTypes list.
 */
package com.bravobex.commonhorizon.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.bravobex.R;
import com.bravobex.album.bean.ShareType;
import com.bravobex.common.util.ShareSaveUtil;
import com.bravobex.common.widget.magicindicator.MagicIndicator;
import com.bravobex.common.widget.magicindicator.ViewPagerHelper;
import com.bravobex.common.widget.magicindicator.buildins.UIUtil;
import com.bravobex.common.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.bravobex.common.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.bravobex.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.bravobex.common.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.bravobex.common.widget.magicindicator.buildins.commonnavigator.indicators.HXLinePagerIndicator;
import com.bravobex.common.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.bravobex.commonhorizon.contract.MMCommonHorizonContract;
import com.bravobex.commonhorizon.presenter.MMCommonHorizonPresenter;
import com.bravobex.commonhorizontab.CommonHorizonTabFragment;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.dranonix.bclstring.BCLStringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class MMCommonHorizonActivity extends BaseActivity implements MMCommonHorizonContract.view {
    private MMCommonHorizonPresenter presenter;
    /**
     * English label of the appended catch-all tab. Its Chinese label comes from a string resource
     * instead.
     */
    private final String all_en = "All";
    private RelativeLayout mBtnTbLeft;
    private TextView mTvTbTitle;
    private MagicIndicator mMagicIndicator;
    private ViewPager mVp;
    private List<Fragment> mFragments;
    private FragmentAdapter fragmentAdapter;
    /**
     * Raw JSON array text of share types as read from shared preferences. A null or empty value
     * means nothing is cached.
     */
    private String mShareTypeData;
    private List<ShareType> shareTypes;
    /**
     * Oid of each tab, filled in the same order as shareTypes, so typeId[i] belongs to page i.
     */
    private String[] typeId;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initPresenter() {
        // The activity serves as both the presenter's context and its view.
        presenter = new MMCommonHorizonPresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mmcommon_horizon;
    }

    @Override
    protected void initView(Bundle bundle) {
        mBtnTbLeft = (RelativeLayout) findViewById(R.id.btn_tb_left);
        mTvTbTitle = (TextView) findViewById(R.id.tv_tb_title);
        mMagicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        mVp = (ViewPager) findViewById(R.id.vp);
        initMagicIndicator();
    }

    @Override
    protected void addListener() {
        mBtnTbLeft.setOnClickListener(v -> finish());
    }

    @Override
    protected void loadData() {
        mTvTbTitle.setText(BCLStringUtils.getString(R.string.mm_mm_main_menu_public));
        initShareType();
    }

    // Uses cached share types when present, otherwise fetches them from the server
    private void initShareType() {
        // Uses the same preference file and key that getShareTypeData writes to, so a successful
        // fetch is found here on later visits.
        mShareTypeData = ShareSaveUtil.getShareTypeDataForSharedPreferences(this, "ShareTypeData", "shareType");
        if (mShareTypeData == null || "".equals(mShareTypeData)) {
            getShareTypeData();
        } else {
            setTypeData();
        }
    }

    private void setTypeData() {
        // The guard is repeated here because setTypeData is also reached from the network
        // callback, not only from initShareType.
        if (mShareTypeData == null || "".equals(mShareTypeData)) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_get_share_type_failed));
            return;
        }
        // Builds a fresh list on every call, so a repeated load replaces the earlier tabs instead
        // of adding to them.
        shareTypes = new ArrayList<>();
        try {
            JSONArray types = new JSONArray(mShareTypeData);
            for (int i = 0; i < types.length(); i++) {
                ShareType item = new ShareType();
                // optString yields an empty string for a missing key instead of failing, so an
                // entry without an oid still becomes a tab.
                item.setOid(types.optJSONObject(i).optString("oid"));
                item.setNameCN(types.optJSONObject(i).optString("nameCN"));
                item.setName(types.optJSONObject(i).optString("name"));
                item.setSelect(false);
                shareTypes.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_get_share_type_failed));
        }
        // Appended last, so the All tab is always the rightmost. For example, a cached array of
        // two types gives three pages, with oid "default" at index 2.
        ShareType item = new ShareType();
        item.setOid("default");
        item.setNameCN(BCLStringUtils.getString(R.string.mm_all));
        item.setName(all_en);
        shareTypes.add(item);

        typeId = new String[shareTypes.size()];
        for (int i = 0; i < shareTypes.size(); i++) {
            typeId[i] = shareTypes.get(i).getOid();
        }
        mFragments = new ArrayList<>();
        for (int i = 0; i < shareTypes.size(); i++) {
            // Each fragment receives only the oid, so page i shows the content for shareTypes[i].
            mFragments.add(CommonHorizonTabFragment.newInstance(shareTypes.get(i).getOid()));
        }
        showTabData();
    }


    private void getShareTypeData() {
        AreaConfig areaConfig = AreaUtil.getAreaConfig(this);
        // Rebuilds the base URL from the current area's domain. The assignment changes the static
        // AppMacro.WEB_SERVICE_URL for every other user of that field too.
        AppMacro.WEB_SERVICE_URL =  AppMacro.NETWORK_PROTOCOL + areaConfig.getRealDomain() + AppMacro.NETWORK_PROTOCOL_PORT;
        final String url = AppMacro.WEB_SERVICE_URL + "/wsp2p/rest/public/getShareTypeList";
        final OkHttpTool okHttpTool = OkHttpTool.getInstance();
        okHttpTool.getOkHttpClient();
        // The progress dialog shown before the request is hidden again in each of onFailure,
        // onSuccess and onError.
        okHttpTool.doGet(url, null, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {
                showMyProgressDialog();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_get_data_fail));
            }

            @Override
            public void onSuccess(Response response, String result) {
                hiddenProgressDialog();
                try {
                    // A response that is not successful falls through without any message.
                    if (response.isSuccessful()) {

                        if (result == null) return;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.has("ret")) {
                                int ret = jsonObject.optInt("ret");
                                // Only ret 0 counts as success. The array under content.types is
                                // what gets cached.
                                if (ret == 0) {
                                    JSONArray shareTypeArray = jsonObject.optJSONObject("content").optJSONArray("types");
                                    ShareSaveUtil.saveShareTypeDataForSharedPreferences(context, shareTypeArray, "ShareTypeData", "shareType");
                                    // Reads back the stored form so that setTypeData parses
                                    // exactly what later launches will find in the cache.
                                    mShareTypeData = ShareSaveUtil.getShareTypeDataForSharedPreferences(MMCommonHorizonActivity.this, "ShareTypeData", "shareType");
                                    setTypeData();
                                } else {
                                    ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_get_share_type_failed));
                                }
                            } else {
                                ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_get_share_type_failed));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_get_share_type_failed));
                        }
                    }
                } catch (Exception e) {
                    // Unlike the inner handler, which shows a fixed failure text, this shows the
                    // raw exception message.
                    e.printStackTrace();
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                // Only hides the dialog. No message is shown in this case.
                hiddenProgressDialog();
            }
        }, MMCommonHorizonActivity.this);
    }

    private void initMagicIndicator() {

    }

    private void showTabData() {
        // Because setTypeData always appends the All tab, this early return is taken only when
        // showTabData is reached before any list is built.
        if (shareTypes == null || shareTypes.size() == 0) {
            return;
        }
        // The pager and the navigator share mFragments and shareTypes, so both show the same
        // number of pages in the same order.
        fragmentAdapter = new FragmentAdapter(context, getSupportFragmentManager(), mFragments, shareTypes);
        mVp.setAdapter(fragmentAdapter);
        mMagicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Turning adjust mode off keeps titles at their own width instead of spreading them
        // evenly, so a long list of types can scroll.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new MyCommonNavigatorAdapter());
        mMagicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and page changes to the indicator, so the underline
        // follows swipes.
        ViewPagerHelper.bind(mMagicIndicator, mVp);
    }

    @Override
    protected void onDetach() {
        if (presenter != null) {
            // Clears the presenter's references to this activity, after which the presenter
            // reports the view as detached.
            presenter.onDetach();
        }
    }

    public class MyCommonNavigatorAdapter extends CommonNavigatorAdapter {
        @Override
        public int getCount() {
            // Returns 0 while shareTypes is unset. Otherwise the count matches the pager's page
            // count.
            return shareTypes == null ? 0 : shareTypes.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
            String country = context.getResources().getConfiguration().locale.getCountry();
            // Uses the same locale rule as FragmentAdapter.getPageTitle. For example, a CN locale
            // shows nameCN and a US locale shows name.
            simplePagerTitleView.setText(country.equals("CN") ? shareTypes.get(index).getNameCN() : shareTypes.get(index).getName());
            simplePagerTitleView.setNormalColor(getResources().getColor(R.color.colorTextContent));
            simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorTextTitle));
            // Tapping a title moves the pager to that index, and the bound indicator then follows.
            simplePagerTitleView.setOnClickListener(v -> mVp.setCurrentItem(index));
            return simplePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            HXLinePagerIndicator indicator = new HXLinePagerIndicator(context);
            indicator.setMode(2);
            indicator.setYOffset(0.0f);
            // Sizes are given in dp and converted to pixels: a bar 30dp wide and 3dp thick with
            // 3dp rounded corners, drawn with no vertical offset.
            indicator.setLineHeight(UIUtil.dip2px(context, 3));
            indicator.setLineWidth(UIUtil.dip2px(context, 30));
            indicator.setRoundRadius(UIUtil.dip2px(context, 3));
            // The bar's leading and trailing edges use different easing, with the trailing edge
            // decelerating by a factor of 2 while the pager scrolls.
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
            return indicator;
        }
    }
}
