/*
 * Runs the home news screen: a banner carousel above a paged news list, both loaded from the
 * server through HttpRequest, with every response going to callBackSwitch and sorted there by its
 * request key. Pulling down reloads page 1 and, when a member is known, checks for unread
 * messages. Pulling up raises pageNum until it reaches pageTotal, and NewsList either replaces the
 * rows or appends them. For the banner, callBackSwitch builds one view per image into list and
 * hands it to MyPagerAdapter, which repeats the views over a huge page count. A Timer posts to
 * handler every 5 s to move the pager forward while isContinue is true, and MyTouchListener clears
 * that flag while a finger is down. After a row is opened, onStart bumps that row's counts on
 * return.
 */
package com.bm.cccar.newac;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.cccar.R;
import com.bm.cccar.activity.MyApliction;
import com.bm.cccar.activity.NewsInfoActivity;
import com.bm.cccar.activity.SeacherActivity;
import com.bm.cccar.bean.Classifytwobean;
import com.bm.cccar.bean.ImagBean;
import com.bm.cccar.bean.NewsListbean;
import com.bm.cccar.finals.ChangCheng_Constant_Value;
import com.bm.cccar.netutils.HttpRequest;
import com.bm.cccar.netutils.JsonHandler;
import com.bm.cccar.until.Common_dialog;
import com.bm.cccar.until.GsonUtils;
import com.bm.cccar.view.MyListView;
import com.bm.cccar.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFrament extends BaseFragment {

	private View view;
	private int nownum;
	private MyApliction myapp;
	private FragmentActivity homeActivity;
	public Classifytwobean.Data dataInfor;
	@InjectView
	private PullToRefreshView mPullToRefreshView;
	@InjectView
	private ScrollView sv_home;
	@InjectView
	private ViewPager vp_push_pager;
	@InjectView
	private LinearLayout ll_todaypush_dots;
	@InjectView
	private MyListView lv_main_news;
	private NewsListbean newsListbean;
	@InjectView
	private RelativeLayout re_push_pager;
	@InjectView
	private LinearLayout ll_top_search;// 顶部搜索那条线

	/**
	 * Backing list of the news rows; MyListAdapter keeps this same list object, so clearing or
	 * filling adapter.list changes this list too.
	 */
	private List<NewsListbean.Data> newsDataList = new ArrayList<NewsListbean.Data>();
	private MyListAdapter adapter;

	/**
	 * Full image URLs of the banners, one per dot; onPageSelected also uses its length to turn a
	 * pager position into a dot index.
	 */
	private String[] imgUrlStr;
	/**
	 * Banner page views, each tagged with the id of the article it opens; cleared and refilled on
	 * every banner response and shared by reference with MyPagerAdapter.
	 */
	private List<LinearLayout> list = new ArrayList<LinearLayout>();
	private MyPagerAdapter myPagerAdapter;
	private boolean isLoop = true;
	/**
	 * Read by the timer thread in initDots; false while a finger is on the pager, so the carousel
	 * does not move under the user.
	 */
	private boolean isContinue = true;
	DisplayMetrics metric = new DisplayMetrics();
	public int width;
	public int height;
	/**
	 * Page counters are kept as strings; a pageNum of "1" makes NewsList replace the rows instead
	 * of appending them.
	 */
	private String pageTotal = "0";
	private String pageNum = "1";
	private int downX;
	private int upX;
	/**
	 * Set by a list click and read in onStart to find the row whose counts change after returning
	 * from the article.
	 */
	private int clickPostion;
	private List<Map<String, Object>> getmyping;
	/**
	 * Last raw pager position, which can be very large; it is reduced modulo the page count when a
	 * banner is tapped.
	 */
	private int imgindex;
	/**
	 * Created in onCreateView on the main thread, so messages sent from the Timer thread are
	 * handled on the UI thread.
	 */
	Handler handler;
	private boolean isClickItem;

	/**
	 * Puts the index both into the arguments bundle and into the fragment through setIndex.
	 */
	public static BaseFragment newInstance(int index) {
		BaseFragment f = new HomeFrament();
		Bundle b = new Bundle();
		b.putInt("index", index);
		f.setArguments(b);
		f.setIndex(index);
		return f;
	}

	public HomeFrament() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment instance is kept across configuration changes, so fields such as
		// newsDataList and pageNum survive while the view is rebuilt.
		setRetainInstance(true);
		myapp = (MyApliction) getActivity().getApplication();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_home, null);
		homeActivity = getActivity();
		homeActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels;
		height = metric.heightPixels;
		findView(view);
		// Integer division comes first: a width of 1080 gives 1080/16 = 67, and 67 * 10.3 = 690.1,
		// so the pager is 690 px high; the dots below then sit at 67 * 8 = 536 px from the top.
		vp_push_pager.setLayoutParams(new RelativeLayout.LayoutParams(width, (int) (width / 16 * 10.3)));
		int topMargin = (width / 16) * 8;
		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParam.setMargins(0, topMargin, 0, 0);
		ll_todaypush_dots.setLayoutParams(layoutParam);

		// 轮播图自动翻到下一页
		handler = new Handler() {
			@TargetApi(Build.VERSION_CODES.GINGERBREAD)
			public void handleMessage(Message msg) {
				// Any message advances the page. Once banners exist, the count is
				// Integer.MAX_VALUE, so index + 1 only wraps at that bound; with no banners the
				// count is 0 and nothing moves.
				int count = myPagerAdapter.getCount();
				if (count > 1) {
					int index = vp_push_pager.getCurrentItem();
					index = (index + 1) % count;
					vp_push_pager.setCurrentItem(index, true);
				}
			}
		};

		mPullToRefreshView
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						// The header finishes at once and shows the time of the pull; the reload
						// that follows runs on its own in the background.
						SimpleDateFormat sDateFormat = new SimpleDateFormat(
								"yyyy年MM月dd日    HH:mm:ss     ");
						Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
						String str = sDateFormat.format(curDate);
						mPullToRefreshView.onHeaderRefreshComplete("最近更新:"
								+ str);
						// Without a network the banner is hidden and nothing is requested;
						// otherwise the list restarts at page 1.
						if (!getNetState()) {
							re_push_pager.setVisibility(View.GONE);
						} else {
							re_push_pager.setVisibility(View.VISIBLE);
							pageNum = "1";
							netData();
							myapp.isRefreshLoad = true;
						}
						// 消息是否为新的需要进行判断刷新
						if (!myapp._id.equals("")
								&& !myapp._jobNumber.equals("")) {
							HttpRequest.messagecenterList_app2(
									myapp._memberLevel, "3", myapp._jobNumber,
									ChangCheng_Constant_Value.messagecenterList_app2, getActivity()
											.getApplicationContext(),
									callback, false);
						}
					}
				});

		mPullToRefreshView
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						// An empty or zero pageTotal becomes "1", so with pageNum at "1" the next
						// pull shows the end toast instead of asking for more.
						if ("0".equals(pageTotal) || "".equals(pageTotal)
								|| pageTotal == null) {
							pageTotal = "1";
						}
						// Example: pageNum "2" and pageTotal "3" request page "3"; the next pull
						// finds them equal and only shows the toast.
						if (!pageNum.equals(pageTotal)) {
							pageNum = "" + (Integer.parseInt(pageNum) + 1);
							netData();
						} else {
							Toast toast = Toast.makeText(getActivity(),
									"已经没有新闻可以加载了", Toast.LENGTH_SHORT);
							toast.show();
							mPullToRefreshView.onFooterRefreshComplete();
						}
					}
				});

		adapter = new MyListAdapter(getActivity().getApplicationContext(),
				newsDataList, myapp);
		Log.i("HomeFrament", "newsDataList " + newsDataList.toString());
		lv_main_news.setAdapter(adapter);
		lv_main_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				// Sends an analytics event with the article id and title before opening it.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("新闻ID", ((NewsListbean.Data) adapter.list.get(position)).id);
				map.put("新闻标题", ((NewsListbean.Data) adapter.list.get(position)).title
						);
				MobclickAgent.onEvent(activity,"NewsClick_Action",map);
				// These two fields let onStart update this row after the article screen closes.
				clickPostion = position;
				isClickItem = true;
				Intent intent = new Intent(getActivity(),
						NewsInfoActivity.class);

				intent.putExtra("appreciation",
						((NewsListbean.Data) adapter.list.get(position)).appreciation);
				intent.putExtra("comment",
						((NewsListbean.Data) adapter.list.get(position)).comment);
				Log.i("HomeFrament",
						"position and comment num is " + position
								+ newsDataList.get(position).comment);
				intent.putExtra("title",
						((NewsListbean.Data) adapter.list.get(position)).title);
				intent.putExtra("clickOnThe",
						((NewsListbean.Data) adapter.list.get(position)).clickOnThe);
				intent.putExtra("NewId",
						((NewsListbean.Data) adapter.list.get(position)).id);
				intent.putExtra("title",
						((NewsListbean.Data) adapter.list.get(position)).title);
				intent.putExtra("url",
						((NewsListbean.Data) adapter.list.get(position)).url);

				intent.putExtra("content",
						((NewsListbean.Data) adapter.list.get(position)).theNewsContent);
				intent.putExtra("bName",
						((NewsListbean.Data) adapter.list.get(position)).bName);
				intent.putExtra("aName",
						((NewsListbean.Data) adapter.list.get(position)).aName);

				intent.putExtra("toShare",
						((NewsListbean.Data) adapter.list.get(position)).toShare);
				intent.putExtra("imageurl",
						((NewsListbean.Data) adapter.list.get(position)).args2);
				// Started through the host activity with request code 1, so the result goes to the
				// activity and not to this fragment; the (0, 0) transition turns off the
				// animation.
				getActivity().startActivityForResult(intent, 1);// 传递Intent对象
				getActivity().overridePendingTransition(0, 0);
			}
		});

		// findView does not assign re_push_pager, so it is looked up here before initData, whose
		// netData changes its visibility.
		re_push_pager = (RelativeLayout) view
				.findViewById(R.id.re_push_pager);
		initData();
		vp_push_pager.setOnTouchListener(new MyTouchListener());
		ll_top_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(homeActivity, SeacherActivity.class));
			}
		});
		return view;
	}

	/**
	 * 从新闻详情返回后，更新被点击新闻的阅读数、评论数和点赞数
	 */
	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, but only changes a row after a click. The read count goes up by one
		// locally, for example "41" becomes "42", and the comment and like counts are copied from
		// the inherited setting object. A row with an empty read count is left unchanged.
		if (isClickItem) {
			if (!"".equals(adapter.list.get(clickPostion).clickOnThe)) {
				int clickNum = Integer
						.parseInt(adapter.list.get(clickPostion).clickOnThe);
				clickNum++;
				((NewsListbean.Data) adapter.list.get(clickPostion)).clickOnThe = clickNum
						+ "";
				((NewsListbean.Data) adapter.list.get(clickPostion)).comment = setting
						.getcommentNum();
				Log.i("HomeFrament", "onStart comment is "
						+ ((NewsListbean.Data) adapter.list.get(clickPostion)).comment);
				((NewsListbean.Data) adapter.list.get(clickPostion)).appreciation = setting
						.getZanNum();
				adapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void initData() {
		netData();
	}

	/**
	 * 请求新闻列表和轮播图
	 */
	private void netData() {
		// Both requests share the inherited callback; the news request uses the current pageNum,
		// and each response is told apart by its key in callBackSwitch.
		HttpRequest.todaylist(ChangCheng_Constant_Value.todaylist, getActivity().getApplicationContext(),
				callback, MyApliction.memberLevel, pageNum, false);
		re_push_pager.setVisibility(View.VISIBLE);
		HttpRequest.vpImage(ChangCheng_Constant_Value.ViewPagerView, getActivity(), callback, false);
	}

	@SuppressLint("NewApi")
	@Override
	/**
	 * 首页所有接口的回调
	 */
	public void callBackSwitch(ResponseEntity responseEntity) {
		// The waiting dialog is stopped on every response, whatever its key.
		Common_dialog.stop_WaitingDialog();

		switch (responseEntity.getKey()) {
		case ChangCheng_Constant_Value.ViewPagerView:// 轮播图、置顶内容
			String jsonStr = responseEntity.getContentAsString();
			ImagBean imagBean = GsonUtils.json2bean(jsonStr,
					ImagBean.class);
			// The dot row is rebuilt to one dot per banner before the URLs are filled in.
			imgUrlStr = new String[imagBean.data.size()];
			initDot(imgUrlStr.length);
			for (int i = 0; i < imagBean.data.size(); i++) {
				imgUrlStr[i] = "http://newsserver.example:8080/newsapp"
						+ imagBean.data.get(i).imgUrl;
			}
			// The same list instance is cleared, refilled and then handed to a new MyPagerAdapter,
			// so the adapter always sees the latest views.
			list.clear();
			for (int i = 0; i < imagBean.data.size(); i++) {
				LinearLayout vp_lyout = (LinearLayout) activity
						.getLayoutInflater().inflate(R.layout.vp_tu, null);
				ImageView imgview = (ImageView) vp_lyout
						.findViewById(R.id.vp_img);
				// Image height is width/16*9 with integer division, so a width of 1080 gives 67 *
				// 9 = 603 px.
				imgview.setLayoutParams(new LinearLayout.LayoutParams(width,
						width / 16 * 9));
				myapp.imageloader.displayImage(imgUrlStr[i], imgview);
				TextView tvview = (TextView) vp_lyout.findViewById(R.id.vp_tv);
				tvview.setText(imagBean.data.get(i).args_3);
				// The tag holds the article id that MyTouchListener opens when the banner is
				// tapped.
				vp_lyout.setTag(imagBean.data.get(i).args_2);
				list.add(vp_lyout);
			}

			myPagerAdapter = new MyPagerAdapter(activity, list, callback);
			vp_push_pager.setAdapter(myPagerAdapter);

			vp_push_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				// 页面切换时更新指示点
				@Override
				public void onPageSelected(int position) {

					// Enables every dot, then disables the current one, because the disabled state
					// marks the selected dot. For example, position 7 with 3 banners selects dot
					// 1.
					for (int i = 0; i < ll_todaypush_dots.getChildCount(); i++) {
						ll_todaypush_dots.getChildAt(i).setEnabled(true);
					}
					View view = ll_todaypush_dots.getChildAt(position
							% imgUrlStr.length);
					imgindex = position;
					if (view != null) {
						view.setEnabled(false);
					}
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageScrollStateChanged(int state) {
					switch (state) {
					case ViewPager.SCROLL_STATE_DRAGGING:
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						break;
					case ViewPager.SCROLL_STATE_SETTLING:
						isAutoPlay = true;
						Thread.yield();
						break;

					default:
						break;
					}

				}
			});

			// Restarts the auto-scroll timer after each banner load, so the first automatic move
			// comes 5 s later.
			initDots();

			break;
		case ChangCheng_Constant_Value.todaylist:
			NewsList(responseEntity.getContentAsString());
			break;
		case ChangCheng_Constant_Value.messagecenterList_app2:// 消息查询返回
			// Any message whose args5 is "2" and whose bhfJobNumber matches the current job number
			// sets isNewmassage; this loop only ever sets it to true.
			getmyping = JsonHandler.getmyping(responseEntity.getContentAsString());
			for (int i = 0; i < getmyping.size(); i++) {
				// 判断消息是否没有读过
				if (getmyping.get(i).get("args5").toString().equals("2")
						&& getmyping.get(i).get("bhfJobNumber").toString()
								.equals(myapp._jobNumber)) {
					myapp.isNewmassage = true;
				}
			}
			break;

		default:
			break;
		}
		// Both the header and the footer are finished for every response, including banner and
		// message responses.
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();
	}

	boolean isAutoPlay;

	/**
	 * The body is parsed twice: Gson fills the row beans, and JSONObject reads the status and the
	 * nested pageMap.
	 */
	private void NewsList(String content) {
		newsListbean = GsonUtils.json2bean(content,
				NewsListbean.class);
		try {
			JSONObject object = new JSONObject(content);
			Log.i("HomeFrament", object.getString("data").toString());
			String status = object.getString("status");
			// 加载完没有信息返回json状态为1
			if ("1".equals(status)) {
				adapter.list.clear();
				adapter.notifyDataSetChanged();
			} else {

				// pageTotal changes only while the network is available; it is read from pageMap,
				// which is parsed again as a JSON string.
				if (getNetState()) {
					pageTotal = new JSONObject(object.optString("pageMap"))
							.getString("pageTotal");
				}
				List<NewsListbean.Data> list = new ArrayList<NewsListbean.Data>();
				for (int i = 0; i < newsListbean.data.size(); i++) {
					NewsListbean.Data data = (NewsListbean.Data) newsListbean.data
							.get(i);
					list.add(data);
				}
				// Page 1 replaces the list contents; a footer load adds its page after them.
				if ("1".equals(pageNum)) {
					adapter.list.clear();
					adapter.list.addAll(list);
					adapter.notifyDataSetChanged();
				} else {
					adapter.list.addAll(list);
					adapter.notifyDataSetChanged();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Always returns false, so the ViewPager still gets the event and handles the swipe itself.
	 */
	class MyTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			// There is no break after ACTION_DOWN, so a press falls into ACTION_MOVE and pauses
			// auto-scroll straight away.
			case MotionEvent.ACTION_DOWN:
				downX = (int) event.getX();
			case MotionEvent.ACTION_MOVE:
				isContinue = false;
				break;
			case MotionEvent.ACTION_UP:
				upX = (int) event.getX();
				isContinue = true;
				// Movement over 100 px in either direction counts as a swipe. Anything shorter is
				// treated as a tap on the current banner; without banners there is nothing to open.
				if (downX - upX > 100 || upX - downX > 100 || list.isEmpty()) {// 滑动距离小时才当作点击处理
					isContinue = true;
				} else {
					isContinue = false;
					// Example: with 4 banners, an imgindex of 1000001 opens page 1.
					LinearLayout imgview = (LinearLayout) list.get(imgindex
							% list.size());
					// A blank or missing tag means the banner has no article, so nothing is
					// opened.
					if ("".equals(imgview.getTag())
							|| imgview.getTag() == null) {
						isContinue = true;
					} else {
						Intent intents = new Intent(getActivity(),
								NewsInfoActivity.class);
						// Only the article id is passed, under the key "id", while a list click
						// passes the whole row.
						intents.putExtra("id", imgview.getTag().toString());
						getActivity().startActivityForResult(intents, 1);// 传递Intent对象
					}
					isContinue = true;
				}
				break;
			default:
				isContinue = true;
				break;
			}
			return false;
		}
	}

	/**
	 * Works over the fragment's list of banner views, so the same view object stands for every
	 * position that maps to the same page.
	 */
	class MyPagerAdapter extends PagerAdapter {

		List<LinearLayout> list;
		Context context;
		AjaxCallBack callBack;

		public MyPagerAdapter(Context context, List<LinearLayout> list,
				AjaxCallBack callBack) {
			this.list = list;
			this.context = context;
			this.callBack = callBack;
		}

		@Override
		public int getCount() {
			// Reports an effectively endless page count so the carousel can keep scrolling
			// forward. Every position is mapped back to a real page with position % list.size(),
			// so without pages there are none.
			return list.size() == 0 ? 0 : Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so identity is enough here.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			// The support PagerAdapter forwards this overload to the View overload below, which
			// removes the page from the pager.
			super.destroyItem(container, position, object);
		}

		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(list.get(position % list.size()));
			return list.get(position % list.size());
		}

		@Override
		public LinearLayout instantiateItem(ViewGroup container, int position) {
			// ViewPager calls this overload; the position wraps by the page count, so position 5
			// with 3 pages shows page 2.
			LinearLayout view = list.get(position % list.size());
			container.addView(view);
			return list.get(position % list.size());
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling the timer stops the messages that would still reach handler after the
		// fragment is gone.
		isLoop = false;
		if (timer != null) {
			timer.cancel();
		}
	}

	// The carousel's timer: one at a time, the last one replaced by the next.
	private Timer timer;

	/**
	 * Replaces any earlier timer, so only one runs at a time. Every 5000 ms, after a first wait of
	 * 5000 ms, it posts message 111 on the timer thread, and it skips the post while isContinue is
	 * false.
	 */
	public void initDots() {

		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (isContinue) {
					handler.sendEmptyMessage(111);
				}
			}
		}, 5000, 5000);
	}

	public void findView(View view) {

		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.main_pull_refresh_view);
		sv_home = (ScrollView) view.findViewById(R.id.sv_home);
		vp_push_pager = (ViewPager) view.findViewById(R.id.vp_push_pager);
		ll_todaypush_dots = (LinearLayout) view
				.findViewById(R.id.ll_todaypush_dots);
		lv_main_news = (MyListView) view.findViewById(R.id.lv_main_news);
		ll_top_search = (LinearLayout) view.findViewById(R.id.ll_top_search);

	}

	@SuppressLint("NewApi")
	public void initDot(int x) {
		ll_todaypush_dots.removeAllViews();
		Context context = getActivity();
		if (context != null) {
			for (int i = 0; i < x; i++) {
				ImageView imageView = new ImageView(context);
				imageView.setImageResource(R.drawable.dot);
				ActionBar.LayoutParams lp = new ActionBar.LayoutParams(25, 25);
				imageView.setAdjustViewBounds(true);
				imageView.setPadding(5, 0, 5, 0);
				imageView.setLayoutParams(lp);
				if (i == 0) {
					imageView.setEnabled(false);
				} else {
					imageView.setEnabled(true);
				}
				ll_todaypush_dots.addView(imageView);
			}
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	

	/**
	 * Picks one of two row layouts by args3 and inflates a new row on every call, filling it from
	 * the row at that position and from myapp's screen width and image loader.
	 */
	public class MyListAdapter extends BaseAdapter {
		final int TYPE_FIRST = 0;
		final int TYPE_THIRD = 1;
		private Context context;
		public List<NewsListbean.Data> list;
		private MyApliction myapp;

		public MyListAdapter(Context context, List<NewsListbean.Data> list) {
			this.context = context;
			this.list = list;
		}

		public MyListAdapter(Context context, List<NewsListbean.Data> list,
				MyApliction myapp) {
			this.context = context;
			this.list = list;
			this.myapp = myapp;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public int getItemViewType(int position) {
			// Rows whose args3 is "1" use the full-width layout; all other rows use the thumbnail
			// layout.
			if (((NewsListbean.Data) list.get(position)).args3.equals("1")) {
				return TYPE_THIRD;
			} else {
				return TYPE_FIRST;
			}
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int type = getItemViewType(position);
			View view = null;
			switch (type) {

			case TYPE_THIRD:
				view = LayoutInflater.from(context).inflate(
						R.layout.item_main_third, null);
				TextView txv_third_title = ((TextView) view
						.findViewById(R.id.txv_third_title));
				TextView txv_third_comment = ((TextView) view
						.findViewById(R.id.txv_third_comment));
				TextView txv_third_click = ((TextView) view
						.findViewById(R.id.txv_third_click));
				ImageView imv_third_1 = ((ImageView) view
						.findViewById(R.id.imv_third_1));
				// The image is as wide as the screen and one fifth as high; a width of 1080 gives
				// 216 px.
				int imageweight = myapp.screenWidth;
				int imageheight = imageweight / 5;
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageweight, imageheight);
				imv_third_1.setLayoutParams(params);
				// An empty args2 hides the image; otherwise the image URL is the server prefix
				// followed by args2.
				if ("".equals(((NewsListbean.Data) list.get(position)).args2)) {
					imv_third_1.setVisibility(View.GONE);
				} else {
					myapp.imageloader.displayImage(
							"http://newsserver.example:8080/newsapp"
									+ list.get(position).args2, imv_third_1);
				}

				txv_third_title
						.setText(((NewsListbean.Data) list.get(position)).title);
				txv_third_comment
						.setText("来自:"
								+ ((NewsListbean.Data) list.get(position)).author);
				// Shows characters 5 to 9 of releaseTime, so the value must have at least 10
				// characters.
				txv_third_click
						.setText(((NewsListbean.Data) list.get(position)).releaseTime
								.substring(5, 10));
				break;

			default: // 新闻图片一张
				view = LayoutInflater.from(context).inflate(
						R.layout.item_news_home, null);
				TextView txv_homenews_theme = (TextView) view
						.findViewById(R.id.txv_homenews_theme);
				ImageView imv_homenews_movie = (ImageView) view
						.findViewById(R.id.imv_homenews_movie);
				LinearLayout ll_image = (LinearLayout) view
						.findViewById(R.id.ll_image);
				// The thumbnail is a quarter of the screen wide with a 5:8 height, so a width of
				// 1080 gives 270 by 168 px (1350/8 rounded down).
				int imageweight1 = myapp.screenWidth / 4;
				int imageheight1 = imageweight1 * 5 / 8;
				LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(imageweight1,
						imageheight1);
				imv_homenews_movie.setLayoutParams(params1);
				TextView txv_homenews_title = ((TextView) view
						.findViewById(R.id.txv_homenews_title));
				TextView txv_homenews_comment = ((TextView) view
						.findViewById(R.id.txv_homenews_comment));
				TextView txv_homenews_click = ((TextView) view
						.findViewById(R.id.txv_homenews_click));
				if ("".equals(list.get(position).args2)) {
					// Hides the whole image container, not just the ImageView, when the row has no
					// image.
					ll_image.setVisibility(View.GONE);
				} else {

					myapp.imageloader.displayImage(
							"http://newsserver.example:8080/newsapp"
									+ list.get(position).args2,
							imv_homenews_movie);
				}
				txv_homenews_theme
						.setText(((NewsListbean.Data) list.get(position)).bName);
				txv_homenews_title
						.setText(((NewsListbean.Data) list.get(position)).title);
				txv_homenews_comment
						.setText("来自:"
								+ ((NewsListbean.Data) list.get(position)).author);
				txv_homenews_click
						.setText(((NewsListbean.Data) list.get(position)).releaseTime
								.substring(5, 10));
				break;
			}
			return view;
		}
	}

}
