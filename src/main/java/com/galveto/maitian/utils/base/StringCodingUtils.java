/*
 * Encodes a string to bytes in a given charset, choosing the overload by platform level.
 */
package com.galveto.maitian.utils.base;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class StringCodingUtils {

    public static byte[] getBytes(String cryptodata, Charset charset) {
        byte[] result = null;
        // Below API 9 the Charset overload is unavailable, so the charset name is used; an
        // unsupported name leaves the result null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            try {
                result = cryptodata.getBytes(charset.name());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            result = cryptodata.getBytes(charset);
        }
        return result;
    }
}
