/*
 * Tests of the playback model manager and of time-zone helpers, run under Robolectric. setUp fills
 * the manager's channel list with ten cloud-stored channels numbered 1 to 10, which the paging,
 * recording-lookup and start tests use. Recordings are built as TDHardPlayFile objects on one day
 * through at and file. The last two tests call TimeZomeUtil and TimeZoneDayLightBean directly and
 * do not use the manager.
 */
package com.dradatro.playback.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.mobile.basesdk.bean.PlayBackTimeZoomInfo;
import com.mobile.basesdk.bean.SummerTimeParamBean;
import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.basesdk.config.Enum;
import com.mobile.basesdk.utils.TimeZomeUtil;
import com.mobile.commonlibrary.common.bean.TimeZoneDayLightBean;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Playback rules: which channels a split-screen page shows, whether a point on a day's time
 * line has a recording to play from, and the summer-time correction of a day's recordings.
 */
@RunWith(RobolectricTestRunner.class)
public class PBMPlaybackModelManagerTest {

    private PBMPlaybackModelManager manager;

    @Before
    public void setUp() {
        manager = new PBMPlaybackModelManager();
        // Assigned directly, so the tests decide exactly which channels exist.
        manager.channelList = new ArrayList<>();
        for (int num = 1; num <= 10; num++) {
            Channel channel = new Channel();
            channel.setiNum(num);
            // Every channel starts as cloud storage; the device-playback test switches channel 5
            // itself.
            channel.setStorageType(Enum.StorageType.CLOUD_PLAY.getValue());
            manager.channelList.add(channel);
        }
    }

    /**
     * Turns one page into its channel numbers, so the assertions compare plain integer lists.
     */
    private List<Integer> page(int groupIndex, int splitCount) {
        List<Integer> nums = new ArrayList<>();
        for (Channel channel : manager.getChannelNosWithGroupIndex(groupIndex, splitCount)) {
            nums.add(channel.getiNum());
        }
        return nums;
    }

    @Test
    public void pagesHoldSplitCountChannelsAndTheLastPageTheRest() {
        assertEquals(Arrays.asList(1), page(0, 1));
        // Page 1 of 4 takes indices 4 to 7, which are channels 5 to 8.
        assertEquals(Arrays.asList(5, 6, 7, 8), page(1, 4));
        // Page 2 of 4 starts at index 8, where only channels 9 and 10 remain.
        assertEquals(Arrays.asList(9, 10), page(2, 4));
        // Page 1 of 9 starts at index 9, which leaves only channel 10.
        assertEquals(Arrays.asList(10), page(1, 9));
        // Page 3 of 4 would start at index 12, past the ten channels, and gives an empty list
        // instead of failing.
        assertTrue(page(3, 4).isEmpty());
    }

    private static Calendar at(int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // clear() wipes every field, milliseconds included, so two calls with the same arguments
        // give equal instants.
        calendar.clear();
        calendar.set(2026, Calendar.MARCH, day, hour, minute, 0);
        return calendar;
    }

    private static TDHardPlayFile file(int fromHour, int fromMinute, int toHour, int toMinute) {
        TDHardPlayFile file = new TDHardPlayFile();
        // Start and stop share day 10, the day most lookups below probe.
        file.setCalendarStartTime(at(10, fromHour, fromMinute));
        file.setCalendarStopTime(at(10, toHour, toMinute));
        return file;
    }

    @Test
    public void aPointOfTheDayPlaysWhenARecordingCoversOrFollowsIt() {
        // Arrays.asList gives a fixed-size list, so the manager is handed a resizable copy.
        manager.putAllHardPlayFiles(3, new ArrayList<>(Arrays.asList(file(10, 0, 10, 30), file(11, 0, 12, 0))));

        assertEquals(2, manager.getAllHardPlayFiles(3).size());
        assertTrue(manager.checkFileExistWithChannelNo(3, at(10, 10, 15)));   // inside the first file
        assertTrue(manager.checkFileExistWithChannelNo(3, at(10, 10, 45)));   // a gap: the next file follows
        assertTrue(manager.checkFileExistWithChannelNo(3, at(10, 9, 0)));     // before the first file, same day
        assertFalse(manager.checkFileExistWithChannelNo(3, at(10, 12, 30)));  // after the last file
        assertFalse(manager.checkFileExistWithChannelNo(3, at(9, 23, 0)));    // the day before
        assertFalse(manager.checkFileExistWithChannelNo(4, at(10, 10, 15)));  // a channel with no files
        assertFalse(manager.checkFileExistWithChannelNo(11, at(10, 10, 15))); // no such channel
    }

