// Stand-in for the app's server (not the real one): courses, projects, study progress, reports, exams, orders, certificates.
package backend;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static backend.State.dbl;
import static backend.State.find;
import static backend.State.maps;
import static backend.State.num;
import static backend.State.obj;
import static backend.State.str;
import static backend.State.strings;

/** Paths under customerGoods/customerGoods/appapi/ and customerOrder/customerOrder/appapi/. */
final class Learning {
    private static final class Progress {
        double location, furthest;
        boolean done;
        long first, last;
    }

    private static final class Day {
        long sessionSeconds, progressSeconds;
        final Set<String> sections = new LinkedHashSet<>(), courses = new LinkedHashSet<>();

        long minutes() { return Math.max(sessionSeconds, progressSeconds) / 60; }
    }

    private static final class Session {
        String courseId, sectionId;
        long start;
    }

    private static final class Attempt {
        String id, userId, examId;
        long begin, deadline, end;
        final Map<String, String> answers = new LinkedHashMap<>();
        boolean submitted;
        double score;
        int right, wrong;
    }

    private static final class Order {
        String id, no, userId, goodsId, payType = "", status = UNPAID;
        double amount;
        long created, paidAt;
    }

    static final String CANCELED = "019001", DELETED = "019002", UNPAID = "019003", PAID = "019004",
            REFUNDED = "019006", TIMED_OUT = "019007";
    private static final Map<String, String> STATUS_NAMES = Map.of(CANCELED, "已取消", DELETED, "已删除", UNPAID, "待支付",
            PAID, "已支付", "019005", "退款中", REFUNDED, "已退款", TIMED_OUT, "已超时");
    private static final List<String[]> QUESTION_TYPES = List.of(new String[]{"001001", "单选题"}, new String[]{"001002", "多选题"},
            new String[]{"001003", "判断题"}, new String[]{"001004", "填空题"}, new String[]{"001005", "问答题"},
            new String[]{"001006", "案例题"}, new String[]{"001007", "不定项选择题"});

    private final State st;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Progress> progress = new HashMap<>();
    private final Map<String, TreeMap<LocalDate, Day>> days = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final List<Attempt> attempts = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, Integer> reportIds = new LinkedHashMap<>();
    private final Map<String, Long> certifiedAt = new HashMap<>();
    private int nextOrder = 900001, nextReport = 5001;

    Learning(State st) { this.st = st; }

    // ---- catalogue ---------------------------------------------------------------------------

