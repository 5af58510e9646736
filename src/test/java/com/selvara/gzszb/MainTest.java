/*
 * Tests the main activity reached after login: which home tab each role gets, bottom navigation
 * showing one tab at a time, tab fragments after recreation, and exit by pressing back twice. Tab
 * fragments are found by a tag equal to their class name, so every check depends on MainActivity
 * adding them under those tags. loginToMain and fromMenu are the entry points that other tests
 * use.
 */
package com.selvara.gzszb;

import android.app.Activity;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import com.selvara.gome.gcollege.ui.fragment.CollegeFragment;
import com.selvara.gome.ghttp.util.GMethodUtils;
import com.selvara.gome.gmine.ui.fragment.MineFragment;
import com.selvara.gome.gpopularize.ui.fragment.PopularizeFragment;
import com.selvara.gzszb.ui.activity.MainActivity;
import com.selvara.gzszb.ui.fragment.HomePageAgentFragment;
import com.selvara.gzszb.ui.fragment.HomePageMerchantFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainTest extends BackendTestBase {

    /** Logs in from the launcher and opens the main page that the login sends. */
    static MainActivity loginToMain(String phone, String password) {
        return follow(LoginTest.login(phone, password));
    }

    /** Logs in and opens the screen behind this item of the home page's menu. */
    static <T extends Activity> T fromMenu(String phone, String password, int item) {
        // Waits until the menu has more than item children, so that index exists. It is a child
        // index, as in the agent tests.
        MainActivity main = loginToMain(phone, password);
        RecyclerView menu = main.findViewById(R.id.menuListRv);
        waitFor(() -> menu.getChildCount() > item);
        menu.getChildAt(item).performClick();
        return follow(nextStarted(main));
    }

    static Fragment fragment(MainActivity main, Class<?> cls) {
        // Returns null when no fragment has this tag, which makes the callers' isHidden throw.
        return main.getSupportFragmentManager().findFragmentByTag(cls.getName());
    }

    @Test
    public void loginOpensTheHomeTabOfTheRole() {
        // The agent gets the agent home under a blue status bar; the second phone gets the
        // merchant home.
        MainActivity main = loginToMain("13800000001", "abc123");
        assertFalse(fragment(main, HomePageAgentFragment.class).isHidden());
        assertTrue(fragment(main, PopularizeFragment.class).isHidden());
        assertEquals(ContextCompat.getColor(main, R.color.color_3970e8), main.getWindow().getStatusBarColor());

        main = loginToMain("13800000002", "mch888");
        assertFalse(fragment(main, HomePageMerchantFragment.class).isHidden());
        assertTrue(fragment(main, MineFragment.class).isHidden());
    }

    @Test
    public void bottomNavigationShowsOneTabAtATime() {
        MainActivity main = loginToMain("13800000001", "abc123");
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        Class<?>[] tabs = {HomePageAgentFragment.class, PopularizeFragment.class, CollegeFragment.class, MineFragment.class};
        int[] items = {R.id.navigation_home, R.id.navigation_popularize, R.id.navigation_college, R.id.navigation_mine};
        // Visits popularize, college, mine, home, then mine again. After each step only the chosen
        // tab is visible, and ending on mine leaves a white status bar.
        for (int order : new int[]{1, 2, 3, 0, 3}) {
            nav.setSelectedItemId(items[order]);
            waitFor(() -> true);
            for (int i = 0; i < tabs.length; i++) {
                // The message is the tab's class name, so a failure names the tab.
                assertEquals(tabs[i].getSimpleName(), i != order, fragment(main, tabs[i]).isHidden());
            }
        }
        assertEquals(ContextCompat.getColor(main, R.color.white), main.getWindow().getStatusBarColor());
    }

    @Test
    public void aRecreatedMainPageKeepsOneFragmentATab() {
        // Mine is selected before recreate. Afterwards the container must hold four fragments, not
        // a second set, and the restored mine tab is still shown. Switching to home then works on
        // the restored fragments.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                LoginTest.login("13800000001", "abc123")).setup();
        ((BottomNavigationView) controller.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_mine);
        waitFor(() -> true);
        MainActivity main = controller.recreate().get();
        waitFor(() -> true);
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Filters by container id, so only fragments placed in the tab container are counted.
            if (f.getId() == R.id.mContainerView) {
                tabs.add(f);
            }
        }
        assertEquals(4, tabs.size());
        assertFalse(fragment(main, MineFragment.class).isHidden());
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_home);
        waitFor(() -> true);
        assertFalse(fragment(main, HomePageAgentFragment.class).isHidden());
        assertTrue(fragment(main, MineFragment.class).isHidden());
    }

    @Test
    public void backTwiceWithinTwoSecondsEndsTheApp() throws Exception {
        MainActivity main = loginToMain("13800000001", "abc123");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Clears the toast record, so lastToast and the toast count see only this test's toasts.
        ShadowToast.reset();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", lastToast());
        assertFalse(main.isFinishing());

        // After more than two seconds, the next press counts as a first press again: it toasts,
        // making two toasts in all, and the activity does not finish. mToast is cleared before
        // that press, as BackendTestBase does before each test.
        Thread.sleep(2100);
        GMethodUtils.mToast = null;
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());

        // The third press comes right after the second, within two seconds, so the activity
        // finishes.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
