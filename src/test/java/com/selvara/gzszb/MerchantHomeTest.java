/*
 * Robolectric tests for the merchant home tab, reached by logging in with the merchant account.
 * merchantHome logs in and waits for the today's amount to show its loaded figure, so every test
 * starts from filled-in data. The tests read the figure views, change the fake backend's tables
 * and pull to refresh, tap banners, menu rows and shortcut views, and check the intents the
 * activity starts. The camera test also plays both sides of the runtime permission flow: it feeds
 * a denial and then a grant back into the activity.
 */
package com.selvara.gzszb;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvara.gome.gcommon.gapi.GCommonApi;
import com.selvara.gzszb.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.selvara.gzszb.AgentHomeTest.tapBanner;
import static com.selvara.gzszb.AgentHomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MerchantHomeTest extends BackendTestBase {

    /**
     * The wait is on a shown figure rather than on a fixed delay, so each later assertion reads
     * loaded values and not the layout's placeholders.
     */
    static MainActivity merchantHome() {
        MainActivity main = MainTest.loginToMain("13800000002", "mch888");
        waitFor(() -> text(main, R.id.today_order_amount).equals("442.92"));
        return main;
    }

    /**
     * Callers match the result with endsWith, which works whether the short name comes back
     * relative to the package or fully qualified.
     */
    static String startedClass(MainActivity main) {
        return nextStarted(main).getComponent().getShortClassName();
    }

    @Test
    public void theTabShowsTodaysAndThisMonthsFigures() {
        MainActivity main = merchantHome();
        assertEquals("1", text(main, R.id.orders_today));
        assertEquals("3", text(main, R.id.coupons_collected_purchased_in_month));
        assertEquals("2", text(main, R.id.coupons_used_in_month));
        assertEquals("2", text(main, R.id.new_members_in_month));
        assertEquals("1075.09", text(main, R.id.earnings_in_month));
        assertEquals("晨光咖啡", text(main, R.id.textName));

        // Setting the first transaction's mch_id to M2002 and refreshing has to raise the today
        // count from 1 to 2. This shows that a refresh reads the backend again.
        backend.table("transactions").get(0).addProperty("mch_id", "M2002");
        ((SmartRefreshLayout) main.findViewById(R.id.smart_refresh_layout)).autoRefresh();
        waitFor(() -> text(main, R.id.orders_today).equals("2"));

        // The test checks both directions: at a scroll offset of 300 the top view is GONE, and
        // back at 0 it is VISIBLE again.
        NestedScrollView scroll = main.findViewById(R.id.fragment_merchant_nestedscro);
        View top = main.findViewById(R.id.fragment_merchant_top_view);
        scroll.scrollTo(0, 300);
        assertEquals(View.GONE, top.getVisibility());
        scroll.scrollTo(0, 0);
        assertEquals(View.VISIBLE, top.getVisibility());
    }

    @Test
    public void bannersAndMenuOpenWhatTheyName() {
        MainActivity main = merchantHome();
        tapBanner(main.findViewById(R.id.banner1), 0);
        assertEquals("gzszb://data_report", nextStarted(main).getDataString());
        tapBanner(main.findViewById(R.id.banner2), 1);
        // Tapping the second banner must start nothing, and getNextStartedActivity returns null
        // when no intent was recorded.
        assertNull(shadowOf(main).getNextStartedActivity());
        SmartRefreshLayout refresh = main.findViewById(R.id.smart_refresh_layout);
        // BASE_URL is a static field, so the appended segment redirects every later request in
        // this test. After that refresh, the first banner must still open the same link that it
        // opened before.
        GCommonApi.BASE_URL += "gone/";
        refresh.autoRefresh();
        // The main looper is idled for 100 ms so the redirected refresh can run its course before
        // the banner is tapped again.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        tapBanner(main.findViewById(R.id.banner1), 0);
        assertEquals("gzszb://data_report", nextStarted(main).getDataString());

        RecyclerView menu = main.findViewById(R.id.menuListRv);
        // Rows are read by child index, which matches the item order only once all three rows are
        // laid out; this is why the test waits for a child count of 3.
        waitFor(() -> menu.getChildCount() == 3);
        menu.getChildAt(1).performClick();
        assertEquals("gzszb://code_management", nextStarted(main).getDataString());
        menu.getChildAt(2).performClick();
        Intent web = nextStarted(main);
        assertEquals("https://h5.example/app/index.html#/verify", web.getStringExtra("url"));
        // The default passed to getBooleanExtra is true, so the assertion fails both when the
        // extra is missing and when it is set to true.
        assertFalse(web.getBooleanExtra("isShowTite", true));
    }

    @Test
    public void scanAsksForTheCamera() {
        MainActivity main = merchantHome();
        main.findViewById(R.id.scan_ll).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // A single DENIED result is fed back under the activity's own request code, as the system
        // would deliver it.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog explain = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        explain.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitForToast("您拒绝了摄像头权限，如需使用此功能，请手动打开设置");

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // An interruption is turned into an AssertionError, so the test fails instead of going on
        // without the full wait.
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        main.findViewById(R.id.scan_ll).performClick();
        // With the permission now held, the same tap must go straight to the capture screen.
        assertTrue(startedClass(main).endsWith("CaptureActivity"));
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        MainActivity main = merchantHome();
        // Each tap is followed at once by a pop of the next started intent, so each assertion sees
        // only the intent from the tap just before it.
        main.findViewById(R.id.collection_ll).performClick();
        assertTrue(startedClass(main).endsWith("CollectionActivity"));
        main.findViewById(R.id.member_ll).performClick();
        assertTrue(startedClass(main).endsWith("MineVipActivity"));
        main.findViewById(R.id.fragment_merchant_top_tips).performClick();
        assertTrue(startedClass(main).endsWith("MineBondActivity"));
        main.findViewById(R.id.switch_shop).performClick();
        assertTrue(startedClass(main).endsWith("SwitchShopActivity"));
        main.findViewById(R.id.issue_coupons_ll).performClick();
        // Both coupon shortcuts open web pages, and they are told apart only by the url extra.
        assertEquals("https://h5.example/app/index.html#/pages/IssuingSecurities/Home/Home", nextStarted(main).getStringExtra("url"));
        main.findViewById(R.id.coupon_ll).performClick();
        assertEquals("https://h5.example/app/index.html#/pages/IssuingSecurities/voucherManagement/voucherManagement", nextStarted(main).getStringExtra("url"));
    }
}
