// Stand-in for the app's backend API (no server of the product can be had): a small working server on the JDK's
// HttpServer and Gson, written from the app's calls (src/main/java/.../support/api/YesoulApiService.kt, ApiManager.kt)
// and the notes in shared/notes/server-api.md. Every call is a POST answered with HTTP 200 and {code,msg,data};
// state is kept in memory. This file: transport (routing, bodies, token check, envelope), the files it serves
// with GET (generated pictures, media, uploads, web pages), and the entry points.
package apistub;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.ZoneId;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.LongSupplier;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ApiServer {
    /** The server's clock (epoch ms). Robolectric rewrites System.currentTimeMillis in the classes it loads, so an
     *  in-process server started from a test reads the app's (fake) clock; a test may also set this. */
    public static volatile LongSupplier clock = () -> System.currentTimeMillis();
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final int PUBLIC = 0, OPTIONAL = 1, USER = 2;
    private static ApiServer running;

    final ZoneId zone;
    final int latestVersionCode;
    final String latestVersionName;
    final Accounts accounts;
    final Catalog catalog;
    final Training training;
    private final Map<String, Object[]> routes = new HashMap<>();
    private HttpServer http;

    interface Handler { Object handle(Req r); }

    /** A business error: answered as {code, msg} on HTTP 200. */
    static final class ApiError extends RuntimeException {
        final String code;
        ApiError(String code, String msg) { super(msg); this.code = code; }
    }

    /** One call: its parameters (JSON object or form fields), the raw JSON, headers, base URL, user and upload. */
    static final class Req {
        JsonObject p = new JsonObject();
        JsonElement json = JsonNull.INSTANCE;
        String base, token, lang;
        Accounts.User user;
        String fileName, fileType;
        byte[] file;

        boolean has(String k) { return p.has(k) && !p.get(k).isJsonNull(); }
        String s(String k) {
            if (!has(k)) return "";
            JsonElement e = p.get(k);
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        double d(String k) {
            String v = s(k).trim().replace(',', '.');
            if (v.isEmpty()) return 0;
            try { return Double.parseDouble(v); } catch (NumberFormatException e) { throw new ApiError("param.invalid", "Invalid value for " + k + ": " + v); }
        }
        long l(String k) { return Math.round(d(k)); }
        int i(String k) { return (int) Math.round(d(k)); }
    }

    ApiServer(String[] options, Accounts users) throws IOException {
        Map<String, String> o = new HashMap<>();
        for (int i = 0; i + 1 < options.length; i += 2) o.put(options[i], options[i + 1]);
        zone = o.containsKey("--zone") ? ZoneId.of(o.get("--zone")) : ZoneId.systemDefault();
        String[] up = o.getOrDefault("--upgrade", "0:").split(":", 2);
        latestVersionCode = Integer.parseInt(up[0]);
        latestVersionName = up.length > 1 ? up[1] : "";
        accounts = users != null ? users.movedTo(this) : new Accounts(this);
        catalog = new Catalog(this, coursesFile(o.get("--courses")));
        training = new Training(this);

        on(PUBLIC, "sys/getSysConfig", accounts::sysConfig);
        on(PUBLIC, "v4/user/email/code", accounts::emailCode);
        on(PUBLIC, "v4/app_user/email/reg", accounts::register);
        on(PUBLIC, "v4/app_user/email/login", accounts::login);
        on(PUBLIC, "v4/user/email/forgetPassword", accounts::forgetPassword);
        on(PUBLIC, "sys/upgrade", accounts::upgrade);
        on(USER, "user/detail", accounts::detail);
        on(USER, "user/update", accounts::update);
        on(USER, "file/uploadimg", accounts::uploadImage);
        on(USER, "user/updateDevices", accounts::updateDevices);
        on(USER, "user/bindSn", accounts::bindSn);
        on(USER, "sys/userFeedbackMessages", accounts::feedback);

        on(OPTIONAL, "v4/course/list", catalog::list);
        on(OPTIONAL, "v4/course/count", catalog::count);
        on(OPTIONAL, "v4/course/getCondition", catalog::condition);
        on(OPTIONAL, "v4/course/detail", catalog::detail);
        on(OPTIONAL, "v4/course/getCoursePhoneDate", catalog::liveDates);
        on(OPTIONAL, "v4/course/getRealTimeRidingCourseList", catalog::realSceneList);
        on(USER, "course/order", catalog::order);
        on(USER, "course/cancelOrder", catalog::cancelOrder);
        on(USER, "sys/message/status", catalog::messageStatus);
        on(USER, "sys/message/list", catalog::messageList);
        on(USER, "sys/message/read", catalog::messageRead);

        on(USER, "v4/trains/start", training::start);
        on(USER, "v4/trains/end", training::end);
        on(USER, "v4/trains/direct_end", training::directEnd);
        on(USER, "v4/courseVideo/uploadVideoFreezeList", training::freezeList);
        on(USER, "v4/watchRecord/saveQuitReason", training::quitReason);
        on(USER, "v4/watchRecord/history/summary", training::history);
        on(USER, "v4/watchRecord/history/detailsByTime", training::detailsByTime);
        on(USER, "v4/watchRecord/history/summaryByTime", training::summaryByTime);
        on(USER, "v4/watchRecord/getDetail", training::detail);
    }

    private void on(int access, String path, Handler h) { routes.put(path, new Object[]{access, h}); }

    static long now() { return clock.getAsLong(); }

    static void log(String line) { System.out.println(line); System.out.flush(); }

    /** The catalogue: --courses, else stubs/server/courses.json found from the working directory upwards. */
    private static File coursesFile(String given) {
        if (given != null) return new File(given);
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            for (String rel : new String[]{"courses.json", "stubs/server/courses.json", "main/stubs/server/courses.json"}) {
                File f = new File(d, rel);
                if (f.isFile()) return f;
            }
        }
        throw new IllegalStateException("courses.json not found (give --courses <file>)");
    }

    // ---- entry points ----

    /**
     * Starts the server in-process on 127.0.0.1 (port 0 = any free port); options as for main. Returns the port.
     * A restart in the same process keeps the user store (accounts and their logins); courses, live dates, rides
     * and messages start afresh.
     */
    public static synchronized int start(int port, String... options) throws IOException {
        ApiServer s = new ApiServer(options, running != null ? running.accounts : null);
        stop();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        s.http.createContext("/", s::exchange);
        s.http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "apistub"); t.setDaemon(true); return t; }));
        s.http.start();
        running = s;
        return s.http.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (running != null) { running.http.stop(0); running = null; }
    }

    /** The last email code printed for this address (what the user reads from the server's output). */
    public static synchronized String lastEmailCode(String email) {
        return running == null ? null : running.accounts.lastCode(email);
    }

    /** The quit reasons saved so far, as the server's output prints them ("course 101 at 95 s: Too tired"). */
    public static synchronized List<String> quitReasons() {
        if (running == null) return List.of();
        synchronized (running) { return running.training.quitReasons(); }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: apistub.ApiServer <port> [--upgrade <versionCode>:<versionName>] [--courses <file>] [--zone <zoneId>]");
            System.exit(2);
        }
        int port = start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
        log("API stand-in listening on http://127.0.0.1:" + port + "/ (any path prefix accepted)");
    }

    // ---- transport ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod()) || "HEAD".equals(ex.getRequestMethod())) { serveFile(ex, path); return; }
            String route = null;
            for (String k : routes.keySet())
                if ((path.equals("/" + k) || path.endsWith("/" + k)) && (route == null || k.length() > route.length())) route = k;
            if (route == null || !"POST".equals(ex.getRequestMethod())) { send(ex, 404, "text/plain", "not found".getBytes()); return; }
            JsonObject out = new JsonObject();
            JsonElement data = null;
            String code = "success", msg = "";
            Req r = null;
            try {
                r = parse(ex, path.substring(0, path.length() - route.length() - 1));
            } catch (RuntimeException e) {
                code = "param.invalid"; msg = "Bad request body: " + e.getMessage();
            }
            if (r != null) synchronized (this) {
                try {
                    int access = (Integer) routes.get(route)[0];
                    if (access != PUBLIC && !r.token.isEmpty()) {
                        r.user = accounts.byToken(r.token);
                        if (r.user == null) throw new ApiError("auth.token_has_exipred", "Your login has expired, please log in again");
                        catalog.remindStartingSoon(r.user.id);
                    }
                    if (access == USER && r.user == null) throw new ApiError("auth.no_auth", "Please log in first");
                    Object result = ((Handler) routes.get(route)[1]).handle(r);
                    if (result != null) data = GSON.toJsonTree(result);
                } catch (ApiError e) {
                    code = e.code; msg = e.getMessage();
                } catch (RuntimeException e) {
                    code = "param.invalid"; msg = "Bad request: " + e;
                }
            }
            out.addProperty("code", code);
            out.addProperty("msg", msg);
            out.addProperty("reponseTime", now());
            if (data != null) out.add("data", data);
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static Req parse(HttpExchange ex, String prefix) throws IOException {
        Req r = new Req();
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        r.base = "http://" + host + prefix;
        r.token = Optional.ofNullable(ex.getRequestHeaders().getFirst("token")).orElse("").trim();
        r.lang = Optional.ofNullable(ex.getRequestHeaders().getFirst("lang")).orElse("en_US");
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("").toLowerCase(Locale.ROOT);
        if (body.length == 0) return r;
        if (type.startsWith("multipart/")) {
            multipart(r, body, ex.getRequestHeaders().getFirst("Content-Type"));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                r.p.addProperty(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        } else {
            r.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (r.json.isJsonObject()) r.p = r.json.getAsJsonObject();
        }
        return r;
    }

    /** multipart/form-data: the part with a filename becomes the upload; other parts become parameters. */
    private static void multipart(Req r, byte[] body, String contentType) {
        String boundary = "--" + contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (int at = all.indexOf(boundary); at >= 0; ) {
            int next = all.indexOf("\r\n" + boundary, at + boundary.length());
            if (next < 0) break;
            String part = all.substring(at + boundary.length() + 2, next);
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0) {
                String head = part.substring(0, split), content = part.substring(split + 4);
                String name = head.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
                if (head.toLowerCase(Locale.ROOT).contains("filename=")) {
                    r.fileName = new String(head.replaceAll("(?is).*filename=\"([^\"]*)\".*", "$1").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    r.fileType = head.toLowerCase(Locale.ROOT).contains("content-type:")
                            ? head.replaceAll("(?is).*content-type:\\s*([^\r\n]+).*", "$1").trim() : "application/octet-stream";
                    r.file = content.getBytes(StandardCharsets.ISO_8859_1);
                } else {
                    r.p.addProperty(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
            at = next + 2;
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head) ex.getResponseBody().write(bytes);
    }

    // ---- files served with GET ----

    private void serveFile(HttpExchange ex, String path) throws IOException {
        for (String dir : new String[]{"/img/", "/media/", "/files/", "/h5/"}) {
            int at = path.indexOf(dir);
            if (at < 0) continue;
            String name = path.substring(at + dir.length());
            switch (dir) {
                case "/img/": send(ex, 200, "image/png", png(name)); return;
                case "/media/": {
                    Integer seconds;
                    synchronized (this) { seconds = catalog.mediaSeconds(name); }
                    if (seconds == null) break;
                    ex.getResponseHeaders().set("X-Content-Duration", String.valueOf(seconds));
                    send(ex, 200, "video/mp4", mp4(seconds)); return;
                }
                case "/files/": {
                    Object[] f;
                    synchronized (this) { f = accounts.uploaded(name); }
                    if (f == null) break;
                    send(ex, 200, (String) f[0], (byte[]) f[1]); return;
                }
                default: {
                    String page = page(name);
                    if (page == null) break;
                    send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8)); return;
                }
            }
        }
        send(ex, 404, "text/plain", "not found".getBytes());
    }

    /** A small picture (160x90, RGB) whose colours follow from its name, with a light diagonal band. */
    static byte[] png(String name) throws IOException {
        // Every name under /img/ gets a picture generated from its hash alone, so no picture path
        // answers 404 here and no stored image content is ever returned.
        int w = 160, h = 90, hash = name.hashCode();
        int cr = 60 + (hash & 0x7f), cg = 60 + ((hash >> 8) & 0x7f), cb = 60 + ((hash >> 16) & 0x7f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                boolean band = Math.abs(x - y * 2 - 20) < 12;
                raw.write(band ? 230 : cr); raw.write(band ? 230 : cg); raw.write(band ? 230 : cb);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { raw.writeTo(d); }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t); d.write(data);
        CRC32 crc = new CRC32(); crc.update(t); crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    /** An MP4 shell: ftyp, moov with an mvhd that states the length, and an mdat of filler. */
    static byte[] mp4(int seconds) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);
        d.writeInt(24); d.writeBytes("ftypisom"); d.writeInt(512); d.writeBytes("isommp41");
        d.writeInt(116); d.writeBytes("moov");
        d.writeInt(108); d.writeBytes("mvhd"); d.writeInt(0); d.writeInt(0); d.writeInt(0);
        // The moov holds only this mvhd (timescale 1000, duration seconds*1000) and no trak, so a
        // player reads the stated length but finds no audio or video track, unlike a real course
        // video; the mdat is 4096 zero bytes.
        d.writeInt(1000); d.writeInt(seconds * 1000); d.writeInt(0x10000); d.writeShort(0x100); d.write(new byte[10]);
        for (int m : new int[]{0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000}) d.writeInt(m);
        d.write(new byte[24]); d.writeInt(1);
        // The mdat is zero-filled and referenced by no track, so it carries no media frames.
        d.writeInt(8 + 4096); d.writeBytes("mdat"); d.write(new byte[4096]);
        return b.toByteArray();
    }

    /** The pages that sys/getSysConfig names (terms, privacy, about); each sets its title through the app's JS bridge. */
    static String page(String name) {
        String title, text;
        switch (name) {
            case "terms.html": title = "Terms of Service"; text = "These terms govern the use of the bike app and its courses. Ride safely and within your limits."; break;
            case "privacy.html": title = "Privacy Policy"; text = "We store your email, profile, paired devices and the rides you upload, to show your records."; break;
            case "about.html": title = "About"; text = "Indoor cycling courses, live classes and ride records."; break;
            default: return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p>"
                + "<script>if (window.appJS) appJS.setTitle(document.title);</script></body></html>";
    }
}
