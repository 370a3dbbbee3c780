/*
 * Runs fingerprint authentication through FingerprintManagerCompat for one Activity and forwards
 * the results to a BiometricPromptManager callback. authenticate stores the caller's callback and
 * cancellation signal, builds a crypto object and starts the request. The inner callback class
 * later reads the stored callback to report success, failure, help or error. cancel uses the
 * stored signal, so it affects only the request started by the latest authenticate call. The
 * compat manager is created once and shared by authenticate and the hardware and enrollment
 * checks.
 */
package com.galveto.maitian.utils.biometrics;

import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.util.Log;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

public class BiometricPromptApi23 implements IBiometricPromptImpl {

    private static final String TAG = "BiometricPromptApi23";
    /**
     * Set in the constructor through getFingerprintManager; the status checks return false while
     * it is null.
     */
    private FingerprintManagerCompat mFingerprintManager;
    /**
     * Signal of the current request; each authenticate call replaces it and cancel clears it.
     */
    private CancellationSignal mCancellationSignal;
    private Activity mActivity;
    /**
     * One instance is reused for every request, and it reports to whatever
     * mManagerIdentifyCallback holds when the system calls back.
     */
    private FingerprintManagerCompat.AuthenticationCallback mFmAuthCallback = new FingerprintManageCallbackImpl();
    private BiometricPromptManager.OnBiometricIdentifyCallback mManagerIdentifyCallback;


    public BiometricPromptApi23(Activity activity) {
        mActivity = activity;
        mFingerprintManager = getFingerprintManager(mActivity);
    }

    @Override
    public void authenticate(CancellationSignal cancel, BiometricPromptManager.OnBiometricIdentifyCallback callback) {
        mManagerIdentifyCallback = callback;
        mCancellationSignal = cancel;
        // A null signal is replaced with a new one, so cancel() has a signal to cancel for this
        // request.
        if (mCancellationSignal == null) {
            mCancellationSignal = new CancellationSignal();
        }
        mCancellationSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
            @Override
            public void onCancel() {

            }
        });
        // Any exception from building the crypto object or starting the request is printed and
        // reported to the caller as an error.
        try {
            CryptoObjectHelper cryptoObjectHelper = new CryptoObjectHelper();
            // The result is not returned here; it arrives later through mFmAuthCallback.
            getFingerprintManager(mActivity).authenticate(cryptoObjectHelper.buildCryptoObject(), 0, mCancellationSignal, mFmAuthCallback, null);
        } catch (Exception e) {
            e.printStackTrace();
            if (mManagerIdentifyCallback != null) {
                // Any failure, including key or cipher setup, reaches the caller as
                // FINGERPRINT_ERROR_HW_UNAVAILABLE with the exception text as the reason.
                mManagerIdentifyCallback.onError(FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE, e.toString());
            }
        }
    }

    /**
     * Creates the compat manager from the given context on first use and returns that same
     * instance afterwards.
     */
    private FingerprintManagerCompat getFingerprintManager(Context context) {
        if (mFingerprintManager == null) {
            mFingerprintManager = FingerprintManagerCompat.from(context);
        }
        return mFingerprintManager;
    }

    public boolean isHardwareDetected() {
        if (mFingerprintManager != null) {
            return mFingerprintManager.isHardwareDetected();
        }
        return false;
    }


    /**
     * Cancels the request started by the latest authenticate and drops the reference, so a second
     * call does nothing.
     */
    public void cancel() {
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
        }
        mCancellationSignal = null;
    }


    /**
     * Translates the compat framework's authentication events into calls on the stored identify
     * callback.
     */
    private class FingerprintManageCallbackImpl extends FingerprintManagerCompat.AuthenticationCallback {

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            super.onAuthenticationError(errMsgId, errString);
            int errorMsgId = errMsgId;
            //判断错误码
            switch (errMsgId) {
                case BiometricPromptManager.OnBiometricIdentifyCallback.FINGERPRINT_ERROR_LOCKOUT:
                case BiometricPromptManager.OnBiometricIdentifyCallback.FINGERPRINT_ERROR_LOCKOUT_PERMANENT:
                    errorMsgId = errMsgId;
                    break;
                default:
                    break;
            }
            Log.d(TAG, "onAuthenticationError() called with: errorCode = [" + errorMsgId + "], errString = [" + errString + "]");
            if (mManagerIdentifyCallback == null) {
                return;
            }
            // The error code and its message text are passed on; if no callback is registered, the
            // error is only logged.
            mManagerIdentifyCallback.onError(errorMsgId, errString.toString());
        }


        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            Log.d(TAG, "onAuthenticationFailed() called");
            // The system calls this for a finger it does not recognise; it is reported as
            // onFailed, and the request is not cancelled here.
            mManagerIdentifyCallback.onFailed();
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            super.onAuthenticationHelp(helpMsgId, helpString);
            Log.d(TAG, "onAuthenticationHelp() called with: helpCode = [" + helpMsgId + "], helpString = [" + helpString + "]");
            // The help code and text are passed through, e.g. a prompt to retry the touch.
            mManagerIdentifyCallback.onHelp(helpMsgId, helpString.toString());
        }


        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            Log.i(TAG, "onAuthenticationSucceeded: ");
            // Success is reported without passing the result's crypto object on.
            mManagerIdentifyCallback.onSucceeded();
        }
    }

    /**
     * Returns false until the compat manager exists.
     */
    public boolean hasEnrolledFingerprints() {
        if (mFingerprintManager != null) {
            return mFingerprintManager.hasEnrolledFingerprints();
        }
        return false;
    }
}
