package com.example.shopservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the merchant app's backend (b.shopservice.example / b.merchant.example / b.shop.example, the paths under
 * /merch/, the update's package under /merch/app/; the images, uploaded or seeded from stubs/server/img, under /zmu/img/
 * and, on these and images.example / img.example / shop.example / b.example, /img/, /app/img/, /goods/img/, /shop/img/)
 * and for Alipay's bank-card check (https://ccdcapi.alipay.com). Listens on 127.0.0.1 ports 80 and 443; the app's JVM
 * reaches it through -Djdk.net.hosts.file=stubs/hosts and trusts its certificate through
 * -Djavax.net.ssl.trustStore=stubs/ccdcapi.p12 -Djavax.net.ssl.trustStorePassword=changeit.
 * All state lives in {@link Store}; run from the project folder (it reads stubs/ccdcapi.p12 and stubs/server/shopdata.json).
 */
public class ShopService {

    static final String KEYSTORE = "stubs/ccdcapi.p12";
    static final String KEYSTORE_PASSWORD = "changeit"; // password of stubs/ccdcapi.p12 (store and key)
    static final String DATA = "stubs/server/shopdata.json";
    /** The paths the screens load pictures from, on any of the hosts: each answers from the one image store. */
    static final List<String> IMAGES = List.of("/zmu/img/", "/img/", "/app/img/", "/goods/img/", "/shop/img/");

    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService pool;
    static Store store;

