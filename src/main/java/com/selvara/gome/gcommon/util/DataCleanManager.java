/*
 * Sizes and clears the internal cache directory, and the external one when storage is mounted.
 * Sizes are summed recursively and formatted as K or M. Clearing keeps the directories themselves.
 */
package com.selvara.gome.gcommon.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Describe: 应用缓存的大小与清除（内部与外部缓存目录）
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 删除目录下的内容，目录本身保留
     */
    private static void deleteDir(File dir) {
        // listFiles gives null for plain files and unreadable paths, which ends the recursion.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because a directory must be empty before delete works;
            // delete results are ignored.
            deleteDir(child);
            child.delete();
        }
    }

    /**
     * Only file lengths are summed; directory entries themselves add nothing.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 不足1K显示0M，不足1M以K计，其余以M计
     */
    private static String getFormatSize(long size) {
        // 512 bytes gives 0.5K and "0M"; 524288 bytes gives "512.00K"; 3145728 bytes gives
        // "3.00M".
        double kiloByte = size / 1024d;
        if (kiloByte < 1) {
            return "0M";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return String.format(Locale.CHINA, "%.2fK", kiloByte);
        }
        return String.format(Locale.CHINA, "%.2fM", megaByte);
    }
}
