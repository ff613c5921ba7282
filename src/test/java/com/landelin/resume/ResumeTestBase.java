package com.landelin.resume;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.landelin.AppTestBase;
import com.landelin.R;
import com.landelin.Widget.CustomerInfoView;
import com.landelin.Widget.CustomerTitleView;
import com.landelin.controller.AppManger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the résumé tests: following the screens the app starts, answering pickers, rows.
 */
public abstract class ResumeTestBase extends AppTestBase {

    /** The last screen the activity started (permission requests skipped), of that class. */
    static Intent next(Activity from, Class<?> cls) {
        Intent i;
        do {
            i = shadowOf(from).getNextStartedActivity();
            assertNotNull("nothing started " + cls.getSimpleName(), i);
        } while (i.getComponent() == null);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Opens the screen the activity started last, as the system would. */
    static <T extends Activity> T open(Activity from, Class<T> cls) throws Exception {
        return open(next(from, cls), cls);
    }

    /** Taps the view and confirms the prompt it opens (确认删除？ and the like). */
    static void confirm(View tapped) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        tapped.performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != before);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        idleUntil(() -> true);
    }

    /** The row at the position of a laid-out list, tapped. */
    static void tapRow(RecyclerView rv, int position) throws Exception {
        laidOut(rv).getChildAt(position).performClick();
        idleUntil(() -> true);
    }

    /** Opens the screen for a started intent. */
    static <T extends Activity> T open(Intent started, Class<T> cls) throws Exception {
        T a = Robolectric.buildActivity(cls, started).setup().get();
        idleUntil(() -> true);
        return a;
    }

    /** Hands the finished child's result back for the intent that started it. */
    static void reply(Activity from, Intent started, Activity child) throws Exception {
        assertTrue(child.isFinishing());
        shadowOf(from).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idleUntil(() -> true);
    }

    /** Hands a started-for-result screen's answer back to the activity. */
    static void answer(Activity from, Class<?> cls, Intent data) throws Exception {
        shadowOf(from).receiveResult(next(from, cls), Activity.RESULT_OK, data);
        idleUntil(() -> true);
    }

    /** Taps the view, waits for the picker it opens, turns its wheels to the rows and confirms. */
    static void pick(View tapped, int... rows) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        tapped.performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<WheelView> wheels = new ArrayList<>();
        List<TextView> texts = new ArrayList<>();
        collect(root, wheels, texts);
        for (int i = 0; i < rows.length; i++) {
            wheels.get(i).setCurrentItem(rows[i]);
            if (shadowOf(wheels.get(i)).getOnValueChangeListener() != null)
                shadowOf(wheels.get(i)).getOnValueChangeListener().onValueChange(wheels.get(i), 0, rows[i]);
        }
        View ok = root.findViewById(R.id.tv_finish);
        if (ok == null) for (TextView t : texts) if ("确定".contentEquals(t.getText())) ok = t;
        ok.performClick();
        idleUntil(() -> true);
    }

    private static void collect(View v, List<WheelView> wheels, List<TextView> texts) {
        if (v instanceof WheelView) wheels.add((WheelView) v);
        else if (v instanceof TextView) texts.add((TextView) v);
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), wheels, texts);
    }

    /** The rows a RecyclerView shows once laid out. */
    static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 5000);
        return rv;
    }

    /** Types into an EditText or into a row's edit field. */
    static void type(Activity a, int id, String s) {
        View v = a.findViewById(id);
        (v instanceof CustomerInfoView ? ((CustomerInfoView) v).et_hint : (EditText) v).setText(s);
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void tap(View root, int id) {
        root.findViewById(id).performClick();
    }

    static void tap(Dialog d, int id) {
        d.findViewById(id).performClick();
    }

    /** The screen closes with the message. */
    static void done(Activity a, String message) throws Exception {
        idleUntil(a::isFinishing);
        toast(message);
    }

    static void toast(String expected) {
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /** The row's values of the keys, joined by "|". */
    static String join(JsonObject row, String... keys) {
        List<String> out = new ArrayList<>();
        for (String k : keys) out.add(row.get(k).getAsString());
        return String.join("|", out);
    }

    /** Answers the image picker the activity opened with a small file, and waits for its upload. */
    static void image(Activity a) throws Exception {
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, sent.getAction());
        File img = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        Files.write(img.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(a).receiveResult(sent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        idleUntil(AppTestBase::replied);
    }

    /** Picks an avatar with an expired session: the server refuses it, and the screen says why. */
    static void refusedAvatar(Activity a) throws Exception {
        String token = AppManger.getInstance().getToken();
        AppManger.getInstance().setToken("expired");
        tap(a, R.id.iv_face);
        image(a);
        toast("请先登录");
        AppManger.getInstance().setToken(token);
    }

    /** The texts of the views, joined by "|". */
    static String texts(Activity a, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) out.add(text(a, id));
        return String.join("|", out);
    }

    /** Taps the right-hand button (保存 and the like) of a title bar. */
    static void right(Activity a, int title) {
        ((CustomerTitleView) a.findViewById(title)).tv_right.performClick();
    }


    static List<JsonObject> rowsOf(String table, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : server.rows(table)) if (userId.equals(o.get("userId").getAsString())) out.add(o);
        return out;
    }
}
