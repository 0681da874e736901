/*
 * Shows a forum screen with four boards (work, life, hobby, other), each a pull-to-refresh list on
 * its own ViewPager page. A page swipe and a tab press keep each other in step, and both set
 * checkdSort, the index of the selected board. getListData asks the server for a page of the board
 * named by checkdSort and tags the request with that index. callBackSwitch uses the tag to update
 * the right list, page counters and refresh view. Per-board page counters and pull-up flags decide
 * whether a reply replaces or extends a list. Adding a post from AddForumActivity clears all lists
 * and reloads.
 */
package com.bm.cccar.newac;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.cccar.R;
import com.bm.cccar.activity.ForumSearchActivity;
import com.bm.cccar.activity.LoginActivity;
import com.bm.cccar.netutils.HttpRequest;
import com.bm.cccar.tools.ToastUtils;
import com.bm.cccar.until.Common_dialog;
import com.bm.cccar.until.GsonUtils;
import com.bm.cccar.view.PullToRefreshView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 论坛页面：Fragment结合Viewpager滑动
 */

@InjectLayer(value = R.layout.fragment_forum, isTitle = false, isFull = false)
public class ForumFrament extends BaseFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, ViewPager.OnPageChangeListener {

    private View layoutView;
    private PagerAdapter pagerAdapter;
    private RadioGroup rg_titles;
    private ViewPager viewPager;
    private Context context;
    /**
     * The four page roots, each inflated from the same layout, so every board finds its search
     * bar, refresh view and list under the same ids.
     */
    private View view_work, view_life, view_hob, view_other;
    private ForumAdapter adapter_work, adapter_life, adapter_hob, adapter_other;    //适配器
    private ListView lv_work, lv_life, lv_hob, lv_other;
    private PullToRefreshView pview_work, pview_life, pview_hob, pview_other;    //上下拉刷新view

    /**
     * Each list is the data behind the adapter of the same board; setListAdapter makes new, empty
     * lists on every onCreateView.
     */
    private List<ForumListBean.ForumItemBean> list_work;
    private List<ForumListBean.ForumItemBean> list_life;
    private List<ForumListBean.ForumItemBean> list_hob;
    private List<ForumListBean.ForumItemBean> list_other;   //论坛信息list

    private TextView tv_addForum;
    private LinearLayout llSearch_work, llSearch_life, llSearch_hob, llSearch_other;
    private RadioButton rb_hob, rb_life, rb_work, rb_other;
    /**
     * Pager pages in board order, so page position, types index and request key all use the same
     * number for a board.
     */
    private List<View> views = new ArrayList<View>();
    /**
     * Board names sent to the server, picked by checkdSort; the order must match
     * type_work..type_other and the tab and page order.
     */
    private String[] types = {"工作", "生活", "兴趣", "其他"};
    private final int type_work = 0, type_life = 1, type_hob = 2, type_other = 3;//四个类型；  工作，生活，兴趣，其他
    /**
     * Index of the selected board (0 to 3); getListData reads it for the board name and the reply
     * key.
     */
    private int checkdSort = 0;
    /**
     * Request code for AddForumActivity; onActivityResult reloads only when this code returns
     * RESULT_OK.
     */
    private final int ADD_FORUM = 1;
    /**
     * Page last requested for each board; a pull-up raises it and a pull-down or tab press puts it
     * back to 1.
     */
    private int pageNum_work = 1, pageNum_life = 1, pageNum_hob = 1, pageNum_other = 1;
    /**
     * Page count from the last good reply of each board; it starts at 1, so a pull-up before any
     * reply shows "没有更多了".
     */
    private int pageTotal_work = 1, pageTotal_life = 1, pageTotal_hob = 1, pageTotal_other = 1;
    /**
     * True while a pull-up request is pending for that board, so its reply is appended rather than
     * replacing the list.
     */
    private boolean bPullUp_work = false, bPullUp_life = false, bPullUp_hop = false, bPullUp_other = false;

