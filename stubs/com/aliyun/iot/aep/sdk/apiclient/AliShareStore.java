// Part of the stand-in for the Aliyun IoT SDK's cloud API gateway (IoTAPIClientImpl):
// devices shared between accounts. The account signed in (LoginBusiness) owns the devices it binds; a
// share (/uc/shareDevicesAndScenes, accepted at once as the app asks with autoAccept) binds them to the
// account named by accountAttr as well. The account's device list (/uc/listBindingByAccount) then holds its
// own devices (owned 1) and those shared to it (owned 0); /uc/listBindingByDev lists a device's accounts,
// the owner first.
package com.aliyun.iot.aep.sdk.apiclient;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class AliShareStore {
    /** The device's key for the account that bound it. */
    static final String OWNER = "ownerAccount";
    /** The server's code for a device already shared to that account. */
    private static final int ALREADY_SHARED = 2087;
    /** iotId -> the accounts it is shared to */
    private static final Map<String, Set<String>> SHARED = new ConcurrentHashMap<>();

    private AliShareStore() {
    }

    /** The account signed in; the app puts an area code before some account names ("1-name"). */
    static String me() {
        String name = LoginBusiness.getUserName();
        return name == null ? "" : name.replaceFirst("^\\d+-", "");
    }

    /** The answer to a sharing request, or null for the other paths. */
    static IoTResponse answer(IoTRequest request, Map<String, JSONObject> bound) {
        String path = request.getPath();
        Map<String, Object> params = request.getParams();
        if ("/uc/shareDevicesAndScenes".equals(path)) {
            String to = String.valueOf(params.get("accountAttr"));
            boolean added = false;
            for (Object iotId : (Collection<?>) params.get("iotIdList")) {
                added |= SHARED.computeIfAbsent(String.valueOf(iotId), k -> ConcurrentHashMap.newKeySet()).add(to);
            }
            return added ? new IoTResponse(request.getId(), 200, null, "success")
                    : new IoTResponse(request.getId(), ALREADY_SHARED, null, "already shared to " + to);
        }
        JSONArray rows = new JSONArray();
        if ("/uc/listBindingByAccount".equals(path)) {
            String me = me();
            for (JSONObject dev : bound.values()) {
                Object owner = dev.get(OWNER);
                if (owner == null || me.equals(owner)) {
                    rows.add(dev);
                } else if (SHARED.getOrDefault(dev.getString("iotId"), Set.of()).contains(me)) {
                    JSONObject shared = (JSONObject) dev.clone();
                    shared.put("owned", 0);
                    rows.add(shared);
                }
            }
        } else if ("/uc/listBindingByDev".equals(path)) {
            String iotId = String.valueOf(params.get("iotId"));
            JSONObject dev = bound.get(iotId);
            if (dev != null) {
                rows.add(row(iotId, dev, String.valueOf(dev.getOrDefault(OWNER, me())), 1));
            }
            for (String account : SHARED.getOrDefault(iotId, Set.of())) {
                rows.add(row(iotId, dev, account, 0));
            }
        } else {
            return null;
        }
        JSONObject page = new JSONObject();
        page.put("data", rows);
        page.put("total", rows.size());
        return new IoTResponse(request.getId(), 200, page, "success");
    }

    private static JSONObject row(String iotId, JSONObject dev, String account, int owned) {
        JSONObject row = new JSONObject();
        row.put("iotId", iotId);
        row.put("identityId", account);
        row.put("identityAlias", account);
        row.put("owned", owned);
        row.put("deviceName", dev == null ? "" : dev.getString("deviceName"));
        return row;
    }
}
