// Stand-in backend: the endpoints of finding jobs (see StubServer).
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.StubServer.*;

/** Job detail, saves, contacts, deliveries and reports. */
final class JobApi {

    private final StubServer s;

    JobApi(StubServer s) {
        this.s = s;
    }
}
