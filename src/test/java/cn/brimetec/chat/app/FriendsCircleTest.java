/*
 * Drives the friends-circle screens through the UI on a Robolectric device, with posts, comments
 * and covers seeded in server.circle before Alice signs in through CircleTestBase. Each test opens
 * a screen with openCircle or from a profile and acts through clicks, scrolls and dialogs. It then
 * checks both the rendered rows and the server-side state, such as server.circle.posts, covers or
 * a post's comments. Row 0 of every circle list is the header holding the cover, so post rows
 * start at position 1. Activity results are handed back with deliver, and asynchronous loads are
 * awaited with waitFor or waitForToast.
 */
package cn.brimetec.chat.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.kit.friendscircle.FriendsCircleActivity;
import cn.brimetec.chat.kit.friendscircle.FriendsCircleDetailsActivity;
import cn.brimetec.chat.kit.friendscircle.SendFriendsCircleActivity;
import cn.brimetec.chat.kit.friendscircle.SoloFriendsCircleActivity;
import cn.brimetec.chat.kit.preview.MMPreviewActivity;
import cn.brimetec.chat.kit.preview.TakePhotoActivity;
import cn.brimetec.chat.kit.user.UserInfoActivity;
import cn.brimetec.chat.redpacketui.widget.CentreDialog;
import cn.wildfirechat.model.UserInfo;

import com.bole.tuoliaoim.R;
import com.lqr.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import standin.CircleService;

/** The friends circle's timeline, post details, personal circle and picture viewer. */
@RunWith(RobolectricTestRunner.class)
public class FriendsCircleTest extends CircleTestBase {

    @Test
    public void timelineListsOwnAndFriendsPostsNewestFirstAndStopsPagingAtTheEnd() {
        // Carol is no friend of Alice, so this post must never appear: the totals of 11 and 13
        // below count only Alice's and Bob's type-0 posts.
        post(carol, "carol's post", "", 0);
        for (int i = 1; i <= 11; i++) {
            post(bob, "bob " + i, "", 0);
        }
        post(alice, "alice's post", "", 0);
        // Type 1 posts are left out of this timeline, although myCircleListsAllMyPosts shows one
        // of them in the personal circle.
        post(bob, "bob's world post", "", 1);
        FriendsCircleActivity circle = openCircle("朋友圈", FriendsCircleActivity.class);

        // The header plus a first page of ten: Alice's post, added last, then bob 11 down to bob
        // 3.
        assertEquals(11, rows(circle));
        assertEquals("alice's post", text(row(circle, 1), R.id.tv_content));
        assertEquals("bob 11", text(row(circle, 2), R.id.tv_content));

        RecyclerView list = circle.findViewById(R.id.recycler_view);
        list.scrollBy(0, 100000);
        // Scrolling to the bottom loads page two, which holds only bob 2 and bob 1, making 13
        // rows.
        waitFor(() -> rows(circle) == 13);
        assertEquals("bob 1", text(row(circle, 12), R.id.tv_content));
        // Scrolling back a little and to the end again triggers another load attempt. With no
        // posts left, the latest dialog must be closed and the count must stay at 13.
        list.scrollBy(0, -500);
        list.scrollBy(0, 100000);
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(13, rows(circle));
    }

    @Test
    public void aPageThatCouldNotLoadOfflineLoadsOnceBackOnline() {
        for (int i = 1; i <= 11; i++) {
            post(bob, "bob " + i, "", 0);
            post(alice, "mine " + i, "", 0);
        }
        FriendsCircleActivity circle = openCircle("朋友圈", FriendsCircleActivity.class);
        // The offline scroll fails with the toast that the helper asserts, so only the second,
        // online scroll can bring page two.
        scrollToEndOfflineThenOnline(circle);
        // Newest first, the 22 posts alternate mine 11, bob 11, mine 10 and so on. Page one
        // therefore ends at bob 7, row 11 (the first of page two) is mine 6, and 21 rows are the
        // header plus two pages of ten.
        waitFor(() -> rows(circle) == 21);
        assertEquals("mine 6", text(row(circle, 11), R.id.tv_content));

        // Her own circle holds only her 11 posts: page one is mine 11 to mine 2, and page two adds
        // mine 1 as row 11, for 12 rows.
        SoloFriendsCircleActivity solo = openCircle("我的朋友圈", SoloFriendsCircleActivity.class);
        scrollToEndOfflineThenOnline(solo);
        waitFor(() -> rows(solo) == 12);
        assertEquals("mine 1", text(row(solo, 11), R.id.tv_content));
    }

