/*
 * Drives the account screens through Robolectric against the server that AppTest starts. It covers
 * login, third-party login, the me tab's profile and avatar upload, profile editing, logout, night
 * mode, font size, the gesture lock and the personal centre. Tests open screens with start or next
 * and act through click, tap, type, draw and answer. They use waitFor to wait for network replies,
 * then check toasts, application fields, the preferences file named share, or rows in the server's
 * tables.
 */
package com.bm.cccar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.cccar.activity.FontsizeActivity;
import com.bm.cccar.activity.LockPatternLoging;
import com.bm.cccar.activity.LoginActivity;
import com.bm.cccar.activity.MyApliction;
import com.bm.cccar.activity.My_NewsActivity;
import com.bm.cccar.activity.NewsInfoActivity;
import com.bm.cccar.activity.Password_Change;
import com.bm.cccar.activity.Personal_CenterActivity;
import com.bm.cccar.activity.Personal_InfoActivity;
import com.bm.cccar.activity.Setting_Activity;
import com.bm.cccar.activity.SexActivity;
import com.bm.cccar.newac.HomeActivity;
import com.bm.cccar.view.LockPatternView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Map;

/** Account, profile and personal settings. */
public class AccountTest extends AppTest {

    /**
     * The running application, whose session fields the tests read and sometimes set directly.
     */
    private static MyApliction app() {
        return (MyApliction) RuntimeEnvironment.getApplication();
    }

    /**
     * Finds the members row with the given id. get() throws NoSuchElementException when no row
     * matches, which fails the test.
     */
    private Map<String, Object> member(String id) {
        return server.table("members").stream().filter(m -> id.equals(m.get("id"))).findFirst().get();
    }

