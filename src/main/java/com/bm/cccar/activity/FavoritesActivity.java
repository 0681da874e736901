/*
 * Shows a user's saved favorites on two swipeable pages: articles (page 0) and forum posts (page
 * 1), with a cursor image sliding under the tab labels. initView runs the setup steps in a fixed
 * order and then requests both lists, and every server answer comes back through callBackSwitch,
 * switched on the request key. The title's right button is an edit/cancel toggle whose Boolean tag
 * holds the edit state; the item click listeners read that tag, and the adapters rewrite it on
 * every row render from their own bEdit flag. Selected rows are tracked per page in id lists and
 * index-keyed maps; the delete buttons send removal requests, and a successful removal answer
 * leaves edit mode and reloads that page's list.
 */
package com.bm.cccar.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.cccar.R;
import com.bm.cccar.bean.FavoriteForumBean;
import com.bm.cccar.bean.FavoritesBean;
import com.bm.cccar.finals.ChangCheng_Constant_Value;
import com.bm.cccar.netutils.HttpRequest;
import com.bm.cccar.newac.ForumDetailActivity;
import com.bm.cccar.tools.ToastUtils;
import com.bm.cccar.until.GsonUtils;
import com.bm.cccar.view.PullToRefreshView;
import com.bm.cccar.view.PullToRefreshView.OnFooterRefreshListener;
import com.bm.cccar.view.PullToRefreshView.OnHeaderRefreshListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
Funcation:
    点击右上角按钮时，
        1）如果按钮是“编辑”，按钮变为"取消"，并且每一个Item上显示复选框；
        2）如果按钮是“取消”，按钮变为“编辑”，并且每一个Item上复选框消失；
*/
@InjectLayer(value = R.layout.ac_favorite, isTitle = false, isFull = false)
public class FavoritesActivity extends _BaseActivity implements OnClickListener, OnPageChangeListener {

    /**
     * Log tag used by the item click handlers and by both adapters' getView.
     */
    private final String TAG = "FavoritesActivity";
    /**
     * img_cursor is the tab underline that onPageSelected animates; img_top_left finishes the
     * activity when clicked.
     */
    @InjectView
    private ImageView img_cursor, img_top_left;
    /**
     * tv_top_right is the edit/cancel toggle; its tag is a Boolean that must be set (initTitle
     * does it) before any list click, because the click listeners cast it without a null check.
     */
    @InjectView
    private TextView tv_tab_left, tv_tab_right, tv_top_right,
            tv_top_title;
    // 声明一些view
    private View viewLeft, viewRight;
    /**
     * The two pre-inflated pages, in ViewPager order: index 0 holds the article list, index 1 the
     * post list; this order matches currIndex and getCurrentItem checks.
     */
    private ArrayList<View> listViews;
    @InjectView
    private ViewPager vp_no_scroll;
    // 声明一个ViewPager的适配器
    private MyPagerAdapter myPagerAdapter;
    // 声明一个ListViw
    private ListView listViewLeft, listViewRight;
    /**
     * Set in initTab to half the gap left beside the cursor image inside one tab's half of the
     * screen.
     */
    private int offset = 0;// 动画图片偏移量
    /**
     * Page shown before the latest onPageSelected, used to choose the cursor animation's
     * direction.
     */
    private int currIndex = 0;// 当前页卡编号
    /**
     * bmpWidth comes from the cursor drawable; one is the cursor's travel from the left tab to the
     * right tab, computed in initTab.
     */
    private int bmpWidth, one = 0;// 动画图片宽度,横向移动距离
    /**
     * Pull-to-refresh wrappers found inside viewLeft and viewRight respectively; callBackSwitch
     * stops their footer spinners on every answer.
     */
    private PullToRefreshView refreshViewPaper, refreshViewPost;
    // 声明两个适配器
    private PaperAdapter leftAdapter;
    /**
     * Shares rightData and isCheckMapRight with the activity by reference, so changes made here
     * appear after notifyDataSetChanged.
     */
    private PostAdapter rightAdapter;
    // 第一个listView对应的数据源
    private ArrayList<FavoritesBean.FavoritesBeanInfo> leftData;
    // 第二个listView对应的数据源
    private List<FavoriteForumBean.FavoriteForumItem> rightData;
    // 对应的Bean
    private FavoriteForumBean favoriteForumBean;
    // 定义分页的全局变量
    private int pageNum = 1;

    /**
     * “文章”Tab
     */

    private Button leftBtnDel;
    //ArrayList用来存放多个条目的ID
    private ArrayList<String> leftDelIds;

    /**
     * Keys are row indexes taken from the select icon's tag (equal to the row position);
     * PaperAdapter reads this same map to restore each icon's selected state, and its size drives
     * the delete button label.
     */
    private Map<Integer, Boolean> isCheckMapLeft = new HashMap<Integer, Boolean>();    // 用来记录是否被选中
    /**
     * Maps an ever-increasing deleteKeyLeft value to a selected row index, so each new selection
     * gets its own entry; unselecting searches the values to find and drop the entry.
     */
    private Map<Integer, Integer> isDeleteCheckedBoxIdLeft = new HashMap<Integer, Integer>();
    /**
     * Row index to the article at that index, filled while selecting and emptied while
     * unselecting.
     */
    private Map<Integer, FavoritesBean.FavoritesBeanInfo> isDeleteDataLeft = new HashMap<Integer, FavoritesBean.FavoritesBeanInfo>();

