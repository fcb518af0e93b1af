/*
 * Builds and caches, in static fields, eight record-type entries whose labels come from string
 * resources and whose values come from TDEnumeration.RecordType. Only the fourth label depends on
 * the isSmart flag, so the cache remembers the flag it was built with and rebuilds when a caller
 * asks with the other flag. getRecordTypeName looks labels up through the same cache, and
 * clearRecordTypes empties it so the next call rebuilds.
 */
package com.pellarel.calendar;

import com.pellarel.R;
import com.mobile.basesdk.bean.TDEnumeration;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;

public class RecordTypeUtils {

    /**
     * The flag the cached list was built with; it only means something while recordTypes is
     * non-null.
     */
    public static boolean currentIsSmart;
    public static ArrayList<PBRecodeTypeAdapter.RecodeType> recordTypes;
    /**
     * Returns the shared cached list itself, not a copy. For example, getRecordTypes(false) then
     * getRecordTypes(true): the second call sees the flags differ, nulls the cache and recurses
     * once, and the recursion finds null and builds the smart-labelled list.
     */
    public static ArrayList<PBRecodeTypeAdapter.RecodeType> getRecordTypes(boolean isSmart) {
        if (recordTypes == null) {
            currentIsSmart = isSmart;
            recordTypes = new ArrayList<>();
            recordTypes.add(new PBRecodeTypeAdapter.RecodeType(BCLStringUtils.getString(R.string.cw_record_type_all), TDEnumeration.RecordType.RecordAll.getValue()));
            recordTypes.add(new PBRecodeTypeAdapter.RecodeType(BCLStringUtils.getString(R.string.cw_record_type_manual), TDEnumeration.RecordType.RecordManual.getValue()));
            recordTypes.add(new PBRecodeTypeAdapter.RecodeType(BCLStringUtils.getString(R.string.cw_record_type_time), TDEnumeration.RecordType.RecordTime.getValue()));
            // The motion-record entry keeps the same value whichever flag is used; only its label
            // text changes.
            String videoMove = BCLStringUtils.getString(isSmart ? R.string.cw_record_type_video_smart : R.string.cw_record_type_video_move);
            recordTypes.add(new PBRecodeTypeAdapter.RecodeType(videoMove, TDEnumeration.RecordType.RecordVideoMove.getValue()));
            recordTypes.add(new PBRecodeTypeAdapter.RecodeType(BCLStringUtils.getString(R.string.cw_record_type_video_lost), TDEnumeration.RecordType.RecordVideoLost.getValue()));
            recordTypes.add(new PBRecodeTypeAdapter.RecodeType(BCLStringUtils.getString(R.string.cw_record_type_video_shade), TDEnumeration.RecordType.RecordVideoShade.getValue()));
            recordTypes.add(new PBRecodeTypeAdapter.RecodeType(BCLStringUtils.getString(R.string.cw_record_type_intelligent_or_alarm), TDEnumeration.RecordType.RecordIntelligentOrAlarm.getValue()));
            recordTypes.add(new PBRecodeTypeAdapter.RecodeType(BCLStringUtils.getString(R.string.cw_record_type_port), TDEnumeration.RecordType.RecordPort.getValue()));
        } else {
            if (isSmart != currentIsSmart) {
                recordTypes = null;
                return getRecordTypes(isSmart);
            }
        }
        return  recordTypes;
    }

    public static String getRecordTypeName(int recordType, boolean isSmart) {
        String name = "";
        // Brings the cache in line with the requested flag first, so the returned name uses the
        // matching motion label.
        if (recordTypes == null || isSmart != currentIsSmart) {
            getRecordTypes(isSmart);
        }
        // A linear scan where the first matching value wins; an unknown value leaves the result as
        // an empty string.
        for (PBRecodeTypeAdapter.RecodeType type : recordTypes) {
            if (type != null && type.getValue() == recordType) {
                name = type.getName();
                break;
            }
        }
        return name;
    }

    public static void clearRecordTypes() {
        if (recordTypes != null) {
            // The list object is emptied before the reference is dropped, so any caller still
            // holding a list returned earlier now sees it empty.
            recordTypes.clear();
            recordTypes = null;
        }
    }
}
