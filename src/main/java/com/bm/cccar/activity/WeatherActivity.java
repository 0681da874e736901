/*
 * Shows a weather forecast for today and the next three days. On open, initData draws whatever
 * forecast the application object already holds, then starts a Baidu location client. The client's
 * first usable fix sends one weather request for that position. The response comes back through
 * callBackSwitch under the GetWeather_app key, is parsed into a WeatherBean, stored back on myapp
 * and redrawn by showweather. myapp's forecast is therefore both the startup source and the place
 * fresh data is kept for later screens.
 */
package com.bm.cccar.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectLayer;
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
import com.bm.cccar.view.MenuView;

import java.util.List;

/**
 * The annotation has the base class inflate fg_weather into the ll_body container without a title
 * of its own; the title-bar buttons used in initData come from inherited getters.
 */
@InjectLayer(value = R.layout.fg_weather, isTitle = false, isFull = false, parent = R.id.ll_body)
public class WeatherActivity extends _BaseActivity {

    /**
     * Re-read from myapp on every showweather call, so it always mirrors the application-wide
     * forecast rather than holding data of its own.
     */
    private WeatherBean weatherBean;

    private TextView tv_city_name;
    private TextView tv_date;
    private TextView tv_wind;
    private TextView tv_shidu;
    private TextView tv_ziwaixian;
    private ImageView iv_weather_big_icon;
    private TextView tv_today_temp;
    private RelativeLayout rl_bg;

    private ImageView iv_tomorrow_weather;
    private TextView tv_tomorrow_date;
    private TextView tv_tomorrow_wind;
    private TextView tv_tomorrow_temp;

    private ImageView iv_aftertomorrow_weather;
    private TextView tv_aftertomorrow_temp;
    private TextView tv_aftertomorrow_date;
    private TextView tv_aftertomorrow_wind;

    private ImageView iv_endday_weather;
    private TextView tv_endday_temp;
    private TextView tv_endday_date;
    private TextView tv_endday_wind;

    private MenuView menuview;
    /**
     * Coordinates are kept as decimal strings; locationzb joins them longitude first, e.g.
     * longitude 116.4 and latitude 39.9 give "116.4,39.9".
     */
    private String latitude;
    private String longitude;
    private String locationzb;

    private Context ct;

