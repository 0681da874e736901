package com.bm.cccar.until;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class Utils {
    /** The app's cache folder, on external storage when it can be had, so that the camera can write into it. */
    public static File getCacheDirectory(Context context) {
        return StorageUtils.getCacheDirectory(context);
    }
}
