/*
 * Shows the signed-in member's nickname, sex and signature and lets the member edit them. Init
 * sets up the title bar, then asks the server for the member record, using getMember_app2 when
 * myapp._memberLevel is "0" and getMember_app otherwise. callBackSwitch fills the form from either
 * reply in the same way. Sex is chosen in SexActivity and comes back through onActivityResult. The
 * title's right button sends editMember_app. A reply with status "0" saves nickname and signature
 * to the "share" preferences and to myapp, then closes the screen.
 */
package com.bm.cccar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.cccar.R;
import com.bm.cccar.bean.Personal_InfoBean;
import com.bm.cccar.finals.ChangCheng_Constant_Value;
import com.bm.cccar.netutils.HttpRequest;
import com.bm.cccar.until.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的-基本信息
 */
@InjectLayer(value = R.layout.ac_person_info, isTitle = false,isFull = false)
public class Personal_InfoActivity extends _BaseActivity {
    @InjectView
    private ImageView img_top_left;
    @InjectView
    private TextView tv_top_title;
    @InjectView
    private TextView tv_top_right;
    @InjectView
    private EditText et_nickname;
    @InjectView
    private TextView tv_sex;
    @InjectView
    private EditText et_signature;
    private SharedPreferences sharedPreferences;
    /**
     * Set only inside the editMember_app success branch; nothing else uses it.
     */
    private SharedPreferences.Editor editor;
    /**
     * Request code for the sex picker; onActivityResult matches it so other results are ignored.
     */
    private final int SEL_SEX=0;

    @InjectInit
    private void initView() {
        // The title bar is wired first, so the "完成" button has its listener before the member
        // request starts.
        initTitle();
        data();
    }

    private void data() {
        //等于0  是第三方登录
        if (myapp._memberLevel.equals("0")){
            HttpRequest.getMember_app2(myapp._id,ChangCheng_Constant_Value.getMember_app2, context, callback, true);
        }else{
            // Any level other than "0" loads the record through getMember_app; both keys fill the
            // form the same way in callBackSwitch.
            HttpRequest.getMember_app(myapp._id,ChangCheng_Constant_Value.getMember_app, context, callback, true);
        }
        tv_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Personal_InfoActivity.this,SexActivity.class);
                startActivityForResult(intent,SEL_SEX);
            }
        });
    }

    @Override
    protected void callBackSwitch(ResponseEntity r) {
        super.callBackSwitch(r);
        // The reply key picks the branch: the edit reply, or one of the two member-record replies.
        switch (r.getKey()) {
            //edit用户信息
            case ChangCheng_Constant_Value.editMember_app:
                try {
                    // A body that is not valid JSON, or that has no status, throws JSONException;
                    // it is only logged, so the screen stays open with its fields unchanged.
                    JSONObject obj=new JSONObject(r.getContentAsString());
                    String status=obj.getString("status");
                    if ("0".equals(status)){
                        //将用户信息存储到手机中
                        sharedPreferences=getSharedPreferences("share", Context.MODE_PRIVATE);
                        // The assignments inside the put calls below update myapp fields and
                        // preferences from the same text in one step.
                        editor=sharedPreferences.edit();
                        editor.putString("nickname",myapp._nickname=et_nickname.getText().toString());
                        editor.putString("signature",myapp._signature=et_signature.getText().toString());
                        editor.commit();
                        myapp._nickname=et_nickname.getText().toString();
                        myapp._signature=et_signature.getText().toString();

                        Toast.makeText(Personal_InfoActivity.this,"更新成功",Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        // On any status other than "0", the server's msg is shown and the screen
                        // stays open so the member can retry.
                        String msg=obj.getString("msg");
                        Toast.makeText(Personal_InfoActivity.this,""+msg,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            //获取用户信息
            case ChangCheng_Constant_Value.getMember_app:
                Personal_InfoBean bean=GsonUtils.json2bean(r.getContentAsString(), Personal_InfoBean.class);
                Personal_InfoBean.Personal_InfoBean_info info=bean.getData();
                // A nickname of null, the text "null" or "" is replaced by the job number. For
                // example, nickname "null" with job number "A100" shows "A100".
                if (info.getNickname()==null||"null".equals(info.getNickname())||"".equals(info.getNickname())) {
                    et_nickname.setText(info.getJobNumber());
                }else{
                    et_nickname.setText(info.getNickname());
                }
                tv_sex.setText(info.getSex());
                et_signature.setText(info.getSignature());
                break;
            // Same filling as getMember_app, for the record fetched when the member level is "0".
            case ChangCheng_Constant_Value.getMember_app2:
                Personal_InfoBean bean2=GsonUtils.json2bean(r.getContentAsString(), Personal_InfoBean.class);
                Personal_InfoBean.Personal_InfoBean_info info2=bean2.getData();
                if (info2.getNickname()==null||"null".equals(info2.getNickname())||"".equals(info2.getNickname())) {
                    et_nickname.setText(info2.getJobNumber());
                }else{
                    et_nickname.setText(info2.getNickname());
                }
                tv_sex.setText(info2.getSex());
                et_signature.setText(info2.getSignature());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for SEL_SEX updates the sex; a cancelled picker leaves the current
        // text as it is.
        if (Activity.RESULT_OK==resultCode&&requestCode==SEL_SEX) {
            tv_sex.setText(data.getStringExtra("sex"));
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed on key-down and closes the screen without saving edits.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    /**
     * 按钮事件监听
     */
    View.OnClickListener listener = new View.OnClickListener(){
        // Sends what the fields hold at click time, edited or not; the reply comes back under the
        // editMember_app key.
        @Override
        public void onClick(View v) {
            //第三方登录不允许修改
            if(myapp._memberLevel.equals("0")){
                // For level "0" no request is sent, so the form can be edited on screen but is
                // never saved.
                Toast.makeText(Personal_InfoActivity.this, "第三方登录无法修改", Toast.LENGTH_SHORT).show();
            }else{
                HttpRequest.editMember_app(myapp._id, et_nickname.getText().toString(),
                        tv_sex.getText().toString(),et_signature.getText().toString(), ChangCheng_Constant_Value.editMember_app, context, callback, true);
            }
        }
    };

    /**
     * 初始化头部
     */
    private void initTitle(){

        // The top-left image closes the screen and drops unsaved edits.
        img_top_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_top_title.setText("基本信息");
        tv_top_right.setText("完成");
        // This button is the only thing that submits the form.
        tv_top_right.setOnClickListener(listener);
    }
}
