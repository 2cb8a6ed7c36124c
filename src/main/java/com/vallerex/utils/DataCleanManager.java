/*
 * Measures and empties the internal and external cache directories; both methods treat a missing
 * external cache as empty.
 */
package com.vallerex.utils;

import android.content.Context;

import java.io.File;

/**
 * 计算和清除应用缓存（内部与外部缓存目录）。
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        double size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        String[] units = {"Byte", "KB", "MB", "GB"};
        int i = 0;
        // Divides by 1024 until the value is under 1024 or the unit is GB: 1,572,864 bytes becomes
        // 1536 KB, then 1.5 MB, printed as 1.5MB.
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return String.format("%.1f%s", size, units[i]);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        for (File child : dir.listFiles()) {
            deleteContents(child);
            // Children are emptied first because File.delete removes a directory only when it is
            // empty; the cache roots themselves are kept.
            child.delete();
        }
    }
}
