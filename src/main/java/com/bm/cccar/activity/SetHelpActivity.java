package com.bm.cccar.activity;

import android.support.v4.app.Fragment;

import com.bm.cccar.fragment.HelpPager3;

/** The help pages: the guide's pages, the last of which only closes the help. */
public class SetHelpActivity extends WelcomeActivity {
	@Override
	Fragment lastPage() {
		return new HelpPager3();
	}
}
