// Stand-in backend: the endpoints of chats and notices (see StubServer).
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.StubServer.*;

/** Messages between users, read marks and notices. */
final class ChatApi {

    private final StubServer s;

    ChatApi(StubServer s) {
        this.s = s;
    }
}
