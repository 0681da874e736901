/*
 * Base for the app's screens: it supplies shared setup, response routing and small device helpers.
 * The injection library calls intDate at init; intDate wires up the context, application, database
 * and settings, then calls the initData hook once the network check allows it, and registers the
 * activity with ActivityTaskManager. Subclasses send requests with the shared callback, which
 * forwards each non-empty reply to callBackSwitch; subclasses override callBackSwitch and switch
 * on the response key. The class also reports resume and pause to Umeng analytics and offers
 * helpers for decoding bitmaps and reading or setting screen brightness.
 */
package com.bm.cccar.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.android.pc.ioc.image.ImageDownloader;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectPLayer;
import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.bixi.sqlit.DatabaseManager;
import com.bm.cccar.R;
import com.bm.cccar.tools.ActivityTaskManager;
import com.bm.cccar.until.Common_dialog;
import com.bm.cccar.until.SampleSetting;
import com.bm.cccar.until.Utility;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;

@InjectPLayer(value = R.layout.activity_navigation, isFull = false,isTitle=false)
public class BaseActivity extends FragmentActivity {
	public Activity mActivity;
	public Context context;
	public static int SUCCESS = 200;//成功
	public static int PARAM_ERROR = 401;//参数有问题
	public static int NO_AUTHORITY = 403;//没有授权
	public static int SERVICE_ERROR = 500;//服务器内部错误
	public static int INTERNET_ERROR = 99;//网络没有打开
	public static int SERVICE_OUTTIME = 100;//接口连接失败
	public static int UNKNOW_ERROR = 101;//未知的错误
	public static int DATA_ERROR = 425;

	public static ImageDownloader mImageFetcher = null;
	public DatabaseManager baseManager;// 数据库操作工具类
	public SampleSetting setting;// 文件操作
	public MyApliction myapp;
	protected ActivityTaskManager activityTaskManager;
	/**
	 * Marked for the injection library to call at init; the retry button in reload calls it again,
	 * which repeats the whole setup and the registration.
	 */
	@InjectInit
	private void intDate(){
		context = this;
		mActivity = this;
		myapp = (MyApliction) getApplication();
		baseManager = new DatabaseManager(context);
		setting = new SampleSetting();
		setting.initShare(context);
		// 检测网络连接状态
		if (!getNetState() && setting.getIsDownNewsList()) {
			initData();
		} else {
			if (reload()) {
				initData();
			}
		}

		AnimationUtils.loadAnimation(context, R.anim.load_animation);

		activityTaskManager = ActivityTaskManager.getInstance();
		// Registers this activity under its local class name and again under an empty-string key.
		activityTaskManager.putActivity(getLocalClassName(), this);
		ActivityTaskManager.getInstance().putActivity("", this);
	}
	/**
	 * The shared handler for network replies: it closes the waiting dialog first, so the dialog
	 * also closes when the reply is empty.
	 */
	protected AjaxCallBack callback = new AjaxCallBack() {

		@Override
		public void callBack(ResponseEntity r) {
			Common_dialog.stop_WaitingDialog();
			// A null response, a null body and an empty body all end in the net_error toast;
			// callBackSwitch only ever receives a non-empty body.
			if (r != null && r.getContentAsString() != null && !"".equals(r.getContentAsString())) {
				callBackSwitch(r);
			} else {
				showtoast(getResources().getString(R.string.net_error));
			}

		}

		@Override
		public boolean stop() {
			return false;
		}
	};


	@Override
	public void onResume() {
		super.onResume();
		// onResume and onPause report to Umeng in pairs so that the analytics library can time
		// each screen visit.
		MobclickAgent.onResume(context);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
	}

	/**
	 * Hook for subclasses, called from intDate once the network check passes; empty here.
	 */
	public void initData() {

	}

	/**
	 * Returns true when the network is available. Otherwise it shows a dialog that can't be
	 * dismissed by cancelling and returns false at once, without waiting: retry reruns intDate,
	 * and cancel finishes the activity.
	 */
	public boolean reload() {
		boolean isReload = false;
		isReload = Utility.isNetworkAvailable(mActivity);
		if (!isReload) {
			new AlertDialog.Builder(mActivity).setTitle(getText(R.string.net_notice)).setMessage(getText(R.string.net_no)).setCancelable(false)
					.setPositiveButton(getText(R.string.net_retry), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							intDate();
						}
					}).setNegativeButton(getText(R.string.net_cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
				}
			}).show();
		} else {
			isReload = true;
		}
		return isReload;
	}

	// 获取网络连接状态
	public boolean getNetState() {
		boolean isGetNet = false;
		isGetNet = Utility.isNetworkAvailable(mActivity);
		if (isGetNet) {
			isGetNet = true;
		}
		return isGetNet;
	}

	protected void onStart() {
		super.onStart();
	}

	/**
	 * Default handler: it only logs the body. Subclasses override it and pick their case by
	 * r.getKey().
	 */
	protected void callBackSwitch(ResponseEntity r) {
		Log.i("json", r.getContentAsString());
	}

	public void showtoast(String str) {
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 以最省内存的方式读取本地资源的图片
	 * 
	 * @param context
	 * @param resId
	 * @return
	 */
	public static Bitmap readBitMap(Context context, int resId, boolean isCompressed) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		if (isCompressed) {
			opt.inSampleSize = 2;
		}
		// The stream is closed after decoding; a failure to close is only printed, and the bitmap
		// is still returned.
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
		try {
			is.close();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 获取屏幕的亮度模式
	 * 
	 * @return 成功时返回亮度模式,失败时返回0
	 */
	public int getScreenMode() {
		// Any exception leaves 0, the same value setScreenMode documents as manual mode, so a
		// failed read looks like manual mode.
		int screenMode = 0;
		try {
			screenMode = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
		} catch (Exception e) {

		}
		return screenMode;
	}


	/**
	 * 获取屏幕的默认亮度
	 *
	 * @return 获取屏幕亮度，获取失败则返回255
	 */
	public int getScreenBrightness() {
		int nowBrightnessValue = 0;
		ContentResolver resolver = getContentResolver();
		try {
			nowBrightnessValue = android.provider.Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
			// A failed read reports full brightness, 255.
			nowBrightnessValue = 255;
		}
		return nowBrightnessValue;
	}



	/**
	 * 设置亮度模式(自动/手动)
	 * 
	 * @param mode
	 *            1:自动模式 0:手动模式
	 */
	public void setScreenMode(int mode) {
		try {
			// Writing system settings needs the WRITE_SETTINGS permission; any failure, including
			// a refused permission, is only printed.
			Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存亮度值
	 * 
	 * @param brightness
	 */
	public void saveScreenBrightness(int brightness) {
		try {
			Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置屏幕亮度
	 *
	 * @param brightness
	 *            亮度值
	 */
	public void setScreenBrightness(int brightness) {
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// Changes only this window, not the system setting, and maps 0–255 onto 0.0–1.0: 128
		// becomes about 0.502. The 255.0F keeps the division in floating point.
		layoutParams.screenBrightness = brightness / 255.0F;
		window.setAttributes(layoutParams);
	}
}
