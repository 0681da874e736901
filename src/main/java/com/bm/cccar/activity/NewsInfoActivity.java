/*
 * Shows one news article in a WebView and lets the user like, favourite, share and comment on it.
 * initData fills fields from the launching Intent, or, when an "id" extra is given, requests the
 * full article. Server replies come back through callBackSwitch, keyed by request constant, and
 * fill the same fields and counters. The like and comment counts are kept both in fields and in
 * the setting store, and are raised locally after a successful reply. Actions needing a signed-in
 * user open LoginActivity when myapp._id is empty, and a background thread reads logcat for video
 * URIs until onDestroy ends it.
 */
package com.bm.cccar.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.cccar.R;
import com.bm.cccar.adapter.CommentAdapter;
import com.bm.cccar.finals.ChangCheng_Constant_Value;
import com.bm.cccar.netutils.HttpRequest;
import com.bm.cccar.netutils.JsonHandler;
import com.bm.cccar.until.ShareUntil;
import com.bm.cccar.view.ShowImageWebView;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
@InjectLayer(parent = R.id.ll_body, value = R.layout.new_infonews,isTitle = false,isFull=false)
public class NewsInfoActivity extends _BaseActivity {
	/**
	 * NewId identifies the article in every like, favourite, status and comment request; imageurl
	 * and news_title feed sharing and analytics events.
	 */
	private String NewId,imageurl,news_title;

	/**
	 * Counts are kept as the strings received, and Integer.parseInt is applied when appreciation
	 * or comment change, so they must hold plain decimal digits.
	 */
	private String appreciation,content,comment,clickOnThe;

	private String thme;

	private CommentAdapter adapter;

	private List<Map<String, Object>> commentlist;
	private ImageView im_share;
	@InjectView
	private RelativeLayout rl_comment, rl_praise;
	private String shareContent;
	@InjectView
	ImageView img_praise;
	@InjectView
	private ImageView img_comment, img_favorite;
	@InjectView
	private EditText eThuifu;
	@InjectView
	private LinearLayout ll_right;
	@InjectView
	private Button btn_send;
	@InjectView
	private ShowImageWebView wv_news_webInfo;
	@InjectView
	private TextView tv_comment_num;
	@InjectView
	TextView tv_praise_num;
	public static int position;
	private String sharestatus;
	/**
	 * HTML font size wrapped around the article; a stored size of 0 is treated as unset and
	 * replaced by 3.
	 */
	private int size=0;
	private String shareUrl;

	private HashMap<String, String> uback = new HashMap<String, String>();



