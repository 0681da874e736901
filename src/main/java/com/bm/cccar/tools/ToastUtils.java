package com.bm.cccar.tools;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    /** Shows a short toast; a missing context or an empty message (a server msg may be null) shows nothing. */
    public static void showToast(Context context, String msg) {
        if (context != null && msg != null && msg.length() > 0) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
