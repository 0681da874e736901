/*
 * Stand-in for the Umeng sign-in service (a third-party sign-in that can't be had here): getPlatformInfo answers the
 * listener with the profile of the account signed in on this device, from the stand-in's settings (system properties
 * umeng.uid, umeng.name, umeng.gender, umeng.iconurl), or an error when no account is signed in.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI API = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return API;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final String uid = System.getProperty("umeng.uid");
        final Map<String, String> data = new HashMap<String, String>();
        data.put("uid", uid);
        data.put("name", System.getProperty("umeng.name", ""));
        data.put("gender", System.getProperty("umeng.gender", ""));
        data.put("iconurl", System.getProperty("umeng.iconurl", ""));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onStart(platform);
                if (uid == null) {
                    listener.onError(platform, 0, new IllegalStateException("no account signed in"));
                } else {
                    listener.onComplete(platform, 0, data);
                }
            }
        });
    }

    public void release() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
