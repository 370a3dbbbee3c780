/*
 * Extracts every entry of a zip file into a target folder, creating folders as needed and refusing
 * any entry whose resolved path falls outside that folder. An error stops extraction with entries
 * already written left in place, and the zip file is closed in every case.
 */
package com.galveto.maitian.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压zip
 */
public class ZipUtils {

    /**
     * 把zip文件解压到目录 folderPath
     */
    public static void upZipFile(File zipFile, String folderPath) throws IOException {
        File folder = new File(folderPath);
        if (!folder.exists()) {
            // The target folder is created if missing; the mkdirs result is not checked.
            folder.mkdirs();
        }
        // The trailing separator means a sibling such as "out2" does not pass as inside "out".
        String rootPath = folder.getCanonicalPath() + File.separator;
        ZipFile zf = new ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> entries = zf.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(folder, entry.getName());
                // 不解压到目标目录之外
                if (!target.getCanonicalPath().startsWith(rootPath)) {
                    // An entry such as "../x" resolves outside the folder and aborts the whole
                    // extraction at that entry.
                    throw new IOException("Bad zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parents are created here because a zip may list a file before, or without, its
                // folder entry.
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                InputStream in = zf.getInputStream(entry);
                try {
                    // Existing files at the target path are overwritten.
                    OutputStream out = new FileOutputStream(target);
                    try {
                        FileUtils.copy(in, out);
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            }
        } finally {
            zf.close();
        }
    }
}
