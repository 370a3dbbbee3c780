/*
 * Wraps a BiometricPromptManager in a start/stop lifecycle. Call startWork first; until then the
 * checks return false and authenticate does nothing. stopWork cancels and clears the manager, so
 * startWork must run again before the next use.
 */
package com.galveto.maitian.utils.biometrics;

import android.app.Activity;

import androidx.core.os.CancellationSignal;

public class MaiMaiBiometricHandler {

    private BiometricPromptManager mManager;
    private Activity mActivity;
    private static final String FINGER_OPEN = "open";
    private static final String FINGER_CLOSE = "close";
    private static final String FINGER = "finger_";

    public void startWork(Activity activity) {
        // Repeated calls keep the first manager and the first activity.
        if (mManager == null) {
            mManager = BiometricPromptManager.from(activity);
        }
        if (mActivity == null) {
            mActivity = activity;
        }
    }


    public boolean isHardwareDetected() {
        return mManager != null && mManager.isHardwareDetected();
    }

    public boolean isBiometricPromptEnable() {
        return mManager != null && mManager.isBiometricPromptEnable();
    }


    public void authenticate(BiometricPromptManager.OnBiometricIdentifyCallback callback) {
        authenticate(new CancellationSignal(), callback);
    }


    public void authenticate(CancellationSignal cancel, BiometricPromptManager.OnBiometricIdentifyCallback callback) {
        // Without startWork, the callback is never invoked.
        if (mManager != null) {
            mManager.authenticate(cancel, callback);
        }
    }

    public void stopWork() {
        if (mManager != null) {
            // Cancels any pending request before the references are released.
            mManager.cancel();
            mManager= null;
            mActivity = null;
        }
    }
}
