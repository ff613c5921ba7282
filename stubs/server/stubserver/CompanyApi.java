// Stand-in backend: the endpoints of companies, stores and search (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.*;

/** Company pages, follows, searches and filter conditions. */
final class CompanyApi {

    private final StubServer s;

    CompanyApi(StubServer s) {
        this.s = s;
        s.on("/enterprise/enterprise/queryById", this::detail);
        s.on("/enterprise/enterpriseCollection/projectCollection", this::follow);
        s.on("/enterprise/enterpriseCollection/CollectionList", this::followList);
        s.on("/enterprise/enterprise/list", this::search);
        s.on("/enterprise/enterprise/appList", this::appList);
        s.on("/project/project/list", this::jobList);
        s.on("/project/project/applist", this::jobSearch);
        s.on("/sysQueryCriteria/sysQueryCriteria/tree", this::conditions);
        s.on("/store/storeInfo/getStoreUserInfo", this::members);
        s.on("/storeConcern/storeConcern/list", this::storeFollowed);
        s.on("/storeConcern/storeConcern/add", this::storeFollow);
    }

    // ---------------------------------------------------------------- companies

    /** COMPANY_DETAIL: the company by id; type "0" when the token's user follows it, else "1". */
    JsonObject detail(Req q) {
        JsonObject c = s.byId("companies", q.get("id"));
        if (c == null) return fail(500, "未找到对应数据");
        JsonObject v = c.deepCopy();
        v.addProperty("type", followOf(q.user, s(c, "id")) != null ? "0" : "1");
        return ok(v);
    }

    /** COMPANY_ATTENTION: follows the company, or unfollows it when already followed. */
    JsonObject follow(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        String id = q.get("enterpriseId");
        if (s.byId("companies", id) == null) return fail(500, "公司不存在");
        JsonObject f = followOf(q.user, id);
        if (f != null) {
            s.rows("companyFollows").remove(f);
            return env(200, "取消关注", null);
        }
        f = new JsonObject();
        f.addProperty("id", newId());
        f.addProperty("userId", s(q.user, "id"));
        f.addProperty("enterpriseId", id);
        f.addProperty("createTime", now());
        s.rows("companyFollows").add(f);
        return env(200, "关注成功", null);
    }

    private JsonObject followOf(JsonObject user, String companyId) {
        if (user == null) return null;
        for (JsonObject f : s.rows("companyFollows"))
            if (s(user, "id").equals(s(f, "userId")) && s(f, "enterpriseId").equals(companyId)) return f;
        return null;
    }

