package com.ixmedex.widget.bean;

import com.mobile.commonlibrary.business.ixmeDex.bean.Alarm;
import java.util.List;

/**
 * A page of cloud (ALI) alarm events, read with Gson.
 */
public class AliEvent {
    private List<Alarm> data;

    public List<Alarm> getData() {
        return data;
    }

    public void setData(List<Alarm> data) {
        this.data = data;
    }
}
