// Stand-in backend: the endpoints of teams, feedback and sharing (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stubserver.StubServer.*;

/**
 * Groups (拼团), feedback and the share rules. A group is a row of `assembleGroups` {id (32
 * characters, the QR payload), projectId, userId (owner), groupNum, createTime, endTime (epoch
 * seconds)}; its members are rows of `assembleMembers` {id, groupId, userId, createTime}, the
 * owner first. Feedback goes to `feedbacks`.
 */
final class TeamApi {

    // A group that is not full when this many hours have passed has failed.
    static final int HOURS = 24;
    static final int MIN_SIZE = 5;

    private final StubServer s;

    TeamApi(StubServer s) {
        this.s = s;
        s.on("/assembleInfo/assembleInfo/list", this::info);
        s.on("/assembleInfo/assembleInfo/add", this::add);
        s.on("/assembleInfo/assembleInfo/getOwnAssembleuccessList", this::mine);
        s.on("/assembleInfo/assembleInfo/getOwnAssembleuccessInfo", this::detail);
        s.on("/assembleInfo/assembleInfo/quit", this::quit);
        s.on("/appFeedback/appFeedback/add", this::advice);
        // SHARE_RULES; the same path is PRE_PAY_RULE: one row with all four rule texts.
        s.on("/userShare/userShare/list", q -> ok(page(s.rows("rules"), q)));
    }

