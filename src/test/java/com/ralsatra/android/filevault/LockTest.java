/*
 * Drives the lock flow end to end under Robolectric through the Screens helpers. The splash copies
 * four lock pictures and opens Start, a picture is chosen, 5 is picked on the keypad and dragged
 * onto it, and the lock screen must then show 5 in the cell under the number's centre. Other tests
 * cover a stored lock leading to the lock screen, a missing lock leading back to Start, wrong and
 * right taps, the changeLock route, and recovery by security answers. numberWidth and numberHeight
 * carry the dragged number's size from setLock() to answerCell().
 */
package com.ralsatra.android.filevault;

import static com.ralsatra.android.filevault.Screens.follow;
import static com.ralsatra.android.filevault.Screens.next;
import static com.ralsatra.android.filevault.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsatra.android.filevault.prefs.PrefsManager;
import com.ralsatra.android.filevault.view.HiddenPhotoActivity;
import com.ralsatra.android.filevault.view.NumberBottomSheet;
import com.ralsatra.android.filevault.view.forgotpassword.ForgotPassword;
import com.ralsatra.android.filevault.view.fullimage.FullImageActivity;
import com.ralsatra.android.filevault.view.number.NumberActivity;
import com.ralsatra.android.filevault.view.splash.SplashScreenActivity;
import com.ralsatra.android.filevault.view.start.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Jobs 1 to 5: start, pick a lock picture, set the lock, unlock, security questions. */
@RunWith(RobolectricTestRunner.class)
public class LockTest {
    /**
     * Tests seed and check the stored lock state through prefs, by the same keys the screens use.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final PrefsManager prefs = new PrefsManager(app);
    /**
     * These are filled by setLock() from the number as laid out. answerCell() needs them to find
     * the number's centre, so it must run after setLock() in the same test.
     */
    private int numberWidth;
    private int numberHeight;

    /**
     * getDir creates the directory if needed, so before the copy this is an empty array.
     */
    private File[] lockPictures() {
        return app.getDir("lockImageDir", Context.MODE_PRIVATE).listFiles();
    }

    private StartActivity startFromSplash() throws InterruptedException {
        SplashScreenActivity splash = open(SplashScreenActivity.class, new Intent());
        // Waits until four pictures exist, then lets 1500 ms of the splash timer pass before Start
        // is followed.
        Screens.settle(() -> lockPictures().length == 4);
        Screens.pass(1500);
        return follow(splash, StartActivity.class);
    }

    private FullImageActivity pickFirstPicture() throws InterruptedException {
        StartActivity start = startFromSplash();
        RecyclerView grid = start.findViewById(R.id.rvDemoImages);
        assertEquals(4, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivOptionImages).performClick();
        return follow(start, FullImageActivity.class);
    }

    private static void drag(View view, float fromX, float fromY, float x, float y) {
        // Sends three events: down at the start point, then move and up at (x, y), 10 ms apart.
        // Then 100 ms pass before the layout is read.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, y, 0));
        Screens.pass(100);
    }

    /** Picks 5 on the keypad, drags it onto the picture, then Done and Okay. */
    private NumberActivity setLock() throws InterruptedException {
        FullImageActivity full = pickFirstPicture();
        Bitmap picture = BitmapFactory.decodeFile(full.viewModel.getImagePath().getValue());
        ViewGroup.LayoutParams shown = full.findViewById(R.id.fullImage).getLayoutParams();
        // The picture is shown at its own pixel size, so the coordinates stored on it are in the
        // picture's pixels.
        assertEquals(picture.getWidth() + "x" + picture.getHeight(), shown.width + "x" + shown.height);
        // The keypad bottom sheet is the only fragment. Its fifth key, at position 4, is 5, as the
        // next assertion checks.
        NumberBottomSheet sheet = (NumberBottomSheet) full.getSupportFragmentManager().getFragments().get(0);
        RecyclerView keypad = sheet.getDialog().findViewById(R.id.numberList);
        keypad.findViewHolderForAdapterPosition(4).itemView.performClick();
        Screens.idle();
        TextView number = full.findViewById(R.id.numberDraggableView);
        assertEquals("5", number.getText().toString());
        drag(number, 0, 0, 120, 300);
        int top = ((RelativeLayout.LayoutParams) number.getLayoutParams()).topMargin;
        // Grabbed again where it was let go, the number stays where it stands.
        drag(number, 120, 300, 120, 300);
        assertEquals(top, ((RelativeLayout.LayoutParams) number.getLayoutParams()).topMargin);
        // The size is read before Done, while the number is still laid out on this screen.
        numberWidth = number.getWidth();
        numberHeight = number.getHeight();
        full.findViewById(R.id.done).performClick();
        full.findViewById(R.id.done).performClick();
        return follow(full, NumberActivity.class);
    }

