/*
 * Screen where the user toggles share permissions for one share record, or for the default
 * template, and saves them. The record, the permission-type list and the template flag arrive as
 * intent extras. loadData lets the presenter mark selections and preview text, then shows the list
 * in a RecyclerView. Tapping the id-1 entry opens the time screen for a result, while tapping any
 * other entry flips its switch in place. Save writes the joined selected ids and the current time
 * zone into the record and hands it to the presenter; the screen finishes when the presenter
 * reports success.
 */
package com.braleria.shareauthset.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mobile.commonlibrary.common.bean.AuMAuthType;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.AuthDefaultUtil;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.tddatasdk.bean.AuMShareAuth;
import com.braleria.R;
import com.braleria.shareauthset.contract.SMShareAuthSetViewContract;
import com.braleria.shareauthset.presenter.SMShareAuthSetViewPresenter;
import com.braleria.sharetimeset.view.SMShareTimeSetViewActivity;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;

public class SMShareAuthSetViewActivity extends BaseActivity implements SMShareAuthSetViewContract.SMShareAuthSetView, View.OnClickListener {
    /**
     * onActivityResult accepts the returned record only when the time screen returns this code
     * together with REQUEST_TIME.
     */
    public static int RESULT_TIME = 200;

    //模板权限 true,普通权限 false
    private boolean isTemplate;
    /**
     * Record being edited; it is replaced by the one returned from the time screen and changed in
     * place on save.
     */
    private AuMShareAuth auMShareAuth;
    /**
     * Passed to the adapter in loadData; the click handler toggles flags on the adapter's items,
     * and save reads the flags back from this list.
     */
    private ArrayList<AuMAuthType> auMAuthTypes;
    private SMShareAuthSetViewPresenter mPresenter;
    private TextView tvTitle;
    private RelativeLayout rlBack;
    private RecyclerView rvShareAuth;
    private BaseQuickAdapter<AuMAuthType, BaseViewHolder> authTypeQuickAdapter;
    private TextView tvSave;

    /**
     * Request code for the time screen; previewPosition records which row to refresh when that
     * screen returns.
     */
    private int REQUEST_TIME = 100;
    private int previewPosition = 0;

    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        if (intent == null) {
            BCLLog.e("intent == null");
            return;
        }

