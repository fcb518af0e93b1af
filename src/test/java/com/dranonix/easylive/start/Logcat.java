package com.dranonix.easylive.start;

import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The phone's log buffer for its `logcat` command (tools/phone/logcat, put on PATH by tools/start.sh):
 * each line the app logs (Robolectric's ShadowLog stream, "L/tag: text") still goes to the host's stream
 * and is also written to the file START_LOGCAT_FILE in logcat's "-v time" form
 * "MM-dd HH:mm:ss.SSS L/tag( pid): text" (the feedback's log capture reads it).
 */
final class Logcat extends OutputStream {
    private static final Pattern LINE = Pattern.compile("([VDIWEAF])/([^:]*): ?(.*)", Pattern.DOTALL);
    private final OutputStream through;
    private final OutputStream file;
    private final ByteArrayOutputStream line = new ByteArrayOutputStream();
    private final SimpleDateFormat time = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
    /** The level and tag of the last line: the lines that follow it unprefixed (stack traces) keep them. */
    private String last = "I/System.out";

    private Logcat(OutputStream through, OutputStream file) {
        this.through = through;
        this.file = file;
    }

    static void tee(String path) throws IOException {
        if (path == null || path.isEmpty()) {
            return;
        }
        OutputStream through = ShadowLog.stream == null ? OutputStream.nullOutputStream() : ShadowLog.stream;
        ShadowLog.stream = new PrintStream(new Logcat(through, new FileOutputStream(path, false)), true, "UTF-8");
    }

    @Override
    public synchronized void write(int b) throws IOException {
        through.write(b);
        if (b != '\n') {
            line.write(b);
            return;
        }
        String s = line.toString(StandardCharsets.UTF_8.name());
        line.reset();
        Matcher m = LINE.matcher(s);
        if (m.matches()) {
            last = m.group(1) + "/" + m.group(2);
            s = m.group(3);
        }
        file.write((time.format(new Date()) + " " + last + "( " + android.os.Process.myPid() + "): " + s + "\n")
                .getBytes(StandardCharsets.UTF_8));
        file.flush();
    }

    @Override
    public void flush() throws IOException {
        through.flush();
    }
}
