// Stand-in backend: the endpoints of the profile and résumé (see StubServer).
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.StubServer.*;

/** The job seeker's basic info, résumé rows and expectations. */
final class ResumeApi {

    private final StubServer s;

    ResumeApi(StubServer s) {
        this.s = s;
    }
}
