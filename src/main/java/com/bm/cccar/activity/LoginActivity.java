/*
 * Signs the user in with an account number and credential typed into two fields, or through Sina
 * Weibo, QQ or WeChat via UMShareAPI, whose profile data is then sent to the server. Both paths
 * send requests through HttpRequest with the shared callback. callBackSwitch tells the replies
 * apart by response key: ON_COMPLETE for account login, 500 for third-party login, plus app-update
 * and comment-list replies. On status "0" the user's fields are written to the "share" preferences
 * and copied into myapp, then RESULT_OK is set and the screen finishes. initData wires the buttons
 * and refills the fields from an earlier login, and onActivityResult and onDestroy pass events on
 * to UMShareAPI.
 */
package com.bm.cccar.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.cccar.R;
import com.bm.cccar.bean.AppUpdatebean;
import com.bm.cccar.bean.AppuserInfo;
import com.bm.cccar.bean.Logbean;
import com.bm.cccar.finals.ChangCheng_Constant_Value;
import com.bm.cccar.netutils.HttpRequest;
import com.bm.cccar.netutils.JsonHandler;
import com.bm.cccar.tools.MyDatabaseHelper;
import com.bm.cccar.tools.UpdateManager;
import com.bm.cccar.until.GsonUtils;
import com.bm.cccar.until.Utility;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆页面 支持账号登陆和第三方登陆
 *
 */
@InjectLayer(value = R.layout.activity_login, isTitle = false, isFull = false)
public class LoginActivity extends BaseActivity {
	// 账号
	@InjectView
	private EditText edtx_login_user;
	// 密码
	@InjectView
	private EditText edtx_login_phone;
	// 点击登陆
	@InjectView
	private Button imgbtn_login;
	// 点击finish当前页面
	@InjectView
	private ImageView img_login_close;
	/**
	 * userId, password and _id are filled from a successful reply in callBackSwitch and then
	 * written to preferences. userKey keeps the account text typed at the click so it can be saved
	 * alongside them.
	 */
	private String userId;
	private String _id;
	private Context mContext;
	private UMShareAPI mShareAPI;
	private String password;
	private ImageView qq;
	private ImageView weibo;
	private ImageView weixin;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private String userKey;
	/**
	 * Both constants are 0. ON_COMPLETE is the request key of the account login and the matching
	 * case label in callBackSwitch.
	 */
	protected static final int ON_ERROR = 0;
	protected static final int ON_COMPLETE = 0;
	private MyDatabaseHelper myDatabaseHelper;

	@Override
	public void initData() {
		mContext = this;
		mShareAPI=UMShareAPI.get(mContext);
		// 点击finish当前页面
		img_login_close.setOnClickListener(click);
		imgbtn_login.setOnClickListener(click);
		qq=(ImageView)findViewById(R.id.qq);
		weixin=(ImageView)findViewById(R.id.weixin);
		weibo=(ImageView)findViewById(R.id.weibo);
		qq.setOnClickListener(click);
		weibo.setOnClickListener(click);
		weixin.setOnClickListener(click);
		sharedPreferences=getSharedPreferences("share",MODE_PRIVATE);
		// One editor is kept for the activity's life and reused by both login branches, each of
		// which ends its puts with commit().
		editor=sharedPreferences.edit();
		myDatabaseHelper=new MyDatabaseHelper(this,null);
		myDatabaseHelper.onCreate(myDatabaseHelper.db);
		// 回填已保存的账号和密码
		if (!sharedPreferences.getString("userId","").equals("")&&!sharedPreferences.getString("password","").equals("")){
			// Prefills only when both userId and password are stored. After an account login these
			// hold the jobNumber and args3 of the last successful reply rather than the typed
			// text, and memberLevel is restored into myapp as well.
			edtx_login_user.setText(sharedPreferences.getString("userId",""));
			edtx_login_phone.setText(sharedPreferences.getString("password",""));
			myapp._memberLevel=sharedPreferences.getString("memberLevel","");
		}
	}