    /** Starts both listeners with a fresh store read from the data file. */
    public static synchronized void start() throws Exception {
        if (http != null) {
            return;
        }
        Store fresh = new Store(DATA);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            ks.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        // -Dshopservice.address lets builds that run at once each use their own loopback address
        InetAddress lo = InetAddress.getByName(System.getProperty("shopservice.address", "127.0.0.1"));
        HttpServer plain = HttpServer.create(new InetSocketAddress(lo, 80), 0);
        HttpsServer secure;
        try {
            secure = HttpsServer.create(new InetSocketAddress(lo, 443), 0);
        } catch (IOException e) {
            plain.stop(0);
            throw e;
        }
        secure.setHttpsConfigurator(new HttpsConfigurator(ssl));
        pool = Executors.newCachedThreadPool();
        for (HttpServer server : new HttpServer[]{plain, secure}) {
            server.createContext("/", ShopService::serve);
            server.setExecutor(pool);
            server.start();
        }
        store = fresh;
        http = plain;
        https = secure;
        log("listening on " + lo.getHostAddress() + ":80 and :443");
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            https.stop(0);
            pool.shutdown();
            http = null;
            https = null;
            log("stopped");
        }
    }

    /** The last SMS code sent to this phone (there is no phone: the code is also printed on the log), or null. */
    public static String lastSmsCode(String phone) {
        return store.lastSmsCode(phone);
    }

    /**
     * The platform's review of the shop under review (approval 3) registered with this phone: with no refused fields
     * it passes (10); else it is refused, 21 when a shop field (companyName, shopName, area, address) is named, 22 for
     * the documents (licenseImg, idcardFrontImg, idcardBackImg), with the remark and the fields flagged "FALSE".
     */
    public static void review(String phone, String remark, String... refusedFields) {
        store.review(phone, remark, refusedFields);
    }

    /**
     * A customer pays an order the shop created (order/create) by scanning its QR code, which carries the token
     * order/getToken gave; payWay 0 WeChat, 1 Alipay, 2 balance. Answers the order id.
     */
    public static String payOrder(String orderToken, int payWay) {
        return store.payOrder(orderToken, payWay);
    }

    /**
     * A customer cancels a booked order still waiting for service: it is closed (35), and the push channel its shop
     * bound at login gets a message {"type":"order:cancel","carNumber":...,"serveTime":"yyyy.MM.dd  HH:mm-HH:mm"}.
     */
    public static void cancelOrder(String orderId) throws IOException {
        store.cancelOrder(orderId);
    }

    /**
     * A merchant who finished registration earlier: shop passed review and open (approval 30), with the shop data
     * registration fills; for tests that begin after registration. Answers the user id.
     */
    public static long openShop(String phone, String password, String shopName) {
        return store.openShop(phone, password, shopName);
    }

    public static void main(String[] args) throws Exception {
        start();
        log("started by hand; stop with Ctrl-C");
    }

    static void log(String s) {
        System.out.println("[ShopService] " + s);
    }

    /** One request: its parameters from the query and the form, JSON or multipart body. */
    static class Req {
        final String path;
        final Map<String, String> p = new HashMap<>();
        final List<byte[]> files = new ArrayList<>();
        final List<String> fileNames = new ArrayList<>();
        String json;
        String session;
        String newSession; // set by login and reg: sent back as a cookie

        Req(String path) {
            this.path = path;
        }

        String get(String k) {
            String v = p.get(k);
            return v == null || v.isEmpty() || v.equals("null") ? null : v;
        }
    }

    /** An answer with an errmsg the app shows. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    /** The session named by the cookie was ended by a later login or a logout: the app is told to log in again. */
    static class Unauthorized extends RuntimeException {
    }

    private static void serve(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] out;
        String type = "application/json; charset=UTF-8";
        try {
            Req r = read(ex);
            String path = r.path;
            String img = IMAGES.stream().filter(path::startsWith).findFirst().orElse(null);
            if (img != null && ex.getRequestMethod().equals("GET")) {
                out = store.image(path.substring(img.length()));
                if (out == null) {
                    code = 404;
                    out = new byte[0];
                }
                type = "image/jpeg";
            } else if (path.startsWith("/merch/app/") && ex.getRequestMethod().equals("GET")) {
                out = store.apk(path.substring("/merch".length()));
                if (out == null) {
                    code = 404;
                    out = new byte[0];
                }
                type = "application/vnd.android.package-archive";
            } else if (path.equals("/validateAndCacheCardInfo.json")) {
                out = Store.JSON.writeValueAsBytes(store.cardInfo(r.get("cardNo")));
            } else if (path.startsWith("/merch/")) {
                Object answer;
                try {
                    answer = store.handle(path.substring("/merch/".length()), r);
                } catch (Fail f) {
                    answer = Store.fail(f.getMessage());
                }
                out = Store.JSON.writeValueAsBytes(answer);
                if (r.newSession != null) {
                    ex.getResponseHeaders().add("Set-Cookie", "SESSIONID=" + r.newSession + "; Path=/");
                }
            } else {
                code = 404;
                out = new byte[0];
            }
            log(ex.getRequestMethod() + " " + path + " " + r.p + (r.json != null ? " " + r.json : "") + " -> " + code
                    + (type.startsWith("application/json") ? " " + new String(out, StandardCharsets.UTF_8) : ""));
        } catch (Store.NotFound n) {
            code = 404;
            out = new byte[0];
            log(ex.getRequestURI() + " -> 404");
        } catch (Unauthorized u) {
            code = 401;
            out = new byte[0];
            log(ex.getRequestURI() + " -> 401 (session ended)");
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = new byte[0];
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream o = ex.getResponseBody()) {
                o.write(out);
            }
        }
        ex.close();
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req(ex.getRequestURI().getPath());
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            in.transferTo(b);
            body = b.toByteArray();
        }
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        ct = ct == null ? "" : ct.toLowerCase();
        if (ct.startsWith("application/json")) {
            r.json = new String(body, StandardCharsets.UTF_8);
        } else if (ct.startsWith("multipart/form-data")) {
            multipart(body, ex.getRequestHeaders().getFirst("Content-Type").replaceAll(".*boundary=", ""), r); // the boundary keeps its case
        } else {
            form(new String(body, StandardCharsets.UTF_8), r.p);
        }
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String c : cookie.split(";")) {
                if (c.trim().startsWith("SESSIONID=")) {
                    r.session = c.trim().substring(10);
                }
            }
        }
        return r;
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            String v = i < 0 ? "" : kv.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** The parts of a multipart body: files keep their bytes, plain fields go to the parameters. */
    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, sep, start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2); // part ends with CRLF
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (file != null) {
                r.files.add(content);
                r.fileNames.add(file);
            } else if (name != null) {
                r.p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
