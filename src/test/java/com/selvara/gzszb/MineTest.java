/*
 * Robolectric tests for the mine tab and the screens it opens: avatar selection, cache size and
 * clearing, logout, the system permission page, password change and the bond date. mineTab logs in
 * and switches to the tab. opened and content read what a tap started and what an item row
 * displays. The tests follow started intents into live activities, hand results back with
 * receiveResult, seed the cache directory with a file of known size, and check that stored user
 * info is gone after logout. The password test checks the SMS code against the fake backend and
 * then logs in with both the new and the old password.
 */
package com.selvara.gzszb;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.selvara.gome.gcommon.config.GlobalConfig;
import com.selvara.gome.gcommon.util.PreferenceUtil;
import com.selvara.gome.gcommon.view.RoundImageView;
import com.selvara.gome.gmine.ui.activity.MineBondActivity;
import com.selvara.gome.gmine.ui.activity.SettingActivity;
import com.selvara.gome.gmine.ui.activity.SystemAuthorityActivity;
import com.selvara.gome.gmine.ui.activity.UpdatePwdActivity;
import com.selvara.gome.gmine.view.MineItemView;
import com.selvara.gzszb.ui.activity.MainActivity;
import com.wildma.pictureselector.PictureSelectActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics mode gives real Bitmap encoding and decoding, which the avatar test needs when
 * it writes a PNG and expects a BitmapDrawable back.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTest extends BackendTestBase {

    static MainActivity mineTab(String phone, String password) {
        return TabsTest.onTab(phone, password, R.id.navigation_mine);
    }

    /**
     * getClassName returns the fully qualified name, so callers compare only its ending.
     */
    static String opened(Activity from) {
        return nextStarted(from).getComponent().getClassName();
    }

    /**
     * Reads the right-hand content text of one MineItemView row, for example the cache size shown
     * on the clear item.
     */
    static String content(MineItemView item) {
        return ((TextView) item.findViewById(R.id.mine_item_content)).getText().toString();
    }

    @Test
    public void theTabShowsTheShopAndItsItemsOpenTheirScreens() {
        MainActivity main = mineTab("13800000001", "abc123");
        assertEquals("华南代理", ((TextView) main.findViewById(R.id.mine_nick_name)).getText().toString());
        main.findViewById(R.id.mine_baozhengjin).performClick();
        assertTrue(opened(main).endsWith("MineBondActivity"));
        main.findViewById(R.id.mine_setting).performClick();
        assertTrue(opened(main).endsWith("SettingActivity"));
        main.findViewById(R.id.mine_about).performClick();
        assertEquals("https://h5.shop.example/protocol/agreement.html", nextStarted(main).getStringExtra("url"));
        main.findViewById(R.id.mine_update_pwd).performClick();
        // The phone number is shown masked: of its eleven digits, the first three and the last
        // four are kept and the middle four become stars.
        UpdatePwdActivity pwd = follow(nextStarted(main));
        assertEquals("138****0001", ((TextView) pwd.findViewById(R.id.update_pwd_phone)).getText().toString());
        main.findViewById(R.id.mine_kefu).performClick();
        // The customer service item has no screen; it only shows a toast.
        waitForToast("此功能正在开发中。。。");
    }

    @Test
    public void aChosenAvatarIsCroppedAndShown() throws Exception {
        MainActivity main = mineTab("13800000001", "abc123");
        main.findViewById(R.id.mine_head).performClick();
        // The avatar tap starts the picture selector for a result, and the request code it uses is
        // 21.
        ShadowActivity.IntentForResult select = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(21, select.requestCode);
        // The test follows a copy of the recorded intent and keeps select.intent for the
        // receiveResult call at the end.
        PictureSelectActivity picker = follow(new Intent(select.intent));
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        File photo = new File(app().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 400×300 PNG is written to the cache directory and stands for the photo that the
            // gallery returns.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivering the gallery result with a file Uri must make the picker produce its own
        // result and finish.
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(picker.isFinishing());
        RoundImageView head = main.findViewById(R.id.mine_head);
        // Clearing the drawable first means the final assertion can pass only if handling the
        // picker's result set a new bitmap.
        head.setImageDrawable(null);
        shadowOf(main).receiveResult(select.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(head.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void theCacheIsMeasuredAndClearedAndLogoutReturnsToLogin() throws Exception {
        try (RandomAccessFile cache = new RandomAccessFile(new File(app().getCacheDir(), "pages.bin"), "rw")) {
            // The file is 300 * 1024 = 307200 bytes. The item shows this as bytes divided by 1024
            // with two decimals, "300.00K", and after clearing it shows "0M".
            cache.setLength(300 * 1024);
        }
        MainActivity main = mineTab("13800000001", "abc123");
        MineItemView clear = main.findViewById(R.id.mine_clear);
        assertEquals("300.00K", content(clear));
        clear.performClick();
        waitFor(() -> "0M".equals(content(clear)));
        // Clearing must delete the seeded file itself, not only reset the label.
        assertEquals(0, app().getCacheDir().listFiles().length);

        main.findViewById(R.id.mine_setting).performClick();
        SettingActivity setting = follow(nextStarted(main));
        setting.findViewById(R.id.setting_exit_login).performClick();
        // Logout asks for confirmation first; clicking the confirm button of the latest dialog
        // goes on with the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_dialog_confirm).performClick();
        Intent login = nextStarted(setting);
        assertEquals("gzszb://login_agent", login.getDataString());
        // The login deep link carries FLAG_ACTIVITY_CLEAR_TOP, and both the main and the setting
        // activity must be finishing.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(main.isFinishing());
        assertTrue(setting.isFinishing());
        // getInstance is called with the application before the static get reads the stored user
        // info.
        PreferenceUtil.getInstance(app());
        assertNull(PreferenceUtil.get(GlobalConfig.B_USER_INFO_KEY));
    }

    @Test
    public void systemAuthorityShowsEachPermissionAndOpensSettings() {
        shadowOf((android.app.Application) app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Camera and both storage permissions are granted and fine location is denied, so the page
        // must show one row as not yet opened.
        shadowOf((android.app.Application) app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SystemAuthorityActivity authority = follow(new Intent(app(), SystemAuthorityActivity.class));
        assertEquals("已开启", ((TextView) authority.findViewById(R.id.authority_camera_open)).getText().toString());
        assertEquals("已开启", ((TextView) authority.findViewById(R.id.authority_album_open)).getText().toString());
        assertEquals("去开启", ((TextView) authority.findViewById(R.id.authority_location_open)).getText().toString());
        authority.findViewById(R.id.authority_location_open).performClick();
        Intent settings = nextStarted(authority);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Tapping a row that is not opened leads to this app's details page in system settings,
        // addressed by a package: URI.
        assertEquals("package:" + app().getPackageName(), settings.getDataString());
    }

    @Test
    public void changingThePasswordNeedsTheSmsCode() {
        MainActivity main = mineTab("13800000001", "abc123");
        main.findViewById(R.id.mine_update_pwd).performClick();
        UpdatePwdActivity pwd = follow(nextStarted(main));
        // Requesting the SMS code is what lets the backend issue one, and issuedCode reads it
        // back.
        pwd.findViewById(R.id.update_pwd_code_tv).performClick();
        waitForToast("验证码已发送");
        String code = backend.issuedCode("13800000001");
        ((EditText) pwd.findViewById(R.id.update_pwd_code_edit)).setText(code.equals("000000") ? "111111" : "000000");
        ((EditText) pwd.findViewById(R.id.update_pwd_one)).setText("Qwer1234");
        ((EditText) pwd.findViewById(R.id.update_pwd_two)).setText("Qwer1234");
        pwd.findViewById(R.id.update_pwd_complete).performClick();
        waitForToast("验证码错误");

        ((EditText) pwd.findViewById(R.id.update_pwd_code_edit)).setText(code);
        pwd.findViewById(R.id.update_pwd_complete).performClick();
        waitForToast("修改密码成功，请重新登录");
        // A successful change finishes the screen, and the user then has to log in again.
        assertTrue(pwd.isFinishing());
        LoginTest.login("13800000001", "Qwer1234");
        Activity old = launch();
        LoginTest.fill(old, "13800000001", "abc123", true);
        old.findViewById(R.id.login_account_go_next).performClick();
        // A fresh launch with the old password must now be rejected with the error toast.
        waitForToast("账号或密码错误");
    }

    @Test
    public void theBondDateIsTheOneChosen() {
        MineBondActivity bond = follow(new Intent(app(), MineBondActivity.class));
        bond.findViewById(R.id.bond_date_layout).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month index 0 with day 5 is shown as 1月5日.
        picker.updateDate(2026, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertEquals("2026年1月5日", ((TextView) bond.findViewById(R.id.bond_date_text)).getText().toString());
    }
}
