/*
 * Robolectric tests for QR plates: the paged plate list, plate details, saving a plate's code to
 * external storage, the merchant's collection code, and scanning from the home page and from a web
 * page bridge. plateList opens the list from a home menu item, and row scrolls a position into
 * view before returning its item view. showCamera builds an NV21 preview frame from a ZXing QR
 * matrix and passes it to the shadow camera's preview callback. It reads the activity's private
 * camera and preview size by reflection, so those field names must stay as written. grant and
 * refuse set the runtime permission state and answer requests.
 */
package com.selvara.gzszb;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvara.gome.gcommon.web.AgentWebActivity;
import com.selvara.gome.gcommon.web.AndroidInterface;
import com.selvara.gzszb.ui.activity.CaptureActivity;
import com.selvara.gzszb.ui.activity.CodeDetailsActivity;
import com.selvara.gzszb.ui.activity.CodeManagementActivity;
import com.selvara.gzszb.ui.activity.CollectionActivity;
import com.selvara.gzszb.ui.activity.MainActivity;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlatesTest extends BackendTestBase {

    /** The plate list, opened from the home menu's plate item. */
    static CodeManagementActivity plateList(String phone, String password, int menuItem) {
        CodeManagementActivity list = MainTest.fromMenu(phone, password, menuItem);
        // The adapter may still be null right after the activity opens, so callers get the list
        // only once an adapter is attached.
        waitFor(() -> plates(list) != null);
        return list;
    }

    static RecyclerView.Adapter plates(CodeManagementActivity list) {
        return ((RecyclerView) list.findViewById(R.id.code_manage_recycler)).getAdapter();
    }

    static android.view.View row(Activity a, int listId, int index) {
        RecyclerView rv = a.findViewById(listId);
        // A view holder exists only for positions that are laid out, so the method scrolls first
        // and waits until the holder appears; otherwise far positions would return null.
        rv.scrollToPosition(index);
        waitFor(() -> rv.findViewHolderForAdapterPosition(index) != null);
        return rv.findViewHolderForAdapterPosition(index).itemView;
    }

    static void grant(boolean granted, String... permissions) {
        if (granted) {
            shadowOf((android.app.Application) app()).grantPermissions(permissions);
        } else {
            shadowOf((android.app.Application) app()).denyPermissions(permissions);
        }
    }

    /** Answers the activity's last permission request with a refusal, and declines the explanation. */
    static void refuse(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // There is one DENIED entry per requested permission, because the results array has to
        // match the permissions array in length.
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    /** Shows the camera a frame of the QR code for this text, as its preview would deliver it. */
    static void showCamera(CaptureActivity capture, String text) throws Exception {
        // These three private field names must match the activity's fields, or getField fails.
        Camera camera = ReflectionHelpers.getField(capture, "mCamera");
        int w = ReflectionHelpers.getField(capture, "mPreviewWidth");
        int h = ReflectionHelpers.getField(capture, "mPreviewHeight");
        // The QR code is a square as wide as the shorter side; for a 640×480 preview it is 480×480
        // in the top-left corner.
        int size = Math.min(w, h);
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        // NV21 holds a full-size luma plane of w*h bytes followed by interleaved chroma of w*h/2
        // bytes; for 640×480 that is 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[w * h * 3 / 2];
        // The value 128 makes the chroma neutral grey; the loop below then overwrites only the
        // luma plane.
        java.util.Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Dark modules get luma 0 and every other pixel, including those outside the
                // square, gets 255 (white) as an unsigned byte.
                nv21[y * w + x] = x < size && y < size && qr.get(x, y) ? 0 : (byte) 255;
            }
        }
        shadowOf(camera).invokePreviewCallback(nv21);
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when there is no dialog yet or when the latest dialog has no message view,
        // so callers can poll it safely.
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(R.id.dialog_message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void platesArePagedEightAtATime() {
        // The agent's plate list is at menu item 2. It loads 8 plates, one more page brings it to
        // 11, and a further load only shows the all-loaded toast.
        CodeManagementActivity list = plateList("13800000001", "abc123", 2);
        assertEquals(8, plates(list).getItemCount());
        assertEquals("二维码编号：P0001", ((TextView) row(list, R.id.code_manage_recycler, 0).findViewById(R.id.code_number)).getText().toString());
        SmartRefreshLayout refresh = list.findViewById(R.id.code_manage_smart);
        SearchTest.loadMore(refresh);
        waitFor(() -> plates(list).getItemCount() == 11);
        SearchTest.loadMore(refresh);
        waitForToast("已全部加载...");
        assertEquals(11, plates(list).getItemCount());

        // The merchant's list is at menu item 1, and its rows use a different number view,
        // code_number_merchant.
        CodeManagementActivity merchant = plateList("13800000002", "mch888", 1);
        assertEquals(2, plates(merchant).getItemCount());
        assertEquals("二维码编号：P0002", ((TextView) row(merchant, R.id.code_manage_recycler, 0).findViewById(R.id.code_number_merchant)).getText().toString());
    }

    @Test
    public void aPlateOpensItsDetails() {
        CodeManagementActivity list = plateList("13800000001", "abc123", 2);
        // Each entry holds an adapter position, the plate number, its batch and its status; the
        // plate at position 3 has no batch and shows 无.
        String[][] expected = {{"0", "P0001", "B202105", "已绑定"}, {"3", "P0004", "无", "未绑定"}, {"5", "P0006", "B202105", "已注销"}};
        for (String[] plate : expected) {
            row(list, R.id.code_manage_recycler, Integer.parseInt(plate[0])).findViewById(R.id.code_detail).performClick();
            CodeDetailsActivity details = follow(nextStarted(list));
            assertEquals(plate[1], ((TextView) details.findViewById(R.id.code_detail_num)).getText().toString());
            assertEquals(plate[2], ((TextView) details.findViewById(R.id.code_detail_batch_num)).getText().toString());
            assertEquals(plate[3], ((TextView) details.findViewById(R.id.code_detail_stat)).getText().toString());
        }
        // This details screen is opened straight from the first element of the list's private
        // mlist, which must be Serializable for the extra.
        CodeDetailsActivity first = follow(new Intent(app(), CodeDetailsActivity.class)
                .putExtra("code_info", (java.io.Serializable) ReflectionHelpers.<java.util.List<?>>getField(list, "mlist").get(0)));
        assertEquals("QR20210500001", ((TextView) first.findViewById(R.id.code_detail_merchant_num)).getText().toString());
        assertEquals("2021-05-02 15:30:00", ((TextView) first.findViewById(R.id.code_detail_bind_date)).getText().toString());
    }

    @Test
    public void sharingAPlateSavesItsCodeAfterTheStoragePermission() {
        CodeManagementActivity list = plateList("13800000001", "abc123", 2);
        grant(true, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The saved code is expected under the zszb folder of external storage and is named code_
        // plus the plate number plus .png.
        File saved = new File(new File(Environment.getExternalStorageDirectory(), "/zszb/"), "code_P0001.png");
        row(list, R.id.code_manage_recycler, 0).findViewById(R.id.code_download).performClick();
        waitFor(() -> saved.length() > 0);
        Dialog share = ShadowDialog.getLatestDialog();
        assertEquals("P0001", ((TextView) share.findViewById(R.id.dialog_code_num)).getText().toString());
        java.util.List<Throwable> thrown = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler is replaced for a 500 ms window, so an exception thrown on another
        // thread after the dialog closes is collected instead of lost; the old handler is restored
        // afterwards.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        share.findViewById(R.id.dialog_code_close).performClick();
        long settled = System.currentTimeMillis() + 500;
        // The wait uses a wall-clock deadline as its condition, which gives background work the
        // full 500 ms to fail.
        waitFor(() -> System.currentTimeMillis() > settled);
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertFalse(share.isShowing());
        assertEquals("[]", thrown.toString());

        // With storage denied, the download tap has to ask for the permission. Refusing the
        // request and declining the explanation ends in the toast.
        grant(false, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        row(list, R.id.code_manage_recycler, 1).findViewById(R.id.code_download).performClick();
        waitFor(() -> shadowOf(list).getLastRequestedPermission() != null);
        refuse(list);
        waitForToast("您拒绝了SD卡权限，无法保存二维码，请手动打开设置");
    }

    @Test
    public void theCollectionScreenShowsTheMerchantsCode() {
        MainActivity main = MainTest.loginToMain("13800000002", "mch888");
        main.findViewById(R.id.collection_ll).performClick();
        CollectionActivity collection = follow(nextStarted(main));
        ImageView code = collection.findViewById(R.id.collection_code_iv);
        // The code image is set only once it has been generated, so the test waits for a
        // BitmapDrawable.
        waitFor(() -> code.getDrawable() instanceof BitmapDrawable);

        grant(true, Manifest.permission.CAMERA);
        collection.findViewById(R.id.title_bar_right_layout).performClick();
        assertTrue(nextStarted(collection).getComponent().getClassName().endsWith("CaptureActivity"));

        // This merchant has no code information, so opening collection shows only the toast.
        MainActivity none = MainTest.loginToMain("13800000005", "mch888");
        none.findViewById(R.id.collection_ll).performClick();
        follow(nextStarted(none));
        waitForToast("未获取到二维码信息。。。");
    }

    @Test
    public void scanningFromTheHomePageVerifiesTheCode() throws Exception {
        MainActivity main = MerchantHomeTest.merchantHome();
        grant(true, Manifest.permission.CAMERA);
        main.findViewById(R.id.scan_ll).performClick();
        Intent scan = nextStarted(main);
        CaptureActivity capture = follow(scan);
        showCamera(capture, "https://pay.example/qr/P0002");
        waitFor(() -> dialogMessage() != null);
        // A known plate's URL gets the success dialog, whose message is the success text, a
        // newline, and then the scanned content.
        assertEquals("核销成功\nhttps://pay.example/qr/P0002", dialogMessage());

        // Following the recorded scan intent again builds a new CaptureActivity for the unknown
        // code.
        CaptureActivity unknown = follow(scan);
        showCamera(unknown, "https://pay.example/qr/NOPE");
        waitFor(() -> "无效的二维码".equals(dialogMessage()));
    }

    @Test
    public void aWebPageScanGetsTheCodeBack() throws Exception {
        grant(true, Manifest.permission.CAMERA);
        AgentWebActivity web = Robolectric.buildActivity(AgentWebActivity.class,
                new Intent(app(), AgentWebActivity.class).putExtra("url", "https://h5.example/app/index.html#/verify")).setup().get();
        // The page's WebView is the second child, at index 1, of the base web layout.
        WebView view = (WebView) ((android.view.ViewGroup) web.findViewById(R.id.base_web_layout)).getChildAt(1);
        AndroidInterface bridge = (AndroidInterface) shadowOf(view).getJavascriptInterface("gomepay");
        // The JSON argument names the JavaScript function that receives the scan result.
        bridge.qr_code_scan("{\"back_command_name\":\"onScan\"}");
        waitFor(() -> shadowOf(web).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(web).getNextStartedActivityForResult();
        // The extra marks the capture screen as started from a web page, so it returns a result
        // instead of verifying the code.
        assertEquals("webview", started.intent.getStringExtra("webview"));
        CaptureActivity capture = follow(new Intent(started.intent));
        showCamera(capture, "{\"plate\":\"P0003\"}");
        assertTrue(capture.isFinishing());
        shadowOf(web).receiveResult(started.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        String js = shadowOf(view).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("onScan(") && js.endsWith(")"));
        // The test takes off the call's name and its closing parenthesis and then parses the inner
        // text as a JSON string literal. That string is itself JSON whose qr_code holds the
        // scanned text unchanged.
        String argument = (String) new JSONTokener(js.substring("onScan(".length(), js.length() - 1)).nextValue();
        assertEquals("{\"plate\":\"P0003\"}", new JSONObject(argument).getString("qr_code"));
    }
}
