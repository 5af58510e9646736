/*
 * Robolectric tests for the notice list, the message centre with its two tabs, and the detail page
 * that both lead to. fromAgentHome logs in with the agent account, taps a home-page link and
 * follows the intent that it starts. waitForAnswer treats a latest dialog that exists but no
 * longer shows as the sign that a request is done. The tests read row views by child index after
 * waiting for all three rows, and they store an empty notices array to check that the list hides
 * itself.
 */
package com.selvara.gzszb;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.selvara.gzszb.ui.activity.AnnouncementDetailsActivity;
import com.selvara.gzszb.ui.activity.AnnouncementListActivity;
import com.selvara.gzszb.ui.activity.MainActivity;
import com.selvara.gzszb.ui.activity.MessageListActivity;
import com.selvara.gzszb.ui.activity.SystemMessageListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoticesTest extends BackendTestBase {

    /**
     * Reads the text of one view inside a list row.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the screen behind a link of the agent home page. */
    static <T extends Activity> T fromAgentHome(int link) {
        MainActivity main = MainTest.loginToMain("13800000001", "abc123");
        main.findViewById(link).performClick();
        return follow(nextStarted(main));
    }

    static void waitForAnswer() {
        waitFor(() -> {
            Dialog loading = ShadowDialog.getLatestDialog();
            // A null dialog means no loading dialog has appeared yet, so it does not count as an
            // answer.
            return loading != null && !loading.isShowing();
        });
    }

    @Test
    public void theNoticeListShowsDateAndSummary() {
        AnnouncementListActivity list = fromAgentHome(R.id.announcement_ll);
        RecyclerView rv = list.findViewById(R.id.message_list2_recycler);
        // The list is waited on for both visibility and all three rows, because the rows arrive
        // only after the request answers.
        waitFor(() -> rv.getVisibility() == View.VISIBLE && rv.getChildCount() == 3);
        assertEquals("2021-05-28", text(rv.getChildAt(0), R.id.time));
        assertEquals("本周六凌晨进行系统升级", text(rv.getChildAt(0), R.id.description));
        assertEquals("商户可在推广页报名五一拉新活动", text(rv.getChildAt(2), R.id.description));
        list.findViewById(R.id.message_list_return).performClick();
        assertTrue(list.isFinishing());

        // With an empty notices array stored, a freshly opened list has nothing to show and must
        // hide its recycler (GONE) rather than show it empty.
        backend.db.add("notices", new JsonArray());
        AnnouncementListActivity empty = follow(new Intent(app(), AnnouncementListActivity.class));
        // There are no rows to wait for, so the test waits for the loading dialog to close
        // instead.
        waitForAnswer();
        assertEquals(View.GONE, empty.findViewById(R.id.message_list2_recycler).getVisibility());
    }

    @Test
    public void aNoticeOpensItsPage() {
        AnnouncementListActivity list = fromAgentHome(R.id.announcement_ll);
        RecyclerView rv = list.findViewById(R.id.message_list2_recycler);
        waitFor(() -> rv.getChildCount() == 3);
        rv.getChildAt(1).performClick();
        AnnouncementDetailsActivity details = follow(nextStarted(list));
        assertEquals("公告", ((TextView) details.findViewById(R.id.title_bar_title)).getText().toString());
        WebView web = details.findViewById(R.id.webview);
        // The detail page loads its URL only after creation, so the test waits for any URL before
        // comparing it with the notice page for id 101.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("https://h5.example/app/index.html#/notice/101", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theMessageCentreOpensOnItsTabAndSwitches() {
        // The type extra selects the starting tab: 1 opens on the notices tab and 0 on the system
        // messages tab.
        MessageListActivity centre = Robolectric.buildActivity(MessageListActivity.class,
                new Intent(app(), MessageListActivity.class).putExtra("type", 1)).setup().get();
        TabLayout tabs = centre.findViewById(R.id.message_list_tab);
        RecyclerView system = centre.findViewById(R.id.message_list1_recycler);
        RecyclerView notices = centre.findViewById(R.id.message_list2_recycler);
        assertEquals(1, tabs.getSelectedTabPosition());
        waitFor(() -> notices.getVisibility() == View.VISIBLE && notices.getChildCount() == 3);
        assertEquals(View.GONE, system.getVisibility());

        // Selecting a tab swaps which of the two recyclers is VISIBLE. The system list's adapter
        // already holds 3 items when its tab is first shown.
        tabs.getTabAt(0).select();
        assertEquals(View.VISIBLE, system.getVisibility());
        assertEquals(View.GONE, notices.getVisibility());
        assertEquals(3, system.getAdapter().getItemCount());
        tabs.getTabAt(1).select();
        assertEquals(View.VISIBLE, notices.getVisibility());

        MessageListActivity systemFirst = Robolectric.buildActivity(MessageListActivity.class,
                new Intent(app(), MessageListActivity.class).putExtra("type", 0)).setup().get();
        assertEquals(0, ((TabLayout) systemFirst.findViewById(R.id.message_list_tab)).getSelectedTabPosition());
        assertEquals(View.VISIBLE, systemFirst.findViewById(R.id.message_list1_recycler).getVisibility());
    }

    @Test
    public void theSystemMessagesOpenTheirDetails() {
        SystemMessageListActivity list = fromAgentHome(R.id.home_page_message);
        RecyclerView rv = list.findViewById(R.id.message_list1_recycler);
        assertEquals(View.VISIBLE, rv.getVisibility());
        waitFor(() -> rv.getChildCount() == 3);
        // Rows of the system messages show only the hour and minute of their time.
        assertEquals("09:23", text(rv.getChildAt(0), R.id.time));
        rv.getChildAt(0).performClick();
        AnnouncementDetailsActivity details = follow(nextStarted(list));
        assertEquals("系统公告", ((TextView) details.findViewById(R.id.title_bar_title)).getText().toString());
        // A system message opens the same detail activity under a different title, and its WebView
        // never loads a URL.
        assertNull(shadowOf((WebView) details.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
