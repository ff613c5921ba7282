/*
 * Exercises the keyword search screens for jobs and companies, with their histories held by
 * AppManger. search types a keyword, fires the keyboard's search action and waits for either a
 * toast or results in the job or company list. The first test searches in a city set through
 * Consts.city. The second uses the company screen to check the empty-keyword and no-result toasts
 * and to clear its separate history. The third picks a city and reruns a history label.
 */
package com.landelin;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.landelin.Activity.CompanyDetailActivity;
import com.landelin.Activity.JobDetailActivity;
import com.landelin.Activity.SearchActivity;
import com.landelin.Activity.SearchAllActivity;
import com.landelin.Activity.SearchAllCompanyActivity;
import com.landelin.Utils.Consts;
import com.landelin.Widget.city.CityPickerActivity;
import com.landelin.controller.AppManger;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** C5 keyword search of jobs and companies, with the search history. */
public class SearchAllActivityTest extends AppTestBase {

    @After
    public void unlocate() {
        // Consts.city is static and outlives the test, so leaving it set would change the next
        // test's searches.
        Consts.city = null;
    }

    static void search(Activity a, String keyword) throws Exception {
        EditText et = a.findViewById(R.id.et_name);
        et.setText(keyword);
        // The toast count is taken before searching so only a new toast, not an earlier one, ends
        // the wait.
        int toasts = ShadowToast.shownToastCount();
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A new toast or any row in either list ends the wait, covering both the no-result and the
        // found case.
        idleUntil(() -> ShadowToast.shownToastCount() > toasts || ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0
                || ((RecyclerView) a.findViewById(R.id.recyclerView_com)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void jobsThenCompaniesOfAKeywordInTheCity() throws Exception {
        Consts.city = "杭州市";
        SearchAllActivity a = Robolectric.buildActivity(SearchAllActivity.class).setup().get();
        search(a, "电子");
        RecyclerView jobs = a.findViewById(R.id.recyclerView);
        // Two jobs are expected to match the keyword in that city.
        assertEquals(2, jobs.getAdapter().getItemCount());
        // The keyword becomes the only job history entry and is shown as the first label.
        assertEquals(Collections.singletonList("电子"), AppManger.getInstance().getJobHistory());
        assertEquals("电子", ((TextView) ((LabelsView) a.findViewById(R.id.labels)).getChildAt(0)).getText().toString());
        layout(jobs);
        jobs.getChildAt(0).performClick();
        Intent job = shadowOf(a).getNextStartedActivity();
        assertEquals(JobDetailActivity.class.getName(), job.getComponent().getClassName());
        assertEquals("j01", job.getStringExtra("id"));

        // ll_com switches to the company results, which load separately, so their rows are waited
        // for.
        a.findViewById(R.id.ll_com).performClick();
        RecyclerView companies = a.findViewById(R.id.recyclerView_com);
        idleUntil(() -> companies.getAdapter().getItemCount() > 0);
        assertEquals(1, companies.getAdapter().getItemCount());
        layout(companies);
        assertEquals("华光电子", ((TextView) companies.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        companies.getChildAt(0).performClick();
        Intent company = shadowOf(a).getNextStartedActivity();
        assertEquals(CompanyDetailActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("c01", company.getStringExtra("cid"));
    }

    @Test
    public void emptyKeywordNothingFoundAndClearingTheHistory() throws Exception {
        SearchAllCompanyActivity a = Robolectric.buildActivity(SearchAllCompanyActivity.class).setup().get();
        // With the keyword box still empty, tapping ll_com only shows the prompt toast.
        a.findViewById(R.id.ll_com).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        search(a, "不存在的公司");
        assertEquals("未搜索到相关内容", ShadowToast.getTextOfLatestToast());
        // The company search screen keeps its own history.
        assertEquals(Collections.singletonList("不存在的公司"), AppManger.getInstance().getComHistory());
        // The job history stays null, showing the company screen writes only its own history.
        assertNull(AppManger.getInstance().getJobHistory());

        a.findViewById(R.id.iv_delete).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        // Confirming the dialog clears the stored company history and the labels at once, with no
        // wait needed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertNull(AppManger.getInstance().getComHistory());
        assertEquals(0, ((LabelsView) a.findViewById(R.id.labels)).getChildCount());
    }

    @Test
    public void jobSearchInAPickedCity() throws Exception {
        // History is seeded before the screen opens so it shows one label to tap.
        AppManger.getInstance().setJobHistory(Arrays.asList("注塑"));
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        a.findViewById(R.id.tv_city).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(CityPickerActivity.class.getName(), pick.getComponent().getClassName());
        // The picked city comes back in the city extra, as the picker returns it.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("city", "宁波市"));
        // A history label searches again.
        LabelsView labels = a.findViewById(R.id.labels);
        labels.getChildAt(0).performClick();
        RecyclerView jobs = a.findViewById(R.id.recyclerView);
        idleUntil(() -> jobs.getAdapter().getItemCount() > 0);
        layout(jobs);
        assertEquals(1, jobs.getAdapter().getItemCount());
        // Tapping the label copies its keyword into the search box before searching.
        assertEquals("注塑", ((EditText) a.findViewById(R.id.et_name)).getText().toString());
        jobs.getChildAt(0).performClick();
        assertEquals("j05", shadowOf(a).getNextStartedActivity().getStringExtra("id"));
    }
}
