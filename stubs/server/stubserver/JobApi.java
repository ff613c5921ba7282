// Stand-in backend: the endpoints of finding jobs (see StubServer).
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.*;

/**
 * Job detail, saves, contacts, deliveries and reports. A job's detail sections come from the
 * table jobInfos (one row per projectId); a seeker's contacts (沟通过, also 投递简历) are the rows of
 * communications, saves those of jobSaves, submitted reports those of jobReports.
 */
final class JobApi {

    // Yes/no fields of the detail: "0" is 否, anything else 是; never null.
    private static final String[] FLAGS = {"ifTattoo", "ifInPlantTwice", "ifSocialSecurity", "ifHasSalary",
            "ifCardForEatting", "ifHasBus", "ifOutDormitory", "ifPhysicalExamination", "ifFeeSelf"};

    private final StubServer s;

    JobApi(StubServer s) {
        this.s = s;
        s.on("/project/project/queryPositionById", this::detail);
        s.on("/project/projectCollection/projectCollection", this::save);
        s.on("/project/projectCollection/list", q -> mine(q, "jobSaves"));
        s.on("/projectcommunicateinfo/projectCommunicated/add", this::communicate);
        s.on("/resumepublishing/resumePublishing/list", q -> mine(q, "communications"));
        s.on("/report/projectReport/queryReportInfo", q -> ok(s.rows("reports")));
        s.on("/report/projectReport/add", this::report);
    }

    /** JOB_DETAIL: the job joined with company, store and recruiter, its detail sections, and type "0" when the user saved it. */
    JsonObject detail(Req q) {
        JsonObject j = s.byId("jobs", q.get("id"));
        if (j == null) return fail(500, "未找到对应数据");
        JsonObject v = s.jobView(j), c = s.byId("companies", s(j, "companyId")), r = s.byId("users", s(j, "recruitId"));
        String address = s(j, "city") + s(j, "district") + s(j, "address");
        v.addProperty("job_name", s(j, "jobName"));
        v.addProperty("enterprise_address", address);
        v.addProperty("enterpriseAddress", address);
        v.addProperty("enterprise_id", s(c, "id"));
        v.addProperty("enterprise_name", s(c, "name"));
        v.addProperty("number_of_enterprise", s(c, "numberOfEnterprise"));
        v.addProperty("industry_classification", s(c, "industryClassification"));
        v.addProperty("natureEnterprise", s(c, "natureEnterprise"));
        v.addProperty("team_introduce", s(c, "companyProfile"));
        v.addProperty("team_introducelable", s(j, "teamIntroducelable"));
        v.addProperty("job_details", s(j, "jobDetails"));
        v.addProperty("if_join_zzz", s(j, "ifJoinZzz"));
        v.addProperty("high_return_fee", s(j, "highReturnFee"));
        v.addProperty("recommend_fee", s(j, "recommendFee"));
        v.addProperty("need_people_number", s(j, "needPeopleNumber"));
        v.addProperty("storeName", v.get("orgCodeName").getAsString());
        v.addProperty("realname", s(r, "name"));
        v.addProperty("avatar", s(r, "icon"));
        JsonObject info = s.find("jobInfos", "projectId", s(j, "id"));
        if (info != null) for (String k : info.keySet()) if (!"id".equals(k)) v.add(k, info.get(k));
        for (String k : FLAGS) if (s(v, k).isEmpty()) v.addProperty(k, "0");
        // A job without its own info row shows empty sections, not "null".
        for (JsonObject o : s.rows("jobInfos")) for (String k : o.keySet()) if (!v.has(k)) v.addProperty(k, "");
        v.addProperty("type", saveOf(q.user, s(j, "id")) != null ? "0" : "1");
        return ok(v);
    }

    private JsonObject saveOf(JsonObject user, String projectId) {
        if (user == null) return null;
        for (JsonObject o : s.rows("jobSaves"))
            if (s(user, "id").equals(s(o, "userId")) && projectId.equals(s(o, "projectId"))) return o;
        return null;
    }

