/*
 * Builder for runtime permission requests. permission() expands group names once against the
 * manifest. request() either reports at once when everything is granted, or puts itself in the
 * static sCurrent and starts PermissionActivity. That activity takes sCurrent, asks the system,
 * records which refused permissions can be asked again, finishes and calls onRequested.
 * onRequested may let the rationale listener ask again once, and onResult reports to both
 * callbacks. sCurrent has room for one request, so a second request made before the activity
 * starts replaces the first.
 */
package com.selvara.gome.gcommon.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.selvara.gome.gcommon.util.AppUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Requests runtime permissions by name or by permission group. A group stands for those of its
 * permissions that the manifest declares. The system's request runs in a transparent
 * PermissionActivity.
 */
public class PermissionUtils {
    /**
     * Prefix that marks a name as a permission group rather than a single permission.
     */
    private static final String GROUP = "android.permission-group.";
    /**
     * Passes the pending request to PermissionActivity, which cannot receive the object through
     * its Intent.
     */
    private static PermissionUtils sCurrent;

    private final List<String> mPermissions;
    private OnRationaleListener mOnRationaleListener;
    private SimpleCallback mSimpleCallback;
    private FullCallback mFullCallback;
    /**
     * Limits the rationale to once per builder, so a second refusal goes straight to the
     * callbacks.
     */
    private boolean mRationaleShown;
    /** Refused permissions that may still be asked again; the rest are refused for good. */
    private final List<String> mAskable = new ArrayList<>();

    private PermissionUtils(String... permissions) {
        // Expanded once here; later isGranted calls get plain names, which pass through expand
        // unchanged.
        mPermissions = expand(permissions);
    }

    public static PermissionUtils permission(String... permissionsOrGroups) {
        return new PermissionUtils(permissionsOrGroups);
    }

    public PermissionUtils rationale(OnRationaleListener listener) {
        mOnRationaleListener = listener;
        return this;
    }

    public PermissionUtils callback(SimpleCallback callback) {
        mSimpleCallback = callback;
        return this;
    }

    public PermissionUtils callback(FullCallback callback) {
        mFullCallback = callback;
        return this;
    }

    public void request() {
        // An empty list counts as granted, so a request made only of groups with no declared
        // members reports granted at once.
        if (isGranted(mPermissions.toArray(new String[0]))) {
            onResult();
            return;
        }
        sCurrent = this;
        Context app = AppUtil.getApp();
        // Started from the application context, so it needs FLAG_ACTIVITY_NEW_TASK.
        app.startActivity(new Intent(app, PermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * 全部权限(或权限组)已授予
     */
    public static boolean isGranted(String... permissions) {
        // Groups are expanded here too, so callers may pass group names; an empty argument list
        // returns true.
        for (String permission : expand(permissions)) {
            if (ContextCompat.checkSelfPermission(AppUtil.getApp(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void openAppSettings() {
        openAppSettings(AppUtil.getApp());
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        // A non-activity context has no task to start into, so the new-task flag is added.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Group names become their members that the manifest declares; other names stay as given.
     */
    private static List<String> expand(String... permissions) {
        Set<String> declared = new LinkedHashSet<>();
        Context app = AppUtil.getApp();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                declared.addAll(Arrays.asList(info.requestedPermissions));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // On failure, declared stays empty, so each group expands to nothing while plain names
            // are still kept.
            e.printStackTrace();
        }
        // Keeps first-seen order and drops duplicates: a declared CAMERA passed both as its group
        // and by name appears once.
        Set<String> result = new LinkedHashSet<>();
        for (String permission : permissions) {
            if (permission.startsWith(GROUP)) {
                for (String member : groupMembers(permission)) {
                    if (declared.contains(member)) {
                        result.add(member);
                    }
                }
            } else {
                result.add(permission);
            }
        }
        return new ArrayList<>(result);
    }

    private static String[] groupMembers(String group) {
        // Unknown groups give an empty array, so they add nothing.
        switch (group.substring(GROUP.length())) {
            case "CAMERA":
                return new String[]{Manifest.permission.CAMERA};
            case "STORAGE":
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case "LOCATION":
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            case "PHONE":
                return new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE};
            case "SMS":
                return new String[]{Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS};
            default:
                return new String[0];
        }
    }

    /**
     * After the system's answer: if some refused permission may be asked again, the rationale
     * listener decides first whether to ask once more; otherwise the callbacks get the result.
     */
    private void onRequested(boolean askable) {
        // The rationale runs only if a refused permission can still be asked, a listener is set,
        // and it has not run before.
        if (askable && mOnRationaleListener != null && !mRationaleShown) {
            mRationaleShown = true;
            mOnRationaleListener.rationale(new OnRationaleListener.ShouldRequest() {
                @Override
                public void again(boolean again) {
                    if (again) {
                        // request() checks again first, so a grant made meanwhile reports straight
                        // away; otherwise the activity starts again.
                        request();
                    } else {
                        onResult();
                    }
                }
            });
        } else {
            onResult();
        }
    }

    private void onResult() {
        // Checks current grant state again instead of using the system's result array.
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(AppUtil.getApp(), permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (mSimpleCallback != null) {
            if (denied.isEmpty()) {
                mSimpleCallback.onGranted();
            } else {
                mSimpleCallback.onDenied();
            }
        }
        if (mFullCallback != null) {
            if (denied.isEmpty()) {
                mFullCallback.onGranted(granted);
            } else {
                List<String> deniedForever = new ArrayList<>(denied);
                // Denied [CAMERA, READ_SMS] with askable [CAMERA] gives denied-forever [READ_SMS].
                deniedForever.removeAll(mAskable);
                mFullCallback.onDenied(deniedForever, denied);
            }
        }
    }

    /**
     * Transparent activity that asks for the current request's permissions, notes which refused
     * ones may be asked again, and closes before handing the result back.
     */
    public static class PermissionActivity extends Activity {
        private static final int REQUEST_CODE = 1;
        private PermissionUtils mRequest;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Taking and clearing sCurrent means an activity created again with nothing pending
            // just finishes.
            mRequest = sCurrent;
            sCurrent = null;
            if (mRequest == null) {
                finish();
                return;
            }
            ActivityCompat.requestPermissions(this, mRequest.mPermissions.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Cleared each round so askable reflects only the latest answer.
            mRequest.mAskable.clear();
            for (String permission : mRequest.mPermissions) {
                // A refused permission counts as askable only while the system would still show a
                // rationale; after "don't ask again" it reports false, so the permission is denied
                // for good.
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    mRequest.mAskable.add(permission);
                }
            }
            // Finishes before reporting, so a repeated request starts a new activity.
            finish();
            mRequest.onRequested(!mRequest.mAskable.isEmpty());
        }
    }

    public interface OnRationaleListener {
        void rationale(ShouldRequest shouldRequest);

        interface ShouldRequest {
            void again(boolean again);
        }
    }

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }
}
