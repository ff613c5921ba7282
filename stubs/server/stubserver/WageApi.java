// Stand-in backend: the endpoints of weekly wage, punch clock and advances (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import static stubserver.StubServer.*;

/**
 * Salary applications, payouts, scores, punches and pay advances. Tables: workers (a user's
 * current job: projectId, entryTime, employmentPeriod, weekType 0 weekly / 1 monthly pay,
 * weeklySalary, monthlySalary, bonus, bonusDays (punch days before the bonus), goWorkTime,
 * offWorkTime, advanceDays (advance options in days), dayWage; the work place is the job's),
 * examines (salary and bonus applications; status "0" pending, "1" paid, "2" failed), punches,
 * advances, creditRecords and creditLevels (score bands with their explanation).
 */
final class WageApi {

    private static final ZoneId ZONE = ZoneId.of("GMT+08:00");

    private final StubServer s;

    WageApi(StubServer s) {
        this.s = s;
        s.on("/sys/user/getZhouzhizhi", this::info);
        s.on("/zhouExamine/zhouExamine/add", this::examine);
        s.on("/weeklySalaryRecord/weeklySalaryRecord/list", this::history);
        s.on("/sys/user/getZhouCredit", this::score);
        s.on("/userCreditRecord/userCreditRecord/list", this::scoreList);
        s.on("/project/project/getZhouAuth", this::advanceAuth);
        s.on("/project/project/getClockInfo", this::clockInfo);
        s.on("/project/project/punchTheClock", this::punch);
        s.on("/project/project/getAdvanceAmountInfo", this::advanceDetail);
        s.on("/jldSalaryAdvance/jldSalaryAdvance/confirmAdd", this::advance);
        s.on("/jldSalaryAdvance/jldSalaryAdvance/advanceList", this::advanceList);
        s.on("/jldSalaryAdvance/jldSalaryAdvance/markAdvanceList", this::markRead);
        // PRE_PAY_RULE is TeamApi's SHARE_RULES: the same path.
    }

    // ---------------------------------------------------------------- weekly wage

    /** ZHOUZHIHI_INFO: the current job with its pay, remaining punch days, records and score. */
    JsonObject info(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        JsonObject w = worker(q.user);
        if (w == null) return fail(500, "暂无在职信息");
        JsonObject job = s.byId("jobs", s(w, "projectId"));
        int records = 0;
        String type = "0";
        for (JsonObject e : mine("examines", q.user)) {
            if (!"0".equals(s(e, "status"))) records++;
            if ("bonus".equals(s(e, "kind"))) type = "1";
        }
        JsonObject r = new JsonObject();
        r.addProperty("type", type);
        r.addProperty("weekType", (int) d(w, "weekType"));
        r.addProperty("clockDay", daysLeft(w, q.user));
        r.addProperty("recordCount", String.valueOf(records));
        r.addProperty("enterprise", s(s.byId("companies", s(job, "companyId")), "name"));
        r.addProperty("employmentPeriod", s(w, "employmentPeriod"));
        r.addProperty("weeklySalary", s(w, "weeklySalary"));
        r.addProperty("creditScore", String.valueOf(credit(q.user)));
        r.addProperty("entryTime", s(w, "entryTime"));
        r.addProperty("jobName", s(job, "jobName"));
        return ok(r);
    }