        auMShareAuth = intent.getParcelableExtra("auMShareAuth");
        auMAuthTypes = intent.getParcelableArrayListExtra("auMAuthTypes");
        // Defaults to template mode when the extra is missing. The record and the list may be null
        // here and are checked later.
        isTemplate = intent.getBooleanExtra("isTemplate", true);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SMShareAuthSetViewPresenter(this, this);
    }

    @Override
    protected void addListener() {
        rlBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.sm_activity_share_auth_set;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle = findViewById(R.id.tv_tb_title);
        rlBack = findViewById(R.id.btn_tb_left);
        rvShareAuth = findViewById(R.id.rv_share_auth);
        tvSave = findViewById(R.id.tv_save);
    }

    @Override
    protected void loadData() {
        if (isTemplate) {
            tvTitle.setText(BCLStringUtils.getString(R.string.sm_share_template));
        } else {
            tvTitle.setText(BCLStringUtils.getString(R.string.sm_share_permissions));
        }

        // A missing list becomes empty so the presenter and adapter always get a list; the
        // presenter then returns early and the adapter shows common_no_data.
        if (auMAuthTypes == null) {
            auMAuthTypes = new ArrayList<>();
        }

        // Selection and preview text are set before the adapter is built so that the rows bind
        // with the saved state.
        if (mPresenter != null) {
            mPresenter.initSelectPermissions(auMShareAuth, auMAuthTypes);
            mPresenter.dealPreviewTimeData(auMShareAuth, auMAuthTypes);
        }

        rvShareAuth.setLayoutManager(new LinearLayoutManager(this));
        authTypeQuickAdapter = new BaseQuickAdapter<AuMAuthType, BaseViewHolder>(R.layout.sm_item_share_auth_set) {
            @Override
            protected void convert(BaseViewHolder helper, AuMAuthType item) {
                if (item == null) {
                    BCLLog.e("item == null");
                    return;
                }
                // The id-1 row shows a value text and an arrow in place of the switch area, with
                // the preview time as its text or blank. The switch's checked state is still set
                // for every row.
                if (item.getId() == 1) {
                    helper.setVisible(R.id.rl_auth_set_enable, false);
                    helper.setVisible(R.id.tv_auth_set_value, true);
                    helper.setVisible(R.id.ib_auth_set_arrow, true);
                    if (!TextUtils.isEmpty(item.getPreviewTime())) {
                        helper.setText(R.id.tv_auth_set_value, item.getPreviewTime());
                    } else {
                        helper.setText(R.id.tv_auth_set_value, "");
                    }
                } else {
                    helper.setVisible(R.id.rl_auth_set_enable, true);
                    helper.setVisible(R.id.tv_auth_set_value, false);
                    helper.setVisible(R.id.ib_auth_set_arrow, false);
                }

                helper.setText(R.id.tv_auth_set_content, item.getCaption());
                AssSwitchButton assSwitchButton = helper.getView(R.id.asb_auth_set_enable);
                assSwitchButton.setChecked(item.isSelect());
            }
        };
        authTypeQuickAdapter.bindToRecyclerView(rvShareAuth);
        authTypeQuickAdapter.setEmptyView(R.layout.common_no_data);
        authTypeQuickAdapter.setNewData(auMAuthTypes);
        rvShareAuth.setAdapter(authTypeQuickAdapter);

        authTypeQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayList<AuMAuthType> adapterData = (ArrayList<AuMAuthType>) adapter.getData();
                if (adapterData == null || adapterData.size() <= position) {
                    BCLLog.e("adapterData == null || adapterData.size() <= position");
                    return;
                }
                AuMAuthType auMAuthType = adapterData.get(position);
                if (auMAuthType == null) {
                    BCLLog.e("auMAuthType == null");
                    return;
                }
                if (auMAuthType.getId() == 1) { //预览权限
                    // Stored so that onActivityResult refreshes only this row.
                    previewPosition = position;
                    Intent intent = new Intent(SMShareAuthSetViewActivity.this, SMShareTimeSetViewActivity.class);
                    // onActivityResult reads the returned record under this same "auMShareAuth"
                    // key.
                    intent.putExtra("auMShareAuth", (Parcelable) auMShareAuth);
                    startActivityForResult(intent, REQUEST_TIME);
                } else {
                    // Flips the model flag and updates the visible switch directly instead of
                    // rebinding the row. If getViewByPosition returns null, only the flag changes,
                    // and convert applies it the next time the row is bound.
                    auMAuthType.setSelect(!auMAuthType.isSelect());
                    AssSwitchButton assSwitchButton = (AssSwitchButton) adapter.getViewByPosition(position, R.id.asb_auth_set_enable);
                    if (assSwitchButton != null) {
                        assSwitchButton.setChecked(auMAuthType.isSelect());
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            BCLLog.e("data == null");
            return;
        }

        // If the returned record is null, the current one is kept, but the preview text is still
        // recomputed and the row refreshed.
        if (requestCode == REQUEST_TIME && resultCode == RESULT_TIME) {
            AuMShareAuth auMShareAuth = data.getParcelableExtra("auMShareAuth");
            if (auMShareAuth != null) {
                this.auMShareAuth = auMShareAuth;
            }
            if (mPresenter != null) {
                mPresenter.dealPreviewTimeData(this.auMShareAuth, auMAuthTypes);
            }

            if (authTypeQuickAdapter != null) {
                authTypeQuickAdapter.notifyItemChanged(previewPosition);
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_tb_left) {
            finish();
        } else if (id == R.id.tv_save) {
            if (auMShareAuth == null) {
                BCLLog.e("auMShareAuth == null");
                return;
            }

            if (mPresenter == null) {
                return;
            }

            // Overwrites shareAuth with the ids currently switched on and stamps the device time
            // zone before the record is sent.
            String selectAuthTypes = mPresenter.getSelectAuthTypes(auMAuthTypes);
            auMShareAuth.setShareAuth(selectAuthTypes);
            auMShareAuth.setTimeZone(AuthDefaultUtil.getCurrentTimeZone());

            if (mPresenter == null) {
                return;
            }
            mPresenter.onSavePermissions(isTemplate, auMShareAuth);
        }
    }

    @Override
    protected void onDetach() {
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
    }

    /**
     * Called from the presenter's success callbacks; the screen finishes here without setting a
     * result.
     */
    @Override
    public void onSetShareAuthSuccess() {
        finish();
    }
}
