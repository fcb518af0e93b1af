/*
 * Runs a three-step device activation in one activity by swapping layouts. The search step lists
 * the devices that NetAdminController reports on the LAN. The activation step reads the new
 * password and contact info. The result step shows whether every activation succeeded. Each
 * controller callback is posted to the main-thread handler before it touches hosts, macs or views.
 * hosts and macs are filled together and keyed by product id, and pendingActivations counts the
 * results still due, so the result step appears after the last one.
 */
package com.zalrevio.activation.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevio.R;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.utils.CheckInput;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.wiget.callback.NetAdminController;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * LAN search of devices that still need to be activated. The devices found are listed with their
 * activation state; the picked ones get the admin password typed on the activation step, through
 * NetAdminController, and the result is shown on the success step.
 */
public class ADMDeviceActivationSearchActivity extends Activity implements View.OnClickListener,
        NetAdminController.NetAdminControllerDelegate, ADMDeviceActivationSearchListAdapter.DeviceSearchAdapterDelegate {

    /** The device account that activation gives a password, and the password it has before. */
    private static final String ADMIN_USER = "admin";
    /**
     * Activation changes the admin password from this value to the one typed on the activation
     * step.
     */
    private static final String FACTORY_PASSWORD = "admin";
    /** Kind of reserve info kept on the device: contact info. */
    private static final int RESERVE_TYPE_CONTACT = 0;
    /** Rows show the product id, as for the serial-number add. */
    private static final int ADD_FROM_TYPE = 2001;
    /**
     * The search window is 11 seconds.
     */
    private static final long SEARCH_TIME = 11 * 1000;

    /**
     * Bound to the main looper, so the search timeout and every controller callback run on the UI
     * thread. onDestroy removes anything still queued.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The adapter is given this same list, so its rows and selections follow it; each addition
     * needs notifyDataSetChanged.
     */
    private final List<Host> hosts = new ArrayList<>();
    /** MAC of each found device, by product id. */
    private final Map<String, String> macs = new HashMap<>();
    private ADMDeviceActivationSearchListAdapter adapter;
    /**
     * Makes stopSearch act only once per search, whether the timeout, the activate button or
     * onDestroy calls it first.
     */
    private boolean searching;
    /**
     * Results still awaited for the current run; the last one shows the result step.
     */
    private int pendingActivations;
    /**
     * Any failure in a run makes the result step show the failure text.
     */
    private int failedActivations;

    private ListView listSearchDevice;
    private LinearLayout llNoData;
    private RelativeLayout rlLoading;
    private TextView tvVolumeActivate;
    private TextView tvSelectAll;
    private EditText editNewPwd;
    private EditText editNewPwdConfirm;
    private EditText editReservedInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first, so the list and adapter exist before the search can report
        // devices.
        showSearchStep();
        // The delegate is set before the search starts, so early reports reach this activity;
        // onDestroy clears it.
        NetAdminController.GetInstance().setDelegate(this);
        startSearch();
    }

    private void showSearchStep() {
        setContentView(R.layout.adm_activity_device_activation_search);
        listSearchDevice = findViewById(R.id.list_search_device);
        llNoData = findViewById(R.id.ll_public_no_data);
        rlLoading = findViewById(R.id.rl_loading);
        tvVolumeActivate = findViewById(R.id.tv_volume_activate);
        tvSelectAll = findViewById(R.id.tv_select_all);
        ((TextView) findViewById(R.id.txt_auto_search)).setText(BCLStringUtils.getString(R.string.adm_device_searching));
        tvVolumeActivate.setText(BCLStringUtils.getString(R.string.adm_device_activate));
        tvSelectAll.setText(BCLStringUtils.getString(R.string.adm_select_all));
        llNoData.setVisibility(View.GONE);
        adapter = new ADMDeviceActivationSearchListAdapter(this, hosts, ADD_FROM_TYPE);
        adapter.setDelegate(this);
        listSearchDevice.setAdapter(adapter);
        findViewById(R.id.img_auto_search_back).setOnClickListener(this);
        findViewById(R.id.rl_auto_search_select_all).setOnClickListener(this);
        tvVolumeActivate.setOnClickListener(this);
        // Stays disabled until the adapter reports a selection through isHasSelected.
        tvVolumeActivate.setEnabled(false);
    }

    private void startSearch() {
        searching = true;
        NetAdminController.GetInstance().startAutoSearch();
        // The timeout is posted once; onDestroy removes it if it has not run yet.
        handler.postDelayed(this::stopSearch, SEARCH_TIME);
    }

    private void stopSearch() {
        if (!searching) {
            return;
        }
        searching = false;
        NetAdminController.GetInstance().stopAutoSearch();
        if (rlLoading != null) {
            rlLoading.setVisibility(View.GONE);
        }
        if (llNoData != null) {
            // Shows the empty state only when the whole window found nothing.
            llNoData.setVisibility(hosts.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void FindServerNotifyFun(String ip, String mac, String mask, String gateway, String dns, int port, int type,
                                    int needActive, int softType, int netInfo, int chanNum, String deviceId,
                                    String softVersion, String deviceModel, String deviceName, String startTime,
                                    int hardType, int deviceVersion, int serverMode) {
        // Removes every "ID" in the reported id, so "ID1234" becomes "1234". A null id becomes
        // empty and the report is dropped, as is one without a MAC.
        final String id = deviceId == null ? "" : deviceId.replace("ID", "");
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(mac)) {
            return;
        }
        handler.post(() -> {
            // A device reported again during the search is ignored, and its first report is kept.
            if (macs.containsKey(id)) {
                return;
            }
            Host host = new Host();
            host.setStrProductId(id);
            host.setAddress(ip);
            // needActive 1 marks a device that still needs activation (stored as 0); any other
            // value is stored as activated (1).
            host.setActivation(needActive == 1 ? 0 : 1);
            macs.put(id, mac);
            hosts.add(host);
            if (llNoData != null) {
                llNoData.setVisibility(View.GONE);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void activeDevice(String mac, int result) {
        // Result 0 counts as success and any other value as failure; the result is handled on the
        // main thread.
        handler.post(() -> onActivated(mac, result == 0));
    }

    private void onActivated(String mac, boolean success) {
        for (Host host : hosts) {
            // The callback gives only the MAC, so the host is found through macs by its product
            // id.
            if (mac != null && mac.equals(macs.get(host.getStrProductId()))) {
                if (success) {
                    host.setActivation(1);
                    // An activated device is unselected so a later run does not pick it; a failed
                    // device keeps its selection.
                    host.setSelect(false);
                }
            }
        }
        if (!success) {
            failedActivations++;
        }
        // Each result, including refusals that activateSelected posts itself, counts down once.
        if (--pendingActivations <= 0) {
            showResultStep(failedActivations == 0);
        }
    }

    private void showActivationStep() {
        // Replaces the search layout; hosts and macs stay as found, because activation works from
        // them.
        setContentView(R.layout.adm_activity_device_activation);
        editNewPwd = findViewById(R.id.edit_new_pwd);
        editNewPwdConfirm = findViewById(R.id.edit_new_pwd_confim);
        editReservedInfo = findViewById(R.id.edit_reserved_info);
        findViewById(R.id.img_auto_search_back).setOnClickListener(this);
        View activate = findViewById(R.id.ll_device_activation);
        activate.setOnClickListener(this);
    }

    private void activateSelected() {
        String pwd = editNewPwd.getText().toString();
        String confirm = editNewPwdConfirm.getText().toString();
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(confirm)) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_password_empty));
            return;
        }
        if (!pwd.equals(confirm)) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_input_different_password));
            return;
        }
        // A true result from checkDevicePwd is taken as a rejected password and shows the
        // illegal-characters toast.
        if (CheckInput.checkDevicePwd(pwd)) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_illegal_characters_tips));
            return;
        }
        // The contact info is kept on the device as its reserve info once it is activated.
        String reservedInfo = editReservedInfo.getText().toString().trim();
        if (TextUtils.isEmpty(reservedInfo)) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_input_can_not_be_empty));
            return;
        }
        List<Host> picked = new ArrayList<>();
        for (Host host : hosts) {
            // Devices already activated are skipped even when they are selected.
            if (host.isSelect() && host.getActivation() != 1) {
                picked.add(host);
            }
        }
        // With nothing picked, the count is 0 and no result step appears, because only incoming
        // results show it.
        pendingActivations = picked.size();
        // Reset so that failures from an earlier run are not counted.
        failedActivations = 0;
        for (Host host : picked) {
            final String mac = macs.get(host.getStrProductId());
            // A return of 0 means the request went out; its result comes later through
            // activeDevice.
            int ret = NetAdminController.GetInstance().batchActiveDeviceWithMac(mac, ADMIN_USER,
                    RESERVE_TYPE_CONTACT, reservedInfo, FACTORY_PASSWORD, pwd);
            if (ret != 0) {
                // Refused before it reached the device: no activation result will come for it.
                handler.post(() -> onActivated(mac, false));
            }
        }
    }

    private void showResultStep(boolean success) {
        // The third layout, whose back button finishes the activity.
        setContentView(R.layout.adm_activity_device_activation_success);
        ((TextView) findViewById(R.id.txt_activation_status)).setText(
                BCLStringUtils.getString(success ? R.string.adm_activate_success : R.string.adm_wifiipc_active_failed));
        findViewById(R.id.img_device_find_success_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Either back button closes the activity, whichever step is showing.
        if (id == R.id.img_auto_search_back || id == R.id.img_device_find_success_back) {
            finish();
        } else if (id == R.id.rl_auto_search_select_all) {
            adapter.selectAll();
        } else if (id == R.id.tv_volume_activate) {
            // The search stops before the layout changes, so no new devices are added during
            // activation.
            stopSearch();
            showActivationStep();
        } else if (id == R.id.ll_device_activation) {
            activateSelected();
        }
    }

    @Override
    public void isHasSelected(boolean bHaveSelect) {
        // The adapter calls this when the selection changes; activation is possible only with at
        // least one device selected.
        tvVolumeActivate.setEnabled(bHaveSelect);
    }

    @Override
    public void isSelectAll(boolean bIsSelectAll) {
        tvSelectAll.setText(BCLStringUtils.getString(bIsSelectAll ? R.string.adm_cancel_select_all : R.string.adm_select_all));
    }

    @Override
    protected void onDestroy() {
        // Queued callbacks and the timeout are removed first so none runs after destroy;
        // stopSearch then does nothing if the search has already stopped.
        handler.removeCallbacksAndMessages(null);
        stopSearch();
        // Clearing the delegate stops the controller from calling this activity after it is
        // destroyed.
        NetAdminController.GetInstance().setDelegate(null);
        super.onDestroy();
    }
}
