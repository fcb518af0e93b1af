package com.mobile.commonlibrary.common.utils;

import com.blankj.utilcode.util.SPUtils;
import com.mobile.tddatasdk.bean.Host;

import java.util.Map;

/**
 * Fish-eye view settings saved per channel (key "Fish_Eye_Place" + host id + channel id, written
 * by the live view).
 */
public class FishEyeUtils {

    private static final String KEY_PREFIX = "Fish_Eye_Place";

    /**
     * Forgets the saved fish-eye placement of every channel of the device (it was deleted or
     * reset).
     */
    public static void deleteExistPlacel(Host host) {
        if (host == null) {
            return;
        }
        String prefix = KEY_PREFIX + host.getStrId();
        SPUtils sp = SPUtils.getInstance();
        for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
            if (entry.getKey().startsWith(prefix)) {
                sp.remove(entry.getKey());
            }
        }
    }
}
