/*
 * Robolectric tests that drive the shop screens through clicks, key events and dialog widgets,
 * then check titles, list contents, toasts and started activities. Each test opens its first
 * screen with an explicit Intent handed to the base class's follow, and later screens are reached
 * by following the Intent the previous screen started, so the tests depend on the screens
 * launching one another. Rows are read only after waitFor sees them laid out. pause puts real time
 * between repeated clicks on the same screen.
 */
package com.selvara.gzszb;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.selvara.gzszb.ui.activity.AddEmployeeActivity;
import com.selvara.gzszb.ui.activity.HomeMerchantEntryActivity;
import com.selvara.gzszb.ui.activity.InformationEntryActivity;
import com.selvara.gzszb.ui.activity.IssueCouponActivity;
import com.selvara.gzszb.ui.activity.MainActivity;
import com.selvara.gzszb.ui.activity.MerchantInfoActivity;
import com.selvara.gzszb.ui.activity.MineVipActivity;
import com.selvara.gzszb.ui.activity.TeamManagerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ShopTest extends BackendTestBase {

    /**
     * Reads the text of the TextView with this id under parent; a missing view or one that is not
     * a TextView makes the call throw.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Builds an explicit Intent for cls from the application context and returns what follow
     * yields for it, typed as cls.
     */
    static <T extends android.app.Activity> T open(Class<T> cls) {
        return follow(new Intent(app(), cls));
    }

    /**
     * Blocks the test thread for 1.1 s of wall-clock time; an interrupt is rethrown as
     * AssertionError so the test fails rather than carrying on early.
     */
    static void pause() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void merchantEntryGoesFromCategoryToNatureToTheInformationForm() {
        HomeMerchantEntryActivity entry = open(HomeMerchantEntryActivity.class);
        View root = entry.getWindow().getDecorView();
        assertEquals("商户类别", text(root, R.id.title_bar_title));
        entry.findViewById(R.id.merchant_entry_type_pinpai).performClick();
        assertEquals("商户性质", text(root, R.id.title_bar_title));
        assertEquals(View.VISIBLE, entry.findViewById(R.id.merchant_entry_nature_layout).getVisibility());
        // On the nature step, Back returns to the category step inside the same activity instead
        // of finishing it, as the next two checks show.
        entry.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, entry.findViewById(R.id.merchant_entry_type_layout).getVisibility());
        assertFalse(entry.isFinishing());

        // Second pass: a category and then a nature are chosen, and the nature click starts the
        // info screen, which is followed rather than opened afresh.
        entry.findViewById(R.id.merchant_entry_type_shequ).performClick();
        entry.findViewById(R.id.merchant_entry_nature_qiye).performClick();
        MerchantInfoActivity info = follow(nextStarted(entry));
        RecyclerView list = info.findViewById(R.id.merchant_entry_list_recycler);
        // The list fills after the screen opens, so the four rows are awaited before the first row
        // is read; that row is the basic-information entry, still marked as not done.
        waitFor(() -> list.getChildCount() == 4);
        assertEquals("基本信息", text(list.getChildAt(0), R.id.name));
        assertEquals("未完成", text(list.getChildAt(0), R.id.toNext));
        list.getChildAt(0).performClick();
        InformationEntryActivity form = follow(nextStarted(info));
        assertEquals("基本信息", text(form.getWindow().getDecorView(), R.id.title_bar_title));
    }

    @Test
    public void couponIssuingShowsBothTemplateKinds() {
        IssueCouponActivity coupons = open(IssueCouponActivity.class);
        RecyclerView collected = coupons.findViewById(R.id.collection_template_list_recycler);
        // Only rows that are laid out are children, so the total of seven templates is read from
        // the adapter, while the title check needs only the first row drawn.
        waitFor(() -> collected.getChildCount() > 0);
        assertEquals(7, collected.getAdapter().getItemCount());
        assertEquals("模板1", text(collected.getChildAt(0), R.id.coupon_template_title));
        // Tapping the second template answers with a toast of its title.
        collected.getChildAt(1).performClick();
        waitForToast("模板2");
        // Neither of these taps may start an activity or raise a newer toast, so the last toast
        // must still be the second template's.
        coupons.findViewById(R.id.toAllCollectionTemplate).performClick();
        coupons.findViewById(R.id.basic_template_3).performClick();
        assertNull(shadowOf(coupons).getNextStartedActivity());
        assertEquals("模板2", lastToast());
    }

    @Test
    public void teamManagementSwitchesBetweenStaffAndFormerStaff() {
        TeamManagerActivity team = open(TeamManagerActivity.class);
        TabLayout tabs = team.findViewById(R.id.tablayout);
        assertEquals(0, tabs.getSelectedTabPosition());
        // The staff tab is selected on opening, and its adapter holds five employees.
        assertEquals(5, ((RecyclerView) team.findViewById(R.id.employee_recycler)).getAdapter().getItemCount());
        // The former-staff tab shows its own list and hides the add button.
        tabs.getTabAt(1).select();
        assertEquals(View.VISIBLE, team.findViewById(R.id.resignation_recycler).getVisibility());
        assertEquals(View.GONE, team.findViewById(R.id.add_bt_ll).getVisibility());
        RecyclerView former = team.findViewById(R.id.resignation_recycler);
        waitFor(() -> former.getChildCount() > 0);
        assertEquals("小安", text(former.getChildAt(0), R.id.item_team_member_name));
        // Back on the staff tab, the add button starts the add-employee screen; only the class
        // name of the started Intent's component is compared.
        tabs.getTabAt(0).select();
        team.findViewById(R.id.add_bt_ll).performClick();
        assertEquals(AddEmployeeActivity.class.getName(), nextStarted(team).getComponent().getClassName());
    }

    @Test
    public void aNewEmployeeIsPickedCountedAndChecked() {
        AddEmployeeActivity add = open(AddEmployeeActivity.class);
        // The role field opens a picker dialog. The wheel is the first child of its options
        // picker, and the value set on it is the role that tv_finish confirms.
        add.findViewById(R.id.role).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("员工角色", text(sheet, R.id.title));
        NumberPicker wheel = (NumberPicker) ((ViewGroup) sheet.findViewById(R.id.optionspicker)).getChildAt(0);
        wheel.setValue(2);
        sheet.findViewById(R.id.tv_finish).performClick();
        assertEquals("组长", text(add.getWindow().getDecorView(), R.id.role));

        // Cancelling the status picker leaves the status field empty.
        add.findViewById(R.id.status).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertEquals("", text(add.getWindow().getDecorView(), R.id.status));

        TextView code = add.findViewById(R.id.getSMS_code);
        ((EditText) add.findViewById(R.id.phone_num)).setText("1380000");
        // A seven-digit number is refused: the code button keeps its initial label.
        code.performClick();
        assertEquals("获取验证码", code.getText().toString());
        pause();
        ((EditText) add.findViewById(R.id.phone_num)).setText("13800000009");
        // An eleven-digit number starts the countdown. The button is disabled and reads 60s, or
        // 59s if one tick has already passed; the replace folds 59s into 60s, so both pass.
        code.performClick();
        waitFor(() -> true);
        assertFalse(code.isEnabled());
        assertEquals("60s", code.getText().toString().replace("59s", "60s"));

        // Submitting with no name or code gives the missing-information toast; after the pause,
        // both fields are filled, with a code the test makes up rather than reads, and the same
        // button submits.
        add.findViewById(R.id.confirm_bt).performClick();
        waitForToast("缺少必要信息，请确认后提交");
        pause();
        ((EditText) add.findViewById(R.id.name)).setText("小周");
        ((EditText) add.findViewById(R.id.SMS_verification_code)).setText("123456");
        add.findViewById(R.id.confirm_bt).performClick();
        waitForToast("信息已提交，接口已调用，请耐心等待！");
    }

    @Test
    public void theVipScreenShowsItsMembers() {
        // Reaches the member list from the merchant home screen that MerchantHomeTest builds, so
        // both tests share that setup.
        MainActivity main = MerchantHomeTest.merchantHome();
        main.findViewById(R.id.member_ll).performClick();
        MineVipActivity vip = follow(nextStarted(main));
        RecyclerView list = vip.findViewById(R.id.mine_vip_recycler);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("张先生", text(list.getChildAt(0), R.id.item_mine_vip_name));
    }
}
