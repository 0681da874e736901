package com.bm.cccar.newac;

import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.bm.cccar.R;
import com.bm.cccar.activity._BaseActivity;

/**
 * The main screen after the splash and the guide: the news, categories, forum and me tabs. The tabs
 * are made when first shown and kept, hidden, while another one shows. Results of the screens
 * that the tabs start go on to the tabs through FragmentActivity.
 */
@InjectLayer(value = R.layout.ac_home_tabs, isTitle = false, isFull = false)
public class HomeActivity extends _BaseActivity {
	@InjectView
	private RadioGroup rg_home_tabs;
	private BaseFragment[] tabs;
	private int current = -1;

	@Override
	public void initData() {
		tabs = new BaseFragment[] { HomeFrament.newInstance(0), new CircleFrament(), new ForumFrament(),
				new PersonFrament() };
		for (int i = 1; i < tabs.length; i++) {
			tabs[i].setIndex(i);
		}
		rg_home_tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				showTab(group.indexOfChild(group.findViewById(checkedId)));
			}
		});
		rg_home_tabs.check(R.id.rb_home_news);
	}

	/** RadioGroup.check reports the same tab twice; it is shown once. */
	private void showTab(int index) {
		if (index == current) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (current >= 0) {
			transaction.hide(tabs[current]);
		}
		if (tabs[index].isAdded()) {
			transaction.show(tabs[index]);
		} else {
			transaction.add(R.id.fl_home_tabs, tabs[index]);
		}
		transaction.commit();
		current = index;
	}
}
