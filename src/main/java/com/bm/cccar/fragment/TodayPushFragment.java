/*
 * Shows a news feed with a pull-to-refresh, paged list and an auto-advancing image carousel above
 * it. onCreateView binds widgets, installs listeners and calls initData, which either rebuilds the
 * list from rows returned by baseManager.queryNewsList or calls netData to request a news page and
 * the carousel images. Every response returns through callBackSwitch, keyed by the request
 * constant, which feeds NewsList, builds carousel pages and dots, or scans message-center entries.
 * pageNum and pageTotal are shared by the refresh listeners and NewsList: page 1 replaces the
 * list, later pages append. A Timer ticks every 5 seconds to advance the pager while isContinue is
 * true, and MyTouchListener pauses it during touches and opens a tapped banner.
 */
package com.bm.cccar.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.cccar.R;
import com.bm.cccar.activity.MyApliction;
import com.bm.cccar.activity.NewsInfoActivity;
import com.bm.cccar.bean.Classifytwobean;
import com.bm.cccar.bean.ImagBean;
import com.bm.cccar.bean.NewsListbean;
import com.bm.cccar.finals.ChangCheng_Constant_Value;
import com.bm.cccar.netutils.HttpRequest;
import com.bm.cccar.netutils.JsonHandler;
import com.bm.cccar.until.Common_dialog;
import com.bm.cccar.until.GsonUtils;
import com.bm.cccar.view.MyListView;
import com.bm.cccar.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

@InjectLayer(value = R.layout.fg_home_push, parent = R.layout.fragment_circle, isTitle = false, isFull = false)
public class TodayPushFragment extends _BaseFragment {
    // 要传入的bean
    public Classifytwobean.Data dataInfor;
    /**
     * Screen height in pixels, read from the display metrics in onCreateView.
     */
    public int height;

    /**
     * Screen width in pixels; it sizes the pager, the dot margin and the carousel images.
     */
    public int width;
    /**
     * Raw position last reported by onPageSelected, which can be far above the banner count;
     * MyTouchListener reduces it modulo list.size() to pick the tapped banner.
     */
    private int imgindex;
    /**
     * List index of the row last opened; onStart reads it only while isClickItem is true.
     */
    private int clickPostion;
    DisplayMetrics metric = new DisplayMetrics();

    @InjectView
    private PullToRefreshView mPullToRefreshView;

    @InjectView
    private MyListView lv_main_news;

    //适配器
    private MyListAdapter adapter;

    /**
     * Entries parsed from the last message-center response.
     */
    private List<Map<String, Object>> getmyping;

    private MyApliction myapp;

    /**
     * Set when a row opens NewsInfoActivity and cleared at the end of onStart, so each opening
     * bumps the click count once.
     */
    private boolean isClickItem;

    // 页面滚动
    @InjectView
    private ScrollView sv_home;

    // 上部分的轮播图
    @InjectView
    private ViewPager vp_push_pager;

    @InjectView
    private LinearLayout ll_todaypush_dots;
    @InjectView
    private RelativeLayout re_push_pager;

    /**
     * Carousel page layouts, one per image; the same list object is handed to MyPagerAdapter and
     * read by MyTouchListener, and it is cleared and refilled on every carousel response.
     */
    private List<LinearLayout> list = new ArrayList<LinearLayout>();
    /**
     * Full image URLs; its length is the dot count and the modulus used in onPageSelected.
     */
    private String[] imgUrlStr;
    boolean isAutoPlay;
    /**
     * Gate read by the timer task: only while true does a tick post a page advance.
     * MyTouchListener clears it during touches.
     */
    private boolean isContinue = true;

    private boolean isLoop = true;
    /**
     * X coordinates of the last ACTION_UP and ACTION_DOWN in pixels, compared to tell a swipe from
     * a tap.
     */
    private int upX;
    private int downX;

    /**
     * Created in onCreateView on the main thread, so its messages run there and it may move the
     * ViewPager that the timer thread cannot touch.
     */
    Handler handler;
    private FragmentActivity homeActivity;
    private View view;

    private MyPagerAdapter myPagerAdapter;

