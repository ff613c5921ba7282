// Stand-in backend: the endpoints of the profile and résumé (see StubServer).
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.*;

/**
 * The job seeker's basic info, résumé rows and expectations. Basic info lives on the user row;
 * tables userExpects, userExperiences, userEducations and userProjects hold one row per entry,
 * keyed by userId.
 */
final class ResumeApi {

    private static final String[] BASIC = {"name", "sex", "age", "birthday", "timeToWork", "icon", "wechatNumber",
            "personalAdvantage", "expectWork", "expectPlace", "salaryMin", "salaryMax"};
    private static final String[] EXPECT = {"position", "city", "industry", "jobStatus"};
    private static final String[] WORK = {"companyName", "industry", "begintime", "endtime", "typeOfPosition",
            "department", "jobContent", "performance", "skillLable"};
    private static final String[] EDU = {"school", "education", "fulltime", "begintime", "endtime", "major", "experience"};
    private static final String[] PROJECT = {"name", "role", "begintime", "endtime", "url", "describle", "achievement"};
    // Highest first, as the education picker lists them in reverse.
    private static final String[] DEGREES = {"博士", "硕士", "本科", "大专", "高中", "中专/中技", "初中及以下"};

    private final StubServer s;

    ResumeApi(StubServer s) {
        this.s = s;
        s.on("/jldUser/jldUser/add", this::editInfo);
        s.on("/jldUser/jldUser/edit", this::editUser);
        s.on("/jldUser/jldUser/list", this::userInfo);
        s.on("/jldUser/jldUser/updateJobStatus", this::jobStatus);
        s.on("/jldUser/jldUser/getResumeInfo", this::paper);
        s.on("/jldUserExpect/jldUserExpect/list", this::expects);
        s.on("/jldUserExpect/jldUserExpect/add", q -> add(q, "userExpects", EXPECT, "position", "请选择职位", "city", "请选择城市"));
        s.on("/jldUserExpect/jldUserExpect/edit", q -> edit(q, "userExpects", EXPECT));
        s.on("/jldUserExpect/jldUserExpect/delete", q -> delete(q, "userExpects"));
        s.on("/jldUserExperience/jldUserExperience/add", q -> add(q, "userExperiences", WORK, "companyName", "请填写公司名称", "begintime", "请选择开始时间"));
        s.on("/jldUserExperience/jldUserExperience/edit", q -> edit(q, "userExperiences", WORK));
        s.on("/jldUserExperience/jldUserExperience/delete", q -> delete(q, "userExperiences"));
        s.on("/jldUserEducation/jldUserEducation/add", q -> add(q, "userEducations", EDU, "school", "请填写学校名称", "education", "请选择学历"));
        s.on("/jldUserEducation/jldUserEducation/edit", q -> edit(q, "userEducations", EDU));
        s.on("/jldUserEducation/jldUserEducation/delete", q -> delete(q, "userEducations"));
        s.on("/jldUserProject/jldUserProject/add", q -> add(q, "userProjects", PROJECT, "name", "请填写项目名称", "role", "请填写担任角色名称"));
        s.on("/jldUserProject/jldUserProject/edit", q -> edit(q, "userProjects", PROJECT));
        s.on("/jldUserProject/jldUserProject/delete", q -> delete(q, "userProjects"));
        s.on("/sysPositionDictionary/sysPositionDictionary/tree", q -> ok(s.rows("positions")));
        s.on("/sysIndustryDictionary/sysIndustryDictionary/tree", q -> ok(s.rows("industries")));
        s.on("/sysSkillDictionary/sysSkillDictionary/list", q -> ok(s.rows("skills")));
    }

    /** Copies the given keys that came with the request onto the row (an empty value clears). */
    private static void copy(Req q, JsonObject row, String... keys) {
        for (String k : keys) if (q.p.containsKey(k)) row.addProperty(k, q.p.get(k).trim());
    }

    /** EDIT_INFO: the basic job-seeker info (complete-info form or the first wizard step). */
    private JsonObject editInfo(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        if (q.get("name") == null) return fail(500, "请填写姓名");
        copy(q, q.user, BASIC);
        // The form's phone is the résumé's contact number; the login phone stays.
        if (q.get("phone") != null) q.user.addProperty("resumePhone", q.get("phone"));
        return env(200, "保存成功", null);
    }

    /** EDIT_INFO_EDIT: changes the token's user (name, icon, sex, birthday, WeChat id, work start, advantage). */
    private JsonObject editUser(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        if (q.p.containsKey("name") && q.get("name") == null) return fail(500, "请填写姓名");
        copy(q, q.user, BASIC);
        return env(200, "修改成功", null);
    }

    /** GET_USER_INFO: the user's résumé row as one record. */
    private JsonObject userInfo(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        JsonObject r = profile(q.user);
        if (!s(q.user, "resumePhone").isEmpty()) r.addProperty("phone", s(q.user, "resumePhone"));
        List<JsonObject> one = new ArrayList<>();
        one.add(r);
        return ok(page(one, q));
    }

    /** EXPECT_JOB_MODIFY: the job status of the user and of each of their expectations. */
    private JsonObject jobStatus(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        if (q.get("jobStatus") == null) return fail(500, "请选择求职状态");
        q.user.addProperty("jobStatus", q.get("jobStatus"));
        for (JsonObject e : mine("userExpects", q)) e.addProperty("jobStatus", q.get("jobStatus"));
        return env(200, "修改成功", null);
    }

