/*
 * Drives the app's news screens under Robolectric against the fake server's tables, mostly news,
 * carousel and newsComments. Each test starts an activity and acts on views by id. Loading
 * finishes later, so tests poll with waitFor and do not assert at once. Checks cover both the
 * screen and the server rows the actions change. The three helpers find the list on the category
 * pager's current page, look up a news row by id, and open a news page the same way the app does.
 * The expected counts come from the seeded tables: pages of ten rows, news 101 to 103, and
 * comments on 101.
 */
package com.bm.cccar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bm.cccar.activity.CommentsActivity;
import com.bm.cccar.activity.My_NewsActivity;
import com.bm.cccar.activity.Personal_CenterActivity;
import com.bm.cccar.activity.NewsInfoActivity;
import com.bm.cccar.activity.SeacherActivity;
import com.bm.cccar.activity.ShowImageFromWebActivity;
import com.bm.cccar.newac.HomeActivity;
import com.bm.cccar.view.ShowImageWebView;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Map;

/** Launch, the home tabs and news: recommended, by category, reading, likes, favourites, comments, share, search. */
public class NewsTest extends AppTest {

    /**
     * Gives null while the pager's current page is not built yet, so waitFor lambdas can test for
     * null before counting rows.
     */
    private static ListView currentList(ViewPager pager) {
        View page = currentPage(pager);
        return page == null ? null : page.findViewById(R.id.lv_fg_infolist);
    }

    /**
     * Filters the live table list, so the returned map is the row itself and later reads see
     * server-side updates. get() throws NoSuchElementException when no row has the id, so a
     * missing seed fails at once.
     */
    private Map<String, Object> newsRow(String id) {
        return server.table("news").stream().filter(n -> id.equals(n.get("id"))).findFirst().get();
    }

    /**
     * Builds the intent from the row with every extra the page reads (NewId, title, url, content,
     * appreciation, comment). The page therefore starts from the counts the server holds at that
     * moment, and settle lets its loading finish before the caller looks at it.
     */
    private NewsInfoActivity openNews(String id) {
        Map<String, Object> n = newsRow(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsInfoActivity.class)
                .putExtra("NewId", id).putExtra("title", (String) n.get("title")).putExtra("url", (String) n.get("url"))
                .putExtra("content", (String) n.get("theNewsContent")).putExtra("appreciation", (String) n.get("appreciation"))
                .putExtra("comment", (String) n.get("comment"));
        NewsInfoActivity info = start(NewsInfoActivity.class, intent);
        settle();
        return info;
    }

    @Test
    public void homeTabsSwitch() {
        // Clicks each bottom tab in turn and waits for a view belonging to that tab. The null
        // checks let a wait poll before that tab's views are found.
        HomeActivity home = start(HomeActivity.class);
        waitFor(() -> home.findViewById(R.id.vp_push_pager).isShown());
        click(home, R.id.rb_home_circle);
        waitFor(() -> home.findViewById(R.id.vp_circle_pager) != null && home.findViewById(R.id.vp_circle_pager).isShown());
        // The news pager must be hidden once another tab is on screen.
        assertFalse(home.findViewById(R.id.vp_push_pager).isShown());
        click(home, R.id.rb_home_forum);
        waitFor(() -> home.findViewById(R.id.vp_forum_pager) != null && home.findViewById(R.id.vp_forum_pager).isShown());
        click(home, R.id.rb_home_person);
        waitFor(() -> home.findViewById(R.id.ll_person_scj) != null && home.findViewById(R.id.ll_person_scj).isShown());
        click(home, R.id.rb_home_news);
        waitFor(() -> home.findViewById(R.id.vp_push_pager).isShown());
    }