    /** The grid cell (with its margins) under the centre of the number as it stood on the picture. */
    private TextView answerCell(NumberActivity lock) {
        // The centre of the number comes from its stored top-left corner plus half its width and
        // height, the same point NumberActivity uses to choose the answer cell.
        int x = Integer.parseInt(prefs.getString("xCoordinate")) + numberWidth / 2;
        int y = Integer.parseInt(prefs.getString("yCoordinate")) + numberHeight / 2;
        int spacing = prefs.getInt("textSpacing");
        LinearLayout grid = lock.findViewById(R.id.linearLayout);
        int[] at = new int[2];
        for (int r = 0; r < grid.getChildCount(); r++) {
            LinearLayout row = (LinearLayout) grid.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                View cell = row.getChildAt(c);
                cell.getLocationOnScreen(at);
                // Each cell owns its margins on every side, so a hit is tested against the cell's
                // box widened by spacing. The half-open bounds give a point on a shared edge to
                // one cell only.
                if (x >= at[0] - spacing && x < at[0] + cell.getWidth() + spacing
                        && y >= at[1] - spacing && y < at[1] + cell.getHeight() + spacing) {
                    return (TextView) cell;
                }
            }
        }
        throw new AssertionError("no cell under the number");
    }

    @Test
    public void freshInstallCopiesLockPicturesAndOpensStart() throws InterruptedException {
        StartActivity start = startFromSplash();
        assertEquals(4, lockPictures().length);
        assertEquals("changeLock", start.getIntent().getStringExtra("isFrom"));
        assertEquals(View.GONE, start.findViewById(R.id.layoutMessage).getVisibility());
    }

    @Test
    public void storedLockOpensLockScreen() {
        // Any non-blank xCoordinate counts as a stored lock, and the splash then opens the lock
        // screen marked as coming from it.
        prefs.putString("xCoordinate", "10");
        SplashScreenActivity splash = open(SplashScreenActivity.class, new Intent());
        Screens.pass(1500);
        assertEquals("1", next(splash, NumberActivity.class).getStringExtra("isfromSplashScreen"));
    }

    @Test
    public void setLockThenUnlockThenSetAnswers() throws InterruptedException {
        NumberActivity lock = setLock();
        assertEquals("5", prefs.getString("value"));
        assertEquals(lockPictures()[0].getAbsolutePath(), prefs.getString("imagepath"));
        assertEquals(View.GONE, lock.findViewById(R.id.progressBar).getVisibility());

        assertTrue(Integer.parseInt(prefs.getString("xCoordinate")) >= 120);
        // The answer cell is found by geometry, not by its text, so the check for 5 below tests
        // that the lock screen placed the number in that cell.
        TextView answer = answerCell(lock);
        assertEquals("5", answer.getText().toString());
        answer.performClick();
        ForgotPassword answers = follow(lock, ForgotPassword.class);
        assertTrue(lock.isFinishing());

        ((TextView) answers.findViewById(R.id.etQ1)).setText("school");
        ((TextView) answers.findViewById(R.id.etQ2)).setText("pizza");
        ((TextView) answers.findViewById(R.id.etQ3)).setText("blue");
        // Submitting the three answers opens the vault home and stores them, with q2 holding the
        // second.
        answers.findViewById(R.id.btnSubmitAnswers).performClick();
        next(answers, HiddenPhotoActivity.class);
        assertEquals("pizza", prefs.getString("q2"));
    }

    @Test
    public void lockScreenWithoutLockReturnsToStart() {
        // No xCoordinate is stored here, so the lock screen sends the user back to Start before
        // building its grid.
        NumberActivity lock = open(NumberActivity.class, new Intent().putExtra("isfromSplashScreen", "1"));
        assertEquals("changeLock", next(lock, StartActivity.class).getStringExtra("isFrom"));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void numberInRightHalfOfACellUnlocksFromThatCell() throws InterruptedException {
        NumberActivity lock = setLock();
        TextView cell = answerCell(lock);
        int[] at = new int[2];
        cell.getLocationOnScreen(at);
        int x = Integer.parseInt(prefs.getString("xCoordinate"));
        // Checks the case this test is for: the number's left edge lies in the right half of the
        // cell and its right edge is still inside. Because the centre is used rather than the left
        // edge, this cell stays the answer.
        assertTrue(x >= at[0] + cell.getWidth() / 2 && x + numberWidth <= at[0] + cell.getWidth());
        assertEquals("5", cell.getText().toString());
        cell.performClick();
        next(lock, ForgotPassword.class);
    }

    @Test
    public void wrongCellIsRefusedAndRightCellOpensHome() throws InterruptedException {
        setLock();
        // A second lock screen is opened the way the splash opens it, so the right cell must lead
        // to the vault rather than to the answers.
        NumberActivity lock = open(NumberActivity.class, new Intent().putExtra("isfromSplashScreen", "1"));
        TextView answer = answerCell(lock);
        // The cell at row 2, column 2 is taken not to be the answer for the drag used in
        // setLock().
        LinearLayout lastRow = (LinearLayout) ((LinearLayout) lock.findViewById(R.id.linearLayout)).getChildAt(2);
        lastRow.getChildAt(2).performClick();
        assertEquals(app.getString(R.string.txt_wrong_number), ShadowToast.getTextOfLatestToast());
        // A wrong tap opens nothing and redraws the digits, yet the answer cell still shows 5.
        assertNull(shadowOf(lock).getNextStartedActivity());
        assertEquals("5", answer.getText().toString());

        answer.performClick();
        next(lock, HiddenPhotoActivity.class);
    }

    @Test
    public void changeLockUnlocksToStart() throws InterruptedException {
        setLock();
        // An isFrom of changeLock is checked before the splash flag, so the unlock goes back to
        // Start.
        NumberActivity lock = open(NumberActivity.class, new Intent().putExtra("isFrom", "changeLock"));
        answerCell(lock).performClick();
        assertEquals("changeLock", next(lock, StartActivity.class).getStringExtra("isFrom"));
    }

    private ForgotPassword recovery() {
        // Stored coordinates at 0,0 and answers a, b and c give a lock screen without going
        // through set-up.
        prefs.putString("xCoordinate", "0");
        prefs.putString("yCoordinate", "0");
        prefs.putString("q1", "a");
        prefs.putString("q2", "b");
        prefs.putString("q3", "c");
        NumberActivity lock = open(NumberActivity.class, new Intent().putExtra("isfromSplashScreen", "1"));
        lock.findViewById(R.id.tvForgotPassword).performClick();
        Intent forgot = next(lock, ForgotPassword.class);
        // The lock screen sends isForgot 1; the default of -1 makes a missing extra fail the
        // check.
        assertEquals(1, forgot.getIntExtra("isForgot", -1));
        return open(ForgotPassword.class, forgot);
    }

    private void answer(ForgotPassword screen, String a1, String a2, String a3) {
        ((TextView) screen.findViewById(R.id.etQ1)).setText(a1);
        ((TextView) screen.findViewById(R.id.etQ2)).setText(a2);
        ((TextView) screen.findViewById(R.id.etQ3)).setText(a3);
        screen.findViewById(R.id.btnSubmitAnswers).performClick();
    }

    @Test
    public void rightAnswersRecoverTheLock() {
        ForgotPassword screen = recovery();
        answer(screen, "a", "b", "c");
        // Right answers lead to Start in lock-change mode, where a new lock is set.
        Intent start = next(screen, StartActivity.class);
        assertEquals("changeLock", start.getStringExtra("isFrom"));
    }

    @Test
    public void emptyAnswerIsRefused() {
        ForgotPassword screen = recovery();
        answer(screen, "a", "", "c");
        assertEquals(app.getString(R.string.txt_ans_all), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void thirdWrongAnswerLeavesTheApp() {
        ForgotPassword screen = recovery();
        answer(screen, "a", "b", "x");
        // After two wrong tries the screen stays open with txt_wrong_ans. The third wrong try
        // sends the user to the home screen (CATEGORY_HOME) and finishes this screen.
        answer(screen, "a", "b", "x");
        assertEquals(app.getString(R.string.txt_wrong_ans), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        answer(screen, "a", "b", "x");
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(screen.isFinishing());
    }
}
