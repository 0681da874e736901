/*
 * On creation it wires both entries to onClick, puts a badge on the message entry and adds
 * PersonFrament into fl_center. The badge is re-evaluated from myapp.isNewmassage in every
 * onResume, so coming back from My_NewsActivity updates it. Opening settings finishes this screen,
 * while the message centre opens on top of it.
 */
package com.bm.cccar.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.bm.cccar.R;
import com.bm.cccar.newac.PersonFrament;
import com.bm.cccar.view.BadgeView;

/**
 * The personal centre: the me tab's page, with the message centre (marked while there are new
 * messages) and the settings, which come back here themselves.
 */
@InjectLayer(value = R.layout.ac_personal_center, isTitle = false, isFull = false)
public class Personal_CenterActivity extends _BaseActivity implements View.OnClickListener {
	@InjectView
	private TextView tv_center_news, tv_center_setting;
	private BadgeView badgeView;

	@Override
	public void initData() {
		tv_center_news.setOnClickListener(this);
		tv_center_setting.setOnClickListener(this);
		badgeView = new BadgeView(this, tv_center_news);
		badgeView.setBadgePosition(2);
		badgeView.setBadgeBackgroundColor(Color.RED);
		getSupportFragmentManager().beginTransaction().add(R.id.fl_center, new PersonFrament()).commit();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is checked on every resume, not only in initData, so a flag cleared by another
		// screen takes effect on return.
		if (myapp.isNewmassage) {
			badgeView.show();
		} else {
			badgeView.hide();
		}
	}

	@Override
	public void onClick(View v) {
		// Any click other than the message entry is treated as settings; only these two views
		// carry this listener.
		if (v.getId() == R.id.tv_center_news) {
			startActivity(new Intent(this, My_NewsActivity.class));
		} else {
			startActivity(new Intent(this, Setting_Activity.class));
			finish();
		}
	}
}
