/*
 * Shows the comments on one news item, lets the user post a comment or a reply, and re-sorts the
 * list by heat or by time. Every network call goes through HttpRequest with the shared callback,
 * and callBackSwitch routes each response by its key. A list response rebuilds the adapter, and a
 * successful submit or msgzanmums response starts a new list request. Reply mode is held in
 * myapp.isReplay together with the adapter's username, bhfjobNumber and upReplayContent, which the
 * send handler reads. The back button hands commentNum to the opener with result code 20.
 */
package com.bm.cccar.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.cccar.R;
import com.bm.cccar.adapter.CommentAdapter;
import com.bm.cccar.finals.ChangCheng_Constant_Value;
import com.bm.cccar.netutils.HttpRequest;
import com.bm.cccar.netutils.JsonHandler;
import com.bm.cccar.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论页面
 */
@InjectLayer(value = R.layout.ac_comments, isFull = false, isTitle = false, parent = R.id.ll_body)
public class CommentsActivity extends _BaseActivity {

	@InjectView
	private Button sendBtn;
	@InjectView
	private ListView lv_comment_attender;
	@InjectView
	private EditText editText;
	@InjectView
	private PullToRefreshView ac_comments_pull_refresh_view;// 刷新
	@InjectView
	private TextView tv_sort;

	private CommentAdapter adapter;

	private String Newid; // 新闻ID
	private PopupWindow pop;
	/**
	 * Incremented once for each commentsubmit response, whatever its status, and returned to the
	 * opener when the user goes back.
	 */
	private int commentNum = 0;
	/**
	 * Page counters are kept as strings and compared with equals. When pageNum equals pageTotal
	 * the footer refresh stops loading; for example, both at "1" gives the no-more toast.
	 */
	private String pageTotal = "1"; // 总页数 
	private String pageNum = "1"; // 当前页
	/**
	 * Sort flags sent with each list request. They are always set as a pair, so exactly one of
	 * them is "1", starting with sort by heat.
	 */
	private String byHot = "1", byTime = "0";

	/** 评论状态 */
	private String state;
	/**
	 * Job number of the comment being answered, copied from the adapter only when a reply is sent.
	 */
	private String bhfjobNumber;

	Map<String, Object> inforMap;

	/** 传给适配器的数据 */
	private HashMap<String, String> uback = new HashMap<String, String>();

