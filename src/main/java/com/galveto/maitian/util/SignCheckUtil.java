/*
 * Compares a digest of the app's own signing certificate with an expected fingerprint. The
 * constructor picks the digest algorithm and overrides one of the two built-in expected values.
 * check reads the certificate through getCertificateSHA1Fingerprint and formats the digest as
 * colon-separated uppercase hex with byte2HexFormatted. It then matches the result against the
 * expected value for the chosen algorithm. Any failure while reading the certificate yields an
 * empty string, which check treats as a mismatch.
 */
package com.galveto.maitian.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SignCheckUtil {
    private static final String TAG = "sign";
    private Context context;
    private String cer = null;
    /**
     * Also passed to MessageDigest.getInstance, so it must name a digest algorithm the platform
     * provides.
     */
    private String type = "SHA1";//签名方式 "SHA1"或"MD5"
    //SHA1签名,固定的；
    private String sha1RealCer = "DF:96:10:F1:56:EC:66:45:C7:57:DE:7D:DD:82:B0:16:F1:B8:34:69";

    //再加上这个MD5的值，后续可以使用md5签名认证
    private String md5RealCer = "CD:1C:90:4D:B7:6A:0C:77:69:F3:DA:81:04:22:40:B4";

    /**
     * 检查签名信息
     *
     * @param context
     * @param type    签名方式 "SHA1"或"MD5"
     */
    public SignCheckUtil(Context context, String type, String cerRealcer) {
        // Only the expected value that matches type is replaced; the other keeps its built-in
        // default, and a type other than "SHA1" or "MD5" replaces neither.
        this.context = context;
        this.type = type;
        if ("SHA1".equals(type)) {
            this.sha1RealCer = cerRealcer;
        } else if ("MD5".equals(type)) {
            this.md5RealCer = cerRealcer;
        }
    }

    /**
     * Despite the name, it computes the digest selected by type, which may be MD5.
     */
    public String getCertificateSHA1Fingerprint() {
        //获取包管理器
        PackageManager pm = context.getPackageManager();
        //获取当前要获取 SHA1 值的包名，也可以用其他的包名，但需要注意，
        //在用其他包名的前提是，此方法传递的参数 Context 应该是对应包的上下文。
        String packageName = context.getPackageName();
        // The local value shadows the field of the same name; if any step below throws, this empty
        // string is what gets returned.
        String cer = "";
        //返回包括在包中的签名信息
        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo = null;

        try {
            Signature[] signatures;
            // Above API 28 the signers come from signingInfo through GET_SIGNING_CERTIFICATES;
            // older releases use the GET_SIGNATURES array.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                signatures = pkgInfo.signingInfo.getApkContentsSigners();
            } else {
                //通过包管理器获得指定包名包含签名的包信息
                packageInfo = pm.getPackageInfo(packageName, flags);
                //通过返回的包信息获得签名数组
                signatures = packageInfo.signatures;
            }

            //取第一个签名的字节数据
            byte[] cert = signatures[0].toByteArray();
            //将签名转换为字节流
            InputStream input = new ByteArrayInputStream(cert);
            //证书工厂类
            CertificateFactory cf = CertificateFactory.getInstance("X509");
            //X509 证书，X.509 是一种非常通用的证书格式
            X509Certificate c = (X509Certificate) cf.generateCertificate(input);
            //加密算法的类，这里的参数可以使 MD5 或 SHA1，得到的就是对应的 SHA1 或 MD5 值
            MessageDigest md = MessageDigest.getInstance(type);
            //计算证书的摘要
            byte[] publicKey = md.digest(c.getEncoded());
            //字节到十六进制的格式转换
            cer = byte2HexFormatted(publicKey);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cer.trim();
    }

    /**
     * Integer.toHexString sign-extends negative bytes, so -1 gives "ffffffff" and only the last
     * two digits are kept, giving "FF"; a one-digit result such as "5" is padded to "05". For
     * example, {0x0A, -1} becomes "0A:FF", and an empty array becomes "".
     */
    private String byte2HexFormatted(byte[] arr) {
        StringBuilder str = new StringBuilder(arr.length * 2);
        for (int i = 0; i < arr.length; i++) {
            String h = Integer.toHexString(arr[i]);
            int l = h.length();
            if (l == 1) h = "0" + h;
            if (l > 2) h = h.substring(l - 2, l);
            str.append(h.toUpperCase());
            if (i < (arr.length - 1)) str.append(':');
        }
        return str.toString();
    }

    /**
     * If either expected value is null or empty, the check passes without reading the certificate
     * at all.
     */
    public boolean check() {
        //sha1RealCer  -- sha1的值
        //md5RealCer   -- md5值
        //当前系统签名的值 -- cer
        //获取当前sha1值
        if (md5RealCer == null || "".equals(md5RealCer) ||
                sha1RealCer == null || "".equals(sha1RealCer) ) {
            return true;
        }else{
            cer = this.getCertificateSHA1Fingerprint();
        }

        // An empty fingerprint means reading or digesting the certificate failed, so the check
        // fails.
        if (cer == null || "".equals(cer)) {
            return false;
        } else if (TextUtils.equals(type, "SHA1") && cer.equals(sha1RealCer)) {
            return true;
        } else if (TextUtils.equals(type, "MD5") && cer.equals(md5RealCer)) {
            return true;
        }

        // It is also reached when type is neither "SHA1" nor "MD5", even if a digest was computed.
        return false;
    }

}
