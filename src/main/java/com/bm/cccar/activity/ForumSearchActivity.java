/*
 * Searches forum threads by title and lists the results with ForumAdapter; tapping a row opens
 * ForumDetailActivity for that thread. The search button sends forumTitleList_app with the typed
 * text and "1", and callBackSwitch refills the shared list from the reply. The list field is final
 * and is the same object the adapter holds, so results are changed in place and then announced
 * with notifyDataSetChanged.
 */
package com.bm.cccar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.cccar.R;
import com.bm.cccar.finals.ChangCheng_Constant_Value;
import com.bm.cccar.netutils.HttpRequest;
import com.bm.cccar.newac.ForumAdapter;
import com.bm.cccar.newac.ForumDetailActivity;
import com.bm.cccar.newac.ForumListBean;
import com.bm.cccar.tools.ToastUtils;
import com.bm.cccar.until.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ForumSearchActivity extends _BaseActivity {
    private final List<ForumListBean.ForumItemBean> list = new ArrayList<ForumListBean.ForumItemBean>();
    private ForumAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_forum_search);
    }

    /** Finds threads by title (forumTitleList), shown as a board shows them; a tap opens one. */
    @Override
    public void initData() {
        final EditText search = (EditText) findViewById(R.id.et_forum_search);
        ListView threads = (ListView) findViewById(R.id.lv_forum_search);
        threads.setAdapter(adapter = new ForumAdapter(this, list, myapp));
        threads.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped row's id, author id and nickname as extras.
                startActivity(new Intent(context, ForumDetailActivity.class).putExtra("id", list.get(position).getId())
                        .putExtra("authorId", list.get(position).getAuthorid()).putExtra("nickname", list.get(position).getNickName()));
            }
        });
        findViewById(R.id.btn_forum_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent exactly as typed, even when it is empty.
                HttpRequest.forumTitleList(search.getText().toString(), "1", ChangCheng_Constant_Value.forumTitleList_app, context, callback, true);
            }
        });
    }

    @Override
    protected void callBackSwitch(ResponseEntity r) {
        super.callBackSwitch(r);
        // Every response is parsed as a ForumListBean, without checking its key.
        ForumListBean bean = GsonUtils.json2bean(r.getContentAsString(), ForumListBean.class);
        // The list is cleared before the status check, so a failed search leaves an empty list and
        // a toast with the server's message.
        list.clear();
        if ("0".equals(bean.getStatus())) {
            list.addAll(bean.getData());
        } else {
            ToastUtils.showToast(this, bean.getMsg());
        }
        adapter.notifyDataSetChanged();
    }
}
