// Stand-in backend: the endpoints of chats and notices (see StubServer).
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.*;

/**
 * Messages between users, read marks and notices. A message is a row of `chats`; deleting a
 * conversation adds a row to `chatDeletes` {userId, chatId, createTime}, which hides the older
 * messages from that user's recent list; each sent message is also queued in `pushes`
 * {userId, equipmentId, message}, the custom message the push service would deliver.
 */
final class ChatApi {

    private final StubServer s;

    ChatApi(StubServer s) {
        this.s = s;
        s.on("/jldUserChat/jldUserChat/chatList", this::history);
        s.on("/jldUserChat/jldUserChat/chatListNotRead", this::unread);
        s.on("/jldUserChat/jldUserChat/add", this::send);
        s.on("/jldUserChat/jldUserChat/chat", this::delete);
        s.on("/announcement/announcement/list", q -> ok(page(newest(s.rows("notices"), "createTime"), q)));
        s.on("/projectcommunicateinfo/projectCommunicated/list", q -> communicated(q, false));
        s.on("/projectcommunicateinfo/projectCommunicated/list2", q -> communicated(q, true));
    }

    /** The messages between the token's user and another, oldest first. */
    private List<JsonObject> between(String me, String other) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : s.rows("chats")) {
            String from = s(m, "userId"), to = s(m, "toId");
            if (me.equals(from) && other.equals(to) || me.equals(to) && other.equals(from)) out.add(m);
        }
        out.sort(Comparator.comparingDouble((JsonObject m) -> d(m, "createTime")));
        return out;
    }

    /** A message as the chat list reads it: sender, text or picture URL, ms time, sender's face. */
    private JsonObject view(JsonObject m) {
        JsonObject v = new JsonObject();
        v.addProperty("id", s(m, "id"));
        v.addProperty("userId", s(m, "userId"));
        v.addProperty("toId", s(m, "toId"));
        v.addProperty("content", s(m, "content"));
        v.addProperty("ifCard", "1".equals(s(m, "ifCard")) ? "1" : "0");
        v.addProperty("createTime", s(m, "createTime"));
        v.addProperty("icon", s(s.byId("users", s(m, "userId")), "icon"));
        return v;
    }

    /** CHAT_LIST {id, pageNo, pageSize}: page 1 is the newest messages, each page oldest first; the partner's messages become read. */
    private JsonObject history(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        if (q.get("id") == null) return fail(500, "聊天对象不能为空");
        String me = s(q.user, "id");
        List<JsonObject> all = between(me, q.get("id"));
        List<JsonObject> newest = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) newest.add(view(all.get(i)));
        JsonObject p = page(newest, q);
        List<JsonObject> records = new ArrayList<>();
        p.getAsJsonArray("records").forEach(e -> records.add(0, e.getAsJsonObject()));
        p.add("records", GSON.toJsonTree(records));
        for (JsonObject m : all) if (me.equals(s(m, "toId"))) m.addProperty("read", "1");
        return ok(p);
    }

    /** UNREAD_MSG {id}: the partner's messages to me not yet read, oldest first; they become read. */
    private JsonObject unread(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        if (q.get("id") == null) return fail(500, "聊天对象不能为空");
        String me = s(q.user, "id");
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject m : between(me, q.get("id"))) {
            if (!me.equals(s(m, "toId")) || "1".equals(s(m, "read"))) continue;
            m.addProperty("read", "1");
            records.add(view(m));
        }
        JsonObject r = new JsonObject();
        r.add("records", GSON.toJsonTree(records));
        r.addProperty("total", records.size());
        return ok(r);
    }

    /** CHAT_SEND {chatId, content, flag "1" for a picture URL}: stores the message and queues its push to the receiver. */
    private JsonObject send(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        JsonObject to = s.byId("users", q.get("chatId"));
        if (to == null) return fail(500, "聊天对象不存在");
        if (q.get("content") == null) return fail(500, "消息内容不能为空");
        JsonObject m = new JsonObject();
        m.addProperty("id", newId());
        m.addProperty("userId", s(q.user, "id"));
        m.addProperty("toId", s(to, "id"));
        m.addProperty("content", q.get("content"));
        m.addProperty("ifCard", "1".equals(q.get("flag")) ? "1" : "0");
        // Strictly increasing, so messages sent within one millisecond keep their order.
        long t = System.currentTimeMillis();
        for (JsonObject o : s.rows("chats")) t = Math.max(t, (long) d(o, "createTime") + 1);
        m.addProperty("createTime", String.valueOf(t));
        m.addProperty("read", "0");
        s.rows("chats").add(m);
        JsonObject msg = new JsonObject();
        msg.addProperty("toId", s(q.user, "id"));
        msg.addProperty("myId", s(to, "id"));
        JsonObject push = new JsonObject();
        push.addProperty("id", newId());
        push.addProperty("userId", s(to, "id"));
        push.addProperty("equipmentId", s(to, "equipmentId"));
        push.addProperty("message", GSON.toJson(msg));
        push.addProperty("createTime", now());
        s.rows("pushes").add(push);
        return env(200, "发送成功", null);
    }

    /** DELETE_RECENT_ITEM {chatId}: the conversation leaves the token's user's recent list until a new message comes. */
    private JsonObject delete(Req q) {
        if (q.user == null) return fail(500, "请先登录");
        if (q.get("chatId") == null) return fail(500, "会话不能为空");
        List<JsonObject> all = between(s(q.user, "id"), q.get("chatId"));
        JsonObject r = new JsonObject();
        r.addProperty("userId", s(q.user, "id"));
        r.addProperty("chatId", q.get("chatId"));
        r.addProperty("createTime", all.isEmpty() ? "0" : s(all.get(all.size() - 1), "createTime"));
        s.rows("chatDeletes").add(r);
        return env(200, "删除成功", null);
    }

    /**
     * The communication records filtered by userId (seeker), recruitId and projectId, newest
     * first, each joined with its job; list2 (the recruiter's card) adds the seeker's name, sex,
     * age, address and phone.
     */
    private JsonObject communicated(Req q, boolean seeker) {
        if (q.user == null) return fail(500, "请先登录");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : newest(s.rows("communications"), "createTime")) {
            if (q.get("userId") != null && !q.get("userId").equals(s(c, "userId"))) continue;
            if (q.get("recruitId") != null && !q.get("recruitId").equals(s(c, "recruitId"))) continue;
            if (q.get("projectId") != null && !q.get("projectId").equals(s(c, "projectId"))) continue;
            JsonObject j = s.byId("jobs", s(c, "projectId"));
            if (j == null) continue;
            JsonObject v = s.jobView(j);
            v.addProperty("id", s(c, "id"));
            v.addProperty("userId", s(c, "userId"));
            v.addProperty("recruitId", s(c, "recruitId"));
            v.addProperty("createTime", s(c, "createTime"));
            if (seeker) {
                JsonObject u = s.byId("users", s(c, "userId"));
                v.addProperty("name", s(u, "name").isEmpty() ? s(u, "phone") : s(u, "name"));
                v.addProperty("sex", s(u, "sex"));
                v.addProperty("age", s(u, "age"));
                v.addProperty("address", s(u, "address").isEmpty() ? s(u, "expectPlace") : s(u, "address"));
                v.addProperty("phone", s(u, "phone"));
            }
            out.add(v);
        }
        return ok(page(out, q));
    }

    /** The rows sorted by a time field, newest first. */
    private static List<JsonObject> newest(List<JsonObject> rows, String key) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparing((JsonObject o) -> s(o, key)).reversed());
        return out;
    }
}
