/*
 * Shows one guide page from fg_pager1 whose top-right image, when tapped, opens HomeActivity and
 * closes the current activity.
 */
package com.bm.cccar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.cccar.R;
import com.bm.cccar.newac.HomeActivity;

public class Pager1 extends Fragment{
	private ImageView iv_top_right;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fg_pager1, null);
		iv_top_right = (ImageView) view.findViewById(R.id.iv_top_right);
		iv_top_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(getActivity(), HomeActivity.class);
				startActivity(intent);
				
				// Finishing the activity means Back from HomeActivity does not return to these
				// guide pages.
				getActivity().finish();
			}
		});
		return view;
	}

}