	/**
	 * 点击事件
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		private Context mContext=LoginActivity.this;
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.img_login_close:
				finish();
				break;
			case R.id.imgbtn_login:// 点击登陆接口
				// Sends the request only when both fields are non-empty, and the ON_COMPLETE key
				// routes the reply to the account-login case. If both fields are empty only the
				// account message appears, because the else-if chain stops at its first match.
				if (!edtx_login_user.getText().toString().equals("") && !edtx_login_phone.getText().toString().equals("")){
					userKey=edtx_login_user.getText().toString();
					String passward=edtx_login_phone.getText().toString();
					HttpRequest.login(ON_COMPLETE,context,userKey, passward,callback,true);
				}else if(edtx_login_user.getText().toString().equals("")){
					showtoast("账号不能为空,请重新输入");
				}else if(edtx_login_phone.getText().toString().equals("")){
					showtoast("身份验证不能为空,请重新输入");
				}
				break;
			case R.id.weibo:
				//传入对应的平台
				mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, authListener);
				break;
			case R.id.qq:
				mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
				break;
			case R.id.weixin:
				mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
				break;
			default:
				break;
			}
		}
	};
	//友盟授权回调
	private UMAuthListener authListener=new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			Toast.makeText(mContext, "成功了", Toast.LENGTH_LONG).show();
			//获取个人信息使用友盟去获取
			String id = data.get("uid");
			String nickname = data.get("name");
			String gender = data.get("gender");
			String figureURL = data.get("iconurl");
			AppuserInfo aInfo=new AppuserInfo();
			aInfo.setId(id);
			aInfo.setNickname(nickname);
			aInfo.setGender(gender);
			aInfo.setFigureURL(figureURL);
			loadinApp(aInfo);
		}
		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			Toast.makeText(mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media, int i) {
			Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
		}
	};

	/**
	 * 第三方登录接口
	 * @param aInfo
	 */
	private void loadinApp(AppuserInfo aInfo) {
		// Key 500 is the case label that handles this reply in callBackSwitch.
		HttpRequest.loginapp(500,context,aInfo.getId(),aInfo.getNickname(),aInfo.getGender(),aInfo.getFigureURL(),aInfo.getCountry(),aInfo.getProvince(),aInfo.getCity(),callback,true);
	}

