/*
 * An activity with four tabs that switch one ListView and one ExpandableListView between lists:
 * messages stored on the phone through baseManager, a list requested with level "2", a comment
 * list requested with level "3", and a feedback list shown in the expandable view. Each request
 * passes a key constant and the shared callback, and callBackSwitch dispatches on that key to
 * build the matching adapter. currentItem records the selected tab and decides whether tapping a
 * row opens the reply box. A tap in tab 3 stores hintString, commentArr, bhfjobNumber and newsId,
 * and the send button reads them later to build the comment. Submitting a comment, or returning
 * from NewsInfoActivity with request code 0, reloads the comment list.
 */
package com.bm.cccar.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.cccar.R;
import com.bm.cccar.adapter.MsgreturnAdapter;
import com.bm.cccar.adapter.twoadpter;
import com.bm.cccar.bean.My_NewsBean;
import com.bm.cccar.bean.fankuibean;
import com.bm.cccar.finals.ChangCheng_Constant_Value;
import com.bm.cccar.netutils.HttpRequest;
import com.bm.cccar.netutils.JsonHandler;
import com.bm.cccar.until.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@InjectLayer(isFull = false, isTitle = false, value = R.layout.message_center)
public class My_NewsActivity extends _BaseActivity {
	@InjectView
	private ImageView img_top_left;
	@InjectView
	private TextView tv_top_title;
	@InjectView
	private TextView tv_top_right;
	/**
	 * These four tab views are looked up by id in initView rather than injected, so they stay null
	 * until initView runs.
	 */
	private TextView my_news_xtxx, my_news_zjjl, my_news_wdpl, my_news_message;
	@InjectView
	private ListView my_news_lisview;
	@InjectView
	private ExpandableListView msg_list;
	/**
	 * Adapter for the comment list, rebuilt on each messagecenterList_app2 response; the
	 * getnewsfeedbackmodify branch calls notifyDataSetChanged on it, so it must already exist by
	 * then.
	 */
	private twoadpter twomyadapter;
	/**
	 * Reply box (rl_comment): a row tap in tab 3 shows it, and sending or any key press hides it;
	 * it is also handed to twoadpter.
	 */
	private RelativeLayout relativeLayout;
	private EditText editText;
	private Button btn_coment;
	/**
	 * Rows of the comment list; the row click handler reads userName, content, jobNumber and
	 * newsId from the row at the tapped position.
	 */
	private List<Map<String, Object>> getmyping;

	/**
	 * Selected tab, 1 to 4, matching the initColor index; only the value 3 lets a row tap open the
	 * reply box.
	 */
	private int currentItem;
	// 屏幕宽度（像素）
	public int width;
	// 屏幕高度（像素）
	public int height;
	// 屏幕密度（0.75 / 1.0 / 1.5）
	public float density;
	// 屏幕密度dpi（120 / 160 / 240）
	public int densityDpi;
	private String hintString;
	private String comment;
	/**
	 * Content of the tapped row split on "ξξξ"; only element 0 is appended to an outgoing comment.
	 */
	private String[] commentArr;
	/**
	 * jobNumber of the row being replied to, sent as the reply target in commentsSubmitted.
	 */
	private String bhfjobNumber;
	private String newsId;
	private ArrayList<Map<String, Object>> list;
	private My_NewsAdapter adapter;
	/**
	 * Starts true, so initView loads the comment list first; tabs 1, 2 and 4 clear it and tab 3
	 * sets it, but only initView reads it.
	 */
	private boolean isMessage = true;
	DisplayMetrics metric = new DisplayMetrics();
	/**
	 * News id passed to getFavoreMessage_app when a getnewsfeedbackmodify response arrives.
	 */
	private String newIdchange;

