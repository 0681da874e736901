/*
 * Shows another member's forum profile: the authorId extra drives a request whose reply fills the
 * avatar, nickname, signature and the list of that member's posts. The post list is an ArrayList
 * that also backs the adapter, so callBackSwitch replaces its contents and then notifies the
 * adapter. Pulling down repeats the request, pulling up only reports that there is nothing more,
 * and tapping a post opens ForumDetailActivity for it.
 */
package com.bm.cccar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.cccar.R;
import com.bm.cccar.adapter.MBaseAdapter;
import com.bm.cccar.adapter.MViewHolder;
import com.bm.cccar.bean.OthersForumListBean;
import com.bm.cccar.finals.ChangCheng_Constant_Value;
import com.bm.cccar.netutils.HttpRequest;
import com.bm.cccar.newac.ForumDetailActivity;
import com.bm.cccar.tools.ToastUtils;
import com.bm.cccar.until.GsonUtils;
import com.bm.cccar.view.PullToRefreshView;
import com.umeng.socialize.utils.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 他人社区
 */
@InjectLayer(value = R.layout.ac_someone, isTitle = false, isFull = false)
public class SomeoneActivity extends _BaseActivity {

    private MBaseAdapter<OthersForumListBean.DataItem.OthersForumBean> adapter;
    private List<OthersForumListBean.DataItem.OthersForumBean> listOthersForum;
    private OthersForumListBean othersForumListBean;
    private OthersForumListBean.DataItem.Member member;

    @InjectView
    private ImageView img_avtar, img_top_left_return;
    @InjectView
    private TextView tv_nickname, tv_signature;
    @InjectView
    private ListView lv_post;
    @InjectView
    private PullToRefreshView pull_to_refresh_view;
    /**
     * Never changed in this class, so every request asks for page 1 and a refresh replaces the
     * list rather than extending it.
     */
    private int pageNum = 1;
    private String authorId;

    @Override
    public void initData() {
        super.initData();
        img_top_left_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pull_to_refresh_view.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {

                SimpleDateFormat sDateFormat = new SimpleDateFormat(
                        "yyyy年MM月dd日    HH:mm:ss    ");
                Date date = new Date(System.currentTimeMillis());
                String date2 = sDateFormat.format(date);
                // The header is marked finished, with a timestamp label, right away and before the
                // new data arrives; the reply updates the list later.
                pull_to_refresh_view
                        .onHeaderRefreshComplete("最近更新" + date2);
                getData();
                myapp.isRefreshLoad = true;

            }
        });

        pull_to_refresh_view.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // No paging is done: a pull-up only shows a "no more" toast and closes the footer.
                ToastUtils.showToast(SomeoneActivity.this, "没有更多了");
                pull_to_refresh_view.onFooterRefreshComplete();
            }
        });

        // Read before getData is first called at the end of this method; the pull listeners depend
        // on it as well.
        authorId = getIntent().getStringExtra("authorId");
        listOthersForum = new ArrayList<>();
        // The adapter holds listOthersForum itself, so setData reads the row's post from the same
        // list and binds its classify, title, clicks, comments and post time.
        adapter = new MBaseAdapter<OthersForumListBean.DataItem.OthersForumBean>(listOthersForum, this, R.layout.item_ac_someone) {
            @Override
            public void setData(MViewHolder myViewHolder, int position) {
                TextView tv_classify = (TextView) myViewHolder.findView(R.id.tv_classify);
                TextView tv_title = (TextView) myViewHolder.findView(R.id.tv_title);
                TextView tv_click = (TextView) myViewHolder.findView(R.id.tv_click);
                TextView tv_comment = (TextView) myViewHolder.findView(R.id.tv_comment);
                TextView tv_datetime = (TextView) myViewHolder.findView(R.id.tv_datetime);

                tv_classify.setText(listOthersForum.get(position).getClassify());
                tv_title.setText(listOthersForum.get(position).getTitle());
                tv_click.setText(listOthersForum.get(position).getClick());
                tv_comment.setText(listOthersForum.get(position).getComment());
                tv_datetime.setText(listOthersForum.get(position).getPostTime());
            }
        };
        lv_post.setAdapter(adapter);
        lv_post.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent toForumDetail = new Intent(SomeoneActivity.this, ForumDetailActivity.class);
                // Passes the post id, its author id and nickname, taken from the same list entry
                // that the row shows.
                toForumDetail.putExtra("id", listOthersForum.get(position).getId());
                toForumDetail.putExtra("authorId", listOthersForum.get(position).getAuthorid());
                toForumDetail.putExtra("nickname", listOthersForum.get(position).getNickName());
                startActivity(toForumDetail);
            }
        });

        getData();
    }

    @Override
    protected void callBackSwitch(ResponseEntity entity) {
        switch (entity.getKey()) {
            case ChangCheng_Constant_Value.getOthersforumList_app:
                Log.i("getOthersforumList:", entity.getContentAsString());
                try {
                    JSONObject jsonObject = new JSONObject(entity.getContentAsString());
                    // Only status "0" updates the screen; the reply's msg is shown as a toast
                    // whatever the status.
                    if (jsonObject.getString("status").equals("0")) {
                        othersForumListBean = GsonUtils.json2bean(entity.getContentAsString(), OthersForumListBean.class);
                        // The member and the post list both come from the first data item.
                        member = othersForumListBean.getData().get(0).getMember();
                        // A URL containing http is used as is. Any other value is treated as a
                        // path on the app server, so /upload/a.jpg becomes the server root
                        // followed by that path.
                        if (member.getFigureURL().contains("http")) {
                            myapp.imageloader.displayImage(member.getFigureURL(), img_avtar);
                        } else {
                            myapp.imageloader.displayImage("http://greatwallnews.gwmsoft.com:8080/changcheng" + member.getFigureURL(), img_avtar);
                        }
                        tv_nickname.setText(member.getNickname());
                        tv_signature.setText(member.getSignature());
                        // Clearing before addAll keeps the adapter's list equal to the latest
                        // reply, instead of piling up repeats from earlier refreshes.
                        listOthersForum.clear();
                        listOthersForum.addAll(othersForumListBean.getData().get(0).getOthersforum());
                        adapter.notifyDataSetChanged();
                    }
                    ToastUtils.showToast(this, jsonObject.getString("msg"));
                } catch (JSONException e) {
                    // Unparsable JSON, or a missing status or msg field, is only printed, and the
                    // screen keeps its previous contents.
                    e.printStackTrace();
                }
                break;
        }
    }

    private void getData() {
        // The reply is routed to callBackSwitch under the getOthersforumList_app key.
        HttpRequest.getOthersforumList(authorId, "" + pageNum, ChangCheng_Constant_Value.getOthersforumList_app, this, callback, true);
    }

}
