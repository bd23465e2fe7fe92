// Stand-in for the app's server (not the real one): read-only catalogue (version, labels, areas, occupations, news, jobs).
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static backend.State.find;
import static backend.State.num;
import static backend.State.obj;
import static backend.State.str;
import static backend.State.strings;

final class Site {
    private final State st;

    Site(State st) { this.st = st; }

    Object latestVersion(Request r) {
        if (!r.p("system").equalsIgnoreCase("android")) throw new State.Refusal(1, "暂无该平台的版本信息");
        Map<String, Object> v = st.version;
        return obj("build", num(v, "build"), "description", str(v, "description"), "downUrl", str(v, "downUrl"),
                "minBuild", num(v, "minBuild"), "versionName", str(v, "versionName"));
    }

    Object labels(Request r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> l : st.labels) {
            if (!r.p("labelType").isEmpty() && !r.p("labelType").equals(str(l, "labelType"))) continue;
            if (!r.p("isIssue").isEmpty() && !r.p("isIssue").equals(str(l, "isIssue"))) continue;
            out.add(obj("fullBackroundImageUrl", str(l, "fullBackroundImageUrl"), "backroundWord", str(l, "backroundWord"),
                    "createTime", num(l, "createTime"), "labelId", str(l, "labelId"), "labelName", str(l, "labelName"),
                    "labelNo", str(l, "labelNo"), "labelType", str(l, "labelType")));
        }
        return State.page(out, r.i("currentPage", 1), r.i("pageSize", 100)).get("rows");
    }

    Object areas(String parentCode) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : st.areas) {
            if (!parentCode.equals(str(a, "parentCodeId"))) continue;
            out.add(obj("codeId", num(a, "codeId"), "id", num(a, "id"), "level", num(a, "level"),
                    "parentCodeId", num(a, "parentCodeId"), "positionName", str(a, "positionName")));
        }
        return out;
    }

    Object allCategoryOccupations(Request r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : st.categories) {
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> o : st.occupations) {
                if (!str(o, "categoryId").equals(str(c, "id"))) continue;
                items.add(obj("categoryPath", str(c, "id") + "/" + str(o, "id"), "occupationId", str(o, "id"),
                        "occupationName", str(o, "name")));
            }
            out.add(obj("id", str(c, "id"), "name", str(c, "name"), "occupationList", items));
        }
        return out;
    }

    Object occupation(Request r) {
        Map<String, Object> o = find(st.occupations, "id", r.p("id"));
        if (o == null) throw new State.Refusal(1, "职业不存在");
        Map<String, Object> c = find(st.categories, "id", str(o, "categoryId"));
        Map<String, Object> out = obj("categoryId", num(o, "categoryId"), "categoryName", str(c, "name"));
        for (String k : List.of("foreground", "foregroundSharedUrl", "gradeDeclaration", "gradeDeclarationSharedUrl")) out.put(k, str(o, k));
        out.put("id", num(o, "id"));
        for (String k : List.of("introduction", "introductionPictureUrl", "introductionUrl", "knowledgeGraph",
                "knowledgeGraphSharedUrl", "name", "overviewUrl", "pictureUrl", "professionalStandards",
                "professionalStandardsSharedUrl", "publishTime", "status", "statusName")) out.put(k, str(o, k));
        return out;
    }

    Object occupationsByLabel(Request r) {
        if (find(st.labels, "labelId", r.p("labelId")) == null) throw new State.Refusal(1, "标签不存在");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> o : st.occupations) if (strings(o, "labelIds").contains(r.p("labelId"))) out.add(brief(o));
        return out;
    }

    Object randomOccupations(Request r) {
        List<Map<String, Object>> all = new ArrayList<>(st.occupations);
        Collections.shuffle(all);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> o : all.subList(0, Math.max(0, Math.min(all.size(), r.i("size", 3))))) out.add(brief(o));
        return out;
    }

    private static Map<String, Object> brief(Map<String, Object> o) {
        return obj("id", num(o, "id"), "introduction", str(o, "introduction"), "name", str(o, "name"),
                "overviewUrl", str(o, "overviewUrl"), "pictureUrl", str(o, "pictureUrl"));
    }

    Object news(Request r) {
        String occ = r.p("occupationId");
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> n : st.news) if (occ.isEmpty() || str(n, "occupationId").isEmpty() || occ.equals(str(n, "occupationId"))) hits.add(n);
        hits.sort((a, b) -> str(b, "publishTime").compareTo(str(a, "publishTime")));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> n : hits) {
            out.add(obj("commonUse", num(n, "commonUse"), "content", str(n, "content"), "detailsUrl", str(n, "detailsUrl"),
                    "id", str(n, "id"), "pictureUrl", str(n, "pictureUrl"), "publishTime", str(n, "publishTime"),
                    "source", str(n, "source"), "title", str(n, "title")));
        }
        return State.page(out, r.i("currentPage", 1), r.i("pageSize", 10));
    }

    Object hotJobs(Request r) {
        return State.page(st.jobs, r.i("currentPage", 1), r.i("pageSize", 10));
    }
}
