// Stand-in for the app's server (not the real one): users, SMS codes, profile, labels, cancellation, notices.
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.State.find;
import static backend.State.num;
import static backend.State.obj;
import static backend.State.str;
import static backend.State.strings;

/** Paths under customerUser/customerUser/appapi/ and customerCore/customerCore/appapi/message/. */
final class Accounts {
    private static final class Sms {
        final String phone, code, purpose;
        final long issued;
        boolean used;

        Sms(String phone, String code, String purpose, long issued) {
            this.phone = phone;
            this.code = code;
            this.purpose = purpose;
            this.issued = issued;
        }
    }

    private final State st;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Sms> smsByKey = new HashMap<>();
    private final Map<String, String> lastCode = new HashMap<>();
    /** phone -> time its SMS code was checked through checkSmsCode (needed by resetPassword). */
    private final Map<String, Long> verified = new HashMap<>();
    /** upload id -> bytes, served under files/upload/. */
    final Map<String, Request.Upload> uploads = new HashMap<>();
    /** "userId|noticeId" of notices the user has read. */
    private final Set<String> read = new LinkedHashSet<>();

    Accounts(State st) { this.st = st; }

    String lastSmsCode(String phone) { return lastCode.get(phone); }

    // ---- SMS codes ---------------------------------------------------------------------------

    Object getSmsCode(Request r) {
        String phone = phone(r.p("phone"));
        boolean forRegister = "1".equals(r.p("registeUse"));
        if (forRegister && byPhone(phone) != null) throw new State.Refusal(1, "该手机号已注册");
        String code = String.format("%06d", random.nextInt(1_000_000));
        String key = "sms-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        smsByKey.put(key, new Sms(phone, code, forRegister ? "register" : "common", st.now()));
        lastCode.put(phone, code);
        return new State.Reply("验证码已发送", obj("smsCodeKey", key));
    }

    Object checkSmsCode(Request r) {
        Sms s = check(null, r.p("smsCodeKey"), r.p("smsCode"), false);
        verified.put(s.phone, st.now());
        return new State.Reply("验证成功", null);
    }

    private Sms check(String phone, String key, String code, boolean consume) {
        if (code.isEmpty()) throw new State.Refusal(1, "请输入验证码");
        Sms s = smsByKey.get(key);
        if (s == null) throw new State.Refusal(1, "请先获取验证码");
        if (phone != null && !phone.equals(s.phone)) throw new State.Refusal(1, "验证码错误");
        if (s.used || st.now() - s.issued > st.smsCodeTtlMillis) throw new State.Refusal(1, "验证码已过期，请重新获取");
        if (!s.code.equals(code)) throw new State.Refusal(1, "验证码错误");
        if (consume) s.used = true;
        return s;
    }

    // ---- sign up / sign in / passwords / phone -----------------------------------------------

    Object register(Request r) {
        String phone = phone(r.p("phone"));
        if (byPhone(phone) != null) throw new State.Refusal(1, "该手机号已注册");
        if (r.p("password").isEmpty()) throw new State.Refusal(1, "请设置登录密码");
        Sms s = check(phone, r.p("smsCodeKey"), r.p("smsCode"), false);
        if (!s.purpose.equals("register")) throw new State.Refusal(1, "请获取注册验证码");
        s.used = true;
        Map<String, Object> u = newUser(phone, r.p("password"));
        return new State.Reply("注册成功", view(u));
    }

    Object login(Request r) {
        String phone = phone(r.p("phone"));
        Map<String, Object> u = byPhone(phone);
        if (u == null) throw new State.Refusal(1, "该手机号未注册");
        if (num(u, "closeAccount") != 0) throw new State.Refusal(1, "该账号已注销");
        if (str(u, "password").isEmpty()) throw new State.Refusal(1, "该账号未设置密码，请使用验证码登录");
        if (!str(u, "password").equalsIgnoreCase(r.p("password"))) throw new State.Refusal(1, "密码错误");
        return new State.Reply("登录成功", view(u));
    }

