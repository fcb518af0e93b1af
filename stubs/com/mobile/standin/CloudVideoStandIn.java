// Stand-in for the Aliyun cloud's video file store (the mp4 address /vision/customer/vod/cloudfile/get hands
// out for a cloud recording), which no registry serves: GET /vision/cloudfile/<iotId>_cloud_<begin>_<end>.mp4
// answers about 64 KB of stream a second of the recording (begin and end in epoch seconds).
package com.mobile.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;

public final class CloudVideoStandIn {
    static final String PATH = "/vision/cloudfile/";

    private CloudVideoStandIn() {
    }

    static void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(PATH.length());
        String[] parts = name.replace(".mp4", "").split("_");
        long seconds = -1;
        try {
            seconds = Long.parseLong(parts[parts.length - 1]) - Long.parseLong(parts[parts.length - 2]);
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            // not a cloud recording's name
        }
        if (seconds <= 0) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        long length = seconds * 64 * 1024;
        ex.getResponseHeaders().add("Content-Type", "video/mp4");
        ex.sendResponseHeaders(200, length);
        byte[] block = new byte[64 * 1024];
        try (OutputStream os = ex.getResponseBody()) {
            for (long i = 0; i < seconds; i++) {
                os.write(block);
            }
        }
        System.out.println("stand-in cloud file sent: " + name + " (" + length + " bytes)");
    }
}