    /**
     * Opens the home screen and switches to the me tab. It waits until the exit button can be
     * found, so callers can then use the tab's controls.
     */
    private static HomeActivity meTab() {
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.rb_home_person);
        waitFor(() -> home.findViewById(R.id.btn_exit) != null);
        return home;
    }

    /** Draws a pattern through the cells given as row*3+column. */
    private static void draw(LockPatternView view, int... cells) {
        // t goes up by one for each event so the view receives them in time order, and the final
        // up takes the next value.
        long t = 0;
        for (int i = 0; i < cells.length; i++) {
            // Cell centres sit at 1/6, 3/6 and 5/6 of the width and height. Cell 5 is row 1,
            // column 2, so x is 5/6 of the width and y is 3/6 of the height.
            float x = view.getWidth() * (cells[i] % 3 * 2 + 1) / 6f, y = view.getHeight() * (cells[i] / 3 * 2 + 1) / 6f;
            // The first cell starts the gesture with a down event, and each later cell extends it
            // with a move.
            view.dispatchTouchEvent(MotionEvent.obtain(0, t++, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            // Lifting at the last cell ends the gesture, after which the tests read the toast the
            // screen shows.
            if (i == cells.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /**
     * Checks, in order: an empty account, an empty verification code, a wrong code that leaves _id
     * empty, and the right code. The right code finishes the screen with RESULT_OK, fills the
     * session and stores the job number under jobNumber.
     */
    @Test
    public void loginRefusesEmptyFieldsAndWrongPasswordsAndKeepsTheSession() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.imgbtn_login);
        assertEquals("账号不能为空,请重新输入", toast());
        type(login.findViewById(R.id.edtx_login_user), "GW10001");
        click(login, R.id.imgbtn_login);
        assertEquals("身份验证不能为空,请重新输入", toast());
        ((EditText) login.findViewById(R.id.edtx_login_phone)).setText("000000");
        click(login, R.id.imgbtn_login);
        // The wrong-code toast comes only after the server answers, so the test waits for its
        // prefix instead of asserting at once.
        waitFor(() -> toast().startsWith("工号或身份证验证码输入错误"));
        assertEquals("", app()._id);
        ((EditText) login.findViewById(R.id.edtx_login_phone)).setText("123456");
        click(login, R.id.imgbtn_login);
        // Login finishes itself on success, and waiting for that makes the session fields safe to
        // read.
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("1", app()._id);
        assertEquals("小张", app()._nickname);
        assertEquals("GW10001", login.getSharedPreferences("share", Context.MODE_PRIVATE).getString("jobNumber", ""));
    }

    @Test
    public void thirdPartyLoginShowsTheAccountOnTheMeTab() {
        // These properties supply the account the QQ login returns; the id is expected back as
        // _jobNumber below.
        System.setProperty("umeng.uid", "QQ_ab12");
        System.setProperty("umeng.name", "网友小王");
        System.setProperty("umeng.gender", "男");
        try {
            // The controller is kept so the home screen can be paused and resumed below before the
            // tab is checked.
            ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
            HomeActivity home = controller.get();
            click(home, R.id.rb_home_person);
            waitFor(() -> home.findViewById(R.id.tv_person_login) != null && home.findViewById(R.id.tv_person_login).isShown());
            tap(home.findViewById(R.id.tv_person_login));
            // Tapping the login entry starts LoginActivity for a result, and that intent is used
            // to open the login screen here.
            Intent intent = shadowOf(home).peekNextStartedActivityForResult().intent;
            LoginActivity login = start(LoginActivity.class, intent);
            click(login, R.id.qq);
            waitFor(login::isFinishing);
            // Hands the login's result code back to the home screen, as onActivityResult would
            // receive it.
            answer(home, shadowOf(login).getResultCode(), null);
            controller.pause().resume();
            // A third-party account ends up with member level 0.
            assertEquals("0", MyApliction.memberLevel);
            assertEquals("QQ_ab12", app()._jobNumber);
            assertEquals("网友小王", ((TextView) home.findViewById(R.id.tv_person_nickname)).getText().toString());
            assertEquals(View.VISIBLE, home.findViewById(R.id.btn_exit).getVisibility());
        } finally {
            System.clearProperty("umeng.uid");
        }
    }

    @Test
    public void meTabShowsTheProfileAndANewAvatarIsUploaded() throws Exception {
        login("GW10001", "123456");
        HomeActivity home = meTab();
        TextView signature = home.findViewById(R.id.tv_person_signature);
        // The signature comes from the server after the tab opens, so the test waits for it before
        // checking the nickname.
        waitFor(() -> "认真工作，快乐生活".equals(signature.getText().toString()));
        assertEquals("小张", ((TextView) home.findViewById(R.id.tv_person_nickname)).getText().toString());
        click(home, R.id.headImg);
        // The avatar click opens a popup, and getLatestPopupWindow returns it so its take-photo
        // button can be pressed.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_take_photo).performClick();
        Intent camera = shadowOf(home).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // EXTRA_OUTPUT names the file the app reads the photo from. The test writes a 200 x 200
        // JPEG there before answering RESULT_OK, as a camera app would.
        File photo = new File(((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Bitmap taken = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            taken.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        answer(home, Activity.RESULT_OK, null);
        // The taken photo goes next to the crop action. Its answer carries the cropped bitmap in
        // the data extra.
        assertEquals("com.android.camera.action.CROP", shadowOf(home).peekNextStartedActivityForResult().intent.getAction());
        answer(home, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(75, 75, Bitmap.Config.ARGB_8888)));
        // The upload is complete once the member's args1 no longer holds the seeded avatar path.
        waitFor(() -> !"/uploadImages/head/1.png".equals(member("1").get("args1")));
        assertTrue(((String) member("1").get("args1")).endsWith(".png"));
    }

    @Test
    public void editingTheProfileSavesNicknameSexAndSignature() {
        login("GW10001", "123456");
        Personal_InfoActivity info = start(Personal_InfoActivity.class);
        EditText nickname = info.findViewById(R.id.et_nickname);
        waitFor(() -> "小张".equals(nickname.getText().toString()));
        nickname.setText("张工");
        ((EditText) info.findViewById(R.id.et_signature)).setText("安全第一");
        click(info, R.id.tv_sex);
        // The sex picker is opened from the intent the profile screen started for a result. Its
        // result code and intent are passed back with answer.
        SexActivity sex = start(SexActivity.class, shadowOf(info).peekNextStartedActivityForResult().intent);
        click(sex, R.id.tv_female);
        answer(info, shadowOf(sex).getResultCode(), shadowOf(sex).getResultIntent());
        assertEquals("女", ((TextView) info.findViewById(R.id.tv_sex)).getText().toString());
        // The top-right button saves; the test waits for the screen to finish, then reads the
        // member row and the session.
        click(info, R.id.tv_top_right);
        waitFor(info::isFinishing);
        assertEquals("张工", member("1").get("nickname"));
        assertEquals("女", member("1").get("sex"));
        assertEquals("安全第一", app()._signature);
    }

    @Test
    public void thirdPartyAccountsCannotEditTheirProfile() {
        // Setting level 0 and an id directly gives a third-party session without going through a
        // login.
        app()._memberLevel = "0";
        app()._id = "1";
        Personal_InfoActivity info = start(Personal_InfoActivity.class);
        click(info, R.id.tv_top_right);
        assertEquals("第三方登录无法修改", toast());
    }

    @Test
    public void logoutClearsTheSessionAndTheNewsMemberLevel() {
        // This account logs in with member level 2, so both logout paths are expected to reset the
        // level to 0.
        login("GW10002", "654321");
        assertEquals("2", MyApliction.memberLevel);
        HomeActivity home = meTab();
        click(home, R.id.btn_exit);
        confirmDialog();
        assertEquals("", app()._id);
        assertEquals("0", MyApliction.memberLevel);
        // Logging out also empties the _id stored in the share preferences.
        assertEquals("", home.getSharedPreferences("share", Context.MODE_PRIVATE).getString("_id", ""));

        // The second half logs in again and logs out from the settings screen. That starts the
        // HomeActivity in the activity package and finishes settings.
        login("GW10002", "654321");
        Setting_Activity settings = start(Setting_Activity.class);
        click(settings, R.id.btn_ll_setting_commit);
        confirmDialog();
        assertEquals("0", MyApliction.memberLevel);
        assertEquals(com.bm.cccar.activity.HomeActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void nightModeDimsTheScreenAndIsKept() {
        HomeActivity home = meTab();
        // looks renders the button's background in its current state, so the day and night
        // backgrounds can be compared pixel for pixel.
        int[] day = looks(home.findViewById(R.id.btn_night_mode).getBackground());
        click(home, R.id.btn_night_mode);
        assertFalse(Arrays.equals(day, looks(home.findViewById(R.id.btn_night_mode).getBackground())));
        // Night mode lowers the window brightness below full, which is 1.
        assertTrue(home.getWindow().getAttributes().screenBrightness < 1f);
        assertEquals("日间模式", ((TextView) home.findViewById(R.id.tv_night_mode)).getText().toString());
        Setting_Activity settings = start(Setting_Activity.class);
        CheckBox night = settings.findViewById(R.id.chx_setting_on_off);
        // The settings switch shows the night mode that was turned on from the me tab.
        assertTrue(night.isChecked());
        night.performClick();
        // Turning night mode off sets the window brightness negative, the default value. Turning
        // it back on sets a value of 0 or more.
        assertTrue(settings.getWindow().getAttributes().screenBrightness < 0f);
        night.performClick();
        assertTrue(settings.getWindow().getAttributes().screenBrightness >= 0f);
        // A fresh settings screen still shows the switch checked, so the last state was stored.
        assertTrue(start(Setting_Activity.class).<CheckBox>findViewById(R.id.chx_setting_on_off).isChecked());
    }

    @Test
    public void fontSizeIsKeptAndUsedByTheNewsPage() {
        FontsizeActivity font = start(FontsizeActivity.class);
        click(font, R.id.rl_big);
        assertTrue(font.findViewById(R.id.img_big).isSelected());
        assertFalse(Arrays.equals(looks(font.<ImageView>findViewById(R.id.img_big).getDrawable()), looks(font.<ImageView>findViewById(R.id.img_small).getDrawable())));
        NewsInfoActivity news = start(NewsInfoActivity.class, new Intent(font, NewsInfoActivity.class)
                .putExtra("NewId", "101").putExtra("content", "<p>正文</p>"));
        // The big setting makes the news page wrap its content in a size 5 font tag.
        assertTrue(shadowOf((android.webkit.WebView) news.findViewById(R.id.wv_news_webInfo)).getLastLoadDataWithBaseURL().data.startsWith("<font size=5>"));
        Setting_Activity settings = start(Setting_Activity.class);
        assertEquals("大", ((TextView) settings.findViewById(R.id.tv_setting_fontsize)).getText().toString());
        click(settings, R.id.ll_setting_fontsize);
        // The size chooser is the latest popup. Its first three rows are labelled with the three
        // characters of that string, in order.
        ViewGroup sizes = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < 3; i++) {
            assertEquals("大中小".substring(i, i + 1), ((TextView) ((ViewGroup) sizes.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        sizes.findViewById(R.id.ll_small).performClick();
        assertEquals("小", ((TextView) settings.findViewById(R.id.tv_setting_fontsize)).getText().toString());
        // A new settings screen also shows the small size, so the choice was stored.
        assertEquals("小", ((TextView) start(Setting_Activity.class).findViewById(R.id.tv_setting_fontsize)).getText().toString());
    }

    @Test
    public void gestureLockIsSetConfirmedAndUnlocks() {
        Password_Change change = start(Password_Change.class);
        ((CheckBox) change.findViewById(R.id.on_off)).setChecked(true);
        click(change, R.id.ll_sspassword);
        LockPatternLoging set = next(change, LockPatternLoging.class);
        LockPatternView pad = set.findViewById(R.id.gesturepwd_create_lockview);
        // The first four-cell pattern asks for confirmation. A shorter second pattern gives the
        // mismatch toast, and redrawing the same four cells completes the setup.
        draw(pad, 0, 1, 2, 5);
        assertEquals("请确认手势密码", toast());
        draw(pad, 0, 1, 2);
        assertEquals("两次输入不一致，请重试", toast());
        draw(pad, 0, 1, 2, 5);
        assertEquals("手势密码设置成功", toast());
        assertTrue(set.isFinishing());

        // With a pattern stored, a fresh lock screen unlocks on the same cells and starts the
        // HomeActivity in the activity package.
        LockPatternLoging unlock = start(LockPatternLoging.class);
        LockPatternView pad2 = unlock.findViewById(R.id.gesturepwd_create_lockview);
        draw(pad2, 0, 1, 2, 5);
        assertEquals("解锁成功", toast());
        assertEquals(com.bm.cccar.activity.HomeActivity.class.getName(),
                shadowOf(unlock).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFirstPatternWithoutSettingsIsConfirmedNotUnlocked() {
        // With no pattern stored, the lock screen sets a new one instead of unlocking, and two
        // equal drawings give the success toast.
        LockPatternLoging set = start(LockPatternLoging.class);
        LockPatternView pad = set.findViewById(R.id.gesturepwd_create_lockview);
        draw(pad, 4, 5, 8);
        draw(pad, 4, 5, 8);
        assertEquals("手势密码设置成功", toast());
    }

    @Test
    public void fiveWrongPatternsLeadToTheLogin() {
        // Stores a pattern in the form the screen keeps: cells (0,0) and (1,1), which are cells 0
        // and 4 in draw's numbering.
        RuntimeEnvironment.getApplication().getSharedPreferences("share", 0).edit().putString("pattern", "[(row=0,clmn=0), (row=1,clmn=1)]").commit();
        LockPatternLoging unlock = start(LockPatternLoging.class);
        LockPatternView pad = unlock.findViewById(R.id.gesturepwd_create_lockview);
        // Four wrong patterns only give the failure toast, and the right one still unlocks. On a
        // fresh screen, five wrong patterns start LoginActivity.
        for (int i = 0; i < 4; i++) {
            draw(pad, 2, 5);
            assertEquals("解锁失败", toast());
        }
        draw(pad, 0, 4);
        assertEquals("解锁成功", toast());
        LockPatternLoging again = start(LockPatternLoging.class);
        LockPatternView pad2 = again.findViewById(R.id.gesturepwd_create_lockview);
        for (int i = 0; i < 5; i++) {
            draw(pad2, 2, 5);
        }
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void personalCentreOpensSettingsAndTheMessageCentre() {
        login("GW10001", "123456");
        Personal_CenterActivity centre = start(Personal_CenterActivity.class);
        // The centre's views are built only after the profile has loaded, so the test waits for
        // the nickname view before clicking.
        waitFor(() -> centre.findViewById(R.id.tv_person_nickname) != null);
        click(centre, R.id.tv_center_news);
        next(centre, My_NewsActivity.class);
        click(centre, R.id.tv_center_setting);
        next(centre, Setting_Activity.class);
        // After opening settings, the personal centre is finishing.
        assertTrue(centre.isFinishing());
    }
}
