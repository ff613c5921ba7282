/*
 * Simulates push delivery end to end. sendAs logs in as another user over HTTP and posts a chat
 * message, the server queues a row in "pushes", and deliverPush broadcasts the newest queued push
 * for a user as the JPush message intent. Tests check that the home binds the device id to the
 * user, that a delivered push updates an open chat and the message dot, and how
 * notification-opened and plain-text broadcasts are handled.
 */
package com.landelin;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.MyChatActivity;
import com.landelin.Bean.ChatContentBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import cn.jpush.android.api.JPushInterface;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTestBase {

    /** The other side's phone: logs in as that user and sends a text through CHAT_SEND. */
    static void sendAs(String phone, String toId, String text) throws Exception {
        OkHttpClient http = new OkHttpClient();
        // The login body is JSON with the seeded password, and the reply is read in full as a
        // string.
        String login = http.newCall(new Request.Builder().url(server.url() + "/sys/loginApp").post(RequestBody.create(
                MediaType.parse("application/json"), "{\"username\":\"" + phone + "\",\"password\":\"abc123\"}")).build()).execute().body().string();
        // The session token is read from result.token of the login reply.
        String token = JsonParser.parseString(login).getAsJsonObject().getAsJsonObject("result").get("token").getAsString();
        // The token goes in the X-Access-Token header; close() releases the response, whose body
        // is not read.
        http.newCall(new Request.Builder().url(server.url() + "/jldUserChat/jldUserChat/add").header("X-Access-Token", token)
                .post(new FormBody.Builder().add("chatId", toId).add("content", text).build()).build()).execute().close();
    }

    /** The push service: delivers the user's last queued push, which must be addressed to this device. */
    static void deliverPush(String userId) {
        // reduce((a, b) -> b) keeps the last matching row, which is the newest push; get() throws
        // if the user has none.
        JsonObject p = server.rows("pushes").stream().filter(r -> userId.equals(r.get("userId").getAsString()))
                .reduce((a, b) -> b).get();
        // The push must be addressed to this device's registration id before it is delivered.
        assertEquals(JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication()), p.get("equipmentId").getAsString());
        broadcast("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE", p.get("message").getAsString());
    }

    static void broadcast(String action, String key, String value) {
        // The com.landelin category is added to the broadcast, and idling the main looper lets the
        // queued broadcast reach its receiver before the call returns.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).addCategory("com.landelin").putExtra(key, value));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** F5: the home registers the device's push id for the logged-in user. */
    @Test
    public void homeBindsTheDeviceForPush() throws Exception {
        login("13910000001", HomeActivity.class);
        String device = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
        // Polls until the user's row carries an equipmentId equal to this device's id.
        idleUntil(() -> server.rows("users").stream().anyMatch(u -> "u1001".equals(u.get("id").getAsString())
                && u.has("equipmentId") && device.equals(u.get("equipmentId").getAsString())));
    }

    /** F4: a push appends the new message to the open chat and lights the message tab; a tapped notification opens the app. */
    @Test
    public void pushUpdatesOpenChatAndHome() throws Exception {
        HomeActivity home = login("13910000001", HomeActivity.class);
        ActivityController<MyChatActivity> c = Robolectric.buildActivity(MyChatActivity.class,
                new Intent().putExtra("chatId", "u03")).setup();
        List<ChatContentBean.ResultBean.RecordsBean> records = MyChatActivityTest.shown(c.get());
        // The chat starts with ten records loaded.
        idleUntil(() -> records.size() == 10);
        // The message dot is off before the push arrives.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.message_news).getVisibility());

        sendAs("13800000003", "u1001", "今天下午来面试吧");
        deliverPush("u1001");
        idleUntil(() -> records.size() == 11);
        assertEquals("今天下午来面试吧", records.get(10).getContent());
        assertEquals("u03", records.get(10).getUserId());
        List<JsonObject> all = MyChatActivityTest.between("u1001", "u03");
        // The newest message between the two users is marked read, because the chat was open when
        // it arrived.
        assertEquals("1", all.get(all.size() - 1).get("read").getAsString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.message_news).getVisibility());
        settle();
        c.destroy();

        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // A JSON extra with myKey "chat" opens MainActivity.
        broadcast("cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.EXTRA", "{\"myKey\":\"chat\"}");
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // An extra that is not JSON starts no activity.
        broadcast("cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.EXTRA", "not json");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A custom message in plain text still lets the receiver notify the home.
        home.findViewById(R.id.message_news).setVisibility(View.INVISIBLE);
        broadcast("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE", "您有一条新消息");
        idleUntil(() -> home.findViewById(R.id.message_news).getVisibility() == View.VISIBLE);
    }
}
