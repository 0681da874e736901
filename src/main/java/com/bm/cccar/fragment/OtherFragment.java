/*
 * Shows one news sub-category as a pull-to-refresh list. The category record arrives through the
 * fragment arguments, a request is sent when the page is first shown, and each JSON reply is
 * parsed into rows kept in one list that the fragment and its adapter share. Pulling down reloads
 * page 1 and replaces the rows, and pulling up asks for the next page until pageNum equals the
 * pageTotal from the reply. Replies reach callBackSwitch, which stops the refresh spinners, and a
 * tapped row is remembered so onStart can update its counters when the fragment starts again.
 */
package com.bm.cccar.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.cccar.R;
import com.bm.cccar.activity.MyApliction;
import com.bm.cccar.activity.NewsInfoActivity;
import com.bm.cccar.bean.Classifytwobean;
import com.bm.cccar.bean.NewsListbean;
import com.bm.cccar.finals.ChangCheng_Constant_Value;
import com.bm.cccar.netutils.HttpRequest;
import com.bm.cccar.until.Common_dialog;
import com.bm.cccar.until.GsonUtils;
import com.bm.cccar.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @注释：新闻列表，分类页面的分页面
 */
@InjectLayer(value = R.layout.fg_other, parent = R.layout.fragment_circle, isFull = false, isTitle = false)
@SuppressLint("ValidFragment")
public class OtherFragment extends _BaseFragment {
    private View view;
    /**
     * Backing list for the adapter: this same object is handed to MyListAdapter, so newsDataList
     * and adapter.list hold the same rows.
     */
    private List<NewsListbean.Data> newsDataList = new ArrayList<NewsListbean.Data>();
    private MyListAdapter adapter;
    /**
     * Category whose news is listed; set in onCreate from the arguments, and its aid and bid also
     * filter every parsed row in NewsList.
     */
    public Classifytwobean.Data dataInfor;
    private NewsListbean newsListbean;
    private FragmentActivity homeActivity;
    /**
     * Filled in onCreate; its height is used for the height of the large image rows.
     */
    DisplayMetrics metric = new DisplayMetrics();
    public int width;
    public int height;
    private TextView fg_tv_info;
    /**
     * True until the first reply is parsed; setUserVisibleHint loads data only while it is set.
     */
    private boolean isFirst;
    private MyApliction myapp;
    private PullToRefreshView fg_other_pull_refresh_view;
    /**
     * Page numbers are kept as strings and compared with equals, so paging stops when the text of
     * pageNum matches pageTotal, e.g. "3" and "3".
     */
    private String pageNum = "1";
    private String pageTotal = "1";
    @InjectView
    private ListView lv_fg_infolist;
    /**
     * Set by a row tap and read once in onStart to update that row's counters.
     */
    private boolean isClickItem;
    private int clickPostion;

    /**
     * Puts the category in the arguments under "dataInfor"; onCreate reads it back with the same
     * key, so the two must match.
     */
    public static OtherFragment newInstance(Classifytwobean.Data data) {
        OtherFragment f = new OtherFragment();
        Bundle args = new Bundle();
        args.putSerializable("dataInfor", data);
        f.setArguments(args);
        return f;
    }

