/*
 * Runs the app start: the splash, the three-page guide on a first launch, then the home tabs.
 * Idling the main looper for 5 seconds of virtual time moves past the splash delay. The second
 * test shows that a later launch skips the guide and restores the session fields.
 */
package com.bm.cccar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.support.v4.view.ViewPager;

import com.bm.cccar.activity.MyApliction;
import com.bm.cccar.activity.SplashActivity;
import com.bm.cccar.activity.WelcomeActivity;
import com.bm.cccar.newac.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The start: the splash, the guide on a first launch, then the home tabs. */
public class LaunchTest extends AppTest {

    @Test
    public void firstLaunchShowsGuideThenHome() throws Exception {
        SplashActivity splash = start(SplashActivity.class);
        waitFor(() -> ((ImageView) splash.findViewById(R.id.iv_splash)).getDrawable() != null);
        shot(splash, "1-splash");
        // After the 5-second idle, the splash must have opened the guide and be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        WelcomeActivity guide = next(splash, WelcomeActivity.class);
        assertTrue(splash.isFinishing());
        ViewPager pages = guide.findViewById(R.id.vp_welcome);
        assertEquals(3, pages.getAdapter().getCount());
        shot(guide, "2-guide");
        pages.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // After moving to page 2 and idling, the test takes the last child and clicks its image,
        // which leads to home.
        pages.getChildAt(pages.getChildCount() - 1).findViewById(R.id.iv_welcome).performClick();
        HomeActivity home = next(guide, HomeActivity.class);
        waitFor(() -> home.findViewById(R.id.vp_push_pager) != null
                && ((ViewPager) home.findViewById(R.id.vp_push_pager)).getAdapter() != null);
        settle();
        shot(home, "3-home");
        assertTrue(titleShows(home.findViewById(R.id.vp_push_pager)));
    }

    @Test
    public void laterLaunchRestoresTheSessionAndOpensHome() {
        // A first splash run and a login both come before the relaunch.
        start(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        login("GW10002", "654321");
        MyApliction app = (MyApliction) RuntimeEnvironment.getApplication();
        // The session fields are blanked, so the values checked below must come back from what the
        // splash restores, not from the earlier login.
        app._id = app._jobNumber = app._nickname = "";
        SplashActivity splash = start(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        next(splash, HomeActivity.class);
        assertEquals("2", app._id);
        assertEquals("GW10002", app._jobNumber);
        assertEquals("小李", app._nickname);
        assertEquals("2", MyApliction.memberLevel);
    }
}
