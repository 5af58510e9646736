/*
 * Drives the data report and shop-switch screens against the test backend. report() reaches the
 * report through MainTest.fromMenu and waits until the figures leave their "0" placeholders before
 * anything reads them. The switch test checks that picking a shop rewrites the static GlobalConfig
 * source fields and the stored user info before the next MainActivity opens. Later screens read
 * that static state, so the tests set it or read it directly.
 */
package com.selvara.gzszb;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selvara.gome.gcommon.config.GlobalConfig;
import com.selvara.gome.gcommon.util.PreferenceUtil;
import com.selvara.gome.glogin.entity.response.BUserInfoResponse;
import com.selvara.gzszb.ui.activity.DataReportActivity;
import com.selvara.gzszb.ui.activity.MainActivity;
import com.selvara.gzszb.ui.activity.SwitchShopActivity;
import com.selvara.gzszb.ui.fragment.HomePageMerchantFragment;
import com.selvara.gzszb.ui.view.MyLineChart;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ReportTest extends BackendTestBase {

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static DataReportActivity report(String phone, String password) {
        // Passes 1 for the agent login used below and 0 for any other account.
        DataReportActivity report = MainTest.fromMenu(phone, password, phone.equals("13800000001") ? 1 : 0);
        // The merchant answer fills data1 and the agent answer fills data9, so either leaving "0"
        // shows that the report response has been applied.
        waitFor(() -> !text(report, R.id.data9).equals("0") || !text(report, R.id.data1).equals("0"));
        return report;
    }

    @Test
    public void theReportShowsTheAccountsFiguresUnderItsRole() {
        DataReportActivity merchant = report("13800000002", "mch888");
        assertEquals("经营分析", text(merchant, R.id.title_bar_title));
        assertEquals(View.GONE, merchant.findViewById(R.id.agent_part).getVisibility());
        // Nine figures in layout order, data1 to data9. The message argument names the field that
        // failed.
        String[] expected = {"3", "1075.09", "3", "2", "3", "1", "0", "0", "2"};
        int[] ids = {R.id.data1, R.id.data2, R.id.data3, R.id.data4, R.id.data5, R.id.data6, R.id.data7, R.id.data8, R.id.data9};
        for (int i = 0; i < ids.length; i++) {
            assertEquals("data" + (i + 1), expected[i], text(merchant, ids[i]));
        }

        DataReportActivity agent = report("13800000001", "abc123");
        assertEquals("数据报表", text(agent, R.id.title_bar_title));
        // The agent-only section is hidden for the merchant above and shown here.
        assertEquals(View.VISIBLE, agent.findViewById(R.id.agent_part).getVisibility());
        // The value is a float, so it is compared with a 0.001 tolerance.
        assertEquals(0.2f, ((MyLineChart) agent.findViewById(R.id.lineChart1)).getXAxis().axisMinimum, 0.001);
        assertEquals("4", text(agent, R.id.data3));
        assertEquals("2", text(agent, R.id.data7));
        assertEquals("3", text(agent, R.id.data9));

        // A source id that matches no merchant produces a toast instead of figures.
        GlobalConfig.b_source_id = "M9999";
        follow(new Intent(app(), DataReportActivity.class));
        waitForToast("未查询到商户信息");
    }

    @Test
    public void switchingShopOpensTheChosenAccountsHome() {
        MainActivity main = MainTest.loginToMain("13800000001", "abc123");
        main.findViewById(R.id.switch_shop).performClick();
        SwitchShopActivity shops = follow(nextStarted(main));
        RecyclerView list = shops.findViewById(R.id.switch_shop_list_recycler);
        // The agent row comes first and is checked as the current account; the merchant row comes
        // second.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("华南代理", ((TextView) list.getChildAt(0).findViewById(R.id.tip)).getText().toString());
        assertEquals("商户", ((TextView) list.getChildAt(1).findViewById(R.id.status)).getText().toString());
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
        assertFalse(((CheckBox) list.getChildAt(1).findViewById(R.id.checkbox)).isChecked());

        // Tapping the merchant row writes its id and type 1 into GlobalConfig and into the stored
        // BUserInfoResponse, then starts MainActivity.
        list.getChildAt(1).performClick();
        assertEquals("M2001", GlobalConfig.b_source_id);
        assertEquals(1, GlobalConfig.b_source_type);
        assertEquals("M2001", ((BUserInfoResponse) PreferenceUtil.get(GlobalConfig.B_USER_INFO_KEY)).source_id);
        MainActivity merchant = follow(nextStarted(shops));
        // The new main screen shows the merchant home fragment.
        assertFalse(MainTest.fragment(merchant, HomePageMerchantFragment.class).isHidden());

        shops.findViewById(R.id.switch_shop_list_return).performClick();
        assertTrue(shops.isFinishing());
    }
}