    @Override
    public void initData() {
        ImageView left = get_title_top_left_bt();
        ImageView iv_title_top_right = get_title_top_right_bt();
        iv_title_top_right.setImageResource(R.drawable.title_infor);
        get_title_top_title().setText("天气预报");
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_title_top_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network only a toast is shown. With network, an empty _id sends the user
                // to login; any other id opens the personal centre with transitions switched off.
                if (getNetState()) {
                    if (myapp._id.equals("")) {
                        startActivity(new Intent(WeatherActivity.this, LoginActivity.class));
                    } else {
                        startActivity(new Intent(WeatherActivity.this, Personal_CenterActivity.class));
                        overridePendingTransition(0, 0);
                    }
                } else {
                    showtoast(getResources().getString(R.string.net_no));
                }
            }
        });
        // These lookups must come before showweather, which writes to every one of these fields
        // and would hit null views otherwise.
        tv_city_name = (TextView) findViewById(R.id.tv_city_name);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_wind = (TextView) findViewById(R.id.tv_wind);
        tv_shidu = (TextView) findViewById(R.id.tv_shidu);
        tv_ziwaixian = (TextView) findViewById(R.id.tv_ziwaixian);
        iv_weather_big_icon = (ImageView) findViewById(R.id.iv_weather_big_icon);
        tv_today_temp = (TextView) findViewById(R.id.tv_today_temp);
        rl_bg = (RelativeLayout) findViewById(R.id.rl_bg);
        iv_tomorrow_weather = (ImageView) findViewById(R.id.iv_tomorrow_weather);
        tv_tomorrow_date = (TextView) findViewById(R.id.tv_tomorrow_date);
        tv_tomorrow_wind = (TextView) findViewById(R.id.tv_tomorrow_wind);
        tv_tomorrow_temp = (TextView) findViewById(R.id.tv_tomorrow_temp);
        iv_aftertomorrow_weather = (ImageView) findViewById(R.id.iv_aftertomorrow_weather);
        tv_aftertomorrow_temp = (TextView) findViewById(R.id.tv_aftertomorrow_temp);
        tv_aftertomorrow_date = (TextView) findViewById(R.id.tv_aftertomorrow_date);
        tv_aftertomorrow_wind = (TextView) findViewById(R.id.tv_aftertomorrow_wind);
        iv_endday_weather = (ImageView) findViewById(R.id.iv_endday_weather);
        tv_endday_temp = (TextView) findViewById(R.id.tv_endday_temp);
        tv_endday_date = (TextView) findViewById(R.id.tv_endday_date);
        tv_endday_wind = (TextView) findViewById(R.id.tv_endday_wind);

        // Drawing the cached forecast first keeps the screen filled while the location fix and the
        // weather request are still pending.
        showweather();
        initBaiduLocation();
    }


    /**
     * The listener is registered and options are applied before start, so the first fix already
     * uses high accuracy, gcj02 coordinates and address data.
     */
    private void initBaiduLocation() {
        mLocClient = new LocationClient(getApplicationContext());
        // 声明LocationClient类
        MyLocationListenner mMyLocationListener = new MyLocationListenner();
        mLocClient.registerLocationListener(mMyLocationListener);
        // 注册监听函数

        InitLocation();
        mLocClient.start();
    }

    private void InitLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setCoorType("gcj02");// 返回的定位结果坐标系为gcj02
        // A fix is requested every 5000 ms, but the listener acts only on the first one, so later
        // fixes change nothing on screen.
        int span = 5000;
        option.setScanSpan(span);// 设置发起定位请求的间隔时间为5000ms
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
    }

    public LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Set false by the first non-null fix, which limits the weather request to one per activity
     * instance.
     */
    boolean isFirstLoc = true;// 是否首次定位

    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // A null fix leaves isFirstLoc true, so the next periodic fix gets another chance to
            // send the request.
            if (location != null && isFirstLoc) {
                isFirstLoc = false;
                longitude = location.getLongitude() + "";
                latitude = location.getLatitude() + "";

                location.getCity();
                Log.i("dangdiajingweidu====", "longitude="+longitude +"  latitude="+latitude);
                locationzb = longitude + "," + latitude;
                Log.i("经纬度================", locationzb);
                // The GetWeather_app key routes the reply to the matching case in callBackSwitch;
                // the position is sent as "longitude,latitude".
                HttpRequest.getWeather(locationzb, "json", "YOUR_BAIDU_API_KEY", ChangCheng_Constant_Value.GetWeather_app, context, callback, true);

            }

        }

        public void onReceivePoi(BDLocation poiLocation) {
        }

    }

    /**
     * Returns without touching the views when myapp holds no forecast yet. Otherwise it needs
     * results entry 0 and at least four weather_data entries (today plus three days); a shorter
     * list throws IndexOutOfBoundsException partway through, after some views are already updated.
     */
    public void showweather() {
        weatherBean = myapp.getWeathervalue();
        if (weatherBean == null)
            return;
        if (weatherBean != null) {
            if (weatherBean != null && weatherBean.results != null && weatherBean.results.get(0).weather_data != null) {
                List<WeatherBean.Results.WeatherData> weather_data = weatherBean.results.get(0).weather_data;
                String weather = weather_data.get(0).weather;
                tv_city_name.setText(weatherBean.results.get(0).currentCity);
                tv_date.setText(weatherBean.date);
                tv_wind.setText(weatherBean.results.get(0).weather_data.get(0).wind);
                // A city without these entries leaves the two views as they are.
                if (weatherBean.results.get(0).index != null && weatherBean.results.get(0).index.size() > 5) {
                    // Only entries 0 and 5 of index are shown: entry 0 goes to tv_shidu and entry
                    // 5 to tv_ziwaixian.
                    tv_shidu.setText(weatherBean.results.get(0).index.get(0).zs);
                    tv_ziwaixian.setText(weatherBean.results.get(0).index.get(5).zs);
                }
                tv_today_temp.setText(weather_data.get(0).temperature);
                // The first matching character wins, so the order of checks decides mixed texts: a
                // text containing both 雷 and 雨 gets the thunder-rain images. A text matching none
                // of the five leaves the previous background and icon in place.
                if (weather.contains("雷")) {
                    rl_bg.setBackgroundResource(R.drawable.weather_thunder_rain);
                    iv_weather_big_icon.setImageResource(R.drawable.weather_big_thunder_rain);
                } else if (weather.contains("雨")) {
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

                // Index 1 is tomorrow. The small icons follow the same order of checks as today's
                // large icon, with the same keep-old-icon result when nothing matches.
                String weatherTomorrow = weather_data.get(1).weather;
                if (weatherTomorrow.contains("雷")) {
                    iv_tomorrow_weather.setImageResource(R.drawable.weather_small_thunder_rain);
                } else if (weatherTomorrow.contains("雨")) {
                    iv_tomorrow_weather.setImageResource(R.drawable.weather_small_rain);
                } else if (weatherTomorrow.contains("雪")) {
                    iv_tomorrow_weather.setImageResource(R.drawable.weather_small_snow);
                } else if (weatherTomorrow.contains("云")) {
                    iv_tomorrow_weather.setImageResource(R.drawable.weather_small_cloud);
                } else if (weatherTomorrow.contains("晴")) {
                    iv_tomorrow_weather.setImageResource(R.drawable.weather_small_sunny);
                }
                tv_tomorrow_date.setText(weather_data.get(1).date);
                tv_tomorrow_wind.setText(weather_data.get(1).wind);
                tv_tomorrow_temp.setText(weather_data.get(1).temperature);

                // Index 2 follows the same pattern for the day after tomorrow.
                String weather_after_tomorrow = weather_data.get(2).weather;
                if (weather_after_tomorrow.contains("雷")) {
                    iv_aftertomorrow_weather.setImageResource(R.drawable.weather_small_thunder_rain);
                } else if (weather_after_tomorrow.contains("雨")) {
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

                // Index 3 is the last forecast day shown, so this is the reason weather_data needs
                // at least four entries.
                String endday_weather = weather_data.get(3).weather;
                if (endday_weather.contains("雷")) {
                    iv_endday_weather.setImageResource(R.drawable.weather_small_thunder_rain);
                } else if (endday_weather.contains("雨")) {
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

            }

        }
    }

    @Override
    protected void callBackSwitch(ResponseEntity r) {
        // The base class handles the response before the weather-specific case runs here.
        super.callBackSwitch(r);
        switch (r.getKey()) {
            // Response to the request sent from the location listener: the forecast is kept and
            // shown. A parse failure is printed and otherwise ignored.
            case ChangCheng_Constant_Value.GetWeather_app:
                try {
                    myapp.setWeathervalue(GsonUtils.json2bean(r.getContentAsString(), WeatherBean.class));
                    // The parsed bean is stored on myapp before drawing because showweather reads
                    // its data from myapp, not from a parameter.
                    showweather();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

}
