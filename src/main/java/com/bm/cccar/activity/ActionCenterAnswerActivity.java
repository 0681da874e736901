/*
 * Runs a multiple-choice quiz for the activity named by the "aid" extra, one question at a time
 * with four options A to D. The radio listener stores the chosen letter in the current question's
 * map under "select", using the index dangqian. The button handler insists on a selection, then
 * advances dangqian, relabels itself, clears the radios and redraws through showQuestion. On the
 * last question it grades every question by comparing select with is_exactness and passes the
 * verdict plus forwarded extras to ActionCenterAnswerResult.
 */
package com.bm.cccar.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.cccar.R;
import com.bm.cccar.finals.ChangCheng_Constant_Value;
import com.bm.cccar.netutils.HttpRequest;
import com.bm.cccar.netutils.JsonHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 答题活动
 * 
 */
public class ActionCenterAnswerActivity extends _BaseActivity {

	private ImageView imv_event_pic, home_iv_top_left_return;// 头部图片、返回按钮

	private TextView tv_event_activity_name;// 题号

	private TextView tv_event_activity_describe;// 题目内容

	private TextView tv_top_title;// 顶部标题

	private TextView tv_action_activity_centre_answer_0;// 答案选项0

	private TextView tv_action_activity_centre_answer_1;// 答案

	private TextView tv_action_activity_centre_answer_2;// 答案

	private TextView tv_action_activity_centre_answer_3;// 答案

	private RadioButton rb_action_activity_centre_answer_0;// 选择0

	private RadioButton rb_action_activity_centre_answer_1;// 选择1

	private RadioButton rb_action_activity_centre_answer_2;// 选择2

	private RadioButton rb_action_activity_centre_answer_3;// 选择3

	private RadioGroup rg_action_activity_centre_answer_select;// 选择

	private Button bt_event_activity_to_answer;// 下一题 / 提交

	/**
	 * One map per question from the activitySubject response, read for subject_name, the four
	 * subject_answer texts, is_exactness and select; the button treats a select of "E" as
	 * unanswered.
	 */
	private List<Map<String, String>> maps = new ArrayList<Map<String, String>>();

