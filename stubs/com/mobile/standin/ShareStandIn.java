// Stand-in for the cloud's device sharing behind the native SDK's share calls (see ShadowBusinessJNIAPI,
// block "SHARING"): which channels of which device its owner shared with which account,
// kept in memory. The owner reads them back per channel; the other account's device list then holds the
// device, marked as shared, with the shared channels only.
package com.mobile.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public final class ShareStandIn {
    /** Device id, then zero-based channel number, then the ids of the accounts it is shared with. */
    private static final Map<String, Map<Integer, Set<String>>> SHARES = new LinkedHashMap<>();
    /** The connection type of Aliyun devices (the app's ConnType.ALI). */
    private static final int ALI = 3;

    private ShareStandIn() {
    }

    /**
     * Ali mode: each account's Aliyun device list as the app last saved it (device id -> shared to that
     * account); the Aliyun cloud (IoTAPIClientImpl) decides which devices an account holds and which were
     * shared to it.
     */
    private static final Map<String, Map<String, Boolean>> ALI_LISTS = new LinkedHashMap<>();

    public static synchronized void clear() {
        SHARES.clear();
        ALI_LISTS.clear();
    }

    /** The account's Aliyun device list the app saves (JSON array of its Host objects). */
    public static synchronized void aliList(String userId, String json) {
        if (userId == null) {
            return;
        }
        Map<String, Boolean> list = new LinkedHashMap<>();
        try {
            JSONArray hosts = new JSONArray(json);
            for (int i = 0; i < hosts.length(); i++) {
                list.put(hosts.getJSONObject(i).optString("strId"), hosts.getJSONObject(i).optBoolean("share"));
            }
        } catch (JSONException e) {
            return;
        }
        ALI_LISTS.put(userId, list);
    }

    /** An Aliyun device the account has just bound joins its list before the app's next refresh saves it. */
    public static synchronized void aliBound(String userId, Object host) {
        com.mobile.tddatasdk.bean.Host h = (com.mobile.tddatasdk.bean.Host) host;
        if (userId != null && h.getiConnType() == ALI) {
            ALI_LISTS.computeIfAbsent(userId, k -> new LinkedHashMap<>()).put(h.getStrId(), false);
        }
    }

    // A device unbound from its owner is no longer shared by it
    public static synchronized void forget(String hostId) {
        SHARES.remove(hostId);
    }

    /**
     * Shares the channels (a JSON array of zero-based numbers) of a device with an account. ret -25 when
     * the account is the device's owner, -1 for an unknown device or account.
     */
    public static synchronized String share(String hostId, String channels, String userId, String ownerId,
                                            boolean userExists) throws JSONException {
        JSONObject r = new JSONObject();
        if (userId == null || userId.equals(ownerId)) {
            return r.put("ret", -25).toString();
        }
        if (hostId == null || !userExists) {
            return r.put("ret", -1).toString();
        }
        JSONArray nums = new JSONArray(channels == null || channels.isEmpty() ? "[]" : channels);
        Map<Integer, Set<String>> byChannel = SHARES.computeIfAbsent(hostId, k -> new LinkedHashMap<>());
        for (int i = 0; i < nums.length(); i++) {
            byChannel.computeIfAbsent(nums.getInt(i), k -> new LinkedHashSet<>()).add(userId);
        }
        return r.put("ret", 0).toString();
    }

    /**
     * The device's channels (HostTable's JSON: id, caption, num) with the accounts each is shared with:
     * [{channelNum, channelId, channelName, users: [{userId, username, email, phoneNum}]}].
     */
    public static synchronized String usersOf(String hostId, String channels, Function<String, JSONObject> userById)
            throws JSONException {
        JSONArray out = new JSONArray();
        Map<Integer, Set<String>> byChannel = SHARES.getOrDefault(hostId, new LinkedHashMap<>());
        JSONArray list = new JSONArray(channels == null || channels.isEmpty() ? "[]" : channels);
        for (int i = 0; i < list.length(); i++) {
            JSONObject c = list.getJSONObject(i);
            int num = c.optInt("num", i);
            JSONArray users = new JSONArray();
            for (String id : byChannel.getOrDefault(num, new LinkedHashSet<>())) {
                JSONObject u = userById.apply(id);
                if (u != null) {
                    users.put(new JSONObject().put("userId", id).put("username", u.optString("sCaption"))
                            .put("email", u.optString("email")).put("phoneNum", u.optString("phoneNum")));
                }
            }
            out.put(new JSONObject().put("channelNum", num).put("channelId", c.optString("id"))
                    .put("channelName", c.optString("caption")).put("users", users));
        }
        return new JSONObject().put("ret", 0).put("content", out).toString();
    }

    /** The channels of a device shared with an account: {ret 0, content: {hostId, channels: [zero-based numbers]}}. */
    public static synchronized String channelsOf(String hostId, String userId) throws JSONException {
        JSONArray nums = new JSONArray();
        for (Map.Entry<Integer, Set<String>> e : SHARES.getOrDefault(hostId, new LinkedHashMap<>()).entrySet()) {
            if (e.getValue().contains(userId)) {
                nums.put(e.getKey());
            }
        }
        return new JSONObject().put("ret", 0)
                .put("content", new JSONObject().put("hostId", hostId).put("channels", nums)).toString();
    }

    /**
     * The device list an account sees (hosts: HostTable's JSON array): its own devices and those kept
     * without an owner, and the devices shared with it, marked shared, with the shared channels only.
     * Without an account every device shows.
     */
    public static synchronized String visible(String hosts, String userId) throws JSONException {
        JSONArray all = new JSONArray(hosts);
        if (userId == null) {
            return hosts;
        }
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject h = all.getJSONObject(i);
            if (h.optInt("connType") == ALI && ALI_LISTS.containsKey(userId)) {
                // an Aliyun device: in the account's Aliyun list, marked as shared when it was shared to it
                Boolean shared = ALI_LISTS.get(userId).get(h.optString("id"));
                if (shared != null) {
                    out.put(shared ? new JSONObject(h.toString()).put("isShare", 1).put("bind", 0) : h);
                }
                continue;
            }
            String owner = h.optString("ownerId");
            if (owner.isEmpty() || owner.equals(userId)) {
                out.put(h);
                continue;
            }
            Map<Integer, Set<String>> byChannel = SHARES.get(h.optString("id"));
            if (byChannel == null) {
                continue;
            }
            JSONArray channels = new JSONArray();
            JSONArray list = h.optJSONArray("channels");
            for (int c = 0; list != null && c < list.length(); c++) {
                JSONObject ch = list.getJSONObject(c);
                if (byChannel.getOrDefault(ch.optInt("num", c), new LinkedHashSet<>()).contains(userId)) {
                    channels.put(ch);
                }
            }
            if (channels.length() > 0) {
                JSONObject shared = new JSONObject(h.toString());
                shared.put("isShare", 1).put("bind", 0).put("channels", channels);
                out.put(shared);
            }
        }
        return out.toString();
    }
}
