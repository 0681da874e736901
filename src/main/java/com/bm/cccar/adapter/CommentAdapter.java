/*
 * Turns a list of comment maps into rows showing the poster's name and avatar, a like count, a
 * timestamp and the comment text as up to three colored HTML segments. Each bind attaches two
 * click handlers. The reply button fills the shared input box with an @name: prefix and records
 * the reply target in public fields and the app's isReplay flag. The like area sends a like
 * request that reports through the callback given to the constructor. Both send a user with an
 * empty app id to the login screen, and rows posted under the current user's nickname hide both
 * controls.
 */
package com.bm.cccar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.bm.cccar.R;
import com.bm.cccar.activity.LoginActivity;
import com.bm.cccar.activity._BaseActivity;
import com.bm.cccar.finals.ChangCheng_Constant_Value;
import com.bm.cccar.netutils.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("DefaultLocale")
public class CommentAdapter extends BaseAdapter {
    private EditText edtx;
    private ScrollView sv_home;
    private boolean show;
    public String username;

    private _BaseActivity contexts;
    public List<Map<String, Object>> lists;
    private String nicknames;
    private String nickname = "";
    /**
     * Recomputed on every bind from the row's jobNumber, so it holds only the last bound row's
     * value.
     */
    private boolean isemployee = false;
    /**
     * Set on reply click, together with username and the app's isReplay flag: the replied-to
     * comment's text goes here and its job number into bhfjobNumber.
     */
    public String upReplayContent;
    public String bhfjobNumber = "";
    private String id;
    private AjaxCallBack callback;
    private String jobNumber;
    private HashMap<String, String> uback;
    private String Dingcount;

