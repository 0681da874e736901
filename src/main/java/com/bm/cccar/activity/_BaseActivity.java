/*
 * Serves as the common parent for screens. On injection it wires up the application object, a
 * database manager and shared settings. It then either loads data through the overridable initData
 * hook or, when the network is down, asks the user to retry. Network replies go through the shared
 * callback: it closes the waiting dialog, rejects empty bodies with a toast and hands the rest to
 * callBackSwitch for subclasses. It also exposes the injected title bar views, a back button that
 * finishes the screen, a low-memory bitmap decoder, analytics session hooks and helpers for
 * reading and writing screen brightness.
 */
package com.bm.cccar.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.pc.ioc.image.ImageDownloader;
import com.android.pc.ioc.inject.InjectBinder;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectPLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.ioc.view.listener.OnClick;
import com.bm.bixi.sqlit.DatabaseManager;
import com.bm.cccar.R;
import com.bm.cccar.tools.ActivityTaskManager;
import com.bm.cccar.until.Common_dialog;
import com.bm.cccar.until.SampleSetting;
import com.bm.cccar.until.Utility;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;

@InjectPLayer(value = R.layout.activity_navigation, isFull = false, isTitle = false)
public class _BaseActivity extends FragmentActivity {

    public MyApliction myapp;
    public DatabaseManager baseManager;
    public SampleSetting setting;
    public Context context;
    public Activity mActivity;
    protected ActivityTaskManager activityTaskManager;
    public Button pop_cancel;
    public Button pop_ok;
    /**
     * Runs as the injection init hook, and again from the retry button in reload. Data loads
     * offline only when the settings say the news list was downloaded. Otherwise reload decides:
     * it loads when the network is up and shows the retry dialog when it is not. Each run
     * registers this activity with the task manager again, under its local class name and under an
     * empty-string key.
     */
    @InjectInit
    private void intDate() {
        context = this;
        mActivity = this;
        myapp = (MyApliction) getApplication();
        baseManager = new DatabaseManager(context);
        setting = new SampleSetting();
        setting.initShare(context);
        if (!getNetState() && setting.getIsDownNewsList()) {
            initData();
        } else if (reload()) {
            initData();
        }
        AnimationUtils.loadAnimation(context, R.anim.load_animation);
        activityTaskManager = ActivityTaskManager.getInstance();
        activityTaskManager.putActivity(this.getLocalClassName(), this);
        ActivityTaskManager.getInstance().putActivity("",  this);

    }

    /**
     * Reports the screen's return to the analytics SDK, paired with the call in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(context);
    }

    public void initData() {

    }

    /**
     * Returns true when the network is available. When it is not, it shows a non-cancelable dialog
     * and returns false; Retry reruns the whole intDate setup, and Cancel finishes the activity.
     */
    public boolean reload() {
        boolean flag = true;
        if (!Utility.isNetworkAvailable(mActivity)) {
            flag = false;
            new AlertDialog.Builder(mActivity)
                    .setTitle(getText(R.string.net_notice))
                    .setMessage(getText(R.string.net_no))
                    .setCancelable(false)
                    .setPositiveButton(getText(R.string.net_retry), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            intDate();
                        }
                    })
                    .setNegativeButton(getText(R.string.net_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .show();
        }
        return flag;
    }

    /**
     * Same network test as reload but with no dialog, so it can be called without side effects.
     */
    public boolean getNetState() {
        boolean flag = false;
        if (Utility.isNetworkAvailable(mActivity)) {
            flag = true;
        }
        return flag;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public static int SUCCESS = 200, PARAM_ERROR = 401, NO_AUTHORITY = 403, SERVICE_ERROR = 500,
            INTERNET_ERROR = 99, SERVICE_OUTTIME = 100, UNKNOW_ERROR = 101,
            DATA_ERROR = 425;
    /**
     * Shared response handler for requests made by subclasses. The waiting dialog is stopped first
     * in every case. A null response, null body or empty body ends in the net_error toast without
     * reaching callBackSwitch.
     */
    protected AjaxCallBack callback = new AjaxCallBack() {

        @Override
        public boolean stop() {
            return false;
        }

        @Override
        public void callBack(ResponseEntity r) {
            Common_dialog.stop_WaitingDialog();
            if (null == r || null == r.getContentAsString()
                    || "".equals(r.getContentAsString())) {
                showtoast(getResources().getString(R.string.net_error));
                return;
            } else {
                callBackSwitch(r);
            }
        }
    };

    /**
     * Hook for subclasses to parse the response body; the base version only logs it under the json
     * tag.
     */
    protected void callBackSwitch(ResponseEntity r) {
        final String json = r.getContentAsString();
        Log.i("json", json);

    }

    public void showtoast(String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    // 常规顶部标题
    @InjectView
    private TextView tv_top_title;
    @InjectView
    private ImageView tv_top_right_title;
    @InjectView(R.id.ll_top)
    private RelativeLayout ll_top;

    public TextView get_title_top_title() {
        return tv_top_title;
    }

    public void setTv_top_title(TextView tv_top_title) {
        this.tv_top_title = tv_top_title;
    }


    public RelativeLayout get_title_top_layout() {
        return ll_top;
    }

    public void setLl_top(RelativeLayout ll_top) {
        this.ll_top = ll_top;
    }

    /**
     * Clicks on this view are routed to _baseClick by the method name written in the annotation,
     * so renaming that method breaks the back button.
     */
    @InjectView(binders = {@InjectBinder(listeners = {OnClick.class}, method = "_baseClick")})
    private ImageView iv_top_left_return;

    public void set_title_top_left_return(ImageView tv_top_left_return) {
        this.iv_top_left_return = tv_top_left_return;
    }

    public ImageView get_title_top_left_bt() {
        return iv_top_left_return;
    }

    public ImageView get_title_top_right_bt() {
        return tv_top_right_title;
    }

    /**
     * Finishes the activity when the top-left return view is clicked; other ids fall through.
     */
    private void _baseClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_left_return:
                finish();
                break;
        }
    }

    public static ImageDownloader mImageFetcher = null;

    /**
     * RGB_565 uses 2 bytes per pixel. When isCompressed is set, each side is halved, so 800x600
     * decodes to 400x300, a quarter of the pixels.
     */
    public static Bitmap readBitMap(Context context, int resId, boolean isCompressed) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        if (isCompressed) {
            opt.inSampleSize = 2;
        }
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    /**
     * Returns 0 when the setting cannot be read, which equals the manual brightness mode constant
     * in Settings.System.
     */
    public int getScreenMode() {
        int screenMode = 0;
        try {
            screenMode = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception e) {

        }
        return screenMode;
    }

    /**
     * Falls back to 255, the top of the 0 to 255 system brightness range, when the value cannot be
     * read.
     */
    public int getScreenBrightness() {
        int screenBrightness = 255;
        try {
            screenBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {

        }
        return screenBrightness;
    }

    /**
     * Writes the system-wide mode, which needs the WRITE_SETTINGS permission; any failure is
     * printed and otherwise ignored.
     */
    public void setScreenMode(int mode) {
        try {
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the system-wide brightness, unlike setScreenBrightness, which affects only this
     * window; failures are printed and ignored.
     */
    public void saveScreenBrightness(int brightness) {
        try {
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the 0 to 255 scale to the 0.0 to 1.0 fraction the window expects, so 51 becomes 0.2.
     * The float divisor keeps integer division from turning every value below 255 into 0.
     */
    public void setScreenBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.screenBrightness = brightness / 255.0F;
        window.setAttributes(layoutParams);
    }
}