    /**
     * “帖子”Tab
     */
    private Map<Integer, Boolean> isCheckMapRight = new HashMap<Integer, Boolean>();    // 用来记录是否被选中
    /**
     * Same scheme as isDeleteCheckedBoxIdLeft, keyed by deleteKeyRight, for the post page.
     */
    private Map<Integer, Integer> isDeleteCheckedBoxIdRight = new HashMap<Integer, Integer>();
    /**
     * Row index to the post item at that index for the post page.
     */
    private Map<Integer, FavoriteForumBean.FavoriteForumItem> isDeleteDataRight = new HashMap<Integer, FavoriteForumBean.FavoriteForumItem>();

    /**
     * Handed to the adapters, which clear and rebuild these lists on each call to getDataIndex, so
     * contents reflect only the latest data size.
     */
    List<HashMap<String, Object>> listIndexLeft = new ArrayList<HashMap<String, Object>>();
    List<HashMap<String, Object>> listIndexRight = new ArrayList<HashMap<String, Object>>();
    /**
     * The post page's delete button; it sends all selected ids in one comma-joined request.
     */
    private Button rightBtnDel;
    //ArrayList用来存放多个条目的ID
    private ArrayList<String> rightDelIds;

    // 选中记录的自增键
    private int deleteKeyLeft = 0;
    /**
     * Only incremented, once per newly selected row, so keys in isDeleteCheckedBoxIdRight stay
     * unique for the activity's life.
     */
    private int deleteKeyRight = 0;

    /**
     * Order matters: initTitle sets the toggle tag that click handlers read; initTab inflates
     * viewLeft and viewRight, which initRefreshView, initListView and initDelBtn search for their
     * views; initListView creates the data lists and adapters before getData so the answers have
     * somewhere to land.
     */
    @SuppressWarnings("WeakerAccess")
    @InjectInit
    private void initView() {
        initTitle();
        initTab();
        initRefreshView();
        initListView();
        initDelBtn();
        getData();
    }

    /**
     * Sends both list requests at once: all articles, then page 1 of posts. Their answers may
     * arrive in either order and are told apart in callBackSwitch by the key constant passed here.
     */
    private void getData() {
        HttpRequest.getFavore_app(myapp._id, ChangCheng_Constant_Value.getFavore_app, context, callback, true);
        HttpRequest.getcollForumlist(myapp._id, "1", ChangCheng_Constant_Value.getcollForumlist_app, context, callback, false);
    }

