// Stand-in backend: the endpoints of accounts and settings (see StubServer).
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.StubServer.*;

/** Password, phone and WeChat binding of the users table. */
final class AccountApi {

    private final StubServer s;

    AccountApi(StubServer s) {
        this.s = s;
    }
}
