/*
 * Exercises the home search screen: hot keywords, typed suggestions with the typed part as a
 * clickable span, paged results, and the saved keyword history. The helpers drive the screen as a
 * user would, with setText plus the IME search action and SmartRefreshLayout's autoLoadMore for
 * paging. They read state back from the views or, for history, from getTagList(). openSearch waits
 * for the hot tags to fill, so every test starts after the hot-keyword answer. The last test opens
 * the screen a second time to show that a cleared history stays cleared.
 */
package com.selvara.gzszb;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvara.gzszb.request.responsebean.SearchTagHotRespones;
import com.selvara.gzszb.ui.activity.HomeSearchActivity;
import com.selvara.gzszb.ui.activity.MainActivity;
import com.selvara.gzszb.ui.view.flowtag.FlowTagLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchTest extends BackendTestBase {

    /** The search screen, opened from the agent home page's search box. */
    static HomeSearchActivity openSearch() {
        MainActivity main = MainTest.loginToMain("13800000001", "abc123");
        main.findViewById(R.id.home_pafe_search_layout).performClick();
        HomeSearchActivity search = follow(nextStarted(main));
        FlowTagLayout hot = search.findViewById(R.id.home_search_hot_tag);
        // Every test starts only after the hot-keyword request has filled the tag layout.
        waitFor(() -> hot.getChildCount() > 0);
        return search;
    }

    static RecyclerView results(HomeSearchActivity a) {
        return a.findViewById(R.id.home_search_tag_recycler);
    }

    static int resultCount(HomeSearchActivity a) {
        RecyclerView list = results(a);
        // Returns -1 while no adapter is set, which keeps "no search run yet" apart from zero
        // results.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    static void search(HomeSearchActivity a, String keyword) {
        EditText box = a.findViewById(R.id.home_search_text);
        box.setText(keyword);
        // Sends the keyboard's search action, so the search goes through the same path as pressing
        // search on the IME.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Pulls up for the next page, as the finger does at the end of the list. */
    static void loadMore(SmartRefreshLayout refresh) {
        // First lets two seconds of main-looper time pass so the layout has settled from any
        // earlier load. autoLoadMore then starts the next page, and one more second lets it run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        refresh.autoLoadMore();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    static List<String> history(HomeSearchActivity a) {
        // Reads the history as drawn on screen, while stored() reads the activity's list.
        FlowTagLayout tags = a.findViewById(R.id.home_search_tag);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            words.add(((TextView) tags.getChildAt(i).findViewById(R.id.item_tag_content)).getText().toString());
        }
        return words;
    }

    static String newest(HomeSearchActivity a) {
        List<String> words = stored(a);
        // Returns null on an empty history; the waitFor lambdas call word.equals(newest(a)), which
        // treats null as a mismatch.
        return words.isEmpty() ? null : words.get(0);
    }

    /** The saved history as the screen reads it, newest first. */
    static List<String> stored(HomeSearchActivity a) {
        List<String> words = new ArrayList<>();
        // getTagList can be null before any keyword has been saved.
        if (a.getTagList() != null) {
            for (SearchTagHotRespones.Results r : a.getTagList()) {
                words.add(r.keyword);
            }
        }
        return words;
    }

    @Test
    public void openingShowsTwentyHotKeywordsAndTheEmptyHistory() {
        HomeSearchActivity a = openSearch();
        assertEquals(20, ((FlowTagLayout) a.findViewById(R.id.home_search_hot_tag)).getChildCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.home_search_no_record).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.home_search_tag).getVisibility());
    }

    @Test
    public void typingShowsHighlightedSuggestionsAndClearingGoesBack() {
        HomeSearchActivity a = openSearch();
        EditText box = a.findViewById(R.id.home_search_text);
        // Typing alone, with no search action, is enough to bring up suggestions.
        box.setText("咖");
        RecyclerView like = a.findViewById(R.id.home_search_like_recycler);
        waitFor(() -> like.getVisibility() == View.VISIBLE && like.getChildCount() > 0);
        TextView first = like.getChildAt(0).findViewById(R.id.item_tag_like_tv);
        assertEquals("咖啡", first.getText().toString());
        Spanned text = (Spanned) first.getText();
        // Exactly one span, covering characters 0 to 1, which is the single typed character inside
        // the suggestion.
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0, text.getSpanStart(spans[0]));
        assertEquals(1, text.getSpanEnd(spans[0]));

        // Clearing the box hides the suggestions and shows the hot layout again at once, with no
        // wait.
        box.setText("");
        assertEquals(View.GONE, like.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.home_search_hot_layout).getVisibility());
    }

    @Test
    public void searchingPagesTheResultsAndSavesTheKeyword() {
        HomeSearchActivity a = openSearch();
        search(a, "店");
        // The first page holds 10 rows and the second load adds 4, giving 14. The third load finds
        // nothing, shows the all-loaded toast and leaves the count at 14.
        waitFor(() -> resultCount(a) == 10);
        View row = results(a).getChildAt(0);
        assertEquals("星河便利店", ((TextView) row.findViewById(R.id.item_home_search_title)).getText().toString());
        assertEquals("24小时便利店，日用百货", ((TextView) row.findViewById(R.id.item_home_search_jianjie)).getText().toString());

        SmartRefreshLayout refresh = a.findViewById(R.id.home_search_tag_smartrefresh);
        loadMore(refresh);
        waitFor(() -> resultCount(a) == 14);
        loadMore(refresh);
        waitForToast("已全部加载...");
        assertEquals(14, resultCount(a));

        // An empty keyword shows the no-result view and hides the list.
        search(a, "");
        assertEquals(View.VISIBLE, a.findViewById(R.id.home_search_tag_recycler_notv).getVisibility());
        assertEquals(View.GONE, results(a).getVisibility());

        // Clears the box through the view's message queue and waits for the history tags to
        // reappear. They show only [店], so the empty search was never saved.
        a.findViewById(R.id.home_search_text).post(() -> ((EditText) a.findViewById(R.id.home_search_text)).setText(""));
        waitFor(() -> a.findViewById(R.id.home_search_tag).getVisibility() == View.VISIBLE);
        assertEquals("[店]", history(a).toString());

        // A keyword with no matches shows the no-result view instead of the list.
        search(a, "查无此店");
        waitFor(() -> a.findViewById(R.id.home_search_tag_recycler_notv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results(a).getVisibility());
    }

    @Test
    public void aHotKeywordSearchesAndAResultOpensItsPage() {
        HomeSearchActivity a = openSearch();
        FlowTagLayout hot = a.findViewById(R.id.home_search_hot_tag);
        // The second hot tag fills the box with its word and runs the search.
        hot.getChildAt(1).performClick();
        waitFor(() -> resultCount(a) > 0 && results(a).getVisibility() == View.VISIBLE && results(a).getChildCount() > 0);
        assertEquals("咖啡", ((EditText) a.findViewById(R.id.home_search_text)).getText().toString());
        results(a).getChildAt(0).performClick();
        // Tapping a result starts a web page whose url extra points at that shop.
        Intent web = nextStarted(a);
        assertEquals("https://h5.example/app/index.html#/shop/D02", web.getStringExtra("url"));
    }

    @Test
    public void historyKeepsTwentyNewestFirstWithoutRepeats() {
        HomeSearchActivity a = openSearch();
        // Each of the 22 keywords is awaited until it is the newest, so every one is saved before
        // the next is sent.
        for (int i = 1; i <= 22; i++) {
            String word = "词" + i;
            search(a, word);
            waitFor(() -> word.equals(newest(a)));
        }
        // Worked trace: after 22 searches the history is 词22 down to 词3, because the cap of 20
        // drops 词1 and 词2. Repeating 词5 moves it to the front instead of adding a copy. That gives
        // 词5, 词22, 词21 … 词6, 词4, 词3, still 20 entries.
        search(a, "词5");
        waitFor(() -> "词5".equals(newest(a)));
        List<String> words = stored(a);
        assertEquals(20, words.size());
        assertEquals("词5", words.get(0));
        assertEquals("词22", words.get(1));
        assertEquals("词21", words.get(2));
        assertEquals("词3", words.get(19));
    }

    @Test
    public void clearingTheHistoryLastsAfterReopening() {
        HomeSearchActivity a = openSearch();
        search(a, "咖啡");
        waitFor(() -> resultCount(a) > 0);
        // Called directly so the clear button appears without reopening the screen.
        a.refreshHistoryTag();
        assertEquals(View.VISIBLE, a.findViewById(R.id.search_tag_clear).getVisibility());
        a.findViewById(R.id.search_tag_clear).performClick();
        // Clearing needs the confirm button of the delete dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_dialog_confirm).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.home_search_no_record).getVisibility());

        HomeSearchActivity again = openSearch();
        assertEquals(View.VISIBLE, again.findViewById(R.id.home_search_no_record).getVisibility());
        // Either form of empty history passes: no tags, or the tag layout hidden.
        assertTrue(history(again).isEmpty() || again.findViewById(R.id.home_search_tag).getVisibility() == View.GONE);
    }
}
