package com.dorrivo.pcms.nissan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dorrivo.pcms.nissan.activity.LoginActivity;
import com.dorrivo.pcms.nissan.activity.WebpageActivity;
import com.dorrivo.pcms.nissan.utils.AppConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Runs the app under Robolectric against the backend stand-in on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the system pick a free port, and getPort returns the one chosen.
        backend = new BackendServer(0, BackendServer.DEFAULT_SEED);
        // Points the app's requests at this test's server. It must be set before any screen is
        // opened.
        AppConstant.ROOT_ADDRESS = "http://127.0.0.1:" + backend.getPort();
    }

    @After
    public void stopBackend() {
        // Lets the click debouncer's pending reset run, so the next test's clicks are not dropped.
        idle();
        backend.stop();
    }

    /** The clue as the backend stand-in now holds it. */
    protected BackendServer.Clue clue(String id) {
        // Reads the server's live state, so it reflects changes the app has made through its
        // requests.
        for (BackendServer.Clue clue : backend.state.clues) {
            if (clue.clue_id.equals(id)) {
                return clue;
            }
        }
        // An unknown id fails the test with that id as the message.
        throw new AssertionError(id);
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, letting Volley's replies arrive. */
    protected static void waitUntil(BooleanSupplier condition) {
        // Ten-second ceiling on any wait.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Replies are posted to the main looper from Volley's threads. Idling for 50 ms runs
            // them, along with any delayed tasks that fall due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The looper clock is simulated, so the network threads need this real sleep to
                // make progress.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs what is due on the main looper, including the click debouncer's reset. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    protected static SharedPreferences prefs() {
        return app().getSharedPreferences(AppConstant.PACKAGE_NAME, Context.MODE_PRIVATE);
    }

    /** A finger's tap: unlike performClick it does nothing on a view that is not clickable. */
    protected static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Both events are at (1,1), inside the view. The UP comes 10 ms after the DOWN, so it
        // reads as a tap rather than a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Waits for the next screen the app starts and opens it as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Class<T> expected) {
        Intent[] started = new Intent[1];
        // The array carries the intent out of the lambda. getNextStartedActivity removes what it
        // returns, so it is read once per started screen.
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        // setup() runs the activity through to resumed with the intent the app started it with.
        return open(expected, started[0]);
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Logs in through the login screen, as a user does, and opens the main page. */
    protected static WebpageActivity login(String user) {
        LoginActivity login = open(LoginActivity.class, new Intent(app(), LoginActivity.class));
        login.<TextView>findViewById(R.id.et_login_name).setText(user);
        login.<TextView>findViewById(R.id.et_login_password).setText("123456");
        // Read before clicking, because logging in may change it.
        boolean offersUpdate = AppConstant.checkUpdate;
        login.findViewById(R.id.btn_login).performClick();
        WebpageActivity page = next(WebpageActivity.class);
        if (offersUpdate) {
            // The first main page of a run offers the seed's newer version; it is let arrive here.
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        }
        return page;
    }

    /** The first view under root showing exactly this text. */
    protected static View findText(View root, String text) {
        // Matches the whole text. The search is depth-first and returns the first match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The open picker's window, once the app has shown it. */
    protected static View picker() {
        // Waits for a showing dialog that already contains a NumberPicker, not just any dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class) != null);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Sets the open picker's wheel to that row, as a user's swipe would. */
    protected static void pickRow(int row) {
        find(picker(), NumberPicker.class).setValue(row);
    }

    /** The first view under root of that type. */
    protected static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void clickText(View root, String text) {
        View view = findText(root, text);
        assertNotNull(text, view);
        // performClick fires even on a view that is not clickable; use tap to test that a view is
        // inert.
        view.performClick();
    }
}
