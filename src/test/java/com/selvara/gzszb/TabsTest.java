/*
 * Robolectric tests for tabbed screens: the popularize and college tabs of the main screen,
 * reached by logging in and selecting a bottom-navigation item, and the voucher record's tab
 * strip. They check banner page counts, list sizes, and automatic scrolling and refresh while the
 * main looper is advanced by hand. They also check the search button's URI and that tabs and pager
 * stay in step. The college test edits the backend's data in place and logs in again, so its last
 * check depends on that edit.
 */
package com.selvara.gzszb;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.selvara.gome.gpopularize.ui.activity.VoucherRecordActivity;
import com.selvara.gome.gpopularize.ui.fragment.PopularizeFragment;
import com.selvara.gzszb.ui.activity.MainActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.selvara.gzszb.AgentHomeTest.tapBanner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TabsTest extends BackendTestBase {

    /**
     * Logs in through MainTest with these credentials and switches the bottom navigation to item;
     * the always-true condition waits on no particular state.
     */
    static MainActivity onTab(String phone, String password, int item) {
        MainActivity main = MainTest.loginToMain(phone, password);
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(item);
        waitFor(() -> true);
        return main;
    }

    /**
     * Counts a banner's pages through the ViewPager it holds as its first child; a banner laid out
     * otherwise fails the cast.
     */
    static int pages(Banner banner) {
        return ((ViewPager) banner.getChildAt(0)).getAdapter().getCount();
    }

    @Test
    public void thePopularizeTabShowsItsListsAndRefreshes() {
        // These credentials give the merchant variant of the tab, with its activity title and
        // merchant section shown.
        MainActivity main = onTab("13800000002", "mch888", R.id.navigation_popularize);
        assertEquals("商户活动", ((TextView) main.findViewById(R.id.act_title)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.merchant_part).getVisibility());
        Banner banner = main.findViewById(R.id.popularize_banner);
        assertEquals(3, pages(banner));
        RecyclerView logos = main.findViewById(R.id.recycler);
        assertEquals(6, logos.getAdapter().getItemCount());
        // After the main looper is advanced by one second, the logo row's horizontal offset must
        // have grown, so the row scrolls by itself.
        int before = logos.computeHorizontalScrollOffset();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(logos.computeHorizontalScrollOffset() > before);
        RecyclerView list = main.findViewById(R.id.popularize_recycler);
        assertEquals(5, list.getAdapter().getItemCount());

        SmartRefreshLayout refresh = MainTest.fragment(main, PopularizeFragment.class).getView().findViewById(R.id.smart_refresh_layout);
        // The first load's own finishRefresh ends within two seconds of opening.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // A second refresh starts only after the first one has ended. Four seconds later the
        // layout must be idle again, and the list must still hold five rows rather than more.
        refresh.autoRefresh();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(RefreshState.None, refresh.getState());
        assertEquals(5, ((RecyclerView) main.findViewById(R.id.popularize_recycler)).getAdapter().getItemCount());

        // Tapping the first banner page starts nothing, while the search button starts an Intent
        // carrying the home-search URI.
        tapBanner(banner, 0);
        assertNull(shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.popularize_search_btn).performClick();
        assertEquals("gzszb://home_search", nextStarted(main).getDataString());
    }

    @Test
    public void theVoucherRecordSwitchesBetweenItsTabs() {
        VoucherRecordActivity record = follow(new Intent(app(), VoucherRecordActivity.class));
        TabLayout tabs = record.findViewById(R.id.voucher_record_tab);
        ViewPager pager = record.findViewById(R.id.voucher_record_pager);
        assertEquals(3, tabs.getTabCount());
        assertEquals("核销记录", tabs.getTabAt(1).getText().toString());
        // Selecting a tab moves the pager, and moving the pager selects the tab, so the two are
        // linked both ways.
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(0, tabs.getSelectedTabPosition());
        // The title bar's left area finishes the activity.
        record.findViewById(R.id.title_bar_left_layout).performClick();
        assertTrue(record.isFinishing());
    }

    @Test
    public void theCollegeTabAsksForItsTopics() {
        MainActivity main = onTab("13800000001", "abc123", R.id.navigation_college);
        assertEquals(3, pages(main.findViewById(R.id.college_banner)));
        // Waits until the backend has recorded a topic.topicAll request.
        waitFor(() -> backend.calls.contains("topic.topicAll"));
        main.findViewById(R.id.college_search_btn).performClick();
        assertEquals("gzszb://home_search", nextStarted(main).getDataString());

        // Gson's JsonObject.add replaces an existing member, so this empties the notices table for
        // the rest of the test; the next login then ends in the toast awaited below.
        backend.db.add("notices", new com.google.gson.JsonArray());
        MainTest.loginToMain("13800000001", "abc123");
        waitForToast("专题不存在");
    }
}
