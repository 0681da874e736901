/*
 * Drives the settings screen: initView, run by the injection framework, loads the saved brightness
 * flag and font size into the controls, builds the font-size popup and shows the installed
 * versionName. One shared click listener handles every settings row and every popup row, so a
 * popup choice is saved through setting and shown on the label in one place. The update check
 * sends a request whose reply comes back through callBackSwitch, where string2Int turns both
 * version strings into comparable ints before a dialog is chosen. Cache clearing and logout act
 * only after the user confirms in a dialog. The title's left button and the back key both return
 * to Personal_CenterActivity.
 */
package com.bm.cccar.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.bixi.sqlit.DatabaseManager;
import com.bm.cccar.R;
import com.bm.cccar.bean.Setting_DeletionBean;
import com.bm.cccar.finals.ChangCheng_Constant_Value;
import com.bm.cccar.netutils.HttpRequest;
import com.bm.cccar.tools.DataCleanManager;
import com.bm.cccar.until.GsonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

@InjectLayer(parent = R.id.ll_body, value = R.layout.ac_setting,isTitle = false,isFull = false)
/**
 * 设置界面
 */
public class Setting_Activity extends _BaseActivity
{
	@InjectView
	private LinearLayout ll_setting_hc; // 清除缓存
	@InjectView
	private LinearLayout ll_setting_fontsize; // 字体大小
	@InjectView
	private LinearLayout ll_setting_feadbook; // 意见反馈
	@InjectView
	private LinearLayout ll_setting_deletion; // 检查新版本
	@InjectView
	private LinearLayout ll_setting_help; // 使用帮助
	@InjectView
	private LinearLayout ll_setting_tuijian; // APP推荐
	@InjectView
	private CheckBox chx_setting_on_off;
	@InjectView
	private Button btn_ll_setting_commit; // 退出当前账号
	@InjectView
	private TextView tv_setting_fontsize; // 字体大小
	@InjectView
	private TextView tv_viesion;

	/**
	 * Filled in initView; callBackSwitch later parses its versionName, so an update check depends
	 * on initView having run first.
	 */
	private PackageInfo info1 = null;
	/**
	 * Local version as produced by string2Int, set again on each update-check reply.
	 */
	private int versionCode;