    /**
     * Every answer first stops both footer spinners, whichever request it belongs to, then
     * branches on the request key; keys not listed fall through with nothing done here.
     */
    @Override
    protected void callBackSwitch(ResponseEntity r) {
        super.callBackSwitch(r);
        refreshViewPaper.onFooterRefreshComplete();
        refreshViewPost.onFooterRefreshComplete();
        switch (r.getKey()) {
            case ChangCheng_Constant_Value.getFavore_app:
                // Articles are not paged: a good answer replaces leftData completely. If the first
                // item's args1 is null or empty, the whole answer is treated as having no articles
                // and the list is emptied; an empty data array only shows a toast and leaves the
                // current list as it is.
                FavoritesBean favoritesBean = GsonUtils.json2bean(r.getContentAsString(),
                        FavoritesBean.class);
                if (favoritesBean.getData().size() > 0) {
                    // 先判断获取到的字段是否为空
                    if (favoritesBean.getData().get(0).getArgs1() != null
                        && !favoritesBean.getData().get(0).getArgs1().toString().equals("")) {
                        leftData.clear();
                        leftData.addAll(favoritesBean.getData());
                        leftAdapter.notifyDataSetChanged();
                    } else {
                        leftData.clear();
                        leftAdapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(FavoritesActivity.this, "暂无信息", Toast.LENGTH_SHORT).show();
                }
                break;
            // Answer to a del_fav request; the left delete button sends one such request per
            // selected id, so this case may run several times in a row.
            case ChangCheng_Constant_Value.del_favorite:
                try {
                    JSONObject fav_obj = new JSONObject(r.getContentAsString());
                    String status = fav_obj.getString("status");
                    if ("0".equals(status)) {
                        // Resets the shared toggle to non-edit; the left adapter's next getView
                        // would write the same values from its bEdit flag.
                        tv_top_right.setTag(Boolean.valueOf(false));
                        tv_top_right.setText("编辑");
                        leftBtnDel.setVisibility(View.GONE);
                        leftData.clear();
                        // leftData is emptied before the reload, so the article list shows empty
                        // until the getFavore_app answer refills it.
                        HttpRequest.getFavore_app(myapp._id, ChangCheng_Constant_Value.getFavore_app, context, callback, true);
                        leftDelIds.clear();
                        leftAdapter.setbEdit(false);
                        isCheckMapLeft.clear();
                        leftAdapter.notifyDataSetChanged();

                    }
                    // The server message is toasted whether or not the status was "0".
                    showtoast(fav_obj.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            // Answer to one page of posts. Pages are appended to rightData, so callers that want a
            // fresh list (header refresh, post deletion) clear it and reset pageNum before
            // sending. favoriteForumBean is replaced on each success, so the footer refresh always
            // reads the latest pageTotal.
            case ChangCheng_Constant_Value.getcollForumlist_app:
                // 停止刷新
                refreshViewPost.onHeaderRefreshComplete();
                refreshViewPost.onFooterRefreshComplete();
                try {
                    JSONObject jsonObject = new JSONObject(r.getContentAsString());
                    if (jsonObject.getString("status").equals("0")) {
                        //记住，这一句是走的是"我的论坛帖子收藏"
                        favoriteForumBean = GsonUtils.json2bean(r.getContentAsString(), FavoriteForumBean.class);
                        // 再次判断一下status状态值，证明我们得到了数据源，赋上值
                        if (favoriteForumBean.getStatus().equals("0")) {
                            // On success the message is toasted here and again below, so it shows
                            // twice.
                            ToastUtils.showToast(FavoritesActivity.this, favoriteForumBean.getMsg());
                            rightData.addAll(favoriteForumBean.getData());
                            // 通知适配器改变
                            rightAdapter.notifyDataSetChanged();
                        }
                    }
                    // Runs for any parsed answer, including a status other than "0".
                    ToastUtils.showToast(context, jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Answer to a post deletion, sent either by the delete button with many ids or by a
            // row's own delete control with one id.
            case ChangCheng_Constant_Value.getforumfavorDel_app:
                // 删除帖子收藏的时候走该方法
                try {
                    JSONObject jsonObject = new JSONObject(r.getContentAsString());
                    // On success the page leaves edit mode and its selection is cleared; the error
                    // case only toasts the message.
                    if (jsonObject.getString("status").equals("0")) {
                        tv_top_right.setTag(Boolean.valueOf(false));
                        tv_top_right.setText("编辑");
                        rightBtnDel.setVisibility(View.GONE);
                        rightData.clear();
                        // Page "1" here matches the cleared list, so the reload starts from the
                        // first page, and paging goes on from there.
                        pageNum = 1;
                        HttpRequest.getcollForumlist(myapp._id, 1 + "", ChangCheng_Constant_Value.getcollForumlist_app, context, callback, false);
                        rightDelIds.clear();
                        rightAdapter.setbEdit(false);
                        isCheckMapRight.clear();
                        rightAdapter.notifyDataSetChanged();
                    }
                    ToastUtils.showToast(context, jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Back key press (down action) finishes the activity and returns true so default handling is
     * skipped; every other key goes to the base class.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Wires the back arrow, sets the title text, and starts the toggle in non-edit state.
     */
    private void initTitle() {
        img_top_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_top_title.setText("收藏");
        tv_top_right.setText("编辑");
        //对tv_top_right设置一个Tag属性，用来判断按钮是处于“编辑”还是“取消”
        //当Tag默认为flase的时候，代表按钮点击为“编辑”；当tag为true的时候，代表“取消”
        tv_top_right.setTag(Boolean.valueOf(false));

    }


    //实现Tab页卡的初始化功能
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @SuppressWarnings("deprecation")
    private void initTab() {

        /**
         * 初始化动画
         */
        // 获取到图片的宽度
        bmpWidth = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_bottom_line).getWidth();
        // Screen width is read once here; rotating later does not recompute offset or one.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // 得到偏移量为 （屏幕宽/2 -图片宽）/2
        offset = (screenW / 2 - bmpWidth) / 2;
        // 得到一个含有动画矩阵的Matrix
        Matrix matrix = new Matrix();
        // 在动画矩阵中填写偏移参数值
        matrix.postTranslate(offset, 0);
        // Places the cursor under the left tab. Worked example: screen 1080 px, image 200 px gives
        // offset (540 − 200) / 2 = 170 and one = 170 × 2 + 200 = 540, exactly half the screen, the
        // distance between the two tab centres.
        img_cursor.setImageMatrix(matrix);
        // 计算出来移动的水平距离
        one = offset * 2 + bmpWidth;

        /**
         * 装载Viewpager
         */
        listViews = new ArrayList<View>();
        // Pages are inflated without a parent; MyPagerAdapter attaches and detaches them as the
        // pager asks.
        LayoutInflater mInflater = getLayoutInflater();
        viewLeft = mInflater.inflate(R.layout.vp_favorite_paper, null, false);
        viewRight = mInflater.inflate(R.layout.vp_favorite_post, null, false);
        // 把加载进来的view添加到数据源去
        listViews.add(viewLeft);
        listViews.add(viewRight);
        // 由于我们是listViewPager，所以这里直接传一个listViews过去，
        // 对于其他种类的适配器，这里应该是一个view， 在适配器中强
        // 转成指定的布局格式
        vp_no_scroll.setAdapter(new MyPagerAdapter(listViews));
        // Page 0 is shown first, and the left label is coloured as selected to match it.
        vp_no_scroll.setCurrentItem(0);
        // 让tab显示为选中状态，这里也可以使用tabHost
        tv_tab_left.setTextColor(getResources().getColor(R.color.bg_title));
        tv_tab_right.setTextColor(getResources().getColor(R.color.gray2));

        tv_tab_left.setText("文章");
        tv_tab_right.setText("帖子");

        // Tab label clicks go to onClick; swipes and setCurrentItem page changes go to
        // onPageSelected, which moves the cursor.
        tv_tab_left.setOnClickListener(this);
        tv_tab_right.setOnClickListener(this);
        vp_no_scroll.setOnPageChangeListener(this);
    }

    /**
     * Changing tab clears that tab's pending ids and selection, resets its delete button and turns
     * its adapter's edit mode off. The redraw then resets the shared title button to "编辑".
     */
    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void onClick(View v) {

        // setCurrentItem changes the page and so fires onPageSelected, which handles the cursor
        // animation; this method only recolours labels and clears the chosen page's selection
        // state.
        switch (v.getId()) {
            // 第一个 点击事件
            case R.id.tv_tab_left:
                // 让点击事件的第一页显示出来
                vp_no_scroll.setCurrentItem(0);
                tv_tab_left.setTextColor(getResources().getColor(
                        R.color.bg_title));
                tv_tab_right
                        .setTextColor(getResources().getColor(R.color.gray2));
                // 清除待删除的id
                leftDelIds.clear();
                isCheckMapLeft.clear();
                leftBtnDel.setText("删除");
                // 将isEdit 设置为false
                leftAdapter.setbEdit(false);
                // 对listviewObjects进行内容更新，主要是恢复显示
                leftAdapter.notifyDataSetChanged();
                break;

            // 第二个 点击事件
            case R.id.tv_tab_right:
                vp_no_scroll.setCurrentItem(1);
                tv_tab_left.setTextColor(getResources().getColor(R.color.gray2));
                tv_tab_right.setTextColor(getResources().getColor(
                        R.color.bg_title));
                // 清除待删除的id
                rightDelIds.clear();
                isCheckMapRight.clear();
                rightBtnDel.setText("删除");
                // 将isEdit 设置为false
                rightAdapter.setbEdit(false);
                //listViewObjects进行内容更新，主要是恢复显示
                rightAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Slides the cursor with a 200 ms TranslateAnimation kept at its end position by setFillAfter.
     * With offset 170 and one 540, going to page 1 moves from x 170 to 540, and going back moves
     * from 540 to 0. An animation is only built when currIndex holds the other page.
     */
    @Override
    public void onPageSelected(int index) {

        Animation animation = null;
        switch (index) {
            case 0:
                if (currIndex == 1) {
                    animation = new TranslateAnimation(one, 0, 0, 0);
                    tv_tab_left.setTextColor(getResources().getColor(
                            R.color.bg_title));
                    tv_tab_right.setTextColor(getResources().getColor(
                            R.color.gray2));
                }
                break;
            case 1:
                if (currIndex == 0) {
                    animation = new TranslateAnimation(offset, one, 0, 0);
                    tv_tab_left.setTextColor(getResources().getColor(
                            R.color.gray2));
                    tv_tab_right.setTextColor(getResources().getColor(
                            R.color.bg_title));
                }
                break;

        }
        // currIndex is updated before starting the animation so the next page change compares
        // against this page.
        currIndex = index;
        animation.setFillAfter(true);
        animation.setDuration(200);
        img_cursor.startAnimation(animation);


    }

    /**
     * Scroll state is not used; only the final selection moves the cursor.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Intermediate scroll positions are ignored, so the cursor jumps by animation rather than
     * following the finger.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 下拉刷新Item
     */
    private void initRefreshView() {
        // Found inside viewLeft, so this only works after initTab has inflated the pages.
        refreshViewPaper = (PullToRefreshView) viewLeft
                .findViewById(R.id.refresh_view_paper);
        // Stops the header spinner at once with a timestamp caption, then requests all articles
        // again; the answer replaces leftData in callBackSwitch.
        refreshViewPaper.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // Pattern yields year, month, day and time joined by the Chinese unit characters,
                // shown in the refresh caption.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                Date date = new Date(System.currentTimeMillis());
                String tip = simpleDateFormat.format(date);
                refreshViewPaper.onHeaderRefreshComplete("最近更新" + tip);

                HttpRequest.getFavore_app(myapp._id, ChangCheng_Constant_Value.getFavore_app, context, callback, false);
            }
        });
        // Articles come back as one unpaged list, so pulling up only shows a toast and stops the
        // footer.
        refreshViewPaper.setOnFooterRefreshListener(new OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                ToastUtils.showToast(context, "没有更多了");
                refreshViewPaper.onFooterRefreshComplete();
            }
        });



        /*****************************
         *  并且对"帖子"这个Tab，上拉、下拉刷新
         */
        refreshViewPost = (PullToRefreshView) viewRight.findViewById(R.id.refresh_view_post);
        // Posts are paged: a header pull resets to page 1 and empties rightData before asking,
        // because each page answer is appended.
        refreshViewPost.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // 获取到系统的时间
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                Date date = new Date(System.currentTimeMillis());
                String sDate = simpleDateFormat.format(date);
                refreshViewPost.onHeaderRefreshComplete("最近更新：" + sDate);

                pageNum = 1;
                rightData.clear();
                rightAdapter.notifyDataSetChanged();
                // The answer lands in the getcollForumlist_app case, which appends to the
                // now-empty list.
                HttpRequest.getcollForumlist(myapp._id, pageNum + "", ChangCheng_Constant_Value.getcollForumlist_app, context, callback, false);
            }
        });
        refreshViewPost.setOnFooterRefreshListener(new OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // The page total comes from the latest 3012 response held in favoriteForumBean.
                // With pageTotal "3", two pulls load pages 2 and 3, and the next pull only shows
                // "没有更多了".
                // Before any page has arrived there is no total, and nothing more is loaded.
                int max = favoriteForumBean == null ? pageNum : Integer.parseInt(favoriteForumBean.getPageMap().getPageTotal());
                if (pageNum < max) {
                    // pageNum moves forward before the request, and the answer appends that page
                    // to rightData.
                    pageNum++;
                    HttpRequest.getcollForumlist(myapp._id, pageNum + "", ChangCheng_Constant_Value.getcollForumlist_app, context, callback, false);
                } else {
                    ToastUtils.showToast(context, "没有更多了");
                    refreshViewPost.onFooterRefreshComplete();
                }
            }
        });
    }

