/*
 * Asks the user whether to update. On confirmation it downloads the package from downloadUrl into
 * update.apk in the external cache folder, then opens it with the package installer. The download
 * runs on a new thread through BitmapUtil.download, and both the progress values and the final
 * result are posted back through the main-looper Handler, so the dialog is touched only on the
 * main thread.
 */
package com.bm.cccar.tools;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bm.cccar._interface.downLoadeCallBack;

import java.io.File;

/** Offers a newer version; on consent downloads its package, showing the progress, then hands it to the installer. */
public class UpdateManager {
    private final Context context;
    private final String downloadUrl;
    /**
     * Lets the worker thread post progress and the finishing step back to the UI thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public UpdateManager(Context context, String downloadUrl) {
        this.context = context;
        this.downloadUrl = downloadUrl;
    }

    /**
     * Builds and shows a dialog, so it is called on the UI thread. Choosing cancel only closes the
     * dialog.
     */
    public void checkUpdateInfo() {
        new AlertDialog.Builder(context).setTitle("软件版本更新").setMessage("有新版本需要更新吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        download();
                    }
                }).setNegativeButton("取消", null).show();
    }

    private void download() {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle("正在下载");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // 100 matches the 0 to 100 percentages that BitmapUtil.download reports.
        dialog.setMax(100);
        dialog.show();
        final File apk = new File(context.getExternalCacheDir(), "update.apk");
        new Thread(new Runnable() {
            public void run() {
                // Blocks this worker thread until the whole file is written or the download fails.
                final boolean done = BitmapUtil.download(downloadUrl, apk, new downLoadeCallBack() {
                    public void submitCallBack(final int value) {
                        main.post(new Runnable() {
                            public void run() {
                                dialog.setProgress(value);
                            }
                        });
                    }
                });
                main.post(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                        // On failure the dialog just closes, and BitmapUtil.download has already
                        // deleted the partial file.
                        if (done) {
                            Intent install = new Intent(Intent.ACTION_VIEW);
                            install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                            // NEW_TASK lets startActivity work when context is not an Activity.
                            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(install);
                        }
                    }
                });
            }
        }).start();
    }
}
