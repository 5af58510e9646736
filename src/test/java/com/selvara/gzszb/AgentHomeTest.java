/*
 * Checks the agent home tab against the stub backend. Each test logs an agent in through the
 * launcher and waits until the home data has filled today's amount and the first chart. It then
 * reads widgets, or edits backend tables and refreshes, and checks what the screen shows or
 * starts. Some expected figures are fixed values for agent A1001 (phone 13800000001). Others are
 * recomputed from the backend's own tables, as settlementsWithin and the transactions test do.
 * Taps are checked through nextStarted, which removes the intent it returns, so each tap's intent
 * must be read before the next tap.
 */
package com.selvara.gzszb;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.selvara.gome.gcommon.util.DateUtil;
import com.selvara.gzszb.ui.activity.MainActivity;
import com.selvara.gzszb.ui.view.MyLineChart;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AgentHomeTest extends BackendTestBase {

    /**
     * Reads a TextView's current text by id; the cast throws if the id names another kind of view.
     */
    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** An agent's main page once its home data has arrived. */
    static MainActivity agentHome(String phone) {
        // Every agent uses the same password, so the phone picks the account. Both waits must pass
        // before any assertion. The amount counts as loaded once it is no longer "0", so an
        // account whose real amount is "0" would time out here after ten seconds.
        MainActivity main = MainTest.loginToMain(phone, "abc123");
        waitFor(() -> !text(main, R.id.today_amount).equals("0"));
        waitFor(() -> chartSet(main, R.id.lineChart1) != null);
        return main;
    }

    /**
     * Returns null while the chart has no LineData, which the waits treat as not loaded yet.
     * Otherwise returns data set 0, so only the first set of a chart is ever checked.
     */
    static LineDataSet chartSet(MainActivity main, int id) {
        LineData data = ((MyLineChart) main.findViewById(id)).getData();
        return data == null ? null : data.getDataSetByIndex(0);
    }

    /**
     * Adds Y over every entry by index, and an empty set gives 0. With daily Y values 2, 0, 1, 0,
     * 0, 3, 1 the sum is 7, which is compared to the settlement count for that window.
     */
    static float ySum(LineDataSet set) {
        float sum = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            sum += set.getEntryForIndex(i).getY();
        }
        return sum;
    }

    /** Taps the banner's page at this position, as a finger would on the page shown. */
    static void tapBanner(Banner banner, int position) {
        // Takes the Banner's first child as its ViewPager. The page is switched without animation
        // and the looper is idled so the pager lays it out. The child whose left edge equals the
        // pager's scrollX is the one filling the view, and that is the one clicked.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        pager.setCurrentItem(position, false);
        waitFor(() -> true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
                return;
            }
        }
        // Reached when no child lines up with the scroll offset, for example when the page was
        // never laid out.
        throw new AssertionError("no page " + position);
    }

    /**
     * Counts A1001's settlements with days_ago below the limit, so days 0 to days-1. A limit of 7
     * means today and the six days before. The chart's Y values for the same period are expected
     * to sum to this count.
     */
    int settlementsWithin(int days) {
        int n = 0;
        for (JsonObject s : backend.table("settlements")) {
            // Adds 1 only when both the agent and the age match; a row without either field makes
            // the getter throw.
            n += s.get("agent_id").getAsString().equals("A1001") && s.get("days_ago").getAsInt() < days ? 1 : 0;
        }
        return n;
    }

    @Test
    public void theTabShowsTheAgentsFiguresAndRefreshes() {
        MainActivity main = agentHome("13800000001");
        // Customer counts, today's amount, the first marquee title and both banners' page counts
        // are checked before any backend change.
        assertEquals("3", text(main, R.id.all_customer_count));
        assertEquals("1", text(main, R.id.add_customer_count));
        assertEquals("1", text(main, R.id.unregister_customer_count));
        assertEquals("546.47", text(main, R.id.today_amount));
        assertEquals("系统升级公告", text(main, R.id.paomadeng_tv));
        assertEquals(3, ((ViewPager) ((Banner) main.findViewById(R.id.banner1)).getChildAt(0)).getAdapter().getCount());
        assertEquals(3, ((ViewPager) ((Banner) main.findViewById(R.id.banner2)).getChildAt(0)).getAdapter().getCount());

        // Edits the live backend tables in place. The first merchant is made two days old and a
        // merchant created today is added. Expecting the total to go from 3 to 4 and the new count
        // from 1 to 3 means both changed rows fall in the window counted as new.
        backend.table("merchants").get(0).addProperty("created_days_ago", 2);
        backend.db.getAsJsonArray("merchants").add(json("{\"mch_id\":\"M3009\",\"agent_id\":\"A1001\",\"created_days_ago\":0}"));
        SmartRefreshLayout refresh = main.findViewById(R.id.smart_refresh_layout);
        // autoRefresh fires the layout's refresh listener as a pull would; the total changing is
        // the sign that the reload finished.
        refresh.autoRefresh();
        waitFor(() -> text(main, R.id.all_customer_count).equals("4"));
        assertEquals("3", text(main, R.id.add_customer_count));
        // Advances the main looper three seconds so delayed refresh work runs; None means the
        // header has fully closed.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(RefreshState.None, refresh.getState());

        // Renames the third notice and refreshes again.
        backend.table("notices").get(2).addProperty("content_title", "系统升级完成");
        refresh.autoRefresh();
        // Reads the marquee's private mList field by reflection, so renaming that field breaks
        // this test.
        List<String> marquee = ReflectionHelpers.getField(main.findViewById(R.id.paomadeng_tv), "mList");
        waitFor(() -> marquee.contains("系统升级完成"));
        // The renamed notice comes first in the expected order.
        assertEquals("[系统升级完成, 平台服务费调整通知, 五一活动报名开启]", marquee.toString());
    }

    /**
     * Parses a JSON object literal with Gson; input that is not an object makes getAsJsonObject
     * throw IllegalStateException.
     */
    static JsonObject json(String json) {
        return com.google.gson.JsonParser.parseString(json).getAsJsonObject();
    }

    @Test
    public void bannerTapsJumpByTheirForwardType() {
        MainActivity main = agentHome("13800000001");
        Banner banner1 = main.findViewById(R.id.banner1);
        Banner banner2 = main.findViewById(R.id.banner2);
        tapBanner(banner1, 0);
        assertEquals("gzszb://home_search", nextStarted(main).getDataString());
        tapBanner(banner1, 1);
        assertEquals("gzszb://data_report", nextStarted(main).getDataString());
        tapBanner(banner1, 2);
        Intent web = nextStarted(main);
        assertEquals("https://h5.example/app/index.html#/policy", web.getStringExtra("url"));
        assertTrue(web.getBooleanExtra("isShowTite", false));
        tapBanner(banner2, 0);
        assertEquals("gzszb://code_management", nextStarted(main).getDataString());
        tapBanner(banner2, 1);
        // This page starts nothing. The null also shows that no intent from an earlier tap is
        // still queued.
        assertNull(shadowOf(main).getNextStartedActivity());
        tapBanner(banner2, 2);
        // A default of true makes the check fail when the extra is missing, so this page must set
        // isShowTite to false.
        assertFalse(nextStarted(main).getBooleanExtra("isShowTite", true));
    }

    @Test
    public void theMenuShowsTheRolesItemsAndOpensThem() {
        MainActivity main = agentHome("13800000001");
        RecyclerView menu = main.findViewById(R.id.menuListRv);
        // The menu fills asynchronously, and the agent role expects four items. Items are read by
        // child index, which matches the adapter position only while the list is scrolled to its
        // top.
        waitFor(() -> menu.getChildCount() == 4);
        assertEquals("数据报表", ((TextView) menu.getChildAt(1).findViewById(R.id.item_home_menu_name)).getText().toString());
        menu.getChildAt(1).performClick();
        assertEquals("gzszb://data_report", nextStarted(main).getDataString());
        menu.getChildAt(3).performClick();
        Intent web = nextStarted(main);
        assertEquals("https://h5.example/app/index.html#/agent-college", web.getStringExtra("url"));
        assertTrue(web.getBooleanExtra("isShowTite", false));
    }

    @Test
    public void theSettlementChartFollowsThePeriodChosen() {
        MainActivity main = agentHome("13800000001");
        // The default period is seven daily entries, summing to the last seven days' settlements,
        // with five X-axis labels.
        LineDataSet week = chartSet(main, R.id.lineChart1);
        assertEquals(7, week.getEntryCount());
        assertEquals(settlementsWithin(7), ySum(week), 0.01);
        MyLineChart chart = main.findViewById(R.id.lineChart1);
        assertEquals(5, chart.getXAxis().labelCount);

        // check2 switches to thirty days, and the entry count reaching 30 is the sign the new data
        // arrived.
        main.findViewById(R.id.check2).performClick();
        waitFor(() -> chartSet(main, R.id.lineChart1).getEntryCount() == 30);
        assertEquals(settlementsWithin(30), ySum(chartSet(main, R.id.lineChart1)), 0.01);
        assertEquals(9, chart.getXAxis().labelCount);
        String first = DateUtil.formatLineDate(java.time.LocalDate.now().minusDays(29).toString());
        // x 0.2 formats as the date 29 days ago, so index 0 is the oldest day. Whether the
        // formatter rounds or truncates, 0.2 lands on 0.
        assertEquals(first, chart.getXAxis().getValueFormatter().getFormattedValue(0.2f, null));

        // check4 gives twelve entries, one per month; x 11.2 falls on index 11, which is the
        // current month in YearMonth's year-month form.
        main.findViewById(R.id.check4).performClick();
        waitFor(() -> chartSet(main, R.id.lineChart1).getEntryCount() == 12);
        assertEquals(java.time.YearMonth.now().toString(), chart.getXAxis().getValueFormatter().getFormattedValue(11.2f, null));
    }

    @Test
    public void theTransactionChartDrawsTheAgentsDaysAndItsMarker() {
        MainActivity main = agentHome("13800000001");
        waitFor(() -> chartSet(main, R.id.lineChart2) != null);
        // Builds the distinct days_ago values of A1001's transactions within 30 days. The chart is
        // expected to hold one entry per day that has any transaction, so empty days are absent.
        // For example, transactions on days 0, 0, 3 and 12 give three entries.
        Set<Integer> days = new HashSet<>();
        for (JsonObject t : backend.table("transactions")) {
            if (t.get("agent_id").getAsString().equals("A1001") && t.get("days_ago").getAsInt() < 30) {
                days.add(t.get("days_ago").getAsInt());
            }
        }
        LineDataSet set = chartSet(main, R.id.lineChart2);
        assertEquals(days.size(), set.getEntryCount());
        MyLineChart chart = main.findViewById(R.id.lineChart2);
        // The last entry is today: its X formats as today's date and its Y equals the amount shown
        // on the tab.
        Entry last = set.getEntryForIndex(set.getEntryCount() - 1);
        assertEquals(DateUtil.formatLineDate(java.time.LocalDate.now().toString()), chart.getXAxis().getValueFormatter().getFormattedValue(last.getX(), null));
        assertEquals(546.47f, last.getY(), 0.01);
        // The left axis shows whole numbers, and 1234.56 gives 1234, so the fraction is cut, not
        // rounded.
        assertEquals("1234", chart.getAxisLeft().getValueFormatter().getFormattedValue(1234.56f, null));

        // The touch needs a laid-out chart. An ACTION_DOWN at the right edge, half way down, must
        // highlight the last entry. The marker view then shows that entry's date and its value
        // with two decimals.
        assertTrue(chart.getWidth() > 0);
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, chart.getWidth() - 1, chart.getHeight() / 2f, 0));
        assertEquals(set.getEntryCount() - 1, chart.getHighlight().getEntryIndex());
        View marker = (View) chart.getMarker();
        assertEquals(DateUtil.formatLineDate(java.time.LocalDate.now().toString()), ((TextView) marker.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("546.47", ((TextView) marker.findViewById(R.id.tv_value)).getText().toString());

        // Phone 13800000004 is an account whose transaction chart has no entries. Its formatter
        // then returns an empty string for x 0.2.
        MainActivity empty = agentHome("13800000004");
        waitFor(() -> chartSet(empty, R.id.lineChart2) != null);
        assertEquals(0, chartSet(empty, R.id.lineChart2).getEntryCount());
        assertEquals("", ((MyLineChart) empty.findViewById(R.id.lineChart2)).getXAxis().getValueFormatter().getFormattedValue(0.2f, null));
    }

    @Test
    public void theLinksOpenTheirScreens() {
        MainActivity main = agentHome("13800000001");
        // Each header control starts an activity by component, and only the end of the class name
        // is checked.
        main.findViewById(R.id.home_page_message).performClick();
        assertTrue(nextStarted(main).getComponent().getClassName().endsWith("SystemMessageListActivity"));
        main.findViewById(R.id.announcement_ll).performClick();
        assertTrue(nextStarted(main).getComponent().getClassName().endsWith("AnnouncementListActivity"));
        main.findViewById(R.id.switch_shop).performClick();
        assertTrue(nextStarted(main).getComponent().getClassName().endsWith("SwitchShopActivity"));
        main.findViewById(R.id.home_pafe_search_layout).performClick();
        assertTrue(nextStarted(main).getComponent().getClassName().endsWith("HomeSearchActivity"));
    }
}
