/*
 * Shows a help page whose image, when tapped, finishes the hosting activity and so closes the help
 * screens.
 */
package com.bm.cccar.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.cccar.R;

/**
 * 帮助第三页
 */
public class HelpPager3 extends Fragment {
	private ImageView iv_welcome;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fg_pager3, null);
		iv_welcome=(ImageView) view.findViewById(R.id.iv_welcome);
		iv_welcome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ends the whole host activity, not just this page.
				getActivity().finish();
			}
		});
		return view;
	}

}
