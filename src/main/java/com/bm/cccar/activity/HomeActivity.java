/*
 * Builds the home screen: a MenuDrawer overlay whose left panel holds an expandable category menu
 * and a weather panel, and whose content holds a horizontal tab strip above a ViewPager of news
 * pages. Start-up fetches first-level categories from the network or from cached database rows. It
 * then loads each category's second-level list one at a time, with every reply in callBackSwitch
 * or NewsTypeTow starting the next load, until four fixed menu entries are appended and the tabs
 * and pages are built. A Baidu location client's first fix triggers a weather request whose reply
 * fills the weather panel, and a message request can switch on the red badge. oneData, dataList,
 * allDatas and textViews are shared by index, so menu groups, tabs and pages must stay aligned.
 */
package com.bm.cccar.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.ResponseEntity;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bm.cccar.R;
import com.bm.cccar.adapter.ExpandableListAdapter;
import com.bm.cccar.adapter.HomeTitlePagerAdapter;
import com.bm.cccar.adapter.MyPagerAdapter;
import com.bm.cccar.bean.Classifytwobean;
import com.bm.cccar.bean.Classifytwobean.Data;
import com.bm.cccar.bean.WeatherBean;
import com.bm.cccar.finals.ChangCheng_Constant_Value;
import com.bm.cccar.fragment.HomeInforFragment;
import com.bm.cccar.netutils.HttpRequest;
import com.bm.cccar.netutils.JsonHandler;
import com.bm.cccar.until.Common_dialog;
import com.bm.cccar.until.GsonUtils;
import com.bm.cccar.view.BadgeView;
import com.bm.cccar.view.ContentView;
import com.bm.cccar.view.MenuView;
import com.zgy.view.menuview.MenuDrawer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@InjectLayer(value = R.layout.ac_home, isTitle = false, isFull = false)
public class HomeActivity extends _BaseActivity {
	@InjectView
	private HorizontalScrollView horizontalScrollView1;
	@InjectView
	private ScrollView sc_home;
	LinearLayout llLayout;
	public BadgeView badgeView;
	// 左边menuview
	private MenuView menuview;
	private ContentView contentview;
	private ExpandableListView el_list;
	private ExpandableListAdapter exadapter;
	/**
	 * Message list parsed from the messagecenterList_app2 reply, scanned for entries addressed to
	 * the current job number.
	 */
	private List<Map<String, Object>> getmyping;
	// 左边的view
	private ImageView iv_weather;
	private TextView tv_city, hotnum;
	private RelativeLayout re_weather;

	private ImageView home_iv_top_left_return, tv_top_right_title;
	/**
	 * Placeholder reference only; initData replaces it with the title view found inside the
	 * drawer's content view.
	 */
	private TextView tv_top_title = get_title_top_title();
	/**
	 * Lets only the first non-null fix stop the client and request weather; later callbacks are
	 * ignored.
	 */
	boolean isFirstLoc = true;// 是否首次定位
	public LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	private final String TAG = "HomeActivity";
	private ViewPager vp_home_pager;
	private LinearLayout vp_title_pager;
	private RelativeLayout rl_ac_home_fragment_add_home;
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private List<TextView> textViews = new ArrayList<TextView>();
	private List<LinearLayout> ll_list = new ArrayList<LinearLayout>();
	private MyPagerAdapter ViewPageradapter;
	private HomeTitlePagerAdapter titleadapter;
	private HomeInforFragment homeInforFragment;
	/**
	 * Flattened tab list: a "推荐" entry at index 0, then every second-level item in dataList order.
	 * An index here is also the tab's TextView id, its textViews index and its pager page.
	 */
	private List<Classifytwobean.Data> allDatas = new ArrayList<Classifytwobean.Data>();
	private List<Classifytwobean.Data> twoDatas;
	/**
	 * One single-key map per menu group. addTvAndFragment and onChildClick read entry i with key
	 * i, so each map's key must equal its position in this list.
	 */
	private ArrayList<Map<Integer, List<Classifytwobean.Data>>> dataList = new ArrayList<Map<Integer, List<Classifytwobean.Data>>>();
	/** 屏幕宽 */
	public int width;
	/** 屏幕高 */
	public int height;

