// Stand-in for the app's backend (the server under /jeecg-boot): state in memory, seeded from seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The backend the app talks to. Every top-level array of seed.json is a table of JSON rows
 * (users, companies, jobs, stores, banners, notices, chats, communications, jobSaves,
 * companyFollows, the dictionaries positions/industries/skills/filters/reports, rules,
 * provinces); `version` is the one object. Handlers read and change those rows; replies are
 * computed from them. Rows keep the keys the app's beans read.
 */
public class StubServer {

    static final String BASE = "/jeecg-boot";
    static final String STATIC = "/sys/common/static/";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    // Fields a job seeker's basic profile needs before the app counts it as complete.
    static final String[] PROFILE = {"name", "sex", "age", "expectWork", "expectPlace"};

    interface Handler {
        JsonObject handle(Req q) throws Exception;
    }

    /** One request: its parameters (query, form, JSON or multipart, merged), files and user. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        JsonObject user;

        /** The parameter, or null when absent, empty or "null". */
        String get(String k) {
            String v = p.get(k);
            return v == null || v.trim().isEmpty() || "null".equals(v) ? null : v.trim();
        }

        int num(String k, int d) {
            try {
                return Integer.parseInt(get(k));
            } catch (Exception e) {
                return d;
            }
        }
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();   // token -> user id
    private final Map<String, String> codes = new HashMap<>();    // phone|smsType -> code
    private final Map<String, byte[]> files = new HashMap<>();    // stored name -> bytes
    private final Random random = new Random();
    JsonObject seed;
    private HttpServer http;
    private int port;

    public StubServer() {
        on("/sys/loginApp", this::login);
        on("/sys/user/registerApp", this::register);
        on("/sys/user/sendSMS1", this::sendSms);
        on("/sys/user/getOperationInfo", this::mineInfo);
        on("/jldUser/jldUser/queryById", this::queryUser);
        on("/jldUser/jldUser/upload", this::upload);
        on("/jldUserAll/jldUserAll/ifInfoPerfection", this::isComplete);
        on("/jldUserChat/jldUserChat/change", this::bindDevice);
        on("/jldUserChat/jldUserChat/friendList", this::friendList);
        on("/version/version/getVersion", q -> ok(seed.get("version")));
        on("/appPicture/appPicture/list", q -> ok(page(rows("banners"), q)));
        on("/sysPositionDictionary/sysPositionDictionary/appTree", this::positionTop);
        on("/project/project/projectAppList", this::firstPage);
        on("/store/storeInfo/storeList", q -> stores(q, "distance"));
        on("/store/storeInfo/storeList3", q -> stores(q, "distance"));
        on("/store/storeInfo/storeList2", q -> stores(q, "starLevel"));
        new AccountApi(this);
        new JobApi(this);
        new CompanyApi(this);
        new ResumeApi(this);
        new ChatApi(this);
        new WalletApi(this);
        new WageApi(this);
        new TeamApi(this);
    }

