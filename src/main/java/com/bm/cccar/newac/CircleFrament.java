/*
 * Shows circle categories as a row of tab labels over a ViewPager, built from a two-level
 * classification fetched one request at a time. onActivityCreated resets the state and asks for
 * the first level. callBackSwitch passes each reply, by its key, to NewsTypeOne or NewsTypeTow,
 * which walk the first-level list with classfytwoNUM as a cursor and collect each second-level
 * list into dataList. When the cursor passes the end, addTvAndFragment flattens the lists into
 * allDatas and builds tabs and pages from it. onResume separately asks for the message list, and
 * its reply can show the red badge on the top-right image.
 */
package com.bm.cccar.newac;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.cccar.R;
import com.bm.cccar.activity.HomeActivity;
import com.bm.cccar.activity.LoginActivity;
import com.bm.cccar.activity.Personal_CenterActivity;
import com.bm.cccar.activity.WeatherBroadCastReceiver;
import com.bm.cccar.adapter.HomeTitlePagerAdapter;
import com.bm.cccar.adapter.MyPagerAdapter;
import com.bm.cccar.bean.Classifytwobean;
import com.bm.cccar.bean.WeatherBean;
import com.bm.cccar.finals.ChangCheng_Constant_Value;
import com.bm.cccar.netutils.HttpRequest;
import com.bm.cccar.netutils.JsonHandler;
import com.bm.cccar.until.Common_dialog;
import com.bm.cccar.until.GsonUtils;
import com.bm.cccar.view.BadgeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description:圈子主界面
 */
    @InjectLayer(value = R.layout.fragment_circle, isFull = false ,isTitle= false)
    public class CircleFrament extends BaseFragment{

	    private final String TAG = "CircleFrament";
	    @InjectView
	    private TextView txv;
	    private Context content;
	    private View contentview;
	    private List<Fragment> fragmentList = new ArrayList<Fragment>();
		private ViewPager vp_home_pager;
		private LinearLayout vp_title_pager;
		private List<TextView> textViews = new ArrayList<TextView>();
		private TextView textView;
		private List<LinearLayout> ll_list = new ArrayList<LinearLayout>();
		private ImageView tv_top_right_title;
		private RelativeLayout rl_ac_home_fragment_add_home;
			DisplayMetrics metric = new DisplayMetrics();
		public int width,height,densityDpi;
		public float density;
		private List<Classifytwobean.Data> allDatas = new ArrayList<Classifytwobean.Data>();
		private List<Classifytwobean.Data> twoDatas;
		@InjectView
		private HorizontalScrollView horizontalScrollView1;
		public Intent serviceIntent;
		//接收天气变化广播
		private WeatherBroadCastReceiver weatherreceiver;
		private WeatherBean weatherBean;
		private HomeTitlePagerAdapter titleadapter;
		private ArrayList<Map<Integer, List<Classifytwobean.Data>>> dataList= new ArrayList<Map<Integer,List<Classifytwobean.Data>>>();
		private HorizontalScrollView hscview;
		private int viewwidth;
		@InjectView
		private ScrollView sc_home;
		
		
	  /**
	   * Stores the index twice: in the argument bundle, which is kept when the fragment is
	   * re-created, and through setIndex on the new instance.
	   */
	  public static BaseFragment newInstance(int index) {
        BaseFragment f = new CircleFrament();
        Bundle ba = new Bundle();
        ba.putInt("index", index);
        f.setArguments(ba);
        f.setIndex(index);
		return f;
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A retained instance keeps its fields across configuration changes, so dataList, allDatas
		// and the cursor carry over from one view to the next.
		this.setRetainInstance(true);
		content=getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		contentview =inflater.inflate(R.layout.fragment_circle, null);
		// initView must run before initDate, because intelittlered attaches the badge to
		// tv_top_right_title, which initView looks up.
		initView();
		initDate();
		
		return contentview;
	}

    private void initDate() {
    	width = metric.widthPixels;
        height = metric.heightPixels;
        density = metric.density;
        densityDpi = metric.densityDpi;
        
    	// The action alone makes an implicit intent. setPackage limits it to this app, which
    	// startService requires for implicit intents from Android 5.0 on.
    	serviceIntent = new Intent();
		serviceIntent.setAction("com.bm.ccar.service.TIMMER_SERVICE");
		serviceIntent.setPackage(getActivity().getPackageName());
		getActivity().startService(serviceIntent);
		//广播变量实例化 接收天气变化
        weatherreceiver= new WeatherBroadCastReceiver();
        
        intelittlered();
	}
    
    public BadgeView badgeView ;
    public void intelittlered(){    
    	badgeView = new 	BadgeView(getActivity(), tv_top_right_title);
    	badgeView.setBadgePosition(2);//设置角标显示的位置
    	badgeView.setBadgeBackgroundColor(Color.RED);//设置角标背景颜色（RED）
    	badgeView.setTextSize(6);//设置Badge上字体大小		
    }    
    
    public class Showlittlered extends HomeActivity {
    }
    
    
	@TargetApi(9)
	private void initView() {
		vp_home_pager = (ViewPager) contentview.findViewById(R.id.vp_circle_pager);
		vp_title_pager = (LinearLayout) contentview.findViewById(R.id.vp_title_pager);
		rl_ac_home_fragment_add_home = (RelativeLayout) contentview.findViewById(R.id.rl_ac_home_fragment_add_home);
		tv_top_right_title = (ImageView) contentview.findViewById(R.id.tv_top_right_title2);
		hscview=(HorizontalScrollView) contentview.findViewById(R.id.hscview);
		vp_title_pager=(LinearLayout) contentview.findViewById(R.id.vp_title_pager);
		tv_top_right_title.setOnClickListener(click);
		// Keeps the tab strip in step with swipes. Page n highlights textViews n, clears the other
		// tabs and scrolls the strip by n tab widths. Tabs and pages both come from allDatas, so n
		// is always a valid tab index.
		vp_home_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onPageSelected(int viewpagernumber) {
				for(int j=0;j<textViews.size();j++){
					if(j==viewpagernumber){
						TextView t1=textViews.get(viewpagernumber);
						t1.setBackgroundResource(R.drawable.bg_circle_radio);
						t1.setTextColor((getResources().getColor(R.color.bg_title)));
						t1.setFocusable(true);
						Rect outRect=new Rect();
						t1.getDrawingRect(outRect);
						
					}else{
						TextView t2=textViews.get(j);
						t2.setBackgroundDrawable(null);
						t2.setTextColor(Color.BLACK);
						t2.setFocusable(false);
					}
				}
				// With viewwidth 308, selecting page 2 scrolls to x = 616. HorizontalScrollView
				// clamps any value past the end of its content.
				hscview.scrollTo(viewwidth*viewpagernumber, 0);
			}	

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		
	}
	
	
	private MyPagerAdapter ViewPageradapter;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A view made again builds its tabs from the first category on.
		classfytwoNUM = 0;
		// Without clearing, the next pass would add every category a second time to the lists kept
		// from the last view.
		dataList.clear();
		allDatas.clear();
		//获取一级侧菜单数据
		HttpRequest.classify(ChangCheng_Constant_Value.Classify, content, callback,true);
	}

	private long exitTime=0;
	
	/**
	 * Builds a JSON text holding the Wi-Fi MAC address and a device id. The id is the telephony
	 * id, or the MAC if that is empty, or Settings.Secure.ANDROID_ID if both are empty. Any
	 * exception, such as a missing permission, is printed and the method returns null.
	 */
	public static String getDeviceInfo(Context context) {
		String a= null;
		try {
			JSONObject json = new JSONObject();
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			json.put("mac", mac);
			if (TextUtils.isEmpty(device_id)) {

				device_id = mac;
			}
			if (TextUtils.isEmpty(device_id)) {
				device_id = Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}
			json.put("device_id", device_id);
			Log.i("a", json.toString());
			Log.i("b", json.toString());
			a =json.toString();
		} catch (Exception e) {
			e.printStackTrace();
			
		}
	    return a;
	}

	
	/**
	 * An empty myapp._id opens LoginActivity and any other value opens Personal_CenterActivity.
	 * _id must not be null, because equals is called on it.
	 */
	private View.OnClickListener click = new View.OnClickListener() {

		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.tv_top_right_title2:
				if (myapp._id.equals("")) {
					startActivity(new Intent(getActivity(), LoginActivity.class));			
				} else {
				 startActivity(new Intent(getActivity(), Personal_CenterActivity.class));
			    }				
				break;
			
			}

		}
	};

	
	
	private List<Map<String, Object>> getmyping;
	
	/**
	 * Parses the first-level reply and starts the second-level chain at the cursor. A status other
	 * than "0" ends the chain and no tabs are built. oneData must hold at least one item, because
	 * index classfytwoNUM is read at once.
	 */
	private void NewsTypeOne(String result) {
		Log.i("一级分类===", result);
		classifytwobean = GsonUtils.json2bean(result, Classifytwobean.class);
		if (classifytwobean.status.equals("0")) {
			oneData = classifytwobean.data;
			// The network is used when it is available or when the download setting is off.
			// Otherwise the cached second-level reply for this category is read from baseManager.
			if (getNetState() || !setting.getIsDownNewsList()) {
					HttpRequest.classfytwo(ChangCheng_Constant_Value.Classifytwo, content ,oneData.get(classfytwoNUM).aid ,
							oneData.get(classfytwoNUM).aName ,callback,true);
			} else {
					ArrayList<Map<String, Object>> list = baseManager
							.queryNewsTow(oneData.get(classfytwoNUM).aid);
					// An empty cache stops here and the tab strip stays empty. In the cached text
					// every single quote becomes a double quote before it goes to the same parser
					// as a network reply.
					if (list.size() != 0) {
						String content2 = list.get(0).get("content") + "";
						content2 = content2.replace("'", "\"");
						NewsTypeTow(content2);
						Log.i(TAG, "content2 is " + content2);
					}
				}
			}
		}
	

		private List<Classifytwobean.Data> oneData;
		
		/**
		 * Stores one second-level reply under the cursor's value, adds its bName values to
		 * myapp.bnameList and moves the cursor on. For three first-level items, replies 0, 1 and 2
		 * leave dataList as [{0:…}, {1:…}, {2:…}] and the cursor at 3, which calls
		 * addTvAndFragment. Later categories are always requested over HTTP, whatever the source
		 * of the first one.
		 */
		private void NewsTypeTow(String response) {
			

			Classifytwobean classifytwobean = GsonUtils.json2bean(response, Classifytwobean.class);
			List<Classifytwobean.Data> twoData = classifytwobean.data;
			Map<Integer, List<Classifytwobean.Data>> map=new HashMap<Integer, List<Classifytwobean.Data>>();
			// Each map key equals its position in dataList, because the cursor starts at 0 and
			// each request is sent only after the previous reply is handled. addTvAndFragment
			// depends on this when it reads dataList.get(i).get(i).
			map.put(classfytwoNUM, twoData);
			dataList.add(map);
			for (int i = 0; i < twoData.size(); i++) {
				myapp.bnameList.add(twoData.get(i).bName);
			}
			classfytwoNUM++;
			if ( classfytwoNUM < oneData.size() ) {
						HttpRequest.classfytwo(ChangCheng_Constant_Value.Classifytwo, content ,oneData.get(classfytwoNUM).aid 
						, oneData.get(classfytwoNUM).aName , callback ,false);
					} else {
						// The waiting dialog is closed only when the download setting is off.
						if (!setting.getIsDownNewsList()) {
						Log.d(TAG, "====" + dataList.toString());
						Common_dialog.stop_WaitingDialog();
						}	
						addTvAndFragment(0);
					}
				}
			
		

		private int classfytwoNUM;
		private Classifytwobean classifytwobean;
		
		@Override
		public void onPause() {
			super.onPause();
		}

		/** The badge follows the unread replies: hidden once they are read, shown again by the check (1033). */
		@Override
		public void onResume() {
			super.onResume();
			if (!myapp.isNewmassage) {
				badgeView.hide();
			}
			// No message check is made while myapp._jobNumber is empty. The reply is handled in
			// callBackSwitch.
			if (!myapp._jobNumber.equals("")) {
				HttpRequest.messagecenterList_app2(myapp._memberLevel, "3", myapp._jobNumber, ChangCheng_Constant_Value.messagecenterList_app2,
						getActivity().getApplicationContext(), callback, false);
			}
		}
			
		@TargetApi(9)
		private void addTvAndFragment(int unknow) {
			textViews.clear();
			ll_list.clear();
			fragmentList.clear();
			
			for (int i = 0; i < dataList.size(); i++) {
				twoDatas = dataList.get(i).get(i);
				for (int l = 0; l < twoDatas.size(); l++) {
					allDatas.add(twoDatas.get(l));
				}

			}
			// Makes about three and a half tabs fit across the screen. A 1080-pixel-wide display
			// gives 1080 / 3.5 = 308.57, cast to 308.
			viewwidth = (int)(getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3.5);
			for (int i = 0; i < allDatas.size(); i++) {
				TextView textView = new TextView(getActivity());
				textView.setText(allDatas.get(i).bName );
				textView.setTextSize(14);
				textView.setWidth(viewwidth);
				textView.setHeight(80);
				textView.setGravity(Gravity.CENTER);
				// The tab click listener finds its tab by comparing this id with each position.
				textView.setId(i);
				
                textViews.add(textView);
                vp_title_pager.addView(textView);
				
				
					ViewPageradapter = new MyPagerAdapter(getActivity().getSupportFragmentManager(), allDatas);
					vp_home_pager.setAdapter(ViewPageradapter);
					// A limit equal to the item count keeps every page alive once it is created,
					// so swiping back does not rebuild pages.
					vp_home_pager.setOffscreenPageLimit(allDatas.size());
					
					// A tap highlights this tab, clears the others and moves the pager. The
					// pager's page listener then scrolls the strip as well.
					textView.setOnClickListener(new View.OnClickListener() {

						@SuppressLint("NewApi")
						@Override
						public void onClick(View v) {
							for (int x = 0; x < allDatas.size(); x++) {
								if (v.getId() == x) {
									TextView txv = textViews.get(x);
									txv.setBackgroundResource(R.drawable.bg_circle_radio);
									txv.setTextColor((getResources().getColor(R.color.bg_title)));
									vp_home_pager.setCurrentItem(x);
								} else {
									TextView txv = textViews.get(x);
									txv.setBackgroundDrawable(null);
									txv.setTextColor(Color.BLACK);
								}
							}

						}
					});

				if (textView.getId() == 0) {
					textView.setBackgroundResource(R.drawable.bg_circle_radio);
					textView.setTextColor((getResources().getColor(R.color.bg_title)));
				}
			}
			Log.i(TAG, "addTvAndFragment");
		}

		@SuppressLint("UseSparseArrays")
		@Override
		protected void callBackSwitch(ResponseEntity r) {
			super.callBackSwitch(r);
			switch (r.getKey()) {
			case ChangCheng_Constant_Value.Classify://一级分类
				Log.i(TAG, "一级分类--------->" + r.getContentAsString());
				NewsTypeOne(r.getContentAsString());
				break;
			case ChangCheng_Constant_Value.Classifytwo://二级分类
				Log.i(TAG, "二级分类--------->" + r.getContentAsString());
				NewsTypeTow(r.getContentAsString());
				break;
		    case ChangCheng_Constant_Value.messagecenterList_app2://获取信件列表
				Log.i(TAG, "是否有新消息" + r.getContentAsString().toString());
				getmyping = JsonHandler.getmyping(r.getContentAsString());
				for (int i = 0; i < getmyping.size(); i++) {
					if (getmyping.get(i).get("args5").toString().equals("2") && getmyping.get(i).get("bhfJobNumber").toString().equals(myapp._jobNumber)) {
						myapp.isNewmassage = true;
						if (myapp.isNewmassage) {
							badgeView.show();
							
						} else {
							badgeView.hide();
						}
					} 
				}
				break;	
			}
			
		}



}
