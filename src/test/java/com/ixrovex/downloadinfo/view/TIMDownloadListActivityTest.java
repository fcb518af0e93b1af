/*
 * Tests the phone-downloads page. Each test registers routes, initialises ARouter, saves a current
 * user, and writes a DownloadRecordInfo for that user through TDDataSDK before building the page.
 * RecyclerView rows exist only after a layout pass, so the list is measured and laid out at a
 * fixed size before row 0 is read. The first test also selects all, deletes with the delete-file
 * box ticked, and checks that both the record and the file are gone. The plain Application in
 * @Config keeps the app's own Application class out of these tests.
 */
package com.ixrovex.downloadinfo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.RouteTables;
import com.ixrovex.R;
import com.mobile.common.po.DownloadRecordInfo;
import com.mobile.commonlibrary.common.common.TaskInfoConstant;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A finished device-recording download is listed on the phone-downloads page with its
 * length and state, and deleting it there (with its file) empties the list and removes the file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TIMDownloadListActivityTest {

    @Test
    public void finishedDownloadIsListedAndDeletedWithItsFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RouteTables.register(app);
        // Routing is set up before the page is built, so any routing during setup finds ARouter
        // initialised.
        ARouter.init(app);
        User alice = new User();
        alice.setStrId("1001");
        alice.setLoginId("alice");
        // The saved user's ID owns the record, and the same ID is used to look records up after
        // the delete.
        LoginUtils.saveUserInfo(app, alice);
        String user = alice.getStrId();
        File clip = new File(app.getFilesDir(), "Front door-Camera 1-20261216040000.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // 64 KiB of zeros so a real, non-empty file exists for the delete to remove.
            out.write(new byte[64 * 1024]);
        }
        DownloadRecordInfo record = new DownloadRecordInfo();
        record.setUserId(user);
        record.setFileId("20261216040000001");
        record.setTransIotId("iot1");
        record.setVideoFileName(clip.getName());
        // The directory field holds the clip's full path, which is the file expected to be
        // removed.
        record.setVideoFileDir(clip.getPath());
        record.setCreateTime("2026-12-16 04:10:00");
        record.setBeginTime("2026-12-16 04:00:00");
        // Begin 04:00:00 and end 04:05:00 give a length of five minutes, which the row shows as
        // ending in 00:05:00.
        record.setEndTime("2026-12-16 04:05:00");
        // Success state, which the row shows as "Finished".
        record.setSuccessStatus(TaskInfoConstant.TaskSuccessState.TASK_SUCCESS.getValue());
        TDDataSDK.getInstance().updateDownRecordCfg(record);

        TIMDownloadListActivity page = Robolectric.buildActivity(TIMDownloadListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page.findViewById(R.id.rv_download_list);
        // Without this measure and layout at 1080×1920, getChildAt(0) would have no row to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("Finished", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_time_name)).getText().toString().endsWith("00:05:00"));

        // Enters multi-select, selects every row, then asks to delete, which opens the confirm
        // dialog.
        page.findViewById(R.id.tv_multi_select).performClick();
        page.findViewById(R.id.tim_cb_select_all).performClick();
        page.findViewById(R.id.tim_tv_delete_multi).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Ticking this box deletes the file along with the record before the confirm.
        dialog.findViewById(R.id.cb_delete_file).performClick();
        dialog.findViewById(R.id.tv_ok).performClick();
        // Runs posted work so the deletion finishes before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(TDDataSDK.getInstance().getDownRecordById(user, 0).isEmpty());
        // The record is gone, and so is the file on disk.
        assertFalse(clip.exists());
    }

    @Test
    public void downloadWithoutEndTimeShowsNoLength() {
        Application app = RuntimeEnvironment.getApplication();
        RouteTables.register(app);
        ARouter.init(app);
        User bob = new User();
        bob.setStrId("1002");
        bob.setLoginId("bob");
        LoginUtils.saveUserInfo(app, bob);
        DownloadRecordInfo record = new DownloadRecordInfo();
        record.setUserId(bob.getStrId());
        record.setFileId("20261216040000002");
        record.setTransIotId("iot1");
        record.setVideoFileName("Front door-Camera 1-20261216040000.mp4");
        record.setCreateTime("2026-12-16 04:10:00");
        record.setBeginTime("2026-12-16 04:00:00");
        // No end time and no directory are set, so the row has no length to show.
        TDDataSDK.getInstance().updateDownRecordCfg(record);

        TIMDownloadListActivity page = Robolectric.buildActivity(TIMDownloadListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page.findViewById(R.id.rv_download_list);
        // Same fixed-size layout pass as above, so row 0 exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TextView time = list.getChildAt(0).findViewById(R.id.tv_time_name);
        // Without an end time the row shows only the label followed by four spaces.
        assertEquals(app.getString(R.string.dvm_downloadlist_text_time_name) + "    ", time.getText().toString());
    }
}
