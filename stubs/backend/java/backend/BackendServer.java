// Stand-in for the app's server (not the real one): a small working replacement that the app and tests talk to.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * Serves every path the app's Retrofit services declare, below http://127.0.0.1:port/api/, plus the
 * images, videos and pages the data names, below /api/files/ (also /files/).
 */
public final class BackendServer {
    private record Route(String method, Function<Request, Object> handler) { }

    private final State state = new State();
    private final Accounts accounts = new Accounts(state);
    private final Site site = new Site(state);
    private final Learning learning = new Learning(state);
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final ExecutorService executor;

    private BackendServer(int port) throws IOException {
        String u = "customerUser/customerUser/appapi/", g = "customerGoods/customerGoods/appapi/",
                o = "customerOrder/customerOrder/appapi/", m = "customerCore/customerCore/appapi/message/";
        post(u + "userLogin", accounts::login);
        post(u + "verifCodeAuthen", accounts::loginWithSmsCode);
        post(u + "userRegist", accounts::register);
        get(u + "getSmsCode", accounts::getSmsCode);
        post(u + "checkSmsCode", accounts::checkSmsCode);
        post(u + "verifyPhone", accounts::verifyPhone);
        post(u + "resetPassword", accounts::resetPassword);
        post(u + "updateUserPassword", accounts::updateUserPassword);
        post(u + "change_password", accounts::changePassword);
        post(u + "changePhone", accounts::changePhone);
        get(u + "selectUserInfoById", accounts::userInfo);
        post(u + "updateUser", accounts::updateUser);
        post(u + "closeAccount", accounts::closeAccount);
        post(u + "revocationCloseAccount", accounts::revokeCloseAccount);
        get(u + "lastCloseAccountFlow", accounts::lastCloseAccountFlow);
        post(u + "userLabel/userBindingLabel", accounts::bindLabels);
        get(m + "getAllNoticeList", accounts::notices);
        get(m + "updateAllNoticeStatus", accounts::readAllNotices);
        get("customerCore/labelDictionary/findLabelListByParam", site::labels);
        get("customerCore/appPackageVersion/appGetLastedVersion", site::latestVersion);
        get(g + "occupation/getAllCategoryOccupatios", site::allCategoryOccupations);
        get(g + "occupation/getOccupation", site::occupation);
        get(g + "occupation/getOccupationsByLabel", site::occupationsByLabel);
        get(g + "occupation/getRandomList", site::randomOccupations);
        get(g + "information/getInformationList", site::news);
        get(g + "job/getHotJobList", site::hotJobs);
        get(g + "occupationCourses", learning::occupationCourses);
        get(g + "qualityCourses", learning::qualityCourses);
        get(g + "getCourseInfo", learning::courseInfo);
        get(g + "getSectionInfo", learning::sectionInfo);
        get(g + "project/projectInfo", learning::projectInfo);
        get(g + "project/getProjectGoods", learning::projectGoods);
        post(g + "project/saveProgress", learning::saveProjectProgress);
        post(g + "project/joinProject", learning::joinProject);
        get(g + "userStudyResource/getMyStudyList", learning::myStudyList);
        get(g + "userStudyResource/getStudyRecord", learning::studyRecord);
        post(g + "userStudyResource/startStudy", learning::startStudy);
        post(g + "userStudyResource/endStudy", learning::endStudy);
        post(g + "userStudyResource/saveProgress", learning::saveProgress);
        get(g + "userStudyRecord/getLastStudyWeekly", learning::lastWeekly);
        get(g + "userStudyRecord/getStudyWeeklyList", learning::weeklyList);
        get(g + "userStudyRecord/getStudyWeeklyDetail", learning::weeklyDetail);
        get(g + "userCertificate/selectUserProjectCertificate", learning::certificate);
        get(g + "student/onlineExam/projectOnlineExamList", learning::examList);
        get(g + "student/onlineExam/checkExamination", learning::checkExam);
        get(g + "student/onlineExam/enterExamination", learning::enterExam);
        post(g + "student/onlineExam/saveAnswer", learning::saveAnswer);
        post(g + "student/onlineExam/submit", learning::submit);
        get(g + "goodsOrderGenerate/generate", learning::createOrder);
        post(o + "order/listOrder", learning::listOrders);
        post(o + "order/cancelOrder", learning::cancelOrder);
        post(o + "order/deleteOrder", learning::deleteOrder);
        post(o + "pay/getPayInfo", learning::payInfo);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stand-in on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** http://127.0.0.1:port/api/ — the base URL to give the app. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code issued for a phone, as an SMS gateway's log would show it; null if none. */
    public String smsCode(String phone) {
        synchronized (state) {
            return accounts.lastSmsCode(phone);
        }
    }

    /** Confirms the payment of an unpaid order (by order number or id) and gives access to its goods. */
    public void markOrderPaid(String orderNo) {
        synchronized (state) {
            learning.markPaid(orderNo);
        }
    }

    /** The server's data, for tests to read or tweak (version, users, time shift, ...). */
    public State state() {
        return state;
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(Integer.getInteger("backend.port", 8080));
        System.out.println(s.baseUrl());
        new CountDownLatch(1).await();
    }

    // ---- HTTP --------------------------------------------------------------------------------

    private void get(String path, Function<Request, Object> h) { routes.put(path, new Route("GET", h)); }

    private void post(String path, Function<Request, Object> h) { routes.put(path, new Route("POST", h)); }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String rel = path.startsWith("/api/") ? path.substring(5) : path.substring(1);
            if (rel.startsWith("files/")) {
                serveFile(ex, rel.substring(6));
                return;
            }
            Request r = new Request(ex, rel, server.getAddress().getPort());
            Route route = routes.get(rel);
            String areaPrefix = "customerUser/customerUser/area/selectAreaInfoByPidCode/";
            if (route == null && rel.startsWith(areaPrefix) && rel.length() > areaPrefix.length()) {
                String code = rel.substring(areaPrefix.length());
                route = new Route("GET", req -> site.areas(code));
            }
            if (route == null) {
                json(ex, 404, r.base, State.obj("status", 404, "message", "接口不存在：" + rel));
            } else if (!route.method.equals(r.method)) {
                json(ex, 405, r.base, State.obj("status", 405, "message", "请求方法不支持：" + r.method));
            } else {
                json(ex, 200, r.base, call(route, r));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            json(ex, 500, "", State.obj("status", 500, "message", "服务器内部错误"));
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> call(Route route, Request r) {
        Map<String, Object> out = new LinkedHashMap<>();
        Object data;
        synchronized (state) {
            try {
                data = route.handler.apply(r);
            } catch (State.Refusal refusal) {
                out.put("status", refusal.status);
                out.put("message", refusal.getMessage());
                if (refusal.data != null) out.put("data", refusal.data);
                return out;
            }
        }
        out.put("status", 0);
        if (data instanceof State.Reply reply) {
            out.put("message", reply.message());
            data = reply.data();
        } else {
            out.put("message", "成功");
        }
        if (data != null) out.put("data", data);
        return out;
    }

    private static void json(HttpExchange ex, int code, String base, Object body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", Json.write(body, base).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** img/*.png: a solid-colour PNG; video/*: a tiny MP4 placeholder; page/*: a short HTML page; upload/*: stored uploads. */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        ex.getRequestBody().readAllBytes();
        if (name.startsWith("img/")) {
            send(ex, 200, "image/png", images.computeIfAbsent(name, BackendServer::png));
        } else if (name.startsWith("video/") && sectionSeconds(name.substring(6)) > 0) {
            send(ex, 200, "audio/mpeg", silentMp3(sectionSeconds(name.substring(6))));
        } else if (name.startsWith("video/")) {
            byte[] mp4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
            send(ex, 200, "video/mp4", mp4);
        } else if (name.startsWith("page/")) {
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name.substring(5)
                    + "</title></head><body><h1>" + name.substring(5) + "</h1><p>本页面由替身服务器提供。</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (name.startsWith("upload/")) {
            Request.Upload up;
            synchronized (state) {
                up = accounts.uploads.get(name.substring(7));
            }
            if (up == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, imageType(up), up.bytes());
        } else if (name.startsWith("download/")) {
            send(ex, 200, "application/octet-stream", "stand-in download".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private long sectionSeconds(String name) {
        synchronized (state) {
            return learning.sectionVideoSeconds(name);
        }
    }

    /**
     * A section's video: a silent mono MP3 (MPEG-2 layer III, 16 kHz, 8 kbit/s, 36-byte frames of 36 ms) at least as
     * long as the section (frames rounded up), so a player can open it, learn its length and play through it.
     */
    private static byte[] silentMp3(long seconds) {
        int frames = (int) ((seconds * 1000 + 35) / 36);
        byte[] out = new byte[frames * 36];
        for (int k = 0; k < frames; k++) {
            out[k * 36] = (byte) 0xFF;
            out[k * 36 + 1] = (byte) 0xF3;
            out[k * 36 + 2] = (byte) 0x18;
            out[k * 36 + 3] = (byte) 0xC0;
        }
        return out;
    }

    /** The app sends the avatar as multipart/form-data, so the type is told by the file's first bytes. */
    private static String imageType(Request.Upload up) {
        byte[] b = up.bytes();
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
        if (b.length > 11 && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') return "image/webp";
        return up.contentType().startsWith("image/") ? up.contentType() : "application/octet-stream";
    }

    private static byte[] png(String name) {
        int hash = name.hashCode();
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(128 + (hash & 0x7f), 128 + ((hash >> 8) & 0x7f), 128 + ((hash >> 16) & 0x7f)));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