    /**
     * Keeps the list by reference, so changes to it show after notifyDataSetChanged. nickname is
     * compared against each row's userName, and jobNumber is passed with every like request.
     */
    public CommentAdapter(_BaseActivity context, List<Map<String, Object>> list,
                          String nickname, EditText eittext,
                          boolean show, AjaxCallBack callback,
                          String jobNumber, HashMap<String, String> uback) {
        super();
        this.contexts = context;
        this.lists = list;
        this.nickname = nickname;
        this.edtx = eittext;
        this.show = show;
        this.callback = callback;
        this.jobNumber = jobNumber;
        this.uback = uback;

    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rebinds every field and both listeners on each call, because a recycled convertView still
     * carries the previous row's text, image and handlers.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final Map<String, Object> inforMaps = lists.get(position);
        // Inflates only for a new row and caches its child views in a ViewHolder stored as the
        // tag; recycled rows reuse that holder.
        if (convertView == null) {

            convertView = LayoutInflater.from(contexts).inflate(R.layout.comments_item, null);
            holder = new ViewHolder();
            holder.iv_smile = (ImageView) convertView
                    .findViewById(R.id.iv_smile);

            holder.username = (TextView) convertView
                    .findViewById(R.id.username);
            holder.nerrong = (TextView) convertView
                    .findViewById(R.id.nerrong);
            holder.riqi = (TextView) convertView
                    .findViewById(R.id.riqi);
            holder.bt_comment = (Button) convertView
                    .findViewById(R.id.bt_comment);
            holder.tv_zannum = (TextView) convertView
                    .findViewById(R.id.tv_zannum);
            holder.ll_ding = (ImageView) convertView
                    .findViewById(R.id.ll_ding);
            holder.ll_lay = (LinearLayout) convertView
                    .findViewById(R.id.ll_lay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (lists.size() > 0 || inforMaps != null) {
            id = inforMaps.get("id") + "";
            // Shows the like count as stored, or 0 when it is empty or the literal text null.
            if (!TextUtils.isEmpty(inforMaps.get("Dingcount").toString()) &&
                    !"null".equals(inforMaps.get("Dingcount").toString())) {
                holder.tv_zannum.setText(inforMaps.get("Dingcount") + "");
            } else {
                holder.tv_zannum.setText("0");
            }
            if (null == inforMaps.get("userName")
                    || "".equals(inforMaps.get("userName") + "")) {
                holder.username.setText("");
            } else {
                nicknames = inforMaps.get("userName").toString();
                holder.username.setText(inforMaps.get("userName").toString());
            }
            if (inforMaps.get("content") != null
                    && !"".equals(inforMaps.get("content"))) {

                String finalComment = "";
                // Splits on the ξξξ separator: the first part is drawn black, the second blue and
                // the third gray, all bold, and any further parts are dropped. For example
                // aξξξbξξξc yields three colored segments, while plain text yields one black
                // segment.
                String[] commentArr = inforMaps.get("content").toString().split("ξξξ");
                if (commentArr[0] != null) {
                    finalComment = "<font color=#000000" + " size=10 " + "> <b>" + commentArr[0] + "</b></font>";
                }
                if (commentArr.length > 1) {
                    if (commentArr[1] != null) {
                        finalComment = finalComment + "<font color=#366f9b> <b>" + commentArr[1] + "</b> </font>";
                    }
                }
                if (commentArr.length > 2) {
                    if (commentArr[2] != null) {
                        finalComment = finalComment + "<font color=#7c7e7e> <b>" + commentArr[2] + "</b></font>";
                    }
                }
                holder.nerrong.setText(Html.fromHtml(finalComment));

            } else {
                holder.nerrong.setText("没有评论啊！");
            }
            if (lists.get(position).get("createTime")
                    != null && !"".equals(lists.get(position).get("createTime") + "")) {
                holder.riqi.setText(lists.get(position).get("createTime").toString());
            } else {
                // Rows with no createTime show the letter a instead of a date.
                holder.riqi.setText("a");
            }
            Log.i("inforMaps", inforMaps.toString());
            // A job number starting with gw in any letter case marks the row as employee. Its
            // photo is then a path appended to the portal base URL; other rows carry a full image
            // URL.
            if (inforMaps.get("jobNumber").toString().toLowerCase().startsWith("gw")) {
                isemployee = true;
            } else {
                isemployee = false;
            }
            if (isemployee) {


                ImageLoader.getInstance().
                        displayImage("http://news.example:8080/portal" + inforMaps.get("photo").toString(),
                                holder.iv_smile);

            } else {
                if (!inforMaps.get("photo").toString().equals("")) {
                    ImageLoader.getInstance().
                            displayImage(inforMaps.get
                                    ("photo").toString(), holder.iv_smile);
                } else {
                    // No photo: a recycled row drops the one it showed before.
                    ImageLoader.getInstance().cancelDisplayTask(holder.iv_smile);
                    holder.iv_smile.setImageDrawable(null);
                }

            }
        }

        // The final copy lets the reply listener read the name text currently shown in this row's
        // holder.
        final ViewHolder finalHolder = holder;
        holder.bt_comment.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // An empty app id opens LoginActivity instead of starting a reply; the like
                // handler below does the same.
                if (contexts.myapp._id.equals("")) {
                    contexts.startActivity(new Intent(
                            contexts, LoginActivity.class));
                } else {
                    contexts.myapp.isReplay = true;
                    upReplayContent = inforMaps.get("content") == null ? "" : inforMaps.get("content").toString();
                    // Builds the @name: prefix, puts it in the box and places the cursor after it.
                    // For a poster named ab the box reads @ab: with the caret at index 4.
                    username = "@" + finalHolder.username.getText().toString() + ":";
                    bhfjobNumber = inforMaps.get("jobNumber").toString();
                    edtx.setFocusable(true);
                    edtx.setText(username);
                    edtx.setSelection(username.length());
                    edtx.requestFocus();
                    edtx.requestFocusFromTouch();
                    InputMethodManager inputManager =
                            (InputMethodManager) contexts.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips keyboard visibility, so it opens the keyboard when it
                    // is hidden.
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        holder.ll_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (contexts.myapp._id.equals("")) {
                    contexts.startActivity(new Intent(
                            contexts, LoginActivity.class));
                } else {
                    // Reads the item by position at click time, so the like goes to whatever
                    // comment currently sits at that index. The result arrives through the
                    // constructor's callback, not in this adapter.
                    Map<String, Object> inforMaps_ding = lists.get(position);
                    HttpRequest.setmsggood(inforMaps_ding.get("id") + "",
                            jobNumber, ChangCheng_Constant_Value.msgzanmums, contexts, callback, false);

                }
            }
        });

        // Hide reply and like buttons on the current user's own comments
        if (inforMaps.containsKey("userName")) {
            // Compares against the nickname given to the constructor. Visibility is set in both
            // branches because a recycled row may still have the previous row's controls hidden.
            if (nickname.equals(inforMaps.get("userName"))) {
                holder.bt_comment.setVisibility(View.INVISIBLE);
                holder.ll_lay.setVisibility(View.INVISIBLE);
            } else {
                holder.bt_comment.setVisibility(View.VISIBLE);
                holder.ll_lay.setVisibility(View.VISIBLE);
            }
        }


        return convertView;
    }

    /**
     * Holds the row's child views, found once at inflation, so binding a recycled row skips
     * findViewById.
     */
    public class ViewHolder {
        public TextView tv_zannum;
        public TextView username;
        public TextView riqi;
        public ImageView ll_ding;
        public Button bt_comment;
        public TextView nerrong;
        public LinearLayout ll_lay;
        public ImageView iv_smile;

    }
}