    Object loginWithSmsCode(Request r) {
        String phone = phone(r.p("phone"));
        check(phone, r.p("smsCodeKey"), r.p("smsCode"), true);
        Map<String, Object> u = byPhone(phone);
        if (u != null && num(u, "closeAccount") != 0) throw new State.Refusal(1, "该账号已注销");
        if (u == null) u = newUser(phone, "");
        return new State.Reply("登录成功", view(u));
    }

    Object updateUserPassword(Request r) {
        Map<String, Object> u = st.requireUser(r.p("userId"));
        if (r.p("password").isEmpty()) throw new State.Refusal(1, "密码不能为空");
        u.put("password", r.p("password"));
        return new State.Reply("密码设置成功", null);
    }

    Object changePassword(Request r) {
        Map<String, Object> u = st.requireUser(r.p("login_name"));
        if (!str(u, "password").equalsIgnoreCase(r.p("old_pass"))) throw new State.Refusal(1, "原密码错误");
        if (r.p("new_pass").isEmpty()) throw new State.Refusal(1, "新密码不能为空");
        if (r.p("new_pass").equalsIgnoreCase(r.p("old_pass"))) throw new State.Refusal(1, "新密码不能与原密码相同");
        u.put("password", r.p("new_pass"));
        return new State.Reply("修改成功", null);
    }

    Object resetPassword(Request r) {
        String phone = phone(r.p("mobile"));
        Map<String, Object> u = byPhone(phone);
        if (u == null) throw new State.Refusal(1, "该手机号未注册");
        Long at = verified.get(phone);
        if (at == null || st.now() - at > 2 * st.smsCodeTtlMillis) throw new State.Refusal(1, "请先完成短信验证");
        if (r.p("newPassword").isEmpty()) throw new State.Refusal(1, "新密码不能为空");
        u.put("password", r.p("newPassword"));
        verified.remove(phone);
        return new State.Reply("修改成功", null);
    }

    Object verifyPhone(Request r) {
        Map<String, Object> u = st.requireUser(r.p("userId"));
        freePhone(u, phone(r.p("phone")));
        return new State.Reply("该手机号可以绑定", null);
    }

    Object changePhone(Request r) {
        Map<String, Object> u = st.requireUser(r.p("userId"));
        String phone = phone(r.p("phone"));
        freePhone(u, phone);
        if (!"0".equals(r.p("needVerifySmsCode"))) check(phone, r.p("smsCodeKey"), r.p("smsCode"), true);
        u.put("mobile", phone);
        return new State.Reply("修改成功", Boolean.TRUE);
    }

    private void freePhone(Map<String, Object> u, String phone) {
        if (phone.equals(str(u, "mobile"))) throw new State.Refusal(1, "新手机号不能与当前手机号相同");
        if (byPhone(phone) != null) throw new State.Refusal(1, "该手机号已被其他账号绑定");
    }

    // ---- profile and labels ------------------------------------------------------------------

    Object userInfo(Request r) {
        return view(st.requireUser(r.p("userId")));
    }

