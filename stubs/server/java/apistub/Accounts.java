// Stand-in for the app's backend API, part 1: accounts (email codes, register, login, password reset, tokens),
// the user profile, avatar upload, paired devices, serial number, system config, upgrade check and feedback.
// Written from the app's calls in ApiManager.kt and the screens that read UserResp; state kept in memory.
package apistub;

import apistub.ApiServer.ApiError;
import apistub.ApiServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.*;
import java.util.regex.Pattern;

final class Accounts {
    /** The profile, written as UserResp (transient fields stay on the server). */
    static final class User {
        long id;
        String email, nickname = "", photo = "";
        transient String password;
        transient final Set<String> profileKeys = new HashSet<>();
        int sex = 1, height = 170, heartBeatThreshold = 180, powerThreshold = 140, heartThresholdDefault = 1, powerThresholdDefault = 1;
        double wt = 60.0, weight = 60.0, bmi = 20.8, bfr = 0;
        long birthday = 631123200000L;
        String sn = "", sensorDevice = "", sensorMac = "", heartRateBelt = "", heartRateMac = "";
        int loginType = 1;
    }

    private static final class Code { String code; long expires, sent; boolean used; final Set<String> older = new HashSet<>(); }

    /** The app's own email check (support/utils/PatternUtils.kt EMAIL). */
    private static final Pattern EMAIL = Pattern.compile("^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$");
    private static final long CODE_LIFE = 10 * 60 * 1000L;
    private static final List<String> PROFILE = List.of("nickname", "sex", "birthday", "height", "weight");

    private ApiServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> byEmail = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, Object[]> uploads = new HashMap<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private long nextUserId = 10001, nextUpload = 1;

    Accounts(ApiServer server) { this.server = server; }

    /** Hands the user store on to a restarted server. */
    Accounts movedTo(ApiServer server) { this.server = server; return this; }

    User byToken(String token) { return tokens.get(token); }

    String lastCode(String email) {
        Code last = null;
        for (String purpose : new String[]{"register", "forgotPassword"}) {
            Code c = codes.get(email.trim().toLowerCase(Locale.ROOT) + "|" + purpose);
            if (c != null && !c.used && (last == null || c.sent >= last.sent)) last = c;
        }
        return last == null ? null : last.code;
    }

    Object[] uploaded(String name) { return uploads.get(name); }

    private String newToken(User u) {
        String t = String.format("%016x%016x", random.nextLong(), random.nextLong());
        tokens.put(t, u);
        return t;
    }

    /** UserResp: the profile, the token of this call, and the totals computed from the stored rides. */
    JsonObject userResp(User u, String token) {
        JsonObject o = ApiServer.GSON.toJsonTree(u).getAsJsonObject();
        o.addProperty("token", token == null ? "" : token);
        double[] t = server.training.totals(u.id);
        o.addProperty("totalCalorie", t[0]);
        o.addProperty("totalDistance", t[1]);
        o.addProperty("maxDistance", t[2]);
        o.addProperty("trainingTimes", (int) t[3]);
        o.addProperty("totalDuration", (int) t[4]);
        return o;
    }

    private static String email(Req r) {
        String e = r.s("email").trim();
        if (!EMAIL.matcher(e).matches()) throw new ApiError("user.email_invalid", "Please enter a valid email address");
        return e.toLowerCase(Locale.ROOT);
    }

    Object emailCode(Req r) {
        String email = email(r);
        String purpose = "forgotPassword".equals(r.s("type")) ? "forgotPassword" : "register";
        if (purpose.equals("register") && byEmail.containsKey(email)) throw new ApiError("user.email_registered", "This email is already registered");
        if (purpose.equals("forgotPassword") && !byEmail.containsKey(email)) throw new ApiError("user.not_exist", "No account is registered with this email");
        Code c = codes.computeIfAbsent(email + "|" + purpose, k -> new Code());
        if (c.code != null) c.older.add(c.code);
        c.code = String.format("%06d", random.nextInt(1_000_000));
        c.sent = ApiServer.now();
        c.expires = c.sent + CODE_LIFE;
        c.used = false;
        ApiServer.log("[email] to " + email + " (" + purpose + "): your verification code is " + c.code + ", valid for 10 minutes");
        return null;
    }

    private void useCode(String email, String purpose, String given) {
        Code c = codes.get(email + "|" + purpose);
        given = given.trim();
        if (given.isEmpty()) throw new ApiError("user.email_code_empty", "Please enter the verification code");
        if (c != null && (c.older.contains(given) || given.equals(c.code) && (c.used || ApiServer.now() > c.expires)))
            throw new ApiError("user.email_code_expired", "The verification code has expired, please request a new one");
        if (c == null || !given.equals(c.code)) throw new ApiError("user.email_code_error", "The verification code is wrong");
        c.used = true;
    }

    Object register(Req r) {
        String email = email(r);
        if (byEmail.containsKey(email)) throw new ApiError("user.email_registered", "This email is already registered");
        useCode(email, "register", r.s("validateCode"));
        User u = new User();
        u.id = nextUserId++;
        u.email = email;
        u.password = r.s("password");
        byEmail.put(email, u);
        server.catalog.addMessage(u.id, "sys", "Welcome! Your account " + email + " is ready.", 0);
        ApiServer.log("[account] registered " + email + " as user " + u.id);
        return userResp(u, newToken(u));
    }