	@InjectInit
	private void initView() {
		initTitle();
		// Fills metric with the current display size; on a 1080 px wide screen each tab below gets
		// 1080 / 4 = 270 px.
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels;
		height = metric.heightPixels;
		density = metric.density;
		densityDpi = metric.densityDpi;
		// 四个标签各占屏幕宽度的四分之一
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 4,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Each tab shares one click listener, centered text and the same params object, so all
		// four split the width evenly.
		my_news_wdpl = (TextView) findViewById(R.id.my_news_wdpl);
		my_news_xtxx = (TextView) findViewById(R.id.my_news_xtxx);
		/*** 中奖记录 */
		my_news_zjjl = (TextView) findViewById(R.id.my_news_zjjl);
		my_news_message = (TextView) findViewById(R.id.my_news_message);
		my_news_xtxx.setOnClickListener(listener);
		my_news_xtxx.setGravity(Gravity.CENTER);
		my_news_xtxx.setLayoutParams(params);
		my_news_zjjl.setOnClickListener(listener);
		my_news_zjjl.setGravity(Gravity.CENTER);
		my_news_zjjl.setLayoutParams(params);
		my_news_wdpl.setOnClickListener(listener);
		my_news_wdpl.setGravity(Gravity.CENTER);
		my_news_wdpl.setLayoutParams(params);
		my_news_message.setOnClickListener(listener);
		my_news_message.setGravity(Gravity.CENTER);
		my_news_message.setLayoutParams(params);

		// 反馈列表不显示分组指示图标
		msg_list.setGroupIndicator(null);
		
		// The reply box, its input field and the send button are found by id; the send button goes
		// through the same listener as the tabs.
		relativeLayout = (RelativeLayout) findViewById(R.id.rl_comment);

		editText = (EditText) findViewById(R.id.editText);
		btn_coment = (Button) findViewById(R.id.sendBtn);
		btn_coment.setOnClickListener(listener);
		// isMessage is still true here, so the screen opens on the comment tab.
		if (isMessage) {
			Message();
		}

	}

	/**
	 * Selects tab 3 and requests the comment list with level "3"; the reply comes back through
	 * callBackSwitch under messagecenterList_app2. currentItem is set before the reply arrives, so
	 * row taps already behave as tab 3.
	 */
	private void Message() {
		currentItem = 3;
		initColor(3);
		HttpRequest.messagecenterList_app2(myapp._memberLevel, "3",
				myapp._jobNumber, ChangCheng_Constant_Value.messagecenterList_app2, context, callback,
				true);
	}

	/**
	 * Builds tab 1 from messages saved on the phone with no network request, the same steps as the
	 * my_news_xtxx click branch.
	 */
	private void CenterMassage() {
		initColor(1);
		currentItem = 1;
		isMessage = false;
		msg_list.setVisibility(View.GONE);
		my_news_lisview.setVisibility(View.VISIBLE);
		list = baseManager.queryMessage();
		// list为手机中保存的消息
		ArrayList<My_NewsBean.My_NewsBeanInfo> data = new ArrayList<My_NewsBean.My_NewsBeanInfo>();
		for (int i = 0; i < list.size(); i++) {
			// Concatenating with "" turns each value into text, so a missing key shows as the text
			// "null" rather than throwing.
			String title = "" + list.get(i).get("title");
			String description = "" + list.get(i).get("description");
			String customContent = "" + list.get(i).get("customContentString");

			My_NewsBean bean = new My_NewsBean();
			// My_NewsBeanInfo is an inner class, so each row needs an enclosing My_NewsBean
			// instance to be created from.
			My_NewsBean.My_NewsBeanInfo newS = bean.new My_NewsBeanInfo();

			newS.messageHeader = title;
			newS.messageContent = description;
			newS.messagetime = customContent;
			data.add(newS);

		}
		adapter = new My_NewsAdapter(this, data);
		my_news_lisview.setAdapter(adapter);

	}