    @Test
    public void recommendedNewsRefreshesAndLoadsTheNextPage() {
        HomeActivity home = start(HomeActivity.class);
        ListView list = home.findViewById(R.id.lv_main_news);
        // Waits for the first page of ten rows and for the banner adapter, because the dots are
        // checked right after the banner moves to page 1.
        waitFor(() -> rows(list) == 10 && ((ViewPager) home.findViewById(R.id.vp_push_pager)).getAdapter() != null);
        ((ViewPager) home.findViewById(R.id.vp_push_pager)).setCurrentItem(1);
        // With page 1 current, dot 1 must look different from dot 0 while dots 0 and 2 look alike,
        // so only the current dot is marked.
        ViewGroup dots = home.findViewById(R.id.ll_todaypush_dots);
        assertFalse(Arrays.equals(looks(((ImageView) dots.getChildAt(0)).getDrawable()), looks(((ImageView) dots.getChildAt(1)).getDrawable())));
        assertTrue(Arrays.equals(looks(((ImageView) dots.getChildAt(0)).getDrawable()), looks(((ImageView) dots.getChildAt(2)).getDrawable())));
        ScrollView scroll = home.findViewById(R.id.sv_home);
        // Scrolling to the bottom first lets the pull with false load the next page (10 → 20
        // rows). A pull with true from the top refreshes back to 10.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        pull(home.findViewById(R.id.main_pull_refresh_view), false);
        waitFor(() -> rows(list) == 20);
        scroll.scrollTo(0, 0);
        pull(home.findViewById(R.id.main_pull_refresh_view), true);
        waitFor(() -> rows(list) == 10);
        // The banners are taken down: the refreshed page shows none.
        server.table("carousel").clear();
        // Refreshing after the carousel table is emptied must leave the banner adapter with zero
        // pages.
        pull(home.findViewById(R.id.main_pull_refresh_view), true);
        waitFor(() -> ((ViewPager) home.findViewById(R.id.vp_push_pager)).getAdapter().getCount() == 0);
        // settle lets any late callback run, so the news list is proven to keep its ten rows.
        settle();
        assertEquals(10, rows(list));
    }

    @Test
    public void unreadReplyShowsTheBadgeUntilRead() {
        Map<String, Object> reply = unreadReply("9002");
        login("GW10001", "123456");
        // Built through a controller, not start, so the same HomeActivity can be paused and
        // resumed later to make it re-check the badge.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        click(home, R.id.rb_home_circle);
        waitFor(() -> home.findViewById(R.id.tv_top_right_title2) != null);
        // The badge is the second child of the frame holding the top-right title. It must show
        // while the reply is unread.
        ViewGroup frame = (ViewGroup) home.findViewById(R.id.tv_top_right_title2).getParent();
        waitFor(() -> frame.getChildAt(1).getVisibility() == View.VISIBLE);
        click(home, R.id.tv_top_right_title2);
        Personal_CenterActivity centre = next(home, Personal_CenterActivity.class);
        click(centre, R.id.tv_center_news);
        My_NewsActivity messages = next(centre, My_NewsActivity.class);
        waitFor(() -> "1".equals(reply.get("args5")));
        // The badge goes GONE only after the pause and resume, once the server row was marked
        // read.
        controller.pause().resume();
        waitFor(() -> frame.getChildAt(1).getVisibility() == View.GONE);
    }

