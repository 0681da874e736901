/*
 * Exercises the forum tab, thread detail, posting, search, favourites, my posts and my messages
 * against a fake server. The tests read and edit its tables (posts, members, feedbacks, discusses,
 * favourites, postFavours) directly. A typical test seeds or changes rows, logs in, opens a screen
 * and waits for list row counts to reach expected values. It then asserts both on the views and on
 * the server rows the app changed. refreshAndLoadMoreWithoutTheServer stops the server, so callers
 * run it last.
 */
package com.bm.cccar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.cccar.activity.ClassifyActivity;
import com.bm.cccar.activity.FavoritesActivity;
import com.bm.cccar.activity.FavoritesInforActivity;
import com.bm.cccar.activity.ForumSearchActivity;
import com.bm.cccar.activity.MyMsgActivity;
import com.bm.cccar.activity.MyPostActivity;
import com.bm.cccar.activity.ShowImageFromWebActivity;
import com.bm.cccar.activity.SomeoneActivity;
import com.bm.cccar.newac.AddForumActivity;
import com.bm.cccar.newac.ForumDetailActivity;
import com.bm.cccar.newac.HomeActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** The forum, favourites, my posts and my messages. */
public class ForumTest extends AppTest {

    /**
     * Returns the rows of the named table whose key column equals value. Because value.equals is
     * the receiver, rows that lack the key or hold null there simply do not match.
     */
    private List<Map<String, Object>> rowsOf(String table, String key, String value) {
        return server.table(table).stream().filter(r -> value.equals(r.get(key))).collect(Collectors.toList());
    }

    /**
     * Without the server: a refresh empties the list, which a finger scrolls before any answer, and
     * the list of a screen opened again has no page to load more of.
     */
    private void refreshAndLoadMoreWithoutTheServer(ListView list, java.util.function.Supplier<ListView> openAgain) {
        // Stops the server first, so every request after this point fails.
        server.stop();
        // A refresh is followed at once by a scroll, before any answer can arrive. The failed
        // refresh must still leave the list empty.
        pullList(list, true);
        pull(list, false);
        waitFor(() -> rows(list) == 0);
        // openAgain builds a fresh screen while the server is still down. With no first page
        // loaded, a load-more must report that there is nothing more.
        ListView again = openAgain.get();
        settle();
        pullList(again, false);
        assertEquals("没有更多了", toast());
    }