    /**
     * EXAMINE_ADD {salaryType}: "0" this week's pay; "1" the bonus of a long-term worker paid
     * weekly (once, after the bonus punch days), else this month's pay. One per kind and period,
     * none while one of the kind is pending.
     */
    JsonObject examine(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        JsonObject w = worker(q.user);
        if (w == null) return fail(500, "暂无在职信息，无法申请");
        String salaryType = q.get("salaryType");
        if (!"0".equals(salaryType) && !"1".equals(salaryType)) return fail(500, "薪资类型错误");
        LocalDate today = LocalDate.now(ZONE);
        String kind, period, amount;
        if ("0".equals(salaryType)) {
            kind = "week";
            LocalDate mon = today.with(TemporalAdjusters.previousOrSame(java.time.DayOfWeek.MONDAY));
            period = mon + "至" + mon.plusDays(6);
            amount = s(w, "weeklySalary");
        } else if (s(w, "employmentPeriod").contains("长期工") && (int) d(w, "weekType") == 0) {
            kind = "bonus";
            period = s(w, "entryTime") + "至" + today;
            amount = s(w, "bonus");
            int left = daysLeft(w, q.user);
            if (left > 0) return fail(500, "还需打卡" + left + "天才能申请奖金");
        } else {
            kind = "month";
            period = today.withDayOfMonth(1) + "至" + today.with(TemporalAdjusters.lastDayOfMonth());
            amount = s(w, "monthlySalary");
        }
        for (JsonObject e : mine("examines", q.user)) {
            if (!kind.equals(s(e, "kind"))) continue;
            if ("0".equals(s(e, "status"))) return fail(500, "您已有待审核的申请，请耐心等待");
            if ("bonus".equals(kind) || period.equals(s(e, "clockStartEndtime"))) return fail(500, "本期已申请，请勿重复申请");
        }
        JsonObject job = s.byId("jobs", s(w, "projectId"));
        JsonObject e = new JsonObject();
        e.addProperty("id", newId());
        e.addProperty("userId", s(q.user, "id"));
        e.addProperty("salaryType", salaryType);
        e.addProperty("kind", kind);
        e.addProperty("clockStartEndtime", period);
        e.addProperty("enterpriseName", s(s.byId("companies", s(job, "companyId")), "name"));
        e.addProperty("weeklySalary", amount);
        e.addProperty("status", "0");
        e.addProperty("createTime", now());
        s.rows("examines").add(e);
        return env(200, "申请成功，请等待审核", null);
    }

