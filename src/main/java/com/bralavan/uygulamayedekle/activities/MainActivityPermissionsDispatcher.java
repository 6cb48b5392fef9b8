/*
 * Gates MainActivity's init behind the external-storage write permission. initWithCheck runs init
 * at once when the permission is granted. Otherwise it either shows the activity's rationale with
 * a request the user can proceed or cancel, or asks the system directly. The activity must forward
 * the system's answer to onRequestPermissionsResult, which matches it by REQUEST_INIT and calls
 * init or one of the denial callbacks.
 */
package com.bralavan.uygulamayedekle.activities;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
    private static final int REQUEST_INIT = 0;

    private static final String[] PERMISSION_INIT = new String[]{"android.permission" +
            ".WRITE_EXTERNAL_STORAGE"};

    private MainActivityPermissionsDispatcher() {
    }

    static void initWithCheck(MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INIT)) {
            target.init();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INIT)) {
                target.showRationaleForStorage(new InitPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_INIT, REQUEST_INIT);
            }
        }
    }

    static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_INIT:
                // Before Android M the grant array does not reflect a runtime decision, so the
                // actual permission state is checked instead and a missing permission counts as
                // denied.
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_INIT)) {
                    target.showDeniedForStorage();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.init();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INIT)) {
                    target.showNeverAskForStorage();
                } else {
                    target.showDeniedForStorage();
                }
                break;
            default:
                break;
        }
    }

    private static final class InitPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale dialog does not keep a finished activity alive;
         * proceed and cancel do nothing once it is collected.
         */
        private final WeakReference<MainActivity> weakTarget;

        private InitPermissionRequest(MainActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MainActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_INIT, REQUEST_INIT);
        }

        @Override
        public void cancel() {
            MainActivity target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForStorage();
        }
    }
}
