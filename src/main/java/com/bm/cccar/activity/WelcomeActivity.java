/*
 * Creates the three page fragments once and serves them from an array through a
 * FragmentPagerAdapter. The third page comes from lastPage, which a subclass overrides to swap it.
 */
package com.bm.cccar.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.bm.cccar.R;
import com.bm.cccar.fragment.Pager1;
import com.bm.cccar.fragment.Pager2;
import com.bm.cccar.fragment.Pager3;

/** The first-run guide: three pages that swipe, the pages themselves leading on to the home screen. */
@InjectLayer(value = R.layout.ac_welcome, isTitle = false, isFull = false)
public class WelcomeActivity extends _BaseActivity {
	@InjectView
	private ViewPager vp_welcome;

	@Override
	public void initData() {
		// All pages are created up front and returned by position; FragmentPagerAdapter calls
		// getItem only for a page not yet in the fragment manager.
		final Fragment[] pages = { new Pager1(), new Pager2(), lastPage() };
		vp_welcome.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return pages[position];
			}

			@Override
			public int getCount() {
				return pages.length;
			}
		});
	}

	/**
	 * This hook runs inside initData, so an override can rely only on state that exists by then.
	 */
	Fragment lastPage() {
		return new Pager3();
	}
}
