/*
 * Picks a fingerprint implementation by API level and offers authentication, cancellation and
 * readiness checks. On API 23 and above the constructor creates a BiometricPromptApi23; below
 * that, mImpl stays null and the status checks return false. authenticate and cancel pass through
 * to mImpl, and cancel then discards mImpl, so the checks return false afterwards.
 */
package com.galveto.maitian.utils.biometrics;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

import androidx.core.os.CancellationSignal;

public class BiometricPromptManager {
    private IBiometricPromptImpl mImpl;
    private Activity mActivity;

    private boolean isAboveApi23() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static BiometricPromptManager from(Activity activity) {
        return new BiometricPromptManager(activity);
    }


    public BiometricPromptManager(Activity activity) {
        mActivity = activity;
        if (isAboveApi23()) {
            mImpl = new BiometricPromptApi23(mActivity);
        }

    }

    public void authenticate(OnBiometricIdentifyCallback callback) {
        // Each call gets a new signal, so the caller cancels only through cancel().
        authenticate(new CancellationSignal(), callback);
    }


    public void authenticate(CancellationSignal cancel, OnBiometricIdentifyCallback callback) {
        mImpl.authenticate(cancel, callback);
    }


    public boolean hasEnrolledFingerprints() {
        // This class assigns mImpl only a BiometricPromptApi23, so the cast holds whenever mImpl
        // is non-null.
        return mImpl != null && ((BiometricPromptApi23) mImpl).hasEnrolledFingerprints();
    }

    public boolean isHardwareDetected() {
        return mImpl != null && ((BiometricPromptApi23) mImpl).isHardwareDetected();
    }

    public boolean isKeyguardSecure() {
        KeyguardManager keyguardManager = (KeyguardManager) mActivity.getSystemService(Context.KEYGUARD_SERVICE);
        // Below API 23 this returns false even when the keyguard is secure.
        return isAboveApi23() && keyguardManager.isKeyguardSecure();
    }


    public interface OnBiometricIdentifyCallback {
        /**
         * These match FingerprintManager's lockout error codes and are compared with the codes
         * that reach onError.
         */
        int FINGERPRINT_ERROR_LOCKOUT = 7;
        int FINGERPRINT_ERROR_LOCKOUT_PERMANENT = 9;


        void onSucceeded();

        void onFailed();

        void onError(int code, String reason);

        void onHelp(int helpCode, String reason);

    }

    public void cancel() {
        if (mImpl !=null){
            ((BiometricPromptApi23) mImpl).cancel();
        }
        mImpl = null;
    }

    public boolean isBiometricPromptEnable() {
        // All four checks must pass; the API-level test comes first, so the hardware is queried
        // only on API 23 and above.
        return isAboveApi23() && isHardwareDetected() && hasEnrolledFingerprints() && isKeyguardSecure();
    }
}
