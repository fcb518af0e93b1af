// Stand-in for the recorder side of an Aliyun-connected camera (the LinkVisual "playback_*" services
// that the Aliyun IoT SDK's PanelDevice.invokeService carries to the device), which no registry serves.
// The device's recordings are PlaybackStandIn's (-Dtdsdk.standin.recordings=<iotId>:1:yyyy-MM-ddTHH:mm:ss~HH:mm:ss;...),
// read in the phone's time zone. A file search opens a session (playback_GetSession) whose list
// playback_QueryList hands over in one page; playback_GetFileMap marks the month's days with
// recordings; playback_GetPlaySession opens a play session for the LVVodPlayer.
package com.mobile.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class AliPlaybackStandIn {

    /** Open file searches: session id -> {iotId, begin, end} (epoch seconds). */
    private static final Map<String, Object[]> SEARCHES = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_SESSION = new AtomicInteger(1);

    private AliPlaybackStandIn() {
    }

    /** The reply's data for a playback service call (JSON as the app sends it), or null for any other service. */
    public static Object answer(String iotId, String json) {
        JSONObject call = JSON.parseObject(json);
        String identifier = call == null ? null : call.getString("identifier");
        if (identifier == null || !identifier.startsWith("playback_")) {
            return null;
        }
        JSONObject args = call.getJSONObject("args");
        if (args == null) {
            args = new JSONObject();
        }
        String device = call.getString("iotId") != null ? call.getString("iotId") : iotId;
        JSONObject data = new JSONObject();
        switch (identifier) {
            case "playback_GetPlaySession":
                data.put("SessionId", NEXT_SESSION.getAndIncrement());
                return data;
            case "playback_SetPassword":
            case "playback_SetStreamType":
                data.put("Result", 0);
                return data;
            case "playback_GetSession": {
                String session = String.valueOf(NEXT_SESSION.getAndIncrement());
                SEARCHES.put(session, new Object[]{device, args.getLongValue("BeginTime"), args.getLongValue("EndTime")});
                data.put("SessionId", session);
                return data;
            }
            case "playback_QueryList": {
                Object[] search = SEARCHES.remove(String.valueOf(args.get("SessionId")));
                if (search == null) {
                    data.put("State", 2);
                    return data;
                }
                JSONArray list = new JSONArray();
                for (String[] span : PlaybackStandIn.spans((String) search[0])) {
                    long start = seconds(span[0]);
                    long stop = seconds(span[1]);
                    if (stop < (Long) search[1] || start > (Long) search[2]) {
                        continue;
                    }
                    JSONObject file = new JSONObject();
                    file.put("start_time", start);
                    file.put("stop_time", stop);
                    file.put("record_type", 1);
                    // About 64 KB a second of video.
                    file.put("file_size", Math.max(1, stop - start) * 64 * 1024);
                    file.put("file_name", String.format(Locale.US, "%s_%d.mp4", search[0], start));
                    list.add(file);
                }
                data.put("State", 0);
                data.put("List", list);
                return data;
            }
            case "playback_GetFileMap": {
                // FileMap[d] is 1 when day d of the month has a recording (FileMap[0] unused).
                int[] days = new int[32];
                for (String[] span : PlaybackStandIn.spans(device)) {
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(seconds(span[0]) * 1000L);
                    if (c.get(Calendar.YEAR) == args.getIntValue("Year") && c.get(Calendar.MONTH) + 1 == args.getIntValue("Mon")) {
                        days[c.get(Calendar.DAY_OF_MONTH)] = 1;
                    }
                }
                JSONArray map = new JSONArray();
                for (int d : days) {
                    map.add(d);
                }
                data.put("FileMap", map);
                return data;
            }
            default:
                return null;
        }
    }

    private static long seconds(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime() / 1000L;
        } catch (ParseException e) {
            return 0;
        }
    }
}
