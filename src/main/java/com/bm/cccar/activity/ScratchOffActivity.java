/*
 * Scratch-card prize screen for one activity. onCreate reads the prize text, share link argument,
 * activity name and share switch from the Intent and builds the views. onResume asks the server
 * for a draw while no result is held. callBackSwitch appends the parsed result to maps, puts the
 * prize text or "谢谢参与" into tv_guagua, logs a Umeng event on a win, and marks the result as
 * shareable. The share button logs an event, then shares only once a result has arrived and
 * eraseView reports it can share. The message depends on whether the first result has status "1".
 */
package com.bm.cccar.activity;

import android.annotation.SuppressLint;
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
import com.bm.cccar.until.ShareUntil;
import com.bm.cccar.view.EraseView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScratchOffActivity extends _BaseActivity {
	private ImageView home_iv_top_left_return;
	private EraseView eraseView;
	/**
	 * Filled from the draw reply; only the first entry is read, and it being non-empty stops
	 * onResume from drawing again.
	 */
	private List<Map<String, String>> maps=new ArrayList<Map<String,String>>();
	private TextView tv_jiang;
	private TextView tv_guagua;
	private Button bt_event_activity_to_answer;
	/**
	 * Rendered as HTML in tv_jiang.
	 */
	private String args_1;
	/**
	 * Passed to sweepstakeShare as its third argument.
	 */
	private String args_2;
	private String args_3;
	private String args_4;
	private String prize_name;
	private boolean isCanShare;
	/**
	 * Sent with the draw request and used in share texts and event data.
	 */
	private String activity_name;
	private String aid;
	private String id;
	/**
	 * The raw "activity_share" extra; only the exact text "1" shows the share button.
	 */
	private String isshare;
	private boolean isShare;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.action_scratch_off);
		args_1=getIntent().getStringExtra("args_1");
		args_3=getIntent().getStringExtra("args_3");
		args_4=getIntent().getStringExtra("args_4");
		// Read here but not used later in this class; share texts take the prize name from the
		// draw reply instead.
		prize_name=getIntent().getStringExtra("prize_name");
		activity_name=getIntent().getStringExtra("activity_name");
		args_2=getIntent().getStringExtra("args_2");
		isshare=getIntent().getStringExtra("activity_share");
		initView();
	}
	@Override
	public void onResume() {
		super.onResume();
		// The draw request is sent on the first show, and again on a return only while no result
		// has arrived.
		if (maps.isEmpty()) {
			initDatas();
		}
	}
	/**
	 * 初始化控件
	 */
	private void initView(){

		tv_jiang = (TextView)findViewById(R.id.tv_jiang);
		tv_jiang.setText(Html.fromHtml(args_1));
		
		tv_guagua = (TextView)findViewById(R.id.tv_guagua);
		
		bt_event_activity_to_answer = (Button)findViewById(R.id.bt_event_activity_to_answer);
		
		eraseView = (EraseView)findViewById(R.id.eraseView);
		
		// A missing extra (null) or any value other than "1" hides the share button.
		if(!"1".equals(isshare)){
			
			bt_event_activity_to_answer.setVisibility(View.GONE);
		}else{
			bt_event_activity_to_answer.setVisibility(View.VISIBLE);
		}
		
		home_iv_top_left_return=(ImageView)findViewById(R.id.home_iv_top_left_return);
		home_iv_top_left_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//分享抽奖结果，需要判断是否中奖
		bt_event_activity_to_answer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			//友盟统计
				Map<String, String> eventMap = new HashMap<String, String>();
				eventMap.put("工号",myapp._jobNumber);
				eventMap.put("活动名称",activity_name);
				// Here the activity type comes from the Intent's "is_show", while the prize event
				// takes it from the draw reply.
				eventMap.put("活动类型",getIntent().getStringExtra("is_show"));
				MobclickAgent.onEvent(ScratchOffActivity.this, "Active_Share", eventMap);
				//表示点击过 刮奖
				if (isCanShare&&eraseView.isCanShare()) {
					ShareUntil shareUntil=new ShareUntil();
					// Status "1" shares the prize name; any other status shares a general
					// invitation to join.
					if ("1".equals(maps.get(0).get("status"))) {
						shareUntil.sweepstakeShare("在"+activity_name+"活动中，我获得了"+maps.get(0).get("prize_name"), activity_name, args_2, false, ScratchOffActivity.this);
					}else{
						shareUntil.sweepstakeShare("我参加了"+activity_name+"活动，很好玩，你也赶快来参加吧", activity_name, args_2, false, ScratchOffActivity.this);
					}

				}else{
					showtoast("您还没有刮开奖品呢,赶快刮开看看吧");
				}
			}
		});
	}
	
	public void initDatas(){
		// Draws with the activity name and the member's job number; the reply comes back under the
		// prize_getDraw key.
		HttpRequest.prize_getDraw(activity_name, myapp._jobNumber, ChangCheng_Constant_Value.prize_getDraw, context, callback, true);
	}

	@SuppressLint("UseSparseArrays")
	@Override
	protected void callBackSwitch(ResponseEntity r) {
		super.callBackSwitch(r);
		switch (r.getKey()) {
		//prize_getDraw
		case ChangCheng_Constant_Value.prize_getDraw:
			//工号验证抽奖
			maps.addAll(JsonHandler.activitySweepstake(r.getContentAsString()));
			// Only status "1" of the first result counts as a win and is logged to Umeng as
			// "Prize_Have".
			if ("1".equals(maps.get(0).get("status"))) {
				
				//=====友盟统计
				Map<String, String> eventMap = new HashMap<String, String>();
				eventMap.put("工号",myapp._jobNumber);
				eventMap.put("活动名称",activity_name);
				eventMap.put("活动类型",maps.get(0).get("is_show"));
				eventMap.put("奖品名称",maps.get(0).get("prize_name"));
				eventMap.put("中奖时间",maps.get(0).get("activity_time"));
				MobclickAgent.onEvent(this, "Prize_Have", eventMap);
				//=====友盟统计
				
				tv_guagua.setText(maps.get(0).get("msg")+"("+maps.get(0).get("prize_name")+")");
			}else {
				tv_guagua.setText("谢谢参与");
			}
			// Set for both a win and a loss, since both can be shared once the card is scratched.
			isCanShare=true;
			break;

		}
	}
}
