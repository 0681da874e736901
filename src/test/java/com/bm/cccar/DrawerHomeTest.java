/*
 * Drives the drawer-style home screen through Robolectric against a fake server whose tables the
 * tests can edit before launch. Each test opens an activity with the shared AppTest helpers and
 * waits for loaded data to reach the views. It then checks view text, row counts, visibility,
 * toasts or started services. drawerHome is the common entry point, and it returns only once the
 * home pager has an adapter, so the page and tab lookups that follow find something.
 */
package com.bm.cccar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.cccar.activity.HomeActivity;
import com.bm.cccar.activity.MyApliction;
import com.bm.cccar.activity.WeatherActivity;
import com.bm.cccar.activity.XianxingActivity;
import com.bm.cccar.service.TimerService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** The drawer home screen, its menu, the weather and the traffic restriction. */
public class DrawerHomeTest extends AppTest {

    /**
     * Returns only after the main pager exists and has an adapter. A non-null pager alone is not
     * enough, because currentPage lookups in the callers would find no page before the adapter is
     * set.
     */
    private static HomeActivity drawerHome() {
        HomeActivity home = start(HomeActivity.class);
        waitFor(() -> home.findViewById(R.id.vp_home_pager) != null
                && ((ViewPager) home.findViewById(R.id.vp_home_pager)).getAdapter() != null);
        return home;
    }

    @Test
    public void categoriesAreTabsAfterTheRecommendedPageAndTheDrawerOpens() {
        HomeActivity home = drawerHome();
        ViewGroup tabs = home.findViewById(R.id.vp_title_pager);
        // Seven tab views: the recommended tab at index 0, followed by the category tabs.
        assertEquals(7, tabs.getChildCount());
        assertEquals("推荐", ((TextView) tabs.getChildAt(0)).getText().toString());
        ViewPager pages = home.findViewById(R.id.vp_home_pager);
        // The recommended page counts as ready once its news list holds 10 rows. settle then lets
        // the push banner finish before its title is checked.
        waitFor(() -> currentPage(pages) != null && rows(currentPage(pages).findViewById(R.id.lv_main_news)) == 10);
        settle();
        assertTrue(titleShows(currentPage(pages).findViewById(R.id.vp_push_pager)));
        // Tab 2 is a category page, and its info list is expected to show the 3 rows the fake
        // server holds for it.
        tabs.getChildAt(2).performClick();
        waitFor(() -> currentPage(pages).findViewById(R.id.lv_fg_infolist) != null
                && rows(currentPage(pages).findViewById(R.id.lv_fg_infolist)) == 3);
        View menu = home.findViewById(R.id.el_list);
        // The drawer menu starts hidden, and the top-left button opens it.
        assertTrue(!menu.isShown());
        click(home, R.id.home_iv_top_left_return);
        assertTrue(menu.isShown());
        // One back press does not leave the app; it only shows the press-again toast.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", toast());
    }

    /** The click count that the recommended page shows on its first news row. */
    private static String clicks(ListView news) {
        // Builds row 0 fresh from the adapter instead of reading a laid-out child, so the text
        // reflects the adapter's current data even when the list has not been drawn.
        View row = news.getAdapter().getView(0, null, news);
        // The first row may use either of two layouts, so the lookup falls back from
        // txv_first_click to txv_third_click.
        TextView count = row.findViewById(R.id.txv_first_click) != null ? row.findViewById(R.id.txv_first_click) : row.findViewById(R.id.txv_third_click);
        return count.getText().toString();
    }

    @Test
    public void aReadNewsCountsOneClickAndNoBannersShowNone() {
        // With the carousel table emptied, the page must still load its 10 news rows.
        server.table("carousel").clear();
        // A controller is used instead of start, so the test can pause, stop, restart and resume
        // the same activity and see the list refresh on resume.
        org.robolectric.android.controller.ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        ViewPager pages = screen.get().findViewById(R.id.vp_home_pager);
        waitFor(() -> pages.getAdapter() != null && currentPage(pages) != null && rows(currentPage(pages).findViewById(R.id.lv_main_news)) == 10);
        ListView news = currentPage(pages).findViewById(R.id.lv_main_news);
        String before = clicks(news);
        news.performItemClick(news.getAdapter().getView(0, null, news), 0, 0);
        screen.pause().stop();
        screen.restart().start().resume();
        String after = clicks(news);
        // Every non-digit is stripped before parsing, so a label with a unit suffix still compares
        // as a number. The count after one read must be exactly one higher, for example 12
        // becoming 13.
        assertEquals(Integer.parseInt(before.replaceAll("\\D", "")) + 1, Integer.parseInt(after.replaceAll("\\D", "")));
        // The app leaves and comes back: the news was read once.
        screen.pause().stop();
        screen.restart().start().resume();
        // Comparing the whole label, not just its digits, also shows that nothing else in the row
        // text changed on the second return.
        assertEquals(after, clicks(news));
    }