    /**
     * Reads the category from the arguments and the screen size in pixels, and marks the page as
     * not yet loaded.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myapp = (MyApliction) getActivity().getApplication();
        dataInfor = (Classifytwobean.Data) getArguments().getSerializable("dataInfor");
        homeActivity = getActivity();
        homeActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels; // 屏幕宽度（像素）
        height = metric.heightPixels; // 屏幕高度（像素）
        isFirst = true;
    }

    /**
     * Builds the list, wires the tap, pull-down and pull-up handlers, then calls initData, which
     * starts a request when there is a category.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fg_other, null);
        fg_other_pull_refresh_view = (PullToRefreshView) view.findViewById(R.id.fg_other_pull_refresh_view);
        lv_fg_infolist = (ListView) view.findViewById(R.id.lv_fg_infolist);
        fg_tv_info = (TextView) view.findViewById(R.id.fg_tv_info);
        // The adapter gets newsDataList itself rather than a copy, so rows added through
        // adapter.list are the rows read by newsDataList.get in the tap handler.
        adapter = new MyListAdapter(getActivity().getApplicationContext(), newsDataList);
        lv_fg_infolist.setAdapter(adapter);
        //Item的点击事件
        lv_fg_infolist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends the news id and title with the analytics event before the article opens.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("新闻ID", adapter.list.get(position).id);
                map.put("新闻名称", adapter.list.get(position).title);
                MobclickAgent.onEvent(activity, "NewsClick_Action", map);
                // Remembered so onStart can update this row when the fragment starts again.
                clickPostion = position;
                isClickItem = true;
                // Copies the tapped row's fields into extras, one key per field.
                Intent intent = new Intent(getActivity(), NewsInfoActivity.class);
                intent.putExtra("appreciation", adapter.list.get(position).appreciation);
                intent.putExtra("title", adapter.list.get(position).title);
                intent.putExtra("comment", adapter.list.get(position).comment);
                intent.putExtra("clickOnThe", adapter.list.get(position).clickOnThe);
                intent.putExtra("NewId", adapter.list.get(position).id);
                intent.putExtra("url", adapter.list.get(position).url);
                intent.putExtra("bName", adapter.list.get(position).bName);
                intent.putExtra("title", newsDataList.get(position).title);
                intent.putExtra("content", adapter.list.get(position).theNewsContent);
                intent.putExtra("aName", adapter.list.get(position).aName);
                intent.putExtra("toShare", adapter.list.get(position).toShare);
                intent.putExtra("imageurl", adapter.list.get(position).args2);
                getActivity().startActivity(intent);
                // Zero animation resources make the switch to the article screen happen without a
                // transition.
                getActivity().overridePendingTransition(0, 0);
            }
        });
        fg_other_pull_refresh_view.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // The refresh label is set right away from the current time, before the reply
                // arrives.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss     ");
                Date curDate = new Date(System.currentTimeMillis());
                String str = formatter.format(curDate);
                fg_other_pull_refresh_view.onHeaderRefreshComplete("最近更新:" + str);
                // Resetting to page 1 makes NewsList clear the old rows before adding the new
                // ones.
                pageNum = "1";
                netData();
                myapp.isRefreshLoad = true;
            }
        });
        fg_other_pull_refresh_view.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Example: pageNum "2" and pageTotal "4" give pageNum "3" and a new request; when
                // they match, only a toast is shown and the footer is closed here because no
                // request goes out.
                if (!pageNum.equals(pageTotal)) {
                    int num = Integer.parseInt(pageNum);
                    num = num + 1;
                    pageNum = "" + num;
                    netData();
                } else {
                    Toast.makeText(getActivity(), "已经没有新闻可以加载了", Toast.LENGTH_SHORT).show();
                    fg_other_pull_refresh_view.onFooterRefreshComplete();
                }

            }
        });
        initData();
        return view;
    }

    /**
     * For the tapped row, adds one to the click count, copies the comment and like counts stored
     * in setting, then redraws the list.
     */
    @Override
    public void onStart() {
        super.onStart();
        // An empty click count is skipped because Integer.parseInt("") would throw.
        if (isClickItem && !"".equals(adapter.list.get(clickPostion).clickOnThe)) {
            int clickNum = Integer.parseInt(adapter.list.get(clickPostion).clickOnThe);
            clickNum++;
            adapter.list.get(clickPostion).comment = setting.getcommentNum();
            adapter.list.get(clickPostion).clickOnThe = "" + clickNum;
            adapter.list.get(clickPostion).appreciation = setting.getZanNum();
            adapter.notifyDataSetChanged();
        }
        // The click is counted once.
        isClickItem = false;
    }