	/** 屏幕密度 密度(0.75 / 1.0 / 1.5) */
	public float density;
	/** 屏幕密度DPI DPI（120 / 160 / 240） */
	public int densityDpi;
	DisplayMetrics metric = new DisplayMetrics();
	private HorizontalScrollView hscview;
	// 定义title 个数
	private int classfytwoNUM;
	private Classifytwobean classifytwobean;
	private MenuDrawer mDrawer;
	/**
	 * First-level categories from the server, later extended with four fixed entries: search,
	 * activity centre, restriction info and day/night mode. The group-expand listener finds these
	 * by their distance from the end.
	 */
	private List<Classifytwobean.Data> oneData;
	// 各个分类栏目宽度
	private int viewwidth;
	private TextView textView;
	// 退出时间
	private long exitTime = 0;
	// 定位得到的经纬度
	private String longitude;
	private String latitude;
	/**
	 * Location string sent to the weather request, longitude first, for example "116.4,39.9".
	 */
	private String locationzb;
	public Intent serviceIntent;
	private WeatherBroadCastReceiver weatherreceiver;

	@Override
	@SuppressLint("NewApi")
	public void initData() {
		// 调试友盟测试数据
		String info = getDeviceInfo(context);
		Log.i("umeng", "" + info);
		// Fills metric once; width feeds the menu adapter and height the drawer's minimum height.
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels; // 屏幕宽度（像素）
		height = metric.heightPixels; // 屏幕高度（像素）

		density = metric.density; // 屏幕密度（0.75 / 1.0 / 1.5）
		densityDpi = metric.densityDpi;// 屏幕密度DPI（120 / 160 / 240）
		menuview = new MenuView(context);
		menuview.setAlpha((float) 0.95);
		menuview.setBackgroundColor(getResources().getColor(R.color.white));
		menuview.setMotionEventSplittingEnabled(true);
		el_list = (ExpandableListView) menuview.findViewById(R.id.el_list);
		el_list.setGroupIndicator(null);

		contentview = new ContentView(context);

		// The overlay drawer takes over the activity's content: menuview becomes the sliding left
		// panel and contentview the main area, so later lookups for these widgets go through those
		// two views.
		mDrawer = MenuDrawer.attach(this, MenuDrawer.Type.OVERLAY);
		mDrawer.setMenuView(menuview);
		mDrawer.setContentView(contentview);
		mDrawer.setMinimumHeight(height);
		mDrawer.setSlideDrawable(R.drawable.ic_launcher);
		mDrawer.setDrawerIndicatorEnabled(true);
		mDrawer.setSlideDrawable(R.drawable.back);

		home_iv_top_left_return = (ImageView) contentview
				.findViewById(R.id.home_iv_top_left_return);
		tv_top_right_title = (ImageView) contentview
				.findViewById(R.id.tv_top_right_title2);
		tv_top_title = (TextView) contentview.findViewById(R.id.tv_top_title);

		// One listener serves the menu button, the personal-centre icon and the weather panel,
		// dispatching on view id.
		home_iv_top_left_return.setOnClickListener(click);
		tv_top_right_title.setOnClickListener(click);

		iv_weather = (ImageView) menuview.findViewById(R.id.iv_weather);
		tv_city = (TextView) menuview.findViewById(R.id.tv_city);
		hotnum = (TextView) menuview.findViewById(R.id.hotnum);
		re_weather = (RelativeLayout) menuview.findViewById(R.id.re_weather);
		re_weather.setOnClickListener(click);
		//获取百度地图定位
		initBaiduLocation(this);

		// 启动定时轮询服务
		serviceIntent = new Intent();
		serviceIntent.setAction("com.bm.ccar.service.TIMEER_SERVICE");
		// Setting the package keeps this action-based service intent limited to this app, which
		// newer Android versions require before startService accepts it.
		serviceIntent.setPackage(getPackageName());
		// This service runs until the double-back exit in onKeyDown stops it.
		startService(serviceIntent);

		// 天气广播
		weatherreceiver = new WeatherBroadCastReceiver();

		// Listeners on the pager and menu are installed before any category data arrives and
		// builds their content.
		initView();

		// 显示红点数
		intelittlered();

		// Goes to the network when online, or when no offline list has been downloaded; cached
		// rows are used only when offline with a stored list. NewsTypeTow stops the waiting dialog
		// under the same test.
		if (getNetState() || setting.getIsDownNewsList() == false) {
			// 显示等待对话框
			Common_dialog.StartWaitingDialog(mActivity, "");
			HttpRequest.classify(ChangCheng_Constant_Value.Classify, context, callback, false);

		} else {
			// 获取一级分类数据，无网状态
			Log.i("缓存的一级分类数据==",
					baseManager.queryNewsOne().toString() + "  分类");
			// Cached JSON comes from the first row's content column with every single quote turned
			// into a double quote before parsing. If there are no rows, the menu and tabs stay
			// empty.
			ArrayList<Map<String, Object>> list = baseManager.queryNewsOne();
			if (list.size() != 0) {
				String content = ("" + list.get(0).get("content"))
						.replace("'", "\"");
				NewsTypeOne(content);
			}

		}

		// The unread-message check runs only when both the member id and the job number are
		// non-empty.
		if (!(myapp._id.equals("") || myapp._jobNumber.equals(""))) {

			/* 是否有新消息 */
			HttpRequest.messagecenterList_app2(myapp._memberLevel, "3",
					myapp._jobNumber, ChangCheng_Constant_Value.messagecenterList_app2, context, callback, false);
		}

	}

