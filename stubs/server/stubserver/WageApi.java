// Stand-in backend: the endpoints of weekly wage, punch clock and advances (see StubServer).
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.StubServer.*;

/** Salary applications, payouts, scores, punches and pay advances. */
final class WageApi {

    private final StubServer s;

    WageApi(StubServer s) {
        this.s = s;
    }
}
