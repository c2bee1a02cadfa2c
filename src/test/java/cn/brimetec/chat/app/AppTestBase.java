package cn.brimetec.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.RuntimeEnvironment;

import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.main.SplashActivity;
import cn.wildfirechat.remote.ChatManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import com.bole.tuoliaoim.R;

import standin.StandInServer;

/** Starts the stand-in server inside the sandbox and drives the app's screens as Android would. */
public abstract class AppTestBase {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Ends any connection left by an earlier test before the server starts.
        ChatManager.Instance().disconnect(true);
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Launches the app from its launcher intent and follows SplashActivity to the screen it opens. */
    protected Activity startApp() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        // setup runs create, start and resume; by then the splash must have finished itself and
        // started the next screen.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        assertTrue(splash.isFinishing());
        return next(null);
    }

    /** Opens the activity that the app started last; checks its class when one is given. */
    protected <T extends Activity> T next(Class<T> expected) {
        // getNextStartedActivity removes the intent, so each started screen is opened once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            // fail throws, so the code below never sees a null intent.
            fail("no activity was started");
        }
        if (expected != null) {
            assertEquals(expected.getName(), intent.getComponent().getClassName());
        }
        try {
            @SuppressWarnings("unchecked")
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // Built with the started intent, so its extras reach onCreate.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper run until the condition holds (the server's answer has arrived). */
    protected static void waitFor(BooleanSupplier condition) {
        // A 15,000 ms budget polled every 20 ms gives about 750 rounds. The failure names the last
        // toast to show what the app reported.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Network answers are posted to the main looper from other threads, so they run only
            // when it is idled.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The sleep gives background threads time to finish between idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitFor(() -> ShadowToast.showedToast(text));
    }

    protected static void click(Activity activity, int id) {
        // Idle first so posted work settles before the view is looked up; idle after so the
        // click's effects run.
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        // Runs any work posted by text watchers before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs the account in through the login screen (after signing out whoever was in) and returns the hub. */
    protected MainActivity signIn(StandInServer.Account account) {
        ChatManager.Instance().disconnect(true);
        Activity login = startApp();
        type(login, R.id.et_id, account.mobile);
        type(login, R.id.et_password, account.password);
        click(login, R.id.bt_login);
        // peek leaves the intent in place for next to take. The screen appears only after the
        // server answers.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(MainActivity.class);
    }

    /** Hands the result of a screen back to the screen that started it for that result, as Android does. */
    protected static void deliver(Activity caller, Activity started) {
        // started.getIntent() must be the intent the caller started it with, so its request code
        // can be matched.
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the hub's row with this label. */
    protected static void openRow(MainActivity main, String label) {
        pick(main.findViewById(R.id.lv_rows), label);
    }

    /** Taps the conversation with this title in the hub, then the action with this label in the dialog it opens. */
    protected static void chooseAction(MainActivity main, String title, String label) {
        pick(main.findViewById(R.id.lv_conversations), title);
        // Takes the latest dialog, so the conversation tap must have opened it.
        pick(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), label);
    }

    private static void pick(ListView list, String label) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getCount(); i++) {
            // Matches items by equals, so the adapter's items must be the label strings
            // themselves.
            if (label.equals(list.getItemAtPosition(i))) {
                // Clicks with a null view; item handlers must not rely on the clicked view.
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no entry " + label);
    }
}
