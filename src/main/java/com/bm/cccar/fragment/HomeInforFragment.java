/*
 * Inflates the userinfo layout without attaching it to the container.
 */
package com.bm.cccar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.pc.util.Handler_Inject;
import com.bm.cccar.R;

public class HomeInforFragment extends _BaseFragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView=inflater.inflate(R.layout.userinfo,container,
				false);
		// Runs after inflation, because injection is given the inflated view.
		Handler_Inject.injectFragment(this, contentView);
		return contentView;
	}

}