	@InjectInit
	private void initView() {
		// 界面初始化
		get_title_top_title().setText("评论");
		// The news id from the "NewID" extra is also put into uback, so the adapter receives it
		// together with the news title.
		Newid = getIntent().getStringExtra("NewID");
		uback.put("Newid", Newid);
		uback.put("news_title",
				getIntent().getStringExtra("news_title"));

		inforMap = new HashMap<String, Object>();
		// An empty list until the comments arrive, so typing and sending work before then.
		adapter = new CommentAdapter(this, new ArrayList<Map<String, Object>>(), myapp._nickname,
				editText, true, callback, myapp._jobNumber, uback);
		ac_comments_pull_refresh_view = (PullToRefreshView) findViewById(R.id.ac_comments_pull_refresh_view);

		// The first load uses the current sort flags, and its response arrives in callBackSwitch
		// under commentlist.
		HttpRequest.commentsList(Newid, byHot, byTime, ChangCheng_Constant_Value.commentlist, context, callback,
				true);
		sendBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// An empty user id opens LoginActivity instead of sending anything.
				if (myapp._id.equals("")) {
					startActivity(new Intent(CommentsActivity.this,
							LoginActivity.class));
				} else {
					// Only a completely empty box is rejected, so text made only of spaces is
					// still sent.
					if ("".equals("" + editText.getText().toString())) {
						showtoast("请输入评论内容");
					} else {
						// 1为评论 2是回复
						String comment = "" + editText.getText();
						// The text is split on the ξξξ separator, and a reply uses only the first
						// piece.
						String[] commentArr = comment.split("ξξξ"); // 评论内容的数组

						if (myapp.isReplay) {
							state = "2";

						} else {
							state = "1";
						}

						if (myapp.isReplay) {
							bhfjobNumber = adapter.bhfjobNumber;
							// A reply is rebuilt as three parts joined by ξξξ: the typed text
							// without the username, the username with '@' turned into '||', and
							// the first part of the comment being answered. For example, username
							// "@Tom", input "@Tom hi" and upReplayContent "nice" give "
							// hiξξξ||Tomξξξnice".
							comment = commentArr[0].replace(adapter.username, "")+"ξξξ"+adapter.username.replace("@", "||")+"ξξξ"+ adapter.upReplayContent.split("ξξξ")[0];
						}
							// Comments and replies share this request, and its response comes back
							// under commentsubmit.
							HttpRequest.commentsSubmitted(ChangCheng_Constant_Value.commentsubmit, context,
									callback, true, myapp._jobNumber,
									myapp._nickname, bhfjobNumber, comment + "",
									Newid, state);
					}
				}
			}
		});

		get_title_top_left_bt().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.putExtra("commentNum", commentNum);
				// Result code 20 carries commentNum, so the opener learns how many submit
				// responses arrived here.
				setResult(20, intent);
				finish();
			}
		});
		
		/** 下拉刷新 */
		ac_comments_pull_refresh_view
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						SimpleDateFormat formatter = new SimpleDateFormat(
								"yyyy年MM月dd日    HH:mm:ss     ");
						Date curDate = new Date(System.currentTimeMillis());
						String str = formatter.format(curDate);
						// The header is closed with a timestamp at once, before the list request
						// returns; callBackSwitch closes it again when the data arrives.
						ac_comments_pull_refresh_view.onHeaderRefreshComplete("最近更新:"
								+ str);

						// Goes back to the first page and sets myapp.isRefreshLoad.
						pageNum = "1";
						HttpRequest.commentsList(Newid, byHot, byTime, ChangCheng_Constant_Value.commentlist, context, callback, true);// 执行默认的正常刷新

						myapp.isRefreshLoad = true;

					}
				});

		/** 上拉刷新 */
		ac_comments_pull_refresh_view
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						// More is loaded only while pageNum differs from pageTotal. Otherwise the
						// handler shows a toast and closes the footer itself, because no request
						// will arrive to close it.
						if (!pageNum.equals(pageTotal)) {

							// Moves pageNum up by one, for example from "1" to "2". This request
							// sends both sort flags as "0" rather than byHot and byTime.
							pageNum = Integer.parseInt(pageNum) + 1 + "";

							HttpRequest.commentsList(Newid, "0", "0", ChangCheng_Constant_Value.commentlist,
									context, callback, true);

						} else {
							Toast.makeText(CommentsActivity.this, "已经没有评论可以加载了", Toast.LENGTH_SHORT).show();
							ac_comments_pull_refresh_view
									.onFooterRefreshComplete();
						}
					}
				});
		
		//监听输入框文字变化
		editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

				// The equals test runs first and accepts null, so the null test still protects the
				// length call below.
				if (!"".equals(adapter.username) && adapter.username != null) {
					// Reply mode ends when one character at index username.length() is about to
					// change. For example, with username "@Tom", an edit that touches the
					// character at index 4 ends it.
					if(start == adapter.username.length() && count == 1) {
						myapp.isReplay   = false;
					}
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		tv_sort.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initPopWindow(v);
			}
		});
	}

	/**
	 * 筛选评论
	 *@param v
	 */
	private void initPopWindow(View v) {
		// Builds a new popup on every tap, marks the current sort, and on a pick sets both flags,
		// relabels tv_sort and reloads the list.
		View view = LayoutInflater.from(this).inflate(
				R.layout.item_pop_comment, null, false);
		final TextView tv_by_hot = (TextView) view.findViewById(R.id.tv_by_hot);
		final TextView tv_by_time = (TextView) view.findViewById(R.id.tv_by_time);
		final PopupWindow popupWindow = new PopupWindow(view,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.anim_pop_comment);
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			}
		});

		// A transparent background (color 0) lets a touch outside the focusable popup dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));

		// Opens below the sort label, moved 2 px to the left.
		popupWindow.showAsDropDown(v, -2, 0);

		// If neither flag is "1", neither option is marked.
		if(byHot.equals("1")) {
			tv_by_hot.setSelected(true);
			tv_by_time.setSelected(false);
		} else if(byTime.equals("1")) {
			tv_by_time.setSelected(true);
			tv_by_hot.setSelected(false);
		}
		
		tv_by_hot.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				byHot = "1";
				byTime = "0";
				popupWindow.dismiss();
				tv_sort.setText("按热度");
				
				HttpRequest.commentsList(Newid, byHot, byTime, ChangCheng_Constant_Value.commentlist, context,
						callback, true);
			}
		});
		
		tv_by_time.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				byTime = "1";
				byHot = "0";
				popupWindow.dismiss();
				tv_sort.setText("按时间");
				
				HttpRequest.commentsList(Newid, byHot, byTime, ChangCheng_Constant_Value.commentlist, context,
						callback, true);
			}
		});
		
	}

	/** 网络联网结果回调 **/
	@Override
	protected void callBackSwitch(ResponseEntity r) {
		super.callBackSwitch(r);
		switch (r.getKey()) {
		case ChangCheng_Constant_Value.commentlist: // 评论列表
			// A list response closes both the header and the footer refresh, whichever one started
			// the request.
			if (ac_comments_pull_refresh_view != null) {
				ac_comments_pull_refresh_view.onHeaderRefreshComplete();

				ac_comments_pull_refresh_view.onFooterRefreshComplete();
			}
			Log.i("评论json", "json=" + JsonHandler.commentsjson(r.getContentAsString()));
			Log.i("评论json1212123", "json=" + r.getContentAsString());
			// Each list response replaces the adapter with a new one over the parsed list, so only
			// this response's comments are shown.
			List<Map<String, Object>> commentlist = JsonHandler.commentsjson(r
					.getContentAsString());
			adapter = new CommentAdapter(this, commentlist, myapp._nickname,
					editText, true, callback, myapp._jobNumber, uback);
			lv_comment_attender.setAdapter(adapter);

			break;
		case ChangCheng_Constant_Value.commentsubmit: // 提交评论
			// Reply mode ends on every submit response, whether or not it succeeded.
			myapp.isReplay = false;
			try {
				JSONObject jsonObject = new JSONObject(r.getContentAsString());
				String status = jsonObject.getString("status");
				if ("0".equals(status)) {
					showtoast(jsonObject.getString("msg"));
					HashMap<String, String> eventMap = new HashMap<String, String>();
					eventMap.put("新闻标题",
							getIntent().getStringExtra("news_title"));
					eventMap.put("新闻ID", getIntent().getStringExtra("NewID"));
					MobclickAgent.onEvent(this, "news_comments", eventMap);
                    // On status "0" the list is reloaded and the input box is cleared; other
                    // statuses only show the server's message.
                    HttpRequest.commentsList(Newid, byHot, byTime, ChangCheng_Constant_Value.commentlist, context, callback, true);
                    editText.setText("");
				} else if ("1".equals(status)) { 
					showtoast(jsonObject.getString("msg"));
				} else if ("2".equals(status)) { 
					showtoast(jsonObject.getString("msg"));
				}
			} catch (JSONException e) {
				// A body that is not valid JSON, or that lacks status or msg, is only logged, and
				// commentNum still grows below.
				e.printStackTrace();
			}
			commentNum++;
			adapter.notifyDataSetChanged();
			break;
		case ChangCheng_Constant_Value.msgzanmums:
			try {
				JSONObject jsonObject = new JSONObject(r.getContentAsString());
				String status = jsonObject.getString("status");
				if ("0".equals(status)) {
					showtoast(jsonObject.getString("msg"));
					// This reload passes false as the last argument, unlike the other list
					// requests here.
					HttpRequest.commentsList(Newid, byHot, byTime, ChangCheng_Constant_Value.commentlist, context, callback, false);
				} else if ("1".equals(status)) {
					showtoast(jsonObject.getString("msg"));
				} else if ("2".equals(status)) {
					showtoast(jsonObject.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

}