	@SuppressLint("UseSparseArrays")
	@Override
	protected void callBackSwitch(ResponseEntity re) {
		super.callBackSwitch(re);
		switch (re.getKey()) {

		// 中奖纪录
		case ChangCheng_Constant_Value.messagecenterList_app:
			// Parses the response with Gson into My_NewsBean and shows its data list in the shared
			// ListView.
			My_NewsBean my_NewsBean = GsonUtils.json2bean(
					re.getContentAsString(), My_NewsBean.class);
			ArrayList<My_NewsBean.My_NewsBeanInfo> data = my_NewsBean.data;
			Log.i("中奖纪录", "" + my_NewsBean.data);
			adapter = new My_NewsAdapter(this, data);
			my_news_lisview.setAdapter(adapter);
			break;

		case ChangCheng_Constant_Value.msgreturn:
			Log.i("消息反馈", re.getContentAsString());

			// Groups and children are both built from the same parsed list, so group i and child
			// list i describe the same feedback entry.
			List<Map<String, Object>> grouplist = JsonHandler
					.getmsgjson(re.getContentAsString());
			MsgreturnAdapter msgadapter = new MsgreturnAdapter(context,
					getlist(grouplist), getchildlist(grouplist));
			// 为ExpnadableListView绑定适配器
			msg_list.setAdapter(msgadapter);

			break;

		// After a comment is submitted, the comment list is reloaded so the new entry appears.
		case ChangCheng_Constant_Value.commentsubmit:
			Message();
			break;
		// Only status "0" shows the server message, clears the current rows and re-requests list
		// "3"; any other status, or a JSON error, leaves the list as it was.
		case ChangCheng_Constant_Value.removeMessge_app_app:
			try {
				JSONObject jsonObject = new JSONObject(re.getContentAsString());
				String status = jsonObject.getString("status");
				if ("0".equals(status)) {
					showtoast(jsonObject.getString("msg"));
					getmyping.clear();

					HttpRequest.messagecenterList_app2(myapp._memberLevel, "3",
							myapp._jobNumber, ChangCheng_Constant_Value.messagecenterList_app2,
							context, callback, true);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		// After this removal the list is re-requested with level "2".
		case ChangCheng_Constant_Value.removeMessge_app_jiang:
			HttpRequest.messagecenterList_app(myapp._memberLevel, "2",
					myapp._jobNumber, ChangCheng_Constant_Value.messagecenterList_app, context, callback, true);
			break;

		case ChangCheng_Constant_Value.messagecenterList_app2:
			getmyping = JsonHandler.getmyping(re.getContentAsString());
			// Clears the new-message flag on the shared app object once the comment list has
			// loaded.
			myapp.isNewmassage = false;
			// 首条数据缺少jobNumber或id时不显示列表
			if (getmyping.size() > 0
					&& (TextUtils.isEmpty(getmyping.get(0).get("jobNumber")
							.toString())
					|| TextUtils.isEmpty(getmyping.get(0).get("id")
							.toString()))) {
				// Leaving here skips building the adapter and listener, so the previous adapter
				// stays on screen; only row 0 is checked.
				break;
			}

			// twoadpter receives the callback, the input field and the reply box, so it can send
			// its own requests and open the reply UI.
			twomyadapter = new twoadpter(this, getmyping, callback,
					myapp._jobNumber, editText, relativeLayout);
			my_news_lisview.setAdapter(twomyadapter);

			// The click listener is replaced on every load, so it always reads the current
			// getmyping.
			my_news_lisview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Row taps in any other tab do nothing here.
							if (currentItem == 3) {
								relativeLayout.setVisibility(View.VISIBLE);
								editText.setFocusable(true);
								editText.setText("");
								editText.requestFocus();
								editText.requestFocusFromTouch();
								InputMethodManager ims = (InputMethodManager) context
										.getSystemService(Context.INPUT_METHOD_SERVICE);
								// toggleSoftInput flips keyboard visibility, which brings the
								// keyboard up when it is hidden.
								ims.toggleSoftInput(0,
										InputMethodManager.HIDE_NOT_ALWAYS);
								hintString = "@"
										+ getmyping.get(position)
												.get("userName")
												.toString() + ":";
								editText.setHint(hintString);
								// Example: content "abcξξξdef" splits into ["abc", "def"], and
								// only "abc" is later sent back.
								commentArr = getmyping
										.get(position).get(
												"content")
										.toString().split("ξξξ");
								bhfjobNumber = getmyping
										.get(position)
										.get("jobNumber")
										.toString();
								newsId = getmyping.get(position)
										.get("newsId").toString();
							}

						}
					});
			break;
		// Refreshes the comment list, then fetches the news item for newIdchange; that reply is
		// handled in the getFavoreMessage_app branch.
		case ChangCheng_Constant_Value.getnewsfeedbackmodify:
			Log.i("消息状态更改是否成功获取", re.getContentAsString());
			Log.i("xiaoxi", "hide()");
			
			twomyadapter.notifyDataSetChanged();
			HttpRequest.getFavoreMessage_app(newIdchange,
					ChangCheng_Constant_Value.getFavoreMessage_app, context, callback,
					true);
			break;

		case ChangCheng_Constant_Value.getFavoreMessage_app:
			Log.i("新闻信息获取", re.getContentAsString());
			try {
				JSONObject jsonObject = new JSONObject(re.getContentAsString());
				// getString throws JSONException when a key is missing, so one absent field means
				// no screen is opened.
				JSONObject newsobJect = jsonObject.getJSONObject("data");
				String title = newsobJect.getString("title");
				String newsId = newsobJect.getString("id");
				String bName = newsobJect.getString("bName");
				String appreciation = newsobJect.getString("appreciation");
				String aName = newsobJect.getString("aName");
				String clickOnThe = newsobJect.getString("clickOnThe");
				String toShare = newsobJect.getString("toShare");
				String comment = newsobJect.getString("comment");
				String url = newsobJect.getString("url");
				// The "args2" field is passed on under the extra name "imageurl".
				String imageurl = newsobJect.getString("args2");
				String theNewsContent = newsobJect
						.getString("theNewsContent");
				Intent intent = new Intent(My_NewsActivity.this,
						NewsInfoActivity.class);
				intent.putExtra("appreciation", appreciation);
				intent.putExtra("comment", comment);
				intent.putExtra("title", title);
				intent.putExtra("clickOnThe", clickOnThe);
				intent.putExtra("NewId", newsId);
				intent.putExtra("url", url);
				intent.putExtra("content", theNewsContent);
				intent.putExtra("bName", bName);
				intent.putExtra("aName", aName);
				intent.putExtra("toShare", toShare);
				intent.putExtra("imageurl", imageurl);
				// Request code 0 is what onActivityResult uses to reload the comment list on
				// return.
				startActivityForResult(intent, 0);

			} catch (JSONException e2) {
				e2.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			Message();
			break;

		default:
			break;
		}
	}

