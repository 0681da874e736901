/*
 * Lets the user pick a category and returns it to the calling activity. initData registers this
 * activity as the click listener of the four category views and the back view. Each category click
 * sets RESULT_OK with a "classify" extra holding that category's label, then finishes; the back
 * view finishes without setting a result.
 */
package com.bm.cccar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.bm.cccar.R;

@InjectLayer(value = R.layout.ac_classify, isFull = false, isTitle = false)
public class ClassifyActivity extends _BaseActivity implements View.OnClickListener {

    /**
     * Filled in by the injection library before initData registers the listeners on them.
     */
    @InjectView
    private TextView tv_work, tv_life, tv_hoppy, tv_other, tv_top_left;

    @Override
    public void initData() {
        super.initData();
        tv_top_left.setOnClickListener(this);
        tv_work.setOnClickListener(this);
        tv_life.setOnClickListener(this);
        tv_hoppy.setOnClickListener(this);
        tv_other.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the tv_work case uses this intent; the other cases each build their own.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_top_left:
                // No setResult here, so the caller gets RESULT_CANCELED and no "classify" extra.
                finish();
                break;
            case R.id.tv_work:
                // The caller reads the chosen category from the "classify" extra; the values are
                // the Chinese labels written below.
                intent.putExtra("classify", "工作");
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_life:
                Intent intent1 = new Intent();
                intent1.putExtra("classify", "生活");
                setResult(RESULT_OK, intent1);
                finish();
                break;
            case R.id.tv_hoppy:
                Intent intent2 = new Intent();
                intent2.putExtra("classify", "兴趣");
                setResult(RESULT_OK, intent2);
                finish();
                break;
            case R.id.tv_other:
                Intent intent3 = new Intent();
                intent3.putExtra("classify", "其他");
                setResult(RESULT_OK, intent3);
                finish();
                break;
        }
    }
}
