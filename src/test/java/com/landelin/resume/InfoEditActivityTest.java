/*
 * Checks editing the basic profile reached from 我的. The first test changes u902's name, personal
 * advantage and avatar through their sub-editors and saves through the unsaved-changes dialog. The
 * second walks the required-field checks for u02, whose name is empty, then leaves without saving.
 * Each sub-editor is opened from the intent InfoEditActivity sent, and its result is handed back
 * so the form updates as it would in the app. Outcomes are read from the server's user row.
 */
package com.landelin.resume;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.landelin.Activity.EditNameActivity;
import com.landelin.Activity.EditOtherActivity;
import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.InfoEditActivity;
import com.landelin.R;
import com.landelin.Widget.CustomerInfoView;
import com.landelin.Widget.CustomerTitleView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B2: editing the basic info and the avatar from 我的. */
public class InfoEditActivityTest extends ResumeTestBase {

    @Test
    public void nameAdvantageAndAvatarAreSaved() throws Exception {
        HomeActivity home = login("13909000002", HomeActivity.class);
        tap(mine(home).getView(), R.id.tv_name);
        InfoEditActivity a = open(home, InfoEditActivity.class);
        CustomerInfoView name = a.findViewById(R.id.view_name);
        // The name row's hint shows the stored name once loading is done, so the click below
        // happens on a filled form.
        idleUntil(() -> "用户2".contentEquals(name.tvHint.getText()));

        name.performClick();
        Intent sent = next(a, EditNameActivity.class);
        // The current name is passed to the editor in the content extra.
        assertEquals("用户2", sent.getStringExtra("content"));
        EditNameActivity edit = open(sent, EditNameActivity.class);
        type(edit, R.id.et_name, "周敏");
        right(edit, R.id.view_title);
        reply(a, sent, edit);

        tap(a, R.id.view_advantage);
        sent = next(a, EditOtherActivity.class);
        EditOtherActivity other = open(sent, EditOtherActivity.class);
        // Past the limit the first 400 characters stay, spaces included, with the cursor at the end.
        EditText content = other.findViewById(R.id.et_content);
        content.setText("  " + "叉".repeat(401));
        // Worked example: 2 spaces plus 401 characters make 403, which are cut to 400, leaving 398
        // 叉 after the spaces; the selection at 400 is the new end.
        assertEquals("  " + "叉".repeat(398), content.getText().toString());
        assertEquals(400, content.getSelectionStart());
        type(other, R.id.et_content, "会开叉车");
        right(other, R.id.view_customer);
        reply(a, sent, other);

        refusedAvatar(a);
        // The avatar is set only on a second tap of iv_face, after a refused attempt.
        tap(a, R.id.iv_face);
        image(a);

        // Back with unsaved changes asks first; 保存 saves and closes.
        ((CustomerTitleView) a.findViewById(R.id.title_view)).iv_back.performClick();
        AlertDialog warn = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(warn.isShowing());
        warn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        done(a, "修改成功");
        JsonObject u = user("u902");
        assertEquals("周敏", u.get("name").getAsString());
        assertEquals("会开叉车", u.get("personalAdvantage").getAsString());
        // The saved icon has to be an upload path on the test server, so the image went up before
        // the profile was saved.
        assertTrue(u.get("icon").getAsString().startsWith(server.url() + "/sys/common/static/upload/"));
    }

    @Test
    public void requiredFieldsAndLeavingWithoutSaving() throws Exception {
        login("13800000002", HomeActivity.class);
        InfoEditActivity a = Robolectric.buildActivity(InfoEditActivity.class).setup().get();
        idleUntil(() -> true);
        CustomerTitleView title = a.findViewById(R.id.title_view);
        // Each tap of the title's right action reports the first missing field, in this order:
        // name, sex, birth month, start of work.
        title.tv_right.performClick();
        toast("请填写姓名");
        tap(a, R.id.view_name);
        Intent sent = next(a, EditNameActivity.class);
        // Result code -1 is Activity.RESULT_OK.
        shadowOf(a).receiveResult(sent, -1, new Intent().putExtra("content", "赵六"));
        title.tv_right.performClick();
        toast("请选择性别");
        pick(a.findViewById(R.id.view_sex), 0);
        title.tv_right.performClick();
        toast("请选择出生年月");
        pick(a.findViewById(R.id.view_birthday), 95, 4);
        title.tv_right.performClick();
        toast("请填写参加工作时间");

        title.iv_back.performClick();
        AlertDialog warn = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The negative button leaves without saving: the activity finishes, and u02's name on the
        // server stays empty.
        warn.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntil(a::isFinishing);
        assertEquals("", user("u02").get("name").getAsString());
    }
}
