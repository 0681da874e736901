/*
 * Shows the splash image and decides where the app goes next. initData copies saved login and
 * profile fields from the "share" preferences into the application object. It then opens
 * HomeActivity at once when offline with news already downloaded, WelcomeActivity after four
 * seconds on the first run, or HomeActivity after four seconds otherwise. It also marks later runs
 * as not first and requests the splash image, which callBackSwitch loads into iv_splash; the
 * database helper opened here is closed in onDestroy.
 */
package com.bm.cccar.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.ImageView;

import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.cccar.R;
import com.bm.cccar.bean.SplashImagBean;
import com.bm.cccar.finals.ChangCheng_Constant_Value;
import com.bm.cccar.netutils.HttpRequest;
import com.bm.cccar.tools.MyDatabaseHelper;
import com.bm.cccar.until.GsonUtils;
import com.umeng.analytics.MobclickAgent;

/** 
 * @ClassName: SplashActivity.java 
 * @Description: 欢迎页
 */
@InjectLayer(value = R.layout.ac_splash, isTitle = false, isFull = false)
public class SplashActivity extends BaseActivity {
	@InjectView
	private ImageView iv_splash;
	SharedPreferences sharedPreferences;
	private MyDatabaseHelper myDatabaseHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so that it is in force when the views are
		// created.
		setTheme(android.R.style.Theme_Light_NoTitleBar);
		MobclickAgent.setDebugMode(true);
		super.onCreate(savedInstanceState);
		// Blocks the main thread for one second, so the screen does not respond during that time.
		SystemClock.sleep(1000);
	}

	@Override
	public void initData() {
		// 第一次使用 获取文件
		sharedPreferences = getSharedPreferences("share", MODE_PRIVATE);
		// Kept in a field so that onDestroy can close it.
		myDatabaseHelper = new MyDatabaseHelper(SplashActivity.this, null);
		// 创建,第一次使用数据库  
		myDatabaseHelper.onCreate(myDatabaseHelper. db);
		// Defaults to true when the key has never been written, which sends a fresh install down
		// the welcome path.
		boolean isFirstRun = sharedPreferences.getBoolean("isFirstRun", true);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// 没有网络时,直接跳转到首页  
		if (!getNetState()
				&& setting.getIsDownNewsList() && !reload()) {
			// The offline path restores only the user id, _id, password and member level, then
			// opens HomeActivity without the four-second delay.
			String userId = sharedPreferences.getString("userId", "");
			String _id = sharedPreferences.getString("_id", "");
			String password_sharePref = sharedPreferences.getString(
					"password", "");
			String memberLevel = sharedPreferences
					.getString("memberLevel", "0");
			myapp.userid = userId;
			myapp._id = _id;
			myapp.password = password_sharePref;
			MyApliction.memberLevel = memberLevel;
			Intent intent = new Intent();
			intent.setClass(context, com.bm.cccar.newac.HomeActivity.class);
			startActivity(intent);
			finish();
		} else if (isFirstRun) {
			// 延迟启动  
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// The first-run path restores the user id, _id, userKey as userName, password
					// and member level before opening WelcomeActivity.
					String userId = sharedPreferences.getString("userId", "");
					String _id = sharedPreferences.getString("_id", "");
					String userKey = sharedPreferences.getString("userKey", "");
					String password_sharePref = sharedPreferences.getString(
							"password", "");
					String memberLevel = sharedPreferences
							.getString("memberLevel", "0");
					myapp.userid = userId;
					myapp._id = _id;
					myapp.userName = userKey;
					myapp.password = password_sharePref;
					MyApliction.memberLevel = memberLevel;
					myapp._memberLevel = memberLevel;
					Intent intent = null;
					intent = new Intent(SplashActivity.this,
							WelcomeActivity.class);
					startActivity(intent);
					finish();
				}
			}, 4000);
		}else{
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// The usual path also restores the job number, nickname, name, args1 and
					// signature, so HomeActivity starts with the full saved profile.
					String userId = sharedPreferences.getString("userId", "");
					String _id = sharedPreferences.getString("_id", "");
					String userKey = sharedPreferences.getString("userKey", "");
					String password_sharePref = sharedPreferences.getString(
							"password", "");
					String memberLevel = sharedPreferences.getString(
							"memberLevel", "0");
					String jobNumber = sharedPreferences.getString(
							"jobNumber", "");
					String nickname = sharedPreferences
							.getString("nickname", "");
					String name = sharedPreferences.getString("name", "");
					String args1 = sharedPreferences.getString("args1", "");
					String signature = sharedPreferences.getString("signature",
							"");
					myapp.userid = userId;
					myapp._id = _id;
					myapp.userName = userKey;
					myapp.password = password_sharePref;
					myapp._jobNumber = jobNumber;
					myapp._nickname = nickname;
					myapp._name = name;
					myapp._args1 = args1;
					myapp._signature = signature;
					MyApliction.memberLevel = memberLevel;
					myapp._memberLevel = memberLevel;
					Intent intent = new Intent();
					intent.setClass(context, com.bm.cccar.newac.HomeActivity.class);
					startActivity(intent);
					finish();
				}
			}, 4000);
		}
		// Written on every launch, before any delayed runnable fires, so the welcome path is taken
		// only once unless the preferences are cleared.
		editor.putBoolean("isFirstRun", false);
		editor.commit();
		// Sent on every path, including the offline one; the reply is handled in callBackSwitch
		// under the StartPage key.
		HttpRequest.startPage(ChangCheng_Constant_Value.StartPage, context, callback, false);
	}

	@Override
	protected void onDestroy() {
		if (myDatabaseHelper != null) {
			myDatabaseHelper.closeDb();
		}
		super.onDestroy();
	}

	@Override
	protected void callBackSwitch(ResponseEntity entity) {
		super.callBackSwitch(entity);
		switch (entity.getKey()) {
		case ChangCheng_Constant_Value.StartPage:
			SplashImagBean splashImagBean = null;
			splashImagBean = GsonUtils.json2bean(entity.getContentAsString(), SplashImagBean.class);
			// The image path from the reply is appended to the server root and loaded into the
			// splash view.
			myapp.imageloader.displayImage("http://greatwallnews.gwmsoft.com:8080/changcheng" + splashImagBean.data.imgUrl, iv_splash);
			break;
		default:

			break;
		}
	}
}
