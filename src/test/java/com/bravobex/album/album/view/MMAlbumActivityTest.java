package com.bravobex.album.album.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.common.vo.RecodeFile;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The album: the snapshots and recordings saved by live view and playback are listed on
 * the photo and the video page, and a deleted file leaves the album and the phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MMAlbumActivityTest {

    public static File save(String name, int type, String channelId, int day) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        Client_DVR_TIME time = new Client_DVR_TIME();
        time.year = 2026;
        time.month = 12;
        time.day = day;
        time.hour = 10;
        TDDataSDK.getInstance().addRecordFile(name, file.getAbsolutePath(), time, time, 3, channelId, type, file.getAbsolutePath());
        return file;
    }

    private ActivityController<MMAlbumActivity> controller;

    @After
    public void tearDown() {
        // the screen closes, as on a phone: its pictures still loading no longer reach later tests
        controller.pause().stop().destroy();
        com.mobile.standin.RecordFileStandIn.deleteAll();
    }

    @Test
    public void listsTheSavedSnapshotsAndRecordingsAndDeletesThem() throws Exception {
        File snapshot = save("door.jpg", 1, "ch-1", 14);
        save("door.mp4", 0, "ch-1", 14);
        save("yard.jpg", 1, "ch-2", 15);

        controller = Robolectric.buildActivity(MMAlbumActivity.class).setup();
        MMAlbumActivity album = controller.get();
        // The photo page is shown first, with the two pictures.
        assertEquals(2, MMAlbumActivity.list.size());
        for (RecodeFile file : MMAlbumActivity.list) {
            assertEquals(1, file.getiFileType());
        }

        RecodeFile door = MMAlbumActivity.list.get(0).getStrFileName().equals("door.jpg")
                ? MMAlbumActivity.list.get(0) : MMAlbumActivity.list.get(1);
        new com.bravobex.album.album.presenter.MMAlbumPresenter(album, album).deleteItems(java.util.Collections.singletonList(door));
        assertEquals(false, snapshot.exists());
        assertEquals(2, TDDataSDK.getInstance().getAllRecordFiles().size());
    }
}
