/*
 * Lets the user pick a service region from a list, suggests one from the device location, and
 * returns the choice to the caller. loadData builds the list from AreaUtil, preselects the stored
 * region, and starts a location lookup that runs behind a permission dialog and a 10-second
 * timeout. Success, failure and the timeout all work through the shared fields
 * locationCountryInfo, selectCountryInfo and isGetLocationState, and the beans' select flags mark
 * the single chosen row. Saving runs onClickSave, then an optional region-change confirmation,
 * then an optional visitor-data warning, and finally onClickSaveArea, which persists the region
 * and finishes with result code 200. When the internal network switch is on, a test host row lets
 * the user attach an IPv4 address or hostname to the saved region.
 */
package com.bravobex.areaselection;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bravobex.R;
import com.mobile.commonlibrary.business.adModule.provider.AdProvider;
import com.mobile.commonlibrary.common.bean.CountryInfoBean;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.AppTestInnerNetUtil;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.LocationUtils;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.PermissionsUtils;
import com.mobile.commonlibrary.common.widget.AreaSideBar;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MMAreaSelectionActivity extends BaseActivity implements View.OnClickListener {
    // 后退按键
    private RelativeLayout rlBack;
    // 标题
    private TextView tvTitle;

    /**
     * Checked only while the current selection has the same code and domain abbreviation as the
     * located region; made visible once a location result matches a list entry.
     */
    private RadioButton rbSelectArea;
    /**
     * Shows the located region name or a failure text; it is clickable only after a failure, so
     * tapping it retries location.
     */
    private TextView tvAreaName;
    // 定位区域name 布局
    private LinearLayout llAreaName;
    // 所有的区域数据
    private RecyclerView rvSelectArea;
    // 侧边字母滑动 view
    private AreaSideBar asbSelectArea;
    /**
     * Created only when AreaUtil returns a list; later code null-checks it before redrawing.
     */
    private MMAreaSelectAdapter areaSelectAdapter;
    private LinearLayoutManager linearLayoutManager;
    private RelativeLayout rlTestArea;
    private AssSwitchButton asbTestArea;
    private EditText etTestArea;
    private LinearLayout llSave;
    // 确定选择区域dialog
    private AssAlertDialog changeAreaDialog;
    // 是否不展示back 按键
    private boolean isNotShowBack;
    // 所有国家编码列表
    private List<CountryInfoBean> countryInfoBeans;

    // 定位区域
    private CountryInfoBean locationCountryInfo;
    // 当前选择的区域
    private CountryInfoBean selectCountryInfo;
    // 上一次选中的区域
    private CountryInfoBean lastSelectCountryInfo;

    // 没有授权 dialog
    private AssAlertDialog locationDialog;
    private AssAlertDialog permissionDialog;

    // 定位状态
    private final int STATE_LOCATION_LOADING = 1;
    /**
     * The state starts as loading. getLocationInfo resets it to loading, the success callback sets
     * success, and getAddressFail sets fail. The timeout, both area-name clicks and
     * onActivityResult branch on it.
     */
    private final int STATE_LOCATION_GET_SUCCESS = 2;
    private final int STATE_LOCATION_GET_FAIL = 3;
    private int isGetLocationState = STATE_LOCATION_LOADING;
    /**
     * Handle of the 10-second timeout timer. It is disposed when a location callback arrives,
     * before a new timer starts, and in onDestroy.
     */
    private Disposable locationSubscribe;

    /**
     * Whether the test host is switched on now; rl_test_area clicks toggle it, and it is sent to
     * the caller as isSelectTestArea.
     */
    private boolean isSelectTestArea = false;
    /**
     * Snapshot of the stored test-area state and host taken in loadData. onClickSave,
     * showVisitorTip and onClickSaveArea compare the current values against it to tell whether
     * anything changed.
     */
    private boolean isLastSelectTestArea = false;
    private String lastTestAreaAddress = "";

    /**
     * Warning shown before saving a changed choice while visitor account data exists; its OK
     * deletes that data.
     */
    private AssAlertDialog deleteVisitorTipDialog;

    /**
     * Container for the whole test-host feature; it is visible only when the internal network
     * switch is on.
     */
    private RelativeLayout rlTestAreaValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initVariables() {
        // When true, the back button is hidden and onKeyDown swallows the back key, so the user
        // has to leave through save.
        isNotShowBack = getIntent().getBooleanExtra("isNotShowBack", false);
    }

    @Override
    protected void addListener() {
        // onClick lets the name text retry after a failure and lets the surrounding row adopt the
        // located region after success.
        rlBack.setOnClickListener(this);
        tvAreaName.setOnClickListener(this);
        llAreaName.setOnClickListener(this);
        rlTestArea.setOnClickListener(this);
        llSave.setOnClickListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mm_area_selection;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rlBack = findViewById(R.id.btn_tb_left);
        tvTitle = findViewById(R.id.tv_tb_title);
        rbSelectArea = findViewById(R.id.rb_select_area);
        tvAreaName = findViewById(R.id.tv_area_name);
        llAreaName = findViewById(R.id.ll_area_name);
        rvSelectArea = findViewById(R.id.rv_select_area);
        asbSelectArea = findViewById(R.id.asb_select_area);
        rlTestAreaValue = findViewById(R.id.rl_test_area_value);
        etTestArea = findViewById(R.id.et_test_area);
        rlTestArea = findViewById(R.id.rl_test_area);
        asbTestArea = findViewById(R.id.asb_test_area);
        llSave = findViewById(R.id.ll_save);
    }

    @Override
    protected void loadData() {
        tvTitle.setText(BCLStringUtils.getString(R.string.mm_mainframe_areaselect_select_area));
        // 定位
        getLocationPermission();

        if(isNotShowBack) {
            rlBack.setVisibility(View.GONE);
        }

        // 获取区域码
        countryInfoBeans = AreaUtil.getCountryInfoList(this);
        // Without a list, no adapter, side bar or default selection is set up; the test-host
        // section below still runs.
        if(countryInfoBeans != null) {
            areaSelectAdapter = new MMAreaSelectAdapter(this, countryInfoBeans, new MMAreaSelectAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(int position) {
                    // Guards against a position beyond the current list size.
                    if(countryInfoBeans == null || countryInfoBeans.size() <= position) {
                        return;
                    }
                    // 获取当前点击项
                    selectCountryInfo = countryInfoBeans.get(position);
                    // 更新列表显示
                    for(int i=0; i<countryInfoBeans.size(); i++) {
                        // Flags the clicked entry and clears every other flag, so only one row
                        // shows as selected.
                        if(i == position) {
                            countryInfoBeans.get(i).setSelect(true);
                        } else {
                            countryInfoBeans.get(i).setSelect(false);
                        }
                    }
                    // Redraws every row, since both the old and the new selection changed.
                    areaSelectAdapter.notifyDataSetChanged();
                    // 拿 position 和获取到的位置区域做比较
                    if(locationCountryInfo != null) {
                        // The radio mirrors whether the tapped region equals the located one:
                        // tapping the located row checks it, and any other row unchecks it. With
                        // no location result it stays unchecked.
                        if(selectCountryInfo.getCode().equals(locationCountryInfo.getCode()) &&
                                selectCountryInfo.getDomainAbbreviation().equals(locationCountryInfo.getDomainAbbreviation())) {
                            rbSelectArea.setChecked(true);
                        } else {
                            rbSelectArea.setChecked(false);
                        }
                    } else {
                        rbSelectArea.setChecked(false);
                    }
                }
            });
            linearLayoutManager = new LinearLayoutManager(this);
            rvSelectArea.setLayoutManager(linearLayoutManager);
            rvSelectArea.setAdapter(areaSelectAdapter);

            // 选择区域
            if(AreaUtil.isCountrySupportFilter()) {
                // The letter side bar is shown only when AreaUtil reports filter support. Touching
                // a letter scrolls to the row AreaUtil returns for that header.
                asbSelectArea.setVisibility(View.VISIBLE);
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

            // 获取存储的区域,找默认
            AreaConfig areaConfig = AreaUtil.getAreaConfig(this);
            // Preselection needs a stored config and AreaUtil.isSelectArea, and the stored
            // realCode and domain abbreviation must both match an entry. The match also becomes
            // lastSelectCountryInfo, the baseline that saving compares against; without a stored
            // region that baseline stays null.
            if(areaConfig != null && AreaUtil.isSelectArea(this)) {
                int position = -1;
                for(int i=0; i<countryInfoBeans.size(); i++) {
                    if(countryInfoBeans.get(i).getCode().equals(areaConfig.getRealCode())
                            && countryInfoBeans.get(i).getDomainAbbreviation().equals(areaConfig.getDomainAbbreviation())) {
                        selectCountryInfo = countryInfoBeans.get(i);
                        // 记录上一次的选择
                        lastSelectCountryInfo = selectCountryInfo;
                        countryInfoBeans.get(i).setSelect(true);
                        position = i;
                    } else {
                        countryInfoBeans.get(i).setSelect(false);
                    }
                }

                // With no match nothing is redrawn. The radio starts unchecked, and the location
                // callback checks it if the located region equals this one.
                if(position != -1) {
                    areaSelectAdapter.notifyDataSetChanged();
                    rbSelectArea.setChecked(false);
                    linearLayoutManager.scrollToPositionWithOffset(position, 0);
                    linearLayoutManager.setStackFromEnd(true);
                }
            }
        }

        // 获取内网域名开关状态
        if(AppTestInnerNetUtil.getAppInnerNetState(this)) {
            // The test-host row appears only when the internal network switch is on; otherwise the
            // test flags keep their false initial values.
            rlTestAreaValue.setVisibility(View.VISIBLE);

            AreaConfig areaConfig = AreaUtil.getAreaConfig(this);
            // 之前选过测试区域 直接回填
            if(areaConfig != null && areaConfig.getType() == AreaUtil.AREA_TEST) {
                isSelectTestArea = true;
                isLastSelectTestArea = true;
                asbTestArea.setChecked(true);

                if(!TextUtils.isEmpty(areaConfig.getDomainIp())) {
                    lastTestAreaAddress = areaConfig.getDomainIp();
                    etTestArea.setText(areaConfig.getDomainIp());
                }
            } else {
                isSelectTestArea = false;
                isLastSelectTestArea = false;
                lastTestAreaAddress = "";
                asbTestArea.setChecked(false);
            }
        } else {
            rlTestAreaValue.setVisibility(View.GONE);
        }
    }

    /**
     * 获取 定位权限
     */
    private void getLocationPermission() {
        // Locating starts directly only if both coarse and fine location are already granted.
        // Otherwise an explanation dialog comes first: OK leads to the system request, and Cancel
        // goes straight to the failure path.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // 启动定位
            getLocationInfo();
        } else {
            // 请求权限
            dismissLocationDialog();
            // Any earlier dialog is dismissed before the field is replaced, because retries can
            // call this method again.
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
        }
    }

    private void dismissLocationDialog() {
        if(locationDialog != null) {
            locationDialog.dismiss();
        }
    }

    private void requestPermission() {
        // Requests both permissions at once. A grant starts locating, and a denial offers the
        // settings dialog.
        PermissionUtils.permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        // 启动定位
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
        // Both buttons first mark location as failed, so the default area applies. OK also opens
        // the system permission screen, and onActivityResult retries whenever a result arrives
        // while the state is still failed.
        permissionDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                getAddressFail();
                PermissionsUtils.getInstance().jumpSysPermissionView(MMAreaSelectionActivity.this);
            }

            @Override
            public void onCancel() {
                getAddressFail();
            }
        }, BCLStringUtils.getString(R.string.cl_get_permission_request),
                BCLStringUtils.getString(R.string.cl_location_permission_request),
                BCLStringUtils.getString(R.string.cl_cancel),
                BCLStringUtils.getString(R.string.cl_permission_setting));
        permissionDialog.show();
    }

    private void dismissPermissionDialog() {
        if(permissionDialog != null) {
            permissionDialog.dismiss();
        }
    }

    /**
     * Starts a lookup on the shared LocationUtils instance and races it against a 10-second timer.
     * Each location callback disposes the timer, and the timer acts only while the state is still
     * loading, so the first answer decides.
     */
    private void getLocationInfo() {
        // 启动定位
        isGetLocationState = STATE_LOCATION_LOADING;
        LocationUtils locationUtils = LocationUtils.getInstance(this);
        locationUtils.setAddressCallback(new LocationUtils.AddressCallback() {
            @Override
            public void onGetAddress(double latitude, double longitude, String code) {
                // The timeout is no longer needed once any answer arrives.
                if(locationSubscribe != null && !locationSubscribe.isDisposed()) {
                    locationSubscribe.dispose();
                }
                // 在所有区域中查找与定位编码或域名对应的区域
                CountryInfoBean locationByCodeDomain = getLocationByCodeDomain(code);
                // The reported code is matched against the list; an unknown code counts as a
                // failure.
                if(locationByCodeDomain == null) {
                    BCLLog.e("locationByCodeDomain == null");
                    getAddressFail();
                    return;
                }
                locationCountryInfo = locationByCodeDomain;
                isGetLocationState = STATE_LOCATION_GET_SUCCESS;
                tvAreaName.setText(locationCountryInfo.getAreaName());
                // Once a region is located, the name text is no longer a retry button.
                tvAreaName.setClickable(false);
                rbSelectArea.setVisibility(View.VISIBLE);
                // 这里要做一个判断，拿定位到的和手动选择的区域判断处理，没有手动选择区域，rb状态为true
                if(selectCountryInfo == null) {
                    // With no manual or stored choice yet, the located region becomes the
                    // selection and is flagged in the list and scrolled to.
                    rbSelectArea.setChecked(true);
                    selectCountryInfo = locationCountryInfo;  // 没有选择区域时，默认定位区域
                    if(countryInfoBeans != null) {
                        int position = -1;
                        for(int i=0; i<countryInfoBeans.size(); i++) {
                            if(countryInfoBeans.get(i).getCode().equals(locationCountryInfo.getCode())
                                    && countryInfoBeans.get(i).getDomainAbbreviation().equals(locationCountryInfo.getDomainAbbreviation())) {
                                countryInfoBeans.get(i).setSelect(true);
                                position = i;
                            } else {
                                countryInfoBeans.get(i).setSelect(false);
                            }
                        }
                        // 更新当前选择
                        if(areaSelectAdapter != null) {
                            areaSelectAdapter.notifyDataSetChanged();
                        }

                        if(position != -1) {
                            linearLayoutManager.scrollToPositionWithOffset(position, 0);
                            linearLayoutManager.setStackFromEnd(true);
                        }
                    }
                } else {
                    // A choice made before the location result arrived is kept; the radio only
                    // shows whether it equals the located region.
                    if(selectCountryInfo.getCode().equals(locationCountryInfo.getCode()) &&
                            selectCountryInfo.getDomainAbbreviation().equals(locationCountryInfo.getDomainAbbreviation())) {
                        rbSelectArea.setChecked(true);
                    } else {
                        rbSelectArea.setChecked(false);
                    }
                }
            }

            @Override
            public void onGetAddressFail() {
                if(locationSubscribe != null && !locationSubscribe.isDisposed()) {
                    locationSubscribe.dispose();
                }
                getAddressFail();
            }
        });
        locationUtils.startGetLocation();

        // A timer from an earlier attempt is disposed, so only the newest timeout can fire.
        if(locationSubscribe != null && !locationSubscribe.isDisposed()) {
            locationSubscribe.dispose();
        }
        // 10s
        long delay = 10*1000;
        // Fires once after 10 * 1000 = 10000 ms on the main thread. onSubscribe stores the handle
        // so the callbacks and onDestroy can cancel it.
        Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        locationSubscribe = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // If a result already arrived, the state is success or fail and the
                        // timeout is ignored.
                        if(isGetLocationState == STATE_LOCATION_LOADING) {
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
     * Returns the first entry whose domain abbreviation or code equals the given code. It returns
     * null for a null list, an empty code or no match. Null entries and entries lacking a code or
     * domain abbreviation are skipped, so an entry can match on code alone even if its domain
     * differs.
     */
    private CountryInfoBean getLocationByCodeDomain(String code) {
        if(countryInfoBeans == null) {
            return null;
        }
        for(int i=0; i<countryInfoBeans.size(); i++) {
            CountryInfoBean countryInfoBean = countryInfoBeans.get(i);
            if(countryInfoBean != null) {
                String codeTemp = countryInfoBean.getCode();
                String domain = countryInfoBean.getDomainAbbreviation();
                if(!TextUtils.isEmpty(codeTemp) && !TextUtils.isEmpty(domain)) {
                    if(!TextUtils.isEmpty(code) && (code.equals(domain) || code.equals(codeTemp))) {
                        return countryInfoBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Shared failure path for denial, timeout, an unknown code and callback failure. It marks the
     * state failed, stops LocationUtils and turns the name text into a retry button. If nothing is
     * selected yet, it falls back to the default area code from the app config's function status.
     */
    private void getAddressFail() {
        isGetLocationState = STATE_LOCATION_GET_FAIL;
        LocationUtils locationUtils = LocationUtils.getInstance(this);
        locationUtils.stopGetLocation();
        tvAreaName.setText(BCLStringUtils.getString(R.string.mm_area_getting_fail));
        tvAreaName.setClickable(true);
        // 这里获取默认区域
        String areaCode = "";
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if(appConfigInfo != null) {
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            if(functionStatus != null) {
                areaCode = functionStatus.getDefaultAreaCode();
            }
        }

        // The fallback applies only with a non-empty default code, no existing selection, and a
        // built list and adapter. Unlike the other matches it compares the code only, not the
        // domain abbreviation.
        if(!TextUtils.isEmpty(areaCode) && selectCountryInfo == null && countryInfoBeans != null && areaSelectAdapter != null) {
            int position = -1;
            for(int i=0; i<countryInfoBeans.size(); i++) {
                if(countryInfoBeans.get(i).getCode().equals(areaCode)) {
                    selectCountryInfo = countryInfoBeans.get(i);
                    countryInfoBeans.get(i).setSelect(true);
                    position = i;
                } else {
                    countryInfoBeans.get(i).setSelect(false);
                }
            }

            // If the default code is not in the list, nothing changes, and save will ask the user
            // to pick a region.
            if(position != -1) {
                areaSelectAdapter.notifyDataSetChanged();
                rbSelectArea.setChecked(false);
                linearLayoutManager.scrollToPositionWithOffset(position, 0);
                linearLayoutManager.setStackFromEnd(true);
            }
        }
    }

    /**
     * 设置当前
     *
     * @param position 定位的哪一个
     */
    private void setListPosition(int position) {
        // Used by the side bar to scroll the given row to the top edge with zero offset.
        linearLayoutManager.scrollToPositionWithOffset(position, 0);
        linearLayoutManager.setStackFromEnd(true);
    }

    @Override
    protected void onDetach() {
        // Stops the shared LocationUtils lookup when BaseActivity calls this hook.
        LocationUtils locationUtils = LocationUtils.getInstance(this);
        locationUtils.stopGetLocation();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_tb_left) {
            finish();
        } else if (id == R.id.tv_area_name) {
            // 定位失败时重新请求定位
            if(isGetLocationState == STATE_LOCATION_GET_FAIL) {
                // Tapping the text retries only after a failure; while loading or after success
                // this branch does nothing.
                getLocationPermission();
            }
        } else if (id == R.id.ll_area_name) {
            // After a success, tapping the location row makes the located region the selection,
            // overriding any list pick, and scrolls to it.
            if(isGetLocationState == STATE_LOCATION_GET_SUCCESS) {
                rbSelectArea.setChecked(true);
                selectCountryInfo = locationCountryInfo;
                if(countryInfoBeans != null && locationCountryInfo != null) {
                    int position = -1;
                    for(int i=0; i<countryInfoBeans.size(); i++) {
                        if(countryInfoBeans.get(i).getCode().equals(selectCountryInfo.getCode())
                                && countryInfoBeans.get(i).getDomainAbbreviation().equals(selectCountryInfo.getDomainAbbreviation())) {
                            countryInfoBeans.get(i).setSelect(true);
                            position = i;
                        } else {
                            countryInfoBeans.get(i).setSelect(false);
                        }
                    }
                    if(areaSelectAdapter != null) {
                        areaSelectAdapter.notifyDataSetChanged();
                    }
                    if(position != -1) {
                        linearLayoutManager.scrollToPositionWithOffset(position, 0);
                        linearLayoutManager.setStackFromEnd(true);
                    }
                }
            }
        } else if (id == R.id.rl_test_area) {
            // Switching the test host off always works. Switching it on needs a selected region
            // and a host that passes checkIsUsableAddress; otherwise a toast explains and the
            // switch stays off.
            if(isSelectTestArea) {
                isSelectTestArea = false;
                asbTestArea.setChecked(false);
            } else {
                if(selectCountryInfo == null) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_area_please_select_area));
                    return;
                }
                if(TextUtils.isEmpty(etTestArea.getText().toString().trim())) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_area_input_test_address));
                    return;
                }
                if(!checkIsUsableAddress(etTestArea.getText().toString().trim())) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_custom_address_incorrect));
                    return;
                }
                isSelectTestArea = true;
                asbTestArea.setChecked(true);
            }
        } else if (id == R.id.ll_save) {
            onClickSave();
        }
    }

    private boolean checkIsUsableAddress(String address) {
        if(TextUtils.isEmpty(address)) {
            return false;
        }
        String ipAddress = "^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])$";
        String urlAddress = "^((?!-)[A-Za-z0-9-]{1,63}(?<!-)\\.)+[A-Za-z]{2,6}$";

        Pattern p = Pattern.compile(ipAddress);
        Matcher m = p.matcher(address);
        boolean isIp = m.matches();

        if(isIp) {
            return true;
        } else {
            p = Pattern.compile(urlAddress);
            m = p.matcher(address);
            boolean isUrl = m.matches();
            if (isUrl) {
                return true;
            }
        }

        return false;
    }

    /**
     * First step of saving. If the region equals the stored baseline and the test switch and host
     * are unchanged, it just finishes. The two empty branches let a changed test switch or host
     * fall through to a real save.
     */
    private void onClickSave() {
        if(selectCountryInfo != null) {
            if(lastSelectCountryInfo != null &&
                    TextUtils.equals(lastSelectCountryInfo.getCode(), selectCountryInfo.getCode())
            && TextUtils.equals(lastSelectCountryInfo.getDomainAbbreviation(), selectCountryInfo.getDomainAbbreviation())) {
                if(isLastSelectTestArea != isSelectTestArea) {

                } else if(!TextUtils.equals(lastTestAreaAddress, etTestArea.getText().toString().trim())) {

                } else {
                    finish();
                    return;
                }
            }
            // The host is checked again because it can be edited after the switch was turned on.
            if(isSelectTestArea && !checkIsUsableAddress(etTestArea.getText().toString().trim())) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_custom_address_incorrect));
                return;
            }
            // A choice that differs from a valid located region needs confirmation first. With no
            // location result, or a matching one, saving goes straight to the visitor check.
            if(locationCountryInfo != null && !TextUtils.isEmpty(locationCountryInfo.getCode()) &&
                    !TextUtils.isEmpty(locationCountryInfo.getDomainAbbreviation())) {
                if(!locationCountryInfo.getCode().equals(selectCountryInfo.getCode())
                        || !locationCountryInfo.getDomainAbbreviation().equals(selectCountryInfo.getDomainAbbreviation())) {
                    showChangeAreaDialog();
                    return;
                }
            }

            showVisitorTip();
        } else {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_area_please_select_area));
        }
    }

    private void showChangeAreaDialog() {
        dismissChangeAreaDialog();
        // OK continues to the visitor check; Cancel leaves the screen open with nothing saved.
        changeAreaDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                showVisitorTip();
            }

            @Override
            public void onCancel() {

            }
        }, BCLStringUtils.getString(R.string.mm_area_area_change_worn));
        changeAreaDialog.show();
    }

    private void dismissChangeAreaDialog() {
        if(changeAreaDialog != null) {
            changeAreaDialog.dismiss();
        }
    }

    /**
     * Final step of saving. It decides whether the stored login must be dropped, saves the region,
     * clears cached configuration and hands the choice back to the caller.
     */
    private void onClickSaveArea() {
        if(selectCountryInfo == null) {
            BCLLog.e("selectCountryInfo == null");
            return;
        }
        // 是否切换 逻辑删除操作
        AreaConfig areaSpCacheInfo = AreaUtil.getAreaConfig(this);
        boolean isLogout = false;
        // Logout is flagged when there is no stored config, when its code or domain abbreviation
        // is empty, or when either differs from the new choice. A stored code and domain equal to
        // the selection's keep it false unless the test host is on.
        if(areaSpCacheInfo == null) {
            isLogout = true;
        } else {
            if(TextUtils.isEmpty(areaSpCacheInfo.getCode()) || TextUtils.isEmpty(areaSpCacheInfo.getDomainAbbreviation())) {
                isLogout = true;
            } else if(areaSpCacheInfo != null && !TextUtils.isEmpty(areaSpCacheInfo.getCode())
                    && !TextUtils.isEmpty(areaSpCacheInfo.getDomainAbbreviation())) {
                if(!areaSpCacheInfo.getCode().equals(selectCountryInfo.getCode()) ||
                        !areaSpCacheInfo.getDomainAbbreviation().equals(selectCountryInfo.getDomainAbbreviation())) {
                    isLogout = true;
                }
            }
        }

        // 选择了测试区域时也需重新登录
        if(isSelectTestArea) {
            isLogout = true;
        }
        // The logout flag is only ever raised here, never cleared.
        if(isLogout) {
            // 清除登录信息操作
            AreaUtil.setLogout(this, true);
        }
        // 保存信息到缓存
        AreaUtil.saveCountryBean(context, selectCountryInfo);

        // 如果有切换，并且有游客模式，游客模式配置信息删除
        boolean needDeleteVisitorUserInfo = false;
        // Visitor data counts only when a visitor user with a non-empty email exists and a
        // baseline region was stored. A changed region, test switch or host then marks it for
        // deletion in the result.
        User visitorUserInfo = LoginUtils.getVisitorUserInfo(this);
        if(lastSelectCountryInfo != null && visitorUserInfo != null && !TextUtils.isEmpty(visitorUserInfo.getEmail())) {
            if(!TextUtils.equals(lastSelectCountryInfo.getCode(), selectCountryInfo.getCode())
                    || !TextUtils.equals(lastSelectCountryInfo.getDomainAbbreviation(), selectCountryInfo.getDomainAbbreviation())) {
                needDeleteVisitorUserInfo = true;
            } else if(isLastSelectTestArea != isSelectTestArea) {
                needDeleteVisitorUserInfo = true;
            } else if(!lastTestAreaAddress.equals(etTestArea.getText().toString().trim())) {
                needDeleteVisitorUserInfo = true;
            }
        }

        // Empties every key of that preference file; apply() clears the in-memory values at once
        // and writes to disk in the background.
        clearServerSysConfigJsonString();
        // The ad service is resolved through ARouter by path, and a null result just skips
        // clearing.
        AdProvider adProvider = (AdProvider) ARouter.getInstance().build("/calnenor/service/AdServiceImpl").navigation();
        if(adProvider != null) {
            adProvider.clearAdConfig();
        }
        // The result carries the chosen bean, the test switch, the trimmed host text (sent even
        // when the switch is off) and the visitor-deletion flag, under result code 200.
        Intent intent = new Intent();
        intent.putExtra("selectCountryInfo", selectCountryInfo);
        intent.putExtra("isSelectTestArea", isSelectTestArea);
        intent.putExtra("testAreaAddress", etTestArea.getText().toString().trim());

        intent.putExtra("needDeleteVisitorUserInfo", needDeleteVisitorUserInfo);

        this.setResult(200, intent);
        finish();
    }

    private void clearServerSysConfigJsonString() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("SERVER_SYS_CONFIG_RAW_JSON", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Middle step of saving. A visitor user with an email plus a changed region, test switch or
     * host triggers a warning whose OK deletes the visitor data before saving. Without a visitor,
     * without a baseline or with nothing changed, it saves at once.
     */
    private void showVisitorTip() {
        User visitorUserInfo = LoginUtils.getVisitorUserInfo(this);
        if(visitorUserInfo != null && !TextUtils.isEmpty(visitorUserInfo.getEmail())) {
            if(selectCountryInfo != null && lastSelectCountryInfo != null) {
                // 这里需要细化比较
                if(TextUtils.equals(lastSelectCountryInfo.getCode(), selectCountryInfo.getCode())
                        && TextUtils.equals(lastSelectCountryInfo.getDomainAbbreviation(), selectCountryInfo.getDomainAbbreviation())) {
                    if(isLastSelectTestArea != isSelectTestArea) {

                    } else if(!TextUtils.equals(lastTestAreaAddress, etTestArea.getText().toString().trim())) {

                    } else {
                        // 直接保存退出
                        onClickSaveArea();
                        return;
                    }
                }
                // A previous warning is dismissed before the field is replaced.
                if(deleteVisitorTipDialog != null) {
                    deleteVisitorTipDialog.dismiss();
                }
                deleteVisitorTipDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
                    @Override
                    public void onOk() {
                        // 删除配置信息
                        LoginUtils.deleteVisitorUserInfo(MMAreaSelectionActivity.this);
                        onClickSaveArea();
                    }

                    @Override
                    public void onCancel() {

                    }
                }, BCLStringUtils.getString(R.string.mm_area_change_visitor_tip));
                deleteVisitorTipDialog.show();
            } else {
                onClickSaveArea();
            }
        } else {
            onClickSaveArea();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses every dialog this screen owns, cancels the timeout, and detaches this
        // activity's callback from the shared LocationUtils instance so later results no longer
        // reach it.
        super.onDestroy();
        dismissLocationDialog();
        dismissPermissionDialog();
        dismissChangeAreaDialog();
        if(deleteVisitorTipDialog != null) {
            deleteVisitorTipDialog.dismiss();
        }
        if(locationSubscribe != null && !locationSubscribe.isDisposed()) {
            locationSubscribe.dispose();
        }
        LocationUtils.getInstance(this).setAddressCallback(null);
    }

    /**
     * 重写 event back 返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the back button hidden, the back key is consumed, so this screen cannot be
        // dismissed that way.
        if (keyCode == KeyEvent.KEYCODE_BACK && isNotShowBack) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result retries location while the previous attempt is marked as failed.
        if(isGetLocationState == STATE_LOCATION_GET_FAIL) {
            getLocationPermission();
        }
    }
}