	@InjectInit
	private void initView()
	{
		// Width is measured before initMenu runs, because initMenu sizes the popup from width; in
		// the other order it would be sized from 0.
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels;
		get_title_top_title().setText("设置");
		initMenu(); // 初始化字体弹出框

		// Does the same as the back key in onKeyDown: opens Personal_CenterActivity and finishes
		// this screen.
		get_title_top_left_bt().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(Setting_Activity.this, Personal_CenterActivity.class);
				startActivity(intent);
				finish();
			}
		});

		ll_setting_hc.setOnClickListener(listener);
		ll_setting_fontsize.setOnClickListener(listener);
		ll_setting_feadbook.setOnClickListener(listener);
		ll_setting_deletion.setOnClickListener(listener);
		ll_setting_help.setOnClickListener(listener);
		ll_setting_tuijian.setOnClickListener(listener);
		// The switch image follows the saved flag: on1 when set, off1 otherwise.
		if(setting.getisSetLight())
		{
			chx_setting_on_off.setButtonDrawable(R.drawable.on1);
		}
		else
		{
			chx_setting_on_off.setButtonDrawable(R.drawable.off1);
		}
		btn_ll_setting_commit.setOnClickListener(listener);
		// The saved state is applied before the change listener is attached below, so opening the
		// screen neither writes the flag back nor changes brightness.
		chx_setting_on_off.setChecked(setting.getisSetLight());

		chx_setting_on_off.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// Night mode halves the window's brightness; day mode hands it back to the system.
				setting.setisSetLight(isChecked);
				chx_setting_on_off.setButtonDrawable(isChecked ? R.drawable.on1 : R.drawable.off1);
				setScreenBrightness(isChecked ? getScreenBrightness() / 2 : -255);
			}
		});

		// Saved sizes map 5 to 大, 3 to 中 and 1 to 小, the same values the popup rows store; any
		// other value leaves the label as the layout has it.
		if(5 == setting.getfontSize())
		{
			tv_setting_fontsize.setText("大");
		}
		else if(3 == setting.getfontSize())
		{
			tv_setting_fontsize.setText("中");
		}
		else if(1 == setting.getfontSize())
		{
			tv_setting_fontsize.setText("小");
		}
		//获取版本信息
		PackageManager manager = getPackageManager();
		try
		{
			info1 = manager.getPackageInfo(getPackageName(), 0);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		String localVersionCode = info1.versionName + "";
		tv_viesion.setText("当前版本" + localVersionCode + "");
	}

	/**
	 * Shared by the six settings rows, the logout button and, through initMenu, the three popup
	 * rows, so one switch on the clicked view's id handles them all.
	 */
	View.OnClickListener listener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch(v.getId())
			{
				case R.id.ll_setting_hc: // 缓存
					clearCache();
					break;
				case R.id.ll_setting_fontsize: // 字体大小
					show(v);
					break;
				case R.id.ll_setting_feadbook: // 意见反馈
					startActivity(new Intent(Setting_Activity.this, Setting_FeedbackActivity.class));
					break;
				case R.id.ll_setting_deletion: // 检查新版本
					// The reply arrives in callBackSwitch under this same key.
					HttpRequest.getSoft_app(ChangCheng_Constant_Value.getSoft_app, context, callback, true);
					break;
				case R.id.ll_setting_help: // 使用帮助
					startActivity(new Intent(Setting_Activity.this, SetHelpActivity.class));
					break;
				case R.id.ll_setting_tuijian: // 应用推荐
					startActivity(new Intent(Setting_Activity.this, Setting_AppActivity.class));
					break;
				case R.id.btn_ll_setting_commit: // 退出当前账号
					exitUser();
					break;

				// 设置字体大小
				case R.id.ll_big:
					// Stores 5, 3 or 1, the values initView maps back to 大, 中 and 小 the next time
					// the screen opens.
					setting.setfontSize(5);// 大
					tv_setting_fontsize.setText("大");
					menu.dismiss();
					break;
				case R.id.ll_zhong:
					setting.setfontSize(3); // 中
					tv_setting_fontsize.setText("中");
					menu.dismiss();
					break;
				case R.id.ll_small:
					setting.setfontSize(1); // 小
					tv_setting_fontsize.setText("小");
					menu.dismiss();
					break;

			}
		}
	};

	/**
	 * Handles replies to requests this screen sent, chosen by their key; only the update check's
	 * key is handled here.
	 */
	protected void callBackSwitch(ResponseEntity r)
	{
		switch(r.getKey())
		{
			case ChangCheng_Constant_Value.getSoft_app: // 版本更新
				final Setting_DeletionBean bean = GsonUtils.json2bean(r.getContentAsString(), Setting_DeletionBean.class);
				final ArrayList<Setting_DeletionBean.Setting_DeletionBeaninfo> info = bean.data;
				// Both sides go through string2Int, e.g. local "1.2" (1002000) against server
				// "1.2.1" (1002001) counts as older, so the update is offered.
				versionCode = string2Int(info1.versionName);
				// Only the first entry of the reply's data list is read: args4 holds its version
				// and args3 the address opened on confirm.
				int server_version = string2Int(info.get(0).args4);

				if(versionCode < server_version)
				{
					// 更新版本
					View view = getLayoutInflater().inflate(R.layout.alert_dialog_text, null);
					assert view != null;
					((TextView) view.findViewById(R.id.dialog_text)).setText("有新版本需要更新吗？");
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
					alertDialog.setView(view);
					alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// The address is handed over as an ACTION_VIEW intent, so the system
							// picks the app that opens it.
							Uri uri = Uri.parse(info.get(0).args3);
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(it);
						}
					}).setNegativeButton("取消", null);
					alertDialog.show();
				}
				else
				{
					// An equal or higher local version shows only a notice with one button.
					View view = getLayoutInflater().inflate(R.layout.alert_dialog_text, null);
					assert view != null;
					((TextView) view.findViewById(R.id.dialog_text)).setText("当前已是最新版本");
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
					alertDialog.setView(view);
					alertDialog.setNegativeButton("确定", null);
					alertDialog.show();
				}
				break;

		}
	}

	;

	/**
	 * This turns a dotted version into a comparable int by joining its parts as three digits each.
	 * For example, "1.2.3" gives 1002003, and "1.2" gives 1002, which is raised to 1002000 so
	 * two-part versions line up with three-part ones and "1.10" comes after "1.9". Null or ""
	 * returns 0. A non-digit part makes parseInt throw NumberFormatException.
	 */
	public int string2Int(String string)
	{
		int version = 0;
		if(!"".equals(string) && string != null)
		{
			// split takes a regex, so the dot is escaped; a bare "." would match every character
			// and leave no parts.
			String[] array = string.split("\\.");
			StringBuilder result = new StringBuilder();
			for(int i = 0; i < array.length; i++)
			{
				// Each part is zero-padded to three digits, e.g. "10" becomes "010", so parts keep
				// their place once joined.
				result.append(String.format("%03d", Integer.parseInt(array[i])));
			}
			version = Integer.parseInt(result.toString());
			if(version < 1000000)
				version *= 1000;
		}
		return version;
	}

	/**
	 * 清除缓存
	 */
	private void clearCache()
	{
		// Nothing is cleared unless 确定 is pressed; 取消 only closes the dialog.
		View view = getLayoutInflater().inflate(R.layout.alert_dialog_text, null);
		assert view != null;
		((TextView) view.findViewById(R.id.dialog_text)).setText("确定清空缓存吗？");

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setView(view);
		alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Only the image loader's memory cache is cleared here; its disk cache is not
				// touched.
				ImageLoader.getInstance().clearMemoryCache(); // 清除内存缓存
				DatabaseManager dbm = new DatabaseManager(mActivity);
				dbm.deleteAll();
				DataCleanManager.cleanSharedPreference(mActivity);
				Toast.makeText(Setting_Activity.this, "清除缓存成功!", Toast.LENGTH_LONG).show();
			}
		}).setNegativeButton("取消", null);
		alertDialog.show();
	}

	/**
	 * Screen width in pixels, set in initView from metric before initMenu reads it.
	 */
	private int width;
	/**
	 * Font-size popup, built once in initMenu and shown again by show on each tap; its rows
	 * dismiss it after a choice.
	 */
	private PopupWindow menu;
	private TextView tv_small, tv_zhong, tv_big;
	private LayoutInflater inflater;
	private View layout;
	private LinearLayout big, zhong, small;
	DisplayMetrics metric = new DisplayMetrics();

	/*
	 * 初始化弹出框列表
	 */
	private void initMenu()
	{
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.fontpop, null);
		// The popup is 50 pixels narrower than the screen and as tall as its content, e.g. a
		// 1080-pixel screen gives 1030.
		menu = new PopupWindow(layout, width - 50, ViewGroup.LayoutParams.WRAP_CONTENT);
		big = (LinearLayout) layout.findViewById(R.id.ll_big);
		zhong = (LinearLayout) layout.findViewById(R.id.ll_zhong);
		small = (LinearLayout) layout.findViewById(R.id.ll_small);
		tv_small = (TextView) layout.findViewById(R.id.tv_small);
		tv_zhong = (TextView) layout.findViewById(R.id.tv_zhong);
		tv_big = (TextView) layout.findViewById(R.id.tv_big);
		tv_small.setText("字体大小");
		tv_zhong.setText("字体大小");
		tv_big.setText("字体大小");

		// The popup rows use the activity's listener, which matches them by ll_big, ll_zhong and
		// ll_small.
		big.setOnClickListener(listener);
		zhong.setOnClickListener(listener);
		small.setOnClickListener(listener);

		menu.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape));
		// Being focusable and outside-touchable lets a tap outside close the popup with no choice
		// made, leaving the saved size as it was.
		menu.setFocusable(true);
		menu.setOutsideTouchable(true);
	}

	private void show(View view)
	{
		// Centred in the window that holds the clicked row; the view only supplies that window.
		menu.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	/**
	 * 退出当前登录账号
	 */
	private void exitUser()
	{
		// Nothing is changed unless the user confirms.
		View view = getLayoutInflater().inflate(R.layout.alert_dialog_text, null);
		assert view != null;
		((TextView) view.findViewById(R.id.dialog_text)).setText("退出当前账号");
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setView(view);
		alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Any exception in these steps is caught and printed, so a failure part-way leaves
				// the steps before it done.
				try
				{
					ImageLoader.getInstance().clearMemoryCache(); // 清除内存缓存
					// 还原第一次登录app标识
					SharedPreferences sp = getSharedPreferences("share", MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					editor.clear();
					editor.putBoolean("isFirstRun", false);
					editor.commit();
					// 清除本地数据
					myapp._id = "";
					myapp._jobNumber = "";
					myapp._phone = "";
					myapp._nickname = "";
					myapp._name = "";
					myapp._regTime = "";
					myapp._memberLevel = MyApliction.memberLevel = "0";
					myapp._position = "";
					myapp._state = "";
					myapp._remarks = "";
					myapp._args1 = "";

					myapp.isNewmassage = false;
					Intent intent = new Intent(Setting_Activity.this, HomeActivity.class);
					startActivity(intent);
					activityTaskManager.closeAllActivity();

				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}).setNegativeButton("取消", null);
		alertDialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the back key's down event is taken, and returning true keeps the default back
		// handling from running; other keys go to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			Intent intent = new Intent(Setting_Activity.this, Personal_CenterActivity.class);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