    @Test
    public void aLongPressOnPublishOpensOnlyTheTextComposer() {
        FriendsCircleActivity circle = openCircle("朋友圈", FriendsCircleActivity.class);
        View publish = circle.findViewById(R.id.ll_right);
        long down = SystemClock.uptimeMillis();
        // A real press is synthesized instead of performLongClick, so the platform's long-press
        // detection decides. Holding the pointer down for one simulated second outlasts its
        // timeout.
        publish.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        publish.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();

        // A long press must skip the CentreDialog choice and go straight to the composer with type
        // text.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CentreDialog);
        assertEquals("text", next(SendFriendsCircleActivity.class).getIntent().getStringExtra("type"));
    }

    @Test
    public void coverChangesToTheChosenPicture() throws Exception {
        // A picture in the Pictures folder gives the picker an item at position 0.
        picture("cover.png");
        FriendsCircleActivity circle = openCircle("朋友圈", FriendsCircleActivity.class);
        // Row 0 is the header; clicking it opens the image picker for the cover.
        row(circle, 0).performClick();
        ImageGridActivity picker = next(ImageGridActivity.class);
        ((ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        deliver(circle, picker);

        waitForToast("更换成功");
        // The server keeps the uploaded cover under Alice's uid, and the stored value must point
        // at an uploaded image path.
        assertTrue(server.circle.covers.get(alice.uid).contains("/image"));
    }

    @Test
    public void deleteIsOfferedOnlyOnOwnPostsFromTheListAndTheDetails() {
        post(bob, "bob's post", "", 0);
        post(alice, "first", "", 0);
        post(alice, "second", "", 0);
        FriendsCircleActivity circle = openCircle("朋友圈", FriendsCircleActivity.class);
        // Newest first, the rows are header, second, first and Bob's post, so row 3 is Bob's and
        // shows no delete control.
        assertEquals(View.GONE, row(circle, 3).findViewById(R.id.tv_delete).getVisibility());

        // This deletes first from the list after confirming in the dialog; second stays at row 1,
        // followed by Bob's post.
        row(circle, 2).findViewById(R.id.tv_delete).performClick();
        clickInDialog(R.id.tv_sure);
        waitForToast("删除成功");
        waitFor(() -> rows(circle) == 3);
        assertEquals("second", text(row(circle, 1), R.id.tv_content));

        row(circle, 1).performClick();
        FriendsCircleDetailsActivity details = next(FriendsCircleDetailsActivity.class);
        assertEquals("second", text(details.getWindow().getDecorView(), R.id.txt_content));
        click(details, R.id.txt_delet);
        clickInDialog(R.id.tv_sure);
        // The details screen finishes after a delete. Its result is then handed to the timeline,
        // which drops to the header and Bob's post.
        waitFor(details::isFinishing);
        deliver(circle, details);
        waitFor(() -> rows(circle) == 2);
        // Only Bob's post is left on the server.
        assertEquals(1, server.circle.posts.size());

        // Row 1 is now Bob's post, and its details must also hide delete.
        row(circle, 1).performClick();
        FriendsCircleDetailsActivity others = next(FriendsCircleDetailsActivity.class);
        assertEquals(View.GONE, others.findViewById(R.id.txt_delet).getVisibility());
    }

    @Test
    public void detailsLikeUnlikeCommentReplyAndDeleteComment() {
        // The two picture URLs are joined with ';', and the nine-grid below shows them as two
        // cells.
        CircleService.Post post = post(bob, "bob's pictures", server.address + "/uploads/image/a;" + server.address + "/uploads/image/b", 0);
        CircleService.Comment comment = new CircleService.Comment();
        // This comment is seeded as Bob's, so its delete control must stay hidden for Alice.
        comment.id = 1000;
        comment.writer = bob;
        comment.msg = "hi";
        post.comments.add(comment);
        FriendsCircleActivity circle = openCircle("朋友圈", FriendsCircleActivity.class);
        row(circle, 1).performClick();
        FriendsCircleDetailsActivity details = next(FriendsCircleDetailsActivity.class);
        ViewGroup comments = details.findViewById(R.id.vertical_comment_widget);
        waitFor(() -> comments.getChildCount() == 1);
        assertEquals(2, ((ViewGroup) details.findViewById(R.id.nine_grid_view)).getChildCount());
        assertEquals("Bob: hi", text(comments.getChildAt(0), R.id.tv_comment_content));
        assertEquals(View.GONE, comments.getChildAt(0).findViewById(R.id.tv_comment_delete).getVisibility());

        // The first like shows a count of 1 with Alice in the praise list. A second like hides the
        // count with INVISIBLE, not GONE.
        TextView praise = details.findViewById(R.id.tv_praise);
        click(details, R.id.iv_praise);
        waitFor(() -> praise.getVisibility() == View.VISIBLE);
        assertEquals("1", praise.getText().toString());
        assertEquals("Alice", text(details.getWindow().getDecorView(), R.id.praise_content));
        click(details, R.id.iv_praise);
        waitFor(() -> praise.getVisibility() == View.INVISIBLE);

        click(details, R.id.iv_comment);
        ((EditText) details.findViewById(R.id.et_comment)).setText("nice");
        click(details, R.id.bt_comment_send);
        waitFor(() -> comments.getChildCount() == 2);
        assertEquals("Alice: nice", text(comments.getChildAt(1), R.id.tv_comment_content));
        // Clicking Bob's comment turns the next comment into a reply to him, which the input's
        // hint shows.
        comments.getChildAt(0).findViewById(R.id.tv_comment_content).performClick();
        EditText input = details.findViewById(R.id.et_comment);
        assertEquals("回复Bob:", input.getHint().toString());
        input.setText("thanks");
        click(details, R.id.bt_comment_send);
        waitFor(() -> comments.getChildCount() == 3);
        assertEquals("Alice 回复 Bob: thanks", text(comments.getChildAt(2), R.id.tv_comment_content));
        // The comment count in the header must reach 3: the seeded comment plus Alice's two.
        waitFor(() -> "3".equals(text(details.getWindow().getDecorView(), R.id.tv_comment)));

        // Deleting Alice's plain comment at index 1 leaves the seeded hi and the reply on the
        // server, in that order.
        comments.getChildAt(1).findViewById(R.id.tv_comment_delete).performClick();
        waitFor(() -> comments.getChildCount() == 2);
        assertEquals(Arrays.asList("hi", "thanks"), Arrays.asList(post.comments.get(0).msg, post.comments.get(1).msg));
    }

    @Test
    public void picturesOpenInTheViewerVideosPlayAndTheAvatarOpensThePosterProfile() {
        String video = server.address + "/uploads/Video/v";
        post(bob, "bob's video", video, 0);
        post(bob, "bob's picture", server.address + "/uploads/image/a", 0);
        // Newest first, row 1 is the picture post and row 2 is the video post.
        FriendsCircleActivity circle = openCircle("朋友圈", FriendsCircleActivity.class);

        ((ViewGroup) row(circle, 1).findViewById(R.id.nine_grid_view)).getChildAt(0).performClick();
        // Tapping a grid cell opens the in-screen image watcher rather than another activity.
        assertEquals(View.VISIBLE, circle.findViewById(R.id.image_watcher).getVisibility());

        row(circle, 2).performClick();
        FriendsCircleDetailsActivity details = next(FriendsCircleDetailsActivity.class);
        // From the details, the video block opens MMPreviewActivity playing the posted URL
        // unchanged.
        click(details, R.id.rl_video);
        MMPreviewActivity preview = next(MMPreviewActivity.class);
        assertEquals(video, shadowOf((android.widget.VideoView) preview.findViewById(R.id.video_view)).getVideoURIString());

        // The avatar starts UserInfoActivity carrying the poster's UserInfo parcel, which is
        // checked only through the started intent.
        click(details, R.id.img_avatar);
        Intent profile = nextIntent();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(bob.imId, ((UserInfo) profile.getParcelableExtra("userInfo")).userId);
    }

    @Test
    public void myCircleListsAllMyPosts() {
        post(alice, "mine", "", 0);
        post(bob, "bob's", "", 0);
        post(alice, "my world post", "", 1);
        SoloFriendsCircleActivity solo = openCircle("我的朋友圈", SoloFriendsCircleActivity.class);

        // The personal circle shows Alice's posts of both types, newest first, and none of Bob's.
        assertCircle(solo, "我的朋友圈", "my world post", "mine");
    }

    @Test
    public void aFriendsCircleOpensFromTheFriendsProfile() {
        post(bob, "bob's", "", 0);
        post(alice, "mine", "", 0);
        MainActivity main = signIn(alice);
        chooseAction(main, "Bob", "详细资料");
        UserInfoActivity profile = next(UserInfoActivity.class);
        click(profile, R.id.tv_friend_circle);
        SoloFriendsCircleActivity solo = next(SoloFriendsCircleActivity.class);
        waitLoaded(solo);

        // Opened from Bob's profile, the personal circle is titled with his name and lists only
        // his post.
        assertCircle(solo, "Bob", "bob's");
    }

    @Test
    public void postsStartedFromTheTimelineAppearOnTopOfPageOne() {
        for (int i = 1; i <= 11; i++) {
            post(bob, "bob " + i, "", 0);
        }
        FriendsCircleActivity circle = openCircle("朋友圈", FriendsCircleActivity.class);
        ((RecyclerView) circle.findViewById(R.id.recycler_view)).scrollBy(0, 100000);
        // Both pages are loaded: the header plus 11 posts.
        waitFor(() -> rows(circle) == 12);

        SendFriendsCircleActivity send = textComposer(circle, R.id.ll_right, "hello circle");
        click(send, R.id.bt_send);
        waitFor(send::isFinishing);
        // Handing back the composer's result reloads only the first page. The 12 rows drop to 11,
        // the new post sits on top, and bob 2 and bob 1 are no longer listed.
        deliver(circle, send);
        waitFor(() -> "hello circle".equals(text(row(circle, 1), R.id.tv_content)));
        assertEquals(11, rows(circle));
    }

    @Test
    public void refusedCameraPermissionsAreToldAndAGrantedCameraOpensTheCapture() {
        FriendsCircleActivity circle = openCircle("朋友圈", FriendsCircleActivity.class);
        click(circle, R.id.ll_right);
        clickInDialog(R.id.ll_shot);
        // With neither permission held, choosing to shoot asks for camera and microphone together;
        // denying both gives the general toast.
        ShadowActivity.PermissionsRequest request = shadowOf(circle).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        circle.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("请先允许获取权限", ShadowToast.getTextOfLatestToast());

        // Once audio is granted, only the camera is requested, and denying it gives the
        // camera-specific toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(circle, R.id.ll_right);
        clickInDialog(R.id.ll_shot);
        request = shadowOf(circle).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        circle.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请先允许获取设备拍照权限", ShadowToast.getTextOfLatestToast());
        // A grant reported for the same request opens TakePhotoActivity.
        circle.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(TakePhotoActivity.class.getName(), nextIntent().getComponent().getClassName());
    }
}