    Object updateUser(Request r) {
        Map<String, Object> u = st.requireUser(r.p("userId"));
        String nick = r.p("nickName"), sex = r.p("sex"), unit = r.p("unit");
        if (nick.length() > 10) throw new State.Refusal(1, "昵称不能超过10个字");
        if (!sex.isEmpty() && !sex.equals("男") && !sex.equals("女")) throw new State.Refusal(1, "性别只能是男或女");
        if (unit.length() > 56) throw new State.Refusal(1, "单位名称不能超过56个字");
        int years = r.i("yearOfWork", -1);
        if (!r.p("yearOfWork").isEmpty() && (years < 0 || years > 4)) throw new State.Refusal(1, "工作年限无效");
        Map<String, Object> province = area(r.p("provinceId"), 1), city = area(r.p("cityId"), 2);
        if (!nick.isEmpty()) u.put("nickName", nick);
        if (!sex.isEmpty()) u.put("sex", sex);
        if (!unit.isEmpty()) u.put("unit", unit);
        if (years >= 0) u.put("yearOfWork", years);
        if (province != null && !str(province, "codeId").equals(str(u, "provinceId"))) {
            u.put("provinceId", str(province, "codeId"));
            u.put("cityId", "");
        }
        if (city != null) {
            u.put("cityId", str(city, "codeId"));
            u.put("provinceId", str(city, "parentCodeId"));
        }
        Request.Upload file = r.files.get("file");
        if (file != null) {
            if (file.bytes().length == 0) throw new State.Refusal(1, "上传的头像为空");
            String id = str(u, "id") + "-" + st.newId("a");
            uploads.put(id, file);
            u.put("picture", "{base}files/upload/" + id);
        }
        return new State.Reply("修改成功", null);
    }

    private Map<String, Object> area(String code, int level) {
        if (code.isEmpty()) return null;
        Map<String, Object> a = find(st.areas, "codeId", code);
        if (a == null || num(a, "level") != level) throw new State.Refusal(1, "地区不存在");
        return a;
    }

    Object bindLabels(Request r) {
        Map<String, Object> u = st.requireUser(r.p("userId"));
        String type = r.p("labelType");
        if (!type.equals("1") && !type.equals("2")) throw new State.Refusal(1, "标签类型无效");
        List<String> ids = new ArrayList<>();
        for (String id : r.p("labelIds").split(",")) {
            if (id.isBlank()) continue;
            Map<String, Object> l = find(st.labels, "labelId", id.trim());
            if (l == null || !type.equals(str(l, "labelType"))) throw new State.Refusal(1, "标签不存在");
            if (!ids.contains(id.trim())) ids.add(id.trim());
        }
        if (type.equals("1") && ids.size() > 1) throw new State.Refusal(1, "只能选择一个身份");
        List<String> kept = new ArrayList<>();
        for (String id : strings(u, "labelIds")) {
            if (!type.equals(str(find(st.labels, "labelId", id), "labelType"))) kept.add(id);
        }
        kept.addAll(ids);
        u.put("labelIds", kept);
        return new State.Reply("绑定成功", null);
    }

    // ---- account cancellation ----------------------------------------------------------------

    Object closeAccount(Request r) {
        Map<String, Object> u = st.requireUser(r.p("userId"));
        if (num(u, "closeAccount") != 0) throw new State.Refusal(1, "该账号已注销");
        Map<String, Object> last = st.lastFlow(str(u, "id"));
        if (last != null && "await".equals(last.get("flowStatus"))) throw new State.Refusal(1, "注销申请正在审核中，请勿重复提交");
        String now = State.time(st.now());
        st.closeFlows.add(obj("createDate", now, "flowDate", now, "flowNote", "用户申请注销账号", "flowStatus", "await",
                "id", st.newId("flow-"), "notes", "", "userId", str(u, "id")));
        return new State.Reply("注销账号申请提交成功", null);
    }

    Object revokeCloseAccount(Request r) {
        Map<String, Object> u = st.requireUser(r.p("userId"));
        Map<String, Object> last = st.lastFlow(str(u, "id"));
        if (last == null || !"await".equals(last.get("flowStatus"))) throw new State.Refusal(1, "没有可撤销的注销申请");
        last.put("flowStatus", "cancel");
        last.put("flowDate", State.time(st.now()));
        last.put("flowNote", "用户撤销注销申请");
        return new State.Reply("注销账号申请撤销成功", null);
    }

    Object lastCloseAccountFlow(Request r) {
        Map<String, Object> u = st.requireUser(r.p("userId"));
        Map<String, Object> last = st.lastFlow(str(u, "id"));
        return last != null ? last : obj("createDate", "", "flowDate", "", "flowNote", "", "flowStatus", "",
                "id", "", "notes", "", "userId", str(u, "id"));
    }

