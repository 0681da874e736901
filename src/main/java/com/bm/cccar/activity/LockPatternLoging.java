/*
 * Shows a gesture pad and runs one of three flows, chosen from the intent extras and the stored
 * pattern: first-time set-up, changing the pattern, or unlocking. onCreate sets the title and the
 * skip button for the chosen flow. The listener that initView attaches repeats the same tests on
 * each finished gesture to decide what the drawing means. The flows share the "pattern" and
 * "isLockPattern" preference keys, the isFirst flag that marks a pending confirmation, and the
 * failed-unlock counter. Success opens HomeActivity or just finishes, while five wrong unlocks
 * clear the pattern and open LoginActivity.
 */
package com.bm.cccar.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.cccar.R;
import com.bm.cccar.view.LockPatternView;

import java.util.List;
import java.util.Timer;

/**
 * 手势解锁 界面
 */
public class LockPatternLoging extends _BaseActivity {
	private LockPatternView gesturepwd_create_lockview;
	/**
	 * Opened on the "share" file, the same one LoginActivity writes. "pattern" holds a gesture as
	 * the toString() text of its cell list, and an empty string means no gesture is set.
	 */
	private SharedPreferences sharedPreferences;
	// 是不是二次设置
	private boolean	isFirst=false;
	// The first pattern drawn while setting up, kept until it is confirmed.
	private String firstPattern;
	private TextView tv_top_title;
	private Button bt_event_activity_to_answer;

    // 滑动5次后回转到登录界面
	private int locknumber=1;

