/*
 * Tests MMSearchActivityPresenter against records saved through MMAlbumActivityTest.save.
 * getAllFile picks records by the static MMAlbumActivity.selectPagePosition and hands them to the
 * callback, which stores them in loaded. getSeniorSearch emits the records whose time falls inside
 * a start and end string. getCurrentTime answers whether the start comes after the end. Saved
 * records and the page position are static, so tearDown resets both after every test.
 */
package com.bravobex.album.search.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bravobex.album.album.view.MMAlbumActivity;
import com.bravobex.album.album.view.MMAlbumActivityTest;
import com.mobile.common.vo.RecodeFile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The album search: the files of the page searched from, the date range of the advanced search
 * and its check that the start is not after the end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MMSearchActivityPresenterTest {
    /**
     * Written by the callback built in presenter(). The assertions read it straight after
     * getAllFile returns, so they rely on the callback having run by then.
     */
    private List<RecodeFile> loaded;

    @After
    public void tearDown() {
        // Saved records outlive a test, so they are deleted here; otherwise the next test's counts
        // would include them.
        com.mobile.standin.RecordFileStandIn.deleteAll();
        // selectPagePosition is static and each test sets it, so it is put back to 0 for the next
        // test.
        MMAlbumActivity.selectPagePosition = 0;
    }

    /**
     * Builds a new presenter on every call, and every one writes into the same loaded field.
     */
    private MMSearchActivityPresenter presenter() {
        return new MMSearchActivityPresenter(RuntimeEnvironment.getApplication(), recodeFiles -> loaded = recodeFiles);
    }

    @Test
    public void searchesOnlyTheFilesOfThePageItWasOpenedFrom() throws Exception {
        // Only this record is saved with 1 as its second argument; the two videos use 0. The last
        // argument is the day that the ranges below search.
        MMAlbumActivityTest.save("a.jpg", 1, "ch-1", 14);
        MMAlbumActivityTest.save("b.mp4", 0, "ch-1", 14);
        MMAlbumActivityTest.save("c.mp4", 0, "ch-2", 15);

        // With page 0, only the record saved with 1 is found: one file, a.jpg.
        MMAlbumActivity.selectPagePosition = 0;
        presenter().getAllFile();
        assertEquals(1, loaded.size());
        assertEquals("a.jpg", loaded.get(0).getStrFileName());

        // With page 1, both records saved with 0 are found even though their channels differ, so
        // the channel does not narrow this list.
        MMAlbumActivity.selectPagePosition = 1;
        presenter().getAllFile();
        assertEquals(2, loaded.size());
    }

    @Test
    public void theAdvancedSearchKeepsTheDaysAsked() throws Exception {
        MMAlbumActivityTest.save("a.jpg", 1, "ch-1", 13);
        MMAlbumActivityTest.save("b.jpg", 1, "ch-1", 14);
        MMAlbumActivityTest.save("c.jpg", 1, "ch-2", 15);

        // The range covers days 14 and 15 from midnight to 23:59:59, so b.jpg and c.jpg match and
        // a.jpg on day 13 does not. blockingFirst waits for the first list emitted.
        List<RecodeFile> found = presenter().getSeniorSearch("2026-12-14 00:00:00", "2026-12-15 23:59:59", new String[]{"_"}).blockingFirst();
        List<String> names = new ArrayList<>();
        for (RecodeFile file : found) {
            names.add(file.getStrFileName());
        }
        assertEquals(2, names.size());
        assertTrue(names.contains("b.jpg") && names.contains("c.jpg"));
        // A day with no saved records yields an empty list, not an error.
        assertTrue(presenter().getSeniorSearch("2026-12-16 00:00:00", "2026-12-16 23:59:59", new String[]{"_"}).blockingFirst().isEmpty());
    }

    @Test
    public void aStartAfterTheEndIsAnError() {
        // true means the start is later than the end, which counts as an error.
        assertTrue(presenter().getCurrentTime("2026-12-15 00:00:00", "2026-12-14 23:59:59"));
        assertFalse(presenter().getCurrentTime("2026-12-14 00:00:00", "2026-12-14 23:59:59"));
        // Text that cannot be read as a time returns false; it does not throw.
        assertFalse("unreadable times are no error", presenter().getCurrentTime("today", "tomorrow"));
    }
}
