/*
 * Finds the device's position with the Baidu location client, sends the first fix to a weather
 * request, and fills a today panel and three day rows from the reply. onCreateView binds every
 * view and keeps the activity as ct, which must happen before onStart, where initData builds and
 * starts a client. The listener turns only the first non-null fix into one request, guarded by
 * isFirstLoc. The reply comes back through the base class callback into callBackSwitch under the
 * key GetWeather_app. It picks backgrounds and icons by keyword matching on the weather text.
 */
package com.bm.cccar.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.internet.ResponseEntity;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bm.cccar.R;
import com.bm.cccar.bean.WeatherBean;
import com.bm.cccar.finals.ChangCheng_Constant_Value;
import com.bm.cccar.netutils.HttpRequest;
import com.bm.cccar.until.GsonUtils;

import java.util.List;

/**
 * 天气fragment
 *
 */
public class WeatherFragment extends _BaseFragment {
	/**当前城市*/
	private TextView tv_city_name;
	/**日期*/
	private TextView tv_date;
	/**风向*/
	private TextView tv_wind;
	/**湿度*/
	private TextView tv_shidu;
	/**紫外线*/
	private TextView tv_ziwaixian;
	/**今天天气大图标*/
	private ImageView iv_weather_big_icon;
	
	/**
	 * Set in onCreateView and used by the location client and the weather request; it is null
	 * until onCreateView has run.
	 */
	private Context ct;
	/**当前温度*/
	private TextView tv_today_temp;
	/**背景*/
	private RelativeLayout rl_bg;
	/**明天小图标*/
	private ImageView iv_tomorrow_weather;
	/**明天日期*/
	private TextView tv_tomorrow_date;
	/**明天风向*/
	private TextView tv_tomorrow_wind;
	/**明天温度*/
	private TextView tv_tomorrow_temp;
	/**后天天气图标*/
	private ImageView iv_aftertomorrow_weather;
	/**后天温度*/
	private TextView tv_aftertomorrow_temp;
	/**后天日期*/
	private TextView tv_aftertomorrow_date;
	/**后天风向*/
	private TextView tv_aftertomorrow_wind;
	/**第3天天气图标*/
	private ImageView iv_endday_weather;
	/**第3天温度*/
	private TextView tv_endday_temp;
	/**第3天日期*/
	private TextView tv_endday_date;
	/**第3天风向*/
	private TextView tv_endday_wind;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null root the inflater does not apply the layout_* attributes of the layout's top
		// element against container.
		View v=inflater.inflate(R.layout.fg_weather, null);	
		
		tv_city_name = (TextView) v.findViewById(R.id.tv_city_name);
		tv_date = (TextView) v.findViewById(R.id.tv_date);
		tv_wind = (TextView) v.findViewById(R.id.tv_wind);
		tv_shidu = (TextView) v.findViewById(R.id.tv_shidu);
		tv_ziwaixian = (TextView) v.findViewById(R.id.tv_ziwaixian);
		iv_weather_big_icon =(ImageView)  v.findViewById(R.id.iv_weather_big_icon);
		ct =getActivity();
		tv_today_temp = (TextView) v.findViewById(R.id.tv_today_temp);
		rl_bg=(RelativeLayout) v.findViewById(R.id.rl_bg);
		iv_tomorrow_weather =(ImageView)v.findViewById(R.id.iv_tomorrow_weather);
		tv_tomorrow_date= (TextView) v.findViewById(R.id.tv_tomorrow_date);
		tv_tomorrow_wind= (TextView) v.findViewById(R.id.tv_tomorrow_wind);
		tv_tomorrow_temp= (TextView) v.findViewById(R.id.tv_tomorrow_temp);
		iv_aftertomorrow_weather= (ImageView) v.findViewById(R.id.iv_aftertomorrow_weather);
		tv_aftertomorrow_temp= (TextView) v.findViewById(R.id.tv_aftertomorrow_temp);
		tv_aftertomorrow_date= (TextView) v.findViewById(R.id.tv_aftertomorrow_date);
		tv_aftertomorrow_wind= (TextView) v.findViewById(R.id.tv_aftertomorrow_wind);
		iv_endday_weather= (ImageView) v.findViewById(R.id.iv_endday_weather);
		tv_endday_temp= (TextView) v.findViewById(R.id.tv_endday_temp);
		tv_endday_date= (TextView) v.findViewById(R.id.tv_endday_date);
		tv_endday_wind=(TextView) v.findViewById(R.id.tv_endday_wind);
		