    /** The members of a group in the order they joined (the owner first). */
    private List<JsonObject> members(String groupId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : s.rows("assembleMembers")) if (groupId.equals(s(m, "groupId"))) out.add(m);
        return out;
    }

    /** A table's rows, the last added first. */
    private List<JsonObject> latestFirst(String table) {
        List<JsonObject> out = new ArrayList<>(s.rows(table));
        Collections.reverse(out);
        return out;
    }

    /** Group state as the app reads assembleType: "0" full, "1" failed (time up, not full), "2" in progress. */
    private String type(JsonObject g) {
        if (members(s(g, "id")).size() >= (int) d(g, "groupNum")) return "0";
        return System.currentTimeMillis() / 1000 >= (long) d(g, "endTime") ? "1" : "2";
    }

    private static String name(JsonObject u) {
        return s(u, "name").isEmpty() ? s(u, "phone") : s(u, "name");
    }

    /** The job of a group with its company: picture, names, details and the group rule. */
    private JsonObject project(JsonObject job) {
        JsonObject c = s.byId("companies", s(job, "companyId"));
        JsonObject o = new JsonObject();
        String pictures = s(c, "companyPicture");
        o.addProperty("enterprisePictrue", pictures.isEmpty() ? s(c, "logo") : pictures);
        o.addProperty("enterpriseName", s(c, "name"));
        o.addProperty("projectName", s(job, "jobName"));
        o.addProperty("projectId", s(job, "id"));
        o.addProperty("jobDetails", s(job, "jobDetails"));
        o.addProperty("assembleRule", s.rows("rules").isEmpty() ? "" : s(s.rows("rules").get(0), "assembleRule"));
        return o;
    }

    /** ASSEMBLE_INFO {projectId}: recrod = the job's header; recrods = the members of its groups not failed, newest group first. */
    JsonObject info(Req q) {
        JsonObject job = s.byId("jobs", q.get("projectId"));
        if (job == null) return fail(500, "职位不存在");
        if (!"1".equals(s(job, "ifJoinAssemble"))) return fail(500, "该职位未开通拼团");
        JsonArray rows = new JsonArray();
        for (JsonObject g : latestFirst("assembleGroups")) {
            if (!s(job, "id").equals(s(g, "projectId")) || "1".equals(type(g))) continue;
            for (JsonObject m : members(s(g, "id"))) {
                JsonObject r = new JsonObject();
                r.addProperty("groupId", s(g, "id"));
                r.addProperty("groupNum", s(g, "groupNum"));
                r.addProperty("userId", s(m, "userId"));
                r.addProperty("userIcon", s(s.byId("users", s(m, "userId")), "icon"));
                rows.add(r);
            }
        }
        JsonArray header = new JsonArray();
        header.add(project(job));
        JsonObject o = new JsonObject();
        o.add("recrod", header);
        o.add("recrods", rows);
        return ok(o);
    }

    /**
     * ASSEMBLE_ADD {projectId, groupId, groupNum}: without groupId the caller starts a group of
     * groupNum (at least 5) and is its first member; with it the caller joins that group. A user
     * is in at most one live group of a job.
     */
    JsonObject add(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        String me = s(q.user, "id"), groupId = q.get("groupId");
        JsonObject g = groupId == null ? null : s.byId("assembleGroups", groupId);
        if (groupId != null && g == null) return fail(500, "该拼团不存在或已解散");
        JsonObject job = s.byId("jobs", g != null ? s(g, "projectId") : q.get("projectId"));
        if (job == null) return fail(500, "职位不存在");
        if (!"1".equals(s(job, "ifJoinAssemble"))) return fail(500, "该职位未开通拼团");
        if (g != null && members(groupId).stream().anyMatch(m -> me.equals(s(m, "userId")))) return fail(500, "您已在该团中");
        if (g != null && "0".equals(type(g))) return fail(500, "该团已满员");
        if (g != null && "1".equals(type(g))) return fail(500, "该拼团已结束");
        for (JsonObject other : s.rows("assembleGroups")) {
            if (s(job, "id").equals(s(other, "projectId")) && !"1".equals(type(other))
                    && members(s(other, "id")).stream().anyMatch(m -> me.equals(s(m, "userId"))))
                return fail(500, "您已参加该职位的其他拼团");
        }
        if (g == null) {
            int size = q.num("groupNum", 0);
            if (size < MIN_SIZE) return fail(500, "拼团人数不能小于" + MIN_SIZE);
            long now = System.currentTimeMillis();
            g = new JsonObject();
            g.addProperty("id", newId());
            g.addProperty("projectId", s(job, "id"));
            g.addProperty("userId", me);
            g.addProperty("groupNum", String.valueOf(size));
            g.addProperty("createTime", now());
            g.addProperty("endTime", String.valueOf(now / 1000 + HOURS * 3600L));
            s.rows("assembleGroups").add(g);
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", newId());
        m.addProperty("groupId", s(g, "id"));
        m.addProperty("userId", me);
        m.addProperty("createTime", now());
        s.rows("assembleMembers").add(m);
        return env(200, groupId == null ? "发起拼团成功" : "0".equals(type(g)) ? "拼团成功" : "加入拼团成功", s(g, "id"));
    }

    /** ASSEMBLE_MY: the groups the caller is in, latest joined first. */
    JsonObject mine(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : latestFirst("assembleMembers")) {
            JsonObject g = s.byId("assembleGroups", s(m, "groupId"));
            if (g == null || !s(q.user, "id").equals(s(m, "userId"))) continue;
            JsonObject r = project(s.byId("jobs", s(g, "projectId")));
            r.addProperty("groupId", s(g, "id"));
            r.addProperty("assembleType", type(g));
            r.addProperty("createTime", s(m, "createTime"));
            out.add(r);
        }
        return ok(page(out, q));
    }

    /** ASSEMBLE_DETAIL {groupId}: the members with the group state, and the group with its owner and end time. */
    JsonObject detail(Req q) {
        JsonObject g = s.byId("assembleGroups", q.get("groupId"));
        if (g == null) return fail(500, "该拼团不存在或已解散");
        String type = type(g);
        JsonArray records = new JsonArray();
        for (JsonObject m : members(s(g, "id"))) {
            JsonObject u = s.byId("users", s(m, "userId"));
            JsonObject r = new JsonObject();
            r.addProperty("userId", s(u, "id"));
            r.addProperty("userName", name(u));
            r.addProperty("userIcon", s(u, "icon"));
            r.addProperty("assembleType", type);
            records.add(r);
        }
        JsonObject owner = s.byId("users", s(g, "userId"));
        JsonObject info = project(s.byId("jobs", s(g, "projectId")));
        info.addProperty("groupId", s(g, "id"));
        info.addProperty("groupNum", s(g, "groupNum"));
        info.addProperty("assembleHour", s(g, "endTime"));
        info.addProperty("userId", s(owner, "id"));
        info.addProperty("userName", name(owner));
        info.addProperty("userIcon", s(owner, "icon"));
        JsonObject o = new JsonObject();
        o.add("records", records);
        o.add("assembleInfo", info);
        return ok(o);
    }

    /** ASSEMBLE_DETAIL_OUT {groupId}: a member leaves a group in progress; the owner dissolves it. */
    JsonObject quit(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        JsonObject g = s.byId("assembleGroups", q.get("groupId"));
        if (g == null) return fail(500, "该拼团不存在或已解散");
        String me = s(q.user, "id");
        JsonObject mine = null;
        for (JsonObject m : members(s(g, "id"))) if (me.equals(s(m, "userId"))) mine = m;
        if (mine == null) return fail(500, "您不在该团中");
        if ("0".equals(type(g))) return fail(500, "拼团已成功，不能退出");
        if ("1".equals(type(g))) return fail(500, "该拼团已结束");
        if (me.equals(s(g, "userId"))) {
            s.rows("assembleMembers").removeIf(m -> s(g, "id").equals(s(m, "groupId")));
            s.rows("assembleGroups").remove(g);
            return env(200, "拼团已解散", null);
        }
        s.rows("assembleMembers").remove(mine);
        return env(200, "已退出拼团", null);
    }

    /** ADVICE {report, reportImg, userid, username}: stores the caller's feedback. */
    JsonObject advice(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        if (q.get("report") == null) return fail(500, "请填写反馈内容");
        JsonObject f = new JsonObject();
        f.addProperty("id", newId());
        f.addProperty("userId", s(q.user, "id"));
        f.addProperty("username", q.get("username") != null ? q.get("username") : s(q.user, "phone"));
        f.addProperty("report", q.get("report"));
        f.addProperty("reportImg", q.get("reportImg") != null ? q.get("reportImg") : "");
        f.addProperty("createTime", now());
        s.rows("feedbacks").add(f);
        return env(200, "提交成功，感谢您的反馈", null);
    }
}
