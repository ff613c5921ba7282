/*
 * Checks the notice list against the server's "notices" rows. The first test resolves the implicit
 * action-and-category intent through the package manager to prove it reaches NoticeActivity, then
 * checks the fields and order of the top rows. The second adds a temporary notice with empty
 * content and binds one view holder twice, showing that rebinding replaces the old text.
 */
package com.landelin;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landelin.Activity.NoticeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class NoticeActivityTest extends AppTestBase {

    /** F6: the implicit intent of the message tab's bell opens the notices, newest first. */
    @Test
    public void noticesAreListedNewestFirst() throws Exception {
        Intent intent = new Intent().setAction("Activity.NoticeActivity").addCategory("Activity.NoticeActivity.category");
        // resolveActivity with flags 0 returns the activity that the manifest declares for this
        // action and category.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(NoticeActivity.class.getName(), info.activityInfo.name);
        NoticeActivity a = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // The adapter count must match every server notice before the rows are read.
        idleUntil(() -> list.getAdapter().getItemCount() == server.rows("notices").size());
        layout(list);
        assertEquals("端午节门店营业时间调整", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2024-06-05 09:00:00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
        // The description is trimmed, so surrounding whitespace in the text view does not fail the
        // match.
        assertEquals("6月10日各门店营业时间为9:00-17:00。", ((TextView) list.getChildAt(0).findViewById(R.id.tv_desc)).getText().toString().trim());
        assertEquals("谨防招聘诈骗", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
    }

    /** A row reused for a notice without content shows no text of the notice it showed before. */
    @Test
    public void reusedRowClearsTheOldContent() throws Exception {
        // The row uses the same keys as the seeded notices, including "titile", with msgContent
        // left empty and the oldest createTime.
        JsonObject empty = JsonParser.parseString("{\"id\": \"n99\", \"titile\": \"系统维护\", \"msgContent\": \"\", \"createTime\": \"2024-01-01 09:00:00\"}").getAsJsonObject();
        // The row is added to shared server state; the finally block removes it so later tests see
        // the seeded count.
        server.rows("notices").add(empty);
        try {
            NoticeActivity a = Robolectric.buildActivity(NoticeActivity.class).setup().get();
            RecyclerView list = a.findViewById(R.id.recyclerView);
            // Three rows in all: the seeded notices plus this one.
            idleUntil(() -> list.getAdapter().getItemCount() == 3);
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
            // A single holder is created by hand, so both binds below land on the same views.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
            // Binding position 0 first fills the description with a non-empty notice text.
            adapter.bindViewHolder(row, 0);
            // Position 2 is the added notice, last in newest-first order because its date is the
            // oldest.
            adapter.bindViewHolder(row, 2);
            assertEquals("系统维护", ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());
            // After the rebind the description must be empty, not the text left over from position
            // 0.
            assertEquals("", ((TextView) row.itemView.findViewById(R.id.tv_desc)).getText().toString());
        } finally {
            server.rows("notices").remove(empty);
        }
    }
}