    /** JOB_SAVE: saves the job for the user, or unsaves it when already saved. */
    JsonObject save(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        JsonObject j = s.byId("jobs", q.get("projectId"));
        if (j == null) return fail(500, "职位不存在");
        JsonObject old = saveOf(q.user, s(j, "id"));
        if (old != null) {
            s.rows("jobSaves").remove(old);
            return env(200, "取消收藏", null);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", newId());
        o.addProperty("userId", s(q.user, "id"));
        o.addProperty("projectId", s(j, "id"));
        o.addProperty("createTime", now());
        s.rows("jobSaves").add(o);
        return env(200, "收藏成功", null);
    }

    /**
     * COMMUNICICATE (投递简历): records that the seeker contacted the job's recruiter about the job
     * (once; a repeat refreshes its time); result.recruitId is who to chat with.
     */
    JsonObject communicate(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        JsonObject j = s.byId("jobs", q.get("projectId"));
        if (j == null) return fail(500, "职位不存在");
        String me = s(q.user, "id"), recruiter = s(j, "recruitId");
        if (recruiter.isEmpty()) return fail(500, "聊天id为空");
        if (recruiter.equals(me)) return fail(500, "自己不能跟自己沟通");
        JsonObject o = null;
        for (JsonObject x : s.rows("communications"))
            if (me.equals(s(x, "userId")) && s(j, "id").equals(s(x, "projectId"))) o = x;
        if (o == null) {
            o = new JsonObject();
            o.addProperty("id", newId());
            o.addProperty("userId", me);
            o.addProperty("projectId", s(j, "id"));
            o.addProperty("recruitId", recruiter);
            s.rows("communications").add(o);
        }
        o.addProperty("createTime", now());
        JsonObject r = new JsonObject();
        r.addProperty("recruitId", recruiter);
        return env(200, "投递成功", r);
    }

    /**
     * The user's rows of a table (saves, contacts) as job rows, newest first, paged; for
     * contacts a projectId or recruitId narrows them (the chat's job card).
     */
    JsonObject mine(Req q, String table) {
        if (q.user == null) return fail(500, "请先登录");
        String me = s(q.user, "id");
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject o : s.rows(table)) {
            if (!me.equals(s(o, "userId"))) continue;
            if (q.get("projectId") != null && !q.get("projectId").equals(s(o, "projectId"))) continue;
            if (q.get("recruitId") != null && !q.get("recruitId").equals(s(o, "recruitId"))) continue;
            own.add(o);
        }
        own.sort(Comparator.comparing((JsonObject o) -> s(o, "createTime")).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : own) {
            JsonObject j = s.byId("jobs", s(o, "projectId"));
            if (j == null) continue;
            JsonObject v = s.jobView(j);
            v.addProperty("createTime", s(o, "createTime"));
            out.add(v);
        }
        return ok(page(out, q));
    }

    /** REPORT_JOB: stores the user's report of a job with a listed reason, its text and picture URLs. */
    JsonObject report(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        if (s.byId("jobs", q.get("projectId")) == null) return fail(500, "职位不存在");
        if (s.byId("reports", q.get("report")) == null) return fail(500, "请选择举报原因");
        if (q.get("reportContent") == null) return fail(500, "请填写举报原因");
        JsonObject o = new JsonObject();
        o.addProperty("id", newId());
        o.addProperty("userId", s(q.user, "id"));
        o.addProperty("projectId", q.get("projectId"));
        o.addProperty("report", q.get("report"));
        o.addProperty("reportContent", q.get("reportContent"));
        o.addProperty("reportImg", q.get("reportImg") == null ? "" : q.get("reportImg"));
        o.addProperty("createTime", now());
        s.rows("jobReports").add(o);
        return env(200, "举报成功，我们会尽快处理", null);
    }
}
