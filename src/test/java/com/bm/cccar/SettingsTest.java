/*
 * Drives the message centre and the settings screens. Tests first add rows to the fake server's
 * tables or to the local message database, then click through the screens. Results are checked in
 * views, dialogs, toasts, the started intents and the stored data. dialogText reads the latest
 * dialog's text so tests can wait for a given prompt. It gives "" when no dialog is shown, and
 * ShadowDialog.reset uses that to prove no dialog opened.
 */
package com.bm.cccar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.bixi.sqlit.DatabaseManager;
import com.bm.cccar.activity.AppVersionActivity;
import com.bm.cccar.activity.My_NewsActivity;
import com.bm.cccar.activity.SetHelpActivity;
import com.bm.cccar.activity.Setting_Activity;
import com.bm.cccar.activity.Setting_AppActivity;
import com.bm.cccar.activity.Setting_AppInfoActivity;
import com.bm.cccar.activity.Setting_FeedbackActivity;
import com.bm.cccar.newac.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/** The message centre and the settings. */
public class SettingsTest extends AppTest {

    /**
     * Either the dialog or its text view may be missing; both cases give "", so waitFor
     * comparisons never hit a null.
     */
    private static String dialogText() {
        TextView text = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text);
        return text == null ? "" : text.getText().toString();
    }


    @Test
    public void messageCentreShowsCommentsPrizesSystemMessagesAndFeedback() {
        Map<String, Object> reply = unreadReply("9002");
        Map<String, Object> prize = new LinkedHashMap<>();
        prize.put("messageHeader", "中奖通知");
        prize.put("messageContent", "您获得了保温杯");
        prize.put("messagetime", "2016-05-20 10:00:00");
        // args1 holds the job number of the logged-in user, which is how this prize message
        // reaches that user.
        prize.put("args1", "GW10001");
        server.table("messages").add(prize);
        login("GW10001", "123456");
        My_NewsActivity centre = start(My_NewsActivity.class);
        ListView list = centre.findViewById(R.id.my_news_lisview);
        waitFor(() -> "1".equals(reply.get("args5")) && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        // The unread marker is the second child of the row's parent and must be shown.
        assertTrue(((ViewGroup) row.findViewById(R.id.ll_my_item).getParent()).getChildAt(1).isShown());
        tap(row.findViewById(R.id.tv_my_adapter_content));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.rl_comment).getVisibility());
        // Back first closes the comment box without finishing the activity.
        back(centre);
        assertEquals(View.GONE, centre.findViewById(R.id.rl_comment).getVisibility());
        assertFalse(centre.isFinishing());
        tap(row.findViewById(R.id.tv_my_adapter_content));
        ((EditText) centre.findViewById(R.id.editText)).setText("谢谢支持");
        click(centre, R.id.sendBtn);
        // Sending the reply adds a third newsComments row addressed to GW10002. It also shows a
        // second row in the list.
        waitFor(() -> server.table("newsComments").size() == 3 && rows(list) == 2);
        assertEquals("GW10002", server.table("newsComments").get(2).get("bhfJobNumber"));

        click(centre, R.id.my_news_zjjl);
        waitFor(() -> list.getChildCount() == 1 && "您获得了保温杯".equals(((TextView) list.getChildAt(0)
                .findViewById(R.id.tv_my_adapter_content)).getText().toString()));
        // Prize rows hide their rl_content part.
        assertFalse(list.getChildAt(0).findViewById(R.id.rl_content).isShown());

        // Two system messages go straight into the local database. The system tab lists both, and
        // deleting one removes it from the list and from the database.
        new DatabaseManager(centre).insertmessage("系统通知", "明天停电", "2016-05-20");
        new DatabaseManager(centre).insertmessage("系统通知", "周五开会", "2016-05-21");
        click(centre, R.id.my_news_xtxx);
        assertEquals(2, rows(list));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Clicking a system message must not open the comment box.
        assertEquals(View.GONE, centre.findViewById(R.id.rl_comment).getVisibility());
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_my_adapter_delect).performClick();
        assertEquals(1, rows(list));
        assertEquals(1, new DatabaseManager(centre).queryMessage().size());

        click(centre, R.id.my_news_message);
        ExpandableListView feedback = centre.findViewById(R.id.msg_list);
        // The seeded feedback has one group with one answer, whose meg text is checked.
        waitFor(() -> feedback.getExpandableListAdapter() != null && feedback.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals(1, feedback.getExpandableListAdapter().getChildrenCount(0));
        View answer = feedback.getExpandableListAdapter().getChildView(0, 0, true, null, feedback);
        assertEquals("小张", ((TextView) answer.findViewById(R.id.meg)).getText().toString());
    }

    @Test
    public void feedbackIsRefusedEmptyAndShowsInTheMessageCentre() {
        login("GW10001", "123456");
        Setting_FeedbackActivity send = start(Setting_FeedbackActivity.class);
        // Committing with no content gives a toast. Filled in, the commit finishes the activity,
        // and the centre then shows two feedback groups.
        click(send, R.id.btn_feedback_commit);
        assertEquals("请输入内容", toast());
        ((EditText) send.findViewById(R.id.ed_feedback_title)).setText("班车");
        ((EditText) send.findViewById(R.id.ed_feedback_content)).setText("希望增加晚班车");
        click(send, R.id.btn_feedback_commit);
        waitFor(send::isFinishing);
        assertEquals("提交成功", toast());
        My_NewsActivity centre = start(My_NewsActivity.class);
        click(centre, R.id.my_news_message);
        ExpandableListView feedback = centre.findViewById(R.id.msg_list);
        waitFor(() -> feedback.getExpandableListAdapter() != null && feedback.getExpandableListAdapter().getGroupCount() == 2);
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() {
        Setting_Activity settings = start(Setting_Activity.class);
        click(settings, R.id.ll_setting_deletion);
        // The server's args4 is the offered version. While it is newer, the prompt opens, and
        // confirming starts ACTION_VIEW on the args3 address.
        waitFor(() -> "有新版本需要更新吗？".equals(dialogText()));
        confirmDialog();
        Intent download = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.table("software").get(0).get("args3"), download.getDataString());

        server.table("software").get(0).put("args4", "1.0");
        AppVersionActivity version = start(AppVersionActivity.class);
        // The version page shows "1.0", so with args4 at "1.0" the check must report the app as up
        // to date.
        assertEquals("1.0", ((TextView) version.findViewById(R.id.tv_version)).getText().toString());
        click(settings, R.id.ll_setting_deletion);
        waitFor(() -> "当前已是最新版本".equals(dialogText()));

        // 0.12 is older than 1.0, part by part.
        server.table("software").get(0).put("args4", "0.12");
        // Resetting forgets the earlier dialog, so the wait can only be met by a new one.
        ShadowDialog.reset();
        click(settings, R.id.ll_setting_deletion);
        waitFor(() -> "当前已是最新版本".equals(dialogText()));
        ShadowDialog.reset();
        // Opening the version page with no newer version must open no dialog at all.
        start(AppVersionActivity.class);
        settle();
        assertEquals("", dialogText());
    }

    @Test
    public void recommendedAppsShowTheirDetailsAndDownload() {
        Setting_AppActivity apps = start(Setting_AppActivity.class);
        GridView grid = apps.findViewById(R.id.gv_sett_appview);
        // The grid shows two apps. The second one's info button opens its details, and its
        // download button starts an intent on the row's address.
        waitFor(() -> rows(grid) == 2);
        View second = grid.getAdapter().getView(1, null, grid);
        assertEquals("长城车友会", ((TextView) second.findViewById(R.id.tv_app_adapter_name)).getText().toString());
        second.findViewById(R.id.btn_sett_adapter_info).performClick();
        Setting_AppInfoActivity info = next(apps, Setting_AppInfoActivity.class);
        assertEquals("车友交流，活动报名。", ((TextView) info.findViewById(R.id.appinfo_introduction)).getText().toString());
        second.findViewById(R.id.btn_sett_adapter_xiazai).performClick();
        assertEquals(server.table("apps").get(1).get("address"), shadowOf(apps).getNextStartedActivity().getDataString());
    }

    @Test
    public void clearingTheCacheShowsItsSizeAndEmptiesIt() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "old.bin"))) {
            // 300 KB of cache makes the size label end in "KB". After confirming, the label reads
            // "0K" and the cache folder is empty.
            out.write(new byte[300 * 1024]);
        }
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.rb_home_person);
        waitFor(() -> home.findViewById(R.id.tv_cache_size) != null);
        TextView size = home.findViewById(R.id.tv_cache_size);
        assertTrue(size.getText().toString().endsWith("KB"));
        click(home, R.id.ll_setting_hc);
        assertEquals("确定清空缓存吗？", dialogText());
        confirmDialog();
        assertEquals("0K", size.getText().toString());
        assertEquals(0, cache.listFiles().length);

        // Stores a user id in the "share" preferences before the settings screen opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("share", 0).edit().putString("userId", "GW10001").commit();
        // The news database as the first version left it, which the app upgrades on opening.
        RuntimeEnvironment.getApplication().deleteDatabase("news.db");
        android.database.sqlite.SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("news.db", 0, null);
        old.execSQL("create table newslist(id INTEGER PRIMARY KEY AUTOINCREMENT,aid String,bid String,content string)");
        old.setVersion(1);
        old.close();
        Setting_Activity settings = start(Setting_Activity.class);
        click(settings, R.id.ll_setting_hc);
        confirmDialog();
        // Clearing the cache must still report success with the old version-1 database in place.
        assertEquals("清除缓存成功!", toast());
    }

    @Test
    public void helpPagesEndByClosingTheHelp() {
        Setting_Activity settings = start(Setting_Activity.class);
        click(settings, R.id.ll_setting_help);
        SetHelpActivity help = next(settings, SetHelpActivity.class);
        ViewPager pages = help.findViewById(R.id.vp_welcome);
        // The help pager has three pages. Clicking the image on the last one finishes the help
        // screen and starts no other activity.
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(2);
        waitFor(() -> currentPage(pages) != null && currentPage(pages).findViewById(R.id.iv_welcome) != null);
        currentPage(pages).findViewById(R.id.iv_welcome).performClick();
        assertTrue(help.isFinishing());
        assertEquals(null, shadowOf(help).getNextStartedActivity());
    }
}
