// Part of the cloud REST stand-in (CloudRestServer): the app-to-app messages sent through the cloud
// (system/sendJPushMessage, e.g. a request to share a device) and read back by the account they were sent to
// (system/getPushMessageCount, getPushMessageList, getPushMessageInfo, updatePushMessageStatus).
package com.mobile.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class PushMessageRestStore {
    /** One message: its id (sId), the account it went to, its command, status (0 unhandled) and content. */
    private static final class Message {
        final String sId;
        final String userId;
        final String cmd;
        final String content;
        int status;

        Message(String sId, String userId, String cmd, String content) {
            this.sId = sId;
            this.userId = userId;
            this.cmd = cmd;
            this.content = content;
        }

        JSONObject json() throws JSONException {
            return new JSONObject().put("sId", sId).put("status", status).put("content", content);
        }
    }

    private static final List<Message> MESSAGES = new ArrayList<>();

    private PushMessageRestStore() {
    }

    static synchronized void clear() {
        MESSAGES.clear();
    }

    /** The answer to system/{action}, or null for actions kept elsewhere. */
    static synchronized JSONObject answer(String action, Map<String, String> p) throws JSONException {
        JSONObject r = new JSONObject().put("ret", 0);
        switch (action) {
            case "sendJPushMessage":
                // userIds: the receivers' account ids, comma separated
                for (String id : p.getOrDefault("userIds", "").split(",")) {
                    if (!id.trim().isEmpty()) {
                        MESSAGES.add(new Message(String.valueOf(MESSAGES.size() + 1), id.trim(),
                                p.getOrDefault("cmd", ""), p.getOrDefault("content", "")));
                    }
                }
                return r;
            case "getPushMessageCount":
                return r.put("countFirst", of(p).size());
            case "getPushMessageList": {
                JSONArray list = new JSONArray();
                for (Message m : of(p)) {
                    list.put(m.json());
                }
                return r.put("content", list);
            }
            case "getPushMessageInfo":
            case "updatePushMessageStatus":
                for (Message m : MESSAGES) {
                    if (m.sId.equals(p.get("sId"))) {
                        if (action.startsWith("update")) {
                            m.status = Integer.parseInt(p.getOrDefault("status", "0"));
                            return r;
                        }
                        return r.put("content", m.json());
                    }
                }
                return new JSONObject().put("ret", -1);
            default:
                return null;
        }
    }

    /** The account's messages with the command (cmd) and status asked for. */
    private static List<Message> of(Map<String, String> p) {
        List<Message> out = new ArrayList<>();
        for (Message m : MESSAGES) {
            if (m.userId.equals(p.get("userId")) && m.cmd.equals(p.getOrDefault("cmd", m.cmd))
                    && String.valueOf(m.status).equals(p.getOrDefault("status", String.valueOf(m.status)))) {
                out.add(m);
            }
        }
        return out;
    }
}
