/*
 * Drives the wallet screens through Robolectric and checks them against the test server's "ledger"
 * rows. mineItem taps a tile on the 我的 grid, ledger keeps one user's rows, and balance sums them
 * into the text the wallet should show. One test follows the wallet tile to the balance and then
 * to the cash log. The other opens the log for a user with no ledger rows and expects the empty
 * picture.
 */
package com.landelin;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.landelin.Activity.CashListActivity;
import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.MyWalletActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyWalletActivityTest extends AppTestBase {

    /** Logs in, opens 我的 and taps the grid item at the position; returns the home. */
    static HomeActivity mineItem(String phone, int position) throws Exception {
        Fragment f = mine(phone);
        // The grid is laid out before the view holder is looked up, because
        // findViewHolderForAdapterPosition returns null for positions that have not been laid out
        // yet.
        RecyclerView grid = f.getView().findViewById(R.id.recyclerView);
        layout(grid);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return (HomeActivity) f.getActivity();
    }

    static List<JsonObject> ledger(String userId) {
        // Rows are kept in server order, so a user's list keeps the order the seed gives them.
        return server.rows("ledger").stream().filter(r -> userId.equals(r.get("userId").getAsString())).collect(Collectors.toList());
    }

    static String balance(String userId) {
        // BigDecimal keeps the sum exact, so adding amounts such as 200.00 and -50.50 gives 149.50
        // with no binary rounding error.
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject r : ledger(userId)) sum = sum.add(r.get("money").getAsBigDecimal());
        // Scale 2 with HALF_UP and toPlainString give two decimals and no exponent: a sum of 149.5
        // becomes "149.50", and 0 becomes "0.00".
        return sum.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    @Test
    public void walletShowsBalanceAndItsLog() throws Exception {
        // Position 6 of the grid is the tile whose tap must start MyWalletActivity, as the next
        // line asserts.
        Intent open = shadowOf(mineItem("13911000001", 6)).getNextStartedActivity();
        assertEquals(MyWalletActivity.class.getName(), open.getComponent().getClassName());
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, open).setup().get();
        TextView shown = wallet.findViewById(R.id.tv_balance);
        // The expected balance is recomputed from the server on each poll and compared as text.
        idleUntil(() -> balance("u1101").equals(shown.getText().toString()));

        wallet.findViewById(R.id.rl_detail).performClick();
        CashListActivity log = Robolectric.buildActivity(CashListActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        SwipeRecyclerView list = log.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getOriginAdapter().getItemCount() > 0);
        // The log holds one item per ledger row of the user, with none merged or dropped.
        assertEquals(ledger("u1101").size(), list.getOriginAdapter().getItemCount());
        // The empty picture stays hidden while the log has rows.
        assertEquals(View.GONE, log.findViewById(R.id.picture).getVisibility());
        layout(list);
        // Newest first: the seed's first credit is the oldest row.
        View oldest = list.findViewHolderForAdapterPosition(list.getOriginAdapter().getItemCount() - 1).itemView;
        // A credit is shown with a leading plus sign and two decimals.
        assertEquals("+200.00", ((TextView) oldest.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals("6月上半月工资", ((TextView) oldest.findViewById(R.id.tv_remarks)).getText().toString());
    }

    @Test
    public void emptyLogShowsThePicture() throws Exception {
        HomeActivity home = login("13911000002", HomeActivity.class);
        // The log is opened directly with an explicit intent from the home, so the empty case
        // skips the wallet screen.
        CashListActivity log = Robolectric.buildActivity(CashListActivity.class, new Intent(home, CashListActivity.class)).setup().get();
        idleUntil(() -> log.findViewById(R.id.picture).getVisibility() == View.VISIBLE);
        assertEquals(0, ((SwipeRecyclerView) log.findViewById(R.id.recyclerView)).getOriginAdapter().getItemCount());
    }
}
