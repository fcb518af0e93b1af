// Stand-in for the recorder side of the native camera SDK behind com.mobile.jni.BusinessJNIAPI
// (remote playback), which no registry serves: the recordings a device keeps per device, channel
// and day (answered to the file search in the SDK's JSON: filename, filetype, ch, size, starttime,
// endtime), and the playback players, whose clock starts at the requested time and runs at the
// chosen speed. Recordings come from -Dtdsdk.standin.recordings=device:channel:yyyy-MM-dd
// HH:mm:ss~HH:mm:ss;... (channel numbered as the file search names it, from 1; a T or _ may stand
// for the space) or from add().
package com.mobile.standin;

import android.os.SystemClock;

import com.mobile.basesdk.bean.Client_DVR_TIME;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PlaybackStandIn {

    /** One recording: device, channel (from 1) and its span "yyyy-MM-dd HH:mm:ss". */
    private static final class Recording {
        final String deviceId;
        final int channel;
        final String start;
        final String end;

        Recording(String deviceId, int channel, String start, String end) {
            this.deviceId = deviceId;
            this.channel = channel;
            this.start = start;
            this.end = end;
        }
    }

    /** A stream of a device's channel that can be recorded into a file (live view or playback). */
    private static class Stream {
        String deviceId;
        int channel;
        String recordPath;
        long recordStartMillis;
    }

    /** A playback player: device time (seconds, wall clock read as UTC) at the clock mark. */
    private static final class Player extends Stream {
        long baseSeconds;
        long markMillis;
        int speed = 1;
        boolean paused;

        long now() {
            long elapsed = paused ? 0 : (SystemClock.uptimeMillis() - markMillis) * speed / 1000;
            return baseSeconds + elapsed;
        }

        void mark() {
            baseSeconds = now();
            markMillis = SystemClock.uptimeMillis();
        }
    }

    private static final List<Recording> RECORDINGS = new ArrayList<>();
    private static final Map<Integer, Player> PLAYERS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_PLAYER = new AtomicInteger(1);

    static {
        String seed = System.getProperty("tdsdk.standin.recordings");
        if (seed != null) {
            for (String item : seed.split(";")) {
                String[] parts = item.trim().split(":", 3);
                if (parts.length == 3) {
                    // "yyyy-MM-ddTHH:mm:ss" or "yyyy-MM-dd_HH:mm:ss" too, as a setting with no space
                    parts[2] = parts[2].replace('T', ' ').replace('_', ' ');
                }
                int tilde = parts.length == 3 ? parts[2].indexOf('~') : -1;
                if (tilde > 0) {
                    String start = parts[2].substring(0, tilde).trim();
                    add(parts[0], Integer.parseInt(parts[1].trim()), start,
                            start.substring(0, 11) + parts[2].substring(tilde + 1).trim());
                }
            }
        }
    }

    private PlaybackStandIn() {
    }

    /** Keeps a recording of the device's channel (from 1), times "yyyy-MM-dd HH:mm:ss". */
    public static synchronized void add(String deviceId, int channel, String start, String end) {
        RECORDINGS.add(new Recording(deviceId, channel, start, end));
    }

    /** The spans {start, end} ("yyyy-MM-dd HH:mm:ss") of the device's recordings, any channel (Aliyun devices: iotId). */
    public static synchronized List<String[]> spans(String deviceId) {
        List<String[]> spans = new ArrayList<>();
        for (Recording r : RECORDINGS) {
            if (r.deviceId.equals(deviceId)) {
                spans.add(new String[]{r.start, r.end});
            }
        }
        return spans;
    }

    public static synchronized void clear() {
        RECORDINGS.clear();
        PLAYERS.clear();
        LIVES.clear();
        TALKS.clear();
        PTZ.clear();
        lastPtzCommand = null;
    }

    /**
     * The recordings of the device's channel (the low 16 bits; bit 16 asks for the sub stream) that
     * overlap the span, as the SDK's file list.
     */
    public static synchronized String findFiles(String deviceId, int channel, Object startTime, Object endTime)
            throws JSONException {
        String from = time((Client_DVR_TIME) startTime);
        String to = time((Client_DVR_TIME) endTime);
        JSONArray files = new JSONArray();
        for (Recording r : RECORDINGS) {
            if (!overlaps(r, deviceId, channel, from, to)) {
                continue;
            }
            JSONObject file = new JSONObject();
            file.put("filename", String.format(Locale.US, "%s_ch%02d_%s.mp4", r.deviceId, r.channel,
                    r.start.replaceAll("[^0-9]", "")));
            file.put("filetype", 0);
            file.put("ch", r.channel);
            // About 64 KB a second of video; the SDK's size is an int (a recording past about 9 hours is 2 GB)
            file.put("size", Math.min(Integer.MAX_VALUE, Math.max(1, seconds(r.end) - seconds(r.start)) * 64 * 1024));
            file.put("starttime", r.start);
            file.put("endtime", r.end);
            files.put(file);
        }
        return files.toString();
    }

    private static boolean overlaps(Recording r, String deviceId, int channel, String from, String to) {
        return r.deviceId.equals(deviceId) && r.channel == (channel & 0xFFFF) && r.end.compareTo(from) >= 0
                && r.start.compareTo(to) <= 0;
    }

    /** The days (1-31) of the month on which the device's channel has recordings. */
    public static synchronized java.util.Set<Integer> recordDays(String deviceId, int channel, int year, int month) {
        String first = String.format(Locale.US, "%04d-%02d-01 00:00:00", year, month);
        String last = String.format(Locale.US, "%04d-%02d-31 23:59:59", year, month);
        java.util.Set<Integer> days = new java.util.TreeSet<>();
        for (Recording r : RECORDINGS) {
            if (overlaps(r, deviceId, channel, first, last)) {
                int from = r.start.compareTo(first) < 0 ? 1 : Integer.parseInt(r.start.substring(8, 10));
                int to = r.end.compareTo(last) > 0 ? 31 : Integer.parseInt(r.end.substring(8, 10));
                for (int d = from; d <= to; d++) {
                    days.add(d);
                }
            }
        }
        return days;
    }

    /**
     * Starts a player of the device's channel at the play info's start time; returns its handle.
     * The first frame comes (event 41) once the start call has returned the handle; when no
     * recording of the channel lies in the span, the device finds no file (event 23).
     */
    public static synchronized int startPlayer(String deviceId, int channel, Client_DVR_TIME start, Client_DVR_TIME stop) {
        Player player = new Player();
        player.deviceId = deviceId;
        player.channel = channel;
        player.baseSeconds = start == null ? 0 : seconds(time(start));
        player.markMillis = SystemClock.uptimeMillis();
        int handle = NEXT_PLAYER.getAndIncrement();
        PLAYERS.put(handle, player);
        boolean found = false;
        for (Recording r : RECORDINGS) {
            found |= start == null || stop == null || overlaps(r, deviceId, channel, time(start), time(stop));
        }
        int event = found ? 41 : 23;
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> mainNotify(handle, event));
        return handle;
    }

    /** BusinessController.MainNotifyFun(handle, event, ...), as the native side calls it. */
    private static void mainNotify(int handle, int event) {
        if (PLAYERS.containsKey(handle)) {
            notifyMain(handle, event);
        }
    }

    public static int stopPlayer(int handle) {
        Player player = PLAYERS.remove(handle);
        if (player != null && player.recordPath != null) {
            stopRecord(player);
        }
        return player == null ? -1 : 0;
    }

    /**
     * Player commands: 1005 gives the playing time (device seconds) in out[0], 23 plays forward
     * at the given multiple, 24 backward (resumes at normal speed), 2 pauses, 1 resumes. Other
     * commands are accepted.
     */
    public static int control(int handle, int command, Object message, int[] out) {
        Player player = PLAYERS.get(handle);
        if (player == null) {
            return -1;
        }
        player.mark();
        switch (command) {
            case 1005:
                if (out != null && out.length > 0) {
                    out[0] = (int) player.now();
                }
                break;
            case 23:
                player.speed = Math.max(1, parse(message));
                player.paused = false;
                break;
            case 24:
                player.speed = 1;
                player.paused = false;
                break;
            case 2:
                player.paused = true;
                break;
            case 1:
                player.paused = false;
                break;
            default:
                break;
        }
        return 0;
    }

    /** Writes a frame of the player (a plain picture stamped with its playing time) to path. */
    public static int capture(int handle, String path) {
        Player player = PLAYERS.get(handle);
        if (player == null || path == null) {
            return -1;
        }
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT0"));
        return written("snapshot", path, frame(path, new java.awt.Color(0x30, 0x50, 0x70),
                format.format(new java.util.Date(player.now() * 1000)))) ? 0 : -1;
    }

    // Live view players (buss_sdk_realplay_*), talk and PTZ; their handles come
    // from the same numbers as the playback players', as the SDK routes its events by handle.

    /** A live stream of a logged-on device's channel; recording into a file while recordPath is set. */
    private static final class Live extends Stream {
        boolean sound;

        Live(String deviceId, int channel) {
            this.deviceId = deviceId;
            this.channel = channel;
        }
    }

    private static final Map<Integer, Live> LIVES = new ConcurrentHashMap<>();
    private static final Map<Integer, String> TALKS = new ConcurrentHashMap<>();
    private static final Map<Integer, String> PTZ = new ConcurrentHashMap<>();

    /** Starts the live stream of the device's channel; -1 when no device is logged on under that id. */
    public static int startLive(String deviceId, int channel) {
        if (deviceId == null) {
            return -1;
        }
        int handle = NEXT_PLAYER.getAndIncrement();
        LIVES.put(handle, new Live(deviceId, channel));
        // The first frame (event 40) comes once the start call has returned the handle.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (LIVES.containsKey(handle)) {
                notifyMain(handle, 40);
            }
        });
        return handle;
    }

    public static int stopLive(int handle) {
        Live live = LIVES.remove(handle);
        if (live == null) {
            return -1;
        }
        if (live.recordPath != null) {
            stopRecord(live);
        }
        return 0;
    }

    /** Bytes a second a live or playback stream brings (about 64 KB, none while paused); 0 for no stream. */
    public static int rate(int handle) {
        Player player = PLAYERS.get(handle);
        if (player != null) {
            return player.paused ? 0 : 64 * 1024 * player.speed;
        }
        return LIVES.containsKey(handle) ? 64 * 1024 : 0;
    }

    public static int sound(int handle, boolean on) {
        Live live = LIVES.get(handle);
        if (live == null) {
            return -1;
        }
        live.sound = on;
        return 0;
    }

    /** A live snapshot: a plain picture naming device, channel and time, written to path. */
    public static int captureLive(int handle, String path) {
        Live live = LIVES.get(handle);
        if (live == null || path == null) {
            return -1;
        }
        return written("snapshot", path, picture(path, live.deviceId + " ch" + live.channel,
                System.currentTimeMillis() / 1000)) ? 0 : -1;
    }

    /** Starts recording the live or playback stream into the file; -1 when not playing or already recording. */
    public static int startRecord(int handle, String path) {
        Stream live = LIVES.containsKey(handle) ? LIVES.get(handle) : PLAYERS.get(handle);
        if (live == null || path == null || live.recordPath != null) {
            return -1;
        }
        java.io.File file = new java.io.File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            out.write(("stand-in recording " + live.deviceId + " ch" + live.channel + "\n").getBytes("UTF-8"));
        } catch (java.io.IOException e) {
            return -1;
        }
        live.recordPath = path;
        live.recordStartMillis = SystemClock.uptimeMillis();
        return 0;
    }

    public static int stopRecord(int handle) {
        Stream live = LIVES.containsKey(handle) ? LIVES.get(handle) : PLAYERS.get(handle);
        return live == null || live.recordPath == null ? -1 : stopRecord(live);
    }

    /** Ends the file: about 64 KB of stream a second recorded (at least one block). */
    private static int stopRecord(Stream live) {
        long seconds = Math.max(1, (SystemClock.uptimeMillis() - live.recordStartMillis) / 1000);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(live.recordPath, true)) {
            byte[] block = new byte[64 * 1024];
            for (long i = 0; i < seconds; i++) {
                out.write(block);
            }
        } catch (java.io.IOException e) {
            return -1;
        } finally {
            written("recording", live.recordPath, true);
            live.recordPath = null;
        }
        return 0;
    }

    /** Prints what the device side wrote (the start command's person sees the file's place and size). */
    private static boolean written(String what, String path, boolean ok) {
        if (ok) {
            System.out.println("stand-in " + what + " written: " + path + " (" + new java.io.File(path).length() + " bytes)");
        }
        return ok;
    }

    /** A PTZ command on a live stream (kept as "cmd/param/speed"); -1 for no stream. */
    public static int ptz(int handle, int cmd, int param, int speed) {
        if (!LIVES.containsKey(handle)) {
            return -1;
        }
        PTZ.put(handle, cmd + "/" + param + "/" + speed);
        lastPtzCommand = cmd + "/" + param + "/" + speed;
        System.out.println("stand-in PTZ command: cmd " + cmd + " param " + param + " speed " + speed);
        return 0;
    }

    /** The last PTZ command of a live stream ("cmd/param/speed"), or null. */
    public static String lastPtz(int handle) {
        return PTZ.get(handle);
    }

    /** The last PTZ command any live stream's device got ("cmd/param/speed"), or null. */
    public static String lastPtz() {
        return lastPtzCommand;
    }

    private static volatile String lastPtzCommand;

    /** Opens talk with the logged-on device; success (event 17) follows on the talk handle. */
    public static int startTalk(String deviceId) {
        if (deviceId == null) {
            return -1;
        }
        int handle = NEXT_PLAYER.getAndIncrement();
        TALKS.put(handle, deviceId);
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (TALKS.containsKey(handle)) {
                notifyMain(handle, 17);
            }
        });
        return handle;
    }

    public static int stopTalk(int handle) {
        return TALKS.remove(handle) == null ? -1 : 0;
    }

    public static int talkControl(int handle) {
        return TALKS.containsKey(handle) ? 0 : -1;
    }

    private static void notifyMain(int handle, int event) {
        com.mobile.jni.ShadowBusinessJNIAPI.mainNotify(handle, event, null);
    }

    private static boolean picture(String path, String label, long seconds) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return frame(path, new java.awt.Color(0x30, 0x50, 0x70), label, format.format(new java.util.Date(seconds * 1000)));
    }

    /** Writes a plain 320x180 JPEG frame in that colour with the lines of text on it (the stand-ins' pictures). */
    public static boolean frame(String path, java.awt.Color background, String... lines) {
        try {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(320, 180,
                    java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(background);
            g.fillRect(0, 0, 320, 180);
            g.setColor(java.awt.Color.WHITE);
            for (int i = 0; i < lines.length; i++) {
                g.drawString(lines[i], 20, 70 + 30 * i);
            }
            g.dispose();
            java.io.File file = new java.io.File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            return javax.imageio.ImageIO.write(image, "jpg", file);
        } catch (java.io.IOException e) {
            return false;
        }
    }

    private static int parse(Object message) {
        try {
            return Integer.parseInt(String.valueOf(message).trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String time(Client_DVR_TIME t) {
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d", t.year, t.month, t.day, t.hour, t.minute,
                t.second);
    }

    /** Seconds of a "yyyy-MM-dd HH:mm:ss" wall-clock time read as UTC, as the device counts. */
    private static long seconds(String time) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT0"));
        try {
            return format.parse(time).getTime() / 1000;
        } catch (java.text.ParseException e) {
            return 0;
        }
    }
}
