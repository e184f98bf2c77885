/*
 * Stands in for the app's backend server: the HTTPS API at /apis/carvaan_gold/?type=… on the hosts
 * cds.example, cds.quavidor.com, media.example, media-api.example, content.example and
 * downloads.example, plus the files it names (catalogue JSON, song audio, images, static pages on
 * web.example and img.example, the payment page). One handler serves every host and dispatches on
 * the query parameters type and do. State is kept in memory; shipped data is under
 * src/main/resources/backend. ../shared/maps/server-spec.md describes the API.
 */
package com.quavidor.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;

public final class BackendServer {
    /** Every host name the app's code writes; the hosts file maps each to the loopback. */
    public static final String[] HOSTS = {"cds.example", "cds.quavidor.com", "media.example", "media-api.example",
            "content.example", "downloads.example", "web.example", "img.example", "refer.example"};
    static final String PASS = "changeit";
    static final String KEY = "com.quavidor.backend.server";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static BackendServer instance;

    final HttpsServer https;
    final HttpServer http;
    final JsonObject data = load("data.json"), catalogue = load("catalogue.json");
    final byte[] tone = wav(), segment = mp3(125), png = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    // State, all derived from what the app sends.
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> userKeys = new HashMap<>(), sessions = new HashMap<>();
    final Map<String, Device> devices = new HashMap<>();
    final Map<String, Serial> serials = new LinkedHashMap<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final Map<Integer, Playlist> playlists = new LinkedHashMap<>();
    final List<JsonObject> notices = new ArrayList<>(), feedback = new ArrayList<>(), analytics = new ArrayList<>(),
            winners = new ArrayList<>();
    final Map<String, Ticket> tickets = new HashMap<>();
    final Map<String, Integer> claims = new HashMap<>(), bannerCounts = new HashMap<>();
    final Map<String, Quiz> quizzes = new HashMap<>();
    /** The numbers each running game has called (game id → numbers): the game server stand-in's own list, registered there. */
    public final Map<Integer, List<Integer>> called = Collections.synchronizedMap(new HashMap<>());
    int nextId = 1000;
    final Random random = new Random();

    public static class User {
        public int user_id;
        public String source = "", social_id = "", user_name = "", email = "", phone = "", image = "", login_type = "",
                primary = "", selected_model = "", user_tnc = "", app_user_tnc = "", state = "", playout = "", session = "";
        public boolean delink;
        public JsonObject game_profile = new JsonObject(), cheque_profile = new JsonObject();
        public byte[] imageBytes, gameImage, chequeImage;
        public final Set<Integer> downloads = new LinkedHashSet<>();
        public final List<JsonObject> prizes = new ArrayList<>();
    }

    public static class Device {
        public String id, name = "", os_v = "", app_v = "", token = "", playout = "";
        public Integer user;
        public final Set<Integer> read = new HashSet<>();
    }

    public static class Link {
        public int user;
        public String device;
        Link(int user, String device) { this.user = user; this.device = device; }
    }

    /** A registered device serial: its users (first is primary), Wi-Fi state and subscription. */
    public static class Serial {
        public String serial, model, mac = "", wifi_status = "", plan = "", payment_mode = "";
        public final List<Link> links = new ArrayList<>();
        public final List<Integer> requests = new ArrayList<>();
        public Integer payee;
        public boolean paid, autorenewal;
        public long start, expiry;
        public boolean subscribed() { return paid && expiry > System.currentTimeMillis(); }
    }

    public static class Order {
        public int order_no, user, product_id;
        public String serial = "", model = "", plan = "", payment_mode = "", state = "", currency = "", status = "pending",
                transaction_id = "", purchase_token = "";
        public double amount;
        public long time = System.currentTimeMillis();
    }

    public static class Playlist {
        public int id;
        public String name = "", image = "", language = "hindi", type = "USER", user_id = "";
        public List<Integer> song_code = new ArrayList<>();
    }

    public static class Ticket {
        public int ticket_id, game_id, user_id;
        public int[][] ticket;
        public List<Integer> selected_number = new ArrayList<>();
        public boolean exited;
    }

    public static class Quiz {
        public int user_quiz_id, quiz_id, answer;
        public boolean played;
    }

    // ---- start, stop, test API ----

