package com.bm.cccar.activity;

import android.app.Application;
import android.content.Context;

import com.android.pc.ioc.app.Ioc;
import com.bm.cccar.bean.Logbean;
import com.bm.cccar.bean.WeatherBean;
import com.bm.cccar.until.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: the signed-in member's fields that the screens read and write, the shared
 * image loader and the last weather forecast. It starts the layout and view injection.
 */
public class MyApliction extends Application {
	public static Context context;
	/** The member level sent with the news requests; "0" when logged out. */
	public static String memberLevel = "0";

	public String userid = "", userName = "", password = "";
	public String _id = "", _jobNumber = "", _phone = "", _nickname = "", _name = "", _regTime = "",
			_memberLevel = "0", _position = "", _state = "", _remarks = "", _args1 = "", _signature = "";
	public boolean isNewmassage, isReplay, isRefreshLoad;
	public int screenWidth;
	public ImageLoader imageloader;
	public List<String> bnameList = new ArrayList<String>();
	private WeatherBean weathervalue;
	private Logbean logbean;

	@Override
	public void onCreate() {
		super.onCreate();
		Ioc.getIoc().init(this);
		context = getApplicationContext();
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		imageloader = ImageLoader.getInstance();
	}

	/** The folder that news pages take as their base. */
	public String getCachePath() {
		return Utils.getCacheDirectory(this).getPath();
	}

	public WeatherBean getWeathervalue() {
		return weathervalue;
	}

	public void setWeathervalue(WeatherBean weathervalue) {
		this.weathervalue = weathervalue;
	}

	public void setLogbean(Logbean logbean) {
		this.logbean = logbean;
	}
}
