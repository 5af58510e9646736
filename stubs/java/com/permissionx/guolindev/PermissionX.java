/*
 * Stand-in for PermissionX (com.permissionx.guolindev). The served PermissionX takes only androidx
 * activities and fragments, which this support-library app does not have, so this keeps the chain
 * the app calls (init, permissions, setDialogTintColor, onExplainRequestReason, request) on top of
 * the support library's own permission request, made from an invisible fragment.
 */
package com.permissionx.guolindev;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionX {
    private static final String FRAGMENT_TAG = "InvisibleFragment";

    private final Context mContext;
    private final FragmentManager mFragmentManager;

    private PermissionX(Context context, FragmentManager fragmentManager) {
        mContext = context;
        mFragmentManager = fragmentManager;
    }

    public static PermissionX init(FragmentActivity activity) {
        return new PermissionX(activity, activity.getSupportFragmentManager());
    }

    public static PermissionX init(Fragment fragment) {
        return new PermissionX(fragment.getActivity(), fragment.getChildFragmentManager());
    }

    public PermissionBuilder permissions(String... permissions) {
        return new PermissionBuilder(this, Arrays.asList(permissions));
    }

    public interface RequestCallback {
        void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList);
    }

    public interface ExplainReasonCallback {
        void onExplainReason(ExplainScope scope, List<String> deniedList);
    }

    public static class PermissionBuilder {
        private final PermissionX mHost;
        private final List<String> mPermissions;
        private int mLightColor = -1;
        private ExplainReasonCallback mExplainReasonCallback;
        private RequestCallback mRequestCallback;
        private boolean mExplained;

        PermissionBuilder(PermissionX host, List<String> permissions) {
            mHost = host;
            mPermissions = permissions;
        }

        /**
         * darkColor is ignored here, whereas PermissionX uses the dark tint in night mode.
         */
        public PermissionBuilder setDialogTintColor(int lightColor, int darkColor) {
            mLightColor = lightColor;
            return this;
        }

        public PermissionBuilder onExplainRequestReason(ExplainReasonCallback callback) {
            mExplainReasonCallback = callback;
            return this;
        }

        /** The request and its callback run on the main thread, where the fragment lives. */
        public void request(final RequestCallback callback) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        request(callback);
                    }
                });
                return;
            }
            mRequestCallback = callback;
            List<String> denied = split(false);
            if (denied.isEmpty()) {
                finish();
                return;
            }
            InvisibleFragment fragment = (InvisibleFragment) mHost.mFragmentManager.findFragmentByTag(FRAGMENT_TAG);
            if (fragment == null) {
                fragment = new InvisibleFragment();
                mHost.mFragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
            }
            fragment.request(this, denied);
        }

        private List<String> split(boolean granted) {
            List<String> list = new ArrayList<>();
            for (String permission : mPermissions) {
                boolean isGranted = ContextCompat.checkSelfPermission(mHost.mContext, permission)
                        == PackageManager.PERMISSION_GRANTED;
                if (isGranted == granted) {
                    list.add(permission);
                }
            }
            return list;
        }

        private void finish() {
            List<String> denied = split(false);
            mRequestCallback.onResult(denied.isEmpty(), split(true), denied);
        }

        void onRequestResult() {
            List<String> denied = split(false);
            // Explains only once per builder and passes every denied permission. PermissionX
            // explains on each denial and leaves out permissions denied for good, which it hands
            // to onForwardToSettings instead.
            if (!denied.isEmpty() && mExplainReasonCallback != null && !mExplained) {
                mExplained = true;
                mExplainReasonCallback.onExplainReason(new ExplainScope(this), denied);
            } else {
                finish();
            }
        }
    }

    /** Shows why the permissions are needed; the positive button asks again. */
    public static class ExplainScope {
        private final PermissionBuilder mBuilder;

        ExplainScope(PermissionBuilder builder) {
            mBuilder = builder;
        }

        public void showRequestReasonDialog(final List<String> permissions, String message,
                                            String positiveText, String negativeText) {
            AlertDialog dialog = new AlertDialog.Builder(mBuilder.mHost.mContext)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Asks again for every builder permission that is still denied and
                            // ignores the permissions argument, whereas PermissionX asks again
                            // only for the listed ones.
                            mBuilder.request(mBuilder.mRequestCallback);
                        }
                    })
                    .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mBuilder.finish();
                        }
                    })
                    .create();
            dialog.show();
            if (mBuilder.mLightColor != -1) {
                // The app's theme is light, so its buttons take the light tint.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mBuilder.mLightColor);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mBuilder.mLightColor);
            }
        }
    }

    /** Receives the support library's permission result for the builder that asked. */
    public static class InvisibleFragment extends Fragment {
        private static final int REQUEST_CODE = 1;
        private PermissionBuilder mBuilder;

        void request(PermissionBuilder builder, List<String> permissions) {
            mBuilder = builder;
            requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == REQUEST_CODE && mBuilder != null) {
                mBuilder.onRequestResult();
            }
        }
    }
}
