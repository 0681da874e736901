/*
 * Each of the three views closes the screen on tap, and the two choices also return their own
 * label.
 */
package com.bm.cccar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.bm.cccar.R;

/** Picks the member's sex and hands it back as the extra "sex". */
@InjectLayer(value = R.layout.ac_sex, isFull = false, isTitle = false)
public class SexActivity extends _BaseActivity implements View.OnClickListener {
    @InjectView
    private TextView tv_male, tv_female, tv_top_left;

    @Override
    public void initData() {
        super.initData();
        tv_top_left.setOnClickListener(this);
        tv_male.setOnClickListener(this);
        tv_female.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back view returns no result, so the caller sees RESULT_CANCELED. A choice returns
        // its displayed text as it is, not a code.
        if (v.getId() != R.id.tv_top_left) {
            setResult(RESULT_OK, new Intent().putExtra("sex", ((TextView) v).getText().toString()));
        }
        finish();
    }
}