	@Override
	protected void callBackSwitch(ResponseEntity response) {
		// The base class handles every response first, and only the keys listed here get extra
		// handling.
		super.callBackSwitch(response);
		switch (response.getKey()) {
			case ChangCheng_Constant_Value.appUpdate:
				Log.d("软件更新", "我是软件更新接口的数据哦" + response.getContentAsString());
				// 解析后台传过来的数据
				AppUpdatebean updatebean = GsonUtils.json2bean(response.getContentAsString(), AppUpdatebean.class);
				// 软件更新
				// 获得当当前的版本号
				String Version = Utility.getAppVersion(context);
				// 与服务器上的版本号比较
				if (!Version.equals(updatebean.data.get(0).args1)) {
					// 从返回的数据中取得apk的在服务器的地址
					String downloadUrl = updatebean.data.get(0).content;
					// An update is offered on any difference between the installed version and
					// args1 of the first data entry, not only a newer one. For example, installed
					// "1.0.2" against server "1.0.1" still starts UpdateManager with that entry's
					// content as the download address.
					new UpdateManager(context,downloadUrl).checkUpdateInfo();
				}
				break;
			case ON_COMPLETE:// 登陆
				// 响应中含有密码，不记录内容
				Log.i("登录json", "key=" + response.getKey());
				Logbean logbean = GsonUtils.json2bean(response.getContentAsString(), Logbean.class);
				// 登录成功将用户数据保存
				if (logbean.status.equals("0")) {
					// Status "0" marks success. Any other value leaves preferences and myapp
					// unchanged and only shows a toast.
					myapp.setLogbean(logbean);
					userId = logbean.data.jobNumber;
					// args3 is saved as "password" and later prefilled into the credential field
					// by initData.
					password = logbean.data.args3;
					_id = logbean.data.id;
					MyApliction.memberLevel = logbean.data.memberLevel;
					editor.putString("_id", _id);
					editor.putString("userId", userId);				// 用户名工号
					// userId stores the server's jobNumber, while userKey stores the text typed at
					// the click.
					editor.putString("userKey", userKey);				// 用户名工号
					editor.putString("password", password);				// 密码
					editor.putString("memberLevel", logbean.data.memberLevel);				// vip等级
					editor.putString("jobNumber", logbean.data.jobNumber);
					editor.putString("nickname", logbean.data.nickname);				// 昵称
					editor.putString("name", logbean.data.name);				// 真名
					editor.putString("args1", logbean.data.args1);				// 用户头像
					editor.putString("signature", logbean.data.signature);				//  个性签名
					editor.commit();
					//获取各种用户的信息 放到myapp里
					myapp._id=logbean.data.id;
					myapp._jobNumber=logbean.data.jobNumber;
					myapp._phone=logbean.data.phone;
					myapp._nickname=logbean.data.nickname;
					myapp._name=logbean.data.name;
					myapp._regTime=logbean.data.regTime;
					myapp._memberLevel=logbean.data.memberLevel;
					myapp._position=logbean.data.position;
					myapp._state=logbean.data.state;
					myapp._remarks=logbean.data.remarks;
					myapp._args1=logbean.data.args1;
					myapp._signature=logbean.data.signature;
					Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
					// RESULT_OK tells an activity that started this one for a result that the
					// login succeeded.
					setResult(RESULT_OK);
					finish();
				} else {
					// 登录失败提醒
					Toast.makeText(this, "工号或身份证验证码输入错误，请重新输入",
							Toast.LENGTH_SHORT).show();
				}
				break;
				case ChangCheng_Constant_Value.newcommentlist://评论接口
					// The comment-list reply is only logged here.
					Log.i("评论json", "json=" + JsonHandler.commentsjson(response.getContentAsString()));
					break;
				case 500:// 第三方登陆
					// 响应中含有密码，不记录内容
					Log.i("登录json", "key=" + response.getKey());
					// The body is read twice: Gson fills logbeans for phone, regTime and similar
					// fields, while JSONObject reads the keys that differ from account login.
					// getString throws JSONException on a missing key, so a reply lacking any key
					// read here lands in the catch and nothing is saved.
					Logbean logbeans = GsonUtils.json2bean(response.getContentAsString(), Logbean.class);
					try {
						JSONObject jsonObject = new JSONObject(response.getContentAsString());
						String status = jsonObject.getString("status");
						JSONObject newsobJect = jsonObject.getJSONObject("data");
						String id = newsobJect.getString("id");
						String uid = newsobJect.getString("uid");
						String nickname = newsobJect.getString("nickname");
						newsobJect.getString("figureURL");
						String gender = newsobJect.getString("gender");
						String memberLevel = newsobJect.getString("memberLevel");
						// 登录成功将用户数据保存
						if (status.equals("0")) {
							// The platform uid is saved as both userId and jobNumber. Unlike
							// account login, this branch writes neither password nor userKey to
							// preferences.
							userId = uid;
							password = logbeans.data.args3;
							_id = id;
							MyApliction.memberLevel = memberLevel;
							editor.putString("_id", _id);
							editor.putString("userId", userId);			// 用户名工号
							editor.putString("memberLevel", memberLevel);			// vip等级
							editor.putString("jobNumber", uid );
							editor.putString("nickname", nickname);
							editor.commit();
							//获取各种用户的信息 放到myapp里
							myapp._id=_id;
							myapp._jobNumber=uid;
							myapp._memberLevel=memberLevel;
							myapp._phone=logbeans.data.phone;
							myapp._nickname=nickname;
							myapp._regTime=logbeans.data.regTime;
							myapp._position=logbeans.data.position;
							myapp._state=logbeans.data.state;
							// _remarks receives the platform gender in this branch, whereas
							// account login stores the server's remarks there.
							myapp._remarks=gender;
							myapp._args1=logbeans.data.args1;
							myapp._signature=logbeans.data.signature;
							Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
							setResult(RESULT_OK);
							finish();
						} else {
							// 登录失败提醒
							Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
		}
	}

	private long exitTime = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the back key's down event the activity finishes, and the event is still passed to the
		// base class afterwards.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		// The database helper is closed before the base onDestroy, and UMShareAPI is released
		// after it.
		if (myDatabaseHelper!=null){
			myDatabaseHelper.closeDb();
		}
		super.onDestroy();
		UMShareAPI.get(this).release();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the result of the platform app back to the SDK, which is how the third-party login
		// reaches authListener.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}
