/*
 * Shows a list of countries with their dialing codes, tries to find the device's country by
 * location, and returns the user's choice to the caller. `loadData` starts the location-permission
 * flow and builds the list from `AreaUtil`. It then restores a saved choice, which it matches by
 * code plus domain abbreviation. `getLocationInfo` starts location lookup with a 10-second
 * timeout; success fills the "located area" row, and failure or timeout falls back to a default
 * code from the app config. `selectCountryInfo`, `locationCountryInfo`, `isGetLocationState` and
 * each bean's select flag are shared by every path. Picking a list row or the located row saves
 * the bean, sets result 200 with extra "selectCountryInfo" and finishes.
 */
package com.bravobex.codeselection;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PermissionUtils;
import com.bravobex.R;
import com.mobile.commonlibrary.common.bean.CountryInfoBean;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.LocationUtils;
import com.mobile.commonlibrary.common.utils.PermissionsUtils;
import com.mobile.commonlibrary.common.widget.AreaSideBar;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MMCountryCodeSelectionActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rlBack;
    private TextView tvTitle;
    private RadioButton rbSelectArea;
    private TextView tvAreaName;
    private TextView tvCountryCode;
    private LinearLayout llAreaName;
    private RecyclerView rvSelectArea;
    private AreaSideBar asbSelectArea;
    /**
     * The country currently chosen. It stays null until a saved choice, the located country or the
     * configured default fills it. The location-success and default paths only auto-select while
     * it is still null, so an earlier choice is never overwritten by them.
     */
    private CountryInfoBean selectCountryInfo;
    /**
     * Set only when the location's area code matches a list entry. The radio button is checked
     * when a selection equals this bean by both code and domain abbreviation.
     */
    private CountryInfoBean locationCountryInfo;
    private List<CountryInfoBean> countryInfoBeans;
    private MMCountryCodeSelectAdapter areaSelectAdapter;
    private AssAlertDialog locationDialog;
    private AssAlertDialog permissionDialog;
    private Disposable locationSubscribe;
    private LinearLayoutManager linearLayoutManager;
    /**
     * When true, the back button is hidden and the hardware back key is swallowed, so the screen
     * can only be left by choosing a country.
     */
    private boolean isNotShowBack;

    private final int STATE_LOCATION_LOADING = 1;
    private final int STATE_LOCATION_GET_SUCCESS = 2;
    private final int STATE_LOCATION_GET_FAIL = 3;

    /**
     * Starts as loading. The 10-second timer only forces failure while it is still loading, and
     * `onClick` uses it to decide whether the area row retries location or selects the located
     * country.
     */
    private int isGetLocationState = STATE_LOCATION_LOADING;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        // Defaults to false when the caller did not pass the extra.
        isNotShowBack = getIntent().getBooleanExtra("isNotShowBack", false);
    }

    @Override
    protected void addListener() {
        rlBack.setOnClickListener(this);
        tvAreaName.setOnClickListener(this);
        llAreaName.setOnClickListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mm_country_code_selection;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rlBack = findViewById(R.id.btn_tb_left);
        tvTitle = findViewById(R.id.tv_tb_title);
        rbSelectArea = findViewById(R.id.rb_select_area);
        tvAreaName = findViewById(R.id.tv_area_name);
        tvCountryCode = findViewById(R.id.tv_country_code);
        llAreaName = findViewById(R.id.ll_area_name);
        rvSelectArea = findViewById(R.id.rv_select_area);
        asbSelectArea = findViewById(R.id.asb_select_area);
    }

    @Override
    protected void loadData() {
        tvTitle.setText(BCLStringUtils.getString(R.string.mm_country_coode_title));
        // Location is requested before `countryInfoBeans` is loaded. If a location result arrives
        // while the list is still null, `getLocationByCodeDomain` returns null and the failure
        // path runs.
        getLocationPermission();
        if (isNotShowBack) {
            rlBack.setVisibility(View.GONE);
        }
        countryInfoBeans = AreaUtil.getCountryInfoList(this);
        if (countryInfoBeans != null) {
            // Handles a tap on a list row. It marks only that row as selected and syncs the radio
            // button with the located country. It then saves the choice and returns it to the
            // caller, the same way as a tap on the located-area row.
            areaSelectAdapter = new MMCountryCodeSelectAdapter(this, countryInfoBeans, new MMCountryCodeSelectAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(int position) {
                    // Guards against a stale position once the list has changed size.
                    if (null != countryInfoBeans && countryInfoBeans.size() > position) {
                        selectCountryInfo = countryInfoBeans.get(position);
                        for (int j = 0; j < countryInfoBeans.size(); j++) {
                            if (j == position) {
                                countryInfoBeans.get(j).setSelect(true);
                            } else {
                                countryInfoBeans.get(j).setSelect(false);
                            }
                        }

                        areaSelectAdapter.notifyDataSetChanged();

                        if (locationCountryInfo != null) {
                            // Both code and domain abbreviation must match, because the same code
                            // can appear on more than one row.
                            if (selectCountryInfo.getCode().equals(locationCountryInfo.getCode()) && selectCountryInfo.getDomainAbbreviation().equals(locationCountryInfo.getDomainAbbreviation())) {
                                rbSelectArea.setChecked(true);
                            } else {
                                rbSelectArea.setChecked(false);
                            }
                        } else {
                            rbSelectArea.setChecked(false);
                        }

                        if (position != -1) {
                            linearLayoutManager.scrollToPositionWithOffset(position, 0);
                            linearLayoutManager.setStackFromEnd(true);
                        }

                        // Persisting here is what lets the next opening of this screen restore the
                        // choice through `AreaUtil.getCountryBean` in `loadData`.
                        AreaUtil.saveCountryBean(context, selectCountryInfo);

                        Intent intent = new Intent();
                        intent.putExtra("selectCountryInfo", selectCountryInfo);
                        // Result code 200 and the extra key "selectCountryInfo" are what the
                        // caller reads, and the `ll_area_name` click path uses the same pair.
                        setResult(200, intent);
                        finish();
                    }
                }
            });
            linearLayoutManager = new LinearLayoutManager(this);
            rvSelectArea.setLayoutManager(linearLayoutManager);
            rvSelectArea.setAdapter(areaSelectAdapter);

            // 是否支持快速查询区域功能
            if (AreaUtil.isCountrySupportFilter()) {
                asbSelectArea.setVisibility(View.VISIBLE);
                // Touching a letter on the side bar scrolls the list to the position
                // `AreaUtil.getHeaderPosition` returns for that letter.
                asbSelectArea.setOnTouchingLetterChangedListener(new AreaSideBar.OnTouchingLetterChangedListener() {

                    @Override
                    public void onTouchingLetterChanged(String s) {
                        int position = AreaUtil.getHeaderPosition(s, countryInfoBeans);
                        setListPosition(position);
                    }
                });
            } else {
                asbSelectArea.setVisibility(View.GONE);
            }

            // 已保存的国家区域信息
            CountryInfoBean countryInfoBean = AreaUtil.getCountryBean(this);
            if (countryInfoBean != null) {
                // A saved bean is restored only when `AreaUtil.isSelectArea` reports an earlier
                // selection. Every row matching on code and abbreviation is flagged, and
                // `selectIndex` and `selectCountryInfo` end on the last match.
                if (AreaUtil.isSelectArea(this)) {
                    int selectIndex = -1;
                    for (int j = 0; j < countryInfoBeans.size(); j++) {
                        if (countryInfoBeans.get(j).getCode().equals(countryInfoBean.getCode()) && countryInfoBeans.get(j).getDomainAbbreviation().equals(countryInfoBean.getDomainAbbreviation())) {
                            selectIndex = j;
                            selectCountryInfo = countryInfoBeans.get(j);
                            countryInfoBeans.get(j).setSelect(true);
                        } else {
                            countryInfoBeans.get(j).setSelect(false);
                        }
                    }
                    if (selectIndex != -1) {
                        areaSelectAdapter.notifyDataSetChanged();
                        // A choice restored from storage leaves the radio unchecked. The location
                        // callback later checks it if the located country turns out to be the same
                        // one.
                        rbSelectArea.setChecked(false);
                        linearLayoutManager.scrollToPositionWithOffset(selectIndex, 0);
                        linearLayoutManager.setStackFromEnd(true);
                    }
                }
            }
        }
    }

    /**
     * Both coarse and fine location must be granted; if either is missing, an explanation dialog
     * is shown first. OK on that dialog goes to the runtime request, and Cancel goes straight to
     * the default-area fallback.
     */
    private void getLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // 没有获取权限，请求权限
            dismissLocationDialog();
            locationDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    requestPermission();
                }

                @Override
                public void onCancel() {
                    getAddressFail();
                }
            }, BCLStringUtils.getString(R.string.mm_area_get_location_worn));
            locationDialog.show();
        } else {
            // 已获取权限，直接获取地址信息
            getLocationInfo();
        }
    }

    private void requestPermission() {
        // Asks for the "LOCATION" permission group through `PermissionUtils`. If it is granted,
        // lookup starts; if it is denied, the user is offered the system settings page.
        PermissionUtils.permission("LOCATION").callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                getLocationInfo();
            }

            @Override
            public void onDenied() {
                showSetPermissionDialog();
            }
        }).request();
    }

    private void showSetPermissionDialog() {
        dismissPermissionDialog();
        // Both buttons mark the lookup as failed, which keeps the area name tappable for a retry,
        // and OK also opens the system permission screen. Nothing here restarts location on
        // return, so the user must tap the area name again.
        permissionDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                getAddressFail();
                PermissionsUtils.getInstance().jumpSysPermissionView(MMCountryCodeSelectionActivity.this);
            }

            @Override
            public void onCancel() {
                getAddressFail();
            }
        }, BCLStringUtils.getString(R.string.cl_get_permission_request), BCLStringUtils.getString(R.string.cl_location_permission_request), BCLStringUtils.getString(R.string.cl_cancel), BCLStringUtils.getString(R.string.cl_permission_setting));
        permissionDialog.show();
    }

    private void dismissPermissionDialog() {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
    }

    /**
     * Resets the state to loading, registers the result callback, starts location and arms a
     * 10-second timeout. Whichever comes first, the callback or the timer, decides the state; both
     * callbacks dispose the timer before acting.
     */
    private void getLocationInfo() {
        isGetLocationState = STATE_LOCATION_LOADING;
        LocationUtils.getInstance(MMCountryCodeSelectionActivity.this).setAddressCallback(new LocationUtils.AddressCallback() {
            @Override
            public void onGetAddress(double lat, double lng, String areaCode) {
                if (locationSubscribe != null && !locationSubscribe.isDisposed()) {
                    locationSubscribe.dispose();
                }

                // Maps the returned area code to a list bean. An unknown or empty code is treated
                // the same as a failed lookup.
                CountryInfoBean locationByCodeDomain = getLocationByCodeDomain(areaCode);
                if (locationByCodeDomain == null) {
                    BCLLog.e("locationByCodeDomain == null");
                    getAddressFail();
                } else {
                    locationCountryInfo = locationByCodeDomain;
                    isGetLocationState = STATE_LOCATION_GET_SUCCESS;
                    tvAreaName.setText(locationCountryInfo.getAreaName());
                    tvCountryCode.setText(locationCountryInfo.getCode());
                    // Once a location is found, the name text no longer retries; a tap on the
                    // enclosing `ll_area_name` row selects the located country instead.
                    tvAreaName.setClickable(false);
                    rbSelectArea.setVisibility(View.VISIBLE);
                    tvCountryCode.setVisibility(View.VISIBLE);

                    // Auto-selects the located country only when nothing was restored or chosen
                    // earlier. In that case the radio is checked and the list scrolls to the
                    // matching row.
                    if (selectCountryInfo == null) {
                        rbSelectArea.setChecked(true);
                        selectCountryInfo = locationCountryInfo;
                        if (null != countryInfoBeans) {
                            int selectIndex = -1;
                            for (int j = 0; j < countryInfoBeans.size(); j++) {
                                if (countryInfoBeans.get(j).getCode().equals(locationCountryInfo.getCode()) && countryInfoBeans.get(j).getDomainAbbreviation().equals(locationCountryInfo.getDomainAbbreviation())) {
                                    selectIndex = j;
                                    countryInfoBeans.get(j).setSelect(true);
                                } else {
                                    countryInfoBeans.get(j).setSelect(false);
                                }
                            }

                            if (areaSelectAdapter != null) {
                                areaSelectAdapter.notifyDataSetChanged();
                            }

                            if (selectIndex != -1) {
                                linearLayoutManager.scrollToPositionWithOffset(selectIndex, 0);
                                linearLayoutManager.setStackFromEnd(true);
                            }
                        }
                    } else {
                        if (selectCountryInfo.getCode().equals(locationCountryInfo.getCode()) && selectCountryInfo.getDomainAbbreviation().equals(locationCountryInfo.getDomainAbbreviation())) {
                            rbSelectArea.setChecked(true);
                        } else {
                            rbSelectArea.setChecked(false);
                        }
                    }
                }
            }

            @Override
            public void onGetAddressFail() {
                if (locationSubscribe != null && !locationSubscribe.isDisposed()) {
                    locationSubscribe.dispose();
                }
                getAddressFail();
            }
        });

        LocationUtils.getInstance(MMCountryCodeSelectionActivity.this).startGetLocation();
        // Cancels any timer left from an earlier attempt, so it cannot fire `getAddressFail`
        // during this new lookup.
        if (locationSubscribe != null && !locationSubscribe.isDisposed()) {
            locationSubscribe.dispose();
        }
        // After 10 000 ms, if the state is still loading, the lookup is treated as failed.
        // Emissions are observed on the main thread because `getAddressFail` updates views.
        Observable.timer(10000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Keeps the handle so the location callbacks and `onDestroy` can cancel the
                // timeout.
                locationSubscribe = d;
            }

            @Override
            public void onNext(Long aLong) {
                if (isGetLocationState == STATE_LOCATION_LOADING) {
                    getAddressFail();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Returns the first bean whose domain abbreviation or code equals `areaCode`, comparing either
     * field. Null beans and beans with an empty code or abbreviation are skipped. An empty
     * `areaCode` skips every bean, so it yields null, as does a null list.
     */
    private CountryInfoBean getLocationByCodeDomain(String areaCode) {
        if (countryInfoBeans == null) {
            return null;
        }

        for (int i = 0; i < countryInfoBeans.size(); i++) {
            CountryInfoBean bean = countryInfoBeans.get(i);
            if (bean != null) {
                String code = bean.getCode();
                String domainAbbreviation = bean.getDomainAbbreviation();
                if (TextUtils.isEmpty(code) || TextUtils.isEmpty(domainAbbreviation) || TextUtils.isEmpty(areaCode)) {
                    continue;
                }

                if (areaCode.equals(domainAbbreviation) || areaCode.equals(code)) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Marks the lookup failed and stops location. It shows the failure text and makes the name
     * tappable for a retry. It can run more than once (timer, dialog cancel, callback), but the
     * default selection below only applies while `selectCountryInfo` is null.
     */
    private void getAddressFail() {
        isGetLocationState = STATE_LOCATION_GET_FAIL;
        LocationUtils.getInstance(MMCountryCodeSelectionActivity.this).stopGetLocation();
        tvAreaName.setText(BCLStringUtils.getString(R.string.mm_area_getting_fail));
        tvAreaName.setClickable(true);
        tvCountryCode.setVisibility(View.GONE);
        String defaultAreaCode = "";
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (appConfigInfo != null) {
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            if (functionStatus != null) {
                // 获取默认区域
                defaultAreaCode = functionStatus.getDefaultAreaCode();
            }
        }

        // The default from the app config is matched by code alone, unlike the other paths. If
        // several rows share that code, all are flagged and the last one becomes
        // `selectCountryInfo`. An empty or missing default leaves the list untouched.
        if (!TextUtils.isEmpty(defaultAreaCode)) {
            if (selectCountryInfo == null && countryInfoBeans != null) {
                int selectIndex = -1;
                for (int j = 0; j < countryInfoBeans.size(); j++) {
                    if (countryInfoBeans.get(j).getCode().equals(defaultAreaCode)) {
                        selectIndex = j;
                        selectCountryInfo = countryInfoBeans.get(j);
                        countryInfoBeans.get(j).setSelect(true);
                    } else {
                        countryInfoBeans.get(j).setSelect(false);
                    }
                }
                if (selectIndex != -1) {
                    areaSelectAdapter.notifyDataSetChanged();
                    // A default choice is not the located country, so the radio stays unchecked.
                    rbSelectArea.setChecked(false);
                    linearLayoutManager.scrollToPositionWithOffset(selectIndex, 0);
                    linearLayoutManager.setStackFromEnd(true);
                }
            }
        }
    }

    /**
     * Scrolls so the given row sits at the top of the list; the side bar uses this to jump to a
     * letter's header.
     */
    private void setListPosition(int position) {
        linearLayoutManager.scrollToPositionWithOffset(position, 0);
        linearLayoutManager.setStackFromEnd(true);
    }

    @Override
    protected void onDetach() {
        // Stops location updates, the same call `getAddressFail` makes.
        LocationUtils.getInstance(MMCountryCodeSelectionActivity.this).stopGetLocation();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_tb_left) {
            finish();
        } else if (id == R.id.tv_area_name) {
            // 获取定位权限
            if (isGetLocationState == STATE_LOCATION_GET_FAIL) {
                getLocationPermission();
            }
        } else if (id == R.id.ll_area_name) {
            // 国家区域
            if (isGetLocationState == STATE_LOCATION_GET_SUCCESS) {
                rbSelectArea.setChecked(true);
                selectCountryInfo = locationCountryInfo;
                if (null != countryInfoBeans && locationCountryInfo != null) {
                    int selectIndex = -1;
                    for (int j = 0; j < countryInfoBeans.size(); j++) {
                        if (countryInfoBeans.get(j).getCode().equals(selectCountryInfo.getCode()) && countryInfoBeans.get(j).getDomainAbbreviation().equals(selectCountryInfo.getDomainAbbreviation())) {
                            selectIndex = j;
                            countryInfoBeans.get(j).setSelect(true);
                        } else {
                            countryInfoBeans.get(j).setSelect(false);
                        }
                    }
                    if (areaSelectAdapter != null) {
                        areaSelectAdapter.notifyDataSetChanged();
                    }

                    if (selectIndex != -1) {
                        linearLayoutManager.scrollToPositionWithOffset(selectIndex, 0);
                        linearLayoutManager.setStackFromEnd(true);
                    }

                    AreaUtil.saveCountryBean(context, selectCountryInfo);
                    Intent intent = new Intent();
                    intent.putExtra("selectCountryInfo", selectCountryInfo);
                    setResult(200, intent);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses both dialogs so they do not outlive the activity. It also cancels the timeout
        // so it cannot touch destroyed views.
        dismissLocationDialog();
        dismissPermissionDialog();
        if (locationSubscribe != null && !locationSubscribe.isDisposed()) {
            locationSubscribe.dispose();
        }
        // Clears the callback set in `getLocationInfo` on the shared `LocationUtils` instance, so
        // later results no longer reach this activity.
        LocationUtils.getInstance(this).setAddressCallback(null);
    }

    private void dismissLocationDialog() {
        if (locationDialog != null) {
            locationDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key when `isNotShowBack` is set, matching the hidden back button.
        // Other keys, and back in the normal case, go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isNotShowBack) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
}
