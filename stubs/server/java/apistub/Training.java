// Stand-in for the app's backend API, part 3: training sessions (v4/trains/start, end, direct_end), the ride
// records they produce (history, week list, summaries, detail), video freeze reports and quit reasons.
// Written from the app's calls in ApiManager.kt and the WatchRecordResp/TrainingJoinResp readers; state kept in memory.
package apistub;

import apistub.ApiServer.ApiError;
import apistub.ApiServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;
import java.util.function.Function;
import java.util.stream.Collectors;

final class Training {
    static final long FREE_RIDING = 1_000_000L;
    private static final Map<String, String> FREE_RIDE_NAME = Map.of("zh", "自由骑行", "es", "Paseo libre", "de", "Freie Fahrt");
    private static final String[] INTS = {"avgHeartbeat", "avgPower", "avgRpm", "maxHeartbeat", "maxPower", "maxRpm", "duration", "joinUsrs", "rank"};
    private static final String[] STRINGS = {"heartbeatArray", "powerArray", "rpmArray", "commonArray"};
    private static final String[] SNAPSHOT = {"courseName", "coachName", "coachPic", "introPic", "coursePic", "mode", "modeName", "categoryId",
            "courseKindType", "isLive", "beginTime", "endTime", "levelCode", "levelName", "kindName", "courseType", "starLevel"};

    private static final class Session { long id, userId, courseId, groupId, start, recordId; boolean open = true; }

    private final ApiServer server;
    private final Map<Long, Session> sessions = new HashMap<>();
    private final Map<Long, JsonObject> records = new LinkedHashMap<>();
    private final Map<Long, Long> owners = new HashMap<>();
    private final Map<String, JsonObject> freezes = new LinkedHashMap<>();
    private final List<Map<String, Object>> quitReasons = new ArrayList<>();
    private long nextTrainingId = 500001, nextRecordId = 900001;

    Training(ApiServer server) { this.server = server; }

    private List<JsonObject> recordsOf(long userId) {
        return records.values().stream().filter(w -> owners.get(w.get("wrId").getAsLong()) == userId)
                .sorted(Comparator.comparingLong((JsonObject w) -> w.get("trainingStartTime").getAsLong()).reversed()).collect(Collectors.toList());
    }

    /** {calorie, distance, max distance, count, duration} over the given records. */
    private static double[] sum(List<JsonObject> list) {
        double[] t = new double[5];
        for (JsonObject w : list) {
            t[0] += w.get("totalCalorie").getAsDouble();
            t[1] += w.get("distance").getAsDouble();
            t[2] = Math.max(t[2], w.get("distance").getAsDouble());
            t[3]++;
            t[4] += w.get("duration").getAsInt();
        }
        t[0] = Math.round(t[0] * 10) / 10.0;
        t[1] = Math.round(t[1] * 100) / 100.0;
        return t;
    }

    double[] totals(long userId) { return sum(recordsOf(userId)); }

    Object start(Req r) {
        long courseId = r.l("courseId");
        Catalog.Course c = courseId == FREE_RIDING ? null : server.catalog.get(courseId);
        if (courseId != FREE_RIDING && c == null) throw new ApiError("course.not_exist", "This course does not exist");
        long now = ApiServer.now();
        boolean liveNow = false;
        if (c != null && c.live) {
            if (now >= c.end) throw new ApiError("course.not_living", "This live course has ended");
            if (now < c.begin - 5 * 60 * 1000L) throw new ApiError("course.not_living", "This live course has not started yet");
            liveNow = true;
        }
        Session s = new Session();
        s.id = nextTrainingId++;
        s.userId = r.user.id;
        s.courseId = courseId;
        s.groupId = r.l("groupId");
        s.start = now;
        sessions.put(s.id, s);
        if (c != null) server.catalog.visited(courseId);
        JsonObject o = new JsonObject();
        o.addProperty("trainingId", s.id);
        o.addProperty("isLive", liveNow);
        o.addProperty("isVisitedPrivilege", c == null || !c.charged);
        o.addProperty("uploadDataPeriodSeconds", 10);
        JsonObject video = new JsonObject();
        video.add("playList", c == null ? new JsonArray() : Catalog.abs(c.playList.deepCopy(), r.base));
        o.add("videoInfo", video);
        return o;
    }

    private Session session(Req r) {
        Session s = sessions.get(r.l("trainingId"));
        if (s == null || s.userId != r.user.id || s.courseId != r.l("courseId")) throw new ApiError("train.not_exist", "This training does not exist");
        return s;
    }

    private static JsonObject endResp(long recordId) {
        JsonObject o = new JsonObject();
        o.addProperty("watchRecordId", recordId);
        return o;
    }