    /**
     * Starts the server once per JVM (HTTPS on 443, HTTP on 80, loopback only) and writes the hosts
     * file and trust store named by jdk.net.hosts.file and javax.net.ssl.trustStore (set here to
     * files under java.io.tmpdir when unset; the hosts property must be given on the command line).
     */
    public static synchronized BackendServer start() {
        if (instance != null) return instance;
        Object other = System.getProperties().get(KEY);
        try {
            if (other != null) other.getClass().getMethod("stop").invoke(other); // started by another class loader
            instance = new BackendServer();
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
        System.getProperties().put(KEY, instance);
        return instance;
    }

    public synchronized void stop() {
        https.stop(0);
        http.stop(0);
        if (instance == this) instance = null;
        System.getProperties().remove(KEY);
    }

    /** Runs the server alone until killed; with "keys", only makes the certificate and trust store (the build does, before the tests). */
    public static void main(String[] args) throws Exception {
        if (args.length > 0 && args[0].equals("keys")) {
            File trust = new File(prop("javax.net.ssl.trustStore", "carvaan-backend/truststore.p12"));
            trust.getParentFile().mkdirs();
            File keys = new File(trust.getParentFile(), "server.p12");
            if (!keys.exists() || !trust.exists()) makeKeys(keys, trust);
            return;
        }
        start();
        System.out.println("Backend stand-in listening on https://" + String.join(", https://", HOSTS));
        Thread.currentThread().join();
    }

    private BackendServer() throws Exception {
        File hosts = new File(prop("jdk.net.hosts.file", "carvaan-backend/hosts"));
        File trust = new File(prop("javax.net.ssl.trustStore", "carvaan-backend/truststore.p12"));
        System.setProperty("javax.net.ssl.trustStorePassword", PASS);
        hosts.getParentFile().mkdirs();
        File keys = new File(trust.getParentFile(), "server.p12");
        if (!keys.exists() || !trust.exists()) makeKeys(keys, trust);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keys)) { ks.load(in, PASS.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpServer[] both = bind();
        https = (HttpsServer) both[0];
        http = both[1];
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        String address = http.getAddress().getAddress().getHostAddress();
        System.setProperty("backend.address", address); // the game stand-in listens there too
        StringBuilder sb = new StringBuilder(address + " localhost");
        for (String h : HOSTS) sb.append(' ').append(h);
        Files.writeString(hosts.toPath(), sb + "\n");
        for (HttpServer s : new HttpServer[]{https, http}) {
            s.createContext("/", this::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; }));
            s.start();
        }
        reset();
    }

    /** Forgets all state (for tests that must not see earlier tests' users and orders). */
    public synchronized void reset() {
        for (Map<?, ?> m : List.of(users, userKeys, sessions, devices, serials, orders, playlists, tickets, claims, bannerCounts, quizzes)) m.clear();
        for (List<?> l : List.of(notices, feedback, analytics, winners)) l.clear();
        for (JsonElement e : data.getAsJsonArray("curated_playlists")) {
            Playlist p = GSON.fromJson(e, Playlist.class);
            playlists.put(p.id, p);
        }
        for (JsonElement e : data.getAsJsonArray("notifications")) notices.add(e.getAsJsonObject());
    }

    static String prop(String name, String tmpDefault) {
        String v = System.getProperty(name);
        if (v == null || v.isEmpty()) System.setProperty(name, v = new File(System.getProperty("java.io.tmpdir"), tmpDefault).getPath());
        return v;
    }

    /**
     * Ports 443 and 80 of the loopback may be held by another test JVM on this machine: each JVM
     * takes the first loopback address (127.0.0.1, then 127.0.1.x) where both are free.
     */
    static HttpServer[] bind() throws Exception {
        for (int i = 0; ; i++) {
            InetAddress lo = InetAddress.getByAddress(new byte[]{127, 0, (byte) (i == 0 ? 0 : 1), (byte) (i == 0 ? 1 : i)});
            HttpsServer s = null;
            try {
                s = HttpsServer.create(new InetSocketAddress(lo, 443), 50);
                return new HttpServer[]{s, HttpServer.create(new InetSocketAddress(lo, 80), 50)};
            } catch (BindException e) {
                if (s != null) s.stop(0);
                if (i >= 250) throw e;
            }
        }
    }

    /** A self-signed certificate for all the host names (keytool), and a trust store holding it. */
    static void makeKeys(File keys, File trust) throws Exception {
        keys.delete();
        String san = "SAN=dns:localhost,dns:" + String.join(",dns:", HOSTS);
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "backend",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=cds.example", "-ext", san,
                "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", PASS, "-keypass", PASS)
                .inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("keytool failed");
        KeyStore ks = KeyStore.getInstance("PKCS12"), ts = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keys)) { ks.load(in, PASS.toCharArray()); }
        ts.load(null, null);
        ts.setCertificateEntry("backend", ks.getCertificate("backend"));
        try (FileOutputStream out = new FileOutputStream(trust)) { ts.store(out, PASS.toCharArray()); }
    }

    /** For tests only: the config every model is served (a test that changes it puts it back). */
    public synchronized JsonObject config() { return data.getAsJsonObject("config"); }

    public synchronized User user(int userId) { return users.get(userId); }

    public synchronized User userBySession(String session) { Integer id = sessions.get(session); return id == null ? null : users.get(id); }

    public synchronized List<Playlist> playlistsOf(int userId) {
        List<Playlist> l = new ArrayList<>();
        for (Playlist p : playlists.values()) if (p.user_id.equals(String.valueOf(userId))) l.add(p);
        return l;
    }

    public synchronized Serial serialOf(int userId, String model) {
        for (Serial s : serials.values())
            if (s.model.equalsIgnoreCase(model)) for (Link l : s.links) if (l.user == userId) return s;
        return null;
    }

    public synchronized Serial serial(String serial) { return serials.get(serial); }

    public synchronized Ticket ticket(int userId, int gameId) { return tickets.get(userId + ":" + gameId); }

    public synchronized Device device(String id) { return devices.get(id); }

    public synchronized List<Order> orders() { return new ArrayList<>(orders.values()); }

    public synchronized List<JsonObject> feedback() { return new ArrayList<>(feedback); }

    public synchronized int bannerCount(int userId, int bannerId) { return bannerCounts.getOrDefault(userId + ":" + bannerId, 0); }

    // ---- HTTP plumbing ----

    /** One request: query, headers, form, JSON body and multipart parts, all decoded. */
    final class Req {
        final HttpExchange ex;
        final String method, path, type, op;
        final Map<String, String> q = new HashMap<>(), form = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        JsonObject json = new JsonObject();
        byte[] body;

        Req(HttpExchange ex) throws Exception {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath();
            parseQuery(ex.getRequestURI().getRawQuery(), q);
            type = q.getOrDefault("type", "");
            op = q.getOrDefault("do", "");
            body = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (ct.startsWith("multipart/")) parts(ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
            else if (text.startsWith("{")) json = JsonParser.parseString(text).getAsJsonObject();
            else parseQuery(text, form);
        }

        String h(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? "" : dec(v);
        }

        String p(String name) {
            if (q.containsKey(name)) return q.get(name);
            if (form.containsKey(name)) return form.get(name);
            for (String k : json.keySet()) {
                JsonElement o = json.get(k);
                if (o.isJsonObject() && o.getAsJsonObject().has(name) && !o.getAsJsonObject().get(name).isJsonNull()) {
                    JsonElement v = o.getAsJsonObject().get(name);
                    return v.isJsonPrimitive() ? v.getAsString() : v.toString();
                }
            }
            return "";
        }

        int i(String name) {
            try { return (int) Double.parseDouble(p(name)); } catch (NumberFormatException e) { return 0; }
        }

        List<Integer> ints(String name) {
            List<Integer> l = new ArrayList<>();
            for (String k : json.keySet())
                if (json.get(k).isJsonObject() && json.getAsJsonObject(k).get(name) instanceof JsonArray)
                    for (JsonElement e : json.getAsJsonObject(k).getAsJsonArray(name))
                        if (e.isJsonPrimitive()) l.add(e.getAsInt());
            return l;
        }

        String model() { return q.getOrDefault("model", "").toLowerCase(Locale.ROOT); }

        String deviceId() {
            String d = h("DEVICE_ID");
            if (d.isEmpty()) d = p("d_id");
            if (d.isEmpty()) d = p("device_id");
            return d;
        }

        /** The caller: session (CG_AUTH), else USER_ID, else the user last logged in on the device. */
        User user() {
            Integer id = sessions.get(h("CG_AUTH"));
            if (id == null) {
                try { id = Integer.valueOf(h("USER_ID")); } catch (NumberFormatException e) { id = null; }
                if (id != null && !users.containsKey(id)) id = null;
            }
            if (id == null && devices.containsKey(deviceId())) id = devices.get(deviceId()).user;
            return id == null ? null : users.get(id);
        }

        void parts(String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int sep = part.indexOf("\r\n\r\n");
                if (sep < 0) continue;
                String head = part.substring(0, sep), value = part.substring(sep + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                String name = attr(head, "name");
                if (name == null || name.isEmpty()) continue;
                byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                if (attr(head, "filename") != null) files.put(name, bytes);
                else form.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    static String attr(String head, String name) {
        int i = head.indexOf(" " + name + "=\"");
        if (i < 0) i = head.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int s = i + name.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(dec(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : dec(pair.substring(eq + 1)));
        }
    }

    static String dec(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    static JsonObject load(String name) {
        try (InputStreamReader r = new InputStreamReader(
                BackendServer.class.getResourceAsStream("/backend/" + name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(name, e);
        }
    }

    /** A half-second 440 Hz tone, 8 kHz 8-bit mono WAV: the audio of every song. */
    static byte[] wav() {
        int n = 4000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes());
        le(out, 36 + n, 4);
        out.writeBytes("WAVEfmt ".getBytes());
        le(out, 16, 4); le(out, 1, 2); le(out, 1, 2); le(out, 8000, 4); le(out, 8000, 4); le(out, 1, 2); le(out, 8, 2);
        out.writeBytes("data".getBytes());
        le(out, n, 4);
        for (int i = 0; i < n; i++) out.write((int) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / 8000.0)));
        return out.toByteArray();
    }

    /**
     * Silent MPEG-1 Layer III audio (48 kHz, mono, 32 kbit/s): frames of 1152 samples (24 ms) and 96
     * bytes, each a header and all-zero side information and data. 125 frames make 3 s.
     */
    static byte[] mp3(int frames) {
        byte[] b = new byte[96 * frames];
        for (int i = 0; i < b.length; i += 96) {
            b[i] = (byte) 0xFF; b[i + 1] = (byte) 0xFB; b[i + 2] = 0x14; b[i + 3] = (byte) 0xC0;
        }
        return b;
    }

    static void le(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) out.write((v >> (8 * i)) & 0xff);
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    void handle(HttpExchange ex) {
        try (ex) {
            int code = 200;
            String ct = "application/json; charset=utf-8";
            byte[] out;
            try {
                Req r = new Req(ex);
                Object res;
                synchronized (this) { res = route(r); }
                if (res instanceof byte[]) {
                    out = (byte[]) res;
                    ct = r.type.equals("get_cheque_download") ? "image/jpeg" : r.path.endsWith(".png") || r.path.startsWith("/images") ? "image/png"
                            : out == tone ? "audio/wav" : r.type.equals("stream") ? "application/vnd.apple.mpegurl"
                            : r.type.equals("download") || r.path.startsWith("/hls/") ? "audio/mpeg" : "text/html; charset=utf-8";
                } else out = GSON.toJson((JsonElement) res).getBytes(StandardCharsets.UTF_8);
            } catch (Fail f) {
                code = f.code;
                out = error(f.code, f.getMessage()).getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                code = 500;
                out = error(500, String.valueOf(e)).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", ct);
            ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        } catch (Exception ignored) {
            // client went away
        }
    }

    /** One error body that every error parser of the app reads (meta, response.meta, response.message). */
    static String error(int code, String msg) {
        JsonObject meta = obj("status", 0, "code", code, "message", msg);
        return GSON.toJson(obj("meta", meta, "response", obj("status", 0, "message", msg, "server_time", now(),
                "carvaan", "", "mode", "", "command", "", "meta", meta)));
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    /** The usual envelope {"response":{status, message, server_time, carvaan, data, …}}. */
    static JsonObject env(int status, String message, Object data, Object... more) {
        JsonObject r = obj("status", status, "message", message, "server_time", now(), "carvaan", "", "data", data);
        JsonObject extra = obj(more);
        for (String k : extra.keySet()) r.add(k, extra.get(k));
        return obj("response", r);
    }

    static JsonObject ok(Object data, Object... more) { return env(1, "SUCCESS", data, more); }

    /** The housie calls also carry a "query" echo of the request. */
    static JsonObject withQuery(JsonObject res, Req r) {
        JsonObject q = new JsonObject();
        for (String k : new String[]{"alpha", "channel_code", "channel_id", "last_update_date", "limit", "model", "offset",
                "type", "free_game", "game_id", "page", "deeplink", "playout"}) q.addProperty(k, r.p(k));
        res.add("query", q);
        return res;
    }

    User need(Req r) {
        User u = r.user();
        if (u == null) throw new Fail(401, "Please login to continue.");
        return u;
    }

    // ---- routing ----

    Object route(Req r) throws Exception {
        if (r.path.startsWith("/catalogue/")) return catalogueFor(r.path.substring(11).replace(".json", ""));
        if (r.path.startsWith("/pay/")) return payPage(r);
        if (r.path.startsWith("/userimage/")) return userImage(r.path);
        if (r.path.startsWith("/hls/")) return hlsSegment(r.path);
        if (!r.path.startsWith("/apis/")) return file(r);
        String t = r.type;
        if (t.startsWith("voice")) return search(r);
        switch (t) {
            case "login": return login(r);
            case "logout": return logout(r);
            case "getprofile": case "get_cheque_download":
                if (t.equals("get_cheque_download") && r.method.equals("GET")) {
                    User u = need(r);
                    if (u.chequeImage == null) throw new Fail(404, "No cheque uploaded.");
                    return u.chequeImage;
                }
                return profile(r);
            case "updateprofile": return updateProfile(r);
            case "update_playout": {
                User u = r.user();
                Device d = device(r);
                d.playout = r.p("playout");
                if (u != null) u.playout = d.playout;
                return u == null ? env(0, "Not logged in", blankUser()) : ok(userJson(u, r.model()));
            }
            case "rating_feedback": {
                User u = r.user();
                feedback.add(obj("user_id", u == null ? 0 : u.user_id, "rating", r.p("rating"), "feedback", r.p("feedback"),
                        "last_popup_showntime", r.p("last_popup_showntime"), "model", r.model()));
                return u == null ? ok(blankUser()) : ok(userJson(u, r.model()));
            }
            case "update_user_tnc": {
                User u = need(r);
                u.app_user_tnc = r.p("tnc_version");
                return withQuery(ok(obj("game_name", r.p("g_name"), "tnc_version", u.app_user_tnc, "user_id", u.user_id)), r);
            }
            case "deviceinfo": {
                Device d = device(r);
                d.name = r.p("name"); d.os_v = r.p("os_v"); d.app_v = r.p("app_v");
                if (!r.p("token").isEmpty()) d.token = r.p("token");
                User u = r.user();
                if (u != null) d.user = u.user_id;
                return ok(obj("device_id", d.id, "token", d.token, "os_v", d.os_v, "app_v", d.app_v, "type", true, "name", d.name));
            }
            case "get_home": return ok(data.get("products"));
            case "config": return config(r);
            case "song_meta_data": return catalogueFor(r.model());
            case "stream": return hlsPlaylist(r.p("isrc"));
            case "download": {
                songByIsrc(r.p("isrc"));
                ByteArrayOutputStream song = new ByteArrayOutputStream();
                for (int i = 0; i < SEGMENTS; i++) song.writeBytes(segment);
                return song.toByteArray();
            }
            case "get_song": return songs(r);
            case "get_channel": case "get_wifi_channels": return channels(r);
            case "get_wifi_genre": return ok(data.get("wifi_genres"), "total_count", data.getAsJsonArray("wifi_genres").size());
            case "get_wifi_channels_songs": return channelSongs(r);
            case "search": return playlistSearch(r);
            case "playlist": case "playlist_sare": return playlist(r);
            case "notify": return notifications(r);
            case "updatenotify": {
                Device d = device(r);
                d.read.add(r.i("n_id"));
                return ok(obj("id", r.i("n_id"), "marked", true));
            }
            case "set_model": case "serial": return register(r, t.equals("set_model") ? r.p("m_string") : r.p("serial"));
            case "validate": {
                Serial s = serials.get(r.p("serial"));
                return ok(obj("serial", r.p("serial"), "validate", s == null || s.model.equalsIgnoreCase(r.model())));
            }
            case "add_request": return addRequest(r);
            case "delink": return r.method.equals("POST") ? delink(r) : linked(r);
            case "add_device": return addDevice(r);
            case "mac": return mac(r);
            case "plans": return ok(data.get("plans"), "country_code", "IN");
            case "states": {
                User u = r.user();
                return obj("response", obj("states", data.get("states"), "currentState", u == null ? "" : u.state,
                        "currentCountryName", "India", "defaultState", data.get("default_state").getAsString()));
            }
            case "paymentmodes": {
                JsonObject res = ok(data.get("payment_modes"));
                res.add("autorenewal_text", data.get("autorenewal_text"));
                return res;
            }
            case "payment": case "success_giap": return payment(r);
            case "cancel_subscription": {
                User u = need(r);
                Serial s = serialOf(u.user_id, r.model());
                if (s == null) throw new Fail(404, "No subscription for this Carvaan.");
                s.autorenewal = false;
                return ok(obj("autorenewal", false, "serial", s.serial));
            }
            case "subscription": {
                User u = need(r);
                Serial s = serialOf(u.user_id, r.model());
                boolean sub = s != null && s.subscribed();
                return ok(obj("user_id", u.user_id, "sub_status", status(s), "subscribed", sub,
                        "autorenewal", s != null && s.autorenewal, "payment_mode", s == null ? "" : s.payment_mode,
                        "created_timestamp", s == null ? 0 : s.start));
            }
            case "downloads": {
                User u = need(r);
                if (r.op.equals("offline")) u.downloads.add(r.i("song_code"));
                if (r.op.equals("delete")) u.downloads.remove(r.i("song_code"));
                if (r.op.equals("list")) return ok(obj("song_code", u.downloads, "user_id", u.user_id));
                return ok(obj("link", "", "song_code", r.i("song_code"), "user_id", u.user_id));
            }
            case "analytics": {
                JsonObject entry = r.json.deepCopy();
                if (r.files.containsKey("logfile")) entry.addProperty("file", new String(r.files.get("logfile"), StandardCharsets.UTF_8));
                entry.addProperty("model", r.model());
                analytics.add(entry);
                return ok(obj("file", "logfile.json", "logtime", now()));
            }
            case "banner": {
                JsonArray list = new JsonArray();
                for (JsonElement b : data.getAsJsonArray("banners"))
                    if (b.getAsJsonObject().get("deeplink").getAsString().equalsIgnoreCase(r.p("deeplink"))) list.add(b);
                return withQuery(ok(list, "enable_housie", true, "scroll_time", 5, "game_list", data.get("game_list")), r);
            }
            case "bigbanner": {
                User u = r.user();
                JsonArray list = new JsonArray();
                for (JsonElement b : data.getAsJsonArray("banners"))
                    if (b.getAsJsonObject().get("deeplink").getAsString().equals("BIGBANNER")) {
                        JsonObject o = b.getAsJsonObject().deepCopy();
                        o.addProperty("count_no", String.valueOf(u == null ? 0 : bannerCount(u.user_id, o.get("id").getAsInt())));
                        list.add(o);
                    }
                return withQuery(env(list.size() == 0 ? 0 : 1, "SUCCESS", list, "deeplink", r.p("deeplink"), "playout", r.p("playout")), r);
            }
            case "update_user_promotion": {
                User u = need(r);
                bannerCounts.merge(u.user_id + ":" + r.i("id"), 1, Integer::sum);
                return ok(new JsonObject());
            }
            default: return housie(r);
        }
    }

    Device device(Req r) {
        String id = r.deviceId();
        return devices.computeIfAbsent(id, k -> { Device d = new Device(); d.id = k; return d; });
    }

    // ---- account ----

    Object login(Req r) {
        String source = r.p("source"), social = r.p("social_id"), email = r.p("email"), phone = r.p("phone");
        String key = source + ":" + (!social.isEmpty() ? social : !email.isEmpty() ? email : phone);
        if (key.endsWith(":")) return env(0, "Login failed: no account id.", blankUser());
        User u = users.get(userKeys.computeIfAbsent(key, k -> {
            User n = new User();
            n.user_id = ++nextId;
            n.source = source; n.social_id = social; n.login_type = source;
            n.primary = source.equalsIgnoreCase("FIKIT") || source.equalsIgnoreCase("fbkit") ? "phone" : "email_id";
            n.user_name = !email.isEmpty() ? email.split("@")[0] : !phone.isEmpty() ? phone : "User " + n.user_id;
            n.selected_model = r.model();
            users.put(n.user_id, n);
            return n.user_id;
        }));
        if (!email.isEmpty()) u.email = email;
        if (!phone.isEmpty()) u.phone = phone;
        String dev = r.p("device_id");
        for (Serial s : serials.values())
            for (Link l : s.links) if (l.user == u.user_id && !l.device.equals(dev)) u.delink = true;
        sessions.remove(u.session);
        u.session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(u.session, u.user_id);
        Device d = devices.computeIfAbsent(dev, k -> { Device n = new Device(); n.id = k; return n; });
        d.user = u.user_id;
        return ok(userJson(u, r.model()));
    }

    Object logout(Req r) {
        User u = r.user();
        String session = r.h("CG_AUTH");
        sessions.remove(session);
        Device d = devices.get(r.p("device_id"));
        if (d != null) d.user = null;
        if (u != null && u.session.equals(session)) u.session = "";
        return ok(obj("id", u == null ? 0 : u.user_id, "session_id", session, "logout", true));
    }

    Object profile(Req r) {
        User u = sessions.containsKey(r.h("CG_AUTH")) ? r.user() : null;
        if (u == null) throw new Fail(406, "Your session has expired. Please login again.");
        return ok(userJson(u, r.model()));
    }

    Object updateProfile(Req r) {
        User u = sessions.containsKey(r.h("CG_AUTH")) ? users.get(sessions.get(r.h("CG_AUTH"))) : null;
        if (u == null) throw new Fail(401, "Please login to continue.");
        if (r.q.containsKey("p_phone")) u.phone = r.q.get("p_phone");
        if (!r.q.getOrDefault("p_email", "").isEmpty()) u.email = r.q.get("p_email");
        if (r.files.containsKey("p_image")) {
            u.imageBytes = r.files.get("p_image");
            u.image = "https://img.example/userimage/" + u.user_id + "/" + System.nanoTime() + ".png";
        }
        return ok(userJson(u, r.model()));
    }

    Object userImage(String path) {
        String[] seg = path.split("/"); // "", "userimage", user id, file
        User u = seg.length < 4 ? null : users.get(Integer.valueOf(seg[2]));
        byte[] b = u == null ? null : seg[3].startsWith("game") ? u.gameImage : u.imageBytes;
        if (b == null) throw new Fail(404, "No image.");
        return b;
    }

    JsonObject blankUser() {
        User n = new User();
        n.user_id = -1;
        return userJson(n, "");
    }

    JsonObject userJson(User u, String model) {
        JsonArray subs = new JsonArray();
        String serialOfModel = "", status = "";
        for (Serial s : serials.values())
            for (Link l : s.links)
                if (l.user == u.user_id) {
                    JsonObject o = new JsonObject();
                    String st = status(s);
                    put(o, s.model, "modal");
                    put(o, s.serial, "serial");
                    put(o, st, "subStatus", "sub_status");
                    put(o, s.subscribed(), "subscribed");
                    put(o, s.autorenewal, "autorenewal");
                    put(o, s.start, "startTimestamp", "start_timestamp");
                    put(o, s.expiry, "expiryTimestamp", "expiry_timestamp");
                    put(o, s.mac, "macAddress", "mac_address", "mac");
                    put(o, "87".equals(s.wifi_status), "wifi_connect");
                    put(o, s.links.get(0).user == u.user_id, "is_primary");
                    put(o, Objects.equals(s.payee, u.user_id), "is_payee");
                    put(o, s.paid, "isRatingEnable", "is_rating_enable", "rating_enable", "ratingEnable");
                    put(o, s.payment_mode, "paymentMode", "payment_mode");
                    put(o, s.plan, "plan");
                    subs.add(o);
                    if (s.model.equalsIgnoreCase(model)) { serialOfModel = s.serial; status = st; }
                }
        JsonObject gp = obj("image", "", "location", "", "phone", u.phone, "user_id", String.valueOf(u.user_id),
                "user_name", u.user_name, "user_tnc", "");
        for (String k : u.game_profile.keySet()) gp.add(k, u.game_profile.get(k));
        JsonObject cp = obj("address", "", "address2", "", "address3", "", "phone", u.phone, "user_name", u.user_name,
                "user_pan", "", "account_number", "", "ifsc_code", "", "bank_type", "", "get_cheque_upload_flag", "false");
        for (String k : u.cheque_profile.keySet()) cp.add(k, u.cheque_profile.get(k));
        return obj("user_id", u.user_id, "session_id", u.session, "device", serialOfModel, "email", u.email,
                "user_name", u.user_name, "image", u.image, "phone", u.phone, "sub_status", status,
                "selected_model", u.selected_model, "primary", u.primary, "delink", u.delink, "login_type", u.login_type,
                "game_profile", gp, "cheque_profile", cp, "user_tnc", u.user_tnc, "app_user_tnc", u.app_user_tnc,
                "superstar", data.getAsJsonObject("config").get("superstar"), "subscription", subs);
    }

    static void put(JsonObject o, Object v, String... names) {
        for (String n : names) o.add(n, GSON.toJsonTree(v));
    }

    static String status(Serial s) {
        if (s == null || !s.paid) return "";
        return s.subscribed() ? "subscribed" : "expired";
    }

    // ---- catalogue ----

    Object config(Req r) {
        String m = r.model();
        JsonObject c = data.getAsJsonObject("config").deepCopy();
        c.add("app_version", c.get("appVersion"));
        c.add("voice_enable", c.get("voiceEnable"));
        c.addProperty("json_song_hindi_meta_data", "https://cds.example/catalogue/" + m + ".json");
        c.add("last_updated_timestamp", catalogue.getAsJsonObject("response").get("last_updated_timestamp"));
        c.addProperty("server_time", now());
        c.addProperty("status", 1);
        c.addProperty("message", "SUCCESS");
        c.addProperty("carvaan", m);
        User u = r.user();
        c.addProperty("app_user_tnc", u == null ? "" : u.app_user_tnc);
        return obj("response", c);
    }

    JsonArray groupsOf(String model) {
        JsonElement g = data.getAsJsonObject("groups").get(model.toLowerCase(Locale.ROOT));
        return g == null ? data.getAsJsonObject("groups").getAsJsonArray("c_hindi") : g.getAsJsonArray();
    }

    /** The catalogue file of a model: its songs, its category groups and their song maps. */
    JsonObject catalogueFor(String model) {
        JsonObject all = catalogue.getAsJsonObject("response").getAsJsonObject("data"), d = new JsonObject();
        JsonArray groups = groupsOf(model), maps = new JsonArray();
        Set<String> codes = new HashSet<>();
        for (JsonElement g : groups) {
            d.add(g.getAsString(), all.get(g.getAsString()));
            if (!g.getAsString().equals("CATEGORY"))
                for (JsonElement c : all.getAsJsonArray(g.getAsString())) codes.add(c.getAsJsonObject().get("code").getAsString());
        }
        for (JsonElement m : all.getAsJsonArray("CHANNAL_SONGS"))
            if (codes.contains(m.getAsJsonObject().get("channel_code").getAsString())) maps.add(m);
        boolean karaoke = groups.contains(GSON.toJsonTree("CATEGORY"));
        JsonArray songs = new JsonArray();
        for (JsonElement s : all.getAsJsonArray("SONGS")) if (karaoke || !s.getAsJsonObject().get("type").getAsString().equals("k")) songs.add(s);
        d.add("SONGS", songs);
        d.add("CHANNAL_SONGS", maps);
        if (karaoke) d.add("CATEGORY_SONGS", all.get("CATEGORY_SONGS"));
        JsonObject res = catalogue.deepCopy();
        res.getAsJsonObject("response").add("data", d);
        res.getAsJsonObject("response").addProperty("carvaan", model);
        res.getAsJsonObject("response").addProperty("server_time", now());
        res.getAsJsonObject("response").addProperty("total_song_count", songs.size());
        return res;
    }

    static final int SEGMENTS = 4;

    JsonObject songByIsrc(String isrc) {
        for (JsonElement s : allSongs()) if (s.getAsJsonObject().get("isrc").getAsString().equals(isrc)) return s.getAsJsonObject();
        throw new Fail(404, "No song " + isrc);
    }

    /** A song's stream (type=stream): an HLS media playlist of SEGMENTS packed-audio MP3 segments of 3 s. */
    Object hlsPlaylist(String isrc) {
        songByIsrc(isrc);
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:3\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n");
        for (int i = 0; i < SEGMENTS; i++) m3u8.append("#EXTINF:3.000,\n/hls/").append(isrc).append('/').append(i).append(".mp3\n");
        return m3u8.append("#EXT-X-ENDLIST\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** /hls/<isrc>/<n>.mp3: segment n of the song's stream. */
    Object hlsSegment(String path) {
        String[] seg = path.split("/"); // "", "hls", isrc, "<n>.mp3"
        if (seg.length != 4 || !seg[3].matches("\\d+\\.mp3") || Integer.parseInt(seg[3].replace(".mp3", "")) >= SEGMENTS) throw new Fail(404, "Not found: " + path);
        songByIsrc(seg[2]);
        return segment;
    }

    JsonArray allSongs() { return catalogue.getAsJsonObject("response").getAsJsonObject("data").getAsJsonArray("SONGS"); }

    JsonObject song(int code) {
        for (JsonElement s : allSongs()) if (s.getAsJsonObject().get("song_code").getAsInt() == code) return s.getAsJsonObject();
        return null;
    }

    JsonArray songsOf(List<Integer> codes) {
        JsonArray a = new JsonArray();
        for (int c : codes) { JsonObject s = song(c); if (s != null) a.add(s); }
        return a;
    }

    static JsonArray page(JsonArray a, Req r, int defLimit) {
        int off = Math.max(0, r.i("offset")), lim = r.q.containsKey("limit") ? r.i("limit") : defLimit;
        JsonArray p = new JsonArray();
        for (int i = off; i < a.size() && i < off + lim; i++) p.add(a.get(i));
        return p;
    }

    Object songs(Req r) {
        String code = r.p("channel_code"), alpha = r.p("alpha").toLowerCase(Locale.ROOT);
        JsonObject all = catalogue.getAsJsonObject("response").getAsJsonObject("data");
        List<Integer> codes = new ArrayList<>();
        for (String k : new String[]{"CHANNAL_SONGS", "CATEGORY_SONGS"})
            for (JsonElement m : all.getAsJsonArray(k))
                if (m.getAsJsonObject().get("channel_code").getAsString().equals(code)) codes.add(m.getAsJsonObject().get("song_code").getAsInt());
        JsonArray list = new JsonArray();
        for (JsonElement s : songsOf(codes))
            if (s.getAsJsonObject().get("song_name").getAsString().toLowerCase(Locale.ROOT).startsWith(alpha)) list.add(s);
        String name = "", image = "";
        for (String g : all.keySet())
            if (all.get(g).isJsonArray()) for (JsonElement c : all.getAsJsonArray(g))
                if (c.getAsJsonObject().has("code") && c.getAsJsonObject().get("code").getAsString().equals(code)) {
                    name = c.getAsJsonObject().get("name").getAsString(); image = c.getAsJsonObject().get("image").getAsString();
                }
        return ok(page(list, r, 20), "total_count", list.size(), "c_name", name, "c_image", image);
    }

    Object channels(Req r) {
        String gid = !r.p("gid").isEmpty() ? r.p("gid") : r.p("channel_id");
        JsonArray list = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("wifi_channels"))
            if (gid.isEmpty() || c.getAsJsonObject().get("gid").getAsString().equals(gid)) list.add(c);
        return ok(page(list, r, 20), "total_count", list.size());
    }

    Object channelSongs(Req r) {
        for (JsonElement c : data.getAsJsonArray("wifi_channels"))
            if (c.getAsJsonObject().get("id").getAsString().equals(r.p("channel_id"))) {
                List<Integer> codes = GSON.fromJson(c.getAsJsonObject().get("songs"), new com.google.gson.reflect.TypeToken<List<Integer>>() {}.getType());
                JsonArray list = new JsonArray();
                // A channel's songs are Wi-Fi songs (type "s"), played by the device from the channel.
                for (JsonElement e : songsOf(codes)) {
                    JsonObject s = e.getAsJsonObject().deepCopy();
                    s.addProperty("type", "s");
                    s.addProperty("parent_id", c.getAsJsonObject().get("id").getAsInt());
                    list.add(s);
                }
                return ok(page(list, r, 20), "total_count", list.size(), "c_name", c.getAsJsonObject().get("name").getAsString(), "c_image", "");
            }
        throw new Fail(404, "No such channel.");
    }

    static boolean has(JsonObject o, String q, String... fields) {
        for (String f : fields)
            if (o.has(f) && o.get(f).getAsString().toLowerCase(Locale.ROOT).contains(q)) return true;
        return false;
    }

    /** Typed search, view all and voice commands (every voice* type): this model's catalogue. */
    Object search(Req r) {
        String text = r.p("query").trim().toLowerCase(Locale.ROOT);
        String[] commands = {"pause", "resume", "stop", "next", "previous", "increasevolume", "decreasevolume", "maxvolume",
                "minvolume", "mute", "repeat", "shuffle"};
        String command = "search", q = text;
        for (String c : commands) if (text.replace(" ", "").equals(c)) command = c;
        if (text.startsWith("play ")) { command = "play"; q = text.substring(5).trim(); }
        JsonObject cat = catalogueFor(r.model()).getAsJsonObject("response").getAsJsonObject("data"), d = new JsonObject();
        JsonArray songs = new JsonArray();
        for (JsonElement s : cat.getAsJsonArray("SONGS"))
            if (has(s.getAsJsonObject(), q, "song_name", "singer", "album_name", "actor", "music_dir")) songs.add(s);
        d.add("SONGS", songs);
        String mode = songs.size() > 0 ? "SONGS" : "";
        for (JsonElement g : groupsOf(r.model())) {
            JsonArray hits = new JsonArray();
            for (JsonElement c : cat.getAsJsonArray(g.getAsString())) if (has(c.getAsJsonObject(), q, "name")) hits.add(c);
            d.add(g.getAsString(), hits);
            if (mode.isEmpty() && hits.size() > 0) mode = g.getAsString();
        }
        JsonArray curated = new JsonArray(), mine = new JsonArray();
        User u = r.user();
        for (Playlist p : playlists.values())
            if (p.name.toLowerCase(Locale.ROOT).contains(q)) {
                if (p.type.equals("QUAVIDOR")) curated.add(GSON.toJsonTree(p));
                else if (u != null && p.user_id.equals(String.valueOf(u.user_id))) mine.add(GSON.toJsonTree(p));
            }
        JsonArray channels = new JsonArray(), genres = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("wifi_channels")) if (has(c.getAsJsonObject(), q, "name")) channels.add(c);
        for (JsonElement c : data.getAsJsonArray("wifi_genres")) if (has(c.getAsJsonObject(), q, "name")) genres.add(c);
        d.add("WIFI_CHANNEL", channels);
        d.add("GENRE", genres);
        d.add("QUAVIDOR", curated);
        d.add("USERPLAYLIST", mine);
        d.add("USER", mine);
        JsonArray pls = curated.deepCopy();
        pls.addAll(mine);
        d.add("PLAYLIST", pls);
        String category = r.p("category");
        if (!category.isEmpty()) { // view all: one section, paged
            String sc = r.q.getOrDefault("sc", category).toUpperCase(Locale.ROOT);
            String key = sc.equals("SONG") || sc.equals("WIFI_SONG") ? sc + "S" : sc.equals("ALL") ? "PLAYLIST" : sc;
            if (key.equals("WIFI_SONGS")) d.add(key, songs);
            JsonObject one = new JsonObject();
            one.add(key, d.has(key) ? page(d.getAsJsonArray(key), r, 20) : new JsonArray());
            d = one;
        } else if (command.equals("search") && q.isEmpty()) mode = "";
        if (mode.isEmpty() && command.equals("play")) command = "search";
        boolean found = !mode.isEmpty() || category.length() > 0;
        return env(found || !command.equals("search") ? 1 : 0, found ? "SUCCESS" : "No Content Found.", d,
                "last_updated_timestamp", catalogue.getAsJsonObject("response").get("last_updated_timestamp").getAsString(),
                "total_song_count", songs.size(), "mode", mode.equals("PLAYLIST") ? "QUAVIDOR" : mode, "command", command,
                "text", q, "criteria", q.isEmpty() ? "" : "name");
    }

    Object playlistSearch(Req r) {
        String q = r.p("query").toLowerCase(Locale.ROOT), artist = r.p("artist").toLowerCase(Locale.ROOT), genre = r.p("genre").toLowerCase(Locale.ROOT);
        if (q.equals("*")) q = ""; // the app asks "*" (any song) for text shorter than two letters
        JsonArray list = new JsonArray();
        for (JsonElement e : allSongs()) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("type").getAsString().equals("k")) continue;
            if (!q.isEmpty() && !has(s, q, "song_name", "singer", "album_name")) continue;
            if (!artist.isEmpty() && !has(s, artist, "singer", "language")) continue;
            if (!genre.isEmpty() && !s.get("genre").getAsString().equalsIgnoreCase(genre)) continue;
            list.add(s);
        }
        return env(1, "SUCCESS", obj("SONGS", page(list, r, 20)), "total_song_count", list.size(),
                "last_updated_timestamp", "0", "mode", "", "command", "", "text", q, "criteria", "");
    }

    // ---- playlists ----

    Playlist own(Req r, User u, int id) {
        Playlist p = playlists.get(id);
        if (p == null || !p.user_id.equals(String.valueOf(u.user_id))) throw new Fail(404, "Playlist not found.");
        return p;
    }

    Object playlist(Req r) {
        boolean curated = r.type.equals("playlist_sare");
        switch (r.op) {
            case "list": {
                if (curated) {
                    JsonArray a = new JsonArray();
                    for (Playlist p : playlists.values()) if (p.type.equals("QUAVIDOR")) a.add(GSON.toJsonTree(p));
                    return ok(a);
                }
                User u = r.user();
                if (u == null) return env(0, "Please login to see your playlists.", new JsonArray());
                return ok(GSON.toJsonTree(playlistsOf(u.user_id)));
            }
            case "playlist_songid": case "playlist_song": {
                Playlist p = playlists.get(r.i("p_id"));
                if (p == null || p.type.equals("QUAVIDOR") != curated) throw new Fail(404, "Playlist not found.");
                if (!curated) own(r, need(r), p.id);
                if (r.op.equals("playlist_songid")) return ok(p.song_code);
                return ok(obj("SONGS", songsOf(p.song_code)), "count", p.song_code.size());
            }
            case "artist": return ok(data.get("artists"));
            case "language": return ok(data.get("languages"));
            case "genre": return ok(data.get("genres"));
            default:
        }
        User u = need(r);
        switch (r.op) {
            case "add": {
                String name = r.p("pl_name").trim();
                if (name.isEmpty()) return env(0, "Please enter a playlist name.", new JsonObject());
                for (Playlist p : playlistsOf(u.user_id))
                    if (p.name.equalsIgnoreCase(name)) return env(0, "A playlist with this name already exists.", GSON.toJsonTree(p));
                Playlist p = new Playlist();
                p.id = ++nextId;
                p.name = name;
                p.user_id = String.valueOf(u.user_id);
                playlists.put(p.id, p);
                return ok(GSON.toJsonTree(p));
            }
            case "delete": return ok(GSON.toJsonTree(playlists.remove(own(r, u, r.i("p_id")).id)));
            case "add_delete": {
                Playlist p = own(r, u, r.i("p_id"));
                p.song_code.removeAll(r.ints("d_songid"));
                for (int s : r.ints("a_songid")) if (!p.song_code.contains(s) && song(s) != null) p.song_code.add(s);
                List<Integer> order = r.ints("s_songid");
                if (!order.isEmpty()) {
                    List<Integer> kept = new ArrayList<>();
                    for (int s : order) if (p.song_code.contains(s) && !kept.contains(s)) kept.add(s);
                    for (int s : p.song_code) if (!kept.contains(s)) kept.add(s);
                    p.song_code = kept;
                }
                String name = r.p("pl_name").isEmpty() ? r.p("name") : r.p("pl_name"); // the app sends pl_name
                if (!name.trim().isEmpty()) p.name = name.trim();
                return ok(GSON.toJsonTree(p));
            }
            case "song_addtoplaylist": {
                int songId = r.i("song_id");
                if (song(songId) == null) throw new Fail(404, "Song not found.");
                List<Integer> ids = r.ints("id");
                if (ids.isEmpty()) throw new Fail(400, "No playlist chosen.");
                for (int id : ids) own(r, u, id);
                for (int id : ids) if (!playlists.get(id).song_code.contains(songId)) playlists.get(id).song_code.add(songId);
                return ok(true);
            }
            default: throw new Fail(400, "Unknown playlist operation " + r.op);
        }
    }

    // ---- notifications ----

    Object notifications(Req r) {
        Device d = device(r);
        User u = r.user();
        JsonArray list = new JsonArray();
        for (JsonObject n : notices) {
            String m = n.get("model").getAsString();
            if (!m.isEmpty() && !m.equalsIgnoreCase(r.model()) && !m.equals("c_housie")) continue; // a game notice goes to every model
            if (n.has("for_user") && (u == null || n.get("for_user").getAsInt() != u.user_id)) continue;
            JsonObject o = n.deepCopy();
            o.remove("for_user");
            o.addProperty("is_read", d.read.contains(o.get("id").getAsInt()) ? 1 : 0);
            list.add(o);
        }
        JsonArray newest = new JsonArray();
        for (int i = list.size() - 1; i >= 0 && newest.size() < 50; i--) newest.add(list.get(i));
        return ok(newest);
    }

    // ---- device registration ----

    Object register(Req r, String serialNo) {
        User u = need(r);
        if (serialNo.isEmpty()) throw new Fail(400, "No serial number.");
        Serial s = serials.get(serialNo);
        String header = "Carvaan registered";
        JsonObject none = obj("user_id", u.user_id, "serial", serialNo, "device_id", r.deviceId(), "is_primary", false, "is_payee", false);
        if (s == null) {
            s = new Serial();
            s.serial = serialNo;
            s.model = r.model();
            serials.put(serialNo, s);
        } else if (!s.model.equalsIgnoreCase(r.model())) {
            return env(3, "This Carvaan is registered as another product.", none, "carvaan", s.model, "reg_msg", "", "header", "Registered elsewhere");
        }
        boolean linked = false;
        for (Link l : s.links) linked |= l.user == u.user_id;
        if (!linked) {
            if (s.links.size() >= data.get("user_limit").getAsInt())
                return env(2, "This Carvaan has reached its user limit.", none, "reg_msg", "Ask the primary user for access.", "header", "User limit reached");
            s.links.add(new Link(u.user_id, r.deviceId()));
        } else header = "Carvaan already registered";
        u.selected_model = s.model;
        return ok(obj("user_id", u.user_id, "serial", s.serial, "device_id", r.deviceId(), "is_primary", s.links.get(0).user == u.user_id,
                "is_payee", Objects.equals(s.payee, u.user_id)), "reg_msg", "Your Carvaan " + s.serial + " is linked to your account.", "header", header, "carvaan", s.model);
    }

    Object addRequest(Req r) {
        User u = need(r);
        Serial s = serials.get(r.p("serial"));
        if (s == null || s.links.isEmpty()) throw new Fail(404, "This Carvaan is not registered.");
        User primary = users.get(s.links.get(0).user);
        if (!s.requests.contains(u.user_id)) {
            s.requests.add(u.user_id);
            JsonObject n = obj("id", ++nextId, "title", "Access request", "message", u.user_name + " asks to use your Carvaan " + s.serial + ".",
                    "image", "", "url", "", "content_type", "", "deep_link_type", "", "model", "", "notification_generic_img", "",
                    "content_id", "", "for_user", primary.user_id);
            notices.add(n);
        }
        return ok(obj("email", primary.email, "phone", primary.phone, "user_id", primary.user_id), "message", "The primary user has been notified.");
    }

    JsonObject linkJson(Serial s, Link l) {
        User lu = users.get(l.user);
        return obj("user_id", String.valueOf(l.user), "is_primary", s.links.get(0) == l, "is_payee", Objects.equals(s.payee, l.user),
                "is_linked", true, "serial", s.serial, "device", l.device, "name", lu.user_name.isEmpty() ? lu.email : lu.user_name);
    }

    Object linked(Req r) {
        User u = need(r);
        Serial s = serialOf(u.user_id, r.model());
        if (s == null) return ok(obj("user_id", String.valueOf(u.user_id), "is_primary", false, "is_payee", false, "is_linked", false,
                "serial", "", "device", "", "name", "", "linked", new JsonArray()));
        JsonObject me = null;
        JsonArray all = new JsonArray();
        for (Link l : s.links) {
            all.add(linkJson(s, l));
            if (l.user == u.user_id) me = linkJson(s, l);
        }
        me.add("linked", all);
        return ok(me);
    }

    Object delink(Req r) {
        User u = need(r);
        Serial s = serials.get(r.p("serial"));
        int target = r.i("user_id");
        if (s == null) throw new Fail(404, "This Carvaan is not registered.");
        Link link = null;
        for (Link l : s.links) if (l.user == target) link = l;
        boolean mine = target == u.user_id, allowed = mine || s.links.get(0).user == u.user_id || Objects.equals(s.payee, u.user_id);
        if (link == null || !allowed) throw new Fail(403, "You cannot remove this user.");
        s.links.remove(link);
        if (mine) u.delink = false;
        return ok(obj("user_id", String.valueOf(target), "serial", s.serial, "device", link.device, "message", "User removed from this Carvaan."));
    }

    Object addDevice(Req r) {
        User u = need(r);
        Serial s = serials.get(r.p("serial"));
        if (s == null) throw new Fail(404, "This Carvaan is not registered.");
        u.delink = false;
        for (Link l : s.links) if (l.user == u.user_id) { l.device = r.deviceId(); return ok(obj("model", s.model, "serial", s.serial), "message", "This phone is linked again."); }
        if (s.links.size() >= data.get("user_limit").getAsInt())
            return env(0, "This Carvaan has reached its user limit.", obj("model", s.model, "serial", s.serial));
        s.links.add(new Link(u.user_id, r.deviceId()));
        return ok(obj("model", s.model, "serial", s.serial), "message", "Carvaan added to your account.");
    }

    Object mac(Req r) {
        User u = r.user();
        String serialNo = r.p("serial");
        Serial s = serials.get(serialNo);
        if (s == null && u != null) s = serialOf(u.user_id, r.model());
        if (s == null) throw new Fail(404, "This Carvaan is not registered.");
        String mac = !r.p("add").isEmpty() ? r.p("add") : r.p("mac");
        s.mac = mac;
        s.wifi_status = r.p("wifi_status");
        return ok(obj("mac", s.mac, "model", s.model, "serial", s.serial, "device_id", r.deviceId(), "device_type", "ANDROID",
                "user_id", u == null ? 0 : u.user_id, "wifi_connect", "87".equals(s.wifi_status), "wifi_status", r.i("wifi_status")));
    }

    // ---- payment ----

    Object payment(Req r) {
        User u = need(r);
        String serialNo = r.p("serial");
        Serial s = serialNo.isEmpty() ? serialOf(u.user_id, r.model()) : serials.get(serialNo);
        if (s == null) throw new Fail(400, "Register your Carvaan before you subscribe.");
        Order o = new Order();
        o.order_no = ++nextId;
        o.user = u.user_id;
        o.serial = s.serial; o.model = s.model; o.plan = r.p("plan"); o.payment_mode = r.p("payment_mode"); o.state = r.p("state");
        o.currency = r.p("currency"); o.product_id = r.i("product_id"); o.transaction_id = r.p("transaction_id"); o.purchase_token = r.p("purchase_token");
        JsonObject plan = plan(o.product_id, o.plan);
        o.amount = plan.get("amount").getAsDouble();
        if (!o.state.isEmpty()) u.state = o.state;
        orders.put(o.order_no, o);
        String success = "https://cds.example/pay/success?order_no=" + o.order_no, failure = "https://cds.example/pay/failure?order_no=" + o.order_no;
        if (r.type.equals("success_giap")) { // a store purchase is recorded; without the store's word it stays unpaid
            o.status = "unverified";
            return env(1, "Purchase recorded; awaiting verification.", obj("order_no", String.valueOf(o.order_no)), "success_url", success, "failure_url", failure);
        }
        String html = "<html><body><h3>Pay ₹" + o.amount + " for the " + o.plan + " plan</h3>"
                + "<p>Order " + o.order_no + ", Carvaan " + o.serial + "</p>"
                + "<p>This stand-in takes no payment: Pay declines it.</p>"
                + "<a id=\"pay\" href=\"" + failure + "\">Pay</a> <a id=\"cancel\" href=\"" + failure + "\">Cancel</a></body></html>";
        return ok(new JsonArray(), "HTML", html, "success_url", success, "failure_url", failure, "model", o.model);
    }

    JsonObject plan(int productId, String name) {
        for (JsonElement p : data.getAsJsonArray("plans")) {
            JsonObject o = p.getAsJsonObject();
            if (o.get("product_id").getAsInt() == productId || o.get("plan").getAsString().equalsIgnoreCase(name)) return o;
        }
        throw new Fail(400, "Unknown plan.");
    }

    /** The payment page's addresses: /pay/failure marks a pending order failed; /pay/success changes nothing (no payment is taken here). */
    Object payPage(Req r) {
        Order o = orders.get(r.i("order_no"));
        if (o == null) throw new Fail(404, "No such order.");
        if (o.status.equals("pending") && r.path.startsWith("/pay/failure")) o.status = "failed";
        return ("<html><body><h3>Payment " + o.status + "</h3><p>Order " + o.order_no + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    // ---- housie: games, tickets, claims, quiz, profiles, prizes ----

    JsonObject game(int id) {
        for (JsonElement g : data.getAsJsonArray("housie_games"))
            if (g.getAsJsonObject().get("game_id").getAsInt() == id) return g.getAsJsonObject();
        throw new Fail(404, "No such game.");
    }

    JsonObject prize(int gamePrizeId) {
        JsonObject g = game(gamePrizeId / 100);
        for (JsonElement p : data.getAsJsonArray("prizes"))
            if (p.getAsJsonObject().get("prize_id").getAsInt() == gamePrizeId % 100) {
                JsonObject o = p.getAsJsonObject().deepCopy();
                o.addProperty("prize_id", gamePrizeId);
                o.addProperty("game_id", g.get("game_id").getAsInt());
                o.addProperty("game_name", g.get("game_name").getAsString());
                return o;
            }
        throw new Fail(404, "No such prize.");
    }

    static String gameDate(JsonObject g) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(START + g.get("minutes_from_now").getAsLong() * 60_000));
    }

    static final long START = System.currentTimeMillis();

    /** A 3×9 tambola ticket: five numbers a row, column c holding numbers of its tens (0 = blank). */
    int[][] newTicket() {
        int[][] t = new int[3][9];
        for (int[] row : t) {
            List<Integer> cols = new ArrayList<>(List.of(0, 1, 2, 3, 4, 5, 6, 7, 8));
            Collections.shuffle(cols, random);
            for (int c : cols.subList(0, 5)) row[c] = -1;
        }
        for (int c = 0; c < 9; c++) {
            List<Integer> nums = new ArrayList<>();
            for (int n = Math.max(1, c * 10); n <= (c == 8 ? 90 : c * 10 + 9); n++) nums.add(n);
            Collections.shuffle(nums, random);
            List<Integer> pick = new ArrayList<>();
            for (int[] row : t) if (row[c] == -1) pick.add(nums.get(pick.size()));
            Collections.sort(pick);
            int k = 0;
            for (int[] row : t) if (row[c] == -1) row[c] = pick.get(k++);
        }
        return t;
    }

    JsonObject ticketJson(Ticket t, Req r) {
        return obj("device_id", r.deviceId(), "game_id", t.game_id, "model", r.model(), "selected_number", t.selected_number,
                "ticket", t.ticket, "ticket_id", t.ticket_id, "user_id", t.user_id);
    }

    Ticket ticketOf(User u, Req r) {
        Ticket t = tickets.get(u.user_id + ":" + r.i("game_id"));
        if (t == null || t.ticket_id != r.i("ticket_id")) throw new Fail(404, "No such ticket.");
        return t;
    }

    /** Numbers the app sent as selected: plain ints, or objects whose first number is the value. */
    static List<Integer> numbers(Req r) {
        List<Integer> l = new ArrayList<>();
        JsonElement a = r.json.has("do") ? r.json.getAsJsonObject("do").get("selected_number") : null;
        if (a instanceof JsonArray)
            for (JsonElement e : a.getAsJsonArray()) {
                if (e.isJsonPrimitive()) l.add(e.getAsInt());
                else if (e.isJsonObject())
                    for (String k : e.getAsJsonObject().keySet())
                        if (e.getAsJsonObject().get(k).isJsonPrimitive()) { l.add(e.getAsJsonObject().get(k).getAsInt()); break; }
            }
        return l;
    }

    static boolean complete(int[][] t, Collection<Integer> marked, String category) {
        int all = 0, hit = 0;
        for (int row = 0; row < 3; row++)
            for (int n : t[row])
                if (n > 0 && (!category.endsWith(" Line") || row == List.of("Top Line", "Middle Line", "Bottom Line").indexOf(category))) {
                    all++;
                    if (marked.contains(n)) hit++;
                }
        return category.equals("Early Five") ? hit >= 5 : hit == all;
    }

    Object housie(Req r) {
        boolean quiz = r.type.equals("assign_user_quiz"); // any answer there but 2xx, 406 or 500 makes the app ask again at once
        User u = r.user();
        if (u == null) throw new Fail(quiz ? 406 : 401, "Please login to continue.");
        switch (r.type) {
            case "housie_upcoming_games": {
                JsonArray games = new JsonArray(), prizes = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("housie_games")) {
                    JsonObject g = e.getAsJsonObject().deepCopy();
                    Quiz q = quizzes.get(u.user_id + ":" + g.get("game_id").getAsInt());
                    g.addProperty("game_date", gameDate(g));
                    g.addProperty("quiz_played", q != null && q.played ? 1 : 0);
                    g.remove("minutes_from_now");
                    games.add(g);
                    for (JsonElement p : data.getAsJsonArray("prizes"))
                        prizes.add(prize(g.get("game_id").getAsInt() * 100 + p.getAsJsonObject().get("prize_id").getAsInt()));
                }
                return withQuery(ok(obj("device_id", r.deviceId(), "game_list", games, "model", r.model(), "know_more", data.get("know_more"),
                        "prize_list", prizes, "user_id", u.user_id), "header_text", data.get("housie_header")), r);
            }
            case "housie_generate_user_ticket": {
                JsonObject g = game(r.i("game_id"));
                Ticket t = tickets.get(u.user_id + ":" + r.i("game_id"));
                if (t == null) {
                    if (g.get("free_ticket").getAsInt() != 1) return env(0, "Tickets for this game are not free.", new JsonObject());
                    t = new Ticket();
                    t.ticket_id = ++nextId; t.game_id = r.i("game_id"); t.user_id = u.user_id; t.ticket = newTicket();
                    tickets.put(u.user_id + ":" + t.game_id, t);
                }
                return ok(ticketJson(t, r));
            }
            case "exit_user_game": {
                Ticket t = ticketOf(u, r);
                t.selected_number = numbers(r);
                t.exited = true;
                return ok(ticketJson(t, r));
            }
            case "claim": {
                Ticket t = ticketOf(u, r);
                t.selected_number = numbers(r);
                JsonObject p = prize(r.i("game_prize_id"));
                List<Integer> uncalled = new ArrayList<>(t.selected_number);
                uncalled.removeAll(called.getOrDefault(t.game_id, List.of()));
                String key = t.game_id + ":" + r.i("game_prize_id"), cat = p.get("category").getAsString();
                JsonObject res;
                if (t.exited) res = env(0, "You have left this game.", null, "header_txt", "Claim refused");
                else if (claims.containsKey(key)) res = env(0, cat + " has already been claimed.", null, "header_txt", "Too late");
                else if (!uncalled.isEmpty()) res = env(0, uncalled.get(0) + " has not been called yet.", null, "header_txt", "Wrong claim");
                else if (!complete(t.ticket, t.selected_number, cat)) res = env(0, "Your ticket does not complete " + cat + ".", null, "header_txt", "Wrong claim");
                else {
                    claims.put(key, u.user_id);
                    JsonObject g = game(t.game_id);
                    JsonObject won = obj("amount", p.get("amount").getAsString(), "category", cat, "category_name", cat,
                            "claim_status", 0, "disable_flag", false, "game_date", gameDate(g), "message", "You won " + cat + "!",
                            "numbers", t.selected_number, "prize_name", p.get("prize_name").getAsString(), "share_image", "https://img.example/images/share.png",
                            "share_message", "I won " + cat + " in Carvaan housie!", "symbol", p.get("symbol").getAsString(),
                            "text", "Claim your prize", "ticket", t.ticket, "ticket_id", String.valueOf(t.ticket_id), "user_prize_id", ++nextId);
                    u.prizes.add(won);
                    winners.add(obj("amount", p.get("amount").getAsString(), "category", cat, "game_date", gameDate(g), "game_id", t.game_id,
                            "symbol", p.get("symbol").getAsString(), "prize", p.get("prize_name").getAsString(), "user_name", u.user_name));
                    res = env(1, won.get("message").getAsString(), null, "header_txt", "Congratulations", "share_message", won.get("share_message").getAsString(),
                            "share_image", won.get("share_image").getAsString());
                }
                res.getAsJsonObject("response").addProperty("delay_timer", 3);
                return withQuery(res, r);
            }
            case "rules": return withQuery(ok(data.get("rules")), r);
            case "winner": {
                int size = 10, pg = Math.max(0, r.i("page"));
                JsonArray list = new JsonArray();
                for (int i = winners.size() - 1 - pg * size; i >= 0 && list.size() < size; i--) list.add(winners.get(i));
                return withQuery(ok(list, "total_games", data.getAsJsonArray("housie_games").size(), "housie_winner_page_size", size), r);
            }
            case "assign_user_quiz": {
                try { game(r.i("game_id")); } catch (Fail f) { throw new Fail(406, f.getMessage()); }
                String key = u.user_id + ":" + r.i("game_id");
                Quiz q = quizzes.get(key);
                if (q != null && q.played) throw new Fail(406, "You have already answered the quiz for this game.");
                JsonArray bank = data.getAsJsonArray("quiz");
                if (q == null) {
                    q = new Quiz();
                    q.user_quiz_id = ++nextId;
                    JsonObject pick = bank.get(random.nextInt(bank.size())).getAsJsonObject();
                    q.quiz_id = pick.get("quiz_id").getAsInt();
                    q.answer = pick.get("answer").getAsInt();
                    quizzes.put(key, q);
                }
                JsonObject item = null;
                for (JsonElement e : bank) if (e.getAsJsonObject().get("quiz_id").getAsInt() == q.quiz_id) item = e.getAsJsonObject().deepCopy();
                item.remove("answer");
                item.addProperty("quiz_key", String.valueOf(q.user_quiz_id));
                return withQuery(ok(obj("device_id", r.deviceId(), "model", r.model(), "quiz_list", item, "user_id", u.user_id, "user_quiz_id", q.user_quiz_id)), r);
            }
            case "verify_quiz": {
                String key = u.user_id + ":" + r.i("game_id");
                Quiz q = quizzes.get(key);
                if (q == null || q.user_quiz_id != r.i("user_quiz_id")) throw new Fail(406, "This quiz was not given to you.");
                if (q.answer == r.i("selected_quiz_option")) {
                    q.played = true;
                    return withQuery(env(1, "You may now get your ticket.", new JsonObject(), "header_txt", "Correct answer!"), r);
                }
                quizzes.remove(key); // a new question next time
                return withQuery(env(0, "Try another question.", new JsonObject(), "header_txt", "Wrong answer"), r);
            }
            case "updategameprofile": {
                for (String[] f : new String[][]{{"g_name", "user_name"}, {"g_phone", "phone"}, {"g_location", "location"}, {"v", "user_tnc"}})
                    if (r.form.containsKey(f[0])) u.game_profile.addProperty(f[1], r.form.get(f[0]));
                if (r.files.containsKey("g_image")) {
                    u.gameImage = r.files.get("g_image");
                    u.game_profile.addProperty("image", "https://img.example/userimage/" + u.user_id + "/game" + System.nanoTime() + ".png");
                }
                u.user_tnc = u.game_profile.has("user_tnc") ? u.game_profile.get("user_tnc").getAsString() : u.user_tnc;
                return ok(userJson(u, r.model()).get("game_profile"));
            }
            case "claim_gratification": {
                int total = 0;
                for (JsonObject p : u.prizes) if (p.get("claim_status").getAsInt() == 1) total += p.get("amount").getAsInt();
                return ok(u.prizes, "total_amount_symbol", "₹", "total_claimed_amount", total, "user_id", u.user_id);
            }
            case "form_gratification": {
                JsonObject won = null;
                for (JsonObject p : u.prizes) if (p.get("user_prize_id").getAsInt() == r.i("p_id")) won = p;
                if (won == null) throw new Fail(404, "No such prize.");
                for (String[] f : new String[][]{{"p_phone", "phone"}, {"p_name", "user_name"}, {"p_pan", "user_pan"}, {"p_add", "address"},
                        {"p_add2", "address2"}, {"p_add3", "address3"}, {"account_number", "account_number"}, {"ifsc_code", "ifsc_code"}, {"bank_type", "bank_type"}})
                    if (r.form.containsKey(f[0])) u.cheque_profile.addProperty(f[1], r.form.get(f[0]));
                if (r.files.containsKey("p_image")) {
                    u.chequeImage = r.files.get("p_image");
                    u.cheque_profile.addProperty("get_cheque_upload_flag", "true");
                }
                won.addProperty("claim_status", 1);
                won.addProperty("disable_flag", true);
                return env(1, "Your claim has been received.", u.prizes, "total_amount_symbol", "₹", "total_claimed_amount", 0, "user_id", u.user_id);
            }
            default: throw new Fail(400, "Unknown type " + r.type);
        }
    }

    // ---- files ----

    Object file(Req r) {
        String p = r.path;
        String name = p.substring(p.lastIndexOf('/') + 1), base = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        for (JsonElement s : allSongs()) if (s.getAsJsonObject().get("isrc").getAsString().equals(base)) return tone;
        if (p.startsWith("/carvaangold-static/") || p.equals("/") || p.startsWith("/buy") || p.startsWith("/track"))
            return ("<html><body><h2>" + name.replace('_', ' ') + "</h2><p>Carvaan " + r.p("model") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        if (name.endsWith(".png") || name.endsWith(".jpg") || p.startsWith("/images/")) return png;
        throw new Fail(404, "Not found: " + p);
    }
}