    //新闻列表
    private List<NewsListbean.Data> newsDataList = new ArrayList<>();
    private NewsListbean newsListbean;

    private int num;
    private int nownum;


    /**
     * Stores dataInfor in the arguments under "dataInfor"; onCreate reads it back from there, so
     * fragments need to be created through this method.
     */
    public static TodayPushFragment newInstance(Classifytwobean.Data dataInfor) {
        TodayPushFragment tFragment = new TodayPushFragment();
        Bundle args = new Bundle();
        args.putSerializable("dataInfor", dataInfor);
        tFragment.setArguments(args);
        return tFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object supplies the image loader, screen width and user fields used
        // throughout.
        myapp = (MyApliction) getActivity().getApplication();
        // getArguments() returns null when no arguments were set, so this line relies on
        // newInstance having been used.
        dataInfor = (Classifytwobean.Data) getArguments().getSerializable("dataInfor");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned to the framework; findView then looks up the widgets inside it.
        view = inflater.inflate(R.layout.fg_home_push, null);

        homeActivity = getActivity();
        homeActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels;
        height = metric.heightPixels;

        // Widgets have to be bound before the layout params and listeners below touch them.
        findView(view);

        // Pager height is width/16*10.3 with integer division first: width 720 gives 45, times
        // 10.3 is 463.5, cast to 463 px.
        vp_push_pager.setLayoutParams(new RelativeLayout.LayoutParams(width, (int) (width / 16 * 10.3)));

        // Dots are pushed down by width/16*8, for width 720 that is 45*8 = 360 px, which places
        // them inside the 463 px pager.
        int margin = width / 16 * 8;
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParam.setMargins(0, margin, 0, 0);
        ll_todaypush_dots.setLayoutParams(layoutParam);
        handler = new Handler() {
            @Override
            @TargetApi(Build.VERSION_CODES.GINGERBREAD)
            public void handleMessage(Message msg) {
                // The count is Integer.MAX_VALUE when pages exist and 0 otherwise. myPagerAdapter
                // is set before initDots starts the timer, so the first tick always finds an
                // adapter.
                int count = myPagerAdapter.getCount();
                if (count > 1) {//真正有多个条目的时候
                    //让界面实现自动轮播
                    //得到ViewPager当前条目的位置
                    int index = vp_push_pager.getCurrentItem();
                    // Wraps at count; with Integer.MAX_VALUE this is effectively always the next
                    // position.
                    index = (index + 1) % count;
                    //切换viewpager显示的条目
                    vp_push_pager.setCurrentItem(index, true);
                }
            }
        };

        // 刷新
        mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss     ");
                Date curDate = new Date(System.currentTimeMillis());
                String str = formatter.format(curDate);
                // The header spinner is stopped right away with a timestamp label; callBackSwitch
                // stops it again when responses arrive.
                mPullToRefreshView.onHeaderRefreshComplete("最近更新:" + str);
                // When getNetState() is false the carousel is hidden and no news request is sent.
                if (!getNetState()) {
                    re_push_pager.setVisibility(View.GONE);
                } else {
                    re_push_pager.setVisibility(View.VISIBLE);
                    // Resetting to page "1" makes NewsList replace the list instead of appending
                    // to it.
                    pageNum = "1";
                    netData();
                    myapp.isRefreshLoad = true;
                }

                // The message-center request goes out only when both myapp._id and
                // myapp._jobNumber are non-empty; its reply is handled by the
                // messagecenterList_app2 case in callBackSwitch.
                if (!myapp._id.equals("") && !myapp._jobNumber.equals("")) {
                    // 请求消息接口
                    HttpRequest.messagecenterList_app2(myapp._memberLevel, "3", myapp._jobNumber, ChangCheng_Constant_Value.messagecenterList_app2, getActivity().getApplicationContext(), callback, false);
                }
            }
        });

        mPullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // An unset, empty or zero pageTotal is treated as one page, so the footer then
                // reports no more news while pageNum is "1".
                if ("0".equals(pageTotal) || "".equals(pageTotal) || pageTotal == null) {
                    pageTotal = "1";
                }
                // Pages are compared as strings and incremented as integers: pageNum "2" with
                // pageTotal "3" requests page "3", and at "3" the toast appears instead. pageNum
                // has to hold a decimal integer for parseInt.
                if (!pageNum.equals(pageTotal)) {
                    pageNum = (Integer.parseInt(pageNum) + 1) + "";
                    netData();

                } else {
                    Toast.makeText(getActivity() //
                            , "已经没有新闻可以加载了", Toast.LENGTH_SHORT).show();
                    // No request is sent on this branch, so the footer spinner has to be stopped
                    // here.
                    mPullToRefreshView.onFooterRefreshComplete();
                }
            }
        });

        //初始化布局展示适配器
        adapter = new MyListAdapter(getActivity().getApplicationContext(), newsDataList, myapp);
        //listview绑定适配器
        lv_main_news.setAdapter(adapter);
        //listview点击事件
        lv_main_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> map = new HashMap<String, String>();
                // Analytics event carrying the tapped news id and title.
                map.put("新闻ID", adapter.list.get(position).id);
                map.put("新闻标题", adapter.list.get(position).title);

                MobclickAgent.onEvent(activity, "NewsClick_Action", map);


                // Remembered so that onStart can update this row's counters after returning.
                clickPostion = position;
                isClickItem = true;
                Intent intent = new Intent(getActivity(), NewsInfoActivity.class);
                intent.putExtra("appreciation", adapter.list.get(position).appreciation);
                intent.putExtra("comment", adapter.list.get(position).comment);
                intent.putExtra("title", adapter.list.get(position).title);
                intent.putExtra("clickOnThe", adapter.list.get(position).clickOnThe);
                intent.putExtra("NewId", adapter.list.get(position).id);
                intent.putExtra("title", newsDataList.get(position).title);
                intent.putExtra("url", adapter.list.get(position).url);
                intent.putExtra("content", adapter.list.get(position).theNewsContent);
                intent.putExtra("bName", adapter.list.get(position).bName);
                intent.putExtra("aName", adapter.list.get(position).aName);
                intent.putExtra("toShare", adapter.list.get(position).toShare);
                intent.putExtra("imageurl", adapter.list.get(position).args2);
                // Started through the activity with request code 1, so the result is delivered to
                // the activity's onActivityResult rather than to this fragment.
                getActivity().startActivityForResult(intent, 1);
                // Passing 0 for both animations switches off the transition.
                getActivity().overridePendingTransition(0, 0);

            }
        });

        // re_push_pager has to be bound before initData, which may hide it or, through netData,
        // show it.
        re_push_pager = (RelativeLayout) view.findViewById(R.id.re_push_pager);

        initData();
        // Lets MyTouchListener pause the carousel and detect banner taps.
        vp_push_pager.setOnTouchListener(new MyTouchListener());
        return view;
    }

    /**
     * 判断是否更新评论，赞，点击量
     */
    @Override
    public void onStart() {
        super.onStart();
        //判断点击量
        if (isClickItem && !"".equals(adapter.list.get(clickPostion).clickOnThe)) {
            // onStart runs again when NewsInfoActivity closes. clickOnThe has to be non-empty and
            // numeric: "41" becomes "42". Comment and like counts are copied from setting's
            // getcommentNum and getZanNum.
            int clickNum = Integer.parseInt(adapter.list.get(clickPostion).clickOnThe);
            clickNum = clickNum + 1;
            adapter.list.get(clickPostion).clickOnThe = "" + clickNum;
            adapter.list.get(clickPostion).comment = setting.getcommentNum();
            adapter.list.get(clickPostion).appreciation = setting.getZanNum();
            adapter.notifyDataSetChanged();
        }
        // The click is counted once.
        isClickItem = false;
    }


    /**
     * Nothing loads when dataInfor is null. When getNetState() is false and
     * setting.getIsDownNewsList() is true, each row from baseManager.queryNewsList(aid, bid) is
     * parsed by NewsList after single quotes are turned into double quotes; otherwise netData
     * requests the current page.
     */
    private void initData() {
        if (dataInfor != null) {
            Log.i("TodayPushFragment", "TodayPushFragment******************" + dataInfor.bName);
            if (!getNetState() && setting.getIsDownNewsList()) {
                re_push_pager.setVisibility(View.GONE);
                ArrayList<Map<String, Object>> newslist = baseManager.queryNewsList(dataInfor.aid, dataInfor.bid);
                for (int i = 0; i < newslist.size(); i++) {
                    String content = newslist.get(i).get("content") + "";
                    String content1 = content.replace("'", "\"");
                    NewsList(content1);
                }
            } else {
                netData();
            }

        }
    }

    //分页数
    private String pageTotal = "0";
    //页码
    private String pageNum = "1";

    /**
     * Sends two requests that both answer through callback: the news page for the current pageNum
     * and the carousel images. The carousel is requested again on every call, including footer
     * loads, and each reply rebuilds it.
     */
    private void netData() {
        HttpRequest.todaylist(ChangCheng_Constant_Value.todaylist, getActivity().getApplicationContext(), callback, MyApliction.memberLevel, pageNum, false);//分页
        re_push_pager.setVisibility(View.VISIBLE);
        //轮播图
        HttpRequest.vpImage(ChangCheng_Constant_Value.ViewPagerView, getActivity(), callback, false);

    }

    /**
     * Dispatches each response by its key; whichever key arrives, both refresh indicators are
     * completed at the end.
     */
    @SuppressLint("NewApi")
    @Override
    public void callBackSwitch(ResponseEntity response) {
        // The waiting dialog is stopped for every response, including ones with unknown keys.
        Common_dialog.stop_WaitingDialog();
        switch (response.getKey()) {
            case ChangCheng_Constant_Value.todaylist:
                NewsList(response.getContentAsString());
                break;
            // 请求轮播图
            case ChangCheng_Constant_Value.ViewPagerView:
                String jsonStr = response.getContentAsString();
                Log.i("轮播图Json----->", jsonStr);
                ImagBean imagBean = GsonUtils.json2bean(jsonStr, ImagBean.class);
                // The URL array is sized before initDot so that one dot exists per image.
                imgUrlStr = new String[imagBean.data.size()];

                // Creates one dot per image, with the first one marked as current.
                initDot(imgUrlStr.length);

                for (int i = 0; i < imagBean.data.size(); i++) {
                    // Each relative imgUrl is appended to a fixed portal base address.
                    imgUrlStr[i] = "http://news.example:8080/portal" + imagBean.data.get(i).imgUrl;
                }
                // Cleared first so that repeated carousel responses do not duplicate pages.
                list.clear();
                for (int i = 0; i < imagBean.data.size(); i++) {
                    LinearLayout vp_lyout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.vp_tu, null);
                    ImageView imgview = (ImageView) vp_lyout.findViewById(R.id.vp_img);
                    // Image height is width/16*9: width 720 gives 45*9 = 405 px.
                    imgview.setLayoutParams(new LinearLayout.LayoutParams(width, width / 16 * 9));

                    myapp.imageloader.displayImage(imgUrlStr[i], imgview);
                    TextView tvview = (TextView) vp_lyout.findViewById(R.id.vp_tv);
                    tvview.setText(imagBean.data.get(i).args_3);
                    // The tag carries args_2, which MyTouchListener sends as "id" to
                    // NewsInfoActivity; an empty or null tag opens nothing.
                    vp_lyout.setTag(imagBean.data.get(i).args_2);
                    list.add(vp_lyout);
                }
                // A new adapter is built for each response and receives the same list object.
                myPagerAdapter = new MyPagerAdapter(activity, list, callback);
                vp_push_pager.setAdapter(myPagerAdapter);

                vp_push_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        //所有位置成灰色
                        for (int i = 0; i < ll_todaypush_dots.getChildCount(); i++) {
                            // All dots are enabled first, then the one for position %
                            // imgUrlStr.length is disabled: position 7 with 3 images marks dot 1.
                            ll_todaypush_dots.getChildAt(i).setEnabled(true);
                        }
                        View view = ll_todaypush_dots.getChildAt(position % imgUrlStr.length);
                        // The raw position is kept; MyTouchListener applies the modulo when a
                        // banner is tapped.
                        imgindex = position;
                        //当前位置成白色
                        if (view != null) {
                            view.setEnabled(false);
                        }
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        switch (state) {
                            case ViewPager.SCROLL_STATE_DRAGGING: //拖拽
                                try {
                                    // While dragging, the calling thread pauses 10 ms; an
                                    // interruption is only logged.
                                    Thread.sleep(10);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case ViewPager.SCROLL_STATE_SETTLING: //惯性滑动
                                // Settling sets isAutoPlay and yields the current thread.
                                isAutoPlay = true;
                                Thread.yield();
                                break;
                        }

                    }
                });
                // The timer is started only after setAdapter, and a previous timer is cancelled
                // inside initDots.
                initDots();
                break;
            // 获取消息中心未读数据
            case ChangCheng_Constant_Value.messagecenterList_app2:
                // Any entry whose args5 is "2" and whose bhfJobNumber matches myapp._jobNumber
                // sets myapp.isNewmassage; the flag is never cleared here.
                getmyping = JsonHandler.getmyping(response.getContentAsString());
                for (int i = 0; i < getmyping.size(); i++) {
                    if (getmyping.get(i).get("args5").toString().equals("2") &&
                            getmyping.get(i).get("bhfJobNumber").toString().equals(myapp._jobNumber)) {
                        myapp.isNewmassage = true;
                    }
                }
                break;
            default:
                break;
        }

        // Both spinners are stopped after any response, so the first of the two netData replies
        // already ends the refresh.
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.onFooterRefreshComplete();
    }

    /**
     * Parses the same JSON twice, with Gson for the items and with JSONObject for status and
     * paging. Status "1" empties the list. Otherwise page "1" replaces the rows and later pages
     * append: page "2" with 10 new items after 10 existing ones gives 20. A JSONException is
     * logged and leaves the list unchanged.
     */
    private void NewsList(String content) {
        Log.i("TodayPushFragment", "TodayPushFragment中的数据-.-.-.-.-.-.-.-.-.-.-.-" + content);
        newsListbean = GsonUtils.json2bean(content, NewsListbean.class);
        try {
            JSONObject object = new JSONObject(content);
            String status = object.getString("status");
            if ("1".equals(status)) {
                adapter.list.clear();
                adapter.notifyDataSetChanged();
            } else {
                if (getNetState()) {
                    // pageMap is read as a string and parsed again; when it is missing, optString
                    // gives "" and parsing it throws JSONException, so the list is not updated.
                    // When getNetState() is false, pageTotal keeps its old value.
                    JSONObject pageMap = new JSONObject(object.optString("pageMap"));
                    pageTotal = pageMap.getString("pageTotal");
                }
                List<NewsListbean.Data> list = new ArrayList<NewsListbean.Data>();
                for (int i = 0; i < newsListbean.data.size(); i++) {
                    NewsListbean.Data data = newsListbean.data.get(i);
                    list.add(data);
                }
                if ("1".equals(pageNum)) {
                    adapter.list.clear();
                    adapter.list.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.list.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling the timer stops further ticks from posting to handler after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isLoop = false;
        if (timer != null) {
            timer.cancel();
        }
    }

    // 轮播定时器: one at a time, the last one replaced by the next
    private Timer timer;

    /**
     * Cancels any earlier timer so that only one runs. The first tick comes after 5000 ms and then
     * every 5000 ms. The task runs on the timer's thread and only sends a message; handler ignores
     * the message code and advances the page on the main thread.
     */
    public void initDots() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isContinue) {
                    handler.sendEmptyMessage(111);
                }
            }
        }, 5000, 5000);
    }

    /**
     * Binds five of the widgets; re_push_pager is looked up separately in onCreateView.
     */
    public void findView(View view) {
        mPullToRefreshView = (PullToRefreshView) view
                .findViewById(R.id.main_pull_refresh_view);
        sv_home = (ScrollView) view.findViewById(R.id.sv_home);
        vp_push_pager = (ViewPager) view.findViewById(R.id.vp_push_pager);
        ll_todaypush_dots = (LinearLayout) view.findViewById(R.id.ll_todaypush_dots);
        lv_main_news = (MyListView) view.findViewById(R.id.lv_main_news);
    }

    // 小圆点
    @SuppressLint("NewApi")
    public void initDot(int x) {
        // Removes old dots before adding x new ones; if the fragment has no activity, no dots are
        // added. Each dot is 25×25 px with 5 px side padding.
        ll_todaypush_dots.removeAllViews();
        Context context = getActivity();
        if (context != null) {
            for (int i = 0; i < x; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(R.drawable.dot);
                ActionBar.LayoutParams lp = new ActionBar.LayoutParams(25, 25);
                imageView.setAdjustViewBounds(true);
                imageView.setPadding(5, 0, 5, 0);
                imageView.setLayoutParams(lp);
                if (i == 0) {
                    imageView.setEnabled(false);//设置不可用（相当于变为白色）
                } else {
                    imageView.setEnabled(true);
                }
                ll_todaypush_dots.addView(imageView);
            }
        }
    }

    /**
     * Serves the shared page list as an endless pager: every position maps to page position %
     * list.size().
     */
    class MyPagerAdapter extends PagerAdapter {
        List<LinearLayout> list;
        Context context;
        AjaxCallBack callBack;

        public MyPagerAdapter(Context context, List<LinearLayout> list,
                              AjaxCallBack callBack) {
            super();
            this.list = list;
            this.context = context;
            this.callBack = callBack;
        }

        @Override
        public int getCount() {
            // Reports Integer.MAX_VALUE pages so the carousel can keep scrolling forward. Every
            // real page is picked by position % list.size(), so without pages there are none.
            return list.size() == 0 ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is its own key, because instantiateItem returns the view it added.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The support PagerAdapter forwards this call to the View overload below, which does
            // the actual removal.
            super.destroyItem(container, position, object);
        }

        // 销毁条目
        @TargetApi(Build.VERSION_CODES.GINGERBREAD)
        @Override
        public void destroyItem(View container, int position, Object object) {
            //viewpager中的所有条目都是从container中移除
            ((ViewPager) container).removeView((View) object);
        }

        // 实例化条目
        @Override
        public Object instantiateItem(View container, int position) {
            //container:viewpager
            //把当前的条目添加到container中
            ((ViewPager) container).addView(list.get(position % list.size()));
            // Position 5 with 3 pages maps to page 2; the same mapping is used in the ViewGroup
            // overload.
            return list.get(position % list.size());
        }

        @Override
        public LinearLayout instantiateItem(ViewGroup container, int position) {
            // The overload that ViewPager calls; it adds the mapped page to the container and
            // returns it as the key.
            LinearLayout view = list.get(position % list.size());
            container.addView(view);
            return list.get(position % list.size());
        }

    }

    //-------------------新闻列表的适配器----------------------------------
    public class MyListAdapter extends BaseAdapter {
        /**
         * Row types: args3 equal to "1" gives TYPE_THIRD, anything else gives TYPE_FIRST.
         */
        final int TYPE_FIRST = 0;// 大图
        final int TYPE_THIRD = 1;// 第三中
        private Context context;
        private MyApliction myapp;

        /**
         * Leaves myapp null, and getView reads myapp, so rows can only be drawn with the
         * three-argument constructor.
         */
        public MyListAdapter(Context context, List<NewsListbean.Data> list) {
            this.context = context;
            this.list = list;
        }

        public MyListAdapter(Context context, List<NewsListbean.Data> list, MyApliction myapp) {
            this.context = context;
            this.list = list;
            this.myapp = myapp;
        }


        /**
         * Public and mutated directly by the fragment in NewsList, onStart and the item click
         * handler; callers must call notifyDataSetChanged after changes.
         */
        public List<NewsListbean.Data> list;

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (list.get(position).args3.equals("1")) {
                return TYPE_THIRD;
            } else {
                return TYPE_FIRST;
            }
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            // The layout is picked by the same args3 test as getItemViewType, and a fresh row is
            // inflated on every call.
            if (list.get(position).args3.equals("1")) {
                view = LayoutInflater.from(context).inflate(R.layout.item_main_third, null);
                TextView txv_third_title = (TextView) view.findViewById(R.id.txv_third_title);
                TextView txv_third_comment = (TextView) view.findViewById(R.id.txv_third_comment);
                TextView txv_third_click = (TextView) view.findViewById(R.id.txv_third_click);
                ImageView imv_third_1 = (ImageView) view.findViewById(R.id.imv_third_1);
                // Full-width banner image one fifth as tall: width 1080 gives 1080×216 px.
                int imageweight = myapp.screenWidth;
                int imageheight = imageweight / 5;
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(
                                imageweight,
                                imageheight);
                imv_third_1.setLayoutParams(params);
                // An empty args2 hides the image; otherwise it is loaded from the portal base plus
                // args2.
                if ("".equals(list.get(position).args2)) {
                    imv_third_1.setVisibility(View.GONE);
                } else {
                    myapp.imageloader.displayImage("http://news.example:8080/portal" + list.get(position).args2, imv_third_1);
                }
                txv_third_title.setText(list.get(position).title);
                txv_third_comment.setText("评论数:" + list.get(position).comment);
                txv_third_click.setText("点击量:" + list.get(position).clickOnThe);


            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_main_first, null);
                ImageView imv_first_movie = (ImageView) view.findViewById(R.id.imv_first_movie);
                LinearLayout ll_image = (LinearLayout) view.findViewById(R.id.ll_image);

                // A quarter-width image with a 5:8 ratio: width 1080 gives 270×168 px, because
                // 1350/8 is truncated.
                int imageweight = myapp.screenWidth / 4;
                int imageheight = imageweight * 5 / 8;
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(
                                imageweight,
                                imageheight);
                imv_first_movie.setLayoutParams(params);
                TextView txv_first_title = (TextView) view.findViewById(R.id.txv_first_title);
                TextView txv_first_comment = (TextView) view.findViewById(R.id.txv_first_comment);
                TextView txv_first_click = (TextView) view.findViewById(R.id.txv_first_click);
                if ("".equals(list.get(position).args2)) {
                    // Here the whole ll_image container is hidden, not only the image.
                    ll_image.setVisibility(View.GONE);
                } else {
                    myapp.imageloader.displayImage("http://news.example:8080/portal" + list.get(position).args2, imv_first_movie);
                }

                txv_first_title.setText(list.get(position).title);
                txv_first_comment.setText("评论数:" + list.get(position).comment);
                txv_first_click.setText("点击量:" + list.get(position).clickOnThe);

            }
            return view;
        }
    }

    /**
     * Every path returns false, so the ViewPager still receives all events and keeps handling
     * swipes itself.
     */
    class MyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // No break follows, so ACTION_DOWN falls through to ACTION_MOVE and a press
                    // also pauses auto-advance.
                    downX = (int) event.getX();
                case MotionEvent.ACTION_MOVE:
                    isContinue = false;
                    break;
                case MotionEvent.ACTION_UP:
                    upX = (int) event.getX();
                    isContinue = true;
                    // More than 100 px of horizontal travel counts as a swipe and is left to the
                    // ViewPager. For example, down at 300 and up at 150 is a swipe. Down at 300
                    // and up at 260 is a tap that opens the banner. Without banners there is
                    // nothing to open.
                    if (downX - upX > 100 || upX - downX > 100 || list.isEmpty()) {
                        isContinue = true;
                        return false;
                    } else {
                        isContinue = false;
                        // imgindex 4 with 3 banners picks banner 1; before any page is selected,
                        // imgindex is 0 and the first banner is used.
                        LinearLayout imgview = list.get(imgindex % list.size());
                        // Only a non-null, non-empty tag opens NewsInfoActivity, passing the tag
                        // text as "id".
                        if (!"".equals(imgview.getTag()) && imgview.getTag() != null) {
                            Intent intents = new Intent(getActivity(), NewsInfoActivity.class);
                            intents.putExtra("id", imgview.getTag().toString());
                            getActivity().startActivityForResult(intents, 1);

                        } else {
                            isContinue = true;
                        }
                        // Auto-advance resumes after a tap, whether or not a page was opened.
                        isContinue = true;
                        break;
                    }
                // Other actions, such as ACTION_CANCEL, also resume auto-advance.
                default:
                    isContinue = true;
                    break;
            }


            return false;
        }


    }


}
