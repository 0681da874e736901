/*
 * Lists news comments, each row a map of string keys, and marks a row's feedback as read on the
 * server when the row is drawn. getView inflates a fresh row on each call and copies status and
 * job-number values into fields. When "args5" is "2" and "bhfJobNumber" matches the number given
 * to the constructor, it sends a modify request, sets "args5" to "1" locally and toggles the row's
 * badge. The "content" string is split on "ξξξ" into the comment, a target person and that
 * target's text. Tapping the title requests the news item, and callback1 with callBackSwitch turns
 * the reply into a NewsInfoActivity launch.
 */
package com.bm.cccar.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.cccar.R;
import com.bm.cccar.activity.NewsInfoActivity;
import com.bm.cccar.activity._BaseActivity;
import com.bm.cccar.finals.ChangCheng_Constant_Value;
import com.bm.cccar.netutils.HttpRequest;
import com.bm.cccar.until.Common_dialog;
import com.bm.cccar.view.BadgeView;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class twoadpter extends BaseAdapter {

    List<Map<String, Object>> data;
    Context context;
    AjaxCallBack callback;
    LayoutInflater inflater;
    public String person;
    /**
     * stata, bhfJobnember and pinglunNumber are fields that getView rewrites. A row that lacks one
     * of the keys keeps the value left by the row drawn before it.
     */
    private String stata = "";
    public String bhfJobnember = "";
    public String Jobnember = "";
    public String newsId = "";
    public String comment1 = "";
    private String pinglunNumber = "";
    public BadgeView badgeView;
    private String content, tocontent, toperson;
    private EditText editText;
    private RelativeLayout relativeLayout;

    /**
     * The job number passed here is the one compared with each row's "bhfJobNumber" value.
     */
    public twoadpter(_BaseActivity context, List<Map<String, Object>> data, AjaxCallBack callback, String jobnumber_hashmap, EditText editText, RelativeLayout relativeLayout) {
        this.data = data;
        this.callback = callback;
        this.context = context;
        inflater = LayoutInflater.from(context);
        Jobnember = jobnumber_hashmap;
        this.editText = editText;
        this.relativeLayout = relativeLayout;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the position itself, not the row's map.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Split buffers shared across rows and overwritten by each getView call.
     */
    public String[] coomentArr, coomentArr1;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The row is inflated without a parent and without reusing convertView, so every bind
        // builds new views and a new BadgeView.
        View view = inflater.inflate(R.layout.my_newadapter, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_my_adapter_head);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_my_adapter_date);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_my_adapter_content);
        TextView tv_person = (TextView) view.findViewById(R.id.tv_my_adapter_person);
        TextView tv_toperson = (TextView) view.findViewById(R.id.tv_my_adapter_to_person);
        TextView tv_tocontent = (TextView) view.findViewById(R.id.tv_my_adapter_content2);
        RelativeLayout ll_my_item = (RelativeLayout) view.findViewById(R.id.ll_my_item);

        RelativeLayout rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
        // Makes a new badge for each row; the badgeView field only refers to the one made by the
        // latest getView call.
        badgeView = new BadgeView(context, ll_my_item);
        badgeView.setBadgePosition(2);
        badgeView.setBadgeBackgroundColor(Color.RED);
        badgeView.setTextSize(6);


        if (data.get(position).containsKey("args5")) {
            stata = data.get(position).get("args5").toString();
        }
        if (data.get(position).containsKey("bhfJobNumber")) {
            bhfJobnember = data.get(position).get("bhfJobNumber").toString();
        }
        if (data.get(position).containsKey("jobNumber")) {
            pinglunNumber = data.get(position).get("jobNumber").toString();
        }
        if (data.get(position).containsKey("userName")) {
            tv_person.setText(data.get(position).get("userName").toString());
        }


        // Both values must match. E.g. args5 "2" with bhfJobNumber equal to Jobnember sends the
        // request once, and the local "1" set below makes later draws of that row hide the badge.
        if (stata.equals("2") && bhfJobnember.equals(Jobnember)) {
            // Sent with the row's "id" and status "1". Its reply goes through callback1, the same
            // callback the title request uses.
            HttpRequest.getnewsfeedbackmodify(data.get(position).get("id").toString(), "1", ChangCheng_Constant_Value.getnewsfeedbackmodify, context, callback1, false);
            // Marked read here too, so that a redraw does not ask again.
            data.get(position).put("args5", "1");
            badgeView.toggle();

        } else {
            badgeView.hide();
        }
        // The value is concatenated with "", so any non-null object is tested by its string form.
        if (data.get(position).get("content") != null && !"".equals(data.get(position).get("content") + "")) {
            // Splitting "aξξξbξξξc" gives content "a", toperson "b" and tocontent "c". Without the
            // separator only tv_content is filled, and rl_content keeps its layout visibility.
            coomentArr = data.get(position).get("content").toString().split("ξξξ");
            if (coomentArr[0] != null) {
                content = coomentArr[0];
                tv_content.setText(content);
            }
            if (coomentArr.length > 1) {
                if (coomentArr[1] != null) {
                    rl_content.setVisibility(View.VISIBLE);
                    toperson = coomentArr[1];
                    tv_toperson.setText(toperson);
                }

            }
            if (coomentArr.length > 2) {
                if (coomentArr[2] != null) {
                    tocontent = coomentArr[2];
                    tv_tocontent.setText(tocontent);
                }

            }

        }


        // newTitle and args1 must be present and non-null, because toString is called on them
        // directly.
        tv_title.setText("新闻标题：" + data.get(position).get("newTitle").toString());
        tv_time.setText(data.get(position).get("args1").toString());


        // The listener captures the final position, so a tap refers to the row it was built for.
        tv_title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HttpRequest.getFavoreMessage_app(data.get(position).get("newsId").toString(), ChangCheng_Constant_Value.getFavoreMessage_app, context, callback1, true);

            }
        });
        return view;
    }

    /**
     * Stops the waiting dialog on every call, then forwards only non-null, non-empty bodies to
     * callBackSwitch.
     */
    protected AjaxCallBack callback1 = new AjaxCallBack() {

        @Override
        public void callBack(ResponseEntity r) {
            Common_dialog.stop_WaitingDialog();
            if (null != r) {
                if (null != r.getContentAsString()) {
                    if (!"".equals(r.getContentAsString())) {
                        callBackSwitch(r);
                    }
                }
            }
        }

        @Override
        public boolean stop() {
            return false;
        }

    };

    protected void callBackSwitch(ResponseEntity r) {
        Log.i("json", r.getContentAsString());
        // Dispatches on the request key; only the news-detail reply has a case.
        switch (r.getKey()) {

            case ChangCheng_Constant_Value.getFavoreMessage_app:
                Log.i("新闻信息获取", r.getContentAsString());
                try {
                    // getJSONObject and getString throw JSONException for any missing key, so one
                    // absent field sends control to the catch and no activity starts.
                    JSONObject jsonObject = new JSONObject(r.getContentAsString());
                    JSONObject newsobJect = jsonObject.getJSONObject("data");
                    String title = newsobJect.getString("title");
                    String newsId = newsobJect.getString("id");
                    String bName = newsobJect.getString("bName");
                    String appreciation = newsobJect.getString("appreciation");
                    String aName = newsobJect.getString("aName");
                    String clickOnThe = newsobJect.getString("clickOnThe");
                    String toShare = newsobJect.getString("toShare");
                    String comment = newsobJect.getString("comment");
                    String url = newsobJect.getString("url");
                    String imageurl = newsobJect.getString("args2");
                    String theNewsContent = newsobJect.getString("theNewsContent");
                    // The extra for the news id is named "NewId", and the "args2" value is passed
                    // as "imageurl".
                    Intent intent = new Intent(context, NewsInfoActivity.class);
                    intent.putExtra("appreciation", appreciation);
                    intent.putExtra("comment", comment);
                    intent.putExtra("title", title);
                    intent.putExtra("clickOnThe", clickOnThe);
                    intent.putExtra("NewId", newsId);
                    intent.putExtra("url", url);
                    intent.putExtra("content", theNewsContent);
                    intent.putExtra("bName", bName);
                    intent.putExtra("aName", aName);
                    intent.putExtra("toShare", toShare);
                    intent.putExtra("imageurl", imageurl);
                    // context holds the _BaseActivity given to the constructor, so starting the
                    // activity needs no new-task flag.
                    context.startActivity(intent);

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


}
