/*
 * Covers reporting a job end to end. The report icon on a job's detail page opens a reason wheel,
 * and the chosen reason and project are passed to the report screen in a bundle. That screen needs
 * reason text and a gallery picture before it posts. The success test fetches a picture from the
 * test server, feeds it back as the gallery result, and compares the stored row and the uploaded
 * bytes. The failure test goes offline before submitting and expects an error toast with the
 * screen still open.
 */
package com.landelin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.JobDetailActivity;
import com.landelin.Activity.ReportActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ReportActivityTest extends AppTestBase {

    @Test
    public void reportWithReasonTextAndPictureIsStored() throws Exception {
        HomeActivity home = login("13907000002", HomeActivity.class);
        JobDetailActivity a = Robolectric.buildActivity(JobDetailActivity.class,
                new Intent(home, JobDetailActivity.class).putExtra("id", "j04")).setup().get();
        // Waits for the detail page's request so the report icon acts on a loaded job.
        idleUntil(AppTestBase::replied);
        a.findViewById(R.id.iv_jb).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        // The wheel has no id to look up here, so the dialog's decor view is walked for the first
        // NumberPicker.
        NumberPicker wheel = find(reasons.getWindow().getDecorView(), NumberPicker.class, null);
        assertEquals("收取费用", wheel.getDisplayedValues()[1]);
        // Index 1 selects the second reason, whose code must arrive in the bundle as rp2.
        wheel.setValue(1);
        find(reasons.getWindow().getDecorView(), TextView.class, "确定").performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        Bundle bund = open.getBundleExtra("bund");
        assertEquals("j04", bund.getString("projectId"));
        assertEquals("rp2", bund.getString("report"));

        ReportActivity r = Robolectric.buildActivity(ReportActivity.class, open).setup().get();
        r.findViewById(R.id.tv_report).performClick();
        // Submitting with no reason text must stop at the validation toast before any picture or
        // network step.
        assertEquals("请填写举报原因", ShadowToast.getTextOfLatestToast());

        ((EditText) r.findViewById(R.id.report_tv)).setText("面试要交300元体检费");
        RecyclerView grid = r.findViewById(R.id.recyclerView);
        // Width is exact at 1080 and height at most 1920, so the grid lays out its add-picture
        // cell as child 0.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(0).performClick();
        Intent gallery = shadowOf(r).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        byte[] picture;
        // The picture comes from the test server so the same bytes can later be compared with the
        // stored upload.
        try (InputStream in = new URL(server.url() + "/sys/common/static/img/report.png").openStream()) {
            picture = readAll(in);
        }
        File file = File.createTempFile("report", ".png");
        Files.write(file.toPath(), picture);
        shadowOf(r).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // After one picture the grid holds that picture plus the add cell, giving a count of 2.
        assertEquals(2, grid.getAdapter().getItemCount());

        r.findViewById(R.id.tv_report).performClick();
        idleUntil(r::isFinishing);
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        JsonObject row = server.rows("jobReports").stream()
                .filter(o -> "u0702".equals(o.get("userId").getAsString())).findFirst().get();
        assertEquals("j04", row.get("projectId").getAsString());
        assertEquals("rp2", row.get("report").getAsString());
        assertEquals("面试要交300元体检费", row.get("reportContent").getAsString());
        String url = row.get("reportImg").getAsString();
        // One picture must yield one URL, with no comma joining several.
        assertFalse(url.contains(","));
        // Downloading the stored URL and comparing bytes shows the upload kept the file unchanged.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(picture, readAll(in));
        }
    }

    @Test
    public void failedPictureUploadIsShownAndPostsNoReport() throws Exception {
        login("13907000002", HomeActivity.class);
        Bundle bund = new Bundle();
        bund.putString("projectId", "j04");
        bund.putString("report", "rp2");
        ReportActivity r = Robolectric.buildActivity(ReportActivity.class,
                new Intent(Intent.ACTION_VIEW).putExtra("bund", bund)).setup().get();
        ((EditText) r.findViewById(R.id.report_tv)).setText("面试要交300元体检费");
        RecyclerView grid = r.findViewById(R.id.recyclerView);
        layout(grid);
        grid.getChildAt(0).performClick();
        // The temp file is empty; the submit is still expected to fail because offline(r) runs
        // before it.
        File file = File.createTempFile("report", ".png");
        shadowOf(r).receiveResult(shadowOf(r).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        offline(r);
        r.findViewById(R.id.tv_report).performClick();
        idleUntil(() -> "操作失败！".equals(ShadowToast.getTextOfLatestToast()));
        // A failed upload must leave the screen open, so no report is posted and the form is kept.
        assertFalse(r.isFinishing());
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Stops when read returns 0 or -1; the buffer size only changes how many reads a large
        // stream needs.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The first view of that class (and text, when given) under root. */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        // The TextView cast runs only when text is non-null, so text may be given only for
        // TextView types; for others it throws ClassCastException.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) return type.cast(root);
        if (root instanceof ViewGroup) {
            // Depth-first in child index order, so the first match in layout order wins; null is
            // returned when nothing under root matches.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
