/*
 * Fetches bitmaps by URL with two cache levels: a process-wide in-memory map keyed by URL and,
 * when path is not empty, one PNG file per URL under path. imageDownload answers at once from
 * memory. Otherwise a new thread runs load, which reads the file if it exists or else downloads,
 * decodes and saves it. The bitmap is then put in memory and posted to the activity's UI thread.
 */
package com.bm.cccar.until;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads an image on a worker thread, kept in memory and, when path is not empty, in a file
 * under path. The bitmap reaches the callback on the UI thread; a failed download calls nothing.
 */
public class ImageDownloader {
    /**
     * Shared by all instances and never emptied. Every access locks the map.
     */
    private static final Map<String, Bitmap> CACHE = new HashMap<String, Bitmap>();

    public void imageDownload(final String url, final ImageView iv, final String path, final Activity activity,
                              final OnImageDownload callback) {
        Bitmap cached;
        synchronized (CACHE) {
            cached = CACHE.get(url);
        }
        // A memory hit calls back at once on the calling thread, without going through
        // runOnUiThread.
        if (cached != null) {
            callback.onDownloadSucc(cached, url, iv);
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                final Bitmap bitmap = load(url, path);
                if (bitmap != null) {
                    synchronized (CACHE) {
                        CACHE.put(url, bitmap);
                    }
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            callback.onDownloadSucc(bitmap, url, iv);
                        }
                    });
                }
            }
        }).start();
    }

    private static Bitmap load(String url, String path) {
        // The file name is the URL's hashCode in hex; a hash of 255, for example, names the file
        // "ff". An empty path turns the disk copy off.
        File file = path.length() == 0 ? null : new File(path, Integer.toHexString(url.hashCode()));
        try {
            if (file != null && file.exists()) {
                return BitmapFactory.decodeFile(file.getPath());
            }
            InputStream in = new URL(url).openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // Only a successful decode is saved. PNG is lossless, so the quality value of 100 has
            // no effect.
            if (bitmap != null && file != null) {
                file.getParentFile().mkdirs();
                java.io.FileOutputStream out = new java.io.FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
