/*
 * Shows the quiz outcome from the boolean "result" extra and sends the user onward. On success the
 * image and text turn red and the button opens SlyderAdventuresActivity when is_show is "1",
 * otherwise ScratchOffActivity, each with the forwarded activity extras. On failure a grey message
 * appears and the button opens HomeActivity with a smaller set of extras. Either button path
 * finishes this screen after starting the next one.
 */
package com.bm.cccar.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.cccar.R;

/**
 * 答题结果界面
 * 
 */
public class ActionCenterAnswerResult extends _BaseActivity
{

	private ImageView iv_event_activity_to_answer_result;// 图片

	private TextView tv_event_activity_to_answer_result;// 文字

	private boolean result;// 结果
	
	private Button bt_event_activity_to_answer;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A missing extra counts as failure, because the default is false.
		result = getIntent().getBooleanExtra("result", false);
		setContentView(R.layout.action_center_answer_result);

		iv_event_activity_to_answer_result = (ImageView) findViewById(R.id.iv_event_activity_to_answer_result);

		tv_event_activity_to_answer_result = (TextView) findViewById(R.id.tv_event_activity_to_answer_result);

		bt_event_activity_to_answer = (Button) findViewById(R.id.bt_event_activity_to_answer);

		if (result)// 成功
		{
			iv_event_activity_to_answer_result
					.setImageDrawable(
							getResources().getDrawable(R.drawable.action_activity_center_answer_rb_select_true));
			// Success text uses red rgb(219, 3, 18); failure below uses grey rgb(88, 88, 88).
			tv_event_activity_to_answer_result.setTextColor(Color.rgb(219, 3, 18));
			tv_event_activity_to_answer_result.setText("答题成功！");

			bt_event_activity_to_answer.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// With the literal first, a null is_show falls to the scratch-off branch
					// instead of throwing.
					if ("1".equals(getIntent().getStringExtra("is_show")))
					{
						Intent intent = new Intent(ActionCenterAnswerResult.this, SlyderAdventuresActivity.class);
						// This branch forwards args_5 but not args_1; the scratch-off branch does
						// the reverse.
						intent.putExtra("is_show", getIntent().getStringExtra("is_show"));
						intent.putExtra("aid", getIntent().getStringExtra("aid"));
						intent.putExtra("id", getIntent().getStringExtra("id"));
						intent.putExtra("args_3", getIntent().getStringExtra("args_3"));
						intent.putExtra("args_4", getIntent().getStringExtra("args_4"));
						intent.putExtra("args_5", getIntent().getStringExtra("args_5"));
						intent.putExtra("prize_name", getIntent().getStringExtra("prize_name"));
						intent.putExtra("activity_name", getIntent().getStringExtra("activity_name"));
						intent.putExtra("args_2", getIntent().getStringExtra("args_2"));
						intent.putExtra("activity_share", getIntent().getStringExtra("activity_share"));
						startActivity(intent);
					} else
					{
						Intent intent = new Intent(ActionCenterAnswerResult.this, ScratchOffActivity.class);
						intent.putExtra("activity_name", getIntent().getStringExtra("activity_name"));
						intent.putExtra("args_2", getIntent().getStringExtra("args_2"));
						intent.putExtra("is_show", getIntent().getStringExtra("is_show"));
						intent.putExtra("aid", getIntent().getStringExtra("aid"));
						intent.putExtra("id", getIntent().getStringExtra("id"));
						intent.putExtra("args_1", getIntent().getStringExtra("args_1"));
						intent.putExtra("args_3", getIntent().getStringExtra("args_3"));
						intent.putExtra("args_4", getIntent().getStringExtra("args_4"));
						intent.putExtra("prize_name", getIntent().getStringExtra("prize_name"));
						intent.putExtra("activity_share", getIntent().getStringExtra("activity_share"));
						startActivity(intent);
					}

					// Runs after either branch, so back from the next screen skips this result.
					finish();
				}
			});

		}
		else
		{
			iv_event_activity_to_answer_result
					.setImageDrawable(
							getResources().getDrawable(R.drawable.action_activity_center_answer_rb_result_no));
			tv_event_activity_to_answer_result.setTextColor(Color.rgb(88, 88, 88));
			tv_event_activity_to_answer_result.setText("答题失败！");
			// Only the failure path relabels the button; on success the layout's text stays.
			bt_event_activity_to_answer.setText("再去看看新闻吧");
			bt_event_activity_to_answer.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Only the ids and prize fields are forwarded to the home screen, with no
					// is_show or args_1.
					Intent intent = new Intent(ActionCenterAnswerResult.this, HomeActivity.class);
					intent.putExtra("aid", getIntent().getStringExtra("aid"));
					intent.putExtra("id", getIntent().getStringExtra("id"));
					intent.putExtra("args_3", getIntent().getStringExtra("args_3"));
					intent.putExtra("args_4", getIntent().getStringExtra("args_4"));
					intent.putExtra("prize_name", getIntent().getStringExtra("prize_name"));
					startActivity(intent);
					finish();

				}
			});
		}

	}

}
