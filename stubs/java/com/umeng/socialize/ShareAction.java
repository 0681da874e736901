/*
 * Stand-in for the Umeng share SDK (a share service that can't be had here): a share "succeeds" through the listener,
 * on the main thread, without a network. open() shares to the first platform of the display list, as if picked.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    /** What the last share sent, for a look from outside the app. */
    public static String lastText;
    public static SHARE_MEDIA lastPlatform;

    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList;
    private String text;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        platform = displayList[0];
        share();
    }

    public void share() {
        final SHARE_MEDIA to = platform;
        lastText = text;
        lastPlatform = to;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onStart(to);
                    listener.onResult(to);
                }
            }
        });
    }
}
