/*
 * Tests the activity centre: its list, an activity's detail, the quiz, the result screen, the
 * scratch card and the prize wheel, all against the server that AppTest starts. quiz walks from
 * the list through the detail screen to the quiz. answer then checks one radio button per question
 * and submits it. Tests follow the started screens with next and check their texts, toasts,
 * ShareAction.lastText and the server's tables. Two tests set an activity's chance field in the
 * server data before logging in.
 */
package com.bm.cccar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bm.cccar.activity.ActionCenterActivity;
import com.bm.cccar.activity.ActionCenterAnswerActivity;
import com.bm.cccar.activity.ActionCenterAnswerResult;
import com.bm.cccar.activity.ActivityCentreHome;
import com.bm.cccar.activity.HomeActivity;
import com.bm.cccar.activity.ScratchOffActivity;
import com.bm.cccar.activity.SlyderAdventuresActivity;
import com.bm.cccar.view.EraseView;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

/** The activity centre, the quiz and the prize draws. */
public class ActivityCentreTest extends AppTest {

    /**
     * Finds the activities row with the given id. get() throws NoSuchElementException when no row
     * matches.
     */
    private Map<String, Object> activity(String id) {
        return server.table("activities").stream().filter(a -> id.equals(a.get("id"))).findFirst().get();
    }

    /**
     * Activity 5 is taken as the list's first row and any other id as the second, so this fits the
     * two seeded activities only.
     */
    private static ActionCenterAnswerActivity quiz(String activityId) {
        ActivityCentreHome home = start(ActivityCentreHome.class);
        ListView list = home.findViewById(R.id.lv_activity_centre_home_list);
        waitFor(() -> rows(list) == 2);
        int row = "5".equals(activityId) ? 0 : 1;
        // performItemClick needs a row view, so one is built from the adapter.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        ActionCenterActivity detail = next(home, ActionCenterActivity.class);
        // The answer button becomes visible once the detail has loaded. The quiz screen uses the
        // same button id and shows it once its questions have come.
        waitFor(() -> detail.findViewById(R.id.bt_event_activity_to_answer).getVisibility() == View.VISIBLE);
        click(detail, R.id.bt_event_activity_to_answer);
        ActionCenterAnswerActivity quiz = next(detail, ActionCenterAnswerActivity.class);
        waitFor(() -> quiz.findViewById(R.id.bt_event_activity_to_answer).getVisibility() == View.VISIBLE);
        return quiz;
    }

    private static void answer(ActionCenterAnswerActivity quiz, int... choices) {
        for (int choice : choices) {
            ((RadioButton) quiz.findViewById(new int[] {R.id.rb_action_activity_centre_answer_0, R.id.rb_action_activity_centre_answer_1,
                    R.id.rb_action_activity_centre_answer_2, R.id.rb_action_activity_centre_answer_3}[choice])).setChecked(true);
            // Each click submits the checked answer, so the choices must be given in question
            // order.
            click(quiz, R.id.bt_event_activity_to_answer);
        }
    }

    @Test
    public void theActivityCentreListsActivitiesAndOpensOne() {
        login("GW10001", "123456");
        ActivityCentreHome home = start(ActivityCentreHome.class);
        ListView list = home.findViewById(R.id.lv_activity_centre_home_list);
        waitFor(() -> rows(list) == 2);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // peek reads the intent without removing it, so next can still start the detail screen
        // from it below.
        Intent intent = shadowOf(home).peekNextStartedActivity();
        assertEquals("1", intent.getStringExtra("is_show"));
        assertEquals("1", intent.getStringExtra("activity_share"));
        ActionCenterActivity detail = next(home, ActionCenterActivity.class);
        waitFor(() -> "五月知识答题".equals(((TextView) detail.findViewById(R.id.tv_event_activity_name)).getText().toString()));
        assertTrue(((TextView) detail.findViewById(R.id.tv_event_activity_describe)).getText().toString().contains("幸运大转盘"));
    }

    @Test
    public void rightAnswersLeadToThePrizeWheel() {
        login("GW10001", "123456");
        ActionCenterAnswerActivity quiz = quiz("5");
        assertEquals("公司成立于哪一年？", ((TextView) quiz.findViewById(R.id.tv_event_activity_describe)).getText().toString());
        // Submitting with nothing checked gives a toast, and the three answers after it still lead
        // to the result screen.
        click(quiz, R.id.bt_event_activity_to_answer);
        assertEquals("请选择一个答案", toast());
        // The choices 0, 1 and 2 pass activity 5's quiz; 0, 3, 2 in the next test fails it.
        answer(quiz, 0, 1, 2);
        ActionCenterAnswerResult result = next(quiz, ActionCenterAnswerResult.class);
        assertEquals("答题成功！", ((TextView) result.findViewById(R.id.tv_event_activity_to_answer_result)).getText().toString());
        click(result, R.id.bt_event_activity_to_answer);
        next(result, SlyderAdventuresActivity.class);
    }