    // ---- notices ------------------------------------------------------------------------------

    Object notices(Request r) {
        Map<String, Object> u = st.requireUser(r.p("login_name"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> n : visible(u)) {
            out.add(obj("content", str(n, "content"), "id", str(n, "id"), "pubTime", State.parseTime(str(n, "pubTime")),
                    "readFlag", read.contains(str(u, "id") + "|" + str(n, "id")) ? "1" : "0",
                    "title", str(n, "title"), "type", num(n, "type")));
        }
        return out;
    }

    Object readAllNotices(Request r) {
        Map<String, Object> u = st.requireUser(r.p("login_name"));
        for (Map<String, Object> n : visible(u)) read.add(str(u, "id") + "|" + str(n, "id"));
        return new State.Reply("操作成功", null);
    }

    private List<Map<String, Object>> visible(Map<String, Object> u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : st.notices) {
            String to = str(n, "to");
            if (to.equals("*") || to.equals(str(u, "id"))) out.add(n);
        }
        out.sort((a, b) -> str(b, "pubTime").compareTo(str(a, "pubTime")));
        return out;
    }

    // ---- users ---------------------------------------------------------------------------------

    private Map<String, Object> byPhone(String phone) {
        return find(st.users, "mobile", phone);
    }

    private static String phone(String p) {
        if (p.isEmpty()) throw new State.Refusal(1, "请输入手机号");
        if (!p.matches("1\\d{10}")) throw new State.Refusal(1, "手机号格式不正确");
        return p;
    }

    private Map<String, Object> newUser(String phone, String password) {
        String id = String.valueOf(st.nextUserId++);
        String token = "tk-" + id + "-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        String loginName = find(st.users, "name", phone) == null ? phone : "u" + id;
        Map<String, Object> u = obj("id", id, "name", loginName, "mobile", phone, "password", password,
                "nickName", "学员" + phone.substring(7), "sex", "", "picture", "", "tokenValue", token, "business", token,
                "yearOfWork", -1, "closeAccount", 0, "labelIds", new ArrayList<String>());
        st.users.add(u);
        return u;
    }

    /** The user as UserInfoModel reads it; the password digest is never sent back. */
    Map<String, Object> view(Map<String, Object> u) {
        List<Object> labels = new ArrayList<>();
        for (String id : strings(u, "labelIds")) {
            Map<String, Object> l = find(st.labels, "labelId", id);
            if (l != null) labels.add(obj("labelId", id, "labelName", str(l, "labelName"), "labelType", str(l, "labelType")));
        }
        return obj("address", str(u, "address"), "birthday", str(u, "birthday"), "business", str(u, "business"),
                "cityId", str(u, "cityId"), "cityName", str(find(st.areas, "codeId", str(u, "cityId")), "positionName"),
                "closeAccount", num(u, "closeAccount"), "countyId", "", "countyName", "", "id", str(u, "id"),
                "idcard", str(u, "idcard"), "isNewUser", str(u, "password").isEmpty(), "mobile", str(u, "mobile"),
                "name", str(u, "name"), "nickName", str(u, "nickName"), "occupationId", num(u, "occupationId"),
                "occupationName", str(u, "occupationName"), "password", "", "picture", str(u, "picture"),
                "position", str(u, "position"), "profession", str(u, "profession"), "provinceId", str(u, "provinceId"),
                "provinceName", str(find(st.areas, "codeId", str(u, "provinceId")), "positionName"),
                "realName", str(u, "realName"), "sex", str(u, "sex"), "tokenName", "token",
                "tokenValue", str(u, "tokenValue"), "unit", str(u, "unit"), "userLabelList", labels,
                "yearOfWork", u.containsKey("yearOfWork") ? num(u, "yearOfWork") : -1);
    }
}