    @Test
    public void theMenuSwitchesPagesAndNightMode() {
        HomeActivity home = drawerHome();
        ExpandableListView menu = home.findViewById(R.id.el_list);
        click(home, R.id.home_iv_top_left_return);
        // The menu has 7 groups, and group 1 has 2 children. Its child 1 maps to pager item 4.
        assertEquals(7, menu.getExpandableListAdapter().getGroupCount());
        menu.expandGroup(1);
        assertEquals(2, menu.getExpandableListAdapter().getChildrenCount(1));
        // performItemClick needs a flat list position, so the packed position of group 1, child 1
        // is converted through getFlatListPosition first.
        menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1)), 0);
        ViewPager pages = home.findViewById(R.id.vp_home_pager);
        assertEquals(4, pages.getCurrentItem());
        // Picking a page from the menu also closes the drawer.
        assertTrue(!menu.isShown());
        // Expanding group 6 switches to night mode: a toast appears, window brightness drops below
        // 1, and the group label changes to the day-mode text.
        menu.expandGroup(6);
        assertEquals("开启夜间模式", toast());
        assertTrue(home.getWindow().getAttributes().screenBrightness < 1f);
        assertEquals("日间模式", ((com.bm.cccar.bean.Classifytwobean.Data) menu.getExpandableListAdapter().getGroup(6)).aName);
    }

    @Test
    public void anUnreadReplyShowsTheBadgeOnce() {
        // Two unread replies are seeded before login. The badge is the second child of the frame
        // that holds the top-right title, and it must be visible once the application flag
        // isNewmassage turns true.
        unreadReply("9002");
        unreadReply("9003");
        login("GW10001", "123456");
        HomeActivity home = drawerHome();
        ViewGroup frame = (ViewGroup) home.findViewById(R.id.tv_top_right_title2).getParent();
        waitFor(() -> ((MyApliction) home.getApplication()).isNewmassage);
        assertEquals(View.VISIBLE, frame.getChildAt(1).getVisibility());
    }

    @Test
    public void weatherComesFromTheLocationAndShowsFourDays() {
        // The location is passed in through system properties, and the fake weather for it names
        // the city 北京.
        System.setProperty("location.latitude", "39.91");
        System.setProperty("location.longitude", "116.39");
        try {
            HomeActivity home = drawerHome();
            waitFor(() -> "北京".equals(((TextView) home.findViewById(R.id.tv_city)).getText().toString()));
            assertEquals("29 ~ 18℃", ((TextView) home.findViewById(R.id.hotnum)).getText().toString());
            ((MyApliction) home.getApplication()).setWeathervalue(null);
            // The cached weather value was cleared on the line above, so the weather screen has to
            // fetch again instead of reusing what home loaded.
            click(home, R.id.re_weather);
            WeatherActivity weather = next(home, WeatherActivity.class);
            waitFor(() -> "北京".equals(((TextView) weather.findViewById(R.id.tv_city_name)).getText().toString()));
            // Checks three of the four days: tomorrow's wind, and the temperature ranges for the
            // two days after it.
            assertEquals("南风3-4级", ((TextView) weather.findViewById(R.id.tv_tomorrow_wind)).getText().toString());
            assertEquals("26 ~ 17℃", ((TextView) weather.findViewById(R.id.tv_aftertomorrow_temp)).getText().toString());
            assertEquals("30 ~ 16℃", ((TextView) weather.findViewById(R.id.tv_endday_temp)).getText().toString());
        } finally {
            // Cleared in finally, so a failed assertion cannot leave the location set for later
            // tests.
            System.clearProperty("location.latitude");
            System.clearProperty("location.longitude");
        }
    }

    @Test
    public void trafficRestrictionShowsTheChosenDistrict() {
        XianxingActivity limits = start(XianxingActivity.class);
        TextView text = limits.findViewById(R.id.xiantv);
        // The restriction text first shows the default district, 保定一部.
        waitFor(() -> text.getText().toString().contains("保定一部"));
        click(limits, R.id.xianspinner);
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker dialog lists 6 districts. Position 2 switches both the restriction text and
        // the spinner label to 保定三部.
        assertEquals(6, list.getListView().getAdapter().getCount());
        list.getListView().performItemClick(null, 2, 2);
        waitFor(() -> text.getText().toString().contains("保定三部"));
        assertEquals("保定三部", ((TextView) limits.findViewById(R.id.xianspinner)).getText().toString());
    }

    @Test
    public void theTimerServiceTellsTheWeatherReceiver() {
        HomeActivity home = drawerHome();
        // Home is expected to start a service with this action. resolveService shows that the
        // manifest maps the action to a service.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.bm.ccar.service.TIMEER_SERVICE", started.getAction());
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveService(started, 0));
        // Builds TimerService with the recorded intent and runs one start command (flags 0, start
        // id 1). Idling the main looper then lets the broadcast reach the weather receiver, whose
        // toast is checked.
        Robolectric.buildService(TimerService.class, started).create().startCommand(0, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("接收更新天气预报的广播", toast());
    }
}