    /**
     * Builds both lists and their click handlers; each adapter gets the activity's own data list
     * and selection map, so later changes only need notifyDataSetChanged.
     */
    private void initListView() {

        listViewLeft = (ListView) viewLeft.findViewById(R.id.lv_favorite_paper);
        leftData = new ArrayList<FavoritesBean.FavoritesBeanInfo>();

        leftAdapter = new PaperAdapter(FavoritesActivity.this, leftData, callback, isCheckMapLeft, listIndexLeft);
        listViewLeft.setAdapter(leftAdapter);
        // In edit mode a click toggles the row's selection; otherwise it opens the article detail
        // screen.
        listViewLeft.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 如果是编辑状态
                if ((Boolean) tv_top_right.getTag()) {
                    ImageView img_sel = (ImageView) view.findViewById(R.id.img_select);
                    // The icon's tag is the row index written by PaperAdapter from getDataIndex,
                    // so CheckBoxId equals position here.
                    int CheckBoxId = Integer.parseInt(img_sel.getTag().toString());
                    Log.i(TAG, "CheckBoxId is " + CheckBoxId);
                    // 判断选择的状态改变它的值
                    int deleteIndex = -1;
                    // Unselect path. The loop keeps the last key whose value matches. Example:
                    // selecting rows 2 then 5 stores {0:2, 1:5}; unselecting row 2 finds key 0,
                    // removes it and leaves {1:5}.
                    if (img_sel.isSelected()) {
                        img_sel.setSelected(false);
                        // 删除数据源中的id
                        leftDelIds.remove(leftData.get(position).getId());
                        // 根据状态移除map
                        isCheckMapLeft.remove(CheckBoxId);
                        Log.v(TAG, CheckBoxId + String.valueOf(isCheckMapLeft));

                        isDeleteDataLeft.remove(CheckBoxId);

                        for (Integer key : isDeleteCheckedBoxIdLeft.keySet()) {
                            if (CheckBoxId == isDeleteCheckedBoxIdLeft.get(key)) {
                                deleteIndex = key;
                            }
                        }
                        if (deleteIndex != -1) {
                            isDeleteCheckedBoxIdLeft.remove(deleteIndex);
                            Log.v(TAG, deleteIndex + "");
                        }

                    } else {
                        // Select path: the id is appended to leftDelIds, and the map entries are
                        // added only if the row is not already recorded, so deleteKeyLeft advances
                        // once per new selection.
                        img_sel.setSelected(true);

                        // 添加待删除的id
                        leftDelIds.add(leftData.get(position).getId());
                        Log.i(TAG, "position is " + position);
                        // 根据状态添加map
                        if (!isCheckMapLeft.containsKey(CheckBoxId)) {
                            isCheckMapLeft.put(CheckBoxId, img_sel.isSelected());
                            Log.v(TAG, CheckBoxId + String.valueOf(isCheckMapLeft));
                            isDeleteCheckedBoxIdLeft.put(deleteKeyLeft, CheckBoxId);
                            // CheckBoxId is used as an index into leftData; this holds because it
                            // equals the clicked position.
                            isDeleteDataLeft.put(CheckBoxId, leftData.get(CheckBoxId));
                            deleteKeyLeft++;
                        }
                    }

                    // The label shows the count, e.g. three selected rows give "删除(3)"; with none
                    // selected it reverts to "删除" and stops taking clicks.
                    if (isCheckMapLeft.size() > 0) {
                        leftBtnDel.setText("删除(" + isCheckMapLeft.size() + ")");
                        leftBtnDel.setClickable(true);
                    } else {
                        leftBtnDel.setText("删除");
                        // 设置button不能点击
                        leftBtnDel.setClickable(false);
                    }

                } else {
                    // Both branches put the same newsid extra, so the list size does not change
                    // what is sent.
                    Intent intent = new Intent(context, FavoritesInforActivity.class);
                    if (leftData.size() > 1)
                        intent.putExtra("id", leftData.get(position).getNewsid());
                    else
                        intent.putExtra("id", leftData.get(position).getNewsid());
                    startActivity(intent);
                }
            }
        });

        // Post list, built the same way as the article list with its own data list, selection map
        // and index list.
        listViewRight = (ListView) viewRight.findViewById(R.id.lv_favorite_post);
        rightData = new ArrayList<FavoriteForumBean.FavoriteForumItem>();
        rightAdapter = new PostAdapter(FavoritesActivity.this
                , rightData, isCheckMapRight
                , listIndexRight);
        listViewRight.setAdapter(rightAdapter);
        listViewRight.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same toggle-or-open logic as the article list, using the right-hand maps, id
                // list and deleteKeyRight.
                if ((Boolean) tv_top_right.getTag()) {
                    ImageView img_sel = (ImageView) view.findViewById(R.id.img_select);
                    int CheckBoxId = Integer.parseInt(img_sel.getTag().toString());
                    Log.i(TAG, "CheckBoxId is " + CheckBoxId);

                    //多选删除中用到，用来存放需要移除的记录键；
                    int deleteIndex = -1;

                    // Unselect path: drops the row from every right-hand structure; the loop finds
                    // the isDeleteCheckedBoxIdRight key whose value is this row index.
                    if (img_sel.isSelected()) {
                        img_sel.setSelected(false);
                        // 删除数据源中的id
                        rightDelIds.remove(rightData.get(position).getId());
                        // 根据状态移除map
                        isCheckMapRight.remove(CheckBoxId);
                        Log.v(TAG, CheckBoxId + String.valueOf(isCheckMapRight));

                        isDeleteDataRight.remove(CheckBoxId);

                        for (Integer key : isDeleteCheckedBoxIdRight.keySet()) {
                            if (CheckBoxId == isDeleteCheckedBoxIdRight.get(key)) {
                                deleteIndex = key;
                            }
                        }
                        if (deleteIndex != -1) {
                            isDeleteCheckedBoxIdRight.remove(deleteIndex);
                            Log.v(TAG, deleteIndex + "");
                        }

                    } else {
                        // Select path: the id is appended, and map entries are added only for a
                        // row not already recorded.
                        img_sel.setSelected(true);

                        // 添加待删除的id
                        rightDelIds.add(rightData.get(position).getId());
                        Log.i(TAG, "position is " + position);
                        // 根据状态添加map
                        if (!isCheckMapRight.containsKey(CheckBoxId)) {
                            isCheckMapRight.put(CheckBoxId, img_sel.isSelected());
                            Log.v(TAG, CheckBoxId + String.valueOf(isCheckMapRight));
                            isDeleteCheckedBoxIdRight.put(deleteKeyRight, CheckBoxId);
                            // CheckBoxId indexes rightData, valid because the adapter tags each
                            // icon with its own position.
                            isDeleteDataRight.put(CheckBoxId, rightData.get(CheckBoxId));
                            deleteKeyRight++;
                        }
                    }

                    // 准备展示button
                    if (isCheckMapRight.size() > 0) {
                        rightBtnDel.setText("删除(" + isCheckMapRight.size() + ")");
                        rightBtnDel.setClickable(true);
                    } else {
                        rightBtnDel.setText("删除");
                        // 设置button不能点击
                        rightBtnDel.setClickable(false);
                    }

                } else {
                    // Outside edit mode the row opens the forum detail screen with the post's
                    // forum id, author id and nickname as extras.
                    Intent intent = new Intent(context, ForumDetailActivity.class);
                    intent.putExtra("id", rightData.get(position).getForumId());
                    intent.putExtra("authorId", rightData.get(position).getAuthorId());
                    intent.putExtra("nickname", rightData.get(position).getNickName());
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * 点击编辑按钮，需要实现的操作
     */
    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void btnEditList() {
        // Flips the toggle tag for the page now shown and switches only that page's adapter and
        // delete button. Leaving edit mode does not clear the selection maps or id lists, so
        // re-entering edit mode shows earlier choices again from isCheckMap.
        if (vp_no_scroll.getCurrentItem() == 0) {
            tv_top_right.setTag(Boolean.valueOf(!(Boolean) tv_top_right.getTag()));
            if ((Boolean) tv_top_right.getTag()) {
                tv_top_right.setText("取消");
                leftBtnDel.setVisibility(View.VISIBLE);
                //对应第一个listView对应的Adapter对象
                leftAdapter.setbEdit(true);
            } else {
                tv_top_right.setText("编辑");
                leftBtnDel.setVisibility(View.GONE);
                leftAdapter.setbEdit(false);
            }
            // The redraw makes getView apply the new bEdit, showing or hiding every row's select
            // icon.
            leftAdapter.notifyDataSetChanged();
        } else if (1 == vp_no_scroll.getCurrentItem()) {
            tv_top_right.setTag(Boolean.valueOf(!(Boolean) tv_top_right.getTag()));
            if ((Boolean) tv_top_right.getTag()) {
                tv_top_right.setText("取消");
                rightBtnDel.setVisibility(View.VISIBLE);
                //对应第二个listView对应的Adapter对象
                rightAdapter.setbEdit(true);
            } else {
                tv_top_right.setText("编辑");
                rightBtnDel.setVisibility(View.GONE);
                rightAdapter.setbEdit(false);
            }
            rightAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化删除控件
     */
    private void initDelBtn() {
        // Both page layouts have a view with id btn_del; searching each page root gives each page
        // its own button.
        leftBtnDel = (Button) viewLeft.findViewById(R.id.btn_del);
        leftDelIds = new ArrayList<String>();
        // Sends one del_fav request per selected id; each answer enters the del_favorite case.
        // With no selection the loop sends nothing.
        leftBtnDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //需要循环请求
                for (String id : leftDelIds) {
                    HttpRequest.del_fav(id, ChangCheng_Constant_Value.del_favorite, context, callback, false);
                }
            }
        });

        rightBtnDel = (Button) viewRight.findViewById(R.id.btn_del);
        rightDelIds = new ArrayList<String>();
        // Joins all selected ids into one request. Example: ids "12" and "40" build "12,40,", and
        // trimming the last character leaves "12,40".
        rightBtnDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 没有选中任何条目时不发请求
                if (rightDelIds.isEmpty()) {
                    return;
                }
                StringBuilder sb = new StringBuilder();
                for (String str : rightDelIds){
                    sb.append(str).append(",");
                }
                String ids = sb.toString();
                // 截取掉最后一个逗号
                ids = ids.substring(0, ids.length() - 1);
                HttpRequest.getforumfavorDel(ids, ChangCheng_Constant_Value.getforumfavorDel_app, context, callback, true);
            }
        });

        /*
          对tv_top_right点击事件进行设置,把事件的具体实现以函数btnEditList()的形式封装；
          对于第一个listView是适用的，对于第二个listView需要再次进行判断：if(index == 1)进行逻辑操作。
         */
        tv_top_right.setOnClickListener(new OnClickListener() {
            @TargetApi(Build.VERSION_CODES.GINGERBREAD)
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {

                // The page index picks which list must be non-empty; btnEditList then reads the
                // same index to decide which page to switch.
                if (vp_no_scroll.getCurrentItem() == 0) {

                    // 没有数据时不进入编辑状态
                    if (leftData != null && leftData.size() > 0) {
                        //编辑事件的具体操作
                        btnEditList();
                    }
                } else if (1 == vp_no_scroll.getCurrentItem()) {
                    if (rightData != null && rightData.size() > 0) {
                        btnEditList();
                    }
                }
            }

        });
    }

    /**
     * Renders article rows from the activity's leftData. Besides the row, each getView also sets
     * the activity's toggle tag, toggle text and delete button visibility from bEdit, so those
     * follow whatever the adapter last drew.
     */
    public class PaperAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private ArrayList<FavoritesBean.FavoritesBeanInfo> adadata;
        private AjaxCallBack callback;
        /**
         * Set only by the activity through setbEdit and read on each getView; a redraw is needed
         * for a change to show.
         */
        private boolean bEdit = false;
        private Map<Integer, Boolean> isCheckMap;
        private List<HashMap<String, Object>> listIndex;

        public PaperAdapter(Context context, ArrayList<FavoritesBean.FavoritesBeanInfo> adadata, AjaxCallBack callback, Map<Integer, Boolean> isCheckMap, List<HashMap<String, Object>> listIndex) {
            inflater = LayoutInflater.from(context);
            this.adadata = adadata;
            this.callback = callback;
            this.isCheckMap = isCheckMap;
            this.listIndex = listIndex;
        }

        //返回总的数据项数
        @Override
        public int getCount() {
            return adadata.size();
        }

        /**
         * Returns the position rather than the article; callers in this file read leftData
         * directly.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            ImageView imgSel;
            TextView tvTitle, tvTime, tvDel;
        }

        /**
         * Rows are reused through ViewHolder. A new row is only set up when the first article's
         * args1 is non-empty; otherwise the row is hidden and no holder is stored.
         */
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder viewHolder;

            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_favorite_paper, null, false);
                if (!TextUtils.isEmpty(adadata.get(0).getArgs1().toString()) && adadata.get(0).getArgs1().toString() != null) {
                    viewHolder.imgSel = (ImageView) convertView.findViewById(R.id.img_select);
                    viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_favorite_title);
                    viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_favorite_time);
                    viewHolder.tvDel = (TextView) convertView.findViewById(R.id.tv_del);
                    convertView.setTag(viewHolder);
                } else {
                    convertView.setVisibility(View.GONE);
                }
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // 用数据下标标记选择框
            viewHolder.imgSel.setTag(getDataIndex().get(position).get("dataIndex").toString());
            Log.i(TAG, getDataIndex().get(position).get("dataIndex").toString());

            // In edit mode every drawn row re-asserts the edit state on the toggle and shows the
            // delete button; the selected look is restored from isCheckMap by position, so
            // recycled rows do not carry a stale selection.
            if (bEdit) {
                viewHolder.imgSel.setVisibility(View.VISIBLE);
                tv_top_right.setTag(Boolean.valueOf(true));
                tv_top_right.setText("取消");
                leftBtnDel.setVisibility(View.VISIBLE);
                if (isCheckMap != null && isCheckMap.containsKey(position)) {
                    viewHolder.imgSel.setSelected(isCheckMap.get(position));
                } else {
                    viewHolder.imgSel.setSelected(false);
                }
            } else {
                viewHolder.imgSel.setVisibility(View.GONE);
                tv_top_right.setTag(Boolean.valueOf(false));
                tv_top_right.setText("编辑");
                leftBtnDel.setVisibility(View.GONE);
            }
            // Title comes from args1; args2 is a full timestamp shortened to month-day by
            // getMonthDayString.
            viewHolder.tvTitle.setText(adadata.get(position).getArgs1());
            String mondayndday = getMonthDayString(adadata.get(position).getArgs2());
            viewHolder.tvTime.setText(mondayndday);
            // Each row's own delete control removes that one article at once, without the
            // selection; the answer goes through the del_favorite case like a batch deletion.
            viewHolder.tvDel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    HttpRequest.del_fav(adadata.get(position).getId(), ChangCheng_Constant_Value.del_favorite, context, callback, false);
                }
            });

            return convertView;
        }

        /**
         * Reports the flag set by setbEdit.
         */
        public boolean isbEdit() {
            return bEdit;
        }

        public void setbEdit(boolean bEdit) {
            this.bEdit = bEdit;
        }

        /**
         * @Title: getDataIndex
         * @Description: (为了控制编辑状态下添加或者删除选择关系)
         * @return: List<HashMap<String, Object>> 返回类型,存放界面初始化出来的数目
         */
        private List<HashMap<String, Object>> getDataIndex() {
            // Rebuilds listIndex from scratch on each call, one map per article holding its index;
            // for three articles the list is [{dataIndex:0},{dataIndex:1},{dataIndex:2}], so entry
            // p always holds p. getView calls it twice per row.
            HashMap<String, Object> map;
            listIndex.clear();
            for (int i = 0; i < leftData.size(); i++) {
                map = new HashMap<String, Object>();
                map.put("dataIndex", i);
                listIndex.add(map);
            }
            return listIndex;
        }


    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" and returns month-day without leading zeros; Calendar.MONTH
     * counts from 0, hence the +1, so a month part of 03 and day part of 07 give "3-7". A parse
     * failure prints the trace and returns an empty string.
     */
    private String getMonthDayString(String dt) {
        // 设置时间的格式
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String monthDayString = "";
        try {
            // 设置日期
            Date date = simpleDateFormat.parse(dt);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            monthDayString = (month + 1) + "-" + day;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return monthDayString;
    }


    /**
     * 写一个帖子收藏适配器！
     */
    private class PostAdapter extends BaseAdapter {

        /**
         * Context used to inflate rows and passed to the delete request; it shadows the activity's
         * context field inside this class.
         */
        private Context context;
        /**
         * Same list object as the activity's rightData, passed in the constructor; the name
         * shadows the activity field.
         */
        private List<FavoriteForumBean.FavoriteForumItem> rightData;

        private Map<Integer, Boolean> isCheckMap;
        /**
         * Starts false, so rows show no select icon until the toggle turns edit mode on.
         */
        private boolean bEdit;
        private List<HashMap<String, Object>> listIndex;

        public boolean isbEdit() {
            return bEdit;
        }

        public void setbEdit(boolean bEdit) {
            this.bEdit = bEdit;
        }

        public PostAdapter(Context context, List<FavoriteForumBean.FavoriteForumItem> rightData, Map<Integer, Boolean> isCheckMap, List<HashMap<String, Object>> listIndex) {
            this.context = context;
            this.rightData = rightData;
            this.isCheckMap = isCheckMap;
            this.listIndex = listIndex;
        }

        @Override
        public int getCount() {
            return rightData.size();
        }

        @Override
        public Object getItem(int position) {
            // 随便返回什么都行，
            return position;
        }

        @Override
        public long getItemId(int position) {
            // 随便返回什么都行，
            return position;
        }

        /**
         * 计算list的Index的值
         */
        private List<HashMap<String, Object>> getDataIndex() {
            HashMap<String, Object> map;
            listIndex.clear();
            for (int i = 0; i < rightData.size(); i++) {
                map = new HashMap<String, Object>();
                map.put("dataIndex", i);
                listIndex.add(map);
            }
            return listIndex;
        }

        /**
         * Binds one post row: title, avatar, author nickname, click and comment counts, a per-row
         * delete control and the select icon, then applies the edit state to both the row and the
         * activity's toggle.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_favorite_forum, null, false);

                viewHolder.tv_forum_title = (TextView) view.findViewById(R.id.tv_forum_title);
                viewHolder.img_forum_avtar = (ImageView) view.findViewById(R.id.img_forum_avtar);

                viewHolder.tv_forum_from = (TextView) view.findViewById(R.id.tv_forum_from);
                viewHolder.tv_forum_click = (TextView) view.findViewById(R.id.tv_forum_click);
                viewHolder.tv_forum_comment = (TextView) view.findViewById(R.id.tv_forum_comment);

                viewHolder.img_sel = (ImageView) view.findViewById(R.id.img_select);
                viewHolder.tv_del = (TextView) view.findViewById(R.id.tv_del);
                // 设置tag
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // 对findview里面的view进行赋值
            viewHolder.tv_forum_title.setText(rightData.get(position).getTitle());
            // 使用图片库添加图片
            if (rightData.get(position).getHeadpic().contains("http")) {
                // An avatar path containing "http" is loaded as given; any other path is treated
                // as relative and prefixed with the fixed image host.
                myapp.imageloader.displayImage(rightData.get(position).getHeadpic(), viewHolder.img_forum_avtar);
            } else {
                myapp.imageloader.displayImage("http://images.example:8080/app" + rightData.get(position).getHeadpic(), viewHolder.img_forum_avtar);
            }

            viewHolder.tv_forum_from.setText(rightData.get(position).getNickName());
            viewHolder.tv_forum_click.setText(rightData.get(position).getClick());
            viewHolder.tv_forum_comment.setText(rightData.get(position).getComment());

            // 直接将bean的position传递进去就行嘛
            final int _position = position;
            // Sends a deletion for this single post; the answer takes the getforumfavorDel_app
            // case, which exits edit mode and reloads page 1.
            viewHolder.tv_del.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HttpRequest.getforumfavorDel(rightData.get(_position).getId(), ChangCheng_Constant_Value.getforumfavorDel_app, context, callback, false);
                }
            });
            // 对img_sel设置一个Tag,为了判断是哪一个被选中了
            viewHolder.img_sel.setTag(getDataIndex().get(position).get("dataIndex").toString());
            // The tag is the row index, which the list click handler parses back as CheckBoxId.
            Log.i(TAG, getDataIndex().get(position).get("dataIndex").toString());

            //如果是编辑状态
            if (bEdit) {
                //设置复选框可见
                viewHolder.img_sel.setVisibility(View.VISIBLE);
                //编辑和取消切换
                tv_top_right.setTag(Boolean.valueOf(true));
                // As in PaperAdapter, each drawn row writes the edit state onto the shared toggle
                // and this page's delete button, and restores the selected look from isCheckMap by
                // position.
                tv_top_right.setText("取消");
                rightBtnDel.setVisibility(View.VISIBLE);
                if (isCheckMap != null && isCheckMap.containsKey(position)) {
                    viewHolder.img_sel.setSelected(isCheckMap.get(position));
                } else {
                    viewHolder.img_sel.setSelected(false);
                }
            } else {
                viewHolder.img_sel.setVisibility(View.GONE);
                tv_top_right.setTag(Boolean.valueOf(false));
                tv_top_right.setText("编辑");
                rightBtnDel.setVisibility(View.GONE);
            }
            return view;
        }

        /**
         * Caches the row's child views so reused rows skip findViewById.
         */
        private class ViewHolder {
            TextView tv_forum_title;
            ImageView img_forum_avtar;
            TextView tv_forum_from, tv_forum_click,
                    tv_forum_comment;
            ImageView img_sel;
            TextView tv_del;
        }
    }

    /*
    *定义一个适配器pager,对ViewPager进行填充数据
    * 这里使用的PagerAdapter，适配器使用非常灵活，还有public class MyPagerAdapter extends FragmentPagerAdapter ，里面的参数都有变化。
    */
    public class MyPagerAdapter extends PagerAdapter {
        /**
         * Serves a fixed list of pre-inflated page views; the view itself is the key the pager
         * tracks for each position.
         */
        private ArrayList<View> viewLists;

        public MyPagerAdapter(ArrayList<View> viewLists) {
            this.viewLists = viewLists;
        }

        public MyPagerAdapter() {
            super();
        }

        @Override
        public int getCount() {
            return viewLists.size();
        }

        /**
         * Identity comparison works because instantiateItem returns the same view it adds.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the stored view for this position to the pager and returns it as the page key.
            container.addView(viewLists.get(position));
            return viewLists.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view by position from the stored list rather than using the passed
            // object; both refer to the same view here.
            container.removeView(viewLists.get(position));
        }

    }
}
