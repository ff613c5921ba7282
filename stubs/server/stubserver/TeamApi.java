// Stand-in backend: the endpoints of teams, feedback and sharing (see StubServer).
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.StubServer.*;

/** Groups (拼团), feedback and the share rules. */
final class TeamApi {

    private final StubServer s;

    TeamApi(StubServer s) {
        this.s = s;
    }
}
