/*
 * Builds the crypto object for a fingerprint prompt: an AES/CBC/PKCS7 cipher set to encrypt with a
 * single user-authenticated key kept in the Android keystore under a fixed alias. The constructor
 * opens the keystore, and buildCryptoObject asks getKey for the key, which getKey creates on first
 * use. A key that the platform has permanently invalidated is deleted and made again once.
 */
package com.galveto.maitian.utils.biometrics;

import android.annotation.TargetApi;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

/**
 * 指纹认证用的加密对象：AndroidKeyStore中的AES密钥（需用户认证）初始化的Cipher
 */
@TargetApi(Build.VERSION_CODES.M)
public class CryptoObjectHelper {

    private static final String KEYSTORE_NAME = "AndroidKeyStore";
    private static final String KEY_NAME = "maimai_biometric_key";
    private static final String TRANSFORMATION = KeyProperties.KEY_ALGORITHM_AES + "/"
            + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7;

    private final KeyStore keyStore;

    public CryptoObjectHelper() throws Exception {
        // AndroidKeyStore must be loaded, with a null parameter, before its entries can be read or
        // created.
        keyStore = KeyStore.getInstance(KEYSTORE_NAME);
        keyStore.load(null);
    }

    public FingerprintManagerCompat.CryptoObject buildCryptoObject() throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        try {
            cipher.init(Cipher.ENCRYPT_MODE, getKey());
        } catch (KeyPermanentlyInvalidatedException e) {
            // This path runs when the stored key can no longer be used, for example after the lock
            // screen or the enrolled fingerprints change. Deleting the entry lets getKey create a
            // fresh key, and a second failure is thrown to the caller.
            keyStore.deleteEntry(KEY_NAME);
            cipher.init(Cipher.ENCRYPT_MODE, getKey());
        }
        return new FingerprintManagerCompat.CryptoObject(cipher);
    }

    private Key getKey() throws Exception {
        if (!keyStore.isKeyEntry(KEY_NAME)) {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE_NAME);
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setUserAuthenticationRequired(true)
                    .build());
            keyGenerator.generateKey();
        }
        return keyStore.getKey(KEY_NAME, null);
    }
}
