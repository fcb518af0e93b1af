/*
 * Checks the static parser for the days recordings are kept: it returns the number for text from 1
 * to 365 and -1 for anything else.
 */
package com.torreZa.remotesetting;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The number of days recordings are kept: a whole number from 1 to 365, anything else refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MdlgRemoteSettingRecordModeStorageTimeTest {

    @Test
    public void daysWithinRangeAreAccepted() {
        // Both ends of the range and one value inside it.
        assertEquals(1, MdlgRemoteSettingRecordModeStorageTime.parseStorageTime("1"));
        assertEquals(30, MdlgRemoteSettingRecordModeStorageTime.parseStorageTime("30"));
        assertEquals(365, MdlgRemoteSettingRecordModeStorageTime.parseStorageTime("365"));
    }

    @Test
    public void valuesOutOfRangeOrNotNumbersAreRefused() {
        // 0 and 366 sit just outside the range. A large number, a negative, a word and the empty
        // string must all give -1 rather than throw.
        assertEquals(-1, MdlgRemoteSettingRecordModeStorageTime.parseStorageTime("0"));
        assertEquals(-1, MdlgRemoteSettingRecordModeStorageTime.parseStorageTime("366"));
        assertEquals(-1, MdlgRemoteSettingRecordModeStorageTime.parseStorageTime("99999"));
        assertEquals(-1, MdlgRemoteSettingRecordModeStorageTime.parseStorageTime("-5"));
        assertEquals(-1, MdlgRemoteSettingRecordModeStorageTime.parseStorageTime("ten"));
        assertEquals(-1, MdlgRemoteSettingRecordModeStorageTime.parseStorageTime(""));
    }
}