    @Test
    public void aWrongAnswerLeadsBackToTheNews() {
        login("GW10001", "123456");
        ActionCenterAnswerActivity quiz = quiz("5");
        answer(quiz, 0, 3, 2);
        ActionCenterAnswerResult result = next(quiz, ActionCenterAnswerResult.class);
        assertEquals("答题失败！", ((TextView) result.findViewById(R.id.tv_event_activity_to_answer_result)).getText().toString());
        click(result, R.id.bt_event_activity_to_answer);
        // After a failed quiz the button starts the HomeActivity in the activity package.
        assertEquals(HomeActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scratchingShowsAWinThatGoesIntoThePrizeRecordsAndIsShared() {
        // Activity 6's chance is set to 1 in the server data before login, and the scratch card is
        // then expected to show a win.
        activity("6").put("chance", "1");
        login("GW10001", "123456");
        ActionCenterAnswerActivity quiz = quiz("6");
        answer(quiz, 3, 0);
        ActionCenterAnswerResult result = next(quiz, ActionCenterAnswerResult.class);
        click(result, R.id.bt_event_activity_to_answer);
        ScratchOffActivity scratch = next(result, ScratchOffActivity.class);
        TextView prize = scratch.findViewById(R.id.tv_guagua);
        // The prize text arrives from the server, so the test waits for its prefix.
        waitFor(() -> prize.getText().toString().startsWith("恭喜中奖("));
        click(scratch, R.id.bt_event_activity_to_answer);
        // Sharing is refused with a toast until the card has been scratched.
        assertEquals("您还没有刮开奖品呢,赶快刮开看看吧", toast());
        EraseView card = scratch.findViewById(R.id.eraseView);
        // A down, a move and an up scratch a stroke from (10, 10) to (100, 60) across the card.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 60, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 60, 0));
        click(scratch, R.id.bt_event_activity_to_answer);
        // ShareAction.lastText holds the text last handed to sharing, and exactly one prize
        // message is recorded for the account.
        assertTrue(ShareAction.lastText.startsWith("在安全月刮刮乐活动中，我获得了"));
        assertEquals(1, server.table("messages").stream().filter(m -> "GW10001".equals(m.get("args1"))).count());
    }

    @Test
    public void theWheelShowsADrawThatArrivesAfterTheSpin() {
        activity("5").put("chance", "0");
        login("GW10001", "123456");
        // The wheel is opened directly with the activity name, the wheel image path in args_5 and
        // the share flag.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlyderAdventuresActivity.class)
                .putExtra("activity_name", "五月知识答题").putExtra("args_5", "/uploadImages/act/turntable.png").putExtra("activity_share", "1");
        SlyderAdventuresActivity wheel = start(SlyderAdventuresActivity.class, intent);
        // The layout shows a picture of its own until the wheel's picture has come.
        android.graphics.Bitmap placeholder = ((android.graphics.drawable.BitmapDrawable) wheel.getDrawable(R.drawable.slyder_adventures_turntable)).getBitmap();
        // Compares bitmap identity with the layout's placeholder until the picture from args_5 has
        // replaced it.
        waitFor(() -> ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) wheel.findViewById(R.id.iv_slyder_adventures_turntable))
                .getDrawable()).getBitmap() != placeholder);
        synchronized (server) {
            // The server answers only after the wheel has stopped.
            click(wheel, R.id.bt_start);
            // Moves the main looper's clock three seconds, so the spin finishes and the button
            // reads as ended before the server's answer is let through.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals("抽奖结束", ((TextView) wheel.findViewById(R.id.bt_start)).getText().toString());
        }
        // The draw's popup appears once the held answer arrives after the synchronized block.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // The latest toast must not be the network-failure message.
        assertNotEquals("亲，断网喽！您还没抽到奖品呦!", toast());
        click(wheel, R.id.bt_alyder_adventures_share);
        // The share text is built from the activity name in the intent.
        assertEquals("我参加了五月知识答题活动，很好玩，你也赶快来参加吧", ShareAction.lastText);
    }
}