    /**
     * The index goes both into the arguments bundle and straight to setIndex on the new fragment.
     */
    public static BaseFragment newInstance(int content) {
        BaseFragment fragment = new ForumFrament();
        final Bundle args = new Bundle();
        args.putInt("index", content);
        fragment.setArguments(args);
        fragment.setIndex(content);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than RESULT_OK, changes nothing.
        switch (requestCode) {
            case ADD_FORUM:
                if (resultCode == Activity.RESULT_OK) {
                    // All four lists are emptied, but only the board in checkdSort is fetched now;
                    // the other boards fill again when their tabs are selected, since
                    // onCheckedChanged fetches page 1 each time.
                    list_work.clear();
                    list_life.clear();
                    list_hob.clear();
                    list_other.clear();
                    adapter_work.notifyDataSetChanged();
                    adapter_life.notifyDataSetChanged();
                    adapter_hob.notifyDataSetChanged();
                    adapter_other.notifyDataSetChanged();
                    pageNum_work = pageNum_life = pageNum_hob = pageNum_other = 1;
                    getListData(1);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance and its fields outlive a configuration change, while onCreateView
        // still runs again and makes new views.
        setRetainInstance(true);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the view returned here is attached by the framework and not
        // by this call.
        layoutView = inflater.inflate(R.layout.fragment_forum, null);
        view_work = inflater.inflate(R.layout.viewpager_forum, null);
        view_life = inflater.inflate(R.layout.viewpager_forum, null);
        view_hob = inflater.inflate(R.layout.viewpager_forum, null);
        view_other = inflater.inflate(R.layout.viewpager_forum, null);

        // initView must run first: it sets checkdSort to 0 and creates the lists, adapters and
        // refresh views that the reply handler writes to.
        initView();
        initDate();

        return layoutView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Finds the views of the outer layout and of the four pages, builds the page lists and
     * adapters, and links the tabs with the pager. The listeners are set only after the first tab
     * is checked.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void initView() {
        llSearch_work = (LinearLayout) view_work.findViewById(R.id.ll_search);
        llSearch_work.setOnClickListener(this);
        llSearch_life = (LinearLayout) view_life.findViewById(R.id.ll_search);
        llSearch_life.setOnClickListener(this);
        llSearch_hob = (LinearLayout) view_hob.findViewById(R.id.ll_search);
        llSearch_hob.setOnClickListener(this);
        llSearch_other = (LinearLayout) view_other.findViewById(R.id.ll_search);
        llSearch_other.setOnClickListener(this);
        rg_titles = (RadioGroup) layoutView.findViewById(R.id.rg_forum);
        // Checked before the change listener is set at the end of this method, so this does not
        // start a fetch.
        rg_titles.check(R.id.rb_work);
        viewPager = (ViewPager) layoutView.findViewById(R.id.vp_forum_pager);
        tv_addForum = (TextView) layoutView.findViewById(R.id.home_iv_top_left_return);
        rb_hob = (RadioButton) layoutView.findViewById(R.id.rb_hob);
        rb_life = (RadioButton) layoutView.findViewById(R.id.rb_life);
        rb_work = (RadioButton) layoutView.findViewById(R.id.rb_work);
        rb_other = (RadioButton) layoutView.findViewById(R.id.rb_other);
        tv_addForum.setOnClickListener(this);

        /**
         * 一：工作
         */
        pview_work = (PullToRefreshView) view_work.findViewById(R.id.forum_pull_refresh_view);
        lv_work = (ListView) view_work.findViewById(R.id.lv_forums);

        /**
         * 二：生活
         */
        pview_life = (PullToRefreshView) view_life.findViewById(R.id.forum_pull_refresh_view);
        lv_life = (ListView) view_life.findViewById(R.id.lv_forums);

        /**
         * 三：兴趣
         */
        pview_hob = (PullToRefreshView) view_hob.findViewById(R.id.forum_pull_refresh_view);
        lv_hob = (ListView) view_hob.findViewById(R.id.lv_forums);

        /**
         * 四：其他
         */
        pview_other = (PullToRefreshView) view_other.findViewById(R.id.forum_pull_refresh_view);
        lv_other = (ListView) view_other.findViewById(R.id.lv_forums);

        // A retained fragment makes its views again after a rotation; the pager shows only these.
        views.clear();
        views.add(view_work);
        views.add(view_life);
        views.add(view_hob);
        views.add(view_other);
        setListAdapter();
        // Serves the views list directly: each page view is its own key, so isViewFromObject
        // compares by identity.
        pagerAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public int getItemPosition(Object object) {
                return super.getItemPosition(object);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page's view from the pager when it scrolls out of range;
                // instantiateItem adds the same instance back later.
                container.removeView(views.get(position));
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return super.getPageTitle(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Adds the stored view for this position and returns it as the page key.
                container.addView(views.get(position));
                return views.get(position);
            }
        };

        // The pager and radio group listeners are set here, after the first tab is checked, so
        // later changes keep the two in step.
        viewPager.setAdapter(pagerAdapter);
        rg_titles.setOnCheckedChangeListener(this);
        viewPager.setOnPageChangeListener(this);


        /**
         * 初始化首先选择工作板块
         */
        rb_work.setChecked(true);
        checkdSort = 0;
        viewPager.setCurrentItem(0);

        /**
         * 若当前View已有父view，先从父view中移除
         */
        ViewGroup parent = (ViewGroup) layoutView.getParent();
        if (parent != null) {
            parent.removeView(layoutView);
        }
    }

    /**
     * Makes the four lists and adapters and sets the pull-down, pull-up and item-click listeners
     * of each board. The four blocks differ only in which board's fields they use.
     */
    private void setListAdapter() {
        list_work = new ArrayList<>();
        list_life = new ArrayList<>();
        list_hob = new ArrayList<>();
        list_other = new ArrayList<>();

        /**
         * 下拉刷新
         */
        pview_work.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // Pull-down: clearing the flag makes the reply replace the list, and the header is
                // marked finished at once, with the current time, before the request returns.
                bPullUp_work = false;
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss     ");
                Date curDate = new Date(System.currentTimeMillis());
                String str = formatter.format(curDate);
                pview_work.onHeaderRefreshComplete("最近更新:" + str);
                if (pageNum_work == 1) {
                    pageNum_work--;
                }
                // Pull-down always asks for page 1 again.
                pageNum_work = 1;
                // getListData reads checkdSort, not this board, so the request goes for the
                // visible board, which onPageSelected keeps in checkdSort.
                getListData(pageNum_work);

            }
        });

        /**
         * 上拉加载更多
         */
        pview_work.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // The flag is set before the page test, so the reply to the request below appends
                // to the list.
                bPullUp_work = true;
                // Example: with pageTotal_work 3, pages 1 and 2 loaded give requests for 2 then 3;
                // at pageNum_work 3 the toast shows and the footer closes with no request.
                if (pageNum_work < pageTotal_work) {
                    pageNum_work++;
                    getListData(pageNum_work);
                } else {
                    Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                    pview_work.onFooterRefreshComplete();
                }
            }
        });
        // The adapter gets the application context and the same list object that callBackSwitch
        // clears and fills, so notifyDataSetChanged is enough to redraw.
        adapter_work = new ForumAdapter(getActivity().getApplicationContext(), list_work, myapp);
        lv_work.setAdapter(adapter_work);


        lv_work.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                Intent intent1 = new Intent(getActivity(),
                        ForumDetailActivity.class);
                // The tapped row's position indexes list_work directly; the post id, author id and
                // nickname go to ForumDetailActivity.
                intent1.putExtra("id", list_work.get(position).getId());
                intent1.putExtra("authorId", list_work.get(position).getAuthorid());
                intent1.putExtra("nickname", list_work.get(position).getNickName());
                startActivity(intent1);

            }
        });

        /**
         * 生活板块
         */
        pview_life.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // Same pull-down flow as the work board, on the life board's page number, flag and
                // refresh view.
                bPullUp_life = false;
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss     ");
                Date curDate = new Date(System.currentTimeMillis());
                String str = formatter.format(curDate);
                pview_life.onHeaderRefreshComplete("最近更新:" + str);
                if (pageNum_life == 1) {
                    pageNum_life--;
                }
                pageNum_life = 1;
                getListData(pageNum_life);

            }
        });

        /**
         * 上拉加载更多
         */
        pview_life.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Same pull-up rule as the work board, checked against pageTotal_life.
                bPullUp_life = true;
                if (pageNum_life < pageTotal_life) {
                    pageNum_life++;
                    getListData(pageNum_life);
                } else {
                    Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                    pview_life.onFooterRefreshComplete();
                }
            }
        });
        // Bound to list_life, which the reply for key 1 fills.
        adapter_life = new ForumAdapter(getActivity().getApplicationContext(), list_life, myapp);
        this.lv_life.setAdapter(this.adapter_life);

        lv_life.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                Intent intent1 = new Intent(getActivity(),
                        ForumDetailActivity.class);
                // Opens the detail screen for the tapped life post with the same three extras.
                intent1.putExtra("id", list_life.get(position).getId());
                intent1.putExtra("authorId", list_life.get(position).getAuthorid());
                intent1.putExtra("nickname", list_life.get(position).getNickName());
                startActivity(intent1);

            }
        });

        /**
         * 兴趣爱好板块
         */
        pview_hob.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // Pull-down for the hobby board; the hobby flag field is named bPullUp_hop.
                bPullUp_hop = false;
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss     ");
                Date curDate = new Date(System.currentTimeMillis());
                String str = formatter.format(curDate);
                pview_hob.onHeaderRefreshComplete("最近更新:" + str);
                if (pageNum_hob == 1) {
                    pageNum_hob--;
                }
                pageNum_hob = 1;
                getListData(pageNum_hob);
            }
        });

        /**
         * 上拉加载更多
         */
        pview_hob.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Pull-up for the hobby board, checked against pageTotal_hob.
                bPullUp_hop = true;
                if (pageNum_hob < pageTotal_hob) {
                    pageNum_hob++;
                    getListData(pageNum_hob);
                } else {
                    Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                    pview_hob.onFooterRefreshComplete();
                }
            }
        });
        adapter_hob = new ForumAdapter(getActivity().getApplicationContext(), list_hob, myapp);
        this.lv_hob.setAdapter(this.adapter_hob);

        lv_hob.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                Intent intent1 = new Intent(getActivity(),
                        ForumDetailActivity.class);
                // Opens the detail screen for the tapped hobby post.
                intent1.putExtra("id", list_hob.get(position).getId());
                intent1.putExtra("authorId", list_hob.get(position).getAuthorid());
                intent1.putExtra("nickname", list_hob.get(position).getNickName());
                startActivity(intent1);

            }
        });

        /**
         * 其他板块
         */
        pview_other.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // Pull-down for the other board, replacing list_other with page 1.
                bPullUp_other = false;
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss     ");
                Date curDate = new Date(System.currentTimeMillis());
                String str = formatter.format(curDate);
                pview_other.onHeaderRefreshComplete("最近更新:" + str);
                if (pageNum_other == 1) {
                    pageNum_other--;
                }
                pageNum_other = 1;
                getListData(pageNum_other);
            }
        });

        /**
         * 上拉加载更多
         */
        pview_other.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Pull-up for the other board, checked against pageTotal_other.
                bPullUp_other = true;
                if (pageNum_other < pageTotal_other) {
                    pageNum_other++;
                    getListData(pageNum_other);
                } else {
                    Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                    pview_other.onFooterRefreshComplete();
                }
            }
        });
        adapter_other = new ForumAdapter(getActivity().getApplicationContext(), list_other, myapp);
        this.lv_other.setAdapter(this.adapter_other);

        lv_other.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                Intent intent1 = new Intent(getActivity(),
                        ForumDetailActivity.class);
                // Opens the detail screen for the tapped post of the other board.
                intent1.putExtra("id", list_other.get(position).getId());
                intent1.putExtra("authorId", list_other.get(position).getAuthorid());
                intent1.putExtra("nickname", list_other.get(position).getNickName());
                startActivity(intent1);

            }
        });
    }

    private void initDate() {
        // First load: page 1 of the board in checkdSort, which initView has just set to 0.
        getListData(1);
    }


    /**
     * 根据type获取不同论坛列表
     *
     * @param pageNum
     */
    private void getListData(int pageNum) {
        // The board name is types[checkdSort], so checkdSort must already point at the wanted
        // board before this call. The board's index is the request key, so its reply goes back
        // to it.
        HttpRequest.getForumList(types[checkdSort], pageNum, checkdSort, getActivity(), callback, false);
    }


    /**
     * 获取得到论坛列表；
     */
    @Override
    void callBackSwitch(ResponseEntity r) {

        // The waiting dialog is stopped before parsing, so it closes even when the body is not
        // valid JSON.
        Common_dialog.stop_WaitingDialog();
        Log.i("MESSAGE", "callback:" + r.getContentAsString());
        JSONObject jsonObject = null;
        try {
            // A body without a "status" or "msg" key throws JSONException, which the catch below
            // only prints; the lists and counters then stay as they were.
            jsonObject = new JSONObject(r.getContentAsString());
            // On status "1" no list changes; the board's refresh views are closed and its page
            // counter goes back one.
            if (jsonObject.getString("status").equals("1")) {
                // Replies are routed by the board that was requested, whichever is shown now.
                switch (r.getKey()) {
                    case 0:
                        // Example: a pull-up that moved pageNum_work from 2 to 3 puts it back to 2
                        // here, so the next pull-up asks for page 3 again.
                        pageNum_work--;
                        pview_work.onHeaderRefreshComplete();
                        pview_work.onFooterRefreshComplete();
                        break;
                    case 1:
                        pageNum_life--;
                        pview_life.onHeaderRefreshComplete();
                        pview_life.onFooterRefreshComplete();
                        break;
                    case 2:
                        pageNum_hob--;
                        pview_hob.onHeaderRefreshComplete();
                        pview_hob.onFooterRefreshComplete();
                        break;
                    case 3:
                        pageNum_other--;
                        pview_other.onHeaderRefreshComplete();
                        pview_other.onFooterRefreshComplete();
                        break;
                }
            } else if (jsonObject.getString("status").equals("0")) {
                Log.i("ForumFrament", jsonObject.getString("data").toString());
                // The whole body is mapped to ForumListBean; its data list holds the posts and its
                // pageMap the page count.
                ForumListBean listBean = GsonUtils.json2bean(r.getContentAsString(), ForumListBean.class);
                // The list is replaced when the bPullUp flag is false (pull-down, tab change or
                // first load) and appended to when it is true (pull-up); the flag then goes back
                // to false.
                switch (r.getKey()) {
                    case 0:
                        if (!bPullUp_work) {
                            list_work.clear();
                        }
                        bPullUp_work = false;
                        list_work.addAll(listBean.getData());
                        // pageTotal comes as text and is parsed here; a value that is not an
                        // integer throws NumberFormatException, which the JSONException catch does
                        // not handle.
                        pageTotal_work = Integer.parseInt(listBean.getPageMap().getPageTotal());
                        adapter_work.notifyDataSetChanged();
                        pview_work.onHeaderRefreshComplete();
                        pview_work.onFooterRefreshComplete();
                        break;
                    case 1:
                        if (!bPullUp_life) {
                            list_life.clear();
                        }
                        bPullUp_life = false;
                        list_life.addAll(listBean.getData());
                        pageTotal_life = Integer.parseInt(listBean.getPageMap().getPageTotal());
                        adapter_life.notifyDataSetChanged();
                        pview_life.onHeaderRefreshComplete();
                        pview_life.onFooterRefreshComplete();
                        break;
                    case 2:
                        if (!bPullUp_hop) {
                            list_hob.clear();
                        }
                        bPullUp_hop = false;
                        list_hob.addAll(listBean.getData());
                        pageTotal_hob = Integer.parseInt(listBean.getPageMap().getPageTotal());
                        adapter_hob.notifyDataSetChanged();
                        pview_hob.onHeaderRefreshComplete();
                        pview_hob.onFooterRefreshComplete();
                        break;
                    case 3:
                        if (!bPullUp_other) {
                            list_other.clear();
                        }
                        bPullUp_other = false;
                        list_other.addAll(listBean.getData());
                        pageTotal_other = Integer.parseInt(listBean.getPageMap().getPageTotal());
                        adapter_other.notifyDataSetChanged();
                        pview_other.onHeaderRefreshComplete();
                        pview_other.onFooterRefreshComplete();
                        break;
                }
            }
            // The server's "msg" is toasted for every parsed reply, whatever the status, including
            // statuses other than "0" and "1".
            ToastUtils.showToast(getActivity(), jsonObject.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前页面被滑动的时候触发
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * 当新的页面被选中时触发
     */
    @Override
    public void onPageSelected(int position) {
        // Checking the tab of a swiped-to page sends onCheckedChanged, which sets checkdSort and
        // fetches page 1 of that board; the assignment after it gives the same value.
        switch (position) {
            case 0:
                rb_work.setChecked(true);
                checkdSort = 0;
                break;
            case 1:
                rb_life.setChecked(true);
                checkdSort = 1;
                break;
            case 2:
                rb_hob.setChecked(true);
                checkdSort = 2;
                break;
            case 3:
                rb_other.setChecked(true);
                checkdSort = 3;
                break;
        }
    }

    /**
     * 当滑动状态改变时触发
     */
    @Override
    public void onPageScrollStateChanged(int state) {


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_iv_top_left_return:
                // When myapp._id equals the empty string, LoginActivity opens instead of
                // AddForumActivity.
                if (myapp._id.equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent i = new Intent(getActivity(), AddForumActivity.class);
                    // Started for a result so onActivityResult can reload the lists after a post
                    // is added.
                    startActivityForResult(i, ADD_FORUM);
                }
                break;
            case R.id.ll_search:
                // Each of the four search bars shares the id ll_search, so one case serves them
                // all.
                startActivity(new Intent(getActivity(), ForumSearchActivity.class));
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Runs for a tab press and for the setChecked calls in onPageSelected; checkdSort is set
        // in every case before getListData so the request goes for the right board.
        switch (i) {
            case R.id.rb_work:
                checkdSort = 0;
                // The selected tab gets the title color and the other three the half-transparent
                // color.
                rb_work.setTextColor(getResources().getColor(R.color.bg_title));
                rb_life.setTextColor(getResources().getColor(R.color.half_transparent));
                rb_hob.setTextColor(getResources().getColor(R.color.half_transparent));
                rb_other.setTextColor(getResources().getColor(R.color.half_transparent));
                viewPager.setCurrentItem(0);
                // The board is fetched again from page 1 each time its tab is selected, not only
                // on first view, so its list never holds a later page alone.
                pageNum_work = 1;
                getListData(pageNum_work);

                break;
            case R.id.rb_life:
                rb_work.setTextColor(getResources().getColor(R.color.half_transparent));
                rb_life.setTextColor(getResources().getColor(R.color.bg_title));
                rb_hob.setTextColor(getResources().getColor(R.color.half_transparent));
                rb_other.setTextColor(getResources().getColor(R.color.half_transparent));
                checkdSort = 1;
                // Moves the pager; the onPageSelected that follows checks the already-checked tab,
                // so no second fetch starts.
                viewPager.setCurrentItem(1);
                pageNum_life = 1;
                getListData(pageNum_life);
                break;
            case R.id.rb_hob:
                rb_work.setTextColor(getResources().getColor(R.color.half_transparent));
                rb_life.setTextColor(getResources().getColor(R.color.half_transparent));
                rb_hob.setTextColor(getResources().getColor(R.color.bg_title));
                rb_other.setTextColor(getResources().getColor(R.color.half_transparent));
                checkdSort = 2;
                viewPager.setCurrentItem(2);
                // As with the other boards, the hobby board goes back to page 1 and is fetched on
                // every selection.
                pageNum_hob = 1;
                getListData(pageNum_hob);
                break;
            case R.id.rb_other:
                rb_work.setTextColor(getResources().getColor(R.color.half_transparent));
                rb_life.setTextColor(getResources().getColor(R.color.half_transparent));
                rb_hob.setTextColor(getResources().getColor(R.color.half_transparent));
                rb_other.setTextColor(getResources().getColor(R.color.bg_title));
                checkdSort = 3;
                // Selecting the other board shows page 3 of the pager and fetches its first page
                // of posts.
                viewPager.setCurrentItem(3);
                pageNum_other = 1;
                getListData(pageNum_other);
                break;

        }
    }
}
