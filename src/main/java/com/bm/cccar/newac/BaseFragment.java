package com.bm.cccar.newac;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.bixi.sqlit.DatabaseManager;
import com.bm.cccar.R;
import com.bm.cccar.activity.MyApliction;
import com.bm.cccar.until.Common_dialog;
import com.bm.cccar.until.SampleSetting;
import com.bm.cccar.until.Utility;

/**
 * Base of the home screen's tabs: the shared fields are set in onAttach, before the tabs' own
 * onCreate, and each answer reaches callBackSwitch with a non-empty body.
 */
public class BaseFragment extends Fragment {

	public DatabaseManager baseManager;
	public MyApliction myapp;
	public SampleSetting setting;
	protected Activity activity;
	private int index;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		baseManager = new DatabaseManager(activity);
		setting = new SampleSetting();
		setting.initShare(activity);
		myapp = (MyApliction) activity.getApplication();
	}

	AjaxCallBack callback = new AjaxCallBack() {
		@Override
		public void callBack(ResponseEntity r) {
			Common_dialog.stop_WaitingDialog();
			if (r == null || r.getContentAsString() == null || "".equals(r.getContentAsString())) {
				Toast.makeText(getActivity(), getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
				return;
			}
			callBackSwitch(r);
		}

		/** An answer that arrives after the tab left its activity is dropped. */
		@Override
		public boolean stop() {
			return getActivity() == null;
		}
	};

	/** The tab's place on the home screen. */
	public void setIndex(int index) {
		this.index = index;
	}

	public boolean getNetState() {
		return Utility.isNetworkAvailable(getActivity());
	}

	void callBackSwitch(ResponseEntity r) {
		Log.i("json===", r.getContentAsString());
		Common_dialog.stop_WaitingDialog();
	}
}