	private Timer timer;
	private int num=0;
	private int longnum=30;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_pattern_login);

		sharedPreferences=getSharedPreferences("share",MODE_PRIVATE);
		initView();

        // 判断 时候进入设置的页面 如果是的 就记录状态并打开手势解锁设置页
		if("Settings".equals(getIntent().getStringExtra("action")) ||TextUtils.isEmpty(sharedPreferences.getString("pattern", ""))){
			// Set-up applies when the action extra is "Settings" or nothing is stored under
			// "pattern". The listener's unlock branch excludes the same two cases, so there a
			// missing pattern also falls through to set-up.
			tv_top_title.setText("手势设置");
			bt_event_activity_to_answer.setVisibility(View.VISIBLE);
				//点击跳过
			bt_event_activity_to_answer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//存放一个值 当做记录手势密码状态 true false
					sharedPreferences.edit().putBoolean("isLockPattern",false).commit();
					//清空手势密码
					sharedPreferences.edit().putString("pattern", "").commit();


					// With action_f equal to "alter_Settings" the screen only finishes, returning
					// to whatever opened it, instead of starting HomeActivity.
					if(!"alter_Settings".equals(getIntent().getStringExtra("action_f"))) {
						Intent intent = new Intent(LockPatternLoging.this, HomeActivity.class);
						startActivity(intent);
					}
					finish();
				}
			});
		}else{
				// Change mode is reached only when a pattern is already stored, because an empty
				// pattern was caught by the set-up test above.
				if("alter".equals(getIntent().getStringExtra("action"))){
					/**
					 * 当跳转的过来是对手势密码进行修改
					 * 首先就是对原始的手势密码进行校验是否正确
					 */
					bt_event_activity_to_answer.setVisibility(View.GONE);
					tv_top_title.setText("手势修改");
					Toast.makeText(this,"请输入原始手势", 2000).show();
				}else{
					tv_top_title.setText("手势解锁");
					bt_event_activity_to_answer.setVisibility(View.INVISIBLE);
				}
		}
	}
	/**
	 * Must run after setContentView, since it looks up the views in the inflated layout.
	 */
	private void initView() {


		tv_top_title=(TextView)findViewById(R.id.tv_top_title);
		bt_event_activity_to_answer=(Button)findViewById(R.id.bt_event_activity_to_answer);
			gesturepwd_create_lockview=(LockPatternView)findViewById(R.id.gesturepwd_create_lockview);
			/// 手势密码监听
			gesturepwd_create_lockview.setOnPatternListener(new LockPatternView.OnPatternListener() {
				@Override
				public void onPatternStart() {

				}
				// Called once per finished gesture. Change mode is checked first, then unlock (no
				// confirmation pending, not "Settings", pattern stored), and everything else is
				// set-up.
				@Override
				public void onPatternDetected(List<LockPatternView.Cell> pattern) {
					//如果是我点击那个手势修改的按钮
					if("alter".equals(getIntent().getStringExtra("action"))){
						//如果是第一次使用手势修改
						if (TextUtils.isEmpty(sharedPreferences.getString("pattern", ""))){
							// In change mode the new gesture is written to preferences on its
							// first drawing, before confirmation, and the isFirst branch below
							// checks the second drawing against this stored text.
							sharedPreferences.edit().putString("pattern", pattern.toString()).commit();
							gesturepwd_create_lockview.clearPattern();
							Toast.makeText(LockPatternLoging.this,"请确认手势密码", 2000).show();
							isFirst=true;
							//再来一次
						}else if(isFirst){
							if (pattern.toString().equals(sharedPreferences.getString("pattern", ""))) {
								Toast.makeText(LockPatternLoging.this, "手势密码修改成功", 2000).show();
								finish();
							}else {
								Toast.makeText(LockPatternLoging.this,"两次输入不一致，请重试", 2000).show();
								gesturepwd_create_lockview.clearPattern();
							}
							//修改密码
						}else{
							// A correct old gesture erases the stored value, so the next drawing
							// takes the empty-pattern branch above. The order is old gesture, then
							// new gesture, then confirmation.
							if (pattern.toString().equals(sharedPreferences.getString("pattern", ""))) {
								gesturepwd_create_lockview.clearPattern();
								sharedPreferences.edit().putString("pattern","").commit();
								Toast.makeText(LockPatternLoging.this,"请输入新的手势密码！", 2000).show();
							}else {
								gesturepwd_create_lockview.clearPattern();
								Toast.makeText(LockPatternLoging.this,"原始手势输入错误！", 2000).show();
							}
						}

						//如果不是 点击手势密码修改
					} else if (!isFirst && !"Settings".equals(getIntent().getStringExtra("action"))  && !TextUtils.isEmpty(sharedPreferences.getString("pattern", ""))) {
						String patternS = sharedPreferences.getString
								("pattern", "");
						// locknumber starts at 1 and grows on each miss, so misses on tries one to
						// four bring it to 5. A miss on the fifth try clears the stored pattern
						// and opens LoginActivity, while a correct fifth drawing still unlocks.
						if (locknumber==5 && !pattern.toString().equals(patternS)) {
							gesturepwd_create_lockview.clearPattern();
							Toast.makeText(LockPatternLoging.this,"手势操作5次请重新登录...",Toast.LENGTH_SHORT).show();
							sharedPreferences.edit().putString("pattern","").commit();
							Intent intent=new Intent(LockPatternLoging.this,LoginActivity.class);
							startActivity(intent);
							LockPatternLoging.this.finish();
						}else {
							if (pattern.toString().equals(patternS)) {
								Toast.makeText(LockPatternLoging.this, "解锁成功", 2000).show();
								Intent intent = new Intent(LockPatternLoging.this, HomeActivity.class);
								startActivity(intent);
								LockPatternLoging.this.finish();
							}else {
								gesturepwd_create_lockview.clearPattern();
								Toast.makeText(LockPatternLoging.this, "解锁失败", 2000).show();
								locknumber = locknumber + 1;
							}
						}
						//设置手势
					}else{
						//第二次确定的时候
						if(isFirst){
							//相等了
							if (pattern.toString().equals(firstPattern)) {
								//存放一个值 当做记录手势密码状态 true false
								sharedPreferences.edit().putBoolean("isLockPattern",true).commit();
								//手势密码进行存放
								sharedPreferences.edit().putString("pattern", pattern.toString()).commit();
								Toast.makeText(LockPatternLoging.this, "手势密码设置成功", 2000).show();
								//在跳转其他界面是 跳过设置手势密码后的跳转
								if(!"alter_Settings".equals(getIntent().getStringExtra("action_f"))) {
									Intent intent = new Intent(LockPatternLoging.this, HomeActivity.class);
									startActivity(intent);
								}
								finish();

							}else {
								// isFirst stays true and firstPattern is kept, so the next drawing
								// is checked against the same first gesture rather than starting
								// over.
								gesturepwd_create_lockview.clearPattern();
								Toast.makeText(LockPatternLoging.this,"两次输入不一致，请重试", 2000).show();
							}
						}else{
							// 第一次设置: nothing is stored until the pattern is confirmed
							firstPattern = pattern.toString();
							Toast.makeText(LockPatternLoging.this, "请确认手势密码", 2000).show();
							gesturepwd_create_lockview.clearPattern();
							// Setting isFirst sends the next gesture to the confirmation branch
							// above.
							isFirst=true;
						}

					}
				}

				@Override
				public void onPatternCleared() {

				}

				@Override
				public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

				}
			});


	}

}
