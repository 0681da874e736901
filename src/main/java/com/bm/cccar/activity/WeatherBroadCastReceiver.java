/*
 * Logs a marker line and shows a long toast each time a broadcast is delivered to this receiver.
 */
package com.bm.cccar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.bm.cccar.newac.HomeActivity;

public class WeatherBroadCastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("============","=====================");
		Toast.makeText(context, "接收更新天气预报的广播", Toast.LENGTH_LONG).show();
		HomeActivity homeactivity=new HomeActivity();
	}
}
