// Stand-in for the Aliyun cloud's device network detection (the LinkVisual API paths
// /vision/customer/network/detect/check, create and get, answered through IoTAPIClientImpl), which no
// registry serves. A camera bound to the account supports it; each task created is run by the camera
// against this machine's cloud stand-in (tdsdk.webServerUrl) when the app asks for its result: port
// connectivity (a TCP connection to the stand-in's port), the loopback interface's MTU, the upload and
// download speed of local transfers, and connection delays. It also names the servers the phone's full
// network check tries (/vision/customer/operationserver/query).
package com.mobile.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class NetDetectStandIn {
    public static final String PATH = "/vision/customer/network/detect/";
    /** The LinkVisual servers whose reach the phone's full network check tries (live, cloud and card recordings). */
    public static final String SERVERS = "/vision/customer/operationserver/query";
    private static final int PORT_CONNECT = 1;
    private static final int MTU = 2;
    private static final int BANDWIDTH = 4;
    private static final int DELAY = 8;
    /** Transfers and connections a speed or delay measurement takes. */
    private static final int SAMPLES = 4;
    private static final Map<String, JSONObject> TASKS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(1);

    private NetDetectStandIn() {
    }

    /** The data of the answer to a network-detect path for a device (bound or not). */
    public static JSONObject answer(String path, Map<String, Object> params, boolean bound) throws JSONException {
        if (SERVERS.equals(path)) {
            // all three are the cloud stand-in, each under a spelling of this machine's loopback name
            // (the app tells the servers apart by name; a host name matches whatever its case)
            String name = InetAddress.getLoopbackAddress().getHostName();
            int port = cloud().getPort();
            return new JSONObject().put("streamingDomain", name).put("streamingPort", port)
                    .put("cloudFileVodDomain", name.toUpperCase(Locale.ROOT)).put("cloudFileVodPort", port)
                    .put("localFileVodDomain", name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1))
                    .put("localFileVodPort", port);
        }
        String verb = path.substring(PATH.length());
        if ("check".equals(verb)) {
            return new JSONObject().put("networkDetectSupport", bound);
        }
        if ("create".equals(verb)) {
            if (!bound) {
                return new JSONObject();
            }
            String id = "netdetect-" + NEXT.getAndIncrement();
            TASKS.put(id, new JSONObject().put("networkDetectTaskId", id)
                    .put("networkDetectType", Integer.parseInt(String.valueOf(params.get("networkDetectType")))));
            return new JSONObject().put("networkDetectTaskId", id);
        }
        JSONObject task = TASKS.get(String.valueOf(params.get("networkDetectTaskId")));
        if (task == null) {
            return new JSONObject().put("status", "FAIL").put("result", "no such task");
        }
        JSONObject r = new JSONObject(task.toString()).put("status", "SUCCESS");
        InetSocketAddress cloud = cloud();
        int type = task.getInt("networkDetectType");
        if (type == PORT_CONNECT) {
            // the server port the camera tried, one object as the app's port check reads it
            r.put("portResult", new JSONObject().put("ip", cloud.getHostString())
                    .put("port", cloud.getPort()).put("reachable", connectMillis(cloud) >= 0));
        } else if (type == MTU) {
            r.put("mtuResult", new JSONArray().put(new JSONObject().put("ip", cloud.getHostString()).put("mtu", mtu())));
        } else if (type == BANDWIDTH) {
            r.put("bandwidthResult", new JSONObject().put("uploadSpeed", speeds()).put("downloadSpeed", speeds()));
        } else if (type == DELAY) {
            JSONArray delay = new JSONArray();
            for (int i = 0; i < SAMPLES; i++) {
                delay.put(connectMillis(cloud));
            }
            r.put("pingResult", new JSONArray().put(new JSONObject().put("ip", cloud.getHostString()).put("delay", delay)));
        }
        return r;
    }

    /** The address of the cloud stand-in the camera reaches. */
    private static InetSocketAddress cloud() {
        URI uri = URI.create(System.getProperty(CloudRestServer.PROPERTY, "http://127.0.0.1:80"));
        return new InetSocketAddress(uri.getHost(), uri.getPort() < 0 ? 80 : uri.getPort());
    }

    /** Milliseconds a TCP connection to the address takes, or -1 when it is refused or times out. */
    private static long connectMillis(InetSocketAddress address) {
        long start = System.nanoTime();
        try (Socket s = new Socket()) {
            s.connect(address, 1000);
            return (System.nanoTime() - start) / 1_000_000;
        } catch (IOException e) {
            return -1;
        }
    }

    private static int mtu() {
        try {
            NetworkInterface lo = NetworkInterface.getByInetAddress(InetAddress.getLoopbackAddress());
            return lo == null ? -1 : lo.getMTU();
        } catch (IOException e) {
            return -1;
        }
    }

    /** Mbit/s of local 1 MB transfers (the first and the last are warm-up and tail, as the app drops them). */
    private static JSONArray speeds() {
        JSONArray out = new JSONArray();
        byte[] block = new byte[1 << 20];
        for (int i = 0; i < SAMPLES; i++) {
            try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
                 Socket client = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
                 Socket peer = server.accept()) {
                long start = System.nanoTime();
                Thread writer = new Thread(() -> {
                    try (OutputStream os = client.getOutputStream()) {
                        os.write(block);
                    } catch (IOException ignored) {
                        // the reader sees the end
                    }
                });
                writer.start();
                InputStream in = peer.getInputStream();
                byte[] buf = new byte[65536];
                while (in.read(buf) > 0) {
                    // counts nothing: the time to receive the block is the measure
                }
                double seconds = Math.max(1e-6, (System.nanoTime() - start) / 1e9);
                out.put(String.format(Locale.US, "%.1f", block.length * 8 / seconds / 1e6));
            } catch (IOException e) {
                out.put("0");
            }
        }
        return out;
    }
}
