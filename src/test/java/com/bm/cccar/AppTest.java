package com.bm.cccar;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.bm.cccar.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/** Runs the app's screens against a fresh stand-in server on this machine. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    protected StubServer server;

    @Before
    public void startServer() throws IOException {
        server = new StubServer(Paths.get("stubs/server/seed.json")).start(8080, 80);
    }

    /** An unread reply from GW10002 to GW10001's comment, as the server keeps it. */
    protected java.util.Map<String, Object> unreadReply(String id) {
        java.util.Map<String, Object> reply = new java.util.LinkedHashMap<>(server.table("newsComments").get(0));
        reply.put("id", id);
        reply.put("content", "同意ξξξ||小张:ξξξ写得好");
        reply.put("bhfJobNumber", "GW10001");
        reply.put("args5", "2");
        reply.put("time", "2016-05-21 10:00:0" + server.table("newsComments").size());
        server.table("newsComments").add(reply);
        return reply;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper, moving its clock on a little each time so that animations end, until
     * the condition holds, while answers come in from the network.
     */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Lets the answers to what a screen asked for on opening come in (about half a second). */
    public static void settle() {
        int[] turns = {0};
        waitFor(() -> ++turns[0] > 20);
    }

        public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Starts the activity that from started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Draws the activity's window into target/screens/name.png. */
    public static void shot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** How the drawable looks in the state that its view gives it, as 24 x 24 pixels. */
    public static int[] looks(android.graphics.drawable.Drawable drawable) {
        android.graphics.drawable.Drawable copy = drawable.getConstantState().newDrawable();
        copy.setState(drawable.getState());
        copy.setBounds(0, 0, 24, 24);
        Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        copy.draw(new Canvas(bitmap));
        int[] pixels = new int[24 * 24];
        bitmap.getPixels(pixels, 0, 24, 0, 0, 24, 24);
        return pixels;
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            fail("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
    }

    /** Logs in through the login screen, as from the me tab. */
    public static void login(String jobNumber, String password) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edtx_login_user)).setText(jobNumber);
        ((EditText) login.findViewById(R.id.edtx_login_phone)).setText(password);
        click(login, R.id.imgbtn_login);
        waitFor(login::isFinishing);
    }

    /** Touches the middle of the view and lifts the finger, as a user's tap, and lets the tap's work run. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /** Types the text into the field key by key, as a keyboard would. */
    public static void type(EditText field, String text) {
        for (android.view.KeyEvent key : android.view.KeyCharacterMap.load(android.view.KeyCharacterMap.VIRTUAL_KEYBOARD)
                .getEvents(text.toCharArray())) {
            field.dispatchKeyEvent(key);
        }
    }

    /** Drags a finger down (pull to refresh) or up (load more) across the view. */
    public static void pull(View view, boolean down) {
        float x = view.getWidth() / 2f, y = down ? 10 : view.getHeight() - 10, step = down ? 300 : -300;
        long t = System.currentTimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + step / 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + step, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + step, 0));
    }

    /** Scrolls the list to its first row (to pull down) or its last (to pull up) and drags its pull-to-refresh parent. */
    public static void pullList(android.widget.ListView list, boolean down) {
        list.setSelection(down ? 0 : list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        pull((com.bm.cccar.view.PullToRefreshView) list.getParent(), down);
    }

    /** Presses and releases the back key, as the device's back button does. */
    public static void back(Activity activity) {
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The page that the pager shows. */
    public static View currentPage(android.support.v4.view.ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /** Whether the carousel's page shows its whole title: one line, padding and all, inside the pager. */
    public static boolean titleShows(android.support.v4.view.ViewPager carousel) {
        View page = currentPage(carousel);
        android.widget.TextView title = page == null ? null : page.findViewById(R.id.vp_tv);
        return title != null && title.getLineCount() == 1 && title.getBottom() <= carousel.getHeight()
                && title.getHeight() >= title.getLayout().getHeight() + title.getTotalPaddingTop() + title.getTotalPaddingBottom();
    }

    public static int rows(android.widget.AdapterView<?> list) {
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** Answers the screen that the activity started for a result, as that screen would. */
    public static void answer(Activity from, int resultCode, Intent data) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).receiveResult(started.intent, resultCode, data);
    }

    /** Presses the positive button of the dialog on screen. */
    public static void confirmDialog() {
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
