// Stand-in for the app's backend API, part 2: the course catalogue (loaded from stubs/server/courses.json; live
// courses dated from the server's start), the library list with its filters and counts, the live schedule,
// course detail, real-scene categories, reminders (course/order) and the user's messages.
// Written from the app's calls in ApiManager.kt and the CourseResp/UserMsgResp readers; state kept in memory.
package apistub;

import apistub.ApiServer.ApiError;
import apistub.ApiServer.Req;
import com.google.gson.*;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.stream.Collectors;

final class Catalog {
    static final class Course {
        long id, begin, end;
        int kind, category, durationMin;
        boolean live, hot, charged;
        String mode, levelId, classId, scene;
        JsonObject json;
        JsonArray playList;
    }

    static final class Msg {
        long id, userId, createTime;
        String messageType, title, data2;
        int readFlag;
    }

    private static final long REMIND_BEFORE = 30 * 60 * 1000L;
    private static final Set<String> SERVER_ONLY = Set.of("durationMin", "daysAgo", "live", "startMinutes", "day", "time", "scene", "hot", "effects", "playList");
    private static final String[] EFFECTS = {"Fat burning", "Cardio", "Endurance", "Strength"};

    private final ApiServer server;
    private final JsonObject data;
    private final Map<Long, Course> courses = new LinkedHashMap<>();
    private final Map<String, Integer> media = new HashMap<>();
    private final Map<Long, Integer> visits = new HashMap<>();
    private final Map<Long, Set<Long>> orders = new HashMap<>();
    private final Set<String> reminded = new HashSet<>();
    private final List<Msg> messages = new ArrayList<>();
    private long nextMsgId = 1;

