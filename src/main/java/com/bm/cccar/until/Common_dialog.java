/*
 * Shows a full-screen loading dialog with a spinning image and a plain alert with optional title
 * and buttons, all through static methods and static fields. StartWaitingDialog first closes any
 * showing loading dialog, so nDialog holds only the latest one; stop_WaitingDialog or the
 * Back/Home key listener clears it. The alert's confirm callback is kept in a static field and
 * read at click time.
 */
package com.bm.cccar.until;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bm.cccar.R;

public class Common_dialog
{

    private static Context mContext;

    private static Dialog nDialog = null;

    /**
     * Read when the confirm button is clicked, not when the alert is built, so a later showDialog
     * call replaces the callback for any alert still open.
     */
    private static PositiveExcute mPositiveExe;

    public static ImageView mumImage;

    public static void StartWaitingDialog(Context context, String msg)
    {
        stop_WaitingDialog();
        View v = LayoutInflater.from(context).inflate(R.layout.loading_dialog,
                null);// 得到加载view
        mumImage = (ImageView)v.findViewById(R.id.img);
        Animation mumAnimation =
            AnimationUtils.loadAnimation(context, R.anim.load_animation);
        mumImage.startAnimation(mumAnimation);
        nDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        nDialog.setContentView(v,
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        // Cancel is turned off so the dialog never closes by itself; the key listener below
        // handles Back and Home instead and also clears nDialog and the animation.
        nDialog.setCancelable(false);// 不可以用“返回键”取消
        try
        {
            // A failing show() is only logged; nDialog stays set either way.
            if (!nDialog.isShowing())
            {
                nDialog.show();
            }
        }
        catch (Exception e)
        {
            Log.e("error", e.toString());
        }
        // Home 键或返回键关闭加载框
        nDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                    KeyEvent event)
            {
                boolean result = false;
                // Both key-down and key-up reach here, so the first dismisses and nulls nDialog
                // and the second finds it null; true consumes Back and Home either way, while
                // other keys return false and keep their default handling.
                if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK)
                {
                    if (null != nDialog && nDialog.isShowing())
                    {
                        nDialog.dismiss();
                        nDialog = null;
                        if (mumImage != null)
                        {
                            mumImage.clearAnimation();
                        }

                    }
                    result = true;
                }
                return result;
            }
        });
    }

    static AlertDialog.Builder builder = null;

    public static void showDialog(Context context, String title, String message,
            String confiremText, String cancelText, PositiveExcute pExcute)
    {
        builder = new AlertDialog.Builder(context);
        mPositiveExe = pExcute;
        // The title and each button are added only when StringUtils.isEmpty reports their text not
        // empty, so both button texts empty give an alert with no buttons.
        if (!StringUtils.isEmpty(title))
        {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        if (!StringUtils.isEmpty(confiremText))
        {
            builder.setPositiveButton(confiremText,
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        if (mPositiveExe != null)
                        {
                            mPositiveExe.PositiveExe();
                        }
                    }
                });
        }

        if (!StringUtils.isEmpty(cancelText))
        {
            // The listener does nothing; the alert's own button handling closes it.
            builder.setNegativeButton(cancelText,
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                    }
                });
        }
        builder.create().show();

    }

    /**
     * 关闭弹框
     */
    public static void stop_WaitingDialog()
    {
        // Only a showing dialog is dismissed and forgotten; one that is not showing stays in
        // nDialog.
        if (nDialog != null && nDialog.isShowing())
        {
            try
            {
                nDialog.dismiss();
            }
            catch (Exception e)
            {
                Log.i("error", e.toString());
            }
            nDialog = null;
        }
    }

    /**
     * Callback run by the confirm button of showDialog.
     */
    public interface PositiveExcute
    {
        void PositiveExe();
    }
}
