/*
 * Drives the online résumé screens opened from the mine tab's online-paper entry, with
 * Robolectric. The first test loads a seeded seeker's overview, checks that the expectation limit
 * is enforced, and edits the personal advantage through EditOtherActivity. The second test checks
 * the preview screen for a full résumé and then for an empty one. Each step taps a view, follows
 * the started intent with next and open, and waits with idleUntil before reading views.
 */
package com.landelin.resume;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landelin.Activity.EditOtherActivity;
import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.OnlinePaperActivity;
import com.landelin.Activity.OnlinePaperDoneActivity;
import com.landelin.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B4 the online résumé from 我的 (在线简历), B10 its preview. */
public class OnlinePaperActivityTest extends ResumeTestBase {

    @Test
    public void overviewShowsTheResumeAndSavesTheAdvantage() throws Exception {
        HomeActivity home = login("13909000003", HomeActivity.class);
        tap(mine(home).getView(), R.id.tv_online_paper);
        OnlinePaperActivity a = open(home, OnlinePaperActivity.class);
        // The name is awaited before any assertion so that the other views are read after the
        // résumé data has reached the screen.
        idleUntil(() -> "用户3".equals(text(a, R.id.tv_name)));
        // Years and age are matched only as digits. The message argument prints the actual text if
        // the match fails.
        assertTrue(text(a, R.id.tv_info), text(a, R.id.tv_info).matches("\\d+年经验·\\d+岁·中专/中技"));
        assertEquals("踏实肯干", text(a, R.id.tv_advantage));
        // laidOut measures and lays out the list first; without that pass the RecyclerView has no
        // child views and getChildAt(0) gives null.
        assertEquals("苏州某物流", text(laidOut(a.findViewById(R.id.recyclerView_work)).getChildAt(0), R.id.tv_name));
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.recyclerView_project)).getAdapter().getItemCount());

        // Three expectations already: no fourth.
        tap(a, R.id.rl_expect);
        toast("最多只能添加3条求职期望");

        tap(a, R.id.rl_advantage);
        // next skips started intents that have no component and fails unless the editor was the
        // one started. The current advantage travels to it as the content extra.
        Intent sent = next(a, EditOtherActivity.class);
        assertEquals("踏实肯干", sent.getStringExtra("content"));
        EditOtherActivity edit = open(sent, EditOtherActivity.class);
        type(edit, R.id.et_content, "持叉车证，五年无事故");
        // The title bar's right button saves and closes the editor. reply asserts that the editor
        // is finishing, so this step must come before it.
        right(edit, R.id.view_customer);
        reply(a, sent, edit);
        // This waits until the user's server row holds the new text, which proves the save reached
        // the server and did not only change the screen.
        idleUntil(() -> "持叉车证，五年无事故".equals(user("u903").get("personalAdvantage").getAsString()));
        assertEquals("持叉车证，五年无事故", text(a, R.id.tv_advantage));

        tap(a, R.id.tv_save1);
        idleUntil(a::isFinishing);
    }

    @Test
    public void previewShowsOwnResume() throws Exception {
        HomeActivity home = login("13800000001", HomeActivity.class);
        tap(mine(home).getView(), R.id.tv_online_paper);
        OnlinePaperActivity paper = open(home, OnlinePaperActivity.class);
        right(paper, R.id.view_title);
        OnlinePaperDoneActivity a = open(paper, OnlinePaperDoneActivity.class);
        idleUntil(() -> "张伟".equals(text(a, R.id.tv_name)));
        // texts joins the six views with "|", so one pattern checks them together, with age and
        // experience matched as digits.
        assertTrue(texts(a, R.id.tv_status, R.id.tv_edu, R.id.tv_info, R.id.tv_advantage, R.id.tv_age, R.id.tv_exprioence)
                .matches("离职-随时到岗\\|大专\\|电子厂普工·杭州某电子厂\\|吃苦耐劳，能倒班\\|\\d+岁\\|\\d+年经验"));
        // The sex icon is identified by the resource id its drawable was created from.
        assertEquals(R.drawable.ic_man, shadowOf(((ImageView) a.findViewById(R.id.iv_sex)).getDrawable()).getCreatedFromResId());
        View expect = laidOut(a.findViewById(R.id.recyclerView_expect)).getChildAt(0);
        assertEquals("电子厂普工 (杭州市)|5-8k 电子", text(expect, R.id.tv_name) + "|" + text(expect, R.id.tv_money));
        // Adapter counts need no layout pass, so the lists are not laid out here.
        for (int id : new int[]{R.id.recyclerView_work, R.id.recyclerView_edu, R.id.recyclerView_project})
            assertEquals(1, ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount());

        // An empty résumé shows the placeholders.
        login("13800000002", HomeActivity.class);
        // The preview is built with no starting intent, after logging in as a user whose résumé is
        // empty.
        OnlinePaperDoneActivity empty = Robolectric.buildActivity(OnlinePaperDoneActivity.class).setup().get();
        idleUntil(() -> "不限·暂无".equals(text(empty, R.id.tv_info)));
        // The advantage placeholder is read from the hint, because the empty field has no text.
        assertEquals("经验暂无|学历暂无|年龄暂无|优势暂未填写", String.join("|", text(empty, R.id.tv_status), text(empty, R.id.tv_edu),
                text(empty, R.id.tv_age), ((TextView) empty.findViewById(R.id.tv_advantage)).getHint()));
    }
}