	/**
	 * Copies only title, content and createTime from each row, keeping the same order and size as
	 * the input.
	 */
	public List<Map<String, Object>> getlist(
			List<Map<String, Object>> grouplist) {
		List<Map<String, Object>> grouplists = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < grouplist.size(); i++) {
			Map<String, Object> inforMap = new HashMap<String, Object>();
			inforMap.put("title", grouplist.get(i).get("title"));
			inforMap.put("content", grouplist.get(i).get("content"));
			inforMap.put("createTime", grouplist.get(i).get("createTime"));
			grouplists.add(inforMap);
		}
		return grouplists;
	}

	/**
	 * Returns exactly one child list per group, each holding a single element: a fankuibean when
	 * reply is present, otherwise a null entry. Example: replies "ok" and "" give [[bean],
	 * [null]].
	 */
	public List<List<fankuibean>> getchildlist(
			List<Map<String, Object>> grouplist) {
		List<List<fankuibean>> childlist = new ArrayList<List<fankuibean>>();
		for (int i = 0; i < grouplist.size(); i++) {
			fankuibean bean = new fankuibean();
			List<fankuibean> item = new ArrayList<fankuibean>();
			// "".equals on an Object matches only the String "", so any other non-null value
			// counts as a reply.
			if ((grouplist.get(i).get("reply") != null)
					&& !"".equals(grouplist.get(i).get("reply"))) {

				bean.setUpdateTime(grouplist.get(i).get("updateTime")
						.toString());
				bean.setReply(grouplist.get(i).get("reply").toString());
				bean.setUserName(grouplist.get(i).get("userName").toString());
				item.add(bean);
			} else {
				item.add(null);
			}
			childlist.add(item);
		}

		return childlist;
	}

	/**
	 * One listener shared by the four tabs and the send button; the view id picks the branch.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int clickId = v.getId();
			switch (clickId) {
			// 手机中保存的消息
			case R.id.my_news_xtxx:
				// Tab 1: same steps as CenterMassage, reading the messages saved on the phone.
				initColor(1);
				currentItem = 1;
				isMessage = false;
				msg_list.setVisibility(View.GONE);
				my_news_lisview.setVisibility(View.VISIBLE);
				list = baseManager.queryMessage();

				// list为手机中保存的消息
				ArrayList<My_NewsBean.My_NewsBeanInfo> data2 = new ArrayList<My_NewsBean.My_NewsBeanInfo>();
				for (int i = 0; i < list.size(); i++) {
					String title = "" + list.get(i).get("title");

					String description = "" + list.get(i).get("description");
					String customContent = ""
							+ list.get(i).get("customContentString");
					My_NewsBean bean = new My_NewsBean();
					My_NewsBean.My_NewsBeanInfo newS = bean.new My_NewsBeanInfo();

					newS.messageHeader = title;
					newS.messageContent = description;
					newS.messagetime = customContent;
					data2.add(newS);

				}
				adapter = new My_NewsAdapter(My_NewsActivity.this, data2);
				my_news_lisview.setAdapter(adapter);
				break;

			// 中奖纪录
			case R.id.my_news_zjjl:

				// Tab 2: the list arrives later through the messagecenterList_app branch of
				// callBackSwitch.
				initColor(2);
				currentItem = 2;
				isMessage = false;
				msg_list.setVisibility(View.GONE);
				my_news_lisview.setVisibility(View.VISIBLE);
				HttpRequest.messagecenterList_app(myapp._memberLevel, "2",
						myapp._jobNumber, ChangCheng_Constant_Value.messagecenterList_app,
						context, callback, true);
				break;
			// 评论
			case R.id.my_news_wdpl:
				// Tab 3: Message() sets currentItem to 3; the visibility switch happens after the
				// request is sent, and the response is handled later.
				initColor(3);
				isMessage = true;
				Message();
				msg_list.setVisibility(View.GONE);
				my_news_lisview.setVisibility(View.VISIBLE);
				break;
			// 消息反馈
			case R.id.my_news_message:
				// Tab 4 is the only tab that shows the expandable list and hides the plain one.
				initColor(4);
				currentItem = 4;
				isMessage = false;
				my_news_lisview.setVisibility(View.GONE);
				msg_list.setVisibility(View.VISIBLE);
				HttpRequest.rtmessge(ChangCheng_Constant_Value.msgreturn, context,
						callback, true, myapp._jobNumber);
				break;

			case R.id.sendBtn:
				// Only completely empty text is rejected; whitespace-only input is sent.
				if ("".equals(editText.getText().toString() + "")) {
					showtoast("请输入评论内容");
				} else {
					comment = editText.getText().toString();
					// Format is text + "ξξξ" + hint with "@" replaced by "||" + "ξξξ" + first
					// content piece; "hi", "@u1:" and "abcξξξdef" give "hiξξξ||u1:ξξξabc". It
					// relies on a row tap in tab 3 having set hintString and commentArr.
					comment = comment + "ξξξ"
							+ hintString.replace("@", "||") + "ξξξ"
							+ commentArr[0];
					
					relativeLayout.setVisibility(View.GONE);
					// The reply key is commentsubmit, whose branch reloads the comment list.
					HttpRequest.commentsSubmitted(
							ChangCheng_Constant_Value.commentsubmit, context, callback,
							true, myapp._jobNumber, myapp._nickname,
							bhfjobNumber, comment + "", newsId, "2");

				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Gives the selected tab white text on home_red_bg and the other three black text on #F0F0F0;
	 * an index outside 1 to 4 changes nothing.
	 */
	private void initColor(int index) {
		switch (index) {
		case 1:
			my_news_xtxx.setTextColor(Color.parseColor("#FFFFFF"));
			my_news_xtxx.setBackgroundResource(R.drawable.home_red_bg);
			my_news_zjjl.setTextColor(Color.parseColor("#000000"));
			my_news_zjjl.setBackgroundColor(Color.parseColor("#F0F0F0"));
			my_news_wdpl.setTextColor(Color.parseColor("#000000"));
			my_news_wdpl.setBackgroundColor(Color.parseColor("#F0F0F0"));
			my_news_message.setTextColor(Color.parseColor("#000000"));
			my_news_message.setBackgroundColor(Color.parseColor("#F0F0F0"));

			break;
		case 2:
			my_news_xtxx.setTextColor(Color.parseColor("#000000"));
			my_news_xtxx.setBackgroundColor(Color.parseColor("#F0F0F0"));
			my_news_zjjl.setTextColor(Color.parseColor("#FFFFFF"));
			my_news_zjjl.setBackgroundResource(R.drawable.home_red_bg);
			my_news_wdpl.setTextColor(Color.parseColor("#000000"));
			my_news_wdpl.setBackgroundColor(Color.parseColor("#F0F0F0"));
			my_news_message.setTextColor(Color.parseColor("#000000"));
			my_news_message.setBackgroundColor(Color.parseColor("#F0F0F0"));

			break;
		case 3:
			my_news_xtxx.setTextColor(Color.parseColor("#000000"));
			my_news_xtxx.setBackgroundColor(Color.parseColor("#F0F0F0"));
			my_news_zjjl.setTextColor(Color.parseColor("#000000"));
			my_news_zjjl.setBackgroundColor(Color.parseColor("#F0F0F0"));
			my_news_wdpl.setTextColor(Color.parseColor("#FFFFFF"));
			my_news_wdpl.setBackgroundResource(R.drawable.home_red_bg);
			my_news_message.setTextColor(Color.parseColor("#000000"));
			my_news_message.setBackgroundColor(Color.parseColor("#F0F0F0"));
			break;
		case 4:
			my_news_xtxx.setTextColor(Color.parseColor("#000000"));
			my_news_xtxx.setBackgroundColor(Color.parseColor("#F0F0F0"));
			my_news_zjjl.setTextColor(Color.parseColor("#000000"));
			my_news_zjjl.setBackgroundColor(Color.parseColor("#F0F0F0"));
			my_news_wdpl.setTextColor(Color.parseColor("#000000"));
			my_news_wdpl.setBackgroundColor(Color.parseColor("#F0F0F0"));
			my_news_message.setTextColor(Color.parseColor("#FFFFFF"));
			my_news_message.setBackgroundResource(R.drawable.home_red_bg);
			break;

		default:
			break;
		}

	}

	/**
	 * The left icon closes the screen; the right "编辑" label has an empty click handler.
	 */
	private void initTitle() {
		img_top_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_top_title.setText("消息");
		tv_top_right.setText("编辑");
		tv_top_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * Adapter for tabs 1 and 2 over the list passed in; getItem and getItemId both return the
	 * position itself.
	 */
	class My_NewsAdapter extends BaseAdapter {
		ArrayList<My_NewsBean.My_NewsBeanInfo> data;
		LayoutInflater inflater;

		public My_NewsAdapter(Context context,
				ArrayList<My_NewsBean.My_NewsBeanInfo> data) {
			this.data = data;
			this.inflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Inflates a new row on every call instead of reusing convertView.
			convertView = inflater.inflate(R.layout.my_newadapter, null);

			TextView tv_title = (TextView) convertView
					.findViewById(R.id.tv_my_adapter_head);
			TextView tv_msgcontent = (TextView) convertView
					.findViewById(R.id.tv_my_adapter_content);
			Button button = (Button) convertView
					.findViewById(R.id.btn_my_adapter_delect);

			TextView tv_time = (TextView) convertView
					.findViewById(R.id.tv_my_adapter_date);
			tv_title.setText(data.get(position).messageHeader);
			tv_msgcontent.setText(data.get(position).messageContent);
			tv_time.setText(data.get(position).messagetime);
			// Deletes a message kept on the phone, found by its content.
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// remove returns the removed item, and its messageContent is the key given to
					// baseManager.deleteMessage; notifyDataSetChanged then redraws without that
					// row.
					baseManager.deleteMessage(data.remove(position).messageContent);
					notifyDataSetChanged();
				}
			});
			notifyDataSetChanged();
			return convertView;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the reply box is visible, any key press only hides it instead of finishing the
		// screen.
		if (relativeLayout.isShown()) {
			relativeLayout.setVisibility(View.GONE);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
