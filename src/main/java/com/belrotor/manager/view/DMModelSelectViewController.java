/*
 * Activity that lets the user pick the device list display mode: 0 standard, 1 lite, or 2
 * minimalist. loadData binds the rows, then highlights the mode stored through AppUtils, and the
 * minimalist row is shown only when the app config supports it. Tapping a row only moves the
 * highlight and updates modelType. Save writes modelType through AppUtils, closes the screen and
 * logs a statistics event, while the back button closes without saving.
 */
package com.belrotor.manager.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotor.R;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

/**
 *
 * 文件描述：模式选项的activiy
 */
public class DMModelSelectViewController extends BaseActivity implements View.OnClickListener {
    private TextView tvTbTitle;
    private RelativeLayout btnTbLeft, rlSave, rlStandardModel, rlLiteModel, rlMinimalistModel;
    private ImageView imgStandardModel, imgLiteModel, imgMinimalistModel;
    /**
     * Current selection, written only by onClick and setResource; because loadData calls
     * setResource with the stored type, saving without tapping a row writes the stored type back
     * unchanged.
     */
    private int modelType;

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * The views are bound here rather than in initView, and addListener uses these fields, so it
     * depends on loadData having run first.
     */
    @Override
    protected void loadData() {
        tvTbTitle = (TextView) findViewById(R.id.tv_tb_title);
        btnTbLeft = (RelativeLayout) findViewById(R.id.btn_tb_left);
        rlSave = (RelativeLayout) findViewById(R.id.rl_save);
        rlStandardModel = (RelativeLayout) findViewById(R.id.rl_standard_model);
        rlLiteModel = (RelativeLayout) findViewById(R.id.rl_lite_model);
        rlMinimalistModel = (RelativeLayout) findViewById(R.id.rl_minimalist_model);

        imgStandardModel = (ImageView) findViewById(R.id.img_standard_model);
        imgLiteModel = (ImageView) findViewById(R.id.img_lite_model);
        imgMinimalistModel = findViewById(R.id.img_minimalist_model);

        tvTbTitle.setText(BCLStringUtils.getString(R.string.dm_model_select_title));

        setResource(AppUtils.getModelSelectType(this));

        //仅在支持极简模式时显示极简模式选项
        if (AppConfigUtil.getInstance().isSupportMinimalistMode()) {
            rlMinimalistModel.setVisibility(View.VISIBLE);
        } else {
            rlMinimalistModel.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDetach() {

    }

    @Override
    protected void addListener() {
        btnTbLeft.setOnClickListener(this);
        rlSave.setOnClickListener(this);
        rlStandardModel.setOnClickListener(this);
        rlLiteModel.setOnClickListener(this);
        rlMinimalistModel.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initVariables() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_model_select_layout;
    }

    @Override
    public void onClick(View v) {
        // Selecting a row only changes the highlight and modelType; nothing is stored until
        // rl_save is tapped.
        int id = v.getId();
        if (id == R.id.btn_tb_left) {
            finish();
        } else if (id == R.id.rl_standard_model) {
            modelType = 0;
            setResource(modelType);
        } else if (id == R.id.rl_lite_model) {
            modelType = 1;
            setResource(modelType);
        } else if (id == R.id.rl_minimalist_model) {
            modelType = 2;
            setResource(modelType);
        } else if (id == R.id.rl_save) {
            // The value is stored before finish(), and finish() only asks the activity to close,
            // so mobSave still runs in this same call.
            AppUtils.setModelSelectType(this, modelType);
            finish();
            mobSave();
        }
    }

    private void mobSave() {
        // Maps modelType to one event name; a value other than 0, 1 or 2 logs nothing.
        if (modelType == 0) {
            StatisticManager.getInstance().onEvent(this, "DM_device_model_select_standard");
        } else if (modelType == 1) {
            StatisticManager.getInstance().onEvent(this, "DM_device_model_select_lite");
        } else if (modelType == 2) {
            StatisticManager.getInstance().onEvent(this, "DM_device_model_select_minimalist");
        }
    }

    /**
     * Highlights exactly one of the three rows for types 0 to 2; for any other type the
     * backgrounds are left as they were, yet modelType still takes that value.
     */
    private void setResource(int type) {
        if (type == 0) {
            rlStandardModel.setBackgroundResource(R.drawable.dm_model_bg_select);
            rlLiteModel.setBackgroundResource(R.drawable.dm_model_bg_nomal);
            rlMinimalistModel.setBackgroundResource(R.drawable.dm_model_bg_nomal);
            imgStandardModel.setImageResource(R.drawable.dm_package_select);
            imgLiteModel.setImageResource(R.drawable.dm_package_normal);
            imgMinimalistModel.setImageResource(R.drawable.dm_package_normal);

        } else if (type == 1) {
            rlStandardModel.setBackgroundResource(R.drawable.dm_model_bg_nomal);
            rlLiteModel.setBackgroundResource(R.drawable.dm_model_bg_select);
            rlMinimalistModel.setBackgroundResource(R.drawable.dm_model_bg_nomal);

            imgStandardModel.setImageResource(R.drawable.dm_package_normal);
            imgLiteModel.setImageResource(R.drawable.dm_package_select);
            imgMinimalistModel.setImageResource(R.drawable.dm_package_normal);

        } else if (type == 2) {
            rlStandardModel.setBackgroundResource(R.drawable.dm_model_bg_nomal);
            rlLiteModel.setBackgroundResource(R.drawable.dm_model_bg_nomal);
            rlMinimalistModel.setBackgroundResource(R.drawable.dm_model_bg_select);

            imgStandardModel.setImageResource(R.drawable.dm_package_normal);
            imgLiteModel.setImageResource(R.drawable.dm_package_normal);
            imgMinimalistModel.setImageResource(R.drawable.dm_package_select);

        }
        modelType = type;
    }
}
