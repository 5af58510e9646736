/*
 * Robolectric tests of PermissionHelper2.requestCamera in three cases: the permission is already
 * held, it is refused once and then granted after the rationale dialog, or it is refused for good.
 * requestCamera records which callback ran in outcome. answer acts as the system: it opens the
 * PermissionUtils.PermissionActivity that the request started, sets whether a rationale should
 * show, and delivers a grant or a denial. The tests then compare outcome's text and the message of
 * the latest dialog.
 */
package com.selvara.gzszb;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import com.selvara.gome.gcommon.permission.PermissionHelper2;
import com.selvara.gome.gcommon.permission.PermissionUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PermissionTest extends BackendTestBase {
    /**
     * JUnit creates a new test instance for each test method, so every test starts with an empty
     * list.
     */
    final List<String> outcome = new ArrayList<>();

    Activity requestCamera() {
        Activity host = launch();
        PermissionHelper2.requestCamera(host, () -> outcome.add("granted"), () -> outcome.add("denied"));
        return host;
    }

    /** The system's answer to the permission screen that the request opened. */
    static void answer(boolean grant, boolean askAgain) {
        Application app = (Application) app();
        // getNextStartedActivity pops the intent, so each call to answer uses up exactly one
        // request; a second request needs another launch of the permission screen.
        Intent asking = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionUtils.PermissionActivity.class.getName(), asking.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(PermissionUtils.PermissionActivity.class, asking).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        if (grant) {
            // The permission is granted before the result arrives, so any later check of the
            // permission sees it held.
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        }
        // askAgain true takes the rationale path; false is treated as a permanent refusal, which
        // leads to the settings offer.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, askAgain);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString();
    }

    @Test
    public void aGrantedGroupCallsBackGranted() {
        shadowOf((Application) app()).grantPermissions(Manifest.permission.CAMERA);
        requestCamera();
        // With the permission held beforehand, the granted callback runs without any permission
        // screen, and it runs only once.
        assertEquals("[granted]", outcome.toString());
    }

    @Test
    public void aFirstRefusalExplainsAndAsksAgain() {
        shadowOf((Application) app()).denyPermissions(Manifest.permission.CAMERA);
        requestCamera();
        answer(false, true);
        assertEquals(app().getString(R.string.permission_rationale_message), dialogMessage());
        // Confirming the rationale starts a second request, which the next answer handles.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        answer(true, false);
        assertEquals("[granted]", outcome.toString());
    }

    @Test
    public void aRefusalForGoodOffersTheSettings() {
        shadowOf((Application) app()).denyPermissions(Manifest.permission.CAMERA);
        Activity host = requestCamera();
        answer(false, false);
        // The denied callback has already run before the settings dialog is confirmed.
        assertEquals("[denied]", outcome.toString());
        assertEquals(app().getString(R.string.string_help_text), dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        Intent settings = shadowOf((Application) app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent's data is a package URI that ends with the host's package name.
        assertTrue(settings.getDataString().endsWith(host.getPackageName()));
    }
}
