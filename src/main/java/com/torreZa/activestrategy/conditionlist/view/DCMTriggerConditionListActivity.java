/*
 * Shows the trigger conditions of one device channel, either for picking them (from == 0, with a
 * save button) or for editing. Intent extras supply the device, channel, selection limit and
 * conditions already chosen. The presenter fetches the list, and showConditionList localizes
 * colour words, marks the preselected entries by index and feeds the adapter. Saving returns the
 * checked conditions as the activity result, tapping edit opens the editing screen, and Condition
 * events posted on EventBus replace the matching entry by index.
 */
package com.torreZa.activestrategy.conditionlist.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.torreZa.activestrategy.conditionlist.contract.DCMTriggerConditionListContract;
import com.torreZa.activestrategy.conditionlist.presenter.DCMTriggerConditionListPresenter;
import com.torreZa.activestrategy.view.DCMConditionEditingActivity;
import com.mobile.basesdk.bean.CGIStrategyConditionBean;
import com.mobile.basesdk.bean.Condition;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：触发条件列表
 */
public class DCMTriggerConditionListActivity extends BaseActivity implements DCMTriggerConditionListContract.View, View.OnClickListener,DCMConditionListAdapter.OnClickListener{

    private RecyclerView recyclerView;
    private TextView title;
    private RelativeLayout rlBack;
    private DCMConditionListAdapter conditionListAdapter;
    private DCMTriggerConditionListContract.Presenter presenter;
    /**
     * The list the adapter shows; its items carry the select flags that saving reads.
     */
    private List<Condition> conditions;
    /**
     * Conditions passed in as already chosen; they are matched against the fetched list only by
     * index.
     */
    public List<Condition> selectCondition;
    private String strProductId;
    private int channelNum;
    private TDEasyDevice easyDevice;
    private CGIStrategyConditionBean cgiStrategyConditionBean;
    /**
     * 0 means select mode, with the select title and the save button; any other value means edit
     * mode.
     */
    private int from;
    /**
     * Most conditions that may be saved at once; it is read as -1 when the extra is absent.
     */
    private int maxRank;
    private String conditon;
    private TextView tvSave;

    @Override
    public int getLayout() {
        return R.layout.dcm_condition_list;
    }