    Object occupationCourses(Request r) {
        if (find(st.occupations, "id", r.p("occupationId")) == null) throw new State.Refusal(1, "职业不存在");
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> g : listedGoods(r.p("occupationId"), false)) {
            groups.computeIfAbsent(str(g, "category"), k -> new ArrayList<>()).add(item(g));
        }
        List<Object> out = new ArrayList<>();
        groups.forEach((name, items) -> out.add(obj("name", name, "goodsList", items)));
        return out;
    }

    Object qualityCourses(Request r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> g : listedGoods(r.p("occupationId"), true)) out.add(item(g));
        return State.page(out, r.i("currentPage", 1), r.i("pageSize", 5));
    }

    private List<Map<String, Object>> listedGoods(String occupationId, boolean qualityOnly) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (List<Map<String, Object>> l : List.of(st.courses, st.projects)) {
            for (Map<String, Object> g : l) {
                if (Boolean.TRUE.equals(g.get("hidden")) || (qualityOnly && !Boolean.TRUE.equals(g.get("quality")))) continue;
                if (occupationId.isEmpty() || occupationId.equals(str(g, "occupationId"))) out.add(g);
            }
        }
        return out;
    }

    private Map<String, Object> item(Map<String, Object> g) {
        Map<String, Object> occ = find(st.occupations, "id", str(g, "occupationId"));
        return obj("buyNumber", buyers(g), "categoryPath", str(occ, "categoryId") + "/" + str(g, "occupationId"),
                "description", str(g, "description"), "goodsName", str(g, "name"), "goodsType", str(g, "goodsType"),
                "id", str(g, "id"), "labelNames", strings(g, "labelNames"), "price", dbl(g, "price"), "resourceId", str(g, "id"),
                "teacherList", teachers(g), "trainingMode", str(g, "trainingMode"));
    }

    private long buyers(Map<String, Object> g) {
        long n = num(g, "buyNumber");
        for (Map<String, Long> owned : st.access.values()) if (owned.containsKey(str(g, "id"))) n++;
        return n;
    }

    private List<Object> teachers(Map<String, Object> g) {
        List<Object> out = new ArrayList<>();
        for (String id : strings(g, "teacherIds")) {
            Map<String, Object> t = find(st.teachers, "teacherId", id);
            if (t != null) out.add(obj("isShow", str(t, "isShow"), "teacherDes", str(t, "teacherDes"), "teacherId", id,
                    "teacherName", str(t, "teacherName"), "teacherUrl", str(t, "teacherUrl")));
        }
        return out;
    }

    Object courseInfo(Request r) {
        Map<String, Object> c = course(r.p("courseId"));
        Map<String, Object> u = r.p("userId").isEmpty() ? null : st.requireUser(r.p("userId"));
        if (!r.p("projectId").isEmpty() && !strings(project(r.p("projectId")), "courseIds").contains(str(c, "id"))) {
            throw new State.Refusal(1, "课程不属于该项目");
        }
        String uid = u == null ? "" : str(u, "id");
        boolean bought = u != null && canStudy(uid, str(c, "id"));
        List<Object> chapters = new ArrayList<>();
        double total = 0;
        for (Map<String, Object> ch : maps(c, "chapters")) {
            List<Object> secs = new ArrayList<>();
            for (Map<String, Object> s : maps(ch, "sections")) {
                secs.add(section(uid, s, bought));
                total += dbl(s, "duration");
            }
            chapters.add(obj("id", str(ch, "id"), "name", str(ch, "name"), "sort", num(ch, "sort"), "sections", secs));
        }
        return obj("buyNumber", buyers(c), "chapters", chapters, "currentPrice", dbl(c, "price"),
                "description", str(c, "description"), "duration", total, "goodsType", str(c, "goodsType"), "id", str(c, "id"),
                "imageUrl", str(c, "imageUrl"), "introduction", str(c, "introduction"), "isBuy", bought, "isDrag", true,
                "labelNames", strings(c, "labelNames"), "name", str(c, "name"),
                "sharedUrl", "{base}files/page/course-" + str(c, "id") + ".html",
                "progressPercent", (double) percent(uid, List.of(c)), "teacherList", teachers(c), "testHours", dbl(c, "testHours"));
    }

    /** One section as SectionBean / CourseProSection read it; the video only for those who may study. */
    private Map<String, Object> section(String uid, Map<String, Object> s, boolean bought) {
        Progress p = progress.get(uid + "|" + str(s, "id"));
        double duration = dbl(s, "duration"), at = p == null ? 0 : p.location;
        return obj("duration", duration, "id", str(s, "id"),
                "lastLearnTime", p == null ? "" : State.time(p.last), "name", str(s, "name"), "sort", num(s, "sort"),
                "startTime", p == null ? "" : State.time(p.first),
                "studyStatus", p == null ? "未学习" : p.done ? "已学完" : "学习中", "studyTime", at,
                "studyTimeHHmmss", hms(at), "totalTime", duration, "totalTimeHHmmss", hms(duration),
                "video", bought ? str(s, "video") : "");
    }

    Object sectionInfo(Request r) {
        Map<String, Object> u = st.requireUser(r.p("userId"));
        Map<String, Object> s = sectionOf(course(r.p("courseId")), r.p("sectionId"));
        if (!canStudy(str(u, "id"), r.p("courseId"))) throw new State.Refusal(1, "购买后才能学习哦");
        return str(s, "video");
    }

    /** A section's video length in seconds, or -1 when no section has the video at files/video/[name]. */
    long sectionVideoSeconds(String name) {
        for (Map<String, Object> c : st.courses) for (Map<String, Object> s : sectionsOf(c)) {
            if (str(s, "video").endsWith("files/video/" + name)) return (long) dbl(s, "duration");
        }
        return -1;
    }

    Object projectInfo(Request r) {
        Map<String, Object> p = project(r.p("projectId"));
        Map<String, Object> u = r.p("userId").isEmpty() ? null : st.requireUser(r.p("userId"));
        String uid = u == null ? "" : str(u, "id");
        boolean bought = u != null && owns(uid, str(p, "id"));
        List<Object> courses = new ArrayList<>();
        int sections = 0;
        for (Map<String, Object> c : coursesOf(p)) {
            List<Object> chapters = new ArrayList<>();
            for (Map<String, Object> ch : maps(c, "chapters")) {
                List<Object> secs = new ArrayList<>();
                for (Map<String, Object> s : maps(ch, "sections")) {
                    secs.add(section(uid, s, bought));
                    sections++;
                }
                chapters.add(obj("id", str(ch, "id"), "name", str(ch, "name"), "sections", secs, "sort", num(ch, "sort")));
            }
            courses.add(obj("chapters", chapters, "id", str(c, "id"), "introduction", str(c, "description"),
                    "logoUrl", str(c, "imageUrl"), "name", str(c, "name"), "previewUrl", ""));
        }
        boolean certified = u != null && certified(uid, p);
        return obj("buyNumber", buyers(p), "certificate", certified ? certificateImage(uid, p) : "",
                "certificateStatus", certified ? 1 : 0, "courses", courses, "description", str(p, "description"),
                "examStatus", u != null && passedExam(uid, p) ? 1 : 0, "examination", str(p, "examination"), "id", str(p, "id"),
                "imageUrl", str(p, "imageUrl"), "isBuy", bought, "labelNames", strings(p, "labelNames"), "name", str(p, "name"),
                "price", dbl(p, "price"), "progressPercent", percent(uid, coursesOf(p)), "resCount", sections,
                "sharedUrl", "{base}files/page/project-" + str(p, "id") + ".html", "showColumn", str(p, "showColumn"),
                "splitIntroduction", str(p, "splitIntroduction"), "teacherList", teachers(p),
                "textIntroduction", str(p, "textIntroduction"), "totalHours", dbl(p, "totalHours"), "type", str(p, "type"));
    }

    Object projectGoods(Request r) {
        Map<String, Object> u = st.requireUser(r.p("userId"));
        Map<String, Object> p = project(r.p("projectId"));
        String uid = str(u, "id");
        if (!owns(uid, str(p, "id"))) throw new State.Refusal(1, "请先加入该项目");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : coursesOf(p)) {
            list.add(obj("goodsId", str(c, "id"), "goodsName", str(c, "name"), "learnPercent", percent(uid, List.of(c)),
                    "projectId", str(p, "id")));
        }
        boolean certified = certified(uid, p);
        return obj("certificate", certified ? certificateImage(uid, p) : "", "certificateStatus", certified ? 1 : 0,
                "examStatus", passedExam(uid, p) ? 1 : 0, "goodsBaseList", list, "projectId", str(p, "id"),
                "projectType", str(p, "type"), "type", str(p, "type"));
    }

    Object myStudyList(Request r) {
        Map<String, Object> u = st.requireUser(r.p("userId"));
        String uid = str(u, "id");
        List<Map<String, Object>> owned = new ArrayList<>();
        Map<String, Long> recent = new HashMap<>();
        for (Map.Entry<String, Long> e : st.access(uid).entrySet()) {
            Map<String, Object> g = goods(e.getKey());
            if (g == null) continue;
            long last = e.getValue();
            List<Map<String, Object>> cs = isProject(g) ? coursesOf(g) : List.of(g);
            for (Map<String, Object> c : cs) for (Map<String, Object> s : sectionsOf(c)) {
                Progress p = progress.get(uid + "|" + str(s, "id"));
                if (p != null) last = Math.max(last, p.last);
            }
            recent.put(str(g, "id"), last);
            owned.add(g);
        }
        owned.sort((a, b) -> Long.compare(recent.get(str(b, "id")), recent.get(str(a, "id"))));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> g : owned) {
            out.add(obj("description", str(g, "description"), "goodsId", str(g, "id"), "goodsName", str(g, "name"),
                    "goodsType", str(g, "goodsType"), "learnPercent", percent(uid, isProject(g) ? coursesOf(g) : List.of(g)),
                    "projectType", isProject(g) ? str(g, "type") : ""));
        }
        return State.page(out, r.i("currentPage", 1), r.i("pageSize", 100));
    }

    // ---- study records -----------------------------------------------------------------------

    Object startStudy(Request r) {
        String uid = studyTarget(r.p("userId"), r.p("courseId"), r.p("sectionId"));
        closeSession(uid);
        Session s = new Session();
        s.courseId = r.p("courseId");
        s.sectionId = r.p("sectionId");
        s.start = st.now();
        sessions.put(uid, s);
        touch(uid, r.p("courseId"), r.p("sectionId"));
        st.studyReports.add("start " + uid + " " + s.courseId + " " + s.sectionId);
        return new State.Reply("开始学习", null);
    }

    Object endStudy(Request r) {
        String uid = studyTarget(r.p("userId"), r.p("courseId"), r.p("sectionId"));
        closeSession(uid);
        st.studyReports.add("end " + uid + " " + r.p("courseId") + " " + r.p("sectionId"));
        return new State.Reply("学习记录已保存", null);
    }

    Object saveProgress(Request r) {
        return save(r.p("user_id"), r.p("course_id"), r.p("section_id"), r.p("study_location"));
    }

    Object saveProjectProgress(Request r) {
        Map<String, Object> p = project(r.p("projectId"));
        if (!strings(p, "courseIds").contains(r.p("courseId"))) throw new State.Refusal(1, "课程不属于该项目");
        return save(r.p("userId"), r.p("courseId"), r.p("sectionId"), r.p("studyLocation"));
    }

    private Object save(String userKey, String courseId, String sectionId, String location) {
        String uid = studyTarget(userKey, courseId, sectionId);
        double at;
        try {
            at = Double.parseDouble(location);
        } catch (NumberFormatException e) {
            throw new State.Refusal(1, "学习进度无效");
        }
        double duration = dbl(sectionOf(course(courseId), sectionId), "duration");
        at = Math.max(0, Math.min(at, duration));
        Progress p = touch(uid, courseId, sectionId);
        if (at > p.furthest) {
            day(uid, st.today()).progressSeconds += Math.round(at - p.furthest);
            p.furthest = at;
        }
        p.location = at;
        if (at >= duration) p.done = true;
        st.studyReports.add("progress " + uid + " " + courseId + " " + sectionId + " " + (long) at);
        return new State.Reply("保存成功", null);
    }

    /** Checks user, course, section and access; returns the user id. */
    private String studyTarget(String userKey, String courseId, String sectionId) {
        String uid = str(st.requireUser(userKey), "id");
        sectionOf(course(courseId), sectionId);
        if (!canStudy(uid, courseId)) throw new State.Refusal(1, "请先加入学习");
        return uid;
    }

    private Progress touch(String uid, String courseId, String sectionId) {
        long now = st.now();
        Progress p = progress.computeIfAbsent(uid + "|" + sectionId, k -> {
            Progress n = new Progress();
            n.first = now;
            return n;
        });
        p.last = now;
        Day d = day(uid, State.day(now));
        d.sections.add(sectionId);
        d.courses.add(courseId);
        return p;
    }

    private void closeSession(String uid) {
        Session s = sessions.remove(uid);
        if (s == null) return;
        long seconds = Math.min(Math.max(0, st.now() - s.start) / 1000, 4 * 3600);
        day(uid, State.day(s.start)).sessionSeconds += seconds;
    }

    private Day day(String uid, LocalDate date) {
        return days.computeIfAbsent(uid, k -> new TreeMap<>()).computeIfAbsent(date, k -> new Day());
    }

    Object studyRecord(Request r) {
        String uid = str(st.requireUser(r.p("userId")), "id");
        TreeMap<LocalDate, Day> log = days.getOrDefault(uid, new TreeMap<>());
        long seconds = 0;
        for (Day d : log.values()) seconds += Math.max(d.sessionSeconds, d.progressSeconds);
        Day today = log.get(st.today());
        return obj("studyDays", log.size(), "todayStudyMin", today == null ? 0 : today.minutes(),
                "totalStudyHour", seconds / 3600, "userId", uid);
    }

    // ---- weekly reports ----------------------------------------------------------------------

    Object lastWeekly(Request r) {
        String uid = str(st.requireUser(r.p("userId")), "id");
        List<LocalDate> weeks = weeks(uid);
        if (weeks.isEmpty()) {
            return obj("endDate", "", "id", 0, "keyword", 0, "sectionCount", 0, "startDate", "", "studyTime", 0.0, "userId", uid);
        }
        return reportItem(uid, weeks.get(0));
    }

    Object weeklyList(Request r) {
        String uid = str(st.requireUser(r.p("userId")), "id");
        List<Object> out = new ArrayList<>();
        for (LocalDate w : weeks(uid)) out.add(reportItem(uid, w));
        return State.page(out, r.i("currentPage", 1), r.i("pageSize", 100));
    }

    Object weeklyDetail(Request r) {
        for (Map<String, Object> u : st.users) for (LocalDate w : weeks(str(u, "id"))) reportId(str(u, "id"), w);
        for (Map.Entry<String, Integer> e : reportIds.entrySet()) {
            if (!String.valueOf(e.getValue()).equals(r.p("id"))) continue;
            String uid = e.getKey().substring(0, e.getKey().indexOf('|'));
            LocalDate week = LocalDate.parse(e.getKey().substring(e.getKey().indexOf('|') + 1));
            Map<String, Object> out = reportItem(uid, week);
            Set<String> names = new LinkedHashSet<>();
            List<Object> daily = new ArrayList<>();
            for (int k = 0; k < 7; k++) {
                LocalDate date = week.plusDays(k);
                Day d = days.get(uid).get(date);
                if (d != null) for (String c : d.courses) names.add(str(goods(c), "name"));
                daily.add(obj("id", e.getValue() * 10 + k, "studyDate", date.format(State.DAY),
                        "studyTime", d == null ? 0 : d.minutes(), "userId", uid));
            }
            out.put("goodsNames", new ArrayList<>(names));
            out.put("studyTime", num(out, "studyTime"));
            out.put("userStudyRecords", daily);
            return out;
        }
        throw new State.Refusal(1, "周报不存在");
    }

    private List<LocalDate> weeks(String uid) {
        Set<LocalDate> weeks = new LinkedHashSet<>();
        for (LocalDate d : days.getOrDefault(uid, new TreeMap<>()).descendingKeySet()) weeks.add(d.with(DayOfWeek.MONDAY));
        return new ArrayList<>(weeks);
    }

    private int reportId(String uid, LocalDate week) {
        return reportIds.computeIfAbsent(uid + "|" + week, k -> nextReport++);
    }

    private Map<String, Object> reportItem(String uid, LocalDate week) {
        long minutes = 0, activeDays = 0, best = -1;
        Set<String> sections = new LinkedHashSet<>();
        TreeMap<LocalDate, Day> log = days.get(uid);
        for (int k = 0; k < 7; k++) {
            Day d = log.get(week.plusDays(k));
            if (d == null) continue;
            minutes += d.minutes();
            activeDays++;
            sections.addAll(d.sections);
        }
        for (LocalDate w : weeks(uid)) {
            if (!w.isBefore(week)) continue;
            long m = 0;
            for (int k = 0; k < 7; k++) m += log.containsKey(w.plusDays(k)) ? log.get(w.plusDays(k)).minutes() : 0;
            best = Math.max(best, m);
        }
        int keyword = minutes >= 600 ? 3 : activeDays >= 5 ? 2 : best >= 0 && minutes > best ? 1 : 0;
        return obj("endDate", week.plusDays(6).format(State.DAY), "id", reportId(uid, week), "keyword", keyword,
                "sectionCount", sections.size(), "startDate", week.format(State.DAY), "studyTime", (double) minutes, "userId", uid);
    }

    // ---- exams -------------------------------------------------------------------------------

    Object examList(Request r) {
        String uid = str(st.requireUser(r.p("userId")), "id");
        Map<String, Object> p = project(r.p("projectId"));
        expireAttempts();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> e : st.exams) {
            if (!str(e, "projectId").equals(str(p, "id"))) continue;
            List<Object> records = new ArrayList<>();
            Attempt last = null;
            boolean open = false;
            for (Attempt a : attemptsOf(uid, e)) {
                last = a;
                if (!a.submitted) {
                    open = true;
                    continue;
                }
                records.add(obj("id", a.id, "examBeginTime", a.begin, "examEndTime", a.end, "score", a.score,
                        "rightNumbers", a.right, "wrongNumber", a.wrong, "totalQuestionNumbers", questions(e).size(),
                        "examPaperId", str(e, "paperId"), "isPassed", a.score >= passScore(e) ? 1 : 0, "examName", str(e, "examName")));
            }
            Double best = best(uid, e);
            out.add(obj("courseId", str(p, "id"), "courseLogoUrl", str(p, "imageUrl"), "courseName", str(p, "name"),
                    "displayResultTime", "", "endTime", str(e, "endTime"), "examDuration", num(e, "duration"),
                    "examId", str(e, "examId"), "examName", str(e, "examName"), "examRecords", records,
                    "examTimeStatus", timeStatus(e), "ifDisplayResult", 1, "lastExamRecordId", last == null ? "" : last.id,
                    "passScore", (long) passScore(e), "progressPercent", percent(uid, coursesOf(p)),
                    "score", best == null ? -1.0 : best, "startTime", str(e, "startTime"), "times", remaining(uid, e),
                    "totalQuestionNumbers", questions(e).size(), "userExamStatus", open ? "1" : records.isEmpty() ? "0" : "2"));
        }
        return State.page(out, r.i("curPage", 1), r.i("pageSize", 200));
    }

    Object checkExam(Request r) {
        String uid = str(st.requireUser(r.p("userId")), "id");
        Map<String, Object> e = openExam(uid, r.p("id"));
        Attempt open = openAttempt(uid, e);
        if (open != null) throw new State.Refusal(4, "考试进行中，是否继续", open.id);
        if (remaining(uid, e) == 0) throw new State.Refusal(3, "考试次数不足");
        return new State.Reply("可以参加考试", "");
    }

    Object enterExam(Request r) {
        String uid = str(st.requireUser(r.p("userId")), "id");
        Map<String, Object> e = openExam(uid, r.p("id"));
        Attempt a = openAttempt(uid, e);
        if (a == null) {
            if (remaining(uid, e) == 0) throw new State.Refusal(3, "考试次数不足");
            a = new Attempt();
            a.id = st.newId("rec-");
            a.userId = uid;
            a.examId = str(e, "examId");
            a.begin = st.now();
            a.deadline = a.begin + num(e, "duration") * 60_000L;
            attempts.add(a);
        }
        Map<String, Object> paper = paper(e);
        return obj("conclusions", "", "description", str(paper, "description"), "duration", num(e, "duration"),
                "name", str(e, "examName"), "passScore", passScore(e), "questionTypeSummaries", summaries(e, a, false),
                "recordId", a.id, "remainingTime", Math.max(0, a.deadline - st.now()), "totalScore", totalScore(e));
    }

    Object saveAnswer(Request r) {
        Attempt a = attempt(r);
        store(a, r.p("answerData"));
        return new State.Reply("保存成功", null);
    }

    Object submit(Request r) {
        Attempt a = attempt(r);
        store(a, r.p("answerData"));
        finish(a, st.now());
        Map<String, Object> e = exam(a.examId);
        boolean passed = a.score >= passScore(e);
        List<Double> bests = new ArrayList<>();
        for (Map<String, Object> u : st.users) {
            Double b = best(str(u, "id"), e);
            if (b != null) bests.add(b);
        }
        int rank = 1;
        for (Double b : bests) if (b > a.score) rank++;
        return new State.Reply("交卷成功", obj("beginTime", State.time(a.begin),
                "conclusions", passed ? "恭喜，考核通过" : "很遗憾，考核未通过", "currentUserScoreRanking", rank,
                "description", str(paper(e), "description"), "displayResultTime", State.time(a.end),
                "duration", (a.end - a.begin) / 1000, "endTime", State.time(a.end), "examinationScore", a.score,
                "ifDisplayAnswer", 1, "ifDisplayDefeatPercent", 0, "ifDisplayDefeatTerm", 0, "ifDisplayResult", 1,
                "ifDisplayShare", 0, "name", str(e, "examName"), "passScore", passScore(e),
                "questionTypeSummaries", summaries(e, a, true), "recordId", a.id,
                "totalExaminationUserNumbers", bests.size(), "totalScore", totalScore(e)));
    }

    private Attempt attempt(Request r) {
        String uid = str(st.requireUser(r.p("userId")), "id");
        expireAttempts();
        for (Attempt a : attempts) {
            if (!a.id.equals(r.p("recordId")) || !a.userId.equals(uid)) continue;
            if (a.submitted) throw new State.Refusal(2, "试卷已提交");
            return a;
        }
        throw new State.Refusal(1, "考试记录不存在");
    }

    private void store(Attempt a, String answerData) {
        if (answerData.isEmpty()) return;
        Object parsed;
        try {
            parsed = Json.parse(answerData);
        } catch (RuntimeException ex) {
            throw new State.Refusal(1, "答案格式错误");
        }
        if (!(parsed instanceof List<?> list)) throw new State.Refusal(1, "答案格式错误");
        List<Map<String, Object>> qs = questions(exam(a.examId));
        for (Object o : list) {
            if (!(o instanceof Map<?, ?> m)) throw new State.Refusal(1, "答案格式错误");
            @SuppressWarnings("unchecked") Map<String, Object> answer = (Map<String, Object>) m;
            if (find(qs, "id", str(answer, "id")) == null) throw new State.Refusal(1, "试题不存在");
            a.answers.put(str(answer, "id"), str(answer, "userAnswer"));
        }
    }

    private void finish(Attempt a, long end) {
        a.submitted = true;
        a.end = end;
        a.score = 0;
        a.right = a.wrong = 0;
        for (Map<String, Object> q : questions(exam(a.examId))) {
            if (isRight(q, a.answers.get(str(q, "id")))) {
                a.score += dbl(q, "score");
                a.right++;
            } else {
                a.wrong++;
            }
        }
    }

    private static boolean isRight(Map<String, Object> q, String given) {
        return given != null && !given.isBlank() && normal(q, given).equals(normal(q, str(q, "answer")));
    }

    /** Choice answers compare as sorted letters, so "C,A" equals "AC". */
    private static String normal(Map<String, Object> q, String answer) {
        String t = answer.toUpperCase().replaceAll("[^A-Z0-9]", "");
        if (str(q, "type").equals("001002") || str(q, "type").equals("001007")) {
            char[] cs = t.toCharArray();
            java.util.Arrays.sort(cs);
            return new String(cs);
        }
        return t;
    }

    private List<Object> summaries(Map<String, Object> e, Attempt a, boolean withAnswers) {
        List<Object> out = new ArrayList<>();
        int number = 0;
        for (String[] type : QUESTION_TYPES) {
            List<Object> qs = new ArrayList<>();
            double total = 0, each = 0;
            for (Map<String, Object> q : questions(e)) {
                if (!str(q, "type").equals(type[0])) continue;
                String given = a.answers.getOrDefault(str(q, "id"), "");
                boolean right = isRight(q, given);
                total += dbl(q, "score");
                each = dbl(q, "score");
                qs.add(obj("analysis", withAnswers ? str(q, "analysis") : "", "answer", withAnswers ? str(q, "answer") : "",
                        "blanksNumber", 0, "checkResult", withAnswers && right ? 1 : 0, "choices", q.getOrDefault("choices", List.of()),
                        "content", str(q, "content"), "id", str(q, "id"), "inCollection", 0, "score", dbl(q, "score"),
                        "signed", 0, "type", type[0], "userAnswer", given,
                        "userScore", withAnswers ? String.valueOf(right ? dbl(q, "score") : 0.0) : "",
                        "isReadAnalyze", false, "questionNumber", ++number));
            }
            if (qs.isEmpty()) continue;
            out.add(obj("description", type[1], "questions", qs, "score", each,
                    "totalNumbers", qs.size(), "totalScores", total, "type", type[0]));
        }
        return out;
    }

    /** The exam if the user may sit it now; refusals carry the statuses the app's exam list knows. */
    private Map<String, Object> openExam(String uid, String examId) {
        Map<String, Object> e = exam(examId);
        if (!owns(uid, str(e, "projectId"))) throw new State.Refusal(2, "请先加入该项目");
        expireAttempts();
        String time = timeStatus(e);
        if (time.equals("0")) throw new State.Refusal(2, "考试尚未开始");
        if (time.equals("2")) throw new State.Refusal(2, "考试已结束");
        return e;
    }

    private void expireAttempts() {
        for (Attempt a : attempts) if (!a.submitted && st.now() > a.deadline) finish(a, a.deadline);
    }

    private String timeStatus(Map<String, Object> e) {
        long now = st.now();
        if (now < State.parseTime(str(e, "startTime"))) return "0";
        return now > State.parseTime(str(e, "endTime")) ? "2" : "1";
    }

    private List<Attempt> attemptsOf(String uid, Map<String, Object> e) {
        List<Attempt> out = new ArrayList<>();
        for (Attempt a : attempts) if (a.userId.equals(uid) && a.examId.equals(str(e, "examId"))) out.add(a);
        return out;
    }

    private Attempt openAttempt(String uid, Map<String, Object> e) {
        for (Attempt a : attemptsOf(uid, e)) if (!a.submitted) return a;
        return null;
    }

    private long remaining(String uid, Map<String, Object> e) {
        long times = num(e, "times");
        return times < 0 ? -1 : Math.max(0, times - attemptsOf(uid, e).size());
    }

    private Double best(String uid, Map<String, Object> e) {
        Double best = null;
        for (Attempt a : attemptsOf(uid, e)) if (a.submitted && (best == null || a.score > best)) best = a.score;
        return best;
    }

    private boolean passedExam(String uid, Map<String, Object> project) {
        for (Map<String, Object> e : st.exams) {
            if (!str(e, "projectId").equals(str(project, "id"))) continue;
            Double b = best(uid, e);
            if (b != null && b >= passScore(e)) return true;
        }
        return false;
    }

    private Map<String, Object> exam(String id) {
        Map<String, Object> e = find(st.exams, "examId", id);
        if (e == null) throw new State.Refusal(1, "考试不存在");
        return e;
    }

    private Map<String, Object> paper(Map<String, Object> e) { return find(st.papers, "id", str(e, "paperId")); }

    private List<Map<String, Object>> questions(Map<String, Object> e) { return maps(paper(e), "questions"); }

    private double passScore(Map<String, Object> e) { return dbl(paper(e), "passScore"); }

    private double totalScore(Map<String, Object> e) {
        double t = 0;
        for (Map<String, Object> q : questions(e)) t += dbl(q, "score");
        return t;
    }

    // ---- certificates ------------------------------------------------------------------------

    Object certificate(Request r) {
        Map<String, Object> u = st.requireUser(r.p("userId"));
        Map<String, Object> p = project(r.p("projectId"));
        @SuppressWarnings("unchecked")
        Map<String, Object> cert = p.get("certificate") instanceof Map ? (Map<String, Object>) p.get("certificate") : null;
        if (cert == null) throw new State.Refusal(1, "该项目不颁发证书");
        String uid = str(u, "id");
        if (!certified(uid, p)) throw new State.Refusal(1, "暂未获得证书，请学完全部课程并通过考试");
        double best = -1;
        for (Map<String, Object> e : st.exams) if (str(e, "projectId").equals(str(p, "id")) && best(uid, e) != null) best = Math.max(best, best(uid, e));
        long at = certifiedAt.get(uid + "|" + str(p, "id"));
        return obj("cerNo", "ZS" + State.day(at).getYear() + str(p, "id") + uid, "cerType", str(cert, "cerType"),
                "courseInfo", str(cert, "courseInfo"), "issuedby", str(cert, "issuedby"), "learnHour", dbl(p, "totalHours"),
                "issuedDate", State.day(at).format(State.DAY), "stuEcatExam", best < 0 ? "合格" : "合格（" + (long) best + "分）",
                "stuIdentification", str(u, "idcard"), "stuName", str(u, "realName").isEmpty() ? str(u, "nickName") : str(u, "realName"),
                "stuPhoto", str(u, "picture"), "stuSex", str(u, "sex"));
    }

    /** Finished: owns the project, has learned every section and (if it has exams) passed one. */
    private boolean certified(String uid, Map<String, Object> p) {
        String key = uid + "|" + str(p, "id");
        if (certifiedAt.containsKey(key)) return true;
        if (!(p.get("certificate") instanceof Map) || !owns(uid, str(p, "id"))) return false;
        for (Map<String, Object> c : coursesOf(p)) for (Map<String, Object> s : sectionsOf(c)) {
            Progress pr = progress.get(uid + "|" + str(s, "id"));
            if (pr == null || !pr.done) return false;
        }
        boolean hasExam = false;
        for (Map<String, Object> e : st.exams) hasExam |= str(e, "projectId").equals(str(p, "id"));
        if (hasExam && !passedExam(uid, p)) return false;
        certifiedAt.put(key, st.now());
        return true;
    }

    private static String certificateImage(String uid, Map<String, Object> p) {
        return "{base}files/img/certificate-" + str(p, "id") + "-" + uid + ".png";
    }

    // ---- orders and payment ------------------------------------------------------------------

    Object createOrder(Request r) {
        Map<String, Object> u = st.requireUser(r.p("login_name"));
        String uid = str(u, "id");
        Map<String, Object> g = goods(r.p("id"));
        if (g == null) throw new State.Refusal(1, "商品不存在");
        if (owns(uid, str(g, "id"))) throw new State.Refusal(1, "您已购买过该课程，无需重复购买");
        expireOrders();
        for (Order o : orders) {
            if (o.userId.equals(uid) && o.goodsId.equals(str(g, "id")) && o.status.equals(UNPAID)) {
                return new State.Reply("您有一个待支付的订单", order(o));
            }
        }
        Order o = new Order();
        o.id = String.valueOf(nextOrder++);
        o.created = st.now();
        o.no = "ZH" + State.time(o.created).replaceAll("[^0-9]", "") + o.id;
        o.userId = uid;
        o.goodsId = str(g, "id");
        o.amount = dbl(g, "price");
        orders.add(o);
        return new State.Reply("下单成功", order(o));
    }

    Object listOrders(Request r) {
        String uid = str(st.requireUser(r.p("loginName")), "id");
        expireOrders();
        List<Object> out = new ArrayList<>();
        for (int k = orders.size() - 1; k >= 0; k--) {
            Order o = orders.get(k);
            if (o.userId.equals(uid) && !o.status.equals(DELETED)) out.add(order(o));
        }
        return State.page(out, r.i("currentPage", 1), r.i("pageSize", 100));
    }

    Object cancelOrder(Request r) {
        Order o = ownOrder(r);
        if (!o.status.equals(UNPAID)) throw new State.Refusal(1, "当前订单状态不能取消");
        o.status = CANCELED;
        return new State.Reply("订单已取消", null);
    }

    Object deleteOrder(Request r) {
        Order o = ownOrder(r);
        if (!o.status.equals(CANCELED) && !o.status.equals(REFUNDED) && !o.status.equals(TIMED_OUT)) {
            throw new State.Refusal(1, "当前订单状态不能删除");
        }
        o.status = DELETED;
        return new State.Reply("订单已删除", null);
    }

    private Order ownOrder(Request r) {
        String uid = str(st.requireUser(r.p("loginName")), "id");
        expireOrders();
        Order o = orderOf(r.p("orderId"));
        if (o == null || !o.userId.equals(uid) || o.status.equals(DELETED)) throw new State.Refusal(1, "订单不存在");
        return o;
    }

    Object payInfo(Request r) {
        expireOrders();
        Order o = orderOf(r.p("orderId"));
        if (o == null || o.status.equals(DELETED)) throw new State.Refusal(1, "订单不存在");
        if (o.status.equals(PAID)) throw new State.Refusal(1, "订单已支付，请勿重复支付");
        if (!o.status.equals(UNPAID)) throw new State.Refusal(1, "订单已关闭，请重新下单");
        String paymentId = "PAY" + o.id + "-" + st.newId("");
        boolean free = (int) o.amount == 0;
        switch (r.p("payType")) {
            case "free" -> {
                if (!free) throw new State.Refusal(1, "该订单需要付款");
                pay(o, "免费");
                return new State.Reply("加入成功", obj("alipayAppPayStr", "", "paymentId", paymentId, "appid", "",
                        "noncestr", "", "package_", "", "partnerid", "", "prepayid", "", "sign", "", "timestamp", 0));
            }
            case "weixin" -> {
                if (free) throw new State.Refusal(1, "免费课程无需支付，请直接加入学习");
                o.payType = "微信支付";
                String nonce = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
                String prepay = "wx" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
                long ts = st.now() / 1000;
                String sign = md5("appid=wxstandin000000&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000001&prepayid="
                        + prepay + "&timestamp=" + ts + "&key=standin");
                return new State.Reply("获取支付信息成功", obj("alipayAppPayStr", "", "paymentId", paymentId,
                        "appid", "wxstandin000000", "noncestr", nonce, "package_", "Sign=WXPay", "partnerid", "1900000001",
                        "prepayid", prepay, "sign", sign, "timestamp", ts));
            }
            case "alipay" -> {
                if (free) throw new State.Refusal(1, "免费课程无需支付，请直接加入学习");
                o.payType = "支付宝支付";
                String biz = "{\"out_trade_no\":\"" + o.no + "\",\"total_amount\":\"" + String.format("%.2f", o.amount)
                        + "\",\"subject\":\"" + str(goods(o.goodsId), "name") + "\"}";
                String order = "app_id=2021000000000000&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8)
                        + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                        + URLEncoder.encode(State.time(st.now()), StandardCharsets.UTF_8) + "&version=1.0";
                // The string declares sign_type=RSA2, but the sign appended here is the uppercase
                // hex MD5 of the unsigned string. Alipay's RSA2 sign is instead a Base64
                // SHA256withRSA signature made with the merchant's private key, so an Alipay
                // client checking the signature would not accept this one. Payment is confirmed
                // only through markPaid.
                return new State.Reply("获取支付信息成功", obj("alipayAppPayStr", order + "&sign=" + md5(order), "paymentId", paymentId,
                        "appid", "", "noncestr", "", "package_", "", "partnerid", "", "prepayid", "", "sign", "", "timestamp", 0));
            }
            default -> throw new State.Refusal(1, "不支持的支付方式");
        }
    }

    /** Only a test's own call confirms a payment. */
    void markPaid(String orderNo) {
        expireOrders();
        Order o = orderOf(orderNo);
        if (o == null) throw new IllegalArgumentException("no order " + orderNo);
        if (!o.status.equals(UNPAID)) throw new IllegalStateException("order " + orderNo + " is not waiting for payment");
        pay(o, o.payType.isEmpty() ? "微信支付" : o.payType);
    }

    Object joinProject(Request r) {
        String uid = str(st.requireUser(r.p("userId")), "id");
        Map<String, Object> g = goods(r.p("projectId"));
        if (g == null) throw new State.Refusal(1, "项目不存在");
        if (!owns(uid, str(g, "id"))) {
            if ((int) dbl(g, "price") != 0) throw new State.Refusal(1, "请先购买该项目");
            st.access(uid).put(str(g, "id"), st.now());
        }
        return obj("buttonText", "保存图片并打开微信", "description", "扫码加入学习群，获取课程资料与答疑服务",
                "projectId", str(g, "id"), "qrUrl", "files/img/qrcode-" + str(g, "id") + ".png");
    }

    private void pay(Order o, String payType) {
        o.status = PAID;
        o.payType = payType;
        o.paidAt = st.now();
        st.access(o.userId).put(o.goodsId, o.paidAt);
    }

    private void expireOrders() {
        for (Order o : orders) if (o.status.equals(UNPAID) && st.now() - o.created > st.orderTimeoutMillis) o.status = TIMED_OUT;
    }

    private Order orderOf(String idOrNo) {
        for (Order o : orders) if (o.id.equals(idOrNo) || o.no.equals(idOrNo)) return o;
        return null;
    }

    private Map<String, Object> order(Order o) {
        Map<String, Object> g = goods(o.goodsId);
        return obj("id", o.id, "orderNo", o.no, "no", o.no, "amount", o.amount, "createdTimetamp", o.created,
                "created_at", State.time(o.created), "payTime", o.paidAt == 0 ? "" : State.time(o.paidAt),
                "payType", o.payType, "refundTime", "", "status", o.status, "statusName", STATUS_NAMES.get(o.status),
                "items", List.of(obj("course_id", o.goodsId, "goods_name", str(g, "name"), "goods_type", str(g, "goodsType"),
                        "image_url", str(g, "imageUrl"), "price", dbl(g, "price"))));
    }

    private static String md5(String text) {
        try {
            return HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- goods and access --------------------------------------------------------------------

    private Map<String, Object> goods(String id) {
        Map<String, Object> g = find(st.courses, "id", id);
        return g != null ? g : find(st.projects, "id", id);
    }

    private Map<String, Object> course(String id) {
        Map<String, Object> c = find(st.courses, "id", id);
        if (c == null) throw new State.Refusal(1, "课程不存在");
        return c;
    }

    private Map<String, Object> project(String id) {
        Map<String, Object> p = find(st.projects, "id", id);
        if (p == null) throw new State.Refusal(1, "项目不存在");
        return p;
    }

    private static boolean isProject(Map<String, Object> g) { return "016007".equals(str(g, "goodsType")); }

    private List<Map<String, Object>> coursesOf(Map<String, Object> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : strings(p, "courseIds")) out.add(course(id));
        return out;
    }

    private static List<Map<String, Object>> sectionsOf(Map<String, Object> c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> ch : maps(c, "chapters")) out.addAll(maps(ch, "sections"));
        return out;
    }

    private static Map<String, Object> sectionOf(Map<String, Object> c, String sectionId) {
        Map<String, Object> s = find(sectionsOf(c), "id", sectionId);
        if (s == null) throw new State.Refusal(1, "章节不存在");
        return s;
    }

    private boolean owns(String uid, String goodsId) { return st.access(uid).containsKey(goodsId); }

    /** A course may be studied when it, or a project holding it, was joined or bought. */
    private boolean canStudy(String uid, String courseId) {
        if (owns(uid, courseId)) return true;
        for (Map<String, Object> p : st.projects) if (strings(p, "courseIds").contains(courseId) && owns(uid, str(p, "id"))) return true;
        return false;
    }

    /** Share of all sections' time reached, 0..100. */
    private int percent(String uid, List<Map<String, Object>> courses) {
        double total = 0, reached = 0;
        for (Map<String, Object> c : courses) for (Map<String, Object> s : sectionsOf(c)) {
            total += dbl(s, "duration");
            Progress p = progress.get(uid + "|" + str(s, "id"));
            if (p != null) reached += p.done ? dbl(s, "duration") : Math.min(p.furthest, dbl(s, "duration"));
        }
        return total <= 0 ? 0 : (int) Math.floor(reached * 100 / total);
    }

    private static String hms(double seconds) {
        long s = (long) seconds;
        return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