	/**
	 * 获取当前手机的设备信息
	 */
	public static String getDeviceInfo(Context context) {
		// Returns a JSON string with "mac" and "device_id". device_id falls back to the MAC
		// address when empty, then to ANDROID_ID. Any exception is printed and null is returned.
		try {
			JSONObject json = new JSONObject();
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			String device_id = tm.getDeviceId();

			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			String mac = wifi.getConnectionInfo().getMacAddress();
			json.put("mac", mac);

			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}

			if (TextUtils.isEmpty(device_id)) {
				device_id = Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}

			json.put("device_id", device_id);
			Log.i("a", json.toString());
			Log.i("b", json.toString());
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Creates the client, applies the options from InitLocation before start, then registers a
	 * listener, so the first fix arrives at MyLocationListenner.
	 */
	public  void initBaiduLocation(Context context) {
		mLocClient = new LocationClient(context);		
		InitLocation();
		MyLocationListenner mMyLocationListener = new MyLocationListenner();

		mLocClient.registerLocationListener(mMyLocationListener);

		mLocClient.start();
	}
	


	/**
	 * 定位监听
	 * 
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			Log.i("location", "" + location);
			if (location != null) {
				if (isFirstLoc) {
					Log.i("isFirstLoc", "shouciyunxingzhixing");
					isFirstLoc = false;
					// Only the first fix is used, so the client stops here.
					mLocClient.stop();

					longitude = location.getLongitude() + "";

					latitude = location.getLatitude() + "";
					location.getCity();
					Log.i("dangdiajingweidu====",
							"longitude=" + longitude + "  latitude=" + latitude);
					// The reply to the weather request below comes back through callBackSwitch
					// under GetWeather_app and fills the drawer's weather panel.
					locationzb = longitude + "," + latitude;
					Log.i("经纬度================", locationzb);
       
					// 获取当地天气预报
					HttpRequest.getWeather(locationzb, "json",
							"YOUR_WEATHER_API_KEY", ChangCheng_Constant_Value.GetWeather_app, context,
							callback, false);

				}

			}
		}

		/**
		 * Point-of-interest results are not used.
		 */
		public void onReceivePoi(BDLocation poiLocation) {
		}

	}

	/** 设置相关参数 */
	private void InitLocation() {
		// Must run after mLocClient is created in initBaiduLocation, since it writes the options
		// into that client.
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		// Coordinates come back in the gcj02 system, and these are the values passed to the
		// weather request.
		option.setCoorType("gcj02");// 返回的定位结果使用gcj02坐标系
		int span = 5000;
		// Fixes repeat every 5000 ms until stopped, which the listener does after the first one.
		option.setScanSpan(span);// 设置发起定位请求的间隔时间为5000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		mLocClient.setLocOption(option);
	}