    /**
     * 获取新闻数据
     */
    private void initData() {
        // Without a category there is nothing to request, so the list stays empty.
        if (dataInfor != null) {
            Log.i("OtherFragment", "OtherFragment******************" + dataInfor.bName);
            // With no network and news downloaded before, the reply is read from a local list
            // instead of a request.
            if (getNetState() == false && setting.getIsDownNewsList() == true) {
                List<Map<String, Object>> newslist = new ArrayList<Map<String, Object>>();
                if (newslist.size() != 0) {
                    String content = newslist.get(0).get("content") + "";
                    // Single quotes become double quotes so the stored text parses as JSON.
                    content = content.replace("'", "\"");
                    NewsList(content);
                }
            } else {
                netData();
            }
        }
    }

    /**
     * 取得网络数据
     */
    private void netData() {
        // pageNum chooses the page.
        HttpRequest.newsList(ChangCheng_Constant_Value.NewsList, getActivity().getApplicationContext(), callback, dataInfor.aid, dataInfor.aName, dataInfor.bid, dataInfor.bName, MyApliction.memberLevel, true, pageNum);
    }


    /**
     * Only NewsList replies are parsed, but both refresh indicators are closed after any reply, so
     * neither spinner stays open.
     */
    @Override
    protected void callBackSwitch(ResponseEntity r) {
        switch (r.getKey()) {
            case ChangCheng_Constant_Value.NewsList:
                NewsList(r.getContentAsString());
                break;
        }
        fg_other_pull_refresh_view.onHeaderRefreshComplete();
        fg_other_pull_refresh_view.onFooterRefreshComplete();
    }

