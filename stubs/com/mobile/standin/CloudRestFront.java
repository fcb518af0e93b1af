// Part of the cloud REST stand-in (CloudRestServer): the port the app talks to. The app puts JSON into query
// strings unencoded (OkHttpTool.getPath) and OkHttp keeps { } | as they are, which a real server takes but the
// JDK HttpServer behind this stand-in refuses (400, URISyntaxException) before any handler runs. This front
// reads each request's head, percent-encodes those characters in the request line, asks for the connection to
// close after the answer, and passes the request on to the HttpServer and its answer back.
package com.mobile.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

final class CloudRestFront {
    private CloudRestFront() {
    }

    /** Listens on a free loopback port in front of the server on backPort; returns the front's port. */
    static int start(int backPort) throws IOException {
        ServerSocket front = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!front.isClosed()) {
                try {
                    Socket client = front.accept();
                    Thread t = new Thread(() -> serve(client, backPort), "cloud-rest-front");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "cloud-rest-front-accept");
        accept.setDaemon(true);
        accept.start();
        return front.getLocalPort();
    }

    private static void serve(Socket client, int backPort) {
        try (Socket c = client; Socket back = new Socket(InetAddress.getLoopbackAddress(), backPort)) {
            InputStream in = c.getInputStream();
            String head = readHead(in);
            if (head == null) {
                return;
            }
            String[] lines = head.split("\r\n");
            StringBuilder out = new StringBuilder(encodeRequestLine(lines[0])).append("\r\n");
            int length = 0;
            for (int i = 1; i < lines.length; i++) {
                String l = lines[i].toLowerCase();
                if (l.startsWith("connection:")) {
                    continue;
                }
                if (l.startsWith("content-length:")) {
                    length = Integer.parseInt(l.substring(15).trim());
                }
                out.append(lines[i]).append("\r\n");
            }
            out.append("Connection: close\r\n\r\n");
            OutputStream bo = back.getOutputStream();
            bo.write(out.toString().getBytes(StandardCharsets.ISO_8859_1));
            bo.write(in.readNBytes(length));
            bo.flush();
            back.getInputStream().transferTo(c.getOutputStream());
        } catch (IOException | RuntimeException ignored) {
            // the client sees the connection close
        }
    }

    /** The request's head up to the empty line, or null when the client closed first. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            head.write(b);
            byte[] h = head.toByteArray();
            int n = h.length;
            if (n >= 4 && h[n - 4] == '\r' && h[n - 3] == '\n' && h[n - 2] == '\r' && h[n - 1] == '\n') {
                return new String(h, 0, n - 4, StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    /** "GET /path?q={..} HTTP/1.1" with the characters java.net.URI refuses percent-encoded. */
    static String encodeRequestLine(String line) {
        int first = line.indexOf(' ');
        int last = line.lastIndexOf(' ');
        if (first < 0 || last <= first) {
            return line;
        }
        StringBuilder target = new StringBuilder();
        String t = line.substring(first + 1, last);
        for (int i = 0; i < t.length(); i++) {
            char ch = t.charAt(i);
            boolean escape = ch == '%' && i + 2 < t.length() && Character.digit(t.charAt(i + 1), 16) >= 0
                    && Character.digit(t.charAt(i + 2), 16) >= 0;
            if ("{}|\\^`[]\"<> ".indexOf(ch) >= 0 || ch == '%' && !escape || ch > 126) {
                target.append('%').append(String.format("%02X", (int) ch));
            } else {
                target.append(ch);
            }
        }
        return line.substring(0, first + 1) + target + line.substring(last);
    }
}
