/*
 * Opens the Umeng share panel for a link card or for plain text, and fetches a share image on a
 * background thread. Both share methods send results to the one shareListener, which reports
 * success, failure and cancel as long toasts through the application context.
 */
package com.bm.cccar.until;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.bm.cccar.R;
import com.bm.cccar.activity.MyApliction;
import com.bm.cccar.tools.BitmapUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享
 *
 */
public class ShareUntil
{

    /**
     * Shared by every ShareAction built here; it holds no per-share state, so one instance serves
     * repeated shares.
     */
    private UMShareListener shareListener = new UMShareListener()
    {

        @Override
        public void onStart(SHARE_MEDIA share_media)
        {

        }

        @Override
        public void onResult(SHARE_MEDIA platform)
        {
            //分享成功的回调
            Toast.makeText(MyApliction.context, "", Toast.LENGTH_LONG)
                .show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t)
        {
            //分享失败的回调
            Toast.makeText(MyApliction.context, "" + t.getMessage(),
                Toast.LENGTH_LONG)
                .show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform)
        {
            //分享取消的回调
            Toast.makeText(MyApliction.context, "", Toast.LENGTH_LONG)
                .show();
        }
    };

    /**
     * 自定义分享
     * 
     * @param content 分享的内容
     * @param url 分享链接
     */
    public void showOnekeyshare(String content, String url, String imageurl,
            boolean silent, Activity context)
    {
        // The link becomes a web card titled with the app name and described by content.
        UMWeb web = new UMWeb(url);
        web.setTitle(context.getString(R.string.app_name));//标题
        web.setDescription(content);//描述

        // Text and the web card go out together; the panel offers six platforms and open() shows
        // it over the given activity.
        new ShareAction(context).withText(content)
            .withMedia(web)
            .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA,
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.WEIXIN_FAVORITE)
            .setCallback(shareListener)
            .open();
    }

    /**
     * 抽奖分享
     * 
     * @param content 分享的内容
     */
    public void sweepstakeShare(String content, String title, String imageurl,
            boolean silent, Activity context)
    {
        // Only text is shared here, with no media, and the panel offers three platforms.
        new ShareAction(context).withText(content)
            .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE)
            .setCallback(shareListener)
            .open();
    }

    /**
     * 获取分享图片
     */
    public void getShareImage(final String imageList, final String imagepath,
            final Context context)
    {
        // BitmapUtil.getShareBitmap runs on a new thread so the caller returns at once; no result
        // or error is passed back.
        new Thread(new Runnable()
        {
            Message msg = new Message();

            @Override
            public void run()
            {
                BitmapUtil.getShareBitmap(imageList, imagepath, context);
            }
        }).start();
    }
}