	// 当前题目的下标
	private int dangqian = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.action_activity_centre_answer);
		initView();
		// Must follow initView, because tv_top_title is only assigned there.
		tv_top_title.setText("激情闯关");
		initDatas();
	}

	private void initView() {
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		imv_event_pic = (ImageView) findViewById(R.id.imv_event_pic);
		tv_event_activity_name = (TextView) findViewById(R.id.tv_event_activity_name);

		tv_event_activity_describe = (TextView) findViewById(R.id.tv_event_activity_describe);

		bt_event_activity_to_answer = (Button) findViewById(R.id.bt_event_activity_to_answer);

		home_iv_top_left_return = (ImageView) findViewById(R.id.home_iv_top_left_return);

		// 单选
		rg_action_activity_centre_answer_select = (RadioGroup) findViewById(R.id.rg_action_activity_centre_answer_select);

		// 答案0 - 3
		tv_action_activity_centre_answer_0 = (TextView) findViewById(R.id.tv_action_activity_centre_answer_0);

		tv_action_activity_centre_answer_1 = (TextView) findViewById(R.id.tv_action_activity_centre_answer_1);

		tv_action_activity_centre_answer_2 = (TextView) findViewById(R.id.tv_action_activity_centre_answer_2);

		tv_action_activity_centre_answer_3 = (TextView) findViewById(R.id.tv_action_activity_centre_answer_3);

		// 单选0 - 3
		rb_action_activity_centre_answer_0 = (RadioButton) findViewById(R.id.rb_action_activity_centre_answer_0);
		rb_action_activity_centre_answer_1 = (RadioButton) findViewById(R.id.rb_action_activity_centre_answer_1);
		rb_action_activity_centre_answer_2 = (RadioButton) findViewById(R.id.rb_action_activity_centre_answer_2);
		rb_action_activity_centre_answer_3 = (RadioButton) findViewById(R.id.rb_action_activity_centre_answer_3);

		// All four buttons share one listener, which keeps a single choice by unchecking the
		// others itself.
		rb_action_activity_centre_answer_0.setOnCheckedChangeListener(listener);
		rb_action_activity_centre_answer_1.setOnCheckedChangeListener(listener);
		rb_action_activity_centre_answer_2.setOnCheckedChangeListener(listener);
		rb_action_activity_centre_answer_3.setOnCheckedChangeListener(listener);

		// 设置关闭监听
		home_iv_top_left_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 下一个答题监听以及结果呈现
		bt_event_activity_to_answer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps before the questions arrive are ignored, since maps.get(dangqian) would
				// throw on an empty list.
				if (maps.size() < 1) {
					return;
				}
				if ("E".equals(maps.get(dangqian).get("select"))) {// 即没有选择
					Toast.makeText(ActionCenterAnswerActivity.this, "请选择一个答案",
							2000).show();
				} else {

					// 如果当前是最后一个的话！
					if (dangqian == maps.size() - 1) {
						Intent intent = new Intent(
								ActionCenterAnswerActivity.this,
								ActionCenterAnswerResult.class);
						
						intent.putExtra("is_show",
								getIntent().getStringExtra("is_show"));
						intent.putExtra("aid",
								getIntent().getStringExtra("aid"));
						intent.putExtra("args_1",
								getIntent().getStringExtra("args_1"));
						intent.putExtra("id", getIntent().getStringExtra("id"));
						intent.putExtra("args_3", 
								getIntent().getStringExtra("args_3"));
						intent.putExtra("args_4", 
								getIntent().getStringExtra("args_4"));
						intent.putExtra("args_5",
								getIntent().getStringExtra("args_5"));
						intent.putExtra("prize_name", 
								getIntent().getStringExtra("prize_name"));
						
						intent.putExtra("activity_name", getIntent().getStringExtra("activity_name"));
						intent.putExtra("args_2", getIntent().getStringExtra("args_2"));
						intent.putExtra("activity_share", getIntent().getStringExtra("activity_share"));
						// Starts as passed and any mismatch below flips it to false; e.g. answers
						// A,B against correct A,C give false.
						intent.putExtra("result", true);
						for (int i = 0; i < maps.size(); i++) {
							// equals is called on select, so each map needs a non-null select;
							// earlier questions already passed the "E" check when they were left.
							if (!maps.get(i).get("select")
									.equals(maps.get(i).get("is_exactness")))// 如果选择和正确答案不吻合
							{
								intent.putExtra("result", false);
							}
						}
						startActivity(intent);
						finish();
					}

					// 还有下一题时前进到下一题
					if (1 != maps.size() && dangqian < maps.size() - 1) {
						dangqian++;
					}
					// The label reads 下一题 while questions remain after the new index and 提交 on the
					// last one; with three questions, index 1 gives 下一题 and index 2 gives 提交.
					if (1 != maps.size()
							&& dangqian != maps.size() - 1) {
						bt_event_activity_to_answer.setText("下一题");
					} else {
						bt_event_activity_to_answer.setText("提交");
					}
					// Each uncheck reaches the listener with isChecked false, which it ignores, so
					// the next question's select is not overwritten.
					rb_action_activity_centre_answer_0.setChecked(false);
					rb_action_activity_centre_answer_1.setChecked(false);
					rb_action_activity_centre_answer_2.setChecked(false);
					rb_action_activity_centre_answer_3.setChecked(false);
					// 点击之后获得下一个数据 并同步界面数据
					showQuestion(dangqian);
				}
			}
		});
	}

	public void initDatas() {
		// The aid extra selects the question set, and the response comes back to callBackSwitch
		// under the activitySubject key.
		HttpRequest.activitySubject(ChangCheng_Constant_Value.activitySubject, ActionCenterAnswerActivity.this,
				callback, true, getIntent().getStringExtra("aid"));
	}

	@Override
	@SuppressLint("UseSparseArrays")
	protected void callBackSwitch(ResponseEntity r) {
		super.callBackSwitch(r);
		switch (r.getKey()) {
		case ChangCheng_Constant_Value.activitySubject:
			// addAll appends, so a second response would add its questions after the first set.
			maps.addAll(JsonHandler.activitySubject(r.getContentAsString()));
			// With no questions the first one is not drawn and the button is never made visible
			// here.
			if (maps.size() > 0) {
				showQuestion(0);
				bt_event_activity_to_answer.setVisibility(View.VISIBLE);
				// With exactly one question the label is left as the layout sets it.
				if (maps.size() > 1) // 多于一题时显示“下一题”
				{
					bt_event_activity_to_answer.setText("下一题");
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Draws question i, which must be below maps.size(). Indexes 0 to 4 get fixed ordinal labels
	 * and higher ones are numbered as i + 1, e.g. i = 5 gives 第6题.
	 */
	private void showQuestion(int i) {
		if (i == 0) {
			tv_event_activity_name.setText("第一题");
			tv_event_activity_describe.setText(maps.get(0).get("subject_name"));
		} else if (1 == i) {
			tv_event_activity_name.setText("第二题");
			tv_event_activity_describe.setText(maps.get(1).get("subject_name"));
		} else if (2 == i) {
			tv_event_activity_name.setText("第三题");
			tv_event_activity_describe.setText(maps.get(2).get("subject_name"));
		} else if (3 == i) {
			tv_event_activity_name.setText("第四题");
			tv_event_activity_describe.setText(maps.get(3).get("subject_name"));
		} else if (4 == i) {
			tv_event_activity_name.setText("第五题");
			tv_event_activity_describe.setText(maps.get(4).get("subject_name"));
		} else {
			tv_event_activity_name.setText("第" + (i + 1) + "题");
			tv_event_activity_describe.setText(maps.get(i).get("subject_name"));
		}
		// Each option is prefixed with its letter; a missing answer text shows as "null" through
		// string concatenation.
		tv_action_activity_centre_answer_0.setText("A:"
				+ maps.get(i).get("subject_answer_a"));
		tv_action_activity_centre_answer_1.setText("B:"
				+ maps.get(i).get("subject_answer_b"));
		tv_action_activity_centre_answer_2.setText("C:"
				+ maps.get(i).get("subject_answer_c"));
		tv_action_activity_centre_answer_3.setText("D:"
				+ maps.get(i).get("subject_answer_d"));

	}

	/**
	 * Records the choice for the question at dangqian and enforces the single selection.
	 */
	CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			Log.i("panther", "111111111111");
			// Uncheck events are ignored, including those raised by the setChecked(false) calls
			// below and in the button handler.
			if (isChecked) {
				if (buttonView.getId() == rb_action_activity_centre_answer_0
						.getId()) {
					// Unchecking the other three re-enters this listener with isChecked false,
					// which returns without touching select.
					rb_action_activity_centre_answer_0.setChecked(true);
					rb_action_activity_centre_answer_1.setChecked(false);
					rb_action_activity_centre_answer_2.setChecked(false);
					rb_action_activity_centre_answer_3.setChecked(false);
					// The stored letter A to D is what grading compares with is_exactness.
					maps.get(dangqian).put("select", "A");
				} else if (buttonView.getId() == rb_action_activity_centre_answer_1
						.getId()) {
					rb_action_activity_centre_answer_1.setChecked(true);
					rb_action_activity_centre_answer_0.setChecked(false);
					rb_action_activity_centre_answer_2.setChecked(false);
					rb_action_activity_centre_answer_3.setChecked(false);
					maps.get(dangqian).put("select", "B");
				} else if (buttonView.getId() == rb_action_activity_centre_answer_2
						.getId()) {
					rb_action_activity_centre_answer_2.setChecked(true);
					rb_action_activity_centre_answer_1.setChecked(false);
					rb_action_activity_centre_answer_0.setChecked(false);
					rb_action_activity_centre_answer_3.setChecked(false);
					maps.get(dangqian).put("select", "C");
				} else if (buttonView.getId() == rb_action_activity_centre_answer_3
						.getId()) {
					rb_action_activity_centre_answer_3.setChecked(true);
					rb_action_activity_centre_answer_1.setChecked(false);
					rb_action_activity_centre_answer_2.setChecked(false);
					rb_action_activity_centre_answer_0.setChecked(false);
					maps.get(dangqian).put("select", "D");
				}
			}
		}
	};
}
