/*
 * Measures and empties the app's cache folders, and empties its preferences folder. Sizes and
 * deletions both walk folders recursively. The external cache folder is counted or emptied only
 * while external storage reports itself mounted, and getTotalCacheSize turns the summed byte count
 * into a short text with one decimal.
 */
package com.bm.cccar.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

/** The app's caches ("清除缓存"): the internal cache folder and, when mounted, the external one. */
public class DataCleanManager {

    /** Deletes every preferences file of the app. */
    public static void cleanSharedPreference(Context context) {
        deleteContents(new File(context.getApplicationInfo().dataDir, "shared_prefs"));
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = size(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += size(context.getExternalCacheDir());
        }
        return format(size);
    }

    /**
     * Picks the largest unit the size reaches in steps of 1024, and gives "0K" below 1024 bytes.
     * For example, 1536 bytes is 1536 / 1024.0 = 1.5, shown as "1.5KB", and 3 * 1024 * 1024 bytes
     * gives "3.0MB".
     */
    static String format(long size) {
        DecimalFormat one = new DecimalFormat("0.0");
        if (size < 1024) {
            return "0K";
        } else if (size < 1024 * 1024) {
            return one.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return one.format(size / 1024.0 / 1024) + "MB";
        }
        return one.format(size / 1024.0 / 1024 / 1024) + "GB";
    }

    /**
     * A null or missing file counts as 0, and a folder whose listing returns null adds nothing.
     */
    private static long size(File file) {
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
                size += size(child);
            }
        }
        return size;
    }

    /**
     * Children are emptied before delete is called on them, so each sub-folder is already empty
     * when it is removed. The folder itself is kept.
     */
    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContents(child);
                child.delete();
            }
        }
    }
}
