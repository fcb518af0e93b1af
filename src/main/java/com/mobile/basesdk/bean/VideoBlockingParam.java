/*
 * Wraps one list of VideoBlockingTimeInfo entries. The getter hands back the same list object it
 * stores, so a caller's edits to it show here, and it is null until set.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoBlockingParam implements Serializable {
    private ArrayList<VideoBlockingTimeInfo> dcmVideoBlockingTimeInfos;

    public ArrayList<VideoBlockingTimeInfo> getDcmVideoBlockingTimeInfos() {
        return dcmVideoBlockingTimeInfos;
    }

    public void setDcmVideoBlockingTimeInfos(ArrayList<VideoBlockingTimeInfo> dcmVideoBlockingTimeInfos) {
        this.dcmVideoBlockingTimeInfos = dcmVideoBlockingTimeInfos;
    }
}