    /** COM_ATTENTION_LIST: the token's user's followed companies, newest follow first; rows in result, current and pages beside it. */
    JsonObject followList(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : s.rows("companyFollows")) {
            JsonObject c = s.byId("companies", s(f, "enterpriseId"));
            if (s(q.user, "id").equals(s(f, "userId")) && c != null) out.add(0, companyView(c));
        }
        return rowPage(out, q);
    }

    /** COMPONY_LIST: companies whose name or short name holds `name`, in `address` (a city or district; other text does not filter). */
    JsonObject search(Req q) {
        String name = q.get("name");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.rows("companies")) {
            if (name != null && !s(c, "name").contains(name) && !s(c, "abbreviation").contains(name)) continue;
            if (s.inPlace(c, q.get("address")) || s(c, "address").contains(q.get("address"))) out.add(companyView(c));
        }
        return ok(page(out, q));
    }

    /** COMPANY_LIST_SEARCH: companies by scope (size) and stage (financing), sorted by 最新加入 or 在招职位最多; rows in result. */
    JsonObject appList(Req q) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.rows("companies")) {
            if (!within(c, "numberOfEnterprise", q.get("scope")) || !within(c, "financingPhase", q.get("stage"))) continue;
            out.add(companyView(c));
        }
        String sort = q.get("sort") == null ? "" : q.get("sort");
        // The table keeps the order companies joined in.
        if (sort.contains("最新加入")) Collections.reverse(out);
        else if (sort.contains("在招职位最多")) out.sort(Comparator.comparingDouble((JsonObject v) -> -d(v, "number")));
        return rowPage(out, q);
    }

    /** A company row as the company lists read it: enterpriseId, number and names of its open jobs. */
    private JsonObject companyView(JsonObject c) {
        JsonObject v = c.deepCopy();
        List<String> names = new ArrayList<>();
        for (JsonObject j : s.rows("jobs"))
            if (s(c, "id").equals(s(j, "companyId")) && "1".equals(s(j, "recruitmentStatus"))) names.add(s(j, "jobName"));
        v.addProperty("enterpriseId", s(c, "id"));
        v.addProperty("number", names.size());
        v.addProperty("position", String.join("、", names));
        return v;
    }

    /** Whether the row's field is one of the comma list (an absent list holds everything). */
    private static boolean within(JsonObject row, String key, String values) {
        return values == null || list(values).contains(s(row, key));
    }

    /** The reply shape of CompanyListBean: one page of rows as result, current and pages beside it. */
    private static JsonObject rowPage(List<JsonObject> all, Req q) {
        JsonObject p = page(all, q);
        JsonObject r = ok(p.get("records"));
        r.add("current", p.get("current"));
        r.add("pages", p.get("pages"));
        r.add("total", p.get("total"));
        return r;
    }

    // ---------------------------------------------------------------- jobs

    /** JOB_LIST: open jobs by jobName, enterpriseAddress, enterpriseId or a store's orgCode; all of them unless pageSize comes. */
    JsonObject jobList(Req q) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject j : s.jobs(q)) {
            if (!"1".equals(s(j, "recruitmentStatus"))) continue;
            if (q.get("enterpriseId") != null && !q.get("enterpriseId").equals(s(j, "companyId"))) continue;
            JsonObject v = s.jobView(j);
            if (q.get("orgCode") != null && !q.get("orgCode").equals(s(v, "orgCode"))) continue;
            out.add(v);
        }
        if (q.get("pageSize") == null) q.p.put("pageSize", String.valueOf(Math.max(1, out.size())));
        return ok(page(out, q));
    }

    /**
     * JOB_LIST_SEARCH: open jobs by place and jobName and the filter conditions (education,
     * salary, experience, scope, financingPhase, sort); type "0" newest first, "1" (recommended)
     * the most entered first unless a sort is chosen.
     */
    JsonObject jobSearch(Req q) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject j : s.jobs(q)) {
            JsonObject c = s.byId("companies", s(j, "companyId"));
            if (!"1".equals(s(j, "recruitmentStatus")) || !within(j, "education", q.get("education"))) continue;
            if (q.get("salary") != null && !inSalary((int) d(j, "salary"), (int) d(j, "maxsalary"), q.get("salary"))) continue;
            if (q.get("experience") != null && !list(q.get("experience")).contains(experience(d(j, "workexperience")))) continue;
            if (!within(c, "numberOfEnterprise", q.get("scope")) || !within(c, "financingPhase", q.get("financingPhase"))) continue;
            out.add(s.jobView(j));
        }
        if ("1".equals(q.get("type")) && q.get("sort") == null)
            out.sort(Comparator.comparingDouble((JsonObject v) -> -d(v, "entryNum")));
        return ok(page(out, q));
    }

    /** The experience condition a job's years fall in. */
    private static String experience(double years) {
        return years == 0 ? "无经验" : years < 1 ? "1年以下" : years <= 3 ? "1-3年" : "3年以上";
    }

    /** CONDITION_FILTER_LIST: the condition groups of the kind (type "0" jobs, "1" companies), each {name, childList}. */
    JsonObject conditions(Req q) {
        JsonArray a = new JsonArray();
        for (JsonObject f : s.rows("filters")) {
            if (!s(f, "type").equals(q.get("type"))) continue;
            JsonObject g = new JsonObject();
            g.addProperty("name", s(f, "name"));
            g.add("childList", f.get("childList").deepCopy());
            a.add(g);
        }
        return ok(a);
    }

    // ---------------------------------------------------------------- stores

    /** MEMBERS: a store's staff: its owner, then the recruiters of its jobs. */
    JsonObject members(Req q) {
        JsonObject st = s.byId("stores", q.get("storeId"));
        if (st == null) return fail(500, "门店不存在");
        JsonArray a = new JsonArray();
        a.add(member("店长", s(st, "shopowner"), ""));
        List<String> seen = new ArrayList<>();
        for (JsonObject j : s.rows("jobs")) {
            JsonObject r = s.byId("users", s(j, "recruitId"));
            if (!s(st, "id").equals(s(j, "storeId")) || r == null || seen.contains(s(r, "id"))) continue;
            seen.add(s(r, "id"));
            a.add(member("网招经理", s(r, "name"), s(r, "icon")));
        }
        return ok(a);
    }

    private static JsonObject member(String roles, String name, String icon) {
        JsonObject m = new JsonObject();
        m.addProperty("roles", roles);
        m.addProperty("name", name);
        m.addProperty("icon", icon);
        return m;
    }

    /** SHOP_IF_ATTEN: the token's user's follow of the store, as a page of zero or one row. */
    JsonObject storeFollowed(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        List<JsonObject> out = new ArrayList<>();
        JsonObject f = storeFollowOf(q.user, q.get("storeId"));
        if (f != null) out.add(f);
        return ok(page(out, q));
    }

    /** SHOP_ATTEN: follows the store, or unfollows it when already followed. */
    JsonObject storeFollow(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        String id = q.get("storeId");
        if (s.byId("stores", id) == null) return fail(500, "门店不存在");
        JsonObject f = storeFollowOf(q.user, id);
        if (f != null) {
            s.rows("storeFollows").remove(f);
            return env(200, "取消关注", null);
        }
        f = new JsonObject();
        f.addProperty("id", newId());
        f.addProperty("userId", s(q.user, "id"));
        f.addProperty("storeId", id);
        f.addProperty("createTime", now());
        s.rows("storeFollows").add(f);
        return env(200, "关注成功", null);
    }

    private JsonObject storeFollowOf(JsonObject user, String storeId) {
        for (JsonObject f : s.rows("storeFollows"))
            if (s(user, "id").equals(s(f, "userId")) && s(f, "storeId").equals(storeId)) return f;
        return null;
    }
}