    /** v4/trains/end: the posted ride becomes a record; posting again for the same training answers the same record. */
    Object end(Req r) {
        Session s = session(r);
        if (!s.open) {
            if (s.recordId == 0) throw new ApiError("train.not_exist", "This training has already ended");
            return endResp(s.recordId);
        }
        JsonObject w = new JsonObject();
        w.addProperty("wrId", nextRecordId);
        w.addProperty("id", s.courseId);
        Catalog.Course c = server.catalog.get(s.courseId);
        if (c != null) {
            JsonObject course = server.catalog.view(c, r);
            for (String k : SNAPSHOT) if (course.has(k)) w.add(k, course.get(k));
            w.addProperty("courseDuration", c.durationMin * 60);
        } else {
            w.addProperty("courseName", FREE_RIDE_NAME.getOrDefault(r.lang.length() >= 2 ? r.lang.substring(0, 2) : "", "Free Ride"));
            w.addProperty("introPic", r.base + "/img/free-ride.png");
            w.addProperty("categoryId", 3);
            w.addProperty("courseKindType", 2);
            w.addProperty("isLive", 0);
        }
        for (String k : INTS) w.addProperty(k, r.i(k));
        w.addProperty("avgSpeed", r.d("avgSpeed"));
        w.addProperty("maxSpeed", r.d("maxSpeed"));
        w.addProperty("distance", r.d("distance"));
        w.addProperty("totalCalorie", Math.round(r.d("calorie") * 10) / 10.0);
        w.addProperty("userScore", r.i("score"));
        for (String k : STRINGS) w.addProperty(k, r.s(k));
        for (String k : new String[]{"heartMap", "powerMap", "expandMap"}) w.addProperty(k, r.s(k).isEmpty() ? "{}" : r.s(k));
        if (s.groupId > 0) w.addProperty("groupId", s.groupId);
        w.addProperty("trainingStartTime", s.start);
        w.addProperty("trainingEndTime", ApiServer.now());
        s.recordId = nextRecordId++;
        s.open = false;
        records.put(s.recordId, w);
        owners.put(s.recordId, s.userId);
        ApiServer.log("[ride] user " + s.userId + " training " + s.id + " -> record " + s.recordId + ": " + w.get("courseName").getAsString()
                + ", " + w.get("duration").getAsInt() + " s, " + w.get("distance").getAsDouble() + " km, " + w.get("totalCalorie").getAsDouble() + " kcal");
        return endResp(s.recordId);
    }

    /** v4/trains/direct_end: a ride of 180 s or less closes its training without a record. */
    Object directEnd(Req r) {
        Session s = session(r);
        s.open = false;
        return endResp(s.recordId);
    }

    Object freezeList(Req r) {
        if (!r.json.isJsonArray()) throw new ApiError("param.invalid", "A list of freeze reports is expected");
        for (JsonElement e : r.json.getAsJsonArray()) {
            JsonObject f = e.getAsJsonObject();
            f.addProperty("userId", r.user.id);
            freezes.putIfAbsent(f.get("trainingId") + ":" + f.get("occurTime"), f);
        }
        return null;
    }

    Object quitReason(Req r) {
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("userId", r.user.id);
        q.put("courseId", r.l("courseId"));
        q.put("reason", r.s("reason"));
        q.put("postion", r.i("postion"));
        q.put("time", ApiServer.now());
        quitReasons.add(q);
        ApiServer.log("[quit] user " + r.user.id + " left course " + q.get("courseId") + " at " + q.get("postion") + " s: " + q.get("reason"));
        return null;
    }

    List<String> quitReasons() {
        return quitReasons.stream().map(q -> "course " + q.get("courseId") + " at " + q.get("postion") + " s: " + q.get("reason")).collect(Collectors.toList());
    }

    /** Page num of all, size items a page, each shown through view: the envelope the app's paged lists read. */
    static <T> JsonObject page(List<T> all, int num, int size, Function<? super T, ? extends JsonElement> view) {
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        all.subList(Math.min(all.size(), (num - 1) * size), Math.min(all.size(), num * size)).forEach(item -> list.add(view.apply(item)));
        o.addProperty("pageNum", num);
        o.addProperty("pageSize", size);
        o.addProperty("total", all.size());
        o.add("list", list);
        return o;
    }

    Object history(Req r) {
        int num = r.has("pageNum") ? Math.max(1, r.i("pageNum")) : 1, size = r.has("pageSize") ? Math.max(1, r.i("pageSize")) : 20;
        return page(recordsOf(r.user.id), num, size, w -> w);
    }

    private List<JsonObject> between(Req r) {
        long from = r.l("beginTime"), to = r.has("endTime") ? r.l("endTime") : Long.MAX_VALUE;
        return recordsOf(r.user.id).stream().filter(w -> w.get("trainingStartTime").getAsLong() >= from && w.get("trainingStartTime").getAsLong() <= to).collect(Collectors.toList());
    }

    Object detailsByTime(Req r) {
        List<JsonObject> found = between(r);
        if (!r.has("pageSize")) return page(found, 1, Math.max(1, found.size()), w -> w);
        return page(found, r.has("pageNum") ? Math.max(1, r.i("pageNum")) : 1, Math.max(1, r.i("pageSize")), w -> w);
    }

    Object summaryByTime(Req r) {
        double[] t = sum(between(r));
        JsonObject o = new JsonObject();
        o.addProperty("calorie", t[0]);
        o.addProperty("times", (int) t[3]);
        o.addProperty("distance", t[1]);
        o.addProperty("maxdistance", t[2]);
        o.addProperty("duration", (int) t[4]);
        return o;
    }

    Object detail(Req r) {
        long id = r.l("watchRecordId");
        JsonObject w = records.get(id);
        if (w == null || owners.get(id) != r.user.id) throw new ApiError("train.not_exist", "This training record does not exist");
        return w;
    }
}
