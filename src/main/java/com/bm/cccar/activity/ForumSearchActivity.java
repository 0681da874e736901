package com.bm.cccar.activity;

import android.os.Bundle;

import com.bm.cccar.R;

public class ForumSearchActivity extends _BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen sets its layout directly, without @InjectLayer.
        setContentView(R.layout.ac_forum_search);
    }
}
