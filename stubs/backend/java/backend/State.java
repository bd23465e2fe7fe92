// Stand-in for the app's server (not the real one): the data it holds in memory.
package backend;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Everything the server knows, seeded from /backend/seed.json at start. Tests may read and change
 * it through the public members; every change takes effect on the next request.
 */
public final class State {
    /** A refusal the app shows as "message(status)". */
    static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final transient Object data;

        Refusal(int status, String message) {
            this(status, message, null);
        }

        Refusal(int status, String message, Object data) {
            super(message);
            this.status = status;
            this.data = data;
        }
    }

    /** A successful reply with its own message. */
    record Reply(String message, Object data) { }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /** Added to the wall clock, so a test can move time forward (SMS expiry, order timeout, weeks). */
    public volatile long timeShiftMillis = 0;
    /** How long an SMS code stays valid. */
    public volatile long smsCodeTtlMillis = 5 * 60_000L;
    /** How long an order may stay unpaid before it is closed. */
    public volatile long orderTimeoutMillis = 2 * 60 * 60_000L;
    /** Study reports as they reached the server, oldest first: "start|end|progress userId courseId sectionId [location]". */
    public final List<String> studyReports = java.util.Collections.synchronizedList(new ArrayList<>());
    /** The latest app version (build, versionName, minBuild, description, downUrl); build 59 = the app. */
    public final Map<String, Object> version;

    final List<Map<String, Object>> users, labels, areas, categories, occupations, teachers, courses,
            projects, exams, papers, news, notices, jobs;
    /** userId -> goodsId (course or project) -> time access was given. */
    final Map<String, Map<String, Long>> access = new HashMap<>();
    /** Account cancellation flows, oldest first (AccountStatusFlow shape). */
    final List<Map<String, Object>> closeFlows = new ArrayList<>();
    int nextUserId = 10001, nextId = 1;

    @SuppressWarnings("unchecked")
    State() {
        Map<String, Object> seed;
        try (InputStream in = State.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) throw new IllegalStateException("/backend/seed.json is not on the class path");
            seed = (Map<String, Object>) Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        version = new LinkedHashMap<>((Map<String, Object>) seed.get("version"));
        users = maps(seed, "users");
        labels = maps(seed, "labels");
        areas = maps(seed, "areas");
        categories = maps(seed, "occupationCategories");
        occupations = maps(seed, "occupations");
        teachers = maps(seed, "teachers");
        courses = maps(seed, "courses");
        projects = maps(seed, "projects");
        exams = maps(seed, "exams");
        papers = maps(seed, "papers");
        news = maps(seed, "news");
        notices = maps(seed, "notices");
        jobs = maps(seed, "jobs");
        for (Map<String, Object> u : users) {
            nextUserId = Math.max(nextUserId, Integer.parseInt(str(u, "id")) + 1);
            for (Object goods : list(u, "owned")) access(str(u, "id")).put(String.valueOf(goods), now());
        }
    }

    // ---- public tweaks for tests -------------------------------------------------------------

    /** The live record of a user found by id, login name, phone or token; null if none. */
    public synchronized Map<String, Object> user(String key) {
        if (key == null || key.isBlank()) return null;
        for (String field : List.of("id", "name", "mobile", "tokenValue")) {
            Map<String, Object> u = find(users, field, key);
            if (u != null) return u;
        }
        return null;
    }

    /** The live label dictionary (labelId, labelName, labelType, isIssue, ...); change it while holding this State. */
    public List<Map<String, Object>> labels() {
        return labels;
    }

    /** Gives a user access to a course or project, as a paid order or a free join would. */
    public synchronized void grant(String userKey, String goodsId) {
        access(str(requireUser(userKey), "id")).put(goodsId, now());
    }

    /** Decides the user's pending cancellation request: pass closes the account, else it is refused. */
    public synchronized void reviewCloseAccount(String userKey, boolean pass) {
        Map<String, Object> u = requireUser(userKey);
        Map<String, Object> flow = lastFlow(str(u, "id"));
        if (flow == null || !"await".equals(flow.get("flowStatus"))) throw new IllegalStateException("no pending request");
        flow.put("flowStatus", pass ? "pass" : "refuse");
        flow.put("flowDate", time(now()));
        flow.put("flowNote", pass ? "审核通过，账号已注销" : "审核未通过");
        if (pass) u.put("closeAccount", 1);
    }

    /** The live list of hot jobs (JobBean shape), newest listed first as stored. */
    public List<Map<String, Object>> jobs() { return jobs; }

    /** Sets how many minutes an exam lasts; attempts started afterwards get that much time. */
    public synchronized void examDuration(String examId, int minutes) {
        Map<String, Object> e = find(exams, "examId", examId);
        if (e == null) throw new IllegalArgumentException("no exam " + examId);
        e.put("duration", minutes);
    }

    /** Withdraws every notice, as if none had been published. */
    public synchronized void clearNotices() {
        notices.clear();
    }

    // ---- helpers shared by the handlers ------------------------------------------------------

    long now() { return System.currentTimeMillis() + timeShiftMillis; }

    LocalDate today() { return day(now()); }

    static LocalDate day(long millis) { return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate(); }

    static String time(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(TIME);
    }

    static long parseTime(String text) {
        return LocalDateTime.parse(text, TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    Map<String, Long> access(String userId) { return access.computeIfAbsent(userId, k -> new LinkedHashMap<>()); }

    Map<String, Object> requireUser(String key) {
        if (key == null || key.isBlank()) throw new Refusal(401, "请先登录");
        Map<String, Object> u = user(key);
        if (u == null) throw new Refusal(1, "用户不存在");
        return u;
    }

    Map<String, Object> lastFlow(String userId) {
        for (int k = closeFlows.size() - 1; k >= 0; k--) if (userId.equals(closeFlows.get(k).get("userId"))) return closeFlows.get(k);
        return null;
    }

    String newId(String prefix) { return prefix + (nextId++); }

    static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (Map<String, Object> m : list) if (value.equals(str(m, key))) return m;
        return null;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    static Map<String, Object> page(List<?> all, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * Math.max(size, 1));
        int to = Math.min(all.size(), from + Math.max(size, 1));
        return obj("rows", from >= all.size() ? List.of() : new ArrayList<>(all.subList(from, to)), "total", all.size());
    }

    static String str(Map<String, ?> m, String k) {
        Object v = m == null ? null : m.get(k);
        if (v == null) return "";
        if (v instanceof Double d && d == Math.rint(d)) return String.valueOf(d.longValue());
        return v.toString();
    }

    static long num(Map<String, ?> m, String k) {
        Object v = m == null ? null : m.get(k);
        if (v instanceof Number n) return n.longValue();
        try {
            return v == null ? 0 : Long.parseLong(v.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double dbl(Map<String, ?> m, String k) {
        Object v = m == null ? null : m.get(k);
        return v instanceof Number n ? n.doubleValue() : 0;
    }

    static List<Object> list(Map<String, ?> m, String k) {
        Object v = m == null ? null : m.get(k);
        @SuppressWarnings("unchecked") List<Object> l = v instanceof List ? (List<Object>) v : List.of();
        return l;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> maps(Map<String, ?> m, String k) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : list(m, k)) out.add((Map<String, Object>) o);
        return out;
    }

    static List<String> strings(Map<String, ?> m, String k) {
        List<String> out = new ArrayList<>();
        for (Object o : list(m, k)) out.add(Objects.toString(o));
        return out;
    }
}
