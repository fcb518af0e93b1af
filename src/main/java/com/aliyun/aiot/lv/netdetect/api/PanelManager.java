/*
 * Process-wide cache of PanelDeviceClient instances keyed by device id, all created with the
 * application context. getClient reuses a cached client only if it is ready. Otherwise it drops
 * that client and builds a fresh one, which starts initialising immediately.
 */
package com.aliyun.aiot.lv.netdetect.api;

import android.content.Context;

import com.aliyun.iot.aep.sdk.framework.AApplication;

import java.util.HashMap;
import java.util.Map;

public class PanelManager {
    private PanelManager() {

    }

    private static class PanelManagerHolder {
        private static final PanelManager instance = new PanelManager();
    }

    public static PanelManager getInstance() {
        return PanelManagerHolder.instance;
    }

    private Map<String, PanelDeviceClient> clients = new HashMap<>();

    /**
     * Taken from the application singleton when the manager is created, so clients are not tied to
     * an activity context.
     */
    private Context context = AApplication.getInstance();


    /**
     * The returned client may still be initialising. A second call before init finishes replaces
     * the cached client with a new one.
     */
    public PanelDeviceClient getClient(String iotId) {


        if (clients != null) {
            if (!clients.isEmpty() && clients.containsKey(iotId)) {
                PanelDeviceClient client = clients.get(iotId);
                if (client.isReady()) {
                    return client;
                } else {
                    clients.remove(iotId);
                }
            }
        } else {
            clients = new HashMap<>();
        }
        PanelDeviceClient client = new PanelDeviceClient(context, iotId);
        clients.put(iotId, client);
        return client;
    }


}