		return v;
	}
	 /**
     * 初始化数据
     */
    private void initData() {
		// A new client is made on every start, but each one gets the same myListener instance, so
		// the isFirstLoc state carries over between clients.
		mLocClient = new LocationClient(ct);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option=new LocationClientOption();
		option.setOpenGps(true);
		// "bd09ll" asks for fixes in Baidu's latitude/longitude coordinates, which is the form
		// sent to the weather request.
		option.setCoorType("bd09ll");
		// A scan span of 1000 ms asks for a fix about every second; the listener ignores all but
		// the first.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs after onCreateView in the fragment lifecycle, so ct is already set when the client
		// is built.
		initData();
	}

	@Override
	public void onStop() {
		super.onStop();
		// onStart makes a new client each time, so this one is done with.
		mLocClient.stop();
	}
	  //定位
	public LocationClient mLocClient;
    /**
     * Created once with the fragment, so it outlives the clients that initData creates and
     * replaces.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    
    /**
     * Coordinates are kept as decimal strings built from the double values.
     */
    private String longitude;
    private String latitude;
    /**
     * Longitude comes first: longitude 115.46 and latitude 38.87 give "115.46,38.87".
     */
    private String locationzb;
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null fixes are skipped, and so is every fix after the first one this fragment
            // instance handled.
            if (location == null||!isFirstLoc)
               return;
            // Cleared before the request, so the fixes that keep arriving each second send no more
            // requests. Nothing shown sets it back to true, so a later onStart of the same
            // instance starts a client but sends no new weather request.
            isFirstLoc = false;
            longitude = location.getLongitude()+ "";
            latitude = location.getLatitude() + "";
            Log.i("dangdiajingweidu====", "longitude="+longitude +"  latitude="+ latitude);
            locationzb=longitude+","+latitude;
            Log.i("经纬度================", locationzb);
            // The key GetWeather_app is how callBackSwitch recognises this reply when callback
            // delivers it.
            HttpRequest.getWeather(locationzb,"json","YOUR_BAIDU_WEATHER_AK",ChangCheng_Constant_Value.GetWeather_app,ct, callback,true);
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
        
    }
    /**
     * Starts true at construction and is read and cleared only in onReceiveLocation.
     */
    boolean isFirstLoc = true;// 是否首次定位
	@Override
	protected void callBackSwitch(ResponseEntity r) {
		// The base call logs the raw reply and closes the waiting dialog before parsing.
		super.callBackSwitch(r);
		switch (r.getKey()) {
		case ChangCheng_Constant_Value.GetWeather_app:		
	WeatherBean		weatherBean=GsonUtils.json2bean(r.getContentAsString(),WeatherBean.class);
	// A reply that fails to parse or has no results or weather_data returns here and leaves every
	// view as it was.
	if(weatherBean==null||weatherBean.results==null||weatherBean.results.size()==0||weatherBean.results.get(0).weather_data==null)
	{
		return;
	}
	// Entry 0 is today and entries 1, 2 and 3 are the following days, read by position.
	List<WeatherBean.Results.WeatherData> weather_data=weatherBean.results.get(0).weather_data;
	/**今天天气*/
	String weather = weather_data.get(0).weather;
	// The first keyword found wins, and thunder is tested before rain, so a text containing both 雷
	// and 雨 gets the thunder images. A text matching none of the five leaves the previous
	// background and icon.
	if (weather.contains("雷")) {
		rl_bg.setBackgroundResource(R.drawable.weather_thunder_rain);
		iv_weather_big_icon.setImageResource(R.drawable.weather_big_thunder_rain);
	}else if (weather.contains("雨")) {
		rl_bg.setBackgroundResource(R.drawable.weather_rain);
		iv_weather_big_icon.setImageResource(R.drawable.weather_big_rain);
	} else if (weather.contains("雪")) {
		rl_bg.setBackgroundResource(R.drawable.weather_snow);
		iv_weather_big_icon.setImageResource(R.drawable.weather_big_snow);
	} else if (weather.contains("云")) {
		rl_bg.setBackgroundResource(R.drawable.weather_cloud);
		iv_weather_big_icon.setImageResource(R.drawable.weather_big_cloud);
	} else if (weather.contains("晴")) {
		rl_bg.setBackgroundResource(R.drawable.weather_sunny);
		iv_weather_big_icon.setImageResource(R.drawable.weather_big_sunny);
	}
	/**明天天气*/
	String weatherTomorrow = weather_data.get(1).weather;
	// Same keyword order as today, but only the small icon changes; the background depends on
	// today alone.
	if (weatherTomorrow.contains("雷")) {
		iv_tomorrow_weather.setImageResource(R.drawable.weather_small_thunder_rain);
	}else if (weatherTomorrow.contains("雨")) {
		iv_tomorrow_weather.setImageResource(R.drawable.weather_small_rain);
	} else if (weatherTomorrow.contains("雪")) {
		iv_tomorrow_weather.setImageResource(R.drawable.weather_small_snow);
	} else if (weatherTomorrow.contains("云")) {
		iv_tomorrow_weather.setImageResource(R.drawable.weather_small_cloud);
	} else if (weatherTomorrow.contains("晴")) {
		iv_tomorrow_weather.setImageResource(R.drawable.weather_small_sunny);
	}
	// Date, wind and temperature strings are shown exactly as the reply gives them.
	tv_tomorrow_date.setText(weather_data.get(1).date);
	tv_tomorrow_wind.setText(weather_data.get(1).wind);
	tv_tomorrow_temp.setText(weather_data.get(1).temperature);
	/**后天天气*/
	String weather_after_tomorrow = weather_data.get(2).weather;
	// Same matching as for tomorrow, applied to entry 2.
	if (weather_after_tomorrow.contains("雷")) {
		iv_aftertomorrow_weather.setImageResource(R.drawable.weather_small_thunder_rain);
	}else if (weather_after_tomorrow.contains("雨")) {
		iv_aftertomorrow_weather.setImageResource(R.drawable.weather_small_rain);
	} else if (weather_after_tomorrow.contains("雪")) {
		iv_aftertomorrow_weather.setImageResource(R.drawable.weather_small_snow);
	} else if (weather_after_tomorrow.contains("云")) {
		iv_aftertomorrow_weather.setImageResource(R.drawable.weather_small_cloud);
	} else if (weather_after_tomorrow.contains("晴")) {
		iv_aftertomorrow_weather.setImageResource(R.drawable.weather_small_sunny);
	}
	tv_aftertomorrow_date.setText(weather_data.get(2).date);
	tv_aftertomorrow_wind.setText(weather_data.get(2).wind);
	tv_aftertomorrow_temp.setText(weather_data.get(2).temperature);
	/**第3天天气*/
	String endday_weather = weather_data.get(3).weather;
	// Same matching again, applied to entry 3.
	if (endday_weather.contains("雷")) {
		iv_endday_weather.setImageResource(R.drawable.weather_small_thunder_rain);
	}else if (endday_weather.contains("雨")) {
		iv_endday_weather.setImageResource(R.drawable.weather_small_rain);
	} else if (endday_weather.contains("雪")) {
		iv_endday_weather.setImageResource(R.drawable.weather_small_snow);
	} else if (endday_weather.contains("云")) {
		iv_endday_weather.setImageResource(R.drawable.weather_small_cloud);
	} else if (endday_weather.contains("晴")) {
		iv_endday_weather.setImageResource(R.drawable.weather_small_sunny);
	}
	tv_endday_date.setText(weather_data.get(3).date);
	tv_endday_wind.setText(weather_data.get(3).wind);
	tv_endday_temp.setText(weather_data.get(3).temperature);
	
	// The city name comes from the first result, but the date comes from the top level of the
	// reply.
	tv_city_name.setText(weatherBean.results.get(0).currentCity);
	tv_date.setText(weatherBean.date);
	// Today's wind is entry 0's wind, the same entry that chose the big icon.
	tv_wind.setText(weatherBean.results.get(0).weather_data.get(0).wind);
	// Index entry 0 goes to tv_shidu and entry 5 to tv_ziwaixian. Both rely on the position of
	// entries in the response.
	// A city without these entries leaves the two views as they are.
	if (weatherBean.results.get(0).index != null && weatherBean.results.get(0).index.size() > 5) {
		tv_shidu.setText(weatherBean.results.get(0).index.get(0).zs);
		tv_ziwaixian.setText(weatherBean.results.get(0).index.get(5).zs);
	}
	// Today's temperature is entry 0's temperature string, shown unchanged.
	tv_today_temp.setText(weather_data.get(0).temperature);//全天气温
	
	break;

		default:
			break;
		}
	}
}
