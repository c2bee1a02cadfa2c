package cn.brimetec.chat.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.kit.friendscircle.SendFriendsCircleActivity;
import cn.wildfirechat.remote.ChatManager;

import com.bole.tuoliaoim.R;
import com.lqr.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import standin.CircleService;
import standin.StandInServer;

/** Three users for the circle tests: Alice (who signs in), her friend Bob and Carol, who is no friend of hers. */
public abstract class CircleTestBase extends AppTestBase {
    protected StandInServer.Account alice;
    protected StandInServer.Account bob;
    protected StandInServer.Account carol;

    @Before
    public void people() {
        alice = server.addAccount("13800000001", "password1", "Alice", "");
        bob = server.addAccount("13800000002", "password2", "Bob", "");
        carol = server.addAccount("13800000003", "password3", "Carol", "");
        // Only Alice and Bob are friends, so Carol's posts are the ones Alice's timeline has to
        // leave out.
        ChatManager.Instance().makeFriends(alice.imId, bob.imId);
    }

    protected CircleService.Post post(StandInServer.Account poster, String text, String postImages, int type) {
        // A post whose picture string is empty gets 2 instead of 0 in the sixth argument; type is
        // passed through as given (the tests use 0 and 1).
        return server.circle.addPost(poster, poster.imId, text, postImages, "", postImages.isEmpty() ? 2 : 0, type);
    }

    /** Signs Alice in, taps the hub's row and waits for the circle screen it opens to load. */
    protected <T extends Activity> T openCircle(String label, Class<T> screen) {
        MainActivity main = signIn(alice);
        openRow(main, label);
        T circle = next(screen);
        waitLoaded(circle);
        return circle;
    }

    protected static void waitLoaded(Activity circle) {
        SwipeRefreshLayout refresh = circle.findViewById(R.id.swpie_refresh_layout);
        // A screen counts as loaded once its refresh spinner is off, so one that never starts
        // refreshing counts as loaded at once.
        waitFor(() -> !refresh.isRefreshing());
    }

    protected static int rows(Activity circle) {
        // The count includes the header row at position 0, so a screen showing n posts reports n +
        // 1.
        return ((RecyclerView) circle.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    /** The list row at this position, scrolled into view. */
    protected static View row(Activity circle, int position) {
        RecyclerView list = circle.findViewById(R.id.recycler_view);
        // A recycler view binds only rows in view; without the scroll and the idle layout pass,
        // findViewHolderForAdapterPosition returns null for off-screen positions.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls to the end of the list while the device is offline (the screen says so), then again once it is back online. */
    protected static void scrollToEndOfflineThenOnline(Activity circle) {
        ConnectivityManager network = (ConnectivityManager) circle.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network info can be put back once the offline scroll is done.
        NetworkInfo online = network.getActiveNetworkInfo();
        RecyclerView list = circle.findViewById(R.id.recycler_view);
        shadowOf(network).setActiveNetworkInfo(null);
        // A scroll far longer than the list reaches its end, which asks for the next page while no
        // network is active.
        list.scrollBy(0, 100000);
        // The toast must already be showing here, which proves the page was requested while
        // offline.
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
        shadowOf(network).setActiveNetworkInfo(online);
        // The list is moved off the end first, so the next scroll reaches the end anew and asks
        // for the page again.
        list.scrollBy(0, -500);
        list.scrollBy(0, 100000);
    }

    /** The circle screen has this title and lists the header and then posts with these texts. */
    protected static void assertCircle(Activity circle, String title, String... contents) {
        assertEquals(title, text(circle.getWindow().getDecorView(), R.id.tv_toolbar_title));
        assertEquals(1 + contents.length, rows(circle));
        for (int i = 0; i < contents.length; i++) {
            // Posts start at position 1, after the header.
            assertEquals(contents[i], text(row(circle, 1 + i), R.id.tv_content));
        }
    }

    /** The composer for a text post, opened by a long press on the screen's publish control. */
    protected SendFriendsCircleActivity textComposer(Activity circle, int publish, String text) {
        // A long press rather than a click, because a click opens the choice dialog that the
        // camera test goes through.
        circle.findViewById(publish).performLongClick();
        SendFriendsCircleActivity send = next(SendFriendsCircleActivity.class);
        ((EditText) send.findViewById(R.id.et_content)).setText(text);
        return send;
    }

    /** Ticks the first count pictures in the picker that the screen opened and hands them back. */
    protected void pick(Activity screen, int count) {
        ImageGridActivity picker = next(ImageGridActivity.class);
        // This relies on the picker's root layout holding the picture list at child 0 and the done
        // control at child 1.
        ViewGroup layout = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < count; i++) {
            ((ListView) layout.getChildAt(0)).performItemClick(null, i, i);
        }
        layout.getChildAt(1).performClick();
        deliver(screen, picker);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static void idle() {
        // Runs everything queued on the main looper, so UI work posted by the last action is done
        // before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void clickInDialog(int id) {
        // Idling first lets the dialog opened by the previous click come up, and idling afterwards
        // runs what the click in it started.
        idle();
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    protected static void returnTo(Activity caller, Intent request, int resultCode, Intent result) {
        shadowOf(caller).receiveResult(request, resultCode, result);
        idle();
    }

    /** A picture in the device's Pictures folder, where the picker lists it. */
    protected static File picture(String name) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The folder may not exist yet in a fresh test environment.
        dir.mkdirs();
        File picture = new File(dir, name);
        // A real 64 by 64 PNG is written, so the picker and any decoding of it have an actual
        // image to read.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", picture);
        return picture;
    }

    protected static Intent nextIntent() {
        // Each call takes the oldest started intent off Robolectric's queue, so it never returns
        // the same intent twice.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
