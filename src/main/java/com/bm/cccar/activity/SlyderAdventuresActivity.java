/*
 * Runs a spinning-wheel prize draw for one activity, whose name, share flag and wheel image path
 * arrive as intent extras. The wheel image is downloaded first, and only after it arrives does the
 * start button spin the wheel and send the draw request, whose results land in maps through
 * callBackSwitch. The outcome popup is opened by showDraw, which is called by whichever finishes
 * later: the two-second animation (tracked by spinEnded) or the server reply. The share button
 * works only after a reply has set isCanShare, and it picks its text from the first result's
 * status.
 */
package com.bm.cccar.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.cccar.R;
import com.bm.cccar.finals.ChangCheng_Constant_Value;
import com.bm.cccar.netutils.HttpRequest;
import com.bm.cccar.netutils.JsonHandler;
import com.bm.cccar.until.ImageDownloader;
import com.bm.cccar.until.OnImageDownload;
import com.bm.cccar.until.ShareUntil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * @ClassName: SlyderAdventuresActivity.java 
 * @Description:转盘抽奖
 */
public class SlyderAdventuresActivity extends _BaseActivity {
	private ImageView iv_slyder_adventures_turntable;//转盘
	
	private Button bt_alyder_adventures_share,bt_start;
	private ImageView main;
	private PopupWindow menu;
	private LayoutInflater inflater;
	private View layout;
	private ImageView home_iv_top_left_return;
	/**
	 * Becomes true once a draw reply has been received, and until then the share button only shows
	 * a toast; showDraw sets it back to false when the first result is null.
	 */
	private boolean isCanShare;
	private String imageUrl = "http://app.gwmsoft.com/news-download.html";//分享图片Url,链接
	private boolean isShare;
	String aid,id,args_3,args_4,args_2,prize_name,activity_name,msg,datacotent;
	private String isshare;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slyder_adventures);
		Intent intent = getIntent();
		aid = intent.getStringExtra("aid");
		id = intent.getStringExtra("id");
		args_3 = intent.getStringExtra("args_3");
		args_4 = intent.getStringExtra("args_4");
		args_2 = intent.getStringExtra("args_2");
		prize_name = intent.getStringExtra("prize_name");
		activity_name = intent.getStringExtra("activity_name");
		isshare = intent.getStringExtra("activity_share");
		initView();
	}
	
	/**
	 * 初始化views
	 */
	private void initView() {
		iv_slyder_adventures_turntable = (ImageView) findViewById(R.id.iv_slyder_adventures_turntable);
		bt_alyder_adventures_share = (Button) findViewById(R.id.bt_alyder_adventures_share);
		bt_start = (Button) findViewById(R.id.bt_start);
		main = (ImageView) findViewById(R.id.main1);
		home_iv_top_left_return = (ImageView) findViewById(R.id.home_iv_top_left_return);
		// The share button is shown only when the activity_share extra is exactly "1"; null or any
		// other value hides it.
		if("1".equals(isshare)){
			bt_alyder_adventures_share.setVisibility(View.VISIBLE);
		}else{
			bt_alyder_adventures_share.setVisibility(View.GONE);
		}
		ImageDownloader id = new ImageDownloader();
		// The wheel image path from the args_5 extra is appended to the server root. When the
		// download succeeds, the bitmap replaces the wheel and isLoadingComplete becomes 1, which
		// unlocks the start button.
		id.imageDownload("http://greatwallnews.gwmsoft.com:8080/changcheng"+ getIntent().getStringExtra("args_5"), iv_slyder_adventures_turntable, "",
				SlyderAdventuresActivity.this, new OnImageDownload() {

					@Override
					public void onDownloadSucc(Bitmap bitmap, String Url,
							ImageView img) {
						iv_slyder_adventures_turntable.setImageBitmap(bitmap);
						isLoadingComplete = 1;
					}
				});
		
		home_iv_top_left_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		bt_alyder_adventures_share.setOnClickListener(new View.OnClickListener() {

			
			@Override
			public void onClick(View v) {
				HashMap<String, String> hashmap = new HashMap<String, String>();
				hashmap.put("工号", myapp._jobNumber);
				// Every tap on share is logged as an analytics event with the job number, even
				// when sharing is refused.
				MobclickAgent.onEvent(SlyderAdventuresActivity.this,
						"Active_Share", hashmap);
				if (!isCanShare) {
					showtoast("您还没有抽奖,请先去抽奖吧");
				}else {
					ShareUntil shareUntil = new ShareUntil();
					// Status "1" in the first result means a prize was won, so the shared text
					// names the prize; any other status shares a general invitation.
					if ("1".equals(maps.get(0).get("status"))) {
						shareUntil.sweepstakeShare("在"+activity_name+ "活动中，我获得了"+maps.get(0).get("prize_name"), imageUrl, imageUrl, false,
								SlyderAdventuresActivity.this);
					} else {
						shareUntil.sweepstakeShare("我参加了"+activity_name+ "活动，很好玩，你也赶快来参加吧", imageUrl, imageUrl, false,
								SlyderAdventuresActivity.this);
					}
				}
			}
		});
		
		//点击开始
		bt_start.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isLoadingComplete == 2){
					Toast.makeText(SlyderAdventuresActivity.this, "奖品在赶来的路上，被打劫了", Toast.LENGTH_SHORT).show();
				}
				// Spinning needs the wheel image, so before the download finishes the else branch
				// asks the user to wait.
				if(isLoadingComplete == 1){
					v.setClickable(false);
					// A new spin waits for its own draw.
					maps.clear();
					spinEnded = false;
					// Turns from 0 to 7200 degrees, twenty full turns, about the wheel's centre.
					// Since 7200 is a multiple of 360, the wheel ends where it started, and
					// setFillAfter keeps that end state.
					RotateAnimation rAnimation = new RotateAnimation(0, 360 * 20,
							iv_slyder_adventures_turntable.getWidth() / 2, iv_slyder_adventures_turntable.getHeight() / 2);
					rAnimation.setDuration(2000);
					rAnimation.setFillAfter(true);
					rAnimation.setInterpolator(new AccelerateDecelerateInterpolator());//前后减速，中间加速
					iv_slyder_adventures_turntable.startAnimation(rAnimation);
					// The draw request runs while the wheel spins, and its result is shown when the
					// animation ends, or when the response arrives if that is later.
					initDatas();
					// The button stays unclickable after the spin; only the null-result path in
					// showDraw makes it clickable again.
					bt_start.setClickable(false);
					rAnimation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							bt_start.setText("抽奖结束");
							// A draw reply still on its way shows its result when it arrives.
							spinEnded = true;
							// Empty maps means the reply is still pending, so showing the result
							// is left to callBackSwitch.
							if (maps.size() > 0) {
								showDraw();
							}
						}
					});
				}else{
					Toast.makeText(SlyderAdventuresActivity.this, "正在为您准备大转盘，请稍后...", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * False from the start of each spin until its animation ends; callBackSwitch reads it to
	 * decide whether a reply can be shown at once.
	 */
	private boolean spinEnded;

	/** Shows the draw's result once the wheel has stopped. */
	private void showDraw() {
		// A null first result is treated as a lost connection, and the user may spin again.
		if(maps.get(0) == null){
			showtoast("亲，断网喽！您还没抽到奖品呦!");
			bt_start.setText("开始抽奖");
			bt_start.setClickable(true);
			isCanShare = false;
		}else if ("1".equals(maps.get(0).get("status"))) {
			// A winning status passes the prize name to the popup; other statuses pass an empty
			// name, so initMenu leaves the prize text as laid out.
			initMenu(maps.get(0).get("msg"),maps.get(0).get("prize_name"));
		} else {
			initMenu(maps.get(0).get("msg"),"");
		}
	}

	/**
	 * 抽奖
	 * */
	public void initDatas() {
		// Sends the activity name and job number; the reply comes back through callBackSwitch
		// under the prize_getDraw key.
		HttpRequest.prize_getDraw(activity_name, myapp._jobNumber, ChangCheng_Constant_Value.prize_getDraw, context, callback, true);
	}

	/**
	 * Results of the current draw, cleared at each spin and filled by callBackSwitch; only the
	 * first entry is read.
	 */
	private List<Map<String, String>> maps = new ArrayList<Map<String, String>>();
	@SuppressLint("UseSparseArrays")
	@Override
	protected void callBackSwitch(ResponseEntity entity) {
		super.callBackSwitch(entity);
		switch (entity.getKey()) {
		case ChangCheng_Constant_Value.prize_getDraw:
			// Any reply, win or not, allows sharing. Entries are appended, but maps was cleared
			// when the spin started, so index 0 belongs to this draw.
			isCanShare = true;
			maps.addAll(JsonHandler.activitySweepstake(entity.getContentAsString()));
			// A win is logged as an analytics event with the job number, activity name, prize,
			// draw time and the activity type from the is_show extra.
			if ("1".equals(maps.get(0).get("status"))) {
				HashMap<String, String> hashmap = new HashMap<String, String>();
				hashmap.put("工号", myapp._jobNumber);
				hashmap.put("活动名称", activity_name);
				hashmap.put("奖品名称", maps.get(0).get("prize_name"));
				hashmap.put("中奖时间", maps.get(0).get("activity_time"));
				hashmap.put("活动类型", getIntent().getStringExtra("is_show"));
				MobclickAgent.onEvent(SlyderAdventuresActivity.this,
						"Prize_Have", hashmap);
			}
			// If the wheel has already stopped, the reply is the later event and shows its result
			// here.
			if (spinEnded) {
				showDraw();
			}
			break;
		default:
			
			break;
		}
	}
	
	/**
	 * 0 until the wheel image has downloaded, then 1; the start button checks it before spinning.
	 */
	private int isLoadingComplete = 0;
	
	private void initMenu(String msg,String prize_name) {
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.poptoast, null);
		TextView tv = (TextView) layout.findViewById(R.id.tv_text);
		tv.setText(msg);
		TextView tv2 = (TextView) layout.findViewById(R.id.tv_context);
		if(!prize_name.equals("")){
			tv2.setText(prize_name);
		}

		// A full-width popup with a transparent background drops down from the main1 image.
		// Because it is focusable and outside-touchable, a touch outside it closes it.
		menu = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		menu.setBackgroundDrawable(new ColorDrawable(0));
		menu.setFocusable(true);
		menu.setOutsideTouchable(true);
		menu.showAsDropDown(main, 0, 0);
		// A tap on the popup itself also closes it.
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				menu.dismiss();
			}
		});

	}
}
