/*
 * Tests AlarmTypeUtils. Type numbers map to name strings, with a fallback for numbers not in the
 * mapping. The filter list starts with an "all types" entry that is the only one selected. The
 * sub-type is taken from the upper half of the type number.
 */
package com.ixmedex.widget.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.ixmedex.R;
import com.ixmedex.widget.bean.AlarmType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Alarm type numbers to names, the type filter list and the sub-type split.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmTypeUtilsTest {

    /**
     * Application context used to resolve the expected strings.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void deviceTypeNumbersMapToNames() {
        assertEquals(context.getString(R.string.am_type_motion_alarm), AlarmTypeUtils.getAlarmTypeName(context, 1));
        assertEquals(context.getString(R.string.am_type_alarmport_alarm), AlarmTypeUtils.getAlarmTypeName(context, 5));
        assertEquals(context.getString(R.string.am_face_alarm), AlarmTypeUtils.getAlarmTypeName(context, 15));
        // 10001 maps to the offline alarm name.
        assertEquals(context.getString(R.string.am_alarm_type_offline_alarm), AlarmTypeUtils.getAlarmTypeName(context, 10001));
        // 999 is not in the mapping and gets the unknown-type name.
        assertEquals(context.getString(R.string.am_type_unknown_alarm), AlarmTypeUtils.getAlarmTypeName(context, 999));
    }

    @Test
    public void filterListStartsWithAllTypesChosen() {
        List<AlarmType> types = AlarmTypeUtils.getAlarmTypes(context);
        // Entry 0 has the ID -1 and stands for all types; it is the only one selected.
        assertEquals(-1, types.get(0).getAlarmTypeId());
        assertTrue(types.get(0).isSelect());
        for (int i = 1; i < types.size(); i++) {
            assertFalse(types.get(i).isSelect());
        }
        assertEquals(1, types.get(1).getAlarmTypeId());
        // After the "all" entry the list runs from type 1 to type 8 at the end.
        assertEquals(8, types.get(types.size() - 1).getAlarmTypeId());
    }

    @Test
    public void subTypeKeepsTheHighSixteenBits() {
        // 0x00140005 has 0x0014, or 20, in its upper 16 bits; the low 0x0005 is dropped.
        assertEquals(20, AlarmTypeUtils.getAlarmSubBigType(0x00140005));
        // The test expects -1 to come back as -1.
        assertEquals(-1, AlarmTypeUtils.getAlarmSubBigType(-1));
    }
}