    /**
     * Opens the new home, switches to the forum tab, and returns once the current board list has
     * at least one row.
     */
    private static HomeActivity forumTab() {
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.rb_home_forum);
        waitFor(() -> home.findViewById(R.id.vp_forum_pager) != null && currentBoard(home) != null && rows(currentBoard(home)) > 0);
        return home;
    }

    /**
     * Returns null while the forum pager has no current page, so waitFor conditions can call it
     * before the pager is ready.
     */
    private static ListView currentBoard(HomeActivity home) {
        View page = currentPage(home.findViewById(R.id.vp_forum_pager));
        return page == null ? null : page.findViewById(R.id.lv_forums);
    }

    /**
     * Opens a thread by id through an intent extra, and returns once the detail layout becomes
     * visible.
     */
    private static ForumDetailActivity thread(String id) {
        ForumDetailActivity detail = start(ForumDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForumDetailActivity.class).putExtra("id", id));
        waitFor(() -> detail.findViewById(R.id.rl_forum_detail).getVisibility() == View.VISIBLE);
        return detail;
    }


    @Test
    public void boardsLoadMoreAndSwitch() {
        HomeActivity home = forumTab();
        ListView work = currentBoard(home);
        // The work board's first page holds 10 rows. Load-more adds the last 2, and a refresh goes
        // back to the first 10.
        assertEquals(10, rows(work));
        pullList(work, false);
        waitFor(() -> rows(work) == 12);
        pullList(work, true);
        waitFor(() -> rows(work) == 10);
        click(home, R.id.rb_life);
        // The life board shows 3 rows, and its first row is the thread 周末骑行, which later tests
        // reuse.
        waitFor(() -> currentBoard(home) != work && rows(currentBoard(home)) == 3);
        assertEquals("周末骑行", ((TextView) currentBoard(home).getAdapter().getView(0, null, currentBoard(home))
                .findViewById(R.id.txv_forum_title)).getText().toString());

        // A board's next page that arrives after the user moved on still goes to that board.
        click(home, R.id.rb_work);
        waitFor(() -> currentBoard(home) == work && rows(work) == 10);
        pullList(work, false);
        click(home, R.id.rb_life);
        // Both parts must hold together: the late page of 2 lands on the work list, and the life
        // board keeps its own 3 rows. This shows neither list took the other's data.
        waitFor(() -> rows(work) == 12 && currentBoard(home) != work && rows(currentBoard(home)) == 3);
        // Back on the board, it starts again from its first page.
        click(home, R.id.rb_work);
        waitFor(() -> currentBoard(home) == work);
        // settle lets any pending load finish before counting, so a stray extra page would show up
        // as more than 10 rows.
        settle();
        assertEquals(10, rows(work));
    }

    @Test
    public void aThreadShowsItsImagesCommentsAndAuthor() {
        Map<String, Object> post = rowsOf("posts", "title", "周末骑行").get(0);
        String two = (String) post.get("imageUrl");
        // Builds a 5-image list from the stored value, which the count of 5 checked below shows
        // holds two URLs. For example, "a,b" becomes "a,b,a,b,a".
        post.put("imageUrl", two + "," + two + "," + two.split(",")[0]);
        HomeActivity home = forumTab();
        click(home, R.id.rb_life);
        waitFor(() -> rows(currentBoard(home)) == 3);
        ListView life = currentBoard(home);
        life.performItemClick(life.getChildAt(0), 0, 0);
        ForumDetailActivity detail = next(home, ForumDetailActivity.class);
        waitFor(() -> detail.findViewById(R.id.rl_forum_detail).getVisibility() == View.VISIBLE);
        assertEquals("周末骑行", ((TextView) detail.findViewById(R.id.tv_forum_title)).getText().toString());
        android.widget.GridView images = detail.findViewById(R.id.gv_img);
        // Waits until all 5 grid cells are laid out within the grid's height before clicking one.
        waitFor(() -> images.getChildCount() == 5 && images.getChildAt(4).getBottom() <= images.getHeight());
        images.performItemClick(null, 1, 1);
        ShowImageFromWebActivity full = next(detail, ShowImageFromWebActivity.class);
        // Clicking position 1 opens the full-screen viewer. Its label is one-based, so it reads
        // 2/5.
        assertEquals("2/5", ((TextView) full.findViewById(R.id.tv_image_index)).getText().toString());
        click(detail, R.id.img_forum_avtar);
        SomeoneActivity someone = next(detail, SomeoneActivity.class);
        waitFor(() -> rows(someone.findViewById(R.id.lv_post)) > 0);
        // The author screen shows the nickname from the members table, and one row for every post
        // carrying that authorid.
        Map<String, Object> author = rowsOf("members", "id", (String) post.get("authorid")).get(0);
        assertEquals(author.get("nickname"), ((TextView) someone.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(rowsOf("posts", "authorid", (String) post.get("authorid")).size(), rows(someone.findViewById(R.id.lv_post)));
    }

    @Test
    public void aThreadWithoutItsCommentsHasNoMoreToLoad() {
        // With the server stopped before the thread opens, its comments never load, so a load-more
        // must report that there is nothing more.
        server.stop();
        ForumDetailActivity detail = start(ForumDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForumDetailActivity.class).putExtra("id", "301"));
        settle();
        pull(detail.findViewById(R.id.pull_to_refresh_view), false);
        assertEquals("没有更多了", toast());
        pull(detail.findViewById(R.id.pull_to_refresh_view), true);
    }

    @Test
    public void commentAndReplyOnAThread() {
        login("GW10001", "123456");
        ForumDetailActivity detail = thread("301");
        ListView comments = detail.findViewById(R.id.lv_forum_message);
        // Thread 301 starts with one comment. The send button is hidden while the box is empty.
        waitFor(() -> rows(comments) == 1);
        EditText box = detail.findViewById(R.id.et_comment);
        assertEquals(View.GONE, detail.findViewById(R.id.btn_send).getVisibility());
        box.setText("我也来说两句");
        click(detail, R.id.btn_send);
        waitFor(() -> rows(comments) == 2);
        // Sending adds a comment row and raises the post's comment column to "2".
        assertEquals("2", rowsOf("posts", "id", "301").get(0).get("comment"));
        // The reply button on the first comment addresses its author in the hint. A reply sent
        // then lands as a second discusses row under feedback 800.
        comments.getAdapter().getView(0, null, comments).findViewById(R.id.btn_comment).performClick();
        assertEquals("@小李:", box.getHint().toString());
        box.setText("谢谢");
        click(detail, R.id.btn_send);
        waitFor(() -> rowsOf("discusses", "feedbackId", "800").size() == 2);
        waitFor(() -> "回复成功".equals(toast()));
    }

    @Test
    public void likeFavouriteAndCommentLikeShowTheirState() {
        login("GW10001", "123456");
        ForumDetailActivity detail = thread("301");
        // looks captures each icon before the click, so the test can show that the drawn icon
        // changed, not only the selected flag.
        int[] unliked = looks(detail.<TextView>findViewById(R.id.tv_forum_zan).getCompoundDrawables()[0]);
        int[] unkept = looks(detail.<TextView>findViewById(R.id.tv_forum_favorite).getCompoundDrawables()[0]);
        click(detail, R.id.tv_forum_zan);
        waitFor(() -> detail.findViewById(R.id.tv_forum_zan).isSelected());
        assertFalse(Arrays.equals(unliked, looks(detail.<TextView>findViewById(R.id.tv_forum_zan).getCompoundDrawables()[0])));
        // After one like, the like count reads "1".
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_forum_zan)).getText().toString());
        click(detail, R.id.tv_forum_favorite);
        waitFor(() -> detail.findViewById(R.id.tv_forum_favorite).isSelected());
        assertFalse(Arrays.equals(unkept, looks(detail.<TextView>findViewById(R.id.tv_forum_favorite).getCompoundDrawables()[0])));
        ListView comments = detail.findViewById(R.id.lv_forum_message);
        waitFor(() -> rows(comments) == 1);
        // Liking comment 800 must set its support column to "1". After the list refreshes, the
        // comment's praise icon must be selected.
        comments.getAdapter().getView(0, null, comments).findViewById(R.id.img_praise).performClick();
        waitFor(() -> "1".equals(rowsOf("feedbacks", "id", "800").get(0).get("support")));
        waitFor(() -> rows(comments) == 1 && comments.getAdapter().getView(0, null, comments).findViewById(R.id.img_praise).isSelected());
    }

    @Test
    public void sharingAThread() {
        // Thread 302 is opened without logging in. The share button must report success and record
        // WEIXIN as ShareAction.lastPlatform.
        ForumDetailActivity detail = thread("302");
        click(detail, R.id.tv_forum_wechat);
        waitFor(() -> "分享成功".equals(toast()));
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastPlatform);
    }

    @Test
    public void postingAThreadWithAnImage() throws Exception {
        login("GW10001", "123456");
        HomeActivity home = forumTab();
        // Login is required to post. The other board shows 3 rows before the new post is added.
        click(home, R.id.rb_other);
        waitFor(() -> rows(currentBoard(home)) == 3);
        click(home, R.id.home_iv_top_left_return);
        // The top-left button here starts the add screen for a result, and the test starts that
        // screen itself from the recorded intent.
        AddForumActivity add = start(AddForumActivity.class, shadowOf(home).peekNextStartedActivityForResult().intent);
        click(add, R.id.tv_forum_classify);
        // The category picker is also started by hand. Its result is fed back with answer, which
        // sets the category to 其他.
        ClassifyActivity classify = start(ClassifyActivity.class, shadowOf(add).peekNextStartedActivityForResult().intent);
        click(classify, R.id.tv_other);
        answer(add, shadowOf(classify).getResultCode(), shadowOf(classify).getResultIntent());
        // Sending with no title is refused with a toast.
        click(add, R.id.tv_top_right);
        assertEquals("请输入标题", toast());
        ((EditText) add.findViewById(R.id.et_forum_title)).setText("捡到一把钥匙");
        ((EditText) add.findViewById(R.id.et_forum_content)).setText("在食堂捡到，请失主联系");
        click(add, R.id.img_add_pic);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_camera).performClick();
        // The camera intent carries EXTRA_OUTPUT. The test writes a 64x48 JPEG to that path and
        // returns RESULT_OK with no data, so the app has to read the picture from the file.
        Intent camera = shadowOf(add).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        try (FileOutputStream out = new FileOutputStream(new File(((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()))) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        answer(add, Activity.RESULT_OK, null);
        click(add, R.id.tv_top_right);
        // The add screen finishes once the post is sent. The stored imageUrl holds exactly one
        // URL.
        waitFor(add::isFinishing);
        Map<String, Object> post = rowsOf("posts", "title", "捡到一把钥匙").get(0);
        assertEquals("其他", post.get("classify"));
        assertEquals(1, ((String) post.get("imageUrl")).split(",").length);
        // Passing the add screen's result code back to home makes the board reload, now with 4
        // rows.
        answer(home, shadowOf(add).getResultCode(), null);
        waitFor(() -> rows(currentBoard(home)) == 4);
    }

    @Test
    public void searchingTheForumOpensAThread() {
        HomeActivity home = forumTab();
        click(home, R.id.ll_search);
        ForumSearchActivity search = next(home, ForumSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_forum_search)).setText("经验");
        click(search, R.id.btn_forum_search);
        ListView found = search.findViewById(R.id.lv_forum_search);
        // Searching for 经验 matches 2 threads, and the first one opens thread detail.
        waitFor(() -> rows(found) == 2);
        found.performItemClick(found.getChildAt(0), 0, 0);
        assertEquals(ForumDetailActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        ((EditText) search.findViewById(R.id.et_forum_search)).setText("没有这个");
        // A search with no match empties the list and shows the not-found toast.
        click(search, R.id.btn_forum_search);
        waitFor(() -> rows(found) == 0 && "没有找到相关帖子".equals(toast()));
    }

    @Test
    public void myPostsAreListedAndDeleted() {
        login("GW10001", "123456");
        MyPostActivity mine = start(MyPostActivity.class);
        ListView posts = mine.findViewById(R.id.lv_post);
        // The expected count comes from the table: all posts whose authorid is "1".
        int count = rowsOf("posts", "authorid", "1").size();
        waitFor(() -> rows(posts) == count);
        // The top-right button turns on pick mode and shows the pick marks.
        click(mine, R.id.tv_top_right);
        waitFor(() -> posts.getChildAt(0).findViewById(R.id.img_select).isShown());
        int[] unpicked = looks(posts.getChildAt(0).<ImageView>findViewById(R.id.img_select).getDrawable());
        // Tapping the title of row 0 toggles its mark. Clicking row 1 picks that row too, so the
        // delete button counts 2.
        tap(posts.getChildAt(0).findViewById(R.id.tv_title));
        assertFalse(Arrays.equals(unpicked, looks(posts.getChildAt(0).<ImageView>findViewById(R.id.img_select).getDrawable())));
        posts.performItemClick(posts.getAdapter().getView(1, null, posts), 1, 1);
        Button delete = mine.findViewById(R.id.btn_del);
        assertEquals("删除(2)", delete.getText().toString());
        delete.performClick();
        waitFor(() -> rows(posts) == count - 2);
        // Deleted posts stay in the table with isdeleted set to "1".
        assertEquals(2, rowsOf("posts", "isdeleted", "1").size());

        // Reopening MyPostActivity gives a fresh list for the offline check.
        refreshAndLoadMoreWithoutTheServer(posts, () -> start(MyPostActivity.class).findViewById(R.id.lv_post));
    }

    @Test
    public void favouriteNewsOpenAndAreRemoved() {
        login("GW10001", "123456");
        // Seeds two favourites for userid 1. args1 holds the title, and args2 takes its day digit
        // from the id's third character: '1' for 101 and '2' for 102.
        for (String news : new String[] {"101", "102"}) {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("id", news);
            f.put("userid", "1");
            f.put("newsid", news);
            f.put("bName", "集团要闻");
            f.put("args1", "新闻" + news);
            f.put("args2", "2016-05-2" + news.charAt(2) + " 10:00:00");
            server.table("favourites").add(f);
        }
        FavoritesActivity favourites = start(FavoritesActivity.class);
        ListView news = favourites.findViewById(R.id.lv_favorite_paper);
        waitFor(() -> rows(news) == 2);
        news.performItemClick(news.getAdapter().getView(0, null, news), 0, 0);
        FavoritesInforActivity read = next(favourites, FavoritesInforActivity.class);
        // Opening a favourite must load its content into the WebView through loadDataWithBaseURL.
        waitFor(() -> shadowOf((android.webkit.WebView) read.findViewById(R.id.wv_news_webInfo)).getLastLoadDataWithBaseURL() != null);
        // tv_del on row 1 removes it from both the list and the favourites table.
        news.getAdapter().getView(1, null, news).findViewById(R.id.tv_del).performClick();
        waitFor(() -> rows(news) == 1);
        assertEquals(1, server.table("favourites").size());
        // A favourite without its title empties the list.
        server.table("favourites").get(0).remove("args1");
        pullList(news, true);
        waitFor(() -> rows(news) == 0);
    }

    @Test
    public void favouriteThreadsPageAndCountTheRightRows() {
        login("GW10001", "123456");
        // The first 13 posts become favourites: 10 arrive on the first page and 3 on load-more.
        // The favorTime minutes are the id without its first character, so id 301 gives 10:01.
        for (Map<String, Object> post : server.table("posts").subList(0, 13)) {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("id", post.get("id"));
            f.put("forumId", post.get("id"));
            f.put("authorId", "1");
            f.put("favorTime", "2016-05-20 10:" + post.get("id").toString().substring(1));
            server.table("postFavours").add(f);
        }
        FavoritesActivity favourites = start(FavoritesActivity.class);
        click(favourites, R.id.tv_tab_right);
        ListView threads = favourites.findViewById(R.id.lv_favorite_post);
        waitFor(() -> rows(threads) == 10);
        pullList(threads, false);
        waitFor(() -> rows(threads) == 13);
        click(favourites, R.id.tv_top_right);
        // The delete button is found through the list's grandparent view, where this tab's delete
        // button sits.
        Button delete = (Button) ((View) threads.getParent().getParent()).findViewById(R.id.btn_del);
        // Tapping the tab's label drops what was picked.
        threads.performItemClick(threads.getAdapter().getView(2, null, threads), 2, 2);
        // Tapping the tab label and then toggling pick mode off and on leaves nothing picked, so
        // the button reads 删除 with no count.
        click(favourites, R.id.tv_tab_right);
        click(favourites, R.id.tv_top_right);
        click(favourites, R.id.tv_top_right);
        assertEquals("删除", delete.getText().toString());
        threads.performItemClick(threads.getAdapter().getView(1, null, threads), 1, 1);
        // Rows 1 and 11 lie on different pages. Deleting both leaves 11 favourites on the server
        // and a reloaded first page of 10 rows.
        threads.performItemClick(threads.getAdapter().getView(11, null, threads), 11, 11);
        assertEquals("删除(2)", delete.getText().toString());
        delete.performClick();
        waitFor(() -> server.table("postFavours").size() == 11);
        waitFor(() -> rows(threads) == 10);
        // Paging goes on from the first page again.
        pullList(threads, false);
        waitFor(() -> rows(threads) == 11);

        // Reopens favourites on the thread tab for the offline check.
        refreshAndLoadMoreWithoutTheServer(threads, () -> {
            FavoritesActivity again = start(FavoritesActivity.class);
            click(again, R.id.tv_tab_right);
            return again.findViewById(R.id.lv_favorite_post);
        });
    }

    @Test
    public void myMessagesShowRepliesToMyThreads() {
        // Copies the first feedback into reply 801 by author 3, to appear under a thread that
        // GW10002 owns.
        Map<String, Object> reply = new LinkedHashMap<>(server.table("feedbacks").get(0));
        reply.put("id", "801");
        reply.put("authorid", "3");
        reply.put("content", "周末一起去");
        reply.put("commentTime", "2016-05-21 08:00:00");
        server.table("feedbacks").add(reply);
        login("GW10002", "654321");
        MyMsgActivity messages = start(MyMsgActivity.class);
        ListView list = messages.findViewById(R.id.lv_post);
        waitFor(() -> rows(list) == 1);
        assertEquals("周末一起去", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_title)).getText().toString());
        // Clicking the message opens thread detail with id 301.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = shadowOf(messages).getNextStartedActivity();
        assertEquals(ForumDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("301", open.getStringExtra("id"));
        // This screen never shows its delete button.
        assertTrue(messages.findViewById(R.id.btn_del).getVisibility() != View.VISIBLE);
    }
}