    /** HISTORY_LIST {type}: the user's paid ("0") or failed ("1") applications, newest first. */
    JsonObject history(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        String status = "1".equals(q.get("type")) ? "2" : "1";
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : mine("examines", q.user)) if (status.equals(s(e, "status"))) out.add(e);
        return ok(page(newest(out), q));
    }

    // ---------------------------------------------------------------- credit score

    /** USER_SCORES: the score (sum of the user's credit records) and its band's explanation. */
    JsonObject score(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        int score = credit(q.user);
        String explain = "";
        double best = -1;
        for (JsonObject l : s.rows("creditLevels")) {
            if (score >= d(l, "min") && d(l, "min") > best) {
                best = d(l, "min");
                explain = s(l, "explain");
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("creditScore", String.valueOf(score));
        r.addProperty("creditExplain", explain);
        return ok(r);
    }

    /** USER_SCORESLIST: the user's credit records, newest first. */
    JsonObject scoreList(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        return ok(page(newest(mine("creditRecords", q.user)), q));
    }

    // ---------------------------------------------------------------- punch clock and advances

    /** IF_LANDELIN: 200 when the user's current job takes part in pay advances. */
    JsonObject advanceAuth(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        return advanceJob(q.user) == null ? fail(500, "您当前的工作暂不支持预支工资") : env(200, "支持预支工资", null);
    }

    /** PRE_PAY: the user, the job, its work place and hours, today's punch and the two dots. */
    JsonObject clockInfo(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        JsonObject w = advanceJob(q.user);
        if (w == null) return fail(500, "您当前的工作暂不支持预支工资");
        JsonObject job = s.byId("jobs", s(w, "projectId"));
        String today = LocalDate.now(ZONE).toString(), punched = "未打卡";
        for (JsonObject p : mine("punches", q.user)) if (s(p, "createTime").startsWith(today)) punched = s(p, "createTime").substring(11);
        String billRead = "1";
        for (JsonObject a : mine("advances", q.user)) if ("0".equals(s(a, "read"))) billRead = "0";
        JsonObject r = new JsonObject();
        r.addProperty("name", s(q.user, "name"));
        r.addProperty("icon", s(q.user, "icon"));
        r.addProperty("jobName", s(job, "jobName"));
        r.addProperty("company", s(s.byId("companies", s(job, "companyId")), "name"));
        r.addProperty("clockDayNum", String.valueOf(days(mine("punches", q.user), "").size()));
        r.addProperty("goWorkTime", s(w, "goWorkTime"));
        r.addProperty("offWorkTime", s(w, "offWorkTime"));
        r.addProperty("clockLonlat", s(job, "longitudeandlatitude"));
        r.addProperty("clockAddress", s(job, "city") + s(job, "district") + s(job, "address"));
        r.addProperty("clockNowDay", punched);
        // "0": an advance option is open to the user now.
        r.addProperty("redSpot", available(w, q.user) >= minDays(w) ? "0" : "1");
        r.addProperty("billRead", billRead);
        return ok(r);
    }

    /** PERFORM_CARD {userLonlat}: today's punch, within 20 m of the work place and inside the work hours. */
    JsonObject punch(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        JsonObject w = advanceJob(q.user);
        if (w == null) return fail(500, "您当前的工作暂不支持预支工资");
        double[] me = lonLat(String.valueOf(q.get("userLonlat")));
        double[] at = lonLat(s(s.byId("jobs", s(w, "projectId")), "longitudeandlatitude"));
        if (me == null || at == null) return fail(500, "定位失败，请稍后再试");
        long m = Math.round(km(me, at) * 1000);
        if (m > 20) return fail(500, "不在打卡范围内，距打卡地点" + m + "米");
        LocalDateTime now = LocalDateTime.now(ZONE);
        String hm = String.format(Locale.US, "%02d:%02d", now.getHour(), now.getMinute());
        if (hm.compareTo(s(w, "goWorkTime")) < 0 || hm.compareTo(s(w, "offWorkTime")) > 0)
            return fail(500, "不在打卡时间内（" + s(w, "goWorkTime") + "-" + s(w, "offWorkTime") + "）");
        for (JsonObject p : mine("punches", q.user))
            if (s(p, "createTime").startsWith(now.toLocalDate().toString())) return fail(500, "今天已打过卡");
        JsonObject p = new JsonObject();
        p.addProperty("id", newId());
        p.addProperty("userId", s(q.user, "id"));
        p.addProperty("userLonlat", q.get("userLonlat"));
        p.addProperty("createTime", now());
        s.rows("punches").add(p);
        return env(200, "打卡成功", null);
    }

    /**
     * PRE_PAY_DETAIL {date yyyy-MM}: that month's punches with its consecutive and total punch
     * days; the punched days not yet advanced; the advance options (days × day wage).
     */
    JsonObject advanceDetail(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        JsonObject w = advanceJob(q.user);
        if (w == null) return fail(500, "您当前的工作暂不支持预支工资");
        String month = q.get("date") != null ? q.get("date") : LocalDate.now(ZONE).toString().substring(0, 7);
        JsonArray clocks = new JsonArray();
        for (JsonObject p : mine("punches", q.user)) {
            if (!s(p, "createTime").startsWith(month + "-")) continue;
            JsonObject c = new JsonObject();
            c.addProperty("createTime", s(p, "createTime"));
            clocks.add(c);
        }
        TreeSet<String> days = days(mine("punches", q.user), month + "-");
        int run = 0, best = 0;
        LocalDate last = null;
        for (String day : days) {
            LocalDate x = LocalDate.parse(day);
            run = last != null && last.plusDays(1).equals(x) ? run + 1 : 1;
            best = Math.max(best, run);
            last = x;
        }
        JsonArray options = new JsonArray();
        for (String d : list(s(w, "advanceDays"))) {
            JsonObject o = new JsonObject();
            o.addProperty("cycleDay", d);
            o.addProperty("money", money(w, Integer.parseInt(d)));
            options.add(o);
        }
        JsonObject r = new JsonObject();
        r.addProperty("continuityDays", String.valueOf(best));
        r.addProperty("accumulateDays", String.valueOf(days.size()));
        r.addProperty("availableDaye", String.valueOf(available(w, q.user)));
        r.add("clockInfo", clocks);
        r.add("advanceAmount", options);
        return ok(r);
    }

    /** PRE_PAY_COMMIT {amount, days}: pays the advance at once into the user's balance (ledger). */
    JsonObject advance(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        JsonObject w = advanceJob(q.user);
        if (w == null) return fail(500, "您当前的工作暂不支持预支工资");
        int days = q.num("days", 0);
        if (!list(s(w, "advanceDays")).contains(String.valueOf(days))) return fail(500, "请选择预支周期");
        if (days > available(w, q.user)) return fail(500, "可预支天数不足");
        String amount = money(w, days);
        if (q.get("amount") == null || Math.abs(Double.parseDouble(q.get("amount")) - Double.parseDouble(amount)) > 0.001)
            return fail(500, "预支金额有误");
        JsonObject a = new JsonObject();
        a.addProperty("id", newId());
        a.addProperty("userId", s(q.user, "id"));
        a.addProperty("days", String.valueOf(days));
        a.addProperty("amountMoney", amount);
        a.addProperty("applyStatus", "1");
        a.addProperty("read", "0");
        a.addProperty("createTime", now());
        s.rows("advances").add(a);
        JsonObject l = new JsonObject();
        l.addProperty("id", newId());
        l.addProperty("userId", s(q.user, "id"));
        l.addProperty("money", Double.parseDouble(amount));
        l.addProperty("type", "预支工资");
        l.addProperty("remark", "预支" + days + "日工资");
        l.addProperty("createTime", s(a, "createTime"));
        s.rows("ledger").add(l);
        return env(200, "预支成功，已发放至余额", null);
    }

    /** PRE_PAY_LIST: the user's advances, newest first. */
    JsonObject advanceList(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        return ok(page(newest(mine("advances", q.user)), q));
    }

    /** TAG_READ: the user's advances count as seen (PRE_PAY billRead). */
    JsonObject markRead(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        for (JsonObject a : mine("advances", q.user)) a.addProperty("read", "1");
        return ok(null);
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject worker(JsonObject user) {
        return s.find("workers", "userId", s(user, "id"));
    }

    /** The current job when it takes part in pay advances (the job's ifJoinZzz "1"), else null. */
    private JsonObject advanceJob(JsonObject user) {
        JsonObject w = worker(user);
        return w != null && "1".equals(s(s.byId("jobs", s(w, "projectId")), "ifJoinZzz")) ? w : null;
    }

    private List<JsonObject> mine(String table, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.rows(table)) if (s(user, "id").equals(s(o, "userId"))) out.add(o);
        return out;
    }

    private static List<JsonObject> newest(List<JsonObject> rows) {
        rows.sort(Comparator.comparing((JsonObject o) -> s(o, "createTime")).reversed());
        return rows;
    }

    /** The distinct days (yyyy-MM-dd) of the punches whose time starts with the prefix. */
    private static TreeSet<String> days(List<JsonObject> punches, String prefix) {
        TreeSet<String> set = new TreeSet<>();
        for (JsonObject p : punches) if (s(p, "createTime").startsWith(prefix)) set.add(s(p, "createTime").substring(0, 10));
        return set;
    }

    /** Punch days still needed for the bonus since entry. */
    private int daysLeft(JsonObject w, JsonObject user) {
        int n = 0;
        for (String day : days(mine("punches", user), "")) if (day.compareTo(s(w, "entryTime")) >= 0) n++;
        return Math.max(0, (int) d(w, "bonusDays") - n);
    }

    private int credit(JsonObject user) {
        int sum = 0;
        for (JsonObject c : mine("creditRecords", user)) sum += (int) d(c, "score");
        return sum;
    }

    /** Punched days not yet covered by an advance. */
    private int available(JsonObject w, JsonObject user) {
        int used = 0;
        for (JsonObject a : mine("advances", user)) if (!"2".equals(s(a, "applyStatus"))) used += (int) d(a, "days");
        return days(mine("punches", user), "").size() - used;
    }

    private static int minDays(JsonObject w) {
        int min = Integer.MAX_VALUE;
        for (String d : list(s(w, "advanceDays"))) min = Math.min(min, Integer.parseInt(d));
        return min;
    }

    private static String money(JsonObject w, int days) {
        return String.format(Locale.US, "%.2f", days * d(w, "dayWage"));
    }
}
