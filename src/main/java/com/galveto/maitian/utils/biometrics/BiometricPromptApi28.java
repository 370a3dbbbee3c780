/*
 * Provides an IBiometricPromptImpl whose authenticate method returns without using the signal or
 * the callback.
 */
package com.galveto.maitian.utils.biometrics;

import androidx.core.os.CancellationSignal;

public class BiometricPromptApi28 implements IBiometricPromptImpl {
    @Override
    public void authenticate(CancellationSignal cancel, BiometricPromptManager.OnBiometricIdentifyCallback callback) {

    }
}
