package com.bm.cccar.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * The home screens' polling service (started by the actions com.bm.ccar.service.TIMEER_SERVICE
 * and TIMMER_SERVICE): while it runs, it tells WeatherBroadCastReceiver every half hour, and once
 * at the start, that the weather forecast is due for an update.
 */
public class TimerService extends Service {
	public static final String ACTION_UPDATE_WEATHER = "com.bm.ccar.service.UPDATE_WEATHER";
	private static final long PERIOD = 30 * 60 * 1000;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			sendBroadcast(new Intent(ACTION_UPDATE_WEATHER).setPackage(getPackageName()));
			handler.postDelayed(this, PERIOD);
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handler.removeCallbacks(tick);
		handler.post(tick);
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(tick);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
