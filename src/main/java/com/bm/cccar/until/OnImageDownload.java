/*
 * Callback that receives a downloaded bitmap with its source URL and target ImageView.
 */
package com.bm.cccar.until;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface OnImageDownload
{
    public void onDownloadSucc(Bitmap bitmap, String url, final ImageView iv);
}
