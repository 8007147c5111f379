/*
 * Measures and empties the app's internal and external cache directories by walking each tree
 * recursively. getCacheSize adds up the byte length of every file and formats the sum in
 * 1024-based units; clearCache deletes files and subfolders depth first.
 */
package com.eldevan.heyqun.module_mine.tool;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size and clearing of the app's cache folders (internal and external cache directories).
 */
public class CacheManager {

    /**
     * Total size of both cache folders, e.g. "0B", "12.5KB", "3.2MB".
     */
    public static String getCacheSize(Context context) {
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    /**
     * Deletes what both cache folders hold; the folders themselves stay.
     */
    public static void clearCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        // A null directory, as getExternalCacheDir returns when external storage is unavailable,
        // or a vanished file counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null on an I/O error or denied access; such a folder then counts as 0.
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied before deletion because File.delete fails on a non-empty
                // directory; a failed delete is ignored.
                deleteChildren(child);
                child.delete();
            }
        }
    }

    private static String formatSize(long size) {
        DecimalFormat format = new DecimalFormat("0.#");
        // Thresholds are powers of 1024, with at most one decimal: 1023 gives "1023B", 12800 gives
        // "12.5KB", 1536000 gives "1.5MB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
