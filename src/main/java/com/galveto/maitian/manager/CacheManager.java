/*
 * Stores String values as files, one per key, under a cache directory, with one shared instance
 * per absolute directory path kept in a static map. Keys become file names through an MD5 hex
 * digest, put writes or deletes that file, and the getAsString variants read it back as UTF-8, so
 * values survive process restarts while the files remain. Booleans are saved as their text form
 * and parsed back on read.
 */
package com.galveto.maitian.manager;

import android.content.Context;

import com.galveto.maitian.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件缓存管理器：每个key存为缓存目录下的一个文件，应用重启后仍在
 */
public class CacheManager {

    private static final String DEFAULT_DIR = "CacheManager";
    /**
     * Keyed by absolute path, so two File objects naming the same directory get one instance and
     * therefore one lock for put and getAsString.
     */
    private static final Map<String, CacheManager> INSTANCES = new HashMap<String, CacheManager>();

    private final File cacheDir;

    private CacheManager(File cacheDir) {
        this.cacheDir = cacheDir;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public static CacheManager get(Context context) {
        // Default location: a subfolder named DEFAULT_DIR inside the app cache directory.
        return get(new File(context.getCacheDir(), DEFAULT_DIR));
    }

    public static CacheManager get(String path) {
        return get(new File(path));
    }

    public static CacheManager get(File cacheDir) {
        synchronized (INSTANCES) {
            String key = cacheDir.getAbsolutePath();
            CacheManager manager = INSTANCES.get(key);
            if (manager == null) {
                manager = new CacheManager(cacheDir);
                INSTANCES.put(key, manager);
            }
            return manager;
        }
    }

    /**
     * 文件名为key的MD5
     */
    private File fileOf(String key) {
        try {
            // 16 digest bytes become 32 lowercase hex characters; b & 0xff turns a byte of -1 into
            // 255 so it prints as ff, not a sign-extended value.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return new File(cacheDir, sb.toString());
        } catch (Exception e) {
            // If MD5 or UTF-8 is unavailable, the key's hashCode in decimal names the file
            // instead.
            return new File(cacheDir, String.valueOf(key.hashCode()));
        }
    }

    public synchronized void put(String key, String value) {
        File file = fileOf(key);
        // A null value removes the entry, so a later getAsString returns null and the defaulting
        // getters fall back to defValue.
        if (value == null) {
            file.delete();
            return;
        }
        // The directory is recreated here in case it was removed after construction.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public void put(String key, boolean value) {
        put(key, String.valueOf(value));
    }

    /**
     * 没有缓存时返回null
     */
    public synchronized String getAsString(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            FileUtils.copy(in, out);
            // Decoded as UTF-8 to match the encoding put writes.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public String getAsString(String key, String defValue) {
        String value = getAsString(key);
        return value == null ? defValue : value;
    }

    public boolean getAsBoolean(String key, boolean defValue) {
        String value = getAsString(key);
        // Only the text "true", in any letter case, reads as true; any other stored text gives
        // false, and defValue applies only when nothing is stored.
        return value == null ? defValue : Boolean.parseBoolean(value);
    }
}
