/*
 * Wraps PermissionUtils permission requests for activities. The shortcut methods each name
 * permission groups, and every path except requestAllowRefuse ends in the private four-argument
 * request. That method shows DialogHelper's rationale dialog when PermissionUtils asks for a
 * rationale, and calls the granted listener on success. On denial it shows the app-settings dialog
 * if any permission was denied forever, then calls the optional denied listener.
 * requestAllowRefuse instead sends rationale, grant and denial into one result listener, so the
 * caller's flow goes on whatever the user chose.
 */
package com.selvara.gome.gcommon.permission;

import android.app.Activity;

import java.util.List;

public class PermissionHelper2 {

    public interface OnPermissionGrantedListener {
        void onPermissionGranted();
    }

    public interface OnPermissionDeniedListener {
        void onPermissionDenied();
    }

    /**
     * Fired by requestAllowRefuse for rationale, grant and denial alike, so it carries no result.
     */
    public interface OnPermissionResultListener {
        void onPermissionResult();
    }

    public static void requestStorage(Activity activityLike,
                                      OnPermissionGrantedListener onPermissionGrantedListener) {
        // Groups are passed as strings such as "android.permission-group.STORAGE"; how a group
        // expands into permissions is left to PermissionUtils.
        request(activityLike, onPermissionGrantedListener, "android.permission-group.STORAGE");
    }

    public static void requestPhone(Activity activityLike,
                                    OnPermissionGrantedListener onPermissionGrantedListener) {
        // Without a denied listener, a denial only shows the settings dialog, and only when a
        // permission was denied forever.
        request(activityLike, onPermissionGrantedListener, "android.permission-group.PHONE");
    }

    public static void requestPhone(Activity activityLike,
                                    OnPermissionGrantedListener onPermissionGrantedListener,
                                    OnPermissionDeniedListener onPermissionDeniedListener ) {
        request(activityLike, onPermissionGrantedListener, onPermissionDeniedListener,
                "android.permission-group.PHONE");
    }
    public static void requestSms(Activity activityLike,
                                  OnPermissionGrantedListener onPermissionGrantedListener) {
        request(activityLike, onPermissionGrantedListener, "android.permission-group.SMS");
    }


    public static void requestLocation(Activity activityLike,
                                       OnPermissionGrantedListener onPermissionGrantedListener) {
        request(activityLike, onPermissionGrantedListener, "android.permission-group.LOCATION");
    }

    public static void requestCameraAndStorage(Activity activityLike,
                                               OnPermissionGrantedListener onPermissionGrantedListener) {
        // Camera and storage are passed together in a single PermissionUtils request with one
        // granted listener.
        request(activityLike, onPermissionGrantedListener, "android.permission-group.CAMERA",
                "android.permission-group.STORAGE");
    }

    public static void requestCamera(Activity activityLike,
                                     OnPermissionGrantedListener onPermissionGrantedListener,
                                     OnPermissionDeniedListener onPermissionDeniedListener) {
        request(activityLike, onPermissionGrantedListener, onPermissionDeniedListener,
                "android.permission-group.CAMERA");
    }


    /**
     * 提供各种权限组
     **/
    public static void requestGroup(Activity activityLike,
                                    OnPermissionGrantedListener onPermissionGrantedListener,
                                    String... PERMISSIONS) {
        // This overload has no denied listener, so it goes through the null-denied-listener path.
        request(activityLike, onPermissionGrantedListener, PERMISSIONS);
    }

    /**
     * 提供各种权限组
     **/
    public static void requestGroup(Activity activityLike,
                                    OnPermissionGrantedListener onPermissionGrantedListener,
                                    OnPermissionDeniedListener onPermissionDeniedListener,
                                    String... PERMISSIONS) {
        request(activityLike, onPermissionGrantedListener, onPermissionDeniedListener, PERMISSIONS);
    }

    /**
     * 提供各种权限组(允许拒绝后继续流程)
     **/
    public static void requestAllowRefuse(final OnPermissionResultListener resultListener,
                                          String... PERMISSIONS) {
        // The rationale callback notifies the listener and never calls shouldRequest.again. This
        // differs from request below, which lets the user choose through a dialog.
        PermissionUtils
                .permission(PERMISSIONS)
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(ShouldRequest shouldRequest) {
                        resultListener.onPermissionResult();
                    }

                })
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        resultListener.onPermissionResult();
                    }

                    @Override
                    public void onDenied() {
                        resultListener.onPermissionResult();
                    }
                })
                .request();
    }

    private static void request(final Activity activityLike,
                                final OnPermissionGrantedListener onPermissionGrantedListener,
                                String... PERMISSIONS) {
        // With a null denied listener, a denial still shows the settings dialog when any
        // permission is denied forever, but nothing else is notified.
        request(activityLike, onPermissionGrantedListener, null, PERMISSIONS);
    }

    private static void request(final Activity activityLike,
                                final OnPermissionGrantedListener onPermissionGrantedListener,
                                final OnPermissionDeniedListener onPermissionDeniedListener,
                                String... PERMISSIONS) {
        PermissionUtils
                .permission(PERMISSIONS)
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(ShouldRequest shouldRequest) {
                        // activityLike is captured from the enclosing call; showRationaleDialog
                        // does nothing if it is null.
                        DialogHelper.showRationaleDialog(activityLike, shouldRequest);
                    }

                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // The listener is optional; a null granted listener leaves a grant silent.
                        if (onPermissionGrantedListener != null) {
                            onPermissionGrantedListener.onPermissionGranted();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever,
                                         List<String> permissionsDenied) {
                        // The settings dialog comes first, then the denied listener, which runs
                        // right after show() returns without waiting for the dialog's answer. For
                        // example, with one group denied forever and another merely denied, the
                        // dialog is shown and the listener is called.
                        if (!permissionsDeniedForever.isEmpty()) {
                            DialogHelper.showOpenAppSettingDialog(activityLike);
                        }
                        if (onPermissionDeniedListener != null) {
                            onPermissionDeniedListener.onPermissionDenied();
                        }
                    }
                })
                .request();
    }
}
