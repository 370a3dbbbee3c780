/*
 * File and directory helpers: creating directories, stripping extensions, copying files and whole
 * trees, deleting or emptying trees and summing their sizes. copyDirectory, deleteDirectory and
 * cleanDirectory recurse through each other and stop at the first failure with an IOException,
 * leaving earlier work done.
 */
package com.galveto.maitian.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件与目录操作
 */
public class FileUtils {

    public static void mkdir(File dir) {
        if (dir != null && !dir.exists()) {
            // The mkdirs result is not checked, so a failed creation only shows up when a later
            // write fails.
            dir.mkdirs();
        }
    }

    /**
     * 保存图片的目录（相册下的 maitian 目录）
     */
    public static File createSaveFile() {
        // The folder under the public Pictures directory is created on each call if it is missing.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "maitian");
        mkdir(dir);
        return dir;
    }

    /**
     * 去掉文件名的后缀，如 "a.jpg" 为 "a"
     */
    public static String deleteSuffixName(String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        // Only the last dot counts and it must not be first: "a.tar.gz" gives "a.tar", while
        // ".nomedia" is unchanged.
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    /**
     * 复制文件
     *
     * @return 成功时返回true
     */
    public static boolean copyFile(String srcPath, String destPath) {
        try {
            copy(new File(srcPath), new File(destPath));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void copy(File src, File dest) throws IOException {
        File parent = dest.getParentFile();
        if (parent != null) {
            // Missing parent directories of the destination are created first so FileOutputStream
            // can open it.
            mkdir(parent);
        }
        InputStream in = new FileInputStream(src);
        try {
            // An existing destination is truncated and overwritten; out is closed before in, and
            // both are closed even when the copy throws.
            OutputStream out = new FileOutputStream(dest);
            try {
                copy(in, out);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * 把输入流读完写入输出流（不关闭两者）
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8192-byte chunks until read returns -1; the caller owns and closes both
        // streams.
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    /**
     * 复制目录（含子目录）到目标目录
     */
    public static void copyDirectory(File srcDir, File destDir) throws IOException {
        if (!srcDir.isDirectory()) {
            throw new IOException("Source '" + srcDir + "' is not a directory");
        }
        mkdir(destDir);
        // listFiles returns null on an I/O error, which is reported as an IOException rather than
        // treated as an empty folder.
        File[] files = srcDir.listFiles();
        if (files == null) {
            throw new IOException("Failed to list contents of " + srcDir);
        }
        for (File file : files) {
            File dest = new File(destDir, file.getName());
            if (file.isDirectory()) {
                // Subfolders recurse, so the whole tree is rebuilt under destDir with the same
                // names.
                copyDirectory(file, dest);
            } else {
                copy(file, dest);
            }
        }
    }

    /**
     * 删除目录及其内容，目录不存在时不做什么
     */
    public static void deleteDirectory(File dir) throws IOException {
        if (!dir.exists()) {
            return;
        }
        // The contents must be removed first, because File.delete fails on a non-empty directory.
        cleanDirectory(dir);
        if (!dir.delete()) {
            throw new IOException("Unable to delete directory " + dir);
        }
    }

    /**
     * 清空目录中的内容，保留目录本身
     */
    public static void cleanDirectory(File dir) throws IOException {
        if (!dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException("Failed to list contents of " + dir);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A subfolder is removed through deleteDirectory, which empties it first and
                // recurses back into this method.
                deleteDirectory(file);
            } else if (!file.delete()) {
                throw new IOException("Unable to delete file " + file);
            }
        }
    }

    /**
     * 目录大小（字节）
     */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        // A plain file counts its own length, so a file path passed in works as well as a folder.
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        // Folders that cannot be listed add nothing to the total.
        if (files != null) {
            for (File file : files) {
                size += getDirSize(file);
            }
        }
        return size;
    }
}