    /** EXPECT_JOB_LIST / PUBLISH_JOB_INFO: the user's expectations, oldest first. */
    private JsonObject expects(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : mine("userExpects", q)) out.add(expectView(e));
        return ok(page(out, q));
    }

    /** An expectation as the lists read it: the complete-info form reads position as expectWork. */
    private static JsonObject expectView(JsonObject e) {
        JsonObject v = e.deepCopy();
        v.addProperty("expectWork", s(e, "position"));
        v.addProperty("expectPlace", s(e, "city"));
        return v;
    }

    /** PAPER_INFO: the token user's résumé assembled from the user row and their entries. */
    private JsonObject paper(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        JsonObject info = new JsonObject();
        for (String k : new String[]{"name", "icon", "personalAdvantage", "jobStatus", "sex"}) info.addProperty(k, s(q.user, k));
        JsonObject r = new JsonObject();
        r.add("userInfo", info);
        int work = years(s(q.user, "timeToWork"));
        r.addProperty("timeToWork", work < 0 ? "" : work == 0 ? "1年以内" : work + "年经验");
        int age = years(s(q.user, "birthday"));
        r.addProperty("nowAge", age >= 0 ? age + "岁" : s(q.user, "age").isEmpty() ? "" : s(q.user, "age") + "岁");
        List<JsonObject> edu = mine("userEducations", q);
        String best = "";
        for (String d : DEGREES) for (JsonObject e : edu) if (best.isEmpty() && d.equals(s(e, "education"))) best = d;
        r.addProperty("education", best);
        List<JsonObject> expects = new ArrayList<>();
        for (JsonObject e : mine("userExpects", q)) expects.add(expectView(e));
        r.add("userExpect", GSON.toJsonTree(expects));
        r.add("userExperience", GSON.toJsonTree(mine("userExperiences", q)));
        r.add("userEducation", GSON.toJsonTree(edu));
        r.add("userProject", GSON.toJsonTree(mine("userProjects", q)));
        return ok(r);
    }

    /** Whole years from a "yyyy-MM" month to now, or -1 without a month. */
    private static int years(String month) {
        if (!month.matches("\\d{4}-\\d{2}.*")) return -1;
        Calendar now = Calendar.getInstance();
        int y = Integer.parseInt(month.substring(0, 4)), m = Integer.parseInt(month.substring(5, 7));
        int n = now.get(Calendar.YEAR) - y - (now.get(Calendar.MONTH) + 1 < m ? 1 : 0);
        return Math.max(n, 0);
    }

    /** The token user's rows of a table, oldest first. */
    private List<JsonObject> mine(String table, Req q) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.rows(table)) if (s(o, "userId").equals(s(q.user, "id"))) out.add(o);
        out.sort(Comparator.comparing((JsonObject o) -> s(o, "createTime")));
        return out;
    }

    /** A new entry of the token user; the two named fields are required. Expectations stop at 3. */
    private JsonObject add(Req q, String table, String[] keys, String k1, String m1, String k2, String m2) {
        if (q.user == null) return fail(500, "请先登录");
        if (q.get(k1) == null) return fail(500, m1);
        if (q.get(k2) == null) return fail(500, m2);
        if ("userExpects".equals(table) && mine(table, q).size() >= 3) return fail(500, "最多只能添加3条求职期望");
        JsonObject row = new JsonObject();
        row.addProperty("id", newId());
        row.addProperty("userId", s(q.user, "id"));
        for (String k : keys) row.addProperty(k, "");
        copy(q, row, keys);
        if ("userExpects".equals(table)) {
            // 面议 is 0/0; without a status the user's own applies.
            row.addProperty("salaryMin", q.num("salaryMin", 0));
            row.addProperty("salaryMax", q.num("salaryMax", 0));
            if (q.get("jobStatus") == null) row.addProperty("jobStatus", s(q.user, "jobStatus"));
        }
        row.addProperty("createTime", now());
        s.rows(table).add(row);
        return env(200, "添加成功", null);
    }

    /** Changes the token user's entry by id; keys that did not come stay as they were. */
    private JsonObject edit(Req q, String table, String[] keys) {
        JsonObject row = own(q, table);
        if (row == null) return fail(500, q.user == null ? "请先登录" : "未找到对应数据");
        copy(q, row, keys);
        if ("userExpects".equals(table)) {
            row.addProperty("salaryMin", q.num("salaryMin", (int) d(row, "salaryMin")));
            row.addProperty("salaryMax", q.num("salaryMax", (int) d(row, "salaryMax")));
        }
        return env(200, "编辑成功", null);
    }

    private JsonObject delete(Req q, String table) {
        JsonObject row = own(q, table);
        if (row == null) return fail(500, q.user == null ? "请先登录" : "未找到对应数据");
        s.rows(table).remove(row);
        return env(200, "删除成功", null);
    }

    private JsonObject own(Req q, String table) {
        JsonObject row = s.byId(table, q.get("id"));
        return q.user == null || row == null || !s(row, "userId").equals(s(q.user, "id")) ? null : row;
    }
}
