/*
 * Shows one activity's description and is the entry to its quiz. onCreate finds the views, wires
 * the back and answer buttons, then requests the description with the "id" extra. callBackSwitch
 * handles the response keyed activityDescribe: it copies the parsed fields into map, fills the
 * name, HTML description and header image, and reveals the answer button. Pressing that button
 * hands selected map values and incoming extras to ActionCenterAnswerActivity and closes this
 * screen.
 */
package com.bm.cccar.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.cccar.R;
import com.bm.cccar.finals.ChangCheng_Constant_Value;
import com.bm.cccar.netutils.HttpRequest;
import com.bm.cccar.netutils.JsonHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动中心
 * 
 */

public class ActionCenterActivity extends _BaseActivity {

	private ImageView imv_event_pic, home_iv_top_left_return;// 头部图片、返回按钮

	private TextView tv_event_activity_name;// 活动名称

	private TextView tv_event_activity_describe;// 活动描述

	private Button bt_event_activity_to_answer;// 进行闯关答题

	/**
	 * Parsed description fields; empty until the activityDescribe response is handled, which is
	 * what the answer button checks before navigating.
	 */
	private Map<String, String> map = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_event_style);
		initView();
		initDatas();
	}

	private void initView() {
		imv_event_pic = (ImageView) findViewById(R.id.imv_event_pic);
		tv_event_activity_name = (TextView) findViewById(R.id.tv_event_activity_name);

		tv_event_activity_describe = (TextView) findViewById(R.id.tv_event_activity_describe);

		bt_event_activity_to_answer = (Button) findViewById(R.id.bt_event_activity_to_answer);

		home_iv_top_left_return = (ImageView) findViewById(R.id.home_iv_top_left_return);

		// 设置关闭监听
		home_iv_top_left_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 进入答题监听
		bt_event_activity_to_answer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap before the description has loaded is ignored, since the next screen would
				// otherwise get only null map values.
				if (map == null || map.size() < 1) {
					return;
				}
				Intent intent = new Intent(ActionCenterActivity.this,
						ActionCenterAnswerActivity.class);
				intent.putExtra("is_show", map.get("is_show"));
				intent.putExtra("aid", getIntent().getStringExtra("aid"));
				intent.putExtra("tv_top_title", map.get("activity_name"));
				intent.putExtra("id", getIntent().getStringExtra("id"));
				intent.putExtra("args_1", map.get("args_1"));
				intent.putExtra("args_3", map.get("args_3"));
				intent.putExtra("args_4", map.get("args_4"));
				intent.putExtra("args_5",map.get("args_5"));
				intent.putExtra("prize_name", map.get("prize_name"));
				// The same key was put above; the later put wins, so the incoming is_show extra
				// replaces the map's value.
				intent.putExtra("is_show", getIntent().getStringExtra("is_show"));
				intent.putExtra("activity_name", map.get("activity_name"));
				// The image path from the description travels to the quiz under the args_2 key.
				intent.putExtra("args_2", map.get("images"));
				intent.putExtra("activity_share",getIntent().getStringExtra("activity_share"));
				startActivity(intent);
				finish();
			}
		});

	}

	public void initDatas() {
		// The id extra is the request parameter, and the response is matched in callBackSwitch by
		// the activityDescribe key.
		HttpRequest.activityDescribe(ChangCheng_Constant_Value.activityDescribe, ActionCenterActivity.this, callback,
				false, getIntent().getStringExtra("id"));
	}

	@Override
	@SuppressLint("UseSparseArrays")
	protected void callBackSwitch(ResponseEntity r) {
		super.callBackSwitch(r);
		switch (r.getKey()) {
		case ChangCheng_Constant_Value.activityDescribe:
			// putAll merges, so a repeated response overwrites the same keys rather than adding
			// entries.
			map.putAll(JsonHandler.activityDescribe(r.getContentAsString()));

			// The button becomes visible only once map holds data, matching the size check in its
			// click handler.
			bt_event_activity_to_answer.setVisibility(View.VISIBLE);
			tv_event_activity_name.setText(map.get("activity_name"));
			tv_event_activity_describe.setText(Html.fromHtml(map
					.get("activity_content")));// 活动描述
			// The URL is the fixed portal prefix plus the relative path in images, e.g. "/a.jpg"
			// becomes the prefix followed by "/a.jpg".
			ImageLoader
					.getInstance()
					.displayImage(
							"http://news.example:8080/portal"
									+ map.get("images"), imv_event_pic);

			break;

		default:
			break;
		}
	}
}