    @Test
    public void cloudPlaybackOfAChannelWithoutRecordingsDoesNotStart() {
        manager.putAllHardPlayFiles(3, new ArrayList<>(Arrays.asList(file(10, 0, 10, 30))));
        // A player exists for channel 4, so the only thing it lacks is recordings, which are
        // stored for channel 3 alone.
        manager.getPlayerArray().add(new TDPlayer("player-4", 4, 0, "dev-1"));

        // Any nonzero result counts as a refusal; the exact code is not checked.
        assertNotEquals(0, manager.startPlayback(4, at(10, 10, 15), at(10, 12, 15), "", false));
    }

    @Test
    public void devicePlaybackOfAChannelWithoutPlayerDoesNotStart() {
        // Device storage with no player for channel 5 in the player array makes startPlayback
        // return -1.
        manager.getChannelWithChannelNum(5).setStorageType(Enum.StorageType.PLAY_BACK.getValue());

        assertEquals(-1, manager.startPlayback(5, at(10, 10, 15), at(10, 12, 15), "", false));
    }

    private static long utcSeconds(int year, int month, int day) {
        // Noon in GMT keeps the instant well inside the named day; the result is in seconds, the
        // unit the summer-time helper receives.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendar.clear();
        calendar.set(year, month, day, 12, 0, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    /** A day's recordings are moved by the device's summer minutes when summer time differs from the day searched (December). */
    @Test
    public void summerTimeCorrectsLastYearsRecordingsAndOnlyTheActiveRulesCount() {
        SummerTimeParamBean rule = new SummerTimeParamBean(); // second Sunday of March to first Sunday of November
        rule.setStartMonth(Calendar.MARCH);
        rule.setStartWeek(2);
        rule.setStartHour("02");
        rule.setEndMonth(Calendar.NOVEMBER);
        rule.setEndWeek(1);
        rule.setEndHour("02");
        PlayBackTimeZoomInfo info = new PlayBackTimeZoomInfo();
        info.setType(2);
        info.setDeviceTimeZone("GMT+00:00");
        info.setDeviceSummerTimeChecked(true);
        info.setDeviceSummerTimeInfo(rule);
        // Sixty summer minutes is the correction the July recording is expected to receive.
        info.setDayLightMinute(60);
        // The year comes from the clock, so the December search day and the July recordings keep
        // the same relation whenever the test runs.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Calendar december = Calendar.getInstance();
        december.set(year, Calendar.DECEMBER, 1);

        long lastJuly = utcSeconds(year - 1, Calendar.JULY, 15);
        // A ten-minute recording from last July lies inside the rule's summer months, while the
        // searched December day does not, so the full 60 minutes apply.
        assertEquals(60, TimeZomeUtil.getCurrentFileDayLight(info, "dev-1", lastJuly, lastJuly + 600, december));

        // the device zone's summer time is off: the custom zone's switch does not turn it on
        info.setDeviceSummerTimeChecked(false);
        info.setCustomSummerTimeChecked(true);
        long july = utcSeconds(year, Calendar.JULY, 15);
        // A recording in this year's July then gets no correction at all.
        assertEquals(0, TimeZomeUtil.getCurrentFileDayLight(info, "dev-1", july, july + 600, december));
    }

    private static String playbackZone(String zone, int dayLightMinute) {
        TimeZoneDayLightBean bean = new TimeZoneDayLightBean();
        bean.setTimeZone(zone);
        bean.setDayLightMinute(dayLightMinute);
        // getTimeZone returns the zone shifted by the summer minutes, not the zone as it was
        // stored.
        return bean.getTimeZone();
    }

    @Test
    public void thePlaybackZoneKeepsTheZonesMinutesAndSign() {
        // Eight hours plus 60 minutes gives +09:00.
        assertEquals("GMT+09:00", playbackZone("GMT+08:00", 60));
        assertEquals("GMT-03:30", playbackZone("GMT-03:30", 0));   // Newfoundland
        // Minus 3:30 moved 60 minutes forward is minus 2:30, so the minutes are added to the
        // signed offset.
        assertEquals("GMT-02:30", playbackZone("GMT-03:30", 60));  // Newfoundland, summer time
        assertEquals("GMT+05:45", playbackZone("GMT+05:45", 0));   // Nepal
        // Thirty minutes on a zero offset gives +00:30, so shifts shorter than an hour are kept.
        assertEquals("GMT+00:30", playbackZone("GMT+00:00", 30));
    }
}
