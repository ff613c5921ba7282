// Stand-in backend: the endpoints of companies, stores and search (see StubServer).
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.StubServer.*;

/** Company pages, follows, searches and filter conditions. */
final class CompanyApi {

    private final StubServer s;

    CompanyApi(StubServer s) {
        this.s = s;
    }
}
