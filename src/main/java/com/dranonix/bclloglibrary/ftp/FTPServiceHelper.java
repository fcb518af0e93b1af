/*
 * Runs a minimal FTP server on port 2121 that serves the files of the strategy's log folder.
 * startFTPService binds the socket once and starts a daemon thread that accepts control
 * connections, giving each one its own thread running serve. stopFTPService closes the shared
 * socket, which ends the accept loop. serve answers a handful of commands and accepts any user and
 * password. Data moves only through a passive socket that PASV opens and each LIST, NLST or RETR
 * closes again, so every transfer needs its own PASV first.
 */
package com.dranonix.bclloglibrary.ftp;

import android.content.Context;

import com.dranonix.bclloglibrary.core.BCLLogReal;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * A small read-only FTP service on port 2121 that lets a computer on the LAN fetch the log files
 * (anonymous login, passive mode, LIST/NLST/RETR).
 */
public class FTPServiceHelper {

    public static final int PORT = 2121;
    /**
     * Shared by start and stop, which both synchronize on the class; non-null means the service is
     * running.
     */
    private static ServerSocket serverSocket;

    public static synchronized void startFTPService(Context context) {
        // A second start while running does nothing. If binding fails, the field stays null, so a
        // later start can try again.
        if (serverSocket != null) {
            return;
        }
        try {
            serverSocket = new ServerSocket(PORT);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        final ServerSocket server = serverSocket;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // Closing the socket in stopFTPService makes accept throw, and the catch returns,
                // ending this thread.
                while (!server.isClosed()) {
                    try {
                        final Socket client = server.accept();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(client);
                            }
                        }).start();
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        }, "bcllog-ftp");
        // Daemon, so the accept thread does not keep the process's JVM alive on its own.
        t.setDaemon(true);
        t.start();
    }

    public static synchronized void stopFTPService(Context context) {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (Exception ignored) {
            }
            serverSocket = null;
        }
    }

    private static File root() {
        // Without a strategy or a folder, the current directory "." is served.
        String dir = BCLLogReal.getInstance().getStrategy() == null ? null
                : BCLLogReal.getInstance().getStrategy().getLogFileDir();
        return new File(dir == null ? "." : dir);
    }

    private static void serve(Socket client) {
        ServerSocket pasv = null;
        try (Socket c = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
            PrintWriter out = new PrintWriter(c.getOutputStream(), true);
            out.print("220 BCLLog FTP ready\r\n");
            out.flush();
            String line;
            while ((line = in.readLine()) != null) {
                // Splits at the first space: "RETR a.log" gives cmd RETR and arg "a.log", while a
                // bare "noop" gives NOOP with an empty arg. Only the command is upper-cased.
                String cmd = line.contains(" ") ? line.substring(0, line.indexOf(' ')).toUpperCase() : line.toUpperCase();
                String arg = line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : "";
                String reply;
                switch (cmd) {
                    case "USER": reply = "331 Password required"; break;
                    case "PASS": reply = "230 Logged in"; break;
                    case "SYST": reply = "215 UNIX Type: L8"; break;
                    case "PWD": reply = "257 \"/\""; break;
                    case "TYPE": case "CWD": case "NOOP": reply = "200 OK"; break;
                    case "PASV": {
                        if (pasv != null) {
                            pasv.close();
                        }
                        // Opens an ephemeral port with a backlog of 1 on the same local address as
                        // the control connection; an earlier unused passive socket is closed
                        // first.
                        pasv = new ServerSocket(0, 1, c.getLocalAddress());
                        byte[] a = c.getLocalAddress().getAddress();
                        int p = pasv.getLocalPort();
                        // The port is sent as high and low bytes: port 50000 gives 195,80 because
                        // 195*256+80 = 50000. The & 255 turns Java's signed address bytes into 0
                        // to 255.
                        reply = String.format("227 Entering Passive Mode (%d,%d,%d,%d,%d,%d)",
                                a[0] & 255, a[1] & 255, a[2] & 255, a[3] & 255, p >> 8, p & 255);
                        break;
                    }
                    case "LIST": case "NLST": case "RETR": {
                        if (pasv == null) {
                            reply = "425 Use PASV first";
                            break;
                        }
                        // The 150 reply goes out before accept so the client knows to connect to
                        // the passive port; accept then blocks until it does.
                        out.print("150 Opening data connection\r\n");
                        out.flush();
                        try (Socket data = pasv.accept(); OutputStream os = data.getOutputStream()) {
                            if ("RETR".equals(cmd)) {
                                // Only the name part of arg is kept, so "../x/a.log" reads a.log
                                // inside the log folder.
                                File f = new File(root(), new File(arg).getName());
                                try (InputStream is = new FileInputStream(f)) {
                                    byte[] buf = new byte[8192];
                                    int n;
                                    while ((n = is.read(buf)) > 0) {
                                        os.write(buf, 0, n);
                                    }
                                }
                            } else {
                                File[] files = root().listFiles();
                                StringBuilder sb = new StringBuilder();
                                if (files != null) {
                                    for (File f : files) {
                                        // LIST lines imitate a Unix listing with fixed
                                        // permissions, owner and date text plus the real size;
                                        // NLST sends names only. Both end each line with CRLF.
                                        sb.append("LIST".equals(cmd)
                                                ? String.format("-rw-r--r-- 1 ftp ftp %d Jan 1 00:00 %s", f.length(), f.getName())
                                                : f.getName()).append("\r\n");
                                    }
                                }
                                os.write(sb.toString().getBytes(StandardCharsets.UTF_8));
                            }
                            reply = "226 Transfer complete";
                        } catch (Exception e) {
                            reply = "550 " + e.getMessage();
                        }
                        // The passive socket is single-use: it is closed after every transfer
                        // attempt, success or failure, so the next transfer needs a new PASV.
                        pasv.close();
                        pasv = null;
                        break;
                    }
                    // QUIT sends its own reply and returns; try-with-resources then closes the
                    // control socket, and finally closes any open passive socket.
                    case "QUIT": out.print("221 Bye\r\n"); out.flush(); return;
                    default: reply = "502 Not implemented";
                }
                out.print(reply + "\r\n");
                out.flush();
            }
        } catch (Exception ignored) {
        } finally {
            // Runs on every exit, including a client that drops mid-session, so no passive socket
            // is left listening.
            if (pasv != null) {
                try {
                    pasv.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