	@SuppressLint("NewApi")
	public void initData() {
		// The title bar's right button becomes the share button; listener dispatches on view id,
		// and sharing is its tv_top_right_title case.
		im_share = get_title_top_right_bt();
		im_share.setImageResource(R.drawable.icon_share);
		im_share.setOnClickListener(listener);

		// Path from the setting store, used below to map remote image URLs to local files when
		// offline.
		String filename=setting.getNewsTypeOne();
		if(!TextUtils.isEmpty(getIntent().getStringExtra("NewId"))){
			NewId = getIntent().getStringExtra("NewId");
			uback.put("Newid", NewId);
			// Like and favourite status is requested only for a signed-in user; the getshouvalue
			// reply sets the icons' selected state.
			if(!myapp._id.equals("")){
				HttpRequest.getshow(myapp._id, NewId, ChangCheng_Constant_Value.getshouvalue, context, callback, false);
			}
		}

		// Each launch extra fills its field only when non-empty, so a missing one leaves the field
		// null until the detailed-news reply fills it.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("appreciation"))) {
			appreciation = getIntent().getStringExtra("appreciation");
			tv_praise_num.setText(appreciation);
			setting.setZanNum(appreciation);
		}
		if (!TextUtils.isEmpty(getIntent().getStringExtra("content"))) {
			content = getIntent().getStringExtra("content");
			size=0;
			if (setting.getfontSize()==0) {
				size=3;
			}else {
				size=setting.getfontSize();
			}
			content="<font size="+size+">"+content+"</font>";
			wv_news_webInfo.loadDataWithBaseURL("file://" + myapp.getCachePath(), content, "text/html", "UTF-8", null);
		}
		if (!TextUtils.isEmpty(getIntent().getStringExtra("comment"))) {
			comment = getIntent().getStringExtra("comment");
			Log.i("NewsInfoActivity","comment is "+comment);
			setting.setcommentNum(comment);
			if (TextUtils.isEmpty(comment)) {
				tv_comment_num.setText("0");
			} else {
				tv_comment_num.setText(comment);
			}
		}
		if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
			// The title serves both as share text and as the analytics label.
			news_title = shareContent = getIntent().getStringExtra("title");
			get_title_top_title().setText(getIntent().getStringExtra("title"));
		} else {
			get_title_top_title().setText("新闻详情");
		}
		// An "id" extra triggers a full article fetch whose reply overwrites NewId, the counts,
		// the content and the share fields.
		if(!TextUtils.isEmpty(getIntent().getStringExtra("id"))){
			String imgnewsid = getIntent().getStringExtra("id");
			HttpRequest.getxiangxinews(imgnewsid,ChangCheng_Constant_Value.xiangxinew_app,this,callback,false);
		}
		imageurl = getIntent().getStringExtra("imageurl");
		/** 分享链接 */
		if (!TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
			// The relative "url" extra is appended directly to the fixed portal prefix, with no
			// separator added, so it must start with "/".
			shareUrl = "http://news.example:8080/portal"+getIntent().getStringExtra("url");
		}

		// Online, the content loaded above stands; offline, with the news list downloaded and no
		// refresh running, remote image URLs are rewritten to local files and the page is
		// reloaded.
		if (getNetState()) {
		} else {
			if (setting.getIsDownNewsList()) {
				if (!myapp.isRefreshLoad) {
					if(!("".equals(filename)) && content != null){
						// The local directory is filename cut 8 characters before its last slash:
						// "/sd/app/download/list.txt" has its last slash at 16, giving "/sd/app/";
						// the last slash must sit at index 8 or later.
						content=content.replace("http://news.example:8080/portal/uploadImages/","file://"+filename.substring(0, filename.lastIndexOf("/")-8));
						wv_news_webInfo.loadDataWithBaseURL("file://" + myapp.getCachePath(), content, "text/html", "UTF-8", null);
					}
				};
			}
		}

		img_favorite.setOnClickListener(listener);
		// Typing hides the action row and shows the send button; clearing the text swaps them
		// back.
		eThuifu.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() == 0) {
					btn_send.setVisibility(View.GONE);
					ll_right.setVisibility(View.VISIBLE);
				} else {
					btn_send.setVisibility(View.VISIBLE);
					ll_right.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("点键钮",eThuifu.getText().toString());
				// Empty input only shows a toast and sends nothing.
				if (("" + eThuifu.getText().toString()).equals("")) {
					showtoast("请输入评论内容");
				} else {
					String comment = "" + eThuifu.getText();

					// "ξξξ" separates comment parts; commentArr[0] is the typed text before any
					// separator.
					String[] commentArr = comment.split("ξξξ");


					// This screen has no comment list to reply to, so its comment is a reply only
					// while a comment adapter is set.
					if (myapp.isReplay && adapter != null) {
						state = "2";
					} else {
						state = "1";
					}

					if(myapp.isReplay && adapter != null){
						bhfjobNumber = adapter.bhfjobNumber;
						// A reply is sent as the text without the @name, the name with "@" turned
						// into "||", and the first part of the replied comment, joined by "ξξξ".
						comment = commentArr[0].replace(adapter.username,"")+"ξξξ"+adapter.username.replace("@", "||")+"ξξξ"+adapter.upReplayContent.split("ξξξ")[0];
					}
					// When signed out, the typed text stays in the box, since it is cleared only
					// after a submit.
					if(myapp._id.equals("")) {
						startActivity(new Intent(NewsInfoActivity.this, LoginActivity.class));
					}else{
						// state "1" is a plain comment and "2" a reply; the result is handled in
						// the commentsubmit case.
						HttpRequest.commentsSubmitted(ChangCheng_Constant_Value.commentsubmit, context,callback, true, myapp._jobNumber, myapp._nickname, bhfjobNumber, comment, NewId, state);
						eThuifu.setText("");
					}
				}
			}
		});
		// From here to the end of initData, `setting` means the WebView settings, not the
		// preference store used above, so store calls added below must go through this.setting.
		final WebSettings setting = wv_news_webInfo.getSettings();
		setting.setJavaScriptEnabled(true); // 设置支持javascript脚本
		// JavaScript runs, but pages loaded from file URLs may not read other files or
		// cross-origin content.
		setting.setAllowFileAccessFromFileURLs(false);
		setting.setAllowUniversalAccessFromFileURLs(false);
		setting.setDefaultTextEncodingName("UTF -8");// 设置默认文字编码
		wv_news_webInfo.requestFocus(); // 当WebView中有视图获取焦点时，// 键盘事件被发送给WebView，
										// 否则就发送给View中的其它组件
		wv_news_webInfo.setWebChromeClient(new WebChromeClient() {
			@Override
			public View getVideoLoadingProgressView() {
				return super.getVideoLoadingProgressView();
			}

			@Override
			public void onReceivedTouchIconUrl(WebView view, String url,
					boolean precomposed) {
				Log.i("========", "url= " + url);
				super.onReceivedTouchIconUrl(view, url, precomposed);
			}
			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				// Only a FrameLayout whose focused child is a VideoView is handled: the video is
				// detached and made the whole screen content, replacing the article layout; other
				// custom views are ignored.
				if (view instanceof FrameLayout) {
					FrameLayout frame = (FrameLayout) view;
					if (frame.getFocusedChild() instanceof VideoView) {
						VideoView video = (VideoView) frame.getFocusedChild();
						frame.removeView(video);
						NewsInfoActivity.this.setContentView(video);
						video.start();

					}
				}
			}

		});
		wv_news_webInfo.setWebViewClient(new WebViewClient() {
			// Every link loads in this same WebView; returning true keeps the system from handling
			// it.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			// Image-click hooks and HTML parsing need the loaded page, so they run after each page
			// finishes.
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				wv_news_webInfo.setImageClickListner();
				wv_news_webInfo.parseHTML(view);

			}

			// Any load error shows the same network-settings toast.
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Toast.makeText(NewsInfoActivity.this, "请检查您的网络设置", Toast.LENGTH_SHORT).show();
			}
		});
		startMusicListener();

		rl_praise.setOnClickListener(listener);
		rl_comment.setOnClickListener(listener);

		// Back returns result code 20 with the current comment count string so the caller can
		// update its list.
		get_title_top_left_bt().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("comment",comment);
				setResult(20,data);
				finish();
			}
		});
	}

	/**
	 * Shared click handler; like, share and favourite open LoginActivity instead when no user is
	 * signed in.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_praise:
				if(myapp._id.equals("")) {
					startActivity(new Intent(NewsInfoActivity.this, LoginActivity.class));
				}else{
					// The outcome is handled in the getNewZan_app case.
					HttpRequest.getNewZan_app(NewId, myapp._id, ChangCheng_Constant_Value.getNewZan_app, context, callback, true);
				}
				break;
			case R.id.rl_comment: {
				// 评论
				Intent intent = new Intent();
				intent.putExtra("NewID", NewId);
				intent.putExtra("commentlist", (Serializable) commentlist);
				intent.putExtra("news_title",news_title);
				intent.setClass(NewsInfoActivity.this, CommentsActivity.class);
				// Request code 1 matches onActivityResult, which adds the returned "commentNum" to
				// the count.
				startActivityForResult(intent, 1);
			}

			break;
			case R.id.tv_top_right_title:
				if(myapp._id.equals("")) {
					startActivity(new Intent(NewsInfoActivity.this,LoginActivity.class));
				}else{
					Log.i("NewsInfoActivity", "内容："+shareContent+"1"+shareUrl+"1"+imageurl);
					HashMap<String, String> eventMap = new HashMap<String, String>();
					eventMap.put("新闻", news_title);
					eventMap.put("新闻id",NewId);
					MobclickAgent.onEvent(NewsInfoActivity.this,"News_Share",eventMap);
					ShareUntil until = new ShareUntil();
					until.showOnekeyshare(shareContent, shareUrl, imageurl,false,NewsInfoActivity.this);
				}
				break;
				case R.id.img_favorite:
					if(myapp._id.equals("")) {
						startActivity(new Intent(NewsInfoActivity.this,LoginActivity.class));
					}else{
							HttpRequest.getLike_app(NewId, myapp._id, ChangCheng_Constant_Value.getLike_app, context, callback, true);
					}
			default:
				break;
			}
		}
	};

	private boolean isStart = true;

	private String state,bhfjobNumber;

	@Override
	protected void callBackSwitch(ResponseEntity r) {
		super.callBackSwitch(r);
		switch (r.getKey()) {
			case ChangCheng_Constant_Value.xiangxinew_app:
				try {
					JSONObject object = new JSONObject(r.getContentAsString());
					String state = object.getString("status");
					if(state.equals("0")){
						// Only the first parsed item is read.
						List<Map<String,Object>> newslist = JsonHandler.xiangxinewsjson(r.getContentAsString());
						Log.i("NewsInfoActivity",newslist.get(0).toString());
						NewId = newslist.get(0).get("id").toString();
						appreciation = newslist.get(0).get("appreciation").toString();
						content = newslist.get(0).get("theNewsContent").toString();
						comment = newslist.get(0).get("comment").toString();
						clickOnThe = newslist.get(0).get("clickOnThe").toString();
						thme = newslist.get(0).get("bName").toString();
						sharestatus = newslist.get(0).get("toShare").toString();
						shareContent = newslist.get(0).get("title").toString();
						shareUrl = "http://news.example:8080/portal"+newslist.get(0).get("url").toString();
						// Status is fetched for the id from the reply; when signed out, the
						// getshouvalue case ignores the answer.
						HttpRequest.getshow(myapp._id, NewId, ChangCheng_Constant_Value.getshouvalue, context, callback, false);
						tv_praise_num.setText(appreciation);
						size=0;
						if (setting.getfontSize()==0) {
							size=3;
						}else {
							size=setting.getfontSize();
						}
						// Same font wrapping and base URL as the launch path, so both show the
						// article alike.
						content="<font size="+size+">"+content+"</font>";
						wv_news_webInfo.loadDataWithBaseURL("file://" + myapp.getCachePath(), content, "text/html","UTF-8", null);
						get_title_top_title().setText("资讯报");
					}else if(state.equals("1")){
						showtoast(object.getString("msg"));
					}else if(state.equals("2")){
						showtoast(object.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			case ChangCheng_Constant_Value.getshouvalue:
				// Replies arriving while signed out are ignored, covering the unconditional
				// request made after the detailed fetch.
				if(!myapp._id.equals("")) {
					try {
						JSONObject object = new JSONObject(r.getContentAsString());
						// A reply without "status" throws here and leaves both icons unchanged.
						object.getString("status");
						try {
							JSONObject data = object.getJSONObject("data");
							Log.i("NewsInfoActivity", data.toString());
							// cstatus drives the like icon and fstatus the favourite icon; "0"
							// clears the selection, any other value sets it.
							if (data.getString("cstatus").equals("0")) {
								img_praise.setSelected(false);
							} else {
								img_praise.setSelected(true);
							}
							if (data.getString("fstatus").equals("0")) {
								img_favorite.setSelected(false);
							} else {
								img_favorite.setSelected(true);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;

			case ChangCheng_Constant_Value.getNewZan_app:
				try {
					Log.i("NewsInfoActivity","getNewZan_app "+r.getContentAsString());
					JSONObject object = new JSONObject(r.getContentAsString());
					String status = object.getString("status");
					if(status.equals("0")){
						//友盟点赞
						HashMap<String, String> eventMap = new HashMap<String, String>();
						eventMap.put("新闻ID", NewId);
						eventMap.put("新闻名称",news_title);
						MobclickAgent.onEvent(NewsInfoActivity.this,"Zan_Action",eventMap);
						showtoast(object.getString("msg"));
						// With appreciation "12" the view shows "13" and field and store become
						// "13"; with none it becomes "1", which is not written to the store.
						if(appreciation != null && !"".equals(appreciation)) {

							tv_praise_num.setText(String.valueOf(Integer.parseInt(appreciation) + 1));
							img_praise.setSelected(true);
							appreciation = "" + (Integer.parseInt(appreciation)+1);
							setting.setZanNum(appreciation);
						}else{
							appreciation= "1";
							tv_praise_num.setText("1");
							img_praise.setSelected(true);
						}
					}else if(status.equals("1")) {
						showtoast(object.getString("msg"));
					}
					else if(status.equals("2")){
						showtoast(object.getString("msg"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			case ChangCheng_Constant_Value.getLike_app:
				try {
					JSONObject object = new JSONObject(r.getContentAsString());
					String status = object.getString("status");
					// Status "0" selects the favourite icon and "1" clears it, each after showing
					// the server message.
					if( status.equals("0")) {
						//友盟
						HashMap<String, String> eventMap = new HashMap<String, String>();
						eventMap.put("新闻ID", NewId);
						eventMap.put("新闻名称",news_title);
						MobclickAgent.onEvent(NewsInfoActivity.this,"Save_Action",eventMap);
						showtoast(object.getString("msg"));
						img_favorite.setSelected(true);
					}else if(status.equals("1")){
						showtoast(object.getString("msg"));
						img_favorite.setSelected(false);
					}else if( status.equals("2")) {
						showtoast(object.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			case ChangCheng_Constant_Value.commentsubmit:
				// Reply mode ends before the reply is parsed, so a failed or unparsable reply also
				// ends it.
				myapp.isReplay =false;
				try {
					JSONObject object = new JSONObject(r.getContentAsString());
					String status = object.getString("status");
					if (status.equals("0")) {
						//友盟点评论
						HashMap<String, String> eventMap = new HashMap<String, String>();
						eventMap.put("新闻ID", NewId);
						eventMap.put("新闻标题",news_title);
						MobclickAgent.onEvent(NewsInfoActivity.this,"Discuss_Action",eventMap);
						showtoast(object.getString("msg"));
						// The count rises by one only when known: "4" becomes "5" in the field,
						// the store and the view.
						if (!"".equals(comment) && comment != null) {
							comment =""+(Integer.parseInt(comment)+1);
							setting.setcommentNum(comment);
							tv_comment_num.setText(comment);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Only the server's message is shown here, whatever the status.
			case ChangCheng_Constant_Value.msgzanmums:
				try {
					JSONObject object = new JSONObject(r.getContentAsString());
					String status = object.getString("status");
					if(status.equals("0")){
						showtoast(object.getString("msg"));
					}else if(status.equals("1")){
						showtoast(object.getString("msg"));
					}else if(status.equals("2")){
						showtoast(object.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// The WebView is stopped, paused and destroyed, and the logcat process is killed so the
		// reader thread ends through end-of-stream or an exception caught there.
		wv_news_webInfo.removeAllViews();
		wv_news_webInfo.stopLoading();
		wv_news_webInfo.onPause();
		wv_news_webInfo.destroy();
		if (logcatProcess != null) {
			logcatProcess.destroy();
		}
		super.onDestroy();
	}

	// The logcat reader, ended with the screen.
	private Process logcatProcess;

	// Watches logcat for media player video URIs and opens them in an external player
	private void startMusicListener() {
		// readLine blocks until logcat writes, so reading runs off the UI thread.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
		            // Logcat filter spec: ActivityManager at error level and every other tag at
		            // warning and above.
		            logcatProcess = Runtime.getRuntime().exec(new String[]{"logcat", "ActivityManager:E *:W"});
		            BufferedReader reader = new BufferedReader(new InputStreamReader(logcatProcess.getInputStream()));
		            String line = null;
		            while ((line = reader.readLine()) != null) {
		            	Log.d("line", line);       	
		            	// indexOf(...) > 0 needs the fixed MediaPlayer text to appear after
		            	// position 0; the URI is taken from character 30 to the end of the line.
		            	if(line.indexOf("E/MediaPlayer(18996): Uri is  http://203.0.113.10:8086/portal/")>0){
		            		String s=line.substring(30, line.length());
		            		Log.i("视频路径", s);
		            		// The URI opens in an external player as video/mp4, started from this
		            		// background thread.
		            		Intent intent = new Intent(Intent.ACTION_VIEW);
		            		String type = "video/mp4";
		            		Uri uri=Uri.parse(s);
		            		intent.setDataAndType(uri, type);
		            		startActivity(intent);
		            	}

		            }
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// No result data leaves the count as it was.
		if(null!=data){
			if(requestCode==1){
				int commentNum = data.getExtras().getInt("commentNum");
				// With comment "4" and commentNum 2 the count becomes "6"; an empty or null count
				// is written back unchanged.
				if(!"".equals(comment) && comment != null) {
					int inComment = Integer.parseInt(comment);
					comment = "" + (inComment + commentNum);
					}
				setting.setcommentNum(comment);
				tv_comment_num.setText(comment);

			}
		}

	}
}
