/*
 * Holds record query settings as public fields. Five of the ints also have setters, but
 * recordDaysInfos has none and is assigned directly.
 */
package com.mobile.common.po;

import com.mobile.basesdk.bean.RecordDaysInfo;
import java.io.Serializable;

public class RecordDaysConfig implements Serializable {
    public int chan_type;
    public int channel;
    /**
     * count is stored apart from recordDaysInfos, so nothing here keeps it equal to that array's
     * length.
     */
    public int count;
    public int file_type;
    public RecordDaysInfo[] recordDaysInfos;
    public int record_type;

    public void setChan_type(int chan_type) {
        this.chan_type = chan_type;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFile_type(int file_type) {
        this.file_type = file_type;
    }

    public void setRecord_type(int record_type) {
        this.record_type = record_type;
    }
}