    Object login(Req r) {
        User u = byEmail.get(email(r));
        if (u == null) throw new ApiError("user.not_exist", "No account is registered with this email");
        if (!u.password.equals(r.s("password"))) throw new ApiError("user.password_error", "Wrong password");
        return userResp(u, newToken(u));
    }

    Object forgetPassword(Req r) {
        String email = email(r);
        User u = byEmail.get(email);
        if (u == null) throw new ApiError("user.not_exist", "No account is registered with this email");
        useCode(email, "forgotPassword", r.s("validateCode"));
        u.password = r.s("password");
        tokens.values().removeIf(x -> x == u);
        return userResp(u, newToken(u));
    }

    Object detail(Req r) { return userResp(r.user, r.token); }

    Object update(Req r) {
        User u = r.user;
        for (String k : r.p.keySet()) {
            switch (k) {
                case "nickname": u.nickname = r.s(k).trim(); break;
                case "sex": u.sex = r.i(k); break;
                case "height": u.height = r.i(k); break;
                case "weight": case "wt": u.weight = u.wt = r.d(k); break;
                case "birthday": u.birthday = r.l(k); break;
                case "powerThreshold": u.powerThreshold = r.i(k); break;
                case "heartBeatThreshold": u.heartBeatThreshold = r.i(k); break;
                case "heartThresholdDefault": u.heartThresholdDefault = r.i(k); break;
                case "powerThresholdDefault": u.powerThresholdDefault = r.i(k); break;
                case "bfr": u.bfr = r.d(k); break;
                case "bmi": u.bmi = r.d(k); break;
                case "photo": u.photo = r.s(k); break;
                default: continue;
            }
            u.profileKeys.add(k.equals("wt") ? "weight" : k);
        }
        if (u.profileKeys.containsAll(PROFILE)) u.loginType = 0;
        return userResp(u, r.token);
    }

    Object uploadImage(Req r) {
        if (r.file == null || r.file.length == 0) throw new ApiError("param.invalid", "No file was uploaded");
        String ext = r.fileName != null && r.fileName.lastIndexOf('.') >= 0 ? r.fileName.substring(r.fileName.lastIndexOf('.')).toLowerCase(Locale.ROOT) : "";
        if (!ext.matches("\\.[a-z0-9]{1,5}")) ext = "";
        String name = "u" + r.user.id + "-" + (nextUpload++) + ext;
        uploads.put(name, new Object[]{r.fileType == null ? "application/octet-stream" : r.fileType, r.file});
        return r.base + "/files/" + name;
    }

    Object updateDevices(Req r) {
        User u = r.user;
        if (r.has("sensorDevice")) u.sensorDevice = r.s("sensorDevice");
        if (r.has("sensorMac")) u.sensorMac = r.s("sensorMac");
        if (r.has("heartRateBelt")) u.heartRateBelt = r.s("heartRateBelt");
        if (r.has("heartRateMac")) u.heartRateMac = r.s("heartRateMac");
        return null;
    }

    Object bindSn(Req r) {
        String sn = r.s("serialNo").trim();
        if (sn.isEmpty()) throw new ApiError("param.invalid", "Please enter the serial number");
        for (User other : byEmail.values())
            if (other != r.user && sn.equalsIgnoreCase(other.sn)) throw new ApiError("user.sn_bound_other", "This serial number is bound to another account");
        r.user.sn = sn;
        return userResp(r.user, r.token);
    }

    Object sysConfig(Req r) {
        JsonArray a = new JsonArray();
        String[][] items = {
                {"PAGE_SERVICE_POLICY", r.base + "/h5/terms.html", "terms of service page"},
                {"PRIVATE_POLICY_H5", r.base + "/h5/privacy.html", "privacy policy page"},
                {"ABOUT_US_H5", r.base + "/h5/about.html", "about page"},
                {"VIDEO_FREEZE_SECOND", "3", "seconds of stall that count as a video freeze"}};
        for (int i = 0; i < items.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i + 1);
            o.addProperty("code", items[i][0]);
            o.addProperty("value", items[i][1]);
            o.addProperty("remark", items[i][2]);
            o.addProperty("createTime", 1577836800000L);
            a.add(o);
        }
        return a;
    }

    Object upgrade(Req r) {
        if (server.latestVersionCode <= r.i("versionCode")) throw new ApiError("999", "Already the latest version");
        JsonObject o = new JsonObject();
        o.addProperty("versionCode", server.latestVersionCode);
        o.addProperty("versionName", server.latestVersionName);
        o.addProperty("appType", r.s("appType"));
        o.addProperty("description", "Version " + server.latestVersionName + " is available.");
        o.addProperty("forceUpdate", 0);
        return o;
    }

    Object feedback(Req r) {
        String message = r.s("message").trim();
        if (message.isEmpty()) throw new ApiError("feedback.empty", "Please enter your feedback");
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("userId", r.user.id);
        f.put("time", ApiServer.now());
        for (String k : r.p.keySet()) f.put(k, r.s(k));
        feedback.add(f);
        ApiServer.log("[feedback] from " + r.user.email + " (contact: " + r.s("contactInfo") + "): " + message);
        return null;
    }

}