    @Test
    public void newsByCategoryShowsEachTabsListAndLoadsMore() {
        // Removes every news row whose bid is "12", so one category has nothing to list.
        server.table("news").removeIf(n -> "12".equals(n.get("bid")));
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.rb_home_circle);
        // Six title tabs are expected, and the first one's text is checked.
        waitFor(() -> home.findViewById(R.id.vp_title_pager) != null && ((ViewGroup) home.findViewById(R.id.vp_title_pager)).getChildCount() == 6);
        assertEquals("集团要闻", ((TextView) ((ViewGroup) home.findViewById(R.id.vp_title_pager)).getChildAt(0)).getText());
        ViewPager pager = home.findViewById(R.id.vp_circle_pager);
        waitFor(() -> currentList(pager) != null && rows(currentList(pager)) == 10);
        ListView list = currentList(pager);
        // Row 3 uses the layout with txv_third_title. The assertion needs its title shown and its
        // comment line given a height that ends inside the row, so the row is not cut off.
        list.setSelection(3);
        waitFor(() -> list.getFirstVisiblePosition() == 3);
        View big = list.getChildAt(0);
        View title = big.findViewById(R.id.txv_third_title), source = (View) big.findViewById(R.id.txv_third_comment).getParent();
        assertTrue(title.isShown() && source.getHeight() > 0 && source.getBottom() <= big.getHeight());
        // Pulling up the category list loads more: 10 → 13 rows.
        pullList(list, false);
        waitFor(() -> rows(list) == 13);
        pager.setCurrentItem(1);
        // The second tab is expected to show the empty-list text in fg_tv_info.
        waitFor(() -> currentPage(pager) != null && currentPage(pager).findViewById(R.id.fg_tv_info).isShown()
                && "暂无新闻".equals(((TextView) currentPage(pager).findViewById(R.id.fg_tv_info)).getText().toString()));
    }

    @Test
    public void readingNewsShowsItAndOpensItsImages() {
        HomeActivity home = start(HomeActivity.class);
        ListView list = home.findViewById(R.id.lv_main_news);
        waitFor(() -> rows(list) == 10);
        list.performItemClick(list.getChildAt(0), 0, 0);
        NewsInfoActivity info = next(home, NewsInfoActivity.class);
        ShowImageWebView web = info.findViewById(R.id.wv_news_webInfo);
        // The HTML last passed to loadDataWithBaseURL must hold the news image paths.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("uploadImages/news/"));
        // parseHTML is called directly, and after it the web view has a JavaScript interface named
        // "imagelistner".
        web.parseHTML(web);
        Object bridge = shadowOf(web).getJavascriptInterface("imagelistner");
        // The leading greedy (?s).* makes the capture take the last <img src="..."/> in the page.
        // With two images that is the second, which is why the index reads "2/2".
        String second = html.replaceAll("(?s).*<img src=\"([^\"]+)\"/>.*", "$1");
        try {
            // Reflection reaches openImage without the test depending on the bridge's class;
            // setAccessible covers a class that is not public.
            java.lang.reflect.Method open = bridge.getClass().getMethod("openImage", String.class);
            open.setAccessible(true);
            open.invoke(bridge, second);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Runs the work posted to the main looper so the image activity is started before next()
        // looks for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShowImageFromWebActivity images = next(info, ShowImageFromWebActivity.class);
        assertEquals("2/2", ((TextView) images.findViewById(R.id.tv_image_index)).getText().toString());
    }

    @Test
    public void likeAndFavouriteShowTheirState() {
        login("GW10001", "123456");
        NewsInfoActivity info = openNews("102");
        // Counts start from the server row. For example, "5" must become "6" both on the label and
        // in the row after one like.
        int before = Integer.parseInt((String) newsRow("102").get("appreciation"));
        int[] unliked = looks(info.<ImageView>findViewById(R.id.img_praise).getDrawable());
        int[] unkept = looks(info.<ImageView>findViewById(R.id.img_favorite).getDrawable());
        click(info, R.id.rl_praise);
        waitFor(() -> info.findViewById(R.id.img_praise).isSelected());
        assertFalse(Arrays.equals(unliked, looks(info.<ImageView>findViewById(R.id.img_praise).getDrawable())));
        assertEquals(String.valueOf(before + 1), ((TextView) info.findViewById(R.id.tv_praise_num)).getText().toString());
        assertEquals(String.valueOf(before + 1), newsRow("102").get("appreciation"));
        // A second like does not undo the first; it only shows a toast.
        click(info, R.id.rl_praise);
        waitFor(() -> "已点赞".equals(toast()));
        // The favourite toggles: selected after the first click and cleared after the second.
        click(info, R.id.img_favorite);
        waitFor(() -> info.findViewById(R.id.img_favorite).isSelected());
        assertFalse(Arrays.equals(unkept, looks(info.<ImageView>findViewById(R.id.img_favorite).getDrawable())));
        click(info, R.id.img_favorite);
        waitFor(() -> !info.findViewById(R.id.img_favorite).isSelected());
        // The intent carries no like state, so the selected heart on the reopened page must come
        // from the page's own loading.
        NewsInfoActivity again = openNews("102");
        waitFor(() -> again.findViewById(R.id.img_praise).isSelected());
    }

    @Test
    public void commentsPostReplyLikeAndSort() {
        login("GW10001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class).putExtra("NewID", "101");
        CommentsActivity comments = start(CommentsActivity.class, intent);
        EditText text = comments.findViewById(R.id.editText);
        text.setText("抢先");
        ListView list = comments.findViewById(R.id.lv_comment_attender);
        waitFor(() -> rows(list) == 1);
        text.setText("");
        // The empty-text toast is checked with no wait, so the refusal happens before any request.
        click(comments, R.id.sendBtn);
        assertEquals("请输入评论内容", toast());
        text.setText("好文章");
        click(comments, R.id.sendBtn);
        // Waits for both the adapter count and the laid-out children, since the next line reads
        // children.
        waitFor(() -> rows(list) == 2 && list.getChildCount() == 2);
        // Finds the row by its username, without assuming its position in the list.
        View mine = list.getChildAt("小张".equals(((TextView) list.getChildAt(0).findViewById(R.id.username)).getText().toString()) ? 0 : 1);
        assertTrue(mine.findViewById(R.id.nerrong).isShown());
        click(comments, R.id.tv_sort);
        View sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The two sort options in the popup must look different, marking the current one.
        assertFalse(Arrays.equals(looks(sort.findViewById(R.id.tv_by_hot).getBackground()), looks(sort.findViewById(R.id.tv_by_time).getBackground())));
        sort.findViewById(R.id.tv_by_time).performClick();
        waitFor(() -> "按时间".equals(((TextView) comments.findViewById(R.id.tv_sort)).getText().toString()));
        // The reply button on row 1, in time order, must fill the box with that author's "@name:"
        // prefix.
        list.getAdapter().getView(1, null, list).findViewById(R.id.bt_comment).performClick();
        assertEquals("@小李:", text.getText().toString());
        text.append("谢谢");
        click(comments, R.id.sendBtn);
        waitFor(() -> rows(list) == 3);
        // The reply is the third row of the table. Its args5 "2" and bhfJobNumber name the user
        // being answered.
        Map<String, Object> sent = server.table("newsComments").get(2);
        assertEquals("2", sent.get("args5"));
        assertEquals("GW10002", sent.get("bhfJobNumber"));
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_lay).performClick();
        waitFor(() -> "点赞成功".equals(toast()));
    }

    @Test
    public void aVisitorsCommentShowsNoPhotoOfAnother() {
        // Copies the first comment with a new id, a QQ job number, a name and a later time, so the
        // list holds two comments.
        Map<String, Object> visitor = new java.util.LinkedHashMap<>(server.table("newsComments").get(0));
        visitor.put("id", "9100");
        visitor.put("jobNumber", "QQ100");
        visitor.put("userName", "访客");
        visitor.put("time", "2016-05-01 10:00:00");
        server.table("newsComments").add(visitor);
        CommentsActivity comments = start(CommentsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class).putExtra("NewID", "101"));
        ListView list = comments.findViewById(R.id.lv_comment_attender);
        waitFor(() -> rows(list) == 2);
        View row = list.getAdapter().getView(0, null, list);
        // Waits until row 0's photo has loaded into this view before the view is reused.
        waitFor(() -> row.<ImageView>findViewById(R.id.iv_smile).getDrawable() != null);
        // The row is used again for the visitor, who has no photo.
        list.getAdapter().getView(1, row, list);
        assertEquals("访客", ((TextView) row.findViewById(R.id.username)).getText().toString());
        // settle lets any image load still running for the first comment finish. The reused view
        // must still show no photo for the visitor.
        settle();
        assertEquals(null, row.<ImageView>findViewById(R.id.iv_smile).getDrawable());
    }

    @Test
    public void quickCommentFromTheNewsPageCounts() {
        login("GW10001", "123456");
        NewsInfoActivity info = openNews("101");
        ((EditText) info.findViewById(R.id.eThuifu)).setText("不错");
        click(info, R.id.btn_send);
        // News 101's count must go from one comment to two, both on the page and in its server
        // row.
        waitFor(() -> "2".equals(((TextView) info.findViewById(R.id.tv_comment_num)).getText().toString()));
        assertEquals("2", newsRow("101").get("comment"));
    }

    @Test
    public void shareSendsTheNewsTitle() {
        login("GW10001", "123456");
        NewsInfoActivity info = openNews("103");
        click(info, R.id.tv_top_right_title);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // ShareAction.lastText holds the text given to the last share, which must be the news
        // title.
        assertEquals(newsRow("103").get("title"), ShareAction.lastText);
    }

    @Test
    public void searchFindsNewsByTitle() {
        HomeActivity home = start(HomeActivity.class);
        waitFor(() -> rows(home.findViewById(R.id.lv_main_news)) == 10);
        click(home, R.id.ll_top_search);
        SeacherActivity search = next(home, SeacherActivity.class);
        ((EditText) search.findViewById(R.id.editseacher)).setText("安全生产");
        click(search, R.id.sendBtn);
        ListView list = search.findViewById(R.id.lv_main_news);
        // The keyword matches three titles. Text that matches nothing must give an empty list and
        // a toast.
        waitFor(() -> rows(list) == 3);
        ((EditText) search.findViewById(R.id.editseacher)).setText("没有这样的新闻");
        click(search, R.id.sendBtn);
        waitFor(() -> rows(list) == 0 && "暂无新闻".equals(toast()));
    }
}