    /**
     * On status "0" it hides the message view, reads pageTotal, clears the rows for page 1, then
     * appends only items of this category; any other status shows the reply's msg text instead.
     */
    private void NewsList(String content) {
        // Cleared even when parsing fails, so showing the page again does not start another first
        // load.
        isFirst = false;
        Log.i("OtherFragment", "otherFragment中的数据-.-.-.-.-.-.-.-.-.-.-.-" + content);
        try {
            newsListbean = GsonUtils.json2bean(content, NewsListbean.class);
        } catch (Exception e) {
            Log.i("json异常", content);
        }

        if (newsListbean != null) {
            if (newsListbean.status.equals("0")) {
                fg_tv_info.setVisibility(View.GONE);
                try {
                    JSONObject object = new JSONObject(content);
                    if (object != null) {
                        JSONObject jsonObject = object.optJSONObject("pageMap");
                        if (jsonObject != null) {
                            // Example: {"pageMap":{"pageTotal":"4"}} lets the footer load pages 2
                            // to 4.
                            pageTotal = jsonObject.optString("pageTotal");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Page 1 means a first load or a pull-down refresh, so old rows are dropped; later
                // pages append.
                if ("1".equals(pageNum)) {
                    adapter.list.clear();
                }
                List<NewsListbean.Data> list = new ArrayList<NewsListbean.Data>();
                for (int i = 0; i < newsListbean.data.size(); i++) {
                    NewsListbean.Data data = newsListbean.data.get(i);
                    // Example: with category aid "2" and bid "5", an item with aid "2" and bid "7"
                    // is left out.
                    if (dataInfor.aid.equals(data.aid) && dataInfor.bid.equals(data.bid)) {
                        list.add(data);
                    }
                }
                adapter.list.addAll(list);
                adapter.notifyDataSetChanged();
                // Closes the waiting dialog opened in setUserVisibleHint once the rows are in
                // place.
                Common_dialog.stop_WaitingDialog();
            } else {
                String msg = newsListbean.msg;
                fg_tv_info.setText(msg);
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This runs each time the pager shows or hides the page. The dialog and a load happen only
        // before the first data arrives, so a page shown again keeps its rows; hiding the page
        // dismisses the dialog.
        if (getUserVisibleHint()) {
            if (isFirst) {
                Common_dialog.StartWaitingDialog(getActivity(), "");
                initData();
            }
        } else {
            Common_dialog.stop_WaitingDialog();
        }
    }


    /**
     * Draws two row kinds chosen by args3: "1" gives a large image row, any other value a text row
     * with a small thumbnail.
     */
    class MyListAdapter extends BaseAdapter {
        final int TYPE_FIRST = 0;
        final int TYPE_THIRD = 1;
        private Context context;
        public List<NewsListbean.Data> list;

        public MyListAdapter(Context context, List<NewsListbean.Data> list2) {
            this.context = context;
            this.list = list2;
        }

        public int getCount() {
            return list.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The same args3 test that getView uses to pick its layout.
            return list.get(position).args3.equals("1") ? TYPE_THIRD : TYPE_FIRST;
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a fresh row on every call and fills it from list.get(position).
         */
        @SuppressLint("NewApi")
        public View getView(final int position, View v, ViewGroup parent) {
            View view =null;
            if(list.get(position).args3.equals("1")){
                view = LayoutInflater.from(context).inflate(R.layout.item_main_third, null);
                TextView txv_third_title;
                TextView txv_third_comment;
                TextView txv_third_click;
                ImageView imv_third_1;
                // Image rows take a quarter of the screen height, e.g. 1280 pixels give 320.
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, (int)(height*0.25));
                view.setLayoutParams(lp);
                txv_third_title = (TextView) view.findViewById(R.id.txv_third_title);
                txv_third_comment = (TextView) view.findViewById(R.id.txv_third_comment);
                txv_third_click = (TextView)view.findViewById(R.id.txv_third_click);
                imv_third_1 = (ImageView) view.findViewById(R.id.imv_third_1);
                // args2 is a path appended to the fixed portal prefix to form the image address.
                myapp.imageloader.displayImage("http://news.example:8080/portal"+list.get(position).args2, imv_third_1);
                txv_third_title.setText(list.get(position).title);
                txv_third_comment.setText("来自:"+list.get(position).author);
                // Characters 5 to 9 of releaseTime are shown; for a yyyy-MM-dd string this is the
                // MM-dd part.
                txv_third_click.setText(list.get(position).releaseTime.substring(5,10));
            }else{
            view = LayoutInflater.from(context).inflate(R.layout.item_main_first, null);
            ImageView imv_first_movie;
            LinearLayout ll_image;
            imv_first_movie = (ImageView) view.findViewById(R.id.imv_first_movie);
            ll_image = (LinearLayout) view.findViewById(R.id.ll_image);
            // The thumbnail is a quarter of the screen width at an 8:5 ratio, e.g. 720 gives 180
            // by 112, since 900/8 is truncated.
            int imageweight = myapp.screenWidth / 4;
            int imageheight = imageweight * 5 / 8;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageweight, imageheight);
            imv_first_movie.setLayoutParams(params);
            TextView txv_first_title;
            TextView txv_first_comment;
            TextView txv_first_click;
            txv_first_title = (TextView) view.findViewById(R.id.txv_first_title);
            txv_first_comment = (TextView) view.findViewById(R.id.txv_first_comment);
            txv_first_click = (TextView)view.findViewById(R.id.txv_first_click);
            // An empty args2 hides the whole image area, so the text fills the row.
            if ("".equals(list.get(position).args2)) {
                ll_image.setVisibility(View.GONE);
            } else {
                myapp.imageloader.displayImage("http://news.example:8080/portal"+list.get(position).args2, imv_first_movie);
            }
            txv_first_title.setText(list.get(position).title);
            txv_first_comment.setText("来自:"+list.get(position).author);
            txv_first_click.setText(list.get(position).releaseTime.substring(5,10));
            }
            return view;
        }
    }

}