    @Override
    protected void initVariables() {
        strProductId = getIntent().getStringExtra("StrProductId");
        channelNum = getIntent().getIntExtra("ChannelNum", -1);
        cgiStrategyConditionBean = (CGIStrategyConditionBean) getIntent().getSerializableExtra("strategyConditionBean");
        easyDevice = (TDEasyDevice) getIntent().getSerializableExtra("easyDevice");
        from = getIntent().getIntExtra("from", 0);
        maxRank =  getIntent().getIntExtra("maxRank", -1);
        selectCondition = (List<Condition>) getIntent().getSerializableExtra("selectCondition");
        // When no device was serialized into the intent, the device is looked up by product id.
        if (easyDevice == null) {
            easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        title = (TextView) findViewById(R.id.tv_tb_title);
        if (from == 0){
            title.setText(BCLStringUtils.getString(R.string.dcm_codition_select));
        } else {
            title.setText(BCLStringUtils.getString(R.string.dcm_codition_edit));
        }
        rlBack = (RelativeLayout) findViewById(R.id.btn_tb_left);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_dcm_condition_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        tvSave = findViewById(R.id.tv_save);
    }

    @Override
    protected void loadData() {
        // Registering here lets upDateCondition receive events; it is paired with the unregister
        // call in onDetach.
        EventBus.getDefault().register(this);
        if (null != presenter) {
            presenter.loadData(easyDevice, channelNum);
        }
        if (from != 0){
            tvSave.setVisibility(View.GONE);
        } else {
            tvSave.setVisibility(View.VISIBLE);
        }
        // On first load conditions is still null, so the list is fetched; a non-empty list already
        // held is shown again instead.
        if (null == conditions || conditions.size() == 0) {
            if (presenter != null) {
                presenter.getConditionList();
            }
        } else {
            showConditionList(conditions);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showConditionList(List<Condition> conditions) {
        // The list is stored before the empty check, so an empty response still replaces the
        // previous reference.
        this.conditions = conditions;
        if (conditions == null || conditions.size() == 0) {
            BCLLog.e("conditions == null || conditions.size() == 0");
            return;
        }
        // 颜色转为本地化文字，并标记已选条件
        for (Condition c : this.conditions) {
            if (c == null || c.getColor() == null) {
                continue;
            }
            String color = c.getColor().getValue();
            // Value and opt are rewritten in place, so the Condition objects themselves now carry
            // the localized text.
            c.getColor().setValue(changeColor(color));
            String cd = c.getColor().getOpt();
            c.getColor().setOpt(changeColor(cd));

            if (selectCondition !=null && !selectCondition.isEmpty()){
                for (Condition condition : selectCondition){
                    // A match by index only sets select to true; it never clears a flag that is
                    // already set.
                    if (c.getIndex() == condition.getIndex()){
                        c.setSelect(true);
                    }
                }
            }

        }

        if (conditionListAdapter == null) {
            conditionListAdapter = new DCMConditionListAdapter(this, this.conditions,this);
            // The first setShowBtn flag is always false; the second is true only in select mode.
            boolean isShow = from == 0 ? true : false;
            conditionListAdapter.setShowBtn(false,isShow);
            recyclerView.setAdapter(conditionListAdapter);
        } else {
            // Later calls reuse the adapter and only swap in the new list.
            conditionListAdapter.updateList(this.conditions);
        }
        conditionListAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces each of eight English colour words found anywhere in the string with its localized
     * text, in a fixed order. For example, "red,blue" becomes the localized red, a comma and the
     * localized blue. Null or empty input is returned unchanged.
     */
    private String changeColor(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        if (str.contains("red")) {
            str = str.replace("red", BCLStringUtils.getString(R.string.dcm_color_red));
        }
        if (str.contains("yellow")) {
            str = str.replace("yellow", BCLStringUtils.getString(R.string.dcm_color_yellow));
        }
        if (str.contains("blue")) {
            str = str.replace("blue", BCLStringUtils.getString(R.string.dcm_color_blue));
        }
        if (str.contains("green")) {
            str = str.replace("green", BCLStringUtils.getString(R.string.dcm_color_green));
        }
        if (str.contains("black")) {
            str = str.replace("black", BCLStringUtils.getString(R.string.dcm_color_black));
        }
        if (str.contains("white")) {
            str = str.replace("white", BCLStringUtils.getString(R.string.dcm_color_white));
        }
        if (str.contains("purple")) {
            str = str.replace("purple", BCLStringUtils.getString(R.string.dcm_color_purple));
        }
        if (str.contains("other")) {
            str = str.replace("other", BCLStringUtils.getString(R.string.dcm_color_other));
        }
        return str;
    }

    @Override
    protected void addListener() {
        rlBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new DCMTriggerConditionListPresenter(this);
    }

    @Override
    protected void onDetach() {
        EventBus.getDefault().unregister(this);
        if (null != presenter) {
            presenter.onDetach();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back closes the screen without setting a result.
        if (id == R.id.btn_tb_left){
            finish();
        } else if (id == R.id.tv_save){
            List<Condition> selectConditions = new ArrayList<>();
            if (conditions != null) {
                for (Condition condition : conditions){
                    if (condition == null){
                        continue;
                    }
                    if (condition.isSelect()){
                        selectConditions.add(condition);
                    }
                }
            }
            // Example: with maxRank 2 and three checked items, a toast naming the limit is shown
            // and the screen stays open.
            if (selectConditions.size() > maxRank){
                showToast(String.format(BCLStringUtils.getString(R.string.dcm_max_selected_count), maxRank));
                return;
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The ArrayList is Serializable, so the cast holds; the caller reads the list back
            // under the key selectConditions.
            bundle.putSerializable("selectConditions", (Serializable) selectConditions);
            intent.putExtras(bundle);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClickEdit(Condition condition) {
        if (presenter !=null) {
            // The bean stored by the presenter's last successful fetch replaces any bean from the
            // intent, and it is null if nothing has been fetched yet.
            cgiStrategyConditionBean = presenter.getCGIConditionBean();
        }
        Intent intent = new Intent(this, DCMConditionEditingActivity.class);
        intent.putExtra("StrProductId", strProductId);
        intent.putExtra("ChannelNum", channelNum);
        intent.putExtra("condition", condition);
        intent.putExtra("strategyConditionBean", cgiStrategyConditionBean);
        startActivity(intent);
    }

    @Override
    public void onClickDelete(Condition condition) {

    }

    /**
     * Runs on the main thread for each posted Condition. The first list entry with the same index
     * is replaced by the event object, and the adapter is refreshed. Events that arrive before the
     * list has loaded are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateCondition(Condition condition) {
        if (condition == null) {
            return;
        }

        if (null == this.conditions || this.conditions.size() == 0) {
            return;
        }

        for (int i = 0; i < this.conditions.size(); ++i) {
            if (this.conditions.get(i) == null) {
                continue;
            }

            if (this.conditions.get(i).getIndex() == condition.getIndex()) {
                this.conditions.set(i, condition);
                break;
            }

        }
        if (conditionListAdapter != null) {
            conditionListAdapter.updateList(this.conditions);
            conditionListAdapter.notifyDataSetChanged();
        }
    }
}