	@SuppressLint("HandlerLeak")
	public void initView() {

		vp_home_pager = (ViewPager) contentview
				.findViewById(R.id.vp_home_pager);
		vp_title_pager = (LinearLayout) contentview
				.findViewById(R.id.vp_title_pager);
		rl_ac_home_fragment_add_home = (RelativeLayout) contentview
				.findViewById(R.id.rl_ac_home_fragment_add_home);
		// On each page change, repaints every tab so only the selected one is red with white text.
		// It also sets the title to the fixed paper name on page 0, or to allDatas' aName at that
		// index, then scrolls the strip by viewwidth*position. For example, page 2 with a 308 px
		// tab scrolls to 616.
		vp_home_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@SuppressLint("NewApi")
			@Override
			public void onPageSelected(int position) {
				// getChildAt(position) must return a tab, so the strip must have at least as many
				// children as the pager has pages.
				Log.i("panther", position + "x:"
						+ (int) vp_title_pager.getChildAt(position).getX());
				for (int j = 0; j < textViews.size(); j++) {
					if (j == position) {
						TextView t1 = textViews.get(position);
						t1.setBackgroundResource(R.drawable.home_red_bg);
						t1.setTextColor(Color.WHITE);
						t1.setFocusable(true);
						Rect outRect = new Rect();
						t1.getDrawingRect(outRect);

						if (position != 0) {
							tv_top_title.setText(allDatas.get(position).aName);
						} else {
							tv_top_title.setText("长城汽车报");
						}

					} else {
						TextView t2 = textViews.get(j);
						t2.setBackgroundDrawable(null);
						t2.setTextColor(Color.BLACK);
						t2.setFocusable(false);
					}
				}

				hscview.scrollTo(viewwidth * position, 0);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// Groups are matched by distance from the end of oneData. With five server categories
		// oneData holds nine: group 5 is search, 6 activity centre, 7 restriction info and 8
		// day/night; groups 0 to 4 show the pager.
		el_list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {

				if (groupPosition == oneData.size() - 3) {
					Intent intent = new Intent(HomeActivity.this,
							ActivityCentreHome.class);
					startActivity(intent);
					overridePendingTransition(0, 0);
					el_list.collapseGroup(groupPosition);
					mDrawer.closeMenu();
				} else if (groupPosition == oneData.size() - 1) {

					// Night mode halves the value from getScreenBrightness, or uses 120 when that
					// reads zero or less. Day mode doubles it and then sets the window brightness
					// to -1. In both cases the label is renamed so the menu offers the opposite
					// mode next time.
					if (setting.getisSetLight() == false) {// 夜间为真
						Toast.makeText(context, "开启夜间模式", 1000).show();
						oneData.get(groupPosition).aName = "日间模式";
						setScreenMode(0);
						if (getScreenBrightness() > 0) {
							saveScreenBrightness(getScreenBrightness() / 2);
							setScreenBrightness(getScreenBrightness() / 2);
							setting.setisSetLight(true);
						} else {
							saveScreenBrightness(120);
							setScreenBrightness(120);
							setting.setisSetLight(true);

						}
						mDrawer.closeMenu();
						el_list.collapseGroup(groupPosition);
					} else {// 日间为真
						Toast.makeText(context, "关闭夜间模式", 1000).show();
						setScreenMode(0);
						saveScreenBrightness(getScreenBrightness() * 2);
						setScreenBrightness(getScreenBrightness() * 2);
						oneData.get(groupPosition).aName = "夜间模式";
						setting.setisSetLight(false);

						WindowManager.LayoutParams lp = getWindow()
								.getAttributes();
						lp.screenBrightness = -1;// -1 表示跟随系统亮度
						getWindow().setAttributes(lp);
						el_list.collapseGroup(groupPosition);

					}
					mDrawer.closeMenu();
				} else if (groupPosition == oneData.size() - 2) {// 常用信息点击
					Log.i("==========", "常用信息====");
					Intent in = new Intent(HomeActivity.this,
							XianxingActivity.class);
					startActivity(in);
					overridePendingTransition(0, 0);
					el_list.collapseGroup(groupPosition);
					mDrawer.closeMenu();

				} else if (groupPosition == oneData.size() - 4) {// 搜索点击
					Intent intent = new Intent(HomeActivity.this,
							SeacherActivity.class);
					startActivityForResult(intent, 201);
					overridePendingTransition(0, 0);
					el_list.collapseGroup(groupPosition);
					mDrawer.closeMenu();
				} else {
					rl_ac_home_fragment_add_home.setVisibility(View.GONE);
					vp_home_pager.setVisibility(View.VISIBLE);
					vp_title_pager.setVisibility(View.VISIBLE);
				}

				// Collapses every other group so at most one stays expanded.
				for (int i = 0; i < oneData.size(); i++) {
					if (groupPosition != i) {
						el_list.collapseGroup(i);
					}

				}
			}

		});

		// Finds the tapped child by bName in allDatas, highlights that tab and reuses
		// childPosition as the tab index for the pager. If names repeat, the last match wins; with
		// no match the original child index is used. Returning false leaves default handling in
		// place.
		el_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@SuppressLint("NewApi")
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				List<Classifytwobean.Data> twoDatas = dataList.get(
						groupPosition).get(groupPosition);
				String onbname = twoDatas.get(childPosition).bName.toString();
				for (int j = 0; j < allDatas.size(); j++) {
					if (onbname.equals(allDatas.get(j).bName.toString())) {
						TextView t1 = textViews.get(j);
						t1.setBackgroundResource(R.drawable.home_red_bg);

						t1.setTextColor(Color.WHITE);
						childPosition = j;
					} else {
						TextView t2 = textViews.get(j);
						t2.setBackgroundDrawable(null);
						t2.setTextColor(Color.BLACK);
					}
				}

