/*
 * Declares the one operation an implementation provides: starting authentication with a signal and
 * callback.
 */
package com.galveto.maitian.utils.biometrics;

import androidx.core.os.CancellationSignal;

public interface IBiometricPromptImpl {
    void authenticate(CancellationSignal cancel, BiometricPromptManager.OnBiometricIdentifyCallback callback);
}
