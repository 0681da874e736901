/*
 * Base for these fragments. onAttach stores the activity and creates a database manager,
 * preferences and the application reference. It also provides one shared network callback that
 * closes the waiting dialog. An empty or missing reply shows a network-error toast, and any other
 * reply goes to callBackSwitch, which subclasses override and dispatch on the response key.
 */
package com.bm.cccar.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.bixi.sqlit.DatabaseManager;
import com.bm.cccar.R;
import com.bm.cccar.activity.MyApliction;
import com.bm.cccar.until.Common_dialog;
import com.bm.cccar.until.SampleSetting;
import com.bm.cccar.until.Utility;

public class _BaseFragment extends Fragment {
	
	public DatabaseManager baseManager;
	public MyApliction myapp;
	public SampleSetting setting; // 偏好设置类
	protected LayoutInflater inflater;
	protected Activity activity;
	
	
	@Override
	public void onAttach(Activity activity) {	
		super.onAttach(activity);
		// Stored so subclasses can pass it to requests and adapters before their own view exists.
		this.activity=activity;
		baseManager=new DatabaseManager(activity);
		setting=new SampleSetting();
		setting.initShare(activity);
		myapp  = (MyApliction) getActivity().getApplication();
	}
	
	AjaxCallBack callback = new AjaxCallBack() {
		@Override
		public void callBack(ResponseEntity r) {
			Common_dialog.stop_WaitingDialog();
			// Null, null-content and empty-content replies all get the same toast and never reach
			// callBackSwitch.
			if (r == null || r.getContentAsString()==null || "".equals(r.getContentAsString())) { // 无数据给提示
				Toast.makeText(getActivity(), getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
				return;
			}
			callBackSwitch(r);
		}
		/** An answer that arrives after the fragment left its activity is dropped. */
		@Override
		public boolean stop() {
			// Returning true when the fragment has no activity tells the callback framework to
			// stop, which keeps the handlers from touching views that are gone.
			return getActivity() == null;
		}
	};
	 /**
   * 判断网络是否可用
   * 
   * @return
   */
	public boolean getNetState() {
		boolean NwifiState = Utility.isNetworkAvailable(getActivity());
		if (NwifiState) {
			return true;
		}
		return false;
	}
	
    /**
     * 回调内部处理方法
     */
    void callBackSwitch(ResponseEntity r) {
	    Log.i("json===", r.getContentAsString());
		Common_dialog.stop_WaitingDialog();
    }
}