    public static void main(String[] args) throws IOException {
        // The HTTP dispatcher thread keeps the process alive.
        new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    // ---------------------------------------------------------------- lifecycle and accessors

    /** Binds 127.0.0.1:port (0 = any free port), loads the seed and serves; returns the port. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.port = http.getAddress().getPort();
        load();
        http.createContext("/", this::serve);
        http.start();
        log("serving " + url());
        return this.port;
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    public int port() {
        return port;
    }

    public String url() {
        return "http://127.0.0.1:" + port + BASE;
    }

    /** The last code the SMS stand-in sent to the phone for that kind, or null. */
    public synchronized String smsCode(String phone, String smsType) {
        return codes.get(phone + "|" + smsType);
    }

    /** A table of the server's state (live list). */
    public synchronized List<JsonObject> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    private void load() throws IOException {
        String path = System.getProperty("stub.seed", "stubs/server/seed.json");
        // Image URLs in the seed point at this server through ${base}.
        String text = new String(Files.readAllBytes(Paths.get(path)), UTF_8).replace("${base}", url());
        seed = JsonParser.parseString(text).getAsJsonObject();
        tables.clear();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> list = rows(e.getKey());
            for (JsonElement x : e.getValue().getAsJsonArray()) list.add(x.getAsJsonObject());
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    void on(String path, Handler h) {
        routes.put(path, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String type = "application/json;charset=UTF-8";
        byte[] out;
        try {
            synchronized (this) {
                if (path.startsWith(BASE + STATIC)) {
                    String name = path.substring((BASE + STATIC).length());
                    out = files.containsKey(name) ? files.get(name) : png(name);
                    type = files.containsKey(name) ? String.valueOf(URLConnection.guessContentTypeFromName(name)) : "image/png";
                } else {
                    Req q = parse(ex);
                    Handler h = routes.get(path.startsWith(BASE) ? path.substring(BASE.length()) : path);
                    JsonObject r = h == null ? fail(500, "接口不存在：" + path) : h.handle(q);
                    log(ex.getRequestMethod() + " " + path + " " + q.p + " -> " + r.get("code"));
                    out = GSON.toJson(r).getBytes(UTF_8);
                }
            }
        } catch (Exception e) {
            log(path + " failed: " + e);
            out = GSON.toJson(fail(500, "操作失败：" + e.getMessage())).getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req q = new Req();
        form(q.p, ex.getRequestURI().getRawQuery());
        byte[] body = read(ex.getRequestBody());
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.startsWith("multipart/")) {
            multipart(q, body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
        } else {
            String s = new String(body, UTF_8).trim();
            if (s.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(s).getAsJsonObject().entrySet())
                    q.p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            } else {
                form(q.p, s);
            }
        }
        String id = tokens.get(ex.getRequestHeaders().getFirst("X-Access-Token"));
        q.user = id == null ? null : byId("users", id);
        return q;
    }

    private static void form(Map<String, String> p, String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static void multipart(Req q, byte[] body, String boundary) {
        // ISO-8859-1 maps bytes 1:1, so file parts survive the string split unchanged.
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name == null) continue;
            if (file != null) {
                q.files.put(name, data.getBytes(ISO_8859_1));
                q.fileNames.put(name, file);
            } else {
                q.p.put(name, new String(data.getBytes(ISO_8859_1), UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- envelope, pages, rows

    static JsonObject env(int code, String message, Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("success", code == 200);
        o.addProperty("message", message);
        o.addProperty("code", code);
        o.add("result", GSON.toJsonTree(result));
        o.addProperty("timestamp", System.currentTimeMillis());
        return o;
    }

    static JsonObject ok(Object result) {
        return env(200, "操作成功！", result);
    }

    static JsonObject fail(int code, String message) {
        return env(code, message, null);
    }

    /** One page of the list by pageNo (1-based) and pageSize (default 10). */
    static JsonObject page(List<JsonObject> all, Req q) {
        int size = Math.max(1, q.num("pageSize", 10)), no = Math.max(1, q.num("pageNo", 1));
        JsonArray records = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(all.size(), no * size); i++) records.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("records", records);
        o.addProperty("current", no);
        o.addProperty("pages", (all.size() + size - 1) / size);
        o.addProperty("total", all.size());
        o.addProperty("size", size);
        return o;
    }

    /** The field as text, "" when absent or null. */
    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A comma list as a list, without empty items. */
    static List<String> list(String s) {
        List<String> l = new ArrayList<>();
        for (String x : s.split(",")) if (!x.trim().isEmpty()) l.add(x.trim());
        return l;
    }

    JsonObject find(String table, String key, String value) {
        for (JsonObject o : rows(table)) if (value != null && value.equals(s(o, key))) return o;
        return null;
    }

    JsonObject byId(String table, String id) {
        return find(table, "id", id);
    }

    int count(String table, String key, String value) {
        int n = 0;
        for (JsonObject o : rows(table)) if (value.equals(s(o, key))) n++;
        return n;
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static String time(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return f.format(new Date(ms));
    }

    static void log(String s) {
        System.out.println("[stub-server] " + s);
    }

    /** Province, city and district names of the seed's province list (not the 全部 placeholder). */
    Set<String> places() {
        Set<String> set = new HashSet<>();
        for (JsonObject pr : rows("provinces")) {
            set.add(s(pr, "name"));
            for (JsonElement c : pr.getAsJsonArray("cityList")) {
                set.add(s(c.getAsJsonObject(), "name"));
                for (JsonElement a : c.getAsJsonObject().getAsJsonArray("area")) set.add(a.getAsString());
            }
        }
        set.remove("全部");
        return set;
    }

    /** Whether a row (job, store) lies in the place; an empty or unknown place (全国, a placeholder) does not filter. */
    boolean inPlace(JsonObject row, String place) {
        if (place == null || !places().contains(place)) return true;
        return place.equals(s(row, "province")) || place.equals(s(row, "city")) || place.equals(s(row, "district"));
    }

    /** "lon,lat" as {lon, lat}, or null. */
    static double[] lonLat(String s) {
        try {
            String[] a = s.split(",");
            return new double[]{Double.parseDouble(a[0]), Double.parseDouble(a[1])};
        } catch (Exception e) {
            return null;
        }
    }

    static double km(double[] a, double[] b) {
        double la1 = Math.toRadians(a[1]), la2 = Math.toRadians(b[1]);
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2)
                + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(b[0] - a[0]) / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    // ---------------------------------------------------------------- account

    /** LOGIN: {username, password} or {weixinid}; 300 for an unknown phone or unbound WeChat. */
    JsonObject login(Req q) {
        JsonObject u;
        if (q.get("weixinid") != null) {
            u = find("users", "weixinid", q.get("weixinid"));
            if (u == null) return fail(300, "该微信未绑定手机号");
        } else {
            if (q.get("username") == null || q.get("password") == null) return fail(500, "请输入账号和密码");
            u = find("users", "username", q.get("username"));
            if (u == null) u = find("users", "phone", q.get("username"));
            if (u == null) return fail(300, "该手机号未注册");
            if (!s(u, "password").equals(q.get("password"))) return fail(500, "用户名或密码错误");
        }
        return env(200, "登录成功", session(u));
    }

    /** A new token for the user, with the user as the app caches it. */
    JsonObject session(JsonObject u) {
        String token = newId();
        tokens.put(token, s(u, "id"));
        JsonObject r = new JsonObject();
        r.addProperty("token", token);
        r.add("userInfo", profile(u));
        return r;
    }

    /** The user row without its password; userId equals id. */
    static JsonObject profile(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("password");
        v.addProperty("userId", s(u, "id"));
        return v;
    }

    /** SEND_CODE: a random code per phone and smsType (1 register, 2 reset/withdraw, 3 new phone, 4 bank card, 5 WeChat bind). */
    JsonObject sendSms(Req q) {
        String phone = q.get("phone"), type = q.get("smsType");
        boolean known = find("users", "phone", phone) != null;
        JsonObject reg = null;
        if ("5".equals(type)) {
            // The bind screen reads result.register on every reply: "0" means the phone has no account.
            reg = new JsonObject();
            reg.addProperty("register", known ? "1" : "0");
        }
        if (phone == null || !phone.matches("1\\d{10}")) return env(500, "请输入正确的手机号", reg);
        if (type == null) return env(500, "短信类型不能为空", reg);
        if ("1".equals(type) && known) return env(500, "该手机号已注册", reg);
        if ("2".equals(type) && !known) return env(300, "该手机号未注册", reg);
        if ("3".equals(type) && known) return env(500, "该手机号已被使用", reg);
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "|" + type, code);
        log("[sms] phone " + phone + " smsType " + type + " code " + code);
        return env(200, "验证码已发送", reg);
    }

    /** True when the code matches the last one sent; a matching code is used up. */
    boolean useCode(String phone, String type, String code) {
        if (code == null || !code.equals(codes.get(phone + "|" + type))) return false;
        codes.remove(phone + "|" + type);
        return true;
    }

    /** REGISTE: {captcha, name, password, phone, registeType}; result = a token for the new user. */
    JsonObject register(Req q) {
        String phone = q.get("phone"), pwd = q.get("password");
        if (phone == null || !phone.matches("1\\d{10}")) return fail(500, "请输入正确的手机号");
        if (pwd == null) return fail(500, "请输入密码");
        if (find("users", "phone", phone) != null) return fail(500, "该手机号已注册");
        if (!useCode(phone, "1", q.get("captcha"))) return fail(500, "验证码错误");
        return env(200, "注册成功", session(newUser(q.get("name") != null ? q.get("name") : phone, phone, pwd, q.get("registeType"))).get("token").getAsString());
    }

    /** A new user row (a job seeker unless registeType says otherwise) with an empty profile. */
    JsonObject newUser(String username, String phone, String pwd, String registeType) {
        JsonObject u = new JsonObject();
        u.addProperty("id", newId());
        u.addProperty("username", username);
        u.addProperty("phone", phone);
        u.addProperty("password", pwd);
        u.addProperty("type", registeType != null ? registeType : "2");
        for (String k : Arrays.asList("name", "sex", "age", "icon", "jobStatus", "wechatNumber", "idNumber", "expectWork", "expectPlace"))
            u.addProperty(k, "");
        u.addProperty("netUserType", "0");
        u.addProperty("level", 0);
        u.addProperty("createTime", now());
        rows("users").add(u);
        return u;
    }

    // ---------------------------------------------------------------- the user's own data

    /** IS_COMPLETE: "1" once the basic job-seeker profile is filled, else "0". */
    JsonObject isComplete(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        for (String k : PROFILE) if (s(q.user, k).isEmpty()) return ok("0");
        return ok("1");
    }

    /** MINE_INFO: the user's counters (communications, followed companies, saved jobs). */
    JsonObject mineInfo(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        String id = s(q.user, "id");
        JsonObject r = new JsonObject();
        r.addProperty("communicateNum", count("communications", "userId", id));
        r.addProperty("attentionNum", count("companyFollows", "userId", id));
        r.addProperty("collectionNum", count("jobSaves", "userId", id));
        return ok(r);
    }

    /** INFO_QUERY: a user's profile by id (else the token's user), with level and idNumber. */
    JsonObject queryUser(Req q) {
        JsonObject u = q.get("id") != null ? byId("users", q.get("id")) : q.user;
        return u == null ? fail(500, "未找到对应数据") : ok(profile(u));
    }

    /** BIND_DEVICE: the push registration id of the token's user. */
    JsonObject bindDevice(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        if (q.get("equipmentId") == null) return fail(500, "设备号不能为空");
        q.user.addProperty("equipmentId", q.get("equipmentId"));
        return ok(null);
    }

    /** UPLOAD_FILE: keeps the multipartFile part; result = the URL it is served under. */
    JsonObject upload(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        byte[] data = q.files.get("multipartFile");
        if (data == null) return fail(500, "请选择文件");
        String n = q.fileNames.get("multipartFile");
        String name = "upload/" + newId() + (n.contains(".") ? n.substring(n.lastIndexOf('.')).toLowerCase() : "");
        files.put(name, data);
        return env(200, "上传成功", url() + STATIC + name);
    }

    /** RECENT_CHAT_LIST: one row per chat partner of the token's user, latest first. */
    JsonObject friendList(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        String me = s(q.user, "id");
        Map<String, JsonObject> last = new LinkedHashMap<>();
        Set<String> unread = new HashSet<>();
        for (JsonObject m : rows("chats")) {
            String from = s(m, "userId"), to = s(m, "toId");
            String other = me.equals(from) ? to : me.equals(to) ? from : null;
            if (other == null || deleted(me, other, m)) continue;
            if (!last.containsKey(other) || d(m, "createTime") >= d(last.get(other), "createTime")) last.put(other, m);
            if (me.equals(to) && !"1".equals(s(m, "read"))) unread.add(other);
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : last.entrySet()) {
            JsonObject p = byId("users", e.getKey());
            if (p == null) continue;
            JsonObject r = new JsonObject();
            r.addProperty("id", e.getKey());
            r.addProperty("name", s(p, "name").isEmpty() ? s(p, "phone") : s(p, "name"));
            r.addProperty("icon", s(p, "icon"));
            r.addProperty("conmany", s(byId("companies", s(p, "companyId")), "name"));
            r.addProperty("content", s(e.getValue(), "content"));
            r.addProperty("create_time", time((long) d(e.getValue(), "createTime")));
            r.addProperty("ifHasNew", unread.contains(e.getKey()) ? 1 : 0);
            out.add(r);
        }
        out.sort(Comparator.comparing((JsonObject r) -> s(r, "create_time")).reversed());
        return ok(page(out, q));
    }

    /** Whether the message is no later than the user's last deletion of that conversation (DELETE_RECENT_ITEM). */
    boolean deleted(String me, String other, JsonObject m) {
        for (JsonObject r : rows("chatDeletes"))
            if (me.equals(s(r, "userId")) && other.equals(s(r, "chatId")) && d(m, "createTime") <= d(r, "createTime")) return true;
        return false;
    }

    // ---------------------------------------------------------------- jobs, stores, dictionaries

    /** JOB_LIST_ONE: the top level of the position tree. */
    JsonObject positionTop(Req q) {
        JsonArray a = new JsonArray();
        for (JsonObject p : rows("positions")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", s(p, "id"));
            o.addProperty("name", s(p, "name"));
            a.add(o);
        }
        return ok(a);
    }

    /** FIRST_PAGE: open jobs matching the home filters, one page. */
    JsonObject firstPage(Req q) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject j : jobs(q)) if ("1".equals(s(j, "recruitmentStatus"))) out.add(jobView(j));
        return ok(page(out, q));
    }

    /**
     * Jobs matching the list filters: enterpriseAddress (province, city or district), jobName
     * (in job or company name), jobNameLian (position category), classify, welfare or
     * teamIntroducelable (every tag among the job's labels and welfare), salaryNew (bucket);
     * sorted by sort (薪资最高, 返费最高), else newest first.
     */
    List<JsonObject> jobs(Req q) {
        String name = q.get("jobName"), cat = q.get("jobNameLian"), classify = q.get("classify"), salary = q.get("salaryNew");
        String welfare = q.get("welfare") != null ? q.get("welfare") : q.get("teamIntroducelable");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject j : rows("jobs")) {
            if (!inPlace(j, q.get("enterpriseAddress"))) continue;
            if (name != null && !s(j, "jobName").contains(name) && !s(byId("companies", s(j, "companyId")), "name").contains(name)) continue;
            if (cat != null && !cat.equals(s(j, "category"))) continue;
            if (classify != null && !list(s(j, "classify")).containsAll(list(classify))) continue;
            List<String> tags = list(s(j, "teamIntroducelable") + "," + s(j, "welfare"));
            if (welfare != null && !tags.containsAll(list(welfare))) continue;
            if (salary != null && !inSalary((int) d(j, "salary"), (int) d(j, "maxsalary"), salary)) continue;
            out.add(j);
        }
        String sort = q.get("sort") == null ? "" : q.get("sort");
        Comparator<JsonObject> c = sort.contains("薪资最高") ? Comparator.comparingDouble((JsonObject j) -> d(j, "maxsalary"))
                : sort.contains("返费最高") ? Comparator.comparingDouble((JsonObject j) -> d(j, "highReturnFee"))
                : Comparator.comparing((JsonObject j) -> s(j, "createTime"));
        out.sort(c.reversed());
        return out;
    }

    /** Whether a salary range falls in a bucket: 面议 (0-0), 3K以下, 3K-5K, …, 20K以上. */
    static boolean inSalary(int min, int max, String bucket) {
        if ("面议".equals(bucket)) return min == 0 && max == 0;
        if (min == 0 && max == 0) return false;
        String t = bucket.replace("K", "000");
        int lo = 0, hi = Integer.MAX_VALUE;
        if (t.endsWith("以下")) hi = Integer.parseInt(t.replace("以下", ""));
        else if (t.endsWith("以上")) lo = Integer.parseInt(t.replace("以上", ""));
        else {
            lo = Integer.parseInt(t.split("-")[0]);
            hi = Integer.parseInt(t.split("-")[1]);
        }
        return min < hi && Math.max(min, max) > lo;
    }

    /** A job row joined with its company, store and recruiter, as the job list beans read it. */
    JsonObject jobView(JsonObject j) {
        JsonObject v = j.deepCopy();
        JsonObject c = byId("companies", s(j, "companyId")), st = byId("stores", s(j, "storeId")), r = byId("users", s(j, "recruitId"));
        v.addProperty("projectId", s(j, "id"));
        v.addProperty("enterpriseId", s(c, "id"));
        v.addProperty("enterpriseName", s(c, "name"));
        v.addProperty("abbreviation", s(c, "abbreviation"));
        List<String> logos = list(s(c, "logo"));
        v.addProperty("logo", logos.isEmpty() ? "" : logos.get(0));
        v.addProperty("orgCodeName", s(st, "storeName"));
        v.addProperty("orgCode", s(st, "orgCode"));
        v.addProperty("recruitpersonIcon", s(r, "icon"));
        v.addProperty("recruitpersonId", s(r, "name"));
        v.addProperty("enterpriseAddress", s(j, "city") + s(j, "district"));
        return v;
    }

    /** SHOP_LIST*: stores in storeAddress matching storeName, with job count and distance from jingweidu, ordered by the tab. */
    JsonObject stores(Req q, String order) {
        double[] me = lonLat(String.valueOf(q.get("jingweidu")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : rows("stores")) {
            if (!inPlace(st, q.get("storeAddress"))) continue;
            if (q.get("storeName") != null && !s(st, "storeName").contains(q.get("storeName"))) continue;
            int n = 0;
            for (JsonObject j : rows("jobs")) if (s(st, "id").equals(s(j, "storeId")) && "1".equals(s(j, "recruitmentStatus"))) n++;
            JsonObject v = st.deepCopy();
            double[] at = lonLat(s(st, "longitudeandlatitude"));
            v.addProperty("storeId", s(st, "id"));
            v.addProperty("jobCount", n);
            v.addProperty("storeJob", "在招职位" + n + "个");
            v.addProperty("distance", me == null || at == null ? "" : String.format(Locale.US, "%.1f", km(me, at)));
            out.add(v);
        }
        // Nearest first (when a location came) or best rated first.
        if (!"distance".equals(order)) out.sort(Comparator.comparingDouble((JsonObject v) -> d(v, order)).reversed());
        else if (me != null) out.sort(Comparator.comparingDouble((JsonObject v) -> d(v, "distance")));
        return ok(page(out, q));
    }

    // ---------------------------------------------------------------- served images

    /** A small solid PNG whose colour follows the name (placeholder art for seed image URLs). */
    static byte[] png(String name) {
        int[] palette = {0x37C2BC, 0xF5A623, 0x4A90E2, 0x9B59B6, 0x7ED321, 0xE86A5C};
        int rgb = palette[Math.abs(name.hashCode() % palette.length)], w = 96, h = 96;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream dz = new DeflaterOutputStream(z)) {
            dz.write(raw.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}
