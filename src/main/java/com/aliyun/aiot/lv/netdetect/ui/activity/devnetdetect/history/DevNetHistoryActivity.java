/*
 * Shows the saved network-detection group tasks for one device as a list, and opens the detection
 * screen for a tapped entry. The device id arrives as the "iotId" intent extra and is passed to
 * DevNetHistoryViewModel.loadHistory. Each list the view model's LiveData emits is handed to
 * DevNetHistoryAdapter, and an empty or null list swaps the list out for an empty-state text.
 * Clicks on the header back icon and on rows both go through ThrottledClickListener.
 */
package com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.history;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.aiot.lv.netdetect.R;
import com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.DevNetDetectActivity;
import com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.adapter.ThrottledClickListener;
import com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.room.DevNetGroupTask;
import com.aliyun.alink.linksdk.tools.ALog;

import java.util.List;

public class DevNetHistoryActivity extends AppCompatActivity {

    private DevNetHistoryAdapter adapter;
    private DevNetHistoryViewModel viewModel;
    private String iotId;
    private TextView emptyTextView;
    private RecyclerView historyRecyclerView;

    /**
     * Launches this screen for one device; the extra key "iotId" must match the key read back in
     * onCreate.
     */
    public static void start(Context context, String iotId) {
        Intent intent = new Intent(context, DevNetHistoryActivity.class);
        intent.putExtra("iotId", iotId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lv_activity_dev_net_history);

        TextView headerTitleTv = findViewById(R.id.header_title_tv);
        headerTitleTv.setText(R.string.lv_dev_net_task_history_title);

        findViewById(R.id.header_back_iv).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                onBackClicked(v);
            }
        });

        // Null if the activity was started without that extra; the value is passed on unchanged to
        // loadHistory.
        iotId = getIntent().getStringExtra("iotId");

        emptyTextView = findViewById(R.id.empty_tv);
        historyRecyclerView = findViewById(R.id.dev_net_history_rv);
        adapter = new DevNetHistoryAdapter(new DevNetHistoryAdapter.DiffCallback());
        historyRecyclerView.setAdapter(adapter);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Converts 10 dp to pixels with the system display metrics, e.g. 10 × 3.0 density = 30 px.
        // This becomes the gap above the first row only, while later rows use the divider
        // drawable's intrinsic height.
        int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, Resources.getSystem().getDisplayMetrics());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, dividerHeight);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.lv_decoration_dev_net_history));
        historyRecyclerView.addItemDecoration(itemDecoration);
        adapter.setItemClickListener(this::onItemClicked);

        viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(DevNetHistoryViewModel.class);
        // The observer is registered before loadHistory, so the first emitted list is delivered.
        // It is bound to this activity's lifecycle, so updates stop once the activity is
        // destroyed.
        viewModel.getHistory().observe(this, this::onHistoryChanged);
        viewModel.loadHistory(iotId);
    }

    //--------------------------------click-------------------------------------

    private void onBackClicked(View onClick) {
        onBackPressed();
    }

    /**
     * Opens the detection screen for the tapped record, passing that record's own device id and
     * group task id rather than this screen's iotId.
     */
    private void onItemClicked(DevNetGroupTask model, int position) {
        ALog.w("DevNetHistoryActivity", "setOnItemClickListener position:" + position + "\titem:" + model);
        DevNetDetectActivity.start(this, model.getIotId(), model.getGroupTaskId());
    }

    //--------------------------------history-------------------------------------

    private void onHistoryChanged(List<DevNetGroupTask> devNetGroupTasks) {
        // The list is submitted even when empty so stale rows are cleared. The visibility toggle
        // then shows either the empty text or the list, never both.
        if (adapter != null) {
            adapter.submitList(devNetGroupTasks);
            if (devNetGroupTasks == null || devNetGroupTasks.size() == 0) {
                emptyTextView.setVisibility(View.VISIBLE);
                historyRecyclerView.setVisibility(View.GONE);
            } else {
                emptyTextView.setVisibility(View.GONE);
                historyRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

}
