package com.bm.cccar.tools;

import android.content.Context;

import com.bm.cccar._interface.downLoadeCallBack;
import com.bm.cccar.api.ApiService;
import com.bm.cccar.finals.Url_Base;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/** Downloads through ApiService; the callers are already on a worker thread. */
public class BitmapUtil {

    /** Saves the share image (the first of a comma-separated list) to the file imagepath. */
    public static boolean getShareBitmap(String imageList, String imagepath, Context context) {
        return download(imageList.split(",")[0], new File(imagepath), null);
    }

    /** Saves url to file, telling progress (0 to 100) as it goes; false when the download failed. */
    static boolean download(String url, File file, downLoadeCallBack progress) {
        ApiService api = new Retrofit.Builder().baseUrl(Url_Base.urlBefor + "/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(ApiService.class);
        try {
            ResponseBody body = api.downLoadImage(url).toBlocking().single();
            long total = body.contentLength();
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long done = 0;
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                if (progress != null && total > 0) {
                    progress.submitCallBack((int) (done * 100 / total));
                }
            }
            out.close();
            in.close();
            return true;
        } catch (Exception e) {
            file.delete();
            return false;
        }
    }
}
