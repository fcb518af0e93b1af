// Stand-in for the product's pay and order server (the app's ".../pangu/app/..." calls, which
// OkHttpTool sends to the local stand-in when tdsdk.webServerUrl is set), not reachable here. Billing
// stand-in: it keeps the packages on offer, the orders the app starts and the invoices asked for,
// and never takes a payment, so every order stays unpaid (status 0) until it is cancelled (10);
// an invoice asked for a paid order (seeded as paid) puts it in review (5); a paid cloud storage
// order moves to another device on request, and the moves are its transfer history.
// The packages on offer are a setting: -Dtdsdk.standin.packages=
// specification|price|priceSale|months|lifeCycle days|recordType;...   (prices in cents, or in yuan with a point: 9.9)
// Orders made before the start are a setting too: -Dtdsdk.standin.orders=
// customerId|deviceId|hostId|package number (from 1)|status;...
// Every answer has both envelopes the app reads: {"statusCode":"200","ret":0,"content":...}.
// Its web pages (.../pangu/h5/<page>, PayConstant) are plain HTML pages; the package pages list the packages.
package com.mobile.standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class PayRestStore {
    /** Order states as the app's order screens read them. */
    static final int UNPAID = 0;
    static final int CANCELLED = 10;
    /** A paid order whose invoice was asked for and is not issued yet. */
    static final int INVOICE_IN_REVIEW = 5;
    /** The pay-result query's answer for an order not paid (the app counts 0, 1 and 3 as paid). */
    static final int RESULT_NOT_PAID = 2;

    private static final Map<String, String> TOKENS = new LinkedHashMap<>();
    private static final Map<String, JSONObject> ORDERS = new LinkedHashMap<>();
    private static final Map<String, JSONObject> INVOICES = new LinkedHashMap<>();
    /** Cloud storage moved from one device to another, oldest first. */
    private static final List<JSONObject> TRANSFERS = new ArrayList<>();
    private static final AtomicLong NEXT_ORDER = new AtomicLong(System.currentTimeMillis() / 1000);

    private PayRestStore() {
    }

    private static boolean seeded;

    static synchronized void clear() {
        seeded = false;
        TOKENS.clear();
        ORDERS.clear();
        INVOICES.clear();
        TRANSFERS.clear();
    }

    static void handle(HttpExchange ex) throws IOException {
        // the whole request target: "//pangu/..." (as some calls send it) would read as a host
        String path = ex.getRequestURI().toString().split("\\?")[0];
        if (path.contains("/pangu/h5/")) {
            page(ex, path.substring(path.indexOf("/pangu/h5/") + "/pangu/h5/".length()));
            return;
        }
        int at = path.indexOf("/pangu/app/");
        String body = read(ex.getRequestBody());
        JSONObject answer;
        try {
            answer = at < 0 ? envelope("404", "no such service", null)
                    : answer(path.substring(at + "/pangu/app/".length()), ex.getRequestURI().getRawQuery(),
                    body, ex.getRequestHeaders().getFirst("token"));
        } catch (JSONException e) {
            answer = new JSONObject();
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static synchronized JSONObject answer(String path, String query, String body, String token) throws JSONException {
        String[] p = path.replaceAll("/+", "/").split("/");
        String last = p[p.length - 1];
        JSONObject in = body == null || !body.trim().startsWith("{") ? new JSONObject() : new JSONObject(body);
        if (!seeded) {
            seeded = true;
            for (String entry : System.getProperty("tdsdk.standin.orders", "").split(";")) {
                String[] f = entry.split("\\|");
                if (f.length == 5) {
                    JSONObject o = newOrder(f[0], new JSONObject().put("deviceId", f[1]).put("hostId", f[2])
                            .put("pkuId", "pku" + f[3].trim()));
                    if (o != null) {
                        o.put("status", Integer.parseInt(f[4].trim()));
                    }
                }
            }
        }
        if (path.startsWith("login/app")) {
            String customer = in.optString("customerId");
            if (customer.isEmpty()) {
                return envelope("400", "customerId missing", null);
            }
            String t = TOKENS.computeIfAbsent(customer, k -> UUID.randomUUID().toString());
            JSONObject c = new JSONObject().put("token", t).put("cdn", System.getProperty(CloudRestServer.PROPERTY, ""))
                    .put("h5ver", "1").put("enableCloud", packages().length() > 0 ? 1 : 0).put("enableShareExtension", 0);
            // The share extension is on when share capacity packages are offered
            c.put("enableShareExtension", System.getProperty(SHARE_PACKAGES, "").contains("|") ? 1 : 0);
            return envelope("API-COMMON-INF-OK", "ok", c);
        }
        String customer = customerOf(token);
        if (customer == null) {
            return envelope("401", "not logged in to the pay server", null);
        }
        if (path.startsWith("pay/app/channels")) {
            // the stand-in's cashiers: Alipay and WeChat (neither takes money)
            return envelope("200", "ok", new JSONArray().put("ALIPAY").put("WXPAY"));
        }
        if (path.startsWith("pku/app/list")) {
            JSONArray list = new JSONArray();
            String type = in.optString("pkuType", "");
            JSONArray all = packages();
            for (int i = 0; i < all.length(); i++) {
                if (type.isEmpty() || type.equals(all.getJSONObject(i).getString("pkuType"))) {
                    list.put(all.getJSONObject(i));
                }
            }
            return envelope("200", "ok", list);
        }
        if (path.startsWith("pay/app/start")) {
            return startPay(customer, in);
        }
        if (path.startsWith("pay/app/result/")) {
            JSONObject o = order(customer, last);
            return o == null ? envelope("404", "no such order", null) : envelope("200", "ok", RESULT_NOT_PAID);
        }
        if (path.startsWith("order/app/list")) {
            JSONArray list = new JSONArray();
            JSONArray wanted = in.optJSONArray("status");
            for (JSONObject o : ORDERS.values()) {
                boolean shown = wanted == null || wanted.length() == 0;
                for (int i = 0; wanted != null && i < wanted.length(); i++) {
                    shown |= wanted.getInt(i) == o.getInt("status");
                }
                if (o.getString("customerId").equals(customer) && shown) {
                    list.put(item(o));
                }
            }
            return envelope("200", "ok", list);
        }
        if (path.startsWith("order/app/detail/")) {
            JSONObject o = order(customer, last);
            if (o == null) {
                return envelope("404", "no such order", null);
            }
            // the channel the order was paid through, as the order service names it
            String channel = "ALIPAY".equals(o.optString("payChannel")) ? "ALI_APP"
                    : "WXPAY".equals(o.optString("payChannel")) ? "WEIXIN_APP" : "";
            JSONObject info = item(o).put("channel", channel).put("price", o.getInt("price"))
                    .put("createTime", o.getString("createTime"))
                    .put("params", new JSONObject().put("hostId", o.optString("hostId")).put("deviceId", o.optString("deviceId")));
            JSONObject d = new JSONObject().put("orderInfo", info);
            JSONObject inv = INVOICES.get(o.getString("orderId"));
            if (inv != null) {
                d.put("invoiceInfo", new JSONObject().put("header", inv.optString("name")).put("taxNo", inv.optString("taxno")));
            }
            return envelope("200", "ok", d);
        }
        if (path.startsWith("order/app/del/") || path.startsWith("order/app/cancel/")) {
            JSONObject o = order(customer, last);
            if (o == null) {
                return envelope("404", "no such order", null);
            }
            if (path.startsWith("order/app/del/")) {
                ORDERS.remove(o.getString("orderId"));
            } else {
                o.put("status", CANCELLED);
            }
            return envelope("200", "ok", null);
        }
        if (path.startsWith("order/app/activeSimple/")) {
            // The share capacity in force per device asked for (body: the ids), from the
            // paid orders of that package type; this server takes no money
            JSONArray ids = body != null && body.trim().startsWith("[") ? new JSONArray(body) : new JSONArray();
            JSONArray list = new JSONArray();
            for (JSONObject o : ORDERS.values()) {
                boolean asked = false;
                for (int i = 0; i < ids.length(); i++) {
                    asked |= ids.getString(i).equals(o.optString("deviceId"));
                }
                if (asked && o.getString("customerId").equals(customer) && last.equals(o.getString("pkuType"))
                        && o.getInt("status") == 1) {
                    list.put(new JSONObject().put("deviceId", o.optString("deviceId")).put("maxUser", o.optInt("maxUser"))
                            .put("sameTime", o.optInt("quota")).put("endTime", o.getString("endTime")));
                }
            }
            return envelope("200", "ok", list);
        }
        if (path.startsWith("order/app/active")) {
            // services in force per device asked for (body: the ids): only paid orders make one (this
            // server takes no money, so only orders seeded as paid), in force for the package's months;
            // a device's next paid package starts when the one before ends, and is not in effect (expired 0) until then
            JSONArray ids = body != null && body.trim().startsWith("[") ? new JSONArray(body) : new JSONArray();
            JSONArray list = new JSONArray();
            Map<String, java.util.Calendar> ends = new LinkedHashMap<>();
            for (JSONObject o : ORDERS.values()) {
                int status = o.getInt("status");
                boolean asked = false;
                for (int i = 0; i < ids.length(); i++) {
                    asked |= ids.getString(i).equals(o.optString("deviceId"));
                }
                if (!o.getString("customerId").equals(customer) || !asked || (status != 1 && status != INVOICE_IN_REVIEW)) {
                    continue;
                }
                SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                java.util.Calendar end = java.util.Calendar.getInstance();
                try {
                    end.setTime(time.parse(o.getString("createTime")));
                } catch (java.text.ParseException e) {
                    // keeps now
                }
                java.util.Calendar before = ends.get(o.optString("deviceId"));
                if (before != null && before.after(end)) {
                    end = (java.util.Calendar) before.clone();
                }
                String start = time.format(end.getTime());
                boolean begun = !end.after(java.util.Calendar.getInstance());
                end.add(java.util.Calendar.MONTH, o.getInt("months"));
                ends.put(o.optString("deviceId"), end);
                list.put(new JSONObject().put("orderId", o.getString("orderId")).put("ext", new JSONObject()
                        .put("hostId", o.optString("hostId")).put("deviceId", o.optString("deviceId"))
                        .put("specification", o.getString("specification")).put("expired", begun ? 1 : 0).put("startTime", start)
                        .put("endTime", time.format(end.getTime()))));
            }
            return envelope("200", "ok", list);
        }
        if (path.startsWith("order/clouddisk/history")) {
            // the customer's transfers by order: each device a paid package moved to, oldest first
            JSONObject byOrder = new JSONObject();
            for (JSONObject t : TRANSFERS) {
                if (t.getString("userName").equals(customer)) {
                    if (!byOrder.has(t.getString("orderId"))) {
                        byOrder.put(t.getString("orderId"), new JSONArray());
                    }
                    byOrder.getJSONArray(t.getString("orderId")).put(t);
                }
            }
            return envelope("200", "ok", byOrder);
        }
        if (path.startsWith("order/app/clouddisk/trans")) {
            // a paid cloud storage order moves from the device it is on to another device
            JSONObject o = order(customer, in.optString("orderId"));
            String to = in.optString("toDeviceId");
            if (o == null || o.getInt("status") != 1 && o.getInt("status") != INVOICE_IN_REVIEW
                    || !o.optString("deviceId").equals(in.optString("deviceId")) || to.isEmpty()
                    || to.equals(o.optString("deviceId"))) {
                return envelope("500", "no paid cloud storage on this device to transfer", null);
            }
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            o.put("deviceId", to).put("hostId", in.optString("toHostId"));
            TRANSFERS.add(new JSONObject().put("orderId", o.getString("orderId")).put("userName", customer)
                    .put("hostId", o.getString("hostId")).put("iotId", to).put("dstId", to)
                    .put("specification", o.getString("specification")).put("copies", o.getInt("copys"))
                    .put("price", o.getInt("priceSale")).put("startTime", o.getString("createTime"))
                    .put("createTime", now).put("updateTime", now));
            return envelope("200", "ok", null);
        }
        if (path.startsWith("invoice/app/ask")) {
            JSONObject o = order(customer, in.optString("orderId"));
            if (o == null || o.getInt("status") != 1 && o.getInt("status") != 3 && o.getInt("status") != 6
                    && o.getInt("status") != 8) {
                return envelope("500", "invoices are given for paid orders only", "invoices are given for paid orders only");
            }
            INVOICES.put(o.getString("orderId"), in);
            o.put("status", INVOICE_IN_REVIEW);
            return envelope("200", "ok", null);
        }
        if (path.startsWith("invoice/app/info/")) {
            JSONObject inv = INVOICES.get(last);
            return inv == null ? envelope("3", "no invoice asked for", null)
                    : envelope("200", "ok", new JSONObject().put("orderId", last).put("status", 0)
                    .put("header", inv.optString("name")).put("taxNo", inv.optString("taxno")));
        }
        return envelope("404", "no such service: " + path, null);
    }

    private static JSONObject startPay(String customer, JSONObject in) throws JSONException {
        JSONObject o = order(customer, in.optString("orderId"));
        if (o == null) {
            o = newOrder(customer, in);
            if (o == null) {
                return envelope("404", "no such package", null);
            }
        }
        o.put("payChannel", in.optString("payChannel"));
        // what the cashier is handed: Alipay takes an order string, WeChat a request in JSON
        String orderInfo = "WXPAY".equals(in.optString("payChannel"))
                ? new JSONObject().put("prepayid", o.getString("orderId")).put("noncestr", UUID.randomUUID().toString()).toString()
                : "out_trade_no=" + o.getString("orderId") + "&total_amount=" + o.getInt("priceSale") / 100.0;
        return envelope("200", "ok", new JSONObject().put("id", o.getString("orderId"))
                .put("payInfo", new JSONObject().put("orderInfo", orderInfo)));
    }

    /** A new unpaid order of the customer for the package in.pkuId, or null for an unknown package. */
    private static JSONObject newOrder(String customer, JSONObject in) throws JSONException {
        JSONObject pku = null;
        JSONArray all = packages();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("id").equals(in.optString("pkuId"))) {
                pku = all.getJSONObject(i);
            }
        }
        if (pku == null) {
            return null;
        }
        JSONObject ext = new JSONObject(pku.getString("ext"));
        JSONObject o = new JSONObject().put("orderId", String.valueOf(NEXT_ORDER.incrementAndGet())).put("customerId", customer)
                .put("status", UNPAID).put("pkuType", pku.getString("pkuType"))
                .put("specification", pku.getString("specification")).put("price", pku.getInt("price"))
                .put("priceSale", pku.getInt("priceSale")).put("copys", 1).put("months", ext.getInt("months"))
                .put("saveCycle", ext.getInt("lifeCycle")).put("videoType", ext.getInt("recordType"))
                .put("deviceId", in.optString("deviceId")).put("hostId", in.optString("hostId"))
                .put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()))
                // an unpaid order closes when not paid within 30 minutes
                .put("endTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                        .format(new Date(System.currentTimeMillis() + 30 * 60 * 1000L)));
        if (ext.has("maxUser")) {
            o.put("maxUser", ext.getInt("maxUser")).put("quota", ext.getInt("quota"));
        }
        ORDERS.put(o.getString("orderId"), o);
        return o;
    }

    private static JSONObject item(JSONObject o) throws JSONException {
        JSONObject item = new JSONObject().put("orderId", o.getString("orderId")).put("status", o.getInt("status"))
                .put("client", "android").put("pkuType", o.getString("pkuType")).put("priceSale", o.getInt("priceSale"))
                .put("copys", o.getInt("copys")).put("months", o.getInt("months")).put("serviceCycle", o.getInt("months")).put("saveCycle", o.getInt("saveCycle"))
                .put("videoType", o.getInt("videoType")).put("endTime", o.getString("endTime"))
                .put("extendedFields", new JSONObject().put("hostId", o.optString("hostId")).put("deviceId", o.optString("deviceId")));
        // A share capacity order's limits (accounts, of them watching at once)
        return o.has("maxUser") ? item.put("maxUser", o.getInt("maxUser")).put("quota", o.getInt("quota")) : item;
    }

    private static JSONObject order(String customer, String orderId) throws JSONException {
        JSONObject o = ORDERS.get(orderId);
        return o != null && o.getString("customerId").equals(customer) ? o : null;
    }

    private static String customerOf(String token) {
        for (Map.Entry<String, String> e : TOKENS.entrySet()) {
            if (e.getValue().equals(token)) {
                return e.getKey();
            }
        }
        return null;
    }

    /**
     * The pay server's web pages (PayConstant's .../pangu/h5/<page>): a plain page named after it;
     * the package pages list the packages on offer.
     */
    private static void page(HttpExchange ex, String name) throws IOException {
        StringBuilder html = new StringBuilder("<html><head><title>").append(name).append("</title></head><body><h1>")
                .append(name).append("</h1>");
        if (name.startsWith("cloud")) {
            try {
                JSONArray list = packages();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject p = list.getJSONObject(i);
                    JSONObject ext = new JSONObject(p.getString("ext"));
                    html.append(String.format(Locale.US, "<p>%s: %d months, recordings kept %d days, %.2f</p>",
                            p.getString("specification"), ext.getInt("months"), ext.getInt("lifeCycle"),
                            p.getInt("priceSale") / 100.0));
                }
            } catch (JSONException e) {
                html.append("<p>no packages</p>");
            }
        }
        byte[] out = html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The packages on offer, from the setting tdsdk.standin.packages. */
    private static JSONArray packages() throws JSONException {
        JSONArray list = new JSONArray();
        String seed = System.getProperty("tdsdk.standin.packages", "");
        int n = 0;
        for (String entry : seed.split(";")) {
            String[] f = entry.split("\\|");
            if (f.length < 6) {
                continue;
            }
            JSONObject ext = new JSONObject().put("months", Integer.parseInt(f[3].trim()))
                    .put("lifeCycle", Integer.parseInt(f[4].trim())).put("recordType", Integer.parseInt(f[5].trim()));
            list.put(new JSONObject().put("id", "pku" + (++n)).put("pkuType", "CLOUD_DISK").put("specification", f[0].trim().replace('+', ' '))
                    .put("price", cents(f[1])).put("priceSale", cents(f[2]))
                    .put("copys", 1).put("ext", ext.toString()));
        }
        // The share capacity packages (pkuType SHARE_CHANNEL), a setting too:
        // -Dtdsdk.standin.sharePackages=specification|price|priceSale|months|maxUser|quota;...
        // (maxUser: accounts it may be shared with; quota: of them watching at once)
        for (String entry : System.getProperty(SHARE_PACKAGES, "").split(";")) {
            String[] f = entry.split("\\|");
            if (f.length == 6) {
                JSONObject ext = new JSONObject().put("months", Integer.parseInt(f[3].trim()))
                        .put("maxUser", Integer.parseInt(f[4].trim())).put("quota", Integer.parseInt(f[5].trim()))
                        .put("lifeCycle", 0).put("recordType", 0);
                list.put(new JSONObject().put("id", "pku" + (++n)).put("pkuType", "SHARE_CHANNEL").put("specification", f[0].trim().replace('+', ' '))
                        .put("price", cents(f[1])).put("priceSale", cents(f[2]))
                        .put("copys", 1).put("ext", ext.toString()));
            }
        }
        return list;
    }

    /** A price of a package setting: in cents (990), or in yuan with a decimal point (9.9). */
    private static int cents(String price) {
        return price.contains(".") ? (int) Math.round(Double.parseDouble(price.trim()) * 100) : Integer.parseInt(price.trim());
    }

    /** The setting of the share capacity packages on offer. */
    private static final String SHARE_PACKAGES = "tdsdk.standin.sharePackages";

    private static JSONObject envelope(String statusCode, String message, Object content) throws JSONException {
        boolean ok = "200".equals(statusCode) || statusCode.endsWith("INF-OK");
        return new JSONObject().put("statusCode", statusCode).put("statusMessage", message)
                .put("ret", ok ? 0 : -1).put("msg", message).put("content", content == null ? JSONObject.NULL : content);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bo.write(buf, 0, n);
        }
        return bo.toString(StandardCharsets.UTF_8.name());
    }
}
