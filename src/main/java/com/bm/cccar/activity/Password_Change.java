/*
 * Screen that turns a gesture-lock setting on or off and opens the pattern screen to set or change
 * the pattern. The on/off state lives under "isLockPattern" in the private "share" preferences,
 * and the pattern lives under "pattern" in the same preferences. initView loads the saved flag
 * into the checkbox before attaching the change listener, and the listener writes the flag back.
 * Tapping the row reads the flag again and opens LockPatternLoging only while it is on.
 */
package com.bm.cccar.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.bm.cccar.R;

@InjectLayer(value = R.layout.ac_password_change, isTitle = false, parent = R.id.ll_body, isFull = false)
public class Password_Change extends _BaseActivity {
    @InjectView
    private LinearLayout ll_sspassword;
    @InjectView
    private CheckBox on_off;

    /**
     * Opened in initView and read again by the row click listener, so it must be set before any
     * click can run.
     */
    private SharedPreferences sharedPreferences;

    @InjectInit
    private void initView() {
        // Uses the same "share" file and keys as the pattern screen, so both screens see the same
        // flag and pattern.
        sharedPreferences=getSharedPreferences("share",Activity.MODE_PRIVATE);
        get_title_top_title().setText("修改密码");
        get_title_top_left_bt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ll_sspassword.setOnClickListener(listener);
        // Restored before the listener is attached, so loading the saved state shows no toast and
        // writes nothing.
        on_off.setChecked(sharedPreferences.getBoolean("isLockPattern",false));
        on_off.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        Toast.makeText(Password_Change.this,"开启手势",1000).show();
                        // commit() writes synchronously, so the flag is on disk before the row can
                        // be tapped again.
                        sharedPreferences.edit().putBoolean("isLockPattern",true).commit();
                    }
                    if (!isChecked){
                        Toast.makeText(Password_Change.this,"关闭手势,设置的手势密码被清除",1000).show();
                        sharedPreferences.edit().putBoolean("isLockPattern",false).commit();
                        // Turning the switch off also empties the stored pattern, so turning it on
                        // later leads to the set-up path rather than the change path.
                        sharedPreferences.edit().putString("pattern", "").commit();
                    }
            }
        });
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_sspassword:
                    if (sharedPreferences.getBoolean("isLockPattern",false)) {
                        // CompoundButton only calls the listener when the state really changes, so
                        // this resyncs the box and rewrites the flag as true only if the two
                        // differ.
                        on_off.setChecked(true);
                        Intent intent=new Intent(Password_Change.this,LockPatternLoging.class);
                        // No stored pattern ("" or missing) sends "Settings" plus "action_f" to
                        // create one; otherwise "alter" asks to change the existing pattern.
                        if (TextUtils.isEmpty(sharedPreferences.getString("pattern", ""))) {
                            intent.putExtra("action","Settings");
                            intent.putExtra("action_f","alter_Settings");
                        }else{
                            intent.putExtra("action","alter");
                        }
                        startActivity(intent);
                    }else{
                        Toast.makeText(Password_Change.this,"请先开启手势！",2000).show();
                    }
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled on key-down and consumed, so the base class never sees it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