				vp_home_pager.setCurrentItem(childPosition);
				mDrawer.closeMenu();
				return false;
			}
		});
	}

	// 点击试图处理--------------------------------------
	private View.OnClickListener click = new View.OnClickListener() {
		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			// Menu button opens the drawer, the right icon goes to login or the personal centre,
			// and the weather panel opens the weather screen.
			switch (v.getId()) {
			case R.id.home_iv_top_left_return:
				mDrawer.openMenu();// 打开菜单
				break;
			case R.id.tv_top_right_title2:
				// An empty member id means not logged in, which routes to the login screen.
				if (myapp._id.equals("")) {

					Intent intent3 = new Intent(HomeActivity.this,
							LoginActivity.class);
					startActivity(intent3);
				} else {
					Intent intent = new Intent(HomeActivity.this,
							Personal_CenterActivity.class);
					startActivity(intent);
				}
				overridePendingTransition(0, 0);
				break;
			case R.id.re_weather:// 天气点击
				Intent intent = new Intent(HomeActivity.this,
						WeatherActivity.class);
				startActivity(intent);
				overridePendingTransition(0, 0);
				mDrawer.closeMenu();
				break;
			default:
				break;
			}
		}
	};

	private WeatherBean weatherBean;

	@Override
	public void onResume() {

		super.onResume();
		
		// hscview is first looked up here, so onPageSelected depends on onResume having run before
		// any page change.
		hscview = (HorizontalScrollView) findViewById(R.id.hscview);
		vp_title_pager = (LinearLayout) findViewById(R.id.vp_title_pager);
		// Reflects the shared new-message flag each time the screen returns.
		if (myapp.isNewmassage) {
			badgeView.show();
		} else {
			badgeView.hide();
		}

	}

	/**
	 * Anchors a small red badge to the top-right personal-centre icon; it stays hidden until show
	 * is called.
	 */
	public void intelittlered() {
		// 显示小红点
		badgeView = new BadgeView(this, tv_top_right_title);
		badgeView.setBadgePosition(2);// 设置显示的位置
		badgeView.setBadgeBackgroundColor(0xFFFF0000);// 设置背景颜色
		badgeView.setTextSize(6);
	}

	public class Showlittlered extends HomeActivity {

	}

	// 返回键----退出菜单
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While offline news is downloading, any key opens a confirmation and returns false.
		// Confirming clears both download flags, deletes every stored row through baseManager,
		// finishes the activity and ends the process.
		if (setting.getisDowningNews()) {
			showtoast("正在下载离线新闻，请稍后退出");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("离线新闻下载未完成，现在退出会丢失已下载内容，是否退出?");
			builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					setting.setisDowningNews(false);
					setting.setIsDownNewsList(false);
					baseManager.deleteAll();
					HomeActivity.this.finish();
					System.exit(0);

				}
			});
			builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

				}
			});
			AlertDialog ad = builder.create();
			ad.show();
			return false;
		} else {

			// Double-back exit: presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms only
			// show the hint again. Exiting stops the polling service first.
			if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
					exitTime = System.currentTimeMillis();
				} else {
					stopService(serviceIntent);
					finish();
					System.exit(0);
				}
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 201 is the request code used when launching the search screen from the menu; the list is
		// redrawn on return.
		if (201 == requestCode) {

			el_list.invalidate();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@SuppressLint("UseSparseArrays")
	@Override
	protected void callBackSwitch(ResponseEntity response) {
		// The base class handles the response first; this switch then routes it by the key given
		// to the request.
		super.callBackSwitch(response);
		switch (response.getKey()) {
		case ChangCheng_Constant_Value.Classify:// 新闻一级分类数据
			Log.i(TAG, "一级分类--------->" + response.getContentAsString());
			NewsTypeOne(response.getContentAsString());
			break;
		case ChangCheng_Constant_Value.Classifytwo:// 新闻二级分类数据
			Log.i(TAG, "二级分类--------->" + response.getContentAsString());
			NewsTypeTow(response.getContentAsString());
			break;

		case ChangCheng_Constant_Value.GetWeather_app:// 当地天气预报
			Log.v("天气定位信息", response.getContentAsString());
			try {
				// If parsing throws, weatherBean keeps its previous value, which is null before
				// any successful reply, and the null checks below skip the panel update.
				weatherBean = GsonUtils.json2bean(response.getContentAsString(),
						WeatherBean.class);
				myapp.setWeathervalue(weatherBean);
			} catch (Exception e) {

				e.printStackTrace();

			}

			if ((null != weatherBean) && weatherBean != null) {
				// Only the first result and its first day's entry are shown. get(0) assumes
				// results and weather_data are non-empty when not null.
				if (weatherBean.results != null) {
					if (weatherBean.results.get(0).weather_data != null) {
						List<WeatherBean.Results.WeatherData> weather_data = weatherBean.results
								.get(0).weather_data;
						String weather = weather_data.get(0).weather;

						// The first matching character wins, in the order thunder, rain, snow,
						// cloud, sunny. For example, "雷阵雨" contains both 雷 and 雨 and gets the
						// thunder-rain icon. Text with none of these keeps the current icon.
						if (weather.contains("雷")) {

							iv_weather
									.setImageResource(R.drawable.weather_small_thunder_rain);

						} else if (weather.contains("雨")) {

							iv_weather
									.setImageResource(R.drawable.weather_small_rain);

						} else if (weather.contains("雪")) {

							iv_weather
									.setImageResource(R.drawable.weather_small_snow);

						} else if (weather.contains("云")) {

							iv_weather
									.setImageResource(R.drawable.weather_small_cloud);

						} else if (weather.contains("晴")) {

							iv_weather
									.setImageResource(R.drawable.weather_small_sunny);
						}
						tv_city.setText(weatherBean.results.get(0).currentCity);

						String temperature = weather_data.get(0).temperature;
						hotnum.setText(temperature);

					}
				}

			}
			break;

		// 是否有新消息
		case ChangCheng_Constant_Value.messagecenterList_app2:
			Log.i(TAG, "是否有新消息" + response.getContentAsString().toString());
			// The badge is switched on when any item has args5 "2" and a bhfJobNumber equal to the
			// current job number. Nothing in this branch switches it off.
			getmyping = JsonHandler.getmyping(response.getContentAsString());
			for (int i = 0; i < getmyping.size(); i++) {
				if (getmyping.get(i).get("args5").toString().equals("2")
						&& getmyping.get(i).get("bhfJobNumber").toString()
								.equals(myapp._jobNumber)) {
					myapp.isNewmassage = true;
					if (myapp.isNewmassage) {
						badgeView.show();
					} else {
						badgeView.hide();
					}

				}

			}

			break;

		default:
			break;
		}
	}

	private void NewsTypeOne(String content) {

		Log.i("一级分类===", content);
		// A status of "0" is the only case that proceeds; any other status leaves the menu
		// unbuilt.
		classifytwobean = GsonUtils.json2bean(content, Classifytwobean.class);

		if (classifytwobean.status.equals("0")) {

			// oneData is the parsed data list itself, so the fixed entries NewsTypeTow appends
			// also grow classifytwobean.data.
			oneData = classifytwobean.data;
			tv_top_title.setText("长城汽车报");
			// Starts the second-level chain at index classfytwoNUM. Offline, a missing cached row
			// for that category ends loading with no tabs built.
			if (getNetState() || setting.getIsDownNewsList() == false) {
				HttpRequest
						.classfytwo(ChangCheng_Constant_Value.Classifytwo, context,
								oneData.get(classfytwoNUM).aid,
								oneData.get(classfytwoNUM).aName, callback,
								false);

			} else {
				ArrayList<Map<String, Object>> list = baseManager
								.queryNewsTow(oneData.get(classfytwoNUM).aid);
				if (list.size() != 0) {
					String content2 = ("" + list.get(0).get("content"))
							.replace("'", "\"");
					NewsTypeTow(content2);
				}
				
				
			}
		}
	}

	private void NewsTypeTow(String content) {// 二级分类
		// Each call wraps the list under the current classfytwoNUM, appends it to dataList and
		// records every bName in myapp.bnameList, then advances the index. Requests are chained
		// one reply at a time, so dataList follows oneData's order.
		Classifytwobean classifytwobean1 = GsonUtils.json2bean(content,
				Classifytwobean.class);
		List<Classifytwobean.Data> twoData = classifytwobean1.data;
		Map<Integer, List<Classifytwobean.Data>> map = new HashMap<Integer, List<Classifytwobean.Data>>();
		map.put(classfytwoNUM, twoData);
		dataList.add(map);
		for (int i = 0; i < twoData.size(); i++) {
			myapp.bnameList.add(twoData.get(i).bName);
		}
		// 数据请求条件
		classfytwoNUM++;
		// With three categories, calls run at indexes 0, 1 and 2. After the third, the index is 3,
		// which equals the size, so the final branch adds the fixed groups.
		if (classfytwoNUM < classifytwobean.data.size()) {
			// 判断网络请求二级分类数据
			if (getNetState() || setting.getIsDownNewsList() == false) {

				HttpRequest
						.classfytwo(ChangCheng_Constant_Value.Classifytwo, context,
								oneData.get(classfytwoNUM).aid,
								oneData.get(classfytwoNUM).aName, callback,
								false);

			} else {// 无网数据
				
				ArrayList<Map<String, Object>> list = baseManager
						.queryNewsTow(oneData.get(classfytwoNUM).aid);
				// When the cache has no row for the next category, loading stops here: the fixed
				// menu entries are appended and tabs are built from the groups loaded so far.
				if (list.size() != 0) {
					String content2 = ("" + list.get(0).get("content"))
							.replace("'", "\"");
					NewsTypeTow(content2);
				}else{
		        	  Map<Integer, List<Classifytwobean.Data>> map10 = new HashMap<Integer, List<Classifytwobean.Data>>();
			  		  map10.put(classfytwoNUM+1, new Classifytwobean().data);
			  		  dataList.add(map10);
			  		  
			  		Map<Integer, List<Classifytwobean.Data>> map11 = new HashMap<Integer, List<Classifytwobean.Data>>();
			  		  map11.put(classfytwoNUM+2, new Classifytwobean().data);
			  		  dataList.add(map11);
			  		  
			  		Map<Integer, List<Classifytwobean.Data>> map12 = new HashMap<Integer, List<Classifytwobean.Data>>();
			  		  map12.put(classfytwoNUM+3, new Classifytwobean().data);
			  		  dataList.add(map12);
			  		  
			  		Map<Integer, List<Classifytwobean.Data>> map13 = new HashMap<Integer, List<Classifytwobean.Data>>();
			  		  map13.put(classfytwoNUM+4, new Classifytwobean().data);
			  		  dataList.add(map13);
					
					
					
					Data data = new Classifytwobean().new Data();
					data.aid = "";
					data.aName = "搜索";
					oneData.add(data);

					List<Data> twoContent4 = new ArrayList<Classifytwobean.Data>();
					Map<Integer, List<Classifytwobean.Data>> twomap4 = new HashMap<Integer, List<Data>>();
					map10.put(classfytwoNUM, twoContent4);
					dataList.add(twomap4);

					Data data2 = new Classifytwobean().new Data();
					data2.aid = "";
					data2.aName = "活动中心";
					oneData.add(data2);

					List<Data> towContent17 = new ArrayList<Classifytwobean.Data>();
					Map<Integer, List<Data>> map17 = new HashMap<Integer, List<Data>>();
					map11.put(classfytwoNUM + 1, towContent17);
					dataList.add(map17);

					Data data1 = new Classifytwobean().new Data();
					data1.aid = "";
					data1.aName = "限行信息";
					oneData.add(data1);

					List<Data> towContent18 = new ArrayList<Classifytwobean.Data>();
					Map<Integer, List<Data>> map18 = new HashMap<Integer, List<Data>>();
					map12.put(classfytwoNUM + 2, towContent18);
					dataList.add(map18);

					if (setting.getisSetLight()) {
						Data data3 = new Classifytwobean().new Data();
						data3.aid = "";
						data3.aName = "日间模式";
						oneData.add(data3);
					} else {
						Data data4 = new Classifytwobean().new Data();
						data4.aid = "";
						data4.aName = "夜间模式";
						oneData.add(data4);
					}
					List<Data> towContent19 = new ArrayList<Classifytwobean.Data>();
					Map<Integer, List<Data>> map19 = new HashMap<Integer, List<Data>>();
					map13.put(classfytwoNUM + 3, towContent19);
					dataList.add(map19);
					
					addTvAndFragment(0);
				}
				
			}
		} else {

			// 二级菜单加载完成
			Data data = new Classifytwobean().new Data();
			data.aid = "";
			data.aName = "搜索";
			oneData.add(data);

			List<Data> twoContent4 = new ArrayList<Classifytwobean.Data>();
			Map<Integer, List<Classifytwobean.Data>> twomap4 = new HashMap<Integer, List<Data>>();
			twomap4.put(classfytwoNUM, twoContent4);
			dataList.add(twomap4);

			Data data2 = new Classifytwobean().new Data();
			data2.aid = "";
			data2.aName = "活动中心";
			oneData.add(data2);

			List<Data> towContent17 = new ArrayList<Classifytwobean.Data>();
			Map<Integer, List<Data>> map17 = new HashMap<Integer, List<Data>>();
			map17.put(classfytwoNUM + 1, towContent17);
			dataList.add(map17);

			Data data1 = new Classifytwobean().new Data();
			data1.aid = "";
			data1.aName = "限行信息";
			oneData.add(data1);

			List<Data> towContent18 = new ArrayList<Classifytwobean.Data>();
			Map<Integer, List<Data>> map18 = new HashMap<Integer, List<Data>>();
			map18.put(classfytwoNUM + 2, towContent18);
			dataList.add(map18);

			if (setting.getisSetLight()) {
				Data data3 = new Classifytwobean().new Data();
				data3.aid = "";
				data3.aName = "日间模式";
				oneData.add(data3);
			} else {
				Data data4 = new Classifytwobean().new Data();
				data4.aid = "";
				data4.aName = "夜间模式";
				oneData.add(data4);
			}
			List<Data> towContent19 = new ArrayList<Classifytwobean.Data>();
			Map<Integer, List<Data>> map19 = new HashMap<Integer, List<Data>>();
			map19.put(classfytwoNUM + 3, towContent19);
			dataList.add(map19);
			// The same test as the one that started the dialog in initData.
			if (getNetState() || setting.getIsDownNewsList() == false) {
				Log.d("二级分类数据=====", "====" + dataList.toString());
				Common_dialog.stop_WaitingDialog();// 停止显示对话框

			}

			// Tabs and pages are built once, after every category has its second-level list.
			addTvAndFragment(0);

		}

		// The menu adapter is rebuilt after every call, so the drawer grows as each category's
		// list arrives.
		exadapter = new ExpandableListAdapter(context, oneData, dataList,
				width);
		el_list.setAdapter(exadapter);

	}

	private void addTvAndFragment(int groupPosition) {
		// Clears the tab views and fragment list before rebuilding; allDatas, the strip's child
		// views and the groupPosition argument are left as they are.
		textViews.clear();
		ll_list.clear();
		fragmentList.clear();
		Classifytwobean classifytwobean1 = new Classifytwobean();// 在所有分类前边添加‘推荐’
		Data data = classifytwobean1.new Data();
		data.bName = "推荐";
		// "推荐" takes index 0, which is why page 0 keeps the fixed title in onPageSelected.
		allDatas.add(data);

		for (int i = 0; i < dataList.size(); i++) {
			// Fixed groups add nothing here, since their child lists are empty.
			twoDatas = dataList.get(i).get(i);
			for (int l = 0; l < twoDatas.size(); l++) {
				allDatas.add(twoDatas.get(l));
			}
		}

		viewwidth = (int) (getWindowManager().getDefaultDisplay().getWidth() / 3.5);

		for (int i = 0; i < allDatas.size(); i++) {
			TextView textView = new TextView(this);
			textView.setText(allDatas.get(i).bName);
			textView.setTextSize(14.0f);
			textView.setWidth(viewwidth);
			textView.setHeight(80);
			textView.setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);
			// The view id equals the tab index, and the click listener relies on this to find the
			// page. Tab 0 starts highlighted.
			textView.setId(i);
			textViews.add(textView);

			vp_title_pager.addView(textView);

			if (textView.getId() == 0) {
				textView.setBackgroundResource(R.drawable.home_red_bg);
				textView.setTextColor(Color.WHITE);
			}

			// Highlights the tapped tab and moves the pager; onPageSelected then repaints the tabs
			// and scrolls the strip again.
			textView.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {
					for (int x = 0; x < allDatas.size(); x++) {
						if (v.getId() == x) {
							TextView txv1 = textViews.get(x);
							txv1.setBackgroundResource(R.drawable.home_red_bg);
							txv1.setTextColor(Color.WHITE);

							vp_home_pager.setCurrentItem(x);

						} else {
							TextView txv2 = textViews.get(x);
							txv2.setBackgroundDrawable(null);
							txv2.setTextColor(Color.BLACK);

						}

					}
				}
			});

		}

		ViewPageradapter = new MyPagerAdapter(getSupportFragmentManager(),
				allDatas);
		vp_home_pager.setAdapter(ViewPageradapter);
		// Keeps every page's fragment alive once created, so switching tabs does not rebuild
		// pages.
		vp_home_pager.setOffscreenPageLimit(allDatas.size());
	}
}