    Catalog(ApiServer server, File file) throws IOException {
        this.server = server;
        data = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        long start = ApiServer.now() / 60000 * 60000;
        LocalDate startDay = Instant.ofEpochMilli(start).atZone(server.zone).toLocalDate();
        Map<String, JsonObject> coaches = new HashMap<>();
        for (JsonElement e : data.getAsJsonArray("coaches")) coaches.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("courses")) {
            JsonObject raw = e.getAsJsonObject();
            Course c = new Course();
            c.id = raw.get("id").getAsLong();
            c.durationMin = raw.get("durationMin").getAsInt();
            c.live = raw.has("live") && raw.get("live").getAsBoolean();
            c.hot = raw.has("hot") && raw.get("hot").getAsInt() == 1;
            c.kind = raw.has("courseKindType") ? raw.get("courseKindType").getAsInt() : 0;
            c.category = raw.has("categoryId") ? raw.get("categoryId").getAsInt() : data.get("categoryId").getAsInt();
            c.mode = raw.get("mode").getAsString();
            c.levelId = raw.get("levelId").getAsString();
            c.classId = raw.get("classId").getAsString();
            c.scene = raw.has("scene") ? raw.get("scene").getAsString() : "";
            if (raw.has("startMinutes")) c.begin = start + raw.get("startMinutes").getAsLong() * 60000;
            else {
                int day = raw.has("daysAgo") ? -raw.get("daysAgo").getAsInt() : raw.has("day") ? raw.get("day").getAsInt() : 0;
                String time = raw.has("time") ? raw.get("time").getAsString() : "10:00";
                c.begin = startDay.plusDays(day).atTime(LocalTime.parse(time)).atZone(server.zone).toInstant().toEpochMilli();
            }
            c.end = c.begin + c.durationMin * 60000L;
            c.playList = raw.has("playList") ? raw.getAsJsonArray("playList") : new JsonArray();
            for (JsonElement p : c.playList)
                for (JsonElement u : p.getAsJsonObject().getAsJsonArray("videoUrls")) {
                    String s = u.getAsString();
                    media.put(s.substring(s.indexOf("/media/") + 7), c.durationMin * 60);
                }

            JsonObject j = new JsonObject();
            for (Map.Entry<String, JsonElement> f : raw.entrySet()) if (!SERVER_ONLY.contains(f.getKey())) j.add(f.getKey(), f.getValue());
            j.addProperty("isLive", c.live ? 1 : 0);
            j.addProperty("beginTime", c.begin);
            j.addProperty("endTime", c.end);
            j.addProperty("categoryId", c.category);
            j.addProperty("courseKindType", c.kind);
            j.addProperty("categoryName", data.get("categoryName").getAsString());
            j.addProperty("modeName", data.getAsJsonObject("modes").get(c.mode).getAsString());
            j.addProperty("levelCode", data.getAsJsonObject("levels").get(c.levelId).getAsString());
            j.addProperty("levelName", data.getAsJsonObject("levels").get(c.levelId).getAsString());
            j.addProperty("kindName", data.getAsJsonObject("classes").get(c.classId).getAsString());
            defaults(j, "introPic", "/img/course-" + c.id + ".png");
            defaults(j, "coursePic", "/img/course-" + c.id + "-wide.png");
            defaults(j, "courseType", "2");
            defaults(j, "status", 3);
            defaults(j, "smartEquipmentId", 1);
            defaults(j, "groupId", 0);
            c.charged = "1".equals(j.get("courseType").getAsString());
            JsonObject coach = coaches.get(raw.get("coachId").getAsString());
            j.addProperty("coachName", coach.get("name").getAsString());
            j.addProperty("coachPic", coach.get("pic").getAsString());
            j.addProperty("coachIntroduction", coach.get("intro").getAsString());
            JsonArray cs = new JsonArray();
            cs.add(coach);
            j.add("coachs", cs);
            JsonArray effects = new JsonArray();
            JsonArray values = raw.has("effects") ? raw.getAsJsonArray("effects") : new JsonArray();
            for (int i = 0; i < values.size(); i++) {
                JsonObject ef = new JsonObject();
                ef.addProperty("id", i + 1);
                ef.addProperty("courseId", c.id);
                ef.addProperty("name", EFFECTS[i]);
                ef.addProperty("remark", "");
                ef.addProperty("value", values.get(i).getAsInt());
                effects.add(ef);
                j.addProperty(new String[]{"fatBurning", "cardiopulmonary", "endurance", "strength"}[i], values.get(i).getAsInt());
            }
            j.add("courseEffects", effects);
            JsonArray plans = raw.has("teachPlans") ? raw.getAsJsonArray("teachPlans") : new JsonArray();
            for (int i = 0; i < plans.size(); i++) {
                JsonObject p = plans.get(i).getAsJsonObject();
                p.addProperty("id", c.id * 100 + i + 1);
                p.addProperty("courseId", c.id);
                p.addProperty("phase", i + 1);
                defaults(p, "target", (p.get("lowest").getAsDouble() + p.get("highest").getAsDouble()) / 2);
                defaults(p, "skill", "");
                defaults(p, "remark", "");
                defaults(p, "isScore", 1);
            }
            j.add("teachPlans", plans);
            c.json = j;
            courses.put(c.id, c);
        }
    }

    private static void defaults(JsonObject o, String k, Object v) {
        if (o.has(k)) return;
        if (v instanceof Number) o.addProperty(k, (Number) v); else o.addProperty(k, (String) v);
    }

    /** Paths in the catalogue ("/img/...", "/media/...") become URLs on the host the app called. */
    static JsonElement abs(JsonElement e, String base) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/")) return new JsonPrimitive(base + e.getAsString());
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) f.setValue(abs(f.getValue(), base));
        if (e.isJsonArray()) for (int i = 0; i < e.getAsJsonArray().size(); i++) e.getAsJsonArray().set(i, abs(e.getAsJsonArray().get(i), base));
        return e;
    }

    Course get(long id) { return courses.get(id); }

    Integer mediaSeconds(String name) { return media.get(name); }

    void visited(long courseId) { visits.merge(courseId, 1, Integer::sum); }

    /** CourseResp for this caller: the catalogue entry plus the computed counts and this user's reminder flag. */
    JsonObject view(Course c, Req r) {
        JsonObject j = c.json.deepCopy();
        Set<Long> who = orders.getOrDefault(c.id, Set.of());
        j.addProperty("videoVisited", visits.getOrDefault(c.id, 0));
        j.addProperty("usrOrders", who.size());
        j.addProperty("userOrder", r.user != null && who.contains(r.user.id) ? 1 : 0);
        return (JsonObject) abs(j, r.base);
    }

    private boolean libraryMatch(Course c, Req r) {
        long now = ApiServer.now();
        if ("0".equals(r.s("isHistory")) ? !c.live || c.end <= now : c.live) return false;
        String kind = r.has("courseKindType") ? r.s("courseKindType") : "0";
        return (kind.isEmpty() || kind.equals(String.valueOf(c.kind)))
                && (!"1".equals(r.s("isHot")) || c.hot)
                && (r.s("mode").isEmpty() || r.s("mode").equals(c.mode))
                && (r.s("levelId").isEmpty() || r.s("levelId").equals(c.levelId))
                && (r.s("classId").isEmpty() || r.s("classId").equals(c.classId))
                && (r.s("duration").isEmpty() || r.s("duration").equals(String.valueOf(c.durationMin)));
    }

    private JsonObject page(List<Course> all, Req r) {
        int num = r.has("pageNum") ? Math.max(1, r.i("pageNum")) : 1, size = r.has("pageSize") ? r.i("pageSize") : 20;
        if (size <= 0) size = Math.max(1, all.size());
        return Training.page(all, num, size, c -> view(c, r));
    }

    /** v4/course/list: the live schedule of one day when courseDate is sent, else the library with its filters. */
    Object list(Req r) {
        List<Course> found;
        if (r.has("courseDate")) {
            LocalDate day = LocalDate.parse(r.s("courseDate").trim());
            String cat = r.s("categoryId");
            found = courses.values().stream().filter(c -> c.live && c.kind == 0
                    && Instant.ofEpochMilli(c.begin).atZone(server.zone).toLocalDate().equals(day)
                    && (cat.isEmpty() || cat.equals(String.valueOf(c.category)))).collect(Collectors.toList());
        } else {
            found = courses.values().stream().filter(c -> libraryMatch(c, r)).collect(Collectors.toList());
        }
        Comparator<Course> byBegin = Comparator.comparingLong(c -> c.begin);
        String order = r.has("timeOrderBy") ? r.s("timeOrderBy") : r.has("courseDate") ? "a" : "d";
        found.sort("d".equals(order) ? byBegin.reversed() : byBegin);
        return page(found, r);
    }

    Object count(Req r) { return (int) courses.values().stream().filter(c -> libraryMatch(c, r)).count(); }

    /** The filter values that occur among the library courses of the category. */
    Object condition(Req r) {
        String cat = r.s("cateogryId");
        List<Course> lib = courses.values().stream().filter(c -> !c.live && c.kind == 0 && (cat.isEmpty() || cat.equals(String.valueOf(c.category)))).collect(Collectors.toList());
        JsonObject o = new JsonObject();
        JsonArray durations = new JsonArray();
        lib.stream().map(c -> c.durationMin).distinct().sorted().forEach(d -> { JsonObject x = new JsonObject(); x.addProperty("duration", d); durations.add(x); });
        o.add("durations", durations);
        o.add("modes", values(lib.stream().map(c -> c.mode), "modes", "name"));
        o.add("levels", values(lib.stream().map(c -> c.levelId), "levels", "code"));
        o.add("classes", values(lib.stream().map(c -> c.classId), "classes", "name"));
        return o;
    }

    private JsonArray values(java.util.stream.Stream<String> ids, String table, String key) {
        JsonArray a = new JsonArray();
        ids.distinct().sorted(Comparator.comparingInt(Integer::parseInt)).forEach(id -> {
            JsonObject x = new JsonObject();
            x.addProperty("id", Integer.parseInt(id));
            x.addProperty(key, data.getAsJsonObject(table).get(id).getAsString());
            a.add(x);
        });
        return a;
    }

    Object detail(Req r) {
        Course c = courses.get(r.l("courseId"));
        if (c == null) throw new ApiError("course.not_exist", "This course does not exist");
        return view(c, r);
    }

    /** Today and the six days after it, each marked when a live course begins that day. */
    Object liveDates(Req r) {
        LocalDate today = Instant.ofEpochMilli(ApiServer.now()).atZone(server.zone).toLocalDate();
        JsonArray a = new JsonArray();
        for (int i = 0; i < 7; i++) {
            LocalDate day = today.plusDays(i);
            boolean any = courses.values().stream().anyMatch(c -> c.live && c.kind == 0 && Instant.ofEpochMilli(c.begin).atZone(server.zone).toLocalDate().equals(day));
            JsonObject o = new JsonObject();
            o.addProperty("courseDate", day.atTime(12, 0).atZone(server.zone).toInstant().toEpochMilli());
            o.addProperty("isHaveCourse", any ? 1 : 0);
            a.add(o);
        }
        return a;
    }

    /** The real-scene categories with their courses (courseKindType 1). */
    Object realSceneList(Req r) {
        JsonArray a = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("scenes")) {
            String name = e.getAsJsonObject().get("name").getAsString();
            JsonArray subs = new JsonArray();
            for (Course c : courses.values()) {
                if (c.kind != 1 || !c.scene.equals(name)) continue;
                JsonObject s = new JsonObject();
                s.addProperty("id", c.id);
                s.addProperty("courseName", c.json.get("courseName").getAsString());
                s.add("introPic", c.json.get("introPic"));
                s.addProperty("courseDuration", c.durationMin * 60);
                subs.add(s);
            }
            JsonObject t = new JsonObject();
            t.addProperty("name", name);
            t.add("imageUrl", e.getAsJsonObject().get("imageUrl"));
            t.add("subCourses", subs);
            a.add(abs(t, r.base));
        }
        return a;
    }

    private String when(long ms, String pattern) {
        return DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH).format(Instant.ofEpochMilli(ms).atZone(server.zone));
    }

    Object order(Req r) {
        Course c = courses.get(r.l("courseId"));
        if (c == null) throw new ApiError("course.not_exist", "This course does not exist");
        if (!c.live || ApiServer.now() >= c.begin) throw new ApiError("course.order_not_allowed", "This course can no longer be reserved");
        if (orders.computeIfAbsent(c.id, k -> new HashSet<>()).add(r.user.id)) {
            reminded.remove(r.user.id + ":" + c.id);
            addMessage(r.user.id, "liveNotify", "Reminder set: " + c.json.get("courseName").getAsString() + " starts " + when(c.begin, "EEE d MMM 'at' HH:mm") + ".", c.id);
        }
        return null;
    }

    Object cancelOrder(Req r) {
        long id = r.l("courseId");
        if (!courses.containsKey(id)) throw new ApiError("course.not_exist", "This course does not exist");
        orders.getOrDefault(id, new HashSet<>()).remove(r.user.id);
        return null;
    }

    /** Called on each of the user's calls: a notice for every ordered live course that begins within 30 minutes. */
    void remindStartingSoon(long userId) {
        long now = ApiServer.now();
        for (Map.Entry<Long, Set<Long>> e : orders.entrySet()) {
            Course c = courses.get(e.getKey());
            if (!e.getValue().contains(userId) || now < c.begin - REMIND_BEFORE || now >= c.end || !reminded.add(userId + ":" + c.id)) continue;
            addMessage(userId, "liveNotify", c.json.get("courseName").getAsString() + (now < c.begin ? " starts at " + when(c.begin, "HH:mm") + ", get ready to ride!" : " is live now, join in!"), c.id);
        }
    }

    void addMessage(long userId, String type, String text, long courseId) {
        Msg m = new Msg();
        m.id = nextMsgId++;
        m.userId = userId;
        m.messageType = type;
        m.title = type.equals("liveNotify") ? "Live class" : "Notice";
        JsonObject d = new JsonObject();
        d.addProperty("notifyMessage", text);
        d.addProperty("courseId", courseId);
        m.data2 = d.toString();
        m.createTime = ApiServer.now();
        messages.add(m);
    }

    Object messageStatus(Req r) {
        int live = 0, other = 0;
        for (Msg m : messages) if (m.userId == r.user.id && m.readFlag == 0) { if (m.messageType.equals("liveNotify")) live++; else other++; }
        JsonObject o = new JsonObject();
        o.addProperty("classMessageNum", live);
        o.addProperty("sysMessageNum", other);
        return o;
    }

    Object messageList(Req r) {
        String type = r.s("messageType");
        List<Msg> mine = messages.stream().filter(m -> m.userId == r.user.id && (type.isEmpty() || type.equals(m.messageType)))
                .sorted(Comparator.comparingLong((Msg m) -> m.createTime).thenComparingLong(m -> m.id).reversed()).collect(Collectors.toList());
        JsonObject o = new JsonObject();
        o.addProperty("total", mine.size());
        o.add("list", ApiServer.GSON.toJsonTree(mine));
        return o;
    }

    Object messageRead(Req r) {
        long id = r.l("id");
        boolean found = false;
        for (Msg m : messages)
            if (m.userId == r.user.id && (id == -1 || m.id == id)) { m.readFlag = 1; found = true; }
        if (!found && id != -1) throw new ApiError("message.not_exist", "This message does not exist");
        return null;
    }
}
