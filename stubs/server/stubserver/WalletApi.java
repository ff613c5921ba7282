// Stand-in backend: the endpoints of the wallet (see StubServer).
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.StubServer.*;

/** Balance ledger, withdrawals, real-name verification and bank card. */
final class WalletApi {

    private final StubServer s;

    WalletApi(StubServer s) {
        this.s = s;
    }
}
