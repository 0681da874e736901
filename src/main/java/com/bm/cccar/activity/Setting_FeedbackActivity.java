/*
 * Sends user feedback: the submit button checks that content was entered, then posts the title and
 * content with myapp's nickname and job number. The server's JSON reply comes back through
 * callBackSwitch under the feedbacksave_app key, which shows the server's message and closes the
 * screen on success.
 */
package com.bm.cccar.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.cccar.R;
import com.bm.cccar.finals.ChangCheng_Constant_Value;
import com.bm.cccar.netutils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

@InjectLayer(parent = R.id.ll_body, value = R.layout.setting_feedback,isTitle = false,isFull = false)
/**
 * 意见反馈
 */
public class Setting_FeedbackActivity extends _BaseActivity
{
	@InjectView
	private Button btn_feedback_commit; // 提交
	@InjectView
	private EditText ed_feedback_title; // 标题
	@InjectView
	private EditText ed_feedback_content; // 内容

	@InjectInit
	private void initView()
	{
		get_title_top_title().setText("意见反馈");
		btn_feedback_commit.setOnClickListener(listener); // 提交
	}

	View.OnClickListener listener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Only content is required; an empty title is sent as an empty string.
			if(TextUtils.isEmpty(ed_feedback_content.getText().toString()))
			{
				Toast.makeText(Setting_FeedbackActivity.this, "请输入内容", 1000).show();
			}else {
			HttpRequest.feedbacksave_app(ed_feedback_title.getText().toString(), ed_feedback_content.getText().toString(),
								                             myapp._nickname, myapp._jobNumber, ChangCheng_Constant_Value.feedbacksave_app, context, callback, true);
			}
		}
	};

	protected void callBackSwitch(ResponseEntity r)
	{
		super.callBackSwitch(r);
		switch(r.getKey())
		{
		case ChangCheng_Constant_Value.feedbacksave_app:
			try
			{
				// A reply without status or msg throws JSONException, which is caught, so no
				// message is shown and the screen stays open.
				JSONObject object = new JSONObject(r.getContentAsString());
				String status = object.getString("status");
				// The server's message is always shown; the screen closes only when status is "0",
				// so refused feedback stays in the field.
				showtoast(object.getString("msg"));
				if("0".equals(status))
				{
					finish();
				}
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
			break;
		}
	};

}
